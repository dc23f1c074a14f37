/*
 * Wraps one Phoenix channel, built from the socket for a channel spec, in RxJava streams. join,
 * leave and request each make a Push and report it to eventHandler through dispatchEvent. Each
 * then turns the Push's success, error or timeout reply into a Completable or Single that gives up
 * after 5500 ms. Server events named in the spec are decoded into their payload classes and pushed
 * into a replay relay, and receive filters that relay by event name. request only works while
 * status() reports JOINED, so join must finish first.
 */
package com.jalroro.kakaowork.data.source.remote.realtime.impl

import app.client.core.data.source.remote.realtime.BaseRealtimeChannel
import app.client.core.data.source.remote.realtime.RealtimeSocket
import app.client.core.data.source.remote.realtime.impl.RTSchedulers
import app.client.core.data.source.remote.realtime.spec.ChannelSpec
import app.client.core.domain.logging.CrashlyticsLogger
import app.client.core.domain.status.ChannelStatus
import app.common.extensions.channelTopic
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.jakewharton.rxrelay2.Relay
import com.jakewharton.rxrelay2.ReplayRelay
import com.jalroro.kakaowork.data.source.remote.model.RTErrorResp
import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.domain.error.NeroError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.phoenixframework.channels.ChannelEvent
import org.phoenixframework.channels.ChannelState
import org.phoenixframework.channels.Envelope
import org.phoenixframework.channels.Push
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

@Suppress("LeakingThis")
open class RTChannelImpl<SPEC : ChannelSpec>(
  channelSpec: SPEC,
  realTimeSocket: RealtimeSocket,
  private val crashlytics: CrashlyticsLogger,
  objectMapper: ObjectMapper
) : BaseRealtimeChannel<SPEC>(objectMapper, channelSpec) {

  private val eventWhiteList = mutableSetOf<String>()

  /**
   * Does nothing by default, and it is called for every push made by join, leave and request, so
   * assign it before those run if you want to see pushes.
   */
  var eventHandler: (channelName: String,
                     channelState: String?,
                     event: String,
                     ref: Push,
                     raw: JsonNode?) -> Unit = { _, _, _, _, _ -> }

  /**
   * Replays every event from the last second, timed on the io scheduler, to each new subscriber:
   * an event that arrived 0.4 s before receive() subscribes is still delivered, but one from 1.5 s
   * earlier is not.
   */
  private val receiveRelay: Relay<Pair<String, RTPayload>> =
    ReplayRelay.createWithTime(1, TimeUnit.SECONDS, Schedulers.io())

  private val phxChannel = realTimeSocket.createChannel(channelSpec)

  init {
    // register event listener
    channelSpec.events.keys.forEach { event ->
      phxChannel.on(event) { envelope ->
        val payloadType = channelSpec.events[envelope.event] ?: return@on
        // Events are looked up in the spec again, and an envelope whose event has no payload class
        // is dropped before decoding.
        receiveRelay.accept(Pair(envelope.event, objectMapper.treeToValue(envelope.payload, payloadType)))
      }
    }
  }

  override fun request(event: String, reqPayload: RTPayload): Single<Envelope> {
    // Created on the caller's thread so its stack trace points at the caller; it becomes the cause
    // of the not-joined error, which is raised later on an io thread.
    val requestException = Throwable()
    return Single.just(phxChannel)
      .subscribeOn(Schedulers.io())
      .flatMap { channel ->
        val tag = "ch : ${channelSpec.channelName}:${channelSpec.channelId} / event : $event"
        // The check runs at subscription time, not when request() is called.
        if (status() != ChannelStatus.JOINED) {
          return@flatMap Single.error<Envelope>(IllegalStateException("not joined channel $tag", requestException))
        }

        Single.create<Envelope> { emitter ->
          val jsonPayload = objectMapper.readTree(objectMapper.writeValueAsString(reqPayload))
          val push = channel.push(event, jsonPayload).also {
            // The push is reported before its reply callbacks are registered.
            dispatchEvent(event, it, jsonPayload)
          }

          // The isDisposed checks stop a late reply, for example one that arrives after the 5500
          // ms timeout, from reaching an emitter that has already finished.
          push.response(
            error = {
              if (!emitter.isDisposed) {
                emitter.onError(extractError(tag, it.payload))
              }
            },
            timeout = {
              if (!emitter.isDisposed) {
                emitter.onError(SocketTimeoutException(tag))
              }
            }
          ) {
            if (!emitter.isDisposed) {
              emitter.onSuccess(it)
            }
          }
        }
          .subscribeOn(RTSchedulers.push())
          .observeOn(Schedulers.io())
          .timeout(5500, TimeUnit.MILLISECONDS)
          .doOnError {
            // This only logs a wrapped copy, and subscribers still get the original error.
            Timber.e(FailedToRequestChannelException(tag, it))
          }
      }
  }

  override fun join(): Completable {
    return when (phxChannel.h) {
      // The state is checked when join() is called, not when it is subscribed, so a join already
      // in flight is not caught.
      ChannelState.JOINED -> Completable.error(IllegalStateException("already join"))
      else -> {
        val tag = "ch : ${channelSpec.channelName}:${channelSpec.channelId}"
        Completable.create { emitter ->
          val push = phxChannel.join().also {
            dispatchEvent(ChannelEvent.JOIN.phxEvent, it, null)
          }

          // No timeout callback is given here, so only the Rx timeout below ends a join that gets
          // no reply.
          push.response(
            error = {
              if (!emitter.isDisposed) {
                emitter.onError(extractError("join $tag", it.payload))
              }
            }
          ) {
            if (!emitter.isDisposed) {
              emitter.onComplete()
            }
          }
        }
          .subscribeOn(RTSchedulers.push())
          .observeOn(Schedulers.io())
          .timeout(5500, TimeUnit.MILLISECONDS)
          .doOnError {
            crashlytics.log("failed to join channel $tag : ${it.message}")
            track("join -> failed to join $it")
          }
          .doOnComplete {
            crashlytics.log("join channel $tag")
            track("join -> JOINED!!!")
          }
      }
    }
  }

  override fun leave(): Completable {
    return when (phxChannel.h) {
      // Every other state, JOINING included, goes on to send the leave push.
      ChannelState.CLOSED, ChannelState.ERRORED -> {
        Completable.error(IllegalStateException("not joined"))
          .subscribeOn(Schedulers.io())
      }
      else -> {
        val tag = "ch : ${channelSpec.channelName}:${channelSpec.channelId}"
        Single.just(phxChannel)
          .subscribeOn(Schedulers.io())
          .flatMapCompletable { channel ->
            Completable.create { emitter ->
              val push = channel.leave().also {
                dispatchEvent(ChannelEvent.LEAVE.phxEvent, it, null)
              }

              push.response(
                error = {
                  if (!emitter.isDisposed) {
                    emitter.onError(extractError("leave $tag", it.payload))
                  }
                }
              ) {
                if (!emitter.isDisposed) {
                  emitter.onComplete()
                }
              }
            }
              .subscribeOn(RTSchedulers.push())
              .timeout(5500, TimeUnit.MILLISECONDS)
              .doOnError {
                track("leave -> failed to leave, $it")
                crashlytics.log("failed to leave channel $tag : ${it.message}")
              }
              .doOnComplete {
                track("leave -> LEAVED")
                crashlytics.log("leave channel $tag")
              }
          }
          // workaround for a bug around phx_reply / phx_close / presence_diff
          .delay(500, TimeUnit.MILLISECONDS)
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : RTPayload> receive(event: String): Observable<T> {
    // The cast is unchecked: asking for a T that differs from the spec's payload class for this
    // event fails only when a subscriber uses the value.
    return receiveRelay.subscribeOn(Schedulers.io())
      .filter { it.first == event }
      .map { it.second as T }
  }

  override fun status(): ChannelStatus {
    return when (phxChannel.h) {
      ChannelState.CLOSED -> ChannelStatus.CLOSED
      ChannelState.ERRORED -> ChannelStatus.ERROR
      ChannelState.JOINED -> ChannelStatus.JOINED
      ChannelState.JOINING -> ChannelStatus.JOINING
      else -> ChannelStatus.CLOSED
    }
  }

  class FailedToRequestChannelException(msg: String, throwable: Throwable) : IOException(msg, throwable)

  fun dispatchEvent(event: String, ref: Push, raw: JsonNode?) {
    /**
     * Reads phxChannel.c.h at the moment of dispatch, so the value the handler gets reflects that
     * point in time.
     */
    eventHandler(channelTopic(channelSpec), phxChannel.c.h, event, ref, raw)
  }

  // converts an error payload of the channel into a NeroError
  private fun extractError(tag: String, payload: JsonNode?): Throwable {
    // If the payload is null or doesn't fit RTErrorResp, the error falls back to code "unknown"
    // with the parser's message.
    return try {
      val error = objectMapper.treeToValue(payload, RTErrorResp::class.java).body.error
      NeroError(tag, "rt channel", error.code, error.message ?: "")
    } catch (t: Throwable) {
      NeroError(tag, "rt channel", "unknown", t.message ?: "")
    }
  }
}
