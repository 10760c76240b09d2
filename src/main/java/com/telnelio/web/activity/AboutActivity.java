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
import com.telnelio.web.utils.CommonUtils;

public class AboutActivity extends BaseActivity {
    private View mRootView = null;

    @BindView(R.id.about_service_Privacy)
    TextView aboutServicePrivacy;
    @BindView(R.id.about_app_version)
    TextView appVersionTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into topContentView must happen before ButterKnife.bind, so the bound views
        // exist when they are looked up.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_about,topContentView);
        ButterKnife.bind(this);
        initTitle();
        initView();

        aboutServicePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, PolicyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",getText(R.string.telnelio_private_policy).toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        setActivityTitle(R.string.about_title);
        showRightTv(View.INVISIBLE);
    }

    private void initView() {
        // Shows the label, a space, then the version name, for example "Version" + " " + "2.1"
        // gives "Version 2.1".
        appVersionTv.setText(getText(R.string.about_app_version).toString() + " " + getVersionName());
    }

    @OnClick(R.id.about_help_center)
    public void clickHelpCenter() {
        CommonUtils.startTartgetActivity(this, HelpCenterActivity.class);
    }

    @OnClick(R.id.about_copyright_info)
    public void clickVersionInfo() {
        CommonUtils.startTartgetActivity(this, CopyRightActivity.class);
    }

    @OnClick(R.id.about_official_url)
    public void openUrl() {
        // Any failure to open the browser, such as no app handling VIEW for the link, is caught
        // and ignored, so the screen stays put.
        try {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://www.official-site.example");
            mIntent.setData(content_url);
            startActivity(mIntent);
        }catch (Exception e){

        }
    }

    /**
     * Returns the installed package's versionName. If the lookup throws, it returns a single
     * space, so the version line shows only the label plus spaces.
     */
    private String getVersionName(){
        String tempName = " ";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            tempName = packInfo.versionName;
        }catch (Exception e){

        }
        return tempName;
    }

    @OnClick(R.id.about_service_terms)
    void showTelnelioSoftPolicy(){
        Intent intent = new Intent(AboutActivity.this, PolicyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title",getText(R.string.telnelio_soft_policy).toString());
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
