/*
 * Float division done through BigDecimal with explicit rounding.
 */
package com.milavia.util.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确计算
 */
public class CalculationUtils {

    /**
     * a / b，保留 scale 位小数(四舍五入)
     */
    public static float divide(float a, float b, int scale) {
        // Floats go through Float.toString so BigDecimal sees 0.1 rather than its binary
        // expansion; e.g. 1 / 3 at scale 2 gives 0.33, and a b of 0 throws ArithmeticException.
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), scale, RoundingMode.HALF_UP).floatValue();
    }
}
