package com.ibm.db2pm.prediction.Matrix;

import com.ibm.db2pm.prediction.AutoRegression.TrendAnalysisError;

public class Matrix
{
  private double[][] matrix = null;
  private int rows = 0;
  int cols = 0;
  
  public Matrix (int rows, int cols)
  {
    this.matrix = new double[rows][cols];
    this.rows = rows;
    this.cols = cols;
  }
  
  /**
   * Needs at least one row, since matrix[0] is read. The caller's array is wrapped, not copied.
   */
  public Matrix (double[][] matrix) throws TrendAnalysisError
  {
    this.rows = matrix.length;
    this.cols = matrix[0].length;
    
    for (int i = 0; i < this.rows; i++)
    {
      if (matrix[i].length != this.cols)
      {
        throw new TrendAnalysisError(TrendAnalysisError.GLOBAL_EXCEPTION,"All rows must have the same length.");
      }
    }
    this.matrix = matrix;
  }

  public int getRowDimention()
  {
    return this.rows;
  }
  
  
  /* Get the submatrix using the row indices and a column range.
   * The Param RowIndices Array of row indices
   * The Param StartCol Initial column index.
   * The Param EndCol    Final column index
   * */
  public Matrix getMatrix(int[] rowIndices, int startCol, int endCol) throws TrendAnalysisError
  {
    // endCol is inclusive, so columns 2 to 4 give 3 columns. Bad indices are reported as
    // TrendAnalysisError id 1.
    Matrix x = new Matrix(rowIndices.length,endCol - startCol + 1);
    double[][] xA = x.getArray();
    
    try
    {
      for (int i = 0; i < rowIndices.length; i++)
      {
        for (int j = startCol; j <= endCol; j++)
        {
          xA[i][j - startCol] = this.matrix[rowIndices[i]][j];
        }
      }
    } 
    catch(ArrayIndexOutOfBoundsException e)
    {
      throw new TrendAnalysisError(1,"Submatrix indices invalid");
    }
    return x;
  }
  
  
  /**Make a one-dimensional row packed copy of the internal array.
   * return Matrix elements packed in a one-dimensional array by rows.
   * */
  public double[] getRowPackedCopy()
  {
    // Row-major order: element (i, j) lands at i * cols + j.
    double[] v = new double[this.rows * this.cols];
    for (int i = 0; (i < this.rows); i++)
    {
      for (int j = 0; (j < this.cols); j++)
      {
        v[i * this.cols + j] = this.matrix[i][j];
      }
    }
    return v;
  }

  
  /**Matrix multiplication, assuming the inner dimensions "agree".
   * Param B another matrix.
   * Return  Product of this array and B.
   * */
  public Matrix times(Matrix matrixB)
  {
    if (matrixB.rows != this.cols) 
    {
      // Unchecked, unlike the TrendAnalysisError thrown elsewhere in this class.
      throw new IllegalArgumentException("Matrix inner dimensions must agree.");
    }

    Matrix x = new Matrix(this.rows, matrixB.cols);
    double[][] xA = x.getArray();
    // Each column of B is copied once into bcol and reused for every row of this matrix.
    double[] bcol = new double[this.cols];
    
    for (int j = 0; (j < matrixB.cols); j++)
    {
      for (int k = 0; k < this.cols; k++)
      {
        bcol[k] = matrixB.matrix[k][j];
      }
      for (int i = 0; (i < this.rows); i++)
      {
        double[] arrayRow = this.matrix[i];
        double s = 0;
        for (int k = 0; (k < this.cols); k++)
        {
          s += arrayRow[k] * bcol[k];
        }
        xA[i][j] = s;
      }
    }
    return x;
  }

  
  /**Get column dimention.
   * Return  column dimention.
   * */
  public int getColumnDimention() 
  {
    return this.cols;
  }
  
  /**Access the internal two-dimensional array.
   * Return  Pointer to the two-dimensional array of matrix elements.
   * */
  public double[][] getArray() 
  {
    // The internal array itself; writes to it change this matrix.
    return this.matrix;
  }

  
  /**Copy the internal two-dimensional array.
   * Return  Two-dimensional array copy of matrix elements.
   * */
  public double[][] getArrayCopy()
  {
    double[][] c = new double[this.rows][this.cols];
    for (int i = 0; (i < this.rows); i++)
    {
      for (int j = 0; (j < this.cols); j++)
      {
        c[i][j] = this.matrix[i][j];
      }
    }
    return c;
  }
  
  /**Get a single element.
   * @param i Row index.
   * @param j Column index.
   * @return A(i,j)
   * @exception TrendAnalysisError
   * */
  
  public double get (int i, int j) throws TrendAnalysisError 
  {
    // isGreater is >=, so valid indices are 0 <= i < rows and 0 <= j < cols.
    if (this.isLess(i,0) || this.isLess(j,0) || this.isGreater(i,this.rows) || this.isGreater(j,this.cols))
    {
      throw new TrendAnalysisError(1,"Invalid indices");
    }
    return this.matrix[i][j];
  }
  
  public boolean isLess(int i1,int i2)
  {
    if (i1 < i2) return true;
    else return false;
  }
  
  public boolean isGreater(int i1,int i2)
  {
    if (i1 >= i2) return true;
    else return false;
  }

  
  /** Matrix inverse or pseudoinverse
   * @throws TrendAnalysisError
   * */
  public Matrix inverse(double tolerance) throws TrendAnalysisError
  {
    return this.solve(identity(this.rows, this.rows),tolerance);
  }
  
  /*Generate identity matrix
   * return  An identity matrix.
   */
  
  public static Matrix identity(int m, int n)
  {
    Matrix x = new Matrix(m, n);
    double[][] xA = x.getArray();
    for (int i = 0; (i < m); i++)
    {
      for (int j = 0; (j < n); j++)
      {
        xA[i][j] = (i == j ? 1.0 : 0.0);
      }
    }
    return x;
  }
  
  
  /**Solve A*X = B
   * Paran B  right hand side
   * Return  solution if A is square, least squares solution otherwise
   * @throws TrendAnalysisError
   * */
  public Matrix solve (Matrix B, double tolerance) throws TrendAnalysisError
  {
    return (new LUDecomposition(this,tolerance)).solve(B);
  }

  public void set (int i, int j, double s) 
  {
    // No range check; out-of-range indices throw ArrayIndexOutOfBoundsException.
    this.matrix[i][j] = s;
  }
}
