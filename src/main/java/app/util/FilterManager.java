package app.util;

/** The after-filter chain of one gateway instance (MtopConfig.filterManager). */
public interface FilterManager {
    void addAfter(AfterFilter filter);

    void doAfter(MtopContext mtopContext);
}
