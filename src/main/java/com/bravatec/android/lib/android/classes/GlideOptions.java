/*
 * Typed wrapper over Glide's RequestOptions. Each override calls the superclass setter and casts
 * the result back to GlideOptions, so a chain of calls keeps this type. The cast holds because the
 * superclass returns either this object or a clone, and Object.clone keeps the runtime class.
 * Static factories start a new instance with one setting applied. Six presets are built on first
 * request, cached in static fields and locked with autoClone, so chaining onto them works on a
 * copy.
 */
package com.bravatec.android.lib.android.classes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Cached centerCrop preset; stays null until centerCropTransform() first runs.
   */
  private static GlideOptions centerCropTransform2;

  /**
   * Cached dontTransform preset, filled by noTransformation().
   */
  private static GlideOptions noTransformation4;

  /**
   * Cached dontAnimate preset, filled by noAnimation().
   */
  private static GlideOptions noAnimation5;

  /**
   * Cached fitCenter preset, filled by fitCenterTransform().
   */
  private static GlideOptions fitCenterTransform0;

  /**
   * Cached centerInside preset, filled by centerInsideTransform().
   */
  private static GlideOptions centerInsideTransform1;

  /**
   * Cached circleCrop preset, filled by circleCropTransform().
   */
  private static GlideOptions circleCropTransform3;

  @NonNull
  public static GlideOptions errorOf(Drawable drawable) {
    // Builds a new instance on each call, so the result is not shared; the drawable is shown when
    // the load fails.
    return new GlideOptions().error(drawable);
  }

  @Override
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Copies the settings made on options into this instance. The cast keeps further chained calls
    // typed as GlideOptions.
    return (((GlideOptions)(super.apply(options))));
  }

  @Override
  @NonNull
  public GlideOptions autoClone() {
    // After this call the instance is locked, and any later setter returns a changed clone rather
    // than altering it. The cached presets below depend on this.
    return (((GlideOptions)(super.autoClone())));
  }

  @Override
  @NonNull
  public GlideOptions centerCrop() {
    return (((GlideOptions)(super.centerCrop())));
  }

  @Override
  @NonNull
  public GlideOptions centerInside() {
    return (((GlideOptions)(super.centerInside())));
  }

  @Override
  @NonNull
  public GlideOptions circleCrop() {
    return (((GlideOptions)(super.circleCrop())));
  }

  @Override
  public GlideOptions clone() {
    // Carries no @NonNull. super.clone copies every setting into a new object of the same runtime
    // class, which is what makes the cast valid.
    return (((GlideOptions)(super.clone())));
  }

  @Override
  @NonNull
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (((GlideOptions)(super.decode(resourceClass))));
  }

  @Override
  @NonNull
  public GlideOptions disallowHardwareConfig() {
    return (((GlideOptions)(super.disallowHardwareConfig())));
  }

  @Override
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (((GlideOptions)(super.diskCacheStrategy(strategy))));
  }

  @Override
  @NonNull
  public GlideOptions dontAnimate() {
    return (((GlideOptions)(super.dontAnimate())));
  }

  @Override
  @NonNull
  public GlideOptions dontTransform() {
    return (((GlideOptions)(super.dontTransform())));
  }

  @Override
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (((GlideOptions)(super.downsample(strategy))));
  }

  @Override
  @NonNull
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (((GlideOptions)(super.encodeFormat(format))));
  }

  @Override
  @NonNull
  public GlideOptions encodeQuality(int quality) {
    return (((GlideOptions)(super.encodeQuality(quality))));
  }

  @Override
  @NonNull
  public GlideOptions error(int resourceId) {
    return (((GlideOptions)(super.error(resourceId))));
  }

  @Override
  @NonNull
  public GlideOptions fallback(int resourceId) {
    return (((GlideOptions)(super.fallback(resourceId))));
  }

  @Override
  @NonNull
  public GlideOptions fitCenter() {
    return (((GlideOptions)(super.fitCenter())));
  }

  @Override
  @NonNull
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (((GlideOptions)(super.format(format))));
  }

  @Override
  @NonNull
  public GlideOptions frame(long frameTimeMicros) {
    // Selects which video frame to decode, given in microseconds.
    return (((GlideOptions)(super.frame(frameTimeMicros))));
  }

  @NonNull
  public static GlideOptions formatOf(@NonNull DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  @Override
  @NonNull
  public GlideOptions lock() {
    // Locks the instance. Glide then throws IllegalStateException on any later setter unless
    // autoClone was enabled.
    return (((GlideOptions)(super.lock())));
  }

  @Override
  @NonNull
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // With flag true, a load that finds no cached copy fails instead of fetching from the source.
    return (((GlideOptions)(super.onlyRetrieveFromCache(flag))));
  }

  @Override
  @NonNull
  public GlideOptions optionalCenterCrop() {
    // Unlike centerCrop, the optional variants skip resource types the transformation does not
    // support instead of making the load fail.
    return (((GlideOptions)(super.optionalCenterCrop())));
  }

  @Override
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (((GlideOptions)(super.optionalCenterInside())));
  }

  @Override
  @NonNull
  public GlideOptions optionalCircleCrop() {
    return (((GlideOptions)(super.optionalCircleCrop())));
  }

  @Override
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (((GlideOptions)(super.optionalFitCenter())));
  }

  @Override
  @NonNull
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (((GlideOptions)(super.optionalTransform(transformation))));
  }

  @Override
  @NonNull
  public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (((GlideOptions)(super.optionalTransform(resourceClass, transformation))));
  }

  @Override
  @NonNull
  public GlideOptions override(int width, int height) {
    // Loads at this fixed pixel size instead of the target view's measured size.
    return (((GlideOptions)(super.override(width, height))));
  }

  @Override
  @NonNull
  public GlideOptions override(int size) {
    // Same as override(size, size), a square target.
    return (((GlideOptions)(super.override(size))));
  }

  @Override
  @NonNull
  public GlideOptions placeholder(int resourceId) {
    return (((GlideOptions)(super.placeholder(resourceId))));
  }

  @Override
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    return (((GlideOptions)(super.priority(priority))));
  }

  @Override
  @NonNull
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Stores value under option, replacing any earlier value held for the same option.
    return (((GlideOptions)(super.set(option, value))));
  }

  @Override
  @NonNull
  public GlideOptions signature(@NonNull Key key) {
    // The key becomes part of the cache key, so a new key stops cached results for the same model
    // from being reused.
    return (((GlideOptions)(super.signature(key))));
  }

  @Override
  @NonNull
  public GlideOptions sizeMultiplier(float multiplier) {
    // Scales the target size; Glide throws IllegalArgumentException for values outside 0 to 1. For
    // example, 0.5 with a 200x100 target decodes at 100x50.
    return (((GlideOptions)(super.sizeMultiplier(multiplier))));
  }

  @Override
  @NonNull
  public GlideOptions skipMemoryCache(boolean skip) {
    return (((GlideOptions)(super.skipMemoryCache(skip))));
  }

  @NonNull
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  @Override
  @NonNull
  public GlideOptions theme(Resources.Theme theme) {
    return (((GlideOptions)(super.theme(theme))));
  }

  @Override
  @NonNull
  public GlideOptions timeout(int timeoutMs) {
    // Timeout in milliseconds for Glide's HTTP URL loader.
    return (((GlideOptions)(super.timeout(timeoutMs))));
  }

  @Override
  @NonNull
  public GlideOptions error(Drawable drawable) {
    return (((GlideOptions)(super.error(drawable))));
  }

  @Override
  @NonNull
  public GlideOptions fallback(Drawable drawable) {
    return (((GlideOptions)(super.fallback(drawable))));
  }

  @NonNull
  public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  @Override
  @NonNull
  public GlideOptions placeholder(Drawable drawable) {
    return (((GlideOptions)(super.placeholder(drawable))));
  }

  @Override
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (((GlideOptions)(super.transform(transformation))));
  }

  @Override
  @NonNull
  public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (((GlideOptions)(super.transform(resourceClass, transformation))));
  }

  @Override
  @Deprecated
  @SafeVarargs
  @NonNull
  public final GlideOptions transforms(@NonNull Transformation<Bitmap> ... transformations) {
    // Forwards the same array to the superclass. It is final because Java allows @SafeVarargs on
    // an instance method only when it is final or private.
    return (((GlideOptions)(super.transforms(transformations))));
  }

  @Override
  @SafeVarargs
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap> ... transformations) {
    // The transformations are applied in the given order as one combined transformation.
    return (((GlideOptions)(super.transform(transformations))));
  }

  @NonNull
  public static GlideOptions centerCropTransform() {
    // The first call builds, locks and caches the instance, and later calls return that same
    // object. Because of autoClone, centerCropTransform().override(10) yields a copy and leaves
    // the cached preset unchanged.
    return centerCropTransform2 == null ? centerCropTransform2 = new GlideOptions().centerCrop().autoClone() : centerCropTransform2;
  }

  @NonNull
  public static GlideOptions noTransformation() {
    // Same caching as centerCropTransform, for options that turn transformations off.
    return noTransformation4 == null ? noTransformation4 = new GlideOptions().dontTransform().autoClone() : noTransformation4;
  }

  @NonNull
  public static GlideOptions noAnimation() {
    // Same caching as centerCropTransform, for options that turn animations off.
    return noAnimation5 == null ? noAnimation5 = new GlideOptions().dontAnimate().autoClone() : noAnimation5;
  }

  @NonNull
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    // Factories like this one are not cached. Each call returns a new, unlocked instance that the
    // caller may keep changing.
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  @NonNull
  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  @NonNull
  public static GlideOptions centerInsideTransform() {
    return centerInsideTransform1 == null ? centerInsideTransform1 = new GlideOptions().centerInside().autoClone() : centerInsideTransform1;
  }

  @NonNull
  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQuality(quality);
  }

  @NonNull
  public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
    // Generic form of the other factories: one new instance with a single option set.
    return new GlideOptions().set(option, value);
  }

  @NonNull
  public static GlideOptions priorityOf(@NonNull Priority priority) {
    return new GlideOptions().priority(priority);
  }

  @NonNull
  public static GlideOptions sizeMultiplierOf(float multiplier) {
    return new GlideOptions().sizeMultiplier(multiplier);
  }

  @NonNull
  public static GlideOptions frameOf(long frameTimeMicros) {
    return new GlideOptions().frame(frameTimeMicros);
  }

  @NonNull
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  @NonNull
  public static GlideOptions timeoutOf(int timeoutMs) {
    return new GlideOptions().timeout(timeoutMs);
  }

  @Override
  @NonNull
  public GlideOptions useAnimationPool(boolean flag) {
    return (((GlideOptions)(super.useAnimationPool(flag))));
  }

  @Override
  @NonNull
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (((GlideOptions)(super.useUnlimitedSourceGeneratorsPool(flag))));
  }

  @NonNull
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  @NonNull
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  @NonNull
  public static GlideOptions circleCropTransform() {
    // Same caching as centerCropTransform, for a circular crop.
    return circleCropTransform3 == null ? circleCropTransform3 = new GlideOptions().circleCrop().autoClone() : circleCropTransform3;
  }

  @NonNull
  public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
    return new GlideOptions().decode(resourceClass);
  }

  @NonNull
  public static GlideOptions signatureOf(@NonNull Key key) {
    return new GlideOptions().signature(key);
  }

  @NonNull
  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  @NonNull
  public static GlideOptions fitCenterTransform() {
    return fitCenterTransform0 == null ? fitCenterTransform0 = new GlideOptions().fitCenter().autoClone() : fitCenterTransform0;
  }

  @NonNull
  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  @NonNull
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }
}
