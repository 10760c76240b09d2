/*
 * Account management screen: lists stored accounts in a RecyclerView from the local database and
 * opens the add-account screen. The right title button toggles the list in and out of edit mode.
 * The list is read in initView and read again in every onResume, so returning from the add screen
 * shows new accounts. The toggle tracks its state by comparing the button's current text with the
 * two string resources.
 */
package com.telnelio.web.activity;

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
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class AccounManagerActivity extends BaseActivity {
    private View mRootView = null;
    private List<Accounts> accountList = new ArrayList<Accounts>();
    private AccountManagerAdapter accountManagerAdapter;
    @BindView(R.id.account_rv) RecyclerView accountRv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_account_manager,topContentView);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次跳出到重新进入后要刷新下数据
        List<Accounts> accountList = DataBaseUtils.getIntance().getAccountsList();
        accountManagerAdapter.setAccountData(accountList);
    }

    private void initView() {
        List<Accounts> accountList = DataBaseUtils.getIntance().getAccountsList();
        // 创建布局管理
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        // 设置adapter
        accountRv.setNestedScrollingEnabled(false);
        accountManagerAdapter = new AccountManagerAdapter(R.layout.item_account_manager,accountList,this);
        accountRv.setAdapter(accountManagerAdapter);
        // The list starts in normal, non-edit mode, to match the "edit" label set in initTitle.
        accountManagerAdapter.showEditStatus(false);

    }

    @OnClick(R.id.add_account_rl)
    void addAccount(){
        CommonUtils.startTartgetActivity(this, MyAccounAddActivity.class);
    }

    private void initTitle() {
        setActivityTitle(R.string.account_manager);
        setRightTv(R.string.account_edit);
    }

    @Override
    public void onClickRight(){
        System.out.println("账号管理--rightbutton");
        // The button's own text is the only record of the mode. If it matches neither string, for
        // example after a locale change, nothing happens.
        if(getText(R.string.account_edit).toString().equals(getRightTv())){//编辑操作
            accountManagerAdapter.showEditStatus(true);
            setRightTv(R.string.account_edit_ok);
        }else if (getText(R.string.account_edit_ok).toString().equals(getRightTv())){//恢复默认操作
            accountManagerAdapter.showEditStatus(false);
            setRightTv(R.string.account_edit);
        }
    }
}
