/*
 * Stand-in for the device maker's sensor attribute base class (part of its sensor framework, not
 * served). A subclass's setters put their commands into one Bundle for one sensor type, which is
 * kept here and travels in a Parcel to the sensor hub.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SemSensorAttribute implements Parcelable {
    private int mType = -1;
    private Bundle mAttribute = null;

    public SemSensorAttribute() {
    }

    public SemSensorAttribute(Parcel in) {
        mType = in.readInt();
        mAttribute = in.readBundle(getClass().getClassLoader());
    }

    protected boolean setAttribute(int type, Bundle attribute) {
        mType = type;
        mAttribute = attribute;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeBundle(mAttribute);
    }
}
