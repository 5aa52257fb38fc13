/*
 * Outcome hooks for a background task: onSucceed on success, otherwise onFailed.
 */
package com.mx.talbetia.lord.interfaces;

public interface TaskCallback {
    void onSucceed();

    void onFailed();
}
