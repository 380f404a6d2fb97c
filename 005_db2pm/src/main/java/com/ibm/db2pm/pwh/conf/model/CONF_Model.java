package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroupComparator;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBT_Process;
import com.ibm.db2pm.pwh.conf.db.DBT_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBT_ProcessReadOnly;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Model;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

/**
 * Base CONF model. It keeps the ordinary process groups in vectorProcessGroup, and holds the
 * public (read-only) and facade groups separately. Model objects are resolved through objectTable
 * by object ID and through dbKeyTable by database key. Every change runs as: update memory, write
 * the database, commit, and on failure roll back and restore memory.
 */
public abstract class CONF_Model extends CONF_SuperModel {

    private static final String copyright = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /*
     * Attributes and references
     */

    /*
     * Process groups of the model. Facade process groups are not contained.
     */
    protected Vector vectorProcessGroup = new Vector(64, 32);
    /*
     * The public process group holds the read-only processes that are not of
     * facade type.
     */
    protected CONF_ProcessGroup publicProcessGroup;
    /*
     * The facade process group is included inside the model, but will be excluded
     * during views.
     *
     * Facade processes are within this group. The only use is to provide a unique
     * parent object for all facade processes.
     */
    protected CONF_ProcessGroup facadeProcessGroup;

    /*
     * Create new CONF model class.
     */

    public CONF_Model(ParentModel parentModel)
            throws DBE_Exception, CONF_Exception {
        super(parentModel);
        // initialize() runs inside the constructor, so the abstract factories and initStep() it
        // reaches are called before any subclass field initializers or subclass constructor body
        // have run. Subclass implementations must not depend on their own instance fields at that
        // point.
        initialize();
    }

    /*
     * Add process group to the model and return reference to created process group
     */

    protected CONF_ProcessGroup add(GUI_ProcessGroup xProcessGroup)
            throws CONF_Exception {
        // Query parameters
        Character character = (Character) xProcessGroup.getCharacter("PG_FACADE");
        // Create requested object
        CONF_ProcessGroup processGroup = createProcessGroup(xProcessGroup);
        // Add to model structures it the process group is not facade type
        if ((character == null) || !character.equals(DBC_ProcessGroup.PG_FACADE_YES))
            vectorProcessGroup.add(processGroup);
        // A facade group is created and returned but left out of vectorProcessGroup, so it never
        // appears in retrieve(), the tree or the copy targets. A missing PG_FACADE attribute
        // counts as non-facade.
        return processGroup;
    }

    /*
     * Add process group to the model
     */
    public void add(CONF_ProcessGroup processGroup) {
        // This uses the same facade rule as add(GUI_ProcessGroup): a null flag counts as
        // non-facade, and facade groups stay out of the vector.
        Character character = processGroup.getFacade();

        // Add to model structures it the process group is not facade type
        if ((character == null) || !character.equals(DBC_ProcessGroup.PG_FACADE_YES))
            vectorProcessGroup.add(processGroup);
    }

    /*
     * Alter process state
     */

    public void alter(GUI_Process xProcess)
            throws DBE_Exception, CONF_Exception {
        // Reference to DB connection
        Connection conn = getConnection();
        // Save for rollback
        GUI_Process xProcessTemp = new GUI_Process();
        // Query reference to model object
        Object modelObject = objectTable.get(xProcess.getObjectId());

        /*
         * Assign to object
         */
        if (modelObject instanceof CONF_Process) {
            // Convert model object reference
            CONF_Process process = (CONF_Process) modelObject;
            // Save attributes
            process.assignToGUI(xProcessTemp);
            // Update in memory
            try {
                // The values saved into xProcessTemp before this call are the only way back. They
                // are used both when this assignment fails part way and when the database update
                // or commit fails later.
                process.assignFromGUI(xProcess);
            } catch (Exception e) {
                // Rollback in memory
                process.assignFromGUI(xProcessTemp);
                // Throw exception and leave method
                throw new CONF_Exception(e,
                                         "alter process",
                                         "unable to assign values from GUI_Process object");
            }
            // Update databases
            try {
                // update() and commit() share one try block, so a failing commit also triggers the
                // rollback of the database and the restore of the in-memory values.
                process.update();
                conn.commit();
            } catch (Exception e) {
                // Rollback database and memory
                try {
                    conn.rollback();
                    // The database rollback and the in-memory restore share one try block. Any
                    // failure here is ignored, so the caller always sees the original exception e.
                    process.assignFromGUI(xProcessTemp);
                } catch (Exception ex) {
                };
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                // Exception mapping: a DBE_Exception passes through unchanged, an SQLException
                // (typically from commit or rollback) is wrapped as DBE_Exception, and anything
                // else becomes a CONF_Exception.
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit update process transaction");
                throw new CONF_Exception(e,
                                         "alter process",
                                         "unknown error");
            }
            // Assign new attributes to GUI object
            try {
                // By this point the change is committed. A failure while refreshing xProcess
                // leaves the database and model updated, but the GUI object is stale.
                process.assignToGUI(xProcess);
            } catch (Exception e) {
                // Throw exception
                throw new CONF_Exception(e,
                                         "alter process",
                                         "unable to refresh values of GUI_Process object");
            }
        } else
            throw new CONF_Exception(null,
                                     "alter process",
                                     "inconsistent GUI_Process object");
    }

    /*
     * Alter process group state
     */

    public void alter(GUI_ProcessGroup xProcessGroup)
            throws CONF_Exception, DBE_Exception {
        // Reference to DB connection
        Connection conn = getConnection();
        // Save for rollback
        GUI_ProcessGroup xProcessGroupTemp = new GUI_ProcessGroup();
        // Query reference to model object
        Object modelObject = objectTable.get(xProcessGroup.getObjectId());

        /*
         * Assign to object
         */
        if (modelObject instanceof CONF_ProcessGroup) {
            // Convert model object reference
            CONF_ProcessGroup processGroup = (CONF_ProcessGroup) modelObject;
            // Save attributes
            processGroup.assignToGUI(xProcessGroupTemp);
            // Update in memory
            try {
                // This is the same protocol as alter(GUI_Process). The values saved into
                // xProcessGroupTemp restore memory after a failed assignment or a failed database
                // update.
                processGroup.assignFromGUI(xProcessGroup);
            } catch (Exception e) {
                // Rollback in memory
                processGroup.assignFromGUI(xProcessGroupTemp);
                // Throw exception and leave method
                throw new CONF_Exception(e,
                                         "alter process group",
                                         "unable to assign values from GUI_ProcessGroup object");
            }
            // Update table
            try {
                processGroup.update();
                conn.commit();
            } catch (Exception e) {
                // Rollback database and memory
                try {
                    conn.rollback();
                    // This restore sits in the same try block as the rollback. If the rollback
                    // throws, the restore is skipped and the exception is ignored.
                    processGroup.assignFromGUI(xProcessGroupTemp);
                } catch (Exception ex) {
                };
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit update process group transaction");
                throw new CONF_Exception(e,
                                         "alter process group",
                                         "unknown error");
            }
            // Assign new attributes to GUI object
            try {
                // This runs after the commit. A failure here does not undo the stored change.
                processGroup.assignToGUI(xProcessGroup);
            } catch (Exception e) {
                // Throw exception
                throw new CONF_Exception(e,
                                         "alter process group",
                                         "unable to refresh values in GUI_ProcessGroup object");
            }
        } else
            throw new CONF_Exception(null,
                                     "alter process group",
                                     "inconsistent GUI_ProcessGroup object");
    }

    /*
     * Copy one model object to a parent object. Object may be process, step or
     * process group.
     */

    public Long copy(Long objectId, CONF_Model xSourceModel, Long source, String name)
            throws DBE_Exception, CONF_Exception {
        // Reference to source object
        Object sourceObject = null;

        // Query reference to source object
        sourceObject = xSourceModel.objectTable.get(source);

        // Object is process group
        if (sourceObject instanceof CONF_ProcessGroup)
            return copy(objectId, (CONF_ProcessGroup) sourceObject, (String) name);
        // Object is a process
        if (sourceObject instanceof CONF_Process)
            return copy(objectId, (CONF_Process) sourceObject, (String) name);
        // Object is a step
        if (sourceObject instanceof CONF_Step)
            return copy(objectId, (CONF_Step) sourceObject);
        // Object type copying not allowed
        throw new CONF_Exception(null,
                                 "copy model object",
                                 "copying of this type not allowed: " + sourceObject.getClass().getName());
    }

    /*
     * Copy a process to a process group
     */

    protected Long copy(Long objectId, CONF_Process source, String name)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to copy
        CONF_Process process = null;
        // Reference to target parent
        Object modelParent = null;

        // Query reference to parent node
        modelParent = objectTable.get(objectId);

        // Parent is process group
        if (modelParent instanceof CONF_ProcessGroup) {
            // Convert model object references
            CONF_ProcessGroup processGroup = (CONF_ProcessGroup) modelParent;

            // Create copy
            try {
                // The name is set only after source.copy() succeeds. If the insert fails, the copy
                // is removed from processGroup, so the copy must already be attached there when
                // this returns.
                process = source.copy(this, processGroup);
                process.setName(name);
            } catch (Exception e) {
                if (e instanceof CONF_Exception)
                    throw (CONF_Exception) e;
                else
                    throw new CONF_Exception(e,
                                             "copy process",
                                             "unable to create process copy");
            }
            // Add copy to database
            try {
                // The insert and the commit fail together. Either way the database is rolled back
                // and the in-memory copy is dropped, even if the rollback itself failed.
                process.insert();
                conn.commit();
            } catch (Exception e) {
                // Rollback database
                try {
                    conn.rollback();
                } catch (Exception ex) {
                };
                // Remove from memory
                processGroup.remove(process);
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit insert process transaction");
                throw new CONF_Exception(e,
                                         "copy process",
                                         "unable to insert process in database");
            }
        } else
            throw new CONF_Exception(null,
                                     "copy process",
                                     "wrong parent object type");

        // Return ID of copy
        return process.getIdentifier();
    }

    /*
     * Copy a process group to the model
     */

    protected Long copy(Long objectId, CONF_ProcessGroup source, String name)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to copy
        CONF_ProcessGroup processGroup = null;
        // Reference to target parent
        Object modelParent = null;

        // Query reference to parent node
        modelParent = objectTable.get(objectId);

        // Parent is model
        if (modelParent != this) {
            // A process group can only be copied directly under the model. objectTable must return
            // this model for objectId, the same test create() applies to a new group.
            throw new CONF_Exception(null,
                                     "copy process group",
                                     "wrong parent object type");
        }
        // Create copy
        try {
            // The model is passed both as owner and as parent of the copy. If the insert fails,
            // the copy is removed again with remove(), which also drops its children.
            processGroup = source.copy(this, this);
            processGroup.setName(name);
        } catch (Exception e) {
            if (e instanceof CONF_Exception)
                throw (CONF_Exception) e;
            else
                throw new CONF_Exception(e,
                                         "copy process group",
                                         "unable to create process group copy");
        }
        // Add copy to database
        try {
            processGroup.insert();
            conn.commit();
        } catch (Exception e) {
            // Rollback database
            try {
                conn.rollback();
            } catch (Exception ex) {
            };
            // Remove from memory
            remove(processGroup);
            // Throw exception and leave method
            if (e instanceof DBE_Exception)
                throw (DBE_Exception) e;
            if (e instanceof SQLException)
                throw new DBE_Exception(e,
                                        "unable to commit insert process group transaction");
            throw new CONF_Exception(e,
                                     "copy process group",
                                     "unable to insert process group in database");
        }
        // Return ID of copy
        return processGroup.getIdentifier();
    }

    /*
     * Copy a step to a process
     */

    protected Long copy(Long objectId, CONF_Step source)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to copy
        CONF_Step step = null;
        // Reference to target parent
        Object modelParent = null;

        // Query reference to parent node
        modelParent = objectTable.get(objectId);

        // Parent is process
        if (modelParent instanceof CONF_Process) {
            // Convert model object reference
            CONF_Process process = (CONF_Process) modelParent;

            // Create copy
            try {
                // Steps are copied without a new name. If the insert fails, the copy is removed
                // from its target process again.
                step = source.copy(this, process);
            } catch (Exception e) {
                if (e instanceof CONF_Exception)
                    throw (CONF_Exception) e;
                else
                    throw new CONF_Exception(e,
                                             "copy step",
                                             "unable to create step copy");
            }
            // Add copy to database
            try {
                step.insert();
                conn.commit();
            } catch (Exception e) {
                // Rollback database
                try {
                    conn.rollback();
                } catch (Exception ex) {
                };
                // Remove from memory
                process.remove(step);
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit insert step transaction");
                throw new CONF_Exception(e,
                                         "copy step",
                                         "unable to insert step in database");
            }
        } else
            throw new CONF_Exception(null,
                                     "copy step",
                                     "wrong parent object type");

        // Return ID of copy
        return step.getIdentifier();
    }

    /*
     * Create process
     */

    public void create(GUI_Process xProcess)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to new process
        CONF_Process process = null;
        // Reference to target parent
        Object modelParent = null;
        /*
         * Create object
         */
        // Query reference to parent node
        modelParent = objectTable.get(xProcess.getParentId());
        // Parent is process group
        if (modelParent instanceof CONF_ProcessGroup) {
            // Convert model object reference
            CONF_ProcessGroup processGroup = (CONF_ProcessGroup) modelParent;
            // Create new object
            try {
                // The new process exists in memory in processGroup before it is written to the
                // database. A failed insert or commit removes it again.
                process = processGroup.add(xProcess);
            } catch (Exception e) {
                if (e instanceof CONF_Exception)
                    throw (CONF_Exception) e;
                else
                    throw new CONF_Exception(e,
                                             "create process",
                                             "unable to create new process object in model");
            }
            try {
                process.insert();
                conn.commit();
            } catch (Exception e) {
                // Rollback database
                try {
                    conn.rollback();
                } catch (Exception ex) {
                };
                // Remove from memory
                processGroup.remove(process);
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit insert process transaction");
                throw new CONF_Exception(e,
                                         "create process",
                                         "unknown error");
            }
        } else
            throw new CONF_Exception(null,
                                     "create process",
                                     "inconsistent GUI_Process object");
        /*
         * Assign attributes (must be done after insert into database).
         */
        try {
            process.assignToGUI(xProcess);
        } catch (Exception e) {
            // Throw exception
            throw new CONF_Exception(e,
                                     "create process",
                                     "unable to refresh values of GUI_Process object");
        }
    }

    /*
     * Create process group object
     */

    public void create(GUI_ProcessGroup xProcessGroup)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to new process group
        CONF_ProcessGroup processGroup = null;
        /*
         * Create object
         */
        // Test if parent is model
        if (objectTable.get(xProcessGroup.getParentId()) == this) {
            // Create new object
            try {
                // add() keeps a facade group out of vectorProcessGroup, but the group is still
                // inserted into the database below.
                processGroup = add(xProcessGroup);
            } catch (Exception e) {
                if (e instanceof CONF_Exception)
                    throw (CONF_Exception) e;
                else
                    throw new CONF_Exception(e,
                                             "create process group",
                                             "unable to create new process group object in model");
            }
            try {
                processGroup.insert();
                conn.commit();
            } catch (Exception e) {
                // Rollback database
                try {
                    conn.rollback();
                } catch (Exception ex) {
                };
                // Remove from memory
                remove(processGroup);
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit insert process group transaction");
                throw new CONF_Exception(e,
                                         "create process group",
                                         "unknown error");
            }
        } else
            throw new CONF_Exception(null,
                                     "create process group",
                                     "inconsistent GUI_ProcessGroup object");
        /*
         * Assign attributes (must be done after insert into database).
         */
        try {
            processGroup.assignToGUI(xProcessGroup);
        } catch (Exception e) {
            // Throw exception
            throw new CONF_Exception(e,
                                     "create process group",
                                     "unable to refresh values in GUI_ProcessGroup object");
        }
    }

    /**
     * newProcess() adds the returned process to the group itself, after this call returns.
     */
    protected abstract CONF_Process createProcess(CONF_ProcessGroup parent, DBE_Process dbObject)
            throws CONF_Exception;

    /**
     * Used by add(GUI_ProcessGroup), which decides afterwards whether the group joins
     * vectorProcessGroup.
     */
    protected abstract CONF_ProcessGroup createProcessGroup(GUI_ProcessGroup xProcessGroup)
            throws CONF_Exception;

    protected abstract CONF_ProcessGroup createProcessGroup(DBE_ProcessGroup dbObject)
            throws CONF_Exception;

    /**
     * Called twice from initProcessGroup() during construction, once for the public and once for
     * the facade group.
     */
    protected abstract CONF_ProcessGroup createProcessGroupReadOnly(GUI_ProcessGroup xProcessGroup)
            throws CONF_Exception;

    /**
     * initProcessReadOnly() adds the returned process to the group passed in as parent.
     */
    protected abstract CONF_Process createProcessReadOnly(CONF_ProcessGroup parent, DBE_Process dbObject)
            throws CONF_Exception;

    /*
     * Delete process object
     */

    public void delete(GUI_Process xProcess)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to process being deleted
        CONF_Process process = null;
        // Reference to parent object and process
        Object modelParent = null;
        Object modelObject = null;
        // Query reference to parent node
        modelParent = objectTable.get(xProcess.getParentId());
        // Parent is process group
        if (modelParent instanceof CONF_ProcessGroup) {
            // Convert model object reference
            CONF_ProcessGroup processGroup = (CONF_ProcessGroup) modelParent;
            // Query reference to model object
            modelObject = objectTable.get(xProcess.getObjectId());
            // Assign to object
            if (modelObject instanceof CONF_Process) {
                // Convert model object reference
                process = (CONF_Process) modelObject;
                // Delete object in database
                try {
                    // The database is changed and committed before the model is touched. If the
                    // delete or commit fails, the model still holds the process.
                    process.delete();
                    conn.commit();
                } catch (Exception e) {
                    // Rollback database
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    };
                    // Throw exception and leave method
                    if (e instanceof DBE_Exception)
                        throw (DBE_Exception) e;
                    if (e instanceof SQLException)
                        throw new DBE_Exception(e,
                                                "unable to commit delete process transaction");
                    throw new CONF_Exception(e,
                                             "delete process",
                                             "unknown error");
                }
                // Remove from memory
                try {
                    // If removal fails here, the database and the in-memory model no longer agree,
                    // which is why the message asks for a reconnect and refresh.
                    processGroup.remove(process);
                } catch (Exception e) {
                    throw new CONF_Exception(e,
                                             "delete process",
                                             "unknown error during process removal - reconnect and refresh model");
                }
            } else
                throw new CONF_Exception(null,
                                         "delete process",
                                         "inconsistent object in GUI_Process object");
        } else
            throw new CONF_Exception(null,
                                     "delete process",
                                     "inconsistent parent in GUI_Process object");
    }

    /*
     * Delete process group object
     */

    public void delete(GUI_ProcessGroup xProcessGroup)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to process group being deleted
        CONF_ProcessGroup processGroup = null;
        // Reference to process group in model
        Object modelObject = null;

        // Parent ID must be 0 (model)
        if (!xProcessGroup.getParentId().equals(new Long(0))) {
            // Process groups only live directly under the model, whose ID is 0. Any other parent
            // ID is rejected before the object table is consulted.
            throw new CONF_Exception(null,
                                     "delete process group",
                                     "inconsistent parent in GUI_ProcessGroup object");
        }
        // Query reference to model object by using entity ID provided by xProcessGroup
        modelObject = objectTable.get(xProcessGroup.getObjectId());

        // Assign to object
        if (modelObject instanceof CONF_ProcessGroup) {
            // Convert model object reference
            processGroup = (CONF_ProcessGroup) modelObject;
            // Delete object in database
            try {
                processGroup.delete();
                conn.commit();
            } catch (Exception e) {
                // Rollback database
                try {
                    conn.rollback();
                } catch (Exception ex) {
                };
                // Throw exception and leave method
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                if (e instanceof SQLException)
                    throw new DBE_Exception(e,
                                            "unable to commit delete process group transaction");
                throw new CONF_Exception(e,
                                         "delete process group",
                                         "unknown error");
            }
            // Remove from memory
            try {
                // This runs after the database delete is committed. A failure here leaves the
                // group in memory although it is gone from the database.
                remove(processGroup);
            } catch (Exception e) {
                throw new CONF_Exception(e,
                                         "delete process group",
                                         "unknown error during process group removal - reconnect and refresh model");
            }
        } else
            throw new CONF_Exception(null,
                                     "delete process group",
                                     "inconsistent object in GUI_ProcessGroup object");
    }

    /*
     * Delete step object
     */

    public void delete(GUI_Step xStep)
            throws DBE_Exception, CONF_Exception {
        // Connection
        Connection conn = getConnection();
        // Reference to step being deleted
        CONF_Step step = null;
        // Reference to parent object and process
        Object modelParent = null;
        Object modelObject = null;
        // Query reference to parent node
        modelParent = objectTable.get(xStep.getParentId());
        // Parent is process
        if (modelParent instanceof CONF_Process) {
            // Convert model object reference
            CONF_Process process = (CONF_Process) modelParent;
            // Query reference to model object
            modelObject = objectTable.get(xStep.getObjectId());
            // Model object found
            if (modelObject instanceof CONF_Step) {
                // Convert model object reference
                step = (CONF_Step) modelObject;
                // Check if step is last step in a sequence.
                if (!step.isLastStep())
                    throw new CONF_Exception(null,
                                             "delete step",
                                             "only last step in sequence can be deleted");
                // Delete object in database
                try {
                    step.delete();
                    conn.commit();
                } catch (Exception e) {
                    // Rollback database
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    };
                    // Throw exception and leave method
                    if (e instanceof DBE_Exception)
                        throw (DBE_Exception) e;
                    if (e instanceof SQLException)
                        throw new DBE_Exception(e,
                                                "unable to commit delete step transaction");
                    throw new CONF_Exception(e,
                                             "delete step",
                                             "unknown error");
                }
                // Remove from memory
                try {
                    // As with processes, a failure after the committed delete leaves the step in
                    // memory.
                    process.remove(step);
                } catch (Exception e) {
                    throw new CONF_Exception(e,
                                             "delete step",
                                             "unknown error during step removal - reconnect and refresh model");
                }
            } else
                throw new CONF_Exception(null,
                                         "delete step",
                                         "inconsistent object in GUI_Step object");
        } else
            throw new CONF_Exception(null,
                                     "delete step",
                                     "inconsistent parent in GUI_Step object");
    }

    /*
     * Start process now
     */

    public void execute(GUI_Process xProcess)
            throws CONF_Exception, DBE_Exception {
        Object modelObject = null;

        // Query model object by ID in provide GUI object.
        modelObject = objectTable.get(xProcess.getObjectId());

        // If model object found set it active with empty schedule, else throw exception
        if (modelObject instanceof CONF_Process) {
            CONF_Process process = (CONF_Process) modelObject;

            // Any exception in this block, including a null status, is rethrown as CONF_Exception
            // or DBE_Exception.
            try {
                /*
                 * An already active process is set back to IN DEFINITION first
                 */
                String status = process.getStatus();
                // Restarting an active process takes two separate alter() calls, each with its own
                // commit. If the second call fails, the first is already committed and the process
                // stays IN DEFINITION in the database and in memory.
                if (status.equals("ACTIVE")) {
                    xProcess.setString("P_STATUS", "IN DEFINITION");
                    alter(xProcess);
                }
                /*
                 * Clear schedule and activate the process to start it once
                 */
                xProcess.setString("P_SCHEDULE", "");
                xProcess.setString("P_STATUS", "ACTIVE");
                alter(xProcess);
            } catch (Exception e) {
                // After any failure, xProcess is reloaded from the model object so the GUI object
                // matches what is actually in memory. That may be the IN DEFINITION state left by
                // the first alter().
                process.assignToGUI(xProcess);
                if (e instanceof CONF_Exception)
                    throw (CONF_Exception) e;
                else if (e instanceof DBE_Exception)
                    throw (DBE_Exception) e;
                else
                    throw new CONF_Exception(e,
                                             "Start process now",
                                             e.getMessage());
            }
        } else
            throw new CONF_Exception(null,
                                     "start process now",
                                     "inconsistent GUI_Process object");
    }

    /*
     * Get all available types for objects
     */

    public Vector getAvailableTypes(Long objectId)
            throws CONF_Exception {
        // Reference to model parent object
        Object modelParent = null;

        // Query reference to parent node
        modelParent = objectTable.get(objectId);

        // Parent is a process
        if (modelParent instanceof CONF_Process) {
            // Convert parent object reference
            CONF_Process process = (CONF_Process) modelParent;

            // Available step types exist only for processes. Groups, steps and the model all
            // throw.
            return process.getAvailableTypes();
        }
        throw new CONF_Exception(null,
                                 "get avaialable types",
                                 "unsupported parent type");
    }

    /***************************************************************
     *
     * Returns unique model identifier from parent model.
     *
     **************************************************************/
    public Long getConfModelId() {
        return ((ParentModel) parentModel).getConfModelId();
    }

    /**
     * Return a CONF model object specified by it's database key.
     * @param dbKey Database key of CONF object.
     * @return CONF object.
     */
    public CONF_Object getConfObject(Long dbKey) {
        // Returns null when no object has this database key.
        return (CONF_Object) dbKeyTable.get(dbKey);
    }

    /**
     * Retrieve all process groups and processes that can take a copy of a step.
     * A process qualifies if it has status IN DEFINITION and offers a step of the
     * same type, where both steps are first steps or both are not first steps.
     * Returned is a hashtable. The key is a <code>GUI_ProcessGroup</code> object
     * and the mapped object is a vector of <code>GUI_Process</code> objects.
     *
     * @return Hashtable	Process groups and matching process vectors.
     * @param xStep	Step to take a copy.
     */
    private Object getCopyTarget(GUI_Step xStep)
            throws DBE_Exception, CONF_Exception {
        // Reference to vector holding groups
        Vector xProcessGroupVector = null;
        // Reference to table holding groups and matching processes
        Hashtable table = null;

        // Get process groups
        xProcessGroupVector = (Vector) getCopyTargetProcess();

        // Create table
        table = new Hashtable(xProcessGroupVector.size(), (float) 1.0);

        // Get vector of process for every process group and add them to the table
        for (Iterator i = xProcessGroupVector.iterator(); i.hasNext(); ) {
            // Reference to process group
            GUI_ProcessGroup xProcessGroupTemp = null;
            // Reference to vector of process
            Vector xProcessVector = null;
            // Reference to matching process vector
            Vector xProcessVectorAppropriate = null;

            // Query GUI entity reference
            xProcessGroupTemp = (GUI_ProcessGroup) i.next();
            // Retrieve processes and create table index size
            xProcessVector = (Vector) retrieve(xProcessGroupTemp.getObjectId());
            // The matching list is sized for the worst case, where every process of the group
            // qualifies. A group with no qualifying process is left out of the table, so the table
            // may be empty.
            xProcessVectorAppropriate = new Vector(xProcessVector.size());

            // Add processes matching criteria
            for (Iterator ii = xProcessVector.iterator(); ii.hasNext(); ) {
                // Reference to process being compared with step
                GUI_Process xProcessTemp = null;
                // Matching indicators
                boolean booleanProcessInProgress = false;
                // A process qualifies only if both flags end up true. One matching available step
                // type is enough to set the second flag.
                boolean booleanStepTypeCorrect = false;

                xProcessTemp = (GUI_Process) ii.next();

                // Process has status IN DEFINITION ?
                if (((String) xProcessTemp.getString("P_STATUS")).equals("IN DEFINITION")) {
                    booleanProcessInProgress = true;
                }
                // Process has step of same type available ?
                for (Iterator iii = getAvailableTypes(xProcessTemp.getObjectId()).iterator(); iii.hasNext(); ) {
                    // Reference to step being compared with process
                    GUI_Step xStepTemp = null;

                    // Refernce to GUI step
                    xStepTemp = (GUI_Step) iii.next();
                    // Step type is of same type ?
                    if (xStep.getClass() == xStepTemp.getClass()) {
                        // Both first or both not first type ?
                        Long xStep_Seq_Id = (Long) xStep.getLong("S_SEQ_ID");
                        Long xStepTemp_Seq_Id = (Long) xStepTemp.getLong("S_SEQ_ID");
                        // The step types must also agree on whether they are first in the
                        // sequence, where S_SEQ_ID 1 means first. For example, a step with
                        // sequence ID 1 matches only an available step with ID 1. A step with ID 3
                        // matches available steps with ID 2 or 5, but not 1.
                        if ((xStep_Seq_Id.equals(new Long(1)) && (xStepTemp_Seq_Id.equals(new Long(1)))) || ((xStep_Seq_Id.equals(new Long(1)) == false) && (xStepTemp_Seq_Id.equals(new Long(1)) == false)))
                            booleanStepTypeCorrect = true;
                    }
                }
                // Add process to vector or leave it out
                if ((booleanProcessInProgress == true) && (booleanStepTypeCorrect == true))
                    xProcessVectorAppropriate.add(xProcessTemp);
            }
            // If process vector contains at least one process set it as value for process group key
            if (xProcessVectorAppropriate.size() > 0)
                table.put(xProcessGroupTemp, xProcessVectorAppropriate);
        }
        return table;
    }

    /**
     * Retrieve the copy targets for a process or a step.
     * For a process a vector of process groups is returned, for a step a table
     * of process groups and matching processes.
     *
     * @return Object	Copy targets.
     */
    public Object getCopyTarget(GUIEntity xEntity)
            throws DBE_Exception, CONF_Exception {
        // Reference to copy targets
        Object object = null;
        // Reference to model object specified by object table from gui entity compared
        Object modelObject = null;

        // Query reference to model object specified in gui entity
        modelObject = objectTable.get(xEntity.getObjectId());

        // Entity is a step
        if (modelObject instanceof CONF_Step)
            // Convert parent object reference
            object = getCopyTarget((GUI_Step) xEntity);
            // Entity is a process
        else if (modelObject instanceof CONF_Process)
            // Return process group vector
            object = getCopyTargetProcess();
            // Entity is not a step or process
        else
            throw new CONF_Exception(null,
                                     "get copy target",
                                     "inconsistent GUIEntity object");

        // Return copy targets
        return object;
    }

    /**
     * Retrieve the process groups of the model, sorted.
     * Method is used by both getCopyTarget() methods.
     *
     * @return Vector	Process groups (GUI_ProcessGroup).
     */
    private Object getCopyTargetProcess()
            throws DBE_Exception, CONF_Exception {
        // Reference to vector with process groups
        Vector vector = new Vector(vectorProcessGroup.size());

        // Only vectorProcessGroup is scanned, so neither the public nor the facade group can be a
        // copy target. This differs from retrieve(), which includes the public group.
        for (Iterator i = vectorProcessGroup.iterator(); i.hasNext(); ) {
            // Reference to process group in model
            CONF_ProcessGroup xProcessGroup = null;
            // Reference to gui process group
            GUI_ProcessGroup xProcessGroupTemp = null;

            // Query reference to process group in model
            xProcessGroup = (CONF_ProcessGroup) i.next();

            // Inspect process group
            xProcessGroupTemp = (GUI_ProcessGroup) xProcessGroup.inspect();

            // Add process group to vector
            vector.add(xProcessGroupTemp);
        }
        // Sort process groups
        Collections.sort(vector, new GUI_ProcessGroupComparator());

        // Return vector holding process groups
        return vector;
    }

    /***************************************************************
     *
     * Returns log model.
     *
     **************************************************************/
    public abstract LOG_Model getLogModel()
            throws DBE_Exception, LOG_Exception;

    /*
     * Get model tree representation
     */

    public GUITreeNode getModelTree() {
        // Reference to node
        GUITreeNode node = null;
        // Reference to process group
        CONF_ProcessGroup processGroup = null;
        // Create process group folder node
        node = new GUITreeNode("CONF_PG_F", true);
        // Set model and object attributes
        node.setPwhModelId(((ParentModel) parentModel).getPwhModelId());
        node.setChildModelId(((ParentModel) parentModel).getConfModelId());
        // Parent object ID 0 with type CONF_M_E marks the model itself as parent. delete() and
        // isObjectNameUnique() expect the same ID 0 as the parent of a process group.
        node.setParentObjectId(new Long(0));
        node.setParentObjectType("CONF_M_E");
        node.setObjectType("CONF_PG_F");
        // The folder node is the root of the returned tree. The model object itself is not part of
        // it.
        node.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_PG_NAME);
        // Add process groups to node
        for (Iterator i = vectorProcessGroup.iterator(); i.hasNext(); ) {
            // Process group reference
            GUITreeNode nodeChild = null;
            // Assign reference of process group and add to process node
            processGroup = (CONF_ProcessGroup) i.next();
            nodeChild = processGroup.getModelTree();
            // The ordinary groups are sorted before the public group is added, so the public group
            // is always the last child of the folder node.
            node.add(nodeChild);
        }
        // Sort process groups
        node.sortChildren();
        // Add public process group to model node
        node.add(publicProcessGroup.getModelTree());
        // Return
        return node;
    }

    /*
     * Get model tree representation starting at object given by entity ID
     * Object must be process group or process
     */

    public GUITreeNode getModelTree(Long objectId)
            throws CONF_Exception {
        // Reference to parent object
        Object modelObject = null;

        // Query reference to parent object
        modelObject = objectTable.get(objectId);

        // Check integrity
        if (modelObject == null)
            throw new CONF_Exception(null,
                                     "get model tree",
                                     "invalid object id");

        /*
         * ---------------------------------------------------------------------------------------
         * Collect structure information
         * ---------------------------------------------------------------------------------------
         */
        // Parent obejct is model
        if (modelObject instanceof CONF_Model)
            return getModelTree();
        // Parent object is process group
        if (modelObject instanceof CONF_ProcessGroup)
            return ((CONF_ProcessGroup) modelObject).getModelTree();
            // Parent object is process
        else if (modelObject instanceof CONF_Process)
            return ((CONF_Process) modelObject).getModelTree();
        else
            // Return NULL pointer
            return null;
    }

    /*
     * Returns unique model identifier from parent model.
     */

    public Long getPwhModelId() {
        return ((ParentModel) parentModel).getPwhModelId();
    }

    /*
     * Returns user ID from parent model.
     */

    protected String getUserId() {
        // The user ID is handed to every DBT_ table reader during initialization.
        return ((ParentModel) parentModel).getUserId();
    }

    /**
     * Method is used to initialize a CONF model.<p>
     * <list>
     * <li>Initialize process groups,</li>
     * <li>initialize processes and add them to table,</li>
     * <li>initialize read only processes and steps.</li>
     * </list>
     */
    protected void initialize()
            throws CONF_Exception, DBE_Exception {
        // The order of the load steps matters. Process groups come first because newProcess()
        // looks up each non-facade process's parent group by database key, and it needs
        // facadeProcessGroup to exist. initProcessReadOnly() needs both publicProcessGroup and
        // facadeProcessGroup, which initProcessGroup() creates. Steps are loaded last.
        try {
            // Initialize process groups and add them to table
            initProcessGroup();
            // Initialize processes and add them to table
            initProcess();
            // Initialize read only processes
            initProcessReadOnly();
            // Initialize steps
            initStep();
        } catch (Exception e) {
            // Rollback database and free database resources
            try {
                ((Connection) getConnection()).rollback();
            } catch (Exception ex) {
                // If the rollback fails, this DBE_Exception replaces the exception from the load
                // methods, so the caller sees the rollback failure and not the original cause.
                throw new DBE_Exception(ex, "ROT_Model constructor: unable to initialize model and free db resources");
            }
            // Throw Exeption reported from load methods
            if (e instanceof CONF_Exception)
                throw (CONF_Exception) e;
            else if (e instanceof DBE_Exception)
                throw (DBE_Exception) e;
            else
                throw new CONF_Exception(e, "initialize model", "unknown error");
        }
    }

    /**
     * Load process objects from pm_process table to model.<p>
     */
    private void initProcess()
            throws DBE_Exception, CONF_Exception {
        DBTable table;
        DBE_Process dbObject;

        try {
            // Read table and add objects to model
            table = new DBT_Process(getConnection(), getUserId());
            // This rollback ends the transaction opened by the table read before any model object
            // is built. The loop below works only on the rows held by table. An SQLException from
            // it is reported as a rollback failure.
            getConnection().rollback();
            for (Iterator i = table.rows(); i.hasNext(); ) {
                dbObject = (DBE_Process) i.next();
                // Add object to model
                newProcess(dbObject);
                // Send log message
                sendToLog(2, (String) dbObject.toString());
            }
        } catch (Exception e) {
            if (e instanceof DBE_Exception)
                throw (DBE_Exception) e;
            else if (e instanceof SQLException)
                throw new DBE_Exception(e, "unable to rollback transaction (select pm_process)");
            else if (e instanceof CONF_Exception)
                throw (CONF_Exception) e;
            else
                throw new CONF_Exception(e, "init process", "unknown error");
        }
    }

    /**
     * Load process group objects from the database to the model and create the
     * public and the facade process group.
     */
    private void initProcessGroup()
            throws DBE_Exception, CONF_Exception {
        DBTable table;
        DBE_ProcessGroup dbObject;

        try {
            // Read table and add objects to model
            table = new DBT_ProcessGroup(getConnection(), getUserId());
            getConnection().rollback();
            for (Iterator i = table.rows(); i.hasNext(); ) {
                dbObject = (DBE_ProcessGroup) i.next();
                // Add object to model
                newProcessGroup(dbObject);
                // Send log message
                sendToLog(2, (String) dbObject.toString());
            }
            // Create public process group
            GUI_ProcessGroup xProcessGroup = new GUI_ProcessGroup();
            xProcessGroup.setString("PG_NAME", PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME);
            publicProcessGroup = createProcessGroupReadOnly(xProcessGroup);

            // Create facade process group
            xProcessGroup.setString("PG_NAME", "PG_FOR_ALL_FACADE_PROCESSES");
			// The same GUI_ProcessGroup object is reused for both groups. The public group was
			// created before PG_FACADE was set, so it is not facade type. Only the second group
			// gets the facade flag, together with the overwritten name.
			xProcessGroup.setCharacter("PG_FACADE", DBC_ProcessGroup.PG_FACADE_YES);
			facadeProcessGroup = createProcessGroupReadOnly( xProcessGroup );
	    // The commit covers this whole step, including any database work done by the two
	    // createProcessGroupReadOnly() calls after the rollback above.
	    getConnection().commit();
        } catch (Exception e) {
            if (e instanceof DBE_Exception)
                throw (DBE_Exception) e;
            else if (e instanceof SQLException)
                throw new DBE_Exception(e, "unable to rollback or commit transaction (init processgroup)");
            else if (e instanceof CONF_Exception)
                throw (CONF_Exception) e;
            else
                throw new CONF_Exception(e, "init process group", "unknown error");
        }
    }

    /**
     * Load read-only process objects to the public or the facade process group.<p>
     */
    private void initProcessReadOnly()
            throws DBE_Exception, CONF_Exception {
        DBTable table;
        DBE_Process dbObject;

        try {
            // Read table and add objects to model
            table = new DBT_ProcessReadOnly(getConnection(), getUserId());
            // The rollback here has the same purpose as in initProcess(). The rows are consumed
            // from table after the transaction has ended.
            getConnection().rollback();
            for (Iterator i = table.rows(); i.hasNext(); ) {
                dbObject = (DBE_Process) i.next();
                // Send log message
                sendToLog(2, (String) dbObject.toString());
                // Add object to model
                if (dbObject.getFacade().equals(DBC_ProcessGroup.PG_FACADE_NO))
                    publicProcessGroup.add(createProcessReadOnly(publicProcessGroup, dbObject));
                else
                    facadeProcessGroup.add(createProcessReadOnly(facadeProcessGroup, dbObject));
            }
        } catch (Exception e) {
            if (e instanceof DBE_Exception)
                throw (DBE_Exception) e;
            else if (e instanceof SQLException)
                throw new DBE_Exception(e, "unable to rollback transaction (select pm_process)");
            else if (e instanceof CONF_Exception)
                throw (CONF_Exception) e;
            else
                throw new CONF_Exception(e, "init process", "unknown error");
        }
    }

    /*
     * Initialize Step table
     */

    protected abstract void initStep()
            throws DBE_Exception, CONF_Exception;

    /*
     * Inspect to get GUI object created by model object
     */

    public GUIEntity inspect(Long objectId)
            throws DBE_Exception, CONF_Exception {
        // Reference to GUI object being created
        GUIEntity gEntity = null;
        // Reference to model object being inspected
        Object modelObject = null;

        // Query model object by object ID in entity (Is null if not found)
        modelObject = objectTable.get(objectId);

        // Return if inspection not possible
        if (modelObject == null)
            throw new CONF_Exception(null,
                                     "conf model (inspect)",
                                     "object does not exist");
            // If inspection possible, then create inspect object and set object ID in it.
        else {
            // The GUI entity is stamped with the ID it was looked up by, so passing it back to
            // alter(), delete() and similar calls resolves to the same model object.
            gEntity = ((CONF_Object) modelObject).inspect();
            gEntity.setObjectId(objectId);
        }

        // Return new reference
        return gEntity;
    }

    /**
     * Test if process name in GUI_Process object is unique within its process group.
     *
     * @param xProcess	GUI_Entity representing the state of the process to be changed.
     */
    public boolean isObjectNameUnique(GUI_Process xProcess)
            throws CONF_Exception {
        // Reference to parent object
        Object modelObject = null;

        // Query reference of parent object
        modelObject = objectTable.get(xProcess.getParentId());

        // Parent object is process group
        if (modelObject instanceof CONF_ProcessGroup)
            // Return result of parent
            return ((CONF_ProcessGroup) modelObject).isObjectNameUnique(xProcess);

        throw new CONF_Exception(null,
                                 "is process name unique",
                                 "inconsistent GUI_Process object");
    }

    /**
     * Test if process group name in GUI_ProcessGroup object is unique.
     *
     * @param xProcessGroup	GUI_Entity representing the state of the process group to be changed.
     */
    public boolean isObjectNameUnique(GUI_ProcessGroup xProcessGroup)
            throws CONF_Exception {
        // Processgroup references
        CONF_ProcessGroup processGroup = null;
        // Internal Objects for comparision
        Long identifierGiven;
        Long identifierVector;
        // Temporary name of process group
        String name;
        // Unique indicator
        boolean booleanUnique = true;

        // Hold name of process group and object ID
        name = (String) xProcessGroup.getString("PG_NAME");
        identifierGiven = xProcessGroup.getObjectId();

        // Test if GUI_ProcessGroup object is for process group
        if (!(xProcessGroup.getParentId().equals(new Long(0))))
            throw new CONF_Exception(null,
                                     "is process group name unique",
                                     "inconsistent parent in GUI_ProcessGroup object");

        // Read vector of process groups
        for (int i = 0,
                     limit = vectorProcessGroup.size();
             i < limit;
             i++) {

            // Get object and identifier
            processGroup = (CONF_ProcessGroup) vectorProcessGroup.get(i);
            identifierVector = processGroup.getIdentifier();
            // Compare name
            if (processGroup.getName().equals((String) name) && !Objects.equals(identifierGiven, identifierVector)) {
                booleanUnique = false;
                break;
            }
        }
        // Test if entered public processgroup name
        if (name.equalsIgnoreCase(PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME)) {
            booleanUnique = false;
        }
        // The group name is unique only if no other group uses it and it is not the public group
        // name.
        return booleanUnique;
    }

    /**
     * Check for given GUI_Entity if the entity is allowed to be changed in any
     * way. E.g. if the entity is completed after execution, then it cannot be
     * reset for execution.
     *
     * @return boolean Indicates whether the entity may be changed.
     * @param	xEntity GUI representation of object to be changed.
     */
    public boolean isPossibleAlter(GUIEntity xEntity)
            throws CONF_Exception {
        // Reference to model object
        Object modelObject = null;
        // Indicator
        boolean booleanIndicator = true;

        // Query reference to model object
        modelObject = objectTable.get(xEntity.getObjectId());

        // Object found in model
        if (modelObject != null) {
            // Ask process whether it may be altered
            if (modelObject instanceof CONF_Process)
                booleanIndicator = ((CONF_Process) modelObject).isPossibleAlter();
        }
        // Object not found in model
        else
            throw new CONF_Exception(null,
                                     "is possible alter",
                                     "inconsistent gui entity");
        // Only processes can refuse an alter. Any other object known to the model always reports
        // true, and an unknown ID throws.
        return booleanIndicator;
    }

    /**
     * Check for given GUI_Entity if the entity could possibly be created in any
     * way. In current implementation this method simply returns true.
     *
     * @return boolean Always true.
     * @param	xEntity GUI representation of object to be created.
     */
    public boolean isPossibleCreate(GUIEntity xEntity) {
        // Creation is never refused here. Parent and type checks happen in create() instead.
        return true;
    }

    /**
     * This method is used to determine during runtime if a model object can be
     * deleted or not. If necessary the objects will determine wheter their state
     * is correct.
     *
     * @return boolean indicating whether the object may be deleted.
     * @param	xEntity GUI entity representing the object to be deleted.
     */
    public boolean isPossibleDelete(GUIEntity xEntity)
            throws CONF_Exception {
        // Reference to model object
        Object modelObject = null;
        // Indicator
        boolean possible = true;

        // Query reference to target object
        modelObject = objectTable.get(xEntity.getObjectId());

        // Target object was found in objectTable
        if (modelObject != null) {
            // Ask step, process or process group whether it may be deleted
            if (modelObject instanceof CONF_Step)
                possible = ((CONF_Step) modelObject).isPossibleDelete();
            else if (modelObject instanceof CONF_Process)
                possible = ((CONF_Process) modelObject).isPossibleDelete();
            else if (modelObject instanceof CONF_ProcessGroup)
                possible = ((CONF_ProcessGroup) modelObject).isPossibleDelete();
        }
        // Target object was not found in objectTable (can not delete anyway)
        else
            throw new CONF_Exception(null,
                                     "is possible delete",
                                     "inconsistent gui entity");

        // Return indicator
        return possible;
    }

    /**
     * This method is used to determine during runtime if a model object name can be
     * renames or not.
     *
     * @return boolean indicating whether the object name may be changed.
     * @param	xEntity GUI entity representing the object to be changed.
     */
    public boolean isPossibleRename(GUIEntity xEntity)
            throws CONF_Exception {
        // Reference to model object
        Object modelObject = null;
        // Indicator
        boolean possible = true;

        // Query reference to target object
        modelObject = objectTable.get(xEntity.getObjectId());

        // Target object was found in objectTable
        if (modelObject != null) {
            // Ask process whether it may be renamed
            if (modelObject instanceof CONF_Process)
                possible = ((CONF_Process) modelObject).isPossibleRename();
        }
        // Target object was not found in objectTable
        else
            throw new CONF_Exception(null,
                                     "is possible rename",
                                     "inconsistent gui entity");

        // Return indicator
        return possible;
    }

    /*
     * Look up the database key of a process by its object ID
     */

    public Long lookupDbKey(Long objectId)
            throws CONF_Exception {
        // Reference to model object
        Object modelObject = null;

        // Query model object by object ID
        modelObject = objectTable.get(objectId);

        // Only processes are supported
        if (modelObject instanceof CONF_Process)
            return ((CONF_Process) modelObject).getDbKey();
        else
            throw new CONF_Exception(null,
                                     "lookup for database key in conf model object",
                                     "unknown object ID");
    }

    /*
     * Look up the object ID of a process by its database key
     */

    public Long lookupObjectId(Long dbKey)
            throws CONF_Exception {
        // Reference to model object
        Object modelObject = null;

        // Query model object by database key
        modelObject = dbKeyTable.get(dbKey);

        // Only processes are supported
        if (modelObject instanceof CONF_Process)
            return ((CONF_Process) modelObject).getObjectId();
        else
            throw new CONF_Exception(null,
                                     "lookup for object ID in conf model object",
                                     "unknown dbKey");
    }

    /*
     * Add new process to model and return reference to created object
     */

    private CONF_Process newProcess(DBE_Process dbObject) // reference to db Object
            throws CONF_Exception {
        // Parent object
        Object modelObject = null;
        // References to target parent
        CONF_ProcessGroup processGroup = null;
        CONF_Process process = null;

        // Facade processes ignore their group ID and always hang under facadeProcessGroup. Every
        // other process must find its parent among the groups already loaded through dbKeyTable. A
        // missing entry or a non-group entry aborts the whole load.
        if (dbObject.getFacade().equals(DBC_ProcessGroup.PG_FACADE_YES)) {
            // Assign facade process group as parent
            processGroup = facadeProcessGroup;
        } else {
            // Query reference to parent node
            modelObject = dbKeyTable.get(dbObject.getGroupId());
            // Should not be null. If so database cache table is corrupted.
            if (modelObject == null)
                throw new CONF_Exception(null,
                                         "new process",
                                         "corrupted database key table: no entry exists");
            // Parent must be a process group, else throw exception
            if (modelObject instanceof CONF_ProcessGroup)
                processGroup = (CONF_ProcessGroup) modelObject;
            else
                throw new CONF_Exception(null,
                                         "new process",
                                         "corrupted database key table: wrong parent type");
        }
        // Add object to process group
        process = createProcess(processGroup, dbObject);
        processGroup.add(process);
        // Return reference to created object
        return process;
    }

    /*
     * Add new process group to model and return reference to created process group
     */

    private CONF_ProcessGroup newProcessGroup(DBE_ProcessGroup dbObject) // reference to db Object
            throws CONF_Exception {
        // Reference to model object
        CONF_ProcessGroup processGroup = null;

        // Add object to model
        processGroup = createProcessGroup(dbObject);
        // Groups loaded from the database are appended unconditionally. No facade test is applied
        // on this path.
        vectorProcessGroup.add(processGroup);

        // Return new reference
        return processGroup;
    }

    /*
     * Refresh child objects of a CONF model object
     */

    public void refresh(Long objectId)
            throws DBE_Exception, CONF_Exception {
        // Reference to model object
        Object modelObject = null;

        // Query reference to model object (===this if model is searched)
        modelObject = objectTable.get(objectId);

        // Object not found
        if (modelObject == null)
            throw new CONF_Exception(null,
                                     "refresh conf model object",
                                     "object does not exist");
        // Only process groups can be refreshed
        else if (modelObject instanceof CONF_ProcessGroup)
            ((CONF_ProcessGroup) modelObject).refresh();
        else
            throw new CONF_Exception(null,
                                     "refresh conf model object",
                                     "object type does not support refresh method");
    }

    /*
     * Remove process group from model
     */

    public boolean remove(CONF_ProcessGroup xProcessGroup) {
        // The result reports whether the group was removed from the vector, or true for a facade
        // group.
        boolean result;

        // Children are removed for every group, including facade ones, before the vector is
        // touched.
        xProcessGroup.removeChilds();
        // Remove process group if process group is not facade type
        Character character = xProcessGroup.getFacade();
        // Facade groups were never put into vectorProcessGroup, so for them removal counts as
        // successful once the children are gone. A null facade flag is treated as non-facade.
        if ((character != null) && character.equals(DBC_ProcessGroup.PG_FACADE_YES))
            result = true;
        else
            result = vectorProcessGroup.remove(xProcessGroup);

        return result;
    }

    /*
     * Retrieve vector of process groups
     */

    public Vector retrieve(Long objectId)
            throws DBE_Exception, CONF_Exception {
        // References to model object
        Object modelObject = null;

        // Query reference to parent object
        modelObject = objectTable.get(objectId);

        // Inspect all process groups
        if (modelObject instanceof CONF_Model) {
            Vector vector = null;

            // Create vector
            vector = new Vector(vectorProcessGroup.size());
            // Add objects to vector
            for (Iterator i = vectorProcessGroup.iterator(); i.hasNext(); ) {
                // Get reference to process group in model and inspect it
                CONF_ProcessGroup processGroup = (CONF_ProcessGroup) i.next();
                GUI_ProcessGroup xProcessGroup = (GUI_ProcessGroup) processGroup.inspect();
                // Add to vector
                vector.add(xProcessGroup);
            }
            // The public group is offered in the retrieved list together with the ordinary groups
            // and is sorted in with them. The facade group is never returned.
            vector.add((GUI_ProcessGroup) publicProcessGroup.inspect());

	    /*
	    ** Sort processgroups
	    */
	    Collections.sort( vector, new GUI_ProcessGroupComparator());

            return vector;
        }
        // Invoke retrieve() method on process group
        else if (modelObject instanceof CONF_ProcessGroup)
            return ((CONF_ProcessGroup) modelObject).retrieve();
            // Invoke retrieve() method on process
        else if (modelObject instanceof CONF_Process)
            return ((CONF_Process) modelObject).retrieve();
        else
            throw new CONF_Exception(null,
                                     "conf model (retrieve)",
                                     "unable to retrieve vector of gui entities for object of type " + (modelObject == null ? "null" : modelObject.getClass().getName()));
    }

    /***************************************************************
     *
     * Post a log message.
     *
     **************************************************************/
    protected void sendToLog(int level, String logMessage) {
        // Every row loaded during initialization is logged at level 2.
        ParentModel.sendToLog(level, logMessage);
    }

    /*
     * String representation of the model and its process groups
     */

    public String toString() {
        // Reference to result string
        String result = "--- CONF_Model ---\n";

        // Iterate over process groups
        for (Iterator i = vectorProcessGroup.iterator(); i.hasNext(); ) {
            // Get reference to process group
            CONF_ProcessGroup cPg = (CONF_ProcessGroup) i.next();
            // Add string representation of process group to result
            result += cPg.toString();
        }
        // Return
        return result;
    }

}
