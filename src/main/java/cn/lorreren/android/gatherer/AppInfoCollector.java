package cn.lorreren.android.gatherer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.lorreren.android.FraudSdk;
import cn.lorreren.android.bean.RequestParams;
import cn.lorreren.android.utils.CryptoUtil;
import cn.lorreren.android.utils.HttpUtil;
import cn.lorreren.android.utils.Logger;
import cn.lorreren.android.utils.PermissionChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AppInfoCollector implements Callable {
   
	static final String tag = AppInfoCollector.class.getSimpleName();
	
	public	static BatteryReceiver batteryReceiver = null;
	static	RequestParams info = new RequestParams();
	
	public static boolean  batteryReady = false;
	
	Context context = null; 
    SharedPreferences prefs = null; 
	
	private     String sessionId = "";
	private	    Thread  thread   = null;
	volatile boolean finished = false;
	
	public AppInfoCollector(Context pContext,String sid){
		context = pContext;
		sessionId = sid;
		prefs = context.getApplicationContext().getSharedPreferences("fm_shared", Context.MODE_PRIVATE);
    }
	

	/**
	 * 获取安装应用包名
	 */
	final String getInstalledPackageNames(){
		final PackageManager pm = this.context.getPackageManager();
		StringBuilder installedPackages = new StringBuilder();
		try{
			List<PackageInfo> packinfos = pm.getInstalledPackages(0);
			for(PackageInfo info : packinfos) {
				String pName = info.applicationInfo.packageName;
				if(installedPackages.length() > 0){
					installedPackages.append(",");
				}
				installedPackages.append(pName);
			}
			return  installedPackages.toString();
		}catch(Exception e){
			Logger.log(tag, "");
			if(Logger.debugEnabled){
				e.printStackTrace();
			}
		}
		return "";
	}

	
	/**
	 * 获取正在运行APP包名
	 */
	final String getRunningTaskPackages() {
		if(PermissionChecker.hasPermission(this.context, PermissionChecker.getTasksPermission)){
			StringBuilder taskPackages = new StringBuilder();
			try{
				ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
				List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
				for (RunningTaskInfo runningTaskInfo : runningTaskInfos) {
					ComponentName taskComponentName = runningTaskInfo.baseActivity;
					String packageName = taskComponentName.getPackageName();
					if(taskPackages.length() > 0){
						taskPackages.append(",");
					}
					taskPackages.append(packageName);
				}
				return taskPackages.toString();
			}catch(Exception e){
				Logger.log(tag, "运行包数据获取出现异常！");
				if(Logger.debugEnabled){
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	
	/**
	 * 获取本地App信息
	 */
	public String collect() {
		long start = System.currentTimeMillis();
		thread = new Thread(new AppInfoTask(this)); 
	    thread.start();
	    
		while ( System.currentTimeMillis()-start < 2000L
				&& !finished ) {
		}
		
		if(!finished){
			thread.interrupt(); 
		}
		
	    String dateTime = String.valueOf(System.currentTimeMillis());

		String encodeData = sessionId + "^^" + dateTime + "^^" + info.toString();
		Logger.debug(tag, encodeData);
		encodeData = CryptoUtil.xorEncrypt(encodeData, sessionId);
		
		Map<String, String> deviceInfoPostData = new HashMap<String, String>();
		deviceInfoPostData.put("type", "5");
		deviceInfoPostData.put("session_id", sessionId);
		deviceInfoPostData.put("date", dateTime);
		deviceInfoPostData.put("data", encodeData);
		deviceInfoPostData.put("partner", FraudSdk.partnerCode);
		String result =  FraudSdk.isProduction ? 
				   HttpUtil.send("https://fp.collector.example/android/profile.json", deviceInfoPostData):
				   HttpUtil.send("https://fptest.collector.example/android/profile.json",deviceInfoPostData);
		Logger.log(tag, "AppInfo Thread Reslut : "+result);
		Logger.log(tag, (System.currentTimeMillis() - start)+"");
		return "5";
	}
	
	
	@Override
	public Object call(){
		return collect();
	} 

}
