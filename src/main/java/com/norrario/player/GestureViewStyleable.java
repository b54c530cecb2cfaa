/*
 * Holds the attribute id array for the GestureView styleable and the position of each attribute
 * within it. Each index constant must match its place in the array; for example GestureView_hand
 * is 1, so it selects the second entry.
 */
package com.norrario.player;

/**
 * GestureView 属性数组及各属性在数组中的索引
 */
public final class GestureViewStyleable {
    public static final int GestureView_aniDur = 4;
    public static final int GestureView_aniHor = 3;
    public static final int GestureView_bg = 0;
    public static final int GestureView_hand = 1;
    public static final int GestureView_status = 2;
    public static final int[] GestureView = {
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010
    };
}
