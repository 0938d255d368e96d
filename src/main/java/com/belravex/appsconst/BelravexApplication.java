/*
 * Holds process-wide state for every screen. It keeps the single instance in a static field set
 * when the process starts, creates one Volley request queue and an image loader on top of it only
 * when first asked, logs screen views to Firebase Analytics, and holds the Facebook friend lists
 * and current user that the login screens store for later screens.
 */
package com.belravex.appsconst;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.List;

import model.GraphUser;

/**
 * The application: one Volley queue and image loader for every screen, and the Facebook data the
 * login screens fetch.
 */
public class BelravexApplication extends Application {

    private static BelravexApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private List<JSONObject> invitableFriends;
    private List<GraphUser> friends;
    private GraphUser currentFBUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the framework has called this onCreate.
        mInstance = this;
    }

    public static synchronized BelravexApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context so the queue does not hold on to any one
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets callers cancel every request of one screen together through the queue's
        // cancelAll(tag).
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries by default, so the cache keeps at most 20 bitmaps, keyed
                // by the loader's cache key, and evicts the least recently used one.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * Sends a Firebase "screen_view" event carrying the screen name under "screen_name".
     */
    public void trackScreenView(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("screen_view", params);
    }

    /**
     * The three Facebook holders return whatever was last set and are null until a setter has run.
     */
    public List<JSONObject> getInvitableFriends() {
        return invitableFriends;
    }

    public void setInvitableFriends(List<JSONObject> invitableFriends) {
        this.invitableFriends = invitableFriends;
    }

    public List<GraphUser> getFriends() {
        return friends;
    }

    public void setFriends(List<GraphUser> friends) {
        this.friends = friends;
    }

    public GraphUser getCurrentFBUser() {
        return currentFBUser;
    }

    public void setCurrentFBUser(GraphUser currentFBUser) {
        this.currentFBUser = currentFBUser;
    }
}
