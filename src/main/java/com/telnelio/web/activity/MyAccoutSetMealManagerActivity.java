/*
 * Lists the user's set-meal entries in two RecyclerViews, one for valid entries and one for
 * invalid ones. onCreate inflates the layout into the base content area, binds the views, and
 * hides the right title button. It then builds both lists on empty data and requests the entries
 * for the current user id from the server. The response's data list is shown through the
 * valid-entry adapter.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.adapter.InValidSetMealAdapter;
import com.telnelio.web.adapter.ValidSetMealAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.SetMealManagerEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.ArrayList;
import java.util.List;

public class MyAccoutSetMealManagerActivity extends BaseActivity {

    private View mRootView = null;

    @BindView(R.id.valid_setmeal_lv)
    RecyclerView validSetMealRv;

    @BindView(R.id.invalid_setmeal_lv)
    RecyclerView inValidSetMealRv;

    private ValidSetMealAdapter validSetMealAdapter;

    private InValidSetMealAdapter inValidSetMealAdapter;

    private List<SetMealManagerEntity.Data> validSetMealList = new ArrayList<>();

    private List<SetMealManagerEntity.Data> inValidSetMealList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_my_account_setmeal_manager,topContentView);
        // Binds against the activity itself, so views are looked up in the whole window, which
        // includes the layout just inflated.
        ButterKnife.bind(this);
        setActivityTitle(R.string.my_account_set_meal);
        // Hides the inherited right title-bar action; this class does not override onClickRight.
        baseActivityRight.setVisibility(View.GONE);
        initView();
        // Runs after initView, so validSetMealAdapter already exists when getSetMealList.onNext
        // fires.
        HttpMethods.getInstance(this).getSetMealManager(new ProgressSubscriber(getSetMealList, this), GlobalVars.getInstance().getUserId());
    }
    private void initView() {
        //有效套餐
        validSetMealRv.setLayoutManager(new LinearLayoutManager(this));
        validSetMealRv.setNestedScrollingEnabled(false);
        // The adapter starts from the empty list field; data arrives later through setData.
        validSetMealAdapter = new ValidSetMealAdapter(R.layout.item_valid_setmeal, validSetMealList);
        validSetMealRv.setAdapter(validSetMealAdapter);
        //无效套餐
        inValidSetMealRv.setLayoutManager(new LinearLayoutManager(this));
        inValidSetMealRv.setNestedScrollingEnabled(false);
        inValidSetMealAdapter = new InValidSetMealAdapter(R.layout.item_invalid_setmeal, inValidSetMealList);
        inValidSetMealRv.setAdapter(inValidSetMealAdapter);
    }

    SubscriberOnNextListener getSetMealList = new SubscriberOnNextListener<SetMealManagerEntity>() {
        @Override
        public void onNext(SetMealManagerEntity entity) {
            System.out.println("go to getSetMealList...");
            // Replaces the field with the response's list, then passes that same list to the
            // adapter.
            validSetMealList = entity.getData();
            validSetMealAdapter.setData(validSetMealList);
        }

        // Nothing remains to do once the request ends, since onNext already updated the list.
        @Override
        public void onResComplete() {
        }
    };
}
