/*
 * Static helpers that close a stream, socket or server socket and swallow any Throwable, including
 * the NullPointerException from a null argument, so cleanup paths can call them unconditionally.
 */
package com.welnenia.freerdpcore.proxy;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketProxyUtil {

    public static void closeInputStream(InputStream in) {
        try {
            in.close();
        } catch (Throwable e) {
        }

    }

    public static void closeOutputStream(OutputStream out) {
        try {
            out.close();
        } catch (Throwable e) {
        }

    }

    public static void closeSocket(Socket sock) {
        try {
            sock.close();
        } catch (Throwable e) {
        }

    }


    public static void closeServerSocket(ServerSocket sock) {
        try {
            sock.close();
        } catch (Throwable e) {
        }

    }
}
