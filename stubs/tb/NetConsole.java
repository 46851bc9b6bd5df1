// Stand-in (obfuscated class of the mock-case SDK): a console that shows recorded network calls.
package tb;

import com.tmall.wireless.disguiser.charles.model.NetApi;
import com.tmall.wireless.disguiser.charles.model.NetParameter;

public interface NetConsole {
    void onRecord(NetApi api, NetParameter parameter, int type);

    void show();
}
