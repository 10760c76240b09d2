/*
 * Lets the user create or edit a web terminal connection. onCreate reads an optional AppData
 * extra, which picks create or modify mode, and a list of permitted protocols; initView then fills
 * the form. confirm checks the fields and sends either an add request or a modify request through
 * HttpMethods. The protocol checkbox opens a popup built from infoList, and picking an entry
 * updates the protocol text, the VNC password row and the icon the same way initView does. Both
 * response listeners post a refresh event and show a dialog that cannot be cancelled; its OK
 * button closes the activity.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.WebTerminalParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.popWindow.WebTerminalListPopup;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.StringUtils;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class WebTerminalConfigActivity extends BaseActivity {

    @BindView(R.id.terminal_name_tv)
    TextView terminalNameTv; // 连接名称

    @BindView(R.id.terminal_protocal_tv)
    TextView terminalProtocalTv; // 协议类型

    @BindView(R.id.terminal_host_tv)
    TextView terminalHostTv; // 主机地址

    @BindView(R.id.terminal_port_tv)
    TextView terminalPortTv; // 端口号

    @BindView(R.id.terminal_username_tv)
    TextView terminalUserNameTv; // 用户名

    @BindView(R.id.terminal_pwd_tv)
    TextView terminalPwdTv; // 密码

    @BindView(R.id.ssh_terminal_pwd_tv)
    TextView sshTerminalPwdTv; // 密码

    @BindView(R.id.btn_confirm_btn)
    TextView btnConfirm; // 确定按钮

    @BindView(R.id.terminal_icon_iv)
    ImageView terminalIconIv;

    @BindView(R.id.ssh_terminal_pwd_rl)
    RelativeLayout sshTPwdRl;

    @BindView(R.id.pop_protocal_cb)
    CheckBox popProtocalCb;

    @BindView(R.id.pop_protocal_divide)
    View popProtocalDivide;

    private View mRootView = null;

    /**
     * Rebuilt on every checkbox click; the item and dismiss listeners set in selectProtocalType
     * refer to whichever instance is current.
     */
    private WebTerminalListPopup serverListPopup;

    /**
     * Record being edited, from the "terminal_detail" extra. Null means create mode: a different
     * title, no prefilled fields, and addWebTerminal instead of modifyWebTerminal.
     */
    private TerminalCtlAppResult.AppData terminalApp;

    /**
     * Default protocol list. onCreate replaces it with the "terminalctl" extra, which then
     * supplies both the starting protocol in create mode and the popup entries.
     */
    ArrayList<String> infoList = new ArrayList<String>(
            Arrays.asList("RDP", "VNC", "SSH", "TELNET"));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the form into the BaseActivity container. ButterKnife.bind must come after this
        // so the bound fields exist before initView reads them.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_web_terminal_info, topContentView);
        ButterKnife.bind(this);
        terminalApp = (TerminalCtlAppResult.AppData) getIntent().getSerializableExtra("terminal_detail");
        if (terminalApp == null) {
            // 创建
            setActivityTitle(R.string.web_terminal_create);
        } else {
            setActivityTitle(R.string.web_terminal_modify);
        }
        // Read before initView, because create mode takes element 0 as the starting protocol.
        infoList = getIntent().getStringArrayListExtra("terminalctl");
        initView();
    }

    private void initView() {
        // Always upper-cased before use so it matches the switch cases; for example "vnc" becomes
        // "VNC", which shows the VNC password row and the vnc icon.
        String protocal = null;

        baseActivityRight.setVisibility(View.GONE);
        if (terminalApp == null) {
            protocal = infoList.get(0).toUpperCase();
            terminalProtocalTv.setText(protocal);
            showRightTv(View.GONE);
        } else {
            // 显示内容
            terminalNameTv.setText(terminalApp.getName());
            protocal = terminalApp.getProtocol().toUpperCase();
            terminalProtocalTv.setText(protocal);
            terminalHostTv.setText(terminalApp.getIpAddr());
            terminalPortTv.setText(terminalApp.getPort());
            terminalUserNameTv.setText(terminalApp.getUserName());
            terminalPwdTv.setText(terminalApp.getPassword());
            btnConfirm.setText(R.string.confirm_modify);
        }
        // Only VNC shows the second password row. Other protocols hide the row and clear its text,
        // so confirm sends an empty VNC password for them.
        if ("VNC".equals(protocal)) {
            sshTPwdRl.setVisibility(View.VISIBLE);
            // In create mode the first permitted type may be VNC; only edit mode has a stored password.
            if (terminalApp != null) {
                sshTerminalPwdTv.setText(terminalApp.getVncPwd());
            }
        } else {
            sshTPwdRl.setVisibility(View.GONE);
            sshTerminalPwdTv.setText("");
        }

        // Maps the upper-cased protocol to an icon; names not listed fall back to the ssh icon.
        switch (protocal) {
            case "RDP":
                terminalIconIv.setImageResource(R.mipmap.brdp);
                break;
            case "SSH":
                terminalIconIv.setImageResource(R.mipmap.ssh);
                break;
            case "SFTP":
                terminalIconIv.setImageResource(R.mipmap.sftp);
                break;
            case "FTP":
                terminalIconIv.setImageResource(R.mipmap.ftp);
                break;
            case "VNC":
                terminalIconIv.setImageResource(R.mipmap.vnc);
                break;
            case "ORACLE":
                terminalIconIv.setImageResource(R.mipmap.oracle);
                break;
            case "SQL":
                terminalIconIv.setImageResource(R.mipmap.sql);
                break;
            case "MYSQL":
                terminalIconIv.setImageResource(R.mipmap.mysql);
                break;
            case "TELNET":
                terminalIconIv.setImageResource(R.mipmap.telnet);
                break;
            default:
                terminalIconIv.setImageResource(R.mipmap.ssh);
                break;
        }

    }

    @OnClick(R.id.btn_confirm_btn)
    void confirm() {
        // Checks run in order: name (non-empty, at most 20 chars), host, port, then the VNC
        // password. The first failure shows a toast and returns before any request is made.
        String name = terminalNameTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessage(this, getText(R.string.name_is_null).toString());
            return;
        } else if (name.length() > 20) {
            ToastUtils.showMessage(this, getText(R.string.name_too_long).toString());
            return;
        }

        String protocal = terminalProtocalTv.getText().toString();
        String host = terminalHostTv.getText().toString();
        if (TextUtils.isEmpty(host)) {
            ToastUtils.showMessage(this, getText(R.string.host_is_null).toString());
            return;
        }
        String port = terminalPortTv.getText().toString();
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showMessage(this, getText(R.string.port_is_null).toString());
            return;
        } else {
            try {
                // Parsed as a long only for validation; the original string is what gets sent. For
                // example, "70000" fails the 1–65535 range and "80a" throws into the catch; both
                // show port_is_illegal.
                long p = Long.parseLong(port);
                if (p < 1 || p > 65535) {
                    ToastUtils.showMessage(this, getText(R.string.port_is_illegal).toString());
                    return;
                }
            } catch (Exception e) {
                ToastUtils.showMessage(this, getText(R.string.port_is_illegal).toString());
                return;
            }

        }

        // When the protocol is VNC, the second password field must be non-empty.
        if (protocal != null && protocal.equalsIgnoreCase("VNC") && StringUtils.isEmpty(sshTerminalPwdTv.getText().toString())) {
            ToastUtils.showMessage(this, getText(R.string.ssh_termial_pwd_nil).toString());
            return;
        }

        // TELNET is sent as "Telnet"; every other protocol is sent exactly as displayed.
        if ((protocal != null) && protocal.equalsIgnoreCase("TELNET")) {
            protocal = "Telnet";
        }
        String userName = terminalUserNameTv.getText().toString();
        String password = terminalPwdTv.getText().toString();
        WebTerminalParam terminalParam = new WebTerminalParam();
        // The owning user id comes from the GlobalVars singleton, not from the form.
        terminalParam.setUserId(GlobalVars.getInstance().getUserId());
        terminalParam.setName(name);
        terminalParam.setProtocol(protocal);
        terminalParam.setIpAddr(host);
        terminalParam.setPort(port);
        terminalParam.setUserName(userName);
        terminalParam.setPassword(password);
        // Always set; it is empty for non-VNC protocols because choosing them clears this field.
        terminalParam.setVncPwd(sshTerminalPwdTv.getText().toString());
        // Null terminalApp selects the add call. Only the modify branch copies the existing
        // record's id into the parameters.
        if (terminalApp == null) {
            HttpMethods.getInstance(this).addWebTerminal(new ProgressSubscriber(terminalConfigRes,
                    this, true), terminalParam);
        } else {
            terminalParam.setId(terminalApp.getId());
            HttpMethods.getInstance(this).modifyWebTerminal(new ProgressSubscriber(terminalModifyRes,
                    this, true), terminalParam);
        }
    }

    /**
     * Result of the add request: posts NotifyRefreshWebAppEvent for EventBus subscribers, then
     * shows the confirmation dialog with its default tip text.
     */
    SubscriberOnNextListener terminalConfigRes = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            EventBus.getDefault().post(new Event.NotifyRefreshWebAppEvent());
            CustomerDialog dialog = new CustomerDialog(WebTerminalConfigActivity.this, R.style.EnwasDialog, R.layout.dialog_confirm);
            dialog.show();
            // Because the dialog cannot be cancelled, the activity closes only through the OK
            // button below.
            dialog.setCancelable(false);
            TextView confirm = dialog.findViewById(R.id.btn_ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    WebTerminalConfigActivity.this.finish();
                }
            });

        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * Same flow as terminalConfigRes, except the tip text is replaced with modify_ok.
     */
    SubscriberOnNextListener terminalModifyRes = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            EventBus.getDefault().post(new Event.NotifyRefreshWebAppEvent());
            CustomerDialog dialog = new CustomerDialog(WebTerminalConfigActivity.this, R.style.EnwasDialog, R.layout.dialog_confirm);
            dialog.show();
            TextView tvTips = dialog.findViewById(R.id.tips_tv);
            tvTips.setText(R.string.modify_ok);
            dialog.setCancelable(false);
            final TextView confirm = dialog.findViewById(R.id.btn_ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    WebTerminalConfigActivity.this.finish();
                }
            });
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * Each click builds a new popup from infoList, with entries upper-cased, and then shows or
     * dismisses it according to the checkbox's new state.
     */
    @OnClick(R.id.pop_protocal_cb)
    void selectProtocalType() {
        CommonUtils.hideSoftInput(this, popProtocalDivide);
        final WebTerminalListPopup.Builder builder = new WebTerminalListPopup.Builder(this);
        for (String protocol : infoList) {
            builder.addItem(protocol.toUpperCase());
        }
        serverListPopup = builder.build();
        serverListPopup.setOnListPopupItemClickListener(new WebTerminalListPopup.OnListPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the chosen entry back from the builder by position, so the text is already
                // upper-case.
                String protocol = builder.getItemEventList().get(position);
                terminalProtocalTv.setText(protocol);
                String protocalUpper = protocol.toUpperCase();
                // Mirrors the VNC and icon logic in initView; a change to one must be made in the
                // other too.
                if ("VNC".equals(protocalUpper)) {
                    sshTPwdRl.setVisibility(View.VISIBLE);
                    // In edit mode, switching back to VNC restores the stored VNC password. In
                    // create mode the field stays empty after any earlier clearing.
                    if (terminalApp != null) {
                        sshTerminalPwdTv.setText(terminalApp.getVncPwd());
                    }
                } else {
                    sshTPwdRl.setVisibility(View.GONE);
                    sshTerminalPwdTv.setText("");
                }
                switch (protocalUpper) {
                    case "RDP":
                        terminalIconIv.setImageResource(R.mipmap.brdp);
                        break;
                    case "SSH":
                        terminalIconIv.setImageResource(R.mipmap.ssh);
                        break;
                    case "SFTP":
                        terminalIconIv.setImageResource(R.mipmap.sftp);
                        break;
                    case "FTP":
                        terminalIconIv.setImageResource(R.mipmap.ftp);
                        break;
                    case "VNC":
                        terminalIconIv.setImageResource(R.mipmap.vnc);
                        break;
                    case "ORACLE":
                        terminalIconIv.setImageResource(R.mipmap.oracle);
                        break;
                    case "SQL":
                        terminalIconIv.setImageResource(R.mipmap.sql);
                        break;
                    case "MYSQL":
                        terminalIconIv.setImageResource(R.mipmap.mysql);
                        break;
                    case "TELNET":
                        terminalIconIv.setImageResource(R.mipmap.telnet);
                        break;
                    default:
                        terminalIconIv.setImageResource(R.mipmap.ssh);
                        break;
                }
                serverListPopup.dismiss();
            }
        });


        // A checked box shows the popup under the divider after a 500 ms delay; this runs after
        // the soft keyboard is hidden at the top of the method. An unchecked box dismisses the
        // popup.
        if (popProtocalCb.isChecked()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serverListPopup.showPopupWindow(popProtocalDivide);
                }
            }, 500);

        } else {
            serverListPopup.dismiss();
        }
        // Unchecking on dismiss keeps the checkbox in step with the popup, so the next click
        // checks it again and reopens the list.
        serverListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popProtocalCb.setChecked(false);
            }
        });
    }
}
