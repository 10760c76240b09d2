/*
 * Lists saved search keywords, each with a remove button. Removing a keyword deletes it through
 * DataBaseUtils, drops it from the list and redraws. Once the list is empty it calls the optional
 * callback so the host can show its empty background.
 */
package com.telnelio.web.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.SearchHistory;
import com.telnelio.web.utils.DataBaseUtils;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory,BaseViewHolder> {

    /**
     * Optional; when null, emptying the list just leaves it blank.
     */
    ICallBack mCallback;
    public interface ICallBack{
        void showDeafultBg();
    }
    public void setCallBack(ICallBack CallBack){
        this.mCallback = CallBack;
    }
    public SearchHistoryAdapter(int layoutResId, List<SearchHistory> data) {
        super(layoutResId, data);
    }


    /**
     * Replaces the backing list with the caller's own list object and redraws all rows.
     */
    public void setData(List<SearchHistory> historySearches){
        this.mData =  historySearches;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistory item) {

    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }
    protected void showItem(BaseViewHolder helper, final int positions) {
         final SearchHistory  historySearch = mData.get(positions);
        helper.setText(R.id.search_key, historySearch.getSearchKey());
        helper.setOnClickListener(R.id.rm_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseUtils.getIntance().deleteSearchList(historySearch);
                // Removes by the position captured at bind time. This stays correct because
                // notifyDataSetChanged rebinds every row, so each listener gets its new position.
                mData.remove(positions);
                notifyDataSetChanged();
                if (mData.size()<1 && mCallback!=null){
                    mCallback.showDeafultBg();
                }
            }
        });


    }
}
