package io.teltevio.connectlive

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.shareIn
import io.teltevio.connectlive.entity.AssignStreamRequest
import io.teltevio.connectlive.entity.OnOfferParams
import io.teltevio.connectlive.entity.OnStreamChangedParams
import io.teltevio.connectlive.utils.MediaStreams
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 클라이언트쪽 VideoId <->> ReceiverId 의 관리 및 할당.
 *
 * @property scope downstream (nested) scope
 * @property videoGrowthRate 할당 가능한 비디오 리시버가 없을 때 한번에 추가 요청할 리시버 수
 * @property videoMaximumCount 수신할 수 있는 비디오 스트림 최대수
 * @property mediaStreams aggregated 된 streamId <-> stream 컨테이너
 */
class ReceiverPool(
  val scope: SessionScope,
  val videoGrowthRate: Int,
  val videoMaximumCount: Int,
  val mediaStreams: MediaStreams,
) {
  /** 현재 offer 로 전달 받은 리시버 목록 */
  val receivers = MutableStateFlow(emptyList<OnOfferParams.Receiver>())

  /** 요청 발생에 대한 notify */
  val requesting = MutableSharedFlow<Pair<Int, Boolean>>(replay = 128)

  /** 비디오ID 별 요청 수 */
  val reqCount = mutableMapOf<Int, AtomicInteger>()

  /** 현재 할당 리스트 */
  var streamReceiverMap = emptyMap<Int, String>()

  /** 현재 할당 리스트 */
  val assignments = StreamChangedParamsFlow(OnStreamChangedFilter(scope.dataChannelClient.notifications))
    .runningFold(emptyMap<String, OnStreamChangedParams>(), AssignmentsReducer()::reduce)
    .onEach { streamReceiverMap = it.values.associate { params -> params.streamId to params.receiverId } }
    .shareIn(scope, SharingStarted.Eagerly, 1)

  /** 비디오ID 에 대해 예약된 ReceiverId */
  val reservedVideo = mutableMapOf<Int, String>()

  val mutex = Mutex()

  init {
    // 리시버별 수신 상태와 수신 트랙을 할당에 맞춤
    scope.launch { SyncStreamStatesCollector(this@ReceiverPool).run() }
    scope.launch { SyncMediaTracksCollector(this@ReceiverPool).run() }

    // 더 이상 존재하지 않는 비디오 리시버에 대한 예약 정리
    scope.launch {
      receivers.collect {
        val ids = videoReceiverIds
        // retainAll on the values view removes whole entries whose receiver is gone.
        mutex.withLock { reservedVideo.values.retainAll(ids) }
      }
    }

    // 현재 할당 리스트를 비디오 리시버 목록에 맞춤
    scope.launch {
      receivers.collect {
        val ids = videoReceiverIds
        // Drops assignments that point to receivers no longer in the list.
        streamReceiverMap = streamReceiverMap.filterValues { it in ids }
      }
    }

    // Events are handled one at a time in emission order, so a release for a vid never runs before
    // its request.
    requesting
      .onEach { (streamId, requesting) ->
        try {
          if (requesting) {
            requestVideoStream(streamId)
          } else {
            releaseVideoStream(streamId)
          }
        } catch (e: Exception) {
          // 한 요청의 실패가 이후 요청 처리를 멈추지 않도록 함; the failure still reaches the room's
          // handler, which reports it as a non-fatal error.
          currentCoroutineContext().ensureActive()
          if (e !is CancellationException) {
            currentCoroutineContext()[CoroutineExceptionHandler]?.handleException(currentCoroutineContext(), e)
          }
        }
      }
      .launchIn(scope)
  }

  /** 비어있는 비디오 리시버를 골라 스트림을 할당하고, 할당된 ReceiverId 를 반환 */
  internal suspend fun requestVideoStream(vid: Int): String = mutex.withLock {
    check(!reservedVideo.containsKey(vid)) {
      "[ErrorCode-1452] 스트림 설정 요청이 실패했습니다.Already requested and not released"
    }
    val reserved = reservedVideo.values.toSet()
    var available = videoReceiverIds - reserved
    if (available.isEmpty()) {
      check(addReceiversUnlocked(videoGrowthRate) > 0) {
        "[ErrorCode-1326] 비디오 구독을 위한 리시버를 할당 받을 수 없습니다."
      }
      available = videoReceiverIds - reserved
    }
    val receiverId = available.first()
    scope.dataChannelClient.send(AssignStreamRequest(mapOf(receiverId to vid)), 5000L)
    // The reservation is recorded only after send returns, so if send throws, the vid stays
    // unreserved and can be requested again.
    reservedVideo[vid] = receiverId
    receiverId
  }

  /** 비디오에 예약된 리시버의 할당을 해제하고, 해제된 ReceiverId 를 반환 */
  internal suspend fun releaseVideoStream(vid: Int): String = mutex.withLock {
    val receiverId = checkNotNull(reservedVideo[vid]) {
      "[ErrorCode-1452] 스트림 설정 요청이 실패했습니다.Not requested or already released"
    }
    // Assigning 0 to the receiver releases its stream.
    scope.dataChannelClient.send(AssignStreamRequest(mapOf(receiverId to 0)), 5000L)
    // If send throws, the reservation stays and a later release can retry.
    reservedVideo.remove(vid)
    receiverId
  }

  /**
   * 리시버 추가.
   *
   * @param count 요청 수신할 리시버 수
   * @return 실제 추가된 수신 수
   */
  suspend fun addReceivers(count: Int) : Int {
    return mutex.withLock { addReceiversUnlocked(count) }
  }

  private suspend fun addReceiversUnlocked(count: Int): Int {
    // # 서버에서 오퍼에 줄수 있는 리시버갯수 초과 방지
    val newAddCount = count.coerceAtMost(videoMaximumCount - receivers.value.size).takeIf { it > 0 } ?: return 0
    return scope.inNegotiation {
      AddReceiversAction(scope, newAddCount, this@ReceiverPool).run(this)
    }
  }

  /** 비디오 릴리즈 요청 */
  suspend fun releaseVideo(vararg vids: Int) = vids.forEach { vid ->
    val counter = reqCount.getOrPut(vid) { AtomicInteger() }
    // MID 에 수신된 transceiver 유효 여부와 관계 없이 항상 요청 감소-증가 처리
    if (counter.decrementAndGet() == 0) {
      // Only the release that brings the counter back to 0 emits, so the receiver is freed only
      // once every requester has released.
      requesting.emit(vid to false)
    }
  }

  /** 비디오 요청 */
  suspend fun requestVideo(vararg vids: Int) = vids.forEach { vid ->
    val counter = reqCount.getOrPut(vid) { AtomicInteger() }
    // Only the first request for a vid (counter 0 to 1) emits; later ones just count. For example,
    // two requests and one release leave 1, so the stream stays requested.
    if (counter.getAndIncrement() == 0) {
      requesting.emit(vid to true)
    }
  }

  /** 리시버ID 할당 */
  suspend fun init(n: Int): Int {
    // # 초기 리시버 할당은 (system) 을 사용
    val offerSystem = scope.offerOf("(system)").await()
    val list = offerSystem.receivers ?: emptyList()
    // This replaces the list rather than appending to it.
    receivers.value = list
    scope.handleOffer(offerSystem, null, null)

    // # 주어진, 이미 할당된 리시버 갯수로부터, 요청 n 까지 리시버 증가
    val nNow = list.count { it.isVideo }
    // If the system offer already has n or more video receivers, the count is zero or negative and
    // addReceivers returns 0. For example, n=4 with 3 present requests 1.
    return addReceivers(n - nNow)
  }

  /**
   * 현재 ReceiverId 중 video 에 대한것만 수집
   */
  val videoReceiverIds: Set<String>
    get() = receivers.value
      .filter { it.isVideo }
      .map { it.receiverId }
      .toSet()
}
