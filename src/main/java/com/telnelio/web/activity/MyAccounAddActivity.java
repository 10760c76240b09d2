/*
 * Adds a new saved account or edits an existing one, storing the server address, user name and
 * password through DataBaseUtils. The launching intent chooses the mode: an "Account" extra means
 * edit and fills the fields, and no extra means add. A separate "addaccountafterlogin" string
 * chooses between two page styles. Saving checks that all three fields are filled, rejects an add
 * whose server and user name match a stored account, writes with insertOrReplaceAccount, shows a
 * toast and finishes.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑、添加自己账户
 */

public class MyAccounAddActivity extends BaseActivity {
    @BindView(R.id.server_ip_tv)
    EditText serverIpEv; // 服务器IP地址
    @BindView(R.id.user_name_tv)
    EditText userNameEv; // 用户帐号
    @BindView(R.id.user_pwd_tv)
    EditText userPwdEv; // 用户密码
    @BindView(R.id.pwd_checkbox)
    CheckBox pwdCheckBox; // 是否显示明文密码
    @BindView(R.id.save_account_btn)
    TextView saveAccountBtn; // 保存按钮
    @BindView(R.id.account_add_head)
    LinearLayout accountAddHeadLlayout;
    @BindView(R.id.edit_account_rl)
    RelativeLayout editAccountRl;
    @BindView(R.id.last_devide_view)
    View lastDevideView;
    /**
     * Empty when the intent has no extras or no such key, and any non-empty value selects the
     * account-page style.
     */
    private String ADD_ACCOUNT_AFTER_LOGIN;
    private Accounts accounts; // 待编辑账户
    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_my_account_add, topContentView);
        ButterKnife.bind(this);
        showRightTv(View.INVISIBLE);

        Intent intent = getIntent();
        // Absent in add mode, so accounts stays null, and that null is what picks the add path in
        // both initView and saveAccount.
        Serializable object = intent.getSerializableExtra("Account");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            ADD_ACCOUNT_AFTER_LOGIN = "";
        } else {
            ADD_ACCOUNT_AFTER_LOGIN = bundle.getString("addaccountafterlogin", "");
        }

        // An empty value shows the header block, a white background and the last divider. A
        // non-empty value hides the header and divider and uses the divider colour as the
        // background.
        if (StringUtils.isEmpty(ADD_ACCOUNT_AFTER_LOGIN)) {
            // 登录页面进来这里
            accountAddHeadLlayout.setVisibility(View.VISIBLE);
            editAccountRl.setBackgroundColor(getResources().getColor(R.color.white));
            lastDevideView.setVisibility(View.VISIBLE);
        } else {
            // 账户页面进来这里
            accountAddHeadLlayout.setVisibility(View.GONE);
            editAccountRl.setBackgroundColor(getResources().getColor(R.color.account_page_divide));
            lastDevideView.setVisibility(View.GONE);
        }

        accounts = (Accounts) object;
        initView();
    }

    @OnClick(R.id.pwd_checkbox)
    void showPwd() {
        // Called on checkbox clicks and once from initView, so the password field matches the
        // checkbox's first state when the screen opens.
        if (pwdCheckBox.isChecked()) {
            // 明文
            userPwdEv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 暗文
            userPwdEv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.save_account_btn)
    void saveAccount() {
        // The fields are checked in the order server, user name, password, and only the first
        // empty one is reported.
        if (StringUtils.isEmpty(serverIpEv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.serverip_is_null);
            return;
        }

        if (StringUtils.isEmpty(userNameEv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.username_is_null);
            return;
        }
        if (StringUtils.isEmpty(userPwdEv.getText().toString())) {
            ToastUtils.showMessage(this, R.string.pwd_is_null);
            return;
        }

        // The duplicate check runs only in add mode, and an edit is written back without it.
        if (accounts == null) {
            List<Accounts> accountsList = DataBaseUtils.getIntance().getAccountsList();
            if (accountsList != null && accountsList.size() > 0) {
                // The loop variable shadows the field, so each comparison uses a stored entry.
                // Example: a stored entry with the same server and user name shows the toast and
                // returns without writing.
                for (Accounts accounts:accountsList) {
                    if (serverIpEv.getText().toString().equals(accounts.getServerIp())
                            && userNameEv.getText().toString().equals(accounts.getUserAccount())) {
                        ToastUtils.showMessage(this, R.string.has_same_account);
                        return;
                    }
                }
            }
            // add
            Accounts accounts = new Accounts();
            accounts.setServerIp(serverIpEv.getText().toString());
            accounts.setUserAccount(userNameEv.getText().toString());
            accounts.setPassword(userPwdEv.getText().toString());
            DataBaseUtils.getIntance().insertOrReplaceAccount(accounts);
        } else {
            // modify
            accounts.setServerIp(serverIpEv.getText().toString());
            accounts.setUserAccount(userNameEv.getText().toString());
            accounts.setPassword(userPwdEv.getText().toString());
            DataBaseUtils.getIntance().insertOrReplaceAccount(accounts);
        }
        ToastUtils.showMessage(this, R.string.save_success);
        finish();
    }

    /**
     * The title depends on the mode. In edit mode the stored password goes back into the field as
     * text, and it is masked or shown according to the checkbox.
     */
    private void initView() {
        if (accounts == null) {
            setActivityTitle(R.string.add_account);
        } else {
            setActivityTitle(R.string.edit_account);
            serverIpEv.setText(accounts.getServerIp());
            userNameEv.setText(accounts.getUserAccount());
            userPwdEv.setText(accounts.getPassword());
        }
        // 设置密码密文明文事件
        showPwd();
    }
}
