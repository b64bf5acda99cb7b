/*
 * Runs message codes, posted from other threads, on the handler's looper, where it calls back into
 * IAPJni, shows the activation-code dialogs or starts the quit flow. HttpSend posts MSGSTR, SUBMIT
 * and DUIHUANSUCCESS here and calls the static winClose, while exit and the static dialog and
 * context are shared across instances. The code dialog sets textView and dialog, which msgStrShow
 * and winClose use later, so those calls assume a dialog was shown first. Exiting goes through the
 * SDK exit and then callback.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fengwan.zhuzhuzxia_AndGame.R;
import com.gugame.baidu.SDK_Baidu;
import com.gugame.gusdk.GuGame;

public class IAPHandler extends Handler {

	public final static int INIT_FINISH = 10000;
	public final static int BILL_FINISH = 10001;
	public final static int QUERY_FINISH = 10002;
	public final static int UNSUB_FINISH = 10003;
	public final static int SHOW_QUIT_DIALOG = 10004;         // 游戏退出对话框
	public final static int BUYSUCCESS = 10005;         // 计费成功回调
	public final static int BUYFAILD   = 10006;         // 计费失败回调
	public final static int ORDER   = 10007;         // 开始计费
	public final static int STAT_DATA   = 11000;         // 统计数据
	public final static int SHOWDIALOG   = 11001;         // 输入兑换码
	public final static int MSGSTR   = 11002;         
	public final static int SHOWDIALOG2   = 11003;   
	public final static int SUBMIT   = 20001;
	public final static int DUIHUANSUCCESS   = 30001;
	public static Dialog dialog;
	public final static int NETWORK   = 40001;         // 请检查网络
	public final static int CONFIRM_PAY   = 40002;
	
	public final static int OPEN_QQ   = 50001;
	public final static int CALL_TEL   = 50002;

	/**
	 * Static, so each constructor overwrites it, and exit and showQuit use the activity of the
	 * most recently created handler.
	 */
	private static AppActivity context;
	
	public IAPHandler(AppActivity context) {
		this.context = context;
	}
	public IAPHandler(AppActivity context, Looper looper) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes without a case below, such as INIT_FINISH or CONFIRM_PAY, fall to default and are
		// ignored.
		super.handleMessage(msg);
		switch (msg.what) {
			case SHOW_QUIT_DIALOG:{
				showQuit();
				break;
			}
			case BUYSUCCESS: {
				IAPJni.orderSuccessByIAP();
				break;
			}
			case BUYFAILD: {
				IAPJni.orderFailedByIAP();
				break;
			}
            case ORDER: {
                IAPJni.order();
            	break;
            }
			case STAT_DATA: {
				// STAT_DATA and MSGSTR expect a String in obj; any other type throws a
				// ClassCastException here.
				IAPJni.statData((String)msg.obj);
				break;
			}
			case SHOWDIALOG: {
				showDialog();
				break;
			}
			case SHOWDIALOG2: {
				showDialog2();
				break;
			}
			
			case MSGSTR: {
				// An arg1 of 1 shows the text, and any other value hides it while still setting
				// it.
				msgStrShow((String)msg.obj,msg.arg1);
				break;
			}
			case SUBMIT: {
				IAPJni.showSunmitHint();
				break;
			}
			case DUIHUANSUCCESS: {
				Toast.makeText(IAPJni.getContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
			case OPEN_QQ: {
				IAPJni.openQQ();
				break;
			}
			case CALL_TEL: {
				IAPJni.callTel();
				break;
			}
			default:
				break;
		}
	}
	/**
	 * textView belongs to the dialog built by showDialog, so this needs that dialog to have been
	 * created first.
	 */
	private void msgStrShow(String msgStr, int show) {
			if(show == 1) {
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.INVISIBLE);
			}
			Log.e("msgStr",msgStr);
			textView.setText(msgStr);
	}
	public void showDialog(String title, String msg) {
		
	}
	public TextView textView;
	public EditText editTextName;
	/**
	 * Cancels whichever dialog showDialog or showDialog2 created last; dialog stays null until one
	 * of them runs.
	 */
	public static void winClose() {
		dialog.cancel();
	}
	private void showDialog2() {
		dialog = new Dialog(IAPJni.getAppActivity(), R.style.dialog);
		View layout = ((LayoutInflater)IAPJni.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				 inflate(R.layout.shrew_exit_dialog_2, null);// 得到加载view
		
		dialog.setContentView(layout);
		dialog.show();
	}
	private void showDialog() {
			dialog = new Dialog(IAPJni.getAppActivity(), R.style.dialog);
			View layout = ((LayoutInflater) IAPJni.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					 inflate(R.layout.shrew_exit_dialog, null);// 得到加载view
			
			editTextName = (EditText) layout.findViewById(R.id.et);
			ImageButton btn_ok=(ImageButton)layout.findViewById(R.id.btn_ok);
			ImageButton btn_close=(ImageButton) layout.findViewById(com.duoku.platform.single.R.id.btn_close);
			ImageView view = (ImageView) layout.findViewById(R.id.jhmbg);
			editTextName.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			textView = (TextView) layout.findViewById(com.duoku.platform.single.R.id.textView1);
			//网络错误
			if(!IAPJni.isNetwork) {
				textView.setText("无法连接网络！");
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setText("兑换码无效，请重新输入！");
				textView.setVisibility(View.INVISIBLE);
			}
			
			setButtonStateChangeListener1(btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Log.e("editTextName",editTextName.getText().toString());
						// An empty code only shows a prompt. A non-empty one goes to
						// IAPJni.checkAwardCode, and its reply reaches this dialog through
						// HttpSend's getCode branch.
						if(editTextName.getText().toString().isEmpty()) {
							textView.setVisibility(View.VISIBLE);
							textView.setText("请输入激活码！");
						} else {
							IAPJni.checkAwardCode(editTextName.getText().toString());
						}
					}
				 });
			setButtonStateChangeListener1(btn_close);	
			btn_close.setOnClickListener(new View.OnClickListener() {
			          @Override
			          public void onClick(View arg0) {
			          	dialog.cancel();
			          }
			      });

			dialog.setContentView(layout);
			dialog.show();
	}
	 
	/**
	 * Each ColorMatrix row computes a channel as scale times the channel plus an offset. Pressed
	 * doubles red, green and blue and subtracts 50, so 100 becomes 150 and 20 clamps to 0, and it
	 * multiplies alpha by 5. Released is the identity matrix, which restores the original colours.
	 */
	private final static float[] BUTTON_PRESSED = new float[] { 2.0f, 0, 0, 0, -50, 
	      0, 2.0f, 0, 0, -50, 
	      0, 0, 2.0f, 0, -50, 
	      0, 0, 0, 5.0f, 0 };
	private final static float[] BUTTON_RELEASED = new float[] { 1.0f, 0, 0, 0, 0,
	      0, 1.0f, 0, 0, 0, 
	      0, 0, 1.0f, 0, 0, 
	      0, 0, 0, 1.0f, 0 };
	private final static View.OnTouchListener touchListener1 = new View.OnTouchListener() {
	      @Override
	      public boolean onTouch(View v, MotionEvent event) {
	      	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      		v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_PRESSED));
	      		v.setBackgroundDrawable(v.getBackground());
	      	}else if (event.getAction() == MotionEvent.ACTION_UP) {
	      		v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_RELEASED));
	      		v.setBackgroundDrawable(v.getBackground());
	      	}
	      	// Returning false leaves the event unconsumed, so the button's click listener still
	      	// fires.
	      	return false;
	      }
	};
	public static void setButtonStateChangeListener1(View v){
		  v.setOnTouchListener(touchListener1); 
	}
	
	public static class DialogMessage {
		public String title;
		public String message;
		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	/**
	 * Used by both exit paths. With StartApplication.MobileKG set it calls GuGame.JiDiExit;
	 * otherwise it finishes the activity.
	 */
	public static SDK_Baidu.BaiduSDKExitCallback callback = new SDK_Baidu.BaiduSDKExitCallback() {

		@Override
		public void onResponse() {
			if(StartApplication.MobileKG) {
				GuGame.JiDiExit();
			} else {
				IAPJni.getAppActivity().finish();
			}
		}
	};
	
	private void showQuit() {
		Log.i("IAPJni", "退出游戏对话框");
		IAPJni.getAppActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// When isDu is false, the GameUtils exit screen comes first and the SDK exit runs
				// from its close listener. GameUtils also calls that listener directly if its own
				// call fails. When isDu is true, the SDK exit runs at once.
				if(!AppActivity.isDu) {
					GameUtils.showExit(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SDK_Baidu.exit(IAPJni.getAppActivity(), callback);
						}
					});
				} else {
					SDK_Baidu.exit(IAPJni.getAppActivity(), callback);
				}
			}
		});
	}
	public static void exit(){
		// Built on the static context, so a handler must have been constructed first. Confirm
		// repeats the same MobileKG choice as callback, and cancel does nothing beyond the dialog
		// closing on its own.
		Dialog alertDialog = new AlertDialog.Builder(context)
				.setMessage("是否确定退出游戏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
			        public void onClick(DialogInterface dialog, int which) {
						if(StartApplication.MobileKG) {
							GuGame.JiDiExit();
						} else {
							IAPJni.getAppActivity().finish();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
			        public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
	        alertDialog.show();
	}
	public static void main(String[] args) {
	}
}
