package com.ibm.db2pm.sysovw.end2end.gui;

import java.util.Comparator;

/**
 * A singleton Comparator for sorting <code>AbstractE2EPerflet</code> objects.
 * <br>
 * The objects with the same class will be sorted alphabetically.<br>
 * <code>E2EDatabasePerflets</code> will be ordered in front of 
 * <code>E2EClusterGroupPerflets</code>.
 */
public class E2EPerfletComparator implements Comparator<AbstractE2EPerflet> {

    /**  this is the copyright string */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                            + "5724-F89\n5724-F90\n5655-J49\n"
                                            + "5655-J50\n5697-H82\n\n"
                                            + "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * Created on the first call to get() and never replaced after that.
     */
    private static E2EPerfletComparator cSingleton;
    
    private E2EPerfletComparator() {
        ;
    }
    
    /**
     * Returns the singleton of the <code>E2EPerfletComparator</code>.
     * @return The singleton of the <code>E2EPerfletComparator</code>.
     */
    public static E2EPerfletComparator get() {
        if (cSingleton == null) {
            cSingleton = new E2EPerfletComparator();
        }
        return cSingleton;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(AbstractE2EPerflet p1, AbstractE2EPerflet p2) {
        
        int ret = 0;
        // Perflets of the same class sort by name. Otherwise database perflets come before cluster
        // group perflets. A p1 of any other class throws when p2 has a different class.
        if (p1.getClass() == p2.getClass()) {
            ret = p1.getName().compareTo(p2.getName());
        } else if (p1 instanceof E2EDatabasePerflet) {
            ret = -1;
        } else if (p1 instanceof E2EClusterGroupPerflet) {
            ret = 1;
        } else {
            throw new IllegalArgumentException(p1.getClass().getName());
        }
        
        return ret;
    }
}
