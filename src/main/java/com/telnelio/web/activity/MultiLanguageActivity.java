/*
 * Lets the user choose among simplified Chinese, traditional Chinese and English. The current
 * choice is read from CommonUtils as a string key that defaults to the simplified Chinese key, and
 * the matching check icon is shown. Each row click stores the new key, sets the three icons so
 * only that one is visible, sets the global language-changed flag and tells the user that a
 * restart applies the change. Clicking the row that is already selected does nothing.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

/**
 * 多语言设置界面
 */

public class MultiLanguageActivity extends BaseActivity {

    @BindView(R.id.simple_chinease_imageview)
    ImageView simpleIv; // 简体中文选择图标
    @BindView(R.id.tw_ischina_imageview)
    ImageView twIv; // 繁体中文选择图标
    @BindView(R.id.english_imageview)
    ImageView englishIv; // 英文选择图标
    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_mult_language, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.mult_language);
        baseActivityRight.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // The keys are plain strings and not Locale objects, and any stored value the switch does
        // not know falls into the default branch.
        String language = CommonUtils.getCurrentLanguage(this, "Locale.SIMPLIFIED_CHINESE");
        // Only one icon is made visible here, and the other two keep the visibility the layout
        // gives them.
        switch (language) {
            case "Locale.SIMPLIFIED_CHINESE": {
                simpleIv.setVisibility(View.VISIBLE);
                break;
            }
            case "Locale.TRADITIONAL_CHINESE": {
                twIv.setVisibility(View.VISIBLE);
                break;
            }
            case "Locale.ENGLISH": {
                englishIv.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                // 默认情况下选择简体中文
                simpleIv.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @OnClick(R.id.simple_chinese_rl)
    void clickSimpleRl() {
        String language = CommonUtils.getCurrentLanguage(this, "Locale.SIMPLIFIED_CHINESE");
        // The stored key is read again on each click, so a second tap on the current row returns
        // before anything changes.
        if ("Locale.SIMPLIFIED_CHINESE".equals(language)) return;
        CommonUtils.setCurrentLanguage(this, "Locale.SIMPLIFIED_CHINESE");
        simpleIv.setVisibility(View.VISIBLE);
        twIv.setVisibility(View.GONE);
        englishIv.setVisibility(View.GONE);
        // Set on every real change and never cleared on this screen.
        GlobalVars.getInstance().setLanguageChanged(true);
        ToastUtils.showMessage(this, R.string.restart_will_ok);
    }

    @OnClick(R.id.tw_ischina_rl)
    void clickTwRl() {
        String language = CommonUtils.getCurrentLanguage(this, "Locale.SIMPLIFIED_CHINESE");
        if ("Locale.TRADITIONAL_CHINESE".equals(language)) return;
        CommonUtils.setCurrentLanguage(this, "Locale.TRADITIONAL_CHINESE");
        simpleIv.setVisibility(View.GONE);
        twIv.setVisibility(View.VISIBLE);
        englishIv.setVisibility(View.GONE);
        GlobalVars.getInstance().setLanguageChanged(true);
        ToastUtils.showMessage(this, R.string.restart_will_ok);
    }

    @OnClick(R.id.english_rl)
    void clickEnglishRl() {
        String language = CommonUtils.getCurrentLanguage(this, "Locale.SIMPLIFIED_CHINESE");
        if ("Locale.ENGLISH".equals(language)) return;
        // Follows the same steps as the other two rows and differs only in the stored key and the
        // visible icon.
        CommonUtils.setCurrentLanguage(this, "Locale.ENGLISH");
        simpleIv.setVisibility(View.GONE);
        twIv.setVisibility(View.GONE);
        englishIv.setVisibility(View.VISIBLE);
        GlobalVars.getInstance().setLanguageChanged(true);
        ToastUtils.showMessage(this, R.string.restart_will_ok);
    }
}
