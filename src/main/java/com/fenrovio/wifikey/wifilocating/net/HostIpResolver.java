package com.fenrovio.wifikey.wifilocating.net;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of a host, for HttpRequester's retry by IP.
 */
public final class HostIpResolver {
	private static final HostIpResolver instance = new HostIpResolver();

	public static HostIpResolver getInstance() {
		return instance;
	}

	/**
	 * Every address the host name resolves to; empty when it does not resolve.
	 */
	public List<String> getIps(String host) {
		List<String> ips = new ArrayList<String>();
		try {
			for (InetAddress address : InetAddress.getAllByName(host)) {
				ips.add(address.getHostAddress());
			}
		} catch (Exception e) {
			// no address: no retry
		}
		return ips;
	}
}
