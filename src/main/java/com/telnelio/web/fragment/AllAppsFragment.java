/*
 * Shows the signed-in user's app catalog in three sections: recommended, web and RDP apps. Each
 * section has a list loaded by HttpMethods. Every request's listener replaces its field list in
 * onNext, copies it to GlobalVars and to its adapter, then in onResComplete clears its loading
 * flag and calls materialRefreshLayoutHide to set section, empty-state and divider visibility. A
 * tunnel request parses route lines into TunnelVars and starts a thread that waits for the three
 * loading flags before opening the VPN connection. The inflated view is cached in mRootView, and
 * EventBus events copy favourite flags across the lists.
 */
package com.telnelio.web.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.R;
import com.telnelio.web.activity.CommonAppActivity;
import com.telnelio.web.adapter.AppAdapter;
import com.telnelio.web.adapter.RecommendAppAdapter;
import com.telnelio.web.entity.TelnelioTunnelRoute;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.vpn.TelnelioVpnService;
import com.telnelio.web.vpn.Event;
import com.telnelio.web.vpn.VpnSSL;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.PageParam;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.RecommendApps;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.TunnelApps;
import com.welnenia.freerdpcore.entity.WebApps;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllAppsFragment extends Fragment {

    @BindView(R.id.recommend_app_tv)
    TextView recommendAppTv;
    @BindView(R.id.recommend_grid_recyclerview)
    RecyclerView recommendGridRecyclerview;
    @BindView(R.id.recommend_more)
    TextView recommendMore;
    @BindView(R.id.recommend_apps_rl)
    RelativeLayout recommendAppsRl;
    @BindView(R.id.web_app_tv)
    TextView webAppTv;
    @BindView(R.id.web_recyclerview)
    RecyclerView webRecyclerview;
    @BindView(R.id.web_more)
    TextView webMore;
    @BindView(R.id.web_apps_rl)
    RelativeLayout webAppsRl;
    @BindView(R.id.rdp_app_tv)
    TextView rdpAppTv;
    @BindView(R.id.rdp_recyclerview)
    RecyclerView rdpRecyclerview;
    @BindView(R.id.rdp_more)
    TextView rdpMore;
    @BindView(R.id.rdp_apps_rl)
    RelativeLayout rdpAppsRl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    public Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Each flag is set true in initData before its request and cleared only by that request's
     * onResComplete. They are volatile because startTunnel polls them from a background thread
     * while the listeners clear them.
     */
    private volatile boolean webAppsLoading = false;
    private volatile boolean rdpAppsLoading = false;
    private volatile boolean recommendAppsLoading = false;
    /**
     * All three adapters are created in initView; the recommended adapter is built again in
     * materialRefreshLayoutHide when its span count changes.
     */
    AppAdapter rdpAdapter;
    AppAdapter webAdapter;
    RecommendAppAdapter recomendAdapter;
    /**
     * The listeners replace these references with the response lists instead of filling them, so
     * the adapters get each new list through setAppData. recommendAppList is typed Object because
     * it mixes RdpApps.Res and WebApps.Res entries.
     */
    List<WebApps.Res> webAppList = new ArrayList<>();
    List<RdpApps.Res> rdpAppList = new ArrayList<>();
    List<Object> recommendAppList = new ArrayList<>();
    /**
     * These two lists are only filled and passed to GlobalVars; nothing in this view displays
     * them.
     */
    List<TerminalCtlAppResult.AppData> terminalCtlList = new ArrayList<>();
    List<TerminalCtlAppResult.AppData> remoteDeskList = new ArrayList<>();
    @BindView(R.id.web_divide)
    View webDivide;
    @BindView(R.id.rdp_divide)
    View rdpDivide;
    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;
    /**
     * Kept after onDestroyView so that a later onCreateView reuses the same view tree and bound
     * widgets instead of inflating again.
     */
    public ViewGroup mRootView;
    public static AllAppsFragment allAppsFragment;

    /**
     * Returns one shared instance held in a static field; it is created on the first call, and
     * again after the shared one was destroyed with its host.
     */
    public static AllAppsFragment newInstance() {
        if (allAppsFragment == null) {
            System.out.println("AllAppsFragment===newInstance===");
            allAppsFragment = new AllAppsFragment();
        }
        return allAppsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("AllAppsFragment===onCreate===");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        System.out.println("AllAppsFragment===onDestroyView===");
        super.onDestroyView();
        // Pairs with the register call at the end of onCreateView, so each created view holds
        // exactly one registration while it exists.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field must not keep a destroyed fragment, its view and its old activity.
        if (allAppsFragment == this) {
            allAppsFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("===onCreateView===");
        // First creation: inflate, bind the fields, start all requests, then build the lists and
        // adapters in initView.
        if (mRootView == null) {
            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_apps, null);
            ButterKnife.bind(this, mRootView);
            System.out.println("===initData 1===");
            initData();
            initTunnle();
            // Clearing the flag here, right after loading, keeps the reload block below from
            // sending the same requests a second time in this call.
            GlobalVars.getInstance().setNeedRefreshAllApps(false);
            initView();

        }

        // A reused cached view reloads only when GlobalVars asks for it. The adapters are kept,
        // and initCommonView only resets the section texts.
        if (GlobalVars.getInstance().isNeedRefreshAllApps()) {
            System.out.println("===initData 2===");
            initData();
            initTunnle();
            GlobalVars.getInstance().setNeedRefreshAllApps(false);
            initCommonView();
        }

        //缓存的RootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Registered on every onCreateView call, including reuse of the cached view, matching the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return mRootView;

    }

    private void initData() {
        PageParam pageParam = new PageParam();
        PageParam rdpPageParam = new PageParam();
        // Page 1 with a page size of Integer.MAX_VALUE asks for every item in a single page.
        pageParam.setPage(1);
        pageParam.setPage_size(Integer.MAX_VALUE);

        rdpPageParam.setPage(1);
        rdpPageParam.setPage_size(Integer.MAX_VALUE);

        // The flags are raised before any request is sent, so materialRefreshLayoutHide and
        // startTunnel treat the data as loading until each listener reports completion.
        webAppsLoading = true;
        rdpAppsLoading = true;
        recommendAppsLoading = true;
        HttpMethods.getInstance(getActivity()).getWebList(new ProgressSubscriber<WebApps>(getWebApps, getActivity(), true), pageParam);
        HttpMethods.getInstance(getActivity()).getRdpList(new ProgressSubscriber<RdpApps>(getRdpApps, getActivity(), true), pageParam);
        HttpMethods.getInstance(getActivity()).getRecommendList(new ProgressSubscriber<RecommendApps>(getRecommendApps, getActivity(), true));

        // Terminal data is not tracked by the loading flags; its listener chains the remote desk
        // request when it completes.
        initTerminaData();

    }

    /**
     * Only called at view creation or on a GlobalVars refresh request, never on pull-to-refresh;
     * its listener is what starts the tunnel.
     */
    private void initTunnle() {
        HttpMethods.getInstance(getActivity()).getTunnelList(new ProgressSubscriber<TunnelApps>(getTunnelApps, getActivity(), true));
    }

    /**
     * Resets the section titles and the three "more" labels on a reused view; the adapters and
     * layout managers stay as they are.
     */
    private void initCommonView() {
        recommendAppTv.setText(R.string.my_recommend_app);
        webAppTv.setText(R.string.my_web_app);
        rdpAppTv.setText(R.string.my_rdp_app);
        recommendMore.setText(R.string.find_more_app);
        webMore.setText(R.string.find_more_app);
        rdpMore.setText(R.string.find_more_app);
    }

    private void initView() {
        // Three horizontal rows: items fill a column of three before the grid moves sideways.
        // materialRefreshLayoutHide later lowers the span for short lists.
        recommendGridRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false));
        // Nested scrolling is off on all three lists, so they do not scroll on their own inside
        // the refresh layout's content.
        recommendGridRecyclerview.setNestedScrollingEnabled(false);
        recomendAdapter = new RecommendAppAdapter(R.layout.item_app_info, recommendAppList, getActivity());
        recommendGridRecyclerview.setAdapter(recomendAdapter);


        webRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        webRecyclerview.setNestedScrollingEnabled(false);
        webAdapter = new AppAdapter(R.layout.item_app_info, webAppList, getActivity());
        webRecyclerview.setAdapter(webAdapter);

        rdpRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        rdpRecyclerview.setNestedScrollingEnabled(false);
        rdpAdapter = new AppAdapter(R.layout.item_app_info, rdpAppList, getActivity());
        rdpRecyclerview.setAdapter(rdpAdapter);

        // Load-more is disabled and its listener below is empty. Pull-to-refresh calls initData,
        // which reloads the three lists and the terminal data.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                System.out.println("===initData 3===");
                initData();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });

    }


    /**
     * Runs on the thread started by the tunnel listener. It polls every 100 ms until none of the
     * three lists is loading, and returns without connecting if interrupted.
     */
    private void startTunnel() {
        logger.info("wait for startTunnel when login ok");
        // Wait until all app lists have finished loading
        while (webAppsLoading || rdpAppsLoading || recommendAppsLoading) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        logger.error("startTunnel==>");
        // TunnelVars was filled by the tunnel listener just before this thread started. With no id
        // or no parsed route there is nothing to connect.
        if (TextUtils.isEmpty(TunnelVars.getInstance().getTunnelId())
                ||  TunnelVars.getInstance().getTunnelRoutes().size() == 0
               ) {
            return;
        }

        // An already running VPN service is left alone, so repeated tunnel loads do not start a
        // second connection.
        if (TelnelioVpnService.isRunning()) {
            return;
        }
        logger.warn("启动tunnel");
        // The SSL connection runs on its own thread; any exception from it is printed and this
        // method has already returned.
        new Thread() {
            @Override
            public void run() {
                try {
                    new VpnSSL().connectToRemoteServerSSL(false, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();



    }


    //App列表获取后执行
    void materialRefreshLayoutHide() {
        // The refresh spinner stops and the empty state is decided only after all three loads have
        // completed. For example, web 0, RDP 2, recommended 0 items keeps the empty view hidden.
        if (webAppsLoading == false && rdpAppsLoading == false && recommendAppsLoading == false) {
            smartRefreshLayout.finishRefresh();

            if (webAppList.size() < 1 && rdpAppList.size() < 1 && recommendAppList.size() < 1) {
                nothingRl.setVisibility(View.VISIBLE);
                deault_custom_iv.setImageResource(R.mipmap.no_visit_icon);
                deault_custom_tv.setText(R.string.no_apps);
            } else {
                nothingRl.setVisibility(View.GONE);
            }
        }

        // The web section is hidden only when its load ended with no items, and shown whenever it
        // has items, even during a reload. An empty list that is still loading leaves the
        // visibility unchanged.
        if (webAppsLoading == false && (webAppList == null || webAppList.size() < 1)) {
            webAppsRl.setVisibility(View.GONE);
        } else if (webAppList != null && webAppList.size() > 0) {
            webAppsRl.setVisibility(View.VISIBLE);
        }

        if (rdpAppsLoading == false && (rdpAppList == null || rdpAppList.size() < 1)) {
            rdpAppsRl.setVisibility(View.GONE);
        } else if (rdpAppList != null && rdpAppList.size() > 0) {
            rdpAppsRl.setVisibility(View.VISIBLE);
        }

        if (recommendAppsLoading == false && (recommendAppList == null || recommendAppList.size() < 1)) {
            recommendAppsRl.setVisibility(View.GONE);
        } else if (recommendAppList != null && recommendAppList.size() > 0) {

            // The grid has three horizontal rows. With fewer than three items the span count drops
            // to the item count, so one or two items are not laid out with empty rows. The size is
            // at least 1 here because this branch requires a non-empty list. Three or more items
            // get the three rows back after an earlier load lowered the count.
            if (recommendAppList.size() < 3) {
                // A new manager and adapter replace the current ones. The cast in the else branch
                // relies on every manager this view sets being a GridLayoutManager.
                recommendGridRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), recommendAppList.size(), GridLayoutManager.HORIZONTAL, false));
                recommendGridRecyclerview.setNestedScrollingEnabled(false);
                recomendAdapter = new RecommendAppAdapter(R.layout.item_app_info, recommendAppList, getActivity());
                recommendGridRecyclerview.setAdapter(recomendAdapter);
            } else {
                ((GridLayoutManager) recommendGridRecyclerview.getLayoutManager()).setSpanCount(3);
            }

            recommendAppsRl.setVisibility(View.VISIBLE);
        }

        // Each divider is hidden while no section above it shows, and shown again once one does.
        if (recommendAppsRl.getVisibility() != View.VISIBLE) {
            webDivide.setVisibility(View.GONE);
        } else {
            webDivide.setVisibility(View.VISIBLE);
        }

        if (webAppsRl.getVisibility() != View.VISIBLE && recommendAppsRl.getVisibility() != View.VISIBLE) {
            rdpDivide.setVisibility(View.GONE);
        } else {
            rdpDivide.setVisibility(View.VISIBLE);
        }


    }


    //获取web_app应用
    SubscriberOnNextListener getWebApps = new SubscriberOnNextListener<WebApps>() {
        @Override
        public void onNext(WebApps webApps) {
            logger.info("获取web app应用成功");
            GlobalVars.getInstance().setWebHttp(webApps.getHttp());
            GlobalVars.getInstance().setWebHttps(webApps.getHttps());
            // The whole field is replaced, so the event handler and the "more" screens work on
            // this new list from now on.
            webAppList = webApps.getData().getItems().getRes();
            notifyWebAppList();
        }

        @Override
        public void onResComplete() {
            webAppsLoading = false;
            materialRefreshLayoutHide();
        }
    };

    //获取rdp_app应用
    SubscriberOnNextListener getRdpApps = new SubscriberOnNextListener<RdpApps>() {
        @Override
        public void onNext(RdpApps rdpApps) {
            logger.info("获取rdp app应用成功");
            rdpAppList = rdpApps.getData().getRdp_res().getRes();
            notifyRdpAppList();
        }

        @Override
        public void onResComplete() {
            rdpAppsLoading = false;
            materialRefreshLayoutHide();
        }
    };

    /**
     * Builds a fresh list with all RDP entries first, then all web entries. For example, 2 RDP and
     * 1 web give three items, with the RDP ones at positions 0 and 1.
     */
    SubscriberOnNextListener getRecommendApps = new SubscriberOnNextListener<RecommendApps>() {
        @Override
        public void onNext(RecommendApps recommendApps) {
            List<RdpApps.Res> rdpReses = recommendApps.getData().getRdp_res();
            List<WebApps.Res> webReses = recommendApps.getData().getWeb_res();

            recommendAppList = new ArrayList<>();
            recommendAppList.addAll(rdpReses);
            recommendAppList.addAll(webReses);
            notifyRecommondAppList();
        }

        @Override
        public void onResComplete() {
            recommendAppsLoading = false;
            materialRefreshLayoutHide();
        }
    };


    //获取隧道应用
    SubscriberOnNextListener getTunnelApps = new SubscriberOnNextListener<TunnelApps>() {
        @Override
        public void onNext(TunnelApps tunnelApps) {
            logger.info("获取tunnel app应用成功");
            List<TunnelApps.Apps_res> appsresList = tunnelApps.getData().getApps_res();
            if (appsresList != null && appsresList.size() > 0) {
                TunnelApps.Apps_res app_res = appsresList.get(0);
                String appParams = app_res.getApp_params();
                // CRLF is replaced before the lone CR and LF, so a Windows line end becomes one
                // separator and not two. Lines already joined with ';' split the same way.
                String appParamsFormat = appParams.replaceAll("\r\n", ";").replaceAll("\r", ";");
                appParamsFormat = appParamsFormat.replaceAll("\n", ";");
                String[] appParamses = appParamsFormat.split(";");
                List<TelnelioTunnelRoute> telnelioTunnelRoutes = new ArrayList<>();
                for (String tempStr : appParamses) {
                    TelnelioTunnelRoute telnelioTunnelRoute = new TelnelioTunnelRoute();
                    try {
                        String[] tempStrs = tempStr.split("/");
                        telnelioTunnelRoute.setFnRouteIp(tempStrs[0]);
                        telnelioTunnelRoute.setSubnetMask(tempStrs[1]);
                        telnelioTunnelRoutes.add(telnelioTunnelRoute);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The stored id is the app id with the text "1" appended; for example, id 7 gives
                // "71".
                TunnelVars.getInstance().setTunnelId(app_res.getId() + "1");
                TunnelVars.getInstance().setTunnelRoutes(telnelioTunnelRoutes);

                new Thread() {
                    @Override
                    public void run() {
                        startTunnel();
                    }
                }.start();
            }
        }

        @Override
        public void onResComplete() {
        }
    };

    /**
     * Terminal list listener: onNext publishes the list to GlobalVars. onResComplete then starts
     * the remote desk request, so those two requests always run one after the other.
     */
    SubscriberOnNextListener terminalList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult result) {
            terminalCtlList = result.getData().getData();
            GlobalVars.getInstance().setTerminalCtlList(terminalCtlList);
        }

        @Override
        public void onResComplete() {
            initRemoteDeskData();
        }
    };

    SubscriberOnNextListener remoteList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult result) {
            remoteDeskList = result.getData().getData();
            GlobalVars.getInstance().setRemoteDeskList(remoteDeskList);
        }

        @Override
        public void onResComplete() {
        }
    };

    /**
     * All three handlers open the same activity; only the "title" extra, taken from the section's
     * title string, tells it which section was chosen.
     */
    @OnClick(R.id.recommend_more)
    void showMoreRecommend() {
        startCustomActivity(CommonAppActivity.class, getString(R.string.my_recommend_app));
    }

    @OnClick(R.id.web_more)
    void showMoreWeb() {
        startCustomActivity(CommonAppActivity.class, getString(R.string.my_web_app));
    }

    @OnClick(R.id.rdp_more)
    void showMoreRdp() {
        startCustomActivity(CommonAppActivity.class, getString(R.string.my_rdp_app));
    }

    private void startCustomActivity(Class<?> cls, String title) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * GlobalVars gets the full list while the adapter shows at most the first three. For example,
     * 5 items show indices 0 to 2, and "more" opens the rest.
     */
    private void notifyWebAppList() {

        if (webAppList != null) {
            GlobalVars.getInstance().setWebAppList(webAppList);
            if (webAppList.size() > 3) {
                // subList is a view backed by webAppList, so the adapter sees changes made to
                // those first three items, such as favourite flags.
                List<WebApps.Res> subWebAppList = webAppList.subList(0, 3);
                webAdapter.setAppData(subWebAppList);
            } else {
                webAdapter.setAppData(webAppList);
            }
        }

    }

    private void notifyRdpAppList() {
        if (rdpAppList != null) {
            GlobalVars.getInstance().setRdpAppList(rdpAppList);
            if (rdpAppList.size() > 3) {
                List<RdpApps.Res> subRdpAppList = rdpAppList.subList(0, 3);
                rdpAdapter.setAppData(subRdpAppList);
            } else {
                rdpAdapter.setAppData(rdpAppList);
            }
        }

    }

    /**
     * The recommended adapter always gets the whole list; the grid shape, not a sublist, limits
     * how it is shown.
     */
    private void notifyRecommondAppList() {

        if (recommendAppList != null) {
            GlobalVars.getInstance().setRecommendAppList(recommendAppList);
            recomendAdapter.setAppData(recommendAppList);
        }

    }


    /**
     * Runs on the main thread. It finds items with the same id as the event's app and copies its
     * is_collect value into the matching section list and into the recommended list. Then it
     * refreshes all three adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshAppEvent event) {
        Object object = event.getmAapp();
        if (object instanceof WebApps.Res) {
            for (WebApps.Res object1 : webAppList) {
                // Ids are compared with equals, so matching depends on the id objects' value
                // equality. A web id never matches an RDP item because the instanceof checks keep
                // the types apart.
                if (object1.getId().equals(((WebApps.Res) object).getId())) {
                    object1.setIs_collect(((WebApps.Res) object).getIs_collect());
                }
            }

            for (Object object1 : recommendAppList) {

                if (object1 instanceof WebApps.Res) {
                    if (((WebApps.Res) object).getId().equals(((WebApps.Res) object1).getId())) {
                        ((WebApps.Res) object1).setIs_collect(((WebApps.Res) object).getIs_collect());
                    }

                }
            }

        } else if (object instanceof RdpApps.Res) {
            for (RdpApps.Res object1 : rdpAppList) {
                if (object1.getId().equals(((RdpApps.Res) object).getId())) {
                    object1.setIs_collect(((RdpApps.Res) object).getIs_collect());
                }
            }

            for (Object object1 : recommendAppList) {

                if (object1 instanceof RdpApps.Res) {
                    if (((RdpApps.Res) object).getId().equals(((RdpApps.Res) object1).getId())) {
                        ((RdpApps.Res) object1).setIs_collect(((RdpApps.Res) object).getIs_collect());
                    }

                }
            }
        }
        notifyWebAppList();


        notifyRdpAppList();

        notifyRecommondAppList();

    }


    /**
     * Uses the same single-page request as initData, scoped to the user id held in GlobalVars.
     */
    private void initTerminaData() {
        PageSizeParam pageSizeParam = new PageSizeParam();
        pageSizeParam.setCurrentPage(1);
        pageSizeParam.setPageSize(Integer.MAX_VALUE);
        pageSizeParam.setUserId(GlobalVars.getInstance().getUserId());

        HttpMethods.getInstance(getActivity()).getTerminalList(new ProgressSubscriber<TerminalCtlAppResult>(terminalList, getActivity(), true), pageSizeParam);
    }

    private void initRemoteDeskData() {
        PageSizeParam pageSizeParam = new PageSizeParam();
        pageSizeParam.setCurrentPage(1);
        pageSizeParam.setPageSize(Integer.MAX_VALUE);
        pageSizeParam.setUserId(GlobalVars.getInstance().getUserId());

        HttpMethods.getInstance(getActivity()).getRemoteDeskList(new ProgressSubscriber<TerminalCtlAppResult>(remoteList, getActivity(), true), pageSizeParam);
    }


}
