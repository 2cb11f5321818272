// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): hex encoding.
package com.bytedance.sdk.openadsdk.api.b;

public class c_2 {
    /** 每字节两位小写十六进制 */
    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
