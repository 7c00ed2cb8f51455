/*
 * Sends an update over the printer helper's print data calls while reusing DevOta's checks, packet
 * building and retry flow. It replaces the file search with a fixed order of external storage and
 * assets, and it swaps each send step for its print data variant.
 */
package com.valtetor.v3.data.ota;

import com.valtetor.v2code.utils.ktx.AssetFile;
import com.valtetor.v2code.utils.ktx.DiskFile;
import com.valtetor.v3.data.config.DevOtaFileParser;
import com.valtetor.v3.data.config.VersionFile;
import com.selmedex.wifilib.comm.Bean.OtaBean;
import com.selmedex.wifilib.comm.Bean.OtaBeginBean;
import com.selmedex.wifilib.comm.Bean.OtaEndBean;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_21_OTA;
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END;

import io.reactivex.Observable;

import java.io.File;

public class PrintDataOta extends DevOta
{
	
	public PrintDataOta(DevOtaFileParser otaFileParser, String forceUpdateFileName)
	{
		super(otaFileParser, forceUpdateFileName);
	}
	
	@Override
	protected VersionFile performFindLatestOtaFile(int currentDVCCode)
	{
		// A file on external storage named exactly forceUpdateFileName takes priority. It is
		// tagged with the device's current code and returned without the code lookup below.
		File sdcardAppDir = getSdcardAppDir();
		{
			File sdcardFile = new File(sdcardAppDir, forceUpdateFileName);
			if (sdcardFile.exists())
			{
				return new VersionFile(new DiskFile(sdcardFile), currentDVCCode);
			}
		}
		// Otherwise the assets folder is searched for currentDVCCode. The app folder on external
		// storage is searched the same way only when the assets give nothing; null from both means
		// no update.
		VersionFile assetFile = configManager.findFileByCode(new AssetFile(configManager.getAssetPath()), otaFileParser, currentDVCCode);
		if (assetFile == null)
		{
			// assets没有找到，尝试外部存储
			assetFile = configManager.findFileByCode(new DiskFile(sdcardAppDir), otaFileParser, currentDVCCode);
		}
		return assetFile;
	}
	
	@Override
	protected Observable<? extends Process_20_OTA_BEGIN> otaBeginSend(OtaBeginBean beginBean)
	{
		// Begin, data and end packets from tryUpdate all go through the print data variants of the
		// helper.
		return IPrinterHelper.get().printDataOtaBeginSend(beginBean);
	}
	
	@Override
	protected Observable<? extends Process_21_OTA> otaSend(OtaBean bean)
	{
		return IPrinterHelper.get().printDataOtaSend(bean);
	}
	
	@Override
	protected Observable<? extends Process_22_OTA_END> otaEndSend(OtaEndBean endBean)
	{
		return IPrinterHelper.get().printDataOtaEndSend(endBean);
	}
}
