/*
 * Models the configuration of a report step: category, type, format, the rcFrom and rcTo values,
 * layout id, partition number, bookkeeping strings, and ordered lists of CONF_ReportFilter and
 * CONF_ReportSort. Values arrive from a database entity, from a GUI_ReportStep_UWO or from another
 * configuration, and flow back out through assignToDBE and assignToGUI. Every constructor creates
 * both vectors before any assign method runs, because assignFromGUI clears and refills them. The
 * copy methods build a filter or sort for another model and append it to the parent step's
 * configuration rather than to this one.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepFilter_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepSort_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

public class CONF_ReportConfiguration extends CONF_Object {

  /**
   * Header values mirrored between database entity and GUI; creator, creation and modification are
   * read from the database but never taken from the GUI.
   */
  protected String description;
  protected String rcFrom;
  protected String rcTo;
  protected String creator;
  protected String creation;
  protected String modification;
  protected Long reportLayoutId;
  protected String category;
  protected String type;
  protected Long dbPartitionnum;
  protected String format;

  // CONF_ReportFilter
  protected Vector vectorReportFilter = null;
  // CONF_ReportSort
  protected Vector vectorReportSort = null;


  /**
   * Hands the configuration entity inside the step-configuration wrapper to the superclass, then
   * reads all header values from it; the CONF_ReportStep-parent and Object-parent variants below
   * work the same way.
   */
  public CONF_ReportConfiguration(CONF_SuperModel model,
      CONF_ReportConfiguration parent, DBE_ReportStepConf dbeReportStepConf)
          throws CONF_Exception {
    super(model, parent, dbeReportStepConf.getConfigurationDBE());
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);
    assignFromDBE(dbeReportStepConf);
  }


  /**
   * Reads header values and the filter and sort lists from the GUI entity; the vectors are created
   * first because assignFromGUI clears and fills them.
   */
  public CONF_ReportConfiguration(CONF_SuperModel model,
      CONF_ReportStep parent,
      GUI_ReportStep_UWO gui) throws CONF_Exception {
    super(model, parent, gui);
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);
    assignFromGUI(gui);
  }


  public CONF_ReportConfiguration(CONF_SuperModel model,
      CONF_ReportStep parent,
      DBE_ReportStepConf dbeReportStepConf) throws CONF_Exception {
    super(model, parent, dbeReportStepConf.getConfigurationDBE());
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);
    assignFromDBE(dbeReportStepConf);
  }


  /**
   * Copies the header values of another configuration; creator, creation and modification stay
   * null, and the filter and sort vectors start empty, so this constructor does not carry filters
   * or sorts over.
   */
  public CONF_ReportConfiguration(CONF_SuperModel model,
      CONF_ReportStep parent,
      CONF_ReportConfiguration confReportConfiguration)
          throws CONF_Exception {
    super(model, parent, confReportConfiguration);
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);

    category = confReportConfiguration.category;
    dbPartitionnum = confReportConfiguration.dbPartitionnum;
    description = confReportConfiguration.description;
    format = confReportConfiguration.format;
    rcFrom = confReportConfiguration.rcFrom;
    rcTo = confReportConfiguration.rcTo;
    reportLayoutId = confReportConfiguration.reportLayoutId;
    type = confReportConfiguration.type;
  }


  public CONF_ReportConfiguration(CONF_SuperModel model, Object parent,
      DBE_ReportStepConf dbeReportStepConf) throws CONF_Exception {
    super(model, parent, dbeReportStepConf.getConfigurationDBE());
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);
    assignFromDBE(dbeReportStepConf);
  }


  /**
   * Builds a configuration owned directly by a CONF_ReportModel from a plain
   * DBE_ReportConfiguration, with no step-configuration wrapper.
   */
  public CONF_ReportConfiguration(CONF_ReportModel model,
      CONF_ReportModel parent, DBE_ReportConfiguration dbeReportConfiguration)
          throws CONF_Exception {
    super(model, parent, dbeReportConfiguration);
    vectorReportFilter = new Vector(8, 8);
    vectorReportSort = new Vector(8, 8);
    assignFromDBE(dbeReportConfiguration);
  }


  /**
   * Both add methods append at the end and return true for every call, duplicates included.
   */
  public boolean add(CONF_ReportFilter confReportFilter) {
    vectorReportFilter.add(confReportFilter);
    return true;
  }


  public boolean add(CONF_ReportSort confReportSort) {
    vectorReportSort.add(confReportSort);
    return true;
  }


  protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {
    dbKey = (Long) dbeReportConfiguration.getDbKey();
    description = dbeReportConfiguration.getDescription();
    category = dbeReportConfiguration.getCategory();
    format = dbeReportConfiguration.getFormat();
    rcFrom = dbeReportConfiguration.getRcFrom();
    rcTo = dbeReportConfiguration.getRcTo();
    reportLayoutId = dbeReportConfiguration.getReportLayoutId();
    type = dbeReportConfiguration.getType();
    dbPartitionnum = dbeReportConfiguration.getDbpartitionnum();
    creator = dbeReportConfiguration.getCreator();
    creation = dbeReportConfiguration.getCreation();
    modification = dbeReportConfiguration.getModification();
  }


  /**
   * Makes the same assignments as the overload above after taking the wrapper's configuration
   * entity; that entity must be a DBE_ReportConfiguration or the cast throws ClassCastException.
   */
  protected void assignFromDBE(DBE_ReportStepConf dbeReportStepConf) {
    DBE_ReportConfiguration dbeReportConfiguration = (DBE_ReportConfiguration) dbeReportStepConf
        .getConfigurationDBE();
    dbKey = (Long) dbeReportConfiguration.getDbKey();
    description = dbeReportConfiguration.getDescription();
    category = dbeReportConfiguration.getCategory();
    format = dbeReportConfiguration.getFormat();
    rcFrom = dbeReportConfiguration.getRcFrom();
    rcTo = dbeReportConfiguration.getRcTo();
    reportLayoutId = dbeReportConfiguration.getReportLayoutId();
    type = dbeReportConfiguration.getType();
    dbPartitionnum = dbeReportConfiguration.getDbpartitionnum();
    creator = dbeReportConfiguration.getCreator();
    creation = dbeReportConfiguration.getCreation();
    modification = dbeReportConfiguration.getModification();
  }


  /**
   * Header strings are read first; RC_CATEGORY must not be null, since equals is called on it
   * below, and for SQL reports RC_TYPE must not be null either.
   */
  protected void assignFromGUI(GUI_ReportStep_UWO gui) throws CONF_Exception {
    category = gui.getString("RC_CATEGORY");
    dbPartitionnum = gui.getLong("RC_DBPARTITIONNUM");
    description = gui.getString("RC_DESCRIPTION");
    format = gui.getString("RC_FORMAT");
    rcFrom = gui.getString("RC_FROM");
    rcTo = gui.getString("RC_TO");
    type = gui.getString("RC_TYPE");

    // For SQL reports the layout id comes from the type instead of RC_RL_ID: type SUMMARY gives
    // -10000 and any other type gives -10003; for every other category RC_RL_ID is taken as
    // entered.
    if (category.equals("SQL")) {
      if (type.equals("SUMMARY")) {
        reportLayoutId = new Long(-10000);
      } else {
        reportLayoutId = new Long(-10003);
      }
    } else {
      reportLayoutId = gui.getLong("RC_RL_ID");
    }

    AbstractList vectorGUI = new Vector(16, 16);
    CONF_ReportFilter confReportFilter;
    GUI_ReportStepFilter_UWO guiReportStepFilter;

    vectorGUI = gui.getVector("RF_VECTOR");
    // Clearing first makes a repeated call replace the filters instead of appending duplicates;
    // each GUI filter in RF_VECTOR becomes a new CONF_ReportFilter owned by this configuration, in
    // the same position.
    vectorReportFilter.clear();
    for (Iterator iterator = vectorGUI.iterator(); iterator.hasNext();) {
      guiReportStepFilter = (GUI_ReportStepFilter_UWO) iterator.next();
      confReportFilter = new CONF_ReportFilter(model, this,
          guiReportStepFilter);
      vectorReportFilter.add(confReportFilter);
    }

    vectorGUI = new Vector(16, 16);
    CONF_ReportSort confReportSort;
    GUI_ReportStepSort_UWO guiReportStepSort;

    vectorGUI = gui.getVector("RS_VECTOR");
    // Same replace-and-rebuild for sorts from RS_VECTOR; an element of either GUI vector that is
    // not of the expected GUI class makes its cast throw ClassCastException.
    vectorReportSort.clear();
    for (Iterator iterator = vectorGUI.iterator(); iterator.hasNext();) {
      guiReportStepSort = (GUI_ReportStepSort_UWO) iterator.next();
      confReportSort = new CONF_ReportSort(model, this, guiReportStepSort);
      vectorReportSort.add(confReportSort);
    }
  }


  /**
   * Writes the header values, including dbKey and the bookkeeping strings, into the wrapped
   * configuration entity; filters and sorts are not written by this method.
   */
  protected void assignToDBE(DBE_ReportStepConf dbeReportStepConf) {
    DBE_ReportConfiguration dbeReportConfiguration = (DBE_ReportConfiguration) dbeReportStepConf
        .getConfigurationDBE();

    dbeReportConfiguration.setDbKey(dbKey);
    dbeReportConfiguration.setCategory(category);
    dbeReportConfiguration.setCreator(creator);
    dbeReportConfiguration.setCreation(creation);
    dbeReportConfiguration.setDbpartitionnum(dbPartitionnum);
    dbeReportConfiguration.setDescription(description);
    dbeReportConfiguration.setFormat(format);
    dbeReportConfiguration.setModification(modification);
    dbeReportConfiguration.setRcFrom(rcFrom);
    dbeReportConfiguration.setRcTo(rcTo);
    dbeReportConfiguration.setReportLayoutId(reportLayoutId);
    dbeReportConfiguration.setType(type);
  }


  /**
   * Writes the header values, then sets RF_VECTOR and RS_VECTOR to new vectors of fresh GUI
   * entities, one per filter and sort in list order, so the GUI receives new entities rather than
   * these model objects.
   */
  protected void assignToGUI(GUI_ReportStep_UWO gui) {
    gui.setString("RC_CATEGORY", category);
    gui.setLong("RC_DBPARTITIONNUM", dbPartitionnum);
    gui.setString("RC_DESCRIPTION", description);
    gui.setString("RC_FORMAT", format);
    gui.setString("RC_FROM", rcFrom);
    gui.setString("RC_TO", rcTo);
    gui.setLong("RC_RL_ID", reportLayoutId);
    gui.setString("RC_TYPE", type);

    Vector vectorGUI = new Vector(vectorReportFilter.size());
    GUI_ReportStepFilter_UWO guiReportStepFilter;
    for (Iterator iterator = vectorReportFilter.iterator(); iterator.hasNext();) {
      guiReportStepFilter = new GUI_ReportStepFilter_UWO();
      ((CONF_ReportFilter) iterator.next()).assignToGUI(guiReportStepFilter);
      vectorGUI.add(guiReportStepFilter);
    }
    gui.setVector("RF_VECTOR", vectorGUI);

    vectorGUI = new Vector(vectorReportSort.size());
    GUI_ReportStepSort_UWO guiReportStepSort;
    for (Iterator iterator = vectorReportSort.iterator(); iterator.hasNext();) {
      guiReportStepSort = new GUI_ReportStepSort_UWO();
      ((CONF_ReportSort) iterator.next()).assignToGUI(guiReportStepSort);
      vectorGUI.add(guiReportStepSort);
    }
    gui.setVector("RS_VECTOR", vectorGUI);
  }


  /**
   * Builds a filter for alternateModel from the source and appends it to the filter list of
   * parent's configuration, not to this object's list; parent.confReportConfiguration must already
   * be set.
   */
  public CONF_ReportFilter copy(CONF_SuperModel alternateModel,
      CONF_ReportStep parent, CONF_ReportFilter confReportFilterSource)
          throws CONF_Exception {
    CONF_ReportFilter confReportFilter;
    confReportFilter = new CONF_ReportFilter(alternateModel, parent,
        confReportFilterSource);
    parent.confReportConfiguration.getVectorReportFilter()
    .add(confReportFilter);
    return confReportFilter;
  }


  /**
   * Sort counterpart of the filter copy above, with the same rule for the target list.
   */
  public CONF_ReportSort copy(CONF_SuperModel alternateModel,
      CONF_ReportStep parent, CONF_ReportSort confReportSortSource)
          throws CONF_Exception {
    CONF_ReportSort confReportSort;
    confReportSort = new CONF_ReportSort(alternateModel, parent,
        confReportSortSource);
    parent.confReportConfiguration.getVectorReportSort().add(confReportSort);
    return confReportSort;
  }


  public String getCategory() {
    return category;
  }


  public String getCreation() {
    return creation;
  }


  public String getCreator() {
    return creator;
  }


  public Long getDbPartitionnum() {
    return dbPartitionnum;
  }


  public String getDescription() {
    return description;
  }


  public String getFormat() {
    return format;
  }


  public String getModification() {
    return modification;
  }


  public String getRcFrom() {
    return rcFrom;
  }


  public String getRcTo() {
    return rcTo;
  }


  public Long getReportLayoutId() {
    return reportLayoutId;
  }


  public String getType() {
    return type;
  }


  /**
   * Both getters return the live vectors, so changes made through them alter this configuration.
   */
  public Vector getVectorReportFilter() {
    return vectorReportFilter;
  }


  public Vector getVectorReportSort() {
    return vectorReportSort;
  }


  /**
   * These setters are package-private, so only classes in this package can change category and the
   * bookkeeping strings.
   */
  void setCategory(String category) {
    this.category = category;
  }


  void setCreation(String creation) {
    this.creation = creation;
  }


  void setCreator(String creator) {
    this.creator = creator;
  }


  void setModification(String modification) {
    this.modification = modification;
  }


  /**
   * Prints the superclass part and the header values; filters, sorts and the bookkeeping strings
   * are left out.
   */
  public String toString() {
    String strReturn;

    ((CONF_Object) parentObject).getDbKey();

    strReturn = "*** CONF_ReportConfiguration ---\n";
    strReturn += super.toString();
    strReturn += "category\t\t= " + category + "\n";
    strReturn += "dbPartitionnum\t= " + dbPartitionnum + "\n";
    strReturn += "description\t= " + description + "\n";
    strReturn += "format\t\t\t= " + format + "\n";
    strReturn += "rcFrom\t\t\t= " + rcFrom + "\n";
    strReturn += "rcTo\t\t\t= " + rcTo + "\n";
    strReturn += "reportLayoutId\t= " + reportLayoutId + "\n";
    strReturn += "type\t\t\t= " + type + "\n";
    strReturn += "--- CONF_ReportConfiguration ***\n";

    return strReturn;
  }


  /**
   * Public, unlike the other setters, so code outside the package can replace the layout id chosen
   * in assignFromGUI.
   */
  public void setReportLayoutId(Long reportLayoutId) {
    this.reportLayoutId = reportLayoutId;
  }
}
