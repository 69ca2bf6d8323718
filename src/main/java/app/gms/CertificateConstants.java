package app.gms;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The two certificates that play-services-basement itself checks against. The library keeps them
 * package-private (common.zzn.zzc and zzn.zzd, whose bytes its common.zzj.zzf() returns), so their
 * bytes are read from the library here rather than copied.
 */
final class CertificateConstants {
    static final GoogleCertificate first = fromLibrary("zzc");
    static final GoogleCertificate second = fromLibrary("zzd");

    private static GoogleCertificate fromLibrary(String fieldName) {
        try {
            Field field = Class.forName("com.google.android.gms.common.zzn").getDeclaredField(fieldName);
            field.setAccessible(true);
            Method getBytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
            getBytes.setAccessible(true);
            return new ByteArrayCertificate((byte[]) getBytes.invoke(field.get(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
