/*
 * Relays gateway frames to the local client, stripping each frame's 4-byte header so the client
 * receives only payload bytes. Frames with the heartbeat header are consumed without forwarding.
 * When the gateway stream ends or fails, it marks its half complete and closes both streams and
 * sockets.
 */
package com.welnenia.freerdpcore.proxy;

import java.io.InputStream;
import java.io.OutputStream;

public class ThreadServerToClient implements Runnable {

    private SocketPair socketPair = null;

    public ThreadServerToClient(SocketPair socketPair) {
        this.socketPair = socketPair;
    }
    /**
     * Loops until exactly needLength bytes are collected, since one read may return fewer. An
     * exception yields null, which ends the run loop.
     */
    public byte[] getBytes(InputStream ins, int needLength) {
        int needRead = needLength;
        int has = 0;
        int n = 0;
        byte[] result = new byte[needRead];
        while (has < needRead) {
            try {
                n = ins.read(result, has, needRead - has);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            has += n;
        }
        return result;
    }
    /**
     * Reads the length field at offset 2; any header that is not exactly 4 bytes long gives 0.
     */
    private short getLength(byte[] header) {
        return (header != null) && (header.length == 4) ? ByteUtil.getShort(header,2) : 0;
    }

    public void run() {
        InputStream  remoteInput = null;
        OutputStream clientOutput = null;

        try {
            remoteInput = socketPair.getRemoteSocket().getInputStream();
            clientOutput = socketPair.getClientSocket().getOutputStream();
            byte[] header;
            while ((header = getBytes(remoteInput,4)) != null) {
                // The heartbeat's length field of 12 covers this 4-byte header plus the 8-byte
                // body read next.
                if (header != null && header[0] == 1 && header[1] == 2 && header[2] == 0 && header[3] == 12) {
                    System.out.println("=================RDP 心跳保持中===============");
                    // 只丢弃心跳的8字节负载，其后的帧留给下一次读取
                    getBytes(remoteInput, 8);
                } else {
                    // Header length includes the 4 header bytes
                    int len = getLength(header);
                    // Read as a short, a length field with its top bit set is negative and stops
                    // the relay.
                    if (len < 0) {
                        break;
                    }
                    if (len == 0) {
                        continue;
                    }
                    // A length field of 104 leaves 100 payload bytes to read and forward
                    // unchanged.
                    len = len - 4;

                    byte[] payload = getBytes(remoteInput,len);
                    clientOutput.write(payload);
                }

            }
        } catch (Throwable e) {
            System.out.println("ThreadServerToClient: ex##" + e.toString());
        }finally {
            socketPair.setRemoteToClientComplete(true);
        }
        while (!socketPair.isRemoteToClientComplete()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        }
        System.out.println("Server send:remote to clent complete");
        SocketProxyUtil.closeInputStream(remoteInput);
        SocketProxyUtil.closeOutputStream(clientOutput);
        SocketProxyUtil.closeSocket(socketPair.getClientSocket());
        SocketProxyUtil.closeSocket(socketPair.getRemoteSocket());

    }
}
