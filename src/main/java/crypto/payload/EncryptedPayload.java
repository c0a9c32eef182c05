/*
 * Plain JSON holder for an encrypted request: ParamEncryptor fills crptVersion, a Base64 IV and
 * Base64 ciphertext, and fastjson serializes it through these getters.
 */
package crypto.payload;

public class EncryptedPayload {

    private String crptVersion;
    private String iv;
    private String data;

    public String getCrptVersion() {
        return crptVersion;
    }

    public void setCrptVersion(String crptVersion) {
        this.crptVersion = crptVersion;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
