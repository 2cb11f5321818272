/*
 * Runnable that, on whatever thread runs it, builds a request from one JSON event and passes it,
 * with the sender's URLs, to EventSender.send.
 */
package app.event.store;

import org.json.JSONObject;

public class JsonEventTask implements Runnable {

  public final EventSender sender;
  public final JSONObject event;


  public JsonEventTask(EventSender sender, JSONObject event) {
    this.sender = sender;
    this.event = event;
  }

  @Override
  public void run() {
    EventSender.send(sender, EventSender.buildRequest(event), EventSender.getUrls(sender));
  }
}
