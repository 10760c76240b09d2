package com.telnelio.web.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.activity.AccountAvalideFlowActivity;
import com.telnelio.web.activity.AuthDevManagerActivity;
import com.telnelio.web.activity.DevManagerActivity;
import com.telnelio.web.activity.MessageCenterActivity;
import com.telnelio.web.activity.ModifyPwdActivity;
import com.telnelio.web.activity.MyAccounManagerActivity;
import com.telnelio.web.activity.MyAccountActivity;
import com.telnelio.web.activity.MyAccoutSetMealManagerActivity;
import com.telnelio.web.activity.MyAccoutWalletActivity;
import com.telnelio.web.activity.PersonInfoActivity;
import com.telnelio.web.activity.ServiceStatusActivity;
import com.telnelio.web.activity.SystemSettingActivity;
import com.telnelio.web.base.BaseFragment;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The account tab: the logged-in user (alias, user name, group) and one row for each account
 * screen. The title bar button opens the message centre and its badge shows the unread count.
 */
public class AccountFragment extends BaseFragment {
    /**
     * Kept across view re-creations so the inflated layout and its bound views are reused.
     */
    private View mRootView = null;
    private TextView fullNameTv;
    private TextView userNameTv;
    private TextView groupTv;

    /**
     * Row ids and the screens they open, matched by index.
     */
    private static final int[] ROW_IDS = {
            R.id.account_manager_tv, R.id.account_person_info_tv, R.id.account_modify_pwd_tv,
            R.id.account_message_tv, R.id.account_service_status_tv, R.id.account_dev_manager_tv,
            R.id.account_auth_dev_tv, R.id.account_valid_flow_tv, R.id.account_set_meal_tv,
            R.id.account_my_account_tv, R.id.account_wallet_tv, R.id.account_system_setting_tv};
    /**
     * Must match ROW_IDS in length and order, because index i of one pairs with index i of the
     * other. If this array is shorter, initView throws.
     */
    private static final Class<?>[] ROW_TARGETS = {
            MyAccounManagerActivity.class, PersonInfoActivity.class, ModifyPwdActivity.class,
            MessageCenterActivity.class, ServiceStatusActivity.class, DevManagerActivity.class,
            AuthDevManagerActivity.class, AccountAvalideFlowActivity.class, MyAccoutSetMealManagerActivity.class,
            MyAccountActivity.class, MyAccoutWalletActivity.class, SystemSettingActivity.class};

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, from onCreate to onDestroy. The mRootView checks
        // drop events that come before the first onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // topContentView is new after each onCreate, so the content is inflated into it once.
        if (mRootView == null || mRootView != topContentView) {
            // Inflating with a parent returns that parent, so mRootView becomes topContentView
            // itself, which the check above compares.
            mRootView = inflater.inflate(R.layout.fragment_account, topContentView);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        // Detached before returning, because a view that still has a parent cannot be added to
        // another container.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Runs once per new content view, setting texts and listeners on the views just inflated.
     */
    private void initView() {
        setFragmentTitle(R.string.account_tab_title);
        // Starts in the all-read state with the badge hidden until a NotityMsgTips event brings a
        // count.
        controlButton.setImageResource(R.mipmap.msg_readed);
        msgCountTips.setVisibility(View.GONE);
        fullNameTv = mRootView.findViewById(R.id.account_full_name_tv);
        userNameTv = mRootView.findViewById(R.id.account_user_name_tv);
        groupTv = mRootView.findViewById(R.id.account_group_tv);
        showUser();
        for (int i = 0; i < ROW_IDS.length; i++) {
            // Copied into a final local so each listener opens its own row's screen.
            final Class<?> target = ROW_TARGETS[i];
            mRootView.findViewById(ROW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.startTartgetActivity(getActivity(), target);
                }
            });
        }
    }

    private void showUser() {
        // Read from GlobalVars at call time. It is shown again after a successful
        // ModifyUserInfoEvent.
        fullNameTv.setText(GlobalVars.getInstance().getFullName());
        userNameTv.setText(GlobalVars.getInstance().getUserName());
        groupTv.setText(GlobalVars.getInstance().getGroupName());
    }

    /**
     * Status 1 marks an unread message; the badge is hidden when there is none.
     */
    private void showMsgCount(List<MessageEntity.Msg> msgList) {
        int count = 0;
        // A null list counts as zero, which hides the badge.
        if (msgList != null) {
            for (MessageEntity.Msg msg : msgList) {
                if (1 == msg.getStatus()) {
                    count++;
                }
            }
        }
        if (count > 0) {
            msgCountTips.setText(String.valueOf(count));
            msgCountTips.setVisibility(View.VISIBLE);
            controlButton.setImageResource(R.mipmap.msg_not_readed);
        } else {
            msgCountTips.setVisibility(View.GONE);
            controlButton.setImageResource(R.mipmap.msg_readed);
        }
    }

    /**
     * 消息中心
     */
    @Override
    public void doCustomControl() {
        CommonUtils.startTartgetActivity(getActivity(), MessageCenterActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ModifyUserInfoEvent event) {
        // Ignored before the view exists, since showUser writes into its text views.
        if (event.isSuccess() && mRootView != null) {
            showUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotityMsgTips event) {
        // Events that arrive before the view exists are dropped; their count is not kept for
        // later.
        if (mRootView != null) {
            showMsgCount(event.getMsgList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it the bus would keep referencing the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
