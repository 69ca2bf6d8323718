/*
 * Supplies the client builder for SignInApis.internalSignInApi. It pairs SignInClientImpl with zac
 * options so the Google API framework can find the builder through that Api.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

public final class InternalClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, zac> {

    @Override
    public final SignInClientImpl buildClient(Context context, Looper looper, ClientSettings clientSettings, zac options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        throw null;
    }
}
