package com.ibm.db2pm.services.swing.elements;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * A labelled row of counters. The constructor enforces that the number of counters equals the
 * dimension.
 */
public class PMVector{

    /**
     * The COPYRIGHT field.
     */
    private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor"  +
                                            "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
                                            "\n(C) Copyright Sample Vendor 1985, 2009.\n";

    private final static String LABEL_NULL = "The label of the PMVector should not be null";
    private final static String DIMENSION_NOT_MATCH = "The number of counters does not match the dimension specified for the PMVector.";

    private String label;
    private int dimension;
    /**
     * This field is package-private, so classes in this package can reach the counters without the
     * getter.
     */
    PMCounter[] counters;

    /**
     * PMVector represents a row in a PMMatrix
     *
     * @param label
     * @param dimension
     */
    public PMVector(String label, int dimension, PMCounter[] counters) throws PMInternalException{
        if(label == null){
            throw new PMInternalException(LABEL_NULL);
        }
        this.label = label;
        this.dimension = dimension;
        this.counters = counters;

        // A null counters array throws a NullPointerException here rather than a
        // PMInternalException.
        if(this.dimension != this.counters.length){
            throw new PMInternalException(DIMENSION_NOT_MATCH);
        }
    }

    /**
     * Returns the dimension of this PMVector.
     * @return int
     */
    public int getDimension(){
        return this.dimension;
    }
    /**
     * Returns the label of this vector.
     *
     * @return String the label
     */
    public String getLabel() {
        return this.label;
    }
    /**
     * Returns a PMCounter at a specified index.
     *
     * @param index
     * @return PMCounter
     */
    public PMCounter getPMCounterAt(int index){
        // An index outside 0 .. dimension-1 throws an ArrayIndexOutOfBoundsException.
        return this.counters[index];
    }
}//com.ibm.db2pm.services.swing.elements
