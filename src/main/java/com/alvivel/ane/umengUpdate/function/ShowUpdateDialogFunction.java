/*
 * Shows the agent's update dialog for the response last stored by UmengUpdateExtension and logs
 * when none is stored; unlike the download and install functions it does not check hasUpdate
 * first.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class ShowUpdateDialogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		UpdateResponse updateInfo = UmengUpdateExtension.getUpdateInfo();
		if(updateInfo != null){
			UmengUpdateAgent.showUpdateDialog(context.getActivity(), updateInfo);
		}
		else{
			UmengUpdateExtension.doInfoAsLog("no updateInfo");
		}
		
		return null;
	}

}
