/*
 * A fixed set of page sizes, each holding a label and a size in kilobytes, with conversions to
 * 4K-page counts and to bytes. The private constructors mean the six constants are the only
 * instances. UNKNOWN and INVALID are separate objects that both have size 0, so they can be told
 * apart only by identity or by label.
 */
package com.ibm.db2pm.bpa.definitions;

public final class PageSize {

    public  final static  String  COPYRIGHT =
                               "Licensed Materials - Property of Example Vendor" + '\n' +
                               "5724-F89"                                  + '\n' +
                               "5724-F90"                                  + '\n' +
                               "5655-J49"                                  + '\n' +
                               "5655-J50"                                  + '\n' +
                               "5697-H82"                                  + '\n' +
                               '\n'                                           +
                               "(C) Copyright Example Vendor 1985, 2009."  + '\n' ;


    private String name = null ;
    /**
     * The size is held in kilobytes; every other unit is worked out from it on each call.
     */
    private int    size = 0 ;


    private PageSize() { }

    private PageSize( String name, int sizeInKB) {
        this.name  = name ;
        this.size  = sizeInKB ;
    }


    public String toString() { return name ;  }
    public int getSizeInK() { return size ; }
    /**
     * Integer division: SIZE_32K gives 32 / 4 = 8 and SIZE_4K gives 1, while UNKNOWN and INVALID
     * give 0.
     */
    public int getSizeIn4KPages() { return size / 4 ; }
    /**
     * Multiplies kilobytes by 1024, so SIZE_16K gives 16384 and SIZE_32K gives 32768; a size-0
     * constant gives 0.
     */
    public int getSizeInBytes() { return size * 1024 ; }



    /**
     * The labels match the kilobyte sizes: "4K" is 4 and "32K" is 32.
     */
    public static final PageSize SIZE_4K      = new PageSize("4K", 4);
    public static final PageSize SIZE_8K      = new PageSize("8K", 8);
    public static final PageSize SIZE_16K     = new PageSize("16K", 16);
    public static final PageSize SIZE_32K     = new PageSize("32K", 32);
    /**
     * Both fallback constants have size 0, so every conversion returns 0 for them.
     */
    public static final PageSize SIZE_UNKNOWN = new PageSize("UNKNOWN", 0);
    public static final PageSize SIZE_INVALID = new PageSize("INVALID", 0);
}
