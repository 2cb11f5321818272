/*
 * Reapplies the immersion bar for a fragment that implements SimpleImmersionOwner.
 * tryInitImmersion calls initImmersionBar only after onCreate has set initialized, and only while
 * the fragment's visibility hint is true and the owner reports the bar enabled. Configuration
 * changes and un-hiding retry it. release drops both references, after which nothing is called.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SimpleImmersionDelegate {
    public Fragment fragment;
    public boolean initialized;
    public SimpleImmersionOwner owner;

    /**
     * A null fragment, or one that does not implement the owner interface, throws
     * IllegalArgumentException.
     */
    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            this.owner = (SimpleImmersionOwner) fragment;
            return;
        }
        throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
    }

    private void tryInitImmersion() {
        if (this.fragment != null && this.initialized && this.fragment.getUserVisibleHint() && this.owner.immersionBarEnabled()) {
            this.owner.initImmersionBar();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.initialized = true;
        tryInitImmersion();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        tryInitImmersion();
    }

    public void onHiddenChanged(boolean hidden) {
        // A fragment being hidden does not apply its bar over the one now shown.
        if (!hidden) {
            tryInitImmersion();
        }
    }

    /**
     * Only changes the hint; the bar is applied when onHiddenChanged(false) follows.
     */
    public void setHidden(boolean hidden) {
        if (this.fragment != null) {
            this.fragment.setUserVisibleHint(!hidden);
        }
    }

    public boolean isVisible() {
        if (this.fragment != null) {
            return this.fragment.getUserVisibleHint();
        }
        return false;
    }

    public void release() {
        this.fragment = null;
        this.owner = null;
    }
}
