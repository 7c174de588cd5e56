/*
 * Maps six string keys to newly built function objects, one each, in a fresh HashMap per
 * getFunctions call; the runtime looks up every call by these keys. dispose holds no state to
 * release.
 */
package com.alvivel.ane.umengUpdate;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.umengUpdate.function.CheckDownloadedFunction;
import com.alvivel.ane.umengUpdate.function.SettingFunction;
import com.alvivel.ane.umengUpdate.function.ShowUpdateDialogFunction;
import com.alvivel.ane.umengUpdate.function.StartDownloadFunction;
import com.alvivel.ane.umengUpdate.function.StartInstallFunction;
import com.alvivel.ane.umengUpdate.function.UpdateFunction;

import java.util.HashMap;
import java.util.Map;

public class UmengUpdateContext extends FREContext {

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys must match exactly the strings the calling side passes;
		// UmengUpdateExtensionTest calls update, setting, showUpdateDialog, startDownload,
		// startInstall and checkDownloaded by these names.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("update", new UpdateFunction());
		functionMap.put("setting", new SettingFunction());
		functionMap.put("showUpdateDialog", new ShowUpdateDialogFunction());
		functionMap.put("startDownload", new StartDownloadFunction());
		functionMap.put("startInstall", new StartInstallFunction());
		functionMap.put("checkDownloaded", new CheckDownloadedFunction());
		return functionMap;
	}
}
