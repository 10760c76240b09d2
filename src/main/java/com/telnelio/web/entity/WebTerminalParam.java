package com.telnelio.web.entity;

/**
 * Body of the web terminal calls (check, add, modify). id is set only when modifying; check sends
 * only userId, protocol and ipAddr.
 */
public class WebTerminalParam {
    /**
     * Boxed Long so it can stay null unless a terminal is being modified.
     */
    private Long id;
    /**
     * There are no getters. The fields are only set, then sent as the request body.
     */
    private String userId;
    private String name;
    private String protocol;
    private String ipAddr;
    private String port;
    private String userName;
    private String password;
    private String vncPwd;

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVncPwd(String vncPwd) {
        this.vncPwd = vncPwd;
    }
}
