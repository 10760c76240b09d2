/*
 * Lists the user's favourite web and RDP apps in a pull-to-refresh RecyclerView, with an
 * empty-state panel when there are none. The list is loaded through HttpMethods.getFavList; the
 * response's RDP and web entries are merged into favAppList and handed to the adapter, and the
 * panel is toggled to match. While a view exists, the fragment is registered on the default
 * EventBus. Each NotifyRefreshAppEvent either updates the favourite flag of a matching entry or
 * prepends a new entry, and then every entry whose flag is 0 is dropped. The view and list are
 * built once per instance and reused, since newInstance hands out a shared instance.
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavAppsFragment extends Fragment  {
    /**
     * A static singleton: every caller of newInstance shares one instance and its cached view,
     * until that instance is destroyed with its host; the next call then makes a new one.
     */
    public static FavAppsFragment favAppsFragment;
    /**
     * Built on the first onCreateView and kept across view destruction, so later creations reuse
     * the same views and data.
     */
    public ViewGroup mRootView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fav_recyclerview)
    RecyclerView favRecyclerview;
    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;
    AppAdapter favAdapter;
    public static FavAppsFragment newInstance() {
        if(favAppsFragment==null){
            System.out.println("-----FavAppsFragment-----1-");
            favAppsFragment=new FavAppsFragment();
        }
        System.out.println("-----FavAppsFragment-----2-");
        return favAppsFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // A null root makes inflate return the layout itself without attaching it, so the
            // container can add it afterwards.
            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fav_apps, null);
            ButterKnife.bind(this, mRootView);
            initView();//初始化
            initData();//初始化数据
            initRefreshLayout();
        }
        // The cached root may still belong to the container from a previous view creation;
        // removing it first avoids adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Registered once per view creation and unregistered in onDestroyView; EventBus rejects
        // registering an object that is already registered, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field must not keep a destroyed fragment, its view and its old activity.
        if (favAppsFragment == this) {
            favAppsFragment = null;
        }
    }

    private void initView(){
        favRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        favRecyclerview.setNestedScrollingEnabled(false);
        // The adapter starts with the initial favAppList object; because onNext later replaces
        // that field, notifyFavAppList passes the current list to the adapter again.
        favAdapter = new AppAdapter(R.layout.item_app_info,favAppList,getActivity());
        favRecyclerview.setAdapter(favAdapter);
    }
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads the list from the server; the response listener's onResComplete
                // ends the refresh.
                initData();
            }
        });
        refreshLayout.setEnableLoadmore(false);
    }
    private void notifyFavAppList(){
        favAdapter.setAppData(favAppList);
        // An empty list shows the panel with the no-favourites icon and text, and any entry hides
        // it. Example: after the last favourite is removed by an event, size is 0 and the panel
        // appears.
        if(favAppList.size()<1){
            nothingRl.setVisibility(View.VISIBLE);
            deault_custom_iv.setImageResource(R.mipmap.no_fav_icon);
            deault_custom_tv.setText(R.string.no_fav_app);
        }else{
            nothingRl.setVisibility(View.GONE);
        }
    }
    /**
     * Mixed list of WebApps.Res and RdpApps.Res entries; each server response replaces it
     * entirely, and events edit it in place.
     */
    List<Object> favAppList=new ArrayList<>();
    SubscriberOnNextListener getFavAppList=new SubscriberOnNextListener<RecommendApps>() {
        @Override
        public void onNext(RecommendApps recommendApps) {
            List<RdpApps.Res> rdp_res = recommendApps.getData().getRdp_res();
            List<WebApps.Res> web_res = recommendApps.getData().getWeb_res();
//            获取收藏的软件,并合并
            favAppList=new ArrayList<>();
            // Because the list is rebuilt rather than cleared, RDP entries come first and web
            // entries follow after each load; events may later prepend either kind.
            favAppList.addAll(rdp_res);
            favAppList.addAll(web_res);
            notifyFavAppList();
        }
        @Override
        public void onResComplete() {
            //刷新、加载完成
            refreshLayout.finishRefresh();
        }
    };
    private void initData() {
        // Each call starts a new request, and its result is delivered to getFavAppList.
        HttpMethods.getInstance(getActivity()).getFavList(new ProgressSubscriber(getFavAppList,getActivity(),true));
    }
    /**
     * MAIN thread mode delivers the event on the UI thread, so the list and views can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.NotifyRefreshAppEvent notifyRefreshAppEvent){
        Object aapp = notifyRefreshAppEvent.getmAapp();
        List<Object> newFavApps=new ArrayList<>();
        // Matching is by id within the same type only, so a web app and an RDP app with equal ids
        // stay separate entries. A matched entry takes the event's is_collect flag; an unmatched
        // app is queued to be prepended.
        if(aapp instanceof WebApps.Res){
            boolean exitedBoolean=false;
            for(Object app:favAppList){
                if(app instanceof WebApps.Res){
                    WebApps.Res res = (WebApps.Res)app;
                    if(res.getId().equals(((WebApps.Res) aapp).getId())){
                        res.setIs_collect(((WebApps.Res) aapp).getIs_collect());
                        exitedBoolean=true;
                        break;
                    }
                }
            }
            if(!exitedBoolean){
                newFavApps.add(aapp);
            }
        }else if(aapp instanceof RdpApps.Res){
            boolean exitedBoolean=false;
            for(Object app:favAppList){
                if(app instanceof RdpApps.Res){
                    RdpApps.Res res = (RdpApps.Res)app;
                    if(res.getId().equals(((RdpApps.Res) aapp).getId())){
                        res.setIs_collect(((RdpApps.Res) aapp).getIs_collect());
                        exitedBoolean=true;
                        break;
                    }
                }
            }
            if(!exitedBoolean){
                newFavApps.add(aapp);
            }
        }
        // New apps go to the front, and then every entry with flag 0 is removed. Example: with
        // list [web 5, flag 1], an event for web 5 with flag 0 sets that entry's flag to 0,
        // removeNotFav empties the list, and the panel shows. An unmatched app with flag 0 is
        // added and removed at once; an event of neither type adds nothing but still triggers the
        // sweep and refresh.
        favAppList.addAll(0,newFavApps);
        removeNotFav();
        notifyFavAppList();
    }
    void removeNotFav(){
        // The iterator's own remove deletes entries during the loop without a
        // ConcurrentModificationException; entries of other types are kept.
        Iterator<Object> iterator=favAppList.iterator();
        while (iterator.hasNext()){
            Object app = iterator.next();
            if(app instanceof WebApps.Res){
                WebApps.Res res = (WebApps.Res)app;
                if(res.getIs_collect()==0){
                    iterator.remove();
                }
            }else if(app instanceof RdpApps.Res){
                RdpApps.Res res = (RdpApps.Res)app;
                if(res.getIs_collect()==0){
                    iterator.remove();
                }
            }
        }
    }
}
