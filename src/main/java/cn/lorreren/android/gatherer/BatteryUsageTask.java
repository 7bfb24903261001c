package cn.lorreren.android.gatherer;

import cn.lorreren.android.FraudSdk;
import cn.lorreren.android.utils.BatteryInfo;
import cn.lorreren.android.utils.Logger;

class BatteryUsageTask implements Runnable {
	
	    private BatteryReceiver receiver = null;
	    
		BatteryUsageTask(BatteryReceiver br){
	    	this.receiver = br;    	
	   }
		 
		@Override
		public void run() {
			try{
				BatteryInfo batteryinfo = new BatteryInfo(this.receiver.context);
				boolean isUsage = batteryinfo.isBatteryStatsAvailable();
				this.receiver.editor.putBoolean("isBatteryUsage",isUsage);
				this.receiver.editor.commit();
				AppInfoCollector.batteryReady = true;
				FraudSdk.onBatteryInfoReady();
				Logger.log(BatteryReceiver.tag, AppInfoCollector.batteryReady+"");
			}catch(Exception e){
				Logger.log(BatteryReceiver.tag, "电量信息是否可用异常！");
				if(Logger.debugEnabled){
					e.printStackTrace();
				}
			}
		}
 }
