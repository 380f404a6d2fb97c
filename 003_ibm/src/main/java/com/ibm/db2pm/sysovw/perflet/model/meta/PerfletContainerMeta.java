package com.ibm.db2pm.sysovw.perflet.model.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Meta information of the <CODE>PerfletContainer</CODE> (e.g. <CODE>OperationsContainer</CODE>).
 * The structure of the <CODE>Perflet</CODE> will be stored in a <CODE>ArrayList</CODE>, witch holds
 * for e.g. 3 other <CODE>ArrayLists</CODE>. In every column <CODE>ArrayList</CODE>, there stands the
 * list of the Perflets which must be shown.
 * Holds the Perflet:
 * <BR> e.g. Database Member Mapping
 * <BR> e.g. Collect Catalog Statistics
 * <BR> e.g. Collect Index Statistics
 * <BR> e.g. REorganize Table
 * <BR> e.g. ...
 *
 */
public class PerfletContainerMeta extends BasePerfletContainerMeta{

  /** holds all Column Lists (<CODE>ArrayList</CODE>s) */
  private List mPerfletColumns = null;

  /**
   * Constructor.
   * 
   * @param containerID the ID of the ContainerType
   *                    (see <CODE>BasePerfletContainerMeta.CID_*</CODE> Constants).
   */
  PerfletContainerMeta( String containerID ){
    super( containerID );
    // Capacity 3 only presizes the list. getColumnCount() reports only the columns created by
    // addPerfletMeta.
    mPerfletColumns = new ArrayList( 3 );
  }

  /**
   * @return the <CODE>ColumnCount</CODE>.
   */
  public int getColumnCount(){
    return mPerfletColumns.size();
  }

  /**
   * Retrieves the <CODE>PerfletMeta</CODE> object from a <CODE>mPerfletColumns</CODE>
   * element in the <CODE>rowIndex</CODE> position.
   * 
   * @param columnIndex the column index.
   * @param rowIndex the row index.
   * 
   * @return the <CODE>PerfletMeta</CODE> object.
   * 
   * @throws IndexOutOfBoundsException => see docu <CODE>java.util.List#get</CODE>
   */
  public PerfletMeta getPerfletCfg( int columnIndex, int rowIndex ){
    // Both indexes must be in range, or java.util.List#get throws IndexOutOfBoundsException.
    return (PerfletMeta) ( (List) mPerfletColumns.get( columnIndex ) ).get( rowIndex );
  }

  /**
   * @return the <CODE>PerfletCountByCol</CODE>.
   */
  public int getPerfletCountByCol( int columnIndex ){
    return ( (List) mPerfletColumns.get( columnIndex ) ).size();
  }

  /**
   * Adds one <CODE>PerfletMeta</CODE> object at a <CODE>mPerfletColumns</CODE>
   * element in the <CODE>columnIndex</CODE> position.
   * 
   * @param columnIndex the index of the column where to add the <CODE>PerfletMeta</CODE>.
   * @param perfletMeta a <CODE>PerfletMeta</CODE> object.
   * @throws IllegalArgumentException if perfletMeta is null
   */
  void addPerfletMeta( int columnIndex, PerfletMeta perfletMeta ){
    if( perfletMeta == null ){
      throw new IllegalArgumentException( "perfletMeta cannot be null" );
    }

    // ensure that a column exist.
    for( int i = columnIndex - mPerfletColumns.size(); i >= 0; i-- ){
      mPerfletColumns.add( new ArrayList() );
    }

    List col = (List) mPerfletColumns.get( columnIndex );
    // Perflets keep insertion order within a column, so rowIndex in getPerfletCfg() follows the
    // add order.
    col.add( perfletMeta );
  }

}
