/*
 * Shows a downloaded ad image with a close button on top. The view starts hidden and requests the
 * ad during construction; on success it loads the image, shows itself and stores the click target.
 * A tap opens the target as a link or a store page and then reports the tap with the device's
 * details.
 */
package com.rallalio.materiallibray.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.materiallibray.App;
import com.rallalio.materiallibray.R;
import com.rallalio.materiallibray.bean.AdEntity;
import com.rallalio.materiallibray.bean.AdvertingResponse;
import com.rallalio.materiallibray.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {
   /**
    * Null until the ad request succeeds, so taps before then do nothing.
    */
   private AdEntity entity;

   private int type=2;
   private ImageView icon , close;

   private void init(){
      icon =new ImageView(getContext());
      FrameLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
      icon.setLayoutParams(params);
      addView(icon);

      close =new ImageView(getContext());
      // The close button is a 20dp square pinned to the top end corner, drawn above the ad image
      // because it is added second.
      LayoutParams p=new LayoutParams(DeviceUtils.dip2px(20),DeviceUtils.dip2px(20));
      p.gravity=Gravity.END;
      close.setImageResource(R.mipmap.ad_close);
      close.setLayoutParams(p);
      addView(close);

      icon.setOnClickListener(v -> {
         if (entity==null)return;
         // Type 1 opens the url as a link. Type 2 treats the url as an app package id in a store
         // link. Any other type opens nothing but is still reported.
         if (entity.type==1){ // 外链
            Uri uri = Uri.parse(entity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch work when the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
         }else if(entity.type==2){
            Uri uri = Uri.parse("market://details?id=" + entity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A device with no app store has nothing to open the link with.
            try {
               getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
         }

         // Sends the ad type plus device model, brand, SDK level and release string for each tap
         // once an ad is loaded.
         HttpEngine.statistical(entity.type,Build.MODEL,Build.BRAND,Build.VERSION.SDK_INT,Build.VERSION.RELEASE,new BaseObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> response) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
         });
      });
      // Closing only hides the view; it stays in its parent.
      close.setOnClickListener(v -> setVisibility(View.GONE));

      HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
         @Override
         public void onSuccess(AdvertingResponse response) {

            entity =new AdEntity();
            // The displayed image is always getImage(), whatever the type. Glide is bound to the
            // application, so the load is not cancelled with the view.
            Glide.with(App.getInstance()).load(response.getInfo().getImage()).into(icon);
            setVisibility(View.VISIBLE);
            // The stored image field depends on the type: 1 uses image, 3 uses the banner image
            // and any other type the home image.
            if (response.getInfo().getType()==1){
               entity.image=response.getInfo().getImage();
            }else if(response.getInfo().getType()==3){
               entity.image=response.getInfo().getImage_banner();
            }else {
               entity.image=response.getInfo().getImage_home();
            }
            entity.type=response.getInfo().getType();
            entity.url=response.getInfo().getUrl();
         }

         @Override
         public void onFail(String errorMsg) {

         }
      });
   }

   public AdView(@NonNull Context context) {
      this(context,null);
   }

   public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
   }

   public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      if (attrs!=null){
         // Reads the adType attribute before init runs.
         TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdView);
         // Reads adType and defaults to 2 when it is absent.
         type=ta.getInt(R.styleable.AdView_adType,2);
         ta.recycle();
      }
      init();
      // The view stays hidden until the ad request succeeds and makes it visible.
      setVisibility(View.GONE);
   }

   public void setType(int type) {
      this.type = type;
   }

   /**
    * Defaults to an 80dp square placed 180dp above the bottom edge.
    */
   public static void loadDialogAd(Context context, ViewGroup vg){
      loadDialogAd(context, vg, 80, 180);
   }
   public static void loadDialogAd(Context context, ViewGroup vg,int size, int margin){
      AdView adView=new AdView(context);
      LayoutParams layoutParams=new LayoutParams(DeviceUtils.dip2px(size),DeviceUtils.dip2px(size));
      layoutParams.bottomMargin=DeviceUtils.dip2px(margin);
      // Places the ad at the bottom end corner of its parent.
      layoutParams.gravity=Gravity.END|Gravity.BOTTOM;
      adView.setLayoutParams(layoutParams);
      vg.addView(adView);
   }
}
