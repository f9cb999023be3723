package com.drarinex.drarinex.utils.Validator;

/**
 * Checks a value of type T and reports the outcome as a Result.
 */
public interface Validator<T> {
  Result validate(T arg);
}
