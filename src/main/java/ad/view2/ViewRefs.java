/*
 * Holds the ad container and two view lists only through weak references, so this holder by itself
 * does not keep them alive. bind drops old references before wrapping new ones. Each getter
 * returns null after clear or once its target has been collected.
 */
package ad.view2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
* @description: 视图引用
*/
public class ViewRefs {

    public WeakReference<ViewGroup> adGroup;
    /**
     * The list object itself is weakly held: if the caller keeps no reference to the list,
     * getClickableViews can return null while the views are still showing.
     */
    public WeakReference<List<View>> clickableViews;
    public WeakReference<List<View>> exposureViews;


    public ViewGroup getAdGroup() {
        if (adGroup != null) {
            return adGroup.get();
        }
        return null;
    }

    public void bind(@Nullable ViewGroup adGroup, @Nullable List<View> clickableViews, @Nullable List<View> exposureViews) {
        // 强制清空
        clear();

        // A null argument still gets a WeakReference, whose get returns null, so getters need no
        // extra check.
        this.adGroup = new WeakReference<>(adGroup);
        this.clickableViews = new WeakReference<>(clickableViews);
        this.exposureViews = new WeakReference<>(exposureViews);
    }

    public void clear() {
        this.adGroup = null;
        this.clickableViews = null;
        this.exposureViews = null;
    }

    public List<View> getClickableViews() {
        if (clickableViews != null) {
            return clickableViews.get();
        }
        return null;
    }

    public List<View> getExposureViews() {
        if (exposureViews != null) {
            return exposureViews.get();
        }
        return null;
    }
}
