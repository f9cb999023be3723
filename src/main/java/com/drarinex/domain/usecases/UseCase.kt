/*
 * Base for use cases: execute builds the subclass's observable from the given data and applies the
 * constructor's transformer to it.
 */
package com.drarinex.domain.usecases

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

abstract class UseCase<T>(
  private val transformer: ObservableTransformer<T, T>
) {

  abstract fun createObservable(withData: Map<String, Any?>): Observable<T>

  fun execute(withData: Map<String, Any?>): Observable<T> {
    return createObservable(withData).compose(transformer)
  }
}
