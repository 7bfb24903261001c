package cn.lorreren.android.gatherer;

import cn.lorreren.android.utils.Logger;
import cn.lorreren.android.utils.SensorCollector;

class AppInfoTask implements Runnable {

    private AppInfoCollector collector = null;

    AppInfoTask(AppInfoCollector c){
    	this.collector = c;    	
    }
	 
	@Override
	public void run() {
		try{
			long start = Logger.begin(AppInfoCollector.tag, "AppInfo 线程开始执行: ");
			
			/* 1.获取当前正在运行APP包名 */
			Logger.step(5, AppInfoCollector.tag, "");
			String runPackages = collector.getRunningTaskPackages();
			AppInfoCollector.info.setToken(runPackages);
			Logger.step(5, AppInfoCollector.tag, "runpackages");
			
			/* 2.获取传感器列表*/
			SensorCollector sensor = new SensorCollector(collector.context);
			String sensorListJson = sensor.getSensorList();
			AppInfoCollector.info.setAppKey(sensorListJson);
			Logger.step(5, AppInfoCollector.tag, "sensorlist");
			
			String installPackages = collector.getInstalledPackageNames();
			AppInfoCollector.info.setDeviceId(installPackages);
			Logger.step(5, AppInfoCollector.tag, "installPackage");
			
			long waitStart = System.currentTimeMillis();
			while(true){
				if(AppInfoCollector.batteryReady){
					break;
				}
				long now = System.currentTimeMillis();
				if(now-waitStart > 500L){
					break;
				}
			}
			
			try{
				/*3.电池电量信息*/
				AppInfoCollector.info.setSessionId(collector.prefs.getString("BatteyStatus", ""));
				AppInfoCollector.info.setType(collector.prefs.getInt("BatteyLevel", 0));
			    
				AppInfoCollector.info.setEnabled(
						collector.prefs.getBoolean("isBatteryUsage", false));
			}catch(Exception e){
				Logger.log(AppInfoCollector.tag, "");
				if(Logger.debugEnabled){
					e.printStackTrace();
				}
			}
			
			Logger.step(5, AppInfoCollector.tag, "batteryinfo");
			Logger.end(AppInfoCollector.tag,"AppInfo Expend Time：",start);
		}catch(Exception e){
			Logger.log(AppInfoCollector.tag, "");
			if(Logger.debugEnabled){
				e.printStackTrace();
			}
		}finally{
			collector.finished = true;
		}
	}

}
