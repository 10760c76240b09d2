/*
 * Runs the login screen: it reads the server address, account and password, sends a login request
 * through HttpMethods, and routes the reply to the main screen or to follow-up dialogs for
 * second-factor codes, a forced password change or device binding. Each request is wrapped in a
 * ProgressSubscriber whose listener field (getLoginResult, getCodeResult and the others) receives
 * the reply, so control re-enters this activity through those fields. A successful login writes
 * the session (user, token, base URL, VPN host and port, gate port) into the GlobalVars singleton
 * before MainActivity starts. A saved fingerprint account can replace typing. The class also holds
 * static AES and hex helpers that the login flow here does not call.
 */
package com.telnelio.web.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.MainActivity;
import com.telnelio.web.R;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.entity.DevIdParam;
import com.telnelio.web.entity.DynamicCode;
import com.telnelio.web.entity.ModifyPwdParam;
import com.telnelio.web.entity.UserInfo;
import com.telnelio.web.entity.UserNamePolicyEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.popWindow.MenuPopup;
import com.telnelio.web.popWindow.ServerListPopup;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.ui.CodeUtils;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.ActivityManager;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.Base64Encoder;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.DownLoadImageService;
import com.telnelio.web.utils.Md5Utils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CommonResult;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginParam;
import com.welnenia.freerdpcore.entity.LoginResult;
import com.welnenia.freerdpcore.entity.SignatureAuditTypeResult;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registers itself with ActivityManager in onCreate and removes itself in onDestroy, so each
 * created instance is pushed and popped once.
 */
public class LoginActivity extends FragmentActivity {

    /**
     * Used only by setAddress and parseAddress; the other steps print to System.out.
     */
    public Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * The BindView fields are filled only by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    @BindView(R.id.login_tv_account)
    EditText accountEdit;
    @BindView(R.id.login_iv_eye)
    CheckBox pwdCheckBox;
    @BindView(R.id.login_tv_serverip)
    EditText serverIpEdit;
    @BindView(R.id.login_iv_serverip_pull)
    CheckBox serverIpCheckBox;
    @BindView(R.id.divide_line_server_ip)
    View divideLineServerIp;
    @BindView(R.id.login_pop_add)
    ImageView popAdd;

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife; on a successful
     * login its raw text is copied into GlobalVars as the password.
     */
    EditText pwdEdit;
    /**
     * tokenTips, phoneTips, codeTipsIv and emailTips belong to dialogs and are assigned only when
     * those dialogs are built, so the timers and reply listeners that write to them must run after
     * the matching dialog exists.
     */
    private TextView tokenTips;
    private TextView phoneTips;
    private ImageView codeTipsIv;
    private TextView emailTips;
    /**
     * md5Pwd, pwd and userName are captured by login() or the fingerprint path and reused by
     * showSecondAuthDialog to rebuild the request for the second round; after login() pwd holds
     * the padded Base64 form, while on the fingerprint path it holds the stored password as it is.
     */
    private String md5Pwd;
    private String pwd;
    private String userName;
    /**
     * The address exactly as the user typed it; this value, not the normalized base URL, is saved
     * as the user input URL and as the last server address.
     */
    private String vpnAddress;
    /**
     * The popup and dialog references are kept as fields so that listeners and reply handlers
     * created elsewhere can dismiss them.
     */
    private ServerListPopup serverListPopup;
    private MenuPopup menuPopup;
    private CustomerDialog dialog;
    private CustomerDialog pwdDialog;
    private PopupWindow popWindow;
    private CustomerDialog fingerDialog;
    private CustomerDialog authDevDialog;
    private FingerprintIdentify mFingerprintIdentify;
    private CheckBox devCheckBox;
    private TextView devTypeTv;
    private ServerListPopup devListPopup;
    private CustomerDialog bindDevDialog;

    /**
     * Handles every login reply, first round and second round. The checks run in this order: a
     * "device_code fail" message opens the binding prompt; otherwise the session is stored; a
     * "have AuAgn" message opens the second-factor step; code 2 only warns; codes 3 and 4 force a
     * password change; any other code finishes this screen and opens MainActivity.
     */
    SubscriberOnNextListener getLoginResult = new SubscriberOnNextListener<LoginResult>() {
        @Override
        public void onNext(LoginResult result) {
            // The message is trimmed before it is compared, so surrounding spaces from the server
            // do not change the branch taken; getMsg must not return null here.
            if ("device_code fail".equals(result.getMsg().trim())) {
                // Only the user name is stored on this path, because the binding requests that
                // follow read it from GlobalVars.
                GlobalVars.getInstance().setUserName(userName);
                showDeviceCodeAuthDialog();
                return;
            }
            // The fields below are read from the first entry of the data list, so a successful
            // reply must carry at least one entry.
            GlobalVars.getInstance().setNeedRefreshAllApps(true);
            GlobalVars.getInstance().setLoginResult(result);
            GlobalVars.getInstance().setUserName(result.getData().get(0).getUser_name());
            GlobalVars.getInstance().setFullName(result.getData().get(0).getFull_name());
            GlobalVars.getInstance().setGroupId(result.getData().get(0).getGroup_id());
            GlobalVars.getInstance().setGroupName(result.getData().get(0).getGroup_name());
            GlobalVars.getInstance().setCurrentLoginStatu(true);
            GlobalVars.getInstance().setToken(result.getToken());
            GlobalVars.getInstance().setUserId(result.getData().get(0).getId());
            GlobalVars.getInstance().setUserInputUrl(vpnAddress);
            GlobalVars.getInstance().setPassword(pwdEdit.getText().toString());
            // Splits the base URL that setAddress stored before the request into the VPN host and
            // port that the gate port fallback below relies on.
            parseAddress();

            if ("have AuAgn".equals(result.getMsg().trim())) {
                DEFAULT_TOTAL_TIME = result.getTimer_sec();
                showSecondAuthDialog(result);
            } else {
                // Code 2 only shows a toast; the flow carries on, so the login still completes.
                if (2 == result.getCode()) {
                    ToastUtils.showMessage(LoginActivity.this, R.string.pwd_will_expired);
                }
                // Code 3 asks for a change of the initial password and code 4 for a change of an
                // expired one; in both cases the user stays on this screen.
                if ((3 == result.getCode()) || (4 == result.getCode())) {
                    showSetPwdDialog(result.getCode());
                } else {
                    // Closes the second-factor dialog if one was shown; any exception from
                    // dismissing is ignored so that finishing the login still goes ahead.
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    finish();//结束登录页面
                    // elapsedRealtime counts from boot and does not move when the wall clock is
                    // changed, so later elapsed-time checks stay consistent.
                    GlobalVars.getInstance().setLoginOkTime(SystemClock.elapsedRealtime());//记录登录成功时间
                    //保存上一次登录成功的地址
                     CommonUtils.setLastServerIp(LoginActivity.this,GlobalVars.getInstance().getUserInputUrl());
                    // The image download is queued on the single background executor and does not
                    // block this callback; the URL is the saved user input with the resource path
                    // appended.
                    onDownLoad(CommonUtils.getLastServerIp(LoginActivity.this,"") + "/resource/image/default_mb_Login_load.png");

                    LoginResult.gatedPort gatedPort = result.getGated_port();
                    if(gatedPort != null && gatedPort.getGated_port() > 0){
                        System.out.println("gatedPort>>" + gatedPort.getGated_port());
                        GlobalVars.getInstance().setGatePort(gatedPort.getGated_port());
                    }else{
                        System.out.println("gatedPort>>" + GlobalVars.getInstance().getVpnPort());
                        GlobalVars.getInstance().setGatePort(GlobalVars.getInstance().getVpnPort());
                    }

                    //根据认证服务器地址判断是否是第三方认证
                    System.out.println("go to mainactivity...");
                    // When the service_ip field holds the local-authentication label, thirdAuth is
                    // set to 0; any other value, including an empty one, sets it to 1.
                    if ("本地认证".equals(result.getData().get(0).getService_ip())) {
                        GlobalVars.getInstance().setThirdAuth(0);
                    } else {
                        GlobalVars.getInstance().setThirdAuth(1);
                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));

                }
            }

        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * The Get code result.
     */
    SubscriberOnNextListener getCodeResult = new SubscriberOnNextListener<DynamicCode>() {
        @Override
        public void onNext(DynamicCode result) {
            System.out.println("go to getCodeResult...");
            // An empty code leaves the picture that is already shown.
            if (StringUtils.isEmpty(result.getDynamic_code())) {
                return;
            }
            Bitmap bitmap = CodeUtils.getInstance().createBitmap(result.getDynamic_code());
            codeTipsIv.setImageBitmap(bitmap);
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * The Get tel code result.
     */
    SubscriberOnNextListener getTelCodeResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            System.out.println("go to getTelCodeResult...");
            telCodeTimer.start();
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * The Get email code result.
     */
    SubscriberOnNextListener getEmailCodeResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            System.out.println("go to getEmailCodeResult...");
            emailCodeTimer.start();
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * 2 * 60 * 1000 is 120000 ms. Java runs field initializers in declaration order, so
     * telCodeTimer and emailCodeTimer below are built with this value at construction.
     */
    private long DEFAULT_TOTAL_TIME = 2 * 60 * 1000;

    /**
     * Ticks every 1000 ms. While it runs, phoneTips is disabled and its label differs from
     * get_tel_code, and the phoneTips click handler only sends a request when the label matches,
     * so repeat requests are blocked until onFinish restores the text.
     */
    private CountDownTimer telCodeTimer = new CountDownTimer(DEFAULT_TOTAL_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            phoneTips.setEnabled(false);
            // Integer division drops the fraction: with 119500 ms left the label starts with 119.
            phoneTips.setText(millisUntilFinished / 1000 + getText(R.string.after_second_again).toString());
        }

        @Override
        public void onFinish() {
            phoneTips.setEnabled(true);
            phoneTips.setText(R.string.get_tel_code);
        }
    };

    /**
     * The Get modify result.
     */
    SubscriberOnNextListener getModifyResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            ToastUtils.showMessage(LoginActivity.this, R.string.modify_success);
            try {
                pwdDialog.dismiss();
                pwdEdit.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResComplete() {

        }
    };
    /**
     * Same countdown as telCodeTimer, built with the same initial 120000 ms, but for the email
     * code button.
     */
    private CountDownTimer emailCodeTimer = new CountDownTimer(DEFAULT_TOTAL_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            emailTips.setEnabled(false);
            emailTips.setText(millisUntilFinished / 1000 + getText(R.string.after_second_again).toString());
        }

        @Override
        public void onFinish() {
            emailTips.setEnabled(true);
            emailTips.setText(R.string.get_email_code);
        }
    };
    /**
     * Starts at 120000 ms and is replaced by the server's liveTime in getSignatureAuditType;
     * newEmailTelCodeTimer reads it each time it builds a timer.
     */
    private long BIND_DEV_DEFAULT_TOTAL_TIME = 2 * 60 * 1000;

    /**
     * The Get signature audit type.
     */
    SubscriberOnNextListener getSignatureAuditType = new SubscriberOnNextListener<SignatureAuditTypeResult>() {
        @Override
        public void onNext(SignatureAuditTypeResult result) {
            System.out.println("go to getAuthDevCodeRes...");
            if ("0".equals(result.getData().getFlag()) || "1".equals(result.getData().getFlag()) || "2".equals(result.getData().getFlag())) {
                showDeviceCodeBindDialog(result.getData());
                try {
                    // liveTime is taken as seconds, so "90" gives 90000 ms; if parsing fails the
                    // previous duration stays.
                    BIND_DEV_DEFAULT_TOTAL_TIME = Integer.parseInt(result.getData().getLiveTime()) * 1000;
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                // Cancels the earlier countdown before replacing it, so two timers never write to
                // tokenTips at once.
                if (emailTelCodeTimer != null) {
                    emailTelCodeTimer.cancel();
                }
                // A new timer is needed because a CountDownTimer fixes its duration when it is
                // constructed. It is built in the same callback that opened the dialog, so it
                // exists before the user can tap the code button.
                emailTelCodeTimer = newEmailTelCodeTimer();//按服务器返回的时长倒计时

            }
            authDevDialog.dismiss();
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * The Bind dev result.
     */
    SubscriberOnNextListener bindDevResult = new SubscriberOnNextListener<CommonResult>() {

        @Override
        public void onNext(CommonResult result) {
            bindDevDialog.dismiss();
            if (result.getData() == 0) {
                //绑定成功
                showBindDevResDialog(true);
            } else if (result.getData() == 1) {
                //等待管理员审核通过
                showBindDevResDialog(false);
            }
        }

        @Override
        public void onResComplete() {

        }
    };
    /**
     * The Get email phone result.
     */
    SubscriberOnNextListener getMailPhoneResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            emailTelCodeTimer.start();
        }

        @Override
        public void onResComplete() {

        }
    };
    /**
     * Null until the first binding-type reply builds it through newEmailTelCodeTimer.
     */
    private CountDownTimer emailTelCodeTimer;

    /**
     * Builds a 1-second-tick countdown over the current BIND_DEV_DEFAULT_TOTAL_TIME. Disabling
     * tokenTips during the countdown is what blocks repeat code requests, because its click
     * handler checks no label; onFinish enables it again and restores the prompt.
     */
    private CountDownTimer newEmailTelCodeTimer() {
        return new CountDownTimer(BIND_DEV_DEFAULT_TOTAL_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tokenTips.setEnabled(false);
            tokenTips.setText(millisUntilFinished / 1000 + getText(R.string.after_second_again).toString());
        }

        @Override
        public void onFinish() {
            tokenTips.setEnabled(true);
            tokenTips.setText(R.string.pwd_sms_code_get);
        }
    };
    }

    /**
     * Dims the window to 60% and shows the menu under the plus icon; menuPopup must already have
     * been created in onCreate.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnClick(R.id.login_pop_add)
    void popMore() {
        setBackgroundAlpha(0.6f);
        menuPopup.setActivity(this);
        menuPopup.showPopupWindow(popAdd);
    }

    /**
     * Static, so every instance shares one worker thread that is created on first use; tasks run
     * one at a time in the order they were submitted.
     */
    private static ExecutorService singleExecutor;

    /**
     * Run on queue.
     *
     * @param r the r
     */
    public void runOnQueue(Runnable r) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(r);
    }

    /**
     * Runs the image download off the UI thread through the shared queue.
     */
    private void onDownLoad(String imageUrl) {
        runOnQueue(new DownLoadImageService(this, imageUrl));
    }


    /**
     * The order matters: setContentView must come before ButterKnife.bind and findViewById. The
     * status bar colour only applies once the translucent flag is cleared and system-bar
     * background drawing is enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.parseColor("#4569F1"));
        pwdEdit = findViewById(R.id.login_tv_pwd);

        pwdEdit.setHint(R.string.hint_input_pwd);
        pwdEdit.setTypeface(accountEdit.getTypeface());

        //注意:检查某个Activity只存在一个实例
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        menuPopup = new MenuPopup(this);
        ActivityManager.getInstance().pushOneActivity(this);
        // Applies masking according to the checkbox's starting state.
        showPwd();

        // Switches the locale only when GlobalVars reports the language has not already been
        // changed.
        if (!GlobalVars.getInstance().isLanguageChanged()) {
            System.out.println("-----------");
            CommonUtils.switchLanguage(this);
        }
        // Runs last, so the fingerprint dialog opens over a fully built screen.
        initTouchView();
    }

    @OnClick(R.id.textview_forget_pwd)
    void findBackPwd() {
        showPopwindow();
    }

    /**
     * Called both by the checkbox click and from onCreate; a checked box shows the password as
     * plain text and an unchecked one masks it.
     */
    @OnClick(R.id.login_iv_eye)
    void showPwd() {
        if (pwdCheckBox.isChecked()) {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * An empty saved user name means no fingerprint account exists, so neither the sensor nor the
     * dialog is started; getTouchInfo must return a non-null object.
     */
    private void initTouchView() {
        UserInfo userInfo = CommonUtils.getTouchInfo(this);
        if (StringUtils.isEmpty(userInfo.getUserName())) {
            return;
        }
        initTouchSensor();
        showTouchDialog();
    }

    /**
     * Starts fingerprint matching with 5 allowed attempts; the callbacks arrive later, after
     * showTouchDialog has created fingerDialog.
     */
    private void initTouchSensor() {
        try {
            mFingerprintIdentify = new FingerprintIdentify(this);
            mFingerprintIdentify.startIdentify(5, new BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    fingerDialog.dismiss();
                    //登录
                    UserInfo userInfo = CommonUtils.getTouchInfo(LoginActivity.this);
                    LoginParam param = new LoginParam();
                    param.setName(userInfo.getUserName());
                    // Unlike login(), the t field carries the stored password as it is, without
                    // random padding or Base64, and the login type is set to "app".
                    param.setPassword(Md5Utils.getMD5(userInfo.getPwd()));
                    param.setT(userInfo.getPwd());
                    param.setLogin_set_type("app");
                    param.setDevice_code(new AppUtils(LoginActivity.this).getUniqueID());
                    pwd = userInfo.getPwd();
                    userName = userInfo.getUserName();
                    md5Pwd = Md5Utils.getMD5(userInfo.getPwd());
                    // The stored server address goes through the same setAddress normalization as
                    // a typed one.
                    vpnAddress = userInfo.getServerIp();
                    setAddress(vpnAddress);//设置vpn入口地址
                    // Login requests go through resetInstance right after setAddress changes the
                    // base URL, while follow-up requests in this class use getInstance.
                    HttpMethods.resetInstance(LoginActivity.this).login(new ProgressSubscriber<LoginResult>(getLoginResult, LoginActivity.this), param);
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    System.out.println("availableTimes==>" + availableTimes);
                    ToastUtils.showMessage(LoginActivity.this, R.string.no_match_finger);
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    System.out.println("isDeviceLocked==>" + isDeviceLocked);
                    ToastUtils.showMessage(LoginActivity.this, R.string.try_after_amoment);
                    mFingerprintIdentify.cancelIdentify();
                    fingerDialog.dismiss();
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    System.out.println("onStartFailedByDeviceLocked==>");
                    ToastUtils.showMessage(LoginActivity.this, R.string.try_after_amoment);
                    mFingerprintIdentify.cancelIdentify();
                    fingerDialog.dismiss();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showTouchDialog() {
        // Returns only when the sensor object exists and has no enrolled fingerprint; if the
        // object is null the dialog is still shown.
        if (null != mFingerprintIdentify && !mFingerprintIdentify.isRegisteredFingerprint()) {
            return;
        }
        fingerDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_touch_id);
        fingerDialog.show();
        // Not cancelable, so only the cancel button closes it, and that button also stops
        // identification.
        fingerDialog.setCancelable(false);
        TextView cancel = fingerDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                fingerDialog.dismiss();
                System.out.println("取消指纹验证");
                mFingerprintIdentify.cancelIdentify();
            }
        });
    }

    /**
     * Rebuilds the list from the saved accounts on every tap. The checkbox state decides whether
     * to show or dismiss it; the dismiss listener clears the checkbox, so the next tap opens the
     * list again.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnClick(R.id.login_iv_serverip_pull)
    void popServerIpList() {
        CommonUtils.hideSoftInput(LoginActivity.this, divideLineServerIp);
        ServerListPopup.Builder builder = new ServerListPopup.Builder(this);
        for (Accounts accounts : DataBaseUtils.getIntance().getAccountsList()) {
            builder.addItem(accounts.getServerIp());
        }
        serverListPopup = builder.build();
        serverListPopup.setOnListPopupItemClickListener(new ServerListPopup.OnListPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the builder's items in the order they were added, which is
                // the order of the accounts list.
                String ip = builder.getItemEventList().get(position);
                serverIpEdit.setText(ip);
                serverListPopup.dismiss();
            }
        });
        if (serverIpCheckBox.isChecked()) {
            // The popup is shown 500 ms after the hideSoftInput call above, anchored to the
            // divider under the address field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serverListPopup.showPopupWindow(divideLineServerIp);
                }
            }, 500);
        } else {
            serverListPopup.dismiss();
        }
        serverListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                serverIpCheckBox.setChecked(false);
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @OnClick(R.id.login_iv_deleteaccount)
    void rmPwd() {
        accountEdit.setText("");
    }

    /**
     * Collects the input, hashes the password with MD5, wraps it between two random strings and
     * Base64-encodes the result. The request sends both the hash and the encoded form.
     */
    @OnClick(R.id.login_bt_login)
    void login() {
        vpnAddress = serverIpEdit.getText().toString();
        userName = accountEdit.getText().toString();
        pwd = pwdEdit.getText().toString();
        md5Pwd = Md5Utils.getMD5(pwd);
        String rand6str = StringUtils.getNumLargeSmallLetter(6);
        String rand5str = StringUtils.getNumLargeSmallLetter(5);
        pwd = rand6str + pwd + rand5str;
        // The bytes use the platform default charset, and Base64.DEFAULT ends the output with a
        // newline.
        pwd = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
        // The empty check reads the password box, because pwd has already been replaced by its
        // padded, encoded form.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwdEdit.getText().toString()) || StringUtils.isEmpty(vpnAddress)) {
            ToastUtils.showMessage(LoginActivity.this, R.string.input_is_null);
            return;
        }
        // Must run before resetInstance so that the request goes to the address typed now.
        setAddress(vpnAddress);//设置vpn入口地址
        LoginParam param = new LoginParam();
        param.setName(userName);
        param.setPassword(md5Pwd);
        param.setT(pwd);
        // The device identifier lets the server answer "device_code fail" when this device is not
        // yet bound.
        param.setDevice_code(new AppUtils(LoginActivity.this).getUniqueID());

        HttpMethods.resetInstance(LoginActivity.this).login(new ProgressSubscriber<LoginResult>(getLoginResult, LoginActivity.this), param);
    }

    private void setAddress(String vpnAddr) {
        //在地址输入框输入的地址格式存入
        if ((!vpnAddr.contains("http://")) && (!vpnAddr.contains("https://"))) {
            vpnAddr = "https://" + vpnAddr;
        }
        vpnAddr = vpnAddr.trim();//去空格
        vpnAddr = vpnAddr.replace("：", ":");//强制转为英文输入法格式
        vpnAddr = vpnAddr.toLowerCase();//转为小写
        logger.info("连接地址：" + vpnAddr);
        GlobalVars.getInstance().setBaseUrl(vpnAddr);
    }

    private void parseAddress() {
        String baseUrl = GlobalVars.getInstance().getBaseUrl();
        //解析注入vpn入口服务器的地址
        try {
            String[] data = baseUrl.replace("http://", "").replace("https://", "").split(":");
            String vpnIp = data[0];
            GlobalVars.getInstance().setVpnIp(vpnIp);
            int vpnPort = Integer.parseInt(data[1]);
            GlobalVars.getInstance().setVpnPort(vpnPort);
        } catch (Exception e) {
            //如果没有输入端口号,默认情况下https为443,http为80
            logger.warn("输入的地址异常：" + e.toString());
            // The two checks are independent; after setAddress the base URL carries one scheme, so
            // one default is applied: 443 for https and 80 for http.
            if (baseUrl.contains("https://")) {
                GlobalVars.getInstance().setVpnPort(443);
            }
            if (baseUrl.contains("http://")) {
                GlobalVars.getInstance().setVpnPort(80);
            }

        }
        logger.warn("最终的Ip：" + GlobalVars.getInstance().getVpnIp());
        logger.warn("最终的Port：" + GlobalVars.getInstance().getVpnPort());
    }

    /**
     * When an existing instance receives an Intent carrying a serialized Accounts under "Account",
     * the address, account and password fields are filled from it; without that extra nothing
     * changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Accounts accounts = (Accounts) intent.getSerializableExtra("Account");
        if (accounts != null) {
            serverIpEdit.setText(accounts.getServerIp());
            accountEdit.setText(accounts.getUserAccount());
            pwdEdit.setText(accounts.getPassword());
        }
    }

    /**
     * Pairs with pushOneActivity in onCreate so the instance leaves ActivityManager's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().popOneActivity(this);
    }

    @OnClick(R.id.login_register)
    void registerAccount() {
        CommonUtils.startTartgetActivity(this, UserRegisterActivity.class);
    }

    /**
     * Flow: OK checks that both new entries match, fetches the password policy for the user,
     * checks the new password against it in the policy reply, then sends the MD5 hashes of the old
     * and new passwords; getModifyResult handles the final reply.
     */
    private void showSetPwdDialog(int code) {
        pwdDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_set_pwd);
        pwdDialog.show();
        final TextView titleTv = pwdDialog.findViewById(R.id.pwd_title);
        if (3 == code) {//修改初始密码
            titleTv.setText(R.string.modify_initial_pwd);
        } else if (4 == code) {//密码过期
            titleTv.setText(R.string.modify_invalid_pwd);
        }
        final EditText oldPwd = pwdDialog.findViewById(R.id.old_pwd_et);
        final EditText newPwd = pwdDialog.findViewById(R.id.new_pwd_et);
        final EditText newPwdAgain = pwdDialog.findViewById(R.id.again_new_pwd_et);
        TextView okTv = pwdDialog.findViewById(R.id.ok);
        TextView cancelTv = pwdDialog.findViewById(R.id.cancel);

        SubscriberOnNextListener getUserRule = new SubscriberOnNextListener<UserNamePolicyEntity>() {
            @Override
            public void onNext(UserNamePolicyEntity result) {
                // isValid drops to 0 on any unmet rule, and ismust collects the names of the
                // required character classes, each followed by a separator; only the first policy
                // item is read.
                int isValid = 1;
                String ismust = "";
                String pwdAgainString = newPwdAgain.getText().toString();
                int isNumber = result.getData().getItems().get(0).getIs_number();// 数字 0不指定必须输入，1必须输入
                if (isNumber == 1) {
                    ismust = "数字、";
                    boolean isNumberBool = CommonUtils.isContainNumber(pwdAgainString);
                    if (!isNumberBool) {
                        isValid = 0;
                    }
                }
                int isLetter = result.getData().getItems().get(0).getIs_letter();//字母  0不指定必须输入，1必须输入
                if (isLetter == 1) {
                    ismust = ismust + "字母、";
                    boolean isLetterBool = CommonUtils.isContainStr(pwdAgainString);
                    if (!isLetterBool) {
                        isValid = 0;
                    }
                }
                int isSpecialSynbol = result.getData().getItems().get(0).getIs_special_symbol();//特殊字符   0不指定必须输入，1必须输入
                if (isSpecialSynbol == 1) {
                    ismust = ismust + "特殊字符、";
                    boolean isSpecialCharBool = CommonUtils.isContainSpecialChar(pwdAgainString);
                    if (!isSpecialCharBool) {
                        isValid = 0;
                    }
                }
                if (ismust.length() > 0) {
                    // Drops the trailing separator; with numbers and letters required the message
                    // lists the two names with one separator between them.
                    ismust = ismust.substring(0, ismust.length() - 1);
                }
                System.out.println("userPolicyEntity..." + isNumber + ";" + isLetter + ";" + isSpecialSynbol);
                if (isValid == 0) {
                    ToastUtils.showMessage(LoginActivity.this, "新密码需要包含" + ismust);
                    return;
                } else {
                    // A policy value of 0 means the user name and the new password must differ;
                    // the comparison uses the user name stored in GlobalVars.
                    int isUserNameEqualPW = result.getData().getItems().get(0).getIs_username_equal_pw();
                    String username = GlobalVars.getInstance().getUserName();
                    if (isUserNameEqualPW == 0 && (pwdAgainString.equals(username))) {
                        ToastUtils.showMessage(LoginActivity.this, "用户名和密码不能相同");
                        return;
                    }
                }


                ModifyPwdParam param = new ModifyPwdParam();
                // The plain length is sent separately, because only hashes of the passwords leave
                // the device.
                param.setPasswd_len("" + newPwdAgain.getText().toString().length());
                param.setName(GlobalVars.getInstance().getUserName());
                param.setOld_password(Md5Utils.getMD5(oldPwd.getText().toString()));
                param.setNew_password(Md5Utils.getMD5(newPwdAgain.getText().toString()));
                HttpMethods.getInstance(LoginActivity.this).modifyUserPwd(new ProgressSubscriber<BaseResult>(getModifyResult, LoginActivity.this), param);
            }

            @Override
            public void onResComplete() {

            }
        };
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                pwdDialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy request is made only after both new-password entries match, so the
                // policy check can read newPwdAgain alone.
                if (!newPwd.getText().toString().equals(newPwdAgain.getText().toString())) {
                    ToastUtils.showMessage(LoginActivity.this, R.string.pwd_not_equal);
                    return;
                }
                HttpMethods.getInstance(LoginActivity.this).getUserRule(new ProgressSubscriber<UserNamePolicyEntity>(getUserRule, LoginActivity.this), GlobalVars.getInstance().getUserName());
            }
        });
    }

    /**
     * If device checking is the only second factor, the login is sent again at once with this
     * device's code and empty other codes, and no dialog is shown. Otherwise the dialog shows one
     * section per enabled factor.
     */
    private void showSecondAuthDialog(LoginResult result) {
        //存在设备认证, 仅通过设备认证登录
        if (result.getSec_type().getSms_type() == 0 && result.getSec_type().getDynamic_type() == 0 && result.getSec_type().getMail_type() == 0 && result.getSec_type().getDynamic_token_type() == 0 && result.getSec_type().getDevice_type() == 1) {
            LoginParam param = new LoginParam();
            param.setName(userName);
            param.setPassword(md5Pwd);
            param.setT(pwd);
            // Reads the LoginResult that getLoginResult stored just before calling this method.
            LoginResult data = GlobalVars.getInstance().getLoginResult();
            LoginResult.Sec_type sec_type = data.getSec_type();
            LoginParam.Sec_type newSectype = param.new Sec_type();
            newSectype.setDevice_type(sec_type.getDevice_type());
            newSectype.setDynamic_token_type(sec_type.getDynamic_token_type());
            newSectype.setDynamic_type(sec_type.getDynamic_type());
            newSectype.setMail_type(sec_type.getMail_type());
            newSectype.setSms_type(sec_type.getSms_type());
            param.setSec_type(newSectype);
            LoginParam.All_sec_code allCode = param.new All_sec_code();
            allCode.setDevice_code(new AppUtils(LoginActivity.this).getUniqueID());
            allCode.setDynamic_code("");
            allCode.setDynamic_token_code("");
            allCode.setMail_code("");
            allCode.setSms_code("");
            param.setAll_sec_code(allCode);
            HttpMethods.resetInstance(LoginActivity.this).login(new ProgressSubscriber<LoginResult>(getLoginResult, LoginActivity.this), param);
            return;
        }
        dialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_second_auth);
        dialog.show();
        TextView okTv = dialog.findViewById(R.id.ok);
        TextView cancelTv = dialog.findViewById(R.id.cancel);
        RelativeLayout phoneLayout = dialog.findViewById(R.id.phone_rl);
        final EditText phoneCodeEt = dialog.findViewById(R.id.phone_code_et);
        phoneTips = dialog.findViewById(R.id.phone_tips);
        // Sends a request only while the label still shows the request text, so taps during the
        // countdown do nothing.
        phoneTips.setOnClickListener(new View.OnClickListener() {//获取短信验证码
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                if (getText(R.string.get_tel_code).equals(phoneTips.getText().toString())) {
                    HttpMethods.getInstance(LoginActivity.this).getTelCode(new ProgressSubscriber<BaseResult>(getTelCodeResult, LoginActivity.this), GlobalVars.getInstance().getUserName(), "2");
                }
            }
        });
        RelativeLayout emailLayout = dialog.findViewById(R.id.email_rl);
        final EditText emailCodeEt = dialog.findViewById(R.id.email_code_et);
        emailTips = dialog.findViewById(R.id.email_tips);
        emailTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //email type 当前仅用于登录邮箱:2
                if (getText(R.string.get_email_code).equals(emailTips.getText().toString())) {
                    HttpMethods.getInstance(LoginActivity.this).getEmailCode(new ProgressSubscriber<BaseResult>(getEmailCodeResult, LoginActivity.this), GlobalVars.getInstance().getUserName(), "2");
                }
            }
        });
        RelativeLayout tokenLayout = dialog.findViewById(R.id.token_rl);
        final EditText tokenCodeEt = dialog.findViewById(R.id.token_code_et);
        RelativeLayout codeLayout = dialog.findViewById(R.id.code_rl);
        final EditText codeCodeEt = dialog.findViewById(R.id.code_code_et);
        codeTipsIv = dialog.findViewById(R.id.code_tips);
        // Asks for a new graphic code for the current user id; getCodeResult redraws the picture.
        codeTipsIv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                //获取动态码
                HttpMethods.getInstance(LoginActivity.this).getCode(new ProgressSubscriber<DynamicCode>(getCodeResult, LoginActivity.this), GlobalVars.getInstance().getUserId());
            }
        });
        // Stops both countdowns so they do not keep writing to this dialog's views after it
        // closes.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                if (telCodeTimer != null) {
                    telCodeTimer.cancel();
                }
                if (emailCodeTimer != null) {
                    emailCodeTimer.cancel();
                }
                dialog.dismiss();
            }
        });
        // Rebuilds the full request with every code box; the boxes of hidden sections send empty
        // strings. The reply returns to getLoginResult, which opens a new dialog if the server
        // asks for a second factor again.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginParam param = new LoginParam();
                param.setName(userName);
                param.setPassword(md5Pwd);
                param.setT(pwd);
                LoginResult data = GlobalVars.getInstance().getLoginResult();
                LoginResult.Sec_type sec_type = data.getSec_type();
                LoginParam.Sec_type newSectype = param.new Sec_type();

                newSectype.setDevice_type(sec_type.getDevice_type());
                newSectype.setDynamic_token_type(sec_type.getDynamic_token_type());
                newSectype.setDynamic_type(sec_type.getDynamic_type());
                newSectype.setMail_type(sec_type.getMail_type());
                newSectype.setSms_type(sec_type.getSms_type());
                param.setSec_type(newSectype);
                LoginParam.All_sec_code allCode = param.new All_sec_code();
                allCode.setDevice_code(new AppUtils(LoginActivity.this).getUniqueID());
                allCode.setDynamic_code(codeCodeEt.getText().toString());
                allCode.setDynamic_token_code(tokenCodeEt.getText().toString());
                allCode.setMail_code(emailCodeEt.getText().toString());
                allCode.setSms_code(phoneCodeEt.getText().toString());
                param.setAll_sec_code(allCode);
                HttpMethods.resetInstance(LoginActivity.this).login(new ProgressSubscriber<LoginResult>(getLoginResult, LoginActivity.this), param);
            }
        });

        // A type value of 0 hides that factor's section; the listeners above are attached either
        // way.
        if (result.getSec_type().getSms_type() == 0) {
            phoneLayout.setVisibility(View.GONE);
        }
        if (result.getSec_type().getMail_type() == 0) {
            emailLayout.setVisibility(View.GONE);
        }
        if (result.getSec_type().getDynamic_token_type() == 0) {
            tokenLayout.setVisibility(View.GONE);
        }
        if (result.getSec_type().getDynamic_type() == 0) {
            codeLayout.setVisibility(View.GONE);
        } else {
            // The code from the first-round reply is drawn at once, so the user does not need to
            // request one.
            String dynamicCode = result.getData().get(0).getDynamic_code();
            Bitmap bitmap = CodeUtils.getInstance().createBitmap(dynamicCode);
            codeTipsIv.setImageBitmap(bitmap);
        }
    }


    /**
     * Shows a bottom sheet with phone and email recovery options. Both open the first
     * password-recovery screen with the tapped label as "title". Every click, cancel included,
     * dismisses the sheet, and dismissing restores full window brightness.
     */
    private void showPopwindow() {
        View contentView = View.inflate(this, R.layout.popup_findback_pwd, null);
        final TextView telFindBack = contentView.findViewById(R.id.tel_find_bk_tv);
        final TextView emalFindBack = contentView.findViewById(R.id.email_find_bk_tv);
        TextView cancelTv = contentView.findViewById(R.id.cancel);
        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.PopupAnimaFade);
        // Focusable so the sheet takes input focus; with outside touch disabled, taps on the
        // dimmed area do not count as outside touches.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        setBackgroundAlpha(0.6f);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tel_find_bk_tv:
                        Intent intent = new Intent(LoginActivity.this, ForgetPwdFirstActivity.class);
                        //用Bundle携带数据
                        Bundle bundle = new Bundle();
                        bundle.putString("title", telFindBack.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.email_find_bk_tv:
                        intent = new Intent(LoginActivity.this, ForgetPwdFirstActivity.class);
                        //用Bundle携带数据
                        bundle = new Bundle();
                        bundle.putString("title", emalFindBack.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
                popWindow.dismiss();
            }
        };
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        telFindBack.setOnClickListener(clickListener);
        emalFindBack.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);
        popWindow.setBackgroundDrawable(getDrawable(R.drawable.dialog_bg));
        popWindow.showAtLocation(contentView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window: 0.6 dims it behind a popup and 1 restores
     * it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Not cancelable, so the user must tap bind or go back to login. Bind asks for the binding
     * type, and getSignatureAuditType dismisses this dialog when that reply arrives.
     */
    private void showDeviceCodeAuthDialog() {
        authDevDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_bind_dev);
        authDevDialog.show();
        authDevDialog.setCancelable(false);
        TextView bindTv = authDevDialog.findViewById(R.id.btn_go_bind);
        TextView cancelTv = authDevDialog.findViewById(R.id.btn_go_login);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDevDialog.dismiss();
            }
        });
        bindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpMethods.getInstance(LoginActivity.this).getSignatureAuditType(new ProgressSubscriber<SignatureAuditTypeResult>(getSignatureAuditType, LoginActivity.this), GlobalVars.getInstance().getUserName());
            }
        });
    }

    /**
     * Reuses the authDevDialog field for the result message: success text for true,
     * waiting-for-approval text for false.
     */
    private void showBindDevResDialog(boolean isSucess) {
        authDevDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_bind_result);
        authDevDialog.show();
        authDevDialog.setCancelable(false);
        TextView tipTv = authDevDialog.findViewById(R.id.bind_result_tips_tv);
        if (isSucess) {
            tipTv.setText(R.string.commit_ok_tips);
        } else {
            tipTv.setText(R.string.commit_wait_tips);
        }
        TextView cancelTv = authDevDialog.findViewById(R.id.btn_go_login);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDevDialog.dismiss();
            }
        });
    }

    /**
     * Flag 2 hides the contact and code rows; flag 0 shows the phone number and flag 1 the email
     * address. The code button asks for an email code with "1" or an SMS code with "3", and both
     * replies start emailTelCodeTimer through getMailPhoneResult.
     */
    private void showDeviceCodeBindDialog(SignatureAuditTypeResult.Data data) {
        final String codeType = data.getFlag();
        bindDevDialog = new CustomerDialog(this, R.style.EnwasDialog, R.layout.dialog_auth_dev);
        bindDevDialog.show();
        bindDevDialog.setCancelable(false);
        devCheckBox = bindDevDialog.findViewById(R.id.dev_type_pull);
        devCheckBox.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View v) {
                popDevTypeList();
            }
        });
        devTypeTv = bindDevDialog.findViewById(R.id.dev_type_tv);
        final EditText devIdEt = bindDevDialog.findViewById(R.id.phone_code_et);
        TextView getDevIdTv = bindDevDialog.findViewById(R.id.dev_id_tips);
        // Fills the device box with the same identifier that login sends as device_code.
        getDevIdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取设备号
                devIdEt.setText(new AppUtils(LoginActivity.this).getUniqueID());
            }
        });
        RelativeLayout contectLayout = bindDevDialog.findViewById(R.id.conect_rl);
        RelativeLayout codeLayout = bindDevDialog.findViewById(R.id.code_rl);
        TextView infoTv = bindDevDialog.findViewById(R.id.info_tv);
        ImageView phoneEmailIv = bindDevDialog.findViewById(R.id.phone_email_iv);
        if ("2".equals(codeType)) {
            contectLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
        } else {
            contectLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            if ("0".equals(codeType)) {
                //手机验证码
                phoneEmailIv.setImageResource(R.mipmap.phone_blue);
                infoTv.setText(data.getTel());
            } else if ("1".equals(codeType)) {
                //邮箱验证码
                phoneEmailIv.setImageResource(R.mipmap.email_blue);
                infoTv.setText(data.getEmail());
            }
        }
        final EditText codeEdit = bindDevDialog.findViewById(R.id.code_code_et);
        tokenTips = bindDevDialog.findViewById(R.id.token_tips);
        tokenTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(codeType)) {
                    //获取邮箱验证码
                    HttpMethods.getInstance(LoginActivity.this).getJavaEmailCode(new ProgressSubscriber<BaseResult>(getMailPhoneResult, LoginActivity.this), GlobalVars.getInstance().getUserName(), "1");
                } else if ("0".equals(codeType)) {
                    //获取手机验证码
                    HttpMethods.getInstance(LoginActivity.this).getTelCode(new ProgressSubscriber<BaseResult>(getMailPhoneResult, LoginActivity.this), GlobalVars.getInstance().getUserName(), "3");
                }
            }
        });


        TextView okTv = bindDevDialog.findViewById(R.id.btn_ok);
        TextView cancelTv = bindDevDialog.findViewById(R.id.btn_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDevDialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device id is always required, and a code is required only for flags 0 and 1.
                if (StringUtils.isEmpty(devIdEt.getText().toString())) {
                    ToastUtils.showMessage(LoginActivity.this, R.string.input_is_null);
                    return;
                }
                if (("1".equals(codeType) || "0".equals(codeType)) && (StringUtils.isEmpty(codeEdit.getText().toString()))) {
                    ToastUtils.showMessage(LoginActivity.this, R.string.input_is_null);
                    return;
                }
                DevIdParam param = new DevIdParam();
                param.setHdId("");
                param.setUserName(GlobalVars.getInstance().getUserName());
                // The terminal type is whatever devTypeTv shows at submit time, as chosen from
                // popDevTypeList.
                param.setTermType(devTypeTv.getText().toString());
                param.setHdSignature(devIdEt.getText().toString());
                // The same code text goes into both the SMS and mail fields, since one input box
                // serves either flag.
                param.setSmsCode(codeEdit.getText().toString());
                param.setMailCode(codeEdit.getText().toString());
                HttpMethods.getInstance(LoginActivity.this).bindDevId(new ProgressSubscriber<CommonResult>(bindDevResult, LoginActivity.this), param);
            }
        });
    }

    /**
     * Offers six fixed device-type labels and uses the same checkbox show and dismiss pattern as
     * popServerIpList, writing the chosen label into devTypeTv.
     */
    private void popDevTypeList() {
        ServerListPopup.Builder builder = new ServerListPopup.Builder(this, R.layout.item_popup_dev_type);
        List<String> types = new ArrayList<>();
        types.add("MacOS");
        types.add("iPhone");
        types.add("Windows");
        types.add("Android");
        types.add("iPad");
        types.add("All");
        for (String type : types) {
            builder.addItem(type);
        }
        devListPopup = builder.build();
        devListPopup.setOnListPopupItemClickListener(new ServerListPopup.OnListPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = builder.getItemEventList().get(position);
                devTypeTv.setText(type);
                devListPopup.dismiss();
            }
        });
        if (devCheckBox.isChecked()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    devListPopup.showPopupWindow(devTypeTv);
                }
            }, 500);
        } else {
            devListPopup.dismiss();
        }
        devListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                devCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Returns the input unchanged when it is null or empty. Otherwise it encrypts the bytes with
     * AES and returns Android Base64 with DEFAULT flags, or null if any step throws.
     */
    public static String encrypt(String seed, String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            return cleartext;
        }
        try {
            byte[] result = encrypt(seed, cleartext.getBytes());
            String firstStr = Base64Encoder.encode(result);
            String secondStr = toHex(result);
            // Only the Android Base64 form is returned; the hex and Base64Encoder forms are built
            // just for this print.
            System.out.println(secondStr + "******" + firstStr + "*******" + Base64.encodeToString(result, Base64.DEFAULT));
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives two uppercase hex digits per byte, and an empty string for null input; for example,
     * the byte -1 becomes "FF".
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; ++i) {
            appendHex(result, buf[i]);
        }

        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask after the shift is needed because >> keeps the sign of a negative byte; for -1,
        // (b >> 4) is -1, and & 0x0f turns it into 15.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * With AES/ECB/NoPadding, the input length must be a multiple of 16 bytes, for example 16 or
     * 32, or doFinal throws.
     */
    private static byte[] encrypt(String seed, byte[] clear) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        // The key is the seed's bytes as they are, so the seed must encode to 16, 24 or 32 bytes
        // for init to succeed.
        SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    /**
     * Seeds a SHA1PRNG with the given bytes and draws a 128-bit AES key from it. The "Crypto"
     * provider is requested only on API levels 17 through 23, and the default provider is used
     * elsewhere.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = null;
        //Android 7.0 起不再提供 Crypto 提供者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }
}
