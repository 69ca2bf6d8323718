/*
 * Extends Api.Client with two sign-in callbacks: one receives a zae result and one takes no
 * arguments.
 */
package signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.signin.internal.zae;

public interface SignInClientListener extends Api.Client {
    void onAuthResult(zae authResult);

    void onSignedOut();
}
