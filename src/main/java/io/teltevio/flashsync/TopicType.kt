/*
 * Marker interface with no members, implemented here by TopicInfo.
 */
package io.teltevio.flashsync

interface TopicType {
}
