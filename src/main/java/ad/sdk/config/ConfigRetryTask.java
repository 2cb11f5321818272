/*
 * Runs on the main handler after the retry delay and re-enters requestConfigAsync, so each retry
 * passes the same initialization check as the first attempt.
 */
package ad.sdk.config;

import ad.util.Logger;

public final class ConfigRetryTask implements Runnable {

    public final String configId;

    public ConfigRetryTask(String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        //失败重试
        Logger.info("[config] rag ~  ");
        ConfigManager.requestConfigAsync(configId);
    }
}
