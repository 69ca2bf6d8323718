/*
 * Defines a protobuf-lite text block built from a repeated list of Content spans plus six singular
 * sub-messages for modifiers, line limits, alignment, overflow, line spacing and line height. The
 * static block registers the default instance before first use. dynamicMethod passes the field
 * layout to the runtime in field-number order, with Content.class marking the span element type,
 * and it creates the cached parser on demand.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TextBlock extends GeneratedMessageLite<TextBlock, TextBlock.Builder> implements MessageLiteOrBuilder {
  private static volatile Parser<TextBlock> PARSER;
  private static final TextBlock DEFAULT_INSTANCE;
  /**
   * Begins as the library's shared immutable empty list, so a block without spans allocates
   * nothing.
   */
  private Internal.ProtobufList<Content> spans_= GeneratedMessageLite.emptyProtobufList();
  private ModifierSet modifiers_;
  private IntValue4 maxLines_;
  /**
   * Alignment here is an IntValueC, while StyledText stores its alignment as an IntWrapper.
   */
  private IntValueC multilineAlignment_;
  private IntValueOne overflow_;
  /**
   * Line spacing and line height share the FloatValue type but are separate fields, 6 and 7.
   */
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
    GeneratedMessageLite.registerDefaultInstance(TextBlock.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new TextBlock();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // Content.class right after spans_ gives the element type of the repeated field; the
          // other names follow in order for fields 2 to 7.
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
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<TextBlock> parser = PARSER;
        // Locking happens only while no parser is cached, and the inner re-check keeps a single
        // parser.
        if (parser == null) {
          synchronized (TextBlock.class) {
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
        // Always 1, so no TextBlock is ever reported as uninitialized.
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
      GeneratedMessageLite.Builder<TextBlock, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      // Builders start from the shared default instance.
      super(TextBlock.getDefaultInstance());
    }

  }

}
