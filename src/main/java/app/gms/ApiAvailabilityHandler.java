/*
 * Handler that reacts to message code 1 by asking GoogleApiAvailability for the current Play
 * services status and, when that status is user-resolvable, posting the library's error
 * notification; other codes are only logged.
 */
package app.gms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

@SuppressLint("HandlerLeak")
public final class ApiAvailabilityHandler extends Handler {
    public final GoogleApiAvailability availability;
    public final Context context;

    public ApiAvailabilityHandler(GoogleApiAvailability playServicesAvailability, Context context) {
        // Binds to the calling thread's Looper when it has one, otherwise to the main Looper,
        // since a Handler needs a Looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = playServicesAvailability;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + i);
            return;
        }
        int status = this.availability.isGooglePlayServicesAvailable(this.context);
        if (this.availability.isUserResolvableError(status)) {
            this.availability.showErrorNotification(this.context, status);
        }
    }
}
