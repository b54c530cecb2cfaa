package com.syrilin.suggestfeedback;

import java.util.regex.Pattern;

/**
 * 联系方式校验：邮箱、手机/固话、QQ号
 */
class ContactValidator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 11位手机号，或带区号的固话（如010-12345678） */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");
    /** QQ号：5到11位数字，不以0开头 */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    static boolean hasContent(String s) {
        return s != null && s.trim().length() > 0;
    }

    static boolean isEmail(String s) {
        return EMAIL.matcher(s).matches();
    }

    static boolean isPhone(String s) {
        return PHONE.matcher(s).matches();
    }

    static boolean isQq(String s) {
        return QQ.matcher(s).matches();
    }
}
