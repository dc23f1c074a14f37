/*
 * A request manager whose factory methods return GlideRequest builders. as() is the one place
 * where a GlideRequest is made. asDrawable() goes through it, and the parent's asBitmap() and
 * load() also build through as(), which keeps their casts valid.
 */
package com.jalroro.kakaowork.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public final GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override()
  public final <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override()
  public final GlideRequest<Drawable> load(Integer integer) {
    return (GlideRequest<Drawable>) super.load(integer);
  }

  @Override()
  public final GlideRequest<Drawable> asDrawable() {
    return as(Drawable.class);
  }

  @Override()
  protected final void setRequestOptions(RequestOptions toSet) {
    // Options of any other type are copied onto a new GlideOptions, so the casts in GlideOptions
    // hold, while a GlideOptions passes through unchanged. For example, a plain RequestOptions
    // with a placeholder becomes a GlideOptions carrying that placeholder.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
