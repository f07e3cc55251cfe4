/*
 * Binds SellerBase entries to item_seller_result cards in a RecyclerView, holding the caller's
 * list by reference. CardHolder looks up the five views once per card. onBindViewHolder fills them
 * and sets a click handler that forwards to the optional OnItemClickListener.
 */
package com.dream.wedding.module.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * A list of seller cards: cover, name, first line of the introduction, case and evaluation
 * counts. A tap goes to the item listener with the row's position.
 */
public class SellerCardListAdapter extends RecyclerView.Adapter<SellerCardListAdapter.CardHolder> {
    private final List<SellerBase> sellers;
    private OnItemClickListener onItemClickListener;

    public SellerCardListAdapter(List<SellerBase> sellers) {
        this.sellers = sellers;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return sellers == null ? 0 : sellers.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        SellerBase seller = sellers.get(position);
        // For a null entry the recycled card keeps its previous content; only the click handler is
        // set.
        if (seller != null) {
            // The cover image is preferred; the head image is used when the cover is empty.
            ImageLoader.getInstance().load(!CommonUtils.isEmpty(seller.coverImage) ? seller.coverImage : seller.headImage).into(holder.coverIv);
            holder.titleTv.setText(seller.sellerName == null ? "" : seller.sellerName);
            // Only the first entry of sellerDesc is shown; an empty list gives blank text.
            holder.descTv.setText(CommonUtils.isEmpty(seller.sellerDesc) ? "" : seller.sellerDesc.get(0));
            // Counts go through %s, so a caseCount of 12 shows 案例 12.
            holder.caseNumTv.setText(String.format("案例 %s", seller.caseCount));
            holder.commentNumTv.setText(String.format("评价 %s", seller.appraiseCount));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time instead of the bound position, so
                    // the index stays right after items move; it can be NO_POSITION (-1) while the
                    // adapter is updating.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView titleTv;
        final TextView descTv;
        final TextView caseNumTv;
        final TextView commentNumTv;

        CardHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            descTv = (TextView) itemView.findViewById(R.id.tv_desc);
            caseNumTv = (TextView) itemView.findViewById(R.id.tv_case_num);
            commentNumTv = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
