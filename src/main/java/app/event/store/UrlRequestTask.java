package app.event.store;

import app.sdk.ad.core.net.RequestBuilder;
import app.sdk.ad.core.net.RequestOptions;
import app.sdk.ad.core.common.Logger;
import app.sdk.ad.core.common.RequestDefaults;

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
      RequestOptions options = RequestDefaults.defaults();
      for (int i = 0; i < urls.length; i++) {
        RequestBuilder.newBuilder()
            .url(urls[i])
            .options(options)
            .timeout(50000)
            .readTimeout(100000)
            .listener(sender)
            .send();
      }
    } catch (Exception e) {
      Logger.log(e.getMessage());
    }
  }
}
