/*
 * Small string helpers: capture-group extraction for a regex that must match the whole string, and
 * case-insensitive substring search.
 */
package com.valtetor.v2code.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static String[] groups(String str, String regex) {
        return groups(str, Pattern.compile(regex));
    }

    public static String[] groups(String str, Pattern pattern) {
        // Returns null when the input is null or the pattern does not match the entire string.
        // Otherwise index 0 holds the full match: "a1" against "(\\w)(\\d)" gives ["a1", "a",
        // "1"].
        if (str == null) return null;
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            String[] result = new String[matcher.groupCount() + 1];
            for (int i = 0; i < result.length; i++) {
                result[i] = matcher.group(i);
            }
            return result;
        }
        return null;
    }

    public static boolean search(String src, String search) {
        // The query is trimmed but the source is not; a blank query becomes empty and always
        // matches.
        String value = src.toLowerCase();
        String lowerCase = search.trim().toLowerCase();
        return value.contains(lowerCase);
    }
}
