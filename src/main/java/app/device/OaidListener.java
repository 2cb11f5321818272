/*
 * Receives the SDK's identifier results and forwards OAID, VAID and AAID, with an empty UDID, to
 * the owning OaidHelper's callback.
 */
package app.device;

import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {
    public final OaidHelper owner;

    public OaidListener(OaidHelper helper){
        this.owner = helper;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        // A null supplier returns without calling the callback, and the supported flag is never
        // checked.
        if(supplier == null){
            return;
        }

        //provide an empty string for UDID due to unavailability
        String oaid = supplier.getOAID();
        String udid = "";
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        Log.i(OaidHelper.LOG_TAG_IDHELPER, "OnSupport ID("
                + oaid + ")"
        );

        // Skipped when the helper was built with a null callback.
        if (OaidHelper.getCallback(this.owner)!=null) {
            OaidHelper.getCallback(this.owner).onIdsReceived(oaid, udid, vaid, aaid);
        }
    }
}
