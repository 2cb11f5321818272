package app.lifecycle;

import app.sdk.ad.core.listener.LifecycleListener;

import androidx.annotation.NonNull;

import app.sdk.ad.core.util.ListUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements Lifecycle {
  // Held weakly so that registered listeners can still be garbage collected.
  public final Set<LifecycleListener<?>> listeners = Collections.newSetFromMap(
      new WeakHashMap<LifecycleListener<?>, Boolean>());

  public void clear() {
    listeners.clear();
  }

  public void addListener(@NonNull LifecycleListener<?> listener) {
    listeners.add(listener);
  }

  public @NonNull List<LifecycleListener<?>> getListeners() {
    return ListUtil.toList(listeners);
  }

  public void removeListener(@NonNull LifecycleListener<?> listener) {
    listeners.remove(listener);
  }

  @Override
  public void onStart() {
    for (LifecycleListener<?> listener : ListUtil.toList(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onDestroy() {
    for (LifecycleListener<?> listener : ListUtil.toList(listeners)) {
      listener.onDestroy();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleListener<?> listener : ListUtil.toList(listeners)) {
      listener.onStop();
    }
  }
}
