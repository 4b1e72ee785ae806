/*
 * Binds a grid of album images, each cell showing either a placeholder or a thumbnail loaded
 * through BitmapCache, plus a toggle that shows whether the item is in the selected list. getView
 * picks the image and the checked state for a cell. A toggle tap goes through ToggleClickListener,
 * which reads the position back from the view tag. It passes that position, the new checked state
 * and the cell's choose button to the listener set with setOnItemClickListener. The selected list
 * is only read here.
 */
package com.galdafen.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.util.BitmapCache;
import com.galdafen.client.util.ImageItem;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseViewAdapter<ImageItem> {
	private LayoutInflater inflater; // 视图容器
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Items already chosen; getView checks membership with contains, so selection is decided by
	 * ImageItem equality, not by position.
	 */
	private ArrayList<ImageItem> selectedgetDatas;

	private DisplayMetrics dm;
	
	BitmapCache cache;
	/**
	 * Applies a loaded bitmap only when the first extra argument equals the ImageView's tag.
	 * getView tags each view with its image path, so a recycled cell that now shows another item
	 * ignores a late result for the old one.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
	/**
	 * The context is cast to Activity to read the display metrics, so passing any other kind of
	 * Context throws ClassCastException.
	 */
	public AlbumGridViewAdapter(Context context,ArrayList<ImageItem> selectedgetDatas) {
		super(context);
		inflater = LayoutInflater.from(context);
		cache = new BitmapCache();
		this.selectedgetDatas = selectedgetDatas;
		
		dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public int dipToPx(int dip) {
		return (int) (dip * dm.density + 0.5f);
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_photo_album, null);   
		}
		
		ImageView imageView = BaseViewHolder.get(convertView, R.id.item_photoAlbum_imageView);
		ToggleButton toggleButton = BaseViewHolder.get(convertView, R.id.item_photoAlbum_toggleButton);
		Button chooseButton = BaseViewHolder.get(convertView, R.id.item_photoAlbum_choosedbtn);
		// Falls back to the placeholder marker when there is no data or the position is past the
		// end, so the image branch below never indexes out of range.
		String path = "camera_default";
		if(getDatas() != null && getDatas().size() > position){
			path = getDatas().get(position).imagePath;
		}
		if (path.contains("camera_default")) {
			imageView.setImageResource(R.drawable.empty_photo);
		} else {
			ImageItem item = getDatas().get(position);
			imageView.setTag(item.imagePath);
			cache.displayBmp(imageView, item.thumbnailPath, item.imagePath, callback);
		}
		
		// Position tags let the click listener find which item was tapped after the view is
		// recycled. A new listener is attached on every bind so it holds this row's choose button.
		toggleButton.setTag(position);
		chooseButton.setTag(position);
		toggleButton.setOnClickListener(new ToggleClickListener(chooseButton));
		if(selectedgetDatas.contains(getDatas().get(position))){
			toggleButton.setChecked(true);
			chooseButton.setBackgroundResource(R.drawable.plugin_camera_choosed);
		}else{
			toggleButton.setChecked(false);
			chooseButton.setBackgroundResource(R.drawable.photo_album);
		}
		
		return convertView;
	}
	
	private class ToggleClickListener implements View.OnClickListener {
		Button chooseBt;
		public ToggleClickListener(Button choose){
			chooseBt = choose;
		}
		
		public void onClick(View view) {
			if(view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton)view;
				
				int position = (Integer)toggleButton.getTag();
				// Ignores taps when no listener is set or when the tagged position no longer fits
				// the data, for example after the list shrank.
				if (getDatas() != null &&  mOnItemClickListener != null && position < getDatas().size()) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(),chooseBt);
				}
				
			}
		}
		
	}
	
	public static interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position, boolean isChecked,Button chooseBt);
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}
}
