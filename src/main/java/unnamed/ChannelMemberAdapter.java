/*
 * Feeds a list or grid view with one text cell for each channel in a list the caller sets.
 * setMembers replaces the list and redraws. getItemId reports the channel id, so an item-click
 * handler that receives the id can use it directly.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ChannelIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a channel group, one name per grid cell; the grid's owner opens the tapped
 * channel.
 */
public class ChannelMemberAdapter extends BaseAdapter {
    private final BaseFragmentActivity activity;
    private final PageJump pageJump;
    private List<ChannelIndex> members = new ArrayList<>();

    public ChannelMemberAdapter(BaseFragmentActivity activity, PageJump pageJump) {
        this.activity = activity;
        this.pageJump = pageJump;
    }

    public void setMembers(List<ChannelIndex> members) {
        // Null becomes an empty list. Any other list is kept, not copied, so later changes to it
        // show at the next notifyDataSetChanged.
        this.members = members == null ? new ArrayList<ChannelIndex>() : members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public ChannelIndex getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the channel id instead of the position, so each id stays tied to its channel when
        // the list changes.
        return members.get(position).channelId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView instanceof TextView) {
            nameTv = (TextView) convertView;
        } else {
            nameTv = new TextView(activity);
            nameTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(36)));
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            nameTv.setSingleLine(true);
        }
        nameTv.setText(getItem(position).name);
        return nameTv;
    }
}
