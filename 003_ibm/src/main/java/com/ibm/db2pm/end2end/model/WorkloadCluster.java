/*
 * Describes one workload cluster inside a WorkloadClusterGroup, taking its database, subsystem
 * name and instance id from that parent. Its attributes are sorted by type name when built, and
 * from them a fixed system-generated name is formed: the attribute values in display order,
 * separated by commas. getName returns the user-set name when there is one and falls back to the
 * generated name otherwise. A cluster with no attributes uses a localized single-cluster text
 * instead. isUserDefined is true when the cluster has a non-default threshold with a problem or
 * warning value set, or has an explicit name.
 */
package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadCluster;
import com.ibm.db2pm.end2end.nls.NLSMgr;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class WorkloadCluster extends AbstractClusterDefinition implements IWorkloadCluster {

  private static final String COPYRIGHT =
      new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                 "5724-F89\n" + //$NON-NLS-1$
                 "5724-F90\n" + //$NON-NLS-1$
                 "5655-J49\n" + //$NON-NLS-1$
                 "5655-J50\n" + //$NON-NLS-1$
                 "5697-H82\n\n" + //$NON-NLS-1$
                 "(C) Copyright IBM Corp. 1985, 2009.\n");

  private static final String SYSNAME_ATTRIBUTE_SEPARATOR = ", "; //$NON-NLS-1$
  
  private final Attribute[] attributes;
  private final WorkloadClusterGroup parentGroup;
  private String systemGeneratedName;

  /**
   * The caller's attrs array is kept and sorted in place by type name, so the caller sees the new
   * order too.
   */
  public WorkloadCluster(WorkloadClusterGroup parent, String name, Attribute[] attrs){
    super(name, parent.getDatabase(), parent.getSubsystemLogicName(), parent.getInstanceId());
    assert(attrs != null);
    attributes = attrs;
    parentGroup = parent;
    Arrays.sort(attributes, new Comparator<Attribute>(){
      public int compare(Attribute o1, Attribute o2) {
        return o1.getType().toString().compareTo(o2.getType().toString());
      }
    });
    
    // Computed once here; later changes to the attribute values do not update it.
    systemGeneratedName = createSystemGeneratedName(attrs);
  }

  public final Attribute[] getAttributes(){
    return attributes;
  }

  public final WorkloadClusterGroup getParentGroup(){
    return parentGroup;
  }
  
  /**
   * No attributes means createSystemGeneratedName gave null, so the localized single-cluster text
   * from the NLS bundle is used for the given locale.
   */
  private final String getSystemGeneratedName(Locale locale){
    String nm;
    if(getAttributes().length == 0){
      nm = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM",locale).getString("E2E_SINGLE_CLUSTER"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      nm = systemGeneratedName;
    }
    return nm;
  }
  
  public final String getSystemGeneratedName(){
    return getSystemGeneratedName(Locale.getDefault());
  }
  
  public String getName(Locale locale) {
    return getNameImpl(locale);
  }
  
  public String getName() {
    return getNameImpl(Locale.getDefault());
  }
  
  /**
   * An explicit name wins; when it is unset, the system-generated name for the same locale is
   * used.
   */
  private String getNameImpl(Locale locale) {
    String nm = super.getName(locale);
    if (!isNameSet()) {
      nm = getSystemGeneratedName(locale);
    }
    return nm;
  }
  
  /**
   * A null or empty name counts as not set.
   */
  public final boolean isNameSet(){
    if((super.getName() == null) || "".equals(super.getName())){ //$NON-NLS-1$
      return false;
    }
    return true;
  }
  
  /**
   * Works on a copy sorted by display order, so the stored type-name order stays intact; e.g.
   * values "U1" (display order 1) and "A1" (order 2) give "U1, A1". An empty array returns null.
   */
  private static String createSystemGeneratedName(Attribute[] _attributes)
  {
  	String txt = null;
    if (_attributes.length != 0)
    {
    	StringBuffer buf = new StringBuffer();
    	
      //copy the attributes, so the sorting does not influence any other actions.
      Attribute[] cp = new Attribute[_attributes.length];
      System.arraycopy(_attributes, 0, cp, 0, _attributes.length);
      Arrays.sort(cp, new Comparator<Attribute>(){
        public int compare(Attribute o1, Attribute o2) {return o1.getType().getDisplayOrder() -  o2.getType().getDisplayOrder();}
      });
      
      for(int i = 0; i < cp.length; i++){
        buf.append(cp[i].getValue());
        if(i < cp.length - 1){
          buf.append(SYSNAME_ATTRIBUTE_SEPARATOR);
        }
      }
      txt = buf.toString();
    }
    return txt;
  }
  
  
  /**
   * A default threshold never counts, even if it carries values; a set name alone is enough.
   */
  public boolean isUserDefined()
  {
    boolean isUserDefined = false;
    
    if (!isDefaultTreshold())
    {
      E2EThreshold t = getThreshold();
      if (t.getThresholdValue(E2EThresholdSeverity.PROBLEM) != null) isUserDefined = true;
      else if (t.getThresholdValue(E2EThresholdSeverity.WARNING) != null) isUserDefined = true;
    }
    if (!isUserDefined && isNameSet()) isUserDefined = true;
    
    return isUserDefined;
  }
  
  public String toString(){
    StringBuffer buf = new StringBuffer(super.toString());
    buf.append(' ');
    buf.append(getSystemGeneratedName());
    buf.append(' ');
    buf.append(getParentGroup().toString());
    return buf.toString();
  }
  
  /**
   * Built from class name, database and system-generated name, so clusters whose attribute values
   * and database match hash alike; the user-set name is not part of it.
   */
  public int hashCode(){
    StringBuffer buf = new StringBuffer(getClass().getName());
    buf.append(getDatabase());
    buf.append(getSystemGeneratedName());
    return buf.toString().hashCode();
  }

}
