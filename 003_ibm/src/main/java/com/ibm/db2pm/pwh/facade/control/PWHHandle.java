package com.ibm.db2pm.pwh.facade.control;

/**
 * This class contains the PWH model id.
 * The model id is an identification of the PWH model,
 * which is utilised by a PWH facade object.
 */
public class PWHHandle
{
  private static final String COPYRIGHT =
  "Licensed Materials - Property of Example Vendor\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright Example Vendor 1985, 2009.\n";

  /** The specific attribute of a handle representing PWH MODEL -
      its identifying attribute key value.
  */
  protected Long pwhModelId = null;

  /**
   * This method retrieves the pwhModelId (identification of a PWH model)
   * from this handle object.
   *
   * @return the pwhModelId.
   */
  public Long getPwhModelId()
  {
    // Null until a model id is set, as PWHFacade.register does.
    return this.pwhModelId;
  }


  /**
   * This method sets the pwhModelId.
   *
   * @param newPwhModelId is the pwhModelId, which will be set.
   */
  public void setPwhModelId(Long newPwhModelId)
  {
    // A null id is accepted here, but PWHFacade.startProcess uses it as a Hashtable key and then
    // throws NullPointerException.
    this.pwhModelId = newPwhModelId;
  }
}
