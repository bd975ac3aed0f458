// Part of the stand-in for the app's backend (see StubServer): a refused call, answered as
// BaseResponse {code, msg, data: null}.
package com.jalnotra.stubserver;

public class Failure extends Exception {

    private static final long serialVersionUID = 1L;

    /** Generic refusal; the message says why. */
    public static final int FAILED = 1;
    /** No user, or the Authorization header names no current session (LoginInterceptor reacts). */
    public static final int TOKEN_TIMEOUT = 500108;
    /** The user's balance is too low (the app opens the wallet). */
    public static final int LACK_OF_BALANCE = 100208;

    public final int code;

    public Failure(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public Failure(String msg) {
        this(FAILED, msg);
    }
}
