package com.ibm.db2pm.server.pexp;

/**
* Defines qualifiers for the PEXP engine.
* <p>
*/
public final class PEXPQualifier {
  static final String CLASS_LOG_HEADER = "PEXPQualif";

  private static final String COPYRIGHT =
  "Licensed Materials - Property of Example Corp" + "\n" +
  "5724-F89" + "\n" +
  "5724-F90" + "\n" +
  "5655-J49" + "\n" +
  "5655-J50" + "\n" +
  "5697-H82" + "\n" +
  "\n" +
  "(C) Copyright Example Corp. 1985, 2009." + "\n";

  //  Metric Names of qualifiers
  public static final String PARTITION_SET_COUNTER_NAME  = "PARTITION_SET_METRIC";
  /**
   * Comparisons must use these values, which end in _METRIC and differ from the constant names.
   */
  public static final String PARTITION_ROLE_COUNTER_NAME = "PARTITION_ROLE_METRIC";

  // Fields
  private String qualifierCounterName = null;
  private String qualifierOperator = null;
  private String qualifierValue = null;

  // Constructors

  /**
   * constructor
   */
  PEXPQualifier() {
  }

  /**
   * constructor
   */
  public PEXPQualifier(String newQualifierCounterName, String newQualifierOperator) {
    // This constructor leaves the value null until setQualifierValue is called, so
    // getQualifierValue returns null before then.
    this.setQualifierCounterName(newQualifierCounterName);
    this.setQualifierOperator(newQualifierOperator);
  }

  public String getQualifierCounterName() {
    return this.qualifierCounterName;
  }

  /**
   * internal use only
   * @return a qualifierValue string.
   */
  public String getQualifierValue() {
    return this.qualifierValue;
  }

  /**
   * internal use only
   * @param counterName
   */
  void setQualifierCounterName(String counterName) {
    // The setters are package-private, so only classes in this package can change a qualifier
    // after it is built. Names, operators and values are stored as given, including null, without
    // checks.
    this.qualifierCounterName = counterName;
  }

  /**
   * internal use only
   * @param qValue
   */
  void setQualifierValue(String qValue) {
    this.qualifierValue = qValue;
  }

  /**
   * @return a String representing the operator like EQ for equals
   */
  public String getQualifierOperator() {
    return this.qualifierOperator;
  }

  /**
   * @param counterOperator
   */
  void setQualifierOperator(String counterOperator) {
    this.qualifierOperator = counterOperator;
  }

}
