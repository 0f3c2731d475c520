/*
 * Wraps android Log under one tag and pretty-prints JSON for logcat. logJson runs the text through
 * unescapeUnicode and then formatJson, prefixes the tag as the first line and logs it at info
 * level. Both helpers are single left-to-right passes and do not check that the input is valid
 * JSON.
 */
package com.briletix.weike.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private final static String TAG = "wkappLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }


    /**
     * 格式化json字符串显示到cat中
     */
    public static void logJson(String json) {
        // Null or empty input logs nothing.
        if (!TextUtils.isEmpty(json)) {
            json = unescapeUnicode(json);
            json = formatJson(json);
            json = TAG + "\n" + json;
            Log.i(TAG, json);
        }
    }

    /**
     * 处理原始的json数据中的转义字符，类似你”\u0072”将转成r
     *
     * @param str json字符串
     */
    public static String unescapeUnicode(String str) {
        int len = str.length();
        StringBuffer buffer = new StringBuffer(len);
        int i = 0;
        char aChar;
        while (i < len) {
            aChar = str.charAt(i++);
            if (aChar == '\\') {
                aChar = str.charAt(i++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int u = 0; u < 4; u++) {
                        aChar = str.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                value = (value << 4) + aChar - '0';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            }
                            default:
                                // Any non-hex character among the four digits aborts the whole
                                // conversion.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append((char) value);
                } else if (aChar == 't') {
                    aChar = '\t';
                    buffer.append(aChar);
                } else if (aChar == 'r') {
                    aChar = '\r';
                    buffer.append(aChar);
                } else if (aChar == 'n') {
                    aChar = '\n';
                    buffer.append(aChar);
                } else if (aChar == 'f') {
                    aChar = '\f';
                    buffer.append(aChar);
                } else {
                    // Other escapes such as \" and \\ are appended without their backslash, and \b
                    // becomes a plain b, so the output is meant for display rather than
                    // re-parsing.
                    buffer.append(aChar);
                }
            } else {
                buffer.append(aChar);
            }
        }

        return buffer.toString();
    }

    /**
     * 格式化json字符串
     *
     * @param s json字符串
     */
    public static String formatJson(String s) {
        // Inserts a newline after each brace, bracket and comma, and puts closers on their own
        // line one level out. Characters inside string values are not told apart, so commas in
        // text also break lines. Example: {"a":1} becomes {, a newline, a tab, "a":1, a newline,
        // then }.
        StringBuffer jsonForMatStr = new StringBuffer();
        int level = 0;
        for (int index = 0; index < s.length(); index++) {
            char c = s.charAt(index);

            // Indentation is added lazily before the next character that follows a newline. The
            // level > 0 test also keeps charAt from running on an empty buffer, because level only
            // rises after something has been appended.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(indent(level));
            }

            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    // An unmatched closer can push level below zero. indent then returns an empty
                    // string, and the level > 0 test stops further indenting.
                    level--;
                    jsonForMatStr.append(indent(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }

        return jsonForMatStr.toString();
    }

    /**
     * 控制缩进
     */
    private static String indent(int number) {
        // Returns one tab per level, and an empty string for zero or a negative count.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append("\t");
        }
        return result.toString();
    }

}
