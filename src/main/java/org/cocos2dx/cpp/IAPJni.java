/*
 * Bridges the native game layer and Android-side payment, analytics and support features through
 * static methods and native callbacks. setParam must run first: it stores the activity and
 * context, creates the main-looper IAPHandler, HttpSend and ZPActivity objects, and initialises
 * the GuGame SDK with the three callback objects defined here. Purchases flow from orderShop or
 * pay into the SDK, and the SDK's result comes back through gameCallback to the native
 * orderSuccess or orderFaild. Static flags shared between calls (guanbianniu_type, payid, passId)
 * decide which pay codes are sent and what analytics carry. UI work is moved to the main thread
 * either by posting to IAPHandler or through runOnUiThread.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.gdd.analytics.GuddAgent;
import com.gugame.gusdk.GameUtils;
import com.gugame.gusdk.GuGame;
import com.gugame.gusdk.ParamTool;
import com.gugame.gusdk.TelephoneUtils;
import com.obdaren.zjkb.lottery.NetStateManager;
import com.obdaren.zjkb.lottery.WebViewDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPJni {
    
    /**
     * Set by pay to the 1-based pay-point id. Every lookup in the four pay-code arrays and the
     * name and price arrays uses SIM_ID-1.
     */
    public static int SIM_ID;

     /**
      * Both are null until setParam runs. Nearly every method here dereferences them, so any call
      * made earlier throws NullPointerException.
      */
     static AppActivity activity = null;  
	 static Context context = null;  
    
    /**
     * Created in setParam and bound to the main looper, so messages posted here are handled on the
     * UI thread whatever thread sends them.
     */
    private static IAPHandler iapHandler;
    private static HttpSend http;
    private static ZPActivity zpAct;
    
    private static String zzx_cid;
    
    /**
     * goodName, prices, ltpaycode, ypaycode and ydpaycode are parallel 16-entry arrays indexed by
     * pay-point id minus one. For example, id 3 reads index 2: "金币小宝箱", price 601, ltpaycode
     * "002", ypaycode "003" and ydpaycode "019".
     */
    private static final String goodName[] = {"新兵宝箱","限时礼包","金币小宝箱","金币中宝箱",
		  "金币大宝箱","钻石小宝箱","钻石中宝箱","立即复活","一键20级",
		  "通关GG宝箱","限时大宝箱","五灵大礼包","召唤猪猪侠","召唤菲菲","晶体大礼袋","召唤波比"};
    
    private static final int prices[] = {9, 9, 601, 2003, 2902, 600, 2002, 300, 1000, 2901, 2000, 1001, 2900, 1002, 2001, 2004};//新兵宝箱 9   限时礼包  9
    
	private static final String ltpaycode[] = {"001","001","002","003","004","005","006","007","008","009","010","011","012","013","014","015"};
	
	private static final String ypaycode[] = {"001","002","003","004","005","006","007","008","009","010","011","012","013","014","015","016"};

	private static final String ydpaycode[] = {"017","018","019","020","021","022","023","024","025","026","027","028","029","030","031","032"};
	
	private static Handler handler = new Handler();
	
	public static Object obj = new Object();
	
    public static ProgressDialog loadingDialog = null;
		
	public static int operator = 5;
	
	/**
	 * In this class only networkError1 changes it, and it only ever sets it to false.
	 */
	public static boolean isNetwork = true;
	
	public static String qq_number = "10001000";//QQ客服号
    
    public static String phone_number = "4000000000";//拨打电话联系客服电话
	    
    public static String email = "10001000@mail.example";
    
    public static String channelId = "6961033";
    
    /**
     * Replaced in setParam by the configured "payid" value. In pay, "0" selects ydpaycode as the
     * first code and any other value selects ypaycode.
     */
    public static String payid = "0";
    
    /**
     * Holds the current level id as a string. Stat type 4 sets it; level fail or win resets it to
     * "0" when GuGame.u1 is 1. orderShop appends it to the giftPack analytics field.
     */
    public static String passId = "0";
    
    /**
     * pay reads this flag. A value of 0 sends the short SDK pay call with only a ypaycode; any
     * other value sends the full call with name, price and two codes.
     */
    public static int guanbianniu_type = 0;// orderShop 置 1，packageCancelledPay 置 0
    
    /**
     * 初始化参数
     * @param act 游戏Activity
     * @param context  游戏Activity
     */
	public static void setParam(AppActivity act, Context context){
		IAPJni.activity = act;  
    	IAPJni.context = context;  
    	zzx_cid = String.valueOf(TelephoneUtils.getChannelID(activity,"channelId"));
    	iapHandler = new IAPHandler(act, Looper.getMainLooper());
    	http = new HttpSend();
    	zpAct = new ZPActivity();
    	
    	payid = TelephoneUtils.getStrValue(context,"payid");
    	// Computes the same channel id as zzx_cid; both fields hold it.
    	channelId = String.valueOf(TelephoneUtils.getChannelID(activity,"channelId"));
    	
    	
    	GuGame.getInstance().init(activity, context, callback, informationCallback);
    	
    	Hs();
    	
    	getContact();
    	
    	setSdkPay(2);
    	
    	setQuitPackage(2);
    	
    	String imsi = IAPUtil.getIMSI();
    	
    	setShowAtivity(2);
    	
    	// With a non-empty IMSI, the ZPActivity status requests are made. Without one, the CD-key
    	// entry is hidden with setShowCDkey(0) and those requests are skipped.
    	if (imsi != null && imsi.length() > 0) {
    		zpAct.getZPActivityStatus();
        	zpAct.getDuiHuanStatus();
    	} else {
    		setShowCDkey(0);
    	}
    	
    	setShowWeixinShop(0);
    	
    	// Only provider type 2 shows and pops the month gift; every other type turns both off.
    	if (TelephoneUtils.getProvidersType(context) == 2) {
    		setShowMonthGift(1);
    		setPopMonthGift(1);
    	} else {
    		setShowMonthGift(0);
    		setPopMonthGift(0);
    	}
        setShowFinger(1);
	}
	
	//获取想要的四个参数
	public static void Hs(){
		// Sends the first four characters of the formatted number to native code, separated by
		// commas. For example, "1234" becomes "1,2,3,4"; characters after the fourth are dropped.
		String num = ParamTool.numFormat(context);
		// Hs reads chars[0] to chars[3] directly, so numFormat must return at least four characters
		// or this throws ArrayIndexOutOfBoundsException.
		char[] chars = num.toCharArray();  
		String abcd = by(chars[0])+","+by(chars[1])+","+by(chars[2])+","+by(chars[3]);
		setABCDTexts(abcd);
	}
	
	/**
	 * Turns one character into a one-character string for Hs.
	 */
	public static String by(char cha){
		String text = String.valueOf(cha);	
		if(text == null || text.equals("")){
			text = "0";
		}
		return text;
	} 

    public static AppActivity getAppActivity(){  
        return activity;  
    }
       
    public static Context getContext(){  
        return context;  
    }
    
    /**
     * Returns the IAPHandler under the Handler type. It is null before setParam.
     */
    public static Handler getIAPHandler(){
    	
    	return iapHandler;
    	
    }
    
    public static HttpSend getHttp(){
    	
    	return http;
    	
    }
    
   public static ZPActivity getZPAct() {
	    
	   return zpAct;
	   
   }
   
   public static String getZzxCid() {
	  return zzx_cid;
  }
   
    
    // 显示确认界面
    public static void showQuitDialog(){
        // Goes through IAPHandler so the dialog is built on the main thread even when native code
        // calls this from the game thread.
        Message msg = iapHandler.obtainMessage(IAPHandler.SHOW_QUIT_DIALOG);
        iapHandler.sendMessage(msg);
    }
    
    
    /**
     * Resets guanbianniu_type to 0 so the next pay uses the short SDK call. Region 6 reports
     * failure to native code at once; every other region asks IAPUtil for a mobile pay code again.
     */
    public static void packageCancelledPay(int regionID,int payID) {
    	guanbianniu_type=0;
		if (regionID == 6) {
			orderFaild();
		} else {
			IAPUtil.getMobilePayCode(regionID,payID);			
		}
    }
    
    // 订单接口，传入分区编号和计费点值
    public static void orderShop(int regionID,int payID,int iPriceType,int itemID){
    	
    	guanbianniu_type=1;
    	
    	// Region 6 goes only to GuGame.UnicomCommand on the UI thread. It sends no analytics and
    	// does not call IAPUtil.
    	if(regionID == 6){
    		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GuGame.UnicomCommand(gameCallback);
				}
			});    	
		}
    	else{
	    	// When GuGame.u1 is 1, two events are recorded before payment: a "purchase" event, and
	    	// a JSON event with giftPack set to the shop name plus "_" plus passId. For example,
	    	// name "X" with passId "1005" gives "X_1005".
	    	if(GuGame.u1==1){
	        	HashMap<String, String> mapshop = new HashMap<String, String>();
    			mapshop.put("type", IAPUtil.getShopName(regionID,payID));
    			mapshop.put("quantity", "1");
	          	MobclickAgent.onEvent(getContext(), "purchase", mapshop);	    
	      }
			if (GuGame.u1 == 1) {            	
            	JSONObject object = new JSONObject();
            	String payName=IAPUtil.getShopName(regionID,payID);        	
            	try {
                	object.put("type", 3);
                	object.put("giftPack", payName+"_"+passId);
                	object.put("operation", 2);
                } catch (JSONException e) {
                	e.printStackTrace();
                }            	
                GuddAgent.onEvent(context, object.toString());
            }			
        	IAPUtil.getMobilePayCode(regionID,payID);    				
    	}
    }

    /**
     * 发起支付
     * @param class_id 计费点id
     */
    public static void pay(int class_id) {
    	// Requires class_id from 1 to 16; other values throw ArrayIndexOutOfBoundsException.
    	// Without a usable SIM, failure is reported and a toast is shown on the UI thread, and no
    	// SDK call is made.
    	SIM_ID = class_id;
    	if (!TelephoneUtils.getSimUsable(activity)) {
		   activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						orderFaild();
						Toast.makeText(activity, "检测不到信号卡，获取失败", Toast.LENGTH_SHORT).show();
					}
				});
    	   return;
    	}
    		
    	if (guanbianniu_type == 0) {
    		GuGame.getInstance().pay(ypaycode[SIM_ID-1],gameCallback);
    	} else {
    		if (payid.equals("0")) {
    			GuGame.getInstance().pay(class_id,goodName[SIM_ID-1],prices[SIM_ID-1],ydpaycode[SIM_ID-1],ltpaycode[SIM_ID-1],true,gameCallback);
    		} else {
    			GuGame.getInstance().pay(class_id,goodName[SIM_ID-1],prices[SIM_ID-1],ypaycode[SIM_ID-1],ltpaycode[SIM_ID-1],true,gameCallback);
    		}
    	}
   }
    
    /**
     * Success maps to orderSuccess. Failure and cancel both map to orderFaild, so native code
     * cannot tell a cancel from a failure.
     */
    public static GuGame.GuGameCallback gameCallback = new GuGame.GuGameCallback(){ 
		@Override
		public void paySusses(){  
			orderSuccess();	           
		} 
		
		@Override
		public void payFaild(){  
			orderFaild(); 
		} 
		
		@Override
		public void payCancal(){ 
			orderFaild(); 
		} 
   }; 
   
   /**
    * Converts the SDK's index values into fixed combinations of native display flags. An index not
    * listed in a method leaves the related flags unchanged.
    */
   public static GuGame.BuyInfoCallback callback = new GuGame.BuyInfoCallback(){ 
		@Override
		public void setdropA(int index){
			// Mapping from index to (A, free package): 0 gives (0, 0), 1 gives (1, 1), and any
			// other value gives (1, 0).
			if(index == 0){
				setAuditPackageA(0);				
				setShowFreePackage(0);
			}else if(index == 1){
				setAuditPackageA(1);
				setShowFreePackage(1);
			}else{
				setAuditPackageA(1);
				setShowFreePackage(0);
			}
		}
		
		@Override
		public void setdropB(int index){
			setAuditPackageB(index);
		}
		
		@Override
		public void setdropC(int index,final int p1){
			// The title is 1 for index 0 or 1 and 2 otherwise. Flags C/D/E are set only for
			// indices 0 to 4; for example, 3 gives C=1, D=0, E=1. A p1 of 1 also calls
			// dropSpree(2), whatever the index.
			if(index==0||index==1){
				setShowGGBoxTitle(1);
			}else{
				setShowGGBoxTitle(2);
			}			
			if(index==0){
				setAuditPackageC(0);
				setAuditPackageD(0);
				setAuditPackageE(0);
			}else if(index==1){
				setAuditPackageC(1);
				setAuditPackageD(1);
				setAuditPackageE(1);
			}else if(index==2){
				setAuditPackageC(1);
				setAuditPackageD(0);
				setAuditPackageE(0);
			}else if(index==3){
				setAuditPackageC(1);
				setAuditPackageD(0);
				setAuditPackageE(1);
			}else if(index==4){
				setAuditPackageC(1);
				setAuditPackageD(1);
				setAuditPackageE(0);
			}
			Log.i("jill", "p1="+p1);
			if(p1==1){
				Log.i("jill", "drop29");
				dropSpree(2);
			}			
		}
		
		@Override
		public void setView(int index){
			// Index 0 shows the close button with price font 1 and pay font 2. Index 1 hides the
			// close button and uses price font 2. Index 2 shows the close button with both fonts
			// set to 1.
			if(index==0){
				setCloseBtnValue(1);
				setPriceFontValue(1);
				isShowPayFont(2);
			}else if(index==1){
				setCloseBtnValue(0);
				setPriceFontValue(2);
				isShowPayFont(1);				
			}else if(index==2){
				setCloseBtnValue(1);
				setPriceFontValue(1);
				isShowPayFont(1);
			}
		}
		
		@Override
		public void setSound(boolean isPlay) {			
			// Sound state is passed on as a native resume or pause of the game.
			if (isPlay) {
				// 播放音乐
				resumeGame();
			} else {
				// 停止音乐
				pauseGame();
			}
		}

		@Override
		public void setHappiness(boolean isShowParticle) {			
		}

		@Override
		public void setGoumai(int index) {
			// Indices 0 to 2 select audit version 1, 2 or 3 with touch layer 0. Index 3 selects
			// version 1 and index 4 selects version 3, both with touch layer 1.
			if(index==0){
				setAuditVer(1);
				setTouchLayerValue(0);
			}else if (index==1) {
				setAuditVer(2);
				setTouchLayerValue(0);	
			} else if (index==2) {
				setAuditVer(3);
				setTouchLayerValue(0);
			} else if (index==3) {
				setAuditVer(1);
				setTouchLayerValue(1);
			} else if(index==4){				
				setAuditVer(3);
				setTouchLayerValue(1);
			}
		}		
		

		@Override
		public void setKefu(int index) {
			showKefu(index);
		}
		
   }; 
   
   /**
    * Gives the SDK fixed company and app name strings for each carrier branch it asks about.
    */
   public static GuGame.InformationCallback informationCallback = new GuGame.InformationCallback(){
	   
	   public  String UnicomCompanyName(){
		   return "样例游戏集团甲";
	   }
		
	   public  String UnicomAppName(){
		   return "猪猪侠之百变英雄HD";
	   }
		
	   public  String TelecomCompanyName(){
		   return "样例游戏集团乙";
	   }
	   
	   public  String TelecomAppName(){
		   return "猪猪侠之百变英雄";
	   }
		
	   public  String MMCompanyName(){
		   return "样例游戏集团丙";
	   }
		
	   public  String MMAppName(){
		   return "猪猪侠之百变英雄";
	   }
	   
   };
   
    // 统计接口，参数拼接后交给 IAPHandler 处理
    public static void Stat(int iPriceType,int itemID,int imoney,int iAccount){
    	
    	// Stops here unless GuGame.u1 is 1, so statData never runs for other values. Sending
    	// through IAPHandler moves the analytics work onto the main thread.
    	if(GuGame.u1 != 1){
    		return;
    	}

    	// The four values are joined with commas and parsed again by statData after the handler
    	// receives STAT_DATA; the order must match the fields read there.
    	final String params = iPriceType + "," + itemID + "," + imoney + "," + iAccount;
		
		Message statMsg = iapHandler.obtainMessage(IAPHandler.STAT_DATA);
		statMsg.obj=params;
        iapHandler.sendMessage(statMsg);

    }
    
    /**
     * Input with fewer than four fields is ignored. A field that is not an integer makes
     * Integer.valueOf throw NumberFormatException, which is not caught here. For example,
     * "4,0,0,1005" starts level "1005" and sets passId to "1005".
     */
    public static void statData(String p) {
	
		String[] params = p.split(",");
		if (params.length >= 4) {
			int iPriceType = Integer.valueOf(params[0]);
			int itemID = Integer.valueOf(params[1]);
			int imoney = Integer.valueOf(params[2]);
			// Declared final so the Runnables in cases 5 and 6 can read it.
			final int iAccount = Integer.valueOf(params[3]);
			
			switch(iPriceType){
				case 1:
					UMGameAgent.use("金币",iAccount,0);// item是道具标识、price是价格、 quantity是数量
				break;
				case 2:
					UMGameAgent.use("钻石",iAccount,0);
				break;
				case 3:
					UMGameAgent.use("X晶体",iAccount,0);
				break;
				case 4:
					UMGameAgent.startLevel(String.valueOf(iAccount));//关卡开始
					passId = String.valueOf(iAccount);
					if (GuGame.u1 == 1) {
			        	JSONObject object = new JSONObject();
		             	try {
		                	object.put("type", 2);
		                	object.put("passID", iAccount);
		                } catch (JSONException e) {
		                	e.printStackTrace();
		                }
		            	GuddAgent.onEvent(getContext(), object.toString());
		        	}
				break;
				case 5:
					
					UMGameAgent.failLevel(String.valueOf(iAccount));//关卡失败
					//关卡失败一次，即开始播放一次视频
					if(GuGame.videoMethod!=null){
						GuGame.videoMethod.realStartPlayVideo();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
			        		// After a failure, GameUtils.b runs only for level ids of 1003 or
			        		// more; after a win, the limit is 1002. So level 1002 triggers it on a
			        		// win but not on a fail.
			        		if (iAccount>=1003) {
			        			GameUtils.b(activity);
			        		} 														
						}
					});						
					if (GuGame.u1 == 1) {	
			        	JSONObject object = new JSONObject();
		             	try {
		                	object.put("type", 4);
		                	object.put("passID", iAccount);
		                	object.put("passResult", 2);
		                } catch (JSONException e) {
		                	e.printStackTrace();
		                }            	
		            	GuddAgent.onEvent(getContext(), object.toString());
		            	passId = "0";
		        	}
				break;
				
				case 6:
					
					UMGameAgent.finishLevel(String.valueOf(iAccount));//关卡胜利
					//关卡胜利一次，即开始播放一次视频
					if(GuGame.videoMethod!=null){
						GuGame.videoMethod.realStartPlayVideo();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (iAccount>=1002) {
								GameUtils.b(activity);
							}
						}
					});						
					if (GuGame.u1 == 1) {	
			        	JSONObject object = new JSONObject();
		             	try {
		                	object.put("type", 4);
		                	object.put("passID", iAccount);
		                	object.put("passResult", 1);
		                } catch (JSONException e) {
		                	e.printStackTrace();
		                }            	
		            	GuddAgent.onEvent(getContext(), object.toString());
		            	passId = "0";
		        	}
				break;
				
				case 7:	
					// Only item ids 12, 13 and 14 are recorded, each with its own name and third
					// argument; any other itemID records nothing.
					switch(itemID){
						case 12:
								UMGameAgent.use("初级经验书",1,4);
							break;
						case 13:
								UMGameAgent.use("中级经验书",1,20);
							break;
						case 14:
								UMGameAgent.use("高级经验书",1,180);
							break;
					}
				break;
				
				case 8:{
					// Values of imoney other than 1 to 3 leave buttonName empty, and the event is
					// still sent with that empty type.
					String buttonName ="";
					switch (imoney) {
					case 1:
						buttonName = "礼包";
						break;
					case 2:
						buttonName = "商店";
						break;
					case 3:
						buttonName = "复活";
						break;
					}
					HashMap<String, String> mapshop = new HashMap<String, String>();
					mapshop.put("type", buttonName);
					mapshop.put("quantity", "1");
					MobclickAgent.onEvent(getContext(), "showshop", mapshop);  //buttonName shop/gift
				}
				// 展示统计之后同样记录一次支付统计
				case 9:
					Log.e("UMGameAgent.pay", "UMGameAgent.pay");
					// Here itemID and imoney are used as the region and pay id for the IAPUtil
					// name and price lookups. A price string that is not a number makes
					// parseDouble throw, and nothing here catches it.
					UMGameAgent.pay(Double.parseDouble(IAPUtil.getShopPrice(itemID,imoney)),IAPUtil.getShopName(itemID,imoney),1,0.0, IAPUtil.getProvidersID());//id为商品Id、price为商品单价、quantity为商品数量、cost为实际花费元
				break;
				
				default:
				break;
			}

		}

	}
    
    /**
     * Native methods implemented through JNI. Java calls them to push results and display flags
     * into the game layer.
     */
    public static native void orderFaild();
    
    public static native void orderSuccess();
    
    public static native void networkError();
    
    public static native void setMailbox(String mailbox);

    public static native void showAnmt(String type);
    
    public static native void setNowTime(int nowTime);
    
    public static native void setDuihuanPackage(int package_count);
    
    public static native void setDuihuanPackageStatus(int status_type);
    
    public static native void setZPActiveProbability(String pro);
    
    public static native void setZPActiveExChange(int ex_type);
    
    public static native void setZPActiveGetAwardStatus(int get_status);
    
    public static native void sendDuihuanPackage(int type,int exchange_num);
    
    public static native void setFeedbackStatus(int status);
    
    public static native void setAuditVer(int aauditVersion);
    
    public static native void setTouchLayerValue(int touchValue);
    
    public static native void setSdkPay(int pay_count);
    
    public static native void setQuitPackage(int counter);
    
    public static native void setShowAtivity(int acticity_count);
    
    public static native void setShowCDkey(int cdkey_count);
    
    public static native void setShowWeixinShop(int shop_count);
    
    public static native void showKefu(int kefu_count);
    
    public static native void setABCDTexts(String abcd);
    
    public static native void setShowFreePackage(int count);
    
    public static native void setShowGGBoxTitle(int count);
    
    public static native void isShowPayFont(int count);
    
    public static native void setCloseBtnValue(int value);
    
    public static native void setPriceFontValue(int value);
    
    public static native void setShowMonthGift(int showCount);   
    
    public static native void setAuditPackageA(int cc);
    
    public static native void setAuditPackageB(int cc);
    
    public static native void setAuditPackageC(int cc);
    
    public static native void setAuditPackageD(int cc);
    
    public static native void setAuditPackageE(int cc);
    
    public static native void setPopMonthGift(int cc);
    
    public static native void setShowFinger(int vv);
    
    public static native void dropSpree(int count);

    public static native void pauseGame();
    
    public static native void resumeGame();
    
    // 联网时打开活动页面，断网时提示连网
    public static void duihuanPackage() {
   	 // Runs on the UI thread. When online, it opens a WebViewDialog whose URL carries the channel
   	 // id and IMSI. When offline, it shows an alert whose two buttons only dismiss it. Any
   	 // exception is printed, and nothing is reported to native code.
   	 activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if (NetStateManager.isOnline(activity)) {						
						WebViewDialog cc = new WebViewDialog(activity, "https://app.example:9448/allAct/index.php?ChannelID=" + TelephoneUtils.getChannelID(activity,"channelId") + "&imsi="+ TelephoneUtils.getIMSI(activity) +"&ProID=13");
						cc.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("你的手机处于断网状态，请连网");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int arg1) {
								dialog.dismiss();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
    }
    
    public static void order(){
    }
    
    public static void orderSuccessByIAP(){ 
        // Toast.makeText needs a thread with a Looper, so these methods must be called from the UI
        // thread.
        Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
        orderSuccess();       
    }
    
    public static void orderFailedByIAP() {
        Toast.makeText(context, "支付失败",Toast.LENGTH_LONG).show();
        orderFaild();   
    }
    
    public static void networkError1() {
    	// Records that the network failed before telling native code.
    	isNetwork = false;
    	networkError();
    }
    
    public static void showSunmitHint() {
    	Toast.makeText(context, "提交成功！",Toast.LENGTH_LONG).show();
    }
    
    /**
     * 领取奖励
     * @param awardId
     */
    public static void zpGetAward(int awardId) {
    	// The methods below pass their arguments straight to the ZPActivity created in setParam
    	// and return nothing to the caller.
    	zpAct.getAward(awardId);
    }
    
    /**
     * 转盘积分兑换
     * @param exchangeType 兑换类型
     * @param phoneNum     联系电话
     * @param userName     联系人
     * @param address      地址
     */
    public static void zpExchange(int exchangeType, String phoneNum, 
                                  String userName, String address) {
    	zpAct.exchange(exchangeType, phoneNum, userName, address);
    }
    
    /**
     * 确认兑换码是否正确
     * @param awardCode 要确认的兑换码
     */
    public static void checkAwardCode(String awardCode) {
    	zpAct.getCode(awardCode);
    }
    
    /**
     * 兑换码按钮事件
     */
    public static void clickCDkey() {
        // Uses IAPHandler so the dialog is created on the main thread.
        Message dialogMsg = iapHandler.obtainMessage(IAPHandler.SHOWDIALOG);
        iapHandler.sendMessage(dialogMsg);
    }
    
    /**
     * 客服按钮事件
     */
    public static void clickQQConsult() {
    	//点击QQ咨询
    	Log.e("clickQQConsult", "clickQQConsult");
        // A bare Message is sent with what OPEN_QQ for the QQ consult action; clickPhoneConsult uses
        // CALL_TEL in the same way.
        Message msg = new Message();
        msg.what = IAPHandler.OPEN_QQ;
        iapHandler.sendMessage(msg);
    }  

    public static void openQQ(){
     // The URI opens a chat with qq_number. If no installed app can handle it, startActivity
     // throws, and the catch shows a toast instead of failing.
     try {
         //前往QQ
         Intent intent = new Intent(
                 Intent.ACTION_VIEW,
                 //mqqwpa://im/chat?chat_type=wpa&uin=QQ号 打开个人QQ聊天窗口
                 Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+qq_number));
         activity.startActivity(intent);
     } catch (Exception e) {
         // 若该用户并未安装QQ
    	 e.printStackTrace();
    	 GuGame.showToast("你的手机上没安装QQ，请安装QQ软件");
     }
 }
    
    /**
     * 客服热线事件
     */
    public static void clickPhoneConsult() {
    	//点击电话咨询
    	Log.e("clickPhoneConsult", "clickPhoneConsult");
        Message msg = new Message();
        msg.what = IAPHandler.CALL_TEL;
        iapHandler.sendMessage(msg);
    }
    
    public static void callTel(){
   	 // ACTION_DIAL opens the dialer with phone_number filled in but does not place the call.
   	 Intent dialIntent = 
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone_number));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(dialIntent);
   }
    
    public static void clickFeedback(String phoneNum, String feedbackText) {
    	//点击意见反馈
    	zpAct.Feedback(phoneNum, feedbackText);
    }
    
    public static void anmtClick() {
    	
    }
    
    public static void getServerTime() {
    	// Runs on its own thread because Android does not allow network calls on the main thread.
    	// setNowTime is therefore called from this worker thread.
    	Thread tt = new Thread() {
    		
    		@Override
    		public void run() {
    	 		HttpGet httpGet = new HttpGet("http://app.example:9448/getMillisecond.php");
 				try {
 					HttpResponse httpResponce = new DefaultHttpClient().execute(httpGet);
 					// Responses other than 200, network errors and a body that is not a number are
 					// only logged, so setNowTime is not called.
 					if(httpResponce.getStatusLine().getStatusCode() == 200){
 						String result = EntityUtils.toString(httpResponce.getEntity());
 						Log.e("result", result);
 						// The server value is in seconds, so it is multiplied by 1000 before
 						// Calendar uses it. It is then formatted as yyyyMMdd in the device's
 						// default time zone, and that eight-digit string fits in an int.
 						Long timeLong = Long.parseLong(result);//服务器返回的是秒
 						Calendar c    = Calendar.getInstance();
 						c.setTimeInMillis(timeLong*1000);
 						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
 						String data = sdf.format(c.getTime());
 						Log.e("data", data);
 						int time = Integer.parseInt(data);
 						setNowTime(time);
 					}
 				} catch (ClientProtocolException e) {
 					e.printStackTrace();
 				} catch (IOException e) {
 					e.printStackTrace();
 				} catch (NumberFormatException e) {
 					e.printStackTrace();
 				}
    		}
    	};
    	tt.start();
    }
    
    public static void getContact() {
    	// Requires setParam to have created zpAct first; otherwise this throws
    	// NullPointerException.
    	zpAct.getContactInfo();
    }
    
}
