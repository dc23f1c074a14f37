package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands every layout to the app's mapper and to the old
 * workboard's (com.kakao.agit).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalroro.kakaowork.DataBinderMapperImpl());
    addMapper(new com.kakao.agit.DataBinderMapperImpl());
  }
}
