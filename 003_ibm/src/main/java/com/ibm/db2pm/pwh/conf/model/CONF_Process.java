package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>A configured process that holds an ordered chain of CONF_Steps.</p>
 *
 */
public abstract class CONF_Process extends CONF_Object
{
  private final static String COPYRIGHT =
  "Licensed Materials - Property of Sample Vendor\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright Sample Vendor 1985, 2009.\n";

  /**
   * Initial capacity of the step vector, which then grows by 8 at a time.
   */
  protected final static int INITIAL_STEP_VECTOR_SIZE = 16;

  protected String name;
  protected String description;
  protected String creator;
  protected String creation;
  protected String modification;
  protected Character publicScope;
  protected String status;
  protected String schedule;

  protected Vector vectorStep;  // contains elements of type CONF_Step


/**
 *  <p>Creates a CONF_Process.</p>
 */
  public CONF_Process (CONF_SuperModel confModel,
                         CONF_ProcessGroup parent,
                         GUI_Process guiProcess)
         throws CONF_Exception
  {
    super(confModel, parent, guiProcess);
    localAssignFromGUI(guiProcess);
    // Creator, timestamps and key are not taken from the GUI_Process; they stay unset until
    // assigned from a DBE_Process.
    vectorStep = new Vector(INITIAL_STEP_VECTOR_SIZE, 8);
  }


/**
 *  <p>Creates a CONF_Process from a DBE_Process.</p>
 */
  public CONF_Process (CONF_SuperModel model,
                         CONF_ProcessGroup parent,
                         DBE_Process dbEntity)
         throws CONF_Exception
  {
    super(model, parent, dbEntity);
    assignFromDBE(dbEntity);
    vectorStep = new Vector(INITIAL_STEP_VECTOR_SIZE, 8);
  }


/**
 *  <p>Creates a CONF_Process by copying a CONF_Process.</p>
 *  <p>Every CONF_Step of the source Process is copied.</p>
 */
  public CONF_Process (CONF_SuperModel confModel,
                       CONF_ProcessGroup parent,
                       CONF_Process sourceProcess)
         throws CONF_Exception
  {
    super(confModel, parent, sourceProcess);
    name         = sourceProcess.name;
    description  = sourceProcess.description;
    // A copy always starts private, in definition and unscheduled; creator and timestamps are not
    // taken from the source.
    publicScope  = DBE_Process.P_PUBLIC_NO;
    status       = "IN DEFINITION";
    schedule     = "";
    vectorStep   = new Vector(INITIAL_STEP_VECTOR_SIZE, 8);
    // Steps are copied in chain order, not vector order, so the copy keeps the source sequence.
    CONF_Step aStep = sourceProcess.getFirstStep();
    while (aStep != null)
    {
      aStep.copy((CONF_Model)confModel, this);
      aStep = aStep.getNext();
    }
  }


/**
 * <p>Adds a step to this process and adjusts the linking.</p>
 * <p>Should only be called when building and copying processes,
 * because no DBE_Steps created.</p>
 */
  public void add (CONF_Step confStep)
  {
    // Linking must precede the add; see maintainSequence.
    this.maintainSequence(confStep);
    vectorStep.add(confStep);
  }


/**
 * <p> Assigns values from a DBE_Process to this CONF_Process.</p>
 */
  protected void assignFromDBE (DBE_Process dbeProcess)
  {
    this.dbKey        = (Long)dbeProcess.getDbKey();
    this.name         = dbeProcess.getName();
    this.description  = dbeProcess.getDescription();
    this.creator      = dbeProcess.getCreator();
    this.creation     = dbeProcess.getCreation();
    this.modification = dbeProcess.getModification();
    this.publicScope  = dbeProcess.getPublicScope();
    this.status       = dbeProcess.getStatus();
    this.schedule     = dbeProcess.getSchedule();
  }


/**
 * <p>Assigns values from a GUI_Process to this CONF_Process.</p>
 */
  protected void assignFromGUI (GUI_Process guiProcess)
  {
    localAssignFromGUI(guiProcess);
  }


/**
 * <p>Assigns values from this CONF_Process to a DBE_Process.</p>
 * <p>The other constructors create this CONF_Process from a DBE_Process,
 * so this transformation allows the CONF_Model and DBE_Model to be de-coupled
 * at the CONF_Process level.</p>
 */
  public void assignToDBE (DBE_Process dbeProcess)
  {
    // The parent's database key becomes the group id, so the parent must be a CONF_Object with its
    // key set.
    Long groupId = ((CONF_Object)parentObject).getDbKey ();

    dbeProcess.setDbKey(dbKey);
    dbeProcess.setName(name);
    dbeProcess.setDescription(description);
    dbeProcess.setCreator(creator);
    dbeProcess.setCreation(creation);
    dbeProcess.setModification(modification);
    dbeProcess.setGroupId(groupId);
    dbeProcess.setPublicScope(publicScope);
    dbeProcess.setStatus(status);
    dbeProcess.setSchedule(schedule);
  }


/**
 * <p>Assigns values from this CONF_Process to a GUI_Process.</p>
 * <p>Watch: GUI_Process here, NOT GUI_ProcessGroup !!!</p>
 * <p>The other constructors create this CONF_Process from a GUI_Process,
 * so this transformation allows the CONF_Model and GUI_Model to be de-coupled
 * at the CONF_Process level.</p>
 */
  protected void assignToGUI (GUI_Process guiProcess)
  {
    String strObjectTypP = null;

    // Read-only processes get their own object type so the GUI can offer a different set of
    // actions.
    if (readOnly) strObjectTypP  = "CONF_P_E_RO";
    else          strObjectTypP  = "CONF_P_E";

    guiProcess.setPwhModelId(model.getPwhModelId());
    guiProcess.setChildModelId(model.getConfModelId());
    guiProcess.setObjectId(objectId);
    guiProcess.setParentId(((CONF_Object)parentObject).getIdentifier());
    guiProcess.setObjectType(strObjectTypP);
    guiProcess.setString("P_NAME",               name);
    guiProcess.setString("P_DESCRIPTION",        description);
    guiProcess.setString("P_CREATOR",            creator);
    guiProcess.setString("P_CREATIONTS",         creation);
    guiProcess.setString("P_MODIFICATIONTS",     modification);
    guiProcess.setCharacter("P_PUBLIC",          publicScope);
    guiProcess.setString("P_STATUS",             status);
    guiProcess.setString("P_SCHEDULE",           schedule);
  }


/**
 * <p>Copies (deep copy) this object to the specified parent.</p>
 */
  protected abstract CONF_Process copy (CONF_SuperModel confModel,
                                        CONF_ProcessGroup parent)
            throws CONF_Exception;


/**
 * Deletes this CONF_Process.
 */
  @Override
  public void delete (Connection connection)
         throws DBE_Exception
  {
    // The DBE_Process is built fresh from the current fields, so the key used for the delete is
    // this object's dbKey.
    DBE_Process  dbeProcess = new DBE_Process(model.getSchemaNameDB2PM());
    assignToDBE(dbeProcess);
    dbeProcess.delete(connection);
  }


/**
 * Returns the available types of steps that can be created within this process.
 */
  public abstract Vector getAvailableTypes (short arg);


/**
 * Gets the creation timestamp of this CONF_Process.
 */
  public String getCreation()
  {
    return creation;
  }


/**
 * Gets the creator of this CONF_Process.
 */
  public String getCreator()
  {
    return creator;
  }


/**
 * Gets the description of this CONF_Process.
 */
  public String getDescription()
  {
    return description;
  }


/**
 * <p>Gets the first CONF_Step of the Step chain.</p>
 *
 * <p>This occurs when the CONF_Step has no reference to
 * a previous CONF_Step in the sequence.</p>
 */
  public CONF_Step getFirstStep()
  {
    CONF_Step aStep = null;
    Iterator stepIter = vectorStep.iterator();
    while (stepIter.hasNext())
    {
      aStep = (CONF_Step)(stepIter.next());
      // If no step has a null predecessor, the loop ends on the last vector element, so a
      // non-empty vector never yields null here; only an empty vector returns null.
      if (aStep.getPrevious() == null)
      {
        break;
      }
    }
    return(aStep);
  }


/**
 * <p>Gets the last CONF_Step of the Step chain.</p>
 *
 * <p>This occurs when the CONF_Step has no reference to
 * a next CONF_Step in the sequence.</p>
 */
  protected CONF_Step getLastStep()
  {
    CONF_Step aStep = null;
    Iterator stepIter = vectorStep.iterator();
    while (stepIter.hasNext())
    {
      aStep = (CONF_Step)(stepIter.next());
      // As in getFirstStep, a chain with no open end returns the last vector element, and an empty
      // vector returns null.
      if (aStep.getNext() == null)
      {
        break;
      }
    }
    return(aStep);
  }


/**
 * <p>Returns the CONF_Process tree data with all necessary objects.</p>
 * <p>This is the needed subtree for the CONF_Process representation
 * in the CONF_Model tree.</p>
 *
 * @return the subtree of this CONF_Process
 */
  protected GUITreeNode getModelTree ()
  {
    String strObjectTypPG = null;
    String strObjectTypP  = null;
    String strFolderTypS  = null;

    if (readOnly)
    {
      strObjectTypPG = "CONF_PG_E_RO";
      strObjectTypP  = "CONF_P_E_RO";
      strFolderTypS  = "CONF_S_F_RO";
    }
    else
    {
      strObjectTypPG = "CONF_PG_E";
      strObjectTypP  = "CONF_P_E";
      strFolderTypS  = "CONF_S_F";
    }
    // Add a leaf with the value of this object.
    GUITreeNode nodeP = new GUITreeNode(this.name, true);
    nodeP.setPwhModelId(model.getPwhModelId());
    nodeP.setChildModelId(model.getConfModelId());
    // The parent must be a CONF_ProcessGroup here, a narrower cast than in assignToGUI.
    nodeP.setParentObjectId(((CONF_ProcessGroup)parentObject).getIdentifier());
    nodeP.setParentObjectType(strObjectTypPG);
    nodeP.setObjectId(objectId);
    nodeP.setObjectType(strObjectTypP);

    // Add a folder for steps.
    GUITreeNode folderS = new GUITreeNode(strFolderTypS, false);
    folderS.setPwhModelId(model.getPwhModelId());
    folderS.setChildModelId(model.getConfModelId());
    folderS.setParentObjectId(objectId);
    folderS.setParentObjectType(strObjectTypP);
    folderS.setObjectType(strFolderTypS);
    folderS.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_S_NAME);
    nodeP.add(folderS);

    return nodeP;
  }


/**
 * Gets the modification timestamp of this CONF_Process.
 */
  public String getModification()
  {
    return modification;
  }


/**
 * Gets the name of this CONF_Process.
 */
  public String getName()
  {
    return name;
  }


/**
 * <p>Gets the public switch of this CONF_Process.</p>
 */
  public Character getPublicScope()
  {
    return publicScope;
  }


/**
 * Gets the schedule of this CONF_Process.
 */
  public String getSchedule()
  {
    return schedule;
  }


/**
 * Gets the status of this CONF_Process.
 */
  public String getStatus()
  {
    return status;
  }


/**
 * Inserts this CONF_Process and its CONF_Steps.
 */
  @Override
  public void insert (Connection connection)
         throws DBE_Exception
  {
    DBE_Process dbeProcess = new DBE_Process(model.getSchemaNameDB2PM());
    assignToDBE(dbeProcess);
    dbeProcess.insert(connection);
    // Update local data with data from the DB.
    assignFromDBE(dbeProcess);
    dbeProcess = null;

    Iterator stepIter = vectorStep.iterator();
    while (stepIter.hasNext())
    {
      CONF_Step  confStep = (CONF_Step)(stepIter.next());
      confStep.insert(connection);
    }
  }


/**
 * <p>Creates a GUI_Process from this CONF_Process.</p>
 */
  @Override
  public GUIEntity inspect()
         throws DBE_Exception, CONF_Exception
  {
    // First: refresh from database.
    if (!readOnly)
    {
      Connection connection = null;
      try
      {
        // Refresh only reads; the rollback afterwards ends the unit of work before the connection
        // goes back to the model.
        connection = this.model.getConnection();
        this.refresh(connection);
        JDBCUtilities.rollback(connection);
        model.releaseConnection(connection);
        connection = null;
      }
      catch (Exception e)
      {
        if (connection != null)
        {
          // A failing rollback is ignored so the connection is still released and the original
          // exception is the one raised.
          try {JDBCUtilities.rollback(connection);} catch (Exception e1) {}
          model.releaseConnection(connection);
          connection = null;
        }
        if (e instanceof DBE_Exception)
          throw ((DBE_Exception)e);
        else if (e instanceof CONF_Exception)
          throw (CONF_Exception)e;
        else if (e instanceof SQLException)
          throw new DBE_Exception(e, "inspect process: unable to access database");
        else
          throw new CONF_Exception(e, "inspect process", "unknown error");
      }
    }
    // Second assign to GUI.
    GUI_Process guiProcess = new GUI_Process();
    assignToGUI(guiProcess);
    return guiProcess;
  }


/**
 * Checks whether the CONF_Process configuration can be altered.
 */
  public boolean isPossibleAlter ()
  {
    boolean isPossible = false;
    // status must not be null here; altering also needs an editable process, unlike delete and
    // rename.
    if (status.equals("IN DEFINITION") && !readOnly)
    {
      isPossible = true;
    }
    return isPossible;
  }


/**
 * Checks whether the CONF_Process can be deleted.
 */
  public boolean isPossibleDelete ()
  {
    boolean isPossible = false;
    // Only the status decides; read-only is not checked here.
    if (status.equals("IN DEFINITION"))
    {
      isPossible = true;
    }
    return isPossible;
  }


/**
 * Checks whether the CONF_Process can be renamed.
 */
  public boolean isPossibleRename ()
  {
    boolean isPossible = false;
    if (status.equals("IN DEFINITION"))
    {
      isPossible =  true;
    }
    return isPossible;
  }


/**
 * <p>Establishes the linking for a new step.</p>
 *
 * <p>Preset the first CONF_Step Link to null;
 * set or reset Link between parameter Step and a Step that missing link,
 * i.e. link = null, link must be newStep.</p>
 */
  public void maintainSequence (CONF_Step confStep)
  {
    // Runs before the new step is put into vectorStep, so the new step is never among the
    // candidates scanned here; add() keeps this order.
    Enumeration stepEnum = vectorStep.elements();
    CONF_Step aStep = null;
    while (stepEnum.hasMoreElements())
    {
      aStep = ((CONF_Step)(stepEnum.nextElement()));
      if (aStep.isLastStep())
      {
        break;
      }
    }
    // If no step reports isLastStep(), aStep is the last vector element, and the new step is still
    // appended after it.
    if (aStep != null)
    {
      aStep.setNext(confStep);
      confStep.setPrevious(aStep);
    }
    else
    {
      // First step of an empty process: both links are cleared so no stale links from a copied
      // source survive.
      confStep.setNext(null);
      confStep.setPrevious(null);
    }
  }


/**
 * <p>Adds a new step, must called after maintainSequence(newStep)!</p>
 */
  public boolean newStep (CONF_Step confStep)
  {
    // Stores the step without touching links; maintainSequence(confStep) must already have run, or
    // the chain cannot reach this step.
    return vectorStep.add(confStep);
  }


/**
 * Refreshes this CONF_Process.
 */
  public void refresh (Connection connection)
         throws DBE_Exception, CONF_Exception
  {
    try
    {
      DBE_Process dbeProcess = new DBE_Process(model.getSchemaNameDB2PM());
      assignToDBE(dbeProcess);
      dbeProcess.refresh(connection);
      assignFromDBE(dbeProcess);
    }
    catch (Exception e_refresh)
    {
      // SQLExceptions become DBE_Exceptions, and anything not already a DBE_Exception or
      // CONF_Exception becomes a CONF_Exception, so callers see only the two declared types.
      if (e_refresh instanceof DBE_Exception)
      {
        throw ((DBE_Exception)e_refresh);
      }
      else if (e_refresh instanceof SQLException)
      {
        throw new DBE_Exception(e_refresh, "refresh process: unable to free locked database resources");
      }
      else if (e_refresh instanceof CONF_Exception)
      {
        throw ((CONF_Exception)e_refresh);
      }
      else
      {
        throw new CONF_Exception(e_refresh, "refresh process", "unknown error");
      }
    }
  }


/**
 * <p>Removes the specified CONF_Step.</p>
 * <p>Resets the Pointers to previous and next CONF_Step (if necessary).</P>
 */
  public boolean remove (CONF_Step confStep)
  {
    // Remove the pointer to predecessor and successor.
    CONF_Step  predecessor = null;
    CONF_Step  successor = null;
    predecessor = confStep.getPrevious();
    successor = confStep.getNext();
    // Reset the pointers.
    if (predecessor != null)
    {
      predecessor.setNext(successor);
    }
    if (successor != null)
    {
      successor.setPrevious(predecessor);
    }
    // The removed step's own links are cleared so a later chain walk from it goes nowhere.
    confStep.setPrevious(null);
    confStep.setNext(null);
    super.remove(confStep);
    // Returns false if the step was not in this process; the neighbour links are changed in any
    // case.
    return vectorStep.remove(confStep);
  }


/**
 * <p>Removes every CONF_Step of this CONF_Process from memory; does not delete CONF_Step in database.</p>
 * <p>Afterwards vectorStep has size of 0.</p>
 */
  @Override
  public void removeChilds ()
  {
    CONF_Step confStep = null;
    // Each remove() shrinks the vector by one, so taking the first element repeatedly empties it.
    while (vectorStep.size() > 0)
    {
      confStep = (CONF_Step)(vectorStep.firstElement());
      this.remove(confStep);
    }
  }


/**
 * Gets the GUI_Steps of the CONF_Steps in chain order.
 */
  public Vector retrieve ()
         throws DBE_Exception, CONF_Exception
  {
    // The ordered Step chain.
    CONF_Step aStep = getFirstStep();
    // Counted before the walk, so S_COUNT reflects vectorStep even if the chain reaches fewer
    // steps.
    int count = vectorStep.size();
    Vector vectorGuiEntity = new Vector(count);
    while (aStep != null)
    {
      GUI_Step guiStep = (GUI_Step)aStep.inspect();
      // S_COUNT is the total step count, the same on every entry; with 3 steps, each GUI_Step gets
      // 3.
      guiStep.setLong("S_COUNT", new Long(count));
      vectorGuiEntity.add(guiStep);
      aStep = aStep.getNext();
    }
    return vectorGuiEntity;
  }


/**
 * Sets the name of this CONF_Process.
 */
  public void setName (String name)
  {
    this.name = name;
  }


/**
 * <p>Prints out some fields of this CONF_Process.</p>
 */
  @Override
  public String toString ()
  {
    StringBuffer strBufProcess = new StringBuffer();
    // the ordered Step chain
    CONF_Step step = getFirstStep();
    strBufProcess.append("*** CONF_Process ---" + PWH_CONST.PWH_NL_STR +
                         super.toString() +
                         "name = " + this.name + PWH_CONST.PWH_NL_STR +
                         "description = " + description + PWH_CONST.PWH_NL_STR +
                         "creator  = " + creator + PWH_CONST.PWH_NL_STR +
                         "creation = " + creation + PWH_CONST.PWH_NL_STR +
                         "modification = " + modification + PWH_CONST.PWH_NL_STR +
                         "publicScope = " + publicScope + PWH_CONST.PWH_NL_STR +
                         "schedule = " + schedule + PWH_CONST.PWH_NL_STR +
                         "status = " + status + PWH_CONST.PWH_NL_STR);
    while (step != null)
    {
      strBufProcess.append(step.toString());
      step = step.getNext();
    }
    strBufProcess.append("--- CONF_Process ***" + PWH_CONST.PWH_NL_STR);
    return strBufProcess.toString();
  }


/**
 * Updates the CONF_Process.
 */
  @Override
  public void update (Connection connection)
         throws DBE_Exception
  {
    DBE_Process  dbeProcess = new DBE_Process( model.getSchemaNameDB2PM() );
    assignToDBE(dbeProcess);
    dbeProcess.update(connection);
    // Reloads the fields from the DBE_Process after the update so local values match what was
    // written.
    assignFromDBE(dbeProcess);
  }


/**
 * <p>Checks, if a step can be copied to a new position.</p>
 */
  public boolean canBeAdded (CONF_Step confStep)
  {
    // A step at position 1 may only go into an empty process, and a later step only into a
    // non-empty one; for example, position 3 into a process with 0 steps is refused, and positions
    // below 1 are always refused.
    long sourceStepPosition = confStep.getPositionInSequence();
    int  targetStepCount    = vectorStep.size();
    boolean copyFirstStepOk = (sourceStepPosition == 1) && (targetStepCount == 0);
    boolean copyTailStepOk  = (sourceStepPosition >  1) && (targetStepCount != 0);
    if (!(copyFirstStepOk || copyTailStepOk))
    {
      return false;
    }
    return true;
  }


/**
 * Gets the attribute values from a GUI_Process.
 */
  private void localAssignFromGUI (GUI_Process guiProcess)
  {
    name         = guiProcess.getString("P_NAME");
    description  = guiProcess.getString("P_DESCRIPTION");
    publicScope  = guiProcess.getCharacter("P_PUBLIC");
    status       = guiProcess.getString("P_STATUS");
    schedule     = guiProcess.getString("P_SCHEDULE");
  }


/**
 * Gets the number of CONF_Steps of this CONF_Process.
 */
  public int getStepCount()
  {
    // Allows a call while vectorStep is still unset during construction.
    if ( vectorStep != null )
      return(vectorStep.size());
    else
      return(0);
  }

}
