package com.ellarix.utils;

import android.content.Context;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Becomes the default uncaught-exception handler: a crash is posted to Constants.CRASH_REPORT as
 * the package name and stack trace, then handed on to the handler it replaced.
 */
public class Crash_Report implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	public Crash_Report(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A screen opened again builds a new report; it takes the place of the old one, so that a
		// crash is sent once.
		if (current instanceof Crash_Report) {
			current = ((Crash_Report) current).defaultHandler;
		}
		defaultHandler = current;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Constants.CRASH_REPORT).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write((context.getPackageName() + "\n" + trace).getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
