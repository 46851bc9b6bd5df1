// Stand-in for the closed ANet network SDK: the process-wide list of request interceptors.
package anetwork.channel.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorManager {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static void removeInterceptor(Interceptor interceptor) {
        INTERCEPTORS.remove(interceptor);
    }

    public static Interceptor getInterceptor(int index) {
        return INTERCEPTORS.get(index);
    }

    public static int getSize() {
        return INTERCEPTORS.size();
    }

    public static boolean contains(Class<? extends Interceptor> type) {
        for (Interceptor interceptor : INTERCEPTORS) {
            if (interceptor.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
