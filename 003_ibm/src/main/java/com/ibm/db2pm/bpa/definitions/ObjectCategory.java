/*
 * A fixed set of three categories, each carrying a short label used as its text: "CAT", "DIR" and
 * "---". The private constructors mean the three static constants are the only instances, so
 * comparing with == tells the categories apart.
 */
package com.ibm.db2pm.bpa.definitions;

public final class ObjectCategory {

    public  final static  String  COPYRIGHT =
                               "Licensed Materials - Property of Example Vendor" + '\n' +
                               "5724-F89"                                  + '\n' +
                               "5724-F90"                                  + '\n' +
                               "5655-J49"                                  + '\n' +
                               "5655-J50"                                  + '\n' +
                               "5697-H82"                                  + '\n' +
                               '\n'                                           +
                               "(C) Copyright Example Vendor 1985, 2009."  + '\n' ;


    /**
     * The label is assigned once by the constructor and returned by toString; no method changes
     * it.
     */
    private String name = null ;


    private ObjectCategory() { }

    private ObjectCategory( String name) {
        this.name  = name ;
    }


    /**
     * Returns the three-character label, so CATEGORY_USER prints as "---" rather than as a word.
     */
    public String toString() { return name ;  }



    /**
     * These are the only instances of the type, so code can compare categories by reference.
     */
    public static final ObjectCategory CATEGORY_CATALOG   = new ObjectCategory("CAT");
    public static final ObjectCategory CATEGORY_DIRECTORY = new ObjectCategory("DIR");
    public static final ObjectCategory CATEGORY_USER      = new ObjectCategory("---");
}
