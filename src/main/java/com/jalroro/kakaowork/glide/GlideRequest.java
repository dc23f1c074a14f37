/*
 * A typed Glide request builder whose chained methods keep returning GlideRequest<TranscodeType>,
 * where TranscodeType is the resource class passed in by GlideRequests.as(). Each method forwards
 * to the RequestBuilder version and casts the result, which holds because the parent returns this
 * builder or a clone of it. On top of the inherited methods it adds shortcuts that fix a boolean
 * flag to true, frame() for taking a still from a video, and overloads for ColorDrawable and
 * GifDecoder. Options set here land in the builder's own copy and take effect when the request is
 * started on a target.
 */
package com.jalroro.kakaowork.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * The constructor that GlideRequests.as() calls. transcodeClass fixes what the finished request
   * delivers, such as Bitmap or Drawable.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Not usable: always throws a NullPointerException before the builder is set up.
  public GlideRequest() {
    super(unavailable(), null, null, null);
  }

  /**
   * Declared to return Glide only so that it can stand in the super(...) call. It never returns,
   * because throw null raises a NullPointerException.
   */
  private static Glide unavailable() {
    throw null;
  }

  @Override
  public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * The thumbnail request runs alongside this one, and its result is shown until the full request
   * finishes.
   */
  @Override
  public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
  }

  /**
   * Adds this listener to the ones already set, whereas listener() below replaces all of them with
   * a single one.
   */
  @Override
  public final GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * Glide also applies DiskCacheStrategy.NONE for a Drawable model, so nothing is written to disk
   * for it.
   */
  @Override
  public final GlideRequest<TranscodeType> load(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @Override
  public final GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  // A frame decoder is loaded as a plain model, as the GIF decoder path expects.
  public final GlideRequest<TranscodeType> load(GifDecoder gifDecoder) {
    return (GlideRequest<TranscodeType>) super.load((Object) gifDecoder);
  }

  /**
   * The Integer is read as an Android resource id.
   */
  @Override
  public final GlideRequest<TranscodeType> load(Integer integer) {
    return (GlideRequest<TranscodeType>) super.load(integer);
  }

  @Override
  public final GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @Override
  @SafeVarargs
  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @Override
  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Sets the target frame position to 0 microseconds, so a video model decodes to the frame at
   * time 0.
   */
  public final GlideRequest<TranscodeType> frame() {
    return (GlideRequest<TranscodeType>) super.set(VideoDecoder.TARGET_FRAME, 0L);
  }

  @Override
  public final GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public final GlideRequest<TranscodeType> fitCenter() {
    // Sets the FIT_CENTER downsample strategy and the FitCenter transformation together, so
    // decoding and scaling agree.
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /**
   * Makes the load fail, instead of fetching from the source, when neither the memory cache nor
   * the disk cache holds the resource.
   */
  public final GlideRequest<TranscodeType> onlyRetrieveFromCache() {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(true);
  }

  public final GlideRequest<TranscodeType> error(ColorDrawable colorDrawable) {
    return (GlideRequest<TranscodeType>) super.error(colorDrawable);
  }

  /**
   * The error builder is started only if this request fails, and its result is then shown in the
   * target.
   */
  @Override
  public final GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> glideRequest) {
    return (GlideRequest<TranscodeType>) super.error(glideRequest);
  }

  public final GlideRequest<TranscodeType> placeholder(ColorDrawable colorDrawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(colorDrawable);
  }

  @Override
  public final GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @Override
  public final <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y o) {
    return (GlideRequest<TranscodeType>) super.set(option, o);
  }

  @Override
  public final GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public final GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public final GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  public final GlideRequest<TranscodeType> useAnimationPool() {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(true);
  }

  @Override
  public final GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /**
   * The fallback is shown when the model is null, the error drawable when a load fails, and the
   * placeholder while the load is running.
   */
  @Override
  public final GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @Override
  public final GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public final GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public final GlideRequest<TranscodeType> signature(Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  /**
   * Returns an unlocked copy with its own options, so a locked or shared builder can be changed
   * through the copy without touching the original.
   */
  @Override
  public final GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * Always passes true, so the resource is neither read from nor written to the memory cache; the
   * disk cache still applies.
   */
  public final GlideRequest<TranscodeType> skipMemoryCache() {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(true);
  }

  @Override
  public final GlideRequest<TranscodeType> lock() {
    // Glide rejects later changes to a locked builder, so use clone() to get a copy that can be
    // changed.
    return (GlideRequest<TranscodeType>) super.lock();
  }
}
