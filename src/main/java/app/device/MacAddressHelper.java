/*
 * Reads the device's wlan0 hardware address as a colon-separated string, choosing the source by
 * SDK level: WifiManager below M, the sysfs address file from M up to N, and NetworkInterface from
 * N on. The readers fall back to the fixed string "02:00:00:00:00:00" when their source is missing
 * or throws. The WifiManager path can also return null when there is no connection info, and the
 * file path returns null for an empty file.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MacAddressHelper {
    public static String readWlanMacFromFile() {
        String strMacAddr = "02:00:00:00:00:00";
        // The reader is closed when the read ends. An empty file makes readLine return null.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            // Only the first line is kept; the default is returned when the file cannot be opened
            // or read.
            strMacAddr = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacFromWifiManager(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return readWlanMacFromFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getMacFromNetworkInterface();
        }
        return "02:00:00:00:00:00";
    }

    public static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interfaces other than wlan0 are skipped; with no wlan0 the loop ends and the
                // default is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "02:00:00:00:00:00";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each byte as two uppercase hex digits, taking negative bytes as
                    // unsigned, so {0x02, 0xAB} builds "02:AB:" and the trailing colon is removed
                    // below.
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    @SuppressLint("HardwareIds")
    public static String getMacFromWifiManager(Context context) {
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return mac;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return null;
            }
            mac = connectionInfo.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                // Locale.ENGLISH keeps upper-casing free of locale-specific rules.
                mac = mac.toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

}
