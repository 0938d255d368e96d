// Stand-in for the Facebook SDK: runs its requests against the local graph, answering each on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class GraphRequestBatch {
    private final List<GraphRequest> requests = new ArrayList<>();

    public void add(GraphRequest request) {
        requests.add(request);
    }

    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        for (GraphRequest request : requests)
            main.post(() -> {
                try {
                    request.callback.onCompleted(request.answer());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
    }
}
