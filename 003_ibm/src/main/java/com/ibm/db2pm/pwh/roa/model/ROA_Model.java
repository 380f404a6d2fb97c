/*
 * Holds the state of a ROT analysis session and passes requests on to its ROT model and two
 * analyzers. Cluster requests (submit, next, previous) go to the cluster analyzer, and single-ROT
 * requests (submit, inspect) go to the ROT analyzer, after the target ROT object is looked up in
 * the ROT model by object id. The constructor leaves both analyzers null, so setTheClusterAnalyzer
 * and setTheRotAnalyzer must be called before any request; setConnection must be called before
 * closeTransaction. closeTransaction drops statistics and rolls back the connection, and cleanup
 * releases the ROT model reference.
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.parser.ParserS;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Object;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

//=============================================================================
// class ROA_Model
//=============================================================================
public class ROA_Model {

	private static final String copyright = "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Set to zero in the constructor; nothing else in this class reads or changes it.
	 */
	private Long objectId;
	private Connection connection = null;
	private ParserS theParser;
	private PWH_ClusterAnalyzer theClusterAnalyzer;
	private PWH_RotAnalyzer theRotAnalyzer;
	// ROT
	private ROT_Model rotModel = null;
	// ROA
	private Vector vectorOfResultGuiEntities = null;
	// PWH
	private ResultSet resultSet = null;
	// common
	private Vector clusterObjectIds = null;

	// ======================
	// constructors
	// ======================

	//
	// method: ROA_Model()
	//
	// The constructor for the model, working on the given ROT model.
	// The analyzers are set later.
	//
	public ROA_Model(ROT_Model rotModel) {
		this.rotModel = rotModel;
		this.objectId = new Long(0);
		theClusterAnalyzer = null;
		theRotAnalyzer = null;
		sendToLog(2, "ROA_Model instance created.");
	} // constructor: ROA_Model()

	// ======================
	// methods
	// ======================

	// ---------------------------------------------------------------------------
	// closeTransaction()
	// ---------------------------------------------------------------------------
	public void closeTransaction() throws DBE_Exception {
		// this method is only applicable for query processing which requires a
		// database connection!
		sendToLog(2, "ROA_Model.closeTransaction() entered....");
		// A null analyzer or connection raises a NullPointerException inside this try, and the
		// catch turns it into a DBE_Exception.
		try {
			// Statistics are dropped on both analyzers before the rollback, so a later query
			// starts without results from the finished transaction.
			if (getClusterAnalyzer().getDbtClusterStatistics() != null) {
				getClusterAnalyzer().setDbtClusterStatistics(null);
			} // if
			if (getTheRotAnalyzer().getDbtRotStatistics() != null) {
				getTheRotAnalyzer().setDbtRotStatistics(null);
			} // if

			sendToLog(2, Thread.currentThread().getName() + " " + "ROA_Model: Rollback connection...");
			// Rollback happens only while the connection is still open; a closed connection is
			// left as it is.
			if (!getConnection().isClosed()) {
				JDBCUtilities.rollback(getConnection());
			}
		} catch (Exception e) {
			// DBE_Exception is rethrown unchanged, and any other exception is wrapped with a
			// message about closing the transaction.
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			else
				throw new DBE_Exception(e, "ROT analysis - error closing transaction.");
		} // try-catch
	} // closeTransaction()

	public PWH_ClusterAnalyzer getClusterAnalyzer() {
		return theClusterAnalyzer;
	} // getClusterAnalyzer()

	public Vector getClusterObjectIds() {
		return clusterObjectIds;
	} // method getClusterObjectIds()

	// ---------------------------------------------------------------------------
	// getConnection()
	// ---------------------------------------------------------------------------
	public Connection getConnection() throws DBE_Exception {
		// Returns whatever setConnection stored, which is null until it has been called.
		return connection;
	} // getConnection()

	// ---------------------------------------------------------------------------
	// getResultSet()
	// ---------------------------------------------------------------------------
	public ResultSet getResultSet() {
		return resultSet;
	} // getResultSet

	// -------------------------------------------------------------------------
	// getTheRotAnalyzer()
	// -------------------------------------------------------------------------
	public PWH_RotAnalyzer getTheRotAnalyzer() {
		return theRotAnalyzer;
	}

	// --------------------------------------------------------------------------------
	// getTheClusterAnalyzer()
	// --------------------------------------------------------------------------------
	PWH_ClusterAnalyzer getTheClusterAnalyzer() {
		// Returns the same analyzer as getClusterAnalyzer but is visible only within the package.
		return theClusterAnalyzer;
	} // getTheClusterAnalyzer()

	public Vector getVectorOfResultGuiEntities() {
		return vectorOfResultGuiEntities;
	} // getVectorOfResultGuiEntities

	// -------------------------------------------------------------------------
	// inspect()
	// -------------------------------------------------------------------------
	public GUI_Rot inspect(Long objectId) throws Exception, ROT_Exception {
		// Looks up the ROT by id and lets the ROT analyzer describe it; a null rotModel or
		// theRotAnalyzer raises a NullPointerException.
		ROT_Rot rot = rotModel.getRot(objectId);
		return theRotAnalyzer.inspect(rot);
	}

	// -------------------------------------------------------------------------
	// next()
	// -------------------------------------------------------------------------
	public Vector next(int n, GUIEntity guiEntity) throws Exception, ROT_Exception {
		// Paging accepts only GUI_Cluster entities; any other type, including null, throws
		// ROT_Exception.
		if (guiEntity instanceof GUI_Cluster) {
			Vector result = theClusterAnalyzer.next(n, (GUI_Cluster) guiEntity);
			return result;
		} else {
			throw new ROT_Exception(null, "submit cluster query", "wrong GUIEntity");
		} // if-else
	}

	// -------------------------------------------------------------------------
	// previous()
	// -------------------------------------------------------------------------
	public Vector previous(int n, GUIEntity guiEntity) throws Exception, ROT_Exception {
		// Same rule as next: only a GUI_Cluster is paged backwards, and anything else throws
		// ROT_Exception.
		if (guiEntity instanceof GUI_Cluster) {
			Vector result = theClusterAnalyzer.previous(n, (GUI_Cluster) guiEntity);
			return result;
		} else {
			throw new ROT_Exception(null, "submit cluster query", "wrong GUIEntity");
		} // if-else
	}

	// --------------------------------------------------------------------------------
	// sendToLog()
	// logging support method
	// --------------------------------------------------------------------------------
	public static void sendToLog(int detail, String line) {
		// enrich log line with thread name and send it
		String lineX = new String(Thread.currentThread().getName() + " <> " + line);
		// The thread name is added as a prefix, so thread "main" logging "x" sends "main <> x" at
		// the given detail level.
		ParentModel.sendToLog(detail, lineX);
	} // method sendToLog

	// ---------------------------------------------------------------------------
	// setConnection()
	// ---------------------------------------------------------------------------
	public void setConnection(final Connection newConnection) {
		connection = newConnection;
	} // setConnection()

	// -------------------------------------------------------------------------
	// setRotModel()
	// -------------------------------------------------------------------------
	public void setRotModel(ROT_Model newRotModel) {
		rotModel = newRotModel;
	} // set RotModel()

	// --------------------------------------------------------------------------------
	// setTheClusterAnalyzer(PWH_ClusterAnalyzer)
	// --------------------------------------------------------------------------------
	public void setTheClusterAnalyzer(PWH_ClusterAnalyzer newTheClusterAnalyzer) {
		this.theClusterAnalyzer = newTheClusterAnalyzer;
	} // setTheClusterAnalyzer(PWH_ClusterAnalyzer)

	// --------------------------------------------------------------------------------
	// setTheRotAnalyzer(PWH_RotAnalyzer)
	// --------------------------------------------------------------------------------
	public void setTheRotAnalyzer(PWH_RotAnalyzer newTheRotAnalyzer) {
		theRotAnalyzer = newTheRotAnalyzer;
	} // setTheRotAnalyzer(PWH_RotAnalyzer)

	// -------------------------------------------------------------------------
	// submit()
	// -------------------------------------------------------------------------
	public Vector submit(GUI_Cluster guiEntity) throws Exception, ROT_Exception {
		// The object id may name either a cluster or a single ROT; the cluster analyzer's submit
		// receives the ROT_Object and returns its result vector.
		ROT_Object rotObject = rotModel.getRotObject(guiEntity.getObjectId());
		return theClusterAnalyzer.submit(rotObject, guiEntity);
	}

	// -------------------------------------------------------------------------
	// submit()
	// -------------------------------------------------------------------------
	public void submit(GUI_Rot guiEntity) throws Exception, ROT_Exception {
		// Single-ROT submission produces no return value, and any result stays in the ROT
		// analyzer.
		ROT_Rot rot = rotModel.getRot(guiEntity.getObjectId());
		theRotAnalyzer.submit(rot, guiEntity);
	}

	// -------------------------------------------------------------------------
	// toString()
	// -------------------------------------------------------------------------
	public String toString() {
		StringBuffer strBufModel = new StringBuffer("*** ROA_Model ---" + PWH_CONST.PWH_NL_STR);
		// Only the cluster analyzer is included, and only when it has been set.
		if (theClusterAnalyzer != null) {
			strBufModel.append("clusterAnalyzer  = " + theClusterAnalyzer.toString() + PWH_CONST.PWH_NL_STR);
		} // if
		strBufModel.append("--- ROA_Model ***" + PWH_CONST.PWH_NL_STR);
		return strBufModel.toString();
	} // toString

	public void cleanup() {
		// rotModel must be non-null on entry, because its subsystem goes into the log line before
		// the reference is dropped.
		String methodInfo = "ROA_Model.cleanup() [" + rotModel.getSubsystem() + "]";
		ParentModel.sendToLog(5, methodInfo);

		rotModel = null;

		// The result vector is emptied in place only when it exists.
		if (vectorOfResultGuiEntities != null) {
			vectorOfResultGuiEntities.clear();
		}

	} // method cleanup

} // class ROA_Model
