/*
 * Hosts three app-list pages (favourites, all apps and recently visited) in a ViewPager that stays
 * in step with a CommonTabLayout, inside the header views provided by BaseFragment. onCreateView
 * builds the root, titles and page fragments once and keeps them in mRootView; later calls reuse
 * that root and detach it from any old parent. Each call then runs updateTabLayout, which gives
 * the pager a fresh adapter over mFragments, links tab and pager in both directions and opens the
 * middle page. mTitles, mTabEntities and mFragments share one index order, so position 1 is always
 * the all-apps page.
 */
package com.telnelio.web.fragment;

import android.os.Bundle;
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
import com.telnelio.web.base.BaseFragment;
import com.telnelio.web.entity.TabEntity;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.ViewFindUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class AppsFragment extends BaseFragment {
    /**
     * Pages in tab order; the adapter's getItem and getCount read this list directly, so its order
     * must match mTitles and mTabEntities.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private View mRootView=null;
    private CommonTabLayout moduleTab;
    private ViewPager viewPager;
    /**
     * Holds three nulls until initData replaces it with the resource titles; getPageTitle reads it
     * by position.
     */
    private String[] mTitles=new String[3];

    private ArrayList<CustomTabEntity> mTabEntities;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("AppsFragment===newInstance===");
        // Only the first view creation inflates and initialises; the fields filled here survive
        // onDestroyView, so later creations reuse them.
        if(mRootView==null) {
            // When a root is passed, inflate attaches the layout to topContentView and returns
            // topContentView itself, so mRootView is that container and not the layout's own root.
            mRootView = inflater.inflate(R.layout.layout_fragment_apps, topContentView);
            ButterKnife.bind(this, mRootView);
            initView();//初始化
            initData();//初始化数据
            initFragment();
        }
        // A cached root may still sit in the parent from an earlier creation; returning a view
        // that already has a parent makes the framework throw when it adds the view again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every creation, whether the root is cached or not, so the pager gets an adapter
        // bound to the current child FragmentManager.
        updateTabLayout();
        return mRootView;
    }

    Fragment favFragment;
    Fragment allAppsFragment;
    Fragment lastestFragment;
    public static AppsFragment newInstance() {
        return new AppsFragment();
    }
    private void initView(){
        // fragmentTitle, msgCountTips and controlButton come from BaseFragment: the header gets
        // the title, loses the message badge, and its button becomes a search shortcut.
        fragmentTitle.setText(getText(R.string.my_app_central));
        msgCountTips.setVisibility(View.GONE);
        controlButton.setImageResource(R.mipmap.button_search);
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startTartgetActivity(getActivity(), SearchActivity.class);
            }
        });
    }
    private void initData() {
        mTabEntities = new ArrayList<>();
        // Titles are listed in the same order as the pages that initFragment adds; each title
        // becomes one TabEntity for the tab strip.
        mTitles=new String[]{
                getText(R.string.my_collection).toString(),
                getText(R.string.my_all_app).toString(),
                getText(R.string.my_recently_visited).toString()};
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title,0,0));
        }
    }
    /**
     * FavAppsFragment.newInstance returns a shared static instance, so that page is the same
     * object across AppsFragment instances until it is destroyed with its host.
     */
    private void initFragment(){
        mFragments=new ArrayList<>();
        favFragment = FavAppsFragment.newInstance();
        allAppsFragment = AllAppsFragment.newInstance();
        lastestFragment = LatestAppsFragment.newInstance();
        mFragments.add(favFragment);
        mFragments.add(allAppsFragment);
        mFragments.add(lastestFragment);
    }
    private void updateTabLayout(){
        moduleTab =  ViewFindUtils.find(mRootView,R.id.module_tablayout);
        viewPager = ViewFindUtils.find(mRootView,R.id.viewpage_app);
        // A new adapter is built each time on getChildFragmentManager, so the pages are children
        // of this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // A limit of 2 keeps both neighbours of any page alive; with three pages, none is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        moduleTab.setTabData(mTabEntities);
        moduleTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and onPageSelected below moves the tab back, so swipes
                // and taps stay in step.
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
        // Opens the all-apps page, index 1 in mFragments. The new adapter starts at page 0, so
        // this change fires onPageSelected and the tab strip follows.
        viewPager.setCurrentItem(1);
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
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
}
