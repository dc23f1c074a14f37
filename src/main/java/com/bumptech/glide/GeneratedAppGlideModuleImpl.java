/*
 * Bridges Glide's hook to the app's GlideModule: the constructor builds one GlideModule, and
 * applyOptions, registerComponents and isManifestParsingEnabled each pass straight to it. As a
 * result, all of Glide's setup is decided in that module, while this class only fixes the excluded
 * modules and the request-manager type.
 */
package com.bumptech.glide;

import android.content.Context;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.jalroro.kakaowork.glide.GlideModule;
import com.jalroro.kakaowork.glide.GlideRequests;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's GlideModule: Glide finds this class by
 * name, runs the module, and hands out GlideRequests from Glide.with(...).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no library module is excluded.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits RequestManagerFactory, so every RequestManager Glide builds
    // is a GlideRequests.
    return GlideRequests::new;
  }
}
