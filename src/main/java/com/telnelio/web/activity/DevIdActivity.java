/*
 * Shows a screen where tapping a button fetches this device's unique ID from AppUtils and writes
 * it into devIdTv.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.utils.AppUtils;

/**
 *  设备ID
 * */
public class DevIdActivity extends BaseActivity {
    private View mRootView = null;

    //设备ID
    @BindView(R.id.dev_id_tv)
    TextView devIdTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_dev_id, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.dev_id_title);
        // INVISIBLE rather than GONE hides the header's right-hand action but keeps the space it
        // takes up.
        baseActivityRight.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_dev_btn)
    void setDevId(){
        // A fresh AppUtils is made on each tap, so the ID is read again every time rather than
        // kept here.
        AppUtils appUtils = new AppUtils(this);
        String devString = appUtils.getUniqueID();
        devIdTv.setText(devString);

    }
}
