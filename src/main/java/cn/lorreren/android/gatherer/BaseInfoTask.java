package cn.lorreren.android.gatherer;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.provider.Settings.Secure;
import android.view.Display;
import android.view.WindowManager;

import cn.lorreren.android.utils.DeviceDetector;
import cn.lorreren.android.utils.Logger;
import cn.lorreren.android.utils.UserAgentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BaseInfoTask implements Runnable {

    private BaseInfoCollector collector = null;
    
	BaseInfoTask(BaseInfoCollector c){
    	this.collector = c;    	
    }
	 
	@Override
	public void run() {
		try{
				long start = Logger.begin(BaseInfoCollector.tag, "BaseInfo 线程开始执行：");
				Logger.step(4, BaseInfoCollector.tag, "");
				
				/* 1. 设备唯一标识码*/
				String androidId = Secure.getString(collector.context.getContentResolver(), Secure.ANDROID_ID);
				BaseInfoCollector.baseInfo.setName(androidId);
				Logger.step(4, BaseInfoCollector.tag, "android_id");
				
				/* 2. 获取屏幕分辨率*/
				WindowManager wm = (WindowManager)collector.context.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				String windowSize = display.getWidth() +""+display.getHeight();
				BaseInfoCollector.baseInfo.setManufacturer(windowSize);
				Logger.step(4, BaseInfoCollector.tag, "screenRes");
				
				/* 3. 获取配置的信息*/
				ActivityManager activityManager = (ActivityManager) collector.context.getSystemService(Context.ACTIVITY_SERVICE);
				ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
				String deviceConfig = configurationInfo.toString();
				BaseInfoCollector.baseInfo.setImei(deviceConfig);
				Logger.step(4, BaseInfoCollector.tag, "DeviceConfig");
				
				/* 当前可用内存 */
				MemoryInfo  memoryInfo = new MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);
				long availableMemory = memoryInfo.availMem;
				BaseInfoCollector.baseInfo.setTimestamp(availableMemory);
				Logger.step(4, BaseInfoCollector.tag, "availableMemory");
				
				String timeZone = BaseInfoCollector.getTimeZoneInfo();
				BaseInfoCollector.baseInfo.setMac(timeZone);
				Logger.step(4, BaseInfoCollector.tag, "timeZone");
				
				/* 获取语言 */
				Locale locale = Locale.getDefault() ;
				String language = locale.getLanguage();
				BaseInfoCollector.baseInfo.setSerial(language);
				Logger.step(4, BaseInfoCollector.tag, "language");
				
				/* 获取字体列表*/
				String fontList = "";
				StringBuilder fonts = new StringBuilder();
				File dir = new File("/system/fonts/");
				String[] files = dir.list();
				if(files!=null){
					for(String s:files){
						if( s!=null && s.endsWith("") ){
							if(fonts.length()>0){
								fonts.append(",");
							}
							fonts.append(s.substring(0, s.length()-".ttf".length()));
						}
					}
					fontList = fonts.toString();
				}
				BaseInfoCollector.baseInfo.setIp(fontList);
				Logger.step(4, BaseInfoCollector.tag, "fontList");
				
				String userAgent = UserAgentUtil.getUserAgent(collector.context);
				BaseInfoCollector.baseInfo.setNetwork(userAgent);
				
				Logger.step(4, BaseInfoCollector.tag, "useragent");

				try{
					final String[] keys = new String[]{"Processor","BogoMIPS","Hardware","Serial"};
					List<String> lkeys = new ArrayList<String>();
					Collections.addAll(lkeys, keys);
					Map<String,String> cpuInfos = DeviceDetector.readMatchingLines("/proc/cpuinfo",lkeys, ":");
					if(!cpuInfos.isEmpty()){
						if(cpuInfos.size()>3){
							String rawProcessor = cpuInfos.get(keys[0]);
							BaseInfoCollector.baseInfo.setModel(rawProcessor);
							
							String bogoMips = cpuInfos.get(keys[1]);
							BaseInfoCollector.baseInfo.setBrand(bogoMips);
							
							String hardware = cpuInfos.get(keys[2]);
							BaseInfoCollector.baseInfo.setRelease(hardware);
							
							String serial = cpuInfos.get(keys[3]);
							BaseInfoCollector.baseInfo.setSdkLevel(serial);
						}
					}
				}catch(Exception e){
					Logger.log(BaseInfoCollector.tag, "");
					if(Logger.debugEnabled){
						e.printStackTrace();
					}
				}
				Logger.step(4, BaseInfoCollector.tag, "cpuinfo");
				
			   	String musicHash = collector.getMusicAlbumHash();
				BaseInfoCollector.baseInfo.setImsi(musicHash);
				Logger.step(4, BaseInfoCollector.tag, "musiciHash");
				Logger.end(BaseInfoCollector.tag,"BaseInfo Expend Time ：",start);
		}catch(Exception e){
			Logger.log(BaseInfoCollector.tag, "");
			if(Logger.debugEnabled){
				e.printStackTrace();
			}
		}finally{
			collector.finished = true;
		}
	}
}
