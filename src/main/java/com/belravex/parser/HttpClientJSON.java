/*
 * Sends a JSON object as a UTF-8 POST body to a URL and parses the reply body into a JSON object.
 * SendHttpPost asks for gzip and unwraps the stream when the response reports gzip encoding, then
 * reads the text through convertStreamToString. Network, decompression and parsing errors are
 * logged and give null, as does a response with no entity.
 */
package com.belravex.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * This class is responsible for fetching json data from server.
 */
public class HttpClientJSON {

	private static final String TAG = "HttpClientJSON";

	public static JSONObject SendHttpPost(String URL, JSONObject jsonObjSend) {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try { 
			HttpPost httpPostRequest = new HttpPost(URL);

			StringEntity se;
			se = new StringEntity(jsonObjSend.toString(), "UTF-8");
			
			Log.d("test", URL);
			Log.d("test", jsonObjSend.toString());		
			// Set JSON data to this post
			httpPostRequest.setEntity(se);
			httpPostRequest.setHeader("Accept", "application/json");
			httpPostRequest.setHeader("Content-type", "application/json");
			// Only asks for compression; whether to unwrap is decided from the response's
			// Content-Encoding header below.
			httpPostRequest.setHeader("Accept-Encoding", "gzip");

			long t = System.currentTimeMillis();
			HttpResponse response = httpclient
					.execute(httpPostRequest);
			Log.i("HttpClientJSON", "HTTPResponse received in ["
					+ (System.currentTimeMillis() - t) + "ms]");

			// Get hold of the response entity (-> the data):
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				// Read the content stream
				InputStream instream = entity.getContent();
				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");
				// The header value is compared without case, so "GZIP" also selects the gzip
				// stream; any other encoding is read as plain text.
				if (contentEncoding != null
						&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					instream = new GZIPInputStream(instream);
				}

				// convert content stream to a String
				String resultString = convertStreamToString(instream);
				instream.close();
				// Transform the String into a JSONObject
				Log.d("test", resultString);
				JSONObject jsonObjRecv = new JSONObject(resultString);
				// Raw DEBUG output of our received JSON object:
				Log.i("HttpClientJSON", "<JSONObject>\n"
						+ jsonObjRecv.toString() + "\n</JSONObject>");
				return jsonObjRecv;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("jsonerrore", e.toString());
		} finally {
			// Each call builds its own client, and this shuts its connections down whether the
			// method returns a result, returns null or caught an error.
			httpclient.getConnectionManager().shutdown();
		}

		return null;	
	}

	// Convert an InputStream a String:
	private static String convertStreamToString(InputStream is) {
		// Reads line by line with the platform default charset and appends "\n" to each line, so
		// the result always ends in a newline and CRLF endings become LF. If a read fails, the
		// text read so far is returned.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
