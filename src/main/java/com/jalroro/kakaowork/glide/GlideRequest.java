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
import com.bumptech.glide.load.engine.DiskCacheStrategy$2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override casts the superclass result back to GlideRequest so chained builder calls keep the
 * subtype.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder {
  public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Not usable: always throws a NullPointerException before the builder is set up.
  public GlideRequest() {
    super(unavailable(), null, null, null);
  }

  /**
   * The return type lets this call sit inside super(...). It never returns normally.
   */
  private static Glide unavailable() {
    throw null;
  }

  public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequest) super.apply(requestOptions);
  }

  public final GlideRequest thumbnail(GlideRequest requestBuilder) {
    return (GlideRequest) super.thumbnail(requestBuilder);
  }

  @Override()
  public final RequestBuilder addListener(RequestListener requestListener) {
    return (GlideRequest) super.addListener(requestListener);
  }

  @Override
  public final RequestBuilder load(Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  public final RequestBuilder load(String string) {
    // Goes through loadGeneric rather than super.load. The GifDecoder overload below takes the
    // same path.
    return (GlideRequest) loadGeneric(string);
  }

  @Override
  public final RequestBuilder load(GifDecoder gifDecoder) {
    return (GlideRequest) loadGeneric(gifDecoder);
  }

  public final GlideRequest<TranscodeType> load(Integer integer) {
    return (GlideRequest) super.load(integer);
  }

  public final GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest) super.override(width, height);
  }

  public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest) super.listener(requestListener);
  }

  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    return (GlideRequest) super.transform(transformations);
  }

  @Override()
  public final BaseRequestOptions transform(Transformation transformation) {
    // The true flag marks the transformation as required rather than optional.
    return (GlideRequest) transform(transformation, true);
  }

  public final GlideRequest frame() {
    // 0L is a long literal because the option holds a Long. A plain 0 would box to Integer and not
    // match.
    return (GlideRequest) super.set(VideoDecoder.TARGET_FRAME, 0L);
  }

  public final GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideRequest) super.downsample(downsampleStrategy);
  }

  public final GlideRequest diskCacheStrategy(DiskCacheStrategy$2 strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  public final GlideRequest<TranscodeType> fitCenter() {
    // Sets the FIT_CENTER downsample strategy and the FitCenter transformation together, so
    // decoding and scaling agree. The true flag makes the transformation required.
    return (GlideRequest) scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true);
  }

  public final GlideRequest onlyRetrieveFromCache() {
    return (GlideRequest) super.onlyRetrieveFromCache();
  }

  public final GlideRequest error() {
    return (GlideRequest) super.error();
  }

  public final GlideRequest error(ColorDrawable colorDrawable) {
    return (GlideRequest) super.error(colorDrawable);
  }

  public final GlideRequest error(GlideRequest glideRequest) {
    return (GlideRequest) super.error(glideRequest);
  }

  public final GlideRequest placeholder(ColorDrawable colorDrawable) {
    return (GlideRequest) super.placeholder(colorDrawable);
  }

  @Override
  public final BaseRequestOptions decode(Class clazz) {
    return (GlideRequest) super.decode(clazz);
  }

  @Override
  public final BaseRequestOptions set(Option option, Object o) {
    return (GlideRequest) super.set(option, o);
  }

  @Override
  public final BaseRequestOptions optionalCenterCrop() {
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  public final BaseRequestOptions optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public final BaseRequestOptions optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public final BaseRequestOptions useAnimationPool() {
    return (GlideRequest) super.useAnimationPool();
  }

  @Override
  public final BaseRequestOptions error(Drawable drawable) {
    return (GlideRequest) super.error(drawable);
  }

  @Override
  public final BaseRequestOptions fallback(Drawable drawable) {
    return (GlideRequest) super.fallback(drawable);
  }

  @Override
  public final BaseRequestOptions placeholder(Drawable drawable) {
    return (GlideRequest) super.placeholder(drawable);
  }

  @Override
  public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public final BaseRequestOptions priority() {
    return (GlideRequest) super.priority();
  }

  @Override
  public final BaseRequestOptions signature(Key key) {
    return (GlideRequest) super.signature(key);
  }

  @Override
  public final RequestBuilder clone() {
    // The copy must also be a GlideRequest, or this cast throws ClassCastException.
    return (GlideRequest) super.clone();
  }

  @Override
  public final BaseRequestOptions skipMemoryCache() {
    return (GlideRequest) super.skipMemoryCache();
  }

  @Override
  public final BaseRequestOptions lock() {
    // Sets the flag directly instead of calling super.lock(). Glide rejects later changes to a
    // locked builder, so use clone() to get a copy that can be changed.
    isLocked = true;
    return this ;
  }
}
