package app.layout.proto;

/**
 * Dimension value held in the oneof {@code inner}.
 */
public final class DimensionValue extends a2.z_2<DimensionValue, DimensionValue.Builder> implements a2.t0_2 {
  private static volatile a2.a1_2<DimensionValue> PARSER;
  private static final DimensionValue DEFAULT_INSTANCE;
  private int innerCase_ = 0;
  private Object inner_;
  public static final int LINEAR_DIMENSION_FIELD_NUMBER = 1;
  
  static {
    DEFAULT_INSTANCE = new DimensionValue();
    a2.z_2.G(DimensionValue.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DimensionValue();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "inner_",
            "innerCase_",
            LinearValue.class,
          };
          return a2.z_2.C(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<DimensionValue> parser = PARSER;
        if (parser == null) {
          synchronized (DimensionValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new a2.z_2.b_2<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }


  public static DimensionValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<DimensionValue, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(DimensionValue.getDefaultInstance());
    }

  }

}
