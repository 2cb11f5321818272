package ad.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // An IOException on close is logged at debug level and swallowed.
            closeable.close();
        } catch (IOException e) {
            Logger.debug("close", e.getMessage());
        }
    }
}
