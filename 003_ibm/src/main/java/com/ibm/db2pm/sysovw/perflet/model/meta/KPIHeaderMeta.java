package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * This class is used to define a header in a OvwPerflet.
 * All counters from here on appear as content in this header.
 *
 */
public class KPIHeaderMeta extends BaseKPIMeta{

  /**
   * Constructor to set the label.
   * 
   * @param label the LABEL which will be present in the KPI-view.
   * @throws IllegalArgumentException if label is null or ""
   */
  KPIHeaderMeta( String label ){
    // Carries only a label. It shares the KPI list of BasePerfletMeta with KPIMeta objects and
    // marks where the following KPIs are grouped.
    super( label );
  }

}
