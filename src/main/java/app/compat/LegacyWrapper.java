/*
 * Deprecated subclass of Wrapper that adds no members of its own.
 */
package app.compat;

import app.base.Wrapper;

@Deprecated
public class LegacyWrapper extends Wrapper {
}
