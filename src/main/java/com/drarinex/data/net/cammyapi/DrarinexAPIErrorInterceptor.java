/*
 * Factory for RxJava error consumers; each method returns a Throwable handler, some bound to an
 * incident or alarm id.
 */
package com.drarinex.data.net.cammyapi;

import io.reactivex.functions.Consumer;

public interface DrarinexAPIErrorInterceptor {
    Consumer<? super Throwable> checkForAuth();
    Consumer<? super Throwable> onGetIncidentError(String incidentId);
    Consumer<? super Throwable> onGetIncidentsError(String alarmId);
    Consumer<? super Throwable> onGetAlarmsError();
    Consumer<? super Throwable> onGetAlarmError(String alarmId);
}
