/*
 * Lists the user's certificate/device entries and opens an editor for one of them. onCreate binds
 * the RecyclerView and loads the list, and onNewIntent reloads it. A row tap or the right-hand add
 * image first stores the chosen entry in currentItem (a fresh entry with id 0 for "add"). It then
 * asks for the audit type. When that answer's flag is "0", "1" or "2", EditAuthDevActivity starts
 * with currentItem and the audit data. currentItem is read only when the answer arrives, so a
 * later tap before then changes which entry is sent.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnelio.web.R;
import com.telnelio.web.adapter.DevIdAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.welnenia.freerdpcore.entity.DevIdResult;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.SignatureAuditTypeResult;

import java.util.ArrayList;
import java.util.List;

public class AuthDevManagerActivity extends BaseActivity {

    private View mRootView = null;
    @BindView(R.id.auth_id_lv)
    RecyclerView authDevLv;
    private DevIdAdapter devIdAdapter;
    /**
     * Time in milliseconds, 2 * 60 * 1000 = 120000 by default. The audit-type callback replaces it
     * with the server's live time in seconds times 1000, so "300" gives 300000.
     */
    private long BIND_DEV_DEFAULT_TOTAL_TIME = 2 * 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_auth_dev_manager, topContentView);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent. The list is then fetched
        // again so entries changed elsewhere show up when the activity is brought back.
        setIntent(intent);
        HttpMethods.getInstance(this)
                .getSignatureList(
                        new ProgressSubscriber<DevIdResult>(getDevIdList, this, false));
    }

    private void initView() {
        setActivityTitle(R.string.auth_dev_manager);
        setRightImg(R.mipmap.add_login);
        // The adapter starts with the initial empty list; each list response later replaces its
        // data through setData.
        devIdAdapter = new DevIdAdapter(R.layout.item_auth_id_manager, devList);
        devIdAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes devList, which holds the same list last given to the
                        // adapter, so the tapped row and the entry match.
                        currentItem = devList.get(position);
                        HttpMethods.getInstance(AuthDevManagerActivity.this)
                                .getSignatureAuditType(
                                        new ProgressSubscriber<SignatureAuditTypeResult>(
                                                getSignatureAuditType, AuthDevManagerActivity.this, false),
                                        GlobalVars.getInstance().getUserName());
                    }
                });
        authDevLv.setLayoutManager(new LinearLayoutManager(this));
        authDevLv.setNestedScrollingEnabled(false);
        authDevLv.setAdapter(devIdAdapter);
    }

    @Override
    public void onClickRightIv() {
        // 添加证书编号
        currentItem = new DevIdResult().new Data();
        currentItem.setId(0);
        HttpMethods.getInstance(this)
                .getSignatureAuditType(
                        new ProgressSubscriber<SignatureAuditTypeResult>(
                                getSignatureAuditType, AuthDevManagerActivity.this, false),
                        GlobalVars.getInstance().getUserName());
    }

    DevIdResult.Data currentItem;

    SubscriberOnNextListener<SignatureAuditTypeResult> getSignatureAuditType =
            new SubscriberOnNextListener<SignatureAuditTypeResult>() {
                @Override
                public void onNext(SignatureAuditTypeResult signatureAuditTypeResult) {
                    System.out.println("go to getAuthDevCodeRes...");
                    // Only these three flag values open the editor; any other value, including
                    // null, leaves the screen unchanged.
                    if ("0".equals(signatureAuditTypeResult.getData().getFlag())
                            || "1".equals(signatureAuditTypeResult.getData().getFlag())
                            || "2".equals(signatureAuditTypeResult.getData().getFlag())) {
                        try {
                            // A live time that fails to parse is only logged, and the value from
                            // before is kept.
                            BIND_DEV_DEFAULT_TOTAL_TIME =
                                    Integer.parseInt(signatureAuditTypeResult.getData().getLiveTime())
                                            * 1000;
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                        Intent intent = new Intent(AuthDevManagerActivity.this, EditAuthDevActivity.class);
                        // The entry and the audit data travel as intent extras, so both types must
                        // be Serializable or Parcelable for putExtra to accept them.
                        intent.putExtra("devinfo", currentItem);
                        intent.putExtra("addauthdevinfo", signatureAuditTypeResult.getData());
                        startActivity(intent);
                    }
                }

                @Override
                public void onResComplete() {
                }
            };
    List<DevIdResult.Data> devList = new ArrayList<>();

    private void initData() {
        // The first load uses the two-argument ProgressSubscriber, while the reload in onNewIntent
        // passes false as a third argument.
        HttpMethods.getInstance(this)
                .getSignatureList(new ProgressSubscriber<DevIdResult>(getDevIdList, this));
    }

    SubscriberOnNextListener<DevIdResult> getDevIdList =
            new SubscriberOnNextListener<DevIdResult>() {
                @Override
                public void onNext(DevIdResult devIdResult) {
                    List<DevIdResult.Data> dataList = devIdResult.getData();
                    // The field takes the server's list itself, so later row taps read from what
                    // the adapter now shows.
                    devList = dataList;
                    devIdAdapter.setData(devList);
                }

                @Override
                public void onResComplete() {
                }
            };
}
