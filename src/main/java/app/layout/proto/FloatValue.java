/*
 * Wraps one float as a protobuf-lite message, keeping it in value_ under field number 2.
 * Instances, builders, the message info and a lazily cached parser all come from dynamicMethod,
 * and every builder starts from the default instance registered in the static block.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FloatValue extends GeneratedMessageLite<FloatValue, FloatValue.Builder> implements MessageLiteOrBuilder {
  private static volatile Parser<FloatValue> PARSER;
  private static final FloatValue DEFAULT_INSTANCE;
  /**
   * Uses number 2, while the other single-value wrappers here use 1.
   */
  public static final int VALUE_FIELD_NUMBER = 2;
  /**
   * Holds the Java default 0.0f until set or parsed, which is also what the default instance
   * carries.
   */
  private float value_;
  
  static {
    DEFAULT_INSTANCE = new FloatValue();
    GeneratedMessageLite.registerDefaultInstance(FloatValue.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new FloatValue();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "value_"
          };
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<FloatValue> parser = PARSER;
        // Takes the lock only on a miss; the locked re-check keeps a second thread from replacing
        // a parser another thread has just stored.
        if (parser == null) {
          synchronized (FloatValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        // Constant 1, so every FloatValue counts as fully initialized.
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static FloatValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<FloatValue, Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(FloatValue.getDefaultInstance());
    }
  }
}
