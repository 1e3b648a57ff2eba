package com.rallalio.materiallibray.util;

import android.os.Environment;

public class Constants {
   /**
    * Single shared app id, so the value changes in one place only.
    */
   public static final String APP_ID = "YOUR_WECHAT_APP_ID";

   /**
    * The downloaded-audio folder, sdcard/MaterialLibrary/Audio/ as FolderActivity names it.
    */
   public static final String DOWNLOAD_AUDIO_PATH = Environment.getExternalStorageDirectory().getPath() + "/MaterialLibrary/Audio/";
}
