/*
 * Shows, for each client platform, when the account last signed in. On create it inflates its
 * layout into the base content area, binds the views, sets the title, hides the header action and
 * requests the message list. The reply goes to getMessageList, which fills the tip label of each
 * platform it recognises.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.utils.CommonUtils;

import java.util.List;

/**
 *  基本信息——设备管理
 * */
public class DevManagerActivity extends BaseActivity {
    private View mRootView = null;

    //MacPC
    @BindView(R.id.mac_tv)
    TextView macTv;
    @BindView(R.id.mac_tips)
    TextView macTips;

    //iphone
    @BindView(R.id.iphone_tv)
    TextView iphoneTv;
    @BindView(R.id.iphone_tips)
    TextView iphoneTips;

    //windows
    @BindView(R.id.windows_tv)
    TextView windowsTv;
    @BindView(R.id.windows_tips)
    TextView windowsTips;

    //android
    @BindView(R.id.android_tv)
    TextView androidTv;
    @BindView(R.id.android_tips)
    TextView androidTips;

    //ipad
    @BindView(R.id.ipad_tv)
    TextView ipadTv;
    @BindView(R.id.ipad_tips)
    TextView ipadTips;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_dev_manager,topContentView);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * GONE removes the header's right action along with its space.
     */
    private void initView(){
        setActivityTitle(R.string.dev_manager);
        baseActivityRight.setVisibility(View.GONE);

    }

    /**
     * The parsed MessageEntity reaches the getMessageList listener below through this
     * ProgressSubscriber.
     */
    private void initData(){
        HttpMethods.getInstance(this).getMessageList(
                new ProgressSubscriber<>(getMessageList,this));
    }

    SubscriberOnNextListener getMessageList = new SubscriberOnNextListener<MessageEntity>() {
        @Override
        public void onNext(MessageEntity bean) {
            // Entries are handled in list order, so if a platform appears twice, the later entry's
            // text wins.
            List<MessageEntity.Login_type> data = bean.getData().getLogin_type();
            for (MessageEntity.Login_type d : data){
                // Matching is on the exact, case-sensitive type string. Any other value, such as
                // "Mac PC", leaves every label unchanged.
                switch (d.getLogin_type()){
                    case "Windows PC":
                        // stampToDate2 turns the entry's time stamp into the display text for that
                        // platform's tip.
                        windowsTips.setText(CommonUtils.stampToDate2(d.getTime()));
                        break;
                    case "MAC PC":
                        macTips.setText(CommonUtils.stampToDate2(d.getTime()));
                        break;
                    case "iPad":
                        ipadTips.setText(CommonUtils.stampToDate2(d.getTime()));
                        break;
                    case "iPhone":
                        iphoneTips.setText(CommonUtils.stampToDate2(d.getTime()));
                        break;
                    case "Android":
                        // The Android row shows the fixed now_used_dev string and ignores the
                        // entry's time.
                        androidTips.setText(R.string.now_used_dev);
                        break;
                }
            }
        }

        @Override
        public void onResComplete() {

        }
    };
}
