/*
 * Feeds a RecyclerView with recommended tip cards, binding each TipsRoundRecBean's head image,
 * nickname, content and view count to an item_cardview_adapter card. Item sizing is handed to
 * RecyclerScaleUtils twice: once when a card is created, and again on each bind with the position
 * and item count. Both calls pass 30 dp converted to pixels.
 */
package com.galdafen.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.TipsRoundRecBean;
import com.galdafen.client.util.RecyclerScaleUtils;

import java.util.ArrayList;
import java.util.List;

public class RandomRecommndAdapter extends RecyclerView.Adapter<RandomRecommndAdapter.MyViewHolder> {
    private Context mContext;
    private List<TipsRoundRecBean> datas;

    public RandomRecommndAdapter(Context mContext, List<TipsRoundRecBean> datas){
        this.mContext =mContext;
        // A null list is replaced by an empty one, so getItemCount returns 0. A non-null list is
        // kept by reference, so later changes by the caller appear only after a notify call on
        // this adapter.
        if(datas==null)
            this.datas=new ArrayList<>();
        else
            this.datas=datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false, so the layout params come from the
        // RecyclerView while the RecyclerView adds the view itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_adapter, parent, false);
        RecyclerScaleUtils.onCreateViewHolder(parent, item, DisplayUtil.dip2px(parent.getContext(), 30));
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecyclerScaleUtils.onBindViewHolder(holder.itemView, position, getItemCount(),DisplayUtil.dip2px(holder.itemView.getContext(),30));
        TipsRoundRecBean bean = datas.get(position);
        UIHelper.loadImage(mContext, Urls.host + bean.getHeadimgurl(), holder.headimge);
        holder.nickName.setText(bean.getNickname());
        holder.contentText.setText(bean.getTips_content());
        holder.viewsText.setText(bean.getViews() + "人看过");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nickName,contentText,viewsText;
        private ImageView readState;
        public ImageView headimge;
        public MyViewHolder(View view) {
            super(view);
            headimge= (ImageView) view.findViewById(R.id.item_cardview_adapter_headimage);
            nickName= (TextView) view.findViewById(R.id.item_cardview_adapter_nickName);
            readState= (ImageView) view.findViewById(R.id.item_cardview_adapter_readState);
            contentText= (TextView) view.findViewById(R.id.item_cardview_adapter_contentText);
            viewsText = (TextView) view.findViewById(R.id.item_cardview_adapter_viewsText);
        }
    }

}
