/*
 * Event types in this file are carried over EventBus between the VPN service and the rest of the
 * app. Each subclass extends BaseEvent, which holds a success flag, an integer code and a string
 * payload, and most constructors set only the fields they take. TelnelioVpnService subscribes to
 * StopTelnelioVpnEvent and ReconnectTelnelioVpnEvent. It posts StopVpnSuccessEvent,
 * SessionCheckEvent and ReconnectTelnelioVpnEvent.
 */
package com.telnelio.web.vpn;

import com.telnelio.web.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class Event {
	/**
	 * Until a subclass sets them, the code is 0, success is true and the data is null.
	 */
	public abstract static class BaseEvent {
		protected int mCode;
		/**
		 * This defaults to true, so subclasses with no success argument, such as
		 * NotifyRefreshWebAppEvent, report success.
		 */
		protected boolean mIsSuccess = true;
		protected String mData;

		public int getCode() {
			return mCode;
		}

		public void setCode(int code) {
			this.mCode = code;
		}

		public boolean isSuccess() {
			return mIsSuccess;
		}

		public void setResult(boolean result) {
			this.mIsSuccess = result;
		}

		public String getData() {
			return mData;
		}

		public void setData(String data) {
			this.mData = data;
		}
	}

	public static class GroupEvent extends BaseEvent {
		public GroupEvent(boolean isSuccess, int code) {
			this.mIsSuccess = isSuccess;
			this.mCode = code;
		}
	}

	public static class LoginEvent extends BaseEvent {
		String mMsg;

		public LoginEvent(boolean isSuccess, int code, String msg) {
			this.mIsSuccess = isSuccess;
			this.mCode = code;
			this.mMsg = msg;
		}

		public String getMsg() {
			return mMsg;
		}
	}

	public static class ShowModifyPwdDlgEvent extends BaseEvent {
		String mMsg;

		/**
		 * The code is not set here, so getCode returns 0 for this event.
		 */
		public ShowModifyPwdDlgEvent(boolean isSuccess, String msg) {
			this.mIsSuccess = isSuccess;
			this.mMsg = msg;
		}

		public String getMsg() {
			return mMsg;
		}
	}

	public static class StopTelnelioVpnEvent extends BaseEvent {
		public StopTelnelioVpnEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class ModifyUserInfoEvent extends BaseEvent {
		public ModifyUserInfoEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class NotityMsgTips extends BaseEvent {
		/**
		 * The constructor replaces this empty list with its argument, so passing null leaves
		 * getMsgList returning null.
		 */
		List<MessageEntity.Msg> msgList = new ArrayList<MessageEntity.Msg>();

		public NotityMsgTips(List<MessageEntity.Msg> msgList) {
			super();
			this.msgList = msgList;
		}

		public List<MessageEntity.Msg> getMsgList() {
			return msgList;
		}

		public void setMsgList(List<MessageEntity.Msg> msgList) {
			this.msgList = msgList;
		}

	}

	/**
	 * TelnelioVpnService posts false when the tunnel comes up and true from onDestroy.
	 */
	public static class StopVpnSuccessEvent extends BaseEvent {
		public StopVpnSuccessEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class LogoutEvent extends BaseEvent {
		public LogoutEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class InitsslModelEvent extends BaseEvent {
		public InitsslModelEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class ReconnectTelnelioVpnEvent extends BaseEvent {
		public ReconnectTelnelioVpnEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class NotifyRefreshWebAppEvent extends BaseEvent {
	}

	public static class NotifyRefreshAppEvent extends BaseEvent {
		/**
		 * The payload is an untyped Object, so subscribers must cast it themselves.
		 */
		Object mAapp;

		public NotifyRefreshAppEvent(Object aapp) {
			super();
			this.mAapp = aapp;
		}
		
		public Object getmAapp() {
			return mAapp;
		}

		public void setmAapp(Object mAapp) {
			this.mAapp = mAapp;
		}
		
	}
	
	public static class SessionCheckEvent extends BaseEvent {
		public SessionCheckEvent(boolean isSuccess) {
			this.mIsSuccess = isSuccess;
		}
	}

	public static class UserCancleVpn extends BaseEvent {
	}

}
