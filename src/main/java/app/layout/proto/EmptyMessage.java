package app.layout.proto;

public final class EmptyMessage extends a2.z_2<EmptyMessage, EmptyMessage.Builder> implements a2.t0_2 {
  private static volatile a2.a1_2<EmptyMessage> PARSER;
  private static final EmptyMessage DEFAULT_INSTANCE;
  
  static {
    DEFAULT_INSTANCE = new EmptyMessage();
    a2.z_2.G(EmptyMessage.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new EmptyMessage();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return a2.z_2.C(
            DEFAULT_INSTANCE, "\u0000\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<EmptyMessage> parser = PARSER;
        if (parser == null) {
          synchronized (EmptyMessage.class) {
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

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<EmptyMessage, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(EmptyMessage.getDefaultInstance());
    }
  }
}
