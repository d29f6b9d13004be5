package odia.news.live_tv.aggregation.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import odia.news.live_tv.aggregation.StepperActivity;

/**
 * Encrypts the values the app posts: AES/CBC/PKCS5Padding with the SHA-256 of
 * StepperActivity.SecretKey as the key and a random IV, sent as Base64 of IV followed by the
 * cipher text.
 */
public class EasyAES {

    public static String encryptString(String content) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(StepperActivity.SecretKey.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
