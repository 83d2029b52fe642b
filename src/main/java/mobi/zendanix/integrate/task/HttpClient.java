/*
 * Plain blocking HTTP for RequestTask: GET, or POST of a form body, with the reply read as UTF-8.
 * A status other than 2xx throws, so RequestTask reports a network error.
 */
package mobi.zendanix.integrate.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	/**
	 * The same limit applies to connecting and to each read, so a stalled server fails with an
	 * IOException after 15 seconds.
	 */
	private static final int TIMEOUT_MS = 15000;

	public static String get(String url) throws IOException {
		return request(url, null);
	}

	public static String post(String url, String body) throws IOException {
		return request(url, body);
	}

	/**
	 * A null body means GET; any non-null body, even an empty one, makes the request a POST.
	 */
	private static String request(String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				// The body has to be written before getResponseCode, because reading the code
				// sends the request.
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			// Integer division keeps only the status class: 204 / 100 = 2 passes, while 404 / 100
			// = 4 throws.
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				content.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded at once, so a multibyte character split across two reads
			// stays intact.
			return content.toString("UTF-8");
		} finally {
			// This runs on success and on every exception, so the connection is always released.
			connection.disconnect();
		}
	}
}
