/*
 * A closed set of object types, each identified by a fixed text label returned from toString. With
 * both constructors private, the six static constants are the only instances, so code can compare
 * types with ==. TYPE_UNKNOWN gives a non-null value when no other type applies.
 */
package com.ibm.db2pm.bpa.definitions;

public final class ObjectType {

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
     * The label is set only in the constructor and is what toString returns for reports.
     */
    private String name = null ;


    private ObjectType() { }

    private ObjectType( String name) {
        this.name  = name ;
    }


    /**
     * The label is display text; TYPE_WORK_SORT, for example, prints as "WORK/SORT".
     */
    public String toString() { return name ;  }



    /**
     * Each constant is created once when the class loads, and no other instances can be made.
     */
    public static final ObjectType TYPE_LOB        = new ObjectType("LOB");
    public static final ObjectType TYPE_TEMP       = new ObjectType("TEMP");
    public static final ObjectType TYPE_WORK_SORT  = new ObjectType("WORK/SORT");
    public static final ObjectType TYPE_TABLESPACE = new ObjectType("TABLESPACE");
    public static final ObjectType TYPE_INDEX      = new ObjectType("INDEX");
    public static final ObjectType TYPE_UNKNOWN    = new ObjectType("UNKNOWN");
}
