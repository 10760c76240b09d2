/*
 * Builds this client's binary frames: an authentication frame carrying a user name and session,
 * and a wrapper frame around raw data. Both builders collect the pieces in a list and reserve a
 * two-byte length slot at index 2 with a placeholder. They add every piece's size into packLen,
 * then overwrite that slot and join the pieces with sysCopy. Both frames start with the version
 * and proto bytes and end with a single -1 byte. Both builders read the same public static byte
 * arrays.
 */
package com.telnelio.web.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FNByteUtil {
    static Logger logger = LoggerFactory.getLogger(FNByteUtil.class);

    public static byte[] version = new byte[]{1};
    public static byte[] proto = new byte[]{1};
    public static byte[] defaultZero = new byte[]{0, 0, 0, 0};

    public static byte[] ELK_METHOD_STUN = new byte[]{1, 0, 0, 0};
    public static byte[] ELK_OPT_USERNAME = new byte[]{1, 0};
    public static byte[] ELK_OPT_SESSID = new byte[]{2, 0};
    /*认证成功*/
    public static final byte[] FN_AUTH_SUCCESS = new byte[]{1, 2, 0, 31, -128, 1, 0, 4, 1, 0, 0, 0};

    /**
     * Splits a short into two bytes, high byte first; for example 300 gives {1, 44} and 34 gives
     * {0, 34}.
     */
    public static byte[] shortToByteArray(final short mShort) {
        byte[] byteArray = new byte[2];
        byteArray[0] = (byte) ((mShort >> 8) & 0xff);
        byteArray[1] = (byte) (mShort & 0xff);
        return byteArray;
    }

    /*
        数组拷贝
     */
    public static byte[] sysCopy(ArrayList<byte[]> srcArrays) {
        // Two passes: the first sums the lengths to size the result exactly, and the second copies
        // each array in list order. An empty list gives an empty array.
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

    public static byte[] FNAuthData(String session, String userName) {
        ArrayList<byte[]> list = new ArrayList<>();
        short packLen = 0;
        list.add(version);
        packLen += version.length;
        list.add(proto);
        packLen += proto.length;
        /*第二个额外放包长度的位置*/
        byte[] packLenByte = shortToByteArray((short) 12);
        // The value 12 here is only a placeholder and is replaced by the real total at the end.
        list.add(packLenByte);
        packLen += 2;

        list.add(defaultZero);
        packLen += defaultZero.length;
        list.add(ELK_METHOD_STUN);
        packLen += ELK_METHOD_STUN.length;
        list.add(ELK_OPT_USERNAME);
        packLen += ELK_OPT_USERNAME.length;
        /*用户名长度*/
        int userNameByteCount = userName.length();
        try {
            userNameByteCount = userName.getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The length field is a single byte, so the cast keeps only the low eight bits of the
        // count; a 5-byte name such as admin stores 5.
        byte userNameLen = (byte) userNameByteCount;
        byte[] userNameLenByte = new byte[1];
        userNameLenByte[0] = userNameLen;
        list.add(userNameLenByte);
        packLen += 1;
        try {
            byte[] bytes = userName.getBytes("utf-8");
            list.add(bytes);
            packLen += bytes.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(ELK_OPT_SESSID);
        packLen += ELK_OPT_SESSID.length;

        // The session length byte and packLen use the UTF-8 byte count, as the payload does.
        int sessionByteCount = session.getBytes(Charset.forName("utf-8")).length;
        byte userSidLen = (byte) sessionByteCount;
        byte[] userSidLenByte = new byte[1];
        userSidLenByte[0] = userSidLen;
        list.add(userSidLenByte);
        packLen += 1;
        try {
            byte[] bytes = session.getBytes("utf-8");
            list.add(bytes);
            packLen += sessionByteCount;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] end = new byte[]{-1};
        list.add(end);
        packLen += 1;

        // packLen is 19 fixed bytes plus the name and session byte counts; a 5-byte name and a
        // 10-byte session give 34, stored as {0, 34} over the placeholder at index 2.
        byte[] packLenByte1 = shortToByteArray(packLen);
        list.set(2, packLenByte1);
        byte[] bytes = sysCopy(list);
        // The session (token) and the trailing -1 byte are left out of the log.
        logger.warn("全网络认证数据：" + new String(bytes, 0, bytes.length - 1 - sessionByteCount));
        for (byte aByte : Arrays.copyOf(bytes, bytes.length - 1 - sessionByteCount)) {
            System.out.print(aByte + ",");
        }
        System.out.println("---------------------------------------------");
        return bytes;
    }

    public static byte[] FNDataEncode(byte[] data, int len) {
        ArrayList<byte[]> list = new ArrayList<>();
        short packLen = 0;
        list.add(version);
        packLen += version.length;
        list.add(proto);
        packLen += proto.length;
        /*第二个额外放包长度的位置*/
        byte[] packLenByte = shortToByteArray((short) 12);
        list.add(packLenByte);
        packLen += 2;

        list.add(ELK_METHOD_STUN);
        packLen += ELK_METHOD_STUN.length;
        // Only the first len bytes of data are copied, so data may be a larger buffer; a len
        // greater than data.length makes arraycopy throw.
        byte[] udpData = new byte[len];
        System.arraycopy(data, 0, udpData, 0, len);

        list.add(udpData);
        packLen += udpData.length;

        byte[] end = new byte[]{-1};
        list.add(end);
        packLen += 1;

        // The frame is 9 fixed bytes plus len, so 100 data bytes give packLen 109, stored as {0,
        // 109}.
        byte[] packLenByte1 = shortToByteArray(packLen);
        list.set(2, packLenByte1);
        byte[] bytes = sysCopy(list);
        System.out.println("全网络发送数据：" + new String(bytes));
        for (byte aByte : bytes) {
            System.out.print(aByte + ",");
        }
        System.out.println("---------------------------------------------");
        return bytes;
    }
}
