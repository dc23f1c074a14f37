/*
 * Robolectric shadows that replace the native methods of the org.webrtc classes, keeping each
 * native object's state in static maps keyed by handles from one shared counter. The Java-side
 * objects hold those handles in their own fields, and each shadow reads the handle back to find
 * its state. Calls must come in a fixed order. The peer connection observer is registered before
 * nativeCreatePeerConnection claims it. A data channel's socket opens only after the first remote
 * description is set. Text frames from that socket go to every channel of the connection, and
 * channel sends go out over the same socket.
 */
package com.jalroro.kakaowork;

import android.content.Context;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.DataChannel;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpTransceiver;
import org.webrtc.SSLCertificateVerifier;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;

/**
 * The stand-in for WebRTC's native engine (README, "Stand-ins"): factories, peer connections and data channels
 * exist, no media flows. A peer connection's data channels reach the remote side over a WebSocket to the host
 * candidate of the remote description, at /connectlive/media/ICE-UFRAG (the stand-in server's media side); the
 * connection is CONNECTED while that socket is open. Tracks keep their id and enabled flag and carry nothing.
 */
public final class WebRtcEngine {
  /**
   * One counter serves factories, observers, connections, sources, tracks and channels, so a
   * handle is unique across all the maps below. The first handle is 1.
   */
  private static final AtomicLong handles = new AtomicLong();
  /**
   * An observer handle stays here only until nativeCreatePeerConnection removes it and hands the
   * observer to its Connection.
   */
  private static final Map<Long, PeerConnection.Observer> observers = new ConcurrentHashMap<>();
  /**
   * Entries are never removed, not even when the connection is closed.
   */
  private static final Map<Long, Connection> connections = new ConcurrentHashMap<>();
  private static final Map<Long, Channel> channels = new ConcurrentHashMap<>();
  /** track handle -> its id, kind and enabled flag */
  private static final Map<Long, Object[]> tracks = new ConcurrentHashMap<>();

  /**
   * Registers a new track as enabled. For example, track("a0", audio kind) stores {"a0", audio
   * kind, true}, and ShadowMediaStreamTrack reads the slots back by index.
   */
  private static long track(String id, String kind) {
    long handle = handles.incrementAndGet();
    tracks.put(handle, new Object[] {id, kind, true});
    return handle;
  }

  /**
   * State moves from NEW to CONNECTED when the socket opens, then to DISCONNECTED or FAILED when
   * the socket ends. Once close has set CLOSED, later socket callbacks leave it there.
   */
  static final class Connection {
    PeerConnection.Observer observer;
    SessionDescription local, remote;
    PeerConnection.PeerConnectionState state = PeerConnection.PeerConnectionState.NEW;
    final List<Channel> channels = new ArrayList<>();
    /**
     * Volatile because OkHttp's threads write it while nativeSend and nativeState read it from the
     * caller's thread.
     */
    volatile WebSocket socket;

    /**
     * Only the first host candidate and the first ice-ufrag of the SDP are used. The groups are
     * the candidate's fifth and sixth fields, so "a=candidate:f 1 udp 9 HOST PORT typ host" yields
     * HOST and PORT. If either line is missing, no socket is opened and the connection stays NEW.
     */
    void connect(String sdp) {
      Matcher candidate = Pattern.compile("a=candidate:\\S+ \\d+ \\S+ \\d+ (\\S+) (\\d+) typ host").matcher(sdp);
      Matcher ufrag = Pattern.compile("a=ice-ufrag:(\\S+)").matcher(sdp);
      if (!candidate.find() || !ufrag.find()) return;
      // OkHttp takes an http URL for a WebSocket and upgrades the request.
      String url = "http://" + candidate.group(1) + ":" + candidate.group(2) + "/connectlive/media/" + ufrag.group(1);
      // Each connection gets its own client, and every listener callback below runs on OkHttp's
      // threads, not the caller's.
      new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
        @Override public void onOpen(WebSocket webSocket, Response response) {
          // The socket is stored before CONNECTED is announced, so observers reacting to the
          // change see their channels OPEN and can send at once.
          socket = webSocket;
          changeState(PeerConnection.PeerConnectionState.CONNECTED);
        }

        @Override public void onMessage(WebSocket webSocket, String text) {
          // Each text frame becomes one non-binary buffer delivered to every channel of the
          // connection that has an observer, whatever its label. Binary frames reach
          // WebSocketListener's default handler and go nowhere.
          byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
          for (Channel channel : channels)
            if (channel.observer != null) channel.observer.onMessage(new DataChannel.Buffer(ByteBuffer.wrap(bytes), false));
        }

        @Override public void onClosed(WebSocket webSocket, int code, String reason) {
          socket = null;
          // A close begun by close() already set CLOSED, so no DISCONNECTED notice follows it.
          if (state != PeerConnection.PeerConnectionState.CLOSED) changeState(PeerConnection.PeerConnectionState.DISCONNECTED);
        }

        @Override public void onFailure(WebSocket webSocket, Throwable error, Response response) {
          System.err.println("WebRTC stand-in: " + url + ": " + error);
          socket = null;
          if (state != PeerConnection.PeerConnectionState.CLOSED) changeState(PeerConnection.PeerConnectionState.FAILED);
        }
      });
    }

    /**
     * Channel observers receive onStateChange too, because their state is derived from the
     * connection's state and socket in ShadowDataChannel.nativeState.
     */
    void changeState(PeerConnection.PeerConnectionState newState) {
      state = newState;
      observer.onConnectionChange(newState);
      for (Channel channel : channels)
        if (channel.observer != null) channel.observer.onStateChange();
    }

    /**
     * Code 1000 is a normal closure. CLOSED is set without calling the observer, and it is what
     * keeps the later onClosed callback silent.
     */
    void close() {
      if (socket != null) socket.close(1000, null);
      socket = null;
      state = PeerConnection.PeerConnectionState.CLOSED;
    }
  }

  static final class Channel {
    final Connection connection;
    final String label;
    DataChannel.Observer observer;
    boolean closed;

    Channel(Connection connection, String label) {
      this.connection = connection;
      this.label = label;
    }
  }

  /**
   * Ignores every media and audio factory argument; the Java object is built through its
   * long-handle constructor with a fresh handle.
   */
  @Implements(PeerConnectionFactory.class)
  public static class ShadowPeerConnectionFactory {
    @Implementation
    protected static PeerConnectionFactory nativeCreatePeerConnectionFactory(Context context, PeerConnectionFactory.Options options,
        long audioDeviceModule, long audioEncoderFactory, long audioDecoderFactory, VideoEncoderFactory encoderFactory,
        VideoDecoderFactory decoderFactory, long audioProcessing, long fecControllerFactory, long networkControllerFactory,
        long networkStatePredictorFactory, long neteqFactoryFactory) {
      return ReflectionHelpers.callConstructor(PeerConnectionFactory.class,
          ReflectionHelpers.ClassParameter.from(long.class, handles.incrementAndGet()));
    }

    /**
     * The observer argument is the handle from nativeCreatePeerConnectionObserver, so that call
     * must come first.
     */
    @Implementation
    protected static long nativeCreatePeerConnection(long factory, PeerConnection.RTCConfiguration configuration,
        MediaConstraints constraints, long observer, SSLCertificateVerifier verifier) {
      long handle = handles.incrementAndGet();
      Connection connection = new Connection();
      connection.observer = observers.remove(observer);
      connections.put(handle, connection);
      return handle;
    }

    /**
     * Sources are bare handles with no stored state.
     */
    @Implementation
    protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
      return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateAudioTrack(long factory, String id, long source) {
      return track(id, MediaStreamTrack.AUDIO_TRACK_KIND);
    }

    @Implementation
    protected static long nativeCreateVideoSource(long factory, boolean screencast, boolean alignTimestamps) {
      return handles.incrementAndGet();
    }

    @Implementation
    protected static long nativeCreateVideoTrack(long factory, String id, long source) {
      return track(id, MediaStreamTrack.VIDEO_TRACK_KIND);
    }
  }

  /**
   * Reads the {id, kind, enabled} array that track stored under the handle.
   */
  @Implements(MediaStreamTrack.class)
  public static class ShadowMediaStreamTrack {
    @Implementation
    protected static String nativeGetId(long track) {
      return (String) tracks.get(track)[0];
    }

    @Implementation
    protected static String nativeGetKind(long track) {
      return (String) tracks.get(track)[1];
    }

    @Implementation
    protected static boolean nativeGetEnabled(long track) {
      return (Boolean) tracks.get(track)[2];
    }

    /**
     * Writes into the shared array, so every later nativeGetEnabled sees the change. Always
     * reports success.
     */
    @Implementation
    protected static boolean nativeSetEnabled(long track, boolean enabled) {
      tracks.get(track)[2] = enabled;
      return true;
    }

    @Implementation
    protected static MediaStreamTrack.State nativeGetState(long track) {
      return MediaStreamTrack.State.LIVE;
    }
  }

  /**
   * Finds its Connection through the PeerConnection's nativePeerConnection field, which holds the
   * handle nativeCreatePeerConnection returned.
   */
  @Implements(PeerConnection.class)
  public static class ShadowPeerConnection {
    @RealObject PeerConnection real;

    private Connection connection() {
      return connections.get((Long) ReflectionHelpers.getField(real, "nativePeerConnection"));
    }

    @Implementation
    protected static long nativeCreatePeerConnectionObserver(PeerConnection.Observer observer) {
      long handle = handles.incrementAndGet();
      observers.put(handle, observer);
      return handle;
    }

    /**
     * The Init is ignored. The channel joins its connection's list, for message fan-out and state
     * notices, and the global map, for ShadowDataChannel lookups.
     */
    @Implementation
    protected DataChannel nativeCreateDataChannel(String label, DataChannel.Init init) {
      long handle = handles.incrementAndGet();
      Channel channel = new Channel(connection(), label);
      connection().channels.add(channel);
      channels.put(handle, channel);
      return new DataChannel(handle);
    }

    /**
     * Offer and answer are produced synchronously from the same SDP and differ only in type.
     */
    @Implementation
    protected void nativeCreateOffer(SdpObserver observer, MediaConstraints constraints) {
      observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, description()));
    }

    @Implementation
    protected void nativeCreateAnswer(SdpObserver observer, MediaConstraints constraints) {
      observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, description()));
    }

    /**
     * A single data-channel m-line with no candidate line, and the ufrag "local" plus the handle;
     * handle 5 gives "a=ice-ufrag:local5". Because it has no candidate, connect would open nothing
     * if this text came back as a remote description.
     */
    private String description() {
      long id = (Long) ReflectionHelpers.getField(real, "nativePeerConnection");
      return "v=0\r\no=- " + id + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
          + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:local" + id
          + "\r\na=mid:0\r\na=sctp-port:5000\r\n";
    }

    @Implementation
    protected void nativeSetLocalDescription(SdpObserver observer, SessionDescription description) {
      connection().local = description;
      observer.onSetSuccess();
    }

    /**
     * Only the first remote description opens the socket, and a later one just replaces the stored
     * copy. onSetSuccess runs before the socket starts connecting.
     */
    @Implementation
    protected void nativeSetRemoteDescription(SdpObserver observer, SessionDescription description) {
      Connection connection = connection();
      boolean first = connection.remote == null;
      connection.remote = description;
      observer.onSetSuccess();
      if (first) connection.connect(description.description);
    }

    @Implementation
    protected SessionDescription nativeGetLocalDescription() {
      return connection().local;
    }

    @Implementation
    protected SessionDescription nativeGetRemoteDescription() {
      return connection().remote;
    }

    @Implementation
    protected PeerConnection.PeerConnectionState nativeConnectionState() {
      return connection().state;
    }

    @Implementation
    protected List<RtpTransceiver> nativeGetTransceivers() {
      return new ArrayList<>();
    }

    @Implementation
    protected void nativeNewGetStats(RTCStatsCollectorCallback callback) {
      // An empty report whose timestamp is System.nanoTime converted to microseconds.
      callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, Map.of()));
    }

    @Implementation
    protected void nativeClose() {
      connection().close();
    }
  }

  /**
   * Finds its Channel through the DataChannel's nativeDataChannel field.
   */
  @Implements(DataChannel.class)
  public static class ShadowDataChannel {
    @RealObject DataChannel real;

    private Channel channel() {
      return channels.get((Long) ReflectionHelpers.getField(real, "nativeDataChannel"));
    }

    /**
     * A new observer replaces any earlier one. The returned handle is not kept, so unregistering
     * clears whichever observer is set.
     */
    @Implementation
    protected long nativeRegisterObserver(DataChannel.Observer observer) {
      channel().observer = observer;
      return handles.incrementAndGet();
    }

    @Implementation
    protected void nativeUnregisterObserver(long observer) {
      channel().observer = null;
    }

    @Implementation
    protected String nativeLabel() {
      return channel().label;
    }

    /**
     * CLOSED wins over everything. Otherwise the channel is OPEN exactly while the shared socket
     * exists, and CONNECTING before it opens and after DISCONNECTED or FAILED.
     */
    @Implementation
    protected DataChannel.State nativeState() {
      Channel channel = channel();
      if (channel.closed || channel.connection.state == PeerConnection.PeerConnectionState.CLOSED) return DataChannel.State.CLOSED;
      return channel.connection.socket != null ? DataChannel.State.OPEN : DataChannel.State.CONNECTING;
    }

    /**
     * Only marks the channel; its observer is not notified.
     */
    @Implementation
    protected void nativeClose() {
      channel().closed = true;
    }

    /**
     * Binary data is refused. Text goes over the socket shared by all channels without its label,
     * and the result is OkHttp's send result. Without a socket the method returns false.
     */
    @Implementation
    protected boolean nativeSend(byte[] data, boolean binary) {
      Connection connection = channel().connection;
      WebSocket socket = connection.socket;
      if (socket == null || binary) return false;
      return socket.send(new String(data, StandardCharsets.UTF_8));
    }
  }
}
