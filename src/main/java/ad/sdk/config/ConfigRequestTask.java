/*
 * A Runnable that creates a fresh request id, starts the config request with a ConfigCallback
 * bound to that id and the config id, then reports the request. Any exception is reported with
 * code 20038 and does not leave the executor thread.
 */
package ad.sdk.config;

import app.event.store.EventReporter;
import app.ad.AppRequester;
import ad.util.Logger;

public final class ConfigRequestTask implements Runnable {
    public final String configId;

    public ConfigRequestTask(String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        //在非主线程请求初始化配置
        try {
            Logger.info("[config] rq");
            //生成requestId
            String requestId = AppRequester.randomId();
            ConfigRequester.requestConfig(new ConfigManager.ConfigCallback(configId, requestId), requestId);
            EventReporter.reportConfigRequest(requestId, configId);
        } catch (Exception e) {
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20038, e.getMessage());
        }
    }
}
