package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Attribute for the SCONTEXT sensor; every call passes type 0. Command bits are OR-ed into mCmd
 * and never cleared, so each bundle carries every command issued so far on this instance.
 */
public class SemScontextSensorAttribute extends SemSensorAttribute {

	// Command bits; setCommand accumulates them into mCmd
	/** @hide */
	public static final int CMD_FORCE_SET_CHARGER = 1 << 7;
	public static final int CMD_FORCE_SET_DISPLAY = 1 << 6;
	/**
	 * Bits are not in declaration order: FORCE_SET_TIME is bit 8 (256), CHARGER is bit 7 (128) and
	 * DISPLAY is bit 6 (64). Each constant is a single distinct bit from 0 to 10.
	 */
	public static final int CMD_FORCE_SET_TIME = 1 << 8;
	public static final int CMD_INJECTOR_MODE = 1 << 0;
	public static final int CMD_INJECTOR_VALUE = 1 << 1;
	public static final int CMD_SENSORHUB_TEST_MODE = 1 << 2;
	public static final int CMD_SIMULATION_MODE = 1 << 3;
	public static final int CMD_SIMULATION_REQUEST = 1 << 4;
	public static final int CMD_SEND_TO_HAL = 1 << 9;
	public static final int CMD_REMOVE_ALL_LISTENER = 1 << 10;

	/**
	 * Bit mask of every command sent so far. For example, setInjectorMode then setInjectorValue
	 * leaves 1 | 2 = 3.
	 */
	private int mCmd = 0;

	private char mInjectorMode = 0;
	private char mSimulationMode = 0;

	/** @hide */
	public Bundle mAttribute = null;

	/**
	 * Send Set Charger to SCONTEXT_SENSOR.
	 *
	 * @param val
	 * @return boolean true if command was successful, else false
	 */
	public boolean setForceChargerMode(int val) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		setCommand(CMD_FORCE_SET_CHARGER);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putInt("set_charger", val);
		super.setAttribute(0, mAttribute);
		return true;
	}

	public boolean setForceDisplayMode(int val) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		setCommand(CMD_FORCE_SET_DISPLAY);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putInt("set_display", val);
		super.setAttribute(0, mAttribute);
		return true;
	}
    
    public boolean setForceTimeUpdate(boolean en, int hour, int min, int sec){
        if( mAttribute == null ){
            mAttribute = new Bundle();
        }
        
        setCommand(CMD_FORCE_SET_TIME);
        mAttribute.putInt("cmd", getCommand());
        // The boolean is sent as 1 or 0. Hour, minute and second are passed on without range
        // checks.
        mAttribute.putInt("set_time", en?1:0);
        mAttribute.putInt("set_hour", hour);
        mAttribute.putInt("set_minute", min);
        mAttribute.putInt("set_sec", sec);
        super.setAttribute(0, mAttribute);
        return true;
    }

	/**
	 * Set Injector Set Mode.
	 *
	 * @param enable
	 * @return boolean true if command was successful.
	 */
	public boolean setInjectorMode(boolean enable) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		mInjectorMode = (char) (enable ? 1 : 0);

		setCommand(CMD_INJECTOR_MODE);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putChar("injector_mode", mInjectorMode);
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Set Injector Value. - [0] event type - [1~n] values
	 * 
	 * @param value_size
	 * @param value
	 * @return boolean true if command was successful.
	 */
	public boolean setInjectorValue(int value_size, int[] value) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		setCommand(CMD_INJECTOR_VALUE);
		mAttribute.putInt("cmd", getCommand());
		// value_size is only logged. It is not compared with value.length, and the whole array is
		// sent.
		Log.i("sensor", "valueSize: " + String.format(" %" + "d", value_size));
		mAttribute.putIntArray("injector_value", value);
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Set Sensor hub enter/exit test mode.
	 *
	 * @param enable
	 * @return true if successful, else false
	 */
	public boolean setSensorhubTestMode(boolean enable) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		char sensorhubTestMode = (char) (enable ? 1 : 0);

		setCommand(CMD_SENSORHUB_TEST_MODE);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putChar("sensorhub_test_mode", sensorhubTestMode);
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Sensor hub enter/exit simulation mode.
	 *
	 * @param enable
	 * @return true if successful, else false
	 */
	public boolean setSimulationMode(boolean enable) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		mSimulationMode = (char) (enable ? 1 : 0);

		setCommand(CMD_SIMULATION_MODE);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putChar("simulation_mode", mSimulationMode);
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Sensor hub forcely stop all listeners.
	 * 
	 * @return boolean true if command was sucessful
	 */
	public boolean removeAllListener() {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		setCommand(CMD_REMOVE_ALL_LISTENER);
		mAttribute.putInt("cmd", getCommand());
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Sensor hub request a simulation scenario.
	 *
	 * @param sensor_type
	 *            , scenario_id
	 * @return true if successful, else false
	 */
	public boolean requestSimulation(int sensor_type, int scenario_id) {
		if (mAttribute == null) {
			mAttribute = new Bundle();
		}

		setCommand(CMD_SIMULATION_REQUEST);
		mAttribute.putInt("cmd", getCommand());
		mAttribute.putInt("simulation_sensor_type", sensor_type);
		mAttribute.putInt("simulation_scenario_id", scenario_id);
		super.setAttribute(0, mAttribute);
		return true;
	}

	/**
	 * Sensor hub inject a command to HAL layer
	 *
	 * @param data
	 *            at most 52 bytes
	 * @return boolean true if command was sucessful
	 */
	public boolean sendToHal(byte[] data) {
		// Up to 52 bytes is accepted. At 53 bytes or more the method returns false without
		// changing any state, and a null array throws NullPointerException.
		if (data.length <= 52) {
			if (mAttribute == null) {
				mAttribute = new Bundle();
			}

			setCommand(CMD_SEND_TO_HAL);
			mAttribute.putInt("cmd", getCommand());
			mAttribute.putByteArray("send_to_hal", data);
			super.setAttribute(0, mAttribute);
			return true;
		} else {
			return false;
		}
	}

	/** @hide */
	public void setSingleToMultiClient(){
	    if( mAttribute == null ){
	        mAttribute = new Bundle();
	    }
	    // Sets no command bit, so "cmd" still holds whatever earlier calls left, or is absent on a
	    // fresh instance.
	    mAttribute.putBoolean("single_to_multi_client", true);
	    super.setAttribute(0, mAttribute);
	}
    public SemScontextSensorAttribute() {
	}

	/**
	 * Only superclass state is restored. mCmd starts at 0, and mAttribute starts as null on the
	 * new object.
	 */
	public SemScontextSensorAttribute(Parcel in) {
		super(in);
	}

	private int getCommand() {
		return mCmd;
	}

	private void setCommand(int cmd) {
		// OR-ing means a bit, once set, stays set. Repeating a command leaves the mask unchanged.
		mCmd |= cmd;
	}

	public static final Parcelable.Creator<SemScontextSensorAttribute> CREATOR = new Parcelable.Creator<SemScontextSensorAttribute>() {
		public SemScontextSensorAttribute createFromParcel(Parcel in) {
			return new SemScontextSensorAttribute(in);
		}

		public SemScontextSensorAttribute[] newArray(int size) {
			return new SemScontextSensorAttribute[size];
		}
	};

}
