/*
 * Holds the name, display label, owning subcategory and deprecation flag shared by threshold
 * counters, all fixed at construction. Ordering and toString use the label, while equality against
 * a ThresholdCounter uses the name.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

public abstract class AbstractThresholdCounter implements Comparable {
    private String                  mName                   = null;
    private String                  mLabel                  = null;
    private ThresholdSubcategory    mSubcategory            = null;
    private boolean                 mIsDeprecated           = false;

    
    
    protected AbstractThresholdCounter(String           name,
                                       String           label,
                                       ThresholdSubcategory subcategory,
                                       boolean          isDeprecated) {
        super();
        mName         = name;
        mLabel        = label;
        mSubcategory  = subcategory;
        mIsDeprecated = isDeprecated;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getName() {
        return mName;
    }

    public ThresholdSubcategory getSubcategory() {
        return mSubcategory;
    }

    public String toString() {
        return mLabel;
    }

    /**
     * Orders by label with String.compareTo, so sorted sets list counters by label,
     * case-sensitively. Any object that is not an AbstractThresholdCounter, null included, gets 1,
     * so this counter sorts after it.
     */
    public int compareTo(Object o) {
        if (o instanceof AbstractThresholdCounter) {
            return mLabel.compareTo(((AbstractThresholdCounter) o).mLabel);
        }
        return 1;
    }
    
    /**
     * Two ThresholdCounter objects with the same name are equal even if their labels differ. For
     * any other argument, Object's identity comparison applies.
     */
    public boolean equals (Object obj) {
        if (obj instanceof ThresholdCounter) {
            return this.mName.equals(((AbstractThresholdCounter) obj).mName);
        }
    return super.equals(obj);    
    }
    
    public boolean isDeprecated () {
        return mIsDeprecated;
    }
}
