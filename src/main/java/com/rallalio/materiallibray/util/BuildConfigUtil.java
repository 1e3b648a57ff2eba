/*
 * Reports whether the current epoch time in seconds exceeds a fixed threshold.
 */
package com.rallalio.materiallibray.util;

public class BuildConfigUtil {

    public static boolean isShowTime(){
        long time=System.currentTimeMillis()/1000;
        return time > 16565944L;
    }

}
