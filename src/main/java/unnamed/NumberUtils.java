/*
 * Formats a double as short price text.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * 最多保留两位小数，去掉末尾的 0，如 1.50 → "1.5"，20.0 → "20"
     */
    public static String format(double value) {
        // toPlainString matters here: 20.00 stripped becomes 2E+1, which is printed as "20".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
