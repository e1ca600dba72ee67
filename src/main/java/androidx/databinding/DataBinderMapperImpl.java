package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the mappers of the app's modules, here
 * the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.garrilix.feed.DataBinderMapperImpl());
  }
}
