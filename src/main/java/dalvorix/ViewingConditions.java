/*
 * Computes once, at class load, the DEFAULT viewing conditions of the CAM16 color appearance model
 * from the white point, background luminance and conversion matrix in ColorMath. The constructor
 * stores the precomputed values as given, and the discount array is kept without copying.
 */
package dalvorix;

public final class ViewingConditions
{

    public static final ViewingConditions DEFAULT;
    public final float backgroundRatio;
    public final float whiteAchromatic;
    public final float brightnessFactor;
    public final float nonlinearFactor;
    public final float surroundImpact;
    public final float chromaticInduction;
    public final float[] rgbDiscount;
    public final float luminanceFactor;
    public final float fourthRootFl;
    public final float zFactor;

    public ViewingConditions(float backgroundRatio, float whiteAchromatic, float brightnessFactor,
        float nonlinearFactor, float surroundImpact, float chromaticInduction,
        float rgbDiscount[], float luminanceFactor, float fourthRootFl, float zFactor)
    {
        this.backgroundRatio = backgroundRatio;
        this.whiteAchromatic = whiteAchromatic;
        this.brightnessFactor = brightnessFactor;
        this.nonlinearFactor = nonlinearFactor;
        this.surroundImpact = surroundImpact;
        this.chromaticInduction = chromaticInduction;
        this.rgbDiscount = rgbDiscount;
        this.luminanceFactor = luminanceFactor;
        this.fourthRootFl = fourthRootFl;
        this.zFactor = zFactor;
    }

    static 
    {
        float whitePoint[] = ColorMath.whitePoint;
        // Adapting luminance is derived from the background Y by a fixed scale.
        float adaptingLuminance = (float)(((double)ColorMath.backgroundY() * 63.66197723675813D) /
            100D);

        float mA[][] = ColorMath.conversionMatrix;
        // Converts the white point into per-channel responses with the 3x3 matrix, one matrix row
        // per channel.
        float rX = whitePoint[0] * mA[0][0] + whitePoint[1] * mA[0][1] + whitePoint[2] * mA[0][2];
        float rY = whitePoint[0] * mA[1][0] + whitePoint[1] * mA[1][1] + whitePoint[2] * mA[1][2];
        float rZ = whitePoint[0] * mA[2][0] + whitePoint[1] * mA[2][1] + whitePoint[2] * mA[2][2];
        float surroundFactor;
        float degree;
        // The surround is fixed at 1.0, so the first branch always runs and the surround factor is
        // 0.69.
        if(1.0F >= 0.9D)
        {
            surroundFactor = 0.69F;
            degree = 1.0F;
        } else
        {
            surroundFactor = 0.655F;
            degree = 1.0F;
        }
        // The degree of adaptation falls as adapting luminance drops and is then clamped to the
        // range 0 to 1.
        degree *= 1.0F - 0.2777778F * (float)Math.exp((-adaptingLuminance - 42F) / 92F);
        if((double)degree > 1.0D)
            degree = 1.0F;
        else
        if((double)degree < 0.0D)
            degree = 0.0F;
        // Each channel's discount blends full adaptation with none: degree 1 gives 100/rX and
        // degree 0 gives 1.
        float rgbD[] = {
            100F / rX * degree + 1.0F - degree, 100F / rY * degree + 1.0F - degree, 100F / rZ * degree + 1.0F - degree
        };
        // Luminance adaptation factor fl: at an adapting luminance of 0, k is 1 and fl is 0.
        float k = 1.0F / (5F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = k4 * adaptingLuminance + 0.1F * k4F * k4F *
            (float)Math.cbrt(5D * (double)adaptingLuminance);
        float b = ColorMath.backgroundY() / whitePoint[1];
        double ratio = b;
        float z = (float)Math.sqrt(ratio) + 1.48F;
        // Background induction factor; with a ratio of 1 it is 0.725 and z is 2.48.
        float nbb = 0.725F / (float)Math.pow(ratio, 0.2D);
        float rgbAF[] = {
            (float)Math.pow(rgbD[0] * fl * rX / 100D, 0.42D),
            (float)Math.pow(rgbD[1] * fl * rY / 100D, 0.42D),
            (float)Math.pow(rgbD[2] * fl * rZ / 100D, 0.42D)
        };

        float rgbAFR = rgbAF[0];
        float rgbAFG = rgbAF[1];
        float rgbAFB = rgbAF[2];
        float rgbA[] = new float[3];
        // Post-adaptation compression maps each non-negative channel into 0 up to 400, reaching
        // 200 when the adapted value equals 27.13.
        rgbA[0] = (400F * rgbAFR) / (rgbAFR + 27.13F);
        rgbA[1] = (400F * rgbAFG) / (rgbAFG + 27.13F);
        rgbA[2] = (400F * rgbAFB) / (rgbAFB + 27.13F);
        // Achromatic response of white, weighting red twice and blue by 0.05.
        float aw = nbb * (rgbA[0] * 2.0F + rgbA[1] + 0.05F * rgbA[2]);
        // nbb fills both the brightness and the nonlinear slots, and the chromatic induction slot
        // gets 1.0.
        DEFAULT = new ViewingConditions(b, aw, nbb, nbb, surroundFactor, 1.0F, rgbD,
            fl, (float)Math.pow(fl, 0.25D), z);
    }
}
