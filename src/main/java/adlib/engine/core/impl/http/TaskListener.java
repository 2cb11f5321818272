package adlib.engine.core.impl.http;

import com.jd.ad.sdk.network.HttpRequest;

/**
 * 把异步请求的结果交给请求的回调：连接失败走onError，收到应答（任何状态码）走onSuccess；没有回调时结果丢弃.
 */
public class TaskListener {
    public final HttpRequest request;

    public TaskListener(HttpRequest request) {
        this.request = request;
    }

    public void onResponse(Response response) {
        HttpRequest.Callback callback = HttpRequest.getCallback(request);
        if (callback == null) {
            return;
        }
        // Only -1 counts as an error, so HTTP 4xx and 5xx responses still reach onSuccess.
        if (response.getCode() == SyncRequest.ERROR_CODE) {
            callback.onError(response.getCode(), response.getMessage());
        } else {
            callback.onSuccess(response);
        }
    }
}
