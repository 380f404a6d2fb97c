package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ThresholdPredicateType {

  CONCDBC("CONCDBC", "THR_PREDICATE_CONCDBC"), //$NON-NLS-1$ //$NON-NLS-2$
  CONCWCN("CONCWCN", "THR_PREDICATE_CONCWCN"), //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Concurrent workload occurrences
   */
  CONCWOC("CONCWOC", "THR_PREDICATE_CONCWOC"), //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Connection Idle time
   */
  CONNIDLETIME("CONNIDLETIME", "THR_PREDICATE_CONNIDLETIME", new int[] { 60, 24, Integer.MAX_VALUE } //conversion constants for minutes,hours,days
      , 1.0 / 60d), // conversion to minutes
  DBCONN("DBCONN", "THR_PREDICATE_DBCONN"), //$NON-NLS-1$ //$NON-NLS-2$
  ESTSQLCOST("ESTSQLCOST", "THR_PREDICATE_ESTSQLCOST"), //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Rows Returned
   */
  ROWSRETURNED("ROWSRET", "THR_PREDICATE_ROWSRET"), //$NON-NLS-1$ //$NON-NLS-2$
  SCCONN("SCCONN", "THR_PREDICATE_SCCONN"), //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Temp Space
   */
  TEMPSPACE("TEMPSPACE", "THR_PREDICATE_TEMPSPACE", new int[] { 1024, 1024, Integer.MAX_VALUE } //conversion constants for the size units
      , 1.0),
  /**
   * Total Time
   */
  TOTALTIME("TOTALTIME", "THR_PREDICATE_TOTALTIME", new int[] { 60, 24, Integer.MAX_VALUE }, 1.0 / 60d) // sec:min:hours:days
  , CPUTIMEINSC("CPUTIMEINSC", "THR_PREDICATE_CPUTIMEINSC", new int[] { 60, 24, Integer.MAX_VALUE }, 1.0 / 60d) // sec:min:hours:days
  
  , UNKNOWN("UNKNOWN", "THR_PREDICATE_UNKNOWN"); //$NON-NLS-1$ //$NON-NLS-2$

 

  private static final String NLS_POSTFIX_UNITS = "_UNITS";
  private final String internalDB2Representation;
  private final String translationId;
  private final int[] unitConversionConstants;
  private final String unitFormat;
  private final double conversionFactor;


  /**
   * Types without unit constants get factor 1. Their max value is shown as a single number through
   * {0}.
   */
  private ThresholdPredicateType(String db2Rep, String translationId) {
    this(db2Rep, translationId, new int[] {}, 1);
  }


  /**
   * The constants are divisors from the smallest unit upward. Each ends with Integer.MAX_VALUE so
   * the largest unit keeps the rest. conversionFactor scales the raw value first; for example,
   * 1/60 turns seconds into minutes.
   */
  private ThresholdPredicateType(String db2Rep, String translationId, int[] unitConversionConstants, double conversionFactor) {
    this.internalDB2Representation = db2Rep;
    this.translationId = translationId;
    this.unitConversionConstants = unitConversionConstants;
    this.conversionFactor = conversionFactor;
    // The units pattern is read once, when the enum class loads. NLSManager must be usable at that
    // point, and later changes to its strings do not reach this field.
    String uf = NLSManager.getInstance().getStringSafely(
      translationId + ThresholdPredicateType.NLS_POSTFIX_UNITS);
    // Without a "_UNITS" entry, only the first format argument is shown.
    if (uf == null) {
      uf = "{0}"; //$NON-NLS-1$
    }
    this.unitFormat = uf;
  }


  /**
   * Never returns null: unmapped codes, including null, become UNKNOWN. ROWSRETURNED is found by
   * "ROWSRET", not by its constant name.
   */
  public final static ThresholdPredicateType getPredicateTypeForDB2Rep(String db2Rep) {
    ThresholdPredicateType result = predicateToDB2RepMap.get(db2Rep);
    if (result == null) {
      result = UNKNOWN;
    }
    return result;
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }


  public final String getTranslatedName() {
    return NLSManager.getInstance().getString(this.translationId);
  }


  /**
   * creates the correct String representation of a max value including the unit of the corresponding predicate type at the end.<br>
   * 
   * Example: 3600 sec for the total time predicate of a threshold thr will look like 1 hours for threshold thr.getMaxValue() . <br>
   * 
   * Note: There is no check done if the given value corresponds to the type! (This means the name and value could be different.)
   * @param threshold threshold object
   * @return a string with the new value and suited unit of the corresponding exponents at the end
   */
  public final static String getUnitConvertedMaxValue(IThreshold threshold){
      // This is checked only when assertions are enabled. Otherwise a null threshold fails at
      // getPredicate().
      assert threshold != null;
      ThresholdPredicateType type = threshold.getPredicate();
      Long maxValue = threshold.getMaxValue();
      
      return getUnitConvertedMaxValue(type, maxValue);
  }
  
  
  /**
   * Creates the String representation of a max value for the given type.
   * @param type ThresholdPredicateType for the value
   * @param maxValue Threshold long
   * @return converted String for the given parameters
   */
  protected final static String getUnitConvertedMaxValue(ThresholdPredicateType type, Long maxValue) {
    // Stays null when maxValue is null.
    String result = null;
    if (maxValue != null) {
      // The cast truncates toward zero after scaling, so 59 seconds of TOTALTIME become 0 minutes.
      long value = (long) (maxValue * type.conversionFactor);

      List<Long> valueList = new ArrayList<Long>();
      int i = 0;
      // Splits the value into mixed units, smallest first. Example for TOTALTIME with 3600 sec:
      // that is 60 min, which gives remainder 0 with 1 left over. Since 1 < 24 the loop stops, and
      // the list becomes [0, 1].
      while (i < type.unitConversionConstants.length && value >= type.unitConversionConstants[i]) {

        valueList.add(value % type.unitConversionConstants[i]);
        value /= type.unitConversionConstants[i];
        i++;
      }
      // A zero leftover is not added, so a value of 0 leaves the list empty and every argument
      // becomes 0.
      if (value != 0) {
        valueList.add(value);
      }

      Object[] formatArgs = new Object[type.unitConversionConstants.length];
      
      int j = 0;
      // Fills arguments from the end, so {0} gets the largest unit. For 3600 sec the arguments are
      // {0 days, 1 hour, 0 minutes}.
      for(int argIndex = formatArgs.length -1 ; argIndex >= 0; argIndex--){
          
          if(j < valueList.size()){
              formatArgs[argIndex] = valueList.get(j);
          }else{
              formatArgs[argIndex] = new Long(0);
          }
          j++;
      }
      
      // Types without constants have no argument slots, so their single value is passed as {0}.
      if(formatArgs.length == 0){
          formatArgs = new Object[]{valueList.isEmpty() ? Long.valueOf(0) : valueList.get(0)};
      }
      
      
      result = MessageFormat.format(type.unitFormat, formatArgs);
    }
    return result;
  }

  private final static Map<String, ThresholdPredicateType> predicateToDB2RepMap;
  static {
    predicateToDB2RepMap = new HashMap<String, ThresholdPredicateType>();
    for (ThresholdPredicateType tpt : values()) {
      predicateToDB2RepMap.put(tpt.getDB2Representation(), tpt);
    }
  }
}
