/*
 * Static helpers for reading, checking and changing EditText and TextView contents. The trimmed
 * text getters feed validators that test fields for emptiness or against regular expressions.
 * There are also keyboard, focus and selection helpers, and an InputFilter that rejects characters
 * outside an allowed set. No state is kept, and isEquals and setEnd build on isEmpty.
 */
package com.le.xuanyuantong.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.le.xuanyuantong.application.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ETUtil {

    public static String getString(EditText et) {
        return et.getText().toString().trim();
    }

    public static String getString(TextView et) {
        return et.getText().toString().trim();
    }

    public static String getStringText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Strips every non-digit before parsing, so "12元" gives 12 and empty text gives 0. Text with
     * no digits, such as "abc", leaves an empty string and makes Integer.valueOf throw
     * NumberFormatException, as does a digit run beyond int range.
     */
    public static int getInt(EditText et) {
        String string = getString(et);
        int result = 0;
        if (string == null || string.length() == 0)
            return result;
        result = Integer.valueOf(string.replaceAll("[^\\d]", ""));
        return result;
    }

    public static String getHintString(EditText et) {
        return et.getHint().toString().trim();
    }

    /**
     * Stops at the first empty field in argument order, marks it with an error and moves focus to
     * it; later fields are not checked.
     */
    public static boolean isNotNull(EditText... ets) {
        for (EditText et : ets) {
            String content = et.getText().toString().trim();
            if (content == null || content.length() == 0) {
                et.setError("必填");
                et.requestFocus();
                return false;
            }
        }
        return true;
    }

    // 是否有未输入的
    public static boolean isEmpty(EditText... ets) {
        // Becomes true at the first field that is empty after trimming; with no arguments the
        // result stays false.
        boolean flag = false;
        for (EditText et : ets) {
            String content = et.getText().toString().trim();
            if (content == null || content.length() == 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 是否为0
    public static boolean isZore(EditText... ets) {
        // The 元 suffix is removed before parsing, so "0.00元" and empty text both count as zero.
        // Any other non-numeric text throws NumberFormatException.
        boolean flag = false;
        for (EditText et : ets) {
            String content = et.getText().toString().trim().replace("元", "");
            if (content.length() == 0 || Double.valueOf(content) == 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static void setEmpty(EditText... ets) {
        for (EditText et : ets) {
            et.setText("");
        }
    }

    /**
     * 手机号验证
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(EditText mobiles) {
        // Requires 11 digits: one of the listed prefixes followed by the remaining digits, so
        // 13812345678 matches. In the 15 branch the third digit may be any digit except 4.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(ETUtil.getString(mobiles));
        return m.matches();
    }

    public static boolean isMobile(TextView mobiles) {
        // Same rule as isMobileNO, except that numbers starting with 19 do not match.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(ETUtil.getStringText(mobiles));
        return m.matches();
    }

    /**
     * 機構碼判断
     *
     * @param edittext
     */
    public static boolean isKik(EditText edittext) {
        // Requires at least five characters, all letters, digits or underscores.
        Pattern p = Pattern.compile("^[a-zA-Z\\d_]{5,}$");
        Matcher m = p.matcher(ETUtil.getString(edittext));
        return m.matches();
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static boolean isEquals(EditText et1, EditText et2) {
        if (ETUtil.isEmpty(et1) || ETUtil.isEmpty(et2))
            return false;
        return getString(et1).equals(getString(et2));
    }

    public static void setEnd(EditText et) {
        if (!ETUtil.isEmpty(et))
            et.setSelection(getString(et).length());
    }

    public static void setETFocus(boolean flag, EditText... ets) {
        for (EditText et : ets) {
            et.setFocusable(flag);
        }
    }

    public static void setEnable(boolean enabled, Context context, EditText... ets) {
        for (EditText et : ets) {
            et.setEnabled(enabled);
        }
    }

    public static boolean isIdentyNum(EditText etIdentyNum) {
        // Matches 15 or 18 characters: a leading digit from 1 to 9, then 13 or 16 digits, then a
        // final digit or x/X.
        Pattern p = Pattern.compile("^[1-9](\\d{16}|\\d{13})[0-9xX]$");
        Matcher m = p.matcher(ETUtil.getString(etIdentyNum));
        return m.matches();
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumber(String str) {
        // Accepts non-negative decimals with at most two fraction digits, such as "12" or "3.50",
        // but not "1.234" or "-1". The second alternative adds forms like "0.120".
        Pattern pattern = Pattern.compile("^(([0-9]\\d*)(\\.\\d{1,2})?|0\\.([1-9]|\\d[1-9])0)$");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    // 内容恰好是单个非法字符时返回false
    public static boolean isEmoji(EditText editText) {
        // matches() requires the whole text to be a single character. So empty text, or any text
        // of two or more characters, returns true whatever it contains.
        String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(ETUtil.getString(editText));
        return !matcher.matches();
    }

    /**
     * 输入法过滤器（特殊 emoji）
     */
    public static InputFilter inputFilter() {
        InputFilter inputFilter = new InputFilter() {
            String str = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]";
            // Compiled once per filter instance and reused for every edit.
            Pattern pattern = Pattern.compile(str);
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                // find() looks for any disallowed character anywhere in the inserted chunk.
                Matcher matcher = pattern.matcher(charSequence);
                // Returning null keeps the inserted text, and returning "" drops the whole chunk.
                // The length check uses dend, the end of the replaced range: an insert at offset
                // 201 is refused, while one at offset 200 is allowed.
                if (!matcher.find()) {
                    if (dend > 200) {
                        Toast.makeText(MyApplication.applicationContext, "超出最大长度！", Toast.LENGTH_SHORT).show();
                        return "";
                    }
                    return null;
                } else {
                    Toast.makeText(MyApplication.applicationContext, "非法字符！", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
        };
        return inputFilter;
    }
}
