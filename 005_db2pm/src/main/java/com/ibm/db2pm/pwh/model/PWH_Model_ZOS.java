/*
 * Adapts the warehouse model to a z/OS or OS/390 server. initChildModels wires the
 * platform-specific configuration and metadata child models alongside the shared ones, and
 * checkServerVersion and checkOperatingSystem compare the server's product info against accepted
 * values, raising DBE_Exception on a mismatch. create and alter first let the superclass handle a
 * GUI entity; only when it returns false are conversion, load and report steps routed to the
 * configuration model. createCompatibilityException builds the shared error that lists every
 * product info field and value.
 */
package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.model.CONF_Model_ZOS;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model_ZOS;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.util.Iterator;
import java.util.Vector;

/**
 * Performance Warehouse Model
 *
 */
public class PWH_Model_ZOS extends PWH_Model
{

	//@lineNumber PWH_Model_ZOS.JAVA
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	/**
	 * Class constructor
	 */
	public PWH_Model_ZOS()
	{
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param subsystem String
	 * @param userId String
	 * @param password String
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public PWH_Model_ZOS(String subsystem, String userId, String password)
		throws PWH_Exception, DBE_Exception
	{
		// The driver class name matches the default that PWH_ModelSet.add passes, so both paths
		// build the same kind of connection.
		super(subsystem, userId, password, "COM.ibm.db2.jdbc.app.DB2Driver"); //$NON-NLS-1$
	}

	/**
	 * Class constructor
	 *
	 * @param subsystem String
	 * @param userId String
	 * @param password String
	 * @param jdbc String
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public PWH_Model_ZOS(String subsystem, String userId, String password, String jdbc)
		throws PWH_Exception, DBE_Exception
	{
		super(subsystem, userId, password, jdbc);
	}

	/**
	 * Alter an entity
	 *
	 * @param entity GUIEntity
	 * @return boolean
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public boolean alter(GUIEntity entity) throws PWH_Exception, DBE_Exception
	{

		boolean result = false;

		// The superclass gets the first chance; only a false result leads to the dispatch below.
		result = super.alter(entity);

		if (!result)
		{

			Long childModelId = entity.getChildModelId();
			// The cast relies on confModel being a CONF_Model_ZOS, which initChildModels creates.
			CONF_Model_ZOS confModel = (CONF_Model_ZOS) this.confModel;

			// Only entities addressed to the configuration child model are handled here; any other
			// child model id ends in an exception.
			if (childModelId == PWH_CONF_MODEL_ID)
			{
				// Each branch casts the entity so that the typed alter overload for that step kind
				// is chosen.
				if (entity instanceof GUI_ConvertStep)
				{
					confModel.alter((GUI_ConvertStep) entity);
				}
				else if (entity instanceof GUI_LoadStep)
				{
					confModel.alter((GUI_LoadStep) entity);
				}
				else if (entity instanceof GUI_ReportStep)
				{
					confModel.alter((GUI_ReportStep) entity);
				}
				else
				{
					throw new PWH_Exception(
						null,
						"pwh model (alter): unknown GUIEntity"); //$NON-NLS-1$
				}
			}
			else
			{
				throw new PWH_Exception(
					null,
					"pwh model (alter): unknown child model type"); //$NON-NLS-1$
			}

			// Every path that reaches here has dispatched successfully, so after the superclass
			// declines, the method either returns true or throws, never false.
			result = true;

		}

		return result;

	}

	/**
	 * Check DB2PM server version
	 *
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	protected void checkServerVersion() throws PWH_Exception, DBE_Exception
	{

		Object versionObject = null;
		Object releaseObject = null;
		Object ptfObject = null;
		String versionString = null;
		String releaseString = null;
		int version = 0;

		// All three product info keys must be present; if any is absent, the compatibility
		// exception is thrown before any comparison.
		versionObject = tableProductInfo.get("DB2 PM VERSION"); //$NON-NLS-1$
		releaseObject = tableProductInfo.get("DB2 PM RELEASE"); //$NON-NLS-1$
		ptfObject = tableProductInfo.get("DB2 PM PTF VERSION"); //$NON-NLS-1$

		if ((versionObject == null) || (releaseObject == null) || (ptfObject == null))
		{
			throw createCompatibilityException();
		}

		versionString = versionObject.toString();
		releaseString = releaseObject.toString();

		// A PTF value that is not an integer leaves version at 0, which fails every accepted
		// combination below and so ends in the compatibility exception.
		try
		{
			version = Integer.parseInt(ptfObject.toString());
		}
			catch (Exception e)
		{}

		boolean valid = false;

		// Accepted pairs are V1 R1, V7 R1 and V7 R2, each with PTF at least 17, compared
		// case-sensitively; for example V7, R2, 18 passes, while V7, R1, 16 and V7, R3, 20 both
		// fail.
		if ((versionString.equals("V1")) && //$NON-NLS-1$
			(releaseString.equals("R1")) && //$NON-NLS-1$
			(version >= 17))
		{
			valid = true;
		}
		else if ((versionString.equals("V7")) && //$NON-NLS-1$
			(releaseString.equals("R1")) && //$NON-NLS-1$
			(version >= 17))
		{
			valid = true;
		}
		else if ((versionString.equals("V7")) &&
			(releaseString.equals("R2")) &&
			(version >= 17))
		{
			valid = true;
		}

		if (!valid)
		{
			throw createCompatibilityException();
		}

	}

	/**
	 * Create an entity
	 *
	 * @param entity GUIEntity
	 * @return boolean
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public boolean create(GUIEntity entity) throws PWH_Exception, DBE_Exception
	{

		boolean result = false;

		// Same two-stage scheme as alter: the superclass handles the entity first, and this class
		// handles step entities only if it returned false.
		result = super.create(entity);

		if (!result)
		{

			Long childModelId = entity.getChildModelId();
			CONF_Model_ZOS confModel = (CONF_Model_ZOS) this.confModel;

			// Step entities for any child model other than configuration are rejected with an
			// exception rather than ignored.
			if (childModelId == PWH_CONF_MODEL_ID)
			{
				if (entity instanceof GUI_ConvertStep)
				{
					confModel.create((GUI_ConvertStep) entity);
				}
				else if (entity instanceof GUI_LoadStep)
				{
					confModel.create((GUI_LoadStep) entity);
				}
				else if (entity instanceof GUI_ReportStep)
				{
					confModel.create((GUI_ReportStep) entity);
				}
				else
				{
					throw new PWH_Exception(
						null,
						"pwh model (create): unknown GUIEntity"); //$NON-NLS-1$
				}
			}
			else
			{
				throw new PWH_Exception(
					null,
					"pwh model (create): unknown child model type"); //$NON-NLS-1$
			}

			// Reached only after a typed create call has returned normally.
			result = true;

		}

		return result;

	}

	/**
	 * Get the Performance Warehouse model tree
	 *
	 * @return GUITreeNode
	 */
	public GUITreeNode getModelTree()
	{

		// The root node carries the subsystem name and PWH_MODEL_ID; subtrees follow in a fixed
		// order of configuration, log, rotation and query, and any null child model is skipped.
		GUITreeNode rootNode = new GUITreeNode(subsystem, true);
		rootNode.setObjectType("PWH_M_ZOS_E"); //$NON-NLS-1$
		rootNode.setChildModelId(PWH_MODEL_ID);
		
		if (confModel != null)
		{
			rootNode.add(confModel.getModelTree());
		}

		if (logModel != null)
		{
			rootNode.add(logModel.getModelTree());
		}

		if (rotModel != null)
		{
			rootNode.add(rotModel.getModelTree());
		}

		if (qryModel != null)
		{
			rootNode.add(qryModel.getModelTree());
		}

		return rootNode;

	}

	/**
	 * Get the identifiers vector
	 *
	 * @param table String
	 * @param column String
	 * @param db2pmEntity String
	 * @param db2pmReturnValue String
	 * @return Vector
	 */
	public Vector getVectorDB2PmIdentifier(
		String table,
		String column,
		String db2pmEntity,
		String db2pmReturnValue)
	{
		// Delegates to the metadata model; the cast depends on initChildModels having created an
		// MT_Model_ZOS.
		return ((MT_Model_ZOS) metaModel).getVectorDB2PmIdentifier(table, column, db2pmEntity, db2pmReturnValue);
	}

	/**
	 * Get the top field vector
	 *
	 * @return Vector
	 */
	public Vector getVectorTopField()
	{
		return ((MT_Model_ZOS) metaModel).getVectorTopField();
	}

	/**
	 * Initialize child model instances
	 *
	 * @exception MT_Exception
	 * @exception ROT_Exception
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 * @exception LOG_Exception
	 * @exception QRY_Exception
	 */
	protected void initChildModels()
		throws MT_Exception, ROT_Exception, DBE_Exception, CONF_Exception, LOG_Exception, QRY_Exception
	{

		// Order matters: logModel is taken from confModel, rotModel from roaModel and qreModel
		// from qryModel, so each owner must be built before the model derived from it; every child
		// receives this model as its parent.
		this.pwhOperatingSystem = "OS/390,Z/OS"; //$NON-NLS-1$

		this.confModel = new CONF_Model_ZOS(this);
		this.logModel = confModel.getLogModel();
		this.metaModel = new MT_Model_ZOS(this);
		this.roaModel = new ROA_Model(this);
		this.rotModel = roaModel.getRotModel();
		this.qryModel = new QRY_Model(this);
		this.qreModel = qryModel.getQreModel();

	}

	/**
	 * Check for operating system compatibility
	 *
	 * @exception DBE_Exception
	 */
	protected void checkOperatingSystem() throws DBE_Exception
	{

		// A missing entry gives the general compatibility exception; a present but unmatched value
		// gives the specific mismatch exception below.
		Object serverOSObject = tableProductInfo.get("OPERATING SYSTEM"); //$NON-NLS-1$

		if (serverOSObject == null)
		{

			throw createCompatibilityException();

		}

		String serverOS = serverOSObject.toString();

		boolean matchZos = false;

		// The match is case-insensitive against exactly two values, so "z/os" passes while any
		// other text fails.
		if(serverOS.equalsIgnoreCase("Z/OS") ||
				serverOS.equalsIgnoreCase("OS/390"))
		{
			matchZos = true;
		}
		
		if (!matchZos)
		{

				// The mismatch exception carries a fixed message text plus the bundle name,
				// message id and one parameter, which the caller can use to look up a localized
				// message.
				String errorMessageBundle = "com.ibm.db2pm.pwh.nls.PWH_NLS_MSG"; //$NON-NLS-1$
			int errorMessageId = 16;
			Object[] errorMessageParameter = new Object[1];

			String message = "\nPerformance Warehouse operating system mismatch!\n"; //$NON-NLS-1$

			DBE_Exception dbeException = new DBE_Exception(message);
			dbeException.setErrorMessageBundle(errorMessageBundle);
			dbeException.setErrorMessageId(errorMessageId);

			errorMessageParameter[0] = PWH_NLS_CONST.CHECK_OS_UWO;
			dbeException.setErrorMessageParameter(errorMessageParameter);

			throw dbeException;

		}

	}

	/**
	 * Create compatibility exception
	 *
	 * @return DBE_Exception
	 */
	protected DBE_Exception createCompatibilityException()
	{

		// Returned rather than thrown, so callers write throw createCompatibilityException().
		String errorMessageBundle = "com.ibm.db2pm.pwh.nls.PWH_NLS_MSG"; //$NON-NLS-1$
		int errorMessageId = 11;
		Object[] errorMessageParameter = new Object[1];

		String message =
			"\nPerformance Warehouse client version is not compatible with server version.\n"; //$NON-NLS-1$
		String serverPropertyString = ""; //$NON-NLS-1$

		// Builds one "\nFIELD = VALUE" line per product info entry; two entries A=1 and B=2 give
		// "\nA = 1\nB = 2", and an empty vector gives an empty string.
		Iterator enu = vectorProductInfo.iterator();
		GUIEntity productInfo = null;

		while (enu.hasNext())
		{
			productInfo = (GUI_ProductInfo) enu.next();
			serverPropertyString += "\n" + productInfo.getString("V_FIELD") + " = " + productInfo.getString("V_VALUE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}

		// The same property text goes both into the plain message and into the single message
		// parameter.
		DBE_Exception dbeException = new DBE_Exception(message + serverPropertyString);
		dbeException.setErrorMessageBundle(errorMessageBundle);
		dbeException.setErrorMessageId(errorMessageId);

		errorMessageParameter[0] = serverPropertyString;
		dbeException.setErrorMessageParameter(errorMessageParameter);

		return dbeException;

	}

}
