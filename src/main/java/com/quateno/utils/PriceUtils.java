package com.quateno.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Prices. */
public class PriceUtils {
    /** The price with scale decimals, rounded half up ("25" to "25.00"); text that is no number comes back as it is. */
    public static String formatPrice(String price, int scale) {
        try {
            return new BigDecimal(price.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return price;
        }
    }
}
