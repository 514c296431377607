/*
 * Holds two public ints, low and high, with nothing enforcing that low stays at or below high.
 */
package com.tencent.mostlife.model;

/**
 * 整数范围。
 */
public class IntRange {
    public int low;
    public int high;
}
