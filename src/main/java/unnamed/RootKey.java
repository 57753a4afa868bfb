/*
 * Holds a root key derived once, at creation. create decodes the encoded key with KeyDecoder, then
 * passes it with two seeds and a salt to KeyDerivation, choosing the algorithm flag by API level.
 * The constructor is private, so create is the only way to get an instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * 根密钥工具类
 */

public class RootKey {

    private static final String TAG = "RootKeyUtil";

    private byte[] rootKey = null;

    private RootKey() {
    }

    /**
     * 根据使用编码的 key 创建密钥对象
     */
    private void initWithEncodedKey(final String seed1, final String seed2, final String saltCode, final String encodedKey) {
        final byte[] rootKey = KeyDecoder.decode(encodedKey);
        this.initRootKey(seed1, seed2, saltCode, rootKey);
    }

    /**
     * 根据使用编码的密钥创建密钥工具类对象
     */
    public static RootKey create(final String seed1, final String seed2, final String saltCode, final String encodedKey) {
        final RootKey rootKey = new RootKey();
        rootKey.initWithEncodedKey(seed1, seed2, saltCode, encodedKey);
        return rootKey;
    }

    /**
     * 获取 rootkey
     */
    public byte[] getRootKey() {
        // Returns a copy, so a caller that changes the array leaves the stored key intact.
        return rootKey.clone();
    }

    @SuppressLint("NewApi")
    private void initRootKey(final String seed1, final String seed2, final String saltCode, final byte[] randomCode) {
        // Below API 26 the flag is false and logged as sha1; from API 26 on it is true and logged
        // as sha256.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.debug(TAG, "initRootKey: sha1");
            this.rootKey = KeyDerivation.deriveKey(seed1, seed2, saltCode, randomCode, false);
        } else {
            Logger.debug(TAG, "initRootKey: sha256");
            this.rootKey = KeyDerivation.deriveKey(seed1, seed2, saltCode, randomCode, true);
        }
    }


}
