/*
 * Renders a list of content nodes (text, image, video and title) as a vertical stack of views
 * under a section title supplied by the subclass. bindData clears the old views and pictures, then
 * addContent walks the nodes in order and dispatches by type to a show method. Each show method
 * builds or inflates a child view, sets a top margin on every child except the one for node 0, and
 * appends it to mRootView. Image nodes also add their URLs to mPics, one gallery shared by all
 * image nodes in the holder. bindPlayer must run before bindData, because each video card captures
 * the player when it is built.
 */
package com.dream.wedding.module.wedding.views.holders;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.base.widget.MultiPicsView;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.module.wedding.views.VideoPlayerView;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CaseBaseHolder extends BaseViewHolder<List<ContentNodePojo>> {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    protected LinearLayout mContainer;
    protected BaseFragmentActivity mContext;
    /**
     * Flat list of every picture across all image nodes of the current data, in node order; each
     * image node's picIndex marks where its own pictures start in this list.
     */
    private ArrayList<ScanPicActivity.PicWrapper> mPics;
    private YoukuPlayerView mPlayer;

    protected abstract String getTitleStr();

    public CaseBaseHolder(View view) {
        super(view);
        mContainer = (LinearLayout) view;
        // The holder's view must belong to a BaseFragmentActivity; any other context makes this
        // cast throw.
        mContext = (BaseFragmentActivity) view.getContext();
        mPics = new ArrayList<>();
    }

    public void bindPlayer(YoukuPlayerView youkuView) {
        this.mPlayer = youkuView;
    }

    @Override
    public void bindData(int position, List<ContentNodePojo> data) {
        mTitle.setText(getTitleStr());
        // Holders are reused, so the views and pictures from the previous bind are cleared first;
        // without this, old nodes would pile up under the new ones.
        mRootView.removeAllViews();
        mPics.clear();
        addContent(data);
    }

    private void addContent(List<ContentNodePojo> data) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ContentNodePojo nodePojo = data.get(i);
            // Node types not listed here are skipped. isFirst depends on the position in the list,
            // so if node 0 is skipped, no view gets the zero-margin first layout.
            switch (nodePojo.content_node_type) {
                case ContentNodePojo.NODE_TYPE_TXT:
                    showTextNode(nodePojo, i == 0);
                    break;
                case ContentNodePojo.NODE_TYPE_IMG:
                    // The start offset is taken before this node's pictures are appended. Example:
                    // a title node, then an image node with 3 pictures, then a second image node;
                    // the first image node gets picIndex 0 and the second gets 3.
                    nodePojo.picIndex = mPics.size();
                    for (ContentNodePojo.PictureBean pic :
                            nodePojo.picture_list) {
                        mPics.add(new ScanPicActivity.PicWrapper(pic.url, ""));
                    }
                    showPicNode(nodePojo, i == 0);
                    break;
                case ContentNodePojo.NODE_TYPE_VIDEO:
                    showVideoNode(nodePojo, i == 0);
                    break;
                case ContentNodePojo.NODE_TYPE_TITLE:
                    showTitleNode(nodePojo, i == 0);
                    break;
            }
        }
    }

    /**
     * Builds a 203dp-tall card with a 20dp gap above it unless it is first. Its click callback
     * logs a play event with the video id and duration; playback itself happens inside
     * VideoPlayerView.
     */
    private void showVideoNode(final ContentNodePojo item, boolean isFirst) {
        VideoPlayerView playerView = new VideoPlayerView(mContext);
        playerView.bindPlayerView(mPlayer, new VideoPlayerView.OnPlayerClick() {
            @Override
            public void onPlayClick() {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("video_id", item.video_id);
                hm.put("video_time", "" + item.video_time);
                MHLStat.onEvent("case_detail_video_play_click", hm);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ToolBox.dip2px(203));
        if (!isFirst) {
            lp.topMargin = ToolBox.dip2px(20);
        }
        mRootView.addView(playerView, lp);
        playerView.setData(item);
    }

    /**
     * Title nodes get a 30dp gap above them unless first, and item.content goes into
     * tv_case_area_title.
     */
    private void showTitleNode(ContentNodePojo item, boolean isFirst) {
        View v = ToolBox.getLayoutInflater().inflate(R.layout.view_title_node,
                mRootView, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!isFirst)
            lp.topMargin = ToolBox.dip2px(30);
        mRootView.addView(v, lp);

        TextView tv = (TextView) v.findViewById(R.id.tv_case_area_title);
        tv.setText(item.content);
    }

    /**
     * A tap opens the picture viewer on the whole mPics list at this node's picIndex, so the
     * viewer can move on to pictures from other image nodes.
     */
    private void showPicNode(final ContentNodePojo item, boolean isFirst) {
        MultiPicsView picsView = (MultiPicsView) ToolBox.getLayoutInflater(
                mContext).inflate(R.layout.view_img_node, mRootView, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFirst)
            lp.topMargin = ToolBox.dip2px(20);
        picsView.setImages(item.picture_list);
        picsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanPicActivity.openActivity(mContext, mPics, item.picIndex, 0);
            }
        });
        mRootView.addView(picsView, lp);
    }

    private void showTextNode(ContentNodePojo item, boolean isFirst) {
        TextView tv = (TextView) ToolBox.getLayoutInflater(mContext).inflate(
                R.layout.view_textnode, mRootView, false);

        // The match is exact; null or any other value aligns left, and calling equals on the
        // literal avoids a null check.
        if ("right".equals(item.text_align)) {
            tv.setGravity(Gravity.RIGHT);
        } else if ("center".equals(item.text_align)) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tv.setGravity(Gravity.LEFT);
        }

        // Spanned text takes priority over plain content; LinkMovementMethod makes its link spans
        // clickable, and the transparent highlight hides the tap highlight.
        if (item.spanned != null) {
            tv.setText(item.spanned);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
        } else {
            tv.setText(item.content);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFirst)
            lp.topMargin = ToolBox.dip2px(30);
        // Only text nodes get side margins; the other node types span the full width.
        lp.leftMargin = ToolBox.getDimension(R.dimen.comm_side_margin);
        lp.rightMargin = ToolBox.getDimension(R.dimen.comm_side_margin);
        mRootView.addView(tv, lp);

    }

    /**
     * Drops the activity reference kept since construction; the show methods pass mContext, so
     * binding again needs it set again.
     */
    @Override
    public void recycle() {
        super.recycle();
        mContext = null;
    }

}
