// Stand-in helper of the mock-case SDK stand-ins: builds the answer an interceptor gives itself.
package tb;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;

import java.nio.charset.StandardCharsets;

final class MockResponses {
    private MockResponses() {
    }

    static Response ok(String body) {
        return new DegradableNetwork.SimpleResponse(200, body.getBytes(StandardCharsets.UTF_8), null, null);
    }
}
