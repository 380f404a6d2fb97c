package com.ibm.db2pm.uwo.report.model;

/**
 * Type safe enumeration representing the type of DB2 monitor elements:
 * COUNTER, GAUGE, WATERMARK or INFORMATION.
 * 
 * Each element type has a string representation as it is stored in the
 * database and a bit pattern.
 */
public final class DB2ElementType
  {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n"+
    "5724-F89\n"+
    "5724-F90\n"+
    "5655-J49\n"+
    "5655-J50\n"+
    "5697-H82\n"+
    "\n"+
    "(C) Copyright Example Corp. 1985, 2009.\n";
  
  /**
   * Counter element type.
   */ 
  public static final DB2ElementType ELEMENT_TYPE_COUNTER     = new DB2ElementType("COUNTER", 1);
  
  /**
   * Gauge element type.
   */      

  public static final DB2ElementType ELEMENT_TYPE_GAUGE       = new DB2ElementType("GAUGE", 2); 
  
  /**
   * Watermark element type.
   */  

  public static final DB2ElementType ELEMENT_TYPE_WATERMARK    = new DB2ElementType("WATERMARK", 4); 

  
  /**
   * Information element type.
   */

  public static final DB2ElementType ELEMENT_TYPE_INFORMATION = new DB2ElementType("INFORMATION", 8); 
  
  /*
   * The string representation of the element type, as it exists in the database.
   */
  private String databaseRepresentation = null;
  
  /*
   * The bitpattern for usage in other classes.
   */
  private int bitPattern = 0;
  
  /*
   * Private constructor, use DB2ElementType.getDB2ElementTypeFromDatabaseRepresentation
   */
  private DB2ElementType()
    {
      
    }
  
  /*
   * Private constructor, use DB2ElementType.getDB2ElementTypeFromDatabaseRepresentation
   */
  private DB2ElementType(String db, int data)
    {
      // The bit patterns 1, 2, 4 and 8 are distinct single bits, so types can be OR'ed into one
      // mask, e.g. COUNTER | GAUGE = 3.
      this.databaseRepresentation = db;
      this.bitPattern = data;
    }
  
  /**
   * Getter method for database representation.
   * 
   * @return The representation of this Enum in the database.
   */
  public String getDatabaseRepresentation()
    {
      return this.databaseRepresentation;
    }

  /**
   * Getter method for database representation.
   * 
   * @return The representation of this Enum in the database.
   */
  @Override
  public String toString()
    {
      // Returns the database form, so string concatenation writes the stored value.
      return this.databaseRepresentation;
    }
  
  /**
   * Getter for the bitpattern as it can be used in other classes.
   * 
   * @return An integer bitpattern.
   */
  public int toBit()
    {
      return this.bitPattern;
    }

  /**
   * Get the enum element for the passed database representation.
   * 
   * @param databaseRepresentation Database representation to get enum element for.
   * @return The corresponding enum element or null.
   */
  public static DB2ElementType getDB2ElementTypeFromDatabaseRepresentation(String databaseRepresentation)
    {
      DB2ElementType result = null;
      boolean        found = false;
      
      // A null argument returns null instead of throwing, the same result as an unknown name.
      if (databaseRepresentation != null)
        {
          // Input is trimmed and upper-cased, so " counter " finds ELEMENT_TYPE_COUNTER. Matching
          // relies on every stored representation being upper case.
          String compare = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(databaseRepresentation.trim());
          
          for (int i=0; i<DB2_ELEMENT_TYPES.length && !found; i++)
            {
              if (DB2_ELEMENT_TYPES[i].getDatabaseRepresentation().equals(compare))
                {
                  result = DB2_ELEMENT_TYPES[i];
                  found = true;
                }
            }
        }
      
      return(result);
    }
  
  /**
   * The lookup walks only this array, so a new constant must be listed here as well. It is
   * declared after the constants, and static fields initialize in textual order, so the four
   * elements are already built when the array is filled.
   */
  private final static DB2ElementType DB2_ELEMENT_TYPES[] = { ELEMENT_TYPE_COUNTER,
                                                              ELEMENT_TYPE_GAUGE,
                                                              ELEMENT_TYPE_WATERMARK,
                                                              ELEMENT_TYPE_INFORMATION
                                                            };
  }
