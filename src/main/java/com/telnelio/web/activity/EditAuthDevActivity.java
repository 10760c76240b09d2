/*
 * Adds or edits one authorised device for the signed-in user and can delete an existing one. The
 * caller passes the device record and the verification settings as intent extras. An empty device
 * type selects add mode; otherwise edit mode with a delete action. The settings' flag decides
 * whether a phone or email code is needed, and its lifetime sets the resend countdown. Submitting
 * sends a DevIdParam to bindDevId, and both a bind result and a delete return to
 * AuthDevManagerActivity and close this screen.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.DevIdParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.popWindow.ServerListPopup;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.AppUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CommonResult;
import com.welnenia.freerdpcore.entity.DevIdResult;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.SignatureAuditTypeResult;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *  编辑授权设备页面
 * */
public class EditAuthDevActivity extends BaseActivity {
    private View mRootView = null;

    //设备类型
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;

    @BindView(R.id.dev_type_pull)
    CheckBox devCheckBox;

    @BindView(R.id.phone_code_et)
    EditText devIdEt;

    @BindView(R.id.btn_modify_btn)
    TextView btnModifyBtn;

    //授权码
    @BindView(R.id.code_code_et)
    EditText codeEdit;

    @BindView(R.id.token_tips)
    TextView tokenTips;

    @BindView(R.id.phone_email_iv)
    ImageView phoneMailIv;

    @BindView(R.id.info_tv)
    TextView infoTv;

    @BindView(R.id.conect_rl)
    RelativeLayout connectRl;

    @BindView(R.id.code_rl)
    RelativeLayout codeRl;

    /**
     * Record being edited. In modifyInfo an id of 0 marks a new device.
     */
    private DevIdResult.Data mDevInfo;

    /**
     * Verification settings: flag, code lifetime in seconds, and the phone number or email to
     * show.
     */
    private SignatureAuditTypeResult.Data mAuthInfo;

    //删除
    private CustomerDialog cleanDialog;

    private String title = "";

    //授权成功的弹窗
    private CustomerDialog authDevDialog;

    private String codeType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(EditAuthDevActivity.this).
                inflate(R.layout.activity_edit_auth_dev,topContentView);
        ButterKnife.bind(this);

        // getSerializableExtra returns null when an extra is absent, and initView would then fail
        // on its first getter call, so both extras are required.
        mDevInfo = (DevIdResult.Data) getIntent().getSerializableExtra("devinfo");
        mAuthInfo = (SignatureAuditTypeResult.Data) getIntent().getSerializableExtra("addauthdevinfo");

        initView();
    }

    /**
     * Device type decides the mode. Empty means add: no delete action and the add label on the
     * submit button. Otherwise edit, with the stored type and hardware name filled in.
     */
    private void initView(){
        //设备类型为空 新增  不为空编辑
        if(StringUtils.isEmpty(mDevInfo.getTermType())){
            baseActivityRight.setVisibility(View.GONE);
            setActivityTitle(R.string.add_auth_dev_manager);
            btnModifyBtn.setText(R.string.confirm_add);
        }else{
            setActivityTitle(R.string.modify_auth_dev_manager);
            baseActivityRight.setVisibility(View.VISIBLE);
            setRightTv(R.string.menu_delete);
            btnModifyBtn.setText(R.string.confirm_modify);

            devTypeTv.setText(mDevInfo.getTermType());
            devIdEt.setText(mDevInfo.getHdName());
        }

        //删除
        baseActivityRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In add mode the action is GONE, so this delete dialog can only be opened in edit
                // mode.
                showDeleteDialog();
            }
        });

        // liveTime is in seconds, so "90" gives 90 * 1000 = 90000 ms. A missing or non-numeric
        // value is caught, and the field's 120000 ms default stays.
        try{
            BIND_DEV_DEFAULT_TOTAL_TIME = Integer.parseInt(mAuthInfo.getLiveTime())*1000;
        }catch (Exception e){
           System.out.println(e.getMessage());
        }
        // The timer must be built after the lifetime is set, because CountDownTimer fixes its
        // duration when constructed.
        emailTelCodeTimer = newEmailTelCodeTimer();

        // Flag "0" uses phone and "1" uses email. Any flag other than "2", "0" or "1" shows both
        // rows with no icon or contact text filled in.
        codeType = mAuthInfo.getFlag();


        //不需要验证 隐藏
        if("2".equals(codeType)){
            connectRl.setVisibility(View.GONE);
            codeRl.setVisibility(View.GONE);
        }else{
            connectRl.setVisibility(View.VISIBLE);
            codeRl.setVisibility(View.VISIBLE);
            if("0".equals(codeType)){
                phoneMailIv.setImageResource(R.mipmap.phone_blue);
                infoTv.setText(mAuthInfo.getTel());
            }else if("1".equals(codeType)){
                phoneMailIv.setImageResource(R.mipmap.email_blue);
                infoTv.setText(mAuthInfo.getEmail());
            }
        }

    }

    @OnClick(R.id.dev_id_tips)
    void getPhoneId(){
        // Overwrites any typed or prefilled value with this phone's unique ID.
        AppUtils appUtils = new AppUtils(EditAuthDevActivity.this);
        devIdEt.setText(appUtils.getUniqueID());
    }

    //弹窗
    private CustomerDialog dialog;

    private ServerListPopup devListPopup;

    //设备类型选择
    @OnClick(R.id.dev_type_pull)
    void selectDevType(){
        // A new popup and item list are built on every tap of the checkbox.
        ServerListPopup.Builder builder
                = new ServerListPopup.Builder(this, R.layout.item_popup_dev_type);
        List<String> devList = new ArrayList<>();

        //设备类型选项
        devList.add("MacOS");
        devList.add("iPhone");
        devList.add("Windows");
        devList.add("Android");
        devList.add("iPad");
        devList.add("All");

        for (String ss : devList
                ) {
            builder.addItem(ss);
        }

        devListPopup = builder.build();
        devListPopup.setOnListPopupItemClickListener(new ServerListPopup.OnListPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击后修改edit
                String result = builder.getItemEventList().get(position);
                // The chosen text goes straight into the type label, which modifyInfo later sends
                // as termType.
                devTypeTv.setText(result);
                devListPopup.dismiss();
            }
        });
        // The checkbox has already toggled when this handler runs, so checked means open. The list
        // appears under the type label after 500 ms; otherwise the popup is dismissed.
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

        // Any dismissal, including one after a choice, unchecks the box so the next tap opens the
        // list again.
        devListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                devCheckBox.setChecked(false);
            }
        });
    }

    //获取验证码
    @OnClick(R.id.token_tips)
    void getCode(){
        // Email codes are requested with type "1" and SMS codes with "3". For any other flag,
        // including "2", nothing is sent.
        if("1".equals(codeType)){
            HttpMethods.getInstance(EditAuthDevActivity.this)
                    .getJavaEmailCode(new ProgressSubscriber<>(getMailPhoneResult, EditAuthDevActivity.this),
                            GlobalVars.getInstance().getUserName(),"1");
        }else if("0".equals(codeType)){
            HttpMethods.getInstance(EditAuthDevActivity.this)
                    .getTelCode(new ProgressSubscriber<>(getMailPhoneResult, EditAuthDevActivity.this),
                            GlobalVars.getInstance().getUserName(),"3");
        }
    }

    SubscriberOnNextListener getMailPhoneResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult bean) {
            // The countdown starts only once the server accepts the request, which locks the
            // resend link for the code lifetime.
            emailTelCodeTimer.start();
        }

        @Override
        public void onResComplete() {

        }
    };


    //绑定时间
    private long BIND_DEV_DEFAULT_TOTAL_TIME = 120*1000;


    private CountDownTimer emailTelCodeTimer;

    // Built in initView, once the server's code lifetime is known.
    private CountDownTimer newEmailTelCodeTimer() {
        // Duration comes from BIND_DEV_DEFAULT_TOTAL_TIME, 120000 ms unless initView parsed a
        // server value, with one tick per second.
        return new CountDownTimer(BIND_DEV_DEFAULT_TOTAL_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // With 120000 ms the link is disabled and counts down from about 120, one step per
            // second, with the after_second_again text appended.
            tokenTips.setEnabled(false);
            tokenTips.setText((millisUntilFinished / 1000)
                    + getText(R.string.after_second_again).toString());
        }

        @Override
        public void onFinish() {
            // At zero the link is enabled again and shows the get-code text, so another code can
            // be requested.
            tokenTips.setEnabled(true);
            tokenTips.setText(R.string.pwd_sms_code_get);
        }
    };
    }


    //提交绑定信息
    @OnClick(R.id.btn_modify_btn)
    void modifyInfo(){
        //校验
        if(StringUtils.isEmpty(devIdEt.getText().toString())){
            // The device id is required in every mode.
            ToastUtils.showMessage(EditAuthDevActivity.this,R.string.input_is_null);
            return;
        }else if(("1".equals(codeType) || "0".equals(codeType))
                && StringUtils.isEmpty(codeEdit.getText().toString())){
            // The code is required only for flags "0" and "1", the cases in which initView shows
            // the code rows.
            ToastUtils.showMessage(EditAuthDevActivity.this,R.string.input_is_null);
            return;
        }

        DevIdParam devIdParam = new DevIdParam();
        // An id of 0 is sent as an empty hdId. Any other id is sent as its decimal text, so 42
        // becomes "42".
        if(mDevInfo.getId() != 0){
            devIdParam.setHdId(mDevInfo.getId() + "");
        }else{
            devIdParam.setHdId("");
        }

        devIdParam.setUserName(GlobalVars.getInstance().getUserName());
        devIdParam.setTermType(devTypeTv.getText().toString());
        devIdParam.setHdSignature(devIdEt.getText().toString());
        // The SMS and mail code fields both carry the same input, whichever channel produced it.
        devIdParam.setSmsCode(codeEdit.getText().toString());
        devIdParam.setMailCode(codeEdit.getText().toString());

        //请求接口 看返回值 是否还需审批
        HttpMethods.getInstance(EditAuthDevActivity.this).bindDevId(
                new ProgressSubscriber<>(bindDevResult,EditAuthDevActivity.this),devIdParam);
    }

    SubscriberOnNextListener bindDevResult = new SubscriberOnNextListener<CommonResult>() {
        @Override
        public void onNext(CommonResult bean) {
            // Only 0 and 1 are handled. Any other data value leaves the screen as it is, with no
            // dialog.
            if(bean.getData() == 0){//完成
                showBindDevResDialog(true);
            }else if(bean.getData() == 1){//审核中
                showBindDevResDialog(false);
            }
        }

        @Override
        public void onResComplete() {

        }
    };

    //绑定成功 或审核成功的弹窗
    private void showBindDevResDialog(boolean isSuccess) {
        //dialog show
        authDevDialog = new CustomerDialog(EditAuthDevActivity.this,R.style.EnwasDialog,R.layout.dialog_bind_result);
        authDevDialog.show();
        // Not cancelable, so its button is the way out, and it leads back to the device list.
        authDevDialog.setCancelable(false);

        TextView tips = authDevDialog.findViewById(R.id.bind_result_tips_tv);
        if(isSuccess){
            tips.setText(R.string.commit_ok_tips_2);
        }else{
            tips.setText(R.string.commit_wait_tips);
        }

        TextView okBtn = authDevDialog.findViewById(R.id.btn_go_login);
        okBtn.setText(R.string.dialog_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authDevDialog.dismiss();
                // A new AuthDevManagerActivity is started and this screen is finished, so the list
                // opens again after the change.
                Intent mainIntent = new Intent(EditAuthDevActivity.this, AuthDevManagerActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });
    }

    private void showDeleteDialog(){
        //dialog show
        cleanDialog = new CustomerDialog(EditAuthDevActivity.this,R.style.EnwasDialog,R.layout.dialog_clean_up);
        // Nothing is removed until the OK button sends the request.
        cleanDialog.show();
        cleanDialog.setCancelable(false);

        TextView cancelBtn = cleanDialog.findViewById(R.id.cancel);
        TextView tips = cleanDialog.findViewById(R.id.tips);
        tips.setText(R.string.clean_account_tips);
        TextView okBtn = cleanDialog.findViewById(R.id.ok);

        //取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanDialog.dismiss();
            }
        });

        //确定
        okBtn.setOnClickListener(new View.OnClickListener() {
            // OK sends the delete request with the id as decimal text. The dialog stays open until
            // delDevResult closes it.
            @Override
            public void onClick(View view) {

                //接口调用
                HttpMethods.getInstance(EditAuthDevActivity.this).deleteDevId(new ProgressSubscriber<>(delDevResult,EditAuthDevActivity.this),mDevInfo.getId()+"");
            }
        });
    }

    SubscriberOnNextListener delDevResult = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult bean) {
            // On success the confirm dialog is closed and the user returns to the device list, as
            // after binding.
            cleanDialog.dismiss();
            Intent mainIntent = new Intent(EditAuthDevActivity.this, AuthDevManagerActivity.class);
            startActivity(mainIntent);
            finish();
        }

        @Override
        public void onResComplete() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tokenTips after the screen is gone.
        emailTelCodeTimer.cancel();
    }

}
