/*
 * Models a reply whose terminal list is nested two levels down: the outer data is a Data object
 * whose own data field holds the AppData list, so readers call getData().getData(). Either level
 * can be null when the reply omits it, so both need a check before the list is used.
 */
package com.welnenia.freerdpcore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's web terminals (operation or remote desktop): the list sits at data.data.
 */
public class TerminalCtlAppResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static and not Serializable, unlike AppData; only the items can be put into an Intent,
     * not this wrapper.
     */
    public class Data {
        private List<AppData> data;

        public List<AppData> getData() {
            return data;
        }

        public void setData(List<AppData> data) {
            this.data = data;
        }
    }

    /**
     * One terminal. Inner, non-static, Serializable: it is handed to WebTerminalConfigActivity
     * and WebViewActivity in an Intent. port is kept as text, as the config screen edits it.
     */
    public class AppData implements Serializable {
        /**
         * id is a long while userId is an int, so id must travel as a long extra and be compared
         * as a long.
         */
        private long id;
        private int userId;
        private String name;
        private String protocol;
        private String ipAddr;
        /**
         * Callers that need a number must parse it; an empty or non-numeric port makes
         * Integer.parseInt throw NumberFormatException.
         */
        private String port;
        private String userName;
        private String password;
        private String vncPwd;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getIpAddr() {
            return ipAddr;
        }

        public void setIpAddr(String ipAddr) {
            this.ipAddr = ipAddr;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getVncPwd() {
            return vncPwd;
        }

        public void setVncPwd(String vncPwd) {
            this.vncPwd = vncPwd;
        }
    }
}
