/*
 * Animates a Matrix by blending each of its nine values linearly from the start matrix to the end
 * matrix.
 */
package app.anim;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] mTempEndValues = new float[9];
    public final Matrix mTempMatrix = new Matrix();
    public final float[] mTempStartValues = new float[9];

    /**
     * Every call returns the same mTempMatrix instance, so a caller that keeps a result must copy
     * it before the next evaluate. Two evaluations running at once would overwrite each other's
     * arrays.
     */
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(this.mTempStartValues);
        endValue.getValues(this.mTempEndValues);
        for (int i = 0; i < 9; i++) {
            this.mTempEndValues[i] = this.mTempStartValues[i] + (fraction * (this.mTempEndValues[i] - this.mTempStartValues[i]));
        }
        this.mTempMatrix.setValues(this.mTempEndValues);
        return this.mTempMatrix;
    }
}
