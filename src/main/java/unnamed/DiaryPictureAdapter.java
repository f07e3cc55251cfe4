package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a diary card, one cell each, placed by the layout helpers of the card's layout
 * manager. When enabled, a tap on a picture goes to the item delegate with its position.
 */
public class DiaryPictureAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final boolean enabled;
    private List<Picture> pictures = new ArrayList<>();
    private DiaryMultiViewLayout.ItemClickListener itemDelegate;

    public DiaryPictureAdapter(VirtualLayoutManager layoutManager, Context context, boolean enabled, int gap) {
        super(layoutManager);
        this.context = context;
        this.enabled = enabled;
    }

    /**
     * The pictures to show, at most maxCount of them.
     *
     * @param flag        the kind of card (as the layout passes it on)
     * @param width       the card's width in px
     * @param orientation the card's orientation attribute
     */
    public void setData(List<Picture> pictures, int maxCount, int flag, int width, int orientation) {
        this.pictures = new ArrayList<>();
        if (pictures != null) {
            for (int i = 0; i < pictures.size() && i < maxCount; i++) {
                this.pictures.add(pictures.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The pictures as shown, after the cut to the maximum.
     */
    public List<Picture> getAfterPicList() {
        return pictures;
    }

    public void setItemDelegate(DiaryMultiViewLayout.ItemClickListener itemDelegate) {
        this.itemDelegate = itemDelegate;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Picture picture = pictures.get(position);
        ImageLoader.getInstance().load(picture == null ? null : picture.url).into((ImageView) holder.itemView);
        if (enabled) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDelegate != null) {
                        itemDelegate.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }
}
