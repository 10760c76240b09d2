/*
 * Second step of password recovery: shows the user's masked phone number or email, requests a
 * verification code through that channel, then sets a new password. commit first fetches the
 * user's password policy, checks the new password against it, and sends the MD5 digest together
 * with the code; on success the app is restarted. The title extra decides the channel in every
 * step: onCreate's labels, the code request, the countdown label and the reset endpoint. codeTimer
 * is started only from the code request's success callback and is cancelled in onDestroy.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.FindBackPwdParam;
import com.telnelio.web.entity.UserNamePolicyEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.Md5Utils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;

import retrofit2.Retrofit;

/**
 * @Description: 密码找回
 */
public class ForgetPwdActivity extends BaseActivity {

    private View mRootView = null;

    @BindView(R.id.server_ip_tv)
    TextView serverIpTv;

    @BindView(R.id.user_name_tv)
    TextView userNameTv;

    @BindView(R.id.user_connect_type_tv)
    EditText connectType;

    @BindView(R.id.user_code_tv)
    EditText userCodeTv;

    @BindView(R.id.user_pwd_tv)
    EditText pwdTv;

    @BindView(R.id.user_pwd_again_tv)
    EditText pwdAgainTv;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    @BindView(R.id.dev_id_tips_one)
    TextView tipsOne;

    /**
     * When this equals the tel_find_back string the phone path is used; any other value takes the
     * email path.
     */
    private String title;

    private String phone_nu;

    private String mail;

    @BindView(R.id.user_tel_iv)
    ImageView userTelIv;

    @BindView(R.id.user_register_tel_rl)
    RelativeLayout telRl;

    // 验证码倒计时总时长(毫秒)
    private long DEFAULT_TOTAL_TIME = 120000;

    /**
     * Raw server address from the previous screen, shown in serverIpTv; the scheme is added only
     * when a request is made.
     */
    private String serverIp;
    private String userName;

    /**
     * The countdown is started only from this success callback, so the get-code button stays
     * enabled until the server answers.
     */
    SubscriberOnNextListener getCodeResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            System.out.println("go to getCodeResult...");
            codeTimer.start();
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * After a successful reset the user sees a confirmation and the whole application is restarted
     * through CommonUtils.restartApplication.
     */
    SubscriberOnNextListener getResetRes = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            System.out.println("go to getCodeResult...");
            ToastUtils.showMessage(ForgetPwdActivity.this, R.string.modify_success);
            CommonUtils.restartApplication(ForgetPwdActivity.this);
        }

        @Override
        public void onResComplete() {

        }
    };


    /**
     * Built during field initialization from DEFAULT_TOTAL_TIME, which is declared above it and is
     * therefore already 120000, giving 120 s in 1 s steps. Each tick keeps the button disabled and
     * shows whole seconds left, e.g. 119600 ms shows 119 followed by the after_second_again text.
     */
    private CountDownTimer codeTimer = new CountDownTimer(DEFAULT_TOTAL_TIME, 1000) {

        /**
         * 每隔countDownInterval毫秒会回调一次onTick()方法
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 设置不可点击
            getCodeTv.setEnabled(false);
            // 设置倒计时时间
            getCodeTv.setText(millisUntilFinished / 1000 + getText(R.string.after_second_again).toString());
        }

        /**
         * 倒计时结束时方法回调
         */
        @Override
        public void onFinish() {
            // When the countdown ends the button is re-enabled and its label is restored for the
            // channel chosen by title.
            getCodeTv.setEnabled(true);
            if (getText(R.string.tel_find_back).toString().equals(title)) {
                getCodeTv.setText(R.string.get_tel_code);
            } else {
                getCodeTv.setText(R.string.get_email_code);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates into BaseActivity's topContentView; ButterKnife.bind must come after this,
        // because the bound ids exist only once the layout is inflated.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_forget_pwd, topContentView);

        ButterKnife.bind(this);

        // Requires the launching intent to carry extras, because a null getExtras() would throw
        // here; ForgetPwdFirstActivity supplies title, server_ip, user_name, phone_nu and mail.
        title = getIntent().getExtras().getString("title");

        serverIp = getIntent().getExtras().getString("server_ip");

        userName = getIntent().getExtras().getString("user_name");
        phone_nu = getIntent().getExtras().getString("phone_nu");
        mail = getIntent().getExtras().getString("mail");

        serverIpTv.setText(serverIp);

        userNameTv.setText(userName);

        setActivityTitle(R.string.pwd_forget_title);

        baseActivityRight.setVisibility(View.GONE);

        if (getText(R.string.tel_find_back).toString().equals(title)) {
            tipsOne.setText(R.string.pwd_find_back_tips);
            userTelIv.setImageResource(R.mipmap.tel_icon);
            userCodeTv.setHint(R.string.pwd_sms_code);
            String targetStr = "$1****$2";
            // Masks the middle four digits of an 11-digit run, e.g. 12345678901 becomes
            // 123****8901; phone_nu must be non-null on this path, and a value without such a run
            // is shown unchanged.
            phone_nu = phone_nu.replaceAll("(\\d{3})\\d{4}(\\d{4})", targetStr);
            connectType.setText(phone_nu);
        } else {
            tipsOne.setText(R.string.email_pwd_find_back_tips);
            userTelIv.setImageResource(R.mipmap.email_icon);
            userCodeTv.setHint(R.string.pwd_email_code);
            String targetStr = "$1****$3$4";
            mail = mail.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", targetStr);
            connectType.setText(mail);
        }
    }

    @OnClick(R.id.get_code_tv)
    void getCode() {
        String vpnAddress = serverIpTv.getText().toString();
        if (!vpnAddress.contains("http://") && !vpnAddress.contains("https://")) {
            vpnAddress = "https://" + vpnAddress;
        }

        // 校验地址格式
        try {
            // The builder is thrown away; calling baseUrl only validates the address, because
            // Retrofit throws IllegalArgumentException for one it cannot parse.
            new Retrofit.Builder()
                    .baseUrl(vpnAddress);
        } catch (Exception e) {
            ToastUtils.showMessage(this, R.string.inavalible_ip_address);
            return;
        }

        String userName = userNameTv.getText().toString();
        if(StringUtils.isEmpty(userName)){
            ToastUtils.showMessage(this, R.string.username_is_null);
            return;
        }

        // The address is stored globally only after all checks pass, and before resetInstance is
        // called; commit and ForgetPwdFirstActivity use the same order.
        GlobalVars.getInstance().setBaseUrl(vpnAddress);

        if (getText(R.string.tel_find_back).toString().equals(title)) {

            // The title picks SMS or email, and both requests share getCodeResult, so success on
            // either channel starts the same countdown.
            HttpMethods.resetInstance(this).getTelCode(new ProgressSubscriber<BaseResult>(getCodeResult, this),
                    userName, "1");
        } else {
            HttpMethods.resetInstance(this).getEmailCode(new ProgressSubscriber<BaseResult>(getCodeResult, this), userName, "1");
        }
    }

    @OnClick(R.id.btn_login_btn)
    void commit() {
        // The checks run in order (both password fields, code, address, then equality), and the
        // first failure shows its toast and stops.
        if (StringUtils.isEmpty(pwdTv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.pwd_is_null);
            return;
        }

        if (StringUtils.isEmpty(pwdAgainTv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.input_new_pwd_agin);
            return;
        }

        if (StringUtils.isEmpty(userCodeTv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.code_is_null);
            return;
        }

        String vpnAddress = serverIpTv.getText().toString();
        if (!vpnAddress.contains("http://") && !vpnAddress.contains("https://")) {
            vpnAddress = "https://" + vpnAddress;
        }

        // 校验地址格式
        try {
            new Retrofit.Builder()
                    .baseUrl(vpnAddress);
        } catch (Exception e) {
            ToastUtils.showMessage(this, R.string.inavalible_ip_address);
            return;
        }

        // Past this check pwdTv and pwdAgainTv hold the same text, so the policy check below can
        // read pwdAgainTv while the request sends pwdTv.
        if (!pwdTv.getText().toString().equals(pwdAgainTv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.pwd_not_equal);
            return;
        }

        // Copied into a final local so the anonymous listener can use the validated address when
        // the policy response arrives.
        final String finalVpnAddress = vpnAddress;
        // Runs when the user's password policy comes back. Only items.get(0) is read, so the
        // response must contain at least one item.
        SubscriberOnNextListener policyListener = new SubscriberOnNextListener<UserNamePolicyEntity>() {
            @Override
            public void onNext(UserNamePolicyEntity userPolicyEntity) {

                StringBuilder userPolicyEntityTips = new StringBuilder();
                String userPwd = pwdAgainTv.getText().toString();
                boolean isChecked = true;

                // 密码规则
                int is_number = userPolicyEntity.getData().getItems().get(0).getIs_number();
                // Each rule flagged 1 adds its name to the tip and clears isChecked if the
                // password lacks that character class. All three rules are evaluated before
                // reporting, so the toast lists every required class, not only the missing ones.
                if (is_number == 1) {
                    userPolicyEntityTips.append("数字、");
                    if (!CommonUtils.isContainNumber(userPwd)) {
                        isChecked = false;
                    }
                }
                int is_letter = userPolicyEntity.getData().getItems().get(0).getIs_letter();
                if (is_letter == 1) {
                    userPolicyEntityTips.append("字母、");
                    if (!CommonUtils.isContainStr(userPwd)) {
                        isChecked = false;
                    }
                }
                int is_special_symbol = userPolicyEntity.getData().getItems().get(0).getIs_special_symbol();
                if (is_special_symbol == 1) {
                    userPolicyEntityTips.append("特殊字符、");
                    if (!CommonUtils.isContainSpecialChar(userPwd)) {
                        isChecked = false;
                    }
                }
                // 去掉最后的顿号
                if (userPolicyEntityTips.length() > 0) {
                    // The separator is a single character, so removing the last char leaves, for
                    // example, the digit and letter names with no trailing separator.
                    userPolicyEntityTips.replace(userPolicyEntityTips.length() - 1, userPolicyEntityTips.length(), "");
                }
                System.out.println("userPolicyEntity..." + is_number + ";" + is_letter + ";" + is_special_symbol);
                if (!isChecked) {
                    ToastUtils.showMessage(ForgetPwdActivity.this, "新密码需要包含" + userPolicyEntityTips.toString());
                    return;
                }

                // 为0时表示密码不能和用户名相同
                int is_username_equal_pw = userPolicyEntity.getData().getItems().get(0).getIs_username_equal_pw();
                // Compares against the userName field taken from the intent, not the current text
                // of userNameTv.
                if (is_username_equal_pw == 0 && userPwd.equals(userName)) {
                    ToastUtils.showMessage(ForgetPwdActivity.this, "用户名和密码不能相同");
                    return;
                }

                FindBackPwdParam pwdParam = new FindBackPwdParam();
                pwdParam.setAuth_code(userCodeTv.getText().toString());
                pwdParam.setName(userNameTv.getText().toString());
                // Only the MD5 digest of the password is sent, along with the plain length as a
                // decimal string, e.g. an 8-character password gives "8".
                pwdParam.setNew_password(Md5Utils.getMD5(pwdTv.getText().toString()));
                pwdParam.setPasswd_len("" + pwdTv.getText().toString().length());

                // The base URL is stored again before resetInstance, the same order as in getCode.
                GlobalVars.getInstance().setBaseUrl(finalVpnAddress);
                logger.error("修改密码服务器--》" + finalVpnAddress);
                // Uses the same title test as the code request, so the reset goes to the phone or
                // email endpoint that issued the code.
                if (getText(R.string.tel_find_back).toString().equals(title)) {
                    HttpMethods.resetInstance(ForgetPwdActivity.this).mobileModifyPasswd(new
                            ProgressSubscriber<BaseResult>(getResetRes, ForgetPwdActivity.this), pwdParam);
                } else {
                    HttpMethods.resetInstance(ForgetPwdActivity.this).mailModifyPwd(new ProgressSubscriber<BaseResult>
                            (getResetRes, ForgetPwdActivity.this), pwdParam);
                }
            }

            @Override
            public void onResComplete() {
            }
        };
        // The policy is fetched with getInstance rather than resetInstance, without setting the
        // base URL first; the password is checked only when this response arrives.
        HttpMethods.getInstance(this).getUserRule(new ProgressSubscriber<UserNamePolicyEntity>(policyListener, this), userNameTv.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // getCodeTv after the activity is destroyed.
        super.onDestroy();
        // 离开页面时停止倒计时
        codeTimer.cancel();
    }
}
