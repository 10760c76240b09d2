/*
 * Lists the user's terminal and remote-desktop entries, lets the user select some, and edits or
 * deletes the selection through the server. Loading chains two requests: when the terminal list
 * completes, the remote-desktop request starts, and when that completes both results are merged
 * into allList and the layout is redrawn. Editing also chains two permission requests that fill
 * typeList, then opens WebTerminalConfigActivity for the one selected entry. A successful delete
 * posts NotifyRefreshWebAppEvent. This activity receives that event on the main thread and reloads
 * both lists, and its EventBus registration lasts from onCreate to onDestroy.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.adapter.WebRdpAppEditAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.TerminalTypeResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  云桌面管理，有编辑，删除多选
 */
public class TerminalCenterActivity extends BaseActivity implements WebRdpAppEditAdapter.ICallBack {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.app_rv)
    RecyclerView recycleView;

    @BindView(R.id.app_control_rl)
    RelativeLayout appControlRl;

    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;

    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;

    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;

    @BindView(R.id.edit_tv)
    TextView editTv;

    @BindView(R.id.rm_selected_app_tv)
    TextView delAppTv;

    private View mRootView = null;

    private WebRdpAppEditAdapter webRdpAppAdapter;

    List<MessageEntity.Msg> msgDetailList = new ArrayList<>();
    /**
     * Holds the result of the first list request until the remote-desktop request completes and
     * the two are merged.
     */
    List<TerminalCtlAppResult.AppData> terminalCtlList = new ArrayList<>();
    List<TerminalCtlAppResult.AppData> remoteDeskList = new ArrayList<>();
    /**
     * Merged list shown by the adapter. Each load replaces it with a new instance, so
     * refreshLayout passes it to the adapter again through setData.
     */
    List<TerminalCtlAppResult.AppData> allList = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    /**
     * Snapshot of the selection taken in editApp; remoteTypeList later reads entry 0 from it.
     */
    List<Object> choseEditList = new ArrayList<>();
    MessageEntity.Msg currentMsg;
    /**
     * Protocol types the user may use, built from both permission responses and passed to the
     * config screen.
     */
    private ArrayList<String> typeList = new ArrayList<>();

    /**
     * Runs after a delete succeeds. Posting the refresh event makes this activity reload its
     * lists, then a non-cancelable dialog confirms the delete and its OK button only dismisses it.
     */
    SubscriberOnNextListener delTerminalRes = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult entity) {

            EventBus.getDefault().post(new Event.NotifyRefreshWebAppEvent());

            final CustomerDialog confirmDialog = new CustomerDialog(TerminalCenterActivity.this, R.style.EnwasDialog, R.layout.dialog_confirm);
            confirmDialog.show();
            TextView tips = confirmDialog.findViewById(R.id.tips_tv);
            tips.setText(R.string.delete_ok);
            confirmDialog.setCancelable(false);
            TextView btn_ok = confirmDialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmDialog.dismiss();

                }
            });

        }

        @Override
        public void onResComplete() {


        }
    };

    /**
     * Only a selection of exactly one starts the permission lookup. An empty selection shows a
     * toast, and two or more do nothing.
     */
    @OnClick(R.id.edit_tv)
    public void editApp() {

        choseEditList = webRdpAppAdapter.getChoseList();
        if (choseEditList.size() == 1) {

            getTerminalTypes();

        } else if (choseEditList.size() == 0) {

            ToastUtils.showMessage(TerminalCenterActivity.this, R.string.select_modify_app);
        }
    }


    /**
     * Joins the selected ids with commas and sends them only after the user taps OK. For ids 3, 7
     * and 9 the loop adds "3," and "7,", then the last entry adds "9", giving "3,7,9".
     */
    @OnClick(R.id.rm_selected_app_tv)
    public void deletApp() {

        //弹出删除对话框，确认
        List choseList = webRdpAppAdapter.getChoseList();
        String ids = "";
        String temid = "";
        if (choseList.size() == 0) {
            ToastUtils.showMessage(TerminalCenterActivity.this, R.string.select_del_app);

        } else {

            // Stops before the last item so that item can be appended without a trailing comma.
            for (int i = 0; i < choseList.size() - 1; i++) {

                // The cast assumes every selected object is an AppData.
                TerminalCtlAppResult.AppData appData = (TerminalCtlAppResult.AppData) choseList.get(i);
                temid = appData.getId() + ",";
                ids += temid;
            }
            TerminalCtlAppResult.AppData lastData = (TerminalCtlAppResult.AppData) choseList.get(choseList.size() - 1);
            temid = lastData.getId() + "";
            ids += temid;

            final String finalIds = ids;

            final CustomerDialog cleanDialog = new CustomerDialog(TerminalCenterActivity.this, R.style.EnwasDialog, R.layout.dialog_clean_up);
            cleanDialog.show();
            cleanDialog.setCancelable(false);
            TextView cancel = cleanDialog.findViewById(R.id.cancel);

            TextView tips = cleanDialog.findViewById(R.id.tips);
            tips.setText(R.string.del_message_tips);

            TextView ok = cleanDialog.findViewById(R.id.ok);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cleanDialog.dismiss();

                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cleanDialog.dismiss();
                    HttpMethods.getInstance(TerminalCenterActivity.this).delWebTerminal(new ProgressSubscriber(delTerminalRes, TerminalCenterActivity.this, true), finalIds);

                }
            });
        }
    }

    /**
     * First of two permission requests; terminalTypeList's onNext starts the second.
     */
    private void getTerminalTypes() {

        HttpMethods.getInstance(TerminalCenterActivity.this).getTerminal(
                new ProgressSubscriber(terminalTypeList, TerminalCenterActivity.this, true), GlobalVars.getInstance().getUserId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base activity's content container; bind must follow so the bound views
        // can be found in it.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_terminal_center, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.terminal_center_manager);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initData() {

        initTerminaData();

    }

    /**
     * Page 1 with a page size of Integer.MAX_VALUE asks for every entry in a single page. Its
     * listener, terminalList, chains on to initRemoteDeskData.
     */
    private void initTerminaData() {

        PageSizeParam param = new PageSizeParam();
        param.setCurrentPage(1);
        param.setPageSize(Integer.MAX_VALUE);
        param.setUserId(GlobalVars.getInstance().getUserId());

        HttpMethods.getInstance(TerminalCenterActivity.this).getTerminalList(new ProgressSubscriber(terminalList,
                TerminalCenterActivity.this, true), param);

    }

    /**
     * Uses the same parameters for remote desks; remoteList's completion merges both lists.
     */
    private void initRemoteDeskData() {

        PageSizeParam param = new PageSizeParam();
        param.setCurrentPage(1);
        param.setPageSize(Integer.MAX_VALUE);
        param.setUserId(GlobalVars.getInstance().getUserId());

        HttpMethods.getInstance(this).getRemoteDeskList(new ProgressSubscriber(remoteList,
                TerminalCenterActivity.this, true), param);
    }


    /**
     * An empty list shows the placeholder and hides the control bar. A non-empty list hides the
     * left back button, shows Cancel on the right (onClickRight finishes), and turns the left text
     * into a select-all toggle.
     */
    private void refreshLayout() {

        if (allList.size() < 1) {
            nothingRl.setVisibility(View.VISIBLE);
            deault_custom_iv.setImageResource(R.mipmap.no_fav_icon);
            deault_custom_tv.setText(R.string.no_apps);
            appControlRl.setVisibility(View.GONE);
            webRdpAppAdapter.setData(allList);

        } else {
            baseActivityLeft.setVisibility(View.GONE);
            nothingRl.setVisibility(View.GONE);
            appControlRl.setVisibility(View.VISIBLE);
            setRightTv(R.string.cancel);
            baseActivityLeftTv.setVisibility(View.VISIBLE);
            baseActivityLeftTv.setText(R.string.select_all);
            baseActivityLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<TerminalCtlAppResult.AppData> list = new ArrayList<>();

                    // The toggle state is read from the label: while it reads select-all, the tap
                    // selects.
                    if (baseActivityLeftTv.getText().toString().equals(getText(R.string.select_all).toString())) {

                        baseActivityLeftTv.setText(R.string.select_all_no);

                        String currentUserId = GlobalVars.getInstance().getUserId();

                        // Only entries whose userId, compared as a string, equals the current
                        // user's id are selected, so entries owned by others stay unselected.
                        for (TerminalCtlAppResult.AppData appData : allList) {

                            if (currentUserId.equals("" + appData.getUserId())) {

                                list.add(appData);
                            }
                        }
                        webRdpAppAdapter.setChoseData(list);

                    } else {
                        // Clears the selection with an empty list and turns the edit and delete
                        // buttons back on.
                        baseActivityLeftTv.setText(R.string.select_all);
                        webRdpAppAdapter.setChoseData(list);
                        canDelTermianl(true);
                        canEditTerminal(true);
                    }
                }
            });

            webRdpAppAdapter.setData(allList);
        }
    }

    @Override
    public void onClickRight() {
        finish();
    }

    /**
     * The placeholder stays visible until the first load completes and refreshLayout runs.
     */
    private void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setNestedScrollingEnabled(false);
        webRdpAppAdapter = new WebRdpAppEditAdapter(R.layout.item_webapp_info, allList, this);
        webRdpAppAdapter.setCallback(this);
        recycleView.setAdapter(webRdpAppAdapter);
        showRightTv(View.GONE);
        nothingRl.setVisibility(View.VISIBLE);
        deault_custom_iv.setImageResource(R.mipmap.no_fav_icon);
        deault_custom_tv.setText(R.string.no_apps);
        appControlRl.setVisibility(View.GONE);
    }


    /**
     * onNext stores the terminal entries, and onResComplete starts the remote-desktop request, so
     * the two loads run one after the other.
     */
    SubscriberOnNextListener terminalList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult entity) {
            terminalCtlList = entity.getData().getData();
        }

        @Override
        public void onResComplete() {

            initRemoteDeskData();

        }
    };

    /**
     * On completion, builds a new allList with terminal entries first and remote desks after them.
     */
    SubscriberOnNextListener remoteList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult entity) {
            remoteDeskList = entity.getData().getData();
        }

        @Override
        public void onResComplete() {

            allList = new ArrayList<>();
            List<TerminalCtlAppResult.AppData> list = new ArrayList<>();
            allList.addAll(terminalCtlList);
            allList.addAll(remoteDeskList);
            // Clears the selection without redrawing, because refreshLayout's setData redraws
            // right after.
            webRdpAppAdapter.setChoseDataNoRefresh(list);
            refreshLayout();
            canDelTermianl(true);
            canEditTerminal(true);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter callback: blue and clickable when enabled, grey and not clickable otherwise.
     */
    @Override
    public void canEditTerminal(boolean canEdit) {

        if (canEdit) {
            editTv.setTextColor(getResources().getColor(R.color.enwas_blue_main));
            editTv.setClickable(true);
        } else {
            editTv.setTextColor(getResources().getColor(R.color.enwas_grey_assist));
            editTv.setClickable(false);
        }

    }

    /**
     * Same rule as canEditTerminal, applied to the delete button.
     */
    @Override
    public void canDelTermianl(boolean canDel) {

        if (canDel) {
            delAppTv.setTextColor(getResources().getColor(R.color.enwas_blue_main));
            delAppTv.setClickable(true);
        } else {
            delAppTv.setTextColor(getResources().getColor(R.color.enwas_grey_assist));
            delAppTv.setClickable(false);
        }

    }


    /**
     * typeList is reset here, at the start of each edit chain, so types from an earlier edit do
     * not pile up. Then the terminal types are added and the remote types are requested.
     */
    SubscriberOnNextListener terminalTypeList = new SubscriberOnNextListener<TerminalTypeResult>() {
        @Override
        public void onNext(TerminalTypeResult entity) {

            typeList = new ArrayList<>();

            List<String> list = entity.getData();
            typeList.addAll(list);

            //获取云桌面权限
            HttpMethods.getInstance(TerminalCenterActivity.this).getRemote
                    (new ProgressSubscriber(remoteTypeList, TerminalCenterActivity.this, true), GlobalVars.getInstance().getUserId());
        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * Appends the remote types, then matches the selected entry's protocol against every type
     * ignoring case, so "RDP" matches "rdp". A match opens the config screen; no types or no match
     * shows the no-permission toast.
     */
    SubscriberOnNextListener remoteTypeList = new SubscriberOnNextListener<TerminalTypeResult>() {

        @Override
        public void onNext(TerminalTypeResult entity) {

            List<String> list = entity.getData();
            typeList.addAll(list);

            if (typeList.isEmpty()) {
                ToastUtils.showMessage(TerminalCenterActivity.this, R.string.no_permission);
            } else {

                // editApp only starts this chain when exactly one entry is selected, so index 0 is
                // that entry.
                TerminalCtlAppResult.AppData detail = (TerminalCtlAppResult.AppData) choseEditList.get(0);
                String currentProtocol = detail.getProtocol();

                boolean isCorrected = false;

                for (String type : typeList) {

                    if (type.equalsIgnoreCase(currentProtocol)) {

                        isCorrected = true;

                        Intent intent = new Intent(TerminalCenterActivity.this, WebTerminalConfigActivity.class);
                        intent.putStringArrayListExtra("terminalctl", typeList);

                        intent.putExtra("terminal_detail", detail);
                        startActivity(intent);
                        // Stops at the first match so only one config screen is started.
                        break;
                    }
                }

                if (isCorrected == false) {

                    ToastUtils.showMessage(TerminalCenterActivity.this, R.string.no_permission);
                }
            }

        }

        @Override
        public void onResComplete() {

        }
    };

    /**
     * Reloads both lists whenever the refresh event arrives, including the one this activity posts
     * after a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshWebAppEvent event) {
        initData();
    }
}
