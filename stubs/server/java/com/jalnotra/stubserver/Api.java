// Part of the stand-in for the app's backend (see StubServer): one served path. It reads the
// request and the server's state and returns the "data" of the BaseResponse, or throws Failure.
package com.jalnotra.stubserver;

public interface Api {

    /**
     * @return the response's "data": a Gson-serialisable object (a Map, a JsonElement, a POJO), or
     *         a Reply to set the message as well
     */
    Object handle(Call call) throws Failure;
}
