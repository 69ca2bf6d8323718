/*
 * Checks that a colour pick sent through the user style only recolours the face while the shared
 * customization-by-style manager is running. setStyle wraps the JSON as UTF-8 bytes under the
 * CustomValue key and idles the host so the update is handled. tearDown stops the manager, which
 * is a single shared instance, and then destroys the host.
 */
package app.renderer;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.customization.CustomizationByStyleManager;
import app.style.StyleProtocol;
import app.style.StyleSource;
import example.WatchHost;
import intrepid.IntrepidController;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class CompanionStyleTest {
    WatchHost host;

    void setStyle(String json) {
        host.userStyle.updateUserStyle(new StyleSource(Map.of("CustomValue",
                new StyleProtocol.StyleResponse(json.getBytes(StandardCharsets.UTF_8)))));
        host.idle();
    }

    @After
    public void tearDown() {
        CustomizationByStyleManager.getInstance().stopIfRunning();
        host.destroy();
    }

    @Test
    public void styleChangeRecoloursOnlyDuringCustomization() throws Exception {
        WatchHost.setClock(LocalTime.of(10, 10, 28));
        host = new WatchHost(false, "wfId-1");
        IntrepidController face = (IntrepidController) host.renderer.engine;
        host.setVisible(true);
        // Two seconds pass before the style changes, so the face has finished its start-up
        // animation.
        host.advance(2000);
        setStyle("{\"i\":{\"k\":\"color\",\"v\":\"Blue\"}}");
        // With the manager not running, the pick is ignored and the colour index stays 0.
        assertEquals(0, face.colorManager.getColorIndex());
        CustomizationByStyleManager.getInstance().start();
        setStyle("{\"i\":{\"k\":\"color\",\"v\":\"Blue\"}}");
        // The same JSON now selects Blue, which is index 1.
        assertEquals(1, face.colorManager.getColorIndex());
        // The hour hand at 10:10:30, 60 px from the centre.
        assertEquals(0xFF1E88E5, host.frame().getPixel(131, 145));
    }
}
