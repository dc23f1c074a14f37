/*
 * Applies a connect decision: true sets the connector's isConnect value, while false calls
 * disconnect() instead of writing the flag.
 */
package com.jalroro.kakaowork.data.channel.connector

class ConnectStateHandler(private val connector: RTConnector) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldConnect: Boolean) {
        if (shouldConnect) {
            connector.isConnect.value = true
        } else {
            connector.disconnect()
        }
    }
}
