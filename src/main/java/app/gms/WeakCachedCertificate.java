/*
 * Certificate that computes its bytes on demand via computeBytes and caches them weakly,
 * recomputing whenever the collector has cleared them.
 */
package app.gms;

import java.lang.ref.WeakReference;

public abstract class WeakCachedCertificate extends GoogleCertificate {
    public static final WeakReference EMPTY_REF = new WeakReference(null);
    public WeakReference cachedBytes = EMPTY_REF;

    public WeakCachedCertificate(byte[] bArr) {
        super(bArr);
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getBytes() {
        byte[] bArr;
        // Locking the instance stops two callers computing at once; the later one finds the cached
        // array.
        synchronized (this) {
            byte[] bArr2 = (byte[]) this.cachedBytes.get();
            if (bArr2 == null) {
                bArr2 = computeBytes();
                this.cachedBytes = new WeakReference(bArr2);
            }
            bArr = bArr2;
        }
        return bArr;
    }
}
