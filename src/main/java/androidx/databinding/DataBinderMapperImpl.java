package androidx.databinding;

/**
 * The mapper DataBindingUtil creates on first use. It resolves this app's layouts through
 * com.valtetor.printer.DataBinderMapperImpl and, through its dependencies, the library's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valtetor.printer.DataBinderMapperImpl());
  }
}
