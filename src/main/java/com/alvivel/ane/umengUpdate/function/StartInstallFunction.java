/*
 * Hands the already downloaded update file to UmengUpdateAgent.startInstall. The stored response
 * must exist and report hasUpdate, and downloadedFile must find a file; a missing file is logged,
 * while a missing or update-free response returns without a log.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class StartInstallFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		UpdateResponse updateInfo = UmengUpdateExtension.getUpdateInfo();
		if(updateInfo != null && updateInfo.hasUpdate){
			File file = UmengUpdateAgent.downloadedFile(context.getActivity(), updateInfo);
			if(file != null){
				UmengUpdateAgent.startInstall(context.getActivity(), file);
			}
			else{
				UmengUpdateExtension.doInfoAsLog("no downloaded file");
			}
		}
		return null;
	}
}
