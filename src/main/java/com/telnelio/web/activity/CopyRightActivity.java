package com.telnelio.web.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;

public class CopyRightActivity extends BaseActivity {

    private View mRootView = null;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.about_app_version)
    TextView appVersionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_copyright, topContentView);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        setActivityTitle(R.string.about_copyright_info);
        // INVISIBLE hides the right-hand text but keeps its space in the title bar, unlike GONE.
        showRightTv(View.INVISIBLE);
    }

    private void initView() {
        // Both views get the same text, the label plus a space plus the version name. A label
        // "Version" and version "2.1.0" give "Version 2.1.0".
        appVersionTv.setText(getText(R.string.about_app_version).toString()+" "+getVersionName());
        versionTv.setText(getText(R.string.about_app_version).toString()+" "+getVersionName());
    }

    /**
     * 获取APP应用版本名称
     */
    private String getVersionName() {
        // If the package lookup throws, this single-space default is returned, and the text ends
        // with just the label and spaces.
        String versionName = " ";
        try {
            PackageManager pm=getPackageManager();
            // Flag 0 asks for the basic package info, which is enough to read versionName for this
            // app's own package.
            PackageInfo pi=pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
    @OnClick(R.id.about_app_version)
    public void clickVersionInfo() {
    }
    @OnClick(R.id.about_help_center)
    public void clickHelpCenter() {}
}
