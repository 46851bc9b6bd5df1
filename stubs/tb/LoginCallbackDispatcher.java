// Stand-in for the login SDK's queue of waiting login callbacks (tb.LoginCallbackDispatcher): the same
// queue as the SDK's own com.milavan.cnloginsdk.config.CnLoginHelper.
package tb;

import com.milavan.cnloginsdk.config.CnLoginHelper;

public class LoginCallbackDispatcher extends CnLoginHelper {
}
