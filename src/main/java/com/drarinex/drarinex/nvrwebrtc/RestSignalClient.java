/*
 * Carries WebRTC signalling for one NVR over HubAPIClient REST calls. connect asks for an offer,
 * the listener answers through sendSdp, and local ICE candidates and their removals are posted one
 * request each. Each request chain subscribes and observes on one single-thread scheduler, so the
 * chains read and write jobId, iceConnected and pendingCandidates from that one thread in the
 * order the work was queued. The jobId from the offer response ties the later calls together, so
 * setNvrId and setListener must come before connect, and answer or candidate calls made before the
 * offer arrives end in reportError. Remote candidates arrive by polling until ICE reports
 * connected.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.util.Log;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.responses.PollCandidatesReponse;
import com.drarinex.webrtc.SignalClient;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class RestSignalClient implements SignalClient {

    private static final String TAG = "RestSignalClient";
    /**
     * Pause in milliseconds between the end of one candidate poll and the start of the next, used
     * by repeatWhen in startPolling; it is not a fixed rate, so a slow poll pushes the next one
     * back.
     */
    private static final int CANDIDATE_POLL_DELAY = 2000; // 2 seconds

    private final HubAPIClient apiClient;
    /**
     * Backed by one dedicated thread, so tasks given to it never overlap and run in the order they
     * are queued; disconnect relies on this to run its reset after work that is already queued.
     */
    private final Scheduler scheduler;

    private SignalListener listener;
    /**
     * Local candidates gathered so far: sendLocalIceCandidate adds, sendLocalIceCandidateRemovals
     * removes and connect clears, and the whole list goes along with the answer in sendSdp.
     */
    private List<IceCandidate> pendingCandidates = new ArrayList<>();

    /**
     * One handle per kind of request; each new call overwrites its field, so disposeAll can only
     * cancel the latest request of each kind.
     */
    private Disposable connectDisposable;
    private Disposable removalDisposable;
    private Disposable candidateDisposable;
    private Disposable sdpDisposable;
    private Disposable pollDisposable;

    private String nvrId;
    /**
     * Set from the ICE callbacks; startPolling skips polling while it is true and the poll loop
     * stops once it becomes true.
     */
    private boolean iceConnected = false;

    /**
     * Issued by the offer response and sent with every later call; it is null before the offer
     * arrives and after connect or disconnect resets it.
     */
    private String jobId;

    public RestSignalClient(HubAPIClient apiClient) {
        this.apiClient = apiClient;
        this.scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    @Override
    public void connect() {
        connectDisposable = Completable.create(emitter -> {
            // The reset runs on the scheduler at subscription time, so a stale jobId or candidate
            // list from an earlier session cannot reach the new offer request.
            jobId = null;
            iceConnected = false;
            pendingCandidates.clear();
            if (!isConfigured()) {
                emitter.onError(new IllegalStateException("Nvr id or peerConnectionClient not set for signalClient"));
            }
            emitter.onComplete();
        }).andThen(apiClient.requestOffer(nvrId)
                .observeOn(scheduler)
                .flatMapCompletable(response -> {
                    SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, response.sdp);

                    SignalingParameters signal = new SignalingParameters(
                            response.iceServers,
                            null,
                            sessionDescription,
                            response.candidates
                    );

                    // Stored before the listener is called, so an answer or candidate that the
                    // listener sends from inside onOfferSignal already finds the jobId.
                    jobId = response.jobId;

                    listener.onOfferSignal(this, signal);

                    return Completable.complete();
                })).subscribeOn(scheduler)
                .subscribe(() -> {
                    // Reached only after the offer has been handed to the listener; any failure
                    // along the chain goes to the error branch with the "requestOffer " prefix
                    // instead.
                    listener.onSignalOpen(this);
                }, error -> {
                    reportError("requestOffer " + error.getMessage(), error);
                });
    }

    @Override
    public void disconnect() {
        // Cancels the in-flight chains right away on the caller's thread, before the close
        // notification is queued.
        disposeAll();
        // Queued on the scheduler so the close callback and the reset of iceConnected and jobId
        // run after any task already waiting on that thread.
        Completable.complete()
                .subscribeOn(scheduler)
                .subscribe(() -> {
                            if (listener != null) {
                                listener.onSignalClose(this);
                            }
                            iceConnected = false;
                            jobId = null;
                        }
                );
    }

    /**
     * Can be called any number of times: it disposes only a live handle and then clears the field.
     */
    public void cancelPolling() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        pollDisposable = null;
    }

    @Override
    public void onIceConnected() {
        // Read again by the poll loop after each response, so polling ends on the next response
        // rather than at once.
        iceConnected = true;
    }

    @Override
    public void onIceDisconnected() {
        iceConnected = false;
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        // Added before the request so the candidate also goes out with the answer if sendSdp comes
        // later; it stays in the list even when the send below fails.
        pendingCandidates.add(candidate);
        // Each candidate is posted as a one-element list; if jobId is still null the guard fails
        // and reportError is called with the "sendLocalIceCandidate " prefix.
        candidateDisposable = Completable.create(emitter -> {
            if (jobId == null) {
                emitter.onError(new IllegalStateException("Sending ICE candidate in signal client disconnected state."));
            } else {
                emitter.onComplete();
            }
        }).andThen(apiClient.addCandidates(nvrId, jobId, Arrays.asList(candidate)).observeOn(scheduler))
        .subscribeOn(scheduler)
        .subscribe(
                () -> {
                    // request complete
                    Log.d(TAG, "sendLocalIceCandidate complete");
                },
                error -> {
                    reportError("sendLocalIceCandidate "+error.getMessage(), error);
                }
        );
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        // Matches by equals, so only candidates equal to the given ones leave the pending list;
        // those not in it are ignored.
        pendingCandidates.removeAll(Arrays.asList(candidates));
        removalDisposable = Completable.create(emitter -> {
            if (jobId == null) {
                emitter.onError(new IllegalStateException("Sending ICE candidate in signal client disconnected state."));
            } else {
                emitter.onComplete();
            }
        }).andThen(apiClient.removeCandidates(nvrId, jobId, Arrays.asList(candidates)).observeOn(scheduler))
        .subscribeOn(scheduler)
        .subscribe(
                () -> {
                    // complete
                    Log.d(TAG, "sendLocalIceCandidateRemovals complete");
                },
                error -> {
                    reportError("sendLocalIceCandidateRemovals "+error.getMessage(), error);
            }
        );
    }

    @Override
    public void sendSdp(SessionDescription sdp) {
        // Polling starts before the answer is sent, so remote candidates can be picked up while
        // the answer request is still in flight. If jobId is still null, the poll chain ends
        // through its onError, which reports the error.
        startPolling();
        // Sends the answer text together with all pending candidates; the reply is turned into a
        // list of remote candidates, and an empty reply from toSingle ends in the error branch.
        sdpDisposable = Completable.create(emitter -> {
            if (jobId == null) {
                emitter.onError(new IllegalStateException("Sending ICE candidate in signal client disconnected state."));
            } else {
                emitter.onComplete();
            }
        }).andThen(apiClient.answerOffer(nvrId, jobId, sdp.description, pendingCandidates)
                .observeOn(scheduler)
                .toSingle()
        )
        .subscribeOn(scheduler)
        .subscribe(candidates -> {
            // Each candidate from the answer response goes to the listener in the order returned,
            // in the same way as candidates that arrive by polling.
            for (IceCandidate candidate : candidates) {
                listener.onCandidateSignal(this, candidate);
            }
        }, error -> {
            reportError("answerOffer "+error.getMessage(), error);
        });
    }

    @Override
    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    /**
     * Both an NVR id and a listener are needed; connect checks this before it asks for an offer.
     */
    public boolean isConfigured() {
        return nvrId != null && listener != null;
    }

    /**
     * Stops polling and the four request chains but leaves jobId and iceConnected as they are;
     * disconnect resets those afterwards.
     */
    public void disposeAll() {
        cancelPolling();

        if (sdpDisposable != null && !sdpDisposable.isDisposed()) {
            sdpDisposable.dispose();
        }
        sdpDisposable = null;

        if (candidateDisposable != null && !candidateDisposable.isDisposed()) {
            candidateDisposable.dispose();
        }
        candidateDisposable = null;

        if (removalDisposable != null && !removalDisposable.isDisposed()) {
            removalDisposable.dispose();
        }
        removalDisposable = null;

        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        connectDisposable = null;
    }

    public void startPolling() {
        // Any earlier poll loop is stopped first, so at most one loop runs at a time; nothing
        // starts once ICE is connected.
        cancelPolling();
        if (iceConnected) {
            return;
        }

        // The poll request is built once here with the nvrId and jobId current at this call; each
        // repeat subscribes again to the same request, and the jobId guard runs again each time.
        Completable.create(emitter -> {
            if (jobId == null) {
                emitter.onError(new IllegalStateException("Sending ICE candidate in signal client disconnected state."));
            } else {
                emitter.onComplete();
            }
        }).andThen(apiClient.pollCandidates(nvrId, jobId)
                .observeOn(scheduler)
        )
        .toObservable()
        .repeatWhen(observable -> observable.delay(CANDIDATE_POLL_DELAY, TimeUnit.MILLISECONDS))
        .takeUntil(candidates -> {
            // takeUntil passes the response on before it completes, so the response that sees
            // iceConnected true is still handed to the listener, and then onComplete logs the end
            // of polling.
            return iceConnected;
        })
        .subscribeOn(scheduler)
        .subscribe(new Observer<PollCandidatesReponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so cancelPolling and disposeAll can stop the loop from outside.
                pollDisposable = d;
            }

            @Override
            public void onNext(PollCandidatesReponse response) {
                // Removals are reported before additions from the same response; an empty remove
                // list still reaches the listener as a zero-length array.
                listener.onRemoveCandidatesSignal(RestSignalClient.this, response.remove.toArray(new IceCandidate[]{}));
                for (IceCandidate candidate : response.add) {
                    listener.onCandidateSignal(RestSignalClient.this, candidate);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the repeat loop for good; polling starts again only through
                // another startPolling call.
                reportError("pollCandidates " + e.getMessage(), e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "polling candidates have completed");
            }
        });
    }

    /**
     * Both a log entry and the listener are needed here. The listener is only called when one is
     * set.
     */
    private void reportError(String errorMessage, Throwable error) {
        Log.e(TAG, errorMessage, error);
        if (listener != null) {
            listener.onSignalError(this, errorMessage, error);
        }
    }

}
