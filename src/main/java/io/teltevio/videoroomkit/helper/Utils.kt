/*
 * Collects small helpers used around the kit: hashing, logging, number coercion for loosely typed
 * maps, invitation text and share intents, keyboard and orientation checks, and remaining-minute
 * math. The intake path takes an event map, stamps the OS into it and posts it as JSON with the
 * kit's bearer token.
 */
package io.teltevio.videoroomkit.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Response
import java.security.MessageDigest
import java.util.regex.Pattern
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.Call
import retrofit2.Callback

/**
 * Hashes the decimal expiry followed by the secret, with a null secret treated as empty. Each byte
 * is rendered as two lowercase hex digits, so bytes 0x0a and 0xff give "0aff".
 */
inline fun sha256(expiresAt: Long, secretKey: String?): String {
    val bytes = MessageDigest.getInstance("SHA-256").run {
        update("$expiresAt".toByteArray())
        digest(secretKey.orEmpty().toByteArray())
    }
    return bytes.fold("", { str, it -> str + "%02x".format(it) })
}

fun log(log: Any?) {
    Log.d("@@VideoRoomKit@@", log.toString())
}

/**
 * Routes uncaught coroutine failures to the kit-wide error handler; every view scope uses it.
 */
val InternalCoroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
    VideoRoomKit.errorHandler.invoke(e)
}

/**
 * Walks from this throwable down its cause chain; a null receiver yields an empty sequence.
 */
fun Throwable?.causes(): Sequence<Throwable> = generateSequence(this, Throwable::cause)

// Flow that emits nothing and runs the block once its collector goes away
fun <T> invokeOnClose(block: () -> Unit): Flow<T> = callbackFlow {
    awaitClose(block)
}

/**
 * Does nothing when the fragment has no context. A failed start, such as having no matching
 * activity, shows the exception message as a toast instead of crashing.
 */
fun Fragment.tryStart(intent: Intent) {
    context?.run {
        try {
            startActivity(intent)
        } catch (e: RuntimeException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Context.isOrientationLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * The result is truncated toward zero, so 1dp at density 1.5 gives 1px.
 */
fun Int.dpToPx(context: Context): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        context.resources.displayMetrics
    )
    return px.toInt()
}

/**
 * matches() requires the whole string to be ASCII letters or digits. Blank input, including the
 * empty string, is also accepted.
 */
fun checkPassword(password: String) =
    Pattern.compile("[a-zA-Z0-9]+$").matcher(password).matches() || password.isBlank()

fun Context.deliverJoiningUrlIntent(joiningPath: String?, meetingName: String, password: String): Intent =
    Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, invitationText(joiningPath, meetingName, password))
        .putExtra("com.jalroro.kakaowork.EXTRA_IS_SHARE_MEETING_MESSAGE", true)

/**
 * Uses the no-name message when meetingName is empty, and appends a password line only for a
 * non-empty password.
 */
fun Context.invitationText(
    joiningPath: String?,
    meetingName: String,
    password: String
): String {
    val joiningUrl = VideoRoomKit.joiningUrl(joiningPath)
    val meetingLabel =
        if (meetingName.isEmpty()) getString(
            R.string.videoroomkit_copy_msg_no_name,
            joiningUrl
        ) else getString(R.string.videoroomkit_copy_msg, meetingName, joiningUrl)
    val passwordLabel =
        if (password.isNotEmpty()) "\n${getString(R.string.videoroomkit_password)} : $password" else ""
    return meetingLabel + passwordLabel
}

/**
 * Truncates any numeric type to Int, for example a Double from JSON decoding. null gives the
 * default, and any other type throws.
 */
fun asInt(defaultValue: Int, value: Any?): Int = when (value) {
    is Double -> value.toInt()
    is Int -> value
    is Long -> value.toInt()
    is Float -> value.toInt()
    null -> defaultValue
    else -> throw IllegalArgumentException()
}

/**
 * Same coercion as asInt but to Long; note that a Double is truncated, not rounded.
 */
fun asLong(defaultValue: Long, value: Any?) = when (value) {
    is Double -> value.toLong()
    is Int -> value.toLong()
    is Long -> value
    is Float -> value.toLong()
    null -> defaultValue
    else -> throw IllegalArgumentException()
}

/**
 * Responses and failures are both ignored, so intake sending does not report its outcome.
 */
val IntakeCallback = object : Callback<Response.Result> {
    override fun onResponse(
        call: Call<Response.Result>,
        response: retrofit2.Response<Response.Result>
    ) {
    }

    override fun onFailure(call: Call<Response.Result>, t: Throwable) {
    }
}

fun String.lastComponent() = split('/').last()

/**
 * Any non-String value, including null, gives the default.
 */
fun asString(value: Any?, defaultValue: String) = when (value) {
    is String -> value
    else -> defaultValue
}

/**
 * The map must be a mutable LinkedHashMap or the cast throws. It is changed in place by adding
 * intake_os before serialising.
 */
fun sendIntakeLog(event: Map<*, *>) {
    event as LinkedHashMap<Any?, Any?>
    event["intake_os"] = "android"
    VideoRoomKit.run {
        meetClient.sendIntake("Bearer $token", Gson().toJsonTree(event).asJsonObject)
            .enqueue(IntakeCallback)
    }
}

// The keyboard is assumed to be shown when the visible frame is more than 100dp shorter than the screen
fun Activity.isShownKeyboard(): Boolean {
    val visibleFrameRect = Rect()
    val rootView = findViewById<View>(android.R.id.content)
    rootView.getWindowVisibleDisplayFrame(visibleFrameRect)
    val maybeKeyboardMinHeight = 100.dpToPx(this)
    val keyboardHeight = resources.displayMetrics.heightPixels - visibleFrameRect.height()
    return keyboardHeight > maybeKeyboardMinHeight
}

/**
 * Rounds elapsed time up to whole minutes, except when the count equals initialMinutes. For
 * example, 150000ms is 2 minutes, so it returns 2 if initialMinutes is 2 and 3 otherwise. 30000ms
 * gives 1, and zero or negative time gives 0.
 */
fun calculateRemainingMinutes(initialMinutes: Int, elapsedMillis: Long): Long {
    val second = elapsedMillis / 1000
    return if (second >= 60L) {
        val minute = second / 60
        if (initialMinutes.toLong() == minute) minute else minute + 1
    } else if (second <= 0L) {
        0L
    } else {
        1L
    }
}

@OptIn(ExperimentalContracts::class)
inline fun Any?.requireNotNull() {
    contract {
        returns() implies (this@requireNotNull != null)
    }
    if (this == null) {
        val message = "Required value was null."
        throw IllegalArgumentException(message)
    }
}
