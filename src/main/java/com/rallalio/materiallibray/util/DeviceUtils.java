/*
 * Converts dp to pixels with the screen density, rounding; 20dp at density 2.0 gives 40.
 */
package com.rallalio.materiallibray.util;

import com.rallalio.materiallibray.App;

public class DeviceUtils{

   public static int dip2px(int dpValue) {
      final float scale = App.getInstance().getResources().getDisplayMetrics().density;
      return (int) (dpValue * scale + 0.5f);
   }
}
