/*
 * Plain stand-in for the RongCloud IM library (io.rong.imlib), which no registry serves. Only the connect callback
 * type that RongIM.connect takes; the in-process IM (io.rong.imkit.RongIM) calls it.
 */
package io.rong.imlib;

public class RongIMClient {

    public static abstract class ConnectCallback {

        /** The token was accepted. */
        public abstract void onSuccess();

        /** The token is empty, so no connection was made. */
        public abstract void onTokenIncorrect();
    }
}
