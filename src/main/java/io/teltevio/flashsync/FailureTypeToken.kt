package io.teltevio.flashsync

import com.google.gson.reflect.TypeToken

/**
 * Failure Generic Type For JSON
 */
class FailureTypeToken : TypeToken<Failure>()
