package io.teltevio.flashsync

/** Trims surrounding spaces and slashes from a path segment. */
internal val trimPathSegment: (String) -> CharSequence = { it.trim(' ', '/') }

/** Callback that ignores the given value. */
internal val ignoreLong: (Long) -> Unit = { }
