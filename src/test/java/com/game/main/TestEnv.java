/*
 * Shared helpers for the Robolectric tests: a lazily started local HTTP server and config writing
 * into the preferences file that the MobclickAgent stub reads as online parameters. They also
 * include JSON builders for ads that point at that server, access to posted notifications, and a
 * polling wait. Tests call config before launching so that the app finds the values. They call
 * waitFor so that background downloads and their posted results can finish.
 */
package com.game.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the online parameters written as the service would, a small HTTP server
 * on 127.0.0.1 for images and downloads, and waiting for background work.
 */
public class TestEnv {
	private static HttpServer server;

	/** The server's base URL. Paths ending .png give an image, paths with "missing" a 404. */
	public static synchronized String server() throws IOException {
		// Started once, on first use; synchronized so that two first calls cannot start two
		// servers. Port 0 lets the system pick a free port, which is read back below.
		if (server == null) {
			// Read relative to the working folder, so tests must run from the project root.
			final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/base_icon_shared.png"));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().getPath();
					// Any other path gets the text "file " plus its path, such as "file /b.apk"
					// for a download; a 404 still sends that body.
					byte[] body = path.endsWith(".png") ? png : ("file " + path).getBytes("UTF-8");
					exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void config(String key, String value) {
		// commit writes at once, so the value is there for the next read; the file is the one
		// MobclickAgent.getConfigParams reads.
		app().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/** One ad as the online parameters hold it, with an icon, an image and a download on the server. */
	public static String ad(int priority, String title) throws IOException {
		// The title goes in unescaped, so it must hold no quote or backslash. ad(1, "web") gives
		// slogan "web slogan", icon /web.png, image /big_web.png, url /web.apk and priority 1.
		return "{\"title\":\"" + title + "\",\"slogan\":\"" + title + " slogan\",\"iconUrl\":\"" + server() + "/"
				+ title + ".png\",\"image\":\"" + server() + "/big_" + title + ".png\",\"url\":\"" + server() + "/"
				+ title + ".apk\",\"priority\":" + priority + "}";
	}

	public static String ads(int priority, String... titles) throws IOException {
		StringBuilder json = new StringBuilder();
		for (String title : titles) {
			// Every ad gets the same priority: ads(2, "a", "b") gives "[" + ad(2, "a") + "," +
			// ad(2, "b") + "]", and no titles give "[]".
			json.append(json.length() > 0 ? "," : "").append(ad(priority, title));
		}
		return "[" + json + "]";
	}

	public static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 20 ms sleep make the 10 s. Each round idles the main looper first, so work
		// posted from background threads runs before the condition is checked.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// Reached only when all 500 rounds failed; an exception thrown by the condition ends the
		// wait at once instead.
		assertTrue("condition not met in 10 s", false);
	}
}
