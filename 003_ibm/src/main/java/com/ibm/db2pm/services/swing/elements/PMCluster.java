package com.ibm.db2pm.services.swing.elements;

/**
 * Component which represents a group of
 * counters which are assiciated with one performance metric.
 *
 */
public class PMCluster {

    /**
     * The COPYRIGHT field.
     */
    private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" +
                                            "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
                                            "\n(C) Copyright Sample Vendor 1985, 2009.\n";

    private String label;
    /**
     * Kept as given and returned directly by getPMCounters, so changes to the array are visible
     * through this cluster.
     */
    private PMCounter[] pmCounters;

    /**
     * The label stays null with this constructor.
     */
    public PMCluster(PMCounter [] pmCounters) {
        this(null, pmCounters);
    }

    public PMCluster(String label, PMCounter [] pmCounters) {
        super();
        this.label = label;
        this.pmCounters = pmCounters;
    }

    /**
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the PMCounter array associated
     * with this PMCluster.
     *
     * @return PMCounter array
     */
    public PMCounter[] getPMCounters() {
        return pmCounters;
    }


    /**
     * Returns the size of this cluster.
     *
     * @return int size of this cluster
     */
    public int getSize(){
        // A null counter array makes this throw a NullPointerException.
        return pmCounters.length;
    }

    /**
     * Returns the PMCounter object at the
     * specified index position.
     *
     * @param index to be accessed PMCounter object
     * @return PMCounter
     */
    public PMCounter getPMCounterAt(int index){
        // An index outside 0 .. getSize()-1 throws an ArrayIndexOutOfBoundsException.
        return pmCounters[index];
    }
}
