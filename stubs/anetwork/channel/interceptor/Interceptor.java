// Stand-in for the closed ANet network SDK: a hook that sees every request sent through
// DegradableNetwork and may answer it itself or hand it on with chain.proceed.
package anetwork.channel.interceptor;

import anetwork.channel.Request;
import anetwork.channel.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);
    }
}
