package com.ibm.db2pm.sysovw.model.excovw;

/**
 * Simple data object for the rows of the detail table.
 */
public class ExceptionLogDetailInfo {

    // **************************************CLASS MEMBERS************************************
    private static final String COPYRIGHT = new String(
            "Licensed Materials - Property of Example Corp\n"
          + "5724-F89\n"
          + "5724-F90\n"
          + "5655-J49\n"
          + "5655-J50\n"
          + "5697-H82\n\n" 
          + "(C) Copyright Example Corp. 1985, 2009.\n");
    
    static {
            if (ExceptionLogDetailInfo.COPYRIGHT != ExceptionLogDetailInfo.COPYRIGHT) {
                  System.out.println(ExceptionLogDetailInfo.COPYRIGHT);
         }
    }

    // **************************************OBJECT MEMBERS************************************
    private String label;
    /**
     * There are no setters, so label and value stay fixed after construction. Null values are
     * stored as given.
     */
    private String value;
    
    /**
     * Constructs new ExceptionLogDetailInfo instance with the specified label and value.
     * @param label the key (describing the value shortly)
     * @param value the associated value
     */
    public ExceptionLogDetailInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }
    
    /**
     * Return the label of the detail info.
     * @return the label
     */
    public final String getLabel() {
        // The getters are final, so subclasses cannot change what a detail row shows.
        return label;
    }

    /**
     * Returns the value of the detail info.
     * @return the value
     */
    public final String getValue() {
        return value;
    }
}
