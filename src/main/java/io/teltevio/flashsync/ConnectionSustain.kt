package io.teltevio.flashsync

import kotlinx.coroutines.delay

// Refreshes the registration every interval until a refresh fails.
suspend fun Connection.sustain(interval: Long) {
    // Waits one interval first, so no refresh is sent at call time.
    delay(interval)
    while(true) {
        val job = exec(RegistrationRefreshed(sid))
        if (job.isSuccessful) {
            delay(interval)
        } else {
            break
        }
    }
}
