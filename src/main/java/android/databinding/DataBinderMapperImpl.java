package android.databinding;

/**
 * The mapper that DataBindingUtil creates by this name. It hands every layout to the app's mapper,
 * which brings in the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dd.antss.DataBinderMapperImpl());
    }
}
