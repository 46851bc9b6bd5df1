package app.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the after-filters in the order they were added until one answers STOP; a filter that
 * throws is skipped.
 */
public class DefaultFilterManager implements FilterManager {
    private final List<AfterFilter> afterFilters = new CopyOnWriteArrayList<>();

    @Override
    public void addAfter(AfterFilter filter) {
        if (filter != null && !afterFilters.contains(filter)) {
            afterFilters.add(filter);
        }
    }

    @Override
    public void doAfter(MtopContext mtopContext) {
        for (AfterFilter filter : afterFilters) {
            String result;
            try {
                result = filter.doAfter(mtopContext);
            } catch (RuntimeException e) {
                android.util.Log.e("DefaultFilterManager", "after filter " + filter.getName() + " failed", e);
                continue;
            }
            if (AfterFilter.STOP.equals(result)) {
                return;
            }
        }
    }
}
