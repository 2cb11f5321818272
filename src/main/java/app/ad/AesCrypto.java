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
    public static String getKey() {
        String key = "";
        String mKeyStr = mKey;
        if (!TextUtils.isEmpty(mKeyStr)) {
            key = mKeyStr.substring(0, mKeyStr.length());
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
            byte[] decryptBytes = decryptBytes(hexToBytes(encryptString), key);
            return new String(decryptBytes);
        } catch (Exception localException) {
            throw localException;
        }
    }

    public static String bytesToHex(byte[] paramArrayOfByte) {
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramArrayOfByte.length; i++) {
            String str = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
            if (str.length() == 1)
                str = '0' + str;
            localStringBuffer.append(str.toUpperCase());
        }
        return localStringBuffer.toString();
    }

    public static byte[] encrypt(String paramString1, String paramString2) {
        try {
            byte[] keyBytes = getKeyBytes(paramString2);
            //使用SecretKeySpec通过字节数组获得一个密钥
            Key key = new SecretKeySpec(keyBytes, "AES");
            //使用Cipher.getInstance方法得用一个Cipher对象实例
            Cipher cipher = Cipher.getInstance(mTransformation);
            //根据需要对缓冲区进行读取
            byte[] byteContent = paramString1.getBytes("utf-8");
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

    public static byte[] decryptBytes(byte[] paramArrayOfByte, String paramString) {
        try {
            byte[] keyBytes = getKeyBytes(paramString);

            //使用SecretKeySpec通过字节数组获得一个密钥
            Key key = new SecretKeySpec(keyBytes, mAlgorithm);

            //使用Cipher.getInstance方法得用一个Cipher对象实例
            Cipher cipher = Cipher.getInstance(mTransformation);

            //Cipher类的初始化方法Init(),设置密码要执行的操作或适加密或解密
            cipher.init(Cipher.DECRYPT_MODE, key);

            //调用doFinal方法对加密或解密的数据信息进行操作
            byte[] result = cipher.doFinal(paramArrayOfByte);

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
        return bytesToHex(encrypt(data, mKey));
    }

    public static boolean init() {
        String keyStr = "PLACEHOLDER_KEY_";
        mKey = keyStr;
        mTransformation = "AES/ECB/PKCS5Padding";
        mAlgorithm = "AES";
        return true;
    }

    public static byte[] getKeyBytes(String paramString) {
        return paramString != null ? paramString.getBytes() : new byte[24];
    }

    public static byte[] hexToBytes(String paramString) {
        if (paramString.length() < 1)
            return null;
        byte[] arrayOfByte = new byte[paramString.length() / 2];
        for (int i = 0; i < paramString.length() / 2; i++) {
            int j = Integer.parseInt(paramString.substring(i * 2, i * 2 + 1), 16);
            int k = Integer.parseInt(paramString.substring(i * 2 + 1, i * 2 + 2), 16);
            arrayOfByte[i] = (byte) (j * 16 + k);
        }
        return arrayOfByte;
    }
}
