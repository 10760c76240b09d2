package com.telnelio.web.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.WebApps;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Opens the app passed in the "WebApps.Res" extra in a WebView, under a title bar with the app's
 * name. A web app (WebApps.Res) loads its url under the web list's base and, once the page has
 * loaded, its login form is filled with the stored user name and password and submitted. A terminal
 * (TerminalCtlAppResult.AppData) loads protocol://ipAddr:port.
 */
public class WebViewActivity extends BaseActivity {
    private View mRootView = null;
    private WebView webView;
    private WebApps.Res webApp;
    /**
     * The form is filled on the first load only, so a page that shows the form again after a
     * failed login is not submitted over and over.
     */
    private boolean formFilled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_webview, topContentView);
        ButterKnife.bind(this);
        baseActivityRight.setVisibility(View.GONE);
        webView = findViewById(R.id.app_webview);
        // The login script run from onPageFinished needs JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is set before the script runs, so later page loads never run it again.
                // This includes redirects and the page that answers the submit.
                if (webApp != null && !formFilled) {
                    formFilled = true;
                    // Runs only for a web app; a terminal leaves webApp null.
                    view.evaluateJavascript(buildLoginScript(webApp), null);
                }
            }
        });

        // Any other value in the extra leaves the WebView blank and the title unset.
        Serializable app = getIntent().getSerializableExtra("WebApps.Res");
        if (app instanceof WebApps.Res) {
            webApp = (WebApps.Res) app;
            setActivityTitle(webApp.getName());
            webView.loadUrl(getWebAppUrl(webApp));
        } else if (app instanceof TerminalCtlAppResult.AppData) {
            TerminalCtlAppResult.AppData terminal = (TerminalCtlAppResult.AppData) app;
            setActivityTitle(terminal.getName());
            webView.loadUrl(terminal.getProtocol().toLowerCase() + "://" + terminal.getIpAddr() + ":" + terminal.getPort());
        }
    }

    /**
     * The app's url under the base its protocol names: the web list's https base for https, else
     * its http base.
     */
    private String getWebAppUrl(WebApps.Res res) {
        GlobalVars vars = GlobalVars.getInstance();
        // The protocol is compared ignoring case. For example, "HTTPS" with url "/mail" loads
        // webHttps + "/mail".
        return ("https".equalsIgnoreCase(res.getProtocol()) ? vars.getWebHttps() : vars.getWebHttp()) + res.getUrl();
    }

    /**
     * Each form control is looked up by its id (nameId, passwordId, loginId) and, failing that, by
     * its name attribute (nameControl, passwordControl, loginControl). The user name and password
     * fields get defaultName and defaultPassword; then the login control is clicked, or, without
     * one, the password field's form is submitted. Nothing is submitted when neither field is on
     * the page. The values go in as quoted JavaScript strings.
     */
    private String buildLoginScript(WebApps.Res res) {
        // The ids and names are tried at page run time, so a page missing some controls still gets
        // the rest.
        return "(function(){"
                + "function find(id,name){var e=id?document.getElementById(id):null;"
                + "if(!e&&name){var l=document.getElementsByName(name);e=l.length?l[0]:null;}return e;}"
                + "var u=find(" + quote(res.getNameId()) + "," + quote(res.getNameControl()) + ");"
                + "var p=find(" + quote(res.getPasswordId()) + "," + quote(res.getPasswordControl()) + ");"
                + "var b=find(" + quote(res.getLoginId()) + "," + quote(res.getLoginControl()) + ");"
                + "if(!u&&!p){return;}"
                + "if(u){u.value=" + quote(res.getDefaultName()) + ";}"
                + "if(p){p.value=" + quote(res.getDefaultPassword()) + ";}"
                + "if(b){b.click();}else if(p&&p.form){p.form.submit();}"
                + "})();";
    }

    private static String quote(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters, so each value stays
        // one JavaScript string literal. A null value goes in as an empty string.
        return JSONObject.quote(value == null ? "" : value);
    }
}
