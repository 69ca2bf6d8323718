package app.gms.internal;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A certificate blob as the certificate checks see it: a cheap hash and the wrapped bytes.
 */
public interface CertificateData {
    int getHashValue();

    IObjectWrapper getWrappedBytes();
}
