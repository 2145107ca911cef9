package com.quavetor.serverconfig;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the game's servers over HTTP.
 */
public class XMLManager {

	/**
	 * POSTs the message (UTF-8) to the server; a failure is logged, as nothing waits for an answer.
	 */
	public static void connect(String message, ServerConfig config) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(message.getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				while (in.read() != -1) {
				}
			}
		} catch (IOException e) {
			Log.w("XMLManager", "can't reach " + config.getUrl(), e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
