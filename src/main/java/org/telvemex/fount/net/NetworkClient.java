/*
 * Hands out the RequestApi built by HttpManager and passes the auth token on to it.
 */
package org.telvemex.fount.net;

import org.telvemex.library.api.HttpManager;

public class NetworkClient {

    private static RequestApi requestApi;

    public static RequestApi createApi() {
        // Nothing here assigns requestApi, so every call returns a fresh HttpManager create
        // result.
        if (null == requestApi) {
            return HttpManager.Companion.create(RequestApi.class);
        }
        return requestApi;
    }

    public static void setToken(String token) {
        HttpManager.Companion.setToken(token);
    }
}
