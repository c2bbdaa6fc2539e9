package com.prinoria.driver.error;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.prinoria.driver.rest_api.builder.RequestBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Keeps the stack trace of an uncaught exception in the app's files dir, and sends the kept
 * traces to the report URL at the next register. The globals live in G.
 */
public class ExceptionHandler {

	private static final String TAG = "ExceptionHandler";

	/**
	 * Fills G from the context, sends and deletes the kept traces on a background thread, and
	 * installs the uncaught-exception handler unless it is already the default one, so repeated
	 * calls are harmless.
	 */
	public static void register(Context context, String url) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (pi.versionName != null) {
				G.APP_VERSION = pi.versionName;
			}
			G.APP_PACKAGE = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		G.FILES_PATH = context.getFilesDir().getAbsolutePath();
		G.PHONE_MODEL = Build.MODEL;
		G.ANDROID_VERSION = Build.VERSION.RELEASE;
		G.URL = url;

		new Thread(new Runnable() {
			@Override
			public void run() {
				submitStackTraces();
			}
		}).start();

		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof DefaultExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(current));
		}
	}

	/**
	 * Each kept file is "{version}-{n}.stacktrace": the Android version on line 1, the phone model
	 * on line 2, then the trace. Every file is deleted once its POST was tried. The lock keeps two
	 * registers from sending the same file.
	 */
	private static synchronized void submitStackTraces() {
		File[] traces = new File(G.FILES_PATH).listFiles();
		if (traces == null) {
			return;
		}
		for (File trace : traces) {
			if (!trace.getName().endsWith(".stacktrace")) {
				continue;
			}
			try {
				String version = trace.getName().split("-")[0];
				String androidVersion = null;
				String phoneModel = null;
				StringBuilder stacktrace = new StringBuilder();
				try (BufferedReader reader = new BufferedReader(new FileReader(trace))) {
					String line;
					while ((line = reader.readLine()) != null) {
						if (androidVersion == null) {
							androidVersion = line;
						} else if (phoneModel == null) {
							phoneModel = line;
						} else {
							stacktrace.append(line).append(System.getProperty("line.separator"));
						}
					}
				}
				post("package_name=" + URLEncoder.encode(G.APP_PACKAGE, "UTF-8")
						+ "&package_version=" + URLEncoder.encode(version, "UTF-8")
						+ "&phone_model=" + URLEncoder.encode(String.valueOf(phoneModel), "UTF-8")
						+ "&android_version=" + URLEncoder.encode(String.valueOf(androidVersion), "UTF-8")
						+ "&stacktrace=" + URLEncoder.encode(stacktrace.toString(), "UTF-8"));
			} catch (IOException e) {
				Log.e(TAG, "sending " + trace.getName() + " failed", e);
			} finally {
				trace.delete();
			}
		}
	}

	private static void post(String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(RequestBuilder.redirect(G.URL)).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		// The answer is not used.
		connection.getResponseCode();
		connection.disconnect();
	}

	/**
	 * Writes the trace to G.FILES_PATH, then hands the exception on to the previous handler, so
	 * the app still stops.
	 */
	private static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler defaultExceptionHandler;

		DefaultExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler) {
			this.defaultExceptionHandler = defaultExceptionHandler;
		}

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			Writer result = new StringWriter();
			e.printStackTrace(new PrintWriter(result));
			String filename = G.APP_VERSION + "-" + new Random().nextInt(99999);
			try (FileWriter writer = new FileWriter(new File(G.FILES_PATH, filename + ".stacktrace"))) {
				writer.write(G.ANDROID_VERSION + "\n");
				writer.write(G.PHONE_MODEL + "\n");
				writer.write(result.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (defaultExceptionHandler != null) {
				defaultExceptionHandler.uncaughtException(t, e);
			}
		}
	}
}
