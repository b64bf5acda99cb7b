/*
 * Static helpers for the in-app purchase bridge. Lookup tables turn a (shopType, shopId) pair into
 * a pay index, a code string, a goods name or a price. Device queries read package, SIM, network
 * and identifier data through the context that IAPJni supplies. The lookups share no state; each
 * is a nested switch that returns a default such as "", "0" or 0 for any pair it does not list.
 * Many device queries catch exceptions and return a default, so callers must handle empty or null
 * results. getProvidersID builds on getIMSI, which checks isCanUseSim first.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Random;

public class IAPUtil {
	/**
	 * 获取应用名称
	 */
	public static String getApplicationName() {
		// Looks up this package's ApplicationInfo with no extra flags, then asks the
		// PackageManager for its display label, cast from CharSequence to String.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = IAPJni.getAppActivity().getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					IAPJni.getAppActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
	public static int getRandom(int minNum,int maxNum){
		Random rand = new Random();

		// nextInt(bound) yields 0..bound-1, so adding minNum gives an inclusive range:
		// getRandom(3, 5) draws nextInt(3) and returns 3, 4 or 5. maxNum must be at least minNum,
		// because a bound of zero or less makes nextInt throw.
		int randNum = rand.nextInt(maxNum-minNum+1) + minNum;
		return randNum;		
	}
	public static void getMobilePayCode(int shopType,int shopId){
		// Forwards a pay index to IAPJni.pay for each listed pair; for example, type 1 with id 5
		// calls pay(15). An unlisted pair calls nothing, so that request is dropped without
		// notice.
		switch (shopType) {
		case 1:	
			switch (shopId) {
			case 1:
				IAPJni.pay(1);
				break;
			case 2:				
				IAPJni.pay(10);
				break;
			case 3:
				IAPJni.pay(11);
				break;
			case 4:
				IAPJni.pay(12);
				break;
			case 5:
				IAPJni.pay(15);
				break;
			case 6:
				IAPJni.pay(13);
				break;
			case 7:
				IAPJni.pay(14);
				break;
			case 8:
				IAPJni.pay(16);
				break;
			case 9:
				IAPJni.pay(2);
				break;
			}
			break;
		case 2:
			switch (shopId) {
			case 1:			
				IAPJni.pay(3);
				break;
			case 2:		
				IAPJni.pay(4);
				break;
			case 3:
				IAPJni.pay(5);
				break;
			case 6:
				IAPJni.pay(6);
				break;
			case 7:
				IAPJni.pay(7);
				break;				
			}

			break;
		// Types 3 and 4 map to a single index whatever shopId is.
		case 3:
			IAPJni.pay(8);
			break;
		case 4:
			IAPJni.pay(9);			
			break;
		case 5:			
			switch (shopId) {
			case 1:
				IAPJni.pay(17);
				break;
			case 2:		
				IAPJni.pay(18);
				break;
			case 3:
				IAPJni.pay(19);
				break;
			case 4:
				IAPJni.pay(20);
				break;
			}		
			break;			
		default:
			break;
		}
	}
	public static String getMobileNum(int shopType,int shopId){
		// Returns an empty string for an unlisted pair, and types 6 to 9 ignore shopId. One code
		// can serve several pairs: type 1 id 2, type 2 id 1, type 3 id 2 and type 10 id 1 all give
		// the same value.
		String name = "";
		switch (shopType) {
		case 1:	
			switch (shopId) {
			case 1:
				name = "11802115300";
				break;
			case 2:				
				name = "11802115200";
				break;
			case 3:
				name = "11802115060";
				break;
			}
			break;
		case 2:
			switch (shopId) {
			case 1:			
				name = "11802115200";				
				break;
			case 2:		
				name = "11802115060";
				break;
			}
			break;
		case 3:
			switch (shopId) {
			case 1:
				name = "11802115090";
				break;
			case 2:		
				name = "11802115200";
				break;
			case 3:
				name = "11802115300";
				break;
			}
			break;
		case 4:
			switch (shopId) {
			case 1:			
				name = "11802115040";
				break;
			}
			break;
		case 6:
			name = "11802115030";
			break;
		case 7:
			name = "11802115001";
			break;
		case 8:
			name = "11802115060";
			break;
		case 9:
			name = "11802115090";			
			break;
		case 10:
			switch (shopId) {
			case 1:
				name = "11802115200";
				break;
			case 2:		
				name = "11802115300";
				break;				
			}
			break;
		default:
			break;
		}
		// The result is logged at info level even when it is empty.
		Log.i("getMobileNum", name);
		return name;
	}	
	public static String getGoodsName(int shopType,int shopId){
		// Uses exactly the same pair layout as getMobileNum and getGoodsPrice, so a given pair
		// yields a matching code, name and price across the three methods.
		String name = "";
		switch (shopType) {
		case 1:	
			switch (shopId) {
			case 1:
				name = "3万金币";
				break;
			case 2:				
				name = "2万金币";
				break;
			case 3:
				name = "6千金币";
				break;
			}
			break;
		case 2:
			switch (shopId) {
			case 1:			
				name = "20个包子";				
				break;
			case 2:		
				name = "5个包子";
				break;
			}
			break;
		case 3:
			switch (shopId) {
			case 1:
				name = "豪杰封赏";
				break;
			case 2:		
				name = "枭雄秘宝";
				break;
			case 3:
				name = "主公御赐";
				break;
			}
			break;
		case 4:
			switch (shopId) {
			case 1:			
				name = "包子上限加2";
				break;
			}
			break;
		case 6:
			name = "5个行军令";
			break;
		case 7:
			name = "萌消福袋";
			break;
		case 8:
			name = "召唤精英x3";
			break;
		case 9:
			name = "召唤主公x3";			
			break;
		case 10:
			switch (shopId) {
			case 1:
				name = "800经验书";
				break;
			case 2:		
				name = "1200经验书";
				break;				
			}
			break;
		default:
			break;
		}
		Log.i("getGoodsName", name);
		return name;
	}
	public static String getGoodsPrice(int shopType,int shopId){
		// The price is returned as a decimal string; type 7 gives "0.1", so callers that parse it
		// need a decimal type, not an integer.
		String name = "";
		switch (shopType) {
		case 1:	
			switch (shopId) {
			case 1:
				name = "29";
				break;
			case 2:				
				name = "19";
				break;
			case 3:
				name = "6";
				break;
			}
			break;
		case 2:
			switch (shopId) {
			case 1:			
				name = "20";				
				break;
			case 2:		
				name = "6";
				break;
			}
			break;
		case 3:
			switch (shopId) {
			case 1:
				name = "9";
				break;
			case 2:		
				name = "19";
				break;
			case 3:
				name = "29";
				break;
			}
			break;
		case 4:
			switch (shopId) {
			case 1:			
				name = "4";
				break;
			}
			break;
		case 6:
			name = "3";
			break;
		case 7:
			name = "0.1";
			break;
		case 8:
			name = "6";
			break;
		case 9:
			name = "9";			
			break;
		case 10:
			switch (shopId) {
			case 1:
				name = "19";
				break;
			case 2:		
				name = "29";
				break;				
			}
			break;
		default:
			break;
		}
		Log.i("getGoodsPrice", name);
		return name;
	}
	public static String getShopName(int ShopType,int ShopId){
		// Covers the same pairs that getMobilePayCode handles for types 1 to 4, but not its type
		// 5, which yields an empty string here.
		String name = "";
		switch (ShopType){
		case 1:
			switch (ShopId){
			case 1://新兵宝箱
				name = "新兵宝箱";
				break;
			case 2://通关GG
				name = "通关GG宝箱";
				break;
			case 3://限时大宝箱
				name = "限时大宝箱";
				break;
			case 4://五灵大礼包
				name = "五灵大礼包";
				break;
			case 5://晶体大礼袋
				name = "晶体大礼袋";
				break;	
			case 6://召唤猪猪侠
				name = "召唤猪猪侠";
				break;
			case 7://召唤菲菲
				name = "召唤菲菲";
				break;		
			case 8://召唤波比
				name = "召唤波比";
				break;	
			case 9://限时礼包
				name = "限时礼包";
				break;	
			}
			break;
		case 2:
			switch (ShopId){
			case 1://金币小宝箱
				name = "金币小宝箱";
				break;			
			case 2://金币中宝箱
				name = "金币中宝箱";
				break;			
			case 3://金币大宝箱
				name = "金币大宝箱";
				break;	
			case 6://钻石小宝箱
				name = "钻石小宝箱";
				break;			
			case 7://钻石中宝箱
				name = "钻石中宝箱";
				break;
			}
			break;
		case 3:
			name = "立即复活";			
			break;
		case 4:
			name = "一键20级";			
			break;
		}
		return name;
	}
	
	public static String getShopPrice(int ShopType,int ShopId){
		// Starts from "0" rather than an empty string, so an unlisted pair, including any type 3
		// or 4 pair, reads as a price of zero.
		String Price = "0";
		switch (ShopType){
		case 1:
			switch (ShopId){
			case 1://新兵宝箱
				Price = "0.1";
				break;
			case 2://通关GG
				Price = "29";
				break;
			case 3://限时大宝箱
				Price = "20";
				break;
			case 4://五灵大礼包
				Price = "10";
				break;
			case 5://晶体大礼袋
				Price = "20";
				break;	
			case 6://召唤猪猪侠
				Price = "29";
				break;
			case 7:
				Price = "10";
				break;		
			case 8:
				Price = "20";
				break;	
			case 9://限时礼包
				Price = "0.01";
				break;	
			}
			break;
		case 2:
			switch (ShopId){
			case 1://金币小宝箱
				Price = "6";
				break;			
			case 2://金币中宝箱
				Price = "20";
				break;			
			case 3://金币大宝箱
				Price = "29";
				break;	
			case 6://钻石小宝箱
				Price = "6";
				break;			
			case 7://钻石中宝箱
				Price = "20";
				break;
			}
			break;
		}
		return Price;
	}
	public static double getShopPrice2(int ShopType,int ShopId){
		// This numeric table does not line up with getShopPrice: type 1 id 1 gives 10.0 here but
		// "0.1" there. Type 4 gives 2.0 and types 5 to 7 give 0.0 whatever shopId is, and any
		// unlisted pair also returns 0.0.
		double Price = 0;
		switch (ShopType){
		case 1:
			switch (ShopId){
			case 1:
				Price =10;
				break;
			case 2:
				Price =6;
				break;
			case 3:
				Price =2;
				break;
			case 4:
				Price =2;
				break;	
			case 5:
				Price =6;
				break;
			case 6:
				Price = 4;
				break;
			}
			break;
		case 2:
			switch (ShopId){
			case 1:
				Price =10;
				break;
			case 2:
				Price =6;
				break;
			case 3:
				Price =2;
				break;	
			case 4:
				Price =4;
				break;
			}
			break;
		case 3:
			switch (ShopId){
			case 2:
				Price =6;
				break;
			case 3:
				Price =10;
				break;	
			case 4:
				Price =10;
				break;
			case 5:
				Price = 30;
				break;
			}
			break;
		case 4:
			Price =2;
			break;
		case 5:
			Price = 0;
			break;
		case 6:
			Price = 0;
			break;	
		case 7:
			Price = 0;
			break;
		}
		
		// Every lookup, including the 0.0 fallback, is logged at error level.
		Log.e("price", String.valueOf(Price));
		return Price;
	}
	public static boolean isCanUseSim() {
		// Returns true only when the telephony service reports SIM_STATE_READY. Any other state,
		// or any exception such as one from a null service, gives false.
		boolean canUse = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) IAPJni
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telephonyManager.getSimState();
			if (TelephonyManager.SIM_STATE_READY == simState) {
				canUse = true;
			} else {
				canUse = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return canUse;
	}
    public static String getProvidersName()  
    {  
        // Returns the subscriber id, the same value getIMSI returns. Without a ready SIM the
        // result is an empty string; if the call throws, the empty default stays, and the platform
        // call itself may return null.
        String IMSI = "";  
        if (!isCanUseSim())  
        {  
            return IMSI;   
        }  
        else {  
            try  
            {  
                TelephonyManager telephonyManager = (TelephonyManager) IAPJni.getContext()  
                        .getSystemService(Context.TELEPHONY_SERVICE);  
                IMSI = telephonyManager.getSubscriberId();  
            }catch (Exception e) {  
            }  
        }     
        return IMSI;  
    } 
    public static boolean isNetworkAvailable() {  
        // Scans every entry from getAllNetworkInfo and returns true on the first one in the
        // CONNECTED state. A null service, a null array or an exception leaves the result false.
        boolean available = false;  
        try {  
            ConnectivityManager connectivity = (ConnectivityManager) IAPJni.getContext()  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            if (connectivity != null) {  
                // 获取所有网络信息  
                NetworkInfo info[] = connectivity.getAllNetworkInfo();  
                if (info != null) {  
                    for (int i = 0; i < info.length; i++) {  
                        // 判断当前网络状态  
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                            available = true;  
                            break;  
                        }  
                    }  
                }  
            }  
        } catch (Exception e) {  
        }  
        return available; 
    }
    public static String getVersion() {  
        // Returns versionName from this package's PackageInfo, or the literal "unknow" if the
        // package lookup fails.
        try {  
        	PackageInfo pi = IAPJni.getContext().getPackageManager().getPackageInfo(IAPJni.getContext().getPackageName(), 0);  
            return pi.versionName;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return "unknow"; 
    }
    public static int getVersionCode() {  
    	// Does the same lookup as getVersion but returns versionCode, with 0 as the failure value.
    	try  
        {  
    		PackageInfo pi = IAPJni.getContext().getPackageManager().getPackageInfo(IAPJni.getContext().getPackageName(), 0);  
    		return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
       return 0;
	}
    public static String getLocalMacAddress() {  
        // Returns null rather than an empty string when the Wi-Fi service or its call fails.
        String mac = null;  
        try {  
            WifiManager wifi = (WifiManager) IAPJni.getContext()  
                    .getSystemService(Context.WIFI_SERVICE);  
            WifiInfo info = wifi.getConnectionInfo();  
            mac = info.getMacAddress();  
        } catch (Exception e) {  
        }  
        return mac;  
    }  
    
    public static String getMetaValue(String key) {  
    	// Reads a string from the application's meta-data entries. If no meta-data is declared,
    	// metaData is null and the catch keeps the empty default. A missing key, or a value that
    	// is not a string, gives null.
    	String val = "";  
        try {  
        	ApplicationInfo appInfo =  IAPJni.getContext().getPackageManager()  
                    .getApplicationInfo(IAPJni.getContext().getPackageName(), PackageManager.GET_META_DATA);  
            val = appInfo.metaData.getString(key);
        } catch (Exception e) {  
            
        }  
        return val;  
    }  
    
    public static String getIMSI()  
    {  
        // The SIM check runs first, so the subscriber id is only queried when a SIM is ready.
        // getProvidersID depends on this value being empty, null or at least five digits long.
        String IMSI = "";  
        if (!isCanUseSim())  
        {  
            return IMSI;   
        }  
        else {  
            try  
            {  
                TelephonyManager telephonyManager = (TelephonyManager) IAPJni.getContext()  
                        .getSystemService(Context.TELEPHONY_SERVICE);  
                IMSI = telephonyManager.getSubscriberId();  
            }catch (Exception e) {  
            }  
        }     
        return IMSI;  
    }  
    
    public static String getIMEI() {
    	// Unlike getIMSI there is no SIM check here. An exception keeps the empty default, and
    	// getDeviceId itself may return null.
    	String IMEI = "";
    	try {
    		TelephonyManager telephonyManager = (TelephonyManager) IAPJni.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
    		IMEI = telephonyManager.getDeviceId();
    	}catch (Exception e) {  
        }  
    	return IMEI;
	}
    
    /**
     * Maps the first five IMSI digits, the MCC plus MNC, to a provider id of 5, 6 or 7. The
     * default is 1, used when there is no IMSI or the prefix is unknown.
     */
    public static int getProvidersID()  
    {  
    	int ProvidersID = 1;
    	String imsi = IAPUtil.getIMSI();
    	if(imsi != null && imsi.length()>0){
    		// Only the first five characters are parsed; an IMSI starting 46001 gives mccMnc 46001
    		// and ProvidersID 6. A shorter or non-numeric value would throw from substring or
    		// parseInt, since nothing here catches it.
    		int mccMnc = Integer.parseInt(imsi.substring(0, 5));
    		switch (mccMnc) {
    		// 中国移动
    		case 46000:
    		case 46002:
    		case 46007:
    		case 46020:
    			ProvidersID = 5;
    			break;
    		// 中国联通
    		case 46001:
    		case 46006:
    			ProvidersID = 6;
    			break;
    		// 中国电信
    		case 46003:
    		case 46005:
    			ProvidersID = 7;
    			break;
    		default:
    			break;
    		}
    	}      
        return ProvidersID;  
    }
    public static void main(String[] args) {
	}
}
