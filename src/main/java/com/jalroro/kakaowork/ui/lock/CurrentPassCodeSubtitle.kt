/*
 * Chooses the subtitle for entering the current passcode from whether policy requires one and how
 * many attempts have failed, and acts as a function from that count to displayable text.
 */
package com.jalroro.kakaowork.ui.lock

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.colorize

class CurrentPassCodeSubtitle(
    private val requiredByPolicy: Boolean,
    private val model: LockViewModel
) : Function1<Int, Any> {

    /**
     * Any nonzero count, even a negative one, takes the retry branch; for example, 2 yields the
     * retry text plus " (2 / 4)" in error colour.
     */
    override operator fun invoke(failCount: Int): Any {
        return when {
            requiredByPolicy && failCount == 0 -> model.context.getString(R.string.input_password_by_space_secrity_policy)
                .colorize(model.context.getColor(R.color.lock_warning))
            !requiredByPolicy && failCount == 0 -> model.context.getString(R.string.instruction_confirm_current_password)
            else ->  StringBuilder().append(model.context.getString(R.string.instruction_retry_password))
                    .append(" (")
                    .append(failCount)
                    .append(" / 4)")
                    .toString()
                .colorize(model.context.getColor(R.color.error))
        }
    }
}
