/*
 * Stand-in for EasyFloat 1.x FloatConfig (com.lzf.easyfloat): the side pattern and drag switch.
 * Not the real library.
 */
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;

public class FloatConfig {

    private SidePattern sidePattern = SidePattern.DEFAULT;
    private boolean dragEnable = true;

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }
}
