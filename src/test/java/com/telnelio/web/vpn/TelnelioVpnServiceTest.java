package com.telnelio.web.vpn;

import android.app.Service;
import android.content.Intent;

import com.telnelio.web.AppDriver;
import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.entity.TelnelioTunnelRoute;
import com.telnelio.web.utils.FNByteUtil;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelnelioVpnServiceTest {
    @Test
    public void theServiceForwardsPacketsBetweenTheTunAndTheGateway() throws Exception {
        TelnelioTunnelRoute route = new TelnelioTunnelRoute();
        route.setFnRouteIp("10.8.0.0");
        route.setSubnetMask("255.255.255.0");
        TunnelVars.getInstance().setTunnelId("71");
        TunnelVars.getInstance().setTunnelRoutes(Collections.singletonList(route));
        final SSLServerSocket gateway = VpnSSLTest.tlsServer();
        GlobalVars.getInstance().setVpnIp("127.0.0.1");
        GlobalVars.getInstance().setGatePort(gateway.getLocalPort());
        GlobalVars.getInstance().setToken("tok123");
        // The gateway side runs on its own thread because connectToRemoteServerSSL waits for the
        // auth reply on this one. peer stays open to carry the service's traffic.
        Future<Socket> accepted = Executors.newSingleThreadExecutor().submit(() -> {
            Socket s = gateway.accept();
            VpnSSLTest.readFrame(new DataInputStream(s.getInputStream()));
            s.getOutputStream().write(FNByteUtil.FN_AUTH_SUCCESS);
            s.getOutputStream().write(VpnSSLTest.PARAMS);
            return s;
        });
        // The handshake comes first so the virtual IP, mask and DNS from PARAMS are in TunnelVars
        // before the service starts.
        new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication());
        Socket peer = accepted.get(10, TimeUnit.SECONDS);
        AppDriver app = new AppDriver();
        // The consent screen starts the service, which builds the tunnel from TunnelVars.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), TelnelioUtilActivity.class));
        app.pump(300);

        // A packet written into the tun reaches the gateway behind the 12-byte header with the tunnel id.
        app.udp("10.8.0.1", 7, "hello");
        byte[] frame = VpnSSLTest.readFrame(new DataInputStream(peer.getInputStream()));
        // 45 is 12 header bytes plus a 33-byte IPv4/UDP packet (20 + 8 + 5 bytes of "hello"). The
        // last four header bytes hold tunnel id 71.
        assertArrayEquals(new byte[]{1, 4, 0, 45, 0, 0, 0, 0, 0, 0, 0, 71}, Arrays.copyOf(frame, 12));
        // A second start while the tunnel runs keeps the tun it set up.
        SocketChannel tun = ShadowVpnBuilder.phoneSide;
        app.services.get(0).onStartCommand(new Intent(RuntimeEnvironment.getApplication(), TelnelioVpnService.class), 0, 2);
        assertSame(tun, ShadowVpnBuilder.phoneSide);
        // A packet from the gateway behind its 8-byte header comes out of the tun, also right after a heartbeat reply.
        byte[] packet = Arrays.copyOfRange(frame, 12, frame.length);
        // 20 is the 12-byte heartbeat reply plus the 8-byte header. That header's length field
        // counts itself, so 8 + 33 = 41.
        peer.getOutputStream().write(ByteBuffer.allocate(20 + packet.length).put(VpnSSLTest.HEARTBEAT_REPLY).put((byte) 1).put((byte) 4)
                .putShort((short) (8 + packet.length)).putInt(0).put(packet).array());
        app.pump(300);
        // Index 0 means the heartbeat reply must be consumed, not written to the tun.
        assertArrayEquals(packet, ShadowVpnBuilder.fromTun.get(0));

        // Turning the tunnel off stops the service, which closes its gateway connection.
        EventBus.getDefault().post(new Event.StopTelnelioVpnEvent(true));
        app.pump(300);
        assertFalse(TelnelioVpnService.isRunning());
        // This bounds the read so a connection left open fails the test instead of hanging it. -1
        // is end of stream.
        peer.setSoTimeout(10000);
        assertEquals(-1, peer.getInputStream().read());
    }

    @Test
    public void aRestartKeepsWhereTheTunnelWasStartedFrom() throws Exception {
        // This test has no handshake, so TunnelVars is given directly what the service needs.
        TunnelVars.getInstance().setVirtualIp("10.8.0.11");
        TunnelVars.getInstance().setMaskIp(24);
        TunnelVars.getInstance().setTunnelId("71");
        ServiceController<TelnelioVpnService> controller = Robolectric.buildService(TelnelioVpnService.class,
                new Intent().putExtra(TelnelioVpnService.START_FROM_WHERE, TelnelioVpnService.START_FROM_APPS)).create().startCommand(0, 1);
        // After a reconnect the service starts itself again for the same source.
        EventBus.getDefault().post(new Event.ReconnectTelnelioVpnEvent(true));
        // If the service started nothing, this is null and the next line fails the test.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TelnelioVpnService.START_FROM_APPS, restart.getStringExtra(TelnelioVpnService.START_FROM_WHERE));
        controller.destroy();
        // The system restarts a sticky service that it killed with no intent.
        ServiceController<TelnelioVpnService> restarted = Robolectric.buildService(TelnelioVpnService.class).create();
        // The service must not dereference a null intent.
        assertEquals(Service.START_STICKY, restarted.get().onStartCommand(null, 0, 1));
        restarted.destroy();
    }
}
