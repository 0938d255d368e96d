// Stand-in for the Facebook SDK: a request to the local graph, where /me is the token's account and it has no friends.
package com.facebook;

import android.os.Bundle;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    final Callback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, String path, Callback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, callback);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", r -> callback.onCompleted(r.json, r));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "/me/friends",
                r -> callback.onCompleted(r.json == null ? null : r.json.optJSONArray("data"), r));
    }

    /**
     * The parameters are stored but never read, so a "fields" list changes nothing here, whereas
     * the SDK sends them with the request.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    GraphResponse answer() throws JSONException {
        if (path.equals("/me/friends"))
            return new GraphResponse(new JSONObject().put("data", new JSONArray()), null);
        if (!path.equals("/me"))
            return new GraphResponse(null, new FacebookRequestError("unknown path " + path));
        // The names are derived from the token's name by splitting it at the first space, so
        // "Local Player" gives "Local" and "Player".
        String name = token.userName;
        int space = name.indexOf(' ');
        return new GraphResponse(new JSONObject().put("id", token.userId).put("name", name)
                .put("first_name", space < 0 ? name : name.substring(0, space))
                .put("last_name", space < 0 ? "" : name.substring(space + 1)), null);
    }
}
