/*
 * Shows an about and support screen. onCreate inflates the layout into the base activity's content
 * area, binds the views, sets the title and fills in the version, phone, chat and web texts. Taps
 * on either web entry open the browser, a tap on the phone text starts a call, and the terms entry
 * opens PolicyActivity with a title extra. If the browser or call intent fails, the exception is
 * swallowed and the tap does nothing.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {

    private View mRootView = null;

    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.net_tv)
    TextView netTv;
    @BindView(R.id.support_tv)
    TextView qqSupportTv;
    @BindView(R.id.about_app_version)
    TextView appVersionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with topContentView as parent attaches the layout there, and this must happen
        // before ButterKnife.bind so the bound ids can be found.
        mRootView = inflater.inflate(R.layout.activity_help_center,
                topContentView);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        setActivityTitle(R.string.about_help_center);
        // The right-hand title text is hidden but keeps its space in the title bar.
        showRightTv(View.INVISIBLE);
    }

    private void initView() {
        // If the version lookup fails, getVersionName returns a single space, so the line ends in
        // two spaces after the label.
        appVersionTv.setText(getText(R.string.about_app_version).toString() + " " + getVersionName());
        telTv.setText(getText(R.string.support_tel_numb).toString() + " 400-0000-000");
        qqSupportTv.setText(getText(R.string.support_qq_numb).toString() + " 1000000001、1000000002");
        netTv.setText(getText(R.string.company_net).toString() + " " + "http://www.company.example");

    }

    @OnClick(R.id.net_tv)
    public void openUrl() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String url = "http://www.company.example";
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.about_official_url)
    public void goUrl() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String url = "http://www.company.example";
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.tel_tv)
    public void callTel() {
        try {
            Intent intent = new Intent();
            // ACTION_CALL dials at once rather than opening the dialer; if the call permission is
            // missing or no app handles it, startActivity throws and the catch below leaves the
            // screen unchanged.
            intent.setAction(Intent.ACTION_CALL);
            String tel = "4000000000";
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.about_service_terms)
    void showTelnelioSoftPolicy() {
        Intent intent = new Intent(this,   PolicyActivity.class);
        Bundle bundle = new Bundle();
        // The policy screen receives its title under the key "title", so that key has to match
        // what PolicyActivity reads.
        bundle.putString("title", getText(R.string.telnelio_soft_policy).toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Reads the version name from this app's own package info with no flags; any failure falls
     * through to the single-space fallback.
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
        }

        return " ";
    }
}
