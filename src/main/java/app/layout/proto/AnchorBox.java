package app.layout.proto;

public final class AnchorBox extends a2.z_2<AnchorBox, AnchorBox.Builder> implements a2.t0_2 {
  private static volatile a2.a1_2<AnchorBox> PARSER;
  private static final AnchorBox DEFAULT_INSTANCE;
  private a2.b0_2.i_2<ContentItem> contents_= a2.z_2.v();
  private Weight anchorAngle_;
  private IntValueTwo anchorType_;
  private IntValueThree verticalAlign_;
  private ModifierSet modifiers_;
  public static final int CONTENTS_FIELD_NUMBER = 1;
  public static final int MODIFIERS_FIELD_NUMBER = 5;
  public static final int ANCHOR_ANGLE_FIELD_NUMBER = 2;
  public static final int ANCHOR_TYPE_FIELD_NUMBER = 3;
  public static final int VERTICAL_ALIGN_FIELD_NUMBER = 4;
  
  static {
    DEFAULT_INSTANCE = new AnchorBox();
    a2.z_2
        .G(AnchorBox.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object u(a2.z_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new AnchorBox();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "contents_",
            ContentItem.class,
            "anchorAngle_",
            "anchorType_",
            "verticalAlign_",
            "modifiers_",
          };
          return a2.z_2.C(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        a2.a1_2<AnchorBox> parser = PARSER;
        if (parser == null) {
          synchronized (AnchorBox.class) {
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

  public static AnchorBox getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      a2.z_2.a_2<AnchorBox, Builder> implements
      a2.t0_2 {
    public Builder() {
      super(AnchorBox.getDefaultInstance());
    }
  }
}
