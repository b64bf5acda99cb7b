/*
 * Calls into optional SDK classes purely through reflection, so the app builds and runs whether or
 * not those classes are present. The class and method names are strings built from byte arrays
 * when the class loads. Every public method passes through invokeMethod, which looks up a declared
 * method by exact parameter types and invokes it statically. Each wrapper swallows failures,
 * except showExit, which falls back to calling its listener so an exit flow can still continue.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;

public class GameUtils {
	private final static String GudaInterface = new String(new byte[] {  
			99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 97, 112, 112, 46, 
			71, 117, 100, 97, 73, 110, 116, 101, 114, 102, 97, 99, 101 }); 
	private static final String GuDaConnect = new String(new byte[] { 
			99, 111, 109, 46, 110, 101, 119, 103, 117, 46, 115, 100, 107, 46, 71, 117, 68, 97, 67, 111, 110, 110, 101, 99, 116 });
	private final static String displayBanner = new String(new byte[] {  
			100, 105, 115, 112, 108, 97, 121, 66, 97, 110, 110, 101, 114});
	private final static String displayPopUp = new String(new byte[] {  
			100, 105, 115, 112, 108, 97, 121, 80, 111, 112, 85, 112});
	private final static String displayExit = new String(new byte[] {   
			100, 105, 115, 112, 108, 97, 121, 69, 120, 105, 116});
	private final static String onDestroy = new String(new byte[] {   
			111, 110, 68, 101, 115, 116, 114, 111, 121});
	public static void init(final Activity context)
	{
		// Both init calls run later on the UI thread inside one try, so if the first throws, the
		// second is skipped and nothing is reported.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					invokeStaticMethod(GudaInterface,"init", new Class[] { Context.class, boolean.class}, new Object[] {context,true});
					invokeStaticMethod(GuDaConnect,"init", new Class[] { Activity.class}, new Object[] {context});
				} catch (Throwable e1) {
				}
			}
		});
	}
	public static void showBanner(Activity activity, int gravity)
	{
		try {
			invokeStaticMethod(GuDaConnect, displayBanner, new Class[] { Activity.class, int.class }, new Object[] { activity, gravity });
		} catch (Throwable e) {
		}
	}
	public static void showPopUp(Activity activity) 
	{
		try {
			invokeStaticMethod(GuDaConnect, displayPopUp, new Class[] { Activity.class }, new Object[] { activity });
		} catch (Throwable e) {
		}
	}
	public static void showExit(Activity activity, View.OnClickListener onCloseListener) 
	{
		try {
			invokeStaticMethod(GuDaConnect, displayExit,  new Class[] { Activity.class, View.OnClickListener.class }, new Object[] { activity, onCloseListener });
		} catch (Throwable e) {
			// Called directly with a null view when the exit call fails, so callers such as
			// IAPHandler.showQuit still reach their exit handling.
			onCloseListener.onClick(null);
		}
	}
	public static void onDestroy() 
	{
		try {
			invokeStaticMethod(GuDaConnect, onDestroy, new Class[] {}, new Object[] {});
		} catch (Throwable e) {
		}
	}
	private static Object invokeStaticMethod(String class_name, String method_name, Class<?> paramTypes[], Object paramValues[])
			throws Throwable {
		// A null target makes Method.invoke treat the method as static.
		return invokeMethod(null, class_name, method_name, paramTypes, paramValues);
	}
	private static Object invokeMethod(Object object, String class_name, String method_name, Class<?> paramTypes[], Object paramValues[])
			throws Throwable {
		try {
		    Class<?> obj_class = Class.forName(class_name);
		    // getDeclaredMethod matches parameter types exactly, so int.class and Integer.class
		    // are not interchangeable. setAccessible then lets private methods be called.
		    Method method = obj_class.getDeclaredMethod( method_name, paramTypes);
		    method.setAccessible(true); 
		    return method.invoke( object, paramValues);
		} catch (ClassNotFoundException e) {
		    throw e;
		} catch (Throwable e) {
		    throw e;
		}
	}
}
