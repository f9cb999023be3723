/*
 * Carries ICE candidate signaling as JSON over an ordered WebRTC data channel labelled signal.
 * Each message has a type string and a payload. The constructor creates the channel, connect
 * registers the channel observer, and disconnect releases the channel and shuts down the executor.
 * Channel state changes, received messages and candidate sends run as tasks on one single-thread
 * executor, so the pending lists are touched only from that thread. Local candidates and removals
 * are recorded and sent at once when the state is CONNECTED. When the channel opens, the listener
 * hears onSignalOpen and a queued drain then sends every recorded entry.
 */
package com.drarinex.webrtc;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class DataChannelSignalClient implements SignalClient {
  private static final String TAG = "DataChannelSignalClient";

  public static final String CHANNEL_SIGNAL = "signal";

  /**
   * These are the type strings of the signal JSON. A received message with any other type is
   * ignored by the switch in onMessage.
   */
  private static final String TYPE_ADD_CANDIDATE = "candidates/add";
  private static final String TYPE_REMOVE_CANDIDATES = "candidates/remove";

  final Gson mGson;
  /**
   * A single thread that serializes the channel callbacks and sends. It is shut down by
   * deInitInternal.
   */
  final ExecutorService mExecutor;

  DataChannel mDataChannel;
  SignalListener mEventListener;

  /**
   * Holds every local candidate offered so far, so that the drain on channel open can send those
   * that arrived before it.
   */
  private List<IceCandidate> mPendingAdditions = new ArrayList<>();
  private List<IceCandidate> mPendingRemovals = new ArrayList<>();

  /**
   * Candidates are sent only while this is CONNECTED. The OPEN and CLOSED channel callbacks set it
   * on the executor.
   */
  ConnectionState mConnectionState;

  public DataChannelSignalClient(
      PeerConnection peerConnection,
      SignalListener listener) {
    // Ordered delivery keeps signal messages in the order they were sent.
    DataChannel.Init channelInit = new DataChannel.Init();
    channelInit.id = 0;
    channelInit.ordered = true;

    mDataChannel = peerConnection.createDataChannel(CHANNEL_SIGNAL, channelInit);

    mEventListener = listener;

    // Registers the candidate and ICE server adapters so those types use their own JSON field
    // names.
    mGson = new GsonBuilder()
        .registerTypeAdapter(IceCandidate.class, new IceCandidateTypeAdapter())
        .registerTypeAdapter(PeerConnection.IceServer.class, new IceServerTypeAdapter())
        .create();

    mExecutor = Executors.newSingleThreadExecutor();

    mConnectionState = ConnectionState.NEW;
  }

  @Override
  public void connect() {
    Log.d(TAG, "Connected");

    // Observer registration runs on the executor, so it is ordered with later tasks. Nothing is
    // sent until the channel reports OPEN.
    mExecutor.execute(this::initInternal);
  }

  @Override
  public void disconnect() {
    // The state is marked closed before the release is queued, because queued send tasks return
    // unless the state is CONNECTED.
    mConnectionState = ConnectionState.CLOSED;

    mExecutor.execute(this::deInitInternal);

    Log.d(TAG, "Disconnected");
  }

  @Override
  public void sendSdp(SessionDescription sessionDescription) {}

  /**
   * Releases the data channel and shuts down the executor
   */
  final void deInitInternal() {
    // Unregistering stops observer callbacks before the channel is disposed. The null check makes
    // a repeat call leave the channel alone.
    if(null != mDataChannel) {
      mDataChannel.unregisterObserver();
      mDataChannel.dispose();
      mDataChannel = null;
    }

    mConnectionState = ConnectionState.CLOSED;

    // After shutdown the executor rejects new tasks, so a later execute or submit call throws
    // RejectedExecutionException.
    mExecutor.shutdown();
  }

  /**
   * Queues a task that runs only while CONNECTED. It sends each recorded addition as its own
   * message, then all recorded removals as one message. For example, three additions and two
   * removals give four sends. Neither list is cleared.
   */
  final void drainCandidates() {
    mExecutor.execute(() -> {
      if (mConnectionState != ConnectionState.CONNECTED) {return;}

      for(IceCandidate candidate : mPendingAdditions) {
        sendCandidate(candidate);
      }

      if (mPendingRemovals.size() > 0) {
        IceCandidate[] temp = new IceCandidate[mPendingRemovals.size()];
        mPendingRemovals.toArray(temp);
        sendCandidateRemovals(temp);
      }
    });
  }

  final void initInternal() {
    // The state starts at NEW, and only the OPEN callback moves it to CONNECTED.
    mConnectionState = ConnectionState.NEW;

    if(null != mDataChannel) {
      mDataChannel.registerObserver(new DataChannel.Observer() {
        /**
         * Called when buffered amount changed
         */
        @Override
        public void onBufferedAmountChange(long amount) { }

        /**
         * Called when the DataChannel state has changed.
         */
        @Override
        public void onStateChange() {
          // The callback's work is handed to the executor, so state changes and listener calls
          // stay on the one thread.
          mExecutor.submit(() -> {
            // The channel is null once deInitInternal has run, so a late callback does nothing.
            if (mDataChannel == null) {
              return;
            }

            switch (mDataChannel.state()) {
              case OPEN:
                mConnectionState = ConnectionState.CONNECTED;

                // This queues the drain behind the current task, so the listener hears
                // onSignalOpen before any pending candidate is sent.
                drainCandidates();

                mEventListener.onSignalOpen(
                    DataChannelSignalClient.this);
                break;

              case CLOSED:
                mConnectionState = ConnectionState.CLOSED;

                mEventListener.onSignalClose(
                    DataChannelSignalClient.this);
                break;
            }
          });
        }

        /**
         * Called when a data buffer was successfully received.
         */
        @Override
        public void onMessage(DataChannel.Buffer buffer) {
          mExecutor.submit(() -> {
            byte[] bytes;

            // A heap buffer exposes its backing array directly. Otherwise the remaining bytes are
            // copied out.
            if (buffer.data.hasArray()) {
              bytes = buffer.data.array();
            } else {
              bytes = new byte[buffer.data.remaining()];
              buffer.data.get(bytes);
            }

            // The bytes are decoded with the platform default charset, the same one getBytes uses
            // in sendSignal.
            String message = new String(bytes);

            Log.d(TAG, "receiveSignal: " + message);

            SignalMessage signalMessage = mGson.fromJson(
                message,
                SignalMessage.class
            );

            switch (signalMessage.type) {
              case TYPE_ADD_CANDIDATE:
                AddIceCandidate addCandidate =  mGson.fromJson(
                    signalMessage.payload,
                    AddIceCandidate.class
                );

                mEventListener.onCandidateSignal(
                    DataChannelSignalClient.this,
                    addCandidate.candidate
                );
                break;

              case TYPE_REMOVE_CANDIDATES:
                RemoveIceCandidates removeCandidates =  mGson.fromJson(
                    signalMessage.payload,
                    RemoveIceCandidates.class
                );

                // Copies the parsed list into the array form that the listener takes.
                IceCandidate[] temp = new IceCandidate[removeCandidates.candidates.size()];
                removeCandidates.candidates.toArray(temp);

                mEventListener.onRemoveCandidatesSignal(
                    DataChannelSignalClient.this,
                    temp
                );
                break;
            }
          });
        }
      });
    }
  }

  /**
   * Called when WebRTC says we're connected
   */
  @Override
  public void onIceConnected() {}

  @Override
  public void onIceDisconnected() {}

  /**
   * Called when WebRTC says we're aware of a local candidate
   */
  @Override
  public void sendLocalIceCandidate(IceCandidate candidate) {
    mExecutor.execute(() -> {
      // Recorded on the executor, where the drain reads the list, even after it is sent, so a
      // later drain can send it a second time.
      mPendingAdditions.add(candidate);

      if (mConnectionState != ConnectionState.CONNECTED) {return;}

      sendCandidate(candidate);
    });
  }

  @Override
  public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
    mExecutor.execute(() -> {
      // Recorded on the executor as well as sent now, if connected, so the removal reaches the
      // peer once the channel opens.
      mPendingRemovals.addAll(Arrays.asList(candidates));

      if (mConnectionState != ConnectionState.CONNECTED) {return;}

      sendCandidateRemovals(candidates);
    });
  }

  private void reportError(String errorMessage) {
      Log.e(TAG, errorMessage);
      mExecutor.execute(() -> {
        if (mConnectionState != ConnectionState.ERROR) {
          mConnectionState = ConnectionState.ERROR;

          mEventListener.onSignalError(this, errorMessage, null);
        }
      });
  }

  /**
   * Builds a payload of the form {"candidate":{"sdpMLineIndex","sdpMid","candidate"}}, which is
   * the shape onMessage parses back into AddIceCandidate.
   */
  private void sendCandidate(IceCandidate candidate) {
    AddIceCandidate payload = new AddIceCandidate();
    payload.candidate = candidate;

    SignalMessage candidateMessage = new SignalMessage();
    candidateMessage.type = TYPE_ADD_CANDIDATE;
    candidateMessage.payload = mGson.toJsonTree(payload);

    sendSignal(candidateMessage);
  }

  /**
   * Sends all the given removals in one message whose payload holds a candidates list.
   */
  private void sendCandidateRemovals(IceCandidate[] candidates) {
    RemoveIceCandidates payload = new RemoveIceCandidates();
    Collections.addAll(payload.candidates, candidates);

    SignalMessage message = new SignalMessage();
    message.type = TYPE_REMOVE_CANDIDATES;
    message.payload = mGson.toJsonTree(payload);

    sendSignal(message);
  }

  /**
   * Called only from executor tasks that have found the state CONNECTED. The JSON goes out as a
   * non-binary buffer.
   */
  private void sendSignal(SignalMessage signalMessage) {
    String message = mGson.toJson(signalMessage);
    Log.d(TAG, "sendSignal: " + message);

    ByteBuffer byteBuffer = ByteBuffer.wrap(message.getBytes());
    DataChannel.Buffer buffer = new DataChannel.Buffer(byteBuffer, false);

    mDataChannel.send(buffer);
  }

  @Override
  public void setListener(SignalListener eventListener) {
    // Replaces the listener, so tasks that run later call the new one.
    mEventListener = eventListener;
  }

  /**
   * The envelope of every signal message. The type string chooses the payload class, and the raw
   * payload is parsed a second time once that type is known.
   */
  class SignalMessage {
    String type;
    JsonElement payload;

    private SignalMessage() {}
  }

  /**
   * NEW until the channel opens, CONNECTED while it is open, and CLOSED after a channel close or
   * disconnect.
   */
  enum ConnectionState {
    NEW,
    CONNECTED,
    CLOSED,
    ERROR
  }
}
