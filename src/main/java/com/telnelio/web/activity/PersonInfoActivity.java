/*
 * Lets the user view and edit their full name, phone and email. onCreate fills the fields from the
 * session held in GlobalVars. modifyInfo checks each input in turn and stops at the first failure
 * with a toast. Only when all checks pass does it send a ModifyUserParam to the server. On
 * success, the listener writes the edited values back into GlobalVars, posts a ModifyUserInfoEvent
 * on the default EventBus, and closes the screen.
 */
package com.telnelio.web.activity;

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
import com.telnelio.web.entity.ModifyUserParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity {

    private View mRootView = null;
    @BindView(R.id.user_name_et)
    TextView nameTv;
    @BindView(R.id.user_alias_et)
    EditText fullNameEt;
    @BindView(R.id.user_tel_et)
    EditText telEt;
    @BindView(R.id.user_email_et)
    EditText emailEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_person_info,topContentView);
        ButterKnife.bind(this);
        // Hides the inherited right title-bar action.
        baseActivityRight.setVisibility(View.GONE);
        setActivityTitle(R.string.person_info);

        nameTv.setText(GlobalVars.getInstance().getUserName());
        fullNameEt.setText((GlobalVars.getInstance().getFullName()));
        // Reads the first entry of the login result's data, so the session must hold at least one
        // entry or get(0) throws.
        telEt.setText(GlobalVars.getInstance().getLoginResult().getData().get(0).getTel());
        emailEt.setText(GlobalVars.getInstance().getLoginResult().getData().get(0).getEmail());
    }

    @OnClick(R.id.btn_modify_btn)
    void modifyInfo()
    {
        // Checks run in the order alias, phone, email. The first failure shows its toast and
        // returns without a request; for example, an empty alias with a bad phone reports only the
        // alias.
        if(StringUtils.isEmpty(fullNameEt.getText().toString()))
        {
            ToastUtils.showMessage(this, R.string.alias_is_null);
            return;
        }
        // A number that is present but rejected by isMobileNO also gets the tel_is_null message.
        if(!CommonUtils.isMobileNO(telEt.getText().toString()))
        {
            ToastUtils.showMessage(this, R.string.tel_is_null);
            return;
        }
        if(!CommonUtils.isEmail(emailEt.getText().toString()))
        {
            ToastUtils.showMessage(this, R.string.email_is_null);
            return;
        }else{
            ModifyUserParam modifyUserParam = new ModifyUserParam();
            modifyUserParam.setFull_name(fullNameEt.getText().toString());
            // The user id comes from the session, not from the form.
            modifyUserParam.setId(GlobalVars.getInstance().getUserId());
            modifyUserParam.setEmail(emailEt.getText().toString());
            modifyUserParam.setTel(telEt.getText().toString());
            // The server result is delivered to getModifyResult.
            HttpMethods.getInstance(this).modifyUserInfo(new ProgressSubscriber(getModifyResult, this), modifyUserParam);
        }
    }

    SubscriberOnNextListener getModifyResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            //更新数据
            ToastUtils.showMessage(PersonInfoActivity.this, R.string.modify_ok);
            // Session values are read from the edit fields again at response time, not from
            // modifyUserParam.
            GlobalVars.getInstance().setFullName(fullNameEt.getText().toString());
            GlobalVars.getInstance().getLoginResult().getData().get(0).setTel(telEt.getText().toString());
            GlobalVars.getInstance().getLoginResult().getData().get(0).setEmail(emailEt.getText().toString());
            // Posted before finish, after GlobalVars holds the new values, so subscribers read the
            // updated data.
            EventBus.getDefault().post(new Event.ModifyUserInfoEvent(true));
            finish();
        }

        @Override
        public void onResComplete() {
        }
    };
}
