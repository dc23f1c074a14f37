/*
 * Narrows Glide's RequestOptions so that chained setters return GlideOptions instead of the parent
 * type: each method forwards to the matching parent method and casts its result. The cast holds
 * because the parent returns either this object or, after autoClone(), a clone of it, and both
 * have the runtime type GlideOptions. GlideRequests.setRequestOptions copies any other options
 * type into a new GlideOptions, which keeps this true for the options it installs.
 */
package com.jalroro.kakaowork.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {
  /**
   * An overload for the concrete RequestOptions type. It reaches the same parent apply as the
   * BaseRequestOptions form, copying the values set on options onto this object.
   */
  public final GlideOptions apply(RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions apply(BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * A shortcut with no arguments that can only turn the flag on; the inherited boolean form is
   * still available to turn it off.
   */
  public final GlideOptions useAnimationPool() {
    return (GlideOptions) super.useAnimationPool(true);
  }

  public final GlideOptions onlyRetrieveFromCache() {
    return (GlideOptions) super.onlyRetrieveFromCache(true);
  }

  @Override()
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override()
  public final GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override()
  public final GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override()
  public final GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override()
  public final GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override()
  public final GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override()
  @SafeVarargs()
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Override()
  public final GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override()
  public final <Y> GlideOptions set(Option<Y> option, Y o) {
    return (GlideOptions) super.set(option, o);
  }

  /**
   * Optional transforms are skipped for resource types that have no matching transformation,
   * instead of failing the load.
   */
  @Override()
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override()
  public final GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override()
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override()
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override()
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  public final GlideOptions skipMemoryCache() {
    return (GlideOptions) super.skipMemoryCache(true);
  }

  @Override()
  public final GlideOptions lock() {
    // Glide rejects later changes to a locked options object, so use clone() to get a copy that
    // can be changed.
    return (GlideOptions) super.lock();
  }

  @Override()
  public final GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  /**
   * After this call, a change made through any setter lands on a clone rather than on this object,
   * so callers must keep the returned value.
   */
  @Override()
  public final GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }
}
