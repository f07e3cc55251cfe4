/*
 * Shows a list of AlbumInfo names, one row per album. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, and bindData styles each row by its place in the list. The
 * first row shows a top spacer, and the last row shows a bottom spacer with no divider. setList
 * records a selected position and then replaces the data.
 */
package com.dream.wedding.module.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.module.wedding.adapter.ArrayBaseAdapter;
import com.dream.wedding.pojo.AlbumInfo;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class GalleryListNameAdapter extends ArrayBaseAdapter<AlbumInfo> {
	/**
	 * Written by setSelectItem and setList; getView and bindData do not read it.
	 */
	private int mPosition = 0;

	public GalleryListNameAdapter(BaseFragmentActivity activity) {
		super(activity);
	}

	public void setSelectItem(int position) {
		mPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * The position is stored and a redraw is requested before the data is replaced, so the list is
	 * refreshed twice: once by setSelectItem and once by setData.
	 */
	public void setList(int position, List<AlbumInfo> list) {
		setSelectItem(position);
		super.setData(list, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = null;
		// A new row is inflated only when no recycled view is given; otherwise the holder saved in
		// the tag at inflation time is reused.
		if (convertView == null) {
			convertView = ToolBox.getLayoutInflater().inflate(
					R.layout.adpater_gallery_item, parent, false);
			holderView = new ViewHolder(convertView);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}

		AlbumInfo item = getItem(position);
		holderView.bindData(position, item);
		return convertView;
	}

	public class ViewHolder extends BaseViewHolder<AlbumInfo> {
		@BindView(R.id.top_placeholder)
		View topPlaceholder;
		@BindView(R.id.tv_gallery_name)
		TextView tvGalleryName;
		@BindView(R.id.bottom_placeholder)
		View bottomPlaceholder;
		@BindView(R.id.divider)
		View divider;

		public ViewHolder(View view) {
			super(view);
		}

		@Override
		public void bindData(int position, AlbumInfo data) {
			tvGalleryName.setText(data.getDisplayName());
			// Every visibility is set in both branches, because a recycled row may keep the state
			// of the position it showed before.
			if (position == 0) {
				topPlaceholder.setVisibility(View.VISIBLE);
			} else {
				topPlaceholder.setVisibility(View.GONE);
			}
			// With a count of 3, row 2 shows the bottom spacer and hides the divider, while rows 0
			// and 1 show the divider. With a count of 1, row 0 shows both spacers and no divider.
			if (position == GalleryListNameAdapter.this.getCount() - 1) {
				bottomPlaceholder.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			} else {
				bottomPlaceholder.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			}
		}
	}
}
