/*
 * Base for certificate values compared through the CertificateData interface: each one stores an
 * array hash of a 25-byte prefix and exposes its full bytes wrapped in an ObjectWrapper. Two
 * certificates are equal when the other side's hash matches and its unwrapped bytes equal
 * getBytes(), which subclasses supply.
 */
package app.gms;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.gms.internal.CertificateData;
import app.gms.internal.CertificateDataStub;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class GoogleCertificate extends CertificateDataStub {
    public final int hash;

    public GoogleCertificate(byte[] bArr) {
        // Only exactly 25 bytes are accepted; this prefix hash is what hashCode and getHashValue
        // both return.
        Preconditions.checkArgument(bArr.length == 25);
        this.hash = Arrays.hashCode(bArr);
    }

    public static byte[] stringToBytes(String str) {
        try {
            // ISO-8859-1 maps each char up to 255 to one byte, and every JVM must support it, so
            // the catch cannot fire.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        IObjectWrapper wrapped;
        if (obj != null && (obj instanceof CertificateData)) {
            try {
                // keeps the RemoteException handler valid when the calls declare no checked exception
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateData other = (CertificateData) obj;
                // Hashes are compared first so the full byte comparison runs only for likely
                // matches.
                if (other.getHashValue() != hashCode() || (wrapped = other.getWrappedBytes()) == null) {
                    return false;
                }
                return Arrays.equals(getBytes(), (byte[]) ObjectWrapper.unwrap(wrapped));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        return false;
    }

    @Override
    public final IObjectWrapper getWrappedBytes() {
        return ObjectWrapper.wrap(getBytes());
    }

    @Override
    public final int getHashValue() {
        return this.hash;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public abstract byte[] getBytes();
}
