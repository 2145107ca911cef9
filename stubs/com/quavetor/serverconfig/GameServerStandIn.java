package com.quavetor.serverconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the game's server, which can't be had here: a tiny HTTP server on this machine's
 * loopback that records (and prints) each body posted to it and answers "OK". Point
 * ServerConfig.LOCAL_SERVER_CONFIG at it with -Dserverconfig.local.url=http://127.0.0.1:PORT/register.
 */
public class GameServerStandIn {

	private final HttpServer server;
	private final List<String> received = new CopyOnWriteArrayList<String>();

	/** Listens on 127.0.0.1 at that port (0: any free port). */
	public GameServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				received.add(body);
				System.out.println("received: " + body);
			}
			byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The bodies posted so far, in order. */
	public List<String> getReceived() {
		return received;
	}

	public void stop() {
		server.stop(0);
	}

	/** java -cp target/classes com.quavetor.serverconfig.GameServerStandIn [port, 8080 unless given] */
	public static void main(String[] args) throws IOException {
		GameServerStandIn server = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("game server stand-in on http://127.0.0.1:" + server.getPort() + "/register");
	}
}
