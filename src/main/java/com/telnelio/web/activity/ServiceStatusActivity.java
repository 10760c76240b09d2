/*
 * Shows a status screen for the current session and fills it from the GlobalVars singleton, the
 * device ID, Build.MODEL and two server requests. onCreate inflates the layout into the base
 * activity's content area, binds the views and then calls initView, in that order. initView starts
 * a Chronometer that counts up from the stored login time in hh:mm:ss form, and onDestroy stops
 * it. The two requests go through HttpMethods, each wrapped in a ProgressSubscriber with one of
 * the listener fields, and only the session-flow reply writes to a view.
 */
package com.telnelio.web.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.AccountExtendEntity;
import com.telnelio.web.entity.SessionFlowEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.GlideCacheUtil;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.text.DecimalFormat;

/**
 * 服务状态
 */

public class ServiceStatusActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields through the generated ServiceStatusActivity_ViewBinding, so
     * they must stay non-private.
     */
    @BindView(R.id.connect_status_tv_tips)
    TextView connectStatus;
    @BindView(R.id.target_server_tv_tips)
    TextView serverTv;
    @BindView(R.id.current_user_tv_tips)
    TextView currentUserTv;
    @BindView(R.id.along_time_tv_tips)
    Chronometer alongTimeChronometer;
    @BindView(R.id.session_flow_tv_tips)
    TextView sessionFlowTv;
    @BindView(R.id.account_valid_time_tv_tips)
    TextView accountValidTimeTv;
    @BindView(R.id.dev_id_tv_tips)
    TextView devIdTv;
    @BindView(R.id.dev_type_tv_tips)
    TextView devTypeTv;

    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to topContentView before ButterKnife.bind, because bind looks
        // these ids up in the inflated views and throws if one is missing.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_service_status, topContentView);
        ButterKnife.bind(this);
        baseActivityRight.setVisibility(View.GONE);
        setActivityTitle(R.string.service_status);
        initView();
    }

    private void initView() {
        // Nothing else in this class updates this label, so it keeps the connecting text.
        connectStatus.setText(R.string.connecting);
        serverTv.setText(GlobalVars.getInstance().getUserInputUrl());
        currentUserTv.setText(GlobalVars.getInstance().getUserName());
        // A Chronometer measures from its base on the SystemClock.elapsedRealtime clock, so the
        // stored login time is read on that clock.
        alongTimeChronometer.setBase(GlobalVars.getInstance().getLoginOkTime());
        alongTimeChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Splits the elapsed milliseconds into whole hours, minutes and seconds; for
                // example 3725000 ms gives h=1, m=125000/60000=2 and s=(125000-120000)/1000=5,
                // shown as "01:02:05".
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                // Each part below 10 is padded with a leading zero, and 100 or more hours print
                // with three digits.
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String timeFormat = hh + ":" + mm + ":" + ss;
                alongTimeChronometer.setText(timeFormat);
            }
        });
        alongTimeChronometer.start();
        // The flow label stays empty until the session-flow reply arrives, while the valid-time
        // label is not filled in this class.
        sessionFlowTv.setText("");
        accountValidTimeTv.setText("");
        devIdTv.setText(new AppUtils(this).getUniqueID());
        devTypeTv.setText(Build.MODEL);

        /* 获取剩余流量 */
        HttpMethods.getInstance(this).getCountExtend(new ProgressSubscriber(getServiceStatusResult, this), GlobalVars.getInstance().getUserName());
        /* 获取已用流量 */
        HttpMethods.getInstance(this).getSessionFlow(new ProgressSubscriber(getSessionFlowResult, this));
    }
    
    /**
     * Field initializers run at construction, before onCreate, so initView can already pass these
     * listeners to the requests.
     */
    SubscriberOnNextListener getServiceStatusResult = new SubscriberOnNextListener<AccountExtendEntity>() {
        @Override
        public void onNext(AccountExtendEntity accountExtendEntity) {
            System.out.println("go to getServiceStatusResult...");
            // Runs only when the reply carries data; the "##0.00" pattern keeps one integer digit
            // and two decimals, so 0.5 becomes "0.50".
            if(accountExtendEntity.getData() != null) {
                float remainFlow = accountExtendEntity.getData().getRemainFlow();
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                String style = decimalFormat.format(remainFlow); //格式化保留两位小数
            }
        }

        @Override
        public void onResComplete() {

        }
    };

    SubscriberOnNextListener getSessionFlowResult = new SubscriberOnNextListener<SessionFlowEntity>() {
        @Override
        public void onNext(SessionFlowEntity sessionFlowEntity) {
            System.out.println("go to getSessionFlowResult...");
            // Turns the current flow value into a readable size string with
            // GlideCacheUtil.getFormatSize before it is shown.
            String format_size = GlideCacheUtil.getFormatSize(sessionFlowEntity.getData().getItems().getFlow_current());
            sessionFlowTv.setText(format_size);
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * The binding class attaches this to the valid-time row through a debouncing click listener.
     */
    @OnClick(R.id.account_valid_time_rl)
    void showValidTimeDetail () {
        CommonUtils.startTartgetActivity(this, AccountAvalideTimeActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-second ticks that update the label.
        alongTimeChronometer.stop();
    }
}
