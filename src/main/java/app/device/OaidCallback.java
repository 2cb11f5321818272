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
    public void onIdsReceived(String oaid, String udid, String vaid, String aaid) {
        // Kept both in memory and in the device info store. udid, vaid and aaid are dropped.
        DeviceUtils.setOaid(oaid);
        DeviceUtils.getOrCreateDeviceInfoStore(context).insert("oaid", oaid);
    }
}
