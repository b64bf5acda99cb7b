/*
 * Turns each call into one request on its own new thread. Every method fills an HttpThread with a
 * post key and the fields that request needs, starts it, and returns at once without waiting or
 * getting a result. The status checks for the ZhuanPan and DuiHuan activities differ only in the
 * activity type they pass. Feedback alone uses kefuThread, which adds device identifiers and a
 * channel id to its payload.
 */
package org.cocos2dx.cpp;

public class ZPActivity {
	// 活动名称
	public static final String Act_Name = "猪猪侠之百变英雄";
	// 客服活动
	public static final String Act_Kefu = "kefu";
	// 转盘活动
	public static final String Act_ZhuanPan = "ZhuanPan";
	// 兑换活动
	public static final String Act_DuiHuan = "DuiHuan";

	//////// post
	// 活动状态
	public static final String Post_status = "status";
	// 跳转至页面请求活动联系方式
	public static final String Post_Contact = "contact";
	// 是否可以执行转盘操作
	public static final String Post_click = "click";
	// 执行转盘操作领取奖励
	public static final String Post_getAward = "getAward";
	// 执行兑换实物请求
	public static final String Post_exchange = "exchange";
	// 执行兑换虚拟物品请求
	public static final String Post_getCode = "getCode";
	// 客服提交问题
	public static final String Post_Feedback = "feedback";

	/**
	 * 获取活动状态
	 */
	public void getZPActivityStatus() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_status);
		myThread.setActType(Act_ZhuanPan);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 获取活动联系方式
	 */
	public void getContactInfo() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_Contact);
		// The contact request sends an explicit empty activity type.
		myThread.setActType("");
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 可以执行转盘操作
	 */
	public void getZPEnabled() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_click);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 转盘操作领取奖励
	 */
	public void getAward(int id) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_getAward);
		myThread.setAwardId(id);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 兑换实物请求
	 */
	public void exchange(int id, String num, String realName, String address) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_exchange);
		myThread.setAwardId(id);
		myThread.setPhoneNum(num);
		myThread.setUserName(realName);
		myThread.setAddress(address);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 兑换虚拟物品请求
	 */
	public void getCode(String id) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_getCode);
		myThread.setAwardCode(id);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 获取兑换活动状态
	 */
	public void getDuiHuanStatus() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(Post_status);
		myThread.setActType(Act_DuiHuan);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * 向服务器提交客户请求
	 */
	public void Feedback(String phoneNum, String text) {
		kefuThread myThread = new kefuThread();
		myThread.setKey(Post_Feedback);
		myThread.setPhoneNum(phoneNum);
		myThread.setContent(text);
		// The name slot carries the fixed activity name, not anything the caller passes.
		myThread.setUserName(Act_Name);
		Thread thread = new Thread(myThread);
		thread.start();
	}
}
