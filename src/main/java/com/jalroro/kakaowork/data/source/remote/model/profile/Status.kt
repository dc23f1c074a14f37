package com.jalroro.kakaowork.data.source.remote.model.profile

/**
 * A bunch of statuses that allows for user to describe their
 * current status in the organization.
 *
 * @param value The value of the status.
 */
enum class Status(val value: String) {
    /**
     * Each value is the wire string that WorkStatusDto.status is compared against.
     */
    NONE("none"),
    BREAK("break"),
    HOLIDAY("holiday"),
    MEETING("meeting"),
    CORE_TIME("core_time"),
    STEP_OUT("step_out"),
    OUTSIDE("outside");

    companion object {
        /**
         * NONE appears in both lists, so it is valid whether checked in or out.
         */
        val CHECK_IN_STATUSES = listOf(NONE, MEETING, CORE_TIME, STEP_OUT, OUTSIDE)
        val CHECKOUT_STATUSES = listOf(NONE, BREAK, HOLIDAY)
    }
}
