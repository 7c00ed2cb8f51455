/*
 * Sends an update file to a connected device. It finds the newest file for the device's current
 * code and refuses when none is found or the battery is too low. Otherwise it splits the bytes
 * into MTU-sized packets and sends a begin packet, every data packet and an end packet, in that
 * order. The file search and the three send steps are protected, so subclasses can replace the
 * file source or the channel while packet building stays shared. createOtaBeginPacket must run
 * before createOtaPacket, because the latter writes the summed packet CRC into the already built
 * begin packet.
 */
package com.valtetor.v3.data.ota;

import android.os.Environment;

import cn.selrora.log.L;

import com.valtetor.v2code.App;
import com.valtetor.v2code.utils.RxUtil;
import com.valtetor.v2code.utils.ktx.DiskFile;
import com.valtetor.v2code.utils.ktx.VirtualFile;
import com.valtetor.v3.data.ConfigManager;
import com.valtetor.v3.data.config.DevOtaFileParser;
import com.valtetor.v3.data.config.VersionFile;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.Bean.OtaBean;
import com.selmedex.wifilib.comm.Bean.OtaBeginBean;
import com.selmedex.wifilib.comm.Bean.OtaEndBean;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_21_OTA;
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END;
import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.CRC16Utils;

import io.reactivex.Observable;

import java.util.Optional;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.io.ByteStreamsKt;

public class DevOta
{
	/**
	 * Reports why no update was sent. The code is CODE_IS_LATEST when no file is found and
	 * CODE_LOW_POWER when the battery check fails.
	 */
	public static class OtaException extends Exception
	{
		public static final int CODE_IS_LATEST = 1;
		public static final int CODE_LOW_POWER = 2;
		
		private int code;
		
		public OtaException(int code)
		{
			this.code = code;
		}
		
		public int getCode()
		{
			return code;
		}
		
		@Override
		public String toString()
		{
			return super.toString() + "(" + code + ")";
		}
	}
	
	private static String APP_PATH = "Renririo";
	
	private static final Pattern REGEX_FORCE_UPDATE_FILE_NAME = Pattern.compile(".*test.*", Pattern.CASE_INSENSITIVE);
	
	/**
	 * True only for a file on disk whose whole name contains "test" in any letter case. Asset
	 * files never qualify, because the instanceof check comes first.
	 */
	public static boolean isForceUpdateFile(VirtualFile virtualFile)
	{
		return virtualFile instanceof DiskFile && REGEX_FORCE_UPDATE_FILE_NAME.matcher(virtualFile.getName()).matches();
	}
	
	/**
	 ** 获取sd卡路径
	 */
	private static String getSDPath()
	{
		return String.valueOf(Environment.getExternalStorageState().equals
				(
						Environment.MEDIA_MOUNTED
				) ? Environment.getExternalStorageDirectory() : null);
	}
	
	/**
	 * Joins the external storage path with the APP_PATH folder; subclasses search this folder for
	 * update files.
	 */
	public static File getSdcardAppDir()
	{
		String path = getSDPath() + File.separator + APP_PATH + File.separator;
		return new File(path);
	}
	
	protected final ConfigManager configManager;
	
	protected OtaBeginBean createOtaBeginPacket(byte[] allContent, int transferMTU, VersionFile otaFile)
	{
		OtaBeginBean beginBean = new OtaBeginBean();
		beginBean.setTotalBytes(allContent.length);
		beginBean.setMtu(transferMTU);
		// Counts whole MTUs plus one for any remainder. For 1000 bytes and an MTU of 256, 1000/256
		// is 3 and the remainder of 232 adds one, giving 4. transferMTU must be non-zero or the
		// division throws ArithmeticException.
		beginBean.setTotalPackageNum(allContent.length / transferMTU + (allContent.length % transferMTU > 0 ? 1 : 0));
		beginBean.setClassName(otaFile.getClassName());
		beginBean.setVersionIndex(otaFile.getCode());
		return beginBean;
	}
	
	protected List<OtaBean> createOtaPacket(byte[] allContent, int transferMTU, OtaBeginBean otaBeginBean)
	{
		List<OtaBean> otaBeans = new ArrayList<>();
		// Gives the same count as the begin packet. Each packet is transferMTU bytes except the
		// last, which takes the rest, so 1000 bytes at 256 give 256, 256, 256 and 232. Empty
		// content gives no packets and a zero total CRC.
		int count = (int)(Math.ceil(allContent.length * 1.0 / transferMTU));
		int ALLCRC = 0;
		int start = 0;
		for (int i = 0; i < count; i++)
		{
			byte[] packContent;
			if (i == count - 1)
			{
				packContent = new byte[allContent.length - start];
			}
			else
			{
				packContent = new byte[transferMTU];
			}
			System.arraycopy(allContent, start, packContent, 0, packContent.length);
			OtaBean otaBean = new OtaBean();
			otaBean.setIndexOfPackageNum(i);
			otaBean.setEffectiveNum(packContent.length);
			otaBean.setContent(packContent);
			otaBean.setCrcCurrent(CRC16Utils.obtainCRC16(packContent));
			otaBeans.add(otaBean);
			start += packContent.length;
			// The total CRC is the plain integer sum of every packet's two-byte CRC16. It is
			// written as four bytes into the begin packet passed in.
			ALLCRC += ByteUtil.byte2ToInt(otaBean.getCrcCurrent());
		}
		otaBeginBean.setCrcAllContent(ByteUtil.intToByte4(ALLCRC));
		return otaBeans;
	}
	
	protected OtaEndBean createOtaEndPacket()
	{
		return new OtaEndBean();
	}
	
	protected String forceUpdateFileName;
	
	protected DevOtaFileParser otaFileParser;
	
	public DevOta(DevOtaFileParser otaFileParser, String forceUpdateFileName)
	{
		this.otaFileParser = otaFileParser;
		this.forceUpdateFileName = forceUpdateFileName;
		configManager = App.Companion.getConfigManager();
		// The check runs after the fields are set, but a non-matching name still aborts
		// construction. For example, "Test_fw.bin" passes because it contains "test" regardless of
		// case.
		if (!REGEX_FORCE_UPDATE_FILE_NAME.matcher(forceUpdateFileName).matches())
		{
			throw new IllegalArgumentException("forceUpdateFileName(" + forceUpdateFileName + ")" + "必须匹配" + REGEX_FORCE_UPDATE_FILE_NAME);
		}
	}
	
	public Observable<Optional<VersionFile>> findLatestOtaFile(final int currentDVCCode)
	{
		// fromCallable delays the search until subscription. A missing file becomes an empty
		// Optional, because RxJava 2 cannot emit null.
		return Observable.fromCallable(() -> Optional.ofNullable
				(
						performFindLatestOtaFile(currentDVCCode)
				));
	}
	
	protected VersionFile performFindLatestOtaFile(int currentDVCCode)
	{
		return configManager.findLatestFileInMultiDir(otaFileParser, currentDVCCode, forceUpdateFileName);
	}
	
	public Observable<Boolean> checkUpdate(int currentDevCode)
	{
		// Emits true when a file is found, without checking the battery or sending anything.
		return findLatestOtaFile(currentDevCode).map(Optional :: isPresent);
	}
	
	public Observable<ProcessPub> tryUpdateAsync(DevStatusBean devStatusBean, int currentDVCCode)
	{
		return tryUpdate(devStatusBean, currentDVCCode).compose(RxUtil.io2main());
	}
	
	public Observable<ProcessPub> tryUpdate(DevStatusBean devStatusBean, int currentDVCCode)
	{
		// The MTU is read once, when tryUpdate is called, not on each subscription or retry.
		int transferMTU = devStatusBean.getTransferMTU();
		return findLatestOtaFile(currentDVCCode).flatMap(fileOptional ->
		{
			VersionFile otaFile = fileOptional.orElse(null);
			if (otaFile == null)
			{
				return Observable.error(new OtaException(OtaException.CODE_IS_LATEST));
			}
			L.L.i("DevOta: %s", otaFile);
			//检测电量：充电时需>=10%，否则需>=20%
			if (devStatusBean.getBatteryCapacity() < (devStatusBean.isCharging() ? 10 : 20))
			{
				// For example, 15% passes while charging (threshold 10) but fails when not
				// charging (threshold 20).
				return Observable.error(new OtaException(OtaException.CODE_LOW_POWER));
			}
			byte[] allContent;
			// The whole file is read into memory before any packet is built. An IOException thrown
			// here ends the stream through onError.
			try (InputStream otaInput = otaFile.getFile().inputStream())
			{
				allContent = ByteStreamsKt.readBytes(otaInput);
			}
			/*一.发开始升级的数据包*/
			OtaBeginBean otaBeginBean = createOtaBeginPacket(allContent, transferMTU, otaFile);
			/*二.升级包*/
			List<OtaBean> otaBeans = createOtaPacket(allContent, transferMTU, otaBeginBean);
			/*三.发结束升级包*/
			OtaEndBean otaEndBean = createOtaEndPacket();
			// The list order is the send order: the begin packet, the data packets by index, then
			// the end packet.
			List<Observable<? extends ProcessPub>> observables = new ArrayList<>();
			{
				observables.add(otaBeginSend(otaBeginBean));
			}
			{
				for (OtaBean otaBean : otaBeans)
				{
					observables.add(otaSend(otaBean));
				}
			}
			{
				observables.add(otaEndSend(otaEndBean));
			}
			// concat subscribes each send only after the previous one completes. retry
			// re-subscribes the whole chain on any error, so a failure restarts from the begin
			// packet, up to PRINT_CONST.RETRY_TIMES more times.
			return Observable.concat(observables)/*串行*/.retry(PRINT_CONST.RETRY_TIMES);
		});
	}
	
	protected Observable<? extends Process_20_OTA_BEGIN> otaBeginSend(OtaBeginBean beginBean)
	{
		return IPrinterHelper.get().otaBeginSend(beginBean);
	}
	
	protected Observable<? extends Process_21_OTA> otaSend(OtaBean bean)
	{
		return IPrinterHelper.get().otaSend(bean);
	}
	
	protected Observable<? extends Process_22_OTA_END> otaEndSend(OtaEndBean endBean)
	{
		return IPrinterHelper.get().otaEndSend(endBean);
	}
}
