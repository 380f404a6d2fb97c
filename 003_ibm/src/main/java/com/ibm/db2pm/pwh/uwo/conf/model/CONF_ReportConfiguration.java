package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.TzCalendar;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepFilter_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepSort_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents the configuration data for a report step
 */
public class CONF_ReportConfiguration extends CONF_Object {

//==============================================================================
// Instance variables
//==============================================================================

  // data attributes
  protected  String              description;
  protected  String              creator;
  protected  String              creation;
  protected  String              modification;
  protected  Long                reportLayoutId; // id of the report layout

  protected  String              category;
  protected  String              type;
  protected  String              format;

  /**
   * Every constructor replaces these with empty vectors before any assign method runs. Those
   * methods depend on non-null vectors.
   */
  protected  Vector<CONF_ReportFilter>          vectorReportFilter = null;
  protected  Vector<CONF_ReportSort>            vectorReportSort   = null;


  // variables for details from original console report definition
  protected  String              dbPartition;
  protected  Character           scope;
  protected  Character           delta;
  protected  Long                llId;
  protected  String              dbInstance;
  protected  String              dbName;

  // timestamps and offsets for from and to position
  protected  Date                fromDate;
  /**
   * Each offset is a number of days added to the remote calendar's date. It is used only while the
   * matching date field is null.
   */
  protected  Short               fromDateOffset;
  protected  Time                fromTime;
  protected  Date                toDate;
  protected  Short               toDateOffset;
  protected  Time                toTime;

  // host name
  protected String				 hostName;

  // instance variables for handling of time zones
  protected  Integer             timeDifference;
  protected  String              timeZoneId;
  /**
   * Rebuilt from timeZoneId on every assignFromDBE. It is otherwise created lazily by
   * getCurrentDate.
   */
  protected  java.util.Calendar  remoteCalendar                      = null;

  //max report size
  protected Long maxReportSize;

//==============================================================================
// Class variables
//==============================================================================

  private static final String   COPYRIGHT =
                                  "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Corp. 1985, 2009.\n";


//==============================================================================
// Constructors
//==============================================================================

 /**
  *  Creates a new CONF_ReportConfiguration
  *
  *  @param   confModel               the CONF_SuperModel
  *
  *  @param   confOwner               the CONF_ReportConfiguration owning this
  *                                   CONF_ReportConfiguration
  *
  *  @param   dbeReportStepConf       the DBE_ReportStepConf
  */

  public CONF_ReportConfiguration(CONF_SuperModel            confModel,
                                  CONF_ReportConfiguration     confOwner,
                                  DBE_ReportStepConf         dbeReportStepConf)
       throws CONF_Exception
  {
    super(confModel, confOwner,
                     dbeReportStepConf.getConfigurationDBE());
    // Initial capacity 8, growing by 8 at a time. This must come before assignFromDBE, so the
    // vectors exist for later add and remove calls.
    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);
    this.assignFromDBE(dbeReportStepConf);
  } // end of CONF_ReportConfiguration(CONF_SuperModel, CONF_ReportConfiguration,
    //                                  DBE_ReportStepConf)

 /**
  * Creates a new CONF_ReportConfiguration from a GUI_ReportStep_UWO
  *
  * @param  confModel  the CONF_SuperModel
  * @param  parent    the parent node
  * @param  guiReportStep  the GUI_ReportStep_UWO
  */
 public CONF_ReportConfiguration(CONF_SuperModel confModel,
                          CONF_ReportStep    parent,
                          GUI_ReportStep_UWO guiReportStep)
      throws CONF_Exception
  {
    super(confModel, parent, guiReportStep);

    // The vectors must exist before assignFromGUI, because its removeChilds call walks both of
    // them.
    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);
    this.assignFromGUI(guiReportStep);

  } // end of CONF_ReportConfiguration

 /**
  *  Creates a new CONF_ReportConfiguration
  *
  *  @param   model                   the CONF_SuperModel
  *
  *  @param   parent                  the CONF_ReportStep owning this
  *                                   CONF_ReportConfiguration
  *
  *  @param   dbeReportStepConf       the DBE_ReportStepConf
  */

  public CONF_ReportConfiguration(CONF_SuperModel            model,
                                  CONF_ReportStep            parent,
                                  DBE_ReportStepConf             dbeReportStepConf)
       throws CONF_Exception
  {
    super(model, parent,
                     dbeReportStepConf.getConfigurationDBE());
    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);
    this.assignFromDBE(dbeReportStepConf);
  } // end of CONF_ReportConfiguration(CONF_SuperModel, CONF_ReportStep,
    //                                  DBE_ReportStepConf)

  /**
   * Creates a new instance of the CONF_ReportConfiguration class and copies the values
   * from the given instance.
   *
   * @param confModel the CONF_SuperModel this node belongs to
   * @param parent the parent node of this node
   * @param sourceConfReportStep the CONF_ReportConfiguration to copy the values from
   */
  public CONF_ReportConfiguration(
                   CONF_SuperModel confModel,
                   CONF_ReportStep parent,
                   CONF_ReportConfiguration sourceConfReportStep)
               throws CONF_Exception {

    // Only scalar fields are copied. The new object starts with no filters or sorts, and creator,
    // creation and modification stay null. remoteCalendar also stays null, so getCurrentDate builds
    // it from the copied zone id. Date and Time references are shared with the source, so changing one
    // of them in place affects both objects.
    super(confModel, parent, sourceConfReportStep);

    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);

    this.category           = sourceConfReportStep.category;
    this.description 		= sourceConfReportStep.description;
    this.format             = sourceConfReportStep.format;
    this.reportLayoutId 	= sourceConfReportStep.reportLayoutId;
    this.type               = sourceConfReportStep.type;
    this.dbPartition        = sourceConfReportStep.dbPartition;
    this.scope              = sourceConfReportStep.scope;
    this.delta              = sourceConfReportStep.delta;
    this.llId               = sourceConfReportStep.llId;
    this.dbInstance         = sourceConfReportStep.dbInstance;
    this.dbName             = sourceConfReportStep.dbName;
    this.fromDate           = sourceConfReportStep.fromDate;
    this.fromDateOffset     = sourceConfReportStep.fromDateOffset;
    this.fromTime           = sourceConfReportStep.fromTime;
    this.toDate             = sourceConfReportStep.toDate;
    this.toDateOffset       = sourceConfReportStep.toDateOffset;
    this.toTime             = sourceConfReportStep.toTime;
    this.timeDifference     = sourceConfReportStep.timeDifference;
    this.timeZoneId    	  	= sourceConfReportStep.timeZoneId;
    this.hostName           = sourceConfReportStep.hostName;
    this.maxReportSize    	= sourceConfReportStep.maxReportSize;



  }


   /**
   * Creates a new CONF_ReportConfiguration
   *
   * @param model the CONF_SuperModel this node belongs to
   * @param parent the parent node
   * @param dbeReportStepConf the DBE_ReportStepConf
   */
  public CONF_ReportConfiguration(
                   CONF_SuperModel           model,
                   Object                    parent,
                   DBE_ReportStepConf        dbeReportStepConf) throws CONF_Exception {
    // parent is taken as a plain Object. The DBE argument must return a DBE_ReportConfiguration
    // from getConfigurationDBE, or assignFromDBE throws ClassCastException.
    super(model, parent, dbeReportStepConf.getConfigurationDBE());
    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);
    this.assignFromDBE(dbeReportStepConf);
  } // end of CONF_ReportConfiguration(CONF_SuperModel, Object, DBE_ReportStepConf)


 /**
  *  Creates a new CONF_ReportConfiguration
  *
  *  @param   confModel               the CONF_ReportModel
  *
  *  @param   confOwner               the CONF_ReportModel owning this
  *                                   CONF_ReportConfiguration
  *
  *  @param   dbeReportConf      the DBE_ReportConfiguration
  */

  public CONF_ReportConfiguration(CONF_ReportModel               confModel,
                                  CONF_ReportModel               confOwner,
                                  DBE_ReportConfiguration dbeReportConf)
       throws CONF_Exception
  {
    super(confModel, confOwner, dbeReportConf);
    this.vectorReportFilter = new Vector<CONF_ReportFilter>(8, 8);
    this.vectorReportSort   = new Vector<CONF_ReportSort>(8, 8);
    this.assignFromDBE(dbeReportConf);
  } // end of CONF_ReportConfiguration(CONF_ReportModel, CONF_ReportModel, DBE_ReportConfiguration)


//==============================================================================
// Methods
//==============================================================================

  public boolean add(CONF_ReportFilter confReportFilter)
  {

    this.vectorReportFilter.add(confReportFilter);

    return true;
  } // end of add(CONF_ReportFilter)

  /**
   * Always returns true. Duplicates are not checked, and the sort is not registered with the
   * superclass.
   */
  public boolean add(CONF_ReportSort confReportSort)
  {

    this.vectorReportSort.add(confReportSort);
    return true;

  } // end of add(CONF_ReportSort)

 /**
  * Assigns the passed DBE_ReportConfiguration to this CONF_ReportConfiguration.
  *
  * @param dbeConfiguration the DBE_Configuration that shall be assigned
  */
  protected void assignFromDBE(DBE_ReportConfiguration dbeConfiguration)
  { this.dbKey             = (Long)dbeConfiguration.getDbKey();
    this.description       = dbeConfiguration.getDescription();
    this.category          = dbeConfiguration.getCategory();
    this.format            = dbeConfiguration.getFormat();
    this.reportLayoutId    = dbeConfiguration.getReportLayoutId();
    this.type              = dbeConfiguration.getType();
    this.creator           = dbeConfiguration.getCreator();
    this.creation          = dbeConfiguration.getCreation();
    this.modification      = dbeConfiguration.getModification();

    this.dbPartition       = dbeConfiguration.getDbpartition();
    this.scope             = dbeConfiguration.getScope();
    this.delta             = dbeConfiguration.getDelta();

    this.llId              = dbeConfiguration.getLlId();
    this.dbInstance        = dbeConfiguration.getDbInstance();
    this.dbName            = dbeConfiguration.getDbName();

    this.fromDate          = dbeConfiguration.getFromDate();
    this.fromDateOffset    = dbeConfiguration.getFromDateOffset();

    this.fromTime          = dbeConfiguration.getFromTime();

    this.toDate            = dbeConfiguration.getToDate();
    this.toDateOffset      = dbeConfiguration.getToDateOffset();
    this.toTime            = dbeConfiguration.getToTime();

    this.timeDifference    = dbeConfiguration.getTimeDifference();
    this.timeZoneId        = dbeConfiguration.getTimeZoneId();

    this.hostName 		   = dbeConfiguration.getHostName();
    this.maxReportSize     = dbeConfiguration.getMaxReportSize();
    // Must come after timeZoneId is assigned, because the calendar is built from that value.
    this.remoteCalendar    = (new TzCalendar(timeZoneId)).getCalendar();

  } // end of assignFromDBE(DBE_ReportConfiguration)

  /**
   * The configuration DBE must be a DBE_ReportConfiguration, or this cast throws
   * ClassCastException.
   */
  protected void assignFromDBE(DBE_ReportStepConf dbeReportStepConf)
  { DBE_ReportConfiguration dbeConfiguration =
                                (DBE_ReportConfiguration)
                                dbeReportStepConf.getConfigurationDBE();
    this.assignFromDBE(dbeConfiguration);
  } // end of assignFromDBE(DBE_ReportStepConf)


 /**
  *  Assigns this GUI_ReportStep_UWO to this CONF_ReportConfiguration.
  *
  *  @param    guiEntity   the GUI_ReportStep_UWO
  */
  protected void assignFromGUI(GUI_ReportStep_UWO guiEntity)
                 throws CONF_Exception
  { this.category              = guiEntity.getString("RC_CATEGORY");
    this.description           = guiEntity.getString("RC_DESCRIPTION");
    this.format                = guiEntity.getString("RC_FORMAT");
    this.type                  = guiEntity.getString("RC_TYPE");
    this.dbPartition           = guiEntity.getString("RC_DBPARTITION");
    this.scope                 = guiEntity.getCharacter("RC_SCOPE");
    this.delta                 = guiEntity.getCharacter("RC_DELTA");
    this.llId                  = guiEntity.getLong("RC_LL_ID");
    this.dbName                = guiEntity.getString("RC_DBNAME");
    this.dbInstance            = guiEntity.getString("RC_DBINSTANCE");

    this.reportLayoutId        = guiEntity.getLong("RC_RL_ID");

    this.fromDate              = guiEntity.getJdbcDate("RC_FROM_DATE");
    this.fromDateOffset        = guiEntity.getShort("RC_FROM_DATE_OFFSET");
    this.fromTime              = guiEntity.getJdbcTime("RC_FROM_TIME");
    this.toDate                = guiEntity.getJdbcDate("RC_TO_DATE");
    this.toDateOffset          = guiEntity.getShort("RC_TO_DATE_OFFSET");
    this.toTime                = guiEntity.getJdbcTime("RC_TO_TIME");

    this.hostName 			   = guiEntity.getString("RC_HOSTNAME");
    this.maxReportSize 	   	   = guiEntity.getLong("RC_MAXREPORTSIZE");

    // remove existing child objects
    this.removeChilds();

    // The vectors must be present and must hold only GUI_ReportStepFilter_UWO and
    // GUI_ReportStepSort_UWO items. A null vector throws NullPointerException, and a wrong item
    // type throws ClassCastException.
    Vector vectorGuiReportFilter = guiEntity.getVector("RF_VECTOR");
    Iterator iterGuiReportFilter = vectorGuiReportFilter.iterator();
    while (iterGuiReportFilter.hasNext())
    { GUI_ReportStepFilter_UWO guiReportFilter =
                                (GUI_ReportStepFilter_UWO)iterGuiReportFilter.next();
      CONF_ReportFilter confReportFilter         =
                                new CONF_ReportFilter(this.model,
                                                              this,
                                                              guiReportFilter);
      this.vectorReportFilter.add(confReportFilter);

    } // end while

    Vector vectorGuiReportSort = guiEntity.getVector("RS_VECTOR");
    this.vectorReportSort.clear();
 	Iterator iterGuiReportSort = vectorGuiReportSort.iterator();
 	while (iterGuiReportSort.hasNext()) {
    GUI_ReportStepSort_UWO guiReportSort =
                                (GUI_ReportStepSort_UWO)iterGuiReportSort.next();
      CONF_ReportSort confReportSort        = new CONF_ReportSort(this.model,
      																				this,
      																				guiReportSort);
      this.vectorReportSort.add(confReportSort);
    } // end while

  } // end of assignFromGUI(GUI_ReportStep_UWO)

/**
 * Saves the fields of this CONF_ReportConfiguration to the DBE_ReportConfiguration
 * of the passed DBE_ReportStepConf.
 *
 * @param dbeReportStepConf the DBE_ReportStepConf whose configuration receives the data of this
 *                          CONF_ReportConfiguration
 */
  protected void assignToDBE(DBE_ReportStepConf dbeReportStepConf)
  { DBE_ReportConfiguration dbeConfiguration =
                                (DBE_ReportConfiguration)
                                 dbeReportStepConf.getConfigurationDBE();

    dbeConfiguration.setDbKey(dbKey);
    dbeConfiguration.setCategory(this.category);
    dbeConfiguration.setCreator(this.creator);
    dbeConfiguration.setCreation(this.creation);
    dbeConfiguration.setDescription(this.description);
    dbeConfiguration.setFormat(this.format);
    dbeConfiguration.setModification(this.modification);
    dbeConfiguration.setReportLayoutId(this.reportLayoutId);
    dbeConfiguration.setType(this.type);

    dbeConfiguration.setDbpartition(this.dbPartition);
    dbeConfiguration.setScope(this.scope);
    dbeConfiguration.setDelta(this.delta);

    dbeConfiguration.setLlId(this.llId);
    dbeConfiguration.setDbInstance(this.dbInstance);
    dbeConfiguration.setDbName(this.dbName);

    dbeConfiguration.setFromDate(this.fromDate);
    dbeConfiguration.setFromDateOffset(this.fromDateOffset);
    dbeConfiguration.setFromTime(this.fromTime);

    dbeConfiguration.setToDate(this.toDate);
    dbeConfiguration.setToDateOffset(this.toDateOffset);
    dbeConfiguration.setToTime(this.toTime);

    dbeConfiguration.setHostName(this.hostName);
    dbeConfiguration.setMaxReportSize(this.maxReportSize);



  } // end of assignToDBE(DBE_ReportStepConf)


  /**
   * Saves the fields of the CONF_ReportConfiguration to the passed
   * GUI_ReportStep_UWO.
   *
   * @param    guiEntity  the GUI_ReportStep_UWO to which members
   *                      shall be set
   */

  protected void assignToGUI(GUI_ReportStep_UWO guiEntity)
  { guiEntity.setString("RC_CATEGORY", this.category);
    guiEntity.setString("RC_DESCRIPTION", this.description);
    guiEntity.setString("RC_FORMAT", this.format);
    guiEntity.setLong("RC_RL_ID", this.reportLayoutId);
    guiEntity.setString("RC_TYPE", this.type);

    guiEntity.setString("RC_DBPARTITION", this.dbPartition);
    guiEntity.setCharacter("RC_SCOPE", this.scope);
    guiEntity.setCharacter("RC_DELTA", this.delta);

    guiEntity.setLong("RC_LL_ID", this.llId);
    guiEntity.setString("RC_DBNAME", this.dbName);
    guiEntity.setString("RC_DBINSTANCE", this.dbInstance);

    guiEntity.setJdbcDate("RC_FROM_DATE", this.fromDate);
    guiEntity.setShort("RC_FROM_DATE_OFFSET", this.fromDateOffset);
    guiEntity.setJdbcTime("RC_FROM_TIME", this.fromTime);

    guiEntity.setJdbcDate("RC_TO_DATE", this.toDate);
    guiEntity.setShort("RC_TO_DATE_OFFSET", this.toDateOffset);
    guiEntity.setJdbcTime("RC_TO_TIME", this.toTime);

    guiEntity.setString("RC_HOSTNAME", this.hostName);
    guiEntity.setLong("RC_MAXREPORTSIZE", this.maxReportSize);

    // Presized to the number of filters, so adding them never grows the vector.
    Vector<GUI_Step> vectorGuiReportFilter  = new Vector<GUI_Step>(this.vectorReportFilter.size());
    Iterator<CONF_ReportFilter> iterReportFilter  = this.vectorReportFilter.iterator();
    while (iterReportFilter.hasNext()) {
      GUI_ReportStepFilter_UWO guiReportStepFilter =
                                new GUI_ReportStepFilter_UWO();
      CONF_ReportFilter confReportFilter = iterReportFilter.next();
      confReportFilter.assignToGUI(guiReportStepFilter);
      vectorGuiReportFilter.add(guiReportStepFilter);
    } // end while
    guiEntity.setVector("RF_VECTOR", vectorGuiReportFilter);

    Vector<GUI_Step> vectorGuiReportSort   = new Vector<GUI_Step>(this.vectorReportSort.size());
    Iterator<CONF_ReportSort> iterReportSort   = this.vectorReportSort.iterator();
    while (iterReportSort.hasNext()) {
      GUI_ReportStepSort_UWO guiReportStepSort =
                                new GUI_ReportStepSort_UWO();
      CONF_ReportSort confReportSort = iterReportSort.next();
      confReportSort.assignToGUI(guiReportStepSort);
      vectorGuiReportSort.add(guiReportStepSort);
    } // end while
    guiEntity.setVector("RS_VECTOR", vectorGuiReportSort);

  } // end of assignToGUI(GUI_ReportStep_UWO)

	/**
	 * Creates a new instance of the CONF_ReportFilter class by copying the given 
	 * CONF_ReportFilter and adds it to the filter vector of the report step's configuration.
	 *
	 * @param confModel the CONF_SuperModel to which the new filter should belong to
	 * @param confReportStep the CONF_ReportStep to which the new filter should belong to
	 * @param confReportFilter the original CONF_ReportFilter to copy the values from
	 * @return the new created filter
	 * @throws CONF_Exception
	 */
	public CONF_ReportFilter copy(	    
	        CONF_SuperModel confModel,
	    	CONF_ReportStep confReportStep,
	   		CONF_ReportFilter confReportFilter)	throws CONF_Exception {

		CONF_ReportFilter copyReportFilter = new CONF_ReportFilter(	confModel,
																		confReportStep,
											 							confReportFilter);
		// Adds the copy to the configuration of confReportStep, which may be a different object
		// from this one. This object's vectors are not changed by the call.
		confReportStep.confReportConfiguration.getVectorReportFilter().add(copyReportFilter);
		return copyReportFilter;
	}

	/**
	 * Creates a new instance of the CONF_ReportSort class by copying the given
	 * CONF_ReportSort and adds it to the sort vector of the report step's configuration.
	 *
	 * @param confModel the CONF_SuperModel to which the new sort should belong to
	 * @param confReportStep the CONF_ReportStep to which the new sort should belong to
	 * @param confReportSort the original CONF_ReportSort to copy the values from
	 * @return the new created sort
	 * @throws CONF_Exception
	 */
	public CONF_ReportSort copy(	    
	        CONF_SuperModel confModel,
	    	CONF_ReportStep confReportStep,
	   		CONF_ReportSort confReportSort)	throws CONF_Exception {

		CONF_ReportSort copyReportSort = new CONF_ReportSort(	confModel,
																		confReportStep,
											 							confReportSort);
		// Adds the copy to the configuration of confReportStep, which may be a different object
		// from this one. This object's vectors are not changed by the call.
		confReportStep.confReportConfiguration.getVectorReportSort().add(copyReportSort);
		return copyReportSort;
	}


  public String getCategory()
  { return this.category;
  } // end of getCategory


  public String getCreation()
  { return this.creation;
  } // end of getCreation


  public String getCreator()
  { return this.creator;
  } // end of getCreator


  public String getDescription()
  { return this.description;
  } // end of getDescription


  public String getFormat()
  { return this.format;
  } // end of getFormat


  public String getModification()
  { return this.modification;
  } // end of getModification


  public Long getReportLayoutId()
  { return this.reportLayoutId;
  } // end of getReportLayoutId


  public String getType()
  { return this.type;
  } // end of getType


  /**
   * Returns the live vector, so any change a caller makes to it changes this configuration.
   */
  public java.util.Vector<CONF_ReportFilter> getVectorReportFilter()
  { return this.vectorReportFilter;
  } // end of getVectorReportFilter


  /**
   * Returns the live vector, so any change a caller makes to it changes this configuration.
   */
  public java.util.Vector<CONF_ReportSort> getVectorReportSort()
  { return this.vectorReportSort;
  } // end of getVectorReportSort


  public void setCategory(String newCategory)
  { this.category = newCategory;
  } // end of setCategory(String)


  public void setCreation(String newCreation)
  { this.creation = newCreation;
  } // end of setCreation(String)


  public void setCreator(String newCreator)
  { this.creator = newCreator;
  } // end of setCreator(String)


  public void setModification(String newModification)
  { this.modification = newModification;
  } // end of setModification(String)

  /**
   * Does not include creator, creation, modification or llId.
   */
  public String toString()
  { StringBuffer strBuf = new StringBuffer();
    strBuf.append("*** CONF_ReportConfiguration ---"+PWH_CONST.PWH_NL_STR);
    strBuf.append(super.toString());
    strBuf.append("category\t\t\t= "+category+PWH_CONST.PWH_NL_STR);
    strBuf.append("description\t\t= "+description+PWH_CONST.PWH_NL_STR);
    strBuf.append("format\t\t\t= "+format+PWH_CONST.PWH_NL_STR);
    strBuf.append("fromDate\t\t\t= "+fromDate+PWH_CONST.PWH_NL_STR);
    strBuf.append("fromDateOffset\t= "+fromDateOffset+PWH_CONST.PWH_NL_STR);
    strBuf.append("fromTime\t\t\t= "+fromTime+PWH_CONST.PWH_NL_STR);
    strBuf.append("toDate\t\t\t= "+toDate+PWH_CONST.PWH_NL_STR);
    strBuf.append("toDateOffset\t\t= "+toDateOffset+PWH_CONST.PWH_NL_STR);
    strBuf.append("toTime\t\t\t= "+toTime+PWH_CONST.PWH_NL_STR);
    strBuf.append("reportLayoutId\t= "+reportLayoutId+PWH_CONST.PWH_NL_STR);
    strBuf.append("type\t\t\t\t= "+type+PWH_CONST.PWH_NL_STR);
    strBuf.append("delta\t\t\t= "+delta+PWH_CONST.PWH_NL_STR);
    strBuf.append("dbPartition\t\t= "+dbPartition+PWH_CONST.PWH_NL_STR);
    strBuf.append("dbName\t\t\t= "+dbName+PWH_CONST.PWH_NL_STR);
    strBuf.append("dbInstance\t\t= "+dbInstance+PWH_CONST.PWH_NL_STR);
    strBuf.append("scope\t\t\t= "+scope+PWH_CONST.PWH_NL_STR);
    strBuf.append("time difference\t= "+timeDifference+PWH_CONST.PWH_NL_STR);
    strBuf.append("time zone id\t\t= "+timeZoneId+PWH_CONST.PWH_NL_STR);
    strBuf.append("host name\t\t= "+hostName+PWH_CONST.PWH_NL_STR);
    strBuf.append("max report size\t= "+maxReportSize+PWH_CONST.PWH_NL_STR);
    strBuf.append("--- CONF_ReportConfiguration ***"+PWH_CONST.PWH_NL_STR);

    return strBuf.toString();
  } // end of toString


public void setReportLayoutId(Long reportLayoutId) {
	this.reportLayoutId = reportLayoutId;
}

public String getDbPartition() {
  return dbPartition;
}

public void setDbPartition(String dbPartition) {
  this.dbPartition = dbPartition;
}

public Character getDelta() {
  return delta;
}

public Long getLlId() {
  return llId;
}

public Character getScope() {
  return scope;
}

public void setDelta(Character delta) {
  this.delta = delta;
}

public void setLlId(Long llId) {
  this.llId = llId;
}

public void setScope(Character scope) {
  this.scope = scope;
}

public String getDbInstance() {
  return dbInstance;
}

public String getDbName() {
  return dbName;
}

public void setDbInstance(String dbInstance) {
  this.dbInstance = dbInstance;
}

public void setDbName(String dbName) {
  this.dbName = dbName;
}

public void setDescription(String description) {
	this.description = description;
}

public void setFormat(String format) {
	this.format = format;
}

public void setType(String type) {
	this.type = type;
}

/**
 * Start of the report range as JDBC timestamp text. A null fromDate resolves against the current
 * remote date plus fromDateOffset.
 */
public String getRcFrom() {
	return this.getJdbcTimestampString(this.fromDate, this.fromTime, this.fromDateOffset);
}

/**
 * End of the report range as JDBC timestamp text. A null toDate resolves against the current
 * remote date plus toDateOffset.
 */
public String getRcTo() {
	return this.getJdbcTimestampString(this.toDate, this.toTime, this.toDateOffset);
}

/**
 * This method returns the current date of the captured db2 system,
 * shifted by the given number of days.
 */
private java.util.Calendar getCurrentDate(Short dateOffset) {

  // remoteCalendar is set only by assignFromDBE. Objects built from the GUI or by copying still
  // have it null, so on first use they get a TzCalendar built from their timeZoneId.
  if(this.remoteCalendar == null) {
    this.remoteCalendar = (new TzCalendar(timeZoneId)).getCalendar();
  }
  
  int offset = 0;
  if(dateOffset!= null){
     offset = dateOffset.shortValue();
  }
  Calendar cal = (Calendar) remoteCalendar.clone();
  cal.add(Calendar.DATE, offset);
  return cal;

  
}

/**
 * Builds the timestamp text for one end of the report range. A set date is used as is and the
 * offset is ignored. A null date means "the current date on the remote calendar plus offset days".
 * A null time means 00:00:00. Milliseconds are always 0. Example: date null, offset -1, time
 * 08:30:00 gives the day before the remote calendar's date at 08:30:00.000.
 */
private String getJdbcTimestampString(Date date, Time time, Short dateOffset) {

    java.util.Calendar cal = java.util.Calendar.getInstance();
    Timestamp timestamp = null;

    int hourOfDay = 0;
    int minute = 0;
    int second = 0;

    // The time fields must be read before the date branch below, because that branch may replace
    // cal with a clone of the remote calendar. Reading them afterwards would lose the given time.
    if(time != null) {
      cal.setTime(time);
      hourOfDay = cal.get(java.util.Calendar.HOUR_OF_DAY);
      minute = cal.get(java.util.Calendar.MINUTE);
      second = cal.get(java.util.Calendar.SECOND);
    }

    if(date == null) {
      // Only a null date uses the offset. The result is on the remote calendar's zone, while the
      // branch below keeps the default-zone instance from getInstance().
      cal = this.getCurrentDate(dateOffset);
    }
    else{
      cal.setTime(date);
    }



    cal.set(java.util.Calendar.HOUR_OF_DAY, hourOfDay);
    cal.set(java.util.Calendar.MINUTE, minute);
    cal.set(java.util.Calendar.SECOND, second);
    cal.set(java.util.Calendar.MILLISECOND, 0);
    
    // The cast requires both calendar sources to be GregorianCalendar instances. Any other
    // Calendar subclass throws ClassCastException here.
    timestamp = (Timestamp)TzCalendar.getLocalTime((GregorianCalendar)cal);
        
    return timestamp.toString();


}

public java.sql.Date getFromDate() {
	return this.fromDate;
}

public Short getFromDateOffset() {
	return this.fromDateOffset;
}

public java.sql.Time getFromTime() {
	return this.fromTime;
}

public java.sql.Date getToDate() {
	return this.toDate;
}

public Short getToDateOffset() {
	return this.toDateOffset;
}

public java.sql.Time getToTime() {
	return this.toTime;
}

public void setFromDate(java.sql.Date fromDate) {
	this.fromDate = fromDate;
}

public void setFromDateOffset(Short fromDateOffset) {
	this.fromDateOffset = fromDateOffset;
}

public void setFromTime(java.sql.Time fromTime) {
	this.fromTime = fromTime;
}

public void setToDate(java.sql.Date toDate) {
	this.toDate = toDate;
}

public void setToDateOffset(Short toDateOffset) {
	this.toDateOffset = toDateOffset;
}

public void setToTime(java.sql.Time toTime) {
	this.toTime = toTime;
}

/**
 * Removes children one at a time through remove(). An iterator would fail here, because each call
 * shrinks the vector. The loop ends because firstElement is always found and removed.
 */
public void removeChilds(){

  CONF_ReportFilter confReportFilter = null;
  CONF_ReportSort confReportSort = null;
  

  while(!this.vectorReportFilter.isEmpty()){
    confReportFilter = vectorReportFilter.firstElement();
    this.remove(confReportFilter);
 
  }

  while(!this.vectorReportSort.isEmpty()){
    confReportSort = vectorReportSort.firstElement();
    this.remove(confReportSort);
    
  }
}

/**
 * Detaches the filter from the superclass first, then from the vector. The return value reflects
 * only the vector removal.
 */
protected boolean remove(CONF_ReportFilter confReportFilter)
{

  super.remove(confReportFilter);
  return this.vectorReportFilter.remove(confReportFilter);
} 

/**
 * Detaches the sort from the superclass first, then from the vector. The return value reflects
 * only the vector removal.
 */
protected boolean remove(CONF_ReportSort confReportSort)
{

  super.remove(confReportSort);
  return this.vectorReportSort.remove(confReportSort);
} 

public String getHostName() {
	return hostName;
}

public void setHostName(String hostName) {
	this.hostName = hostName;
}

public Long getMaxReportSize() {
	return maxReportSize;
}

public void setMaxReportSize(Long maxReportSize) {
	this.maxReportSize = maxReportSize;
}

} // end of class CONF_ReportConfiguration
