package ad.model;

import ad.util.IntentUtils;
import app.sampling.TouchTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告应答：code（0为成功）、message，groups.items[].slotGroup.slots[]为广告（{@link AdInfo}）.
 */
public class AdResponse {
    public int code;
    public String message;
    public Groups groups;
    /**
     * The answer's text, for copies.
     */
    public String json;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Groups getGroups() {
        return groups;
    }

    /**
     * Throws JSONException when the text is not a JSON object. code is -1 when absent, so a
     * missing code never reads as success. groups stays null without a "groups" object.
     */
    public static AdResponse parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AdResponse response = new AdResponse();
        response.json = json;
        response.code = object.optInt("code", -1);
        response.message = object.optString("message");
        JSONObject groups = object.optJSONObject("groups");
        if (groups != null) {
            response.groups = new Groups();
            JSONArray items = groups.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                response.groups.items.add(AdItem.parse(items.getJSONObject(i)));
            }
        }
        return response;
    }

    /**
     * A new response parsed from the same text; null for null.
     */
    public static AdResponse copyOf(AdResponse response) {
        if (response == null) {
            return null;
        }
        try {
            // parse already accepted this text, so this only fails if json was replaced
            // afterwards. Such a failure surfaces as IllegalStateException.
            return parse(response.json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first ad's price; 0 when there is none.
     */
    public static double getPrice(AdResponse response) {
        // Only the first slot of the first item counts. For items [[a 2.5, b 9], [c 7]] the result
        // is 2.5.
        List<AdItem> items = response == null || response.groups == null ? null : response.groups.items;
        if (items == null || items.isEmpty() || items.get(0).slotGroup == null || items.get(0).slotGroup.slots.isEmpty()) {
            return 0;
        }
        return items.get(0).slotGroup.slots.get(0).getPrice();
    }

    /**
     * Exposure URLs get no touch data, so every macro becomes UNKNOWN. Null for a null ad, and the
     * array keeps the list's order.
     */
    public static String[] buildExposureUrls(AdInfo adInfo) {
        return adInfo == null ? null : IntentUtils.replaceTexts(toArray(adInfo.getExposureTrackingUrls()), null);
    }

    /**
     * The click tracking URLs with the touch macros filled from the tracker.
     */
    public static String[] buildClickUrls(AdInfo adInfo, TouchTracker touchTracker) {
        return adInfo == null ? null : IntentUtils.replaceTexts(toArray(adInfo.getClickTrackingUrls()), touchTracker);
    }

    /**
     * Null stays null, though parse always gives a list, possibly empty.
     */
    static String[] toArray(List<String> list) {
        return list == null ? null : list.toArray(new String[0]);
    }

    /**
     * Never null: a missing array gives an empty list. Entries that are not strings are kept as
     * their text.
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static class Groups {
        public final List<AdItem> items = new ArrayList<>();

        public List<AdItem> getItems() {
            return items;
        }
    }
}
