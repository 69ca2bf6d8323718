package signin;

import com.google.android.gms.common.api.Api;

import r3.f_2;

/**
 * Callbacks for a sign-in client: one on an auth result, one on sign-out.
 */
public interface SignInClientListener extends Api.Client {
    void onAuthResult(f_2 authResult);

    void onSignedOut();
}
