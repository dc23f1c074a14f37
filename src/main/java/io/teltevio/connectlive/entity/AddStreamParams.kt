/*
 * Holds audio and video option maps and a record flag for one stream negotiation; toString leaves
 * out record.
 */
package io.teltevio.connectlive.entity

class AddStreamParams(val negotiationId:String) {
    var audio: Map<String, Any?>? = null

    var video: Map<String, Any?>? = null

    var record:Boolean = false
    override fun toString(): String {
        return "AddStreamParams(negotiationId='$negotiationId', audio=$audio, video=$video)"
    }
}
