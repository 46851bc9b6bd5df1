/*
 * Bit flags for fuzzy-match directions, with helpers that test whether a combined integer has a
 * given flag set; a null value has none set.
 */
package com.milavan.cs.scan.model;

public enum ScanFuzzyMatchingDirectionEnum {
    /**
     * The values are 2, 4 and 8, with bit 0 unused; for 10 (2 | 8), isLeft and isContain are true
     * and isRight is false.
     */
    Left(1 << 1), Right(1 << 2), Contain(1 << 3),
    ;
    private final int value;

    ScanFuzzyMatchingDirectionEnum(int value) {
        this.value = value;
    }

    public static boolean isContain(Integer i) {
        if (i == null) {
            return false;
        }
        return (i & Contain.value) > 0;
    }

    public static boolean isLeft(Integer i) {
        if (i == null) {
            return false;
        }
        return (i & Left.value) > 0;
    }

    public static boolean isRight(Integer i) {
        if (i == null) {
            return false;
        }
        return (i & Right.value) > 0;
    }

    public int getValue() {
        return value;
    }
}
