/*
 * Holds a single action string mapped by Gson. Equality, hashing and toString all depend on that
 * one field, and a missing action hashes as zero.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

class Order {
    @SerializedName("action")
    var action: String? = null
        /**
         * Gson fills the field by reflection, while other code can only read it.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Order) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Order(action=$action)"
    }
}
