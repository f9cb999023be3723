/*
 * Writes a list of events from the server into the event table and emits their ids, without
 * removing events already stored. apply calls addEvents, which parses each response and calls
 * createOrUpdate on it inside the event DAO's batch task. Disposal is checked before each event.
 * Snapshots are only counted in the logs, not written.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Event;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.models.dao.EventDao;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class EventListAddFunction implements Function<APIResponse<List<EventResponse>>, Maybe<List<String>>> {
    private DBAdapter mDBAdapter;
    /**
     * Both DAOs are fetched once in the constructor and reused on every call.
     */
    private EventDao eventDao;
    private Dao<Snapshot, Long> snapshotDao;

    public EventListAddFunction(DBAdapter dbAdapter) {
        mDBAdapter = dbAdapter;
        try {
            eventDao = mDBAdapter.getDBHelper().getEventDao();
            snapshotDao = mDBAdapter.getDBHelper().getSnapshotDao();
        } catch (SQLException ignore) {
        }
    }

    @Override
    public Maybe<List<String>> apply(final APIResponse<List<EventResponse>> data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<List<String>>() {
            @Override
            public void subscribe(MaybeEmitter<List<String>> subscriber) throws Exception {
                addEvents(data.getResponse(), subscriber);
                // If addEvents already emitted onSuccess, this completion has no effect on the
                // subscriber.
                subscriber.onComplete();
            }
        });
    }

    public void addEvents(final List<EventResponse> eventsData,
                              final MaybeEmitter<? super List<String>> subscriber) throws Exception {
        eventDao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Timber.i("before total event count: " + eventDao.countOf());
                Timber.i("before total snapshot count: " + snapshotDao.countOf());

                List<String> eventIds = new ArrayList<>();
                // A null list still succeeds, with an empty id list.
                if (eventsData != null) {
                    // Store or update events in event list.
                    Event event;
                    EventResponse eventData;

                    Iterator<EventResponse> vitr = eventsData.iterator();
                    while (vitr.hasNext()) {
                        // Checked before each event, so disposal stops further writes and no ids
                        // are emitted for the events handled so far.
                        if (subscriber.isDisposed()) {
                            return null;
                        }

                        eventData = vitr.next();
                        event = eventDao.parse(eventData);
                        eventIds.add(event.getId());
                        // createOrUpdate inserts a new id and overwrites a stored event with the
                        // same id, so a re-sent event is updated in place.
                        eventDao.createOrUpdate(event);
                    }
                }
                // Emitted from inside the batch task, before the after-counts are logged.
                subscriber.onSuccess(eventIds);
                Timber.i("after total event count: " + eventDao.countOf());
                Timber.i("after total snapshot count: " + snapshotDao.countOf());
                return null;
            }
        });
    }

}
