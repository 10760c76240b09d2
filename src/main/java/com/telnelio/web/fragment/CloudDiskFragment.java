/*
 * Shows a cloud-disk screen that holds only a placeholder: the wait icon and the coming_soon text
 * under the page title, with the header button opening search.
 */
package com.telnelio.web.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.activity.SearchActivity;
import com.telnelio.web.base.BaseFragment;
import com.telnelio.web.utils.CommonUtils;

public class CloudDiskFragment extends BaseFragment {
    @BindView(R.id.nothing_backgound)
    RelativeLayout nothingRl;
    @BindView(R.id.deault_custom_iv)
    ImageView deault_custom_iv;
    @BindView(R.id.deault_custom_tv)
    TextView deault_custom_tv;
    private View mRootView=null;
    public CloudDiskFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("CloudDiskFragment===newInstance===");
        // Unlike AppsFragment, nothing is cached: each view creation inflates again into
        // topContentView, and inflate with a root returns that root.
        mRootView = inflater.inflate(R.layout.layout_fragment_clouddisk, topContentView);
        // Binding must come before initView, which uses the bound placeholder views.
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }
    public static CloudDiskFragment newInstance() {
        return new CloudDiskFragment();
    }
    private void initView(){
        setFragmentTitle(R.string.my_cloud_disk);
        msgCountTips.setVisibility(View.GONE);
        // The placeholder is made visible unconditionally; no code path here hides it again.
        nothingRl.setVisibility(View.VISIBLE);
        deault_custom_iv.setImageResource(R.mipmap.wait_icon);
        deault_custom_tv.setText(R.string.coming_soon);
        controlButton.setImageResource(R.mipmap.button_search);
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startTartgetActivity(getActivity(), SearchActivity.class);
            }
        });
    }
}
