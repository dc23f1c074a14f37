/*
 * Ships log records and periodic quality reports to a remote service over a JSON-RPC WebSocket,
 * reconnecting with growing delays. Construction launches start(), which loops: it opens a
 * connection to the provisioned endpoint and runs onOpen until that connection ends or fails.
 * onOpen registers, applies pushed configuration to the shared level and period fields, then sends
 * batched log requests and quality reports as notifications. log() only queues into a bounded
 * channel, filtered by the current level. Log batches that fail to send go into a deque owned by
 * start() and are resent first on the next connection.
 */
package io.teltevio.connectlive.utils

import com.google.gson.annotations.SerializedName
import io.teltevio.connectlive.ConnectLive
import io.teltevio.connectlive.entity.CnlConfiguration
import io.teltevio.connectlive.entity.ProvisionResult
import io.teltevio.connectlive.entity.USER_INFO
import io.teltevio.connectlive.jsonrpc.JsonRpcClient
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.gson
import io.teltevio.connectlive.jsonrpc.openWebSocketClient
import io.teltevio.connectlive.jsonrpc.parseTo
import java.text.SimpleDateFormat
import java.util.Deque
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.OkHttpClient

class CnlLogger(
  private val scope: CoroutineScope,
  private val httpClient: OkHttpClient,
  private val provideProvisionResult: suspend () -> ProvisionResult,
) {
  /**
   * Holds up to 1024 records; when it is full, trySend fails and log() reports that locally
   * instead of suspending.
   */
  private val logs = Channel<Record>(1024)
  /**
   * Retry delay used only after an attempt whose registration succeeded, since that resets the
   * backoff to null; stays 0 until the server pushes a value.
   */
  private var reconnectPeriod = 0L
  private var loggableLevel = LogLevel.INFORMATION
  /**
   * Seconds between quality reports; it is read again on each cycle, so pushed changes apply
   * without reconnecting.
   */
  private var collectQualityMetricsPeriod = 5L
  /**
   * Returning null skips that cycle's report.
   */
  var qualityReportProvider: (suspend () -> Any?) = { null }

  init {
    scope.launch(
      CoroutineExceptionHandler { _, throwable ->
        Logger.loge(TAG, "error: $throwable", throwable)
      },
    ) {
      start()
    }
  }

  private suspend fun start() {
    val pendingLogs: Deque<Request> = LinkedList()
    var backoffIntervalMs: Long? = null

    while (true) {
      yield()

      // The delay doubles from 1000 ms to 2000, 4000, 8000 and 16000 ms, then stays at 16000 ms.
      // After a registration resets it to null, the next attempt starts again at 1000 ms.
      backoffIntervalMs = when (val current = backoffIntervalMs) {
        null -> 1_000L
        else -> (current * 2).coerceAtMost(16_000)
      }

      runCatching {
        postponeCancel(2_000L) {
          val provisionResult = provideProvisionResult()
          httpClient.openWebSocketClient(provisionResult.cnl) {
            onOpen(
              client = this,
              pendingLogs = pendingLogs,
              backoff = { backoffIntervalMs = null },
            )
          }
        }
      }.onFailure {
        // A failure with the message "Sign out" is not logged, but it still waits before retrying.
        if (it.message != "Sign out") {
          Logger.loge(TAG, "Failed to open connection", it)
        }
        // The value is null here only if this attempt registered, so reconnectPeriod is used then.
        delay(backoffIntervalMs ?: reconnectPeriod)
      }
    }
  }

  private suspend fun onOpen(
    client: JsonRpcClient,
    pendingLogs: Deque<Request>,
    backoff: () -> Unit,
  ) {
    val provisionResult = provideProvisionResult()
    val token = provisionResult.token

    Logger.logd(TAG, "Register : UUID? ${provisionResult.uuid}")

    // coroutineScope ties the config collector and the send loop to this connection, so onOpen
    // returns only when both finish or one fails.
    coroutineScope {
      val initialConfig = client.send(
        Request(
          params = mapOf(
            "version" to "2.0",
            "token" to token,
            "userInfo" to USER_INFO,
            "serviceId" to ConnectLive.provisionScope?.serviceId,
          ),
          method = "CnL.Registration",
        ),
        5000L,
      ).resultOrError(CnlConfiguration::class.java).getOrThrow().config
      // The backoff resets only after a registration reply, so repeated failed registrations keep
      // the delay growing.
      backoff()

      // Only CnL.Push notifications carry configuration. Other notifications map to null and are
      // dropped by filterNotNull, and onStart places the registration config first.
      client.notifications.map {
        when (it.method) {
          "CnL.Push" -> it._params?.parseTo<CnlConfiguration>(CnlConfiguration::class.java)?.config
          else -> null
        }
      }.onStart {
        emit(initialConfig)
      }.filterNotNull().onEach {
        // Each setting applies only when present, so a push with only a log level leaves the
        // periods unchanged.
        it.logLevel?.let { level ->
          loggableLevel = level
          Logger.logd(TAG, "Loggable level changed to $level")
        }

        it.reconnectPeriod?.let { period ->
          reconnectPeriod = period.toLong()
          Logger.logd(TAG, "Reconnect period changed to $reconnectPeriod")
        }

        it.collectQualityMetricsPeriod?.let { period ->
          collectQualityMetricsPeriod = period.toLong()
          Logger.logd(
            TAG,
            "Collecting quality metrics period changed to $collectQualityMetricsPeriod (sec)",
          )
        }
      }.launchIn(this)

      // Records are grouped with a count of 10 and a 1000 ms span, and each group becomes one
      // CnL.Log request.
      val logRequests = logs.receiveAsFlow().chunked(
        count = 10,
        timeSpanInMillis = 1000,
      ).map {
        Request(
          method = "CnL.Log",
          params = gson.toJsonTree(
            mapOf(
              "version" to "2.0",
              "sdkVersion" to "android_2.2.11",
              "serviceId" to ConnectLive.provisionScope?.serviceId,
              "logs" to it,
            ),
          ),
        )
      }

      val qualityReports = flow<Request> {
        var qualityMetricsPeriod = collectQualityMetricsPeriod.toDuration(DurationUnit.SECONDS)
        // A period of zero or less means no wait; for example, 5 seconds gives 5000 ms.
        delay(if (qualityMetricsPeriod.isPositive()) qualityMetricsPeriod.inWholeMilliseconds.coerceAtLeast(1L) else 0L)

        while (true) {
          qualityReportProvider()?.let { params ->
            Request(
              method = "CnL.QualityMetrics",
              params = gson.toJsonTree(params),
            )
          }?.run {
            emit(this)
          }
          // Read again so a period pushed during this wait takes effect on the next cycle.
          qualityMetricsPeriod = collectQualityMetricsPeriod.toDuration(DurationUnit.SECONDS)
          delay(if (qualityMetricsPeriod.isPositive()) qualityMetricsPeriod.inWholeMilliseconds.coerceAtLeast(1L) else 0L)
          yield()
        }
      }

      // Pending batches are resent before any new request is collected. On the first failure the
      // batch goes back to the front and resending stops, which keeps the batches in order.
      merge(logRequests, qualityReports).onStart {
        // Resend logs that could not be delivered over the previous connection
        while (pendingLogs.isNotEmpty()) {
          val log = pendingLogs.removeFirst()
          if (!client.notify(log)) {
            pendingLogs.addFirst(log)
            break
          }
        }
      }.collectLatest {
        // Only failed log batches are kept for resending; failed quality reports are dropped.
        // collectLatest cancels this keep-alive loop when the next request arrives, so
        // CnL.KeepAlive goes out only after 50 s with no new request.
        if (!client.notify(it) && it.method == "CnL.Log") {
          pendingLogs.addLast(it)
        }

        delay(50_000L)
        while (true) {
          client.send(
            Request(
              method = "CnL.KeepAlive",
              params = mapOf(
                "version" to "2.0",
                "serviceId" to ConnectLive.provisionScope?.serviceId,
              ),
            ),
            5000L,
          )

          delay(50_000L)
        }
      }
    }
  }

  /**
   * A log will be sent if its level is greater than or equals the level at that current moment
   */
  fun log(level: LogLevel, message: String) {
    val record = Record(
      date = synchronized(DATE_FORMAT) { DATE_FORMAT.format(System.currentTimeMillis()) },
      level = level.string,
      message = message,
    )

    val result = runCatching {
      // Reading the level once means the check uses one value, even though the config collector
      // may change the field at any time.
      val currentLevel = loggableLevel
      if (level < currentLevel) {
        // Throwing turns a skipped record into a failed result, so the local log line shows why it
        // was not queued.
        error("Skip by level")
      }

      logs.trySend(record).getOrThrow()
    }

    // Every message is written locally whether or not it was queued; failures carry the Result
    // text in the tag.
    val priority = level.priority
    if (result.isSuccess) {
      Logger.log(priority, TAG, "[SEND] $message")
    } else {
      Logger.log(priority, TAG, "[SEND:$result] $message")
    }
  }

  fun logd(message: String) {
    log(LogLevel.DEBUG, message)
  }

  fun logi(message: String) {
    log(LogLevel.INFORMATION, message)
  }

  /**
   * Gson serializes these fields into the "logs" list of a CnL.Log request.
   */
  data class Record(
    @SerializedName("date") private val date: String,
    @SerializedName("level") private val level: String,
    @SerializedName("message") private val message: String,
  )

  private companion object {
    const val TAG = "CNL-Logger"

    /**
     * Shared by every log() call and guarded by synchronized there.
     */
    val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT)
  }
}
