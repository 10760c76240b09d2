/*
 * Holds one access rule as plain mutable fields: an IP range, a port range, a policy type and an
 * any flag. No getter or setter checks its value.
 */
package com.telnelio.web.vpn;

public class Policy {
	private String ipRange;
	private boolean isAny;
	/**
	 * Both port bounds are strings, so any range check must parse them before comparing.
	 */
	private String maxPort;
	private String minPort;
	private String policyType;

	public String getIpRange() {
		return ipRange;
	}

	public void setIpRange(String ipRange) {
		this.ipRange = ipRange;
	}

	public boolean isAny() {
		return isAny;
	}

	public void setIsAny(boolean isAny) {
		this.isAny = isAny;
	}

	public String getMaxPort() {
		return maxPort;
	}

	public void setMaxPort(String maxPort) {
		this.maxPort = maxPort;
	}

	public String getMinPort() {
		return minPort;
	}

	public void setMinPort(String minPort) {
		this.minPort = minPort;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}
}
