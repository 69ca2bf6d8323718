package app.watchface;

/**
 * A style configuration for the engine; this face takes none.
 */
public class StyleConfig {
}
