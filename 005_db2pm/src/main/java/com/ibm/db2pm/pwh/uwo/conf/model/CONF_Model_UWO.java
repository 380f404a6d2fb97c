/*
 * Loads, links and edits the UWO step configuration: catcopy, CRD, load and report steps, plus
 * their trace, filter and sort rows. initStep reads each step table and its read-only twin into
 * two shared hashtables. It builds a model step under the parent process found in dbKeyTable, and
 * afterwards links every step to its predecessor through setNext and setPrevious. Each alter and
 * create method finds its model object in objectTable by the GUI object's id, copies GUI values
 * in, writes and commits on the shared connection, then refreshes the GUI object; on failure it
 * rolls back and restores the earlier model values. Altering a catcopy or CRD step also copies its
 * database name along the step chain into steps of the other kind, and retrieve returns child GUI
 * entities by object key.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroupComparator;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.log.model.LOG_Model;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;
import com.ibm.db2pm.pwh.uwo.log.model.LOG_Model_UWO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends the base configuration model with UWO step handling. Its factory hooks return UWO
 * process and process group types. It uses the inherited objectTable, which maps GUI object ids to
 * model objects, and dbKeyTable, which maps database keys to model objects; getLogModel passes
 * both tables on to the log model.
 */
public class CONF_Model_UWO
extends com.ibm.db2pm.pwh.conf.model.CONF_Model
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Stays null until the first getLogModel call, which creates the log model and stores it here;
     * every later call returns this one instance.
     */
    private LOG_Model_UWO logModel;

    /**
     * Lets the base constructor build the model, then marks the inherited entity configuration for
     * client usage with read-write access. Because these two settings follow super(parent),
     * anything the base constructor does runs before them.
     */
    public
    CONF_Model_UWO(
        com.ibm.db2pm.pwh.model.ParentModel parent
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        super(parent);
        dbeConfigModel.setUsage(com.ibm.db2pm.pwh.db.DBEntityConfiguration.USAGE_CLIENT);
        dbeConfigModel.setAccess(com.ibm.db2pm.pwh.db.DBEntityConfiguration.ACCESS_READ_WRITE);        
    }

    /**
     * Applies edited catcopy values to the model step and writes them. It then copies the step's
     * database name into every later CRD step in the chain. All of this is one transaction: the
     * catcopy update is not committed until every CRD update has succeeded, so a failure anywhere
     * rolls back all of them. Example: with a chain CATCOPY -> CRD -> LOAD -> CRD, setting the
     * catcopy database name to X updates both CRD steps and leaves the load step untouched.
     */
    public void
    alter(
        GUI_CatcopyStep_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_Step modelStep = null;
        Connection connection = getConnection();
        // Receives the model's values from before the edit, so every failure path below can put
        // the model back with assignFromGUI(guiSave).
        GUI_CatcopyStep_UWO guiSave = new GUI_CatcopyStep_UWO();
        // The GUI object carries the id under which its model object was registered. An unknown id
        // yields null, which fails the instanceof test and ends in the inconsistent-object
        // exception at the bottom.
        Object object = objectTable.get(guiObject.getObjectId());
        com.ibm.db2pm.pwh.conf.model.CONF_Step nextStep = null;
        CONF_CRDStep crdStep = null;
        CONF_CRDConfiguration uwoConf = null;
        // crdSteps and crdSaves are parallel lists: entry k of crdSaves holds the values that
        // entry k of crdSteps had before propagation. They are used to undo in-memory changes if
        // the transaction fails.
        Vector crdSteps = new Vector();
        Vector crdSaves = new Vector();
        GUI_CRDStep_UWO crdSave = null;

        if(object instanceof CONF_CatcopyStep)
        {
            modelStep = (CONF_CatcopyStep) object;
            ((CONF_CatcopyStep) modelStep).assignToGUI(guiSave);

            // If copying the new values fails part way, the saved values are copied back so the
            // model is not left half edited. The database has not been touched yet, so no rollback
            // is needed on this path.
            try
            {
                ((CONF_CatcopyStep) modelStep).assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_CatcopyStep) modelStep).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CATCOPY step",
                    "unable to assign values from GUI_CatcopyStep_UWO object"
                );
            }

            // update writes through the shared connection but does not commit; the only commit for
            // this method comes after the CRD propagation.
            try
            {
                ((CONF_CatcopyStep) modelStep).update();
            }
            catch(Exception exception)
            {
                // Rollback and restore are best effort. Any exception they raise is discarded, so
                // the caller sees the original failure rather than a secondary one.
                try
                {
                    connection.rollback();
                    ((CONF_CatcopyStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                // This is the exception mapping used on every write path in this class. A
                // DBE_Exception passes through unchanged, an SQLException is wrapped in a
                // DBE_Exception, and anything else becomes a CONF_Exception.
                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update CATCOPY step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter CATCOPY step", "unknown error");
                }
            }

            // Copies the model state back into the caller's object, so it shows the values the
            // model now holds after the update.
            try
            {
                ((CONF_CatcopyStep) modelStep).assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CATCOPY step",
                    "unable to refresh values of GUI_CatcopyStep object"
                );
            }

            try
            {
                // Propagate the database name to all following CRD steps
                nextStep = modelStep;
                // Walks forward through getNext until it returns null at the end of the chain.
                // Every CRD step found is changed, whatever other steps lie between it and the
                // catcopy step.
                while((nextStep = nextStep.getNext()) != null)
                {
                    if(nextStep instanceof CONF_CRDStep)
                    {
                        crdStep = (CONF_CRDStep) nextStep;
                        // Each CRD step's values are saved, and the step and its snapshot are
                        // added to the lists, before its database name is overwritten. That way a
                        // step whose own update fails is also undone in memory.
                        crdSave = new GUI_CRDStep_UWO();
                        crdStep.assignToGUI(crdSave);
                        crdSteps.add(crdStep);
                        crdSaves.add(crdSave);
                        uwoConf = crdStep.getConfCRDConfiguration();
                        // The name is read from the catcopy step's own configuration, which
                        // already holds the value copied from the GUI object above.
                        uwoConf.setDbname(((CONF_CatcopyStep) modelStep).getConfCatcopyConfiguration().getDbname());
                        crdStep.update();
                    }
                }

                // A single commit that covers the catcopy update and every CRD update made in the
                // walk.
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    connection.rollback();
                    ((CONF_CatcopyStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                // Restores every CRD step touched so far from its saved values. Steps after the
                // failing one were never changed and are not in the lists, so the loop stops at
                // the lists' size.
                try
                {
                    for(int k = 0; k < crdSteps.size(); k++)
                    {
                        ((CONF_CRDStep) crdSteps.get(k)).assignFromGUI((GUI_CRDStep_UWO) crdSaves.get(k));
                    }
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update CRD step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter CATCOPY step", "unknown error");
                }
            }
        }
        else
        {
            // Reached when the id resolves to anything other than a catcopy step, including null;
            // no model or database change has been made at this point.
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter CATCOPY step",
                "inconsistent GUI_CatcopyStep_UWO object"
            );
        }
    }

    /**
     * Mirrors the catcopy alter in the other direction. It applies edited CRD values and updates
     * the step, then walks backward through getPrevious and copies this step's database name into
     * every earlier catcopy step, with one commit at the end. Example: in CATCOPY -> CATCOPY ->
     * CRD, editing the CRD step rewrites the database name of both catcopy steps in the same
     * transaction as the CRD update.
     */
    public void
    alter(
        GUI_CRDStep_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_Step modelStep = null;
        Connection connection = getConnection();
        // Holds the values from before the edit, used on each failure path to restore this CRD
        // step in memory.
        GUI_CRDStep_UWO guiSave = new GUI_CRDStep_UWO();
        Object object = objectTable.get(guiObject.getObjectId());
        com.ibm.db2pm.pwh.conf.model.CONF_Step previousStep = null;
        CONF_CatcopyStep catcopyStep = null;
        CONF_CatcopyConfiguration uwoConf = null;

        if(object instanceof CONF_CRDStep)
        {
            modelStep = (CONF_CRDStep) object;
            ((CONF_CRDStep) modelStep).assignToGUI(guiSave);

            // A failed copy from the GUI is undone from the snapshot before the exception is
            // raised; nothing has been written yet.
            try
            {
                ((CONF_CRDStep) modelStep).assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_CRDStep) modelStep).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CRD step",
                    "unable to assign values from GUI_CRDStep_UWO object"
                );
            }

            // This update is left uncommitted; the commit after the backward walk covers it
            // together with the catcopy updates.
            try
            {
                ((CONF_CRDStep) modelStep).update();
            }
            catch(Exception exception)
            {
                try
                {
                    // Rolls back the uncommitted CRD update; as above, errors from the rollback or
                    // the restore are discarded.
                    connection.rollback();
                    ((CONF_CRDStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update CRD step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter CRD step", "unknown error");
                }
            }

            // Refreshes the caller's object from the model before propagation starts.
            try
            {
                ((CONF_CRDStep) modelStep).assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CRD step",
                    "unable to refresh values of GUI_CRDStep object"
                );
            }

            try
            {
                // Propagate the database name to all preceding CATCOPY steps
                previousStep = modelStep;
                // Stops when getPrevious returns null, which marks the first step of the chain;
                // steps of other kinds on the way are skipped.
                while((previousStep = previousStep.getPrevious()) != null)
                {
                    if(previousStep instanceof CONF_CatcopyStep)
                    {
                        catcopyStep = (CONF_CatcopyStep) previousStep;
                        uwoConf = catcopyStep.getConfCatcopyConfiguration();
                        // Each catcopy step receives the name now held by this CRD step's
                        // configuration and is then written on the same connection.
                        uwoConf.setDbname(((CONF_CRDStep) modelStep).getConfCRDConfiguration().getDbname());
                        catcopyStep.update();
                    }
                }

                // One commit for the CRD update and all catcopy updates, so a failure anywhere
                // before it rolls back every one of them.
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    // Only this CRD step's in-memory values are restored from guiSave.
                    connection.rollback();
                    ((CONF_CRDStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update CATCOPY step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter CRD step", "unknown error");
                }
            }
        }
        else
        {
            // The id did not resolve to a CRD step, so nothing has been changed.
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter CRD step",
                "inconsistent GUI_CRDStep_UWO object"
            );
        }
    }

    /**
     * Edits one CRD configuration trace object. It snapshots the trace, copies in the GUI values,
     * updates and commits, then refreshes the GUI object. No other object is affected, so the
     * commit directly follows the update.
     */
    public void
    alter(
        GUI_CRDStepTrace_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_CRDConfigurationTrace modelTrace = null;
        Connection connection = getConnection();
        GUI_CRDStepTrace_UWO guiSave = new GUI_CRDStepTrace_UWO();
        // The trace is found in objectTable by the GUI object's id and must be a
        // CONF_CRDConfigurationTrace; anything else ends in the inconsistent-object exception.
        Object object = objectTable.get(guiObject.getObjectId());

        if(object instanceof CONF_CRDConfigurationTrace)
        {
            modelTrace = (CONF_CRDConfigurationTrace) object;
            // Saved before any change so the copy, update and commit failure paths can all restore
            // it.
            modelTrace.assignToGUI(guiSave);

            try
            {
                modelTrace.assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_CRDConfigurationTrace) modelTrace).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CRD trace",
                    "unable to assign values from GUI_CRDStepTrace_UWO object"
                );
            }

            // update and commit share one try block, so a failed commit is rolled back and the
            // trace restored in the same way as a failed update.
            try
            {
                modelTrace.update();
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    connection.rollback();
                    ((CONF_CRDConfigurationTrace) modelTrace).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update CRD trace transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter CRD trace", "unknown error");
                }
            }

            try
            {
                // Copies the stored trace values back into the caller's object once the commit has
                // succeeded.
                modelTrace.assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter CRD trace",
                    "unable to refresh values of GUI_CRDStep object"
                );
            }
        }
        else
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter CRD trace",
                "inconsistent GUI_CRDStepTrace_UWO object"
            );
        }
    }

    /**
     * Edits a load step with the same sequence as the trace alters: snapshot, copy from the GUI,
     * update and commit together, then refresh the GUI object. No database name or other value is
     * propagated to neighbouring steps.
     */
    public void
    alter(
        GUI_LoadStep_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_Step modelStep = null;
        Connection connection = getConnection();
        GUI_LoadStep_UWO guiSave = new GUI_LoadStep_UWO();
        // Looks up the model step by the GUI object's id; only a CONF_LoadStep is accepted.
        Object object = objectTable.get(guiObject.getObjectId());

        if(object instanceof CONF_LoadStep)
        {
            modelStep = (CONF_LoadStep) object;
            ((CONF_LoadStep) modelStep).assignToGUI(guiSave);

            // A failed copy is reverted from guiSave, and nothing reaches the database.
            try
            {
                ((CONF_LoadStep) modelStep).assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_LoadStep) modelStep).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter load step",
                    "unable to assign values from GUI_LoadStep_UWO object"
                );
            }

            // Update and commit form one unit; an exception from either reaches the rollback
            // below.
            try
            {
                ((CONF_LoadStep) modelStep).update();
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    // Rolls back and restores the load step's earlier values, discarding any error
                    // raised while doing so.
                    connection.rollback();
                    ((CONF_LoadStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update load step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter load step", "unknown error");
                }
            }

            // The refresh happens after the commit, so a failure here leaves the database change
            // in place and reports only a CONF_Exception.
            try
            {
                ((CONF_LoadStep) modelStep).assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter load step",
                    "unable to refresh values of GUI_LoadStep object"
                );
            }
        }
        else
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter load step",
                "inconsistent GUI_LoadStep_UWO object"
            );
        }
    }

    /**
     * Edits one load configuration trace object. It follows the same snapshot, copy,
     * update-and-commit, refresh order as the CRD trace alter, and no other object is touched.
     */
    public void
    alter(
        GUI_LoadStepTrace_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_LoadConfigurationTrace modelTrace = null;
        Connection connection = getConnection();
        GUI_LoadStepTrace_UWO guiSave = new GUI_LoadStepTrace_UWO();
        // Resolves the trace object by the GUI id; a non-trace or missing entry ends in the
        // inconsistent-object exception.
        Object object = objectTable.get(guiObject.getObjectId());

        if(object instanceof CONF_LoadConfigurationTrace)
        {
            modelTrace = (CONF_LoadConfigurationTrace) object;
            // Snapshot taken before the edit for use on every failure path.
            modelTrace.assignToGUI(guiSave);

            try
            {
                modelTrace.assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_LoadConfigurationTrace) modelTrace).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter LOAD trace",
                    "unable to assign values from GUI_LoadStepTrace_UWO object"
                );
            }

            try
            {
                // Writes the trace and commits immediately, because no other objects take part in
                // this change.
                modelTrace.update();
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    // Undoes the uncommitted trace update and restores the in-memory values;
                    // secondary errors are discarded.
                    connection.rollback();
                    ((CONF_LoadConfigurationTrace) modelTrace).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update LOAD trace transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter LOAD trace", "unknown error");
                }
            }

            try
            {
                // Shows the stored values in the caller's object after a successful commit.
                modelTrace.assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter LOAD trace",
                    "unable to refresh values of GUI_LoadStep object"
                );
            }
        }
        else
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter LOAD trace",
                "inconsistent GUI_LoadStepTrace_UWO object"
            );
        }
    }

    /**
     * Edits a report step: snapshot, copy from the GUI, update and commit, then refresh the GUI
     * object. Like the load step alter, it changes no other step.
     */
    public void
    alter(
        GUI_ReportStep_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        CONF_Step modelStep = null;
        Connection connection = getConnection();
        GUI_ReportStep_UWO guiSave = new GUI_ReportStep_UWO();
        // The report step is found by the GUI object's id and must be a CONF_ReportStep.
        Object object = objectTable.get(guiObject.getObjectId());

        if(object instanceof CONF_ReportStep)
        {
            modelStep = (CONF_ReportStep) object;
            ((CONF_ReportStep) modelStep).assignToGUI(guiSave);

            // On a failed copy the saved values are restored and no database work is done.
            try
            {
                ((CONF_ReportStep) modelStep).assignFromGUI(guiObject);
            }
            catch(Exception exception)
            {
                ((CONF_ReportStep) modelStep).assignFromGUI(guiSave);
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter report step",
                    "unable to assign values from GUI_ReportStep_UWO object"
                );
            }

            // Update and commit share one try block, so both failure kinds go through the rollback
            // path.
            try
            {
                ((CONF_ReportStep) modelStep).update();
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    // Rolls back and reverts the report step to its snapshot, discarding errors
                    // from either action.
                    connection.rollback();
                    ((CONF_ReportStep) modelStep).assignFromGUI(guiSave);
                }
                catch(Exception discard) { }

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit update load step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "alter report step", "unknown error");
                }
            }

            // Refreshes the caller's object from the committed model state.
            try
            {
                ((CONF_ReportStep) modelStep).assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "alter report step",
                    "unable to refresh values of GUI_LoadStep object"
                );
            }
        }
        else
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "alter report step",
                "inconsistent GUI_ReportStep_UWO object"
            );
        }
    }

    /**
     * Adds a new load step under the process whose id is the GUI object's parent id, inserts it
     * and commits. If the insert or the commit fails, the transaction is rolled back and the new
     * step is passed to the process's remove. On success the new step's values are copied back
     * into the caller's GUI object.
     */
    public void
    create(
        GUI_LoadStep_UWO guiObject
    ) throws
        com.ibm.db2pm.pwh.db.DBE_Exception,
        com.ibm.db2pm.pwh.model.CONF_Exception
    {
        Connection connection = getConnection();
        CONF_LoadStep modelStep = null;
        Object object = null;
        CONF_Process_UWO uwoModelProcess = null;

        // The lookup uses the parent id from the GUI object. A missing or non-process entry fails
        // the instanceof test and ends in the inconsistent-object exception.
        object = objectTable.get(guiObject.getParentId());

        if(object instanceof CONF_Process)
        {
            // Cast to the UWO process type, whose add takes the GUI_LoadStep_UWO and returns the
            // new model step.
            uwoModelProcess = (CONF_Process_UWO) object;

            try
            {
                modelStep = uwoModelProcess.add(guiObject);
            }
            catch(Exception exception)
            {
                // A CONF_Exception from add passes through unchanged; any other exception is
                // wrapped as a CONF_Exception.
                if(exception instanceof com.ibm.db2pm.pwh.model.CONF_Exception)
                {
                    throw (com.ibm.db2pm.pwh.model.CONF_Exception) exception;
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                        exception,
                        "create load step",
                        "unable to create new load step object in model"
                    );
                }
            }

            // Insert and commit share one try block, so a failure in either triggers the rollback
            // and the removal below.
            try
            {
                ((CONF_LoadStep) modelStep).insert();
                connection.commit();
            }
            catch(Exception exception)
            {
                try
                {
                    connection.rollback();
                }
                catch(Exception discard) { }

                // remove runs outside the discarding block after the rollback attempt, so the step
                // is taken out of the in-memory process whatever the rollback outcome was.
                uwoModelProcess.remove(modelStep);

                if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
                {
                    throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
                }
                else if(exception instanceof SQLException)
                {
                    throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to commit insert load step transaction");
                }
                else
                {
                    throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "create load step", "unknown error");
                }
            }

            // Copies the inserted step's values into the caller's object so it reflects the model
            // after the commit.
            try
            {
                ((CONF_LoadStep) modelStep).assignToGUI(guiObject);
            }
            catch(Exception exception)
            {
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                    exception,
                    "create load step",
                    "unable to refresh values of GUI_LoadStep object"
                );
            }
        }
        else
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "create load step",
                "inconsistent GUI_LoadStep_UWO object"
            );
        }
    }
    
    /**
     * Factory hook that returns the UWO process type for the given group and database entity;
     * create(GUI_LoadStep_UWO) casts processes to this type.
     */
    protected CONF_Process createProcess(CONF_ProcessGroup parent, DBE_Process dbeProcess) throws CONF_Exception {
    	return new CONF_Process_UWO(this, parent, dbeProcess);
    }    

    /**
     * Factory hook that builds a UWO process group from GUI values, passing this model both as
     * model and as parent.
     */
    protected CONF_ProcessGroup createProcessGroup(GUI_ProcessGroup initializer) throws CONF_Exception {
    	return new CONF_ProcessGroup_UWO(this, this, initializer);
    }
    
    /**
     * Factory hook that builds a UWO process group from a database entity, with this model as
     * model and as parent.
     */
    protected CONF_ProcessGroup createProcessGroup(DBE_ProcessGroup dbeGroup) throws CONF_Exception {
    	return new CONF_ProcessGroup_UWO(this, this, dbeGroup);
    }
        
    /**
     * Factory hook for a read-only UWO process group built from GUI values.
     */
    protected CONF_ProcessGroup createProcessGroupReadOnly(GUI_ProcessGroup initializer) throws CONF_Exception {
    	return new CONF_ProcessGroupReadOnly_UWO(this, this, initializer);
    }

    /**
     * Factory hook for a read-only UWO process built from a database entity. newCatcopyStepConf
     * and its sibling step builders check for this type to decide on read-only steps.
     */
    protected CONF_Process createProcessReadOnly(CONF_ProcessGroup parent, DBE_Process dbeProcess) throws CONF_Exception {
    	return new CONF_ProcessReadOnly_UWO(this, parent, dbeProcess);
    }       
    
    /**
     * Builds the UWO log model on the first call, passing the parent model and this model's
     * objectTable and dbKeyTable, and returns that same instance on every later call.
     */
    public LOG_Model getLogModel() throws DBE_Exception, com.ibm.db2pm.pwh.log.model.LOG_Exception {
    	if (logModel == null) logModel = new LOG_Model_UWO(parentModel, objectTable, dbKeyTable);
    	return logModel;
    }

    /**
     * Loads all UWO steps. For each step kind it reads the regular table and then its read-only
     * twin into the same two hashtables: stepTable maps a step key to its predecessor key, and
     * newStepTable maps a step key to its new model step. The read ends with a rollback, then a
     * second pass links the steps. Linking waits until every table is read, because a step's
     * predecessor may be of another kind whose table is read later.
     */
    protected void initStep() throws com.ibm.db2pm.pwh.db.DBE_Exception, CONF_Exception
    {
        // Initial capacity only. Hashtable grows beyond 128, so this puts no limit on the number
        // of steps.
        java.util.Hashtable stepTable = new java.util.Hashtable(128);
        java.util.Hashtable newStepTable = new java.util.Hashtable(128);
        java.util.Enumeration e = null;
        DBTable dbtStep = null;
        DBTable dbtTrace = null;
        DBTable dbtFilter = null;
        DBTable dbtSort = null;
        Long key = null;
        Long skey = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Step sourceStep = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Step targetStep = null;

        // Elaborate database schema

        try
        {
            // Elaborate catcopy step tables
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CatcopyStep(getConnection(), getUserId());
            // Each init call fills the same two tables, so step keys must be unique across all
            // step tables; a duplicate key overwrites the earlier entry.
            initStepCatcopy(dbtStep, stepTable, newStepTable);
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CatcopyStepReadOnly(getConnection(), getUserId());
            initStepCatcopy(dbtStep, stepTable, newStepTable);

            // Elaborate CRD step and CRD configuration trace tables
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStep(getConnection(), getUserId());
            dbtTrace = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDConfigurationTrace(getConnection(), getUserId());
            // The CRD step table and its trace table are read as a pair so traces can attach to
            // the CRD configurations loaded in the same call.
            initStepCRD(dbtStep, dbtTrace, stepTable, newStepTable);
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStepReadOnly(getConnection(), getUserId());
            dbtTrace = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDConfigurationTraceReadOnly(getConnection(), getUserId());
            initStepCRD(dbtStep, dbtTrace, stepTable, newStepTable);

            // Elaborate load step and load configuration trace tables
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStep(getConnection(), getUserId());
            dbtTrace = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadConfigurationTrace(getConnection(), getUserId());
            // Load steps and their traces are read as a pair, regular tables first and read-only
            // tables second.
            initStepLoad(dbtStep, dbtTrace, stepTable, newStepTable);
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStepReadOnly(getConnection(), getUserId());
            dbtTrace = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadConfigurationTraceReadOnly(getConnection(), getUserId());
            initStepLoad(dbtStep, dbtTrace, stepTable, newStepTable);

            // Elaborate report step, report filter and report sort tables
            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportStep(getConnection(), getUserId());
            dbtFilter = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportFilter(getConnection(), getUserId());
            dbtSort = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportSort(getConnection(), getUserId());
            // Report steps are read together with their filter and sort tables, which depend on
            // them.
            initStepReport(dbtStep, dbtFilter, dbtSort, stepTable, newStepTable);

            dbtStep = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportStepReadOnly(getConnection(), getUserId());
            dbtFilter = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportFilterReadOnly(getConnection(), getUserId());
            dbtSort = new com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportSortReadOnly(getConnection(), getUserId());
            initStepReport(dbtStep, dbtFilter, dbtSort, stepTable, newStepTable);
                        

            // Ends read transaction
            getConnection().rollback();

            // Scan step table to construct connection among objects

            e = newStepTable.keys();
            // Second pass: for each loaded step, look up its predecessor key and link the two
            // steps in both directions. Example: step 7 with predecessor 5 gives stepTable {7=5};
            // step 5 gets next 7 and step 7 gets previous 5. A step with no predecessor has no
            // entry in stepTable and stays first in its chain.
            while(e.hasMoreElements())
            {
                key = (Long) e.nextElement();
                // The step object is read from dbKeyTable under the same key that newStepTable
                // holds.
                sourceStep = (CONF_Step) dbKeyTable.get(key);
                targetStep = null;
                // stepTable is keyed by getDbKey, the same Long the first pass stored.
                skey = (Long) (stepTable.get(sourceStep.getDbKey()));

                if(skey != null)
                {
                    // The predecessor is also found in dbKeyTable; its setNext is called before
                    // the source step's setPrevious.
                    targetStep = (CONF_Step) dbKeyTable.get(skey);
                    ((CONF_Step) targetStep).setNext(sourceStep);

                    sourceStep.setPrevious(targetStep);
                }
            }
        }
        catch(Exception exception)
        {
            // A DBE_Exception or CONF_Exception from any init call or builder passes through
            // unchanged.
            if(exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
            {
                throw (com.ibm.db2pm.pwh.db.DBE_Exception) exception;
            }
            else if(exception instanceof SQLException)
            {
                // Every SQLException from this block, whether from reading a table or from the
                // rollback, is wrapped with this one message.
                throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to rollback transaction (select pm_step)");
            }
            else if(exception instanceof com.ibm.db2pm.pwh.model.CONF_Exception)
            {
                throw (com.ibm.db2pm.pwh.model.CONF_Exception) exception;
            }
            else
            {
                // Any other exception, such as a failed cast of a row or key, becomes a generic
                // CONF_Exception.
                throw new com.ibm.db2pm.pwh.model.CONF_Exception(exception, "init step", "unknown error");
            }
        }
    }

    /**
     * Reads every catcopy row of the given table, records its predecessor link, builds the model
     * step under its process and logs the row at level 2. It serves both the regular and the
     * read-only table.
     */
    private void
    initStepCatcopy(
        DBTable dbtStep,
        java.util.Hashtable stepTable,
        java.util.Hashtable newStepTable
    ) throws
        SQLException,
        CONF_Exception
    {
        Long key = null;
        Long skey = null;
        Iterator i = dbtStep.rows();
        DBE_CatcopyStepConf dbeStep = null;

        // Fill in step table
        while(i.hasNext())
        {
            dbeStep = (DBE_CatcopyStepConf) i.next();
            // The row's key is cast to Long, so it matches the Long keys used in the linking pass.
            key = (Long) dbeStep.getDbKey();
            skey = dbeStep.getPredecessorId();

            // Hashtable refuses null values, so a step without a predecessor is left out of
            // stepTable; initStep treats that absence as the start of a chain.
            if(skey != null)
            {
                stepTable.put(key, skey);
            }

            // newCatcopyStepConf throws CONF_Exception if the row's process is missing from
            // dbKeyTable, which stops the whole load.
            newStepTable.put(key, newCatcopyStepConf(dbeStep));

            sendToLog(
                2,
                dbeStep.toString()
            );
        }
    }

    /**
     * Reads CRD step rows the same way as catcopy rows, then reads all trace rows of the paired
     * trace table and attaches each one to its CRD configuration.
     */
    private void
    initStepCRD(
        DBTable dbtStep,
        DBTable dbtTrace,
        java.util.Hashtable stepTable,
        java.util.Hashtable newStepTable
    ) throws
        SQLException,
        CONF_Exception
    {
        Long key = null;
        Long skey = null;
        Iterator i = dbtStep.rows();
        DBE_CRDStepConf dbeStep = null;

        // Fill in step table
        while(i.hasNext())
        {
            dbeStep = (DBE_CRDStepConf) i.next();
            key = (Long) dbeStep.getDbKey();
            skey = dbeStep.getPredecessorId();

            if(skey != null)
            {
                stepTable.put(key, skey);
            }

            // Stores the built CRD step under its key for the linking pass.
            newStepTable.put(key, newCRDStepConf(dbeStep));

            sendToLog(
                2,
                dbeStep.toString()
            );
        }

        // Read dependend table and set-up the conf trace object
        i = (Iterator) dbtTrace.rows();
        // Trace rows are read only after every step row of this table. Each is attached to the
        // configuration found in dbKeyTable under getCrdcId, and an id with no entry or the wrong
        // type throws CONF_Exception.
        DBE_CRDConfigurationTrace dbeTrace = null;

        while(i.hasNext())
        {
            dbeTrace = (DBE_CRDConfigurationTrace) i.next();
            // The returned configuration is not used; the call is made for its effect of adding
            // the trace.
            newCRDConfTrace(dbeTrace);

            sendToLog(
                2,
                dbeTrace.toString()
            );
        }
    }

    /**
     * Reads load step rows into the shared tables, then reads the paired trace table and attaches
     * each trace to its load configuration.
     */
    private void
    initStepLoad(
        DBTable dbtStep,
        DBTable dbtTrace,
        java.util.Hashtable stepTable,
        java.util.Hashtable newStepTable
    ) throws
        SQLException,
        CONF_Exception
    {
        Long key = null;
        Long skey = null;
        Iterator i = dbtStep.rows();
        DBE_LoadStepConf dbeStep = null;

        // Fill in step table
        while(i.hasNext())
        {
            dbeStep = (DBE_LoadStepConf) i.next();
            key = (Long) dbeStep.getDbKey();
            skey = dbeStep.getPredecessorId();

            if(skey != null)
            {
                stepTable.put(key, skey);
            }

            // Stores the built load step for the linking pass; a null predecessor is handled
            // above.
            newStepTable.put(key, newLoadStepConf(dbeStep));

            sendToLog(
                2,
                dbeStep.toString()
            );
        }

        // Read dependend table and set-up the conf trace object
        i = (Iterator) dbtTrace.rows();
        // Each load trace is resolved in dbKeyTable under getLcId after all load step rows of this
        // table have been processed.
        DBE_LoadConfigurationTrace dbeTrace = null;

        while(i.hasNext())
        {
            dbeTrace = (DBE_LoadConfigurationTrace) i.next();
            newLoadConfTrace(dbeTrace);

            sendToLog(
                2,
                dbeTrace.toString()
            );
        }
    }

    /**
     * Reads report step rows into the shared tables, then all filter rows, then all sort rows.
     * Filters and sorts are both attached to the report configuration found in dbKeyTable under
     * getRcId.
     */
    private void
    initStepReport(
        DBTable dbtStep,
        DBTable dbtFilter,
        DBTable dbtSort,
        java.util.Hashtable stepTable,
        java.util.Hashtable newStepTable
    ) throws
        SQLException,
        CONF_Exception
    {
        Long key = null;
        Long skey = null;
        Iterator i = dbtStep.rows();
        DBE_ReportStepConf dbeStep = null;

        // Fill in step table
        while(i.hasNext())
        {
            dbeStep = (DBE_ReportStepConf) i.next();
            key = (Long) dbeStep.getDbKey();
            skey = dbeStep.getPredecessorId();

            if(skey != null)
            {
                stepTable.put(key, skey);
            }

            // The built report step goes into newStepTable whether or not it has a predecessor.
            newStepTable.put(key, newReportStepConf(dbeStep));

            sendToLog(
                2,
                dbeStep.toString()
            );
        }

        // Read dependend tables and set-up the configuration object
        i = (Iterator) dbtFilter.rows();
        // Filters are attached one by one through newReportConfFilter, which throws CONF_Exception
        // for an unknown or mistyped configuration id.
        DBE_ReportFilter dbeFilter = null;

        while(i.hasNext())
        {
            dbeFilter = (DBE_ReportFilter) i.next();
            newReportConfFilter(dbeFilter);

            sendToLog(
                2,
                dbeFilter.toString()
            );
        }

        i = (Iterator) dbtSort.rows();
        // Sort rows are processed after all filters, each attached through newReportConfSort in
        // the same way.
        DBE_ReportSort dbeSort = null;

        while(i.hasNext())
        {
            dbeSort = (DBE_ReportSort) i.next();
            newReportConfSort(dbeSort);

            sendToLog(
                2,
                dbeSort.toString()
            );
        }
    }

    /**
     * Creates the model step for one catcopy row and registers it with its parent process. The
     * parent is found in dbKeyTable under the row's process id; no entry, or an entry that is not
     * a process, throws CONF_Exception reporting a corrupted key table.
     */
    private CONF_CatcopyStep
    newCatcopyStepConf(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf dbeStep
    ) throws
        CONF_Exception
    {
        CONF_CatcopyStep newObject = null;
        Object object = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Process parentProcess = null;

        object = dbKeyTable.get(dbeStep.getProcessId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CATCOPY step",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_Process))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CATCOPY step",
                "corrupted database key table: wrong parent type"
            );
        }

        parentProcess = (CONF_Process) object;
        // A plain catcopy step is built first; it is kept only when the parent is neither of the
        // two UWO process types tested below.
        newObject = new com.ibm.db2pm.pwh.uwo.conf.model.CONF_CatcopyStep(this, parentProcess, dbeStep);

        // The read-only test comes first, so a parent that matches both types gets the read-only
        // step.
        if(object instanceof CONF_ProcessReadOnly_UWO)
        {
            parentProcess = (CONF_ProcessReadOnly_UWO) object;
            newObject = new CONF_CatcopyStepReadOnly(this, parentProcess, dbeStep);
        }
        else if(object instanceof CONF_Process_UWO)
        {
        	parentProcess = (CONF_Process_UWO) object;
            newObject = new CONF_CatcopyStep(this, parentProcess, dbeStep);
        }
        
        // newStep attaches the chosen step to its process; the same object is returned so the
        // caller can store it in newStepTable.
        parentProcess.newStep(newObject);
        return newObject;
    }

    /**
     * Attaches one trace row to its CRD configuration, found in dbKeyTable under getCrdcId. It
     * returns that configuration rather than the new trace; no entry or the wrong type throws
     * CONF_Exception.
     */
    private CONF_CRDConfiguration
    newCRDConfTrace(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace dbeTrace
    ) throws
        CONF_Exception
    {
        Object object = null;
        CONF_CRDConfiguration parentConf = null;

        object = dbKeyTable.get(dbeTrace.getCrdcId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CRD trace",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_CRDConfiguration))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CRD trace",
                "corrupted database key table: wrong parent type"
            );
        }

        parentConf = (CONF_CRDConfiguration) object;
        // The trace is constructed with the configuration as parent and then added to it.
        parentConf.add(new CONF_CRDConfigurationTrace(this, parentConf, dbeTrace));
        return parentConf;
    }

    /**
     * Creates the model step for one CRD row under the process found by its process id. The same
     * missing-entry and wrong-type checks apply, and the process subtype decides between a regular
     * and a read-only step.
     */
    private CONF_CRDStep
    newCRDStepConf(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf dbeStep
    ) throws
        CONF_Exception
    {
        CONF_CRDStep newObject = null;
        Object object = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Process parentProcess = null;

        object = dbKeyTable.get(dbeStep.getProcessId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CRD step",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_Process))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new CRD step",
                "corrupted database key table: wrong parent type"
            );
        }

        parentProcess = (CONF_Process) object;
        // Default step, replaced below when the parent is one of the two UWO process types.
        newObject = new CONF_CRDStep(this, parentProcess, dbeStep);
        
        // A read-only parent is tested first and gets a read-only CRD step.
        if(object instanceof CONF_ProcessReadOnly_UWO)
        {
            parentProcess = (CONF_ProcessReadOnly_UWO) object;
            newObject = new CONF_CRDStepReadOnly(this, parentProcess, dbeStep);
        }
        else if(object instanceof CONF_Process_UWO)
        {
        	parentProcess = (CONF_Process_UWO) object;
            newObject = new CONF_CRDStep(this, parentProcess, dbeStep);
        }        
        
        // Registers the step with its process and returns it for newStepTable.
        parentProcess.newStep(newObject);
        return newObject;
    }

    /**
     * Attaches one load trace row to the load configuration found in dbKeyTable under getLcId and
     * returns that configuration; a missing or mistyped entry throws CONF_Exception.
     */
    private CONF_LoadConfiguration
    newLoadConfTrace(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace dbeTrace
    ) throws
        CONF_Exception
    {
        Object object = null;
        CONF_LoadConfiguration parentConf = null;

        object = dbKeyTable.get(dbeTrace.getLcId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new load trace",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_LoadConfiguration))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new load trace",
                "corrupted database key table: wrong parent type"
            );
        }

        parentConf = (CONF_LoadConfiguration) object;
        parentConf.add(new CONF_LoadConfigurationTrace(this, parentConf, dbeTrace));
        return parentConf;
    }

    /**
     * Creates the model step for one load row under the process found by its process id, choosing
     * the read-only variant for a read-only parent.
     */
    private CONF_LoadStep
    newLoadStepConf(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf dbeStep
    ) throws
        CONF_Exception
    {
        CONF_LoadStep newObject = null;
        Object object = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Process parentProcess = null;

        object = dbKeyTable.get(dbeStep.getProcessId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new load step",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_Process))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new load step",
                "corrupted database key table: wrong parent type"
            );
        }

        parentProcess = (CONF_Process) object;
        newObject = new CONF_LoadStep(this, parentProcess, dbeStep);
        
        // The read-only check runs before the regular UWO check, so its result wins when both
        // would match.
        if(object instanceof CONF_ProcessReadOnly_UWO)
        {
            parentProcess = (CONF_ProcessReadOnly_UWO) object;
            newObject = new CONF_LoadStepReadOnly(this, parentProcess, dbeStep);
        }
        else if(object instanceof CONF_Process_UWO)
        {
        	parentProcess = (CONF_Process_UWO) object;
            newObject = new CONF_LoadStep(this, parentProcess, dbeStep);
        }        
        
        // The chosen step is registered with its process before being returned.
        parentProcess.newStep(newObject);
        return newObject;
    }

    /**
     * Adds one report filter row to the report configuration found under getRcId and returns that
     * configuration; an unknown or mistyped id throws CONF_Exception.
     */
    private CONF_ReportConfiguration
    newReportConfFilter(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter dbeFilter
    ) throws
        CONF_Exception
    {
        Object object = null;
        CONF_ReportConfiguration parentConf = null;

        object = dbKeyTable.get(dbeFilter.getRcId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report filter",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_ReportConfiguration))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report filter",
                "corrupted database key table: wrong parent type"
            );
        }

        parentConf = (CONF_ReportConfiguration) object;
        parentConf.add(new CONF_ReportFilter(this, parentConf, dbeFilter));
        return parentConf;
    }

    /**
     * Adds one report sort row to the report configuration found under getRcId and returns that
     * configuration; the same checks as for filters apply.
     */
    private CONF_ReportConfiguration
    newReportConfSort(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort dbeSort
    ) throws
        CONF_Exception
    {
        Object object = null;
        CONF_ReportConfiguration parentConf = null;

        object = dbKeyTable.get(dbeSort.getRcId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report sort",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof CONF_ReportConfiguration))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report sort",
                "corrupted database key table: wrong parent type"
            );
        }

        parentConf = (CONF_ReportConfiguration) object;
        parentConf.add(new CONF_ReportSort(this, parentConf, dbeSort));
        return parentConf;
    }

    /**
     * Creates the model step for one report row under the process found by its process id; a
     * read-only parent yields a read-only report step.
     */
    private CONF_ReportStep
    newReportStepConf(
        com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf dbeStep
    ) throws
        CONF_Exception
    {
        CONF_ReportStep newObject = null;
        Object object = null;
        com.ibm.db2pm.pwh.conf.model.CONF_Process parentProcess = null;

        object = dbKeyTable.get(dbeStep.getProcessId());

        if(object == null)
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report step",
                "corrupted database key table: no entry exists"
            );
        }
        else if(!(object instanceof com.ibm.db2pm.pwh.conf.model.CONF_Process))
        {
            throw new com.ibm.db2pm.pwh.model.CONF_Exception(
                null,
                "new report step",
                "corrupted database key table: wrong parent type"
            );
        }

        parentProcess = (com.ibm.db2pm.pwh.conf.model.CONF_Process) object;
        newObject = new CONF_ReportStep(this, parentProcess, dbeStep);
        
        // The read-only variant is chosen first; a parent of neither UWO type keeps the plain step
        // built above.
        if(object instanceof CONF_ProcessReadOnly_UWO)
        {
            parentProcess = (CONF_ProcessReadOnly_UWO) object;
            newObject = new CONF_ReportStepReadOnly(this, parentProcess, dbeStep);
        }
        else if(object instanceof CONF_Process_UWO)
        {
        	parentProcess = (CONF_Process_UWO) object;
            newObject = new CONF_ReportStep(this, parentProcess, dbeStep);
        }          
        
        // Registers the report step with its process and returns it for newStepTable.
        parentProcess.newStep(newObject);
        return newObject;
    }
    
    /**
     * Returns the child GUI entities of the object registered under objectKey. The model itself
     * yields all process groups plus the public group. Groups, processes, CRD steps and load steps
     * delegate to their own retrieve, while catcopy and report steps have no children and return
     * an empty Vector. Any other type throws CONF_Exception naming the object's class.
     */
    public Vector retrieve(Long objectKey) throws DBE_Exception, CONF_Exception {
    	Object object = (Object) objectTable.get(objectKey);
    	if(object instanceof CONF_Model){ 
    		/* collect the GUI objects of all process groups */
    		Iterator i = vectorProcessGroup.iterator();
    		// Sized to the stored groups. The public group is added after the loop and the whole
    		// Vector is then sorted with GUI_ProcessGroupComparator, so where the public group
    		// ends up depends on that comparator.
    		Vector v = new Vector(vectorProcessGroup.size());
    		while (i.hasNext()) {
    			// inspect supplies the GUI form of each group, which is what the caller receives.
    			GUI_ProcessGroup guiProcessGroup = (GUI_ProcessGroup) ((CONF_ProcessGroup) i.next()).inspect();
    			v.add(guiProcessGroup);
    		}
    		
            // Add public process group
            v.add((GUI_ProcessGroup) publicProcessGroup.inspect());           
            	 			
            // Sort vector of process groups
            Collections.sort(v, new GUI_ProcessGroupComparator()); 			
      
    		return v;
    	} else if(object instanceof CONF_ProcessGroup){ 
    		// A process group supplies its own children, presumably its processes, through its
    		// retrieve.
    		return ((CONF_ProcessGroup) object).retrieve();
    	} else if(object instanceof CONF_Process) { 
    		return ((CONF_Process) object).retrieve();
    	} else if(object instanceof CONF_CatcopyStep) { 
    		/* return empty Vector (no leafs) */
    		return new Vector(64,32);
    	} else if(object instanceof CONF_CRDStep) { 
    		// CRD steps have children of their own and supply them through retrieve.
    		return ((CONF_CRDStep) object).retrieve();
    	} else if(object instanceof CONF_LoadStep) { 
    		// Load steps likewise supply their own child entities.
    		return ((CONF_LoadStep) object).retrieve();
    	} else if(object instanceof CONF_ReportStep){
        	/* return empty Vector (no leafs) */
    		return new Vector(64,32);
    	} else throw new CONF_Exception(null,"conf model (retrieve)","unable to retrieve vector of gui entities for object of type " + object.getClass().getName()); 		
    }    
}
