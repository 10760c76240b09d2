/*
 * Changes the signed-in user's password in two server round trips. A click first checks that both
 * new-password fields match and then fetches the password policy for the current user name. The
 * policy callback checks the new password against the required character classes, the user-name
 * rule and a Chinese-character rule. Only if all pass does it send the old and new passwords as
 * MD5 hashes, together with the plain length, and on success getModifyResult shows a toast and
 * restarts the application.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.ModifyPwdParam;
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

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.old_pwd_et)
    EditText oldPwdEt; // 旧密码编辑框
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt; // 新密码编辑框
    @BindView(R.id.new_pwd_again_et)
    EditText againPwdEt; // 再次确认密码
    private View mRootView = null;
    /**
     * Shared by every submit attempt, and it runs only after a modify request succeeds through
     * ProgressSubscriber.
     */
    SubscriberOnNextListener getModifyResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            ToastUtils.showMessage(ModifyPwdActivity.this, R.string.modify_success);
            CommonUtils.restartApplication(ModifyPwdActivity.this);
        }
        @Override
        public void onResComplete() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_modify_pwd, topContentView);
        ButterKnife.bind(this);
        baseActivityRight.setVisibility(View.GONE);
        setActivityTitle(R.string.modify_pwd);
    }

    @OnClick(R.id.btn_modify_btn)
    void modifyInfo() {
        // The fields are compared exactly as entered, so spaces count and two empty fields pass
        // this check.
        if (!newPwdEt.getText().toString().equals(againPwdEt.getText().toString())) {
            ToastUtils.showMessage(this, R.string.pwd_not_equal);
            return;
        }
        // Created on each click, and it reads the password field when the policy reply arrives, so
        // the value checked and sent is whatever the field holds at that moment.
        SubscriberOnNextListener ruleListener = new SubscriberOnNextListener<UserNamePolicyEntity>() {
            @Override
            public void onNext(UserNamePolicyEntity userPolicyEntity) {
                String msg = "";
                String pwd = newPwdEt.getText().toString();
                boolean isSuccess = true;
                // Only the first policy item is used, and a flag equal to 1 marks that character
                // class as required.
                int is_number = userPolicyEntity.getData().getItems().get(0).getIs_number();
                // msg collects a label for each required class, while isSuccess becomes false if
                // any required class is missing. The first check assigns it and the later ones can
                // only clear it. Example: digits and letters required with password "abc" gives
                // isSuccess false and two labels.
                if(is_number == 1) {
                    msg = "数字、";
                    isSuccess = CommonUtils.isContainNumber(pwd);

                }
                int is_letter = userPolicyEntity.getData().getItems().get(0).getIs_letter();
                if(is_letter == 1) {
                    msg += "字母、";
                    if (!CommonUtils.isContainStr(pwd)) isSuccess = false;
                }
                int is_special_symbol = userPolicyEntity.getData().getItems().get(0).getIs_special_symbol();
                if(is_special_symbol == 1) {
                    msg += "特殊字符、";
                    if (!CommonUtils.isContainSpecialChar(pwd)) isSuccess = false;
                }
                // Drops the separator after the last label, so with digits and letters required
                // the toast lists both without a trailing separator.
                if(msg.length() > 0) msg = msg.substring(0, msg.length() - 1);
                System.out.println("userPolicyEntity..." + is_number + ";" + is_letter + ";" + is_special_symbol);
                if (!isSuccess) {
                    ToastUtils.showMessage(ModifyPwdActivity.this, "新密码需要包含" + msg);
                    return;
                }
                int is_username_equal_pw = userPolicyEntity.getData().getItems().get(0).getIs_username_equal_pw();
                // A flag of 0 forbids a new password equal to the global user name, and any other
                // value allows it.
                if(is_username_equal_pw == 0) {
                    if(pwd.equals(GlobalVars.getInstance().getUserName())) {
                        ToastUtils.showMessage(ModifyPwdActivity.this, "用户名和密码不能相同");
                        return;
                    }
                }

                if (!StringUtils.isEmpty(newPwdEt.getText().toString())) {
                    // Rejects any password that contains a character in the range U+4E00 to
                    // U+9FA5, the common CJK ideograph block.
                    if (newPwdEt.getText().toString().matches(".*[\\u4E00-\\u9FA5].*")) {
                        // 密码不能为中文
                        ToastUtils.showMessage(ModifyPwdActivity.this, R.string.pwd_is_cn);
                        return;
                    }
                }

                ModifyPwdParam pwdParam = new ModifyPwdParam();
                // The length is taken from the plain text before hashing, since every MD5 hash has
                // the same length.
                pwdParam.setPasswd_len("" + pwd.length());
                pwdParam.setName(GlobalVars.getInstance().getUserName());
                pwdParam.setOld_password(Md5Utils.getMD5(oldPwdEt.getText().toString()));
                pwdParam.setNew_password(Md5Utils.getMD5(newPwdEt.getText().toString()));
                // Success goes to the shared getModifyResult listener, which shows a toast and
                // restarts the application.
                HttpMethods.getInstance(ModifyPwdActivity.this).modifyUserPwd(new ProgressSubscriber<BaseResult>(getModifyResult, ModifyPwdActivity.this), pwdParam);
            }

            @Override
            public void onResComplete() {

            }
        };
        // The policy is fetched again on every click for the current global user name. Nothing is
        // sent to the modify endpoint unless this request succeeds and every check in the callback
        // passes.
        HttpMethods.getInstance(this).getUserRule(new ProgressSubscriber<UserNamePolicyEntity>(ruleListener, this), GlobalVars.getInstance().getUserName());
    }
}
