/*
 * Stand-in for the RDP client library's session screen (SessionActivity). The RDP renderer is not
 * rebuilt: this screen loads the bookmark named by the "conRef" extra, hands the app in the
 * "rdpapp_param" extra to SocketProxy (which authenticates it at the gateway and relays the local
 * port to it), connects a plain TCP socket to the proxy's local port as the renderer would, sends
 * the X.224 connection request and shows the bookmark, the connection state and the peer's reply.
 * Written from this project's callers only.
 */
package com.welnenia.freerdpcore.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenia.freerdpcore.application.GlobalApp;
import com.welnenia.freerdpcore.domain.ConnectionReference;
import com.welnenia.freerdpcore.domain.ManualBookmark;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.proxy.SocketProxy;
import com.welnenia.freerdpcore.proxy.SocketProxyUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class SessionActivity extends Activity {
    /** The local port SocketProxy's server socket listens on. */
    private static final int PROXY_PORT = 9933;

    private TextView mStateView;
    private volatile Socket mSocket;
    private volatile boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView bookmarkView = new TextView(this);
        mStateView = new TextView(this);
        mStateView.setPadding(0, pad, 0, 0);
        root.addView(bookmarkView);
        root.addView(mStateView);
        setContentView(root);

        String conRef = getIntent().getStringExtra("conRef");
        final RdpApps.Res res = (RdpApps.Res) getIntent().getSerializableExtra("rdpapp_param");
        ManualBookmark bookmark = ConnectionReference.isManualBookmarkReference(conRef)
                ? GlobalApp.getManualBookmarkGateway().findById(ConnectionReference.getManualBookmarkId(conRef))
                : null;
        if (bookmark == null) {
            showState("Failed: no bookmark for " + conRef);
            return;
        }
        String user = bookmark.getUsername();
        if (bookmark.getDomain() != null && bookmark.getDomain().length() > 0) {
            user = bookmark.getDomain() + "\\" + user;
        }
        bookmarkView.setText(bookmark.getLabel()
                + "\nHost: " + bookmark.getHostname() + ":" + bookmark.getPort()
                + "\nUser: " + user
                + "\nProgram: " + bookmark.getAdvancedSettings().getRemoteProgram());
        if (res == null) {
            showState("Failed: no RDP app given");
            return;
        }
        showState("Connecting...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(res);
            }
        }, "SessionConnect").start();
    }

    /** Runs off the main thread: queues the app at the proxy, starts it, then dials its port. */
    private void connect(RdpApps.Res res) {
        final SocketProxy proxy = SocketProxy.getInstance();
        proxy.addAuth(res, getApplicationContext());
        // start() serves forever; when it already runs this thread ends at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                proxy.start();
            }
        }, "SocketProxy").start();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress("127.0.0.1", PROXY_PORT), 10000);
            mSocket = socket;
            if (mDestroyed) {
                SocketProxyUtil.closeSocket(socket);
                return;
            }
            showState("Connected to 127.0.0.1:" + PROXY_PORT);
            // As the renderer does, open with an X.224 connection request (standard RDP security)
            // and read the peer's TPKT reply.
            socket.setSoTimeout(10000);
            socket.getOutputStream().write(new byte[]{3, 0, 0, 19, 14, (byte) 0xE0, 0, 0, 0, 0, 0, 1, 0, 8, 0, 0, 0, 0, 0});
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] reply = new byte[4];
            in.readFully(reply);
            reply = Arrays.copyOf(reply, ((reply[2] & 0xff) << 8) | (reply[3] & 0xff));
            in.readFully(reply, 4, reply.length - 4);
            showState("Connected to 127.0.0.1:" + PROXY_PORT + "\n" + ((reply[5] & 0xF0) == 0xD0
                    ? "X.224 connection confirm, " : "X.224 reply, ") + reply.length + " bytes");
        } catch (IOException e) {
            SocketProxyUtil.closeSocket(socket);
            showState("Failed: " + e.getMessage());
        }
    }

    private void showState(final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStateView.setText(state);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mSocket != null) {
            SocketProxyUtil.closeSocket(mSocket);
        }
        super.onDestroy();
    }
}
