/*
 * Shows album images from a Cursor as grid cells, using the adapter_gallery_item layout. getItem
 * and bindView both turn the cursor's current row into an AlbumItem through
 * MediaStoreCursorHelper. loadImage prefers the thumbnail path and falls back to the full image
 * path when there is no thumbnail or when loading it fails. Each cell's ViewHolder hides the
 * selection mark.
 */
package com.dream.wedding.module.user.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.AlbumItem;
import com.dream.wedding.tools.MediaStoreCursorHelper;

public class UserChooseAlbumAdapter extends ResourceCursorAdapter {
	public UserChooseAlbumAdapter(Context context, Cursor c) {
		super(context, R.layout.adapter_gallery_item, c, 0);
	}

	public void refresh(){
		notifyDataSetChanged();
	}
	
	@Override
	public AlbumItem getItem(int position) {
		// The base adapter moves the cursor to the position and returns that cursor, so it is read
		// in place rather than copied; null means there is no row to read.
		Cursor c=(Cursor) super.getItem(position);
		if(c!=null){
			return MediaStoreCursorHelper.getAlbumItem(c);
		}else{
			return null;
		}
	}

	public void loadImage(final ViewHolder holderView,final AlbumItem item) {
		//有缩略图读取缩略图
		String path;
		// An empty or null thumbnail path counts as missing, and the full image path is used
		// instead.
		if(!TextUtils.isEmpty(item.getThumPath())){
			path=item.getThumPath();
		}else{
			path=item.getPath();
		}
		GlideImageLoader.displayImage(holderView.mIvImage,path, new GlideImageLoader.SimpleImageLoadListener(){
			@Override
			public void onLoading() {

			}
			@Override
			public void onSuccess() {
			}
			// On failure the full image path is loaded with no listener, so it is tried only once
			// and does not loop when that load also fails.
			@Override
			public void onFailed() {
				//读取缩略图失败尝试读取原图
				GlideImageLoader.displayImage(holderView.mIvImage,item.getPath());
			}
		});
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A new holder is built and the views are looked up again on every bind, even for recycled
		// views; the tag is written but not read back here.
		ViewHolder holder = ViewHolder.create(view);
		view.setTag(holder);
		AlbumItem item = MediaStoreCursorHelper.getAlbumItem(cursor);
		loadImage(holder, item);
	}

	public static class ViewHolder {
		public final ImageView mIvImage;
		public final ImageView mIvSelected;
		public final ImageView mIvMengban;
		private ViewHolder(ImageView ivImage, ImageView ivSelected,
				ImageView ivMengban) {
			this.mIvImage = ivImage;
			this.mIvSelected = ivSelected;
			this.mIvMengban = ivMengban;
		}

		public static ViewHolder create(View rootView) {
			ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_Image);
			ImageView ivSelected = (ImageView) rootView
					.findViewById(R.id.iv_selected);
			ImageView ivMengban = (ImageView) rootView
					.findViewById(R.id.iv_mengban);
			// Every cell starts with its selection mark hidden, and this adapter never shows it.
			ivSelected.setVisibility(View.GONE);
			return new ViewHolder(ivImage, ivSelected, ivMengban);
		}
	}
}
