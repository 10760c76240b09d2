/*
 * Splash screen shown for two seconds before it opens the login screen. It makes the status bar
 * translucent and applies the saved language. If external storage is mounted, it tries a
 * replaceable background image from there and falls back to the bundled splash image. Two intent
 * cases change the flow. A launch that only brought the app to the front finishes at once. A VIEW
 * intent logs out: through the server when a user is logged in, or by restarting the app when none
 * is.
 */
package com.telnelio.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnelio.web.activity.LoginActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LogoutResult;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends AppCompatActivity {
    ImageView back_iv;
    Logger logger = LoggerFactory.getLogger(this.getClass());
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        back_iv = findViewById(R.id.back_iv);
        Window window = getWindow();
        // 设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Language is switched only when no change has been recorded yet.
        if (!GlobalVars.getInstance().isLanguageChanged()){
            System.out.println("-----------");
            CommonUtils.switchLanguage(this);
        }

        //判断是否希尔默认图片，
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                String updateImgURL = Environment.getExternalStorageDirectory().getCanonicalPath()+"/default_mb_Login_load.png";
                System.out.println(updateImgURL);

                // Memory and disk caching are both off, so a replaced file on storage shows on the
                // next launch. A missing or unreadable file falls back to the bundled image
                // through error().
                Glide.with(this).load(updateImgURL).crossFade()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.bg_splash)
                        .into(back_iv);
            } catch (IOException e) {
                // getCanonicalPath failed, so the bundled image is set directly instead.
                e.printStackTrace();
                back_iv.setImageResource(R.mipmap.bg_splash);
            }
        }
        // The delay is posted before the early-finish checks below. It still fires after finish(),
        // which is why the runnable checks isFinishing() first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //启动页已提前结束(如被带到前台)时不再打开登录页
                if (isFinishing()) {
                    return;
                }
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);

        // The app was already running and has only been brought forward, so the splash closes and
        // the existing task shows.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            logger.warn("LoginActivity---FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }

        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            logger.warn("ACTION_VIEW---logout");
            try {
                // A logged-in user is logged out on the server first. getLogoutResult then clears
                // the login flag and restarts the app. Without a login the app restarts at once.
                if(GlobalVars.getInstance().getCurrentLoginStatu())
                    HttpMethods.getInstance(this).logout(new ProgressSubscriber(getLogoutResult,this,true));
                else{
                    CommonUtils.restartApplication(this);
                }
            }catch (Exception e){
                logger.error("从浏览器启动app，调用退出接口，异常");
            }
        }

    }

    /**
     * 退出设备
     */
    SubscriberOnNextListener getLogoutResult = new SubscriberOnNextListener<LogoutResult>() {
        @Override
        public void onNext(LogoutResult logoutResult) {
            System.out.println("退出成功");

        }

        @Override
        public  void onResComplete(){
            GlobalVars.getInstance().setCurrentLoginStatu(false);
            System.out.println("完成");
            CommonUtils.restartApplication(SplashActivity.this);
        }
    };
}
