/*
 * Checked exception with a no-argument constructor and a message constructor, adding no state of
 * its own.
 */
package com.ibm.db2pm.prediction.Matrix;

public class MatrixException extends Exception
{
  private static final long serialVersionUID = -6456321480006141638L;

  public MatrixException()
  {
    super();
  }

  public MatrixException(String arg0)
  {
    super(arg0);
  }
}
