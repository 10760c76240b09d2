/*
 * Shows one list that merges the RDP and web application entries from a single server response,
 * newest first by their time value, with pull-to-refresh and an empty-state placeholder. initData
 * sends the request on first view creation, on each refresh and whenever the fragment becomes
 * visible. The response listener rebuilds lastestAppList, and notifyLatestAppList then sorts it,
 * hands it to the adapter and shows or hides the placeholder. Favourite-state events from the
 * EventBus patch matching entries in place and re-run that same display step. One instance is
 * shared through a static field until it is destroyed.
 */
package com.telnelio.web.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.telnelio.web.adapter.AppAdapter;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.RecommendApps;
import com.welnenia.freerdpcore.entity.WebApps;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestAppsFragment extends Fragment {

    /**
     * Set in onAttach and passed to the HTTP layer; it stays null until the fragment is attached.
     */
    protected Context context;
    @BindView(R.id.lastest_recyclerview)
    RecyclerView lastestRecyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
    /**
     * Inflated once and kept across view recreations, so the bindings, adapter and refresh
     * listener set up with it are reused when the fragment's view is rebuilt.
     */
    public ViewGroup mRootView;
    AppAdapter appAdapter;
    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Holds the instance handed out by newInstance; onDestroy clears it.
     */
    public static LatestAppsFragment latestAppsFragment;

    /**
     * Hands back one shared instance. The first call creates it and later calls return that same
     * object, until it is destroyed with its host; the next call then makes a new one.
     */
    public static LatestAppsFragment newInstance() {
        if (latestAppsFragment == null) {
            latestAppsFragment = new LatestAppsFragment();
        }

        return latestAppsFragment;
    }

    /**
     * Holds both RdpApps.Res and WebApps.Res items, hence Object. onNext replaces the reference,
     * so code must not keep an older copy of it.
     */
    List<Object> lastestAppList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //应用程序列表
    SubscriberOnNextListener getLatestAppList = new SubscriberOnNextListener<RecommendApps>() {
        @Override
        public void onNext(RecommendApps recommendApps) {
            // Each response replaces the list with a new one holding the RDP entries first, then
            // the web entries. Because the later sort is stable, entries with equal times keep
            // this order.
            List<RdpApps.Res> rdpResultList = recommendApps.getData().getRdp_res();
            List<WebApps.Res> webResultList = recommendApps.getData().getWeb_res();
            lastestAppList = new ArrayList<>();
            lastestAppList.addAll(rdpResultList);
            lastestAppList.addAll(webResultList);
            notifyLatestAppList();
        }

        @Override
        public void onResComplete() {
            // Ends the pull-to-refresh animation whether the request came from a pull or from
            // another caller of initData.
            refreshLayout.finishRefresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding, adapter creation, the first request and the refresh listener run only for the
        // first view; later calls reuse the same tree.
        if (mRootView == null) {
            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lastest_apps, null);
            ButterKnife.bind(this, mRootView);
            initView();
            initData();
            initRefreshLayout();
        }
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this);
        ViewGroup parent = (ViewGroup) mRootView.getParent();

        if (parent != null) {
            //把此mRootView从其父组件中移除，确保mRootView没有任何父组件
            //否则mRootView会被添加不进去
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list each time the fragment is shown to the user, on top of the load started
        // in onCreateView.
        if (isVisibleToUser) {
            initData();
        }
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
        if (latestAppsFragment == this) {
            latestAppsFragment = null;
        }
    }

    private void initView() {
        lastestRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        lastestRecyclerview.setNestedScrollingEnabled(false);
        // The adapter starts with the empty initial list; later data reaches it through
        // setAppData.
        appAdapter = new AppAdapter(R.layout.item_app_info, lastestAppList, getActivity());
        lastestRecyclerview.setAdapter(appAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // Only pull-to-refresh is used, because the whole list arrives in one response.
        refreshLayout.setEnableLoadmore(false);
    }


    private void notifyLatestAppList() {
        //对list进行排序
        Collections.sort(lastestAppList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                int score1 = 0;
                if (o1 instanceof WebApps.Res)
                    score1 = ((WebApps.Res) o1).getTime();
                else if (o1 instanceof RdpApps.Res)
                    score1 = ((RdpApps.Res) o1).getTime();
                int score2 = 0;
                if (o2 instanceof WebApps.Res)
                    score2 = ((WebApps.Res) o2).getTime();
                else if (o2 instanceof RdpApps.Res)
                    score2 = ((RdpApps.Res) o2).getTime();
                return Integer.compare(score2, score1);
            }
        });

        // The placeholder appears only for an empty list; its icon and text are set again each
        // time it is shown.
        appAdapter.setAppData(lastestAppList);
        if (lastestAppList.size() < 1) {
            nothingRl.setVisibility(View.VISIBLE);
            deault_custom_iv.setImageResource(R.mipmap.no_visit_icon);
            deault_custom_tv.setText(R.string.no_apps);
        } else {
            nothingRl.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // The response goes to getLatestAppList: onNext fills and shows the list, and
        // onResComplete stops the refresh spinner.
        HttpMethods.getInstance(context).getListHistory(new ProgressSubscriber(getLatestAppList, context, true));
    }


    //监听废除应用或者取消收藏应用的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshAppEvent event) {
        // Only the collect flag of entries with the same type and id changes, and no other field
        // is touched. The loop does not stop at the first match, so every duplicate entry gets the
        // new value.
        Object mAapp = event.getmAapp();
        if (mAapp instanceof WebApps.Res) {
            //对收藏和历史比较的是废除或者收藏应用比较其Id
            for (Object app : lastestAppList) {
                if (app instanceof WebApps.Res) {
                    if (((WebApps.Res) mAapp).getId().equals(((WebApps.Res) app).getId())) {
                        //找到同一个应用
                        ((WebApps.Res) app).setIs_collect(((WebApps.Res) mAapp).getIs_collect());
                    }
                }
            }
        } else if (mAapp instanceof RdpApps.Res) {
            //对最新应用列表比较是否是刚刚修改的应用,在是否收藏的状态上
            for (Object app : lastestAppList) {
                if (app instanceof RdpApps.Res) {
                    if (((RdpApps.Res) mAapp).getId().equals(((RdpApps.Res) app).getId())) {
                        //找到同一个应用
                        ((RdpApps.Res) app).setIs_collect(((RdpApps.Res) mAapp).getIs_collect());
                    }
                }
            }
        }

        // Re-sorts and re-binds even when nothing matched, so the adapter always reflects the
        // current list.
        notifyLatestAppList();
    }


}
