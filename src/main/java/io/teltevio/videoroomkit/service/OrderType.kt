/*
 * Order kinds that OrderChannel publishes, each carrying the User fetched for the order's sender.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.entity.User

sealed class OrderType {
    class MicOff(val user: User): OrderType()
    class MicOffAll(val user: User): OrderType()
    class CamOff(val user: User): OrderType()
    class HandsDown(val user: User): OrderType()
    class HandsDownAll(val user: User): OrderType()
}
