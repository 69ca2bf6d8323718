/*
 * Wraps a single int in value_, field number 1, as a protobuf-lite message. dynamicMethod serves
 * fresh instances, builders, the message info that names value_, the shared default instance and a
 * parser that is created once and then cached.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntValue5 extends GeneratedMessageLite<IntValue5, IntValue5.Builder> implements MessageLiteOrBuilder {
  private static volatile Parser<IntValue5> PARSER;
  private static final IntValue5 DEFAULT_INSTANCE;
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * Keeps the Java default 0 until set or parsed; the default instance keeps that value.
   */
  private int value_;
  
  static {
    DEFAULT_INSTANCE = new IntValue5();
    GeneratedMessageLite.registerDefaultInstance(IntValue5.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new IntValue5();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // value_ is the only name the runtime gets, so it is the whole stored layout of this
          // type.
          Object[] objects = new Object[] {
            "value_"
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<IntValue5> parser = PARSER;
        // Parser creation is guarded by double-checked locking on the class object.
        if (parser == null) {
          synchronized (IntValue5.class) {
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
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    // Method kinds not matched above are rejected.
    throw new UnsupportedOperationException();
  }


  public static IntValue5 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<IntValue5, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      // A builder left unchanged builds a message equal to the default instance.
      super(IntValue5.getDefaultInstance());
    }

  }

}
