package immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.components.ImmersionOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImmersionDelegateTest {

    /** A fragment that hands its lifecycle to the delegate, as the delegate's methods are named. */
    public static class LazyFragment extends Fragment implements ImmersionOwner {
        final ImmersionDelegate delegate = new ImmersionDelegate(this);
        final List<String> calls = new ArrayList<>();

        @Override public void onCreate(@Nullable Bundle state) { super.onCreate(state); delegate.onCreate(state); }
        @Override public void onViewCreated(View view, @Nullable Bundle state) { delegate.onViewCreated(state); }
        @Override public void onResume() { super.onResume(); delegate.onResume(); }
        @Override public void onPause() { super.onPause(); delegate.onPause(); }
        @Override public void onDestroy() { super.onDestroy(); delegate.release(); }
        @Override public void onHiddenChanged(boolean hidden) { delegate.setHidden(hidden); }
        @Override public void setUserVisibleHint(boolean visible) {
            super.setUserVisibleHint(visible);
            delegate.onHiddenChanged(!visible);
        }
        @Override public View onCreateView(android.view.LayoutInflater i, android.view.ViewGroup c, Bundle b) {
            return new View(i.getContext());
        }

        @Override public void onLazyBeforeView() { calls.add("before"); }
        @Override public void onLazyAfterView() { calls.add("after"); }
        @Override public void onVisible() { calls.add("visible"); }
        @Override public void onInvisible() { calls.add("invisible"); }
        @Override public void initImmersionBar() { calls.add("bar"); }
        @Override public boolean immersionBarEnabled() { return true; }
    }

    public static class SimpleFragment extends Fragment implements SimpleImmersionOwner {
        int bars;
        @Override public boolean immersionBarEnabled() { return true; }
        @Override public void initImmersionBar() { bars++; }
    }

    @Test
    public void delegateDrivesOwnerThroughShowHideAndRelease() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        LazyFragment fragment = new LazyFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertEquals(Arrays.asList("bar", "after", "before", "visible"), fragment.calls);

        fragment.calls.clear();
        controller.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertFalse(fragment.delegate.isVisible());
        controller.get().getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        // Lazy callbacks run once; showing again only re-applies the bar and reports visible.
        assertEquals(Arrays.asList("invisible", "bar", "visible"), fragment.calls);

        fragment.calls.clear();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("invisible"), fragment.calls);
        fragment.delegate.onResume();
        fragment.delegate.onHiddenChanged(false);
        assertEquals(1, fragment.calls.size());
    }

    @Test
    public void simpleDelegateAppliesBarOnlyAfterCreateWhileVisible() {
        SimpleFragment fragment = new SimpleFragment();
        SimpleImmersionDelegate delegate = new SimpleImmersionDelegate(fragment);
        delegate.onHiddenChanged(false);
        assertEquals(0, fragment.bars);
        delegate.onCreate(null);
        assertEquals(1, fragment.bars);
        delegate.setHidden(true);
        delegate.onConfigurationChanged(null);
        assertEquals(1, fragment.bars);
        delegate.setHidden(false);
        delegate.onHiddenChanged(false);
        assertEquals(2, fragment.bars);
        delegate.release();
        delegate.onHiddenChanged(false);
        assertEquals(2, fragment.bars);
    }
}
