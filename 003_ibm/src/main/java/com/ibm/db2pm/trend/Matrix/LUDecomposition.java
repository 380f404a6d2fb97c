/*
 * Solves linear systems through a partially pivoted LU factorization computed once in the
 * constructor: the lower triangle of lu holds L's multipliers under an implied unit diagonal, the
 * upper triangle holds U, and piv maps each factored row to its input row. solve checks shape and
 * pivots before any arithmetic and throws TrendAnalysisError for a non-square factor, a B of other
 * height, or a pivot that fails the tolerance.
 */
package com.ibm.db2pm.trend.Matrix;

import com.ibm.db2pm.trend.AutoRegression.TrendAnalysisError;

/**
 * LU decomposition with partial pivoting of a square matrix, used by Matrix.solve. A pivot whose
 * magnitude is below the given tolerance (or zero) marks the matrix as singular.
 */
class LUDecomposition
{
  private final double[][] lu;
  private final int[] piv;
  private final double tolerance;

  LUDecomposition(Matrix a, double tolerance)
  {
    this.lu = a.getArrayCopy();
    this.piv = new int[lu.length];
    this.tolerance = tolerance;
    int n = lu.length;
    for (int i = 0; i < n; i++)
      piv[i] = i;
    for (int k = 0; k < n; k++)
    {
      int p = k;
      for (int i = k + 1; i < n; i++)
        if (Math.abs(lu[i][k]) > Math.abs(lu[p][k]))
          p = i;
      double[] row = lu[p]; lu[p] = lu[k]; lu[k] = row;
      int s = piv[p]; piv[p] = piv[k]; piv[k] = s;
      // Such a column is skipped rather than divided by; the same test in solve then throws, so no
      // division by this pivot ever happens.
      if (isSingularPivot(lu[k][k]))
        continue;
      for (int i = k + 1; i < n; i++)
      {
        lu[i][k] /= lu[k][k];
        for (int j = k + 1; j < n; j++)
          lu[i][j] -= lu[i][k] * lu[k][j];
      }
    }
  }

  private boolean isSingularPivot(double pivot)
  {
    return pivot == 0 || Math.abs(pivot) < tolerance;
  }

  /** Solves A*X = B for X. */
  Matrix solve(Matrix b) throws TrendAnalysisError
  {
    double[][] bA = b.getArray();
    int n = lu.length;
    if (n == 0 || lu[0].length != n)
      throw new TrendAnalysisError("Matrix must be square.");
    if (bA.length != n)
      throw new TrendAnalysisError("Matrix row dimensions must agree.");
    for (int k = 0; k < n; k++)
      if (isSingularPivot(lu[k][k]))
        throw new TrendAnalysisError("Matrix is singular.");
    int nx = bA[0].length;
    double[][] x = new double[n][];
    for (int i = 0; i < n; i++)
      x[i] = bA[piv[i]].clone();
    // Forward substitution needs no division, as L's diagonal is all ones.
    for (int k = 0; k < n; k++)
      for (int i = k + 1; i < n; i++)
        for (int j = 0; j < nx; j++)
          x[i][j] -= x[k][j] * lu[i][k];
    for (int k = n - 1; k >= 0; k--)
    {
      for (int j = 0; j < nx; j++)
        x[k][j] /= lu[k][k];
      for (int i = 0; i < k; i++)
        for (int j = 0; j < nx; j++)
          x[i][j] -= x[k][j] * lu[i][k];
    }
    return new Matrix(x);
  }
}
