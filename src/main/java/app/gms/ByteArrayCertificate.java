/*
 * Certificate holding its bytes as passed in; only the first 25 bytes, zero-padded if shorter,
 * feed the parent's hash.
 */
package app.gms;

import java.util.Arrays;

public final class ByteArrayCertificate extends GoogleCertificate {
    public final byte[] bytes;

    public ByteArrayCertificate(byte[] bArr) {
        super(Arrays.copyOfRange(bArr, 0, 25));
        this.bytes = bArr;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
