package com.welnenia.freerdpcore.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Byte helpers for the gateway links, and the per-app proxy auth frame. Multi-byte numbers are
 * big-endian. The auth frame is laid out like FNByteUtil.FNAuthData: version, proto, a two-byte
 * total length, four zero bytes, a four-byte method, options (two-byte type, one-byte length,
 * value), and a trailing -1 byte.
 */
public class ByteUtil {

    /**
     * Each constant is a separate array and is copied into the frame as a whole.
     */
    public static final byte[] VERSION = new byte[]{1};
    public static final byte[] PROTO = new byte[]{1};
    public static final byte[] DEFAULT_ZERO = new byte[]{0, 0, 0, 0};
    /*应用代理认证，与全网络认证(1, 0, 0, 0)区分*/
    public static final byte[] VPN_METHOD_PROXY = new byte[]{2, 0, 0, 0};

    public static final byte[] VPN_OPT_USERNAME = new byte[]{1, 0};
    public static final byte[] VPN_OPT_SESSID = new byte[]{2, 0};
    public static final byte[] VPN_OPT_ADDRESS = new byte[]{3, 0};
    public static final byte[] VPN_OPT_ACCOUNT = new byte[]{4, 0};
    public static final byte[] VPN_OPT_GROUP = new byte[]{5, 0};
    public static final byte[] VPN_OPT_APPID = new byte[]{6, 0};

    /*认证成功：12字节应答，长度字段为12，第8字节为1*/
    public static final byte[] VPN_AUTH_SUCCESS = new byte[]{1, 2, 0, 12, -128, 1, 0, 4, 1, 0, 0, 0};

    /**
     * Reads exactly needLength bytes; null if the stream ends first.
     */
    public static byte[] getBytes(InputStream in, int needLength) throws IOException {
        byte[] result = new byte[needLength];
        int has = 0;
        while (has < needLength) {
            // read may return fewer bytes than asked, so the loop fills the rest of the buffer. A
            // needLength of 0 returns an empty array without reading.
            int n = in.read(result, has, needLength - has);
            if (n < 0) {
                // Bytes already read are dropped when the stream ends mid-read.
                return null;
            }
            has += n;
        }
        return result;
    }

    public static int byteToInt(byte b) {
        return b & 0xff;
    }

    /**
     * Number of 1 bits in a mask octet, for example 255 gives 8 and 192 gives 2.
     */
    public static int getCntOfInt(int value) {
        // Only the low octet is counted, so a negative byte such as -64 counts like 192 and gives
        // 2.
        return Integer.bitCount(value & 0xff);
    }

    /**
     * Big-endian split, for example 258 gives {0, 0, 1, 2}.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) ((value >> 24) & 0xff), (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }

    /**
     * Big-endian short at index, the inverse of shortToByteArray.
     */
    public static short getShort(byte[] b, int index) {
        // Masking each byte stops sign extension. For example, {1, 44} at index 0 gives 300 and
        // {-1, -1} gives -1.
        return (short) (((b[index] & 0xff) << 8) | (b[index + 1] & 0xff));
    }

    /**
     * Big-endian split, for example 300 gives {1, 44}.
     */
    public static byte[] shortToByteArray(short s) {
        return new byte[]{(byte) ((s >> 8) & 0xff), (byte) (s & 0xff)};
    }

    /**
     * Frame: 01 01, total length, 00 00 00 00, 02 00 00 00, then the options user name (01 00),
     * session (02 00), "host:port" (03 00), account (04 00), group (05 00), each as type, UTF-8
     * byte count, bytes, then the app id (06 00, 04, four big-endian bytes), then -1. The total
     * is 12 + 3 per option + the value bytes + 1.
     */
    public static byte[] VPNAuthData(String session, String address, String userName, String account,
                                     String groupName, int appId) {
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(VERSION);
        list.add(PROTO);
        /*包长度，最后填写*/
        list.add(shortToByteArray((short) 0));
        list.add(DEFAULT_ZERO);
        list.add(VPN_METHOD_PROXY);
        // The option order is fixed. The app id is always last before the end byte, and its value
        // is always 4 bytes.
        addOption(list, VPN_OPT_USERNAME, utf8(userName));
        addOption(list, VPN_OPT_SESSID, utf8(session));
        addOption(list, VPN_OPT_ADDRESS, utf8(address));
        addOption(list, VPN_OPT_ACCOUNT, utf8(account));
        addOption(list, VPN_OPT_GROUP, utf8(groupName));
        addOption(list, VPN_OPT_APPID, intToByteArray(appId));
        // -1 is the byte 0xFF that ends the frame.
        list.add(new byte[]{-1});

        // Summed after all parts are added. With five one-byte strings the total is 12 + 6*3 + 5 +
        // 4 + 1 = 40.
        int packLen = 0;
        for (byte[] bytes : list) {
            packLen += bytes.length;
        }
        // Index 2 is the placeholder added third. Only 16 bits fit, so a frame longer than 32767
        // bytes reads back negative through getShort.
        list.set(2, shortToByteArray((short) packLen));
        return sysCopy(list);
    }

    private static void addOption(ArrayList<byte[]> list, byte[] type, byte[] value) {
        list.add(type);
        // One length byte, so each value must be at most 255 bytes. The cast keeps only the low
        // byte; 300 would be written as 44.
        list.add(new byte[]{(byte) value.length});
        list.add(value);
    }

    private static byte[] utf8(String str) {
        try {
            // Every string argument must be non-null, or this throws NullPointerException.
            return str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two passes: the first sizes the result, and the second copies the parts in list order.
     */
    private static byte[] sysCopy(ArrayList<byte[]> srcArrays) {
        int len = 0;
        for (byte[] srcArray : srcArrays) {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays) {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }
}
