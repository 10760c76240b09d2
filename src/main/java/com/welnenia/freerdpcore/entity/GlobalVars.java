/*
 * Holds one eagerly built instance whose fields any screen can read or replace through plain
 * getters and setters. No access is synchronized, and no setter checks or derives anything, so
 * each rule about a value (how it is normalised, which port to fall back on, when a flag is reset)
 * lives with the caller that sets it. The list fields start as empty ArrayLists, and their getters
 * return the held list itself, so a caller that adds to or clears one changes what every other
 * reader sees.
 */
package com.welnenia.freerdpcore.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state of the current session: the gateway address the user typed, what the login
 * returned, the ports of the VPN tunnel and the app lists last loaded (SearchActivity searches
 * these). Lives as long as the process.
 */
public class GlobalVars {
    /**
     * Built during class initialisation, which the JVM runs once, so getInstance needs no null
     * check or lock.
     */
    private static GlobalVars instance = new GlobalVars();

    /**
     * Private, so the one static instance is the only one.
     */
    private GlobalVars() {
    }

    public static GlobalVars getInstance() {
        return instance;
    }

    /**
     * Address of the gateway as normalised by LoginActivity, e.g. "https://host:port".
     */
    private String baseUrl;
    /**
     * The address as the user typed it; saved as the last server.
     */
    private String userInputUrl;
    private String userName;
    private String fullName;
    private String groupId;
    private String groupName;
    private String token;
    private String userId;
    private String password;
    private String vpnIp;
    private int vpnPort;
    /**
     * Port of the tunnel/proxy entry: the login's gated_port, or vpnPort when none is given.
     */
    private int gatePort;
    /**
     * 0 for the gateway's own accounts, 1 for a third-party authentication server.
     */
    private int thirdAuth;
    /**
     * SystemClock.elapsedRealtime() at the last successful login.
     */
    private long loginOkTime;
    /**
     * The whole login reply, held beside the separate fields above; setting it does not update
     * them, and their setters do not change it.
     */
    private LoginResult loginResult;
    private boolean currentLoginStatu;
    /**
     * Like the flag above, these default to false and stay as last set; nothing here clears them.
     */
    private boolean languageChanged;
    private boolean needRefreshAllApps;
    /**
     * Both are null until a caller sets them.
     */
    private String webHttp;
    private String webHttps;
    /**
     * These start empty rather than null so a search can iterate before the first load; a setter
     * given null replaces that default, and later getters then return null.
     */
    private List<WebApps.Res> webAppList = new ArrayList<>();
    private List<RdpApps.Res> rdpAppList = new ArrayList<>();
    /**
     * Mixed WebApps.Res and RdpApps.Res.
     */
    private List<Object> recommendAppList = new ArrayList<>();
    /**
     * Both hold TerminalCtlAppResult.AppData items; which list an item goes into is decided by the
     * caller that fills it.
     */
    private List<TerminalCtlAppResult.AppData> terminalCtlList = new ArrayList<>();
    private List<TerminalCtlAppResult.AppData> remoteDeskList = new ArrayList<>();

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUserInputUrl() {
        return userInputUrl;
    }

    public void setUserInputUrl(String userInputUrl) {
        this.userInputUrl = userInputUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVpnIp() {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp) {
        this.vpnIp = vpnIp;
    }

    public int getVpnPort() {
        return vpnPort;
    }

    /**
     * No range check: any int is stored.
     */
    public void setVpnPort(int vpnPort) {
        this.vpnPort = vpnPort;
    }

    public int getGatePort() {
        return gatePort;
    }

    /**
     * Stores the value as given, so the fall-back to vpnPort is the caller's job: a login without
     * gated_port must pass getVpnPort() here, or the field keeps its previous value (0 in a new
     * process).
     */
    public void setGatePort(int gatePort) {
        this.gatePort = gatePort;
    }

    public int getThirdAuth() {
        return thirdAuth;
    }

    public void setThirdAuth(int thirdAuth) {
        this.thirdAuth = thirdAuth;
    }

    public long getLoginOkTime() {
        return loginOkTime;
    }

    /**
     * Read it against the same clock: SystemClock.elapsedRealtime() - getLoginOkTime() is the time
     * since login, e.g. 90000 when the login was 90 s ago; it stays 0 until a login sets it.
     */
    public void setLoginOkTime(long loginOkTime) {
        this.loginOkTime = loginOkTime;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public boolean getCurrentLoginStatu() {
        return currentLoginStatu;
    }

    public void setCurrentLoginStatu(boolean currentLoginStatu) {
        this.currentLoginStatu = currentLoginStatu;
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.languageChanged = languageChanged;
    }

    public boolean isNeedRefreshAllApps() {
        return needRefreshAllApps;
    }

    public void setNeedRefreshAllApps(boolean needRefreshAllApps) {
        this.needRefreshAllApps = needRefreshAllApps;
    }

    public String getWebHttp() {
        return webHttp;
    }

    public void setWebHttp(String webHttp) {
        this.webHttp = webHttp;
    }

    public String getWebHttps() {
        return webHttps;
    }

    public void setWebHttps(String webHttps) {
        this.webHttps = webHttps;
    }

    public List<WebApps.Res> getWebAppList() {
        return webAppList;
    }

    /**
     * Replaces the reference, so a list another caller fetched earlier is no longer the one
     * getWebAppList returns.
     */
    public void setWebAppList(List<WebApps.Res> webAppList) {
        this.webAppList = webAppList;
    }

    public List<RdpApps.Res> getRdpAppList() {
        return rdpAppList;
    }

    public void setRdpAppList(List<RdpApps.Res> rdpAppList) {
        this.rdpAppList = rdpAppList;
    }

    public List<Object> getRecommendAppList() {
        return recommendAppList;
    }

    /**
     * Readers of this mixed list must test each item with instanceof WebApps.Res or RdpApps.Res;
     * nothing here stops other types from being added.
     */
    public void setRecommendAppList(List<Object> recommendAppList) {
        this.recommendAppList = recommendAppList;
    }

    public List<TerminalCtlAppResult.AppData> getTerminalCtlList() {
        return terminalCtlList;
    }

    public void setTerminalCtlList(List<TerminalCtlAppResult.AppData> terminalCtlList) {
        this.terminalCtlList = terminalCtlList;
    }

    public List<TerminalCtlAppResult.AppData> getRemoteDeskList() {
        return remoteDeskList;
    }

    public void setRemoteDeskList(List<TerminalCtlAppResult.AppData> remoteDeskList) {
        this.remoteDeskList = remoteDeskList;
    }
}
