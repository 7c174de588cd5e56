/*
 * Static switches that SettingFunction writes and ShowAlertFunction reads on each button click;
 * they apply to every later dialog until set again.
 */
package com.alvivel.ane.mobileTools;

public class MobileToolsConfig {
    /**
     * 是否App处理Dialog关闭流程
     */
    public static boolean dialogColseProcess = false;
    /**
     * 第1个按钮点击后Dialog是否需要关闭
     */
    public static boolean btn1CanClose       = true;
    /**
     * 第2个按钮点击后Dialog是否需要关闭
     */
    public static boolean btn2CanClose       = true;
    /**
     * 第3个按钮点击后Dialog是否需要关闭
     */
    public static boolean btn3CanClose       = true;

}
