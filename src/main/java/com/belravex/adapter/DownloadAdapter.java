/*
 * Runs an HTTP GET for the first URL passed to execute() on a background thread while a
 * ProgressDialog shows, then cancels the dialog. getJSONData reads the body line by line with the
 * Apache HttpClient. downloadImage separately opens a HttpURLConnection through openHTTPCon and
 * decodes the stream into a Bitmap. Failures are logged and become an empty string or a null
 * bitmap rather than exceptions.
 */
package com.belravex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadAdapter extends AsyncTask<String, Void, String> {
	

	Context context;
	ProgressDialog progressDialog;
	
	public DownloadAdapter(Context c)
	{
		context = c;
	}
	
	/**
	 * Lines are appended without separators, so a body of "[1," and "2]" comes back as "[1,2]". A
	 * non-200 status or any exception gives the empty string, and the finally shuts the connection
	 * manager either way.
	 */
	public String getJSONData(String url) {
	    StringBuilder builder = new StringBuilder();
	    HttpClient client = new DefaultHttpClient();
	    try
	    {
	    	HttpGet httpGet = new HttpGet(url);
	    	HttpResponse response = client.execute(httpGet);
	      StatusLine statusLine = response.getStatusLine();
	      int statusCode = statusLine.getStatusCode();
	      if (statusCode == HttpStatus.SC_OK) {
	       HttpEntity entity = response.getEntity();
	       InputStream content = entity.getContent();
	       BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	       String line;
	       while ((line = reader.readLine()) != null) {
	        builder.append(line);
	       }
	       reader.close();
	      }
	    } catch (Exception e) {
	      Log.v("mye", "getJsonData "+e.toString());
	      
	    } finally {
	      client.getConnectionManager().shutdown();
	    }
	    return builder.toString();
	  }
	
	/**
	 * Returns the response stream only for HTTP 200, following redirects; any other code or an
	 * exception yields null.
	 */
	private InputStream openHTTPCon(String url) {
	    InputStream inputStream = null;  
	    try {
	     URL urlCon = new URL(url);
	     HttpURLConnection uCon = (HttpURLConnection) urlCon.openConnection();
	     uCon.setAllowUserInteraction(false);
	     uCon.setInstanceFollowRedirects(true);
	     uCon.setRequestMethod("GET");
	     uCon.connect();    
	     int responseCode = uCon.getResponseCode();
	     Log.v("mye", "test");
	     if (responseCode == HttpURLConnection.HTTP_OK) {
	      inputStream = uCon.getInputStream();
	      Log.v("mye", inputStream.toString());
	     }
	    } catch (Exception e) {
	     Log.v("mye","openCon "+e.toString());
	    }
	    return inputStream;
	  }
	
	public  Bitmap downloadImage(String url) {
		 Bitmap bitmap = null;
		 
		 try {
		  InputStream in = openHTTPCon(url);
		  // When openHTTPCon returned null, decoding gives no bitmap and the method returns null.
		  bitmap = BitmapFactory.decodeStream(in);
		  if (in != null) {
			  in.close();
		  }
		 } catch(Exception e){
			 Log.v("mye","openCon "+e.toString()); 
		 }
		 return bitmap;
	}
	@Override
	protected void onPreExecute()
	{
		
		
		super.onPreExecute();
		// Created on the UI thread here, so context must be able to host a dialog, such as an
		// Activity.
		progressDialog = new ProgressDialog(context);
		   progressDialog.show();
		   
	}
		@Override
		protected String doInBackground(String... params)
		{
			// Needs at least one URL in params; the fetched body is not returned, and the task
			// result is the fixed string "true".
			getJSONData(params[0]);
			
			
			return "true";
			
		}
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		    if(result.equals("true"))
			{
		progressDialog.cancel();
			}
		    else
		    {
		    	progressDialog.cancel();
		    	   Toast.makeText(context, "Some errore occured!", Toast.LENGTH_SHORT).show();
		    }
		}
		

}
