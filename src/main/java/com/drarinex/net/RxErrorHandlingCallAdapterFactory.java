/*
 * Wraps the RxJava 2 call adapter so that Retrofit service methods returning Maybe subscribe on
 * the io scheduler and re-emit any failure as a RetrofitException. The factory passes adapter
 * lookup to the standard RxJava factory and only wraps what it returns. Each wrapper rewrites
 * errors in adapt by sorting the throwable into an HTTP status error, a network IOException or
 * anything else, each built with the Retrofit instance that asked for the adapter.
 */
package com.drarinex.net;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory rxJavaFactory;

    private RxErrorHandlingCallAdapterFactory() {
        // createWithScheduler makes every adapted call subscribe on Schedulers.io(), so the
        // network work runs off the calling thread.
        rxJavaFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<Maybe<?>, Maybe<?>> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The delegate returns null for return types it does not handle, and passing that null on
        // lets Retrofit try the next call adapter factory.
        CallAdapter<Maybe<?>, Maybe<?>> adapter = (CallAdapter<Maybe<?>, Maybe<?>>) rxJavaFactory.get(type, annotations, retrofit);
        return adapter == null ? null : new RxCallAdapterWrapper(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Maybe<?>, Maybe<?>> {
        private final Retrofit retrofit;
        private final CallAdapter<Maybe<?>, Maybe<?>> delegate;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<Maybe<?>, Maybe<?>> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public Maybe<?> adapt(Call<Maybe<?>> call) {
            // A successful stream passes through untouched; on error it is replaced by a Maybe
            // that fails with the converted exception, so subscribers only ever see
            // RetrofitException.
            return delegate.adapt(call).onErrorResumeNext((Throwable throwable) ->
                    Maybe.error(toRetrofitException(throwable))
            );
        }

        /**
         * HttpException carries the non-2xx response, IOException covers transport failures, and
         * every other throwable falls to the unexpected case.
         */
        private RetrofitException toRetrofitException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                // The URL is read from the raw OkHttp response, so the error records the address
                // that was actually requested.
                return RetrofitException.Companion.createHttpError(response.raw().request().url().toString(), response, retrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.Companion.createNetworkError((IOException) throwable, retrofit);
            }
            return RetrofitException.Companion.createUnexpectedError(throwable, retrofit);
        }
    }
}
