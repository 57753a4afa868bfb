/*
 * Contract for consuming a Bundle and deriving an integer code from one.
 */
package unnamed;

import android.os.Bundle;

public interface BundleHandler {
    void handleBundle(Bundle bundle);

    int resolveCode(Bundle bundle);
}
