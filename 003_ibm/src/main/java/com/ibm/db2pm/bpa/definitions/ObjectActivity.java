/*
 * A closed two-value type telling whether an object is active, and giving the text "YES" or "NO"
 * for display. Because the constructors are private, ACTIVE_OBJECT and INACTIVE_OBJECT are the
 * only instances, so callers can compare with == or use isActiveObject().
 */
package com.ibm.db2pm.bpa.definitions;

public final class ObjectActivity {

    public  final static  String  COPYRIGHT  =
                               "Licensed Materials - Property of Example Vendor" + '\n' +
                               "5724-F89"                                  + '\n' +
                               "5724-F90"                                  + '\n' +
                               "5655-J49"                                  + '\n' +
                               "5655-J50"                                  + '\n' +
                               "5697-H82"                                  + '\n' +
                               '\n'                                           +
                               "(C) Copyright Example Vendor 1985, 2009."  + '\n' ;


    /**
     * The flag and the label are set together by the two-argument constructor and are never
     * changed afterward.
     */
    private boolean     active         = false ;
    private String      representation = null ;


    private ObjectActivity() { }

    private ObjectActivity( boolean flag, String representation) {
        this.active = flag ;
        this.representation  = representation ;
    }


    /**
     * toString gives the display label, "YES" or "NO", and not the boolean.
     */
    public String toString() { return representation ;  }
    public boolean isActiveObject() {  return active ;  }



    /**
     * These two shared instances are the only values of the type, and identity comparison relies
     * on that.
     */
    public static final ObjectActivity ACTIVE_OBJECT   = new ObjectActivity(true,  "YES");
    public static final ObjectActivity INACTIVE_OBJECT = new ObjectActivity(false, "NO" );
}
