/*
 * Starts the agent's download of the stored update when a response exists and reports hasUpdate; a
 * missing response or one without an update is only logged. The call always returns null.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class StartDownloadFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		UpdateResponse updateInfo = UmengUpdateExtension.getUpdateInfo();
		if(updateInfo != null && updateInfo.hasUpdate){
			UmengUpdateAgent.startDownload(context.getActivity(), updateInfo);
		}
		else{
			UmengUpdateExtension.doInfoAsLog("no update");
		}
		return null;
	}
}
