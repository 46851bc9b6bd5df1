// Stand-in for the closed ANet network SDK: the answer of a request.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    Throwable getError();
}
