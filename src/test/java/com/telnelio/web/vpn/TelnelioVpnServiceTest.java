package com.telnelio.web.vpn;

import android.content.Intent;
import android.net.VpnService;

import com.telnelio.web.AppDriver;
import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.entity.TelnelioTunnelRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TelnelioVpnServiceTest.RecordingBuilder.class)
public class TelnelioVpnServiceTest {
    /** Records what the service puts into its VpnService.Builder. */
    @Implements(VpnService.Builder.class)
    public static class RecordingBuilder extends ShadowVpnBuilder {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        @Override
        protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
            calls.add("address " + address + "/" + prefixLength);
            return super.addAddress(address, prefixLength);
        }

        @Implementation
        @Override
        protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
            calls.add("route " + address + "/" + prefixLength);
            return super.addRoute(address, prefixLength);
        }

        @Implementation
        @Override
        protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
            calls.add("dns " + address);
            return super.addDnsServer(address);
        }
    }

    private static TelnelioTunnelRoute route(String ip, String mask) {
        TelnelioTunnelRoute route = new TelnelioTunnelRoute();
        route.setFnRouteIp(ip);
        route.setSubnetMask(mask);
        return route;
    }

    @Test
    public void theServiceBuildsItsTunnelFromTheTunnelVarsAndStopsWhereNoTunIsGiven() {
        TunnelVars vars = TunnelVars.getInstance();
        vars.setVirtualIp("10.8.0.11");
        vars.setMaskIp(24);
        vars.setTunnelId("71");
        vars.setDns(Collections.singletonList("10.8.0.1"));
        vars.setTunnelRoutes(Arrays.asList(route("10.8.0.0", "255.255.255.0"), route("172.16.0.0", "255.240.0.0"),
                route("192.168.0.0", "16")));
        AppDriver app = new AppDriver();
        // The consent screen starts the service, which builds the tunnel from TunnelVars.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), TelnelioUtilActivity.class));
        app.pump(300);
        assertEquals(Arrays.asList("address 10.8.0.11/24", "route 10.8.0.0/24", "route 172.16.0.0/12",
                "route 192.168.0.0/16", "dns 10.8.0.1"), RecordingBuilder.calls);
        // establish() gives no tun here, so the service takes its failure path: a toast, then it stops.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("vpnInterface"));
        assertFalse(TelnelioVpnService.isRunning());
        assertTrue(app.services.isEmpty());

        // Started for another app: only the address and the DNS, no tunnel routes.
        RecordingBuilder.calls.clear();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), TelnelioUtilActivity.class)
                .putExtra(TelnelioVpnService.START_FROM_WHERE, TelnelioVpnService.START_FROM_APPS));
        app.pump(300);
        assertEquals(Arrays.asList("address 10.8.0.11/24", "dns 10.8.0.1"), RecordingBuilder.calls);
    }
}
