package app.layout.proto;

public final class StyledText extends a2.z_2<StyledText, StyledText.Builder> implements
    a2.t0_2 {
  private static volatile a2.a1_2<StyledText> PARSER;
  private static final StyledText DEFAULT_INSTANCE;
  private StringValue2 text_;
  private TextStyle fontStyle_;
  private ModifierSet modifiers_;
  private LineCount maxLines_;
  private IntWrapper multilineAlignment_;
  private OverflowMode overflow_;
  private FloatValue lineHeight_;
  public static final int TEXT_FIELD_NUMBER = 1;
  public static final int FONT_STYLE_FIELD_NUMBER = 2;
  public static final int MODIFIERS_FIELD_NUMBER = 3;
  public static final int MAX_LINES_FIELD_NUMBER = 4;
  public static final int MULTILINE_ALIGNMENT_FIELD_NUMBER = 5;
  public static final int OVERFLOW_FIELD_NUMBER = 6;
  public static final int LINE_HEIGHT_FIELD_NUMBER = 7;
  
  static {
    DEFAULT_INSTANCE = new StyledText();
    a2.z_2.G(StyledText.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StyledText();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "text_",
            "fontStyle_",
            "modifiers_",
            "maxLines_",
            "multilineAlignment_",
            "overflow_",
            "lineHeight_",
          };
          return a2.z_2.C(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<StyledText> parser = PARSER;
        if (parser == null) {
          synchronized (StyledText.class) {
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

  public static StyledText getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<StyledText, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(StyledText.getDefaultInstance());
    }
  }
}
