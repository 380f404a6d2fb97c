package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.qre.model.QRE_Model;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroupComparator;
import com.ibm.db2pm.pwh.qry.db.DBE_Query;
import com.ibm.db2pm.pwh.qry.db.DBE_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.QRY_DB_QUERY;
import com.ibm.db2pm.pwh.qry.view.QRY_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.Sequence;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * The query model instance controls all queries that are assigned to the selected query model node.
 *
 *
 */
public class QRY_Model
{

    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * The unique identifier of the query model instance.
     */
    private Long objectId = null;

    /**
     * The parent instance.
     */
    private ParentModel parentModel = null;

    /**
     * The identifier generator.
     */
    private Sequence idGenerator = null;

    /**
     * The table of objectId / QRY_Object (QRY_Group, QRY_Query)
     */
    private Hashtable objectTable = null;

    /**
     * The table of dbKey / QRY_*
     */
    private Hashtable dbKeyTable = null;

    /**
     * The vector of query groups.
     */
    private Vector queryGroups = null;

    /**
     * The public query group that holds the system objects.
     */
    private QRY_Group publicQueryGroup = null;

    /**
     * The subsystem name.
     */
    protected String modelDbName = null;

    /**
     * The query execution model, made on the first call of getQreModel().
     */
    private QRE_Model qreModel = null;


    /**
     * Create a query model instance using the specified parent object.
     *
     * @param newParentModel The parent model object.
     */
    public QRY_Model(ParentModel newParentModel)
    throws DBE_Exception, QRY_Exception
    {
        // remember the parent model
        parentModel = newParentModel;

        // create the identifier generator
        idGenerator = new Sequence();

        // create the object table that maps the object identifiers to the objects
        objectTable = new Hashtable(256);

        // create the dbKey table that maps the dbKeys to the appropriate objects
        dbKeyTable = new Hashtable(256);

        // create the query group table
        queryGroups = new Vector(64);

        // remember the subsystem name
        modelDbName = parentModel.getSubsystem();

        // add this object to objectTable.
        objectId = new Long(0);
        // Id 0 always maps to the model itself. create() and delete() for groups require that a
        // group's parent id resolves to this instance, and the tree folder built in getModelTree()
        // uses parent id 0.
        objectTable.put(objectId, this);

        // initialize the instance
        initialize();

        // log this event
        StringBuilder strBufInfo = new StringBuilder("construct model QRY of PWH (");
        strBufInfo.append(modelDbName);
        strBufInfo.append(")");
        // modelDbName is kept for the matching finalize() log line.
        sendToLog(5, strBufInfo.toString());
    }


    /**
     * Initialize the query model.
     */
    protected void initialize()
    throws DBE_Exception, QRY_Exception
    {
        // The order matters. Groups are read first so their database keys are in dbKeyTable before
        // newQuery() looks up each query's parent. Read-only queries come last because they attach
        // to publicQueryGroup, which initQueryGroup() creates.
        try
        {
            // init query groups
            initQueryGroup();

            // init queries; connection 0
            initQuery();

            // init query read only; connection 2
            initQueryReadOnly();

        }

        catch (Exception e_init)
        {
            // The init methods wrap every other failure into a QRY_Exception. These two types are
            // what they throw.
            if (e_init instanceof QRY_Exception)
            {
                throw (QRY_Exception) e_init;
            }
            if (e_init instanceof DBE_Exception)
            {
                throw (DBE_Exception) e_init;
            }
        }
    }


    /**
     * Get the schema name of DB2PM.
     *
     * @return java.lang.String The schema name.
     */
    public String getSchemaNameDB2PM()
    {
        return parentModel.getSchemaNameDB2PM();
    }


    /**
     * Get the query execution model, which runs the queries on a read-only connection of the parent model.
     *
     * @return QRE_Model The query execution model.
     */
    public QRE_Model getQreModel()
    throws DBE_Exception
    {
        if (qreModel == null)
            qreModel = new QRE_Model(parentModel.getConnection(ParentModel.CONNECTION_READ_ONLY), modelDbName);
        return qreModel;
    }


    /**
     * Create and add a query group using data from the GUI entity.
     *
     * @param guiQueryGroup The GUI query group object.
     * @return The query group.
     */
    public QRY_Group add (GUI_QueryGroup guiQueryGroup)
    throws QRY_Exception
    {
        QRY_Group group = new QRY_Group(this, this, guiQueryGroup);
        queryGroups.add(group);
        return group;
    }


    /**
     * Create and add a query group using data from the database entity.
     *
     * @param dbeQueryGroup The database query group object.
     * @return The query group.
     */
    public QRY_Group add (DBE_QueryGroup dbeQueryGroup)
    throws QRY_Exception
    {
        // create query group using constructor of this model
        QRY_Group group = new QRY_Group(this, this, dbeQueryGroup);
        queryGroups.add(group);

        // done
        return group;
    }


    /**
     * Add query group or query object to table of dbKey / objects.
     * @param dbKey The database key.
     * @param aQryObject The query group or query object.
     */
    protected void addDbKeyTable(Long dbKey, QRY_Object aQryObject)
    {
        // A second entry with the same key replaces the first.
        dbKeyTable.put(dbKey, aQryObject);
    }


    /**
     * Add query group or query object to table of objectId / QRY_Object objects.
     * @param objectId The object identifier.
     * @param aQryObject The query group or query object.
     */
    protected void addObjectTable(Long objectId, QRY_Object aQryObject)
    {
        // A second entry with the same id replaces the first.
        objectTable.put(objectId, aQryObject);
    }


    /**
     * Alter a query using data from the GUI entity.
     *
     * @param guiQuery The GUI query object.
     */
    public void alter(GUI_Query guiQuery)
    throws DBE_Exception, QRY_Exception
    {
        Object object = objectTable.get( guiQuery.getObjectId() );
        QRY_Query qryQuery = null;
        Connection connection = null;
        // A snapshot of the current values is taken before anything changes. Both a failed
        // assignment and a failed database update restore the in-memory query from it.
        GUI_Query oldGuiQuery = new GUI_Query();

        if (object instanceof QRY_Query)
        {
            qryQuery = (QRY_Query)object;

            // create backup of entity GUI_Query before alter (old values!)
            qryQuery.assignToGUI( oldGuiQuery );

            // assign values from GUI_Query object
            try
            {
                qryQuery.assignFromGUI( guiQuery );
            }
            catch (Exception e)
            {
                qryQuery.assignFromGUI( oldGuiQuery );
                throw new QRY_Exception(e, "alter GUI_Query", "unable to assign values from GUI_Query object");
            }

            // The database is updated only after the in-memory query holds the new values, because
            // update() writes from the query object.
            try
            {
                connection = this.getConnection(); // connection 0

                // update the query object
                qryQuery.update(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e)
            {
                if (connection != null)
                {
                    try
                    {
                        // A failing rollback is ignored so the original exception is the one
                        // reported. The connection is released in either case.
                        JDBCUtilities.rollback(connection);
                    }
                    catch (Exception e1) { /* ignore, we handle the original failure */ }
                    this.releaseConnection(connection);
                    connection = null;
                }

                // reset the values
                qryQuery.assignFromGUI( oldGuiQuery );

                // Exception mapping used throughout this class: DBE_Exception passes unchanged,
                // SQLException is wrapped into DBE_Exception, and anything else becomes a
                // QRY_Exception.
                if (e instanceof DBE_Exception)
                    throw (DBE_Exception)e;
                else if (e instanceof SQLException)
                    throw new DBE_Exception(e, "unable to commit update query transaction");
                QRY_Exception e1 = new QRY_Exception(e, "alter GUI_Query", "unknown error");
                throw e1;
            }

            // now refresh the values in the GUI_Query object
            try
            {
                // The caller's GUI entity is refreshed only after the commit, so it shows the
                // values the model now holds.
                qryQuery.assignToGUI( guiQuery );
            }
            catch (Exception e_assign)
            {
                throw new QRY_Exception (e_assign, "alter GUI_Query", "unable to refresh values in GUI_Query object");
            }
        }
        else
        {
            // An id that is unknown (null lookup) or belongs to another type ends up here.
            throw new QRY_Exception(null, "alter GUI_Query", "inconsistent object in GUI_Query");
        }
        return;
    }


    /**
     * Alter a query group using data from the GUI entity.
     *
     * @param guiQueryGroup The GUI query group object.
     */
    public void alter(GUI_QueryGroup guiQueryGroup)
    throws DBE_Exception, QRY_Exception
    {
        Object object = objectTable.get( guiQueryGroup.getObjectId() );
        QRY_Group qryGroup = null;
        Connection connection = null;
        // Same backup-and-restore steps as alter(GUI_Query), applied to a group.
        GUI_QueryGroup oldGuiQueryGroup = new GUI_QueryGroup();

        if (object instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)object;

            // create backup of entity GUI_QueryGroup before alter (old values!)
            qryGroup.assignToGUI( oldGuiQueryGroup );

            // assign values from GUI_QueryGroup object
            try
            {
                qryGroup.assignFromGUI( guiQueryGroup );
            }
            catch (Exception e)
            {
                qryGroup.assignFromGUI( oldGuiQueryGroup );
                throw new QRY_Exception(e, "alter GUI_QueryGroup", "unable to assign values from GUI_QueryGroup object");
            }

            try
            {
                connection = this.getConnection(); // connection 0

                // update the query group object
                qryGroup.update(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e)
            {
                try
                {
                    if (connection != null)
                    {
                        try
                        {
                            JDBCUtilities.rollback(connection);
                        }
                        catch (Exception e2) { /* ignore, we handle the original failure */ }
                        this.releaseConnection(connection);
                        connection = null;
                    }
                    // reset the values
                    qryGroup.assignFromGUI( oldGuiQueryGroup);
                }
                catch (Exception e1) { /* ignore, we handle the original failure */ }

                if (e instanceof DBE_Exception)
                    throw (DBE_Exception)e;
                else if (e instanceof SQLException)
                    throw new DBE_Exception(e, "unable to commit update query group transaction");
                QRY_Exception e1 = new QRY_Exception(e, "alter query group", "unknown error");
                throw e1;
            }

            // now refresh the values in the GUI_QueryGroup object
            try
            {
                qryGroup.assignToGUI( guiQueryGroup );
            }
            catch (Exception e_assign)
            {
                throw new QRY_Exception (e_assign, "alter GUI_QueryGroup", "unable to refresh values in GUI_QueryGroup object");
            }
        }
        else
        {
            throw new QRY_Exception(null, "alter GUI_QueryGroup", "inconsistent object in GUI_QueryGroup");
        }
        return;
    }


    /**
     * Copy a query group into the specified query model.
     *
     * @param parentObjectId The parent object identifier.
     * @param qryGroup The query group to copy.
     * @param newName The new name of the copy.
     * @return Long The object identifier of the copy.
     */
    protected Long copy(Long parentObjectId, QRY_Group qryGroup, String newName)
    throws DBE_Exception, QRY_Exception
    {
        Connection connection = null;
        QRY_Group copyGroup = null;
        QRY_Model qryModel = null;
        // The only model entry put into objectTable is this instance, under id 0. A valid parent
        // id therefore makes the copy land in this model.
        Object object = objectTable.get(parentObjectId);

        if (object instanceof QRY_Model)
        {
            qryModel = (QRY_Model)object;
            try
            {
                // The copy gets the target model as both model and parent. The new name is set
                // before insert() so the stored row carries it.
                copyGroup = qryGroup.copy(qryModel, qryModel);
                copyGroup.setName(newName);
            }
            catch (Exception e_copy)
            {
                if (e_copy instanceof QRY_Exception)
                    throw (QRY_Exception)e_copy;
                throw new QRY_Exception(e_copy, "copy QRY_Group", "unable to create query group copy");
            }

            try
            {
                connection = this.getConnection(); // connection 0

                copyGroup.insert(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e_insert)
            {
                try
                {
                    if (connection != null)
                    {
                        try
                        {
                            JDBCUtilities.rollback(connection);
                        }
                        catch (Exception e2) { /* ignore, we handle the original failure */ }
                        this.releaseConnection(connection);
                        connection = null;
                    }
                } catch (Exception e) { /* ignore, we handle the original failure */ }

                // The copy is taken out of the model again so that memory and database stay in
                // step after the rolled-back insert.
                remove(copyGroup);

                if (e_insert instanceof DBE_Exception)
                    throw (DBE_Exception)e_insert;
                else if (e_insert instanceof SQLException)
                    throw new DBE_Exception(e_insert, "unable to commit insert query group transaction");
                else
                    throw new QRY_Exception (e_insert, "copy QRY_Group", "unable to insert query group in database");
            }
            return copyGroup.getIdentifier();
        }
        else
            throw new QRY_Exception(null, "copy QRY_Query", "wrong parent object type");
    }


    /**
     * Copy a query or group from the source model into this model.
     *
     * @param parentObjectId The target parent object identifier.
     * @param sourceModel The source query model object.
     * @param sourceObjectId The source object identifier.
     * @param newName The new name.
     * @return Long The copied object identifier.
     */
    public Long copy(Long parentObjectId, QRY_Model sourceModel, Long sourceObjectId, String newName)
    throws DBE_Exception, QRY_Exception
    {
        Object object = null;

        // retrieve source object from source model
        object = sourceModel.objectTable.get(sourceObjectId);

        // Only groups and queries can be copied. Each goes to the overload matching its type.
        if (object instanceof QRY_Group)
            return copy(parentObjectId, (QRY_Group)object, newName);
        else if (object instanceof QRY_Query)
            return copy(parentObjectId, (QRY_Query)object, newName);
        else
            throw new QRY_Exception(null, "copy QRY_Model object", "copying of this type not allowed: "+(object == null ? "null" : object.getClass().getName()));
    }


    /**
     * Copy a query into the specified query group.
     *
     * @param parentObjectId The parent object identifier.
     * @param qryQuery The query to copy.
     * @param newName The new name of the copy.
     * @return Long The object identifier of the copy.
     */
    protected Long copy(Long parentObjectId, QRY_Query qryQuery, String newName)
    throws DBE_Exception, QRY_Exception
    {
        Connection connection = null;
        QRY_Group qryGroup = null;
        QRY_Query copyQuery = null;
        Object object = objectTable.get(parentObjectId);

        if (object instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)object;

            try
            {
                // The copy belongs to this model and the target group, even when the source query
                // comes from another model.
                copyQuery = qryQuery.copy(this, qryGroup);
                copyQuery.setName(newName);
            }
            catch (Exception e_copy)
            {
                if (e_copy instanceof QRY_Exception)
                    throw (QRY_Exception)e_copy;
                throw new QRY_Exception(e_copy, "copy QRY_Query", "unable to create query copy");
            }

            try
            {
                connection = this.getConnection(); // connection 0

                copyQuery.insert(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e_insert)
            {
                try
                {
                    if (connection != null)
                    {
                        try
                        {
                            JDBCUtilities.rollback(connection);
                        }
                        catch (Exception e2) { /* ignore, we handle the original failure */ }
                        this.releaseConnection(connection);
                        connection = null;
                    }
                }
                catch (Exception e) { /* ignore, we handle the original failure */ }

                // On failure the copy is detached from the target group so no unsaved query stays
                // in memory.
                qryGroup.remove(copyQuery);

                if (e_insert instanceof DBE_Exception)
                    throw (DBE_Exception)e_insert;
                else if (e_insert instanceof SQLException)
                    throw new DBE_Exception(e_insert, "unable to commit insert query transaction");
                else
                    throw new QRY_Exception (e_insert, "copy QRY_Query", "unable to insert query in database");
            }
            return copyQuery.getIdentifier();
        }
        else
            throw new QRY_Exception(null, "copy QRY_Query", "wrong parent object type");
    }


    /**
     * Create and add a query using data from the GUI entity.
     *
     * @param guiQuery The GUI query object.
     */
    public void create(GUI_Query guiQuery)
    throws DBE_Exception, QRY_Exception
    {
        QRY_Query qryQuery = null;
        // A query's parent id must resolve to a query group in this model.
        Object parent = objectTable.get( guiQuery.getParentId() );
        QRY_Group qryGroup = null;

        if (parent instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)parent;
            Connection connection = null;

            // create query and add to parent group
            try
            {
                // The query is added to the group in memory first. The database insert follows and
                // is undone in memory if it fails.
                qryQuery = qryGroup.add(guiQuery);
            }
            catch (Exception e)
            {
                if (e instanceof QRY_Exception)
                    throw (QRY_Exception)e;
                QRY_Exception e1 = new QRY_Exception(e, "create GUI_Query", "error in adding new query to group model");
                throw e1;
            }

            try
            {
                connection = this.getConnection(); // connection 0

                qryQuery.insert(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e)
            {
                try
                {
                    if ( connection != null )
                    {
                        try
                        {
                            JDBCUtilities.rollback(connection);
                        }
                        catch (Exception e2) { /* ignore, we handle the original failure */ }
                        this.releaseConnection(connection);
                        connection = null;
                    }
                }
                catch (Exception e1) { /* ignore, we handle the original failure */ }

                // Removing the query from the group keeps the model in step with the rolled-back
                // insert.
                qryGroup.remove(qryQuery);

                if (e instanceof DBE_Exception)
                    throw (DBE_Exception)e;
                else if (e instanceof SQLException)
                    throw new DBE_Exception(e, "unable to commit insert query transaction");

                QRY_Exception e1 = new QRY_Exception(e, "create GUI_Query", "unknown error");
                throw e1;
            }

            // now refresh values in GUI_Query object
            try
            {
                // The GUI entity is refreshed after the commit, so the caller gets the values the
                // model assigned, such as its object id.
                qryQuery.assignToGUI( guiQuery );
            }
            catch (Exception e_assign)
            {
                throw new QRY_Exception (e_assign, "create GUI_Query", "unable to refresh values in GUI_Query object");
            }
        }
        else
        {
            throw new QRY_Exception(null, "create GUI_Query", "inconsistent parent in GUI_Query");
        }
        return;
    }


    /**
     * Create and add a query group using data from the GUI entity.
     *
     * @param guiQueryGroup The GUI query group object.
     */
    public void create(GUI_QueryGroup guiQueryGroup)
    throws DBE_Exception, QRY_Exception
    {
        QRY_Group qryGroup = null;
        // A group's parent must be the model itself, which is entry id 0.
        if ( objectTable.get(guiQueryGroup.getParentId()) != this )
        {
            throw new QRY_Exception(null, "create GUI_QueryGroup", "inconsistent parent in GUI_QueryGroup");
        }
        Connection connection = null;

        // create query group and add to parent
        try
        {
            // add() puts the group into queryGroups before the database insert. The remove() at
            // the end of the failure path takes it out again.
            qryGroup = add(guiQueryGroup);
        }
        catch (Exception e)
        {
            if (e instanceof QRY_Exception)
                throw (QRY_Exception)e;
            QRY_Exception e1 = new QRY_Exception(e, "create GUI_QueryGroup", "error in adding new group to model");
            throw e1;
        }

        try
        {
            connection = this.getConnection(); // connection 0

            qryGroup.insert(connection);

            JDBCUtilities.commit(connection);
            this.releaseConnection(connection);
            connection = null;
        }
        catch (Exception e)
        {
            try
            {
                if (connection != null)
                {
                    try
                    {
                        JDBCUtilities.rollback(connection);
                    }
                    catch (Exception e2) { /* ignore, we handle the original failure */ }
                    this.releaseConnection(connection);
                    connection = null;
                }
            }
            catch (Exception e1) { /* ignore, we handle the original failure */ }

            // remove() also drops the group's children and its table entries.
            remove(qryGroup);

            if (e instanceof DBE_Exception)
                throw (DBE_Exception)e;
            else if (e instanceof SQLException)
                throw new DBE_Exception(e, "unable to commit insert query group transaction");

            QRY_Exception e1 = new QRY_Exception(e, "create GUI_QueryGroup", "unknown error");
            throw e1;
        }

        // now refresh the values in the GUI_QueryGroup object
        try
        {
            qryGroup.assignToGUI( guiQueryGroup );
        }
        catch (Exception e_assign)
        {
            throw new QRY_Exception (e_assign, "create GUI_QueryGroup", "unable to refresh values in GUI_QueryGroup object");
        }
        return;
    }


    /**
     * Delete the query using data from the GUI entity.
     *
     * @param guiQuery The GUI query object.
     */
    public void delete(GUI_Query guiQuery)
    throws DBE_Exception, QRY_Exception
    {
        Object parent = objectTable.get( guiQuery.getParentId() );
        QRY_Group qryGroup = null;

        if (parent instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)parent;
            // The query's own id must resolve to a query as well as its parent id to a group.
            Object object = objectTable.get( guiQuery.getObjectId() );
            QRY_Query qryQuery = null;

            if (object instanceof QRY_Query)
            {
                qryQuery = (QRY_Query)object;
                Connection connection = null;
                try
                {
                    connection = this.getConnection(); // connection 0

                    // The row is deleted and committed first. The in-memory query is removed only
                    // after that succeeds, so a failed delete leaves the model unchanged.
                    qryQuery.delete(connection);

                    JDBCUtilities.commit(connection);
                    this.releaseConnection(connection);
                    connection = null;
                }
                catch (Exception e)
                {
                    if (connection != null)
                    {
                        try
                        {
                            JDBCUtilities.rollback(connection);
                        }
                        catch (Exception e1) { /* ignore, we handle the original failure */ }
                        this.releaseConnection(connection);
                        connection = null;
                    }

                    if (e instanceof DBE_Exception)
                        throw (DBE_Exception)e;
                    else if (e instanceof SQLException)
                        throw new DBE_Exception( e, "unable to commit delete query transaction");

                    QRY_Exception e1 = new QRY_Exception (e, "delete GUI_Query", "unknown error");
                    throw e1;
                }

                // now remove the query object and all subordinated objects from the model
                try
                {
                    // This runs only after a successful commit.
                    qryGroup.remove(qryQuery);
                }
                catch (Exception e)
                {
                    if (e instanceof QRY_Exception)
                        throw (QRY_Exception)e;
                    QRY_Exception e1 = new QRY_Exception(e, "delete GUI_Query", "error in deleting query from query group in query model");
                    throw e1;
                }
            }
            else
            {
                throw new QRY_Exception(null, "delete GUI_Query", "inconsistent object in GUI_Query");
            }
        }
        else
        {
            throw new QRY_Exception(null, "delete GUI_Query", "inconsistent parent in GUI_Query");
        }
        return;
    }


    /**
     * Delete the query group using data from the GUI entity.
     *
     * @param guiQueryGroup The GUI query group object.
     */
    public void delete(GUI_QueryGroup guiQueryGroup)
    throws DBE_Exception, QRY_Exception
    {
        // Groups hang directly under the model, so the parent id must resolve to this instance.
        if (objectTable.get(guiQueryGroup.getParentId()) != this)
        {
            throw new QRY_Exception(null, "delete GUI_QueryGroup", "inconsistent parent in GUI_QueryGroup");
        }

        Object object = objectTable.get( guiQueryGroup.getObjectId() );
        QRY_Group qryGroup = null;

        if (object instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)object;
            Connection connection = null;

            try
            {
                connection = this.getConnection(); // connection 0

                // delete the query group object
                qryGroup.delete(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
            }
            catch (Exception e)
            {
                if (connection != null)
                {
                    try
                    {
                        JDBCUtilities.rollback(connection);
                    }
                    catch (Exception e1) { /* ignore, we handle the original failure */ }
                    this.releaseConnection(connection);
                    connection = null;
                }

                if (e instanceof DBE_Exception)
                    throw (DBE_Exception)e;
                else if (e instanceof SQLException)
                    throw new DBE_Exception( e, "unable to commit delete query group transaction");

                QRY_Exception e1 = new QRY_Exception(e, "delete GUI_QueryGroup", "unknown error");
                throw e1;
            }

            // now remove the query group object and all subordinated objects from the model
            try
            {
                // remove() drops the child queries, the table entries and the links of the group.
                remove(qryGroup);
            }
            catch (Exception e)
            {
                if (e instanceof QRY_Exception)
                    throw (QRY_Exception)e;
                QRY_Exception e1 = new QRY_Exception(e, "delete GUI_QueryGroup", "error in deleting query group from query model");
                throw e1;
            }
        }
        else
        {
            throw new QRY_Exception(null, "delete GUI_QueryGroup", "inconsistent object in GUI_QueryGroup");
        }
        return;
    }


    /**
     * Get a connection database 0 from the parent object.
     *
     * @return java.sql.Connection The connection to the DB2PM database.
     */
    protected Connection getConnection() throws DBE_Exception
    {
        // Connection 0 serves every change and the reads of groups and user queries.
        return parentModel.getConnection(0); // connection 0
    }


    /**
     * Get a connection from the parent object using the specified connection number.
     *
     * @return java.sql.Connection The connection to the DB2PM database.
     */
    protected Connection getConnection(int handle) throws DBE_Exception
    {
        return parentModel.getConnection(handle);
    }


    /**
     * Get the copy target, i.e. all selections to perform the copy of a query.
     *
     * @param guiEntity The reference entity of (QRY) query model node.
     * @return Object The table of query groups and their queries.
     */
    public Object getCopyTarget (GUIEntity guiEntity)
    throws QRY_Exception
    {
        Object copyTarget = null;
        Object object = null;

        object = objectTable.get( guiEntity.getObjectId() );

        // Only queries can be copy sources here. Any other entity, including a group, is rejected.
        if (object instanceof QRY_Query)
        {
            copyTarget = getCopyTargetQuery();
        }
        else
        {
            throw new QRY_Exception(null, "get copy target", "inconsistent GUIEntity object");
        }
        return copyTarget;
    }


    /**
     * Get all selections to perform the copy of a query.
     *
     * @return Object The table of GUI query groups mapped to the vectors of their queries.
     */
    private Object getCopyTargetQuery ()
    throws QRY_Exception
    {
        // Keys are the GUI group entities, and values are the vectors from retrieve() for each
        // group. Only groups in queryGroups are included, so the public group is never offered as
        // a copy target.
        Hashtable copyTarget = new Hashtable( queryGroups.size() );
        Iterator groupIter = queryGroups.iterator();
        QRY_Group qryGroup = null;
        Vector vectorQueries = null;
        GUI_QueryGroup guiQueryGroup = null;

        while (groupIter.hasNext())
        {
            qryGroup = (QRY_Group)groupIter.next();
            guiQueryGroup = (GUI_QueryGroup) qryGroup.inspect();
            // The group's GUI object id is used to fetch the GUI entities of its queries.
            vectorQueries = retrieve(guiQueryGroup.getObjectId());
            copyTarget.put(guiQueryGroup, vectorQueries);
        }

        return copyTarget;
    }


    /**
     * Get the model tree node.
     *
     * @return GUITreeNode The model tree node.
     */
    public GUITreeNode getModelTree()
    {
        GUITreeNode folderQG = new GUITreeNode("QRY_QG_F", true);
        folderQG.setPwhModelId( parentModel.getPwhModelId() );
        folderQG.setChildModelId( parentModel.getQueryModelId() );
        // Parent id 0 is the model's own entry in objectTable.
        folderQG.setParentObjectId(new Long(0));
        folderQG.setParentObjectType("QRY_M_E");
        folderQG.setObjectType("QRY_QG_F");
        folderQG.setUserObject(QRY_NLS_CONST.NAVIGATOR_TREE_FOLDER_QG_NAME);

        Iterator groupIter = queryGroups.iterator();
        QRY_Group qryGroup = null;
        GUITreeNode nodeQG = null;

        while (groupIter.hasNext())
        {
            qryGroup = (QRY_Group)groupIter.next();
            nodeQG = qryGroup.getModelTree();
            folderQG.add(nodeQG);
        }

        // Only the user groups are sorted.
        folderQG.sortChildren();
        // The public group is added after sortChildren(), so it always stays the last child of the
        // folder.
        folderQG.add(publicQueryGroup.getModelTree());

        return folderQG;
    }


    /**
     * Get the model tree node.
     *
     * @param objectId Requested object Id.
     * @return GUITreeNode The model tree node.
     * @exception QRY_Exception
     */
    public GUITreeNode getModelTree(Long objectId)
    throws QRY_Exception
    {
        GUITreeNode folderQG = null;
        Object object = null;
        object = objectTable.get(objectId);

        // An unknown id throws. A known id that is neither the model nor a group, such as a query,
        // returns null.
        if (object == null)
        {
            throw new QRY_Exception(null, "get query model tree", "invalid object id");
        }

        if (object instanceof QRY_Model)
        {
            folderQG = getModelTree();
        }
        else if (object instanceof QRY_Group)
        {
            folderQG = ((QRY_Group)object).getModelTree();
        }

        return folderQG;
    }


    /**
     * Generate a new object identifier.
     *
     * @return java.lang.Long The newly generated object identifier.
     */
    protected Long getNextObjectId()
    {
        return idGenerator.getNextId();
    }


    /**
     * Get the path designating a resource.
     *
     * @return java.lang.String The path of the resource.
     */
    protected String getPath()
    {
        // This is the same value that is stored in modelDbName when the model is constructed.
        return parentModel.getSubsystem();
    }


    /**
     * Get the model id that is the owner of the query model.
     *
     * @return The model identifier.
     */
    public Long getPwhModelId()
    {
        return parentModel.getPwhModelId();
    }


    /**
     * Get the query groups contained in this query model.
     *
     * @return java.util.Vector The vector of query groups (QRY_Group)
     */
    public Vector getQueryGroups()
    {
        // This is the live vector, so changes made by a caller change the model's group list.
        return queryGroups;
    }


    /**
     * Get the parent model id that is the owner of the query model.
     *
     * @return The query model identifier.
     */
    public Long getQueryModelId()
    {
        return parentModel.getQueryModelId();
    }


    /**
     * Get the user id.
     *
     * @return java.lang.String The user identifier.
     */
    protected String getUserId()
    {
        return parentModel.getUserId();
    }


    /**
     * Initialize the queries; append query objects to corresponding query group objects.
     */
    private void initQuery()
    throws DBE_Exception, QRY_Exception
    {
        Connection connection = null;

        try
        {
            connection = getConnection(); // connection 0

            DBE_Query dbeQuery = new DBE_Query( this.getSchemaNameDB2PM() );
            DBQuery dbqQuery = new DBQuery();
            dbqQuery.setQueryText( QRY_DB_QUERY.getSelectQuery(true, parentModel.getSchemaNameDB2PM()) );
            dbqQuery.setConnection( connection );
            dbqQuery.execute( dbeQuery );
            // The select only reads data, so the transaction is ended with a rollback before the
            // connection is released. The rows are iterated only after the release.
            JDBCUtilities.rollback(connection);
            this.releaseConnection(connection);
            connection = null;

            Iterator rowIter = dbqQuery.rows();
            while ( rowIter.hasNext() )
            {
                dbeQuery = (DBE_Query)rowIter.next();
                // Every query's group id must already be a key in dbKeyTable. One missing or
                // mistyped parent makes newQuery() throw, which aborts the whole initialization.
                newQuery( dbeQuery ); // associated parent group objects searched via table of database primary keys
                sendToLog(2, dbeQuery.toString());
            }
            // The result rows are dropped once every query has been attached.
            dbqQuery.clear();

        } // try

        catch (Exception e)
        {
            if (connection != null)
            {
                try
                {
                    JDBCUtilities.rollback(connection);
                }
                catch (Exception e1) { /* ignore, we handle the original failure */ }
                this.releaseConnection(connection);
                connection = null;
            }

            if ( e instanceof DBE_Exception )
                throw (DBE_Exception)e;
            if ( e instanceof QRY_Exception)
                throw (QRY_Exception)e;
            String useCase = "initialize queries";
            String message = "unable to read queries from table";
            QRY_Exception e1 = new QRY_Exception(e, useCase, message);
            throw e1;
        }
    }


    /**
     * Initialize the query groups; append query groups to query model.
     */
    private void initQueryGroup()
    throws DBE_Exception, QRY_Exception
    {
        Connection connection = null;

        try
        {
            connection = getConnection(); // connection 0

            DBE_QueryGroup dbeQueryGroup = new DBE_QueryGroup( this.getSchemaNameDB2PM() );
            DBQuery dbqQueryGroup = new DBQuery();
            dbqQueryGroup.setQueryText( QRY_DB_QUERY.getSelectQueryGroup(parentModel.getSchemaNameDB2PM()) );
            dbqQueryGroup.setConnection(connection);
            dbqQueryGroup.execute(dbeQueryGroup);
            // The transaction is ended by rollback because the select changed nothing. The rows
            // are processed after the connection has gone back to the parent.
            JDBCUtilities.rollback(connection);
            this.releaseConnection(connection);
            connection = null;

            Iterator rowIter = dbqQueryGroup.rows();
            while (rowIter.hasNext())
            {
                dbeQueryGroup = (DBE_QueryGroup)rowIter.next();
                this.add(dbeQueryGroup);
                sendToLog(2, dbeQueryGroup.toString());
            }
            dbqQueryGroup.clear();

            // The public group is built from a GUI entity and is never read from the database. It
            // is created here so it exists before initQueryReadOnly() runs. If reading the groups
            // fails, it stays null.
            GUI_QueryGroup guiQueryGroup = new GUI_QueryGroup();
            guiQueryGroup.setString("QG_NAME", PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME);
            publicQueryGroup = new QRY_Group(this, this, guiQueryGroup);
            // Queries added to the public group copy this flag.
            publicQueryGroup.setReadOnly(true);
        }
        catch (Exception e)
        {
            if (connection != null)
            {
                try
                {
                    JDBCUtilities.rollback(connection);
                }
                catch (Exception e1) { /* ignore, we handle the original failure */ }
                this.releaseConnection(connection);
                connection = null;
            }

            if ( e instanceof DBE_Exception )
                throw (DBE_Exception)e;
            if ( e instanceof QRY_Exception)
                throw (QRY_Exception)e;
            String useCase = "initialize query groups";
            String message = "unable to rollback or commit transaction: init query group";
            QRY_Exception e1 = new QRY_Exception(e, useCase, message);
            throw e1;
        }
    }


    /**
     * Initialize the read only queries; append query objects to the public query group.
     */
    private void initQueryReadOnly()
    throws DBE_Exception, QRY_Exception
    {
        Connection connection = null;

        try
        {
            // Read-only queries are the only ones read through connection 2. All changes and the
            // other reads use connection 0.
            connection = getConnection(2); // connection 2

            DBE_Query dbeQuery = new DBE_Query( this.getSchemaNameDB2PM() );
            DBQuery dbqQuery = new DBQuery();
            dbqQuery.setQueryText( QRY_DB_QUERY.getSelectQuery(false, parentModel.getSchemaNameDB2PM()) );
            dbqQuery.setConnection( connection );
            dbqQuery.execute( dbeQuery );
            // Same pattern as initQuery(), but on connection 2 and with false passed to
            // getSelectQuery().
            JDBCUtilities.rollback(connection);
            this.releaseConnection(connection);
            connection = null;

            Iterator rowIter = dbqQuery.rows();
            while ( rowIter.hasNext() )
            {
                dbeQuery = (DBE_Query)rowIter.next();
                sendToLog(2, dbeQuery.toString());
                // Read-only queries go into the public group no matter which group id their row
                // carries. They take the group's read-only flag, which is always true here.
                QRY_Query qryQuery = new QRY_Query(this, publicQueryGroup, dbeQuery);
                qryQuery.setReadOnly(publicQueryGroup.isReadOnly());
                publicQueryGroup.add(qryQuery);
            }
        } // try

        catch (Exception e)
        {
            if (connection != null)
            {
                try
                {
                    JDBCUtilities.rollback(connection);
                }
                catch (Exception e1) { /* ignore, we handle the original failure */ }
                this.releaseConnection(connection);
                connection = null;
            }

            if ( e instanceof DBE_Exception )
                throw (DBE_Exception)e;
            if ( e instanceof QRY_Exception)
                throw (QRY_Exception)e;
            String useCase = "initialize queries (read only)";
            String message = "unable to read queries from table";
            QRY_Exception e1 = new QRY_Exception(e, useCase, message);
            throw e1;
        }
    }


    /**
     * Inspect the specified object.
     *
     * @param objectId The object identifier.
     * @return GUIEntity The GUI entity.
     */
    public GUIEntity inspect(Long objectId)
    throws QRY_Exception
    {
        GUIEntity guiEntity = null;
        // An unknown id throws instead of returning null.
        Object object = objectTable.get(objectId);

        if (object == null)
            throw new QRY_Exception(null, "query model (inspect)", "object does not exist");

        guiEntity = ((QRY_Object)object).inspect();
        // The lookup id is stamped on the returned entity so the caller can address the object in
        // later calls.
        guiEntity.setObjectId(objectId);
        return guiEntity;
    }


    /**
     * Check if the specified query complies with the naming policy.
     *
     * @param guiQuery GUI_Query object.
     * @return False if the name is found in the model.
     */
    public boolean isObjectNameUnique (GUI_Query guiQuery)
    throws QRY_Exception
    {
        Object object = null;
        QRY_Group qryGroup = null;

        // get parent object of this entity from object table
        object = objectTable.get(guiQuery.getParentId());

        if ( object instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)object;
            // Uniqueness of a query name is decided by its parent group, not by the model.
            return qryGroup.isObjectNameUnique(guiQuery);
        }
        else
        {
            throw new QRY_Exception(null, "is query name unique", "inconsistent GUI_Query object");
        }
    }


    /**
     * Check if the specified query group complies with the naming policy.
     *
     * @param guiQueryGroup GUI_QueryGroup object.
     * @return False if the name is found in the model.
     */
    public boolean isObjectNameUnique(GUI_QueryGroup guiQueryGroup)
    throws QRY_Exception
    {
        int countQueryGroup = 0;
        QRY_Group qryGroup = null;
        String currentName = null;
        String newName = null;
        Long currentObjectId = null;
        Long newObjectId = null;
        boolean isUnique = true;

        newName = guiQueryGroup.getString("QG_NAME");
        newObjectId = guiQueryGroup.getObjectId();
        countQueryGroup = queryGroups.size();

        for (int i = 0; i < countQueryGroup; i++)
        {
            qryGroup = (QRY_Group)queryGroups.get(i);
            currentName = qryGroup.getName();
            currentObjectId = qryGroup.getIdentifier();

            // Names are compared case-sensitively against the user groups. The public group's name
            // is compared ignoring case, so any casing of it is rejected.
            if (currentName.equals(newName) && (newObjectId == null || !newObjectId.equals(currentObjectId)))
            {
                isUnique = false;
                break;
            }
        }

        // check against the public query group
        if (newName.equalsIgnoreCase( PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME ) )
            isUnique = false;

        return isUnique;
    }


    /**
     * Query model objects can be altered.
     *
     * @param guiEntity GUIEntity object.
     * @return True the alter process can be performed.
     */
    public boolean isPossibleAlter (GUIEntity guiEntity)
    throws QRY_Exception
    {
        // There is no check here; altering is always allowed.
        return true;
    }


    /**
     * Query model objects can be created.
     *
     * @param guiEntity GUIEntity object.
     * @return True the create process can be performed.
     */
    public boolean isPossibleCreate (GUIEntity guiEntity)
    throws QRY_Exception
    {
        // There is no check here; creating is always allowed.
        return true;
    }


    /**
     * Query model objects can be deleted.
     *
     * @param guiEntity GUIEntity object.
     * @return True the delete process can be performed.
     */
    public boolean isPossibleDelete (GUIEntity guiEntity)
    throws QRY_Exception
    {
        // There is no check here; deleting is always allowed.
        return true;
    }


    /**
     * Query model objects can be renamed.
     *
     * @param guiEntity GUIEntity object.
     * @return True the rename process can be performed.
     */
    public boolean isPossibleRename (GUIEntity guiEntity)
    throws QRY_Exception
    {
        // There is no check here; renaming is always allowed.
        return true;
    }


    /**
     * Process a single new query.
     *
     * @param dbeQuery The query database entity.
     */
    private void newQuery(DBE_Query dbeQuery)
    throws QRY_Exception
    {
        QRY_Group qryGroup = null;
        QRY_Query qryQuery = null;
        Object object = null;

        // search for the parent group in the dbKey table of the model
        object = dbKeyTable.get( dbeQuery.getGroupId() );
        // The parent is found by its database key, not its object id, because database rows only
        // carry the group key.
        if (object == null)
            throw new QRY_Exception(null, "new query", "corrupted database key table: no entry exists");

        // check if parent is a query group data object
        if (object instanceof QRY_Group)
            qryGroup = (QRY_Group)object;
        else
            throw new QRY_Exception(null, "new query", "corrupted database key table: wrong parent type");

        // now that we have the parent group, create and add the query to it
        qryQuery = new QRY_Query(this, qryGroup, dbeQuery);
        // A query inherits the read-only flag of the group it is attached to.
        qryQuery.setReadOnly( qryGroup.isReadOnly() );
        qryGroup.add(qryQuery);
    }


    /**
     * Process a single new query group.
     *
     * @param dbeQueryGroup The query group database entity.
     */
    private void newQueryGroup(DBE_QueryGroup dbeQueryGroup)
    throws QRY_Exception
    {
        // A group needs no parent lookup because groups always belong directly to the model.
        add(dbeQueryGroup);
    }


    /**
     * Prepare query by adding the prepared statement to the specified query.
     *
     * @param guiQuery The GUI query object.
     */
    public void prepare(GUI_Query guiQuery)
    throws DBE_Exception, QRY_Exception
    {
        Object parent = objectTable.get( guiQuery.getParentId() );
        QRY_Group qryGroup = null;

        if (parent instanceof QRY_Group)
        {
            qryGroup = (QRY_Group)parent;

            Connection connection = null;
            try
            {
                // create a temporary query object using the GUI values
                QRY_Query qryQuery = new QRY_Query(this, qryGroup, guiQuery);
                connection = getConnection(); // connection 0

                // prepare SQL statement
                qryQuery.prepare(connection);

                JDBCUtilities.commit(connection);
                this.releaseConnection(connection);
                connection = null;
                // After a successful prepare, the temporary query is detached again so the group's
                // content is unchanged.
                qryGroup.remove(qryQuery);
                return;
           }
            catch (Exception e)
            {
                if ( connection != null )
                {
                    try
                    {
                        JDBCUtilities.rollback(connection);
                    }
                    catch (Exception e1) { /* ignore, we handle the original failure */ }
                    this.releaseConnection(connection);
                    connection = null;
                }

                if ( e instanceof DBE_Exception )
                    throw (DBE_Exception)e;
                if ( e instanceof SQLException )
                    throw new DBE_Exception(e, "unable to commit prepare query transaction");

                QRY_Exception e1 = new QRY_Exception(e, "prepare GUI_Query", "unknown error");
                throw e1;
            }
        }
        else
        {
            throw new QRY_Exception(null, "prepare GUI_Query", "inconsistent parent in GUI_Query");
        }
    }


    /**
     * Remove the specified query group and all subordinated query objects.
     *
     * @param qryGroup The query group.
     */
    public void remove(QRY_Group qryGroup)
    {
        // Children go first so their entries leave the tables before the group itself is
        // unregistered. The group is taken out of queryGroups last.
        qryGroup.removeChilds();
        objectTable.remove(qryGroup.getIdentifier());
        dbKeyTable.remove(qryGroup.getDbKey());
        qryGroup.breakLinkToModel();
        qryGroup.breakLinkToParent();
        queryGroups.remove(qryGroup);
    }


    /**
     * Remove query group or query object from dbKey table (used by cleanup method)
     * @param dbKey The database key.
     */
    protected void removeDBKeyTable(Long dbKey)
    {
        // A key that is not present is ignored by Hashtable.remove().
        dbKeyTable.remove(dbKey);
    }


    /**
     * Remove query group or query object from objectTable (used by cleanup method)
     * @param objectId The object identifier.
     */
    protected void removeObjectTable(Long objectId)
    {
        objectTable.remove(objectId);
    }


    /**
     * Retrieve the list of GUI entities of the subordinated objects within the scope of the specified parent.
     *
     * @param parentObjectId The object identifier of the parent object.
     * @return Vector - GUI entities.
     */
    public Vector retrieve (Long parentObjectId)
    throws QRY_Exception
    {
        Object object = objectTable.get( parentObjectId );

        if (object instanceof QRY_Model)
        {
            // The model id lists all groups, including the public group. A group id lists that
            // group's queries.
            Iterator groupIter = queryGroups.iterator();
            QRY_Group qryGroup = null;
            Vector vectorGuiEntity = new Vector(queryGroups.size());
            GUI_QueryGroup guiQueryGroup = null;

            while (groupIter.hasNext())
            {
                qryGroup = (QRY_Group)groupIter.next();
                guiQueryGroup = (GUI_QueryGroup)qryGroup.inspect();
                vectorGuiEntity.add(guiQueryGroup);
            }
            // add the public query group, then sort
            guiQueryGroup = (GUI_QueryGroup)publicQueryGroup.inspect();
            vectorGuiEntity.add(guiQueryGroup);
            // Here the public group is added before sorting. Unlike the tree, its position in this
            // list follows the comparator.
            Collections.sort(vectorGuiEntity, new GUI_QueryGroupComparator());

            return vectorGuiEntity;
        }
        else if (object instanceof QRY_Group)
        {
            return ((QRY_Group)object).retrieve();
        }
        else
        {
            // Any other object type, such as a query, has no subordinated entities to list.
            StringBuilder strBufMsg = new StringBuilder("unable to retrieve vector of gui entities for object of type ");
            strBufMsg.append(object == null ? "null" : object.getClass().getName());
            throw new QRY_Exception(null, "query model (retrieve)", strBufMsg.toString());
        }
    }


    /**
     * Output information to the log.
     *
     * @param detail The detail level.
     * @param line The line to log.
     */
    private void sendToLog(int detail, String line)
    {
        ParentModel.sendToLog(detail, line);
    }


    /**
     * @return String short model info
     */
    @Override
    public String toString()
    {
        // Only the user groups are listed; the public group is left out.
        StringBuffer strBufModel = new StringBuffer();

        strBufModel.append("*** QRY_Model ---"+PWH_CONST.PWH_NL_STR);

        Iterator groupIter = queryGroups.iterator();
        QRY_Group group = null;
        while (groupIter.hasNext())
        {
            group = (QRY_Group)groupIter.next();
            strBufModel.append(group.toString());
        }

        strBufModel.append("--- QRY_Model ***"+PWH_CONST.PWH_NL_STR);

        return strBufModel.toString();
    }


    /**
     * Get operating system to which the PWH data warehouse model belongs to.
     *
     * @return java.lang.String The operating system master name.
     */
    public String getOperatingSystem()
    {
        return parentModel.getOperatingSystem();
    }


    /**
     * Cleanup this query model instance.
     */
    public void cleanup ()
    throws QRY_Exception
    {
        // set common part of data warehouse info for the following log entries
        StringBuilder strBufInfo = new StringBuilder ( "QRY_Model.cleanup() [" );
        strBufInfo.append(parentModel.getSubsystem () );
        strBufInfo.append("]");
        sendToLog(5, strBufInfo.toString() ); // log entry

        // remove query groups; childs are removed in remove(QRY_Group)
        while (! queryGroups.isEmpty() )
        {
            // remove() takes the group out of queryGroups, so each pass shrinks the vector and the
            // loop ends.
            QRY_Group qryQueryGroup = (QRY_Group)queryGroups.firstElement();
            remove(qryQueryGroup);
        }

        // remove query group of RO queries and childs
        publicQueryGroup.removeChilds();
        // The public group is not in queryGroups, so it is removed on its own.
        remove(publicQueryGroup);

        // remove this object from objectTable
        objectTable.remove(objectId);

        // remove references
        parentModel = null;
        // After this the instance cannot be used any more, because the methods that touch these
        // fields would fail.
        queryGroups = null;
        publicQueryGroup = null;

        // check dbKeyTable and objectTable, show a warning if some objects are left (should not happen!)
        if ( ! dbKeyTable.isEmpty() )
        {
            StringBuffer strBufInfo2 = new StringBuffer( strBufInfo.toString() );
            strBufInfo2.append (": WARNING! dbKeyTable is not empty - " );
            PWH_Model.dumpPWHObjectDictionary(dbKeyTable, strBufInfo2.toString() );
        }

        if ( ! objectTable.isEmpty() )
        {
            StringBuffer strBufInfo2 = new StringBuffer( strBufInfo.toString() );
            strBufInfo2.append (": WARNING! objectTable is not empty - " );
            PWH_Model.dumpPWHObjectDictionary(objectTable, strBufInfo2.toString() );
        }
    }


    /**
     * Log the destruction of this model instance.
     */
    @Override
    protected void finalize()
    throws Throwable
    {
        // modelDbName is kept through cleanup(), so the name is still available here even after
        // parentModel has been cleared.
        StringBuilder strBufInfo = new StringBuilder ( "destruct model QRY of PWH (" );
        strBufInfo.append(modelDbName);
        strBufInfo.append(")");
        // ParentModel.sendToLog is static, so logging works even though the parent reference may
        // already be null.
        ParentModel.sendToLog(5, strBufInfo.toString() ); // log entry

        super.finalize();
    }


    /**
     * Release the connection back to the parent model.
     * @param connection The connection to release.
     */
    public void releaseConnection(Connection connection)
    {
        // Every connection taken through getConnection() is handed back here, on success and on
        // failure.
        parentModel.releaseConnection(connection);
    }

}
