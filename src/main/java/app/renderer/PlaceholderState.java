/*
 * Empty renderer state whose a() does nothing; L() creates a new one per call.
 */
package app.renderer;

import b2.u_2;

public class PlaceholderState implements u_2.e_2 {
    @Override
    public void a() {}
}
