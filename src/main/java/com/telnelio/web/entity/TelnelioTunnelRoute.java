package com.telnelio.web.entity;

/**
 * One route of the tunnel app: a network address and its mask, given either dotted
 * ("255.255.255.0") or as a prefix length ("24").
 */
public class TelnelioTunnelRoute {
    private String fnRouteIp;
    /**
     * Either form can arrive here, so whatever reads this value has to accept both dotted and
     * prefix-length text.
     */
    private String subnetMask;

    public String getFnRouteIp() {
        return fnRouteIp;
    }

    public void setFnRouteIp(String fnRouteIp) {
        this.fnRouteIp = fnRouteIp;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
}
