// Stand-in for EncryptUtil, whose original is a native library ("encrypt-jni") that is not part of
// this build. Written from its callers with javax.crypto/MessageDigest; it recovers no original
// key or formula. Settings (Java system properties):
//   stub.encrypt.key   secret for encrypt/decrypt (AES-128 key = first 16 bytes of its SHA-256);
//                      unset: a random key made once per install and kept in the SharedPreferences
//                      file "stub_encrypt_util" (in memory only if there is no Application)
//   stub.ble.aeskey    the BLE pairing key getBleAesKey returns (16, 24 or 32 characters); unset: null
//   stub.baidu.key     the key getBaiduKey returns; unset: ""
package org.telvemex.library.comm.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] processKey;

    private EncryptUtil() {
    }

    /** AES/CBC/PKCS5Padding with a random IV; Base64 of IV + cipher text. */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(storeKey(), "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text encrypt() was given, or null for null or anything encrypt() (with this key) did not make. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            if (in.length < 32 || in.length % 16 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(storeKey(), "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    /** What the server is sent instead of the password: its SHA-256, lower-case hex. */
    public static String getServerEncryptPassword(String password) {
        return toHex(sha256(password.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getBleAesKey() {
        return System.getProperty("stub.ble.aeskey");
    }

    /** AES/ECB/PKCS5Padding of data with the key's UTF-8 bytes; null when the key is not 16, 24 or 32 bytes. */
    public static byte[] Encrypt(byte[] data, String key) {
        if (key == null) {
            return null;
        }
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static String getBaiduKey() {
        return System.getProperty("stub.baidu.key", "");
    }

    /**
     * COD (mg/L) from TOC (mg/L), a stand-in relation: the oxygen that burns the carbon to CO2,
     * 32 g O2 per 12 g C, so COD = TOC * 32 / 12.
     */
    public static double getCodByToc(double toc) {
        return toc * 32.0 / 12.0;
    }

    /**
     * MD5 of the file's bytes written in the given radix (16: the usual 32 hex digits), padded
     * with leading zeros to the width of the largest digest; null when the file cannot be read.
     */
    public static String getFileMD5s(File file, int radix) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        String digits = new BigInteger(1, md5.digest()).toString(radix);
        int width = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE).toString(radix).length();
        StringBuilder out = new StringBuilder(width);
        for (int i = digits.length(); i < width; i++) {
            out.append('0');
        }
        return out.append(digits).toString();
    }

    private static byte[] storeKey() {
        String secret = System.getProperty("stub.encrypt.key");
        if (secret != null && !secret.isEmpty()) {
            return Arrays.copyOf(sha256(secret.getBytes(StandardCharsets.UTF_8)), 16);
        }
        Context app = currentApplication();
        synchronized (EncryptUtil.class) {
            if (app == null) {
                if (processKey == null) {
                    processKey = newKey();
                }
                return processKey;
            }
            SharedPreferences prefs = app.getSharedPreferences("stub_encrypt_util", Context.MODE_PRIVATE);
            String stored = prefs.getString("aes_key", null);
            if (stored == null) {
                stored = Base64.encodeToString(newKey(), Base64.NO_WRAP);
                prefs.edit().putString("aes_key", stored).commit();
            }
            return Base64.decode(stored, Base64.NO_WRAP);
        }
    }

    private static byte[] newKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }
}
