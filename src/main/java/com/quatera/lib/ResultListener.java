/*
 * Callback that receives an integer result code and an untyped payload.
 */
package com.quatera.lib;

public interface ResultListener {

    void onResult(int code, Object data);

}
