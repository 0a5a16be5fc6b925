package androidx.databinding;

/**
 * What a data-binding build generates: the mapper DataBindingUtil loads, merging the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the app's own mapper, so its generated bindings are found when DataBindingUtil
        // binds a layout.
        addMapper(new com.teldenor.naqilati.DataBinderMapperImpl());
    }
}
