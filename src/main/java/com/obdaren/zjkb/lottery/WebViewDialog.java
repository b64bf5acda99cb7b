/*
 * Shows a full-screen dialog holding a JavaScript-enabled WebView for the given URL, or a centred
 * error text when NetStateManager reports no network, with an exit bar pinned at the bottom in
 * both cases. QMWebViewClient keeps ordinary links inside the same view and turns URLs starting
 * with "exchange" into one of three confirmation flows. Each exchange method shows a spinner and
 * posts parameters through ApiClient.http_post on a background thread. It then returns to the main
 * looper to close the spinner, pass rewards to IAPJni.sendDuihuanPackage and show the outcome. The
 * WebView sits in a static field that onKeyDown reads for history and onStop destroys.
 */
package com.obdaren.zjkb.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fengwan.zhuzhuzxia_AndGame.R;
import com.gugame.gusdk.TelephoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.IAPJni;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {
	/**
	 * Static, so it is shared by every instance of this dialog; it is assigned only when the
	 * constructor takes the online branch, and onStop sets it back to null.
	 */
	static WebView mWebView = null;
	private Activity activity;
	private ProgressBar mProgressBar;
	private String mUrl;
	private String urp = "";

	/**
	 * The context must be an Activity: it is cast here, and the Activity is later passed to
	 * TelephoneUtils.getChannelID by the exchange methods.
	 */
	public WebViewDialog(final Context context, String url) {
		super(context);
		// A non-Activity context throws ClassCastException here, before any view is built.
		activity = (Activity) context;
		// Android requires window features to be requested before setContentView, so this has to
		// stay ahead of both branches below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mUrl = url;
		RelativeLayout layout1 = new RelativeLayout(getContext());


		// Only this branch creates the progress bar and installs QMWebViewClient, so the client's
		// use of mProgressBar never sees the null left by the offline branch.
		if (NetStateManager.isOnline(getContext())) {
			mWebView = new WebView(getContext());
			mWebView.setWebViewClient(new QMWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setVerticalScrollBarEnabled(false);
			WebSettings set = mWebView.getSettings();
			set.setJavaScriptEnabled(true);
			set.setCacheMode(WebSettings.LOAD_NORMAL);
			mProgressBar = new ProgressBar(getContext(), null,
					android.R.attr.progressBarStyleLarge);
			mProgressBar.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			flp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar.setLayoutParams(flp);

			// Children added later are drawn above earlier ones in a RelativeLayout, so adding the
			// WebView first keeps the spinner and the bottom bar on top of the page.
			layout1.addView(mWebView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			layout1.addView(mProgressBar);
			layout1.addView(getBottomToolsBar());
			setContentView(layout1);
			mWebView.loadUrl(mUrl);
		} else {
			TextView tv = new TextView(getContext());
			tv.setText("连接失败,请检查网络或返回重试");
			RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			flp.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout1.addView(tv, flp);
			layout1.setBackgroundColor(Color.WHITE);

			layout1.addView(getBottomToolsBar());
			setContentView(layout1);
		}
		// Runs after setContentView so the dialog window, which would otherwise wrap its content,
		// covers the whole screen.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

	}

	// 处理页面加载与链接跳转
	private class QMWebViewClient extends WebViewClient {
		/**
		 * 重写父类该方法，以指定页被打开的时候执行操作
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Called for every page start, including in-view navigation, so the spinner reappears
			// on each load; bringToFront keeps it above the WebView.
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Replaces the whole content, toolbar included, so after an error only the back key
			// can close the dialog; the WebView is detached but is only destroyed in onStop.
			RelativeLayout layout1 = new RelativeLayout(getContext());
			TextView tv = new TextView(getContext());
			tv.setText("***连接失败,请检查网络或返回重试***");

			RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			flp.addRule(RelativeLayout.CENTER_IN_PARENT);

			layout1.addView(tv, flp);
			layout1.setBackgroundColor(Color.WHITE);
			setContentView(layout1);

		};

		@Override
		public void onPageFinished(WebView view, String url) {
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL with this prefix is handled here and never loaded; every other URL goes to
			// the else branch.
			if (url.startsWith("exchange")) {
				// 前11个字符为前缀，其后为兑换类型
				if (url.length() > 11) {
					final String key = url.substring(11);

					// Only keys "1", "2" and "4" open a dialog; any other key is ignored, and the
					// method still returns true.
					if ("1".equals(key)) {
						// 砸金蛋奖品兑换确认
						AlertDialog alertDialogZajindan = new AlertDialog.Builder(
								getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												exchange_zajindan(key);
											}

										}).setNegativeButton("取消", null).create();
						alertDialogZajindan.show();
					} else if ("2".equals(key)) {
						// 输入兑换码兑换
						final EditText et = new EditText(getContext());
						AlertDialog alertDialog = new AlertDialog.Builder(
								getContext()).setTitle("兑换码兑换").setView(et)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Concatenation turns the Editable into a String;
												// only a fully empty input is refused, so whitespace
												// is still sent as a code.
												String awardCode = et.getText() + "";
												if (!awardCode.equals("")) {
													exchange_duihuan(awardCode);
												} else {
													Toast.makeText(
															getContext(),
															"兑奖码不能为空",
															Toast.LENGTH_SHORT)
															.show();
												}
											}

										}).setNegativeButton("取消", null).create();
						alertDialog.show();

					} else if ("4".equals(key)) {
						// 转盘奖品兑换确认
						AlertDialog alertDialogZhuanpan = new AlertDialog.Builder(
								getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												exchange_zhuanpan(key);
											}

										}).setNegativeButton("取消", null).create();
						alertDialogZhuanpan.show();
					}
				}
			} else {
				// Loading the URL in the same view and then returning true keeps navigation inside
				// this dialog instead of handing it to another app.
				view.loadUrl(url);
			}
			return true;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and closes the dialog only when there is
		// nothing left; the null check covers the case where no WebView exists.
		if (KeyEvent.KEYCODE_BACK == keyCode && mWebView != null
				&& mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true marks the back key as consumed in both handled cases, so the default
		// dialog cancel does not also run.
		return true;
	}

	@Override
	protected void onStop() {
		// Destroying the WebView frees its resources once the dialog stops; clearing the static
		// field lets onKeyDown's null check see it is gone.
		super.onStop();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	private View getBottomToolsBar() {

		RelativeLayout bottomlayout = new RelativeLayout(getContext());
		// The bar spans the full width at a fixed 44 dp, converted to pixels through DensityUtil,
		// and is aligned to the parent's bottom edge.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.DipToPixels(getContext(), 44));

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomlayout.setBackgroundResource(R.drawable.lcwx_banner);
		bottomlayout.setLayoutParams(layoutParams);

		LinearLayout toolsLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams toolsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		toolsLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.addView(toolsLayout, toolsLayoutParams);
		ImageButton exitButton = new ImageButton(getContext());
		exitButton.setBackgroundResource(android.R.color.transparent);
		exitButton.setImageResource(R.drawable.lcwx_exit);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The exit button is the only child of the horizontal row, so its weight of 1 lets it take
		// all the row's extra width.
		viewLayoutParams.weight = 1;
		toolsLayout.addView(exitButton, viewLayoutParams);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Swaps the image on press and release for visual feedback; returning false lets the click
		// listener above still fire and close the dialog.
		exitButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageButton imageButton = (ImageButton) v;
				if (imageButton.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imageButton.setImageResource(R.drawable.lcwx_exit_on);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imageButton.setImageResource(R.drawable.lcwx_exit);
					}
				}
				return false;
			}
		});
		return bottomlayout;
	}

	/**
	 * Each of these Runnables only shows a toast, so it must be run on the main thread, for
	 * example through a main-looper Handler.
	 */
	final Runnable mnewtoast = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG)
					.show();
		}
	};

	final Runnable mMakeNotice = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mDuplicateDownload = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载",
					Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mInstalledApp = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT)
					.show();
		}
	};

	// 转盘抽奖兑换奖品
	public void exchange_zhuanpan(final String key) {
		// The spinner is shown before the thread starts and can't be closed by touching outside
		// it; the result Runnable dismisses it.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		// The network call runs off the main thread; all UI work is posted back through the
		// Handler below.
		new Thread() {
			public void run() {
				String res = null;
				try {
					Map<String, Object> postParams = new HashMap<String, Object>();
					postParams.put("aid", key);
					postParams.put("ProID", "13");
					postParams.put("imsi",
							TelephoneUtils.getIMSI(getContext()));
					postParams.put("ChannelID", ""
							+ TelephoneUtils.getChannelID(activity,
									"channelId"));
					// Any exception here is swallowed and leaves res null, which falls through to
					// the final "try again later" toast.
					res = ApiClient.http_post(
							"https://app.lottery.example:9448/bbyxAct/award/isExchange.php",
							postParams, null);
				} catch (Exception e) {
				}

				final String result = res;
				// 子线程是不能修改主线程中的UI的
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {

						// 关闭提示框
						loadingDialog.dismiss();
						// The plain-text reply selects the result: codes "3" to "9" count as
						// success and close this dialog, "0" means nothing to exchange, and
						// anything else, null included, is a generic failure that keeps the dialog
						// open.
						if ("3".equals(result)) {
							IAPJni.sendDuihuanPackage(6, 3);
							IAPJni.sendDuihuanPackage(1, 10000);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							// The result dialog is built on this dialog's context and shown before
							// this dialog is dismissed.
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了高级经验书x3").show();

							WebViewDialog.this.dismiss();
						} else if ("4".equals(result)) {
							IAPJni.sendDuihuanPackage(5, 2);
							IAPJni.sendDuihuanPackage(1, 5000);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了中级经验书x2").show();

							WebViewDialog.this.dismiss();
						} else if ("5".equals(result)) {
							IAPJni.sendDuihuanPackage(4, 1);
							IAPJni.sendDuihuanPackage(2, 300);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了砖石×300").show();
							WebViewDialog.this.dismiss();
						} else if ("6".equals(result)) {
							IAPJni.sendDuihuanPackage(2, 100);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了砖石×100").show();
							WebViewDialog.this.dismiss();
						} else if ("7".equals(result)) {
							IAPJni.sendDuihuanPackage(1, 2000);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了2000金币").show();

							WebViewDialog.this.dismiss();
						} else if ("8".equals(result)) {
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了必杀×3").show();
							WebViewDialog.this.dismiss();
						}else if ("9".equals(result)) {
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了必杀×3").show();
							WebViewDialog.this.dismiss();
						}
						else if ("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
			}
		}.start();
	}

	// 兑换码兑换
	public void exchange_duihuan(final String awardCode) {
		// Same spinner and thread pattern as the wheel exchange, but the reply is JSON and a
		// failure is reported through the catch below.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			public void run() {

				try {
					Map<String, Object> postParams = new HashMap<String, Object>();
					String imsi = TelephoneUtils.getIMSI(getContext());// IMSI的值
					String ChannelID = ""
							+ TelephoneUtils
									.getChannelID(activity, "channelId");// 渠道值

					postParams.put("imsi", imsi);
					postParams.put("ProID", "13");
					postParams.put("ChannelID", ChannelID);
					postParams.put("awardCode", awardCode);

					String res = ApiClient
							.http_post(
									"https://app.lottery.example:9448/bbyxAct/Exchange/isExchange.php",
									postParams, null);

					String note = "";
					int number = 0;
					String type = "";
					// -99 is the value used when the response is null or empty; it matches no
					// case, so it reaches the default failure toast.
					int status = -99;
					if (res != null && !"".equals(res)) {
						// A reply that is not valid JSON throws JSONException, which the outer
						// catch turns into a failure toast.
						JSONObject jsonObj = new JSONObject(res);
						// optInt returns 0 for a missing key, so a JSON reply without "status" is
						// handled as case 0.
						status = jsonObj.optInt("status");
						type = jsonObj.optString("type");
						number = jsonObj.optInt("number");
						note = jsonObj.optString("note");
					}
					Log.i("dev", "status = " + status + "\ntype = " + type
							+ "\nnumber = " + number + "\nnote = " + note);
					// Copies into final locals so the main-thread Runnable can capture them.
					final int fStatus = status;

					final String fType = type;

					final String fNote = note;
					// 子线程是不能修改主线程中的UI的
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						public void run() {
							// 关闭提示框
							loadingDialog.dismiss();
							// status
							switch (fStatus) {
							case 0:
								Toast.makeText(getContext(),
										"该兑换码已使用", Toast.LENGTH_SHORT).show();
								break;
							case 1:
								// 成功：type 形如 "类型,数量|类型,数量"
								String bb[] = fType.split("\\|");
								Log.i("dev", "bb=" + bb[0]);

								for (int k = 0; k < bb.length; k++) {
									String aa[] = bb[k].split(",");
									// Each segment must hold two comma-separated integers; other
									// content makes parseInt or the array index throw inside this
									// main-thread Runnable.
									int zType = Integer.parseInt(aa[0]);
									int number = Integer.parseInt(aa[1]);
									IAPJni.sendDuihuanPackage(zType,
											number);
								}
								Toast.makeText(getContext(), "兑换成功",
										Toast.LENGTH_SHORT).show();
								break;
							case -1:
								Toast.makeText(getContext(),
										"抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
								break;
							// Status 2 shows no toast of its own; only the note below, if present,
							// is shown.
							case 2:
								break;
							default:
								Toast.makeText(getContext(),
										"兑换失败,请稍后重试", Toast.LENGTH_SHORT)
										.show();
								break;
							}
							// The server note is shown after every status whenever it is not blank
							// after trimming.
							if (!"".equals(fNote.trim())) {
								new AlertDialog.Builder(getContext())
										.setMessage(fNote.trim())
										.create().show();
							}

						}
					});
				} catch (Exception e) {
					// Reached when http_post or JSON parsing throws; the spinner still has to be
					// dismissed on the main thread, or it would stay on screen.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(getContext(), "兑换失败,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	// 砸金蛋抽奖兑换奖品
	public void exchange_zajindan(final String key) {
		// Follows the same flow as the wheel exchange, posting to the eggs endpoint with a smaller
		// table of result codes.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			public void run() {
				String res = null;
				try {
					Map<String, Object> postParams = new HashMap<String, Object>();
					postParams.put("aid", key);
					postParams.put("ProID", "13");
					postParams.put("imsi",
							TelephoneUtils.getIMSI(getContext()));
					postParams.put("ChannelID", ""
							+ TelephoneUtils.getChannelID(activity,
									"channelId"));

					res = ApiClient.http_post(
							"https://app.lottery.example:9448/bbyxAct/eggs/isExchange.php",
							postParams, null);
				} catch (Exception e) {
				}
				// res stays null when the request threw, which leads to the final failure toast.
				final String result = res;
				// 子线程是不能修改主线程中的UI的
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					public void run() {
						// 关闭提示框
						loadingDialog.dismiss();
						// Only codes "3", "4" and "5" grant items and close this dialog; "0" and
						// any other reply only show a toast.
						if ("3".equals(result)) {
							IAPJni.sendDuihuanPackage(6,3);
							Toast.makeText(getContext(), "兑换成功",
								Toast.LENGTH_SHORT).show();
						new AlertDialog.Builder(getContext())
								.setMessage("您成功兑换了高级经验书×2").show();
						WebViewDialog.this.dismiss();
						} else if ("4".equals(result)) {
							IAPJni.sendDuihuanPackage(2,300);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了砖石×300").show();
							WebViewDialog.this.dismiss();
						} else if ("5".equals(result)) {
							IAPJni.sendDuihuanPackage(1, 3000);
							Toast.makeText(getContext(), "兑换成功",
									Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext())
									.setMessage("您成功兑换了金币×3000").show();
							WebViewDialog.this.dismiss();
						} else if ("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

}
