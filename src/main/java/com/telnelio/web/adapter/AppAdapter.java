/*
 * Binds a mixed list of web apps, RDP apps and terminal-control apps into one row layout, choosing
 * fields and icon by each item's runtime type. convert stays empty; showItem does the filling,
 * called from onBindViewHolder after the base class binds. A star tap asks the server to flip a
 * web or RDP app's collected flag, and the item changes only after a "success" reply, followed by
 * a refresh event. A row tap records history and opens a web view or an RDP session. Terminal apps
 * are first checked with the server, and currentItem carries the tapped item to checkResult, which
 * opens the web view.
 */
package com.telnelio.web.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.HistoryParam;
import com.telnelio.web.entity.WebTerminalParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.RdpUtil;
import com.telnelio.web.vpn.Event;
import com.telnelio.web.webview.WebViewActivity;
import com.welnenia.freerdpcore.domain.ConnectionReference;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CollectAppParam;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.WebApps;
import com.welnenia.freerdpcore.presentation.SessionActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private Context ctx;
    /**
     * Terminal app from the latest row tap, set just before checkTerminal so checkResult can pass
     * it on. A second tap before the reply arrives overwrites it.
     */
    private TerminalCtlAppResult.AppData currentItem;

    public AppAdapter(@LayoutRes int layoutResId, @Nullable List data, Context ctx) {
        super(layoutResId, data);
        this.ctx = ctx;
    }

    /**
     * Replaces the list wholesale; the items may be any mix of the three app types.
     */
    public void setAppData(List res) {
        mData = res;
        notifyDataSetChanged();
    }

    /**
     * Fills the row by position from mData, since convert does nothing.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    protected void showItem(final BaseViewHolder holder, final int positions) {
        final Object item = mData.get(positions);
        // Make the star visible on every row first, because terminal rows hide it and holders are
        // recycled.
        holder.getView(R.id.item_fav).setVisibility(View.VISIBLE);
        if (item instanceof WebApps.Res) {
            WebApps.Res res = (WebApps.Res) item;
            holder.setText(R.id.item_app_title, res.getName());
            holder.setText(R.id.item_app_title_tips, res.getDescrib());
            // An is_collect of 1 shows the filled star; any other value shows the empty one.
            if (res.getIs_collect() == 1) {
                holder.setImageResource(R.id.item_fav, R.mipmap.button_fav_ok);
            } else {
                holder.setImageResource(R.id.item_fav, R.mipmap.button_fav_cancel);
            }
            // The icon URL is the global base URL joined directly with the item's icon path, and
            // the default icon shows while it loads.
            Glide.with(mContext.getApplicationContext()).load(GlobalVars.getInstance().getBaseUrl() + res.getIconPath()).crossFade().placeholder(R.mipmap.default_app_icon).into((ImageView) holder.getView(R.id.item_app_icon));
        }
        if (item instanceof RdpApps.Res) {
            RdpApps.Res res = (RdpApps.Res) item;
            holder.setText(R.id.item_app_title, res.getApp_name());
            holder.setText(R.id.item_app_title_tips, res.getRemark());
            if (res.getIs_collect() == 1) {
                holder.setImageResource(R.id.item_fav, R.mipmap.button_fav_ok);

            } else {
                holder.setImageResource(R.id.item_fav, R.mipmap.button_fav_cancel);
            }
            System.out.println(GlobalVars.getInstance().getBaseUrl() + res.getIcon_path());
            Glide.with(mContext.getApplicationContext()).load(GlobalVars.getInstance().getBaseUrl() + res.getIcon_path()).crossFade().placeholder(R.mipmap.default_app_icon).into((ImageView) holder.getView(R.id.item_app_icon));
        }

        if (item instanceof TerminalCtlAppResult.AppData) {
            TerminalCtlAppResult.AppData res = (TerminalCtlAppResult.AppData) item;
            holder.setText(R.id.item_app_title, res.getName());
            // The protocol is upper-cased before matching, so "ssh" and "SSH" both pick the SSH
            // icon. It is also shown as the subtitle, and any protocol not listed falls back to
            // the SSH icon.
            String protocol = res.getProtocol().toUpperCase();
            holder.setText(R.id.item_app_title_tips, protocol);
            switch (protocol) {
                case "SSH":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.ssh);
                    break;
                case "SFTP":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.sftp);
                    break;
                case "FTP":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.ftp);
                    break;
                case "VNC":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.vnc);
                    break;
                case "ORACLE":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.oracle);
                    break;
                case "SQL":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.sql);
                    break;
                case "MYSQL":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.mysql);
                    break;
                case "TELNET":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.telnet);
                    break;
                case "RDP":
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.brdp);
                    break;
                default:
                    holder.setImageResource(R.id.item_app_icon, R.mipmap.ssh);
                    break;
            }
            // Terminal apps cannot be favourited; a recycled holder gets the star back above.
            holder.getView(R.id.item_fav).setVisibility(View.GONE);
        }

        // Every row shows the divider except the last; with 5 items, only position 4 hides it.
        holder.getView(R.id.divide_line).setVisibility(View.VISIBLE);
        if (positions == mData.size() - 1) {
            System.out.println("###################################" + mData.size());
            holder.getView(R.id.divide_line).setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.item_fav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request asks for the opposite of the current state, using app_type 1 for RDP
                // and 0 for web. The user id and resource id are parsed with Integer.parseInt, so
                // a non-numeric id throws NumberFormatException.
                final CollectAppParam collectParam = new CollectAppParam();
                collectParam.setUser_id(Integer.parseInt(GlobalVars.getInstance().getUserId()));
                if (item instanceof RdpApps.Res) { // RDP APP
                    collectParam.setApp_type(1);
                    collectParam.setResource_id(Integer.parseInt(((RdpApps.Res) item).getId()));
                    // Toggle: a collected item (1) requests 0, and any other value requests 1.
                    if (((RdpApps.Res) item).getIs_collect() == 1) {
                        collectParam.setIs_collect(0);
                    } else {
                        collectParam.setIs_collect(1);
                    }
                } else if (item instanceof WebApps.Res) { // WEBAPP
                    collectParam.setApp_type(0);
                    collectParam.setResource_id(Integer.parseInt(((WebApps.Res) item).getId()));
                    if (((WebApps.Res) item).getIs_collect() == 1) {
                        collectParam.setIs_collect(0);
                    } else {
                        collectParam.setIs_collect(1);
                    }
                }
                SubscriberOnNextListener collectResult = new SubscriberOnNextListener<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        // The local item changes only when the reply message is exactly "success";
                        // otherwise the star keeps its old state.
                        if ("success".equals(result.getMsg())) {
                            if (item instanceof RdpApps.Res) {
                                ((RdpApps.Res) item).setIs_collect(collectParam.getIs_collect());
                            } else if (item instanceof WebApps.Res) {
                                ((WebApps.Res) item).setIs_collect(collectParam.getIs_collect());
                            }
                            // Redraws every row so the star shows the new state, then posts the
                            // item so other screens holding it can refresh.
                            notifyDataSetChanged();

                            EventBus.getDefault().post(new Event.NotifyRefreshAppEvent(item));


                        }

                    }

                    @Override
                    public void onResComplete() {

                    }
                };
                HttpMethods.getInstance(mContext).collectApp(new ProgressSubscriber(collectResult, ctx, true), collectParam);
            }
        });
        // Each branch below tests a different type, so a tapped item runs at most one of them.
        holder.setOnClickListener(R.id.item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof WebApps.Res) {

                    // History uses the strings "0" for web and "1" for RDP, matching the favourite
                    // codes. It is posted with a null listener, so the screen opens without
                    // waiting for that reply.
                    HistoryParam hisParam = new HistoryParam();
                    hisParam.setApp_type("0");
                    hisParam.setResource_id(((WebApps.Res) item).getId());
                    HttpMethods.getInstance(ctx).addHistory(new ProgressSubscriber(null, ctx, true), hisParam);

                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("WebApps.Res", (WebApps.Res) item);
                    mContext.startActivity(intent);

                }
                if (item instanceof RdpApps.Res) {
                    HistoryParam hisParam = new HistoryParam();
                    hisParam.setApp_type("1");
                    hisParam.setResource_id(((RdpApps.Res) item).getId());
                    HttpMethods.getInstance(ctx).addHistory(new ProgressSubscriber(null, ctx, true), hisParam);

                    // The session activity gets a connection reference built from the bookmark id
                    // derived from this RDP app, plus the app itself. FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work even when mContext is not an Activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("conRef", ConnectionReference.getManualBookmarkReference(
                            RdpUtil.getBookmarkBaseByRdp((RdpApps.Res) item).getId()));
                    bundle.putSerializable("rdpapp_param", (RdpApps.Res) item);
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);


                }
                if (item instanceof TerminalCtlAppResult.AppData) {
                    WebTerminalParam param = new WebTerminalParam();
                    currentItem = (TerminalCtlAppResult.AppData) item;
                    // The numeric user id becomes a string by concatenating it with "".
                    param.setUserId(currentItem.getUserId() + "");
                    param.setProtocol(currentItem.getProtocol());
                    param.setIpAddr(currentItem.getIpAddr());
                    // Terminal apps open only in checkResult, once the server check replies; this
                    // tap just stores the item and sends the request.
                    HttpMethods.getInstance(mContext).checkTerminal(new ProgressSubscriber(checkResult, mContext, false), param);

                }
            }
        });


    }

    /**
     * The reply's content is not examined. The terminal item goes to the web view under the same
     * "WebApps.Res" key that web apps use.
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
