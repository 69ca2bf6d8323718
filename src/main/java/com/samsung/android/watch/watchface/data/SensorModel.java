/*
 * Turns Android framework sensor events and a vendor altitude sensor into values pushed to
 * listeners through notifyListeners. Data sources are grouped into SensorType ranges of DataType:
 * onSourceAdded enables a type and registers its hardware when the first of its sources gets a
 * listener, and onSourceRemoved disables and unregisters it once no listener remains in that
 * range. onHidden and entering ambient drop the registrations but keep the enabled flags, so
 * onVisible can restore them. The accelerometer and magnetometer are shared between types, so
 * unregistering one type keeps a shared sensor while the other type that uses it stays enabled.
 */
package com.samsung.android.watch.watchface.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.samsung.android.hardware.sensormanager.SemAltitudeSensorAttribute;
import com.samsung.android.hardware.sensormanager.SemAltitudeSensorEvent;
import com.samsung.android.hardware.sensormanager.SemSensorEvent;
import com.samsung.android.hardware.sensormanager.SemSensorListener;
import com.samsung.android.hardware.sensormanager.SemSensorManager;

import app.logging.WatchfaceLogger;

import androidx.core.math.MathUtils;

public class SensorModel extends BaseModel implements SensorEventListener {
    /**
     * Each constant covers the half-open DataType index range from mFrom up to but not including
     * mTo; NONE has equal bounds and so matches no source.
     */
    public enum SensorType {
        NONE(DataType.NONE, DataType.NONE),
        ACCELEROMETER(DataType.SENSOR_ACCELEROMETER_IS_SUPPORTED, DataType.SENSOR_ACCELEROMETER_MAX),
        BAROMETER(DataType.SENSOR_BAROMETER_IS_SUPPORTED, DataType.SENSOR_BAROMETER_MAX),
        VECTOR(DataType.SENSOR_VECTOR_IS_SUPPORTED, DataType.SENSOR_VECTOR_MAX),
        TILT(DataType.SENSOR_TILT_IS_SUPPORTED, DataType.SENSOR_TILT_MAX),
        ALTITUDE(DataType.SENSOR_ALTITUDE_IS_AVAILABLE, DataType.SENSOR_ALTITUDE_MAX),
        ;

        public DataType mFrom;
        public DataType mTo;

        SensorType(DataType from, DataType to) {
            mFrom = from;
            mTo = to;
        }

        /**
         * Compares by toIndex(), so the mTo type itself is excluded; for example SENSOR_TILT_MAX
         * is not a TILT source.
         */
        public boolean matchesSource(DataType source) {
            return mFrom.toIndex() <= source.toIndex() && source.toIndex() < mTo.toIndex();
        }

        /**
         * Tests the types in declaration order and returns the first whose range holds the source;
         * a source outside every range is logged and mapped to NONE, which the add and remove
         * handlers then ignore.
         */
        public static SensorType fromSource(DataType source) {
            if (ACCELEROMETER.matchesSource(source)) {
                return ACCELEROMETER;
            }
            if (BAROMETER.matchesSource(source)) {
                return BAROMETER;
            }
            if (VECTOR.matchesSource(source)) {
                return VECTOR;
            }
            if (TILT.matchesSource(source)) {
                return TILT;
            }
            if (ALTITUDE.matchesSource(source)) {
                return ALTITUDE;
            }

            WatchfaceLogger.warn("ModelSensor", "getType: invalid source: " + source);
            return NONE;
        }
    }

    private static final String TAG = "ModelSensor";

    /**
     * Minimum wall-clock gap in milliseconds between barometer notifications; readings that arrive
     * sooner still update mPressure and the timestamp.
     */
    private static final int BAROMETER_UPDATE_INTERVAL = 1000;
    /**
     * Threshold in radians: a magnetic event whose three computed angles all lie within this of
     * the last published values is dropped before the tilt fields or listeners are touched.
     */
    private static final float MIN_DELTA = 0.05f;

    /**
     * Minimum gap in milliseconds between tilt notifications.
     */
    private static final int TILT_UPDATE_INTERVAL = 100;
    /**
     * N appears at both ends, so indexes 0 and 8 both give N.
     */
    public static final String[] COMPASS_DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
    /**
     * With a value of 0 the rotation-vector throttle passes every event unless the wall clock
     * steps backward.
     */
    private static final int VECTOR_UPDATE_INTERVAL = 0;

    public SensorManager mSensorManager;

    /**
     * Null when the device has no default accelerometer; registerSensor and unregisterSensor then
     * log instead of calling the manager.
     */
    public Sensor mAccelerometer;
    /* accessed in callback */
    public boolean mAccelerometerEnabled = false;
    /**
     * Set only in the constructor from whether the sensor exists, unlike the enabled flag, which
     * follows listener demand.
     */
    public boolean mAccelerometerAvailable;
    /* accessed in callback */
    public float mAccelX;
    public float mAccelY;
    public float mAccelZ;
    /* accessed in callback */
    public float mAngleX;
    public float mAngleY;
    public float mAngleZ;
    /**
     * Sum of the clamped X and Y angles, so it ranges from -180 to 180.
     */
    public float mAngleXY;

    public Sensor mBarometer;
    /* accessed in callback */
    public boolean mBarometerEnabled = false;
    /* accessed in callback */
    public boolean mBarometerAvailable;
    /* accessed in callback */
    public float mPressure;
    /* accessed in callback */
    public long mBarometerTimestamp;
    /* accessed in callback */
    public long mLastBarometerTime;

    public Sensor mVector;
    /* accessed in callback */
    public boolean mVectorEnabled = false;
    /* accessed in callback */
    public boolean mVectorAvailable;
    /* accessed in callback */
    public float mVectorAzimuth;
    /* accessed in callback */
    public boolean mVectorAccurate = false;
    /* accessed in callback */
    public long mLastVectorTime;

    /**
     * Latest raw accelerometer reading, copied on every accelerometer event even when the
     * ACCELEROMETER type is disabled, because the tilt path builds its rotation matrix from it.
     */
    public final float[] mAccelValues = new float[3];
    /**
     * Latest raw magnetometer reading, the second input to the tilt rotation matrix.
     */
    public final float[] mMagneticValues = new float[3];
    public Sensor mMagnetic;

    /* accessed in callback */
    public boolean mTiltEnabled = false;
    public boolean mTiltAvailable;
    /* accessed in callback */
    public float mAzimuth;
    /* accessed in callback */
    public float mTiltRoll;
    /* accessed in callback */
    public float mTiltPitch;
    /* accessed in callback */
    public long mLastTiltTime;
    /**
     * Scratch outputs of the tilt computation; mOrientation holds the three angles in radians as
     * filled by SensorManager.getOrientation.
     */
    public final float[] mRotationMatrix = new float[9];
    public final float[] mOrientation = new float[3];
    /**
     * Orientation last sent to listeners; the MIN_DELTA test compares against it rather than the
     * previous event, so slow drift still builds up past the threshold.
     */
    private final float[] mPublishedOrientation = new float[3];
    public float[] mRotationQuaternion = new float[4];

    public boolean mAltitudeEnabled = false;
    public boolean mAltitudeAvailable;
    public float mAltitude;
    public SemSensorManager mSemSensorManager = null;
    /**
     * mAltitudeEnabled records that an altitude source is wanted, while this flag records whether
     * the vendor listener is attached right now; onHidden clears only this one.
     */
    public boolean mAltitudeRegistered = false;
    /**
     * The cast assumes only altitude events arrive, which holds because registerSensor attaches
     * this listener only for the altitude type.
     */
    public SemSensorListener mSemSensorListener = new SemSensorListener() {
        public void onEventChanged(SemSensorEvent semSensorEvent) {
            SemAltitudeSensorEvent altitudeEvent = (SemAltitudeSensorEvent) semSensorEvent;
            SensorModel.this.mAltitude = altitudeEvent.getAltitude();
            notifyListeners(new TypeKey(DataType.SENSOR_ALTITUDE_ALTITUDE), new DataValue(SensorModel.this.getAltitude()), false);
        }

        public void onStatusChanged(int i, String str) {
        }
    };

    /**
     * Availability is decided once here from which default sensors exist; tilt needs both
     * accelerometer and magnetometer, and altitude availability comes from the vendor manager.
     */
    @SuppressLint("WrongConstant")
    public SensorModel(Context context, String name) {
        super(context, name);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mAccelerometerAvailable = (mAccelerometer != null);

        mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mTiltAvailable = mAccelerometerAvailable && (mMagnetic != null);

        mBarometer = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        mBarometerAvailable = (mBarometer != null);

        mVector = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        mVectorAvailable = (mVector != null);

        mSemSensorManager = (SemSensorManager) context.getSystemService("sem_sensor");
        // 18 is the altitude sensor type
        mAltitudeAvailable = mSemSensorManager.isAvailable(18);
    }

    /**
     * Entering ambient releases all sensor registrations; leaving it re-registers through
     * onVisible only when the face is visible.
     */
    @Override
    public void onAmbientChanged(boolean inAmbient) {
        if (inAmbient) {
            onHidden();
        } else if (isVisible()) {
            onVisible();
        }
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info(TAG, "create");
    }

    /**
     * Reuses onHidden to detach every registration; the enabled flags stay set.
     */
    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "destroy");
        onHidden();
    }

    @Override
    public void onHidden() {
        // Enabled flags stay set so onVisible can re-register the same sensors. One
        // unregisterListener(this) call drops every framework sensor at once.
        if (mAccelerometerEnabled || mBarometerEnabled || mVectorEnabled || mTiltEnabled) {
            WatchfaceLogger.info(TAG, "mSensorManager.unregisterListener");
            mSensorManager.unregisterListener(this);
        }

        // Altitude is held by the vendor manager, so it needs its own unregister; unregisterSensor
        // clears mAltitudeRegistered so a later onVisible can attach it again.
        if (mAltitudeEnabled) {
            unregisterSensor(SensorType.ALTITUDE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Dispatches by hardware type; each branch updates cached fields and then, subject to its
     * enabled flag and throttle, pushes the new values to listeners. Throttling uses
     * System.currentTimeMillis, while the barometer timestamp comes from the event.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimeMs = System.currentTimeMillis();
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, mAccelValues, 0, mAccelValues.length);

                // With only TILT enabled the accelerometer is registered, but its own values are
                // not published.
                if (!mAccelerometerEnabled) {
                    break;
                }

                mAccelX = event.values[0];
                mAccelY = event.values[1];
                mAccelZ = event.values[2];
                // Scales the reading in m/s² by 9 so about one g maps to 90 degrees, with X
                // negated. Example: 9.81 gives 88.29, and 11.0 gives 99, which the clamp below
                // cuts to 90.
                mAngleX = -mAccelX * 9;
                mAngleY = mAccelY * 9;
                mAngleZ = mAccelZ * 9;

                mAngleX = MathUtils.clamp(mAngleX, -90.0f, 90.0f);
                mAngleY = MathUtils.clamp(mAngleY, -90.0f, 90.0f);
                mAngleZ = MathUtils.clamp(mAngleZ, -90.0f, 90.0f);
                mAngleXY = mAngleX + mAngleY;

                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_X), new DataValue(getAccelX()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_Y), new DataValue(getAccelY()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_Z), new DataValue(getAccelZ()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_ANGLE_X), new DataValue(getAngleX()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_ANGLE_Y), new DataValue(getAngleY()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_ANGLE_Z), new DataValue(getAngleZ()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_ACCELEROMETER_ANGLE_XY), new DataValue(getAngleXY()), false);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, mMagneticValues, 0, mMagneticValues.length);
                // Tilt is computed only on magnetic events, pairing this reading with the latest
                // cached accelerometer values.
                if (mTiltEnabled) {
                    float oldAzimuth = mPublishedOrientation[0];
                    float oldRoll = mPublishedOrientation[1];
                    float oldPitch = mPublishedOrientation[2];

                    // The inclination matrix is not needed, so null is passed in its place.
                    SensorManager.getRotationMatrix(mRotationMatrix, null,
                            mAccelValues, mMagneticValues);
                    SensorManager.getOrientation(mRotationMatrix, mOrientation);

                    // Drops the event when all three angles moved less than 0.05 rad from the last
                    // published set, e.g. 0.03, 0.01 and 0.04 apart; a change of 0.06 in any one
                    // of them goes on.
                    if (Math.abs(mOrientation[0] - oldAzimuth) < MIN_DELTA &&
                            Math.abs(mOrientation[1] - oldRoll) < MIN_DELTA &&
                            Math.abs(mOrientation[2] - oldPitch) < MIN_DELTA) {
                        break;
                    }

                    float pitch = (float) Math.toDegrees(mOrientation[1]);
                    float roll = (float) Math.toDegrees(mOrientation[2]);
                    // Yields whole degrees from 0 to 359 because the cast truncates before the
                    // modulo: -90.4 degrees becomes (int) 269.6 = 269, and 45.7 becomes (int)
                    // 405.7 % 360 = 45.
                    mAzimuth = (int) (Math.toDegrees(mOrientation[0]) + 360) % 360;
                    // Pitch is divided by 90 and roll by 180, each clamped to -1..1; a pitch of 45
                    // degrees gives 0.5 and a roll of -90 degrees gives -0.5.
                    mTiltPitch = MathUtils.clamp(pitch / 90, -1, 1);
                    mTiltRoll = MathUtils.clamp(roll / 180, -1, 1);

                    SensorManager.getQuaternionFromVector(mRotationQuaternion, mOrientation);

                    // The fields above change on every event that passes the delta test, but
                    // listeners and mPublishedOrientation only every TILT_UPDATE_INTERVAL ms, so
                    // an event inside the window leaves the delta baseline unchanged.
                    if ((currentTimeMs - mLastTiltTime) >= TILT_UPDATE_INTERVAL) {
                        mLastTiltTime = currentTimeMs;
                        System.arraycopy(mOrientation, 0, mPublishedOrientation, 0, mPublishedOrientation.length);

                        notifyListeners(new TypeKey(DataType.SENSOR_AZIMUTH_DEGREE), new DataValue(getAzimuth()), false);
                        notifyListeners(new TypeKey(DataType.SENSOR_TILT_ROLL), new DataValue(getTiltRoll()), false);
                        notifyListeners(new TypeKey(DataType.SENSOR_TILT_PITCH), new DataValue(getTiltPitch()), false);
                    }
                }

                // The magnetometer's accuracy decides whether the rotation-vector azimuth counts
                // as acceptable, which is why registering VECTOR also registers the magnetometer;
                // MEDIUM or HIGH passes.
                if (mVectorEnabled) {
                    mVectorAccurate = (event.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
                }
                break;
            case Sensor.TYPE_PRESSURE:
                if (!mBarometerEnabled) {
                    break;
                }

                // The reading and the event's nanosecond timestamp are stored on every event,
                // before the throttle.
                mPressure = event.values[0];
                mBarometerTimestamp = event.timestamp;

                // Publishes at most once per interval: for events 400 and 1000 ms after the last
                // publish, only the second notifies.
                if ((currentTimeMs - mLastBarometerTime) < BAROMETER_UPDATE_INTERVAL) {
                    break;
                }
                mLastBarometerTime = currentTimeMs;

                notifyListeners(new TypeKey(DataType.SENSOR_BAROMETER_PRESSURE), new DataValue(getPressure()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_BAROMETER_TIMESTAMP), new DataValue(getBarometerTimestamp()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_BAROMETER_IS_APP_AVAILABLE), new DataValue(isBarometerAvailable()), false);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                if (!mVectorEnabled) {
                    break;
                }

                // These locals shadow the fields of the same names, so the tilt path's
                // mRotationMatrix and mAzimuth are left untouched.
                float[] mRotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
                float[] mAzimuth = new float[3];
                SensorManager.getOrientation(mRotationMatrix, mAzimuth);
                // Converts radians to degrees and shifts non-positive angles by 360, so results
                // lie in (0, 360]; -1.5708 rad gives about 270.
                mVectorAzimuth = mAzimuth[0] > 0 ? (mAzimuth[0] * (180.0f / (float) Math.PI)) : (360.0f + mAzimuth[0] * (180.0f / (float) Math.PI));

                if ((currentTimeMs - mLastVectorTime) < VECTOR_UPDATE_INTERVAL) {
                    break;
                }
                mLastVectorTime = currentTimeMs;

                // Availability and the current accuracy verdict are re-sent alongside every
                // azimuth update.
                notifyListeners(new TypeKey(DataType.SENSOR_VECTOR_IS_SUPPORTED), new DataValue(isVectorAvailable()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_VECTOR_ACCURACY_ACCEPTABLE), new DataValue(isVectorAccurate()), false);
                notifyListeners(new TypeKey(DataType.SENSOR_VECTOR_AZIMUTH_DEGREE), new DataValue(getVectorAzimuth()), false);
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of onHidden: it registers hardware for every type whose flag onHidden left set,
     * and registers nothing while in ambient.
     */
    @Override
    public void onVisible() {
        if (isInAmbient()) {
            WatchfaceLogger.info(TAG, "onResume but in the ambient mode!! skipped!!");
            return;
        }

        if (mAccelerometerEnabled) {
            registerSensor(SensorType.ACCELEROMETER);
        }

        if (mBarometerEnabled) {
            registerSensor(SensorType.BAROMETER);
        }

        if (mVectorEnabled) {
            registerSensor(SensorType.VECTOR);
        }

        if (mTiltEnabled) {
            registerSensor(SensorType.TILT);
        }

        if (mAltitudeEnabled) {
            registerSensor(SensorType.ALTITUDE);
        }
    }

    @Override
    public void onNotifyStarted() {
    }

    @Override
    public void onNotifyStopped() {
    }

    /**
     * The enabled flag doubles as a first-listener guard: only the first source of a type sets it
     * and registers hardware, and later sources of the same type do nothing. NONE has no case and
     * is ignored.
     */
    @Override
    public void onSourceAdded(DataType source) {
        SensorType type = SensorType.fromSource(source);
        WatchfaceLogger.info(TAG, "onAddListener: " + type);

        switch (type) {
            case ACCELEROMETER:
                if (!isAccelerometerEnabled()) {
                    setAccelerometerEnabled(true);
                    registerSensor(type);
                }
                break;
            case BAROMETER:
                if (!isBarometerEnabled()) {
                    setBarometerEnabled(true);
                    registerSensor(type);
                }
                break;
            case VECTOR:
                if (!isVectorEnabled()) {
                    setVectorEnabled(true);
                    registerSensor(type);
                }
                break;
            case TILT:
                if (!isTiltEnabled()) {
                    setTiltEnabled(true);
                    registerSensor(type);
                }
                break;
            case ALTITUDE:
                if (!isAltitudeEnabled()) {
                    setAltitudeEnabled(true);
                    registerSensor(type);
                }
                break;
        }
    }

    /**
     * Checks the whole range of the removed source's type, so the hardware stays on while any
     * sibling source keeps a listener.
     */
    @Override
    public void onSourceRemoved(DataType source) {
        SensorType type = SensorType.fromSource(source);
        if (hasListenersInRange(type.mFrom, type.mTo)) {
            WatchfaceLogger.debug(TAG, "onDeleteListener: other sources are connected");
            return;
        }

        WatchfaceLogger.info(TAG, "onDeleteListener: " + type);
        // Clearing the flag stops this type's values from being published and lets a later
        // unregister of the sharing type release the shared sensor.
        switch (type) {
            case ACCELEROMETER:
                setAccelerometerEnabled(false);
                break;
            case BAROMETER:
                setBarometerEnabled(false);
                break;
            case VECTOR:
                setVectorEnabled(false);
                break;
            case TILT:
                setTiltEnabled(false);
                break;
            case ALTITUDE:
                setAltitudeEnabled(false);
                break;
        }

        if (type != SensorType.NONE) {
            unregisterSensor(type);
        }
    }

    public float getAngleX() {
        return mAngleX;
    }

    public float getAngleXY() {
        return mAngleXY;
    }

    public float getAngleY() {
        return mAngleY;
    }

    public float getAngleZ() {
        return mAngleZ;
    }

    public boolean isAccelerometerEnabled() {
        return mAccelerometerEnabled;
    }

    public float getAccelX() {
        return mAccelX;
    }

    public float getAccelY() {
        return mAccelY;
    }

    public float getAccelZ() {
        return mAccelZ;
    }

    public float getAltitude() {
        return mAltitude;
    }

    public boolean isAltitudeEnabled() {
        return mAltitudeEnabled;
    }

    public float getAzimuth() {
        return mAzimuth;
    }

    public boolean isBarometerEnabled() {
        return mBarometerEnabled;
    }

    public boolean isBarometerAvailable() {
        return mBarometerAvailable;
    }

    public float getPressure() {
        return mPressure;
    }

    public long getBarometerTimestamp() {
        return mBarometerTimestamp;
    }

    public boolean isTiltEnabled() {
        return mTiltEnabled;
    }

    public float getTiltPitch() {
        return mTiltPitch;
    }

    public float getTiltRoll() {
        return mTiltRoll;
    }

    public boolean isVectorAccurate() {
        return mVectorAccurate;
    }

    public float getVectorAzimuth() {
        return mVectorAzimuth;
    }

    public boolean isVectorEnabled() {
        return mVectorEnabled;
    }

    public boolean isVectorAvailable() {
        return mVectorAvailable;
    }

    /**
     * Setters only change flags; registration is done separately by registerSensor and
     * unregisterSensor.
     */
    public final void setAccelerometerEnabled(boolean enabled) {
        mAccelerometerEnabled = enabled;
    }

    public final void setAltitudeEnabled(boolean enabled) {
        mAltitudeEnabled = enabled;
    }

    public final void setBarometerEnabled(boolean enabled) {
        mBarometerEnabled = enabled;
    }

    public final void setTiltEnabled(boolean enabled) {
        mTiltEnabled = enabled;
    }

    public final void setVectorEnabled(boolean enabled) {
        mVectorEnabled = enabled;
    }

    /**
     * Attaches this listener for each sensor a type needs: TILT uses accelerometer and
     * magnetometer at UI rate, VECTOR the magnetometer plus rotation vector, BAROMETER runs at
     * NORMAL rate and ACCELEROMETER at GAME rate. Missing hardware is logged and skipped.
     */
    public final void registerSensor(SensorType type) {
        WatchfaceLogger.info(TAG, "registerListener " + type);
        switch (type) {
            case ACCELEROMETER:
                if (mAccelerometer != null) {
                    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mAccelerometer is null");
                }
                break;
            case TILT:
                if (mAccelerometer != null) {
                    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mAccelerometer is null");
                }

                if (mMagnetic != null) {
                    mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_UI);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mMagnetic is null");
                }
                break;
            case VECTOR:
                if (mMagnetic != null) {
                    mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_UI);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mMagnetic is null");
                }

                if (mVector != null) {
                    mSensorManager.registerListener(this, mVector, SensorManager.SENSOR_DELAY_GAME);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mVector is null");
                }
                break;
            case BAROMETER:
                if (mBarometer != null) {
                    mSensorManager.registerListener(this, mBarometer, SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    WatchfaceLogger.warn(TAG, "registerListener: mBarometer is null");
                }
                break;
            case ALTITUDE:
                // Guards against attaching the vendor listener twice when both onSourceAdded and
                // onVisible ask for altitude.
                if (!mAltitudeRegistered) {
                    mAltitudeRegistered = true;
                    this.mSemSensorManager.registerListener(this.mSemSensorListener, 18);
                    SemAltitudeSensorAttribute attribute = new SemAltitudeSensorAttribute();
                    // The attribute is applied after registration, for the same listener and
                    // sensor type.
                    attribute.setDuration(1000);
                    this.mSemSensorManager.setAttribute(this.mSemSensorListener, 18, attribute);
                    WatchfaceLogger.error(TAG, "Sensor ALTITUDE registered!!");
                    break;
                }
                break;
        }
    }

    /**
     * Shared sensors are released only when the other type using them is disabled: the
     * accelerometer stays while TILT or ACCELEROMETER is enabled, the magnetometer while TILT or
     * VECTOR is. Example: removing TILT with VECTOR enabled and ACCELEROMETER disabled drops the
     * accelerometer but keeps the magnetometer.
     */
    public final void unregisterSensor(SensorType type) {
        WatchfaceLogger.info(TAG, "unregisterListener " + type);
        switch (type) {
            case ACCELEROMETER:
                if (mAccelerometer != null) {
                    if (!mTiltEnabled) {
                        mSensorManager.unregisterListener(this, mAccelerometer);
                    }
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mAccelerometer is null");
                }
                break;
            case TILT:
                if (mAccelerometer != null) {
                    if (!mAccelerometerEnabled) {
                        mSensorManager.unregisterListener(this, mAccelerometer);
                    }
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mAccelerometer is null");
                }

                if (mMagnetic != null) {
                    if (!mVectorEnabled) {
                        mSensorManager.unregisterListener(this, mMagnetic);
                    }
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mMagnetic is null");
                }
                break;
            case VECTOR:
                if (mMagnetic != null) {
                    if (!mTiltEnabled) {
                        mSensorManager.unregisterListener(this, mMagnetic);
                    }
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mMagnetic is null");
                }

                if (mVector != null) {
                    mSensorManager.unregisterListener(this, mVector);
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mVector is null");
                }
                break;
            case BAROMETER:
                if (mBarometer != null) {
                    mSensorManager.unregisterListener(this, mBarometer);
                } else {
                    WatchfaceLogger.warn(TAG, "unregisterListener: mBarometer is null");
                }
                break;
            case ALTITUDE:
                // Detaches only when currently registered, so repeated calls from onHidden and
                // onSourceRemoved have no further effect.
                if (this.mAltitudeRegistered) {
                    this.mAltitudeRegistered = false;
                    this.mSemSensorManager.unregisterListener(this.mSemSensorListener, 18);
                    WatchfaceLogger.error(TAG, "Sensor ALTITUDE unregistered!!");
                    break;
                }
                break;
        }
    }
}
