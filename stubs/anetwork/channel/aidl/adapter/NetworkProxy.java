// Stand-in for the closed ANet network SDK: the network client type.
package anetwork.channel.aidl.adapter;

import anetwork.channel.Request;
import anetwork.channel.Response;

public interface NetworkProxy {
    Response syncSend(Request request, Object context);
}
