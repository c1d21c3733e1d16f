package com.allator.data.beans;

/**
 * Префиксы кодов карты (часть до "_"), которые подсвечиваются на маршруте
 *
 */
public enum ColorizedPrefixEnum {
    lift,
    escalator,
    stairs;

    /**
     * True when the part of code before the first "_" names a constant; false for null.
     */
    public static boolean contains(String code) {
        if (code == null) return false;
        int idx = code.indexOf('_');
        String prefix = idx >= 0 ? code.substring(0, idx) : code;
        for (ColorizedPrefixEnum e : values()) {
            if (e.name().equals(prefix)) return true;
        }
        return false;
    }
}
