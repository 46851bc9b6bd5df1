// Stands in for the mapper that the data-binding build step generates for the app (the build runs no
// data-binding processor): it merges the mappers of the modules whose bindings are in the tree.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.milavan.cs.biz.core.DataBinderMapperImpl());
    }
}
