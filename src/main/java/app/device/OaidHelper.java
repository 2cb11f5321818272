/*
 * Requests the OAID, VAID and AAID identifiers from MdidSdkHelper and hands them to a Callback.
 * requestIds checks for the SDK class by name, then builds a helper whose handleResultCode starts
 * the SDK with an OaidListener bound to this helper. The listener later reads the callback through
 * getCallback. Result codes that the code logs as failures make the callback receive four empty
 * strings at once. A missing SDK and any Throwable lead to the same empty result.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Fetches OAID, VAID and AAID through the MSA SDK when its classes are present.
 * Without the SDK, or on failure, the callback receives empty values.
 */
public class OaidHelper {
    public static final String TAG_OAID = "OAID";
    public static final String TAG_UDID = "UDID";
    public static final String TAG_VAID = "VAID";
    public static final String TAG_AAID = "AAID";
    public static final String LOG_TAG_IDHELPER = "IDHLPRE";

    public Callback callback;

    public OaidHelper(final Callback callback){
        this.callback = callback;
    }

    public static Callback getCallback(OaidHelper helper){
        return helper.callback;
    }

    public interface Callback {
        void onIdsReceived(final String oaid, final String udid, final String vaid, final String aaid);
    }

    public static boolean isSdkPresent(){
        try {
            // Class.forName throws ClassNotFoundException when the SDK classes are absent, which
            // selects the empty-value path without touching MdidSdkHelper.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void handleResultCode(final Context context) {
        long startTime = System.currentTimeMillis();
        int code = this.initSdk(context);
        // End minus start: the time the SDK init took.
        long elapsed = System.currentTimeMillis() - startTime;
        Log.i(LOG_TAG_IDHELPER, "diff = " + elapsed + " , cd = " + code);

        // Codes logged as device, config-file, manufacturer and call errors report empty values
        // now; the code logged as "result delay", and any unlisted code, only log here, leaving
        // any callback to OaidListener.
        if (code == 1008612) {
            Log.i(LOG_TAG_IDHELPER,"device no support");
            this.notifyFailure();

        } else if (code == 1008613) {
            Log.i(LOG_TAG_IDHELPER,"load configfile error");
            this.notifyFailure();

        } else if (code == 1008611) {
            Log.i(LOG_TAG_IDHELPER,"manufacturer no support");
            this.notifyFailure();

        } else if (code == 1008614) {
            Log.i(LOG_TAG_IDHELPER,"result delay");

        } else if (code == 1008615) {
            Log.i(LOG_TAG_IDHELPER,"call error");
            this.notifyFailure();
        }

        Log.i(LOG_TAG_IDHELPER,"return value: " + code);
    }

    private int initSdk(final Context context) {
        OaidListener listener = new OaidListener(this);
        return MdidSdkHelper.InitSdk(context, true, listener);
    }

    /** Invokes the callback with empty values.
     * */
    private void notifyFailure() {
        if(this.callback != null)
            this.callback.onIdsReceived("", "", "", "");
    }

    /** Requests the ids when the MSA SDK is present; otherwise reports empty values. */
    public static void requestIds(final Context context, final Callback callback) {
        try {
            if (isSdkPresent()) {
                Log.i(LOG_TAG_IDHELPER, "GMDID-SP1");
                OaidHelper helper = new OaidHelper(callback);
                helper.handleResultCode(context);
            } else {
                Log.i(LOG_TAG_IDHELPER, "GMDID-SP2");
                callback.onIdsReceived("", "", "", "");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.i(LOG_TAG_IDHELPER, "GMDID-SP3");
            callback.onIdsReceived("", "", "", "");
        }
    }
}
