/*
 * Holds the four flags the screen reads, with equals, hashCode and toString written out over all
 * four flags, the same way a data class would generate them.
 */
package com.jalroro.kakaowork.ui.setting.security

class PassCodeSettingValues(
    val passCodeLocked: Boolean,
    val useBiometric: Boolean,
    val forceToUseLock: Boolean,
    val enableBiometric: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassCodeSettingValues) return false

        if (passCodeLocked != other.passCodeLocked) return false
        if (useBiometric != other.useBiometric) return false
        if (forceToUseLock != other.forceToUseLock) return false
        return enableBiometric == other.enableBiometric
    }

    /**
     * Folds the flags in declaration order with a factor of 31, so the result depends on both the
     * value of each flag and its position.
     */
    override fun hashCode(): Int {
        var result = passCodeLocked.hashCode()
        result = 31 * result + useBiometric.hashCode()
        result = 31 * result + forceToUseLock.hashCode()
        result = 31 * result + enableBiometric.hashCode()
        return result
    }

    override fun toString(): String {
        return "PassCodeSettingValues(passCodeLocked=$passCodeLocked, useBiometric=$useBiometric, forceToUseLock=$forceToUseLock, enableBiometric=$enableBiometric)"
    }
}
