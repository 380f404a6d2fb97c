package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.meta.db.DBE_MtPmIdentifierContext;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The PM identifier context wrapper.
 *
 */
public class MT_PmIdentifierContext extends MT_Object
{
  //---------------------------------------------------------------------------
  // Instance attributes
  //---------------------------------------------------------------------------

  /** the PM command */
  private String command;
  /** the PM reportset */
  private String reportset;
  /** the PM subcommand */
  private String subcommand;
  /** the filter */
  private String filter;
  /** the PM identifiers in this context Vector[MT_PmIdentifier|Hashtable]*/
  private Vector mtPmIdentifiersInContext;

  //---------------------------------------------------------------------------
  /**
   * allocate an instance of this class
   *
   * @param model         the metamodel owning this object
   * @param anOwner       the parent owning this object
   * @param pmiContextDBE the PM identifier context database entity
   */
  public MT_PmIdentifierContext(final MT_Model model,
                                final Object           anOwner,
                                final DBE_MtPmIdentifierContext pmiContextDBE )
  {
    // The superclass is set up with the same entity before the context fields are copied from it,
    // and the identifier list is only created after both.
    super(model, anOwner, pmiContextDBE);
    assignFromDBE(pmiContextDBE);
    // Starts empty with room for 64 entries, growing by 32. It holds both MT_PmIdentifier objects
    // and Hashtable entries, so a reader must check each element's type before casting.
    mtPmIdentifiersInContext = new Vector(64,32);
  }

  //---------------------------------------------------------------------------

  /**
   * add a PM identifier to this context
   *
   * @param mtPmIdentifier the PM identifier to add
   * @return the result of adding it to the context list
   */
  public boolean add(final MT_PmIdentifier mtPmIdentifier)
  {
    // Vector.add always returns true. Duplicates are not rejected, and entries keep the order in
    // which they were added.
    return mtPmIdentifiersInContext.add(mtPmIdentifier);
  }

  //---------------------------------------------------------

  /**
   * add a PM identifier entry to this context
   *
   * @param mtPmIdentifierEntry the PM identifier entry to add
   * @return the result of adding it to the context list
   */
  public boolean add(Hashtable mtPmIdentifierEntry)
  {
    // Shares the list used for MT_PmIdentifier objects, so the two entry kinds end up interleaved
    // in call order.
    return mtPmIdentifiersInContext.add(mtPmIdentifierEntry);
  }

  //---------------------------------------------------------------------------
  // Instance methods
  //---------------------------------------------------------------------------

  /**
   * assigns the contents of the database entity object to the meta object
   *
   * @param pmiContextDBE    the PM identifier context database entity object
   */
  protected void assignFromDBE(final DBE_MtPmIdentifierContext pmiContextDBE)
  {
    // Values are taken as the entity returns them, so a null column stays null here.
    command = pmiContextDBE.getMpic_command();
    reportset = pmiContextDBE.getMpic_reportset();
    subcommand = pmiContextDBE.getMpic_subcommand();
    filter = pmiContextDBE.getMpic_filter();
  }

  //--------------------------------------------------------------------------
  // Getter and Setter

  /**
   * @return Returns the command.
   */
  public String getCommand()
  {
    return command;
  }

  /**
   * @return Returns the filter.
   */
  public String getFilter()
  {
    return filter;
  }

  /**
   * @return Returns the mtPmIdentifiersInContext.
   */
  public Vector getMtPmIdentifiersInContext()
  {
    // Returns the live list, not a copy, so changes made by the caller change this context.
    return mtPmIdentifiersInContext;
  }

  /**
   * @return Returns the reportset.
   */
  public String getReportset()
  {
    return reportset;
  }

  /**
   * @return Returns the subcommand.
   */
  public String getSubcommand()
  {
    return subcommand;
  }

  /**
   * @param newCommand The command to set.
   */
  public void setCommand(String newCommand)
  {
    command = newCommand;
  }

  /**
   * @param newFilter The filter to set.
   */
  public void setFilter(String newFilter)
  {
    filter = newFilter;
  }

  /**
   * @param newMtPmIdentifiersInContext The mtPmIdentifiersInContext to set.
   */
  public void setMtPmIdentifiersInContext(Vector newMtPmIdentifiersInContext)
  {
    // Replaces the list outright. Passing null makes every later add throw NullPointerException.
    mtPmIdentifiersInContext = newMtPmIdentifiersInContext;
  }

  /**
   * @param newReportset The reportset to set.
   */
  public void setReportset(String newReportset)
  {
    reportset = newReportset;
  }

  /**
   * @param newSubcommand The subcommand to set.
   */
  public void setSubcommand(String newSubcommand)
  {
    subcommand = newSubcommand;
  }

  // end Getter and Setter
  //----------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  /**
   * output the model object
   */
  @Override
  public String toString()
  {
    // The filter label is aligned with tabs, so its column depends on the viewer's tab width. The
    // identifier list is not part of the output.
    String pmIdentifierContext =
        "*** MT_PmIdentifierContext ---" + "\n" +
        super.toString() +
        "command      = " + command      + "\n" +
        "reportset    = " + reportset    + "\n" +
        "subcommand   = " + subcommand   + "\n" +
        "filter\t\t  = " + filter       + "\n";
    pmIdentifierContext += "--- MT_PmIdentifierContext ***" + "\n";
    return pmIdentifierContext;
  }

} // MT_PmIdentifierContext
