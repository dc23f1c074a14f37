package com.jalroro.kakaowork.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override casts the superclass result back to GlideOptions so chained calls keep the
 * subtype. A cast succeeds only while the superclass returns this object or a copy of this class.
 */
public final class GlideOptions extends RequestOptions {
  /**
   * Overload that returns GlideOptions directly, so callers need no cast after applying plain
   * RequestOptions.
   */
  public final GlideOptions apply(RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final BaseRequestOptions apply(BaseRequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final BaseRequestOptions transform(Transformation transformation) {
    // The true flag marks the transformation as required rather than optional.
    return (GlideOptions) transform(transformation, true);
  }

  @Override()
  public final BaseRequestOptions useAnimationPool() {
    return (GlideOptions) super.useAnimationPool();
  }

  @Override()
  public final BaseRequestOptions onlyRetrieveFromCache() {
    return (GlideOptions) super.onlyRetrieveFromCache();
  }

  @Override()
  public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override()
  public final BaseRequestOptions priority() {
    return (GlideOptions) super.priority();
  }

  @Override()
  public final BaseRequestOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override()
  public final BaseRequestOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override()
  public final BaseRequestOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override()
  public final BaseRequestOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override()
  public final BaseRequestOptions error() {
    return (GlideOptions) super.error();
  }

  @Override()
  @SafeVarargs()
  public final BaseRequestOptions transform(Transformation[] transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Override()
  public final BaseRequestOptions decode(Class clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override()
  public final BaseRequestOptions set(Option option, Object o) {
    return (GlideOptions) super.set(option, o);
  }

  @Override()
  public final BaseRequestOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override()
  public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override()
  public final BaseRequestOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override()
  public final BaseRequestOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override()
  public final BaseRequestOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override()
  public final BaseRequestOptions skipMemoryCache() {
    return (GlideOptions) super.skipMemoryCache();
  }

  @Override()
  public final BaseRequestOptions lock() {
    // Sets the flag directly instead of calling super.lock(). Glide rejects later changes to a
    // locked options object, so use clone() to get a copy that can be changed.
    isLocked = true;
    return this ;
  }

  @Override()
  public final BaseRequestOptions clone() {
    // The copy must also be a GlideOptions, or this cast throws ClassCastException.
    return (GlideOptions) super.clone();
  }

  @Override()
  public final BaseRequestOptions autoClone() {
    // Like the other overrides, the cast depends on the superclass returning a GlideOptions.
    return (GlideOptions) super.autoClone();
  }
}
