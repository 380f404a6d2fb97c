package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Accounting;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReduce;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReport;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierList;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_SqlActivity;
import com.ibm.db2pm.pwh.conf.control.GUI_SqlActivityTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_Statistics;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReduce;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReport;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *  CONF_ReportStep defines the configuration of a 'Report'-Step<p>
 */
public class CONF_ReportStep extends CONF_Step
{
  //private:
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";

  // relationships:
  protected CONF_ConfReportStep confConfReportStep;
  // index info:
  protected Hashtable hashtableReportOption = null;
  // rollback info:
  protected Vector vectorRollbackInfo = null;
//------------------------------------------------------------------------------------
/**
 * CONF_ReportStep constructor.
 * @param a_confModel
 * @param a_confProcess  
 * @param a_confReportStep
 * @exception CONF_Exception
 */
public CONF_ReportStep
(
  CONF_SuperModel  a_confModel,     // arg: Pointer to CONF_SuperModel
  CONF_Object      a_confProcess,   // arg: Parent CONF_Object (Process)
  CONF_ReportStep  a_confReportStep // arg: Source CONF_ReportStep for the copy
)
throws CONF_Exception
{
  // Propagate the parameters to the superclass
  super(a_confModel,a_confProcess,a_confReportStep);

  // Create and initialize the configuration information
  confConfReportStep = new CONF_ConfReportStep(a_confModel,this,
                                               a_confReportStep.confConfReportStep);

  // Create and initialize the logic information
  hashtableReportOption = new Hashtable(64);

  // Initialize all containers for the rollback handling
  vectorRollbackInfo = new Vector(8,8);

  // Create and initialize the report options
  CONF_ReportOption confReportOption = null;
  // Each option of the source step is copied with this step as its owner. This loop itself puts
  // nothing into hashtableReportOption.
  for (Enumeration enumReportOption = a_confReportStep.hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    confReportOption.copy(a_confModel,
                          this);
  }

}                           //  (CONF_ReportStep.CONF_ReportStep)
//------------------------------------------------------------------------------------
/**
 * CONF_ReportStep constructor.
 * @param model
 * @param a_confProcess 
 * @param a_guiReportStep
 * @exception CONF_Exception
 */
public CONF_ReportStep
(
  CONF_SuperModel model,           // arg: Model
  CONF_Process    a_confProcess,   // arg: Parent CONF_Process
  GUI_ReportStep  a_guiReportStep  // arg: Source GUI_ReportStep
)
throws CONF_Exception
{
  // Propagate the parameters to the superclass
  super(model,a_confProcess,a_guiReportStep);

  // Create and initialize the configuration information
  confConfReportStep = new CONF_ConfReportStep(this.model,this,a_guiReportStep);

  // Create and initialize the logic information
  hashtableReportOption = new Hashtable(64);

  // Initialize all containers for the rollback handling
  vectorRollbackInfo = new Vector(8,8);

  // Finish the initializations with the data of the GUI model
  assignFromGUI(a_guiReportStep);

}                            //  (CONF_ReportStep.CONF_ReportStep)
//------------------------------------------------------------------------------------
/**
 * CONF_ReportStep constructor.
 * @param a_confModel
 * @param a_confProcess 
 * @param a_dbeReportStep
 * @exception CONF_Exception
 */
public CONF_ReportStep
(
  CONF_SuperModel  a_confModel,       // arg: Model
  CONF_Process     a_confProcess,     // arg: Parent CONF_Process
  DBE_ReportStep   a_dbeReportStep    // arg: Source DBE_ReportStep
)
throws CONF_Exception
{
  // Propagate the parameters to the superclass
  super(a_confModel,a_confProcess,a_dbeReportStep);

 // Create and initialize the configuration information
  confConfReportStep = new CONF_ConfReportStep(a_confModel,this,a_dbeReportStep);

  // Create and initialize the logic information
  hashtableReportOption = new Hashtable(64);

  // Initialize all containers for the rollback handling
  vectorRollbackInfo = new Vector(8,8);

}                            //  (CONF_ReportStep.CONF_ReportStep)
//------------------------------------------------------------------------------------
/**
 * add.
 * @return boolean
 * @param a_dbeConvertStep
 * @exception CONF_Exception
 */
public boolean add
  (
	DBE_ConvertStep a_dbeConvertStep
)
throws CONF_Exception
{
  CONF_ReportOption confReportOption = null;
  String subType = a_dbeConvertStep.getSubType();

  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();

    // The convert step goes to the first option of the matching type in Hashtable enumeration
    // order. That order is unspecified, so with several such options the receiver is not fixed.
    // Any subtype other than STATSAVE or ACCSAVE, or no matching option, yields false. A null
    // subtype throws NullPointerException.
    if (subType.equals("STATSAVE") &&
        confReportOption instanceof CONF_StatisticsSave)
    {
      ((CONF_StatisticsSave)confReportOption).add(a_dbeConvertStep);
      return true;
    }
    else if (subType.equals("ACCSAVE") &&
             confReportOption instanceof CONF_AccountingSave)
    {
      ((CONF_AccountingSave)confReportOption).add(a_dbeConvertStep);
      return true;
    }
    else
    {
      continue;
    }
  }

  return false;

}                             //  (CONF_ReportStep.add)
//------------------------------------------------------------------------------------
/**
 * add.
 * @return boolean
 * @param a_dbeLoadStep
 * @exception CONF_Exception
 */
public boolean add
  (
    DBE_LoadStep a_dbeLoadStep
)
throws CONF_Exception
{
  CONF_ReportOption confReportOption = null;
  String subType = a_dbeLoadStep.getSubType();

  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();

    // Only STATFILE load steps are attached, to the first CONF_StatisticsFile enumerated. Any
    // other subtype, or no such option, returns false.
    if (subType.equals("STATFILE") &&
        confReportOption instanceof CONF_StatisticsFile)
    {
      ((CONF_StatisticsFile)confReportOption).add(a_dbeLoadStep);
      return true;
    }
    else
    {
      continue;
    }
  }

  return false;

}                               //  (CONF_ReportStep.add)
//------------------------------------------------------------------------------------
/**
 * add.
 * @return boolean
 * @param a_confReportOption
 */
public boolean add
  (
    CONF_ReportOption a_confReportOption
)
{
  // Hashtable.put replaces an option already stored under the same identifier and throws
  // NullPointerException for a null identifier. The result is always true.
  hashtableReportOption.put(a_confReportOption.getIdentifier(),
                            a_confReportOption);
  return true;

}                               //  (CONF_ReportStep.add)
//------------------------------------------------------------------------------------
/**
 * assignFromDBE.
 * @param a_dbeReportStep
 */
protected void assignFromDBE
  (
    DBE_ReportStep a_dbeReportStep
)
{

  // Superclass data is taken first, then the configuration part, both from the same repository
  // entity.
  super.assignFromDBE(a_dbeReportStep);

  confConfReportStep.assignFromDBE(a_dbeReportStep);

}                           //  (CONF_ReportStep.assignFromDBE)
//------------------------------------------------------------------------------------
/**
 * assignFromGUI.
 * @param a_guiStep
 * @exception CONF_Exception
 */
protected void assignFromGUI
  (
    GUI_Step a_guiStep
)
throws CONF_Exception
{
	// Throws ClassCastException for any GUI_Step that is not a GUI_ReportStep. The rollback vector
	// is emptied before anything else, so it records only the options created by this assignment.
	GUI_ReportStep a_guiReportStep = (GUI_ReportStep)a_guiStep;

	GUI_Statistics guiStatistics = null;
	GUI_Accounting guiAccounting = null;
  GUI_Group      guiGroup = null;
  GUI_List       guiList = null;

	CONF_ReportOption confReportOption = null;


  // Reset the rollback handling
  vectorRollbackInfo.removeAllElements();


	// Finish the assignment from the inspect area
  super.assignFromGUI(a_guiReportStep);

  confConfReportStep.assignFromGUI(a_guiReportStep);


  // Mark every existing report option as obsolete; the ones still
  // present in the inspect area are revived below ...
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    // Every option is flagged obsolete first, so any option not revived by
    // assignFromGUIReportOption below stays obsolete. The next update then deletes it from the
    // repository. Example: three stored options and an inspect area holding two of them leaves one
    // obsolete.
    confReportOption.setObsolete(true);
  }

	// Each section (statistics, accounting, SQL activity, group, list) is optional. A missing
	// section adds nothing, and the options it held stay obsolete.
	guiStatistics = (GUI_Statistics)a_guiReportStep.getGUIEntity("STATISTICS");
		if (guiStatistics != null) {
			assignFromGUIStatistics(guiStatistics);
		}

	guiAccounting = (GUI_Accounting)a_guiReportStep.getGUIEntity("ACCOUNTING");
		if (guiAccounting != null) {
			assignFromGUIAccounting(guiAccounting);
		}

	GUI_SqlActivity guiSqlActivity = a_guiReportStep.getSqlActivityReportSet();
  if (guiSqlActivity != null) {
      assignFromGUISqlActivity(guiSqlActivity);
  }

  guiGroup = (GUI_Group)a_guiReportStep.getGUIEntity("GROUP");
    if (guiGroup != null) {
      assignFromGuiIdentifierSet(guiGroup);
    }



    guiList = (GUI_List)a_guiReportStep.getGUIEntity("LIST");
      if (guiList != null) {
        assignFromGuiIdentifierSet(guiList);
      }

	}                           //  (CONF_ReportStep.assignFromGUI)
//------------------------------------------------------------------------------------
/**
 * assignFromGUISqlActivity.
 * @param a_guiSqlActivity
 * @exception CONF_Exception
 */
 protected void assignFromGUISqlActivity
  (
	  GUI_SqlActivity a_guiSqlActivity
)
throws CONF_Exception
{
	GUI_SqlActivityTrace guiSqlActivityTrace = null;


	// A missing trace subcommand is null, which assignFromGUIReportOption skips.
	guiSqlActivityTrace = a_guiSqlActivity.getTraceSubcommand();
		assignFromGUIReportOption(guiSqlActivityTrace);


}                           //  (CONF_ReportStep.assignFromGUISqlActivity)
//------------------------------------------------------------------------------------
/**
 * assignFromGUIAccounting.
 * @param a_guiAccounting
 * @exception CONF_Exception
 */
protected void assignFromGUIAccounting
(
	GUI_Accounting a_guiAccounting
)
throws CONF_Exception
{
	GUI_AccountingReduce guiAccountingReduce = null;
	GUI_AccountingReport guiAccountingReport = null;
	GUI_AccountingTrace guiAccountingTrace = null;
	GUI_AccountingSave guiAccountingSave = null;


	// Any of the four accounting subentities may be absent; a null is passed on and skipped.
	guiAccountingReduce = (GUI_AccountingReduce)a_guiAccounting.getGUIEntity("ACCOUNTING_REDUCE");

		assignFromGUIReportOption(guiAccountingReduce);

	guiAccountingReport = (GUI_AccountingReport)a_guiAccounting.getGUIEntity("ACCOUNTING_REPORT");

		assignFromGUIReportOption(guiAccountingReport);




	guiAccountingTrace = (GUI_AccountingTrace)a_guiAccounting.getGUIEntity("ACCOUNTING_TRACE");

		assignFromGUIReportOption(guiAccountingTrace);




	guiAccountingSave = (GUI_AccountingSave)a_guiAccounting.getGUIEntity("ACCOUNTING_SAVE");

		assignFromGUIReportOption(guiAccountingSave);



}                            //  (CONF_ReportStep.assignFromGUIAccounting)
//------------------------------------------------------------------------------------
/**
 * assignFromGuiIdentifierSet.
 * @param a_guiEntity
 * @exception CONF_Exception
 */
protected void assignFromGuiIdentifierSet
(
	GUIEntity a_guiEntity // Entity is container for identifiers
)
throws CONF_Exception
{

  GUI_IdentifierSet guiIdentifierSet = null;

	// Move down to every 'assigned' identifier ...
	for (Enumeration enumIdentifierSet = a_guiEntity.getAttributes().elements();
	enumIdentifierSet.hasMoreElements();) {
		// Every attribute of the group or list must be a GUI_IdentifierSet; any other value throws
		// ClassCastException.
		guiIdentifierSet = (GUI_IdentifierSet)enumIdentifierSet.nextElement();
    assignFromGUIReportOption(guiIdentifierSet);
  }

 }                                 //  (CONF_ReportStep.assignFromGuiIdentifierSet)
//------------------------------------------------------------------------------------
/**
 * assignFromGUIReportOption.
 * @param a_guiEntity
 * @exception CONF_Exception
 */
protected void assignFromGUIReportOption
(
	GUIEntity a_guiEntity
)
throws CONF_Exception
{
	CONF_ReportOption confReportOption = null;

	if (a_guiEntity != null) {

    if (a_guiEntity.getObjectId() != null) { // -> Improve an entity abstraction ...

      // Existing options are looked up by the GUI entity's object id, so that id must be the key
      // the option is stored under. An id with no entry makes get return null, and the next call
      // throws NullPointerException.
      confReportOption = (CONF_ReportOption)hashtableReportOption.get(a_guiEntity.getObjectId());


      // Specify the improved version of the entity
      // -> Remove the obsolete specification ...
      confReportOption.setObsolete(false);

      // Reassign the entity abstraction ...
      confReportOption.assignFromGUI(a_guiEntity);


    } else { // -> Add a new entity abstraction ...

      // The new option is keyed by its own identifier. rollbackModel later removes it by the GUI
      // entity's object id.
      confReportOption = factoryReportOption(a_guiEntity);

      // Add the report option to the list of entity abstractions ...
      hashtableReportOption.put(confReportOption.getIdentifier(),confReportOption);

    }

  }

}                            //  (CONF_ReportStep.assignFromGUIReportOption)
//------------------------------------------------------------------------------------
/**
 * assignFromGUIStatistics.
 * @param guiStatistics
 * @exception CONF_Exception
 */
protected void assignFromGUIStatistics
(
  GUI_Statistics guiStatistics
)
throws CONF_Exception
{
	GUI_StatisticsFile guiStatisticsFile = null;
	GUI_StatisticsReduce guiStatisticsReduce = null;
	GUI_StatisticsReport guiStatisticsReport = null;
	GUI_StatisticsTrace guiStatisticsTrace = null;
	GUI_StatisticsSave guiStatisticsSave = null;


	// Any of the five statistics subentities may be absent; a null is passed on and skipped.
	guiStatisticsFile = (GUI_StatisticsFile)guiStatistics.getGUIEntity("STATISTICS_FILE");

		assignFromGUIReportOption(guiStatisticsFile);

  guiStatisticsReduce = (GUI_StatisticsReduce)guiStatistics.getGUIEntity("STATISTICS_REDUCE");

		assignFromGUIReportOption(guiStatisticsReduce);


	guiStatisticsReport = (GUI_StatisticsReport)guiStatistics.getGUIEntity("STATISTICS_REPORT");

		assignFromGUIReportOption(guiStatisticsReport);



	guiStatisticsTrace = (GUI_StatisticsTrace)guiStatistics.getGUIEntity("STATISTICS_TRACE");

		assignFromGUIReportOption(guiStatisticsTrace);



	guiStatisticsSave = (GUI_StatisticsSave)guiStatistics.getGUIEntity("STATISTICS_SAVE");


		assignFromGUIReportOption(guiStatisticsSave);


}                            //  (CONF_ReportStep.assignFromGUIStatistics)
//------------------------------------------------------------------------------------
/**
 * assignToDBE.
 * @param a_dbeReportStep
 */
protected void assignToDBE
  (
    DBE_ReportStep a_dbeReportStep
)
{

  CONF_Step confPredecessorStep = null;


  super.assignToDBE(a_dbeReportStep);


  // Set the STEP/GLOBAL command of the Report step
  a_dbeReportStep.setCommand("GLOBAL");

  // Find out the type of this report step depending on the preceding step ...
  confPredecessorStep = getPrevious();
  // The type is set to CRD only when the preceding step is a CRD step. Otherwise the type already
  // held by confConfReportStep is passed on unchanged. The command is GLOBAL for every report
  // step.
  if (confPredecessorStep != null &&
      confPredecessorStep instanceof CONF_CrdStep)
  {
    // : ... it is a CRD step !
    confConfReportStep.setType("CRD");
  }

  // Runs after setType so that a CRD type reaches the repository entity.
  confConfReportStep.assignToDBE(a_dbeReportStep);

}                           //  (CONF_ReportStep.assignToDBE)
//------------------------------------------------------------------------------------
/**
 * assignToGUI.
 * @param a_guiStep
 */
protected void assignToGUI
  (
    GUI_Step a_guiStep
)
{
	// cast to guireportstep
  GUI_ReportStep a_guiReportStep = (GUI_ReportStep)a_guiStep;

	GUI_Statistics guiStatistics = null;
	GUI_Accounting guiAccounting = null;
	GUI_SqlActivity guiSqlActivity = null;
	GUI_Group guiGroup = null;
	GUI_List  guiList  = null;
	CONF_ReportOption confReportOption = null;
	Long      pwhModelId = null;
	Long      childModelId = null;
	CONF_ConfReportStep tempConfReportStep = null;

	super.assignToGUI(a_guiReportStep);

    tempConfReportStep = confConfReportStep;
	tempConfReportStep.assignToGUI(a_guiReportStep);

	// : Move down to any report options ...
	pwhModelId = a_guiReportStep.getPwhModelId();
	childModelId = a_guiReportStep.getChildModelId();
	guiStatistics = (GUI_Statistics)a_guiReportStep.getGUIEntity("STATISTICS");
	guiAccounting = (GUI_Accounting)a_guiReportStep.getGUIEntity("ACCOUNTING");
  guiSqlActivity = a_guiReportStep.getSqlActivityReportSet();
	guiGroup = (GUI_Group)a_guiReportStep.getGUIEntity("GROUP");
  guiList  = (GUI_List)a_guiReportStep.getGUIEntity("LIST");
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();)
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();

    if (confReportOption instanceof CONF_ReportSetStatistics) {
      if (guiStatistics == null) {
        guiStatistics = new GUI_Statistics();
        guiStatistics.setPwhModelId(pwhModelId);
        guiStatistics.setChildModelId(childModelId);
        a_guiReportStep.setGUIEntity("STATISTICS",
                                     guiStatistics);
      }
      assignToGUIStatistics(guiStatistics,confReportOption);
    }
    else if (confReportOption instanceof CONF_ReportSetAccounting) {
      if (guiAccounting == null) {
        guiAccounting = new GUI_Accounting();
        guiAccounting.setPwhModelId(pwhModelId);
        guiAccounting.setChildModelId(childModelId);
        a_guiReportStep.setGUIEntity("ACCOUNTING",
                                     guiAccounting);
      }
      assignToGUIAccounting(guiAccounting,confReportOption);

    } else if ("SQLACTIVITY".equals(confReportOption.getCommand())
	    )
	    {
	      // SQL activity options are recognised by their command string, not by class, and only
	      // after the statistics and accounting tests have failed.
	      if (guiSqlActivity == null)
	      {
	        guiSqlActivity = new GUI_SqlActivity();
	        guiSqlActivity.setPwhModelId(pwhModelId);
	        guiSqlActivity.setChildModelId(childModelId);
	        // At most one SQL activity set is created per call, and it is reused for every later
	        // SQL activity option.
	        a_guiReportStep.addSqlActivityReportSet(guiSqlActivity);
	      }
	      assignToGUISqlActivity(guiSqlActivity,confReportOption);
	    }

	    else if (confReportOption instanceof CONF_IdentifierGroup)
	    {
	      if (guiGroup == null)
	      {
	        guiGroup = new GUI_Group();
	        guiGroup.setPwhModelId(pwhModelId);
	        guiGroup.setChildModelId(childModelId);
	        a_guiReportStep.setGUIEntity("GROUP",
	                                     guiGroup);
	      }
	      GUI_IdentifierGroup guiIdentifierGroup = new GUI_IdentifierGroup();
	      CONF_IdentifierGroup confIdentifierGroup = (CONF_IdentifierGroup)confReportOption;
	      confIdentifierGroup.assignToGUI(guiIdentifierGroup);
	      // Group entries are keyed by name, so of two groups with the same name only the one
	      // enumerated last remains.
	      guiGroup.setGUIEntity(confIdentifierGroup.getName(),guiIdentifierGroup);
	    }

	    else if (confReportOption instanceof CONF_IdentifierList)
	    {
	      if (guiList == null)
	      {
	        guiList = new GUI_List();
	        guiList.setPwhModelId(pwhModelId);
	        guiList.setChildModelId(childModelId);
	        a_guiReportStep.setGUIEntity("LIST",
	                                     guiList);
	      }
	      GUI_IdentifierList guiIdentifierList = new GUI_IdentifierList();
	      CONF_IdentifierList confIdentifierList = (CONF_IdentifierList)confReportOption;
	      confIdentifierList.assignToGUI(guiIdentifierList);
	      // List entries are keyed by name, so of two lists with the same name only the one
	      // enumerated last remains.
	      guiList.setGUIEntity(confIdentifierList.getName(),guiIdentifierList);
	    }
  }

}                            //(CONF_ReportStep.assignToGUI)
//------------------------------------------------------------------------------------
/**
 * assignToGUIAccounting.
 * @param a_guiAccounting
 * @param a_confReportOption
 */
protected void assignToGUIAccounting
  (
    GUI_Accounting a_guiAccounting,          // arg: Accounting report set
    CONF_ReportOption a_confReportOption // arg: CONF_ReportOption
)
{

	GUI_AccountingReduce guiAccountingReduce = null;
	GUI_AccountingReport guiAccountingReport = null;
	GUI_AccountingTrace guiAccountingTrace = null;
	GUI_AccountingSave guiAccountingSave = null;


  // Each kind has a single slot in the accounting set, so a second option of the same kind
  // replaces the first. Options of any other type are ignored.
  if (a_confReportOption instanceof CONF_AccountingReduce) {
		guiAccountingReduce = new GUI_AccountingReduce();
		((CONF_AccountingReduce)a_confReportOption).assignToGUI(guiAccountingReduce);

		a_guiAccounting.setGUIEntity("ACCOUNTING_REDUCE",
                                 guiAccountingReduce);
  } else if (a_confReportOption instanceof CONF_AccountingReport) {
		guiAccountingReport = new GUI_AccountingReport();
		((CONF_AccountingReport)a_confReportOption).assignToGUI(guiAccountingReport);

		a_guiAccounting.setGUIEntity("ACCOUNTING_REPORT",
                                 guiAccountingReport);
  } else if (a_confReportOption instanceof CONF_AccountingTrace) {
		guiAccountingTrace = new GUI_AccountingTrace();
		((CONF_AccountingTrace)a_confReportOption).assignToGUI(guiAccountingTrace);

		a_guiAccounting.setGUIEntity("ACCOUNTING_TRACE",
                                 guiAccountingTrace);

  }
  else if (a_confReportOption instanceof CONF_AccountingSave) {
		guiAccountingSave = new GUI_AccountingSave();
		((CONF_AccountingSave)a_confReportOption).assignToGUI(guiAccountingSave);

		a_guiAccounting.setGUIEntity("ACCOUNTING_SAVE",
                                guiAccountingSave);
	}

}                           //  (CONF_ReportStep.assignToGUIAccounting)
//------------------------------------------------------------------------------------
/**
 * assignToGUIStatistics.
 * @param a_guiStatistics
 * @param a_confReportOption
 */
protected void assignToGUIStatistics
  (
    GUI_Statistics a_guiStatistics,          // arg: Statistics report set
    CONF_ReportOption a_confReportOption // arg: CONF_ReportOption
)
{
	GUI_StatisticsFile guiStatisticsFile = null;
	GUI_StatisticsReduce guiStatisticsReduce = null;
	GUI_StatisticsReport guiStatisticsReport = null;
	GUI_StatisticsTrace guiStatisticsTrace = null;
	GUI_StatisticsSave guiStatisticsSave = null;


  // Each kind has a single slot in the statistics set, so a second option of the same kind
  // replaces the first. Options of any other type are ignored.
  if (a_confReportOption instanceof CONF_StatisticsFile)
  {
  	guiStatisticsFile = new GUI_StatisticsFile();
    ((CONF_StatisticsFile)a_confReportOption).assignToGUI(guiStatisticsFile);

    a_guiStatistics.setGUIEntity("STATISTICS_FILE",
                                 guiStatisticsFile);
  }
  else if (a_confReportOption instanceof CONF_StatisticsReduce)
  {
  	guiStatisticsReduce = new GUI_StatisticsReduce();
    ((CONF_StatisticsReduce)a_confReportOption).assignToGUI(guiStatisticsReduce);

    a_guiStatistics.setGUIEntity("STATISTICS_REDUCE",
                                 guiStatisticsReduce);
  }

  else if (a_confReportOption instanceof CONF_StatisticsReport)
  {
  	guiStatisticsReport = new GUI_StatisticsReport();
    ((CONF_StatisticsReport)a_confReportOption).assignToGUI(guiStatisticsReport);

    a_guiStatistics.setGUIEntity("STATISTICS_REPORT",
                                 guiStatisticsReport);
  }

  else if (a_confReportOption instanceof CONF_StatisticsTrace)
  {
  	guiStatisticsTrace = new GUI_StatisticsTrace();
    ((CONF_StatisticsTrace)a_confReportOption).assignToGUI(guiStatisticsTrace);

    a_guiStatistics.setGUIEntity("STATISTICS_TRACE",
                                 guiStatisticsTrace);
  }

  else if (a_confReportOption instanceof CONF_StatisticsSave)
  {
  	guiStatisticsSave = new GUI_StatisticsSave();
    ((CONF_StatisticsSave)a_confReportOption).assignToGUI(guiStatisticsSave);

    a_guiStatistics.setGUIEntity("STATISTICS_SAVE",
                                 guiStatisticsSave);
  }

}                           //  (CONF_ReportStep.assignToGUIStatistics)
//------------------------------------------------------------------------------------
/**
 * assignToGUISqlActivity
 * @param a_guiSqlActivity
 * @param a_confReportOption
 */
protected void assignToGUISqlActivity
  (
    GUI_SqlActivity    a_guiSqlActivity, // arg: SQL activity report set
    CONF_ReportOption a_confReportOption // arg: CONF_ReportOption
)
{
  GUI_SqlActivityTrace guiSqlActivityTrace = null;


  if (a_confReportOption instanceof CONF_SqlActivityTrace)
  {
    guiSqlActivityTrace = new GUI_SqlActivityTrace();
    ((CONF_SqlActivityTrace)a_confReportOption).assignToGUI(guiSqlActivityTrace);

    // Trace subcommands are appended rather than stored in a slot, so several SQL activity traces
    // all appear.
    a_guiSqlActivity.addTraceSubcommand(guiSqlActivityTrace);
  }

}                           //  (CONF_ReportStep.assignToGUISqlActivity)
//------------------------------------------------------------------------------------
/**
 * copy.
 * Context variables:
 * - model      : Owning CONF_SuperModel
 * - confProcess: Owning CONF_Process
 *
 * @param a_confModel
 * @param a_confProcess  
 * @return CONF_Step
 * @exception CONF_Exception
 */
public CONF_Step copy
  (
    CONF_SuperModel a_confModel,
    CONF_Process a_confProcess
)
throws CONF_Exception
{
	// Start to copy the instance of the step ...
  CONF_ReportStep copyReportStep =
    new CONF_ReportStep(a_confModel,
                        a_confProcess,
                        this);

  // The copy is registered with the target process; its options were already copied by the
  // constructor.
  a_confProcess.add(copyReportStep);

  return copyReportStep;

}                            //  (CONF_ReportStep.copy)
//------------------------------------------------------------------------------------
/**
 * delete.
 */
public void delete(Connection a_conn)
throws DBE_Exception
{
  CONF_ReportOption confReportOption = null;


  // Remove all report options
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    // Options are deleted before the step row, the reverse of insert. The in-memory table is not
    // emptied here.
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    confReportOption.delete(a_conn);
  }

  // All report options have been removed, now the step itself follows
  DBE_ReportStep dbeStep = new DBE_ReportStep(model.getSchemaNameDB2PM());

  // Set the identification data of the step
  assignToDBE(dbeStep);

  // ... and delete the step from the repository
  dbeStep.delete(a_conn);

}                           //  (CONF_ReportStep.delete)
//------------------------------------------------------------------------------------
/**
 * factoryReportOption.
 * @param a_guiReportOption
 * @return CONF_ReportOption
 * @exception CONF_Exception
 */
protected CONF_ReportOption factoryReportOption
  (
    GUIEntity a_guiReportOption // arg: GUIEntity
)
throws CONF_Exception
{
  // Assume, this is the 'unknown' case
  CONF_ReportOption confReportOption = null;


  // Find out the matching CONF_ReportOption instance according
  // to the internal representation type.
  if (a_guiReportOption instanceof GUI_StatisticsFile)
  {
    // Every new option gets this step as its owner and this step's model.
    confReportOption = new CONF_StatisticsFile(model,
                                               this,
                                               (GUI_StatisticsFile)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_StatisticsReduce)
  {
    confReportOption = new CONF_StatisticsReduce(model,
                                                 this,
                                                 (GUI_StatisticsReduce)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_StatisticsReport)
  {
    confReportOption = new CONF_StatisticsReport(model,
                                                 this,
                                                 (GUI_StatisticsReport)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_StatisticsSave)
  {
    confReportOption = new CONF_StatisticsSave(model,
                                               this,
                                               (GUI_StatisticsSave)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_StatisticsTrace)
  {
    confReportOption = new CONF_StatisticsTrace(model,
                                                this,
                                                (GUI_StatisticsTrace)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_AccountingReduce)
  {
    confReportOption = new CONF_AccountingReduce(model,
                                                 this,
                                                 (GUI_AccountingReduce)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_AccountingReport)
  {
    confReportOption = new CONF_AccountingReport(model,
                                                 this,
                                                 (GUI_AccountingReport)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_AccountingSave)
  {
    confReportOption = new CONF_AccountingSave(model,
                                               this,
                                               (GUI_AccountingSave)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_AccountingTrace)
  {
    confReportOption = new CONF_AccountingTrace(model,
                                                this,
                                                (GUI_AccountingTrace)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_IdentifierGroup)
  {
    confReportOption = new CONF_IdentifierGroup(model,
                                                this,
                                                (GUI_IdentifierGroup)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_IdentifierList)
  {
    confReportOption = new CONF_IdentifierList(model,
                                               this,
                                               (GUI_IdentifierList)a_guiReportOption);
  }
  else if (a_guiReportOption instanceof GUI_SqlActivityTrace)
  {
    confReportOption = new CONF_SqlActivityTrace(model,
                                                 this,
                                                 (GUI_SqlActivityTrace)a_guiReportOption);
  }
  // Remember the new entity for a possible rollback
  vectorRollbackInfo.add(a_guiReportOption);

  // Returns null for an entity type not listed above, and the entity is still recorded for
  // rollback. assignFromGUIReportOption then throws NullPointerException when reading the
  // identifier of the null option.
  return confReportOption;

}                            //  (CONF_ReportStep.factoryReportOption)
//------------------------------------------------------------------------------------
/**
 * insert.
 */
public void insert(Connection a_conn)
throws DBE_Exception
{
	// Iterator: ...
  CONF_ReportOption confReportOption = null;

  // Define a new infrastructure instance for the report step ...
  DBE_ReportStep dbeReportStep = new DBE_ReportStep(model.getSchemaNameDB2PM());

  // Set the identification data of the step
  assignToDBE(dbeReportStep);

  // ... and insert the step into the repository
  dbeReportStep.insert(a_conn);

  // Fill the object with data from the repository ...
  assignFromDBE(dbeReportStep);

  // Insert the report options
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    // Options are inserted only after the step row is stored and the step has been refreshed from
    // the repository. Every option is inserted regardless of its obsolete flag.
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    confReportOption.insert(a_conn);
  }

}                           //  (CONF_ReportStep.insert)
//------------------------------------------------------------------------------------
/**
 * Inspect report step option.
 * @return GUIEntity
 * @exception DBE_Exception
 * @exception CONF_Exception
 */
public GUIEntity inspect()
throws DBE_Exception, CONF_Exception
{
  // Define the inspect area for the process step
  GUI_ReportStep guiReportStep = new GUI_ReportStep();

  // Fill the GUI model with data from the configuration model
  assignToGUI(guiReportStep);

  // Each call builds a new GUI step, so edits made in it reach this model only through
  // assignFromGUI.
  return guiReportStep;

}                           //  (CONF_ReportStep.inspect)
//------------------------------------------------------------------------------------
/**
 * removeChilds.
 */
public void removeChilds()
{
	// Detach every instance of the report options ...
  CONF_ReportOption confReportOption = null;

  // Remove the logic relationships
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    // remove drops the option both from the superclass relationships and from this table.
    remove(confReportOption);
  }

  // Remove the configuration information
  super.remove(confConfReportStep);
  // After this, assignToDBE, assignToGUI and assignFromGUI throw NullPointerException on this
  // step; toString checks for null.
  confConfReportStep = null;

  // Clean all rollback informations
  vectorRollbackInfo.clear();

}                           //  (CONF_ReportStep.removeChilds)
//------------------------------------------------------------------------------------
/**
 * remove.
 * @param a_confReportOption  
 */
public void remove
  (
    CONF_ReportOption a_confReportOption
)
{

  super.remove(a_confReportOption);

	// ... and from the Hashtable of this step.
	hashtableReportOption.remove(a_confReportOption.getIdentifier());

}                             //  (CONF_ReportStep.remove)
//------------------------------------------------------------------------------------
/**
 * rollbackModel.
 *
 * Prerequisites:
 * 1.) New objects are identified by a GUI_ObjectId = null
 * 2.) A new object entry in vectorRollbackInfo indicates a new object.
 */
public void rollbackModel
  (
    GUI_Step a_guiStep
)
throws CONF_Exception
{
	Iterator iterNewReportOption = null;

	// Iterator: ...
  CONF_ReportOption confReportOption = null;

  GUIEntity a_guiReportOption = null;


  // Remove all newly created improved GUI data entities ...
  // :: every entry in the vectorRollbackInfo is a GUI_ReportOption entry!
	for (iterNewReportOption = vectorRollbackInfo.iterator();
		   iterNewReportOption.hasNext();                     ) {
    // Every entry is a GUI entity that factoryReportOption turned into a new option. Dropping that
    // option and clearing the entity's object id makes the following assignFromGUI treat the
    // entity as new and create a fresh option.
    a_guiReportOption = (GUIEntity)iterNewReportOption.next();
    hashtableReportOption.remove(a_guiReportOption.getObjectId());
    a_guiReportOption.setObjectId(null);
  }

  // Retract all obsolete declarations of the existing options
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    // Clears the obsolete flags left by the failed assignment. assignFromGUI below sets them again
    // and revives only the options still present in the inspect area.
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    if (confReportOption.isObsolete())
    {
      confReportOption.setObsolete(false);
    }
  }

  // Do the assignment phase to apply all changes from the inspect area ...
  assignFromGUI(a_guiStep);
  // ... and remove the rollback information
  vectorRollbackInfo.removeAllElements();

}                           //  (CONF_ReportStep.rollbackModel)
//------------------------------------------------------------------------------------
/**
 * toString.
 * @return java.lang.String
 */
public String toString()
{
	// a) The step itself ...
	StringBuffer strBufStep = new StringBuffer
	  (new StringBuilder("*** CONF_ReportStep ---")
	  .append(PWH_CONST.PWH_NL_STR)
	  .append(super.toString())
	  .toString());

    // : Report options
    CONF_ReportOption option = null;

    // b) Dump the current configuration information
	if (confConfReportStep != null) {
		// confConfReportStep is null after removeChilds.
		strBufStep.append(confConfReportStep.toString());

	}

    // All report options
    for (Enumeration enumReportOption = hashtableReportOption.elements();
         enumReportOption.hasMoreElements();)
    {
      option = (CONF_ReportOption)enumReportOption.nextElement();
      strBufStep.append(option.toString());
    }

	// Postamble
    strBufStep.append(new StringBuilder("--- CONF_ReportStep ***")
      .append(PWH_CONST.PWH_NL_STR)
      .toString());

 	return strBufStep.toString();

}                            //  (CONF_ReportStep.toString)
//------------------------------------------------------------------------------------
/**
 * update.
 */
public void update(Connection a_conn)
throws DBE_Exception
{
	// Order: the step row is updated and refreshed first. Then obsolete options are deleted, the
	// remaining options are updated or inserted, and only then are obsolete options dropped from
	// the model.
	Vector vectorObsoleteOption = null;

	// Enumeration: ...
  CONF_ReportOption confReportOption = null;

  // The step infrastructure instance to perform SQL based Create-, Read-, Update-, Delete-oparations
  DBE_ReportStep dbeReportStep = new DBE_ReportStep(model.getSchemaNameDB2PM());

  // : ...Obsolete: The report option needs to be deleted ...
  // :                 ... and to be removed from the application logic

  // [1] Perform the data repository operations first
  // [2] Complete the logic model data structures at last

  // Set the identification data of the step
  assignToDBE(dbeReportStep);

  // ... and update the step in the repository
  dbeReportStep.update(a_conn);

  // Fill the object with data from the repository ...
  assignFromDBE(dbeReportStep);
  dbeReportStep = null;


  // Update the data repository

  // Initialize the container of obsolete options
  vectorObsoleteOption = new Vector(hashtableReportOption.size());

  // Delete all 'old' report option data
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    // Obsolete options are deleted from the repository here but stay in hashtableReportOption
    // until the last loop. Both repository loops therefore see the same entries. If any delete,
    // insert or update throws DBE_Exception, the in-memory model still holds every option.
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    if (confReportOption.isObsolete())
    {
      confReportOption.delete(a_conn);
      vectorObsoleteOption.add(confReportOption);
    }
  }

  // Insert or update the 'new' report options
  for (Enumeration enumReportOption = hashtableReportOption.elements();
       enumReportOption.hasMoreElements();       )
  {
    confReportOption = (CONF_ReportOption)enumReportOption.nextElement();
    if (!confReportOption.isObsolete())
    {
      // A non-null creation value marks an option as already stored, so it is updated. An option
      // without one was created from the inspect area since the last save, so it is inserted.
      if (confReportOption.getCreation() != null)
      {
        // Perform database dependent update action ...
        confReportOption.update(a_conn);
      }
      else
      {
        // Perform database dependent insert operation ...
        confReportOption.insert(a_conn);
      }
    }
  }


  // Update the logic model

  // Remove obsolete CONF_ReportOption information
  while (!vectorObsoleteOption.isEmpty())
  {
    // Obsolete options leave the logic model only here, after all repository operations have
    // succeeded and outside any enumeration of the Hashtable.
    confReportOption = (CONF_ReportOption)vectorObsoleteOption.firstElement();
    remove(confReportOption);
    vectorObsoleteOption.remove(confReportOption);
  }


}                           //  (CONF_ReportStep.update)
//------------------------------------------------------------------------------------
}                               //  (CONF_ReportStep)
