package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * The Meta information of one Perflet which must be shown
 * in the SysOvw.
 *
 */
public class PerfletMeta extends BasePerfletMeta{

  /** The Title of this Perflet, e.g. Database Member Mapping */
  private String mTitle = null;

  /** the DBCounterName to create different widgets */
  private String mDBCounterName = null;

  /** the NecessaryFunction of this Perflet, e.g. REORG_INDEX */
  private String mNecessaryFunction = null;

  /**
   * Constructor.
   * 
   * @param perfletClassName the Class name of the Perflet which must be shown.
   * @param title the Title of this Perflet, e.g. Database Member Mapping.
   * @param dbCounterName the DBCounterName to create different widgets.
   * @param necessaryFunction the NecessaryFunction of this Perflet, e.g. REORG_INDEX.
   * 
   * @throws IllegalArgumentException if title is null or ""
   */
  PerfletMeta( String perfletClassName, String title, String dbCounterName, String necessaryFunction ){
    // The class name is checked before the title, so an empty class name is reported first.
    super( perfletClassName );
    if( title == null || title.length() == 0 ){
      throw new IllegalArgumentException( "title cannot be null or \"\"" );
    }
    mTitle = title;
    mDBCounterName = dbCounterName;
    // dbCounterName and necessaryFunction are not checked. When null, toString() prints them as
    // "null".
    mNecessaryFunction = necessaryFunction;
  }

  /**
   * @return Returns the DBCounterName.
   */
  public String getDBCounterName(){
    return mDBCounterName;
  }

  /**
   * @return Returns the Title.
   */
  public String getTitle(){
    return mTitle;
  }

  /**
   * @return Returns the NecessaryFunction.
   */
  public String getNecessaryFunction(){
    return mNecessaryFunction;
  }

  /**
   * This implementation adds the Title, DBcounterName, NecessaryFunction
   * in the output string.
   * @see com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta#toString()
   */
  public String toString(){
    return "PerfletMeta Title[" + mTitle + "]"
             + " DBCounterName[" + mDBCounterName + "]"
             + " NecessaryFunction["+ mNecessaryFunction + "]"
             + " " + super.toString();
  }

}
