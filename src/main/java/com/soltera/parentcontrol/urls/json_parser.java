package com.soltera.parentcontrol.urls;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
				query.append(query.length() == 0 ? "?" : "&");
				query.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				if (pair.getValue() != null) {
					query.append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url + query)
					.openConnection();
			conn.setRequestMethod(method);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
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
