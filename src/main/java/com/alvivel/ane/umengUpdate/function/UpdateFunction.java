/*
 * Starts the update check chosen by args[0] and, on the first call through this instance,
 * registers the agent's dialog, update and download listeners, which turn agent callbacks into
 * ActionScript events through UmengUpdateExtension.dispatchEventForAs. The update listener stores
 * each returned UpdateResponse in UmengUpdateExtension, which is where the other functions in this
 * package read it from.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.EventConst;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateFunction implements FREFunction {
	
	/**
	 * Per-instance flag, so the listeners are registered once for each UpdateFunction object,
	 * before its first check starts.
	 */
	private boolean hasSetListener = false;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if(!hasSetListener){
			hasSetListener = true;
			
			//对话框按钮点击回调,把用户的选择转发给AS
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

				@Override
				public void onClick(int result) {
					// Button results other than 5, 6 and 7 send no event.
					switch (result) {
					case 5:
						UmengUpdateExtension.dispatchEventForAs(EventConst.USER_STATUS_EVENT, EventConst.USER_STATUS_UDPATE);
						break;
					case 7:
						UmengUpdateExtension.dispatchEventForAs(EventConst.USER_STATUS_EVENT, EventConst.USER_STATUS_IGNORE);
						break;
					case 6:
						UmengUpdateExtension.dispatchEventForAs(EventConst.USER_STATUS_EVENT, EventConst.USER_STATUS_NOT_NOW);
						break;
					}
				}
			});
			
			//检查更新结果回调,保存更新信息并把结果转发给AS
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// Stored before the switch, so the response is saved even for statuses that
					// send no event.
					UmengUpdateExtension.setUpdateInfo(updateInfo);
					
					switch (updateStatus) {
					case 0:
						UmengUpdateExtension.dispatchEventForAs(EventConst.UPDATE_STATUS_EVENT, EventConst.UPDATE_STATUS_HAS_UPDATE);
						break;
					case 1:
						UmengUpdateExtension.dispatchEventForAs(EventConst.UPDATE_STATUS_EVENT, EventConst.UPDATE_STATUS_NO_UPDATE);
						break;
					case 2:
						UmengUpdateExtension.dispatchEventForAs(EventConst.UPDATE_STATUS_EVENT, EventConst.UPDATE_STATUS_NONE_WIFI);
						break;
					case 3:
						UmengUpdateExtension.dispatchEventForAs(EventConst.UPDATE_STATUS_EVENT, EventConst.UPDATE_STATUS_TIMEOUT);
						break;
					}
				}
			});
			
			//下载过程回调,把下载开始、进度和结束转发给AS
			UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
				
				// Last progress value sent; it starts at 0, so an initial report of 0 is not sent.
				private int mProgress;

				//下载结束
				@Override
				public void OnDownloadEnd(int result, String file) {
					// Sent with an empty payload whatever result and file are.
					UmengUpdateExtension.dispatchEventForAs(EventConst.DOWNLOAD_END_EVENT, "");
				}
				
				// 下载开始
				@Override
				public void OnDownloadStart() {
					UmengUpdateExtension.dispatchEventForAs(EventConst.DOWNLOAD_START_EVENT, "");
				}

				// 下载进度,只在进度增加或重新从0开始时才通知
				@Override
				public void OnDownloadUpdate(int progress) {
					// Example: after 57 was sent, a report of 0 resets mProgress and sends "0"; a
					// repeated 57 or a lower value such as 40 gives a difference below 1 and
					// returns early.
					if(mProgress != 0 && progress == 0){
						mProgress = 0;
					}
					else{
						if(progress - mProgress < 1) { return; }
						else{ mProgress = progress; }
					}
					UmengUpdateExtension.dispatchEventForAs(EventConst.DOWNLOAD_UDPATE_EVENT, mProgress + "");
				}

			});
		
		}
		
		int type = -1;
		
		// If args[0] is missing or not an int, type stays -1 and the default branch logs.
		try{ type = args[0].getAsInt();}
		catch(Exception e){ e.printStackTrace(); }
		switch(type){
			case FunctionConst.ID_UPDATE_NORMAL:
				UmengUpdateAgent.update(context.getActivity());
				break;
			case FunctionConst.ID_UPDATE_FORCE:
				UmengUpdateAgent.forceUpdate(context.getActivity());
				break;
			case FunctionConst.ID_UPDATE_SLIENT:
				UmengUpdateAgent.silentUpdate(context.getActivity());
				break;
			default:
				UmengUpdateExtension.doInfoAsLog("no support type for udpate!!");
				break;
		}
			
		return null;
	}
}
