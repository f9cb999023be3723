package com.drarinex.drarinex.data.net;

import io.reactivex.functions.Consumer;

/**
 * Interface implemented by objects that want to provide error handling for a fetch of a entity
 */
public interface DrarinexAPIErrorInterceptor {

    /**
     * Each method returns a consumer to attach as an RxJava error handler. The ID arguments give
     * the handler the context of the entity being fetched.
     */
    Consumer<? super Throwable> onGetAlarmsError();

    Consumer<? super Throwable> onGetAlarmError(String alarmId);

    Consumer<? super Throwable> onGetIncidentsError(String alarmId);

    Consumer<? super Throwable> onGetIncidentError(String incidentId);

    /**
     * A generic handler for authentication failures that is not tied to any one entity fetch.
     */
    Consumer<? super Throwable> checkForAuth();

}
