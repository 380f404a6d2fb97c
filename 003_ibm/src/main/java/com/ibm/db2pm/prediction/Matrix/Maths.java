/*
 * Computes sqrt(a^2 + b^2) by factoring out the larger magnitude, so nothing large or tiny is ever
 * squared directly.
 */
package com.ibm.db2pm.prediction.Matrix;

public class Maths
{
    /** sqrt(a^2 + b^2) without under/overflow. **/

    public static double hypot(double a, double b)
    {
        double r;
        if (Math.abs(a) > Math.abs(b))
        {
            r = b / a;
            // Example: a=4e200, b=3e200 gives r=0.75, sqrt(1.5625)=1.25, result 5e200.
            r = Math.abs(a) * Math.sqrt(1 + r * r);
        } 
        else if (b != 0)
        {
            r = a / b;
            r = Math.abs(b) * Math.sqrt(1 + r * r);
        } 
        else
        {
            // Here |a| <= |b| = 0, so both inputs are zero and dividing would give NaN.
            r = 0.0;
        }
        return r;
    }
}
