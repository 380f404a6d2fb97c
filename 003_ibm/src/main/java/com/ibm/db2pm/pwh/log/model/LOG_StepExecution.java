package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
//
/**
  This abstract super class of all supported platform classes represent the
  basic model of a log step exection.
**/
//
///////////////////////////////////////////////////////////////////////////////

public abstract class LOG_StepExecution
extends LOG_Object
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n";
 
// instance attributes
  protected String   start = null;
  protected String   stop = null;
  protected String   status = null;
  protected String   stepName = null;
  protected Vector vectorOutputDataSet = null;
  // label of the output data set folder node
  protected String nlsStrFolderOutputDataSet = null;


///////////////////////////////////////////////////////////////////////////////
//
// Constructor
//
///////////////////////////////////////////////////////////////////////////////
  public LOG_StepExecution
    (LOG_SuperModel logModel, Object logParentModel,
     DBE_StepExecution dbEntity)
  throws LOG_Exception
  {
    super(logModel, logParentModel, dbEntity);
    // The local method is used instead of the overridable assignFromDBE, because a call from a
    // constructor would dispatch to a subclass override before the subclass's fields are
    // initialized.
    assignFromDbeLocally(dbEntity);
    
    // vectorOutputDataSet is null until this line, which is why toString checks for null.
    vectorOutputDataSet = new Vector(16, 8);
  }  // constructor


///////////////////////////////////////////////////////////////////////////////
//
// instance methods
//
///////////////////////////////////////////////////////////////////////////////
  /**
	method assigns all fields from persistant entity object to model fields

    @param aDBE - reference to the dbe entity object
  **/
  protected void assignFromDBE(DBE_StepExecution aDBE)
  {
    assignFromDbeLocally(aDBE);
  }  // method assignFromDBE


  /**
	method assigns all fields from model to persistent entity object

	@param aDBE - reference to the dbe entity object
  **/
protected void assignToDBE(DBE_StepExecution aDBE)
  {
    aDBE.setDbKey(dbKey);
    aDBE.setStart(start);
    aDBE.setStop(stop);
    aDBE.setStatus(status);
    aDBE.setStepName(stepName);
  }  // method assignToDBE


  /**
    This method assigns the model fields to the corresponding
    fields of the class GUI_StepLog.

    @param aGUI format the GUIEntity
  **/
  public void assignToGUI(GUI_StepLog aGUI)
  {
    aGUI.setPwhModelId(model.getPwhModelId());
    aGUI.setChildModelId(model.getLogModelId());
    aGUI.setObjectId(objectId);
    // The parent is assumed to be a LOG_ProcessExecution; any other parent fails this cast.
    aGUI.setParentId(((LOG_ProcessExecution)parentObject).getIdentifier());
    aGUI.setObjectType("LOG_SE_E");

    // set display fields
    aGUI.setString("S_NAME", stepName);
    aGUI.setString("SL_STARTTS", start);
    aGUI.setString("SL_STOPTS", stop);
    aGUI.setString("SL_STATUS", status);
    // This class always reports a step as not stoppable.
    aGUI.setCharacter("SL_STOPPABLE",
      GUI_StepLog.SL_STOPPABLE_NO);
  }  // method assignToGUI


  /**
    method that assignes all fields from dbe entity object to model fields

    @param aDBE - reference to the dbe entity object
  **/
  protected void assignFromDbeLocally(DBE_StepExecution aDBE)
  {
    dbKey = aDBE.getDbKey();
    start = aDBE.getStart();
    stop = aDBE.getStop();
    status = aDBE.getStatus();
    stepName = aDBE.getStepName();
  }  // method assignFromDbeLocally


  /**
    abstract method that select LOG_OutputDataSet subtype instances

    return query string
  **/
  protected abstract String getQueryDataSetIndex();


  /**
    abstract method that instantiates a LOG_OutputDataSet subtype object

    @param aDBE - reference to the new DBE_DataSetIndex object
    @return the created LOG_OutputDataSet object
  **/
  protected abstract LOG_OutputDataSet getLogOutputDataSet
    (DBE_DataSetIndex aDBE)
  throws LOG_Exception;


  /**
    This method builds the LOG_StepExecution tree.

    @return the model tree
  **/
  public GUITreeNode getModelTree
    (boolean includingData)
  throws DBE_Exception, LOG_Exception
  {
    // create a new TreeNode with the step name as label
    GUITreeNode nodeSE =
      new GUITreeNode(stepName, true); // last is flag if the node is folder
    // nlsStrFolderOutputDataSet starts as null in this class and is used as the folder label as it
    // stands.
    GUITreeNode folderDS =
      new GUITreeNode(nlsStrFolderOutputDataSet, true);  // folder

    // begin set parameters to node SE
    nodeSE.setPwhModelId(model.getPwhModelId());
    nodeSE.setChildModelId(model.getLogModelId());
    nodeSE.setParentObjectId(((LOG_Object)parentObject).getIdentifier());
    nodeSE.setParentObjectType("LOG_PE_E");
    nodeSE.setObjectId(objectId);
    nodeSE.setObjectType("LOG_SE_E");
    // end set parameters to node SE

    // begin set parameters to node DS
    folderDS.setPwhModelId(model.getPwhModelId());
    folderDS.setChildModelId(model.getLogModelId());
    folderDS.setParentObjectId(objectId);
    folderDS.setParentObjectType("LOG_SE_E");
    folderDS.setObjectType("LOG_DS_F");
    // end set parameters to node folder DS

    // add element as leaf to the step execution node
    if (includingData)
    {
      // With data included, building the tree calls retrieve, which may query the database.
      folderDS.setVectorGuiEntity(retrieve());
    }  // if
    nodeSE.add(folderDS);
    return nodeSE;
  }  // method getModelTree


  /**
    This method returns start property.
    
    @return the start property
  **/
  public String getStart()
  {
    return start;
  }  // method getStart


  /**
    This method returns status property.
    
    @return the status property
  **/
  public String getStatus()
  {
    return status;
  }  // method getStatus


  /**
    This method returns step name property.
    
    @return the stepName property
  **/
  public String getStepName()
  {
    return stepName;
  }  // method getStepName


  /**
    This method returns stop property.
    
    @return the stop property
  **/
  public String getStop()
  {
    return stop;
  }  // method getStop


  /**
    This method returns contents of log step execution model in
    request to a client.
    @return the log step execution GUI entity
  **/
  public GUIEntity inspect()
  {
    GUI_StepLog aStepLog = new GUI_StepLog();
    assignToGUI(aStepLog);
    return aStepLog;
  }  // method inspect


  /**
    This method creates and fills a log output data set with dbe 
    entity set to unmodified state.

    @param aDBE - the new output data set to be created
    @return the created LOG_OutputDataSet object
  **/
  private LOG_OutputDataSet newOutputDataSet(DBE_DataSetIndex aDBE)
  throws LOG_Exception
  {
    LOG_OutputDataSet logOutputDataSet = getLogOutputDataSet(aDBE);
    vectorOutputDataSet.add(logOutputDataSet);
    return logOutputDataSet;
  }  // method newOutputDataSet


  /**
    This method check if vectorOutputDataSet has to be refreshed
    and refreshes vectorOutputDataSet if necessary.
  **/
  protected void refreshVectorOutputDataSet()
  throws DBE_Exception, LOG_Exception
  {
    Connection connection = null;
    try
    {
      // Data sets are reloaded while the step is "RUNNING" or while none are loaded; otherwise the
      // cached ones are reused. A finished step with no data sets is queried on every call, and a
      // null status ends in the generic LOG_Exception below.
      if (status.equals("RUNNING")
        || vectorOutputDataSet.size() == 0)
      {
        // clean up vectorOutputDataSet
        while (vectorOutputDataSet.size() > 0)
        {
          // Old data sets are unregistered from the model tables before reloading. The loop always
          // takes the first element because remove shrinks the vector.
          remove((LOG_OutputDataSet)vectorOutputDataSet.firstElement());
        }  // while
        // build new output data set vector
        // initialization
        DBQuery dbqLogDataSet = new DBQuery();
        Object[] arrayParameter = new Object[] {(Long)dbKey};
        Iterator rowIter = null;
        // The subclass supplies both the row entity and, below, the matching query text.
        DBE_DataSetIndex dbeDataSetIndex = getQueryIteratorDataSetIndex();

        // query DB2 PM
        connection = model.getConnection();
        dbqLogDataSet.setConnection(connection);
        dbqLogDataSet.setQueryText(getQueryDataSetIndex());
        dbqLogDataSet.execute(dbeDataSetIndex, arrayParameter);

        // release (rollback to free locked database resources)
        JDBCUtilities.rollback(connection);
        model.releaseConnection(connection);
        connection = null;

        // iterating through the result list of selected objects
        rowIter = dbqLogDataSet.rows();
        while (rowIter.hasNext())
        {
          dbeDataSetIndex = (DBE_DataSetIndex)rowIter.next();
          // link the log output data set to the model
          newOutputDataSet(dbeDataSetIndex);
        }  // while
        dbeDataSetIndex = null;
	// The query results are cleared only after every row has been turned into a model object.
	dbqLogDataSet.clear();
      }  // if
    }  // try
    catch (Exception e_refresh)
    {
      if (connection != null)
      {
        try
        {
          JDBCUtilities.rollback(connection);
        }
        catch (Exception e) { }
        model.releaseConnection(connection);
        connection = null;
      }  // if
	
      // NullPointerException and other unexpected exceptions fall through to the last branch and
      // become LOG_Exception.
      if (e_refresh instanceof DBE_Exception)
      {
        throw (DBE_Exception)e_refresh;
      }
      else if (e_refresh instanceof SQLException)
      {
        throw new DBE_Exception(e_refresh,
          "unable to free locked database resources");
      }
      else if (e_refresh instanceof LOG_Exception)
      {
        throw (LOG_Exception)e_refresh;
      }
      else
      {
        throw new LOG_Exception(e_refresh,
          "refresh process execution vector: unknown error");
      }  // else
    }  // catch
  }  // method refreshVectorOutputDataSet


  /**
    This method removes a log output data set object from model.

    @param swapper is the log output data set object to be removed
    @return true if vector includes swapper object
  **/
  public boolean remove
    (LOG_OutputDataSet swapper)
  {
    // Children go first. The identifier and db key are read while the model link still exists, and
    // only then are the links broken.
    swapper.removeChilds();
    model.removeObjectTable(swapper.getIdentifier());
    model.removeDBKeyTable(swapper.getDbKey());
    swapper.breakLinkToModel();
    swapper.breakLinkToParent();
    // A data set that is not in the vector is still unregistered and unlinked; in that case this
    // returns false.
    return vectorOutputDataSet.remove(swapper);
  }  // method remove


  /**
    This method refreshes the output data sets and delivers their
    GUI entities.

    @return the vector of output data set GUI entities
  **/
  @Override
  public Vector retrieve()
  throws DBE_Exception, LOG_Exception
  {
    // command refresh persistent data
    refreshVectorOutputDataSet();
    // create the GUI folder Vector
    Iterator iter = vectorOutputDataSet.iterator();
    // some optimizing
    Vector vectorGuiEntity = new Vector(vectorOutputDataSet.size());
    // collect all log data sets
    while (iter.hasNext())
    {
      LOG_OutputDataSet objLogStepDataset =
        (LOG_OutputDataSet)iter.next();
      // inspect() of each output data set must return a GUI_LogDataSet, or this cast fails.
      GUI_LogDataSet aLogStepDataset = (GUI_LogDataSet)objLogStepDataset.inspect();
      vectorGuiEntity.add(aLogStepDataset);
    }  // while
    // retun the folder object as vector
    return vectorGuiEntity;
  }  // method retrieve


  /**
    This method delivers the step execution and its output data sets
    as text.

    @return the text representation
  **/
  @Override
  public String toString()
  {
    StringBuffer strBufResult = new StringBuffer(String.valueOf(super.toString())
      + "step name       = " + stepName + PWH_CONST.PWH_NL_STR
      + "start timestamp = " + start + PWH_CONST.PWH_NL_STR
      + "stop timestamp  = " + stop + PWH_CONST.PWH_NL_STR
      + "status          = " + status + PWH_CONST.PWH_NL_STR);
    if (vectorOutputDataSet != null)
    {
      Iterator dataSetIter = vectorOutputDataSet.iterator();
      while (dataSetIter.hasNext())
      {
        LOG_OutputDataSet logOutputDataSet =
          (LOG_OutputDataSet)dataSetIter.next();
        strBufResult.append(logOutputDataSet.toString());
      }  // while
    }  // if
    return strBufResult.toString();
  }  // method toString


  /**
    This method stores all modifications in since last transaction
    execution.

    @param connection is the current database connection
    @exception DBE_Exception will be thrown from error during store
  **/
  public void update
    (Connection connection)
  throws DBE_Exception
  {
    // A fresh entity is built for each update, so nothing persists between updates except the
    // model fields.
    DBE_StepExecution dbeStepExecution =
      new DBE_StepExecution(model.getSchemaNameDB2PM());
    // store all modifications
    assignToDBE(dbeStepExecution);
    dbeStepExecution.update(connection);
    // assign new dbe object to model
    assignFromDBE(dbeStepExecution);
    dbeStepExecution = null;
  }  // method update


  /**
    abstract method that creates the query iterated DBE entity class

    return instance of iterated DBE entity class
  **/
  protected abstract DBE_DataSetIndex getQueryIteratorDataSetIndex();


///////////////////////////////////////////////////////////////////////////////
//
// instance methods of super class LOG_Object
//
///////////////////////////////////////////////////////////////////////////////
  /**
    This method removes all child output data sets from the model.
  **/
  @Override
  public void removeChilds()
  {
    // Each remove shrinks the vector, so the loop ends once it is empty. Each removed data set
    // also removes its own children first.
    while (vectorOutputDataSet.size() > 0)
    {
      remove((LOG_OutputDataSet)vectorOutputDataSet.firstElement());
    }  // while
  }  // method removeChilds


///////////////////////////////////////////////////////////////////////////////
} // class LOG_StepExecution
