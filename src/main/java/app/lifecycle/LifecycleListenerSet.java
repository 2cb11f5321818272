/*
 * Tracks Glide targets and forwards each start, stop and destroy lifecycle event to all of them;
 * callers add and remove targets, and the set can be cleared.
 */
package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {
  // Held weakly so that registered listeners can still be garbage collected.
  public final Set<Target<?>> listeners = Collections.newSetFromMap(
      new WeakHashMap<Target<?>, Boolean>());

  public void clear() {
    listeners.clear();
  }

  public void addListener(@NonNull Target<?> listener) {
    listeners.add(listener);
  }

  public @NonNull List<Target<?>> getListeners() {
    // Returns a copy, so callers may iterate while the set changes.
    return Util.getSnapshot(listeners);
  }

  public void removeListener(@NonNull Target<?> listener) {
    listeners.remove(listener);
  }

  @Override
  public void onStart() {
    // Iterates a snapshot so that a listener can add or remove targets during its callback without
    // disturbing the loop.
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onDestroy();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> listener : Util.getSnapshot(listeners)) {
      listener.onStop();
    }
  }
}
