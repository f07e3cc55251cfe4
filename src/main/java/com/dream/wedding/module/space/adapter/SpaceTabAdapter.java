/*
 * Feeds a ListView with a mixed list of space items. Each SpaceListItem's viewType picks one of
 * four row kinds: a "more" tile with a count and cover, a title row with heading and description,
 * a picture row, or an empty row. setData appends to or replaces the backing list and triggers a
 * redraw. getView then asks getItemViewType for the row kind, reuses or inflates the matching
 * layout, and hands the item to a holder kept in the view's tag. Recycling relies on
 * getViewTypeCount covering every viewType value, so a convertView always comes from a row of the
 * same kind.
 */
package com.dream.wedding.module.space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class SpaceTabAdapter extends BaseAdapter {
    /**
     * Row kinds are read straight from SpaceListItem.viewType, so item values must stay in 0..3 to
     * fit getViewTypeCount.
     */
    public static final int VIEWTYPE_MORE = 0;
    public static final int VIEWTYPE_TITLE = 1;
    public static final int VIEWTYPE_PIC = 2;
    public static final int VIEWTYPE_EMPTY = 3;

    private List<SpaceListItem> mData = new ArrayList<>();
    private LayoutInflater inflater = ToolBox.getLayoutInflater();

    public SpaceTabAdapter() {

    }

    /**
     * With isRefresh true the old rows are dropped first; otherwise data is appended, e.g. 10 rows
     * plus a page of 5 gives 15. data must not be null because addAll is called on it.
     */
    public void setData(List<SpaceListItem> data, boolean isRefresh) {
        if (isRefresh)
            mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SpaceListItem getItem(int position) {
        // Out-of-range positions give null instead of throwing, unlike getItemViewType, which
        // indexes mData directly.
        return position < mData.size() && position >= 0 ? mData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch keeps its holder in the view tag; the cast on reuse holds only because the
        // list recycles views per view type.
        switch (getItemViewType(position)) {
            case VIEWTYPE_MORE: {
                BaseViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_item_space_more, parent, false);
                    viewHolder = new MoreViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (MoreViewHolder) convertView.getTag();
                }
                viewHolder.bindData(position,getItem(position));
            }
            break;

            case VIEWTYPE_TITLE: {
                BaseViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_item_space_title, parent, false);
                    viewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (TitleViewHolder) convertView.getTag();
                }
                viewHolder.bindData(position,getItem(position));
            }
            break;

            case VIEWTYPE_PIC: {
                BaseViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_item_space_pic, parent, false);
                    viewHolder = new PicViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (PicViewHolder) convertView.getTag();
                }
                viewHolder.bindData(position, getItem(position));
            }
            break;

            // Empty rows reuse the title layout and TitleViewHolder; its bindData sees a viewType
            // other than VIEWTYPE_TITLE and hides both text views, leaving a blank row.
            case VIEWTYPE_EMPTY: {
                BaseViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_item_space_title, parent, false);
                    viewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (TitleViewHolder) convertView.getTag();
                }
                viewHolder.bindData(position, getItem(position));
            }
            break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside mData, so callers must pass
        // positions below getCount.
        return mData.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four VIEWTYPE constants; the list uses it to keep a separate recycle pool
        // for each type.
        return 4;
    }

    public static class PicViewHolder extends BaseViewHolder<SpaceListItem>{

        private ImageView iv;

        public PicViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void bindData(int position,SpaceListItem data) {
            GlideImageLoader.displayImage(iv,data.imgUrl);
        }
    }

    public static class TitleViewHolder extends BaseViewHolder<SpaceListItem>{

        private TextView title,desc;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }

        @Override
        public void bindData(int position,SpaceListItem data) {
            // This holder also serves VIEWTYPE_EMPTY rows, so visibility is set on every bind to
            // undo state left by a recycled row of the other kind.
            if(data.viewType == VIEWTYPE_TITLE){
                title.setText(data.title);
                desc.setText(data.desc);
                title.setVisibility(View.VISIBLE);
                desc.setVisibility(View.VISIBLE);
            }else{
                title.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }
        }
    }

    public static class MoreViewHolder extends BaseViewHolder<SpaceListItem>{

        private TextView desc;
        private ImageView ivCover;

        public MoreViewHolder(View itemView) {
            super(itemView);
            desc = (TextView)itemView.findViewById(R.id.desc);
            ivCover = (ImageView)itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void bindData(int position, SpaceListItem data) {
            // Shows the count with a leading plus, e.g. count 12 renders "+12".
            desc.setText("+" + data.count);
            GlideImageLoader.displayImage(ivCover,data.imgUrl);
        }
    }

    /**
     * Which fields a row uses depends on viewType: pictures use imgUrl, titles use title and desc,
     * and "more" tiles use count and imgUrl.
     */
    public static class SpaceListItem{
        public int viewType,spaceId,count,aricleId;
        public String imgUrl,title,desc,spaceName,aricleTitle;
    }
}
