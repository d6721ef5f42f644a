/*
 * Input checks used by forms: digits only, Chinese names, and 18-digit resident ID numbers with
 * their check character. Also a blank test and a dp-to-pixel conversion.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

public class Utils {
    /**
     * Weights for the first 17 ID digits; the weighted sum modulo 11 indexes ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 全部是数字 */
    public static boolean isNum(String str) {
        return str != null && str.matches("\\d+");
    }

    /** 中文姓名：汉字，少数民族姓名可用“·”分隔 */
    public static boolean isChinese(String str) {
        return str != null && str.matches("[\\u4E00-\\u9FA5]+([·•][\\u4E00-\\u9FA5]+)*");
    }

    /** 18 位居民身份证号：出生日期格式与校验码 */
    public static boolean isCardId(String id) {
        // The pattern fixes the length, a leading non-zero area digit, a birth year in 18xx, 19xx
        // or 20xx, month 01 to 12 and day 01 to 31, and a final digit or X.
        if (id == null || !id.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A sum with remainder 0 needs check character '1', and remainder 2 needs 'X'; a lowercase
        // 'x' is accepted through toUpperCase.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
