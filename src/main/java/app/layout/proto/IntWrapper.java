package app.layout.proto;

public final class IntWrapper extends a2.z_2<IntWrapper, IntWrapper.Builder> implements a2.t0_2 {
  private static volatile a2.a1_2<IntWrapper> PARSER;
  private static final IntWrapper DEFAULT_INSTANCE;
  public static final int VALUE_FIELD_NUMBER = 1;
  private int value_;
  
  static {
    DEFAULT_INSTANCE = new IntWrapper();
    a2.z_2.G(IntWrapper.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new IntWrapper();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "value_"
          };
          return a2.z_2.C(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<IntWrapper> parser = PARSER;
        if (parser == null) {
          synchronized (IntWrapper.class) {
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


  public static IntWrapper getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<IntWrapper, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(IntWrapper.getDefaultInstance());
    }
  }

}
