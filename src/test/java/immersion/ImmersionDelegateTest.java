package immersion;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.components.ImmersionOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImmersionDelegateTest {

    public static class LazyFragment extends Fragment implements ImmersionOwner {
        final ImmersionDelegate delegate = new ImmersionDelegate(this);
        String calls = "";

        /**
         * The delegate gets onCreate only after the Fragment's own onCreate has run.
         */
        @Override public void onCreate(Bundle state) { super.onCreate(state); delegate.onCreate(state); }
        @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return new View(i.getContext()); }
        @Override public void onViewCreated(View view, Bundle state) { delegate.onViewCreated(state); }
        @Override public void onResume() { super.onResume(); delegate.onResume(); }
        @Override public void onPause() { super.onPause(); delegate.onPause(); }
        @Override public void onDestroy() { super.onDestroy(); delegate.release(); }
        /**
         * onHiddenChanged is routed to setHidden, while setUserVisibleHint goes to onHiddenChanged
         * with the flag inverted. The expected trail depends on both routes.
         */
        @Override public void onHiddenChanged(boolean hidden) { delegate.setHidden(hidden); }
        @Override public void setUserVisibleHint(boolean visible) {
            super.setUserVisibleHint(visible);
            delegate.onHiddenChanged(!visible);
        }
        @Override public void onLazyBeforeView() { calls += "before "; }
        @Override public void onLazyAfterView() { calls += "after "; }
        @Override public void onVisible() { calls += "visible "; }
        @Override public void onInvisible() { calls += "invisible "; }
        @Override public void initImmersionBar() { calls += "bar "; }
        @Override public boolean immersionBarEnabled() { return true; }
    }

    public static class SimpleFragment extends Fragment implements SimpleImmersionOwner {
        int bars;
        @Override public boolean immersionBarEnabled() { return true; }
        @Override public void initImmersionBar() { bars++; }
    }

    @Test
    public void delegatesDriveTheirOwnersThroughTheLifecycle() {
        // setup() leaves the activity resumed, so commitNow takes the fragment straight through
        // create, view and resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        var fm = controller.get().getSupportFragmentManager();
        LazyFragment fragment = new LazyFragment();
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        fm.beginTransaction().hide(fragment).commitNow();
        fm.beginTransaction().show(fragment).commitNow();
        controller.pause().stop().destroy();
        fragment.delegate.onResume();
        // Lazy callbacks run once, showing re-applies the bar, nothing runs after release.
        assertEquals("bar after before visible invisible bar visible invisible ", fragment.calls);

        // The fragment is never attached, so bars counts only what the direct delegate calls
        // trigger. These include a call before onCreate, calls while hidden and a call after
        // release.
        SimpleFragment simple = new SimpleFragment();
        SimpleImmersionDelegate delegate = new SimpleImmersionDelegate(simple);
        delegate.onHiddenChanged(false);
        delegate.onCreate(null);
        delegate.onHiddenChanged(true);
        delegate.setHidden(true);
        // A null configuration must be accepted here, or the test throws.
        delegate.onConfigurationChanged(null);
        delegate.setHidden(false);
        delegate.onHiddenChanged(false);
        delegate.release();
        delegate.onHiddenChanged(false);
        assertEquals(2, simple.bars);
    }
}
