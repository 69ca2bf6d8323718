package app.gms.internal;

/**
 * Local implementation side of {@link CertificateData}; subclasses supply both values.
 */
public abstract class CertificateDataStub implements CertificateData {
}
