/*
 * Runnable that enqueues one HTTP request per URL in the array, each with default request options,
 * fixed connect and read timeouts, and the sender as callback.
 */
package app.event.store;

import adlib.engine.core.impl.http.RequestOptions;
import ad.util.Logger;

import com.jd.ad.sdk.network.HttpRequest;

public class UrlRequestTask implements Runnable {

  public final String[] urls;
  public final EventSender sender;


  public UrlRequestTask(EventSender sender, String[] urls) {
    this.sender = sender;
    this.urls = urls;
  }

  @Override
  public void run() {
    try {
      RequestOptions options = RequestOptions.defaults();
      // An exception on any URL ends the loop, so the remaining URLs are not queued; the exception
      // is only logged.
      for (int i = 0; i < urls.length; i++) {
        HttpRequest.builder()
            .setUrl(urls[i])
            .setOptions(options)
            .setConnectTimeout(50000)
            .setReadTimeout(100000)
            .setCallback(sender)
            .enqueue();
      }
    } catch (Exception e) {
      Logger.debug(e.getMessage());
    }
  }
}
