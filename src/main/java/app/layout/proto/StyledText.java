/*
 * Defines a protobuf-lite styled text message of seven singular sub-messages: the text as a
 * StringValue2, then a font style, modifiers, max lines, multiline alignment as an IntWrapper,
 * overflow and line height as a FloatValue. dynamicMethod gives the runtime their names in
 * field-number order, along with the registered default instance, new instances, builders and a
 * parser that is built once and cached.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StyledText extends GeneratedMessageLite<StyledText, StyledText.Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser<StyledText> PARSER;
  private static final StyledText DEFAULT_INSTANCE;
  /**
   * Every sub-message field here starts null and stays null until set.
   */
  private StringValue2 text_;
  private TextStyle fontStyle_;
  private ModifierSet modifiers_;
  private IntValue4 maxLines_;
  private IntWrapper multilineAlignment_;
  private IntValueOne overflow_;
  private FloatValue lineHeight_;
  /**
   * The numbers run 1 to 7 in the same order as the names listed in the message info array.
   */
  public static final int TEXT_FIELD_NUMBER = 1;
  public static final int FONT_STYLE_FIELD_NUMBER = 2;
  public static final int MODIFIERS_FIELD_NUMBER = 3;
  public static final int MAX_LINES_FIELD_NUMBER = 4;
  public static final int MULTILINE_ALIGNMENT_FIELD_NUMBER = 5;
  public static final int OVERFLOW_FIELD_NUMBER = 6;
  public static final int LINE_HEIGHT_FIELD_NUMBER = 7;
  
  static {
    DEFAULT_INSTANCE = new StyledText();
    GeneratedMessageLite.registerDefaultInstance(StyledText.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StyledText();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // The order must keep matching the field-number constants, text_ first at 1 and
          // lineHeight_ last at 7.
          Object[] objects = new Object[] {
            "text_",
            "fontStyle_",
            "modifiers_",
            "maxLines_",
            "multilineAlignment_",
            "overflow_",
            "lineHeight_",
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Reads the volatile cache first; only a miss takes the class lock, where a re-read stops
        // a duplicate parser from being stored.
        Parser<StyledText> parser = PARSER;
        if (parser == null) {
          synchronized (StyledText.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        // Always 1, so building and parsing never fail an initialization check here.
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
      GeneratedMessageLite.Builder<StyledText, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      // Each builder starts from the shared default instance.
      super(StyledText.getDefaultInstance());
    }
  }
}
