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
import com.telnelio.web.entity.GroupEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 用户注册一、用户服务器地址输入，如果地址正确，进入下一页，否则提醒服务器地址不可用
 */
public class UserRegisterActivity extends BaseActivity {

    @BindView(R.id.edit_ip)
    EditText editIp;

    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_user_register, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.user_register_title);
        // The right-hand button is hidden on this screen.
        baseActivityRight.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_ip_btn)
    void clickIpBtn() {

        if (StringUtils.isEmpty(editIp.getText().toString())) {

            ToastUtils.showMessage(UserRegisterActivity.this, R.string.input_is_null);

        } else {

            String url = editIp.getText().toString();
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "https://" + url;
            }

            // 校验地址格式是否可用作 baseUrl
            try {

                // The builder is discarded. Only the exception baseUrl throws for an address it
                // cannot parse matters here.
                new Retrofit.Builder().baseUrl(url);

            } catch (Exception e) {

                ToastUtils.showMessage(UserRegisterActivity.this, R.string.inavalible_ip_address);
                return;

            }

            // Reached only when the address passed the check above, so a rejected address is never
            // stored.
            GlobalVars.getInstance().setBaseUrl(url);

            HttpMethods.resetInstance(this).getGroupList(new ProgressSubscriber(getGroupResult, UserRegisterActivity.this, false));

        }
    }


    List<GroupEntity.Data> groupEntityList = new ArrayList<>();

    SubscriberOnNextListener getGroupResult = new SubscriberOnNextListener<GroupEntity>() {
        @Override
        public void onNext(GroupEntity entity) {

            groupEntityList = entity.getData();
            // A null list and an empty list both mean there is no group to register into.
            if (groupEntityList == null || groupEntityList.size() < 1) {
                ToastUtils.showMessage(UserRegisterActivity.this, R.string.inavalible_ip_to_regist);
            } else {

                CommonUtils.startTartgetActivity(UserRegisterActivity.this,UserRegisterInfoActivity.class);

            }
        }

        @Override
        public void onResComplete() {

        }
    };
}
