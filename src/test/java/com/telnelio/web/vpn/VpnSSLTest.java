/*
 * Runs the tunnel log-in of VpnSSL against a local TLS listener whose key keytool makes per call,
 * then checks what the app sends, what it stores in TunnelVars and which EventBus events it posts.
 * answer and serve each accept one connection on an executor thread, read the auth frame with
 * readFrame and write back chosen bytes, while the test calls connectToRemoteServerSSL on its own
 * thread. events collects the success flags and stop events this class receives. tlsServer,
 * readFrame, serve, PARAMS and HEARTBEAT_REPLY are static so the service test can use them too.
 */
package com.telnelio.web.vpn;

import android.content.Intent;
import android.widget.CheckBox;

import com.telnelio.web.AppDriver;
import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.activity.SystemSettingActivity;
import com.telnelio.web.entity.TelnelioTunnelRoute;
import com.telnelio.web.utils.FNByteUtil;
import com.welnenia.freerdpcore.entity.GlobalVars;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VpnSSLTest {
    /** The gateway's answer after the auth header: IP, mask, gateway, DNS (full-width ';'), WINS, END. */
    static final byte[] PARAMS = {0x0B, 0, 4, 10, 8, 0, 11, 0x0C, 0, 4, -1, -1, -16, 0, 0x23, 0, 4, 10, 8, 0, 1,
            0x24, 0, 26, '1', '0', '.', '8', '.', '0', '.', '1', (byte) 0xEF, (byte) 0xBC, (byte) 0x9B, '1', '1', '4', '.', '1', '1', '4', '.', '1', '1', '4', '.', '1', '1', '4',
            0x25, 0, 8, '1', '0', '.', '8', '.', '0', '.', '1', 0x2B, 0};
    /**
     * Sent in place of the success header, it makes the app return null, post false and close the
     * connection.
     */
    private static final byte[] REFUSED = {1, 2, 0, 12, -128, 1, 0, 4, 0, 0, 0, 0};
    /**
     * Written right after PARAMS in the granted test; the app leaves it unread on the socket, so
     * the test reads it back as the first tunnel frame.
     */
    static final byte[] HEARTBEAT_REPLY = {1, 2, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * A cached pool, so each served connection runs while the test thread is inside the client
     * call.
     */
    private final ExecutorService exec = Executors.newCachedThreadPool();
    /**
     * A CopyOnWriteArrayList, so flags added from the posting thread are seen by the test thread's
     * reads.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private SSLServerSocket gateway;

    /** A TLS listener on 127.0.0.1 with a self-signed key made by the JDK's keytool, issued for 127.0.0.1. */
    public static SSLServerSocket tlsServer() throws Exception {
        return tlsServer("ip:127.0.0.1");
    }

    /** The same with a certificate issued for the given subject alternative name. */
    public static SSLServerSocket tlsServer(String san) throws Exception {
        // A new temp directory for each call, so two listeners never share a store file.
        File store = new File(Files.createTempDirectory("peer").toFile(), "peer.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "peer",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=" + san, "-validity", "2")
                .redirectErrorStream(true).start();
        // A nonzero keytool exit fails the test before the store is loaded.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given: the listener presents its certificate and does not ask the
        // client for one.
        tls.init(kmf.getKeyManagers(), null, null);
        // Port 0 picks a free loopback port, and the 10 s timeout keeps accept from waiting
        // forever.
        SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        return server;
    }

    /** Reads one frame that carries its total length in bytes 2-3. */
    public static byte[] readFrame(DataInputStream in) throws Exception {
        byte[] head = new byte[4];
        in.readFully(head);
        // The length is big-endian and unsigned and counts the 4 header bytes too: bytes 0, 45
        // give a 45-byte frame, so 41 more bytes are read.
        byte[] frame = Arrays.copyOf(head, ((head[2] & 0xff) << 8) | (head[3] & 0xff));
        in.readFully(frame, 4, frame.length - 4);
        return frame;
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own listener and port, and setUp aims GlobalVars at it with the user,
        // group and token the auth frame carries.
        gateway = tlsServer();
        GlobalVars.getInstance().setVpnIp("127.0.0.1");
        GlobalVars.getInstance().setGatePort(gateway.getLocalPort());
        GlobalVars.getInstance().setUserName("demo");
        GlobalVars.getInstance().setGroupId("1");
        GlobalVars.getInstance().setToken("tok123");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        exec.shutdownNow();
        gateway.close();
    }

    @Subscribe
    public void onEvent(Event.InitsslModelEvent event) {
        // Stores the success flag of each log-in outcome, in the order the events are posted.
        events.add(event.isSuccess());
    }

    @Subscribe
    public void onEvent(Event.StopTelnelioVpnEvent event) {
        events.add("stop");
    }

    /** Serves one tunnel log-in: reads the auth frame, answers the header and then the given bytes. */
    private Future<byte[]> answer(final byte[] header, final byte[] rest) {
        return exec.submit(() -> {
            // Closing the connection once the reply is written means a client reading past it sees
            // the end of the stream.
            try (Socket s = gateway.accept()) {
                byte[] auth = readFrame(new DataInputStream(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                out.write(header);
                out.write(rest);
                out.flush();
                // The auth frame goes back to the test through the Future for inspection.
                return auth;
            }
        });
    }

    /** Serves one connection: reads the auth frame, answers reply, and returns the next byte the app sends (-1 once it closes). */
    public static Future<Integer> serve(ExecutorService exec, final SSLServerSocket gateway, final byte[] reply) {
        return exec.submit(() -> {
            try (Socket s = gateway.accept()) {
                readFrame(new DataInputStream(s.getInputStream()));
                s.getOutputStream().write(reply);
                // The 5 s timeout makes a client that holds the connection open fail the task with
                // an exception; a return of -1 shows the app closed it.
                s.setSoTimeout(5000);
                return s.getInputStream().read();
            }
        });
    }

    @Test
    public void aGrantedHandshakeFillsTheTunnelVarsAndPostsSuccess() throws Exception {
        // The first tunnel frame follows the END record at once.
        Future<byte[]> auth = answer(FNByteUtil.FN_AUTH_SUCCESS, concat(PARAMS, HEARTBEAT_REPLY));
        Socket socket = new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication());

        assertNotNull(socket);
        // The socket returned is also the one VpnSSL keeps as its shared socket.
        assertSame(socket, VpnSSL.getSocket());
        socket.setSoTimeout(5000);
        byte[] frame1 = new byte[12];
        new DataInputStream(socket.getInputStream()).readFully(frame1);
        assertArrayEquals(HEARTBEAT_REPLY, frame1);
        TunnelVars vars = TunnelVars.getInstance();
        assertEquals("10.8.0.11", vars.getVirtualIp());
        assertEquals(20, vars.getMaskIp());
        // The DNS record splits at the full-width semicolon into two servers.
        assertEquals(Arrays.asList("10.8.0.1", "114.114.114.114"), vars.getDns());
        assertEquals(Collections.singletonList("10.8.0.1"), vars.getWins());
        assertEquals(Collections.<Object>singletonList(true), events);
        socket.close();
        // ISO-8859-1 maps each byte to one char, so string offsets equal byte offsets in the
        // frame.
        String frame = new String(auth.get(10, TimeUnit.SECONDS), "ISO-8859-1");
        // The frame holds 1 at offset 8 and carries both the user@group name and the token.
        assertEquals(1, frame.charAt(8));
        assertTrue(frame, frame.contains("demo@1") && frame.contains("tok123"));
    }

    @Test
    public void aRefusedOrMalformedReplyPostsFailureAndClosesTheConnection() throws Exception {
        Future<Integer> refused = serve(exec, gateway, REFUSED);
        assertNull(new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication()));
        // -1 shows the app closed the connection after the refusal.
        assertEquals(-1, (int) refused.get(10, TimeUnit.SECONDS));
        // The virtual IP record must come first.
        Future<Integer> malformed = serve(exec, gateway, concat(FNByteUtil.FN_AUTH_SUCCESS, Arrays.copyOfRange(PARAMS, 7, PARAMS.length)));
        assertNull(new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication()));
        assertEquals(-1, (int) malformed.get(10, TimeUnit.SECONDS));
        // One false for each failed attempt, and no stop event.
        assertEquals(Arrays.<Object>asList(false, false), events);
    }

    @Test
    public void aGatewayCertificateForAnotherHostIsRefused() throws Exception {
        gateway.close();
        gateway = tlsServer("ip:127.0.0.2");
        GlobalVars.getInstance().setGatePort(gateway.getLocalPort());
        Future<byte[]> auth = answer(FNByteUtil.FN_AUTH_SUCCESS, PARAMS);
        assertNull(new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication()));
        assertEquals(Collections.<Object>singletonList(false), events);
        try {
            // The server task fails because the handshake breaks before any auth frame is read, so
            // get throws; a normal return would mean the token was sent.
            auth.get(10, TimeUnit.SECONDS);
            fail("the token reached a gateway with another host's certificate");
        } catch (ExecutionException expected) {
            // the app broke off the handshake
        }
    }

    @Test
    public void aDnsRecordOver127BytesIsRead() throws Exception {
        List<String> servers = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            servers.add("10.8.0." + i);
        }
        // Nine 8-byte addresses, six 9-byte ones and 14 separators give 72 + 54 + 14 = 140 bytes.
        // As a Java byte 140 is -116, so the parser must read the length unsigned.
        byte[] dns = String.join(";", servers).getBytes("UTF-8");
        // Keeps PARAMS' first 14 bytes, the IP and mask records of 7 bytes each, then adds a DNS
        // record with its one-byte length after 0x24, 0, and finally the END record.
        byte[] rest = concat(Arrays.copyOf(PARAMS, 14), new byte[]{0x24, 0, (byte) dns.length}, dns, new byte[]{0x2B, 0});
        answer(FNByteUtil.FN_AUTH_SUCCESS, rest);
        Socket socket = new VpnSSL().connectToRemoteServerSSL(false, RuntimeEnvironment.getApplication());

        assertNotNull(socket);
        assertEquals(servers, TunnelVars.getInstance().getDns());
        socket.close();
    }

    @Test
    public void theAuthFrameCountsATokenInUtf8BytesAndKeepsItOutOfTheLog() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is redirected only around the call and restored in finally, so any printing
        // of the frame is captured.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        byte[] frame;
        try {
            // ö takes two bytes in UTF-8, so the 6-char token is 7 bytes long.
            frame = FNByteUtil.FNAuthData("tök123", "demo@1");
        } finally {
            System.setOut(stdout);
        }
        // 19 + 6 name bytes + 7 session bytes, and the session's own length byte.
        assertEquals(32, frame.length);
        // Header bytes 2 and 3 hold the same total, 32.
        assertEquals(32, ((frame[2] & 0xff) << 8) | (frame[3] & 0xff));
        // The byte at index 32 - 9 = 23 is 7, the byte count of the token, not its char count of
        // 6.
        assertEquals(7, frame[frame.length - 9]);
        // The log is searched for the token's bytes printed as comma-separated signed values,
        // which the assertion requires to be absent.
        StringBuilder token = new StringBuilder();
        for (byte b : "tök123".getBytes("UTF-8")) {
            token.append(b).append(',');
        }
        assertFalse(printed.toString("UTF-8"), printed.toString("UTF-8").contains(token));
    }

    /**
     * Joins arrays in order, to build gateway replies out of PARAMS, headers and extra records.
     */
    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part, 0, part.length);
        }
        return all.toByteArray();
    }

    @Test
    public void theSettingsSwitchOpensTheTunnelAndToastsWhatFails() throws Exception {
        // An empty tunnel id and no routes make the checkbox refuse: a toast reports the missing
        // tunnel settings and the box stays unchecked.
        TunnelVars.getInstance().setTunnelId("");
        TunnelVars.getInstance().setTunnelRoutes(new ArrayList<TelnelioTunnelRoute>());
        AppDriver app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        CheckBox box = (CheckBox) app.view("tunnel_checkbox");
        app.click(box);
        assertEquals("未配置tunnel参数", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());

        TelnelioTunnelRoute route = new TelnelioTunnelRoute();
        route.setFnRouteIp("10.8.0.0");
        route.setSubnetMask("255.255.255.0");
        TunnelVars.getInstance().setTunnelId("71");
        TunnelVars.getInstance().setTunnelRoutes(Collections.singletonList(route));
        // With a tunnel id and route set, the click starts a log-in that answer serves; waiting on
        // auth and then pumping 1 s lets the success result check the box.
        Future<byte[]> auth = answer(FNByteUtil.FN_AUTH_SUCCESS, PARAMS);
        app.click(box);
        auth.get(10, TimeUnit.SECONDS);
        app.pump(1000);
        assertTrue(box.isChecked());
        // Unchecking posts the stop event, so events hold true then stop; the shared socket is
        // then closed by hand before the next attempt.
        app.click(box);
        assertFalse(box.isChecked());
        assertEquals(Arrays.<Object>asList(true, "stop"), events);
        VpnSSL.getSocket().close();

        // A refused reply makes the next click fail: the box stays unchecked and the
        // initialisation-failure toast shows.
        answer(REFUSED, new byte[0]);
        app.click(box);
        app.pump(1500);
        assertEquals("初始化失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());
    }
}
