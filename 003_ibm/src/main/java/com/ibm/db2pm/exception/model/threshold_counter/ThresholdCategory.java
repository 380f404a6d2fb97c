/*
 * Represents a top-level threshold category with a name, a display label and a mutable set of
 * subcategories that the counter managers fill while they parse. Instances sort and print by
 * label.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.Set;
import java.util.TreeSet;

public class ThresholdCategory implements Comparable {
    public static final String CAT_ZOS_STAT                 = "Statistics";
    public static final String CAT_ZOS_THREAD               = "Thread";
    
    /**
     * This has the same value as CAT_ZOS_STAT, so a name comparison against either constant also
     * matches a category built with the other.
     */
    public static final String CAT_UWO_STAT                 = "Statistics";
    public static final String CAT_UWO_APP                  = "Applications";
    public static final String CAT_UWO_SYSPARM_INSTANCE     = "SysParmInstance";
    public static final String CAT_UWO_SYSPARM_DB           = "SysParmDB";
	public static final String CAT_UWO_OS_INFO              = "OSInfo";
	public static final String CAT_UWO_OS_STATUS            = "OSStatus";
    
    private String mName            = null;
    private String mLabel           = null;

    // Set with ThresholdSubCategory instances
    private Set    mSubcategories   = null;

    public ThresholdCategory(String name, String label, Set subcategories){
        super();
        mName = name;
        mLabel = label;
        // A passed set is stored as is, and later additions go into it. Without one, a TreeSet is
        // used; it keeps subcategories in their natural order and drops an entry that compares
        // equal to one already present.
        if (subcategories != null){
            mSubcategories = subcategories;
        } else {
            mSubcategories = new TreeSet();            
        }
    }

    public String getLabel() {
        return mLabel;
    }

    public String getName() {
        return mName;
    }

    public Set getSubcategories() {
        return mSubcategories;
    }
    
    public void addSubcategory(ThresholdSubcategory subcategory){
        mSubcategories.add(subcategory);
    }

    /**
     * Because ordering is by label, a TreeSet of categories keeps only the first of two categories
     * with the same label.
     */
    public int compareTo(Object o) {
        if (o instanceof ThresholdCategory) {
            return mLabel.compareTo(((ThresholdCategory) o).mLabel);
        }
        return 1;
    }
    
    public String toString(){
        return mLabel;
    }
}
