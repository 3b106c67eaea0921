// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry: string checks and number parsing.
package org.kymjs.kjframe.utils;

public class StringUtils {

    /** True for null, "" and text made only of whitespace. */
    public static boolean isEmpty(CharSequence input) {
        if (input == null) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isWhitespace(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The number in s, or 0 when s is null or not a number. */
    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The integer written by obj's text, or 0 when obj is null or not an integer. */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
