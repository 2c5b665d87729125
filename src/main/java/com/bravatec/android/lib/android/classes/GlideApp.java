/*
 * Static entry points that forward each call to Glide's singleton. Every with(...) overload casts
 * the RequestManager Glide returns to GlideRequests, so callers get a typed request builder. The
 * cast succeeds only if Glide was configured to create GlideRequests instances; otherwise it
 * throws ClassCastException. init, tearDown and enableHardwareBitmaps change global Glide state,
 * which every later call then sees.
 */
package com.bravatec.android.lib.android.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    // Requests made here follow the activity's lifecycle: they pause when it stops and are cleared
    // when it is destroyed.
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * Private constructor, so the class is used only through its static forwarding methods.
   */
  private GlideApp() {
  }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // Drops the current Glide instance; the next get or with call builds a fresh one.
    Glide.tearDown();
  }

  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // If the context is not an activity, the requests fall back to application-wide scope with no
    // lifecycle of their own.
    return (GlideRequests) Glide.with(context);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }
}
