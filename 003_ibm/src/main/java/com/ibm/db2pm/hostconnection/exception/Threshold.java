package com.ibm.db2pm.hostconnection.exception;

import java.util.Iterator;

/**
 * A threshold consisting of a name, category, subcategory, counter label
 * and a list of criteria.
 */
public class Threshold implements Cloneable {
  
  /**
   * The host format always uses US symbols ('.' as the decimal separator). The local format
   * follows the JVM's default locale and is only for display.
   */
  public static final ThresholdFormat HOST_DECIMAL_FORMAT = new ThresholdFormat(java.util.Locale.US);
  public static final ThresholdFormat LOCAL_DECIMAL_FORMAT = new ThresholdFormat(java.util.Locale.getDefault());

  public  static class Qualifier implements Cloneable {
    
    public static final String OP_EQUAL     = "=";
    public static final String OP_NOT_EQUAL = "<>";
    public static final String OP_LIKE      = "LIKE";
    public static final String OP_NOT_LIKE  = "NOT LIKE";
    
    private String m_name = null;
    private String m_operator = OP_EQUAL;
    private String m_value = null;
    
    public Qualifier(String name, String operator, String value) {
      super();
      // Name and value must be non-empty. A null operator fails with NullPointerException in the
      // check below, not with IllegalArgumentException.
      if (name == null || "".equals(name)) {
        throw new IllegalArgumentException("name cannot be null or \"\"");
      }
      if ( ! (operator.equals(OP_EQUAL)    ||
              operator.equals(OP_NOT_EQUAL)||
              operator.equals(OP_LIKE)     ||
              operator.equals(OP_NOT_LIKE))) {
        throw new IllegalArgumentException("operator must be one of the four operator constants");
      } 
      if (value == null || "".equals(value)) {
        throw new IllegalArgumentException("value cannot be null or \"\"");
      }
      m_name = name;
      m_operator = operator;
      m_value = value;
    }
    
    /**
     * Creates a deep clone of the current instance
     */
    public Object clone() {
      // Goes through the constructor, so the clone passes the same validation. The fields are
      // immutable strings, which makes this a full copy.
      Qualifier clone = new Qualifier(m_name, m_operator, m_value);
      return clone;
    }
    
    public boolean equals(Object obj) {
      if (obj == null){
        return false;
      }
      if ( ! (obj instanceof Qualifier))
      {
        return false;
      }
      // All three fields are never null after construction, so equals can be called on them
      // directly.
      if ( ! (m_name.equals( ((Qualifier)obj).m_name))) {
        return false;
      }
      if ( ! (m_value.equals(((Qualifier)obj).m_value))) {
        return false;
      }
      if ( ! (m_operator.equals(((Qualifier)obj).m_operator))) {
        return false;
      }
      return true;
    }
    
    public String getName() {
      return m_name;
    }
    
    public String getOperator() {
      return this.m_operator;
    }
    
    public void setOperator(String operator) {
      if ( ! (operator.equals(OP_EQUAL)    ||
              operator.equals(OP_NOT_EQUAL)||
              operator.equals(OP_LIKE)     ||
              operator.equals(OP_NOT_LIKE))) {
        throw new IllegalArgumentException("operator must be one of the four operator constants");
      }
      m_operator = operator;
    }
    
    public String getValue() {
      return this.m_value;
    }
    
    public void setValue(String value) {
      if (value == null || "".equals(value)) {
        throw new IllegalArgumentException("value cannot be null or \"\"");
      }
      m_value = value;
    }
  }
  /**
   * Internal class formating thresholds in agreement with host system
   *
   */
  public static class ThresholdFormat extends java.text.DecimalFormat {

    /**
     * Creates anew object with the given locale
     * @param locale 
     */
    public ThresholdFormat(java.util.Locale locale){
      // There is no grouping separator in the pattern. At most 12 integer digits are printed,
      // which matches the 999999999999 cap in checkThresholdValue.
      super("###########0.##########",new java.text.DecimalFormatSymbols(locale));
      setMaximumIntegerDigits(12);

    }
    
    /**
     * Formatted length below which fraction digits are added
     */
    static final int MINIMUM_PRECISION = 11;
    
    /**
     * Formats the number; NaN gives an empty result
     */
    public StringBuffer format(double number, StringBuffer result, java.text.FieldPosition fieldPosition) {
        
      // NaN marks an undefined threshold and formats as an empty string, which parse turns back
      // into NaN.
      if (Double.isNaN(number)) {
        return result;
      }
      int start = result.length();
      //first format the number without any digits after the decimal separator
      setMaximumFractionDigits(0);
      // Each call changes maximumFractionDigits on this instance. A shared instance such as
      // HOST_DECIMAL_FORMAT must therefore not be used by several threads at once.
      StringBuffer ret = super.format(number, result, fieldPosition);
      //use the length of the string for looking at necessary digits
      int length = ret.length() - start; 
      // The fraction digits fill the rest of an 11-character budget. For 1234.5678 the first pass
      // gives "1235" (4 characters), so 7 fraction digits are allowed and the result is
      // "1234.5678". A minus sign also counts toward the length.
      if (length < MINIMUM_PRECISION) {
        //changes the number of digits after the separator
        setMaximumFractionDigits(MINIMUM_PRECISION - length);
        //repeat the formatting with the changed number of digits
        result.setLength(start);
        // The buffer was cut back to the caller's text just before this call, so only the first
        // pass is replaced.
        ret = super.format(number, result, fieldPosition);
      }
      return ret;
    } //format(double number, StringBuffer result, java.text.FieldPosition fieldPosition)

    /**
     * Parse the format
     */
    public Number parse(String text, java.text.ParsePosition pos) {
      // An empty or null text means "no threshold" and gives NaN instead of a parse failure.
      if (text == null || text.length() == 0) {
        return new Double(Double.NaN); //an undefined threshold is NaN
      } else {
        return super.parse(text, pos);
      }
    } //parse(String text, java.text.ParsePosition pos)

    /**
     * Parse the text; an empty or null text gives NaN
     */
    public Number parse(String text) throws java.text.ParseException {
      if (text == null || text.length() == 0) {
        return new Double(Double.NaN); //an undefined threshold is NaN
      }
      return super.parse(text);
    } //parse(String text)
    
  } //inner class ThresholdFormat
  
  private String             m_name = null;
  private String             m_category = null;
  private String             m_subcategory = null;
  private String             m_counterLabel = null;
  
  private java.util.ArrayList m_criteria = null;  //List of Criterions; 
  
  /**
   * A criterion of a threshold with its type, compare mode and threshold values.
   */
  public static class Criterion implements Cloneable
  {
    
    //DB2PM_OMEGAMON Counter Types in depented order from the Object Page      
    /**
     * The total value
     */
    public static final int TOTAL   = 0;
    /**
     * The total value for the current Unit of Work
     */
    public static final int COMMIT  = 1;
    /**
     * The total value for a second
     */
    public static final int SECOND  = 2;
    /**
     * The total value for a minute
     */
    public static final int MINUTE  = 3;
    /**
     * The total value per Thread of this value type
     */
    public static final int THREAD  = 4;
    /**
     * The value, in percent related to the base value.
     */
    public static final int PERCENT = 5;
    /**
     * The total value per second and thread
     */
    public static final int SECOND_THREAD = 6;
    /**
     * In minute per Thread.
     */
    public static final int MINUTE_THREAD = 7;

    //symbolic names of the compare operations
    
    /**
     * The value is less than the threshold value 
     */
    public static final int LESS    = 10;
    /**
     * The value is greater than the threshold value
     */
    public static final int GREATER = 11;
    /**
     * The value is equal to the threshold value
     */
    public static final int EQUAL   = 12;
    
    /**
     * NaN means the threshold is not set. A criterion needs at least one of the two values to be
     * valid.
     */
    private double	m_problemThreshold = Double.NaN;
    private double	m_warningThreshold = Double.NaN;
    
    private java.util.HashMap m_qualifiers = null;
    
    private int		  m_type = TOTAL;
    private int       m_compareMode = GREATER;
    private boolean   m_active = true;
    
    /**
     * Checks if the Criterion object is valid.
     * <p> 
     * The object is valid if at least one of the the thresholds values is specified,
     * i.e. is not {@link java.lang.Double#isNaN}.
     * </p>
     * @return <code>true</code>, if the object is valid, <code>false</code> otherwise.
     */
    public boolean isValid() {
        boolean ret = true;
        // Example: problem NaN and warning 5.0 is valid. Both NaN is invalid.
        ret = !(Double.isNaN(m_problemThreshold) && Double.isNaN(m_warningThreshold));
        return ret; 
    }
    
    /**
     * Returns the activity state
     * @return True if the criterion is active, otherwise false.
     */
    public boolean isActive() {
      return this.m_active;
    }
    
    /**
     * Returns the problem threshold
     * @return Threshold for problem events as double
    */
    public double getProblemThreshold() {
      return m_problemThreshold;
    }
    
    /**
     * Returns the warning threshold
     * @return Threshold for warning events as double
    */
    public double getWarningThreshold() {
      return m_warningThreshold;
    }
    
    /**
     * Returns the evaluation counter type
     * @return Counter type
    */
    public int getType() {
      return m_type;
    }
    /**
     * Returns the compare mode
     * @return Compare mode 
    */
    public int getCompareMode() {
        return this.m_compareMode;
    }
    /**
     * Returns the qualifier map of the criterion.
     * @return Qualifier map
     */
    public java.util.HashMap getQuals() {
      return m_qualifiers;
    }
  
    /**
     * Sets the activity state of the criterion
     * @param active New activity state
    */
    public void setActive(boolean active) {
      this.m_active = active;
    }
    
    /**
     * Sets the new problem threshold
     * @param newThreshold
     * @throws IllegalArgumentException
    */
    public void setProblemThreshold(double newThreshold) {
        
      IllegalArgumentException iae = this.checkThresholdValue(newThreshold);
        
      if (iae != null) {
        throw iae;
      }
        
      this.m_problemThreshold = newThreshold;
    }
    
    /**
     * Sets the new warning threshold
     * @param newThreshold
     * @throws IllegalArgumentException
    */
    public void setWarningThreshold(double newThreshold) {
      IllegalArgumentException iae = this.checkThresholdValue(newThreshold);
        
      if (iae != null) {
        throw iae;
      } 
      this.m_warningThreshold = newThreshold;
    }
    
    /**
     * Sets the evaluation counter type for the criterion
     * @param type
     * @throws IllegalArgumentException
     */
    public void setType(int type) {
      // Types are 0..7 and compare modes are 10..12. The ranges do not overlap, so mixing up the
      // two setters is rejected.
      if (type != TOTAL && type != COMMIT && type != SECOND && type != MINUTE && type != THREAD && type != PERCENT && type != SECOND_THREAD && type != MINUTE_THREAD) {
        throw new IllegalArgumentException("The type has to be TOTAL, COMMIT, SECOND, MINUTE, PERCENT or THREAD");
      }
      this.m_type = type;
    }
    /**
     * Sets the new comparemode
     * @param compare
     * @throws IllegalArgumentException
    */
    public void setCompareMode(int compare) {
      if (compare != LESS && compare != GREATER && compare != EQUAL) {
        throw new IllegalArgumentException("The compare mode has to be LESS, EQUAL or GREATER");
      }
      this.m_compareMode = compare;
    }
    /**
     * Sets a new qualifier map
     * @param qualifier Qualifier map
     */
    public void setQuals(java.util.HashMap qualifier) {
      if (qualifier == null) {
        throw new IllegalArgumentException("The qualifiers can't be null");
      }
      this.m_qualifiers = qualifier;
    }
    
    /**
     * Checks if the <code>Criterion</code> is equal to the given object
     * @param obj Object to check for.
     * @return Boolean that indicates whether the objects are ewuals or not.
     */
    public boolean equals(Object obj) {
      Criterion cmp = null;
      if (obj == null){
        return false;
      }
      if ( ! (obj instanceof Criterion)){
        return false;
      }
      cmp = (Criterion) obj;
      if (m_compareMode != cmp.m_compareMode) {
        return false;
      }
      if (m_type != cmp.m_type) {
        return false;
      }
      // NaN never equals NaN, so two unset thresholds are first matched by their NaN state. Only
      // set values are then compared numerically.
      if (Double.isNaN(m_problemThreshold) != Double.isNaN(cmp.m_problemThreshold)) {
        return false;
      } else if ((!Double.isNaN(m_problemThreshold)) && m_problemThreshold != cmp.m_problemThreshold) {
        return false;
      }
      
      if (Double.isNaN(m_warningThreshold) != Double.isNaN(cmp.m_warningThreshold)) {
        return false;
      } else if ((!Double.isNaN(m_warningThreshold)) && m_warningThreshold != cmp.m_warningThreshold) {
        return false;
      }
      if (m_qualifiers == null) {
        if (cmp.m_qualifiers == null) {
          return true;
        } else {
          return false;
        }
      } else {
        return m_qualifiers.equals(cmp.m_qualifiers);
      }
      
    }

    /**
     * Creates a deep clone of the current instance
     */
    public Object clone() {
        
      Criterion ret = new Criterion();
        
      ret.m_active = m_active;
      ret.m_compareMode = m_compareMode;
      ret.m_problemThreshold = m_problemThreshold;
      ret.m_warningThreshold = m_warningThreshold;
      ret.m_type = m_type;
      // Every qualifier is cloned and the copy is keyed by its own name, whatever key it had in
      // the original map.
      if (m_qualifiers != null) {
        ret.m_qualifiers = new java.util.HashMap();
        Iterator iter = m_qualifiers.values().iterator();
        while (iter.hasNext()) {
          Qualifier q = (Qualifier) iter.next();
          ret.m_qualifiers.put(q.getName(), q.clone());
        }
      }
      return ret;
    }
    
    /**
     * Check the value.
     * @param value the new value to check.
     */
    private IllegalArgumentException checkThresholdValue(double value) {
      
    	IllegalArgumentException ret = null;
        
      // NaN passes and means "unset". Infinity and values above 999999999999 (12 integer digits)
      // are rejected. The exception is returned rather than thrown, so that both setters can share
      // this check.
      if (Double.isInfinite(value)) {
        ret = new IllegalArgumentException("Threshold cannot be Infinite");
      } else if (!Double.isNaN(value) && value > 999999999999.0) {
        ret = new IllegalArgumentException("value cannot be greater than 999.999.999.999");
      }
      return ret;
    }
    
  } //inner class Criterion
  
  /**
   * Checks if the <code>Threshold</code> is equal to a certain object
   * @param obj Object to check.
   * @return Boolean that indicates whether the objects are equal or not.
   */
  public boolean equals(Object obj) {
    Threshold cmp = null;
    if (obj == null){
      return false;
    }
    if ( ! (obj instanceof Threshold)) {
      return false;
    }
    cmp = (Threshold)obj;

    // Each string field matches when both are null or when both hold equal text. If only one is
    // null, the thresholds differ.
    if (this.m_name != null && cmp.m_name != null) {
      if ( ! this.m_name.equals(cmp.m_name)) {
        return false; 
      }
    } else {
      if (this.m_name != cmp.m_name) {
        return false;
      }
    }

    if (this.m_category != null && cmp.m_category != null) {
      if ( ! this.m_category.equals(cmp.m_category)) {
        return false; 
      }
    } else {
      if (this.m_category != cmp.m_category) {
        return false;
      }
    }

    if (this.m_subcategory != null && cmp.m_subcategory != null) {
      if ( ! this.m_subcategory.equals(cmp.m_subcategory)) {
        return false; 
      }
    } else {
      if (this.m_subcategory != cmp.m_subcategory) {
        return false;
      }
    }
    
    if (this.m_counterLabel != null && cmp.m_counterLabel != null) {
      if ( ! this.m_counterLabel.equals(cmp.m_counterLabel)) {
        return false; 
      }
    } else{
      if (this.m_counterLabel != cmp.m_counterLabel) {
        return false;
      }
    }

    // Criteria are compared without regard to order, by size and by matching each criterion to a
    // distinct one of the other list. Example: [a, a, b] and [a, b, b] are not equal.
    if (this.m_criteria != null && cmp.m_criteria != null) {
      if (this.m_criteria.size() != cmp.m_criteria.size()){
        return false;
      }
      java.util.ArrayList rest = new java.util.ArrayList(cmp.m_criteria);
      java.util.Iterator i = this.m_criteria.iterator();
      while (i.hasNext()) {
        if ( ! rest.remove(i.next())) {
          return false;
        }
      }
    } else {
      if (this.m_criteria != cmp.m_criteria) {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns only the active criteria of the object.
   * @return The list of active criteria
   */
  public java.util.ArrayList getActiveCriteria() {
    // Returns null when there are no criteria at all, and an empty list when all of them are
    // inactive.
    if (m_criteria != null) {
      java.util.ArrayList result = new java.util.ArrayList();
      java.util.Iterator i = m_criteria.iterator();
      while (i.hasNext()) {
        Criterion crit = (Criterion) i.next();
        if (crit.isActive()) {
          result.add(crit);
        }
      }
      return result;
    } else {
      return null;
    }
  }
  
  /**
   * Gets the list of attached criteria
   * @return List of criteria
  */
  public java.util.ArrayList getCriteria() {
    return this.m_criteria;
  }

  /**
   * Gets the name of the threshold
   * @return Symname of the threshold as a string
  */
  public String getName() {
    return this.m_name;
  }
  
  /**
   * Validates the Threshold
   * @return A boolean that indicates whether the threshold object is valid or not.
   */
  public boolean isValid() {
    boolean ret = true;
    // A valid threshold needs all four strings and a criteria list. At least one criterion must be
    // active, and every active criterion must have a threshold set. Inactive criteria are not
    // checked for values.
    if (m_name == null || m_category == null || m_subcategory == null || m_counterLabel == null || m_criteria == null) {
      ret = false;
    }
    
    if (ret) {
      ret = false;
      java.util.Iterator i = m_criteria.iterator();
      while (i.hasNext() && ret == false) {
        Criterion crit = (Criterion) i.next();
        ret = crit.isActive();
      }
    }
    
    if (ret) {
      java.util.Iterator i = m_criteria.iterator();
      while (i.hasNext() && ret) {
        Criterion crit = (Criterion) i.next();
        ret = crit.isValid() || ! crit.isActive();
      }
    }
    return ret;
  }
  
  /**
   * Sets the <code>criteria</code> object of the <code>Threshold</code>
   * @param crit Criterion to set
  */
  public void setCriteria(Criterion crit) {
  	
    if (crit == null) {
      throw new IllegalArgumentException("The Criterion can't be null");
    } else {
      // Replaces any existing criteria with a new one-element list.
      this.m_criteria = new java.util.ArrayList();
  	  this.m_criteria.add(crit);	
    }
  }
  
  /**
   * Set new criterions to the threshold.
   * @param newCriteria List of criterions
   * @throws IllegalArgumentException
    */
  public void setCriteria(java.util.ArrayList newCriteria) {
  	
    if (newCriteria == null) {
      throw new IllegalArgumentException("The list of criteria can't be null");
    } else if (newCriteria.size() == 0) {
      throw new IllegalArgumentException("The list can't be empty");
    } else {
      java.util.Iterator i = newCriteria.iterator();
      Object check = null;
      while (i.hasNext()){
        check = i.next();
        if (check == null || !(check instanceof Criterion)) {
          throw new IllegalArgumentException("The list can only contain Criterion instances");
        }
      }
      // The caller's list is kept as it is. Items added to it later are not checked.
      this.m_criteria = newCriteria;
    }
  }
  
  /**
   * Set new symbolic name to the threshold
   * @param symbname New symbolic name for the threshold
   * @throws IllegalArgumentException
  */
  public void setName(String symbname) {
    
    if (symbname == null) {
      throw new IllegalArgumentException("The symbolic name can't be null");
    }
      
    this.m_name = symbname;
  }
   
  /**
   * Returns the index of the provided criterion object.</br>
   * Returns -1 if no matching criterion has been found.
   * @param crit Criterion whose index is searched for.
   * @return Index of the provided criterion object
   */
  public int getIndexOf(Criterion crit) {
    int ret = -1;
    if (this.m_criteria != null && crit != null) {
  
    int i = 0;
    while (i < m_criteria.size()) {
      // Matching uses Criterion.equals, so the result is the index of the first criterion with
      // equal values, not necessarily the same object.
      if (m_criteria.get(i).equals(crit)) {
        ret = i;
        break;
      } else {
        i++;
      }
    }    
    }    
    return ret;
  }
  
  /**
   * Creates a deep clone of the current instance
   * @return New threshold object that is deep cloned from the original one.
   */
  public Object clone() {
    // Strings are shared because they are immutable. Each criterion is cloned, so changes to the
    // copy do not reach this threshold.
    Threshold ret = new Threshold();
    ret.m_name = this.m_name;
    ret.m_category = this.m_category;
    ret.m_subcategory = this.m_subcategory;
    ret.m_counterLabel = this.m_counterLabel;
    if (this.m_criteria != null) {
      ret.m_criteria = new java.util.ArrayList();
      for (int i = 0; i < m_criteria.size(); i++) {
        ret.m_criteria.add(((Criterion)m_criteria.get(i)).clone());
      }
    }

    return ret;
  }

  /**
   * Returns a <code>String</code> representation of the object
   * @return New string object that represent the object
   */
  public String toString() {
	  
    StringBuffer ret = new StringBuffer();
    String n = null;
    
    if (this.m_name != null && m_name.trim().length() > 0) {
      n = m_name.trim();
    } else {
      n = "<unknown>";
    }
    
    if (m_criteria != null) {
      java.util.Iterator i = this.m_criteria.iterator();
      Criterion crit = null;
      while (i.hasNext()) {
        crit = (Criterion)i.next();
        ret.append(n);
  		  
        ret.append(crit.isActive() ? " [ACTIVE] " : " [INACTIVE] ");
  		  
        // Each criterion prints one line. An unset threshold prints as "NaN".
        if (crit.getCompareMode() == Criterion.GREATER) {
          ret.append("> ");
        } else if (crit.getCompareMode() == Criterion.EQUAL) {
          ret.append("= ");
        }
        if (crit.getCompareMode() == Criterion.LESS) {
          ret.append("< ");
        }
        ret.append(crit.getProblemThreshold());
        ret.append(" (Warn: ");
        ret.append(crit.getWarningThreshold());
        ret.append(")\n");
      }
    }
    return ret.toString();
  }
		
  /**
   * return the category
   * @return String; category
   */
  public String getCategory(){
    return this.m_category;
  }

  /**
   * return the counter label
   * @return String; counter label
  */
  public String getCounterLabel(){
    return this.m_counterLabel;
  }
  
  /**
   * return the sub category
   * @return String; subcat 
  */
  public String getSubCategory(){
    return this.m_subcategory;
  }
    
  public void setCategory(String category){
  	
    //set the category
    if (category == null || category.trim().length() == 0) {
      throw new IllegalArgumentException("The category can't be null or an empty string.");
    } else {
      // Trimmed first, then cut to 128 characters. A longer value is shortened, not rejected.
      this.m_category = category.trim();
      //limits the String length to 128
      if (this.m_category.length() > 128){
        this.m_category =  m_category.substring(0, 128);
      }
    }
  }
    
  public void setCounterLabel(String label){
  	
    //set the label
    if (label == null || label.trim().length() == 0) {
      throw new IllegalArgumentException("The label can't be null or an empty string.");
    } else {
      this.m_counterLabel = label.trim();
      //limits the String length to 128
      if (this.m_counterLabel.length()> 128){
        this.m_counterLabel =  m_counterLabel.substring(0, 128);
      }
    }
  }
  
  public void setSubCategory(String subcat){
 
    //set the subcategory
    if (subcat == null || subcat.trim().length() == 0) {
      throw new IllegalArgumentException("The subcat can't be null or an empty string.");
    } else {
      this.m_subcategory = subcat.trim();
      //limits the String length to 128
      if (this.m_subcategory.length() > 128) {
        this.m_subcategory =  m_subcategory.substring(0, 128);
      }
    }
  }

}
