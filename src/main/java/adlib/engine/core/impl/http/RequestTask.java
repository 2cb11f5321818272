package adlib.engine.core.impl.http;

import com.jd.ad.sdk.network.HttpRequest;

/**
 * 线程池里执行的一个请求：发出后把应答交给监听者，交完即释放连接.
 */
public class RequestTask implements Runnable {
    public final HttpRequest request;
    public TaskListener listener;

    public RequestTask(HttpRequest request) {
        this.request = request;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Response response = new SyncRequest(request).execute();
        try {
            if (listener != null) {
                // Read the body here. After close, an unread stream can no longer be read.
                listener.onResponse(response);
            }
        } finally {
            // Runs even when the listener throws, so the connection is always released.
            response.close();
        }
    }
}
