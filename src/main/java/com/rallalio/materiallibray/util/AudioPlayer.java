/*
 * A single shared player wraps one MediaPlayer. play resets it and prepares the new source
 * asynchronously; when it is prepared, playback starts, the duration is reported and a main-thread
 * tick is posted every 10 ms while playing. Each tick reports progress, enforces the trial limit
 * and detects completion. release frees the player and stops the ticks; the next play builds a new
 * one.
 */
package com.rallalio.materiallibray.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {

   private MediaPlayer mPlayer;
   private static volatile AudioPlayer sPlayer;
   private AudioCallback mCallback;

   private boolean isLooping=false;

   private String path;
   /**
    * maxPlayTime is a trial limit in ms, and -1 disables it. mDurationTime is filled when a source
    * is prepared.
    */
   private int maxPlayTime=100000000,mDurationTime;
   private Handler mHandler=new Handler(Looper.getMainLooper());
   private Runnable mRunnable=new Runnable(){

      @Override
      public void run() {
         // Example: with maxPlayTime 30000, a tick at 30005 ms pauses and reports the trial end
         // instead of progress.
         int time=mPlayer.getCurrentPosition();
         if (maxPlayTime!=-1){
            if (time>=maxPlayTime){
               pause();
               trialComplete();
            }else {
               progress(time);
            }
         }else {
            progress(time);
         }
         // Completion can also be reported by the completion listener, so playComplete may arrive
         // twice.
         if (time>=mDurationTime){
            complete();
         }
         // After a pause isPlaying is false, so the loop stops; resume posts it again.
         if (isPlaying()){
            mHandler.postDelayed(this,10);
         }
      }
   };

   public interface AudioCallback{
      void playDuration(int duration);

      void playProgress(int currentTime,int totalTime);

      void playError(String error);
      void playComplete();
      void playTrial();
   }

   public void setMaxPlayTime(int maxPlayTime) {
      this.maxPlayTime = maxPlayTime;
   }

   private AudioPlayer(){
      initMediaPlayer();
   }
   private void initMediaPlayer(){
      if (mPlayer==null){
         mPlayer=new MediaPlayer();
         mPlayer.setOnPreparedListener(mediaPlayer -> {
            mPlayer.start();
            // Looping is read at prepare time, so setLooping changes only the next source played.
            mPlayer.setLooping(isLooping);
            int duration=mPlayer.getDuration();
            mDurationTime=duration;
            if (mCallback!=null){
               mCallback.playDuration(duration);
            }
            mHandler.post(mRunnable);
         });
         mPlayer.setOnCompletionListener(mediaPlayer -> {
            complete();
         });
         mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            if (mCallback!=null){
               mCallback.playError("error");
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
         });
      }
   }

   /**
    * Double-checked locking on a volatile field creates exactly one instance even with concurrent
    * callers.
    */
   public static AudioPlayer getPlayer() {
      if (sPlayer == null) {
         synchronized (AudioPlayer.class) {
            if (sPlayer == null) {
               sPlayer =new AudioPlayer();
            }
         }
      }
      return sPlayer ;
   }

   public void setAudioCallback(AudioCallback callback){
      mCallback=callback;
   }

   public void play(String path){
      try {
         this.path=path;
         // Recreates the player if release nulled it.
         initMediaPlayer();
         // reset returns the player to idle so setDataSource accepts a new path. Failures from a
         // bad path or a bad state are passed to playError.
         mPlayer.reset();
         mPlayer.setDataSource(path);
         mPlayer.prepareAsync();
      }catch (Exception e){
         if (mCallback!=null){
            mCallback.playError(e.getMessage());
         }
      }
   }
   public void pause(){
      if (mPlayer!=null){
         if (isPlaying()){
            mPlayer.pause();
         }
      }
   }

   public void setLooping(boolean looping) {
      isLooping = looping;
   }

   public void resume(){
      if (mPlayer!=null){
         if (!isPlaying()){
            mPlayer.start();
            mHandler.post(mRunnable);
         }
      }
   }

   public String getPath() {
      return path;
   }

   public boolean isPlaying(){
      if (mPlayer!=null){
         return mPlayer.isPlaying();
      }
      return false;
   }

   public void seekTo(int time){
      if (mPlayer!=null){
         mPlayer.seekTo(time);
      }
   }

   public void release(){
      if (mHandler!=null){
         // Clears pending ticks so none runs against a released player.
         mHandler.removeCallbacksAndMessages(null);
      }
      if (mPlayer!=null){
         mPlayer.stop();
         mPlayer.release();
         // Nulling lets initMediaPlayer build a fresh player on the next play.
         mPlayer=null;
      }
   }

   private void complete(){
      if (mCallback!=null){
         mCallback.playComplete();
      }
   }
   private void trialComplete(){
      if (mCallback!=null){
         mCallback.playTrial();
      }
   }

   private void progress(int time){
      if (mCallback!=null){
         mCallback.playProgress(time,mDurationTime);
      }
   }
}
