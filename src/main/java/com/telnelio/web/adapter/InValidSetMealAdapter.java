/*
 * Holds a list of plan entities, swaps it wholesale in setData, and sends binding through showItem
 * by position instead of convert.
 */
package com.telnelio.web.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.entity.SetMealManagerEntity;

import java.util.List;

public class InValidSetMealAdapter extends BaseQuickAdapter<SetMealManagerEntity, BaseViewHolder> {


    public InValidSetMealAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row at once.
     */
    public void setData(List information) {
        mData = information;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetMealManagerEntity item) {

    }

    protected void showItem(BaseViewHolder holder, int positions) {
    }
}
