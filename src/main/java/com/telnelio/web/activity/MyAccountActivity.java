/*
 * Shows the my-account layout inside the base activity's content area; it binds no views and
 * handles no events.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;

public class MyAccountActivity extends BaseActivity {

    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_my_account,topContentView);

    }
}
