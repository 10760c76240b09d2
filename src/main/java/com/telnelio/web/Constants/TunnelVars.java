/*
 * Holds one process-wide set of VPN tunnel settings: a virtual IP with its mask, DNS and WINS
 * server lists, tunnel routes and a tunnel id. Callers reach it through getInstance(). The getters
 * hand back the live lists, so adding to them changes the shared state. The list setters swap in
 * the caller's list object.
 */
package com.telnelio.web.Constants;

import com.telnelio.web.entity.TelnelioTunnelRoute;

import java.util.ArrayList;
import java.util.List;

public class TunnelVars {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static TunnelVars instance = new TunnelVars();

    public TunnelVars(){

    }

    public static TunnelVars getInstance () {
        return instance;
    }
    private  String virtualIp;
    private  int maskIp;
    /**
     * Each list starts empty rather than null, so callers can read or add to it before any setter
     * runs.
     */
    private List<String> dns = new ArrayList<String>();
    private List<String> wins = new ArrayList<String>();
    private List<TelnelioTunnelRoute> tunnelRoutes= new ArrayList<TelnelioTunnelRoute>();
    private String tunnelId;

    public String getVirtualIp() {
        return virtualIp;
    }

    public void setVirtualIp(String virtualIp) { this.virtualIp = virtualIp; }

    public int getMaskIp() {
        return maskIp;
    }

    public void setMaskIp(int maskIp) {
        this.maskIp = maskIp;
    }

    public List<String> getDns() {
        return dns;
    }

    public void setDns(List<String> dns) {
        this.dns = dns;
    }

    public List<String> getWins() {
        return wins;
    }

    public void setWins(List<String> wins) {
        this.wins = wins;
    }

    public List<TelnelioTunnelRoute> getTunnelRoutes() {
        return tunnelRoutes;
    }

    public void setTunnelRoutes(List<TelnelioTunnelRoute> tunnelRoutes) { this.tunnelRoutes = tunnelRoutes; }

    public String getTunnelId() {
        return tunnelId;
    }

    public void setTunnelId(String tunnelId) {
        this.tunnelId = tunnelId;
    }

}
