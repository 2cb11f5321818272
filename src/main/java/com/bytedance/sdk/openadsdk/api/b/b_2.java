/*
 * Encrypts a JSON payload into an envelope object and supplies the random strings the encryption
 * needs. a(JSONObject) serializes the object and passes the text to a(String). a(String) draws a
 * random token, builds the key by swapping the token's halves, and draws a separate random IV. It
 * then joins "3", the token, the IV and the a_2.a result into one string. When encryption yields
 * nothing or throws, the envelope carries the plain text with cypher 0 instead of 3.
 */
package com.bytedance.sdk.openadsdk.api.b;

import android.text.TextUtils;

import java.security.SecureRandom;

import org.json.JSONObject;

public class b_2 {
  public static String a() {
    // 16 random bytes must come back as a 32-character string; any other length, or a failure in
    // a(int), gives null.
    String key = a(16);
    if (key != null && key.length() == 32) {
      return key;
    }
    return null;
  }

  public static String a(int len) {
    SecureRandom random = new SecureRandom();
    try {
      byte[] buffer = new byte[len];
      random.nextBytes(buffer);
      return c_2.a(buffer);
    } catch (Exception e) {
      return null;
    }
  }

  public static String a(String message) {
    if (TextUtils.isEmpty(message)) {
      return message;
    }

    String token = a();
    // The key is never drawn on its own: it is rebuilt from the token, whose two 16-character
    // halves trade places.
    String key = a(token, 32);
    String iv = b();

    String ciphertext = null;
    // Encryption runs only when both the key and the IV were produced.
    if (key != null && iv != null) {
      ciphertext = a_2.a(message, iv, key);
    }
    return "3" + token + iv + ciphertext;
  }

  public static String b() {
    String key = a(8);
    if (key != null && key.length() == 16) {
      return key;
    }
    return null;
  }

  // Swaps the two halves of the string
  public static String a(String text, int length) {
    // Only a string of exactly the given length is accepted; with length 4, "abcd" gives half 2
    // and returns "cd" + "ab" = "cdab". Null or a wrong length returns null.
    if (text != null && text.length() == length) {
      int half = length / 2;
      return text.substring(half, length) + text.substring(0, half);
    }
    return null;
  }

  public static JSONObject a(JSONObject src) {
    JSONObject encryptToJson = new JSONObject();
    // A null source gives an empty object with neither field set.
    if (src == null) {
      return encryptToJson;
    }
    try {
      String encrypted = b_2.a(src.toString());
      if (!TextUtils.isEmpty(encrypted)) {
        encryptToJson.put("message", encrypted);
        encryptToJson.put("cypher", 3);
      } else {
        encryptToJson.put("message", src.toString());
        encryptToJson.put("cypher", 0);
      }
    } catch (Throwable e) {
      try {
        encryptToJson.put("message", src.toString());
        encryptToJson.put("cypher", 0);
      } catch (Throwable ignored) {
      }
    }
    return encryptToJson;
  }

}
