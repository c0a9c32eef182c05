/*
 * Produces an encrypted JSON body from a parameter map. encryptParams runs the steps in order: a
 * random 16-character IV, the params joined as a query string, AES/CBC with PKCS5 padding under a
 * key from KWKeyUtils, then Base64 of the IV and ciphertext packed into an EncryptedPayload with
 * crptVersion 0.
 */
package crypto.payload;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.quarinex.ss.util.encryption.KWKeyUtils;

import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ParamEncryptor {

    /**
     * A dashless UUID has 32 hex characters, so the first 16 are kept, and as UTF-8 bytes they
     * give the 16-byte IV that AES-CBC requires.
     */
    public synchronized static String getInitVector() {
        String iv = UUID.randomUUID().toString().replace("-", "");
        if (!TextUtils.isEmpty(iv) && iv.length() > 15) {
            iv = iv.substring(0, 16);
        } else {
            iv = "";
        }
        return iv;
    }

    /**
     * Keys and values are appended as given, in the map's iteration order; a null value becomes
     * the text null, and an empty map gives an empty string.
     */
    public static String toQueryString(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        String queryString = "";
        String value;
        for (String key : params.keySet()) {
            value = params.get(key);
            if (!TextUtils.isEmpty(queryString)) {
                queryString += "&";
            }
            queryString += key + "=" + value;
        }
        return queryString;
    }

    /**
     * Base64.DEFAULT wraps long output and ends with a newline, so every newline is stripped to
     * get one line; the text is read in the platform default charset.
     */
    public static String encodeBase64(String text) {
        String value = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        if (!TextUtils.isEmpty(value)) {
            value = value.replaceAll("\n", "");
        }
        return value;
    }

    public static String encodeBase64(byte[] bytes) {
        String value = Base64.encodeToString(bytes, Base64.DEFAULT);
        if (!TextUtils.isEmpty(value)) {
            value = value.replaceAll("\n", "");
        }
        return value;
    }

    /**
     * Returns null instead of throwing when anything fails, for example a key that is not 16, 24
     * or 32 bytes long.
     */
    public static byte[] aesEncrypt(String key, String iv, String data) {
        try {
            IvParameterSpec vec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"),
                    "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, vec);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String aesEncryptBase64(String key, String iv, String data) {
        byte[] bytes = aesEncrypt(key, iv, data);
        if (bytes != null) {
            return encodeBase64(bytes);
        }
        return null;
    }

    public static String encryptParams(int keyIndex, Map<String, String> params) {
        String iv = getInitVector();
        EncryptedPayload encryptedPayload = new EncryptedPayload();
        encryptedPayload.setCrptVersion("0");
        encryptedPayload.setIv(encodeBase64(iv));

        String keyValue = KWKeyUtils.kwEncryptParam(keyIndex, false);
        String queryString = toQueryString(params);
        String encryptedData = aesEncryptBase64(keyValue, iv, queryString);
        encryptedPayload.setData(encryptedData);
        return JSON.toJSONString(encryptedPayload);
    }
}
