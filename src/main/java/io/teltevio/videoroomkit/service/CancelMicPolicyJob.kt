/*
 * Cancels the service's mic policy job; a null job is skipped.
 */
package io.teltevio.videoroomkit.service

fun cancelMicPolicyJob(service: ConferenceService) {
    service.micPolicyJob?.cancel()
}
