/*
 * Base for ad views that read a parsed AdResponse. Static helpers walk the response from its
 * groups to the first item's slot group and its slots, and turn each slot into material items.
 * Instance methods pair the held response with a TouchTracker created by createTouchView, which is
 * passed to IntentUtils for text replacement and to AdResponse for click URLs. Until
 * createTouchView runs, that tracker is null.
 */
package ad.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ad.model.AdInfo;
import ad.model.AdItem;
import ad.model.AdMaterial;
import ad.model.AdResponse;
import app.sampling.TouchTracker;
import ad.util.IntentUtils;

import com.jd.ad.sdk.jad_kt.jad_cp;

import java.util.ArrayList;
import java.util.List;

public class AdViewBase {
    public AdResponse adData;
    public TouchTracker touchListener;

    public AdViewBase(AdResponse adResponse) {
        this.adData = adResponse;
    }

    /**
     * Same as buildItems with index 0, so a link-only slot yields one item indexed "0".
     */
    public static List<AdMaterial> getItemsFromSlot(AdInfo adInfo) {
        return buildItems(adInfo, 0);
    }

    /**
     * A non-empty link wins over materials and becomes one item of that index (2 gives "2").
     * Materials come back as they are, and null is returned when neither exists.
     */
    public static List<AdMaterial> buildItems(AdInfo adInfo, int index) {
        if (adInfo == null) {
            return null;
        }
        String link = adInfo.getLink();
        if (!TextUtils.isEmpty(link)) {
            ArrayList items = new ArrayList();
            AdMaterial adMaterial = new AdMaterial();
            adMaterial.setUrl(link);
            adMaterial.setIndex(index + "");
            items.add(adMaterial);
            return items;
        } else if (adInfo.getMaterials() != null) {
            return adInfo.getMaterials();
        } else {
            return null;
        }
    }

    public static List<AdItem> getAdGroups(AdResponse adResponse) {
        if (adResponse == null || adResponse.getGroups() == null) {
            return null;
        }
        // Null when the response or its groups are missing; the returned item list may itself
        // still be null or empty.
        return adResponse.getGroups().getItems();
    }

    @Nullable
    public static AdInfo getFirstSlot(AdResponse adResponse) {
        List<AdInfo> slots = getSlots(adResponse);
        if (slots == null || slots.isEmpty()) {
            return null;
        }
        return slots.get(0);
    }

    @Nullable
    public static List<AdInfo> getSlots(AdResponse adResponse) {
        List<AdItem> adGroups = getAdGroups(adResponse);
        // Only the first group item is examined, and null rather than an empty list is returned
        // when it has no slot group or no slots.
        if (adGroups == null || adGroups.isEmpty() || adResponse.getGroups().getItems().get(0).getSlotGroup() == null || adResponse.getGroups().getItems().get(0).getSlotGroup().getSlots() == null || adResponse.getGroups().getItems().get(0).getSlotGroup().getSlots().isEmpty()) {
            return null;
        }
        return adResponse.getGroups().getItems().get(0).getSlotGroup().getSlots();
    }

    /**
     * Null only for a null response; a response without slots gives an empty list.
     */
    public static List<AdMaterial> getAllItems(AdResponse adResponse) {
        if (adResponse == null) {
            return null;
        }
        List<AdInfo> slots = getSlots(adResponse);
        ArrayList allItems = new ArrayList();
        if (slots != null && !slots.isEmpty()) {
            for (int i = 0; i < slots.size(); i++) {
                // A link slot is indexed by the number of items gathered so far: a link slot, a
                // slot with two materials, then another link slot yield link indices "0" and "3".
                List<AdMaterial> items = buildItems(slots.get(i), allItems.size());
                if (items != null && !items.isEmpty()) {
                    allItems.addAll(items);
                }
            }
        }
        return allItems;
    }

    /**
     * Uses the tracker set by createTouchView, which is null before that call.
     */
    public String processText(String text) {
        return IntentUtils.replaceText(text, this.touchListener);
    }

    public String[] processTexts(String[] texts) {
        return IntentUtils.replaceTexts(texts, this.touchListener);
    }

    /**
     * Each call replaces the tracker, so text replacement and click URLs then follow only the
     * newest view's touches.
     */
    public jad_cp createTouchView(Context context) {
        jad_cp touchView = new jad_cp(context);
        this.touchListener = new TouchTracker();
        touchView.setTouchPositionListener(this.touchListener);
        return touchView;
    }

    /**
     * Click URLs come from the first slot only, combined with the current tracker.
     */
    public String[] getTextsWithTouch() {
        return AdResponse.buildClickUrls(getFirstSlot(this.adData), this.touchListener);
    }

    /**
     * Exposure URLs come from the first slot only, and no tracker is involved.
     */
    public String[] getTexts() {
        return AdResponse.buildExposureUrls(getFirstSlot(this.adData));
    }

    public double getPrice() {
        return AdResponse.getPrice(this.adData);
    }

    public AdResponse getData() {
        return this.adData;
    }
}
