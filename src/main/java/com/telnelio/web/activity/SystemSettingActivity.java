/*
 * Settings screen with a tunnel switch, a message-notify checkbox, cache cleaning behind a
 * confirmation dialog, and entries for language and RDP settings. Checking the tunnel box starts a
 * VpnSSL connection on a new thread, and unchecking it posts a StopTelnelioVpnEvent on EventBus.
 * Replies arrive as StopVpnSuccessEvent or InitsslModelEvent and are handled on the main thread to
 * set the checkbox. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so it receives these replies only while it exists.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.GlideCacheUtil;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.vpn.TelnelioVpnService;
import com.telnelio.web.vpn.Event;
import com.telnelio.web.vpn.VpnSSL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */

public class SystemSettingActivity extends BaseActivity {
    private View mRootView = null;

    @BindView(R.id.tunnel_checkbox)
    CheckBox tunnelCheckBox;
    @BindView(R.id.clean_tips_tv)
    TextView cleanTipsTv;
    @BindView(R.id.open_msg_notify_checkbox)
    CheckBox msgCheckBox;


    @OnClick(R.id.rdp_rl)
    void rdpSetting() {
        ToastUtils.showMessage(this, R.string.modify_rdp_setting_notify);
    }

    /**
     * A checkbox toggles itself before this handler runs, and forcing it back to true means it
     * stays checked whichever way it is tapped.
     */
    @OnClick(R.id.open_msg_notify_checkbox)
    void openMsgCheckbox() {
        msgCheckBox.setChecked(true);
        ToastUtils.showMessage(this, R.string.close_msg_notify);
    }

    /**
     * Held in a field so that the button listeners can dismiss it; each call to cleanCache builds
     * a new dialog.
     */
    CustomerDialog cleanDialog;
    @OnClick(R.id.clean_cache_rl)
    void cleanCache() {
        showCleanDialog();
    }

    private void showCleanDialog() {
        cleanDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_clean_up);
        cleanDialog.show();
        // 设置无挡点触摸外面不会dismiss
        cleanDialog.setCancelable(false);
        // The buttons are looked up only after show().
        TextView cancelTv = cleanDialog.findViewById(R.id.cancel);
        TextView sureTv = cleanDialog.findViewById(R.id.ok);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanDialog.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideCacheUtil.getInstance().clearImageDiskCache(SystemSettingActivity.this);
                // The size label is set to a fixed zero text and is not measured again.
                cleanTipsTv.setText("0.0Byte");
                ToastUtils.showMessage(SystemSettingActivity.this, R.string.clean_ok);
                cleanDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_system_setting, topContentView);
        // Registration is needed before the tunnel events can arrive, and unregistering in
        // onDestroy ends it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setActivityTitle(R.string.my_account_system_setting);
        baseActivityRight.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // The box starts unchecked when there is no tunnel id or the route list is empty;
        // otherwise it shows whether TelnelioVpnService is running.
        if((TextUtils.isEmpty(TunnelVars.getInstance().getTunnelId())||( TunnelVars.getInstance().getTunnelRoutes().size()==0))){
            tunnelCheckBox.setChecked(false);
        }
        else {
            if(TelnelioVpnService.isRunning()){
                tunnelCheckBox.setChecked(true);
            }else{
                tunnelCheckBox.setChecked(false);
            }
        }

        cleanTipsTv.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }
    @OnClick(R.id.tunnel_checkbox)
    void clickTunnel(){
        // Uses the same configuration test as initView; since the click has already toggled the
        // box, it is set back to unchecked.
        if((TextUtils.isEmpty(TunnelVars.getInstance().getTunnelId())||( TunnelVars.getInstance().getTunnelRoutes().size()==0))){
            ToastUtils.showMessage(this,"未配置tunnel参数");
            tunnelCheckBox.setChecked(false);
        }else{
            // isChecked already holds the new state from the click.
            if(tunnelCheckBox.isChecked()){
                // A running service is not started a second time, and the box stays checked.
                if(TelnelioVpnService.isRunning()){
                    return;
                }
                logger.warn("启动tunnel");
                // The connection runs off the main thread, and its exceptions are only printed, so
                // the box is later set by the InitsslModelEvent handler.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            VpnSSL vpnSSL=new VpnSSL();
                            vpnSSL.connectToRemoteServerSSL(false,SystemSettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }else {
                // The box is corrected by the StopVpnSuccessEvent handler: success unchecks it and
                // failure checks it again.
                EventBus.getDefault().post(new Event.StopTelnelioVpnEvent(true));
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StopVpnSuccessEvent event) {
        // The null checks cover an event that arrives after the bindings have cleared the field.
        if(event.isSuccess()){
            if(tunnelCheckBox!=null)
                tunnelCheckBox.setChecked(false);
        }else{
            if(tunnelCheckBox!=null)
                tunnelCheckBox.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.InitsslModelEvent event) {
        // On failure the box is unchecked only when the service is not running, so it still
        // matches a tunnel that is running.
        if(event.isSuccess()){
                tunnelCheckBox.setChecked(true);
        }else{
            logger.warn("初始化VPN通道失败");
            ToastUtils.showMessage(this,"初始化失败，请重新登录");
            if(!TelnelioVpnService.isRunning()){
                tunnelCheckBox.setChecked(false);
            }
        }
    }

    @OnClick(R.id.mult_language_rl)
    void clickMultLanguage() {
        CommonUtils.startTartgetActivity(this, MultiLanguageActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handlers that onCreate registered.
        EventBus.getDefault().unregister(this);
    }
}
