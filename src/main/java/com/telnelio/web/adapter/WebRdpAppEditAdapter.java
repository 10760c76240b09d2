/*
 * Shows terminal apps in edit mode with a checkbox per row. Rows are selectable only when their
 * userId matches the current global user id; other rows show a no-permission icon and give a toast
 * when tapped. Selected items are kept in choseList. After each change, notifyCallBack reports
 * that delete is allowed for one or more selections and edit only for exactly one. The callback
 * must be set before any tap or setChoseData, because notifyCallBack calls it without a null
 * check.
 */
package com.telnelio.web.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;

import java.util.ArrayList;
import java.util.List;

public class WebRdpAppEditAdapter extends BaseQuickAdapter<TerminalCtlAppResult.AppData,BaseViewHolder> {
    private Context ctx;
    private boolean showEdit = false;
    private  ICallBack mCallback;
    private int status = 0;
    /**
     * Membership is tested with contains, so items are matched by AppData's equals rather than by
     * position.
     */
    List<TerminalCtlAppResult.AppData> choseList = new ArrayList<TerminalCtlAppResult.AppData>();
    public interface ICallBack{
        void canDelTermianl(boolean canCel);
        void canEditTerminal(boolean canEdit);
    }
    public WebRdpAppEditAdapter(int layoutResId, List data, Context ctx) {
        super(layoutResId, data);
        this.ctx = ctx;
    }
    public void setCallback(ICallBack callback){
        this.mCallback = callback;
    }
    /**
     * Returns the live selection list, so changes the caller makes alter the selection directly.
     */
    public List getChoseList(){
        return choseList;
    }
    public void setShowEdit(boolean isEditable){
        this.showEdit = isEditable;
        notifyDataSetChanged();
    }
    public void setShowEditStatus(int status){
        this.status = status;
        notifyDataSetChanged();
    }
    public void setData(List data){
        this.mData =  data;
        notifyDataSetChanged();
    }
    /**
     * Replaces the selection, redraws the checkboxes and reports the new counts to the callback.
     */
    public void setChoseData(List newList){
        choseList  = newList;
        notifyDataSetChanged();
        notifyCallBack() ;
    }
    /**
     * Replaces the selection without redrawing or calling back, so checkboxes and button states
     * reflect it only after a later bind or notify.
     */
    public void setChoseDataNoRefresh(List newList){
        choseList  = newList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalCtlAppResult.AppData item) {

    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }
    protected void showItem(final BaseViewHolder helper, int position) {
        final TerminalCtlAppResult.AppData item = mData.get(position);
        // Upper-cased for case-insensitive matching; unknown protocols fall back to the SSH icon.
        String protocol = item.getProtocol().toUpperCase();
        helper.setText(R.id.item_app_title, item.getName());
        helper.setText(R.id.item_app_title_tips, protocol);
        switch(protocol){
            case "SSH" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.ssh);
                break;
            case "RDP":
                helper.setImageResource(R.id.item_app_icon, R.mipmap.brdp);
                break;
            case "SFTP" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.sftp);
                break;
            case "FTP" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.ftp);
                break;
            case "VNC" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.vnc);
                break;
            case "ORACLE" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.oracle);
                break;
            case "SQL" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.sql);
                break;
            case "MYSQL" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.mysql);
                break;
            case "TELNET" :
                helper.setImageResource(R.id.item_app_icon, R.mipmap.telnet);
                break;
            default:
                helper.setImageResource(R.id.item_app_icon, R.mipmap.ssh);
                break;
        }
        helper.getView(R.id.item_flag).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String manager_id = item.getUserId()+"";
                 // Ownership is checked again at tap time by comparing the row's user id, turned
                 // into a string, with the global user id string.
                 if (!manager_id.equals(GlobalVars.getInstance().getUserId())){
                    //只有创建者才有权限编辑
                    ToastUtils.showMessage(mContext,R.string.modify_rdp_setting_notify);
                    return;
                }

                // Toggles membership and updates only this row's checkbox icon, without a full
                // redraw.
                if(choseList.contains(item)){
                    choseList.remove(item);
                    helper.setImageResource(R.id.item_flag,R.mipmap.check_box_no);
                }else{
                    choseList.add(item);
                    helper.setImageResource(R.id.item_flag,R.mipmap.check_box_yes);
                }

                notifyCallBack();
            }
        });

        // Reset on every bind because holders are recycled; only the last row hides it.
        helper.getView(R.id.divide_line).setVisibility(View.VISIBLE);
        String manager_id = item.getUserId()+"";
        // A non-owner row always shows the no-permission icon, whatever the selection holds.
        if (!manager_id.equals(GlobalVars.getInstance().getUserId())){
            //只有创建者才有权限编辑
            helper.setImageResource(R.id.item_flag,R.mipmap.no_permission);
            helper.getView(R.id.item_flag).setVisibility(View.VISIBLE);
        }else {
            // For owner rows, the checkbox mirrors choseList, so a recycled holder shows the right
            // state.
            if(choseList.contains(item)){
                helper.setImageResource(R.id.item_flag,R.mipmap.check_box_yes);
            }else{
                helper.setImageResource(R.id.item_flag,R.mipmap.check_box_no);
            }

        }

        if (position == mData.size()-1){
            helper.getView(R.id.divide_line).setVisibility(View.GONE);
        }

    }
    /**
     * Maps the selection count to button states: 0 disables both delete and edit, 1 enables both,
     * and 2 or more enables delete only. For example, selecting a third row keeps delete on and
     * turns edit off.
     */
    private void notifyCallBack(){
        if (choseList.size() == 0 ){
            mCallback.canDelTermianl(false);
            mCallback.canEditTerminal(false);
        }else if (choseList.size() == 1){
            mCallback.canDelTermianl(true);
            mCallback.canEditTerminal(true);
        }else {
            mCallback.canDelTermianl(true);
            mCallback.canEditTerminal(false);
        }

    }
}
