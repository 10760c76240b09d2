/*
 * First step of password recovery: the user enters a server address and user name, the app asks
 * that server for the user's phone number or email, and on success ForgetPwdActivity opens. The
 * title extra selects the phone or email path here and is passed on unchanged. clickIpBtn
 * validates and stores the base URL before the lookup, and getPhoneOrMail decides whether to
 * navigate.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.PhoneOrMailResult;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import retrofit2.Retrofit;

/**
 * @Description: 密码找回第一步页面
 */
public class ForgetPwdFirstActivity extends BaseActivity {

    private View mRootView = null;

    @BindView(R.id.server_ip_tv)
    EditText serverIpTv;

    @BindView(R.id.user_name_tv)
    EditText userNameTv;

    @BindView(R.id.dev_id_tips_one)
    TextView tipsOne;

    private String title;

    /**
     * The title is put in the bundle first, but if the contact for the chosen channel is empty, a
     * toast is shown and nothing is started.
     */
    SubscriberOnNextListener getPhoneOrMail = new SubscriberOnNextListener<PhoneOrMailResult>() {
        @Override
        public void onNext(PhoneOrMailResult phoneOrMailResult) {
            Intent intent = new Intent(ForgetPwdFirstActivity.this, ForgetPwdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);

            if (getText(R.string.tel_find_back).toString().equals(title)) {
                if (StringUtils.isEmpty(phoneOrMailResult.getPhone())) {
                    ToastUtils.showMessage(ForgetPwdFirstActivity.this, R.string.tel_is_invalide);
                    return;
                }
            } else {
                if (StringUtils.isEmpty(phoneOrMailResult.getMail())) {
                    ToastUtils.showMessage(ForgetPwdFirstActivity.this, R.string.email_is_invalide);
                    return;
                }
            }

            // The raw address text is passed on rather than the prefixed URL, so ForgetPwdActivity
            // adds the scheme again. Both phone and mail are forwarded, though only one is used
            // there.
            bundle.putString("server_ip", serverIpTv.getText().toString());
            bundle.putString("user_name", userNameTv.getText().toString());
            bundle.putString("phone_nu", phoneOrMailResult.getPhone());
            bundle.putString("mail", phoneOrMailResult.getMail());
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onResComplete() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_pwd_forget_first, topContentView);

        ButterKnife.bind(this);

        // Requires extras; a title equal to tel_find_back selects the phone path, and any other
        // value selects email.
        title = getIntent().getExtras().getString("title");

        setActivityTitle(R.string.pwd_forget_title);

        baseActivityRight.setVisibility(View.GONE);

        if (getText(R.string.tel_find_back).toString().equals(title)) {
            tipsOne.setText(R.string.pwd_find_back_tips);
        } else {
            tipsOne.setText(R.string.email_pwd_find_back_tips);
        }
    }

    @OnClick(R.id.btn_ip_btn)
    void clickIpBtn() {
        if (StringUtils.isEmpty(serverIpTv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.input_is_null);
            return;
        }

        String vpnAddress = serverIpTv.getText().toString();
        if (!vpnAddress.contains("http://") && !vpnAddress.contains("https://")) {
            vpnAddress = "https://" + vpnAddress;
        }

        // 校验地址格式
        try {
            // The builder is discarded; baseUrl only serves as a validator, because Retrofit
            // throws IllegalArgumentException for an address it cannot parse.
            new Retrofit.Builder()
                    .baseUrl(vpnAddress);
        } catch (Exception e) {
            ToastUtils.showMessage(this, R.string.inavalible_ip_address);
            return;
        }

        if (userNameTv.getText().toString().isEmpty()) {
            ToastUtils.showMessage(this, R.string.username_is_null);
            return;
        }

        // Stored only after every check passes, so an invalid entry leaves the previous base URL
        // in place.
        GlobalVars.getInstance().setBaseUrl(vpnAddress);

        // 查询用户的手机号或邮箱
        HttpMethods.resetInstance(this).getPhoneOrMail(new ProgressSubscriber<PhoneOrMailResult>(getPhoneOrMail, this), userNameTv.getText().toString());
    }
}
