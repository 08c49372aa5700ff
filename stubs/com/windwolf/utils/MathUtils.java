/*
 * Stand-in for the windwolf helper library's MathUtils (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

import java.math.BigDecimal;

public class MathUtils {

    /** A sum of money with two decimals and no thousands separators, read back by StringUtil.stringToDouble. */
    public static String formatMoney(String money) {
        return new BigDecimal(StringUtil.stringToDouble(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
