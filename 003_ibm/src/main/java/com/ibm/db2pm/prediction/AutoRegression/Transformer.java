/*
 * Rescales a series into [-1, 1] and back through a cosine mapping. getValidBoundary proposes the
 * [a, b] bounds from the series, and isInterval tells whether a long series stays within given
 * bounds. transform maps each value with -cos(PI*(x-a)/(b-a)), and retransform inverts it with
 * acos after clamping.
 */
package com.ibm.db2pm.prediction.AutoRegression;

/*
Map interval [a, b] to [-1; 1]:
1. (x - a) / (b- a)		// [a; b] -> [0; 1]
2. * PI				// [0; 1] -> [0; PI]
3. cos				// [0; PI] -> [-1, 1]
4. * (-1)				// [-1, 1] -> [-1, 1]
*/

public class Transformer
{
	/**
	 * Returns {min - std, max + 3*std} using the sample standard deviation. For example, {1,2,3}
	 * has std 1 and gives {0, 6}.
	 */
	static double[] getValidBoundary(double[] xSeries)
	{
		int lenx = xSeries.length;
		double sumx  = 0;
		double sumxx = 0;
		double mean	 = 0;
		double xmax,xmin,xval;
		double std;
		double[] ret;
		
		xval = xSeries[0];			  
		xmax = xval; xmin = xval; // set always to the first element of xSeries
		for (int i=0;i<lenx;i++) 
		{
			xval = xSeries[i];
			
			if (xval > xmax)
				xmax = xval;
			else if (xval < xmin)
				xmin = xval;
			
			sumx = sumx + xval;
			sumxx = sumxx + xval * xval; 
		}
		mean = sumx / lenx;
		// The sample variance is computed as (sumxx - sumx*mean)/(n-1), so a single element
		// divides by zero.
		std = Math.sqrt((sumxx - sumx * mean) / (lenx - 1));

		ret = new double[2];
		// A constant series falls back to a spread of 1% of |min|.
		if (std == 0)
			std = Math.abs(xmin) * 0.01;
		
		ret[0] = xmin - std;
		ret[1] = xmax + 3 * std;
		
		return ret;
	}

	boolean isInterval(double xmin, double xmax, double[] xSeries)
	{
		int lenx = xSeries.length;
		// Series shorter than 200 values are always rejected.
		if (lenx < 200)
			return false;
		double xval;
		
		xval = xSeries[0];			  
		double xxmax = xval; double xxmin = xval; // set always to the first element of xSeries
		for (int i=1; i<lenx; i++) 
		{
			xval = xSeries[i];
			
			if (xval > xxmax)
				xxmax = xval;
			else if (xval < xxmin)
				xxmin = xval;
		}

		// The check fails when the observed range leaves [xmin, xmax] or when the observed maximum
		// is below a tenth of xmax.
		if (xxmin < xmin || xxmax > xmax || xxmax < xmax * 0.1)
			return false;
		
		return true;
	}

	double[] transform(double xmin, double xmax, double[] xSeries)
	{
		int lenx = xSeries.length;
		double xt[] = new double[lenx];
		double xval;
		for (int i = 0; i < lenx; i++)
		{
			xval = xSeries[i];
			xt[i] = transform(xmin,xmax,xval);
		}
		return xt;
	}

	double[] retransform(double xmin, double xmax, double[] xSeriest)
	{
		int lenx = xSeriest.length;
		double xt[] = new double[lenx];
		double xval;
		for (int i = 0; i < lenx; i++)
		{
			xval = xSeriest[i];
			xt[i] = retransform(xmin,xmax,xval);
		}
		return xt;
	}

	private double transform(double xmin, double xmax, double xval)
	{
		double x1,x2,x3,x4;

		// a maps to -1, b maps to 1, and the midpoint of [a, b] maps to 0.
		x1 = (xval - xmin) / (xmax - xmin);
		x2 = x1 * Math.PI;
		x3 = -1.0*Math.cos(x2);
		x4 = x3;
		return x4;
	}
	
	private double retransform(double xmin, double xmax, double xval)
	{
		double x1,x2,x3,x4;

		// Input is clamped so that acos stays defined. Values outside [-1, 1] come back as b or a.
		if (xval > 1.0)
			xval = 1.0;
		else if (xval < -1.0)
			xval = -1.0;
		
		x1 = (-1.0)*xval;
		x2 = Math.acos(x1);
		x3 = x2/Math.PI;
		x4 = x3 * (xmax - xmin) + xmin;
		return x4;
	}
}
