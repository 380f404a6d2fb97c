/*
 * Holds the seven progress fields of one processing step as a ClusterData that
 * KeyValuePairsRenderer can lay out. Each field's key is made from a field key, the step separator
 * and the step identifier. Two maps run parallel to the attribute list: one holds the shown value
 * and one holds the label. The constructor fills both maps with defaults and registers keys,
 * attributes, maps and cluster label with the superclass. After that, setField changes only the
 * value map, and refresh pushes that map to a renderer.
 */
package com.ibm.db2pm.bpa.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StepData extends ClusterData
{
  /**
   * Steps. One of the constants is sufficient for setting a new value.
   */
  public static final int FIELD_START_TIME=0;
  public static final int FIELD_END_TIME=1;
  public static final int FIELD_CURRENT_ACTIVITY=2;
  public static final int FIELD_INFO=3;
  public static final int FIELD_ESTIMATED_TIME_LEFT=4;
  public static final int FIELD_PROGRESS=5;
  public static final int FIELD_STATUS=6;
  
  
  /**
   * Indexed by the FIELD_ constants, so these arrays must stay in the same order and each hold
   * FIELD_COUNT entries.
   */
  private static final String[] KEYS_FOR_FIELDS =
    {
      "KEY_START","KEY_END","KEY_CURRENT","KEY_INFO","KEY_TIME_LEFT","KEY_PROGRESS","KEY_STATUS" //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$
    };
  
  private static final String[] LABELS_FOR_FIELDS =
    {
      "Start time","End time","Current Activity","Information","Estimated time left","Progress","Status"      //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$      //$NON-NLS-5$  //$NON-NLS-6$   //$NON-NLS-7$
    };
  
  /**
   * The Date is created once when the class is loaded, so every step shows that same start time
   * until the field is set.
   */
  public static final Object[] DEFAULTS =
    {
      new Date(),"-","-","-","?","0%","waiting"                            //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$
    };
  
  private static final int FIELD_COUNT = 7;
  
  
  private int stepIdentifier=0;
  private String stepName = null;
  ArrayList keys = null;
  
  
  /**
   * The renderer shows the entry equal to ATTRIBUTE_VALUE as counter text and writes the other
   * entry as a label attribute; INDEX_ATTRIBUTE_VALUE and INDEX_ATTRIBUTE_LABEL must match these
   * positions.
   */
  private static final String[] ATTRIBUTES=
    {
      KeyValuePairsRenderer.ATTRIBUTE_VALUE,"label" //$NON-NLS-1$
    };
  
  /**
   * Separates the field key from the step identifier.
   */
  private static final String STEP_IDENTIFIER_CLAUSE_EYE_CATCH= "-Step ID-"; //$NON-NLS-1$
  
  private static int INDEX_ATTRIBUTE_VALUE=0;
  private static int INDEX_ATTRIBUTE_LABEL=1;
  
  
  private HashMap[] hashMapsForKeyToAttributeMappings = null;
  
  
  private static final String STEP = "Step "; //$NON-NLS-1$
  
  
  
  
  public StepData(int stepIdentifier, String stepName)
  {
    this.stepIdentifier = stepIdentifier;
    this.stepName=stepName;
    
    
    initialize();
  }
  
  
  
  /**
   * Returns the value map itself, so a put through it also reaches the next refresh.
   */
  public HashMap getKeyToValueHashMap()
  {
    return this.hashMapsForKeyToAttributeMappings[INDEX_ATTRIBUTE_VALUE];
  }
  

  
  private void initialize()
  {
    int i = 0;
    this.keys = new ArrayList(20);
    
    this.hashMapsForKeyToAttributeMappings= new HashMap[ATTRIBUTES.length];
    
    for(i = 0; i < ATTRIBUTES.length; i++)
    {
      this.hashMapsForKeyToAttributeMappings[i] = new HashMap(20);
    }
    
    // For step 3 and FIELD_INFO the key is KEY_INFO-Step ID-3, so steps with distinct identifiers
    // get distinct keys in one renderer.
    for(i = 0; i < FIELD_COUNT; i++)
    {
      //ordered keys for the super-class ClusterData
      this.keys.add(KEYS_FOR_FIELDS[i] + STEP_IDENTIFIER_CLAUSE_EYE_CATCH + this.stepIdentifier);
      
      //label
      this.hashMapsForKeyToAttributeMappings[INDEX_ATTRIBUTE_LABEL].put(KEYS_FOR_FIELDS[i] + STEP_IDENTIFIER_CLAUSE_EYE_CATCH + this.stepIdentifier, LABELS_FOR_FIELDS[i]);
      
      //value
      this.hashMapsForKeyToAttributeMappings[INDEX_ATTRIBUTE_VALUE].put(KEYS_FOR_FIELDS[i] + STEP_IDENTIFIER_CLAUSE_EYE_CATCH + this.stepIdentifier, DEFAULTS[i]);
    }
    
    setOrderedKeySelection(this.keys);
    setAttributes(ATTRIBUTES);
    setKeyValuePairs(this.hashMapsForKeyToAttributeMappings);
    // For step 3 this gives Step 3: followed by the step name as the cluster heading.
    setClusterLabel(STEP + this.stepIdentifier + ": " + this.stepName); //$NON-NLS-1$
  }
  
  public void refresh(KeyValuePairsRenderer renderer)
  {
    if(renderer!=null)
    {
      // The renderer changes each CounterValue whose component name is a key of this map and
      // formats dates with its DateFormat.
      renderer.updateDataValues(this.hashMapsForKeyToAttributeMappings[INDEX_ATTRIBUTE_VALUE]);
    }
  }
  
  
  public void setField(int fieldIndex, Object newValue)
  {
    /*
     * Note: no refresh is done here. This must be done from calling site
     * via refresh(KeyValuePairsRenderer).
     */
    
    if(fieldIndex >= 0 && fieldIndex < FIELD_COUNT)
    {
      // An out-of-range index is ignored without notice, and the value is stored as given and
      // formatted only when rendered.
      this.hashMapsForKeyToAttributeMappings[INDEX_ATTRIBUTE_VALUE].put(KEYS_FOR_FIELDS[fieldIndex] + STEP_IDENTIFIER_CLAUSE_EYE_CATCH + this.stepIdentifier, newValue);
    }
  }

}
