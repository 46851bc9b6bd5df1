/*
 * Forwards client-service calls to a proxy obtained from a binder and converts any failure into an
 * IPCException, so callers only have to handle that one checked exception type.
 */
package app.util;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.aranger.core.entity.Callback;
import com.taobao.aranger.core.entity.Reply;
import com.taobao.aranger.core.ipc.proxy.ClientServiceProxy;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IClientService;

import java.util.List;

public class ClientServiceWrapper extends ClientServiceBase {
    public final IClientService service;

    public ClientServiceWrapper(IBinder iBinder) {
        // The proxy is built once in the constructor, and every call below goes through it.
        this.service = ClientServiceProxy.getProxy(iBinder);
    }

    @Override
    public Reply sendCallback(Callback callback) throws IPCException {
        try {
            return this.service.sendCallback(callback);
        } catch (Exception e) {
            // An IPCException is rethrown unchanged. A RemoteException becomes code 2 here and
            // code 27 in recycle. Any other exception becomes code 9. In each case the original
            // exception is kept as the cause.
            if (e instanceof IPCException) {
                throw ((IPCException) e);
            } else if (e instanceof RemoteException) {
                throw new IPCException(2, e);
            } else {
                throw new IPCException(9, e);
            }
        }
    }

    @Override
    public void recycle(List<String> list) throws IPCException {
        try {
            this.service.recycle(list);
        } catch (Exception e) {
            if (e instanceof IPCException) {
                throw ((IPCException) e);
            } else if (e instanceof RemoteException) {
                throw new IPCException(27, e);
            } else {
                throw new IPCException(9, e);
            }
        }
    }
}
