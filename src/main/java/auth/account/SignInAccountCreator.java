/*
 * Rebuilds a GoogleSignInAccount from a Parcel in the SafeParcel layout. A header gives the offset
 * where the object ends, and tagged fields are read until that point. The collected values are
 * then passed to the account's constructor through reflection. Field ids 1 to 12 fill local
 * variables, and any other id is skipped, so a writer that adds fields can still be parsed. Fields
 * that never appear keep their defaults of 0 or null.
 */
package auth.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader checks the object header and returns the parcel offset where this
        // object's data ends; the loop below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1 = 0;
        String field5 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        Uri uri = null;
        String field7 = null;
        ArrayList scopes = null;
        String field9 = null;
        String field11 = null;
        String field12 = null;
        long field8 = 0;
        while (parcel.dataPosition() < end) {
            // Each field header packs the field id together with the field's size, so getFieldId
            // picks the case and the reader methods use the header to consume exactly that field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop stopped anywhere but the end offset, so a field whose size ran past
        // the object is reported instead of leaving later reads misaligned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, 1 through 12.
        // The library keeps this constructor package-private.
        try {
            // The parameter types must match the declared constructor exactly; a mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException, which is caught below.
            Constructor<GoogleSignInAccount> constructor = GoogleSignInAccount.class.getDeclaredConstructor(
                    int.class, String.class, String.class, String.class, String.class, Uri.class, String.class,
                    long.class, String.class, List.class, String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(field1, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside the constructor, is
            // rethrown unchecked because createFromParcel cannot declare checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's runtime element type is GoogleSignInAccount, even though the declared return
        // type is Object[].
        return new GoogleSignInAccount[size];
    }
}
