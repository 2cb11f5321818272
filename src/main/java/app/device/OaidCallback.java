package app.device;

import android.content.Context;

/**
 * 收到OAID后保存到设备信息存储.
 */
public class OaidCallback implements OaidHelper.Callback {
    public final Context context;

    public OaidCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onIdsReceived(String oid, String udid, String vid, String aid) {
        DeviceUtils.setOaid(oid);
        DeviceUtils.getOrCreateDeviceInfoStore(context).insert("oaid", oid);
    }
}
