/*
 * Runs the singleton SocketProxy end to end against a local TLS gateway made by VpnSSLTest, with
 * the GlobalVars singleton holding a logged-in user. A pooled task plays the gateway: it refuses
 * the first connection, then checks the auth frame of the second, while the test talks to the
 * proxy's local port 9933 and checks data in both directions. The same proxy, gateway and settings
 * are then reused for a logged-out user, a replaced listener and a certificate for another host,
 * so each step depends on the state left by the ones before.
 */
package com.welnenia.freerdpcore.proxy;

import com.google.gson.Gson;
import com.telnelio.web.vpn.VpnSSLTest;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginResult;
import com.welnenia.freerdpcore.entity.RdpApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SocketProxyTest {
    /** The proxy's auth frame (ByteUtil.VPNAuthData): token "tok123", "10.0.0.5:3389", bob, bob, grp, app id 15 sent as 152. */
    private static final byte[] AUTH = {1, 1, 0, 63, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 3, 'b', 'o', 'b', 2, 0, 6,
            't', 'o', 'k', '1', '2', '3', 3, 0, 13, '1', '0', '.', '0', '.', '0', '.', '5', ':', '3', '3', '8', '9',
            4, 0, 3, 'b', 'o', 'b', 5, 0, 3, 'g', 'r', 'p', 6, 0, 4, 0, 0, 0, (byte) 152, -1};

    @Test
    public void anAuthorisedAppIsRelayedBothWaysAndARefusedOneIsDropped() throws Exception {
        final SSLServerSocket gateway = VpnSSLTest.tlsServer();
        GlobalVars vars = GlobalVars.getInstance();
        vars.setVpnIp("127.0.0.1");
        vars.setGatePort(gateway.getLocalPort());
        vars.setCurrentLoginStatu(true);
        // The token, user name and group set here are the "tok123", "bob" and "grp" that the AUTH
        // frame must carry.
        vars.setLoginResult(new Gson().fromJson(
                "{\"token\":\"tok123\",\"data\":[{\"user_name\":\"bob\",\"group_name\":\"grp\"}]}", LoginResult.class));
        RdpApps.Res res = new Gson().fromJson("{\"id\":\"15\",\"host_or_ip\":\"10.0.0.5\",\"port\":3389}", RdpApps.Res.class);
        final SocketProxy proxy = SocketProxy.getInstance();
        dropWaitingClients(proxy);

        ExecutorService exec = Executors.newCachedThreadPool();
        Future<byte[]> relayed = exec.submit(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                try (Socket refused = gateway.accept()) {
                    VpnSSLTest.readFrame(new DataInputStream(refused.getInputStream()));
                    refused.getOutputStream().write(new byte[]{1, 2, 0, 12, -128, 1, 0, 4, 0, 0, 0, 0});
                    // The proxy closes a connection the gateway refused.
                    refused.setSoTimeout(5000);
                    // The five-second timeout turns a proxy that keeps the refused connection open
                    // into a SocketTimeoutException instead of a hang.
                    assertEquals(-1, refused.getInputStream().read());
                }
                try (Socket s = gateway.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    assertArrayEquals(AUTH, VpnSSLTest.readFrame(in));
                    OutputStream out = s.getOutputStream();
                    out.write(ByteUtil.VPN_AUTH_SUCCESS);
                    // The first frame after a successful auth is the local client's data, returned
                    // so the main thread can check it.
                    byte[] frame = VpnSSLTest.readFrame(in);
                    // A heartbeat and the answer in one write.
                    out.write(new byte[]{1, 2, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 2, 7, 0, 8, 'p', 'o', 'n', 'g'});
                    out.flush();
                    // The relay closes the gateway side once the local client has gone.
                    assertEquals(-1, in.read());
                    return frame;
                }
            }
        });
        // Two requests match the two accepts above: the first meets the refusal, the second the
        // successful auth.
        proxy.addAuth(res, RuntimeEnvironment.getApplication());
        proxy.addAuth(res, RuntimeEnvironment.getApplication());
        Thread loop = new Thread(new Runnable() {
            @Override
            public void run() {
                proxy.start();
            }
        });
        loop.setDaemon(true);
        loop.start();

        try (Socket client = new Socket("127.0.0.1", 9933)) {
            client.setSoTimeout(10000);
            client.getOutputStream().write("hello".getBytes("UTF-8"));
            byte[] answer = new byte[4];
            new DataInputStream(client.getInputStream()).readFully(answer);
            assertEquals("pong", new String(answer, "UTF-8"));
        }
        // Bytes three and four hold a frame's total length: 0, 9 here counts the four header bytes
        // plus the five of "hello".
        assertArrayEquals(new byte[]{2, 7, 0, 9, 'h', 'e', 'l', 'l', 'o'}, relayed.get(10, TimeUnit.SECONDS));

        // A connection authorised after the user logged out is closed.
        vars.setCurrentLoginStatu(false);
        Future<Integer> loggedOut = VpnSSLTest.serve(exec, gateway, ByteUtil.VPN_AUTH_SUCCESS);
        proxy.addAuth(res, RuntimeEnvironment.getApplication());
        // The gateway task must report -1 for this connection, whereas the relayed case below
        // reports 2, the leading byte of the data frame checked above.
        assertEquals(-1, (int) loggedOut.get(10, TimeUnit.SECONDS));
        vars.setCurrentLoginStatu(true);

        // When port 9933 was taken as the proxy was made, the next app listens on it.
        Field field = SocketProxy.class.getDeclaredField("mServerSocket");
        field.setAccessible(true);
        ((ServerSocket) field.get(proxy)).close();
        field.set(proxy, null);
        Future<Integer> relayedAgain = VpnSSLTest.serve(exec, gateway, ByteUtil.VPN_AUTH_SUCCESS);
        proxy.addAuth(res, RuntimeEnvironment.getApplication());
        try (Socket client = new Socket("127.0.0.1", 9933)) {
            client.getOutputStream().write('x');
            assertEquals(2, (int) relayedAgain.get(10, TimeUnit.SECONDS));
        }

        // A gateway whose certificate names another host gets no token.
        SSLServerSocket other = VpnSSLTest.tlsServer("ip:127.0.0.2");
        vars.setGatePort(other.getLocalPort());
        VpnSSLTest.serve(exec, other, ByteUtil.VPN_AUTH_SUCCESS);
        Socket toOther = proxy.connectToRemoteServerSSL();
        assertFalse(proxy.auth(toOther, res));
        toOther.close();
        other.close();
        exec.shutdownNow();
        gateway.close();
    }

    /**
     * The proxy is one per process and keeps its port 9933 (when another process held it as the
     * proxy was made, the proxy has no listener until an app is added, and the test cannot run):
     * local clients that another test left waiting there would be paired first.
     */
    private static void dropWaitingClients(SocketProxy proxy) throws Exception {
        Field field = SocketProxy.class.getDeclaredField("mServerSocket");
        field.setAccessible(true);
        ServerSocket server = (ServerSocket) field.get(proxy);
        assertNotNull("port 9933 is held by another process", server);
        // Each accept below takes one connection still queued on 9933 and closes it; once none
        // arrives within 200 ms, the timeout ends the loop.
        server.setSoTimeout(200);
        try {
            while (true) {
                server.accept().close();
            }
        } catch (SocketTimeoutException drained) {
            // Timeout 0 restores an accept with no time limit for the proxy's own use of this
            // socket.
            server.setSoTimeout(0);
        }
    }
}
