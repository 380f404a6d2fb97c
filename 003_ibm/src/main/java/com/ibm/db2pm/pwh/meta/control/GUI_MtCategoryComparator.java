package com.ibm.db2pm.pwh.meta.control;

import java.util.Comparator;

/**
 * This class implements a Comparator for instances of the GUI_MtCategory class
 * @see GUI_MtCategory
 */
public class GUI_MtCategoryComparator implements Comparator {

    /**
     * This method compares two GUI_MtCategory objects.
     * The comparison will be performed on the contents of the attribute MC_CATEGORY_DESCRIPTION.
     * @param   o1 Object - reference to first object to be compared. This object must be an instance of GUI_MtCategory.
     * @param   o2 Object - reference to second object to be compared. This object must be an instance of GUI_MtCategory.
     * @return  int - 0 if o1's MC_CATEGORY_DESCRIPTION equals that of o2.
     *                A value less than 0  if o1's MC_CATEGORY_DESCRIPTION is less than that of o2.
     *                A value greater than 0 if o1's MC_CATEGORY_DESCRIPTION is greater than that of o2.
     * @exception IllegalArgumentException  If both of the objects outlined above are not an instance of GUI_MtCategory
     * @exception NullPointerException      If the MC_CATEGORY_DESCRIPTION of one of the GUI_MtCategory objects
     *                                      is null
     * @see java.util.Comparator
     */
    public int compare(Object o1, Object o2) {
        String  categoryDesc1 = null;
        String  categoryDesc2 = null;

        // A null argument fails instanceof and so throws IllegalArgumentException, not
        // NullPointerException.
        if (o1 instanceof GUI_MtCategory) {
            categoryDesc1 = ((GUI_MtCategory) o1).getString("MC_CATEGORY_DESCRIPTION");
            if (o2 instanceof GUI_MtCategory) {
                categoryDesc2 = ((GUI_MtCategory) o2).getString("MC_CATEGORY_DESCRIPTION");
                // A missing description is not replaced by "", so sorting a list that holds such a
                // category fails here.
                if (categoryDesc1 == null || categoryDesc2 == null) throw new NullPointerException();
                // Case sensitive ordering by char values, so uppercase letters sort before
                // lowercase.
                return categoryDesc1.compareTo(categoryDesc2);  // calls compareTo for java.lang.String
            } else {
                throw new IllegalArgumentException();
            }            
        } else {
            throw new IllegalArgumentException();
        }
    }
}
