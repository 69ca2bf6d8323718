/*
 * Exposes the two certificate constants from CertificateConstants as one fixed array.
 */
package app.gms;

public final class KnownCertificates {
    public static final GoogleCertificate[] KNOWN_CERTIFICATES = {CertificateConstants.first, CertificateConstants.second};
}
