/*
 * Obtains a provision result for a service over JSON-RPC, then keeps its token alive by extending
 * it before the TTL runs out, publishing each current result through a StateFlow. The provisioning
 * job starts as soon as the scope is constructed, and provisionResult() suspends until the first
 * result arrives. The logger, the lazily built messenger and the provisioned RPC client are handed
 * provisionResult, so they read the current token when used. If provisioning or a refresh fails
 * for good, the whole scope is cancelled. A hashed per-service fingerprint file in the app cache
 * is sent with external provisioning and rewritten after each emitted result.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.ProvisionRequest
import io.teltevio.connectlive.entity.ProvisionResult
import io.teltevio.connectlive.entity.TimedToken
import io.teltevio.connectlive.jsonrpc.BasicHttpClient
import io.teltevio.connectlive.jsonrpc.JsonRpcClient
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.jsonrpc.Response
import io.teltevio.connectlive.utils.CnlLogger
import io.teltevio.connectlive.utils.Messenger
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString.Companion.encodeUtf8

internal class ProvisionScope(
  endpoint: String,
  override val coroutineContext: CoroutineContext,
  val serviceId: String,
  doProvision: suspend ProvisionScope.() -> ProvisionResult
) : CoroutineScope {
  /**
   * Provisions with an externally issued token through doProvisionExternal.
   */
  constructor(
    endpoint: String,
    coroutineContext: CoroutineContext,
    serviceId: String,
    token: String,
  ) : this(endpoint, coroutineContext, serviceId, { doProvisionExternal(serviceId, token) })

  /**
   * Logs full request and response bodies but masks the Authorization header value.
   */
  private val httpClient = OkHttpClient.Builder().apply {
    addInterceptor(
      HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("Authorization")
      }
    )
  }.build()
  val rawRpcClient = BasicHttpClient(httpClient)
  val unprovisionedRpcClient = rawRpcClient.create(endpoint)
  val logger = CnlLogger(
    this,
    httpClient,
    ::provisionResult,
  )
  val messagingClient = OkHttpClient.Builder().apply {
    addInterceptor(
      HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("Authorization")
      }
    )

    // Adds a fixed User-Agent to every messaging request; addHeader appends, so a User-Agent
    // already set stays alongside it.
    addInterceptor { chain ->
      val req = chain.request().newBuilder().apply {
        addHeader("User-Agent", "icl2sdk/v2.2.10 Android/12 Android_device")
      }.build()

      chain.proceed(req)
    }
  }.build()
  /**
   * The Messenger is built only on first access to messenger; keeping the Lazy lets callers check
   * isInitialized without building it.
   */
  val messengerBroker = lazy {
    Messenger(
      this,
      messagingClient,
      ::provisionResult
    )
  }
  val messenger: Messenger by messengerBroker
  val provisioning: Deferred<StateFlow<ProvisionResult>> = async {
    // Emits the first provision result, then each refreshed one. The suspending stateIn returns
    // only once the first value arrives, and its value is always the latest emission. Any
    // exception in the flow cancels the whole scope.
    val latestProvisionResult = flow {
      var provisionResult = doProvision(this@ProvisionScope)

      while (true) {
        emit(provisionResult)

        // For example, 3600 s gives 3,600,000 ms.
        val ttlMs = provisionResult.ttlInSeconds * 1000L

        // Stays a failure if the TTL expires before a refresh succeeds.
        var refreshed: Result<TimedToken> = Result.failure(IllegalStateException())

        // If no refresh succeeds before the token expires, the block is abandoned with refreshed
        // still a failure. Example: with a TTL of 3600 s the first attempt is at 3240 s, and a
        // failure leaves 360 s, less than the 10-minute wait, so one failed attempt ends the loop.
        withTimeoutOrNull(ttlMs) {
          saveFingerprint(serviceId, provisionResult.fingerprint)
          // Refresh at 90% of the TTL, retrying every 10 minutes on failure.
          delay(ttlMs * 9 / 10)

          while (true) {
            // Wraps any refresh failure as error 93002 and reports it to the context's
            // CoroutineExceptionHandler, if one is installed, without stopping the retry loop.
            refreshed = runCatching { refreshToken(provisionResult.token) }.recoverCatching {
              throw ConnectLive.Error.from(
                93002,
                "Failed to refresh token : ${it.message}",
                it
              )
            }.onFailure {
              coroutineContext[CoroutineExceptionHandler]?.handleException(
                coroutineContext,
                ConnectLive.Error.from(0, null, it)
              )
            }

            if (refreshed.isSuccess) break

            delay(10.minutes)
          }
        }

        yield()
        // Throws if refresh never succeeded, which ends the flow and cancels the scope; otherwise
        // the new token and TTL are emitted at the top of the next iteration.
        val token = refreshed.getOrThrow()

        provisionResult = provisionResult.copy(
          token = token.token,
          ttlInSeconds = token.ttlInSeconds
        )
      }
    }.catch { cause ->
      this@ProvisionScope.cancel("Failed to provision/refresh token", cause)
    }.stateIn(this@ProvisionScope)

    latestProvisionResult
  }

  /**
   * Uses the endpoint and authorization of the current provision result; the timeout also covers
   * waiting for the first provisioning. Notifications are unsupported: notify returns false and
   * the flow is empty.
   */
  val provisionedRpcClient: JsonRpcClient = object : JsonRpcClient {
    override suspend fun send(request: Request, timeout: Long): Response {
      return withTimeout(timeout) {
        val provisionResult = provisionResult()
        rawRpcClient.send(
          provisionResult.api(),
          provisionResult.authorization,
          request
        )
      }
    }

    override fun notify(notification: Request): Boolean {
      return false
    }

    override val notifications: Flow<Request>
      get() = emptyFlow()
  }

  private suspend fun doProvisionExternal(serviceId: String, token: String): ProvisionResult {
    // A missing or unreadable file yields null, which is sent as the fingerprint.
    val fingerprint = runInterruptible(Dispatchers.IO) {
      runCatching { fingerprintFileOf(serviceId).readText() }.getOrNull()
    }

    val result = unprovisionedRpcClient.send(
      Request(
        method = "Provision",
        params = ProvisionRequest.Params(
          serviceId,
          "external",
          fingerprint,
          ProvisionRequest.Params.Auth(null, null, token)
        )
      ),
      5.seconds.inWholeMilliseconds
    ).resultOrError(ProvisionResult::class.java).getOrThrow()
    return result
  }

  /**
   * Suspends only until the first provisioning completes; afterwards it returns the current value
   * at once.
   */
  internal suspend fun provisionResult(): ProvisionResult {
    return provisioning.await().value
  }

  internal suspend fun rtcIceServers() = provisionResult().rtcIceServers()
  internal suspend fun uuid() = provisionResult().uuid

  /**
   * An error response from ExtendTTL becomes an exception through getOrThrow.
   */
  private suspend fun refreshToken(token: String): TimedToken {
    val tokenOrError = unprovisionedRpcClient.send(
      Request(
        method = "ExtendTTL",
        params = mapOf("token" to token)
      ),
      5.seconds.inWholeMilliseconds
    )

    return tokenOrError.resultOrError(TimedToken::class.java).getOrThrow()
  }

  /**
   * Hashing the service id with SHA-256 gives a fixed-length hex file name for any id.
   */
  private fun fingerprintFileOf(serviceId: String): File {
    return File(
      ConnectLive.appContext.cacheDir,
      "${serviceId.encodeUtf8().sha256().hex()}.fingerprint"
    )
  }

  /**
   * A null or empty fingerprint deletes the file, so the next provisioning sends none; I/O errors
   * are captured in the returned Result.
   */
  private suspend fun saveFingerprint(serviceId: String, fingerprint: String?): Result<Any> {
    return runInterruptible(Dispatchers.IO) {
      runCatching {
        val file = fingerprintFileOf(serviceId)

        if (fingerprint.isNullOrEmpty()) {
          file.delete()
        } else {
          file.writeText(fingerprint)
        }
      }
    }
  }
}
