package app.net.json;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局网络请求队列.
 */
public class RequestDispatcher {
    public static RequestQueue queue;

    /**
     * Only the first call creates the queue; later contexts are ignored.
     */
    public static void init(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static <T> Request<T> add(Request<T> request) {
        // init must have run first, otherwise queue is null.
        return queue.add(request);
    }
}
