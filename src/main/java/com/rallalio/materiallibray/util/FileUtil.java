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
      ContentResolver resolver = context.getContentResolver();
      ContentValues values = getVideoContentValues(context, videoFile, System.currentTimeMillis());
      Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      copyInto(context, videoFile, uri);
      context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
   }

   /**
    * 使用ContentValues来接管媒体文件
    *
    * @see android.content.ContentValues
    */
   public static ContentValues getVideoContentValues(Context context, File file,
                                                      long timeMillis) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Video.Media.TITLE, file.getName());
      values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
      // Duration is 0 whenever the file's metadata cannot be read.
      values.put(MediaStore.Video.Media.DURATION, getDurationOfVideo(file));
      // The MIME type is always video/mp4, whatever the file's extension.
      values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
      // The taken, modified and added dates all come from the one timestamp passed in: taken in
      // milliseconds, the other two in seconds.
      values.put(MediaStore.Video.Media.DATE_TAKEN, timeMillis);
      values.put(MediaStore.Video.Media.DATE_MODIFIED, timeMillis / 1000);
      values.put(MediaStore.Video.Media.DATE_ADDED, timeMillis / 1000);
      // From Android 10 the media store takes no file path; saveVideo copies the bytes instead.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
         values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
      }
      values.put(MediaStore.Video.Media.SIZE, file.length());
      return values;
   }

   /**
    * 获取视频的播放长度(单位为毫秒)
    *
    * @param videoFile 视频文件
    * @return 视频的播放长度(单位为毫秒)
    */
   public static long getDurationOfVideo(File videoFile) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         try {
            retriever.setDataSource(videoFile.getPath());
            // A missing or non-numeric duration throws here, and the catch turns that into 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
         } catch (Exception ex) {
            return 0;
         } finally {
            // The retriever holds native decoder resources until released, whatever the outcome.
            try {
               retriever.release();
            } catch (IOException ignored) {
            }
         }
      }
      return 0;
   }

   /**
    * 将图片文件保存到媒体库
    *
    * @param context   context
    * @param photoFile 图片文件
    */
   public static void saveImage(Context context, File photoFile) {
      ContentResolver resolver = context.getContentResolver();
      ContentValues values = getImageContentValues(context, photoFile,
              System.currentTimeMillis());
      // Unlike saveVideo, the scan broadcast uses the file's own uri rather than the inserted
      // row's uri.
      Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      copyInto(context, photoFile, uri);
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(photoFile));
      context.sendBroadcast(intent);
   }

   public static ContentValues getImageContentValues(Context context, File file,
                                                      long timeMillis) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, file.getName());
      values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
      // Always recorded as image/jpeg with orientation 0, whatever the file actually holds.
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      values.put(MediaStore.Images.Media.DATE_TAKEN, timeMillis);
      values.put(MediaStore.Images.Media.DATE_MODIFIED, timeMillis / 1000);
      values.put(MediaStore.Images.Media.DATE_ADDED, timeMillis / 1000);
      values.put(MediaStore.Images.Media.ORIENTATION, 0);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
         values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
      }
      values.put(MediaStore.Images.Media.SIZE, file.length());
      return values;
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
