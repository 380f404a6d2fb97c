package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.PWH_Exception;

/**
 * The implementing classes of this class encompass attributes
 * which are needed for starting a process by the PWHFacade.
 * A subclass instance must always contain all specified configuration data
 * which is needed for the PWHFacade to invoke a PWH process with these
 * specified parameters.
 */
public abstract class PWHProcessConfiguration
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

  protected String schedule = null;
  protected Long templateId = null;

  /** a constant of 0, which signals that a process configuration
      has been verified positively.
    */
  public static final int VERIFY_OK = 0;

  /**
   * verifyTemplateId runs from this constructor, so a subclass override sees its own fields before
   * their initializers have run.
   */
  public PWHProcessConfiguration(Long processTemplateId)
  throws PWH_Exception
  {
    this.templateId = processTemplateId;
    // The base check always fails, so a subclass that does not override verifyTemplateId can never
    // be constructed.
    if (!this.verifyTemplateId())
    {
      String exceptionDetail =
        "Instance of " + this.getClass().getName() + " is constructed with invalid template id " +
        this.templateId;
      throw new PWH_Exception(null, exceptionDetail);
    }
  }

  /**
   * assigns the attribute values of this configuration object to the
   * gui attributes per step.
   *
   * @param guiEntity the gui entity that will be assigned the attribute values.
   */
  public abstract void assignToGUI(GUIEntity guiEntity);


  /**
   * the method for process configuration data internal verification happening
   * before using this object
   *
   * @return an integer indicating the success of the verification.
   *         <code>PWHProcessConfiguration.VERIFY_OK</code> signals a successful
   *         verification (passed).
   */
  public int verify()
  {
    // Default accepts everything; subclasses return other codes, which startProcess reports in its
    // exception.
    return PWHProcessConfiguration.VERIFY_OK;
  }


  /**
   * Gets the id of the template (process object), on which
   * this process configuration is based
   *
   * @return the id of the process template this process
   *         configuration is intended for.
   */
  public Long getTemplateId()
  {
    return this.templateId;
  }


  /**
   * asks this object to verify its process template id
   *
   * @return true if the template id is valid
   */
  protected boolean verifyTemplateId()
  {
    // Base answer is false; every subclass must override this to return true for its valid
    // template ids.
    return false;
  }
}
