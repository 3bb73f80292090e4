package androidx.databinding;

/**
 * The app's merged mapper, as the data binding compiler writes it: DataBindingUtil creates it and
 * asks it for every binding. addMapper also adds the mappers named by collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new quavatra.qh.com.quavatra.DataBinderMapperImpl());
  }
}
