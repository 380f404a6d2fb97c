package com.ibm.db2pm.services.swing.elements;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * This class represents the container for visual components.
 * Each element of the container must be a element of
 * com.ibm.db2pm.services.swing.elements.
 * The container can have row labels and column labels.
 *
 */

public class PMMatrix{

   /**
    * The COPYRIGHT field.
    */
   private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" +
                                          "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
                                          "\n(C) Copyright Sample Vendor 1985, 2009.\n";

   private final static String LABEL_NULL = "The label of the PMMatrix should not be null";
   private final static String DIMENSION_NOT_MATCH = "The dimension of given object does not match the of the matrix.";

   private String[] columnLabels;
   private PMVector[] pmVectors;
   private String label;
   private int dimension;

   /**
    *
    * @param dimension the x-dim (columns) of the matrix, the y is determined
    * by the number of PMVectors
    * @param columnLabels the labels of the column
    * @param pmVectors
    */
   public PMMatrix(String label, int dimension, String [] columnLabels, PMVector[] pmVectors)
   throws PMInternalException{
      // The label is checked before the column labels. A null columnLabels array throws a
      // NullPointerException at the length check, not a PMInternalException.
      if(label == null){
         throw new PMInternalException(LABEL_NULL);
      }
      this.label = label;
      this.dimension = dimension;
      this.columnLabels = columnLabels;
      // The vectors are not checked against dimension. getPMCounterAt relies on every vector
      // holding at least dimension counters.
      this.pmVectors = pmVectors;
      if(this.columnLabels.length != this.dimension){
         throw new PMInternalException(DIMENSION_NOT_MATCH);
      }
   }

   /**
    * Returns the x-dimension of this matrix.
    *
    * @return the x-dimension
    */
   public int getDimensionX(){
      return this.dimension;
   }

   /**
    * Returns the y-dimension of this matrix.
    *
    * @return the y-dimension
    */
   public int getDimensionY(){
      // A null vector array makes this throw a NullPointerException.
      return this.pmVectors.length;
   }

   /**
    * Returns the label of this matrix.
    *
    * @return the label of the matrix.
    */
   public String getLabel(){
      return this.label;
   }

   /**
    * Returns the column label of this matrix.
    *
    * @return the column label at the specified
    * index.
    */
   public String getColumnLabelAt(int index){
      return this.columnLabels[index];
   }

  /**
   * Returns a PMCounter component at the specified position
   * in the matrix. The first dimension indicates the column.
   * The second dimension indicates the row.
   *
   * @param dimX the first dimension
   * @param dimY the second dimension
   * @return the PMCounter component at the specified position
   */
   public PMCounter getPMCounterAt(int dimX, int dimY){
      // dimX picks the counter within a row and dimY picks the row. For example, getPMCounterAt(2,
      // 0) returns the third counter of the first vector.
      return pmVectors[dimY].getPMCounterAt(dimX);
   }

   /**
    * Returns the vector label at the specified index.
    *
    * @param index
    * @return String the label of the vector
    */
   public String getVectorLabel(int index){
      return pmVectors[index].getLabel();
   }
   /**
    * Returns the matrix elements as an
    * array of vectors.
    *
    * @return PMVector[]
    */
   public PMVector[] getPmVectors() {
      return this.pmVectors;
   }
}//com.ibm.db2pm.services.swing.elements
