/*
 * Shows the locally stored accounts in a list and lets the user add accounts, switch an edit mode
 * on and off, and log out. onCreate inflates the layout into the base class's content container,
 * binds the views, sets up the title bar and builds the adapter from the database. onResume
 * reloads the same list, so changes made on the add screen appear on return. The right title-bar
 * text doubles as the edit-mode state. Logout goes through HttpMethods; when the request
 * completes, the login flag is cleared and the app restarts.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.adapter.AccountManagerAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LogoutResult;

import java.util.ArrayList;
import java.util.List;

public class MyAccounManagerActivity extends BaseActivity {

    private View mRootView = null;

    @BindView(R.id.my_account_rv)
    RecyclerView accountRv;

    private AccountManagerAdapter accountManagerAdapter;

    private List<Accounts> accountList= new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into topContentView from the base class, so the page sits under the shared
        // title bar.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_my_account_manager,topContentView);
        // Binding against mRootView limits view lookups to this page's layout.
        ButterKnife.bind(this, mRootView);
        initTitle();
        // Must run in onCreate, before onResume, because onResume calls setAccountData on the
        // adapter created here.
        initView();
    }

    /**
     * 退出
     */
    @OnClick(R.id.my_account_logout_tv)
    void logout() {
        // The server response is delivered to getLogoutResult through a ProgressSubscriber tied to
        // this activity.
        HttpMethods.getInstance(this).logout(new ProgressSubscriber(getLogoutResult, this));
    }

    /**
     * onNext only logs; the state change happens in onResComplete.
     */
    SubscriberOnNextListener getLogoutResult = new SubscriberOnNextListener<LogoutResult>() {
        @Override
        public void onNext(LogoutResult logoutResult) {
            System.out.println("退出成功");
        }

        @Override
        public void onResComplete() {
            // The flag is set to false before the restart, so it already reads false when the app
            // comes back up.
            GlobalVars.getInstance().setCurrentLoginStatu(false);
            CommonUtils.restartApplication(MyAccounManagerActivity.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the database on every resume, so an account saved on the add screen shows up
        // when the user returns.
        List<Accounts> newList = DataBaseUtils.getIntance().getAccountsList();
        accountManagerAdapter.setAccountData(newList);
    }

    private void initView() {
        List<Accounts> localList = DataBaseUtils.getIntance().getAccountsList();
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        accountRv.setNestedScrollingEnabled(false);
        accountManagerAdapter = new AccountManagerAdapter(R.layout.item_account_manager, localList, this);
        // Starts in view mode with the default account marked; onClickRight switches the edit
        // state later.
        accountManagerAdapter.showDefaultAccount(true);
        accountManagerAdapter.showEditStatus(false);
        accountRv.setAdapter(accountManagerAdapter);
    }

    @OnClick(R.id.add_acount)
    void addAccount()
    {
        Intent intent = new Intent(this,MyAccounAddActivity.class);
        Bundle bundle = new Bundle();
        // Marks the launch with the "addaccountafterlogin" extra, using the same string as both
        // key and value.
        bundle.putString("addaccountafterlogin", "addaccountafterlogin");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initTitle()
    {
        setActivityTitle(R.string.account_manager);
        // The right button starts with the edit label; onClickRight reads this text back to learn
        // the current mode.
        setRightTv(R.string.account_edit);
    }

    @Override
    public void onClickRight() {
        // Example: if the text is the edit label, edit mode turns on and the label becomes the
        // done label; the next tap matches the second branch and reverts. Text that matches
        // neither label changes nothing.
        if(getText(R.string.account_edit).toString().equals(getRightTv()))
        {
            accountManagerAdapter.showEditStatus(true);
            setRightTv(R.string.account_edit_ok);
        }else if(getText(R.string.account_edit_ok).toString().equals(getRightTv()))
        {
            accountManagerAdapter.showEditStatus(false);
            setRightTv(R.string.account_edit);
        }
    }
}
