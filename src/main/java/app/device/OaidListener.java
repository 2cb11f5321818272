package app.device;

import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {
    public final OaidHelper owner;

    public OaidListener(OaidHelper hlpr){
        this.owner = hlpr;
    }

    @Override
    public void OnSupport(boolean z, IdSupplier iSupplier) {
        if(iSupplier == null){
            return;
        }

        //provide an empty string for UDID due to unavailability
        String oid = iSupplier.getOAID();
        String udid = "";
        String vid = iSupplier.getVAID();
        String aid = iSupplier.getAAID();

        Log.i(OaidHelper.LOG_TAG_IDHELPER, "OnSupport ID("
                + oid + ")"
        );

        // Does nothing when the owner has no callback.
        if (OaidHelper.getCallback(this.owner)!=null) {
            OaidHelper.getCallback(this.owner).onIdsReceived(oid, udid, vid, aid);
        }
    }
}
