/*
 * Memberless marker interface implemented by event payloads like DataDeleted.
 */
package io.teltevio.flashsync

interface EventData
