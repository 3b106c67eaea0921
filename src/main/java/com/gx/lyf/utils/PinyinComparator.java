/*
 * Orders friend entries using compareKeys, which ContactsPinyinComparator also calls.
 */
package com.gx.lyf.utils;

import com.gx.lyf.model.Peocircle;

import java.util.Comparator;

/**
 * Orders friends by initial, "#" (or no initial) last, then by the pinyin key.
 */
public class PinyinComparator implements Comparator<Peocircle> {

    @Override
    public int compare(Peocircle a, Peocircle b) {
        return compareKeys(a.getFirstPinYin(), a.getPinYin(), b.getFirstPinYin(), b.getPinYin());
    }

    /**
     * Shared with ContactsPinyinComparator.
     */
    static int compareKeys(String firstA, String pinyinA, String firstB, String pinyinB) {
        // A null initial is treated the same as "#".
        boolean otherA = firstA == null || "#".equals(firstA);
        boolean otherB = firstB == null || "#".equals(firstB);
        if (otherA != otherB) {
            return otherA ? 1 : -1;
        }
        // Two "other" entries skip the initial and are ordered only by pinyin key.
        if (!otherA) {
            int c = firstA.compareTo(firstB);
            if (c != 0) {
                return c;
            }
        }
        // A null pinyin key counts as empty, so it comes first among entries with an equal
        // initial.
        return (pinyinA == null ? "" : pinyinA).compareTo(pinyinB == null ? "" : pinyinB);
    }
}
