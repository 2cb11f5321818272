/*
 * Performs AES encryption and decryption with a key and cipher settings held in static fields, and
 * exchanges ciphertext as uppercase hex text. init sets the key, the transformation and the
 * algorithm name; it runs in the static block and again at the start of decrypt and encryptToHex,
 * so those two always use the values init writes. encrypt and decryptBytes take the key as text,
 * use its bytes directly, and return null on the cipher errors they catch, while decrypt lets its
 * exceptions reach the caller.
 */
package app.ad;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static final String SIGNATURE_TAG = "ASECTITY";
    public static String mAlgorithm = "";
    public static String mTransformation = "";
    static {
        init();
    }
    /**
     * Returns mKey unchanged, or an empty string when mKey is null or empty; the substring spans
     * the whole string.
     */
    public static String getKey() {
        String key = "";
        String keyStr = mKey;
        if (!TextUtils.isEmpty(keyStr)) {
            key = keyStr.substring(0, keyStr.length());
        }
        return key;
    }
    public static String mKey;
    public static final Object mSeed = "ase";
    public static String decrypt(String encryptString) throws Exception {

        try {
            String key;
            init();
            key = getKey();
            // Any NumberFormatException from hex parsing, or a failure on a null result from
            // decryptBytes, propagates through the rethrow.
            byte[] decryptBytes = decryptBytes(hexToBytes(encryptString), key);
            return new String(decryptBytes);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, masked with 0xFF so negative bytes print as 80
     * to FF, e.g. {0x0A, -1} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1)
                hex = '0' + hex;
            buffer.append(hex.toUpperCase());
        }
        return buffer.toString();
    }

    public static byte[] encrypt(String data, String keyString) {
        try {
            // The key text's bytes become the AES key as is, so they must number 16, 24 or 32;
            // other lengths make cipher.init throw InvalidKeyException and the method returns
            // null.
            byte[] keyBytes = getKeyBytes(keyString);
            //使用SecretKeySpec通过字节数组获得一个密钥
            Key key = new SecretKeySpec(keyBytes, "AES");
            //使用Cipher.getInstance方法得用一个Cipher对象实例
            Cipher cipher = Cipher.getInstance(mTransformation);
            //根据需要对缓冲区进行读取
            byte[] byteContent = data.getBytes("utf-8");
            //Cipher类的初始化方法Init(),设置密码要执行的操作或适加密或解密
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //调用doFinal方法对加密或解密的数据信息进行操作
            byte[] result = cipher.doFinal(byteContent);
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBytes(byte[] encrypted, String keyString) {
        try {
            byte[] keyBytes = getKeyBytes(keyString);

            //使用SecretKeySpec通过字节数组获得一个密钥
            Key key = new SecretKeySpec(keyBytes, mAlgorithm);

            //使用Cipher.getInstance方法得用一个Cipher对象实例
            Cipher cipher = Cipher.getInstance(mTransformation);

            //Cipher类的初始化方法Init(),设置密码要执行的操作或适加密或解密
            cipher.init(Cipher.DECRYPT_MODE, key);

            //调用doFinal方法对加密或解密的数据信息进行操作
            byte[] result = cipher.doFinal(encrypted);

            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptToHex(String data) {
        init();
        // If encrypt returns null, bytesToHex throws a NullPointerException on the length check.
        return bytesToHex(encrypt(data, mKey));
    }

    /**
     * Overwrites the shared static fields on every call and always returns true.
     */
    public static boolean init() {
        String keyStr = "PLACEHOLDER_KEY_";
        mKey = keyStr;
        mTransformation = "AES/ECB/PKCS5Padding";
        mAlgorithm = "AES";
        return true;
    }

    /**
     * Uses the platform default charset; a null key falls back to a new 24-byte array.
     */
    public static byte[] getKeyBytes(String keyString) {
        return keyString != null ? keyString.getBytes() : new byte[24];
    }

    /**
     * Reads two hex digits per byte, high then low, e.g. "0AFF" gives {10, -1}. An empty string
     * returns null, a trailing odd digit is dropped, and a non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() < 1)
            return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }
}
