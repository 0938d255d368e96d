// Stand-in for the Facebook SDK: the answer to one Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        return json == null ? null : json.toString();
    }
}
