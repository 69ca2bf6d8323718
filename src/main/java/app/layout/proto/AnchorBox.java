/*
 * Defines a protobuf-lite message made of a repeated list of ContentItem entries and four singular
 * sub-messages. The static block builds and registers one shared default instance, and
 * dynamicMethod hands that instance to the runtime, to every new Builder and to the parser. The
 * parser is made on first request and cached in a volatile field, so later calls reuse it.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AnchorBox extends GeneratedMessageLite<AnchorBox, AnchorBox.Builder> implements MessageLiteOrBuilder {
  private static volatile Parser<AnchorBox> PARSER;
  private static final AnchorBox DEFAULT_INSTANCE;
  /**
   * Starts as the library's shared immutable empty list, so a message with no contents allocates
   * no list.
   */
  private Internal.ProtobufList<ContentItem> contents_= GeneratedMessageLite.emptyProtobufList();
  /**
   * This and the next three message fields stay null until set.
   */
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
    GeneratedMessageLite
        .registerDefaultInstance(AnchorBox.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new AnchorBox();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // Names the fields in field-number order 1 to 5, and ContentItem.class right after
          // contents_ gives the element type of that repeated list.
          Object[] objects = new Object[] {
            "contents_",
            ContentItem.class,
            "anchorAngle_",
            "anchorType_",
            "verticalAlign_",
            "modifiers_",
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // The volatile read skips the lock once a parser exists, and the re-read inside the lock
        // stops two racing threads from each publishing one.
        Parser<AnchorBox> parser = PARSER;
        if (parser == null) {
          synchronized (AnchorBox.class) {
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
        // Always answers 1, so no initialization check ever fails for this type.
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
      GeneratedMessageLite.Builder<AnchorBox, Builder> implements
      MessageLiteOrBuilder {
    /**
     * Each builder starts from the shared default instance.
     */
    public Builder() {
      super(AnchorBox.getDefaultInstance());
    }
  }
}
