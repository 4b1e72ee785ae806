/*
 * Caches a list row's child views in a SparseArray stored as the row's tag, so reused rows skip
 * findViewById.
 */
package com.galdafen.client.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：查找过的子控件保存在行根视图的 tag 里，复用行时不再 findViewById
 */
public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be unset or this array; any other tag fails the cast.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
