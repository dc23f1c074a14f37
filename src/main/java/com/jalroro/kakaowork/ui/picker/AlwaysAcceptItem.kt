/*
 * Item filter that returns true for every value of any type T.
 */
package com.jalroro.kakaowork.ui.picker

class AlwaysAcceptItem<T> : (T) -> Boolean by ({ true })
