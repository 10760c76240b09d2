/*
 * Hosts a two-tab screen whose pages are the shared TerminalCtlFragment and RemoteDeskFragment,
 * with CommonTabLayout and ViewPager kept in step by listeners that move each other. The first
 * onCreateView sets up the header buttons, builds the tab titles and creates the child fragments.
 * It also starts a chained load in which the terminal list request is followed by the remote desk
 * list request, both stored in GlobalVars. The tab layout and pager adapter are rebuilt on every
 * view creation. The left header control runs a second chain that gathers terminal and remote
 * types and opens the configuration screen in add mode.
 */
package com.telnelio.web.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.activity.SearchActivity;
import com.telnelio.web.activity.TerminalCenterActivity;
import com.telnelio.web.activity.WebTerminalConfigActivity;
import com.telnelio.web.base.BaseFragment;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.entity.TabEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.utils.ViewFindUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.TerminalTypeResult;

import java.util.ArrayList;
import java.util.List;

public class TerminalFragment extends BaseFragment {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonTabLayout moduleTab;
    private ViewPager viewPager;
    private View mRootView = null;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Replaced in initData with the two localized titles; getPageTitle indexes it by page, so it
     * must stay as long as mFragments.
     */
    private String[] mTitles = new String[2];
    /**
     * Holds the shared TerminalCtlFragment obtained from newInstance, the same object the pager
     * shows as its first page.
     */
    TerminalCtlFragment terminalCtlFragent;
    Fragment remoteDeskTopFragment;
    List<TerminalCtlAppResult.AppData> terminalCtlList = new ArrayList<>();
    List<TerminalCtlAppResult.AppData> remoteDeskList = new ArrayList<>();
    /**
     * Collects terminal types, then remote types, for the configuration screen; it is rebuilt at
     * the start of each lookup.
     */
    private ArrayList<String> typeList = new ArrayList<String>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        System.out.println("TerminalFragment===newInstance===");
        if (mRootView == null) {
            // With a non-null root, inflate attaches the layout to topContentView and returns
            // topContentView itself, so mRootView is that container and later lookups search
            // inside it.
            mRootView = inflater.inflate(R.layout.layout_fragment_apps, topContentView);
            ButterKnife.bind(this, mRootView);
            initView();
            initData();
            initFragment();
        }
        // The cached root may still sit in its old container, and adding a view that already has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every view creation, not just the first, so each new view gets a fresh adapter
        // on the child fragment manager.
        updateTabLayout();
        return mRootView;
    }

    public static TerminalFragment newInstance() {
        return new TerminalFragment();
    }

    private void initView() {
        leftControlButton.setVisibility(View.VISIBLE);
        controlButton2.setVisibility(View.VISIBLE);
        fragmentTitle.setText(getText(R.string.web_terminal));
        msgCountTips.setVisibility(View.GONE);
        controlButton.setImageResource(R.mipmap.button_search);
        controlButton.setOnClickListener(new View.OnClickListener() {
            //页面 跳转 搜索
            @Override
            public void onClick(View view) {
                CommonUtils.startTartgetActivity(getActivity(), SearchActivity.class);
            }
        });

    }

    /**
     * 自定义标题添加项
     */
    @Override
    public void doCustomLeftControl() {
        getTerminalTypes();
    }

    /**
     * 获取可以选择的终端类型和远程桌面
     */
    private void getTerminalTypes(){
        // First step of the type lookup: its result goes to terminalTypeList, which then requests
        // the remote types.
        HttpMethods.getInstance(getActivity()).getTerminal(new ProgressSubscriber<TerminalTypeResult>(terminalTypeList,getActivity(),true),GlobalVars.getInstance().getUserId());
    }

    /**
     * 终端中心
     */
    @Override
    public void doCustomControl2() {
        Intent intent = new Intent(getActivity(), TerminalCenterActivity.class);
        // The title extra carries a mode keyword: here list, while the type lookup passes add to
        // WebTerminalConfigActivity.
        intent.putExtra("title","list");
        startActivity(intent);
    }

    private void initData() {
        mTabEntities = new ArrayList<>();
        mTitles = new String[]{getText(R.string.terminal_ctl).toString(),  getText(R.string.remote_desk).toString()};
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0,0));
        }
        initWebTerminalData();

    }

    private void initWebTerminalData(){
        initTerminaData();
    }

    private void initTerminaData(){
        PageSizeParam pageSizeParam = new PageSizeParam();
        pageSizeParam.setCurrentPage(1);
        pageSizeParam.setPageSize(Integer.MAX_VALUE);
        pageSizeParam.setUserId(GlobalVars.getInstance().getUserId());
        // Fetches every terminal app in one page. terminalList stores the result and, on
        // completion, starts initRemoteDeskData, so the two list requests run one after the other.
        HttpMethods.getInstance(getActivity()).getTerminalList(new ProgressSubscriber<TerminalCtlAppResult>(terminalList,getActivity(),true), pageSizeParam);
    }

    private void initRemoteDeskData(){
        PageSizeParam pageSizeParam = new PageSizeParam();
        pageSizeParam.setCurrentPage(1);
        pageSizeParam.setPageSize(Integer.MAX_VALUE);
        pageSizeParam.setUserId(GlobalVars.getInstance().getUserId());
        // Second request of the chain; remoteList stores the result in GlobalVars without updating
        // any view here.
        HttpMethods.getInstance(getActivity()).getRemoteDeskList(new ProgressSubscriber<TerminalCtlAppResult>(remoteList,getActivity(),true), pageSizeParam);
    }

    private void initFragment() {
        // Runs after initData, once per cached root. getCount reads this list, so it holds exactly
        // the two pages whose titles are in mTitles.
        mFragments = new ArrayList<>();
        // Both children come from newInstance; each is a shared static instance, so it is the
        // same object on every call until it is destroyed with its host.
        terminalCtlFragent = TerminalCtlFragment.newInstance();
        remoteDeskTopFragment = RemoteDeskFragment.newInstance();
        mFragments.add(terminalCtlFragent);
        mFragments.add(remoteDeskTopFragment);
    }

    private void updateTabLayout() {
        moduleTab = ViewFindUtils.find(mRootView, R.id.module_tablayout);
        viewPager = ViewFindUtils.find(mRootView, R.id.viewpage_app);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With two pages, a limit of one also keeps the page not shown alive, so neither child is
        // torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(1);
        moduleTab.setTabData(mTabEntities);
        moduleTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                logger.info("onTabReselect-->"+position);
            }
        });
        // The pager is cached with the root, so the listener added on an earlier view creation
        // is dropped first and only one stays.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logger.info("当前页。。。"+position);
                moduleTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each new view opens on the first tab, whatever page was shown before.
        viewPager.setCurrentItem(0);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from the base finishUpdate is caught and printed, so it does not
            // propagate to the caller.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                System.out.println("Catch the exception in FragmentPagerAdapter.finishUpdate");
            }
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    SubscriberOnNextListener terminalTypeList = new SubscriberOnNextListener<TerminalTypeResult>() {
        @Override
        public void onNext(TerminalTypeResult terminalTypeResult) {
            typeList = new ArrayList<>();
            List<String> list = terminalTypeResult.getData();
            // Starting from a new list each time keeps repeated taps from piling up earlier types.
            typeList.addAll(list);
            //再获取远程桌面类型
            HttpMethods.getInstance(getActivity()).getRemote(new ProgressSubscriber<TerminalTypeResult>(remoteTypeList,getActivity(),true),GlobalVars.getInstance().getUserId());
        }

        @Override
        public void onResComplete() {

        }
    };
    SubscriberOnNextListener remoteTypeList = new SubscriberOnNextListener<TerminalTypeResult>() {
        @Override
        public void onNext(TerminalTypeResult terminalTypeResult) {
            List<String> list = terminalTypeResult.getData();
            // Remote types are appended after the terminal types. For example, two terminal types
            // and no remote ones still give a list of two and open the screen, while none of
            // either shows the no-permission message.
            typeList.addAll(list);
            if(!typeList.isEmpty()){
                Intent intent = new Intent(getActivity(), WebTerminalConfigActivity.class);
                intent.putExtra("title","add");
                intent.putStringArrayListExtra("terminalctl",typeList);
                startActivity(intent);
            } else {
                ToastUtils.showMessage(getActivity(), R.string.no_permission);
            }
        }

        @Override
        public void onResComplete() {

        }
    };

    SubscriberOnNextListener terminalList = new SubscriberOnNextListener<TerminalCtlAppResult>() {
        @Override
        public void onNext(TerminalCtlAppResult result) {
            terminalCtlList = result.getData().getData();
            GlobalVars.getInstance().setTerminalCtlList(terminalCtlList);
        }

        @Override
        public void onResComplete() {

            // Runs once the terminal request reports completion, so the remote desk request is
            // issued only after it.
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

}
