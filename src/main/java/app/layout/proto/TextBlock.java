package app.layout.proto;

public final class TextBlock extends a2.z_2<TextBlock, TextBlock.Builder> implements a2.t0_2 {
  private static volatile a2.a1_2<TextBlock> PARSER;
  private static final TextBlock DEFAULT_INSTANCE;
  private a2.b0_2.i_2<Content> spans_= a2.z_2.v();
  private ModifierSet modifiers_;
  private LineCount maxLines_;
  private IntValueC multilineAlignment_;
  private OverflowMode overflow_;
  private FloatValue lineSpacing_;
  private FloatValue lineHeight_;
  public static final int SPANS_FIELD_NUMBER = 1;
  public static final int MODIFIERS_FIELD_NUMBER = 2;
  public static final int MAX_LINES_FIELD_NUMBER = 3;
  public static final int MULTILINE_ALIGNMENT_FIELD_NUMBER = 4;
  public static final int OVERFLOW_FIELD_NUMBER = 5;
  public static final int LINE_SPACING_FIELD_NUMBER = 6;
  public static final int LINE_HEIGHT_FIELD_NUMBER = 7;
  
  static {
    DEFAULT_INSTANCE = new TextBlock();
    a2.z_2.G(TextBlock.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new TextBlock();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "spans_",
            Content.class,
            "modifiers_",
            "maxLines_",
            "multilineAlignment_",
            "overflow_",
            "lineSpacing_",
            "lineHeight_",
          };
          return a2.z_2.C(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<TextBlock> parser = PARSER;
        if (parser == null) {
          synchronized (TextBlock.class) {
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


  public static TextBlock getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<TextBlock, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(TextBlock.getDefaultInstance());
    }

  }

}
