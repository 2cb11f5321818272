package app.event.store;

import ad.log.LogBuilder;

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
    LogBuilder.create("event: ").append(event).toString();
    EventSender.send(sender, EventSender.buildRequest(event), EventSender.getUrls(sender));
  }
}
