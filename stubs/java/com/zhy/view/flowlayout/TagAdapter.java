/*
 * Small replacement of the flowlayout library (com.zhy.view.flowlayout), written for this app. Only the members the
 * app uses. The adapter keeps the list it is given (not a copy): the app refills that list and then calls
 * notifyDataChanged(), which makes the TagFlowLayout rebuild every tag through getView.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout host;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (host != null) {
            host.rebuildTags();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    void attach(TagFlowLayout host) {
        this.host = host;
    }
}
