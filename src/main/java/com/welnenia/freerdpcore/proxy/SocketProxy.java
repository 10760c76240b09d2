/*
 * Relays local RDP traffic through a TLS tunnel to the VPN gateway, one tunnel per queued app
 * request. addAuth enqueues a request. start blocks its caller, taking requests in order. For each
 * one it opens a TLS socket to the gateway, sends the auth packet and waits for the success reply.
 * Only after a successful auth, and only while logged in, does it accept one local client on port
 * 9933 and hand the pair to two relay threads, one per direction.
 */
package com.welnenia.freerdpcore.proxy;

import android.content.Context;

import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginResult;
import com.welnenia.freerdpcore.entity.RdpApps;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketProxy {
    private ServerSocket mServerSocket;
    Logger logger = LoggerFactory.getLogger(this.getClass());
    private boolean mIsStart = false;
    /**
     * Holds up to 50 pending requests: put in addAuth blocks its caller once the queue is full,
     * and take in start waits while it is empty.
     */
    private BlockingQueue<RdpApps.Res> mBlockingQueue = new ArrayBlockingQueue<>(50);

    public static Socket rdpHeartSocket;

    private static class SingletonHolder {
        private static final SocketProxy INSTANCE = new SocketProxy();
    }

    public static final SocketProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A failed bind is only printed and leaves mServerSocket null; the backlog of 500 caps the
     * local connections waiting for accept.
     */
    private SocketProxy() {
        try {
            mServerSocket = new ServerSocket(9933, 500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addAuth(RdpApps.Res res, Context context) {
        try {
            // 创建时端口被占用，则在客户端连接前再次监听
            if (mServerSocket == null) {
                mServerSocket = new ServerSocket(9933, 500);
            }
            // Reached only if the server socket exists or was just bound; a second bind failure
            // jumps to the catch, so this request is never queued.
            mBlockingQueue.put(res);
            logger.warn("mBlockingQueue.put");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when the gateway's 12-byte reply equals VPN_AUTH_SUCCESS; a null socket,
     * an I/O error, a read timeout or any other reply gives false. It needs GlobalVars to hold a
     * login result with at least one data entry, whose user name is sent twice along with its
     * group name.
     */
    public boolean auth(Socket remoteSocket,RdpApps.Res res) {
        if (remoteSocket == null) {
            logger.error("remoteSocket is null...");
            return false;
        }
        try {
            String address = res.getHost_or_ip() + ":" + res.getPort();
            // Appends the digit 2 to the id's text, so an id of 15 becomes 152; a non-numeric
            // result throws NumberFormatException, which is not caught here and reaches start's
            // catch.
            Integer id = Integer.valueOf(res.getId() + "2");
            byte[] bytes = ByteUtil.VPNAuthData(GlobalVars.getInstance().getLoginResult().getToken(), address,
                    GlobalVars.getInstance().getLoginResult().getData().get(0).getUser_name(), GlobalVars.getInstance().getLoginResult().getData().get(0).getUser_name(), GlobalVars.getInstance().getLoginResult().getData().get(0).getGroup_name(), id);
            remoteSocket.getOutputStream().write(bytes);
            remoteSocket.setSoTimeout(10000);
            byte[] buffer = ByteUtil.getBytes(remoteSocket.getInputStream(), 12);
            if (buffer != null) {
                if (Arrays.equals(buffer, ByteUtil.VPN_AUTH_SUCCESS)) {
                    logger.warn("auth=====success");
                    // Zero means no timeout, so the relay thread reading this socket later can
                    // wait indefinitely between gateway frames.
                    remoteSocket.setSoTimeout(0);
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        logger.warn("auth=====false");
        return false;
    }

    /**
     * Returns a TLS socket connected to the VPN IP and gate port, or null when any caught
     * exception occurs, such as a failed 10-second connect; auth turns that null into false.
     */
    public Socket connectToRemoteServerSSL() {

        try {
            logger.warn("FromVPNToClient=====connectToRemoteServerSSL=====");
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[] {new EasyX509TrustManager(null)}, null);
            InetSocketAddress address = new InetSocketAddress(GlobalVars.getInstance().getVpnIp(), GlobalVars.getInstance().getGatePort());

            SSLSocketFactory factory = sslcontext.getSocketFactory();
            // Created unconnected so its SSL parameters can be set before connect; the TLS
            // handshake itself runs on the first write, in auth.
            Socket socket = factory.createSocket();
            // 自签名证书仍被接受，但证书必须是为所连的网关地址签发的
            SSLParameters sslParams = ((SSLSocket) socket).getSSLParameters();
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            ((SSLSocket) socket).setSSLParameters(sslParams);
            socket.connect(address, 10000);
            return socket;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void start() {
        if (!mIsStart) {
            logger.debug(
                    "FromVPNToClient================已经启动==========");
            mIsStart = true;
            logger.debug(
                    "FromVPNToClient================ start ===========");
            while (true) {
                try {
                    logger.debug("FromVPNToClient=size=" + String.valueOf(mBlockingQueue
                            .size()));
                    RdpApps.Res res = mBlockingQueue.take();

                    logger.debug(
                            "FromVPNToClient=====start");
                    Socket socket = connectToRemoteServerSSL();
                    // A null socket from a failed connect also lands here, and closeSocket
                    // swallows the resulting NullPointerException.
                    if (! auth(socket,res)) {
                        SocketProxyUtil.closeSocket(socket);
                        continue;
                    }
                    if (GlobalVars.getInstance().getCurrentLoginStatu()) {
                        // Blocks until a local client connects; that client is paired with the
                        // tunnel just authenticated for this request, so requests and clients are
                        // matched in arrival order.
                        Socket clientSocket = mServerSocket.accept();
                        logger.warn("onEventMainThread=====do.....accepted");
                        SocketPair socketPair = new SocketPair(clientSocket, socket);
                        Thread clientToServer = new Thread(new ThreadClientToServer(socketPair));
                        clientToServer.start();
                        Thread serverToClient = new Thread(new ThreadServerToClient(socketPair));
                        serverToClient.start();
                    } else {
                        logger.warn("清空mBlockingQueue...");
                        // When logged out, every pending request is dropped along with the freshly
                        // authenticated tunnel.
                        mBlockingQueue.clear();
                        SocketProxyUtil.closeSocket(socket);
                    }
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                    logger.error("oh-------------no------------" + e.toString());
                }
            }

        }

    }
}
