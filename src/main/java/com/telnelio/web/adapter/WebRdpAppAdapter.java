/*
 * Lists terminal apps by name and protocol, each with an icon chosen by protocol. Tapping a row
 * sends a terminal check request with the row's user id, protocol and address. When a reply
 * arrives, the shared listener opens the web view with the tapped item. Items are passed from
 * click to reply through the currentItem field, so if a second row is tapped before the first
 * reply, both replies open the later item.
 */
package com.telnelio.web.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.WebTerminalParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.webview.WebViewActivity;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;

import java.util.List;

public class WebRdpAppAdapter extends BaseQuickAdapter<TerminalCtlAppResult.AppData,BaseViewHolder> {
    private Context ctx;
    private boolean showEdit = false;
    private  ICallBack mCallback;
    /**
     * Set on each row click and read by checkResult when the check reply arrives.
     */
    private  TerminalCtlAppResult.AppData currentItem;
    public interface ICallBack{
        void readMsg(int count);
    }
    public WebRdpAppAdapter(int layoutResId, List data, Context ctx) {
        super(layoutResId, data);
        this.ctx = ctx;
    }
    public void setOnReadListener(ICallBack callback){
        this.mCallback = callback;
    }
    public void setShowEdit(boolean isEditable){
        this.showEdit = isEditable;
        notifyDataSetChanged();
    }
    /**
     * Uses the caller's list object directly as the data and redraws all rows.
     */
    public void setData(List data){
        this.mData =  data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalCtlAppResult.AppData item) {

    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }
    protected void showItem(BaseViewHolder helper, int position) {
        final TerminalCtlAppResult.AppData item = mData.get(position);
        // Upper-casing makes the protocol match below case-insensitive, and the same upper-case
        // text is shown as the subtitle.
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
            // Any protocol not listed, such as "HTTP", falls back to the SSH icon.
            default:
                helper.setImageResource(R.id.item_app_icon, R.mipmap.ssh);
                break;
        }

        // Reset on every bind because holders are recycled. The selection flag is never shown in
        // this list, and only the last row hides its divider.
        helper.getView(R.id.divide_line).setVisibility(View.VISIBLE);
        helper.getView(R.id.item_flag).setVisibility(View.GONE);
        if (position == mData.size()-1){
            helper.getView(R.id.divide_line).setVisibility(View.GONE);
        }
        helper.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebTerminalParam param = new WebTerminalParam();
                // The numeric user id is turned into a string for the request.
                param.setUserId(item.getUserId()+"");
                param.setProtocol(item.getProtocol());
                param.setIpAddr(item.getIpAddr());
                currentItem = item ;
                ProgressSubscriber subscriber = new ProgressSubscriber(checkResult, mContext, false);
                HttpMethods.getInstance(mContext).checkTerminal(subscriber,param);
            }
        });

    }

    /**
     * Shared by all rows. It opens the web view on any reply, without looking at its contents, and
     * passes the item under the same "WebApps.Res" key that RecommendAppAdapter uses for web apps.
     */
    SubscriberOnNextListener checkResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("WebApps.Res", currentItem);
            mContext.startActivity(intent);
        }

        @Override
        public void onResComplete() {

        }
    };
}
