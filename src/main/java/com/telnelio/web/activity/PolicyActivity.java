/*
 * Shows one of three bundled HTML assets in a WebView, chosen by the "title" extra. The title is
 * shown in the bar and compared with three string resources, and the match picks the asset file to
 * load. A title that matches none of them leaves the WebView empty.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;

public class PolicyActivity extends BaseActivity {

    @BindView(R.id.policyWebview)
    WebView webView;

    private View mRootView = null;
    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_policy,topContentView);
        ButterKnife.bind(this);
        // The launching intent must carry extras with a "title" entry.
        title = getIntent().getExtras().getString("title");
        setActivityTitle(title);
        baseActivityRight.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true); // 开启javascript
        // Single-column layout, overview mode and wide viewport size the page to the screen, while
        // the two zoom settings allow pinch-zoom.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // An exact match against the localized resource text, so the caller must pass that same
        // resource's text.
        if(getText(R.string.telnelio_user_policy).toString().equals(title))
        {
            webView.loadUrl("file:///android_asset/UserRegistrationAgreement.html");
        }else if(getText(R.string.telnelio_soft_policy).toString().equals(title))
        {
            webView.loadUrl("file:///android_asset/index.html");
        }else if(getText(R.string.telnelio_private_policy).toString().equals(title))
        {
            webView.loadUrl("file:///android_asset/privacyPolicy.html");
        }
    }
}
