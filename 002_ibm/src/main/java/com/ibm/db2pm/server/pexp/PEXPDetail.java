package com.ibm.db2pm.server.pexp;

/**
 *
 * This class is used to implement "counter detail" objects
 * that depict all the details about a data model "counter" object
 * "component" of a data aggregator.
 *
 */
public final class PEXPDetail
{
    /**
     *
     * Class name for logging purposes.
     *
     */
    static final String CLASS_LOG_HEADER = "PEXPDetail";

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

    /**
     *
     * Name of the data model counter "detailed".
     *
     */
    private String detailCounterName = null;

    /**
     *
     * Description of the data model counter "detailed".
     *
     */
    private String detailDescription = null;

    /**
     *
     * Value of the data model counter "detailed'.
     *
     */
    private Object detailValue = null;

    /**
    *
    * ID DETAIL CASE.
    *
    */
   private boolean idDetail = false;

   /**
    *
    * CONSTRUCTOR - WITH COMMON DETAIL DATA.
    *
    * @param detailCounterName       Name of the detail
    *
    * @param detailDescription       Description of the detail, for reports
    *
    * @param idDetail                A boolean value telling if the detail is an "ID detail" or not.
    *                                <ul>
    *                                 <li><b>true</b> it's an "ID detail"
    *                                 <li><b>false</b> it's not an "ID detail"
    *                                </ul>
    */
   PEXPDetail(String detailCounterName, String detailDescription, boolean idDetail)
   {
       // Name, description and ID flag are set once through private setters and cannot change
       // after construction.
       setDetailCounterName(detailCounterName);
       setDetailDescription(detailDescription);
       setIdDetail(idDetail);
   }

   /**
    * The older definitions' form (PEXPLogicData): column, table and type are not kept, as this
    * version reads the value by counter name.
    */
   PEXPDetail(String detailCounterName, String column, String table, String type, String detailDescription, boolean idDetail)
   {
       this(detailCounterName, detailDescription, idDetail);
   }

   /**
    *
    * GET THE DETAIL NAME.
    *
    * @return detailCounterName
    */
   String getDetailCounterName()
   {
       return detailCounterName;
   }

   /**
    *
    * GET THE DETAIL DESCRIPTION.
    *
    * @return detailDescription
    */
   String getDetailDescription()
   {
       return detailDescription;
   }

   /**
    *
    * GET THE DETAIL VALUE.
    *
    * @return detailValue
    */
   Object getDetailValue()
   {
       // Returns null until setDetailValue has been called, because the constructor never sets the
       // value.
       return detailValue;
   }

    /**
    *
    * SET THE DETAIL NAME.
    *
    * @param detailCounterName Name for the detail value specified by the data aggregator configurator
    */
   private void setDetailCounterName(String detailCounterName)
   {
       this.detailCounterName = detailCounterName;
   }

   /**
    *
    * SET THE DETAIL DESCRIPTION.
    *
    * @param detailCounterDescription Description for the detail value specified by the data aggregator configurator
    */
   private void setDetailDescription(String detailCounterDescription)
   {
       this.detailDescription = detailCounterDescription;
   }

   /**
    *
    * SET THE DETAIL VALUE.
    *
    * @param detailCounterValue Value for the detail
    */
   void setDetailValue(Object detailCounterValue)
   {
       // Visible only within the package; any Object, including null, is accepted and stored as it
       // is.
       this.detailValue = detailCounterValue;
   }

   /**
    *
    * DETERMINES IF THE DETAIL IS AN "ID" DETAIL.
    *
    * @return idDetail
    */
   boolean isIdDetail()
   {
       // True means this detail is the identifying one for its counter, as documented on
       // setIdDetail.
       return idDetail;
   }

   /**
   *
   * SET THE ID DETAIL.
   *
   * @param idDetail Value true if the detail is the "id" for the counter, false otherwise
   */
   private void setIdDetail(boolean idDetail)
   {
       this.idDetail = idDetail;
   }
}
