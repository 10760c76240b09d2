/*
 * Opens a TLS connection to the VPN gateway, sends an authentication packet and reads the
 * gateway's reply records into TunnelVars: a virtual IP, a netmask, then up to four optional
 * records. connectToRemoteServerSSL drives the exchange in a fixed order and passes the optional
 * records to getFnParams. Each outcome is reported through postEvent on the EventBus. On success
 * the open socket is returned and also kept in a static field read by getSocket. On a failure it
 * returns null, and the finally block closes the socket if one was created.
 */
package com.telnelio.web.vpn;

import android.content.Context;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.utils.FNByteUtil;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.proxy.ByteUtil;
import com.welnenia.freerdpcore.proxy.EasyX509TrustManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VpnSSL {
	Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Shared by all instances. Each attempt replaces it, so getSocket returns the most recent
	 * socket, which is already closed if that attempt failed.
	 */
	private static Socket socket;
	/**
	 * Reset at the start of each attempt and set true only just before the successful return. The
	 * finally block reads it to decide whether to close the socket.
	 */
	private static boolean SOCKET_IS_OK = false;

	public static Socket getSocket() {
		return socket;
	}

	/**
	 * isReconnect only chooses which event postEvent posts, and context is not read here. The
	 * steps must stay in this order because each one consumes bytes from the same input stream.
	 */
	public Socket connectToRemoteServerSSL(boolean isReconnect, Context context) {
		logger.warn("connectToRemoteServerSSL.............");
		SOCKET_IS_OK = false;
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(null, new TrustManager[] { new EasyX509TrustManager(null) }, null);
			InetSocketAddress address = new InetSocketAddress(GlobalVars.getInstance().getVpnIp(),
					GlobalVars.getInstance().getGatePort());
			SSLSocketFactory factory = sslcontext.getSocketFactory();
			socket = factory.createSocket();
			// 自签名证书仍被接受，但证书必须是为所连的网关地址签发的
			SSLParameters sslParams = ((SSLSocket) socket).getSSLParameters();
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			((SSLSocket) socket).setSSLParameters(sslParams);
			socket.connect(address);
			// The account sent for authentication is the user name and group id joined by "@"; for
			// example, user "u1" and group "g2" give "u1@g2".
			String fnAcc = GlobalVars.getInstance().getUserName() + "@" + GlobalVars.getInstance().getGroupId();
			logger.warn("FN认证的用户名为：" + fnAcc);
			byte[] authData = FNByteUtil.FNAuthData(GlobalVars.getInstance().getToken(), fnAcc);
			socket.getOutputStream().write(authData);
			// Exactly 12 reply bytes are requested. The check below counts a shorter array, byte 8
			// not equal to 1, or byte 11 not equal to 0 as a rejected login.
			byte[] authResp = ByteUtil.getBytes(socket.getInputStream(), 12);
			logger.debug("全网络认证结果：");
			for (byte b : authResp) {
				logger.debug("" + ByteUtil.byteToInt(b) + ",");
			}
			logger.debug("---------------------------------------------");
			if (authResp.length < 12 || authResp[8] != 1 || authResp[11] != 0) {
				logger.warn("全网络认证失败");
				postEvent(isReconnect, false);
				return null;
			}
			logger.warn("全网络校验通过");
			// The first record must have the header 0x0B 0x00 and a one-byte length of exactly 4.
			// Its four bytes are joined with dots in order to form the virtual IP.
			byte[] ipRecordType = ByteUtil.getBytes(socket.getInputStream(), 2);
			if (ipRecordType != null && ipRecordType[0] == 0x0B && ipRecordType[1] == 0x00) {
				// The length byte is used raw, as a signed Java byte, and any value other than 4
				// fails the connection.
				int len = ByteUtil.getBytes(socket.getInputStream(), 1)[0];
				if (len != 4) {
					logger.error("获取虚拟网卡IP地址失败");
					postEvent(isReconnect, false);
					return null;
				}
				byte[] buf = ByteUtil.getBytes(socket.getInputStream(), len);
				try {
					String vIp = "" + ByteUtil.byteToInt(buf[0]) + "." + ByteUtil.byteToInt(buf[1]) + "."
							+ ByteUtil.byteToInt(buf[2]) + "." + ByteUtil.byteToInt(buf[3]);
					logger.warn("获取虚拟网卡IP:" + vIp);
					TunnelVars.getInstance().setVirtualIp(vIp);
				} catch (Exception ex) {
					logger.error("获取虚拟网卡IP地址失败");
					postEvent(isReconnect, false);
					return null;
				}
			} else {
				logger.error("获取虚拟网卡IP地址失败");
				postEvent(isReconnect, false);
				return null;
			}

			// The next record must have the header 0x0C 0x00 and the same length-4 layout as the
			// IP record.
			byte[] maskRecordType = ByteUtil.getBytes(socket.getInputStream(), 2);
			if (maskRecordType != null && maskRecordType[0] == 0x0C && maskRecordType[1] == 0x00) {
				int len = ByteUtil.getBytes(socket.getInputStream(), 1)[0];
				if (len != 4) {
					logger.error("获取虚拟网卡掩码地址失败");
					postEvent(isReconnect, false);
					return null;
				}
				byte[] buf = ByteUtil.getBytes(socket.getInputStream(), len);
				try {
					String mask = "" + ByteUtil.byteToInt(buf[0]) + "." + ByteUtil.byteToInt(buf[1]) + "."
							+ ByteUtil.byteToInt(buf[2]) + "." + ByteUtil.byteToInt(buf[3]);
					// The dotted mask is only logged. What gets stored is the sum of
					// ByteUtil.getCntOfInt over the four octets.
					int maskBits = 0;
					for (int i = 0; i < 4; i++)
						maskBits += ByteUtil.getCntOfInt(ByteUtil.byteToInt(buf[i]));
					logger.warn("获取子网掩码IP:" + mask + "," + "位数：" + maskBits);
					TunnelVars.getInstance().setMaskIp(maskBits);
				} catch (Exception ex) {
					logger.error("获取虚拟网卡掩码地址失败");
					postEvent(isReconnect, false);
					return null;
				}
			} else {
				logger.error("获取虚拟网卡掩码地址失败");
				postEvent(isReconnect, false);
				return null;
			}

			// Reads at most four more two-byte headers. The header 0x2B 0x00 ends the loop early,
			// and any other header goes to getFnParams, which reads that record's length and value
			// from the same stream.
			for (int i = 0; i < 4; i++) {
				byte[] recordType = ByteUtil.getBytes(socket.getInputStream(), 2);
				if (recordType != null && recordType[0] == 0x2B && recordType[1] == 0)
					break;
				else
					getFnParams(recordType, socket);
			}

			logger.warn("全网络认证成功");
			// 认证和获取参数完成了，发送事件
			postEvent(isReconnect, true);
			SOCKET_IS_OK = true;
			return socket;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("VPN创建SSLSOCKET异常:" + e.toString());
			postEvent(isReconnect, false);
		} finally {
			// 成功时连接连同其后的数据交给调用者；失败时关闭本次连接
			try {
				if (!SOCKET_IS_OK && socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Posts ReconnectTelnelioVpnEvent for a reconnect and InitsslModelEvent otherwise, each
	 * carrying the success flag.
	 */
	private void postEvent(boolean isReconnect, boolean result) {
		logger.warn("SSL通道建立结果==>重连:" + isReconnect + ";结果:" + result);
		if (isReconnect) {
			logger.debug("ReconnectTelnelioVpnEvent");
			EventBus.getDefault().post(new Event.ReconnectTelnelioVpnEvent(result));
		} else {
			logger.debug("InitsslModelEvent");
			EventBus.getDefault().post(new Event.InitsslModelEvent(result));
		}
	}

	/**
	 * Handles one optional record whose two-byte header was already read. For 0x23 the bytes are
	 * only logged, while 0x24 (DNS) and 0x25 (WINS) are stored in TunnelVars. For an unknown
	 * header nothing more is read. Exceptions are logged and swallowed, so the caller's loop goes
	 * on.
	 */
	private void getFnParams(byte[] recordType, Socket socket) {
		try {
			if (recordType != null && recordType[0] == 0x23 && recordType[1] == 0x00) {
				// Here the length byte goes through byteToInt, unlike the raw signed length used
				// for the IP and mask records.
				int len = ByteUtil.byteToInt(ByteUtil.getBytes(socket.getInputStream(), 1)[0]);
				byte[] buf = ByteUtil.getBytes(socket.getInputStream(), len);
				if (buf == null) {
					logger.warn("网关：未知");
				} else {
					logger.warn("------网关-----" + " begin");
					for (byte b : buf) {
						logger.warn("" + ByteUtil.byteToInt(b) + ".");
					}
					logger.warn("------网关-----" + " end");
				}
			} else if (recordType != null && recordType[0] == 0x24 && recordType[1] == 0x00) {
				int len = ByteUtil.byteToInt(ByteUtil.getBytes(socket.getInputStream(), 1)[0]);
				byte[] buf = ByteUtil.getBytes(socket.getInputStream(), len);
				if (buf == null) {
					logger.warn("DNS：未知");
				} else {
					try {
						String dns = new String(buf, "UTF-8");
						logger.warn("DNS:" + dns);
						String newDns = dns.replaceAll("；", ";");
						String[] dnss = newDns.split(";");
						List<String> list = new ArrayList<String>();
						for (String string : dnss) {
							logger.warn("dns:" + string);
							list.add(string);
						}
						// Reached only if decoding and splitting succeed. On an error, the inner
						// catch logs it and nothing is stored.
						TunnelVars.getInstance().setDns(list);
					} catch (Exception ex) {
						ex.printStackTrace();
						logger.error("获取DNS异常" + ex.toString());
					}

				}
			} else if (recordType != null && recordType[0] == 0x25 && recordType[1] == 0x00) {
				int len = ByteUtil.byteToInt(ByteUtil.getBytes(socket.getInputStream(), 1)[0]);
				byte[] buf = ByteUtil.getBytes(socket.getInputStream(), len);
				if (buf == null) {
					logger.warn("WINS：未知");
				} else {
					// WINS uses the same separator handling as DNS but has no inner catch, so the
					// outer handler catches its errors.
					String wins = new String(buf, "UTF-8");
					logger.warn("WINS:" + wins);
					String newwins = wins.replaceAll("；", ";");
					String[] winss = newwins.split(";");
					List<String> list = new ArrayList<String>();
					for (String string : winss) {
						System.out.println("wins:" + string);
						list.add(string);
					}
					TunnelVars.getInstance().setWins(list);
				}
			} else {
				logger.warn("未知参数，无法解析");
			}
		} catch (Exception ex) {
			logger.error("解析Fn数据异常：" + ex.toString());
		}
	}
}
