/*
 * Selection check that accepts every item, whatever the current selection holds.
 */
package com.jalroro.kakaowork.ui.picker

class AlwaysAcceptSelection<T> : (List<T>, T) -> Boolean by ({ _, _ -> true })
