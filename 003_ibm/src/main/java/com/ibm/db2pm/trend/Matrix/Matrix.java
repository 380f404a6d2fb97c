package com.ibm.db2pm.trend.Matrix;

import com.ibm.db2pm.trend.AutoRegression.TrendAnalysisError;

public class Matrix {

	  /* ------------------------
	     Class variables
	   * ------------------------ */

	  /**
	     Array for internal storage of elements.
	     @serial internal array storage.
	  */
	  private double[][] matrix = null;

	  /**
	     Row and column dimensions.
	     @serial row dimension.
	     @serial column dimension.
	  */
	  private long  m = 0L;
	  long n = 0L;

	  /* ------------------------
	     Constructors
	   * ------------------------ */

	  /**
	     Construct an m-by-n matrix of zeros. 
	     @param m    Number of rows.
	     @param n    Number of colums.
	  */

	  public Matrix(long m, long n) {
		  // Dimensions are narrowed to int with intValue, so sizes above the int range wrap
		  // around.
		  matrix = new double[new Long(m).intValue()][new Long(n).intValue()];
		  this.m = m;
		  this.n = n;
	  	}

	  /**
	     Construct a matrix from a 2-D array.
	     @param A   Two-dimensional array of doubles.
	     @exception   TrendAnalysisError All rows must have the same length
	  */
	  public Matrix (double[][] A) throws TrendAnalysisError {
	    // A[0] is read unguarded, so an empty outer array throws ArrayIndexOutOfBoundsException.
	    m = A.length;
	    n = A[0].length;
	    for (long i = 0; i < m; i++) {
	    	if (A[new Long(i).intValue()].length != n) {
	    		throw new TrendAnalysisError("All rows must have the same length.");
	        }
	    }
	    // Keeps the caller's array by reference, so later writes to A change this matrix.
	    this.matrix = A;
	  }

	  
	  
	  public long getRowDimention() {
		  return m;
	  	}

	  /**
	     Access the internal two-dimensional array.
	     @return     Pointer to the two-dimensional array of matrix elements.
	  */

	  public double[][] getArray () {
	    // Returns the live storage, not a copy. identity and times fill their results through it.
	    return matrix;
	  }

	  /**
	     Copy the internal two-dimensional array.
	     @return     Two-dimensional array copy of matrix elements.
	  */

	  public double[][] getArrayCopy () {
	    double[][] C = new double[new Long(m).intValue()][new Long(n).intValue()];
	    for (long i =0; i < m; i++) {
	      for (long j =0; j < n; j++) {
	    	  C[new Long(i).intValue()][new Long(j).intValue()] = matrix[new Long(i).intValue()][new Long(j).intValue()];
	      }
	    }
	    return C;
	  }

	  /**
	     Make a one-dimensional row packed copy of the internal array.
	     @return     Matrix elements packed in a one-dimensional array by rows.
	  */

	  public double[] getRowPackedCopy () {
	    // Element (i, j) lands at i*n+j. In a 2x3 matrix, (1, 2) goes to index 5.
	    double[] vals = new double[new Long(m*n).intValue()];
	    for (long i =0; i < m; i++) {
	      for (long j =0; j < n; j++) {
		vals[new Long(i*n+j).intValue()] = matrix[new Long(i).intValue()][new Long(j).intValue()];
	      }
	    }
	    return vals;
	  }

	  public double get (long i, long j) throws TrendAnalysisError {
	    // isGreater means >=, so valid indices are 0 <= i < m and 0 <= j < n.
	    if (isLess(i,0) || isLess(j,0) || isGreater(i,m) |isGreater(j,n)) {
	    	TrendAnalysisError e= new TrendAnalysisError("Invalid indices");
	      throw e;
	    }
	    return matrix[new Long(i).intValue()][new Long(j).intValue()];
	  }

	  public boolean isLess (long i, long j) {
		  if(i<j)
			  return true;
		  return false;
	  }

	  public boolean isGreater (long i, long j) {
		  if(i>=j)
			  return true;
		  return false;
	  }

	  
	  public Matrix inverse(double initialLamda) throws TrendAnalysisError {
	   return solve(identity(m,m),initialLamda);
	  	}

	  /**
	     Generate identity matrix 
	     @param m    Number of rows.
	     @param n    Number of colums.
	     @return     An m-by-n matrix with ones on the diagonal and zeros elsewhere.
	  */

	  public static Matrix identity (long m, long n) {
	    Matrix A = new Matrix(m,n);
	    double[][] X = A.getArray();
	    for (long i = 0; i < m; i++) {
	      for (long j = 0; j < n; j++) {
	    	  X[new Long(i).intValue()][new Long(j).intValue()] = (i == j ? 1.0 : 0.0);
	      }
	    }
	    return A;
	  }

	  
	  public Matrix times (Matrix B)  {
	    if ( B.m != n ) {
	      throw new IllegalArgumentException("Matrix inner dimensions must agree.");
	    }
	    Matrix X = new Matrix(m,B.n);
	    double[][] C = X.getArray();

	    // Column j of B is copied once and reused for every row of this matrix.
	    double[] Bcolj = new double[new Long(n).intValue()];
	      for (long j = 0; j < B.n; j++) {
		for (long k = 0; k < n; k++) {
	    	Bcolj[new Long(k).intValue()] = B.matrix[new Long(k).intValue()][new Long(j).intValue()];
		}
		for (long i = 0; i < m; i++) {
	    	double[] Arowi = matrix[new Long(i).intValue()];
		  double s = 0;
		  for (long k = 0; k < n; k++) {
		    s += Arowi[new Long(k).intValue()]*Bcolj[new Long(k).intValue()];
		  }
		  C[new Long(i).intValue()][new Long(j).intValue()] = s;
		}
	      }

	    return X;
	  }

	  
	  public Matrix getMatrix (long[] r, long j0, long j1) throws TrendAnalysisError  {
	    // Rows come from r in its order, and columns j0..j1 are both inclusive. r={0,2}, j0=1,
	    // j1=3 gives a 2x3 result.
	    Matrix X = new Matrix(r.length,j1-j0+1);
	    double[][] B = X.getArray();
	    try {
	      for (long i = 0; i < r.length; i++) {
		for (long j = j0; j <= j1; j++) {
	    	  B[new Long(i).intValue()][new Long(j-j0).intValue()] = matrix[new Long(r[new Long(i).intValue()]).intValue()][new Long(j).intValue()];
		}
	      }
	    } catch(ArrayIndexOutOfBoundsException e) {
	      throw new TrendAnalysisError("Submatrix indices invalid");
	    }
	    return X;
	  }
	  
	  /**
	     Solve A*X = B
	     @param B    right hand side
	     @return     solution
	  */
	  public Matrix solve (Matrix B, double initialLamda) throws TrendAnalysisError  {
	    return (new LUDecomposition(this, initialLamda)).solve(B);
	  }
	  
	  /**
	   * No bounds check is made here, unlike get, so bad indices throw
	   * ArrayIndexOutOfBoundsException.
	   */
	  public void set(long i, long j, double value){
		  matrix[new Long(i).intValue()][new Long(j).intValue()]=value;
	  }
	}
