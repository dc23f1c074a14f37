/*
 * Function object that returns its argument unchanged, for any type T.
 */
package com.jalroro.kakaowork.ui.picker

class IdentityFunction<T> : (T) -> T by ({ it })
