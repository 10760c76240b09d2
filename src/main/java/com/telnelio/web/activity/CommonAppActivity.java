/*
 * Shows one of three app lists, chosen by comparing the "title" intent extra with the texts of
 * three string resources. initData resets the page to 1, builds an AppAdapter over the list for
 * the matching title, and requests that list with a page size of Integer.MAX_VALUE. The web and
 * RDP requests pass that page setting; the recommended request has none. Pull-to-refresh runs
 * initData again, and load-more is turned off. Each callback puts its result into the adapter, and
 * onResComplete stops the refresh indicator.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.adapter.AppAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.PageParam;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.RecommendApps;
import com.welnenia.freerdpcore.entity.WebApps;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommonAppActivity extends BaseActivity {

    @BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View mRootView = null;

    private AppAdapter appAdapter;
    /**
     * Starts as "", but a missing extra overwrites it with null. Neither "" nor null equals any of
     * the three resource texts, so initData then loads nothing.
     */
    private String title = "";
    private PageParam pageParam = new PageParam();
    private int page = 1;
    /**
     * Initialised to 10, but initData sends Integer.MAX_VALUE as the page size instead.
     */
    int pageSize = 10;

    List<WebApps.Res> webAppList = new ArrayList<>();
    List<RdpApps.Res> rdpAppList = new ArrayList<>();
    /**
     * Holds objects of two types, RDP and web entries, which is why its element type is Object.
     */
    List<Object> recommendAppList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_common_apps, topContentView);
        // Binds against topContentView, where the layout was inflated, rather than the whole
        // window.
        ButterKnife.bind(this, topContentView);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        setActivityTitle(title);
        initRefreshLayout();
        initData();
        baseActivityRight.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(final RefreshLayout refreshLayout) {
                        initData();
                    }
                });
        // With load-more off, only a pull-to-refresh starts a new request, through initData.
        refreshLayout.setEnableLoadmore(false);
    }

    private void initWebAppView() {
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppAdapter(R.layout.item_app_info, webAppList, this);
        commonRecyclerView.setAdapter(appAdapter);
    }

    private void initRdpAppView() {
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppAdapter(R.layout.item_app_info, rdpAppList, this);
        commonRecyclerView.setAdapter(appAdapter);
    }

    private void initRecommendAppView() {
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppAdapter(R.layout.item_app_info, recommendAppList, this);
        commonRecyclerView.setAdapter(appAdapter);
    }

    private void initData() {
        // Resetting the page to 1 on every load makes the callbacks replace their list instead of
        // adding to it.
        page = 1;
        // The three checks are separate ifs. Each builds a new adapter and sends a request only
        // when title equals that resource's text.
        if (getText(R.string.my_web_app).toString().equals(title)) {
            initWebAppView();
            pageParam.setPage(page);
            // A page size of Integer.MAX_VALUE asks the server for every item in one page.
            pageParam.setPage_size(Integer.MAX_VALUE);
            HttpMethods.getInstance(CommonAppActivity.this)
                    .getWebList(new ProgressSubscriber<WebApps>(getWebApps, CommonAppActivity.this, false), pageParam);
        }
        if (getText(R.string.my_rdp_app).toString().equals(title)) {
            initRdpAppView();
            pageParam.setPage(page);
            pageParam.setPage_size(Integer.MAX_VALUE);
            HttpMethods.getInstance(CommonAppActivity.this)
                    .getRdpList(new ProgressSubscriber<RdpApps>(getRdpApps, CommonAppActivity.this, true), pageParam);
        }
        if (getText(R.string.my_recommend_app).toString().equals(title)) {
            initRecommendAppView();
            pageParam.setPage(page);
            pageParam.setPage_size(Integer.MAX_VALUE);
            HttpMethods.getInstance(CommonAppActivity.this)
                    .getRecommendList(
                            new ProgressSubscriber<RecommendApps>(getRecommendApps, CommonAppActivity.this, true));
        }
    }

    SubscriberOnNextListener<RecommendApps> getRecommendApps =
            new SubscriberOnNextListener<RecommendApps>() {

                @Override
                public void onNext(RecommendApps recommendApps) {
                    // These locals shadow the rdpAppList field. The merged list puts RDP entries
                    // before web entries, and addAll throws if either part is null.
                    List<RdpApps.Res> rdpAppList = recommendApps.getData().getRdp_res();
                    List<WebApps.Res> webList = recommendApps.getData().getWeb_res();
                    recommendAppList = new ArrayList<>();
                    recommendAppList.addAll(rdpAppList);
                    recommendAppList.addAll(webList);
                    // setAppData is called on the adapter built by initRecommendAppView, so this
                    // result only shows correctly when that branch ran.
                    appAdapter.setAppData(recommendAppList);
                }

                @Override
                public void onResComplete() {
                    // Both finish calls are made, so the indicator stops whichever of refresh or
                    // load-more started it.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            };
    SubscriberOnNextListener<WebApps> getWebApps =
            new SubscriberOnNextListener<WebApps>() {

                @Override
                public void onNext(WebApps webApps) {
                    // The http and https values go into the GlobalVars singleton, where other
                    // screens can read them.
                    GlobalVars.getInstance().setWebHttp(webApps.getHttp());
                    GlobalVars.getInstance().setWebHttps(webApps.getHttps());
                    Log.e("webApps.getHttp():", "onNext: "+webApps.getHttp());
                    Log.e("webApps.getHttps():", "onNext: "+webApps.getHttps());

                    List<WebApps.Res> res = webApps.getData().getItems().getRes();
                    if (page > 1 && res != null && res.size() > 0) {
                        webAppList.addAll(res);
                        appAdapter.notifyDataSetChanged();
                    }
                    // On page 1 the field is pointed at the server's list, which may be null, and
                    // the adapter is handed that same list.
                    if (page == 1) {
                        webAppList = res;
                        appAdapter.setAppData(webAppList);
                    }
                }

                @Override
                public void onResComplete() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            };

    SubscriberOnNextListener<RdpApps> getRdpApps =
            new SubscriberOnNextListener<RdpApps>() {

                @Override
                public void onNext(RdpApps rdpApps) {
                    // The RDP items sit one level deeper than the web ones, under
                    // getData().getRdp_res().getRes().
                    List<RdpApps.Res> resList = rdpApps.getData().getRdp_res().getRes();
                    if (page > 1 && resList != null && resList.size() > 0) {
                        rdpAppList.addAll(resList);
                        appAdapter.setAppData(rdpAppList);
                    }
                    // On page 1 the field is replaced by the response list, and the adapter shows
                    // exactly that list.
                    if (page == 1) {
                        rdpAppList = resList;
                        appAdapter.setAppData(rdpAppList);
                    }
                }

                @Override
                public void onResComplete() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            };
}
