/*
 * Shows a refreshable list of terminal-control apps fetched from the server for the current user.
 * The view is inflated and set up only once and then reused, so initView, initData and
 * initRefreshLayout run only on the first onCreateView. EventBus registration, by contrast, is
 * repeated on every view creation and undone in onDestroyView. Each load replaces terminalCtlList,
 * publishes it to GlobalVars and hands it to the adapter. A pull-to-refresh or a
 * NotifyRefreshWebAppEvent triggers the same load.
 */
package com.telnelio.web.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class TerminalCtlFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
   @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
   @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;
   @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    public ViewGroup mRootView;
    /**
     * Starts empty and is given to the adapter in initView; each successful load swaps in the
     * server's list rather than adding to it.
     */
    List<TerminalCtlAppResult.AppData> terminalCtlList = new ArrayList<>();
    WebRdpAppAdapter webRdpAppAdapter;
    private String type;
    /**
     * Shared static instance, so every caller of newInstance gets the same fragment and the same
     * cached view, until it is destroyed with its host; the next call then makes a new one.
     */
    public static TerminalCtlFragment terminalCtlFragment = null;
    public static TerminalCtlFragment newInstance(){
        if(terminalCtlFragment == null){
            System.out.println("-----TerminalCtlFragment-----1-");
            terminalCtlFragment = new TerminalCtlFragment();
        }
        System.out.println("-----TerminalCtlFragment-----2-");
        return terminalCtlFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root survives view destruction, so a returning fragment reuses the same views and
        // list. Binding must come before initView, and initView before initData, because the
        // response handler calls the adapter.
        if (mRootView == null) {
            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_terminal_apps, null);
            ButterKnife.bind(this, mRootView);
            initView();
            initData();
            initRefreshLayout();
        }
        // Paired with the unregister in onDestroyView, this keeps one EventBus registration per
        // view lifetime.
        EventBus.getDefault().register(this);
        // A reused root may still be attached to its previous container. Adding a view that
        // already has a parent throws, so it must be removed before the framework adds it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setNestedScrollingEnabled(false);
        webRdpAppAdapter = new WebRdpAppAdapter( R.layout.item_webapp_info,terminalCtlList,getActivity());
        recyclerview.setAdapter(webRdpAppAdapter);
    }


    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setEnableLoadmore(false);
    }

    private void initData(){
        PageSizeParam pageSizeParam = new PageSizeParam();
        pageSizeParam.setCurrentPage(1);
        // Page 1 with a page size of Integer.MAX_VALUE asks for the whole list in a single page.
        pageSizeParam.setPageSize(Integer.MAX_VALUE);
        pageSizeParam.setUserId(GlobalVars.getInstance().getUserId());
        HttpMethods.getInstance(getActivity()).getTerminalList(new ProgressSubscriber<TerminalCtlAppResult>(terminalList,getActivity(),true), pageSizeParam);
    }
    SubscriberOnNextListener terminalList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult result) {
            // The result replaces the field, so the adapter and GlobalVars both see the new list
            // object.
            terminalCtlList = result.getData().getData();
            GlobalVars.getInstance().setTerminalCtlList(terminalCtlList);
            webRdpAppAdapter.setData(terminalCtlList);
        }

        @Override
        public void onResComplete() {
            // Stops the refresh indicator once the request completes, whichever of the three
            // triggers started it.
            refreshLayout.finishRefresh();
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field must not keep a destroyed fragment, its view and its old activity.
        if (terminalCtlFragment == this) {
            terminalCtlFragment = null;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshWebAppEvent event) {
        System.out.println("terminalCtlFragment...NotifyRefreshWebAppEvent");
        // Reloads from the server on the main thread, so the list reflects changes announced
        // elsewhere in the app.
        initData();
    }
}
