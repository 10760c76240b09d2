/*
 * Hosts a shared top bar for portrait screens. onCreate makes base_activity the content view,
 * registers the activity with ActivityManager until onDestroy, and styles the status bar.
 * Subclasses inflate their own layout into topContentView and then bind views with ButterKnife,
 * which fills the annotated bar fields and routes the bar's clicks to the onClick methods. The
 * title and right-side setters below work only after that binding.
 */
package com.telnelio.web.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.utils.ActivityManager;
import com.telnelio.web.utils.CommonUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends FragmentActivity {


    /**
     * Root of the inflated base_activity layout; subclasses attach their own content under it.
     */
    public ViewGroup topContentView;

    /**
     * getClass() gives the runtime subclass, so log lines carry the concrete screen's class name.
     */
    public Logger logger = LoggerFactory.getLogger(getClass());

    @BindView(R.id.base_activity_topbar)
    public RelativeLayout baseTopbar;
    @BindView(R.id.base_divide_line)
    public View baseDivideLine;
    @BindView(R.id.base_activity_left)
    public ImageView baseActivityLeft;
    @BindView(R.id.base_activity_left_tv)
    public TextView baseActivityLeftTv;
    @BindView(R.id.base_activity_right_iv)
    ImageView baseActivityRightIv;
    @BindView(R.id.base_activity_title)
    TextView baseActivityTitile;
    @BindView(R.id.base_activity_right)
    public TextView baseActivityRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the layout's root params are applied only when
        // setContentView adds it.
        topContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_activity, null);
        setContentView(topContentView);
        ActivityManager.getInstance().pushOneActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The language switch runs only while GlobalVars reports that no change has been made yet.
        if (GlobalVars.getInstance().isLanguageChanged() == false) {
            CommonUtils.switchLanguage(this);
        }

        Window window = getWindow();
        // A color from setStatusBarColor shows only when translucent status is cleared and system
        // bar backgrounds are drawn, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0XFF2093FC);
    }




    @OnClick(R.id.base_activity_left)
    void onClickLeft() {
        // The left bar icon acts as back and closes this screen.
        finish();
    }

    /**
     * Empty hooks that subclasses override to react to the right text or the right icon.
     */
    @OnClick(R.id.base_activity_right)
    public void onClickRight() {

    }

    @OnClick(R.id.base_activity_right_iv)
    public void onClickRightIv() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().popOneActivity(this);
    }

    public void setActivityTitle(String title) {
        baseActivityTitile.setText(title);
    }

    public void setActivityTitle(int id) {
        baseActivityTitile.setText(id);
    }

    /**
     * The right text and the right icon share one slot, so showing one hides the other with GONE;
     * here the text is shown.
     */
    public void setRightTv(int id) {
        baseActivityRight.setVisibility(View.VISIBLE);
        baseActivityRightIv.setVisibility(View.GONE);
        baseActivityRight.setText(id);
    }
    public  void setRightImg(int sdrSrc){
        baseActivityRight.setVisibility(View.GONE);
        baseActivityRightIv.setVisibility(View.VISIBLE);
        baseActivityRightIv.setImageResource(sdrSrc);
    }
    /**
     * flag is a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void showRightTv(int flag) {
        baseActivityRight.setVisibility(flag);
    }

    public String getRightTv() {
        return baseActivityRight.getText().toString();
    }
}
