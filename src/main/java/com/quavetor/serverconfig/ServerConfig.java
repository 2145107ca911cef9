package com.quavetor.serverconfig;

/**
 * Where a server of the game stands. The address is a setting: the system property that the
 * config names, else its default on this machine.
 */
public class ServerConfig {

	/** The game's server that receives push registrations. */
	public static final ServerConfig LOCAL_SERVER_CONFIG =
			new ServerConfig("serverconfig.local.url", "http://127.0.0.1:8080/register");

	private final String property;
	private final String defaultUrl;

	public ServerConfig(String property, String defaultUrl) {
		this.property = property;
		this.defaultUrl = defaultUrl;
	}

	public String getUrl() {
		return System.getProperty(property, defaultUrl);
	}
}
