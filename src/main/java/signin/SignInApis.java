/*
 * Declares two sign-in Api entries, each pairing a name, a client builder and its own ClientKey,
 * plus the profile and email scopes. The public API takes SignInOptions and builds through
 * SignInClientBuilder, while the internal one takes zac options through InternalClientBuilder.
 * Separate key instances keep their clients apart.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

public final class SignInApis {
    public static final Api.ClientKey<SignInClientImpl> clientKey = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClientImpl> internalClientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder clientBuilder = new SignInClientBuilder();
    public static final Api.AbstractClientBuilder internalClientBuilder = new InternalClientBuilder();
    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");
    public static final Api<SignInOptions> signInApi = new Api<>("SignIn.API", clientBuilder, clientKey);
    public static final Api<zac> internalSignInApi = new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
}
