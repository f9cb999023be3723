/*
 * Retrofit call-adapter factory that delegates adaptation to the RxJava2 adapter. It then rewrites
 * any error that a Maybe-returning call emits into a RetrofitException, classified as an HTTP,
 * network or unexpected error.
 */
package com.drarinex.drarinex.net;

import com.drarinex.drarinex.data.net.RetrofitException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
	private final RxJava2CallAdapterFactory original;

	private RxErrorHandlingCallAdapterFactory() {
		// Calls adapted by the delegate subscribe on the io scheduler.
		this.original = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
	}

	public static CallAdapter.Factory create() {
		return new RxErrorHandlingCallAdapterFactory();
	}

	@Override
	public CallAdapter<io.reactivex.Maybe<?>, io.reactivex.Maybe<?>> get(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
		// The cast assumes the service methods return Maybe. A null from the delegate means it
		// cannot adapt this type, and returning null lets Retrofit try the next factory.
		final CallAdapter<io.reactivex.Maybe<?>, io.reactivex.Maybe<?>> wrapped = (CallAdapter<Maybe<?>, Maybe<?>>) original.get(type, annotations, retrofit);
		if (wrapped == null) {
			return null;
		}
		return new RxCallAdapterWrapper(retrofit, wrapped);
	}

	private static class RxCallAdapterWrapper implements CallAdapter<io.reactivex.Maybe<?>, io.reactivex.Maybe<?>> {
		private final Retrofit retrofit;
		private final CallAdapter<io.reactivex.Maybe<?>, io.reactivex.Maybe<?>> wrapped;

		public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<io.reactivex.Maybe<?>, io.reactivex.Maybe<?>> wrapped) {
			this.retrofit = retrofit;
			this.wrapped = wrapped;
		}

		@Override
		public Type responseType() {
			return wrapped.responseType();
		}

		@Override
		public io.reactivex.Maybe<?> adapt(retrofit2.Call<Maybe<?>> call) {
			// Only the error path is replaced; values and completion pass through unchanged.
			return wrapped.adapt(call).onErrorResumeNext((Throwable throwable) -> Maybe.error(asRetrofitException(throwable)));
		}

		private RetrofitException asRetrofitException(Throwable throwable) {
			if (throwable instanceof HttpException) {
				retrofit2.Response<?> response = ((HttpException)throwable).response();
				// The URL is taken from the raw OkHttp request, so the error reports the address
				// that was actually called.
				return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
			}
			// A network error happened.
			if (throwable instanceof IOException) {
				return RetrofitException.networkError((IOException) throwable);
			}

			return RetrofitException.unexpectedError(throwable);
		}
	}
}
