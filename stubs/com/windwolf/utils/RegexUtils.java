/*
 * Stand-in for the windwolf helper library's RegexUtils (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

public class RegexUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** A mainland identity card number: 15 digits, or 17 digits and the check digit that they give. */
    public boolean checkIdCard(String idCard) {
        if (idCard == null) return false;
        if (idCard.matches("\\d{15}")) return true;
        if (!idCard.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
