/*
 * Stand-in for the Umeng update SDK's check callback: 0 update, 1 no update, 2 not on Wi-Fi,
 * 3 no answer.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
