/*
 * Renders a case's content as a list of nodes: text, picture, video, title and end. Each row
 * reuses one container and fills it with a view chosen by the node's type. setData flattens the
 * pictures of every image node into one shared list, so tapping any image opens the picture viewer
 * at the right place in the whole case. Video rows share one player handed in through bindPlayer,
 * and the adapter remembers which position was last started. When needFixPlayerView(true) has been
 * called, rebuilding that row starts playback again.
 */
package com.dream.wedding.module.wedding.adapter;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MultiPicsView;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.module.wedding.ScanPicActivity;
import com.dream.wedding.module.wedding.views.VideoPlayerView;
import com.dream.wedding.pojo.ContentNodePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseDetailAdapter extends ArrayBaseAdapter<ContentNodePojo> {

    /**
     * All pictures of all image nodes in the order they were loaded, each paired with its node's
     * subtitle; image nodes point into it through picIndex.
     */
    private ArrayList<ScanPicActivity.PicWrapper> mPics;
    /**
     * Passed to the picture viewer on every image tap; setData sets it to 1 on each call.
     */
    private int watermark;

    private YoukuPlayerView mPlayer;
    /**
     * Position of the video row whose play button was last tapped; -1 means none has been tapped
     * yet.
     */
    private int playingPosition = -1;
    /**
     * When true, rebuilding the row at playingPosition calls play(true) on its new player view.
     */
    private boolean needDealPlayer;

    public CaseDetailAdapter(BaseFragmentActivity context) {
        super(context);
        mPics = new ArrayList<>();
    }

    public void setPlayingPosition(int pos) {
        playingPosition = pos;
    }

    public void bindPlayer(YoukuPlayerView youkuView) {
        mPlayer = youkuView;
    }

    public void unBindPlayer() {
        mPlayer = null;
    }

    @Override
    public void setData(List<ContentNodePojo> list, boolean isRefresh) {
        // The pictures list is cleared only on a refresh that brings at least one item. Any other
        // call appends, so pages loaded later keep counting on from earlier ones.
        super.setData(list, isRefresh);
        if(isRefresh && !list.isEmpty()){
            mPics.clear();
        }
        watermark=1;
        for (ContentNodePojo item : list){
            if(item.content_node_type==ContentNodePojo.NODE_TYPE_IMG){
                // picIndex is the offset of this node's first picture in mPics. For example,
                // image(3 pics), text, image(2 pics) gives picIndex 0 and 3, and mPics ends with 5
                // entries.
                item.picIndex=mPics.size();
                if(!ToolBox.isEmpty(item.picture_list))
                    for(ContentNodePojo.PictureBean pic : item.picture_list)mPics.add(new ScanPicActivity.PicWrapper(pic.url,item.subTitle));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_empty_container, parent, false);
        }
        // Every row uses the same container layout, so recycle() runs before one child view for
        // this node is added. A node of an unlisted type leaves the container without a new child.
        RecycleLinearLayout container = (RecycleLinearLayout) convertView;
        container.recycle();
        ContentNodePojo item = getItem(position);
        if (item != null) {
            switch (item.content_node_type) {
                case ContentNodePojo.NODE_TYPE_TXT:
                    showTextNode(parent, container, item, position);
                    break;
                case ContentNodePojo.NODE_TYPE_IMG:
                    showPicNode(parent, container, item, position);
                    break;
                case ContentNodePojo.NODE_TYPE_VIDEO:
                    showVideoNode(parent, container, item, position);
                    break;
                case ContentNodePojo.NODE_TYPE_TITLE:
                    showTitleNode(parent, container, item, position);
                    break;
            case ContentNodePojo.NODE_TYPE_END:
                    showEndNode(parent, container, item, position);
                    break;
            }
        }
        return convertView;
    }

    private void showEndNode(ViewGroup parent, RecycleLinearLayout container, final ContentNodePojo item, int pos) {
        TextView tv = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_end_node, parent, false);
        container.addView(tv);
        int paddingTop = 0;
        // The first row gets no top padding, so the list starts flush. Every later row gets its
        // type's top gap; the same rule applies in each show method.
        if (!isFirst(pos)) {
            paddingTop = ToolBox.getDimension(R.dimen.img_top_margin);
        }
        container.setPadding(0, paddingTop, 0, 0);
        tv.setText(item.content);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> hm=new HashMap<String, String>();
                hm.put("case_module_2_name",item.content);
                MHLStat.onEvent("case_detail_2nd_tittle_count",hm);

                // The tap first logs the node's text as an event, then opens the space list for
                // the node's spaceId with the current page info.
                AllSpaceListActivity.openActivity(mContext, item.spaceId, mContext.getCurrentInfo());
            }
        });
    }

    private boolean isFirst(int position) {
        return position == 0;
    }

    private void showTitleNode(ViewGroup parent, RecycleLinearLayout container, ContentNodePojo item, int pos) {
        View v = ToolBox.getLayoutInflater().inflate(R.layout.view_title_node, parent, false);
        container.addView(v);
        int paddingTop = 0;
        if (!isFirst(pos)) {
            // Titles get a larger fixed 60dp gap above them rather than a dimension resource.
            paddingTop = ToolBox.dip2px(60);
        }
        container.setPadding(0, paddingTop, 0, 0);
        TextView tv = (TextView) v.findViewById(R.id.tv_case_area_title);
        tv.setText(item.content);
    }

    /**
     * Content width: screen width minus the side margin on both sides.
     */
    int tarWidth = BaseApplication.getScreenWidth() - ToolBox.getDimension(R.dimen.comm_side_margin) * 2;

    private void showVideoNode(ViewGroup parent, final LinearLayout container, final ContentNodePojo item, final int pos) {
        // A new player view is built on each call and bound to the shared mPlayer. This may be
        // null if unBindPlayer ran or bindPlayer was never called.
        final VideoPlayerView playerView = new VideoPlayerView(mContext);
        playerView.bindPlayerView(mPlayer, new VideoPlayerView.OnPlayerClick() {
            @Override
            public void onPlayClick() {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("video_id", item.video_id);
                hm.put("video_time", item.video_time + "");
                MHLStat.onEvent("case_detail_video_play_click", hm);
                MhlEventStat.onEvent("case_detail_video_play_click", hm);


                // Records this row as the playing one, so a later rebuild with needDealPlayer set
                // can resume it.
                setPlayingPosition(pos);

            }
        });
        // The video area fills the row's width at a fixed 203dp height.
        container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dip2px(203)));
        int paddingTop = 0;
        if (!isFirst(pos)) {
            paddingTop = ToolBox.getDimension(R.dimen.img_top_margin);
        }
        container.setPadding(0, paddingTop, 0, 0);
        playerView.setData(item);
        // Rows other than playingPosition, or any row while the flag is false, only show their
        // data and do not start playback.
        if(needDealPlayer){
            if (pos == playingPosition) {
                playerView.play(true);
            }
        }

    }

    private void showTextNode(ViewGroup parent, LinearLayout container, ContentNodePojo item, int pos) {
        TextView tv = (TextView) ToolBox.getLayoutInflater(mContext).inflate(R.layout.view_textnode, parent, false);
        container.addView(tv);
        int paddingTop = 0;
        if (!isFirst(pos)) {
            paddingTop = ToolBox.getDimension(R.dimen.txt_top_margin);
        }
        container.setPadding(ToolBox.getDimension(R.dimen.comm_side_margin), paddingTop, ToolBox.getDimension(R.dimen.comm_side_margin), 0);
        // Only "center", "left" and "right" change the gravity. Any other value, including null,
        // keeps the layout's default.
        if ("center".equals(item.text_align)) {
            tv.setGravity(Gravity.CENTER);
        } else if ("left".equals(item.text_align)) {
            tv.setGravity(Gravity.LEFT);
        } else if ("right".equals(item.text_align)) {
            tv.setGravity(Gravity.RIGHT);
        }
        if (item.spanned != null) {
            tv.setText(item.spanned);
            // Spanned content can hold links; LinkMovementMethod makes them tappable, and the
            // transparent highlight means a tapped link shows no background.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
        } else {
            tv.setText(item.content);
        }

    }

    private void showPicNode(ViewGroup parent, LinearLayout container, final ContentNodePojo item, int pos) {
        MultiPicsView iv = (MultiPicsView) ToolBox.getLayoutInflater().inflate(R.layout.view_img_node, parent, false);
        container.addView(iv);
        int paddingTop = 0;
        if (!isFirst(pos)) {
            paddingTop = ToolBox.getDimension(R.dimen.img_top_margin);
        }
        container.setPadding(0, paddingTop, 0, 0);
        iv.setImages(item.picture_list);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the whole flattened list and starts at this node's first
                // picture, so the user can swipe through every image in the case.
                ScanPicActivity.openActivity(mContext, mPics, item.picIndex,watermark);
            }
        });
    }

    /**
     * Toggles whether getView restarts playback at playingPosition when that row is rebuilt.
     */
    public void needFixPlayerView(boolean needDealPlayer) {
        this.needDealPlayer = needDealPlayer;
    }
}
