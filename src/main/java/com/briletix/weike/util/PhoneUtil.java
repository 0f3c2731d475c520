package com.briletix.weike.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit of 3-9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }
}
