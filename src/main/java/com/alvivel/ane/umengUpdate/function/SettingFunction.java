/*
 * Applies one UmengUpdateAgent setting chosen by the integer in args[0], reading the new value, a
 * string, Boolean or style code, from args[1]. It always returns null.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengUpdateAgent;

public class SettingFunction implements FREFunction{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try{
			// A missing args[1], a wrong argument type or any other exception is caught below and
			// only its message is logged, so the failure is not thrown back toward ActionScript.
			int typeId = args[0].getAsInt();
			switch(typeId){
				case FunctionConst.ID_SET_DEFAULT:
					// setDefault takes no value, so args[1] is not read for this code and may be
					// absent.
					UmengUpdateAgent.setDefault();
					
					break;
				case FunctionConst.ID_SET_APP_KEY:
					UmengUpdateAgent.setAppkey(args[1].getAsString());
					break;
				case FunctionConst.ID_SET_CHANNEL:
					UmengUpdateAgent.setChannel(args[1].getAsString());
					break;
				case FunctionConst.ID_SET_UPDATE_ONLY_WIFI:
					UmengUpdateAgent.setUpdateOnlyWifi(args[1].getAsBool());
					
					break;
				case FunctionConst.ID_SET_DELTA_UPDATE:
					UmengUpdateAgent.setDeltaUpdate(args[1].getAsBool());
					break;
				case FunctionConst.ID_SET_UPDATE_AUTO_POPUP:
					UmengUpdateAgent.setUpdateAutoPopup(args[1].getAsBool());
					break;
				case FunctionConst.ID_SET_RICH_NOTIFICATION:
					UmengUpdateAgent.setRichNotification(args[1].getAsBool());
					
					break;
				case FunctionConst.ID_SET_UPDATE_UI_STYLE:
					// STYLE_DIALOG selects agent style 0; any other value, STYLE_NOTIFICATION included, selects
					// style 1.
					if(args[1].getAsInt() == FunctionConst.STYLE_DIALOG){ UmengUpdateAgent.setUpdateUIStyle(0); }
					else { UmengUpdateAgent.setUpdateUIStyle(1); }
					break;
				// Codes 0 to 2 belong to UpdateFunction and also end up here when sent to this
				// function.
				default:
					UmengUpdateExtension.doInfoAsLog("no support type for setting!!");
					break;
			}
		}
		catch(Exception ex){
			UmengUpdateExtension.doInfoAsLog(ex.getMessage());
		}
		
		return null;
	}

}
