/*
 * Turns fragment lifecycle calls forwarded here into ImmersionOwner callbacks. Three flags hold
 * the state. lazyLoaded turns true in onCreate and gates the callbacks from onHiddenChanged.
 * lazyBeforeViewLoaded and lazyAfterViewLoaded make onLazyBeforeView and onLazyAfterView run at
 * most once each. The bar is reapplied through initImmersionBar only when the owner reports it
 * enabled.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.components.ImmersionOwner;

/**
 * Lazy visibility callbacks for a fragment that also implements ImmersionOwner. Visibility is
 * read only from getUserVisibleHint, which setHidden drives. After release, every method does
 * nothing because fragment is null.
 */
public class ImmersionDelegate {
    public Fragment fragment;
    public boolean lazyAfterViewLoaded;
    public boolean lazyBeforeViewLoaded;
    public boolean lazyLoaded;
    public ImmersionOwner owner;

    /**
     * A fragment that is not an ImmersionOwner, including null, is rejected with
     * IllegalArgumentException, so owner is set whenever fragment is.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof ImmersionOwner) {
            this.owner = (ImmersionOwner) fragment;
            return;
        }
        throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the visibility test, so a fragment hidden at creation still gets its
        // lazy-after callback later from onHiddenChanged.
        this.lazyLoaded = true;
        if (this.fragment != null && this.fragment.getUserVisibleHint()) {
            if (this.owner.immersionBarEnabled()) {
                this.owner.initImmersionBar();
            }
            if (!this.lazyAfterViewLoaded) {
                this.owner.onLazyAfterView();
                this.lazyAfterViewLoaded = true;
            }
        }
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        // onLazyBeforeView can also run from onHiddenChanged; whichever call comes first sets the
        // flag, and the other skips the callback.
        if (this.fragment != null && this.fragment.getUserVisibleHint() && !this.lazyBeforeViewLoaded) {
            this.owner.onLazyBeforeView();
            this.lazyBeforeViewLoaded = true;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.fragment != null && this.fragment.getUserVisibleHint()) {
            if (this.owner.immersionBarEnabled()) {
                this.owner.initImmersionBar();
            }
            this.owner.onVisible();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (this.fragment != null) {
            // Example: after onCreate, setHidden(false) followed by onHiddenChanged(false) gives
            // onLazyBeforeView if it has not yet run, initImmersionBar if enabled, onLazyAfterView
            // once, then onVisible. setHidden(true) followed by onHiddenChanged(true) gives only
            // onInvisible.
            if (this.fragment.getUserVisibleHint()) {
                if (!this.lazyBeforeViewLoaded) {
                    this.owner.onLazyBeforeView();
                    this.lazyBeforeViewLoaded = true;
                }
                if (this.lazyLoaded && this.fragment.getUserVisibleHint()) {
                    if (this.owner.immersionBarEnabled()) {
                        this.owner.initImmersionBar();
                    }
                    if (!this.lazyAfterViewLoaded) {
                        this.owner.onLazyAfterView();
                        this.lazyAfterViewLoaded = true;
                    }
                    this.owner.onVisible();
                }
            } else if (this.lazyLoaded) {
                this.owner.onInvisible();
            }
        }
    }

    public void setHidden(boolean hidden) {
        if (this.fragment != null) {
            this.fragment.setUserVisibleHint(!hidden);
        }
    }

    public void onPause() {
        if (this.fragment != null) {
            // Called regardless of the visibility hint, so a fragment that is already hidden is
            // told again that it is invisible.
            this.owner.onInvisible();
        }
    }

    public void onResume() {
        if (this.fragment != null && this.fragment.getUserVisibleHint()) {
            this.owner.onVisible();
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
