package com.ibm.db2pm.pwh.roa.model;

/**
 * Assembles "select ... from ... where ..." from parts the cluster query already holds.
 */
public class InnerSelect {

  private SelectItemsI selectItemsI;
  private Filter_condition filterConditions; //Filter conditions for this inner select
  private Join_condition joinConditions; //Join conditions for this inner select
  public String innerSelect; // Inner select statement entirety
  
  /**
   * Builds the inner select statement from the cluster query.
   */
  public InnerSelect (ROTClusterQuery cluster_query) {
    
    StringBuffer buf = new StringBuffer("");
    
    buf.append("\nselect ");
    
    // The select items come from the cluster query, not from the selectItemsI field, which this
    // class never sets.
    buf.append(cluster_query.getSelectItemsI());
    
    buf.append(" \nfrom ");
    
    buf.append(cluster_query.tableList);
    
    // "where" is always written, so whereClauseC must hold at least one condition.
    buf.append(" \nwhere ");
    
    /*
      Where conditions
     */
    buf.append(cluster_query.whereClauseC);
            
    this.innerSelect = buf.toString();
  }

  /**
   * @return Returns the filterConditions.
   */
  public Filter_condition getFilterConditions() {
    return filterConditions;
  }
  /**
   * @return innerSelect
   */
  public String getInnerSelect() {
    return innerSelect;
  }
  /**
   * @return Returns the joinConditions.
   */
  public Join_condition getJoinConditions() {
    return joinConditions;
  }
  /**
   * @return Returns the selectItemsI.
   */
  public SelectItemsI getSelectItemsI() {
    return selectItemsI;
  }
  /**
   * @param filter_conditions The filter_conditions to set.
   */
  void setFilterConditions(Filter_condition filter_conditions) {
    this.filterConditions = filter_conditions;
  }
  /**
   * @param join_conditions The join_conditions to set.
   */
  void setJoinConditions(Join_condition join_conditions) {
    this.joinConditions = join_conditions;
  }
}
