/*
 * JSON instruction that pairs a Header with a Body whose data type is generic.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class Instruction<DATA>(
    @SerializedName("header") var header: Header,
    @SerializedName("body") var body: Body<DATA>
) : Message<Body<DATA>>()
