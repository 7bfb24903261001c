package cn.lorreren.android.gatherer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.lorreren.android.bean.DeviceDetail;
import cn.lorreren.android.FraudSdk;
import cn.lorreren.android.utils.CryptoUtil;
import cn.lorreren.android.utils.HttpUtil;
import cn.lorreren.android.utils.Logger;
import cn.lorreren.android.utils.PermissionChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * 多线程收集设备基本编码
 *
 */
public class BaseInfoCollector implements Callable {
	
	static final String tag = BaseInfoCollector.class.getSimpleName();
	
	static DeviceDetail baseInfo = new DeviceDetail();

	private String sessionId = "";

	private Thread thread = null;
	
	volatile boolean finished = false;
	
	Context context = null;
	

	public BaseInfoCollector(Context pContext,String sid){
		context = pContext;
		sessionId = sid;
    }

	
	static String getTimeZoneInfo() {
		try {
			TimeZone tz = TimeZone.getDefault();
			if (tz != null) {
				// 时区信息
				int gmfOffset = tz.getRawOffset()/ 60 / 1000;// Time zone offset
				// 夏令时
				int dstDiff = tz.getDSTSavings()/ 60 / 1000;
				return "dstDiff=" + dstDiff + ",gmfOffset=" + gmfOffset ;
			}
		} catch (Exception e) {
			Logger.log(tag, "时区数据获取出现异常！");
			if (Logger.debugEnabled) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * 获取设备音乐信息
	 */
	final String getMusicAlbumHash(){
		if(PermissionChecker.hasPermission(this.context, PermissionChecker.readExternalStoragePermission)){
		      String albumHash = "";
		      String [] projection = {   
					"",   
					MediaStore.Audio.AlbumColumns.ARTIST,   
					MediaStore.Audio.AlbumColumns.ALBUM,   
					MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS};
			Cursor cursor = null;
			try {
					Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
					cursor = this.context.getContentResolver().query(uri,projection,null,null,"artist, album");
					StringBuilder album = new StringBuilder();
					if(cursor!=null){
						if(cursor.moveToFirst()){
							do {
								String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM));
								cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
								album.append(albumName).append(":");
							}while(cursor.moveToNext());
						}
						cursor.close();
					}
					albumHash  =  CryptoUtil.hashHex(album.toString());
		       } catch (Exception e) {
					Logger.log(tag, "");
					if(Logger.debugEnabled){
						e.printStackTrace();
					}
			  }finally{
				  if(cursor!=null){
					  cursor.close();
				  }
			  }
			return albumHash;
	     }
		return "";
	}
	

	/**
	 * 开始设备信息收集
	 * 
	 */
	public String collect() {
		long start = System.currentTimeMillis();
		thread = new Thread(new BaseInfoTask(this));
		thread.start();
		while (System.currentTimeMillis() - start  < 2000L
				&& !finished) {
		}
		
		if(!finished){
			thread.interrupt(); 
		}

	    String dateTime = String.valueOf(System.currentTimeMillis());

		String encodeData = sessionId + "^^" + dateTime + "^^" + baseInfo.toString();
		Logger.debug(tag, encodeData);
	    encodeData = CryptoUtil.xorEncrypt(encodeData, sessionId);
		
		Map<String,String> deviceInfoPostData = new HashMap<String,String>();
		deviceInfoPostData.put("type", "4");
		deviceInfoPostData.put("session_id", sessionId);
		deviceInfoPostData.put("date", dateTime);
		deviceInfoPostData.put("data", encodeData);
		deviceInfoPostData.put("partner",FraudSdk.partnerCode);
		String result = FraudSdk.isProduction ? 
				        HttpUtil.send("https://fp.collector.example/android/profile.json", deviceInfoPostData):
						HttpUtil.send("https://fptest.collector.example/android/profile.json", deviceInfoPostData);
		Logger.log(tag, "BaseInfo Thread Reslut : "+result);
		Logger.log(tag, (System.currentTimeMillis() - start)+"");
		return "4";
	}
	
	@Override
	public Object call(){
		return collect();
	} 
}
