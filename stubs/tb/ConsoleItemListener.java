// Stand-in (obfuscated class of the mock-case SDK): told which recorded call was picked.
package tb;

import com.tmall.wireless.disguiser.charles.model.NetParameter;

public interface ConsoleItemListener {
    void onItemClick(NetParameter parameter);
}
