package app.layout.proto;

public final class StringValue2 extends a2.z_2<StringValue2, StringValue2.Builder> implements    a2.t0_2 {
  private static volatile a2.a1_2<StringValue2> PARSER;
  private static final StringValue2 DEFAULT_INSTANCE;
  public static final int VALUE_FIELD_NUMBER = 1;
  private String value_= "";
  
  static {
    DEFAULT_INSTANCE = new StringValue2();
    a2.z_2.G(StringValue2.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StringValue2();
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
        a2.a1_2<StringValue2> parser = PARSER;
        if (parser == null) {
          synchronized (StringValue2.class) {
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


  public static StringValue2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<StringValue2, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(StringValue2.getDefaultInstance());
    }

  }

}
