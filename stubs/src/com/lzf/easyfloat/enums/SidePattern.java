/*
 * Stand-in for EasyFloat 1.x SidePattern (com.lzf.easyfloat): DEFAULT = free dragging,
 * RIGHT = kept against the right edge. Not the real library.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * Only two values exist here; EasyFloat also defines LEFT, TOP, BOTTOM and the AUTO_ and
     * RESULT_ patterns.
     */
    DEFAULT, RIGHT
}
