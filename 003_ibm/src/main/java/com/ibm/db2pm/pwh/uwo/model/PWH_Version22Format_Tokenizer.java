package com.ibm.db2pm.pwh.uwo.model;

/**
 * Splits a dot separated PM version string into its parts.
 */
public class PWH_Version22Format_Tokenizer {
  
  // Variable _________________________________________________________________
  private String pmVersionFormat22 = null;
  
  
  // Constructor(s) ___________________________________________________________
  /**
   * Constructs a new PWH_Version22Format_Tokenizer.
   * The format of the input string must be the old V 2.2 format.
   * 
   * @param pmVersionFormat22 An old PM version format 2.2 string.
   */
  public PWH_Version22Format_Tokenizer(String pmVersionFormat22) {
    // Null is rejected with NullPointerException, and the empty string with
    // IllegalArgumentException.
    if (pmVersionFormat22 == null)
      throw new NullPointerException();
    if ("".equals(pmVersionFormat22))
      throw new IllegalArgumentException("PWH_Version22Format_Tokenizer: version for '"+"pmVersionFormat22"+"' is represented by an empty string");
    this.pmVersionFormat22 = pmVersionFormat22;
  }
  
  
  // Method(s) ________________________________________________________________
  /**
   * Pick out the version (position 1).
   * @return version.
   */
  public String getVersion() {
    // Needs at least one dot; without one, substring fails. For "3.1.0.2.100" this returns "3".
    return pmVersionFormat22.substring(0, pmVersionFormat22.indexOf("."));
  }
  
  
  /**
   * Pick out the release (position 2).
   * @return release.
   */
  public String getRelease() {
    // The text between the first and second dot; "1" for "3.1.0.2.100".
    return pmVersionFormat22.substring(indexOfDot(1)+1, indexOfDot(2));
  }
  
  
  /**
   * Pick out the modification level.
   * @return modification level.
   */
  public String getModificationLevel() {
    return pmVersionFormat22.substring(indexOfDot(2)+1, indexOfDot(3));
  }
  
  
  /**
   * Pick out the fix pack/function identification.
   * @return Fix pak or function ident.
   */
  public String getFixPack_FunctionIdentification() {
    // Needs at least four dots; "2" for "3.1.0.2.100".
    return pmVersionFormat22.substring(indexOfDot(3)+1, indexOfDot(4));
  }
  
  
  /**
   * Pick out the build level.
   * @return buildLevel.
   */
  public String getBuildLevel() {
    // Everything after the fourth dot, so any further dots stay in the result; "100" for
    // "3.1.0.2.100".
    return pmVersionFormat22.substring(indexOfDot(4)+1);
  }

  
  // Internal(s) ______________________________________________________________
  /**
   * Returns the index of the dot'th occurrence of a dot within the version string.
   * @param dotNumber The number of the dot whose index is to be returned.
   * @return The index of the dot'th occurrence of a dot.
   */
  private int indexOfDot(int dotNumber) {
    // Returns -1 when dotNumber is 0, or when there are fewer dots than requested. For
    // "3.1.0.2.100", dot 1 is at 1 and dot 2 at 3.
    int dotPosition = -1;
    // indexOf accepts an index. Start at position 0. 
    for (int counter=1; counter<=dotNumber; counter++)
      dotPosition = pmVersionFormat22.indexOf(".", dotPosition+1);
    return dotPosition;
  }
  
}
