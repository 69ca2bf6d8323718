package app.base;

/**
 * Base type of the app's wrapper classes; it declares no members.
 */
public class Wrapper {
}
