package com.alvivel.ane.mobileTools.function;

/**
 * 常量
 */
public class FunctionConst {
    /** 设置dialog关闭 */
    public static final int SET_DIALOG_CLOSE = 1;

    /** 显示/在底部 */
    public static final int GRAVITY_BOTTOM = 1;
    /** 显示/在中心 */
    public static final int GRAVITY_CENTER = 2;
    /** 显示/在顶部 */
    public static final int GRAVITY_TOP = 3;
}
