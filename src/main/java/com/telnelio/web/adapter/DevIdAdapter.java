/*
 * Lists a user's devices, showing a phone or computer icon chosen from the terminal type, along
 * with the type name and the hardware name. Binding goes through showItem from onBindViewHolder
 * instead of convert, and setData replaces the list and redraws it.
 */
package com.telnelio.web.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.welnenia.freerdpcore.entity.DevIdResult;

import java.util.List;

public class DevIdAdapter extends BaseQuickAdapter<DevIdResult.Data, BaseViewHolder> {
    ICallBack mCallback;
    public DevIdAdapter(@LayoutRes int layoutResId, @Nullable List<DevIdResult.Data> data) {
        super(layoutResId, data);
    }


    /**
     * Stores the listener that click handling can call through onClickItem.
     */
    public void setCallBack(ICallBack callback){
        mCallback = callback;
    }

    public void setData(List<DevIdResult.Data> data){

        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevIdResult.Data item) {

    }

    protected void showItem(final BaseViewHolder holder, final int positions) {
        DevIdResult.Data data = mData.get(positions);

        // Android, iPhone and iPad get the phone icon; Windows, MacOS and every other type get the
        // PC icon.
        switch (data.getTermType()) {
            case "Android":
            case "iPhone":
            case "iPad":
                holder.setImageResource(R.id.item_dev_type_iv, R.mipmap.phone_icon);
                break;
            case "Windows":
            case "MacOS":
                holder.setImageResource(R.id.item_dev_type_iv, R.mipmap.pc_icon);
                break;
            default:
                holder.setImageResource(R.id.item_dev_type_iv, R.mipmap.pc_icon);
                break;
        }
        holder.setText(R.id.item_dev_type_tv, data.getTermType());
        holder.setText(R.id.item_dev_info_tv, data.getHdName());


        // Every row shows the divider except the last; with 3 devices, only position 2 hides it.
        holder.getView(R.id.divide_line_server_ip).setVisibility(View.VISIBLE);
        if (positions == mData.size() - 1) {
            holder.getView(R.id.divide_line_server_ip).setVisibility(View.GONE);
        }

    }


    public interface ICallBack{
        void onClickItem();
    }
}
