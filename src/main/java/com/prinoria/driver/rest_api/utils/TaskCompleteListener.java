/*
 * Callback pair for an async result: a value on success, or a failure type with a payload.
 */
package com.prinoria.driver.rest_api.utils;

public interface TaskCompleteListener<T> {

    void onSuccess(T success);

    void onFailure(ExceptionType exceptionType, T faiure);
}
