/*
 * Stand-in for the watch face host library's Renderer: the base of the canvas renderer (p_2), and
 * its SharedAssets (e_2, whose a() is onDestroy).
 */
package b2;

public abstract class u_2 {
    public interface e_2 {
        void a();
    }
}
