/*
 * Converts density-independent pixels to device pixels using the screen density.
 */
package com.obdaren.zjkb.lottery;

import android.content.Context;

public class DensityUtil {

	// dip 转为像素
	public static int DipToPixels(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds non-negative results to nearest: 3 dip at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dip * density + 0.5f);
	}
}
