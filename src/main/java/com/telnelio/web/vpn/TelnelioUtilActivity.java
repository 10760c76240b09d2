/*
 * Asks the user for VPN permission and then starts TelnelioVpnService, passing on the caller's
 * START_FROM_WHERE extra. The activity finishes itself after the outcome, so it stays only while
 * the system consent dialog is shown.
 */
package com.telnelio.web.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VPN授权activity
 */
public class TelnelioUtilActivity extends Activity {
    private static final int VPN_REQUEST_CODE = 0x0F;
    private String startFrom;
    Logger logger = LoggerFactory.getLogger(getClass());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        startFrom = intent.getStringExtra(TelnelioVpnService.START_FROM_WHERE);
        startVPN();
    }

    private void startVPN() {
        logger.warn("TelnelioVpnActivity == startVPN");
        // prepare returns null when permission is already granted; onActivityResult is then called
        // directly with RESULT_OK, so both paths go through one handler.
        Intent vpnIntent = VpnService.prepare(this);
        if (vpnIntent != null) {
            this.startActivityForResult(vpnIntent, VPN_REQUEST_CODE);
        } else {
            onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == VPN_REQUEST_CODE && result == RESULT_OK) {
            Intent serviceIntent = new Intent(TelnelioUtilActivity.this, TelnelioVpnService.class);
            serviceIntent.putExtra(TelnelioVpnService.START_FROM_WHERE, startFrom);
            startService(serviceIntent);
        } else if (request == VPN_REQUEST_CODE && result != RESULT_OK) {
            // A refusal is posted on the default EventBus so that other code can react to the
            // cancelled VPN.
            EventBus.getDefault().post(new Event.UserCancleVpn());
        }
        // finish runs on every outcome, granted or refused.
        finish();
    }
}
