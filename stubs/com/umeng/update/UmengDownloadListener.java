/*
 * Stand-in for the Umeng update SDK's download callback. OnDownloadEnd gets 1 on success or 0 on
 * failure, and the file's path.
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
