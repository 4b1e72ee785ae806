/*
 * Adapts a list of items to RecyclerView rows inflated from one layout id, and binds each row
 * through the subclass's onBindViewHolder. The adapter owns its list: refresh replaces the
 * contents, loadmore appends, and each change redraws all rows via notifyDataSetChanged. The
 * optional click listener is handed to every SmartViewHolder it creates.
 */
package com.galdafen.client.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 通用适配器：持有自己的一份数据列表，refresh 替换、loadmore 追加；
 * 子类只需实现 onBindViewHolder(holder, model, position)
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;
    /**
     * Passed to each new holder; when null, rows get no click handler.
     */
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        this(collection, layoutId, null);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId, AdapterView.OnItemClickListener listener) {
        // 复制一份，调用方之后清空或复用自己的列表不会影响适配器
        this.mList = new ArrayList<>(collection);
        this.mLayoutId = layoutId;
        this.mListener = listener;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    /**
     * 绑定一行数据，position 为 getDatas() 中的下标
     */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 适配器当前持有的数据（就是内部列表本身）
     */
    public List<T> getDatas() {
        // Changes made through this list show only after the caller calls a notify method.
        return mList;
    }

    /**
     * 替换全部数据（下拉刷新 / 第一页）
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        // 先复制：传入的可能就是 getDatas() 本身
        List<T> copy = new ArrayList<>(collection);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
        return this;
    }

    /**
     * 追加数据（加载更多）
     */
    public BaseRecyclerAdapter<T> loadmore(Collection<T> collection) {
        // Every row is redrawn, not just the appended range.
        mList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }
}
