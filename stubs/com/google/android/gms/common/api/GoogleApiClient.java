// Stand-in for Google Play services' GoogleApiClient: connects once a local account was chosen
// (ConnectionResult.startResolutionForResult), else fails with a resolvable result.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        /** Adding the same listener again is a no-op. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        /**
         * Ignores its argument, as does addScope; Play services registers the API or scope for the
         * connection.
         */
        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        /**
         * Returns the client even when no API was added, where Play services' build rejects a
         * builder without one.
         */
        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private final Set<ConnectionCallbacks> callbacks = new LinkedHashSet<>();
    private final Set<OnConnectionFailedListener> failedListeners = new LinkedHashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connecting, connected;

    private final Runnable finishConnect = this::finishConnect;

    private void finishConnect() {
        connecting = false;
        if (context.getSharedPreferences("gms.account", 0).contains("account")) {
            connected = true;
            for (ConnectionCallbacks c : callbacks) c.onConnected(null);
        } else {
            for (OnConnectionFailedListener l : failedListeners)
                l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        main.post(finishConnect);
    }

    public void disconnect() {
        main.removeCallbacks(finishConnect);
        connecting = connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
