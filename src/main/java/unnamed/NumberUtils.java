package unnamed;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 最多保留两位小数，去掉末尾的 0，如 1.50 → "1.5"，20.0 → "20"
     */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
