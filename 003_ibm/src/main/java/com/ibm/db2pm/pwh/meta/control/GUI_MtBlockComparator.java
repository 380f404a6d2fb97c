package com.ibm.db2pm.pwh.meta.control;

import java.util.Comparator;

/**
 * This class implements a Comparator for instances of the GUI_MtBlock class
 * @see GUI_MtBlock
 */
public class GUI_MtBlockComparator implements Comparator {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * This method compares two GUI_MtBlock objects.
     * The comparison will be performed on the contents of the attribute MB_DESCRIPTION,
     * a missing description is treated as an empty string.
     * @param   o1 Object - reference to first object to be compared. This object must be an instance of GUI_MtBlock.
     * @param   o2 Object - reference to second object to be compared. This object must be an instance of GUI_MtBlock.
     * @return  int - 0 if o1's MB_DESCRIPTION equals that of o2.
     *                A value less than 0  if o1's MB_DESCRIPTION is less than that of o2.
     *                A value greater than 0 if o1's MB_DESCRIPTION is greater than that of o2.
     * @exception IllegalArgumentException  If both of the objects outlined above are not an instance of GUI_MtBlock
     * @see java.util.Comparator
     */
    public int compare(Object o1, Object o2) {
        String  blockDesc1 = null;
        String  blockDesc2 = null;

        // A null argument fails instanceof and throws IllegalArgumentException. When both
        // arguments are wrong, the outer branch throws.
        if (o1 instanceof GUI_MtBlock) {
            blockDesc1 = ((GUI_MtBlock) o1).getString("MB_DESCRIPTION");
            // A missing description becomes "", so it sorts before any non-empty one, and two
            // blocks without a description compare equal.
            if (blockDesc1 == null) {
                blockDesc1 = "";
            }
            if (o2 instanceof GUI_MtBlock) {
                blockDesc2 = ((GUI_MtBlock) o2).getString("MB_DESCRIPTION");

                if (blockDesc2 == null) {
                    blockDesc2 = "";
                }

                // String.compareTo orders by char values and is case sensitive, so "Zeta" sorts
                // before "alpha".
                return blockDesc1.compareTo(blockDesc2);

            } else {
                throw new IllegalArgumentException();
            }            
        } else {
            throw new IllegalArgumentException();
        }
    }
}
