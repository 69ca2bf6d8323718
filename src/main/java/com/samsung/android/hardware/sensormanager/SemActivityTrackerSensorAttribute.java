/*
 * Builds the command Bundle for sensor attribute id 8, where add and remove maintain two opposite
 * sets of activities. Each call creates the Bundle if needed, updates mCmd and the activity sets,
 * and passes the same Bundle to setAttribute. ADD and REMOVE replace each other in mCmd while
 * FLUSH stays once set, and "type" holds the set belonging to whichever of add or remove ran last.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemActivityTrackerSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemActivityTrackerSensorAttribute> CREATOR = new Parcelable.Creator<SemActivityTrackerSensorAttribute>() {
        @Override
        public SemActivityTrackerSensorAttribute createFromParcel(Parcel source) {
            return new SemActivityTrackerSensorAttribute(source);
        }

        @Override
        public SemActivityTrackerSensorAttribute[] newArray(int size) {
            return new SemActivityTrackerSensorAttribute[size];
        }
    };
    private Bundle mAttribute = null;
    private EnumSet<SemActivityTrackerSensorParam.Activity> mAddActivity = EnumSet.noneOf(SemActivityTrackerSensorParam.Activity.class);
    private EnumSet<SemActivityTrackerSensorParam.Activity> mRemoveActivity = EnumSet.noneOf(SemActivityTrackerSensorParam.Activity.class);
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        FLUSH,
        ADD,
        REMOVE
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(8, this.mAttribute);
        return true;
    }

    public boolean add(SemActivityTrackerSensorParam.Activity type) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.ADD);
        if (this.mCmd.contains(Cmd.REMOVE)) {
            this.mCmd.remove(Cmd.REMOVE);
        }
        // Trace: add(WALK), add(RUN), remove(WALK) leaves add set {RUN}, remove set {WALK}, cmd
        // {REMOVE} and "type" {WALK}.
        this.mAddActivity.add(type);
        // Keeps a type from sitting in both sets at once.
        if (this.mRemoveActivity.contains(type)) {
            this.mRemoveActivity.remove(type);
        }
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("type", this.mAddActivity);
        super.setAttribute(8, this.mAttribute);
        return true;
    }

    public boolean remove(SemActivityTrackerSensorParam.Activity type) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.REMOVE);
        // After this step mCmd never holds ADD and REMOVE together.
        if (this.mCmd.contains(Cmd.ADD)) {
            this.mCmd.remove(Cmd.ADD);
        }
        this.mRemoveActivity.add(type);
        if (this.mAddActivity.contains(type)) {
            this.mAddActivity.remove(type);
        }
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Overwrites the add set stored under the same key by an earlier add call.
        this.mAttribute.putSerializable("type", this.mRemoveActivity);
        super.setAttribute(8, this.mAttribute);
        return true;
    }

    public SemActivityTrackerSensorAttribute() {
    }

    public SemActivityTrackerSensorAttribute(Parcel in) {
        super(in);
    }
}
