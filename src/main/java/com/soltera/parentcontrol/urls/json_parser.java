/*
 * Sends one HTTP request with form-encoded parameters and parses the whole response body as one
 * JSON object. Only the exact string "POST" puts the parameters in the request body; any other
 * method appends them to the URL as a query string, and adds no "?" when there are none. Any
 * failure, such as an unreachable host, an error status or a non-JSON answer, is logged and
 * returns null, so callers must check for null.
 */
package com.soltera.parentcontrol.urls;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class json_parser {

	public static JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append("&");
				}
				query.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				// A null value sends the name alone with no "=", e.g. a=1&b.
				if (pair.getValue() != null) {
					query.append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			boolean post = method.equals("POST");
			HttpURLConnection conn = (HttpURLConnection) new URL(post
					|| query.length() == 0 ? url : url + "?" + query).openConnection();
			conn.setRequestMethod(method);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, and adding "\n" back does not change how the JSON
				// parses.
				json.append(line).append("\n");
			}
			reader.close();
			return new JSONObject(json.toString());
		} catch (Exception e) {
			Log.e("json_parser", "Request failed", e);
			return null;
		}
	}
}
