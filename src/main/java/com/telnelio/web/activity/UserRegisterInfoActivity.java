/*
 * Collects the fields needed to register an account on the server whose base URL is shown at the
 * top, then submits them. onCreate inflates the form, binds its views and requests the group list.
 * The result fills groupEntityList, and the screen closes if that list comes back null or empty.
 * The group and ID-type checkboxes each open a popup whose choice is written into groupItem or
 * visitCodeTv, and doRegister later reads both. doRegister checks the inputs in a fixed order and
 * stops at the first failure with a toast; otherwise it builds a RegisterParam and posts it, and
 * on success a message is shown and the login screen is opened.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.GroupEntity;
import com.telnelio.web.entity.RegisterParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.popWindow.ListPopup;
import com.telnelio.web.popWindow.ServerListPopup;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class UserRegisterInfoActivity extends BaseActivity{

    private View mRootView = null;

    @BindView(R.id.server_ip_tv)
    TextView serverIpTv;

    @BindView(R.id.user_name_tv)
    EditText userNameEt;

    @BindView(R.id.user_pwd_tv)
    EditText userPwdTv;

    @BindView(R.id.user_pwd_again_tv)
    EditText userPwdAgainTv;

    @BindView(R.id.groups_divide)
    View groupsDivideView;

    @BindView(R.id.code_devide)
    View codeDivideView;

    @BindView(R.id.user_alias_tv)
    EditText aliasTv;

    @BindView(R.id.user_group_tv)
    TextView groupTv;

    @BindView(R.id.pop_group_cb)
    CheckBox popGroupCb;

    @BindView(R.id.user_visit_code_tv)
    TextView visitCodeTv;
    @BindView(R.id.id_type_cb)
    CheckBox idTypeCb;
    @BindView(R.id.user_register_code_et)
    EditText registerEt;
    @BindView(R.id.user_tel_tv)
    EditText telTv;
    @BindView(R.id.user_email_tv)
    EditText emailTv;
    @BindView(R.id.user_protocal_checkbox)
    CheckBox protocalCb;

    /**
     * 切换学号/工号 浮动菜单
     */
    private ServerListPopup serverListPopup;

    /**
     * 选择分组浮动菜单
     */
    private ListPopup listPopup;

    /**
     * Starts empty and is replaced by the server's list in onNext, which may set it to null.
     * checkGroup reads it both to build the popup and to refuse opening it when there are no
     * groups.
     */
    List<GroupEntity.Data> groupEntityList = new ArrayList<>();

    /**
     * Stays null until a group is picked in the popup. doRegister will not submit while it is null
     * and takes the group id from it.
     */
    GroupEntity.Data groupItem;

    SubscriberOnNextListener getGroupResult = new SubscriberOnNextListener<GroupEntity>() {

        @Override
        public void onNext(GroupEntity entity) {
            groupEntityList = entity.getData();
        }

        @Override
        public void onResComplete() {
            // Registration cannot proceed without a group, so a null or empty list (for example a
            // response with zero groups) closes the screen once the request completes.
            if(groupEntityList == null || groupEntityList.size() < 1 ){
                UserRegisterInfoActivity.this.finish();
            }
        }
    };

    SubscriberOnNextListener getRegisterResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult data) {
            // Opens the login screen on top and leaves this form beneath it.
            ToastUtils.showMessage(UserRegisterInfoActivity.this, R.string.register_ok);
            Intent intent = new Intent(UserRegisterInfoActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onResComplete() {

        }
    };

    @OnClick(R.id.read_two)
    void readTwo(){
        // Passes the user-policy title as the "title" extra; readThree does the same with the
        // privacy-policy title.
        Intent intent = new Intent(UserRegisterInfoActivity.this, PolicyActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", getText(R.string.telnelio_user_policy).toString());
        intent.putExtras(extras);
        startActivity(intent);
    }

    @OnClick(R.id.read_three)
    void readThree(){
        Intent intent = new Intent(UserRegisterInfoActivity.this, PolicyActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", getText(R.string.telnelio_private_policy).toString());
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into topContentView supplied by the base activity; this must happen before
        // ButterKnife.bind, or the ids below would not be found.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_user_register_info, topContentView);
        ButterKnife.bind(this);

        serverIpTv.setText(GlobalVars.getInstance().getBaseUrl());
        setActivityTitle(R.string.user_register_title);
        // Default label. Unless the ID-type popup replaces it with the student or worker text,
        // doRegister sends the audit type "Invitation_code".
        visitCodeTv.setText(R.string.user_register_visit_code);
        baseActivityRight.setVisibility(View.INVISIBLE);
        // Group list request made at startup; its result arrives in getGroupResult.
        HttpMethods.getInstance(this).getGroupList(new ProgressSubscriber<GroupEntity>(getGroupResult, this,false));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.pop_group_cb)
    void checkGroup(){
        CommonUtils.hideSoftInput(UserRegisterInfoActivity.this, codeDivideView);
        listPopup = new ListPopup(this, groupEntityList);
        if(popGroupCb.isChecked()){
            if(groupEntityList == null || groupEntityList.size() < 1){
                ToastUtils.showMessage(this, R.string.has_no_group);
                return;
            }
            listPopup.setOnListPopupItemClickListener(new ListPopup.OnListPopupItemClickListener() {
                @Override
                public void onItemClick(Object event) {
                    // Only group entries are accepted. Choosing one fills groupItem and the label
                    // and closes the popup.
                    if(event instanceof GroupEntity.Data) {
                        GroupEntity.Data data = (GroupEntity.Data) event;
                        groupItem = data;
                        groupTv.setText(data.getGroupName());
                        listPopup.dismiss();
                    }
                }
            });

            // Shown 500 ms after the soft-input hide call above, anchored to the group divider.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listPopup.showPopupWindow(groupsDivideView);
                }
            }, 500);
        } else{
            listPopup.dismiss();
        }


        // Closing the popup by any means unchecks the box, so the next click checks it again and
        // reopens the list.
        listPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popGroupCb.setChecked(false);
            }
        });
    }


    @OnClick(R.id.id_type_cb)
    void selectIdType(){
        CommonUtils.hideSoftInput(UserRegisterInfoActivity.this, codeDivideView);
        // Two items in insertion order, so position 0 is the student id text and position 1 is the
        // worker id text.
        final ServerListPopup.Builder builder = new ServerListPopup.Builder(this);
        builder.addItem(getText(R.string.student_id).toString());
        builder.addItem(getText(R.string.worker_id).toString());
        serverListPopup = builder.build();
        serverListPopup.setOnListPopupItemClickListener(new ServerListPopup.OnListPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String item = builder.getItemEventList().get(position);
                // The chosen text is copied into visitCodeTv; doRegister compares against it to
                // pick the audit type.
                visitCodeTv.setText(item);
                serverListPopup.dismiss();
            }
        });

        if(idTypeCb.isChecked()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serverListPopup.showPopupWindow(codeDivideView);
                }
            }, 500);
        } else{
            serverListPopup.dismiss();
        }

        serverListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                idTypeCb.setChecked(false);
            }
        });

    }

    @OnClick(R.id.btn_register_btn)
    void doRegister(){
        // Checks run in the order the user sees the fields, and each failure shows one toast and
        // returns, so only the first problem is reported.
        if(!CommonUtils.isAvalibleName(userNameEt.getText().toString())){
            ToastUtils.showMessage(this, R.string.username_invalide);
            return;
        }

        if(StringUtils.isEmpty(userPwdTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.pwd_is_null);
            return;
        } else if(!StringUtils.isEmpty(userPwdTv.getText().toString()) && userPwdTv.getText().toString().matches("[\\u4E00-\\u9FA5]+")){
            ToastUtils.showMessage(this, R.string.pwd_is_cn);
            return;
        }

        if(StringUtils.isEmpty(userPwdAgainTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.pwd_is_null);
            return;
        } else if(!userPwdTv.getText().toString().equals(userPwdAgainTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.pwd_not_equal);
            return;
        }

        if(StringUtils.isEmpty(aliasTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.full_name_is_null);
            return;
        }

        if(groupItem == null){
            ToastUtils.showMessage(this, R.string.group_is_null);
            return;
        }

        // The code is optional. Empty passes, and non-empty text is rejected only when it is
        // entirely within the same character range as the password check.
        if(!StringUtils.isEmpty(registerEt.getText().toString()) && registerEt.getText().toString().matches("[\\u4E00-\\u9FA5]+")){
            ToastUtils.showMessage(this, R.string.code_is_cn);
            return;
        }

        if(StringUtils.isEmpty(emailTv.getText().toString()) || !CommonUtils.isEmail(emailTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.email_is_null);
            return;
        }

        if(StringUtils.isEmpty(telTv.getText().toString()) || !CommonUtils.isMobileNO(telTv.getText().toString())){
            ToastUtils.showMessage(this, R.string.tel_is_null);
            return;
        }

        if (!protocalCb.isChecked()) {
            ToastUtils.showMessage(this, R.string.protocal_is_null);
            return;
        }

        RegisterParam param = new RegisterParam();
        // Maps the label to the audit type: student id text gives "studentId", worker id text
        // gives "jobId", and anything else, including the default label, gives "Invitation_code".
        if(getText(R.string.student_id).toString().equals(visitCodeTv.getText().toString())){
            param.setAuditType("studentId");
        } else if(getText(R.string.worker_id).toString().equals(visitCodeTv.getText().toString())){
            param.setAuditType("jobId");
        }else{
            param.setAuditType("Invitation_code");
        }
        param.setCode(registerEt.getText().toString());
        param.setUserName(userNameEt.getText().toString());
        param.setPassword(userPwdTv.getText().toString());
        // Both the password and its confirmation are sent, although they are already known to be
        // equal.
        param.setCheckPass(userPwdAgainTv.getText().toString());
        param.setFullName(aliasTv.getText().toString());
        param.setGroupId(groupItem.getGroupId());
        param.setTel(telTv.getText().toString());
        param.setEmail(emailTv.getText().toString());

        // On success getRegisterResult shows the message and opens login.
        HttpMethods.getInstance(this).registerUser(new ProgressSubscriber<BaseResult>(getRegisterResult,this, false), param);

    }
}
