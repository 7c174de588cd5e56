/*
 * Stand-in for the Umeng update SDK's dialog callback: 5 update now, 6 not now, 7 ignore.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
