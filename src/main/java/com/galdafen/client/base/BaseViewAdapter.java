/*
 * Base for ListView and GridView adapters that read a list the caller supplies through setDatas;
 * subclasses implement getView and may use getContext. Until a list is set, getCount reports 0 and
 * getItem returns null.
 */
package com.galdafen.client.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器：直接持有调用方传入的列表（调用方改动列表后 notifyDataSetChanged 即可），
 * 子类实现 getView
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> datas;

	public BaseViewAdapter(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the data changes.
		return position;
	}
}
