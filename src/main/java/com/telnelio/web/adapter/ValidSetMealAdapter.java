/*
 * Lists a user's service packages. Each row shows the name with a used or unused tag, the
 * remaining content, a price-per-quantity line and the end date. It also shows the remaining share
 * as both a percentage text and a horizontal progress bar. Data is replaced wholesale through
 * setData, and each row is drawn in showItem after the base bind.
 */
package com.telnelio.web.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.SetMealManagerEntity;
import com.telnelio.web.ui.ProgressBarHorizontal;
import com.telnelio.web.utils.CommonUtils;

import java.text.NumberFormat;
import java.util.List;

public class ValidSetMealAdapter extends BaseQuickAdapter<SetMealManagerEntity.Data,BaseViewHolder> {

    public ValidSetMealAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Uses the caller's list object directly as the data and redraws all rows.
     */
    public void setData(List content){
        this.mData = content;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SetMealManagerEntity.Data item) {

    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }
    protected void showItem(BaseViewHolder helper, int positions) {
         SetMealManagerEntity.Data data = mData.get(positions);
        // Only states 1 and 0 set this text.
        if(data.getState() == 1){
            helper.setText(R.id.valid_time_tv,data.getPackageName() + "(" + mContext.getText(R.string.used) + ")");
        }else if(data.getState() == 0){
            helper.setText(R.id.valid_time_tv,data.getPackageName() + "(" + mContext.getText(R.string.no_used) + ")");
        }
        helper.setText(R.id.left_time_tv,mContext.getText(R.string.left) + data.getRemainContent());
        // Price, then the literal "元/", then the package value and unit, e.g. 30, 100 and "GB"
        // give "30元/100GB".
        helper.setText(R.id.valid_time_tv_tips,data.getPackagePrice() + "元/" +data.getPackageValue()+data.getPackageUnit());
        helper.setText(R.id.left_time_tv_tips,CommonUtils.stampToDate(data.getEndUseTime()));
        // The ratio is skipped when sum is 0 to avoid dividing by zero; the bar and count are then
        // cleared as on a new row, so a recycled row does not show the previous package's share.
        if(data.getSum() != 0){
           // Remaining is sum minus usedNum. For example, sum 200 and used 50 give 150/200 = 0.75,
           // shown as "75.00%" with the bar set to 75.0.
           String per = getPercent((data.getSum()-data.getUsedNum()),data.getSum());
            helper.setText(R.id.progress_count,per);
            ProgressBarHorizontal progressBar = helper.getView(R.id.item_valid_progressBar);
            float pro = (float)(data.getSum()-data.getUsedNum()) *100/(float)data.getSum();
            progressBar.setProgress(pro);
        }else{
            helper.setText(R.id.progress_count,"");
            ((ProgressBarHorizontal) helper.getView(R.id.item_valid_progressBar)).setProgress(0);
        }
    }
    /**
     * Divides y by z and formats the ratio with the default locale's percent format, with at least
     * two fraction digits, so 0.75 becomes "75.00%" in most locales. The raw ratio and the result
     * are also printed to standard output.
     */
    private String getPercent(double y,double z){
       double  baifen = y/z;
        System.out.println("小数：" + baifen);
        NumberFormat nf =   NumberFormat.getPercentInstance() ;
        nf.setMinimumFractionDigits( 2 ) ;
        System.out.println("百分数：" + nf.format(baifen)) ;

        return nf.format(baifen);
    }
}
