/*
 * Callback that receives an integer state and a message as the outcome of an operation.
 */
package com.gartaro.listener;

public interface ResultListener {
    void onResult(int state, String msg);
}
