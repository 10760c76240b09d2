/*
 * Lists the current user's remote-desktop applications, fetched from the server in a single page,
 * with pull-to-refresh. initData builds the paging request. The response listener stores the list
 * in the GlobalVars singleton and passes it to the adapter, and onResComplete stops the refresh
 * animation. A reload happens on first view creation, on pull-to-refresh and on every
 * NotifyRefreshWebAppEvent received while the view exists. One instance is shared through a static
 * field until it is destroyed.
 */
package com.telnelio.web.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.adapter.WebRdpAppAdapter;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteDeskFragment extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
    /**
     * Inflated once and reused across view recreations, so setup tied to it runs only the first
     * time.
     */
    public ViewGroup mRootView;
    WebRdpAppAdapter webRdpAppAdapter;
    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;
    private String type;

    /**
     * Backs newInstance; cleared in onDestroy.
     */
    public static RemoteDeskFragment remoteDeskFragment;

    /**
     * Hands back one shared instance. The first call creates it and later calls return that same
     * object, until it is destroyed with its host; the next call then makes a new one.
     */
    public static RemoteDeskFragment newInstance() {

        if (remoteDeskFragment == null) {
            System.out.println("-----TerminalCtlFragment-----1-");
            remoteDeskFragment = new RemoteDeskFragment();
        }
        System.out.println("-----TerminalCtlFragment-----2-");
        return remoteDeskFragment;
    }

    /**
     * The adapter is built over this initial empty list; each response replaces the reference.
     */
    List<TerminalCtlAppResult.AppData> remoteDeskAppList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding, adapter creation, the first request and the refresh listener happen only for
        // the first view tree.
        if (mRootView == null) {
            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_terminal_apps, null);
            ButterKnife.bind(this, mRootView);
            initView();
            initData();
            initRefreshLayout();
        }
        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);
        ViewGroup parent = (ViewGroup) mRootView.getParent();

        if (parent != null) {
            //把此mRootView从其父组件中移除，确保mRootView没有任何父组件
            //否则mRootView会被添加不进去
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so the list does not pass scroll deltas to a nested-scrolling
        // parent.
        recyclerview.setNestedScrollingEnabled(false);
        webRdpAppAdapter = new WebRdpAppAdapter(R.layout.item_webapp_info, remoteDeskAppList, getActivity());
        recyclerview.setAdapter(webRdpAppAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // Load-more is disabled because initData already asks for every entry in one page.
        refreshLayout.setEnableLoadmore(false);
    }

    SubscriberOnNextListener remoteDeskList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult result) {
            // GlobalVars and the adapter both receive the same list reference from this response.
            remoteDeskAppList = result.getData().getData();
            GlobalVars.getInstance().setRemoteDeskList(remoteDeskAppList);
            webRdpAppAdapter.setData(remoteDeskAppList);
        }

        @Override
        public void onResComplete() {
            // Ends the refresh animation when the request completes.
            refreshLayout.finishRefresh();
        }
    };

    private void initData() {
        //pageSize
        PageSizeParam param = new PageSizeParam();
        // Page 1 with a page size of Integer.MAX_VALUE requests all of the user's entries in one
        // call.
        param.setCurrentPage(1);
        param.setPageSize(Integer.MAX_VALUE);
        param.setUserId(GlobalVars.getInstance().getUserId());
        HttpMethods.getInstance(getActivity()).getRemoteDeskList(new ProgressSubscriber(remoteDeskList, getActivity(), true), param);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在这里不应该进行事件注册，应该放在oncreateView里边注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field must not keep a destroyed fragment, its view and its old activity.
        if (remoteDeskFragment == this) {
            remoteDeskFragment = null;
        }
    }


    /**
     * Any web-app refresh event triggers a full reload from the server, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshWebAppEvent event) {
        System.out.println("RemoteDeskFragment...NotifyRefreshWebAppEvent");
        initData();
    }
}
