/*
 * Main tabbed screen. It swaps fragments in one frame as the bottom radio buttons change and
 * starts on the apps tab. It also listens on the EventBus from onCreate until onDestroy. A
 * successful VPN-init event opens the VPN activity. A failed session check restarts the app into
 * the session-timeout flow, at most once per activity instance. The back key sends the user to the
 * home screen instead of closing this screen.
 */
package com.telnelio.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.telnelio.web.fragment.AccountFragment;
import com.telnelio.web.fragment.AppsFragment;
import com.telnelio.web.fragment.CloudDiskFragment;
import com.telnelio.web.fragment.TerminalFragment;
import com.telnelio.web.utils.ActivityManager;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.vpn.TelnelioUtilActivity;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends FragmentActivity {
    private AppsFragment appsFragment;
    private TerminalFragment terminalFragment;
    private AccountFragment accountFragment;
    private CloudDiskFragment cloudDiskFragment;
    public Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Set on the first failed session check so that later failure events do not trigger a second
     * restart.
     */
    private boolean sessionOutFlag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionOutFlag=false;
        // 注册
        EventBus.getDefault().register(this);
        initFragment();  //初始化渲染视图
        initRadioGroup();
        ActivityManager.getInstance().pushOneActivity(this);
        // Language is applied here only when no language change has been recorded yet.
        if (!GlobalVars.getInstance().isLanguageChanged()){
            CommonUtils.switchLanguage(this);
        }

        // setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default bar and skip the rest of setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // The translucent flag must be cleared and the bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Opaque ARGB colour: the leading ff is full alpha.
        window.setStatusBarColor(0xff2093fc);
    }

    private void initRadioGroup() {
        RadioGroup rg = findViewById(R.id.main_menu_group);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Only three of the four fragments are reachable from the menu. An unknown id
                // falls through and leaves the current fragment in place.
                switch(checkId){
                    case R.id.main_menu_rb_apps:
                        toFragment(appsFragment);
                        break;
                    case R.id.main_menu_rb_terminal:
                        toFragment(terminalFragment);
                        break;
                    case R.id.main_menu_rb_account:
                        toFragment(accountFragment);
                        break;

                }

            }
        });

    }

    private void initFragment() {
        appsFragment = AppsFragment.newInstance();
        terminalFragment = TerminalFragment.newInstance();
        accountFragment = AccountFragment.newInstance();
        cloudDiskFragment = CloudDiskFragment.newInstance();
        toFragment(appsFragment);

    }

    /**
     * Replaces whatever sits in the main frame with the given fragment, so each tab switch removes
     * the old fragment's view. A null fragment is ignored.
     */
    private void toFragment(Fragment f){
        if (f == null){
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction  = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_frame_layout, f);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press, with repeat count 0, starts the launcher's home activity. This
        // leaves the activity running in the background rather than finishing it. The key is never
        // passed to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return false;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * vpn
     * @param event
     */

    @Subscribe(priority = 1)
    public void onEventMainThread(Event.InitsslModelEvent event){
        if(event.isSuccess()){
            //成功的话,跳转vpn
            logger.warn("MainActivity--初始化VPN通道成功，启动vpn服务");
            Intent vpnIntent = new Intent(MainActivity.this,TelnelioUtilActivity.class);
            startActivity(vpnIntent);
        }else{
            logger.warn("初始化VPN通道失败");
        }
    }

    /**
     * session验证
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SessionCheckEvent event) {
        if(!event.isSuccess()){
            logger.warn("======>session timeout");
            // Ignores repeat failures once a restart has already been started from this activity.
            if(sessionOutFlag)
                return;
            sessionOutFlag = true;
            CommonUtils.restartApplicationSessionOut(MainActivity.this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册
        EventBus.getDefault().unregister(this);
    }
}
