/*
 * Shows three app lists (collection, all apps and recently visited) as pages of a ViewPager under
 * a CommonTabLayout. onCreate inflates common_activity into the base layout, binds views, builds
 * titles and fragments in initData, and then wires pager and tabs in updateTabLayout. Tab
 * selection moves the pager and page selection moves the tab, so the two stay in step. The screen
 * opens on the third page.
 */
package com.telnelio.web.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.entity.TabEntity;
import com.telnelio.web.fragment.AllAppsFragment;
import com.telnelio.web.fragment.FavAppsFragment;
import com.telnelio.web.fragment.LatestAppsFragment;
import com.telnelio.web.utils.ViewFindUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonActivity extends BaseActivity {

    /**
     * Ends up equal to topContentView, because inflate with a non-null root attaches the layout
     * there and returns that root.
     */
    private View mRootView = null;

    private CommonTabLayout moduleTab;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> mTabEntities;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Replaced in initData; getPageTitle reads it by position, so it must hold one title per
     * fragment.
     */
    private String[] mTitles = new String[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.common_activity, topContentView);
        // Binding against the base root fills both BaseActivity's top bar fields and any fields of
        // this class.
        ButterKnife.bind(this, mRootView);
        initData();
        updateTabLayout();
    }

    public void initData() {
        mTabEntities = new ArrayList<>();
        // The titles follow the fragment order: index 0 is collection, 1 is all apps and 2 is
        // recently visited.
        mTitles = new String[]{getText(R.string.my_collection).toString(), getText(R.string.my_all_app).toString(), getText(R.string.my_recently_visited).toString()};
        for (String s : mTitles) {
            // One tab entry per title, in title order, so tab positions match page positions.
            mTabEntities.add(new TabEntity(s, 0, 0));
        }
        // One page per title, in the same order. New instances, not the shared ones from
        // newInstance, which the main screen's apps tab may already hold.
        mFragments.add(new FavAppsFragment());
        mFragments.add(new AllAppsFragment());
        mFragments.add(new LatestAppsFragment());
    }

    private void updateTabLayout() {
        //模块Tab
        moduleTab = ViewFindUtils.find(mRootView, R.id.module_tablayout);
        viewPager = ViewFindUtils.find(mRootView, R.id.viewpage_app);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        moduleTab.setTabData(mTabEntities);
        moduleTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the page; onPageSelected below sends the page index back to the
                // tab.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in line when the user swipes between pages.
                moduleTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 2 is the recently visited page; the page listener is already attached, so the tab
        // follows it.
        viewPager.setCurrentItem(2);

    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the manager does not
     * hold yet, and keeps created pages in memory.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments: three pages matched by three titles.
            return  mFragments.size();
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
