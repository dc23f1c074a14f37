package com.jalroro.kakaowork.internal

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * The app's Firebase Dynamic Links instance, which resolves a dynamic link from the intent that
 * opened the app.
 */
fun getDynamicLinks(): FirebaseDynamicLinks = FirebaseDynamicLinks.getInstance()
