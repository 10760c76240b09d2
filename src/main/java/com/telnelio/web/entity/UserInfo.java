package com.telnelio.web.entity;

/**
 * The log-in kept for fingerprint sign-in, stored as JSON in the "touch_info" preferences.
 * pwd is the plain password the fingerprint log-in sends again.
 */
public class UserInfo {
    private String userName;
    private String pwd;
    /**
     * Stored with the name and password, so all three are restored together from the same JSON.
     */
    private String serverIp;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
