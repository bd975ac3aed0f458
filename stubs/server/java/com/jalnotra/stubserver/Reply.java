// Part of the stand-in for the app's backend (see StubServer): a successful answer with its own
// message (the app toasts some messages, e.g. after feedback).
package com.jalnotra.stubserver;

public class Reply {

    public final Object data;
    public final String msg;

    public Reply(Object data, String msg) {
        this.data = data;
        this.msg = msg;
    }
}
