/*
 * A single error callback, marked for the main thread, that ExpressLoadListener extends.
 */
package ad.loader;

import androidx.annotation.MainThread;

public interface ErrorCallback {
    @MainThread
    void onError(int code, String message);
}
