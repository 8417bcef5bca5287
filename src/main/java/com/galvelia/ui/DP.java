/*
 * Converts dp to pixels with the given metrics; for example, 10 dp at density 2.0 gives 20 px.
 */
package com.galvelia.ui;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DP {

	public static float dpToPixel (DisplayMetrics dpMetrics, float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dpMetrics);
		
	}
}
