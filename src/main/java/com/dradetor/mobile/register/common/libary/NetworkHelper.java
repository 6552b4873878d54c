/*
 * Opens an HttpURLConnection for a TaskParams URL through open, which swaps in the
 * register.backend address when that property is set and applies 15-second connect and read
 * timeouts. get and post return the status code with the body decoded as UTF-8, and getBytes
 * returns raw bytes. Each method disconnects once it has read the response, and I/O failures reach
 * the caller as exceptions.
 */
package com.dradetor.mobile.register.common.libary;

import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP for the helpers. When the system property register.backend is set (for example
 * http://127.0.0.1:8765), it replaces the hospital server's address in every URL.
 */
public class NetworkHelper {
	private static final String BACKEND = "https://register-backend.example";

	public static TaskReturn get(TaskParams taskParams) throws Exception {
		return read(open(taskParams));
	}

	/**
	 * Posts the fields as a UTF-8 form.
	 */
	public static TaskReturn post(TaskParams taskParams, Map<String, String> fields) throws Exception {
		// Pairs are joined with '&' in the map's iteration order, with keys and values
		// URL-encoded, so {q: "a b"} becomes "q=a+b".
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(taskParams);
		conn.setRequestMethod("POST");
		// The method and the output flag must be set before getOutputStream, which starts the
		// request.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return read(conn);
	}

	/**
	 * The body as bytes, or null when the answer is not 200.
	 */
	public static byte[] getBytes(TaskParams taskParams) throws IOException {
		HttpURLConnection conn = open(taskParams);
		try {
			// Any code but 200, 204 included, gives null without reading the body.
			return conn.getResponseCode() == 200 ? readAll(conn.getInputStream()) : null;
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(TaskParams taskParams) throws IOException {
		String urlString = taskParams.getUrlString();
		// The property is read on every call, so changing it takes effect for the next request.
		String backend = System.getProperty("register.backend");
		if (backend != null) {
			// replace swaps every occurrence of the prefix; a URL without it goes out unchanged.
			urlString = urlString.replace(BACKEND, backend);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	private static TaskReturn read(HttpURLConnection conn) throws IOException {
		try {
			int code = conn.getResponseCode();
			// Codes of 400 and up read the error stream, so a 404 comes back as a TaskReturn with
			// that code instead of an exception; a null stream gives an empty body.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			return new TaskReturn(code, body);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
