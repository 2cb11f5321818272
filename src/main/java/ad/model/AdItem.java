package ad.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应答里的一组广告.
 */
public class AdItem {
    public SlotGroup slotGroup;

    public SlotGroup getSlotGroup() {
        return slotGroup;
    }

    /**
     * slotGroup stays null without a "slotGroup" object, and a missing "slots" array gives an
     * empty group. Throws JSONException when a slot entry is not an object.
     */
    static AdItem parse(JSONObject json) throws JSONException {
        AdItem item = new AdItem();
        JSONObject group = json.optJSONObject("slotGroup");
        if (group != null) {
            item.slotGroup = new SlotGroup();
            JSONArray slots = group.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                item.slotGroup.slots.add(AdInfo.parse(slots.getJSONObject(i)));
            }
        }
        return item;
    }

    public static class SlotGroup {
        public final List<AdInfo> slots = new ArrayList<>();

        public List<AdInfo> getSlots() {
            return slots;
        }
    }
}
