package com.ibm.db2pm.dataaccess.counter;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Handles a counter for DATE and TIME columns.
 */
public class TSCounter extends Counter {

  /** This will contain the data */
  private Date m_data;

  /** If true the data is a timestamp. If false the data is a time */
  private boolean m_isTimestamp;

  /**
   * Constructor.
   * <br>Don't use this constructor
   * @param template The counter on which this counter is based on.
   * @param data The data itself (a Timestamp or Time instance)
   * @throws IllegalArgumentException If the template is not of type TODCounter
   */
  public TSCounter(Counter template, Date data) { 
    this(template.getName(), true, data);
    if (!(template instanceof TSCounter))
      throw new IllegalArgumentException("Template has to be of type TODCounter");
    // The delegated constructor has already rejected a null data value or one that is neither
    // Timestamp nor Time, so the else branch only ever sees a Time. A null template fails on
    // getName() before the instanceof check is reached.
    if ( data instanceof Timestamp ) {
      // ensure that the template counter definition is correct
      if ( template.getType() != Counter.DATE ) {
        throw new IllegalArgumentException("The template was of type TIME and not DATE");
      }
    } else { // no check necessary here, data must be Time by contract
      // ensure that the template counter definition is correct
      if ( template.getType() != Counter.TIME ) {
        throw new IllegalArgumentException("The template was of type DATE and not TIME");
      }
    }
  }
  
  /**
   * Constructor.
   * <br>Don't use this constructor
   * @param template The counter on which this counter is based on.
   * @param hasData If true this counter has data.
   * @param data The data itself (a Timestamp or Time instance)
   * @throws IllegalArgumentException If the template is not of type TODCounter
   */
  public TSCounter(Counter template, boolean hasData, Date data) { 
    // Same checks as the two-argument constructor, but hasData comes from the caller instead of
    // always being true.
    this(template.getName(), hasData, data);
    if (!(template instanceof TSCounter))
      throw new IllegalArgumentException("Template has to be of type TODCounter");
    // The template's getType() must match the value getType() gives for this data: Counter.DATE for a
    // Timestamp, Counter.TIME for a Time.
    if ( data instanceof Timestamp ) {
      // ensure that the template counter definition is correct
      if ( template.getType() != Counter.DATE ) {
        throw new IllegalArgumentException("The template was of type TIME and not DATE");
      }
    } else { // no check necessary here, data must be Time by contract
      // ensure that the template counter definition is correct
      if ( template.getType() != Counter.TIME ) {
        throw new IllegalArgumentException("The template was of type DATE and not TIME");
      }
    }
  }

  /**
   * Constructor.
   * @param name The name of this counter
   * @param hasData If true this counter has data.
   * @param data The data itself (a Timestamp or Time instance)
   */
  public TSCounter(String name, boolean hasData, Date data) {
    super(name, hasData);
    m_data = null;
    m_isTimestamp = false;
    // Because of this check, m_data is never null once construction succeeds.
    if ( data == null )
      throw new IllegalArgumentException("The timestamp can't be null");
    m_data = data;
    if ( !(data instanceof Timestamp || data instanceof Time ) )
      throw new IllegalArgumentException("The value can only be a Timestamp or Time");
    // Timestamp and Time are separate subclasses of java.util.Date, so this one test fixes
    // getType() for the object's lifetime.
    m_isTimestamp = data instanceof Timestamp;
  }

  /**
   * Implements the compareTo() method of the @link java.lang.Comparable interface.
   * This allows to sort instances of Counter (or derived classes) with the
   * Method Arrays.sort() or Collections.sort().
   *<p>
   * A Counter instance that has a state (not set/set or saved/not saved) has
   * always a smaller value than a Counter in the other state.
   * <p>
   * Each time counter instance can only be compared with an instance of the
   * same time type. 
   * The base implementation compares the values with each other. The value
   * to compare has to have the same type as the class type, otherwise
   * an IllegalArgumentException will be thrown.
   * @see java.lang.Comparable
   * @throws ClassCastException if passed parameter is not of class TODCounter
   * @throws IllegalArgumentException if passed parameter is of not 
   *         the same type as the current TODCounter
   */
  public int compareTo(Object o) {
    int ret = 0;
    // A null argument also fails this instanceof test and gets the ClassCastException.
    if ( !(o instanceof TSCounter) )
      throw new ClassCastException("This can only be compared with another TODCounter instance");
    
    // do not allow compares between instances of one class and an other pseudo counter
    if ( ((TSCounter)o).getType() != getType() )
      throw new IllegalArgumentException("The type (TIME/DATE) of the counters are different.");
    
    // The set/saved state is compared first. The dates are compared only when both states are
    // equal and this counter has a value.
    if ( (ret = compareDataState((Counter)o)) == 0 ) {
      // Both counters have a value, so compare them
      if( hasValue() )
        ret = m_data.compareTo(((TSCounter)o).m_data);
    }
    return ret;
  }

  /**
   * Compares this object with another Object.
   *<p>
   * Counter instances with more than 1 occurence are other not equal
   * than counter with one occurence, even if the values (as compareTo())
   * are the same.
   * <p>
   * Different class under not equal. Each counter class has to check
   * himself this case.
   * 
   * @param obj The object to compare to.
   */
  public boolean equals(Object obj) {
    // The base class checks are applied first, so this method only adds the type and date
    // comparison.
    if ( super.equals(obj) == false ) 
      return false;
    if ( !(obj instanceof TSCounter) )
      return false;
    // only compare with counter of one TSCounter implementations
    if ( ((TSCounter)obj).getType() != getType() )
      return false;
    TSCounter cmp = (TSCounter)obj;
    
    if (m_isTimestamp != cmp.m_isTimestamp)
      return false;
    // Both sides are the same Date subclass here, because the type and m_isTimestamp checks above
    // have passed.
    return m_data.equals(cmp.m_data);
  }
  /**
   * This method returns Counter.DATE if the data is a timestamp and Counter.TIME if it is a time.
   * @return The static type of this counter
   */
  public int getType() {
    // The constructors that take a template compare the template's type against these same two
    // values.
    return m_isTimestamp ? Counter.DATE : Counter.TIME;
  }

  /**
   * The method returns the date/time value of the counter.
   * this cast the parameter to the actual counter value type.
   */
  public Date getValue() { return m_data;};

  /**
   * The method implements the abstract method. This allows to use in the base
   * toString() implementation the value of the counter.
   * The method returns the m_data as String.
   */
  protected String valueAsString() {
    return (m_data != null ? m_data.toString() : "NULL");
  }

  
}
