package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of userLoginType/list: the user's messages and, per device type, the last log-in time.
 */
public class MessageEntity extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Messages and log-in times arrive together in one reply.
         */
        private List<Msg> msg;
        private List<Login_type> login_type;

        public List<Msg> getMsg() {
            return msg;
        }

        public void setMsg(List<Msg> msg) {
            this.msg = msg;
        }

        public List<Login_type> getLogin_type() {
            return login_type;
        }

        public void setLogin_type(List<Login_type> login_type) {
            this.login_type = login_type;
        }
    }

    /**
     * One message. status 1 is unread, 0 read; time is a Unix time in seconds or milliseconds.
     * select is only the row's check mark in edit mode and never comes from the server.
     * Serializable: the detail screen receives it in an Intent.
     */
    public class Msg implements Serializable {
        private String id;
        private String msg;
        /**
         * The reader must tell the unit apart: 1600000000 is seconds, 1600000000000 is
         * milliseconds.
         */
        private long time;
        private int status;
        /**
         * Local only; false on a newly built message.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Last log-in of one device type, e.g. "Windows PC", "MAC PC", "iPad", "iPhone", "Android".
     */
    public class Login_type {
        private String login_type;
        /**
         * Last log-in time of this device type.
         */
        private long time;

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
