package com.rallalio.materiallibray.util;

public class Constants {
   /**
    * Single shared app id, so the value changes in one place only.
    */
   public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
