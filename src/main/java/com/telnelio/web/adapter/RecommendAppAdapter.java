/*
 * Renders a mixed list of web app and remote desktop app records, sizing each row and toggling its
 * divider by position, then filling in the title, description, favourite icon and remote icon
 * image. onBindViewHolder is overridden without calling super, so all binding happens there and in
 * showItem. The favourite button sends a collect request carrying the flipped flag. Only on a
 * "success" reply does it update the item, redraw the list and post a refresh event carrying the
 * item. Tapping the row records a history entry and opens a web view or a remote session screen,
 * depending on the item's type.
 */
package com.telnelio.web.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.HistoryParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.RdpUtil;
import com.telnelio.web.utils.ScreenUtils;
import com.telnelio.web.vpn.Event;
import com.telnelio.web.webview.WebViewActivity;
import com.welnenia.freerdpcore.domain.ConnectionReference;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CollectAppParam;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.WebApps;
import com.welnenia.freerdpcore.presentation.SessionActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendAppAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {

    /**
     * Context given by the caller; used for the progress subscribers and HTTP calls, while the
     * base class's mContext is used for screen width, Glide and starting activities.
     */
    private Context ctx;

    public RecommendAppAdapter(int layoutResId, List data,Context ctx) {
        super(layoutResId, data);
        this.ctx = ctx;
    }

    /**
     * Swaps in the caller's list object itself as the backing data and redraws every row, so later
     * changes the caller makes to that list show up on the next bind.
     */
    public void setAppData(List content){
        this.mData = content;
        notifyDataSetChanged();
    }

    /**
     * Left empty because onBindViewHolder never reaches it; all binding is done in showItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The height is fixed at 86dp; the width is overwritten below, so MATCH_PARENT only serves as a
        // starting value.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , DensityUtil.dp2px(86));
        // With more than three items, the first three rows are 32dp narrower than the screen;
        // otherwise every row is full width. For example, at a density of 3, 32dp is 96px, so on a
        // 1080px screen those rows are 984px wide.
        int width = ScreenUtils.getScreenWidth(mContext);
        if (mData !=null && mData.size()>3) {
            if (position < 3 ) {
                ps.width = width - DensityUtil.dp2px(32);
            } else {
                ps.width = width;
            }
        }else {
            ps.width = width;
        }
        // Made visible first because holders are recycled; the checks below then hide it where
        // needed.
        holder.getView(R.id.divide_line).setVisibility(View.VISIBLE);
        if (mData !=null){
            // The last row never shows a divider.
            if (position == mData.size()-1){
                    holder.getView(R.id.divide_line).setVisibility(View.GONE);
            }
            // With more than three items, only every third row keeps its divider. Position 2 gives
            // (2+1)%3 == 0 and keeps it; position 3 gives 4%3 == 1 and hides it.
            if (mData.size()>3 && (position+1)%3 != 0){
                holder.getView(R.id.divide_line).setVisibility(View.GONE);
            }
        }
        holder.getView(R.id.item_rl).setLayoutParams(ps);

        showItem(holder, position);
    }
    protected void showItem(BaseViewHolder helper, int position) {
        // The item's runtime type picks the branch. An item of neither type gets no text or icon
        // set, but it still receives both click listeners.
        Object item = mData.get(position);
        if (item instanceof WebApps.Res){
            WebApps.Res data = (WebApps.Res)item;
            helper.setText(R.id.item_app_title, data.getName());
            helper.setText(R.id.item_app_title_tips, data.getDescrib());
            // A value of 1 means favourited; any other value is shown as not favourited.
            if (data.getIs_collect() == 1){
                helper.setImageResource(R.id.item_fav,R.mipmap.button_fav_ok);

            }else {
                helper.setImageResource(R.id.item_fav,R.mipmap.button_fav_cancel);
            }

            // The icon URL is the global base URL joined directly to the item's relative path. The
            // placeholder shows while it loads, and the application context keeps the load from
            // being tied to an activity.
            Glide.with(mContext.getApplicationContext()).load(GlobalVars.getInstance().getBaseUrl()+data.getIconPath()).crossFade().placeholder(R.mipmap.default_app_icon).into((ImageView) helper.getView(R.id.item_app_icon));

        }
        if (item instanceof RdpApps.Res){
            RdpApps.Res data = (RdpApps.Res)item;
            helper.setText(R.id.item_app_title, data.getApp_name());
            helper.setText(R.id.item_app_title_tips, data.getRemark());
            if (data.getIs_collect() == 1){
                helper.setImageResource(R.id.item_fav,R.mipmap.button_fav_ok);

            }else {
                helper.setImageResource(R.id.item_fav,R.mipmap.button_fav_cancel);
            }
            Glide.with(mContext.getApplicationContext()).load(GlobalVars.getInstance().getBaseUrl()+data.getIcon_path()).crossFade().placeholder(R.mipmap.default_app_icon).into((ImageView) helper.getView(R.id.item_app_icon));
        }
        helper.setOnClickListener(R.id.item_fav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CollectAppParam collectParam = new CollectAppParam();
                // The user id is held as a string globally and parsed to an int for the request.
                collectParam.setUser_id(Integer.parseInt(GlobalVars.getInstance().getUserId()));
                if (item instanceof RdpApps.Res) {
                    // App type 1 marks a remote desktop app and 0 a web app, matching the "1"/"0"
                    // strings sent with history entries below.
                    collectParam.setApp_type(1);
                    collectParam.setResource_id(Integer.parseInt(((RdpApps.Res)item).getId()));
                    // The request carries the opposite of the current flag; the item itself is
                    // left unchanged until the server confirms.
                    if (((RdpApps.Res)item).getIs_collect() == 1){
                        collectParam. setIs_collect(0);
                    }else {
                        collectParam. setIs_collect(1);
                    }
                } else if (item instanceof WebApps.Res){
                    collectParam.setApp_type(0);
                    collectParam.setResource_id(Integer.parseInt(((WebApps.Res)item).getId()));
                    if (((WebApps.Res)item).getIs_collect() == 1){
                        collectParam. setIs_collect(0);
                    }else {
                        collectParam. setIs_collect(1);
                    }
                }
                SubscriberOnNextListener<BaseResult> listener = new SubscriberOnNextListener<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        // Only a message exactly equal to "success" counts; any other reply leaves
                        // the item and icons as they were.
                        boolean isSuccess = "success".equals(result.getMsg());
                        if (isSuccess){
                            if (item instanceof RdpApps.Res) {
                                ((RdpApps.Res)item).setIs_collect(collectParam.getIs_collect());
                            } else if (item instanceof WebApps.Res){
                                ((WebApps.Res)item).setIs_collect(collectParam.getIs_collect());
                            }
                            // A full redraw picks up the new favourite icon. The event carries the
                            // same item object so listeners elsewhere can match it.
                            RecommendAppAdapter.this.notifyDataSetChanged();
                            EventBus.getDefault().post(new Event.NotifyRefreshAppEvent(item));
                        }
                    }

                    @Override
                    public void onResComplete() {

                    }
                };
                HttpMethods.getInstance(RecommendAppAdapter.this.mContext).collectApp(new ProgressSubscriber(listener, ctx, true),collectParam);
            }
        });
        helper.setOnClickListener(R.id.item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof WebApps.Res){
                    HistoryParam mp = new HistoryParam();
                    mp.setApp_type("0");
                    mp.setResource_id(((WebApps.Res)item).getId());
                    // The history call has a null listener and is not awaited; the web view opens
                    // straight away.
                    HttpMethods.getInstance(ctx).addHistory(new ProgressSubscriber(null,ctx,true),mp);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("WebApps.Res", ((WebApps.Res)item));
                    mContext.startActivity(intent);
                }
                if (item instanceof RdpApps.Res){
                    HistoryParam mp = new HistoryParam();
                    mp.setApp_type("1");
                    mp.setResource_id(((RdpApps.Res)item).getId());
                    HttpMethods.getInstance(ctx).addHistory(new ProgressSubscriber(null,ctx,true),mp);
                    final Bundle bundle = new Bundle();
                    // The connection reference comes from the bookmark that RdpUtil builds from
                    // this remote app.
                    final String conRef = ConnectionReference.getManualBookmarkReference(RdpUtil.getBookmarkBaseByRdp((RdpApps.Res)item).getId());
                    bundle.putString("conRef", conRef);
                    bundle.putSerializable("rdpapp_param",(RdpApps.Res)item);
                    Intent session = new Intent(mContext, SessionActivity.class);
                    session.putExtras(bundle);
                    // Needed when the adapter's context is not an activity, since starting an
                    // activity from such a context requires a new task.
                    session.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(session);
                }

            }
        });


    }

}
