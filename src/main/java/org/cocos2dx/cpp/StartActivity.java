/*
 * Launch screen that shows a plain black full-screen layout, then picks the next screen from two
 * flags set by StartApplication. A background thread posts message 2 when MobileKG and MDKeyKG are
 * both true and message 1 otherwise, then finishes this activity. The handler turns message 1 into
 * a start of AppActivity and message 2 into a start of an activity named by class string.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

public class StartActivity extends Activity {
	private int height;
	private int width;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setBackgroundColor(Color.BLACK);
		linearLayout.setGravity(Gravity.CENTER);
		setContentView(linearLayout);
		new Thread() {
			public void run() {
				try {
					if (StartApplication.MobileKG && StartApplication.MDKeyKG) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
					StartActivity.this.finish();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and runs startActivity there; message codes other than 1 and 2 are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					Intent intent1 = new Intent(StartActivity.this,
							AppActivity.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent = new Intent();
					intent.setClassName(StartActivity.this,
							"cn.cmgame.billing.api.GameOpenActivity");
					startActivity(intent);
					break;
				}
			} catch (Exception e) {
			}
		}
	};
}
