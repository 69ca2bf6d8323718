/*
 * Checks two sign-in pieces built on Play services classes: a Parcelable creator that rebuilds a
 * sign-in account, and the sign-in API's client builder. The parcel test writes the account,
 * rewinds the parcel and reads it back through the creator. The client test builds a client with
 * default settings and empty callbacks.
 */
package auth.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signin.SignInApis;
import signin.SignInOptions;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCreatorTest {
    @Test
    public void accountIsRebuiltFromItsParcel() {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("ann@example.com", "com.google"));
        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without this the creator would start reading after
        // the written data.
        parcel.setDataPosition(0);
        GoogleSignInAccount read = (GoogleSignInAccount) new SignInAccountCreator().createFromParcel(parcel);
        // The account read back equals the one written and keeps its email.
        assertEquals(account, read);
        assertEquals("ann@example.com", read.getEmail());
    }

    @Test
    public void signInApiBuildsASignInClient() {
        SignInClientImpl client = (SignInClientImpl) SignInApis.clientBuilder.buildClient(
                RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                ClientSettings.createDefault(RuntimeEnvironment.getApplication()), SignInOptions.defaultOptions,
                new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
        // The client requires sign-in, and building it does not connect it, since connect is never
        // called here.
        assertTrue(client.requiresSignIn());
        assertFalse(client.isConnected());
    }
}
