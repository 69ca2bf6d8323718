/*
 * Runs a companion session against a visible watch face. It starts a WatchHost with its clock
 * fixed, binds the companion service, and sends info and, if -Dstart allows, start. It then
 * changes the host's user style with the -Dstyle payload, prints the colour index the face ends up
 * with, saves a frame, sends stop and destroys the host.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.watch.watchface.intrepid.CompanionConfigListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.style.StyleProtocol;
import app.style.StyleSource;
import intrepid.IntrepidController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Map;

/**
 * Start: the phone's companion binds the companion service while the face runs, asks for the
 * face's info, starts a customization, and the watch's host changes the user style.
 * mvn -q test -Dtest=CompanionExample -Dstyle='{"i":{"k":"color","v":"Blue"}}' -Dstart=true
 * -Dstart=false leaves customization off, so the style change is dropped. -Dinstance=<id> names the
 * face's instance (default wfId-1). Prints each reply and the face's colour; writes
 * target/example/companion.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {WatchHost.INSTRUMENTED_RENDERER, WatchHost.INSTRUMENTED_DATA, WatchHost.INSTRUMENTED_HOST})
public class CompanionExample {
    @Test
    public void run() throws Exception {
        String style = System.getProperty("style", "{\"i\":{\"k\":\"color\",\"v\":\"Blue\"}}");
        String instance = System.getProperty("instance", "wfId-1");
        // The host clock is fixed so the saved frame looks the same on every run.
        WatchHost.setClock(LocalTime.of(10, 10, 28));
        WatchHost host = new WatchHost(false, instance);
        host.setVisible(true);
        // Two seconds of host time go by so the face is running before the companion connects.
        host.advance(2000);

        Messenger companion = new Messenger(Robolectric.setupService(CompanionConfigListenerService.class)
                .onBind(new Intent()));
        send(companion, "info", instance);
        if (Boolean.parseBoolean(System.getProperty("start", "true"))) {
            send(companion, "start", null);
        }
        // The style travels as UTF-8 bytes under the "CustomValue" key, the same way a style
        // update from the watch's host arrives.
        host.userStyle.updateUserStyle(new StyleSource(Map.of("CustomValue",
                new StyleProtocol.StyleResponse(style.getBytes(StandardCharsets.UTF_8)))));
        host.idle();
        // The cast assumes the renderer's engine is an IntrepidController; its colour manager
        // shows whether the style change reached the face.
        System.out.println("face colour index: " + ((IntrepidController) host.renderer.engine).colorManager.getColorIndex());
        WatchHost.save(host.frame(), new File("target/example/companion.png"));
        send(companion, "stop", null);
        host.destroy();
    }

    // Every request uses what 1, with the request name and instance id in the data bundle. start
    // and stop pass a null instance id.
    private static void send(Messenger companion, String request, String instanceId) throws Exception {
        Message msg = Message.obtain(null, 1);
        msg.getData().putString("request", request);
        msg.getData().putString("instanceId", instanceId);
        // A new reply handler is made for each request, so each printed reply carries the name of
        // the request that caused it.
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            System.out.println(request + ": reply");
            Bundle data = reply.getData();
            for (String key : data.keySet()) {
                System.out.println("  " + key + " = " + data.get(key));
            }
            return true;
        }));
        companion.send(msg);
        // Idling the main looper runs any reply posted there before send returns, which keeps the
        // printed replies in request order.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
