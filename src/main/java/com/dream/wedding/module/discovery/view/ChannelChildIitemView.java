/*
 * A row view that shows a channel group's name and lays its members out in a grid, where tapping a
 * member opens a channel screen chosen by that member's type. The constructor inflates the layout
 * and attaches the grid click listener once. bindGroup then stores the group that the listener
 * reads, so bindGroup has to run before any tap is handled. The PageJump given at construction is
 * passed both to each member adapter and to every channel screen that is started.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ChannelGroup;
import com.dream.wedding.module.channel.ChannelActivity;
import com.dream.wedding.module.channel.dress.WeddingDressChannelActivity;
import com.dream.wedding.module.channel.photo.PhotoChannelActivity;

import unnamed.ChannelMemberAdapter;
import unnamed.PageJump;
import unnamed.CommonUtils;

public class ChannelChildIitemView extends RelativeLayout {

    private BaseFragmentActivity activity;
    private FontSsTextView groupNameView;
    private GridView memberGrid;
    private ChannelGroup group;
    private int position;
    private PageJump pageInfo;

    public ChannelChildIitemView(Context context,PageJump pageJump) {
        super(context);
        init(context,pageJump);
    }

    private void init(Context context,PageJump pageJump) {
        this.pageInfo=pageJump;
        // The cast requires the hosting context to be a BaseFragmentActivity; any other Context
        // throws ClassCastException here.
        this.activity = (BaseFragmentActivity) context;
        // Inflating with this view as parent attaches the layout, so the findViewById calls in
        // initViews can find the group name and grid.
        inflate(context, R.layout.channel_child_item_view, this);
        setBackgroundResource(R.color.transparent);

        initViews();
    }

    private void initViews() {
        groupNameView = (FontSsTextView) findViewById(R.id.group_name_tv);
        memberGrid = (GridView) findViewById(R.id.group_member_grid);

        // The listener reads the group field at tap time rather than capturing it, so it always
        // follows the group from the latest bindGroup call.
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!CommonUtils.isEmpty(group.members)) {
                    // Member types map to screens as follows: 1 to 7 open ChannelActivity, 8 to 11
                    // open the wedding dress screen with flag true, 12 and 13 open the photo
                    // screen with flag true, and any other value opens the photo screen with flag
                    // false. For example, type 12 gives the photo screen with true, while type 0
                    // or 20 gives it with false.
                    switch (group.members.get(i).type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            ChannelActivity.start(activity, group.members.get(i).channelId, group.members.get(i).name,pageInfo);
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            WeddingDressChannelActivity.start(activity, group.members.get(i).channelId, group.members.get(i).name,pageInfo,true);
                            break;
                        case 12:
                        case 13:
                            PhotoChannelActivity.start(activity, group.members.get(i).channelId, group.members.get(i).name,pageInfo,true);
                            break;
                        default:
                            PhotoChannelActivity.start(activity, group.members.get(i).channelId, group.members.get(i).name,pageInfo,false);
                            break;
                    }
                }
            }
        });
    }

    public void bindGroup(ChannelGroup group, int position) {
        this.position = position;
        this.group = group;
        // A colon is appended, so "Dress" is shown as "Dress:". When the name is empty the text is
        // not touched and keeps whatever it already held.
        if (!CommonUtils.isEmpty(group.groupName)) {
            groupNameView.setText(group.groupName + ":");
        }

        if (!CommonUtils.isEmpty(group.members)) {
            memberGrid.setVisibility(View.VISIBLE);
            // Each bind builds a fresh adapter for the grid instead of reusing the previous one.
            ChannelMemberAdapter adapter = new ChannelMemberAdapter(activity,pageInfo);

            memberGrid.setAdapter(adapter);
            adapter.setMembers(group.members);
        } else {
            // GONE hides the grid and also removes its space, so a group without members shows
            // only its name row.
            memberGrid.setVisibility(View.GONE);
        }
    }
}
