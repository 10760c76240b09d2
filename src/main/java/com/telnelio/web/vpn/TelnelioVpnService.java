/*
 * A VpnService builds a virtual interface from TunnelVars, then passes packets between it and a
 * socket from VpnSSL. After setupVPN succeeds, VPNRunnable starts two threads. One wraps each
 * interface packet in a 12-byte header and writes it to the socket. The other reads 8-byte headers
 * from the socket and writes each frame's body to the interface. A 10 s alarm raises
 * HEARTBEAT_PING for the outgoing thread to send, and a connectivity receiver tracks
 * network_valid. Any I/O error sets HAS_EXCEPTION, which sends a worker loop into
 * reConnectTelnelioVpnService; the result returns as a ReconnectTelnelioVpnEvent that either
 * restarts the service or retries after 3 s.
 */
package com.telnelio.web.vpn;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.R;
import com.telnelio.web.entity.TelnelioTunnelRoute;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.proxy.ByteUtil;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelnelioVpnService extends VpnService {
	Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * This is true from a start until a stop or onDestroy, and reconnection runs only while it is
	 * set.
	 */
	private static boolean isRunning = false;

	private ParcelFileDescriptor vpnInterface = null;
	private PendingIntent pendingIntent;


	/**
	 * Both worker threads loop while this is true, so clearing it ends them after their current
	 * blocking read.
	 */
	private volatile boolean OPEN_VPN = false;
	/**
	 * This starts false and only the connectivity receiver changes it, so reconnection waits until
	 * a broadcast reports a connection.
	 */
	private boolean network_valid = false;
	private final static String TAG = TelnelioVpnService.class.getSimpleName();
	private final static String VPN_ROUTE = "0.0.0.0";
	private PendingIntent heartPendingIntent;
	private FileInputStream in;
	private FileOutputStream out;
	private Socket sslSocket;
	private final int HEARTBEAT_INTERVAL = 10*1000;
	private final String ACTION_SENDING_HEARTBEAT = TelnelioVpnService.class.getSimpleName();

	/**
	 * setupVPN replaces this with the tunnel id as bytes, and these bytes fill the last 4 header
	 * bytes.
	 */
	private byte[] appId = new byte[] { 0, 0, 0, 0 };
	public static String START_FROM_WHERE = "START_FROM_WHERE";

	public static String START_FROM_APPS = "START_FROM_APPS";

	public static String START_FROM_TUNNEL = "START_FROM_TUNNEL";

	/**
	 * This is static so a restart after reconnection can pass the same start source back in its
	 * intent.
	 */
	public static String startFrom = null;

	public static final String BROADCAST_VPN_STATE = "com.telnelio.rdp.module.vpn.VPN_STATE";

	private byte[] heartPkg = new byte[] { (byte) 0x01, (byte) 0x01, 0x00, 0x0c, 0x00, 0, 0, 0, 0x03, 0, 0, 0 };
	private volatile boolean HEARTBEAT_PING = false;
	/**
	 * This starts true, so reconnection requests are ignored until the first VPNRunnable connects
	 * and clears it.
	 */
	private boolean RECONNECTING = true;
	private int reconn_count = 0;
	private int total_reconn_count = 10;
	/**
	 * This is volatile because the receiver and both worker threads set it, and a worker that sees
	 * it calls reconnection and exits its loop.
	 */
	private volatile boolean HAS_EXCEPTION = false;
	private PowerManager.WakeLock wakeLock = null;
	public static boolean TelnelioVpnOk = false;
	/**
	 * The header is laid out as 2 frame-type bytes, 2 length bytes, 4 xid bytes and 4 appId bytes.
	 */
	byte[] customHead = new byte[12];

	/**
	 * The receiver is registered before the first alarm is scheduled, so the first heartbeat
	 * broadcast has a listener.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		logger.warn("TelnelioVpnService...onCreate");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SENDING_HEARTBEAT);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(imReceiver, filter);
		scheduleHeartbeat(HEARTBEAT_INTERVAL);
	}
	
	/**
	 * The PendingIntent is built once and reused, so cancelHeartbeatTimer cancels the same alarm.
	 * From KitKat up the alarm is one-shot with a zero window, and the receiver re-arms it on each
	 * firing; older versions use a repeating alarm instead.
	 */
	@SuppressLint("NewApi")
	private void scheduleHeartbeat(int triggerTime) {
		// 通过alarmManager实现定时向服务器发送心跳包
		if (heartPendingIntent == null) {
			heartPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_SENDING_HEARTBEAT), 0);
			if (heartPendingIntent == null) {
				logger.error("heartbeat#scheduleHeartbeat#pi is null");
				return;
			}
		}
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 实现精确的定时触发
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime, 0, heartPendingIntent);
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime, triggerTime,
					heartPendingIntent);
		}
	}
	
	/**
	 * The wake lock and EventBus registration are both guarded, so repeated starts do not stack
	 * them.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		acquireWakeLock();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A start while the tunnel already runs keeps its interface, worker threads and start source.
		if (OPEN_VPN) {
			return START_STICKY;
		}
		// The start flag is read only from API 21 up; below that every start is treated as a
		// tunnel launch. A sticky restart delivers a null intent, also treated as a tunnel launch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startFrom = intent == null ? null : intent.getStringExtra(START_FROM_WHERE);
		} else {
			startFrom = null;
		}

		logger.warn("==========TelnelioVpnService...onStartCommand...startFrom is " + startFrom);
		isRunning = true;
		// Worker threads start only after the interface is established, because setupVPN opens the
		// in and out streams they use.
		if (setupVPN()) {
			EventBus.getDefault().post(new Event.StopVpnSuccessEvent(false));
			new Thread(new VPNRunnable()).start();
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROADCAST_VPN_STATE).putExtra("running", true));
			TelnelioVpnOk = true;
		}
		return START_STICKY;
	}
	
	private void cancelHeartbeatTimer() {
		logger.warn("heartbeat#cancelHeartbeatTimer");
		if (heartPendingIntent == null) {
			logger.warn("heartbeat#pi is null");
			return;
		}
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(heartPendingIntent);
	}
	
	/**
	 * On any failure the service stops itself and returns false, so onStartCommand starts no
	 * worker threads.
	 */
	private boolean setupVPN() {
		try {
			logger.warn("设置虚拟网卡:");
			Builder builder = new Builder();
			builder.addAddress(TunnelVars.getInstance().getVirtualIp(), TunnelVars.getInstance().getMaskIp());
			logger.warn("IP:" + TunnelVars.getInstance().getVirtualIp() +"/"+TunnelVars.getInstance().getMaskIp());

			// An app start adds no routes and only sets address and DNS; tunnel starts add one
			// route per TunnelVars route.
			if (START_FROM_APPS.equals(startFrom) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				logger.warn("=====================从第三方应用启动VPN=====================");
			} else {
				logger.warn("=====================从Tunnel入口启动VPN=====================");
				for (TelnelioTunnelRoute route : TunnelVars.getInstance().getTunnelRoutes()) {
					String strMask = route.getSubnetMask();
					String[] maskSplit = strMask.split("\\.");
					int maskIp = 0;
					if (maskSplit.length != 4) {
						maskIp = Integer.parseInt(maskSplit[0]);
					} else {
						for (int i = 0; i < 4; i++) {
							int ipField = Integer.parseInt(maskSplit[i]);
							maskIp += ByteUtil.getCntOfInt(ipField);
						}
					}
					builder.addRoute(route.getFnRouteIp(), maskIp);
					logger.warn("虚拟网卡路由:" + route.getFnRouteIp()+",位数："+maskIp);
				}
			}

			// A tunnel id that is not numeric throws NumberFormatException, which the catch below
			// turns into a service stop.
			appId = ByteUtil.intToByteArray(Integer.parseInt(TunnelVars.getInstance().getTunnelId()));

			// 添加DNS
			if (TunnelVars.getInstance().getDns() != null && TunnelVars.getInstance().getDns().size() > 0) {
				for (String dns : TunnelVars.getInstance().getDns()) {
					logger.warn("DNS:" + dns);
					builder.addDnsServer(dns);
				}
			}
			vpnInterface = builder.setSession(getString(R.string.app_name)).setConfigureIntent(pendingIntent).establish();

			in = new FileInputStream(vpnInterface.getFileDescriptor());
			// Both streams share the interface descriptor, so closing vpnInterface ends reads and
			// writes on both.
			out = new FileOutputStream(vpnInterface.getFileDescriptor());
		} catch (Exception e) {
			e.printStackTrace();
			logger.warn("设置虚拟网卡参数失败：" + e.toString());
			ToastUtils.showMessage(this,""+e.getMessage());
			stopTelnelioVpnService();
			return false;
		}
		return true;
	}

	public static boolean isRunning() {
		return isRunning;
	}

	/**
	 * Clearing the flags before closing the socket and interface lets the worker loops exit
	 * instead of treating the close as an error.
	 */
	@Override
	public void onDestroy() {
		logger.warn("TelnelioVpnService...onDestroy...begin");
		super.onDestroy();
		releaseWakeLock();
		isRunning = false;
		OPEN_VPN = false;
		EventBus.getDefault().post(new Event.StopVpnSuccessEvent(true));
		closeResources(vpnInterface, sslSocket);
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		TelnelioVpnOk = false;
		cancelHeartbeatTimer();
		unregisterReceiver(imReceiver);
		logger.warn("TelnelioVpnService...onDestroy...end");
	}

	/**
	 * An IOException on one resource is logged and the loop goes on, so later resources still
	 * close.
	 */
	private static void closeResources(Closeable... resources) {
		for (Closeable resource : resources) {
			try {
				if (resource != null) {
					resource.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class VPNRunnable implements Runnable {
		private final String TAG = VPNRunnable.class.getSimpleName();
		private byte[] frameType = { 0x01, 0x04 };
		private byte[] xid = new byte[] { 0x00, 0x00, 0x00, 0x00 };
		private byte[] lenBytes = new byte[] { 0x00, 0x00 };

		/**
		 * These buffers are reused for every packet, and only the outgoing thread touches them.
		 */
		byte[] tunBuffer = new byte[2048];
		byte[] sendData = new byte[2048];

		public VPNRunnable() {
		}

		/**
		 * protect keeps the socket's own traffic outside the VPN routes so it cannot loop back
		 * into the interface. Returning early leaves OPEN_VPN false, so no relay threads start.
		 */
		@Override
		public void run() {
			logger.warn("=====================VPN主线程启动...");
			sslSocket = VpnSSL.getSocket();
			if (sslSocket == null || !protect(sslSocket)) {
				logger.error("Cannot protect the sslSocket");
				return;
			}
			RECONNECTING = false;
			OPEN_VPN = true;
			reconn_count = 0;
			HAS_EXCEPTION = false;

			// The header is built once here, and each packet then rewrites only its two length
			// bytes.
			System.arraycopy(frameType, 0, customHead, 0, frameType.length);
			System.arraycopy(lenBytes, 0, customHead, frameType.length, lenBytes.length);
			System.arraycopy(xid, 0, customHead, frameType.length + lenBytes.length, xid.length);
			System.arraycopy(appId, 0, customHead, frameType.length + lenBytes.length + xid.length, appId.length);

			// outgoing thread
			new Thread() {
				@Override
				public void run() {
					// A heartbeat is sent only after in.read returns, so the ping waits for the
					// next packet from the interface.
					while (OPEN_VPN) {
						if (HAS_EXCEPTION) {
							// ops exception
							reConnectTelnelioVpnService();
							break;
						} else {
							try {
								int length = in.read(tunBuffer);
								if (HEARTBEAT_PING) {
									HEARTBEAT_PING = false;
									sslSocket.getOutputStream().write(heartPkg, 0, 0x0c);
									System.out.println("--------------------ping--------------------");
								}
								if (length > 0) {
									// A 100-byte packet gives packetLen 112, so the length bytes
									// become 0x00 and 0x70 and 112 bytes are written.
									int packetLen = 12 + length;
									short shortLen = (short) packetLen;
									// 包1体长度数组
									lenBytes[0] = (byte) ((shortLen >> 8) & 0xFF);
									lenBytes[1] = (byte) (shortLen & 0xFF);
									// 复制数据-
									System.arraycopy(lenBytes, 0, customHead, frameType.length, lenBytes.length);
									// 将头部拷贝到发送包中
									System.arraycopy(customHead, 0, sendData, 0, customHead.length);
									// 将数据拷贝到发送包中
									System.arraycopy(tunBuffer, 0, sendData, customHead.length, length);
									// 发包
									sslSocket.getOutputStream().write(sendData, 0, packetLen);
								}
							} catch (IOException e) {
								// 发包异常
								e.printStackTrace();
								// The next loop pass sees the flag, calls reconnection and ends
								// this thread.
								HAS_EXCEPTION = true;
							}
						}
					}
				};
			}.start();

			// incoming thread
			new Thread() {
				@Override
				public void run() {
					while (OPEN_VPN) {
						if (HAS_EXCEPTION) {
							// ops exception
							reConnectTelnelioVpnService();
							break;
						} else {
							try {
								byte[] readBytes = getBytes(sslSocket.getInputStream(), 8);
								if (readBytes == null) {
									logger.error("ops---write to virturl interface fail");
									HAS_EXCEPTION = true;
								}
								// A header starting 1, 2, 0, 0x0c is treated as the server's
								// heartbeat reply, and its remaining 4 of 12 bytes are drained.
								if (readBytes != null && readBytes[0] == 1 && readBytes[1] == 2 && readBytes[2] == 0
										&& readBytes[3] == 0x0c) {
									// 收到服务器发回心跳包
									getBytes(sslSocket.getInputStream(), 4);
									System.out.println("--------------------ping----ok----------------");
								} else {
									int len = getLength(readBytes);
									// A length of 0, from a null header, writes nothing, and a
									// length of 1 to 7 ends the loop. A length of 108 reads a
									// 100-byte body after the 8-byte header and writes it to the
									// interface.
									if (len == 0 || len >= 8) {
										if (len != 0) {
											byte[] buf = getBytes(sslSocket.getInputStream(), len - 8);
											if (buf == null) {
												HAS_EXCEPTION = true;
											} else {
												out.write(buf);
											}
										}
									} else {
										// 长度非法，停止接收
										break;
									}
								}
							} catch (Exception e) {
								// ops, an exception happens
								e.printStackTrace();
								// An error text containing EINVAL is taken as a session timeout:
								// it posts SessionCheckEvent(false) and stops the service.
								if (e.toString().toLowerCase().contains("EINVAL".toLowerCase())) {
									// report offline event
									logger.error("TelnelioVpnService--可能为会话超时导致");
									EventBus.getDefault().post(new Event.SessionCheckEvent(false));
									stopTelnelioVpnService();
								}
								HAS_EXCEPTION = true;
							}
						}
					}

				};
			}.start();
		}
	}
	
	/**
	 * The method reads in a loop until len bytes arrive, since one read may return fewer. It
	 * returns null on end of stream or any exception, and an empty array when len is 0.
	 */
	public byte[] getBytes(InputStream inputStream, int len) {
		byte[] buffer = new byte[len];
		int readCount = 0; // 已经成功读取的字节的个数
		while (readCount < len) {
			try {
				int n = inputStream.read(buffer, readCount, len - readCount);
				if (n < 0) {
					return null;
				}
				readCount += n;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return buffer;
	}

	/**
	 * The length is taken from bytes 2 and 3 by ByteUtil.getShort. A null or non-8-byte array
	 * yields 0.
	 */
	private short getLength(byte[] data) {
		if (data != null && data.length == 8) {
			return ByteUtil.getShort(data, 2);
		}
		return 0;
	}
	
	/**
	 * When one argument is null the method returns the other array itself rather than a copy.
	 */
	public byte[] byteMerger(byte[] bt1, byte[] bt2) {
		if (bt1 == null && bt2 != null) {
			return bt2;
		}
		if (bt1 != null && bt2 == null) {
			return bt1;
		}
		if (bt1 == null && bt2 == null) {
			return null;
		}
		byte[] bt3 = new byte[bt1.length + bt2.length];
		System.arraycopy(bt1, 0, bt3, 0, bt1.length);
		System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
		return bt3;
	}

	// 关闭VPN
	@Subscribe
	public void onEventMainThread(Event.StopTelnelioVpnEvent event) {
		// A false event is ignored. Only the interface is closed here, and the socket is closed
		// later in onDestroy.
		if (event.isSuccess()) {
			logger.warn("关闭全网络服务...");
			isRunning = false;
			OPEN_VPN = false;
			closeResources(vpnInterface);
			stopSelf();
		}
	}
	
	private void stopTelnelioVpnService() {
		logger.warn("关闭EnlinkVpn Service");
		isRunning = false;
		OPEN_VPN = false;
		closeResources(vpnInterface);
		stopSelf();
	}

	// VPN重连
	private synchronized void reConnectTelnelioVpnService() {
		// The method is synchronized because both worker threads, the receiver and the main-thread
		// retry can call it. The interface is closed even when the call is skipped, and nothing
		// happens unless the service is running and the network is valid.
		closeResources(vpnInterface);
		if (RECONNECTING) {
			System.out.println("正在重连中...");
			return;
		}
		if (isRunning && network_valid) {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
			RECONNECTING = true;
			reconn_count++;
			new Thread() {
				@Override
				public void run() {
					try {
						new VpnSSL().connectToRemoteServerSSL(true,TelnelioVpnService.this);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("第" + reconn_count + "次重连异常：" + e.toString());
						EventBus.getDefault().post(new Event.ReconnectTelnelioVpnEvent(false));
					}
				}
			}.start();
		}
	}

	private BroadcastReceiver imReceiver = new BroadcastReceiver() {
		// The heartbeat branch only sets a flag, and the outgoing thread does the socket write.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 每隔10s定时发送心跳包的方法
			if (action.equals(ACTION_SENDING_HEARTBEAT)) {
				// 一旦时间到就再次触发闹钟
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					am.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HEARTBEAT_INTERVAL, 0,
							heartPendingIntent);
				}
				HEARTBEAT_PING = true;
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager conMag = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo mobNetInfo = conMag.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = conMag.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Only a change of state acts here. Losing connectivity flags an error, and
				// regaining it reconnects, resetting the counter, if the tunnel was open and had
				// failed.
				if (network_valid && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					network_valid = false;
					HAS_EXCEPTION = true;
				} else if (!network_valid && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					network_valid = true;
					if (OPEN_VPN && HAS_EXCEPTION) {
						logger.warn("网络可用，尝试重连");
						reconn_count = 0;
						reConnectTelnelioVpnService();
					}
				}
			}
		}
	};
	
	//VPN重连结果响应
	@Subscribe
	public void onEventMainThread(Event.ReconnectTelnelioVpnEvent event) {
		// Clearing the guard first lets the delayed retry go through. On success this instance
		// stops and a new start runs with the same startFrom; on failure the retry is posted to
		// the main looper after 3000 ms.
		RECONNECTING = false;
		if(event.isSuccess()) {
			System.out.println("Tunnel重连成功...");
			ToastUtils.showMessage(TelnelioVpnService.this,"Tunnel重连成功...");
			stopTelnelioVpnService();
			TelnelioVpnService.prepare(TelnelioVpnService.this);
			TelnelioVpnService.this.startService(new Intent(TelnelioVpnService.this,
							TelnelioVpnService.class).putExtra(START_FROM_WHERE, startFrom));
		} else {
			System.out.println("Tunnel重连失败...");
			ToastUtils.showMessage(TelnelioVpnService.this,"Tunnel重连失败...");
			Runnable reConnRun = new Runnable() {
				
				@Override
				public void run() {
					reConnectTelnelioVpnService();
				}
			};
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(reConnRun, 3000);
		}
	}

	/**
	 * The lock is taken once with no timeout and held until onDestroy releases it.
	 */
	@SuppressLint("InvalidWakeLockTag")
	private void acquireWakeLock() {
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "telnelioVpn_heartBeat_wakelock");
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}
	
	private void releaseWakeLock() {
		if (null != wakeLock) {
			wakeLock.release();
			wakeLock = null;
		}
	}

}
