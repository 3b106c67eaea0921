package com.gx.lyf.utils;

import java.io.UnsupportedEncodingException;

/**
 * Sort keys for Chinese names. The first level of GB2312 (the 3755 common hanzi) is ordered by
 * pinyin, so the code of a character tells its initial: each letter below starts at the code
 * next to it (啊 B0A1 a, 芭 B0C5 b, ... 匝 D4D1 z, last 座 D7F9). Hanzi outside that level and
 * other characters are kept as they are.
 */
public class PinyinUtils {
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
            0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final int END = 0xD7F9;

    /**
     * The lower-case pinyin initial of every hanzi of name, other characters lower-cased:
     * "张三" gives "zs", "Tom李" gives "toml". An empty name gives "#".
     */
    public static String getPingYin(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            char letter = initial(c);
            sb.append(letter != 0 ? letter : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /**
     * The initial of a first-level GB2312 hanzi, 0 for any other character.
     */
    private static char initial(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2 || (bytes[1] & 0xff) < 0xA1) {
            return 0;
        }
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        if (code < STARTS[0] || code > END) {
            return 0;
        }
        for (int i = STARTS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
