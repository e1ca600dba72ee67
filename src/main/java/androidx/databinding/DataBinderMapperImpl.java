package androidx.databinding;

/** The mapper DataBindingUtil loads by name: the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    // Registers the feed module's mapper, so layouts of that module resolve to their generated
    // bindings.
    addMapper(new com.garrilix.feed.DataBinderMapperImpl());
  }
}
