/*
 * Builds the command Bundle for sensor attribute id 255 from user profile, display unit and
 * auto-recognition block settings. Each setter creates the Bundle if needed, adds its Cmd to the
 * accumulated mCmd, writes its own keys and passes the same Bundle to setAttribute. This lets one
 * object carry all three settings at once.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemCommonSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemCommonSensorAttribute> CREATOR = new Parcelable.Creator<SemCommonSensorAttribute>() {
        @Override
        public SemCommonSensorAttribute createFromParcel(Parcel source) {
            return new SemCommonSensorAttribute(source);
        }

        @Override
        public SemCommonSensorAttribute[] newArray(int size) {
            return new SemCommonSensorAttribute[size];
        }
    };
    private Bundle mAttribute = null;
    /**
     * Holds 0 or 1 and is written to the Bundle as a char rather than a boolean.
     */
    private char mBlockAR = 0;
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        PROFILE,
        DISPLAY_UNIT,
        BLOCK_AR
    }

    public boolean setProfile(int height, int weight, int age, SemCommonSensorParam.Gender gender) {
        // Zero height and weight pass, but age must be at least 1, so setProfile(170, 60, 0, MALE)
        // returns false with nothing stored.
        if (height < 0 || weight < 0 || age <= 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.PROFILE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("height", height);
        this.mAttribute.putInt("weight", weight);
        this.mAttribute.putInt("age", age);
        this.mAttribute.putSerializable("gender", gender);
        super.setAttribute(255, this.mAttribute);
        return true;
    }

    public boolean setDisplayUnit(SemCommonSensorParam.Unit unit) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.DISPLAY_UNIT);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // The Unit enum itself is stored, not its getValue code.
        this.mAttribute.putSerializable("display_unit", unit);
        super.setAttribute(255, this.mAttribute);
        return true;
    }

    public boolean setAutoRecognitionBlock(boolean bBlock) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        // true becomes char 1 and false char 0.
        this.mBlockAR = bBlock ? (char) 1 : 0;
        this.mCmd.add(Cmd.BLOCK_AR);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putChar("block_ar", this.mBlockAR);
        super.setAttribute(255, this.mAttribute);
        return true;
    }

    public SemCommonSensorAttribute() {
    }

    public SemCommonSensorAttribute(Parcel in) {
        super(in);
    }
}
