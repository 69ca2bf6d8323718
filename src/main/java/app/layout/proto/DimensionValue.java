/*
 * Defines a protobuf-lite message whose oneof, inner, can hold a LinearValue as field 1. The oneof
 * keeps its current value in inner_ as a plain Object and records which member is present in
 * innerCase_. dynamicMethod passes both fields to the runtime, together with the registered
 * default instance and a parser built on first use.
 */
package app.layout.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Dimension value held in the oneof {@code inner}.
 */
public final class DimensionValue extends GeneratedMessageLite<DimensionValue, DimensionValue.Builder> implements MessageLiteOrBuilder {
  private static volatile Parser<DimensionValue> PARSER;
  private static final DimensionValue DEFAULT_INSTANCE;
  /**
   * Zero means no oneof member is set; once the linear dimension is set it holds that member's
   * field number, 1.
   */
  private int innerCase_ = 0;
  private Object inner_;
  public static final int LINEAR_DIMENSION_FIELD_NUMBER = 1;
  
  static {
    DEFAULT_INSTANCE = new DimensionValue();
    GeneratedMessageLite.registerDefaultInstance(DimensionValue.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DimensionValue();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // The oneof value field comes first, then its case field, then LinearValue.class as the
          // type of the oneof's message member.
          Object[] objects = new Object[] {
            "inner_",
            "innerCase_",
            LinearValue.class,
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, "", objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<DimensionValue> parser = PARSER;
        // Locks only while no parser is cached, and re-reads inside the lock so that a single
        // parser is published.
        if (parser == null) {
          synchronized (DimensionValue.class) {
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
    // Any method kind without a case above ends here.
    throw new UnsupportedOperationException();
  }


  public static DimensionValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<DimensionValue, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DimensionValue.getDefaultInstance());
    }

  }

}
