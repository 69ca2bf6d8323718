package app.collections;

/**
 * Base class for a class that wraps a value; {@code toString()} delegates to it.
 */
public abstract class DelegatingValue {
  public abstract Object getValue();

  @Override
  public String toString() {
    // Throws NullPointerException when getValue() returns null.
    return getValue().toString();
  }
}
