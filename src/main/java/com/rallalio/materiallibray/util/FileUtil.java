package com.rallalio.materiallibray.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
   /**
    * Returns the text after the last '/'. It returns "" for null, empty, or slash-free input, and
    * "dir/" also gives "".
    */
   public static String getFileNameWithSuffix(String pathandname) {
      if(TextUtils.isEmpty(pathandname))return "";
      int start = pathandname.lastIndexOf("/");
      if (start != -1) {
         return pathandname.substring(start + 1);
      } else {
         return "";
      }
   }

   /**
    * 将视频文件的path保存为视频
    *
    * @param context   activity
    * @param videoFile video path file
    */
   public static void saveVideo(Context context, File videoFile) {
      // Adds a MediaStore row for the file (from Android 10 a copy of it), then broadcasts a scan
      // for the row's uri. If insert returns null, the broadcast carries no data.
      ContentResolver localContentResolver = context.getContentResolver();
      ContentValues localContentValues = getVideoContentValues(context, videoFile, System.currentTimeMillis());
      Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
      copyInto(context, videoFile, localUri);
      context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
   }

   /**
    * 使用ContentValues来接管媒体文件
    *
    * @see android.content.ContentValues
    */
   public static ContentValues getVideoContentValues(Context paramContext, File paramFile,
                                                      long paramLong) {
      ContentValues localContentValues = new ContentValues();
      localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
      localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
      // Duration is 0 whenever the file's metadata cannot be read.
      localContentValues.put(MediaStore.Video.Media.DURATION, getDurationOfVideo(paramFile));
      // The MIME type is always video/mp4, whatever the file's extension.
      localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
      // The taken, modified and added dates all come from the one timestamp passed in: taken in
      // milliseconds, the other two in seconds.
      localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
      localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong / 1000);
      localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong / 1000);
      // From Android 10 the media store takes no file path; saveVideo copies the bytes instead.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
         localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
      }
      localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
      return localContentValues;
   }

   /**
    * 获取视频的播放长度(单位为毫秒)
    *
    * @param filePath 视频文件
    * @return 视频的播放长度(单位为毫秒)
    */
   public static long getDurationOfVideo(File filePath) {
      if (Build.VERSION.SDK_INT >= 10) {
         MediaMetadataRetriever localMediaMetadataRetriever = new MediaMetadataRetriever();
         try {
            localMediaMetadataRetriever.setDataSource(filePath.getPath());
            // A missing or non-numeric duration throws here, and the catch turns that into 0.
            return Long
                    .valueOf(
                            localMediaMetadataRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                    .longValue();
         } catch (Exception ex) {
            return 0;
         } finally {
            // The retriever holds native decoder resources until released, whatever the outcome.
            try {
               localMediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
         }
      }
      return 0;
   }

   /**
    * 将图片文件保存到媒体库
    *
    * @param contex    context
    * @param photoFile 图片文件
    */
   public static void saveImage(Context contex, File photoFile) {
      ContentResolver localContentResolver = contex.getContentResolver();
      ContentValues localContentValues = getImageContentValues(contex, photoFile,
              System.currentTimeMillis());
      // Unlike saveVideo, the scan broadcast uses the file's own uri rather than the inserted
      // row's uri.
      Uri localUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
      copyInto(contex, photoFile, localUri);
      Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      localIntent.setData(Uri.fromFile(photoFile));
      contex.sendBroadcast(localIntent);
   }

   public static ContentValues getImageContentValues(Context paramContext, File paramFile,
                                                      long paramLong) {
      ContentValues localContentValues = new ContentValues();
      localContentValues.put(MediaStore.Images.Media.TITLE, paramFile.getName());
      localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, paramFile.getName());
      // Always recorded as image/jpeg with orientation 0, whatever the file actually holds.
      localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      localContentValues.put(MediaStore.Images.Media.DATE_TAKEN, paramLong);
      localContentValues.put(MediaStore.Images.Media.DATE_MODIFIED, paramLong / 1000);
      localContentValues.put(MediaStore.Images.Media.DATE_ADDED, paramLong / 1000);
      localContentValues.put(MediaStore.Images.Media.ORIENTATION, Integer.valueOf(0));
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
         localContentValues.put(MediaStore.Images.Media.DATA, paramFile.getAbsolutePath());
      }
      localContentValues.put(MediaStore.Images.Media.SIZE, paramFile.length());
      return localContentValues;
   }

   /**
    * From Android 10 a media store row holds its own bytes: copies the file into the new row.
    */
   private static void copyInto(Context context, File file, Uri uri) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || uri == null) {
         return;
      }
      try (InputStream in = new FileInputStream(file);
           OutputStream out = context.getContentResolver().openOutputStream(uri)) {
         byte[] buffer = new byte[8192];
         for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
