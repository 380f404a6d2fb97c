package com.ibm.db2pm.sysovw.perflet.model.meta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Meta information of the <CODE>OvwPerfletContainer</CODE> (e.g. <CODE>InstancePerfletContainer</CODE>,
 * <CODE>DatabasePerfletContainer</CODE>).
 *
 */
public class OvwPerfletContainerMeta extends BasePerfletContainerMeta{

  /** Maps all <CODE>OvwPerfletMeta</CODE> objects */
  private Map mOvwPerflets = null;

  /**
   * Constructor.
   * 
   * @param containerID the ID of the ContainerType
   *                    (see <CODE>BasePerfletContainerMeta.CID_*</CODE> Constants).
   */
  OvwPerfletContainerMeta( String containerID ){
    super( containerID );

    // The key is the perfletID, which is always one of the two PID_* constants. A container
    // therefore holds at most two perflets.
    mOvwPerflets = new HashMap(); // Maps the PerfletID to the OvwPerfletMeta
  }

  /**
   * @param id the PerfletID to find the <CODE>OvwPerfletMeta</CODE> Object.
   * 
   * @return the <CODE>OvwPerfletMeta</CODE> Object for the associated id,
   *         or <CODE>null</CODE>.
   */
  public OvwPerfletMeta getOvwPerfletCfgByID( String id ){
    // Returns null for an unknown id or a null id.
    return (OvwPerfletMeta) mOvwPerflets.get( id );
  }

  /**
   * @return the PerfletIDs.
   */
  public Iterator getOvwPerfletCfgIDs(){
    // HashMap iteration order is unspecified, so callers must not rely on the order of the IDs.
    return mOvwPerflets.keySet().iterator();
  }

  /**
   * Adds one <CODE>OvwPerfletMeta</CODE> object at the <CODE>mOvwPerflets</CODE> Map.
   *
   * @param ovwPerflet a <CODE>OvwPerfletMeta</CODE> object.
   */
  void putOvwPerflet( OvwPerfletMeta ovwPerflet ){
    // A second perflet with the same ID replaces the first one without notice.
    mOvwPerflets.put( ovwPerflet.getPerfletID(), ovwPerflet );
  }

}
