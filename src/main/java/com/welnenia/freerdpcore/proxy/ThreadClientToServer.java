/*
 * Relays bytes from the local client to the gateway. Each read is wrapped in a frame of the fixed
 * two-byte header, a two-byte total length and the data. When the client stream ends or fails, it
 * marks its half of the pair complete and closes both streams and sockets.
 */
package com.welnenia.freerdpcore.proxy;

import java.io.InputStream;
import java.io.OutputStream;

public class ThreadClientToServer implements Runnable {

    private SocketPair socketPair = null;
    private byte[] header = new byte[]{2, 7};

    public ThreadClientToServer(SocketPair socketPair) {
        this.socketPair = socketPair;
    }

    /**
     * Concatenates bt1 then bt2. If one is null, the other is returned as is, not copied, and two
     * nulls give null.
     */
    public byte[] byteMerger(byte[] bt1, byte[] bt2){
        if (bt1 == null && bt2 != null) {
            return bt2;
        } else if (bt1 != null && bt2 == null) {
            return bt1;
        } else if (bt1 == null && bt2 == null) {
            return null;
        }
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    public void run() {
        InputStream clientInput = null;
        OutputStream remoteOutput = null;

        try {
            clientInput = socketPair.getClientSocket().getInputStream();
            remoteOutput = socketPair.getRemoteSocket().getOutputStream();

            // 大数组缓存(每次读数据，不是一个一个读取然后在拼写，提高效率)
            byte[] maxBuffer = new byte[512];
            byte[] frame;
            int size = 0;
            while ((size = clientInput.read(maxBuffer)) >= 0) {
                // Frame: 2-byte header, 2-byte total length, then the payload
                frame = byteMerger(header, ByteUtil.shortToByteArray((short)(4+size)));
                // Copies all 512 buffer bytes after the 4-byte prefix, but only the first size+4
                // are written. With size 100 the length field is 104, the frame array is 516 bytes
                // and 104 of them are sent.
                frame = byteMerger(frame, maxBuffer);
                // 取数组中有效的字节
                remoteOutput.write(frame,0,size+4);
            }
        } catch (Exception e) {
            System.out.println("ThreadClentToServer:" + e.toString());
        }
        socketPair.setClientToRemoteComplete(true);

        while (!socketPair.isClientToRemoteComplete()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        }
        System.out.println("Client send:remote to clent complete");
        SocketProxyUtil.closeInputStream(clientInput);
        SocketProxyUtil.closeOutputStream(remoteOutput);
        // Closing both sockets also makes a read blocked on either one in the opposite relay
        // thread fail, so that thread ends too.
        SocketProxyUtil.closeSocket(socketPair.getClientSocket());
        SocketProxyUtil.closeSocket(socketPair.getRemoteSocket());
    }
}
