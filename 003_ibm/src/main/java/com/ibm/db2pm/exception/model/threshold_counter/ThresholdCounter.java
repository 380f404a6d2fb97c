package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.Iterator;
import java.util.Set;

/**
 * A counter either has its own criteria set or, when that set is null, falls back to the criteria
 * of its subcategory.
 */
public class ThresholdCounter extends AbstractThresholdCounter implements
 Comparable {

    private Set     mCriterias       = null;
    private boolean mIsDeltaCounter  = false;

    public ThresholdCounter(String               name,
                            String               label,
                            ThresholdSubcategory subcategory,
                            Set                  criterias,
                            boolean              isDeprecated) {
        super(name, label, subcategory,isDeprecated);
        mCriterias = criterias;
    }

    public ThresholdCounter(String                  name,
                            String                  label,
                            ThresholdSubcategory subcategory) {
        // With a null criteria set, this counter always uses its subcategory's criteria. It is
        // never deprecated.
        this(name, label, subcategory, null,false);
    }

    /**
     * Returns the ThresholdCriteria object for the criteria number
     * @param no
     * @return ThresholdCriteria
     */
    public ThresholdCriteria getCriteriaByNo(int no) {
        // The subcategory is asked only when there is no own set. With an own set lacking this
        // number, the result is null.
        ThresholdCriteria result = null;
        ThresholdCriteria tc = null;
        if (mCriterias == null) {
            return this.getSubcategory().getCriteriaByNo(no);
        }
        Iterator iter = mCriterias.iterator();
        while (iter.hasNext()) {
            tc = (ThresholdCriteria) iter.next();
            if (tc.getNo() == no) {
                result = tc;
                break;
            }
        }
        return result;
    }

    /**
     * Return the Set with the threshold criterias
     * @return Set
     */
    public Set getCriterias() {
        // Without an own set, the subcategory must be non-null here.
        if (mCriterias == null) {
        	return this.getSubcategory().getCriterias();
        }
        return mCriterias;
    }
    
    /**
     * Does nothing for a counter without its own set. ThresholdCounterMgrUwo gives the same set to
     * many counters, so an add here shows up on all of them.
     */
    void addCriteria(ThresholdCriteria criteria){
        if (mCriterias != null){
            mCriterias.add(criteria);
        }
    }
    
    public boolean isDeltaCounter(){
        
        return mIsDeltaCounter;
    }
    
    /**
     * ThresholdCounterMgrUwo sets this right after construction. Counters built by
     * ThresholdCounterMgrZos keep false.
     */
    void setIsDeltaCounter(boolean isDeltaCounter){
        mIsDeltaCounter = isDeltaCounter;
    }
    
    /*************************************************************************************************
     ***** The following two methods always take the criteria from the subcategory,
     ***** ignoring the criterias set on this counter.
     *************************************************************************************************/
    /**
     * Return the Set with the threshold criterias of the subcategory
     * @return Set
     */
    public Set getOldCriterias() {
    	return this.getSubcategory().getCriterias();
    }
    
    /**
     * Returns the ThresholdCriteria object of the subcategory for the criteria number
     * @param no
     * @return ThresholdCriteria
     */
    public ThresholdCriteria getOldCriteriaByNo(int no) {
    	return this.getSubcategory().getCriteriaByNo(no);
    }
}
