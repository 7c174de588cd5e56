/*
 * Stand-in for the Umeng update SDK's check result, read from the update server's JSON answer.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
    public String newMd5;
    public long targetSize;
}
