package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

/**
 * This persistent class represents the data of a CRD step configuration.
 * It's a link between the configuration database objects and the application.
 */
public class CONF_CrdStepConfiguration extends CONF_Object
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	//
	// attributes
	//
	/**
	 * The data set name.
	 */
	protected String dataSet;
	/**
	 * The mode, in which the data set is opened.
	 */
	protected Character dataSetMode;
	/**
	 * The size for the data set.
	 */
	protected Short dataSetSize;
	/**
	 * The global scope flag.
	 */
	protected Character globalScope;
	/**
	 * The LUW Id. Shorter values are padded to 24 bytes, longer ones are rejected.
	 */
	protected byte[] luwId;
	/**
	 * The member name of the data set.
	 */
	protected String dsMbr;
	/**
	 * The buffer size.
	 */
	protected Short bufferSize;
	/**
	 * The elapsed time limit.
	 */
	protected Integer elapsedTime;
	/**
	 * The number of records collected.
	 */
	protected Integer recordsCollected;
	/**
	 * The number of threads terminated.
	 */
	protected Integer threadsTerminated;
	/**
	 * The number of IFCIDs collected.
	 */
	protected Integer ifcidsCollected;
	/**
	 * The IFCID number.
	 */
	protected Short ifcidNumber;

	//
	// constructor
	//
	/**
	 * Constructs a new CRD step configuration object and returns a reference to it.
	 *
	 * @param confModel the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param sourceCrdStepConfiguration the object instance that the new instance is based on.
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfiguration(CONF_SuperModel confModel, CONF_CrdStep parent, CONF_CrdStepConfiguration sourceCrdStepConfiguration)
		throws CONF_Exception
	{
		// Fields are taken over as they are. The luwId array is the same array object as the
		// source's.
		super(confModel, parent, sourceCrdStepConfiguration);
		dataSet = sourceCrdStepConfiguration.dataSet;
		dataSetMode = sourceCrdStepConfiguration.dataSetMode;
		dataSetSize = sourceCrdStepConfiguration.dataSetSize;
		globalScope = sourceCrdStepConfiguration.globalScope;
		luwId = sourceCrdStepConfiguration.luwId;
		dsMbr = sourceCrdStepConfiguration.dsMbr;
		bufferSize = sourceCrdStepConfiguration.bufferSize;
		elapsedTime = sourceCrdStepConfiguration.elapsedTime;
		recordsCollected = sourceCrdStepConfiguration.recordsCollected;
		threadsTerminated = sourceCrdStepConfiguration.threadsTerminated;
		ifcidsCollected = sourceCrdStepConfiguration.ifcidsCollected;
		ifcidNumber = sourceCrdStepConfiguration.ifcidNumber;
	}

	/**
	 * Constructs a new CRD step configuration object and returns a reference to it.
	 *
	 * @param model the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param dbeCrdStep the DBE object matching the object instance to be created
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfiguration(CONF_SuperModel model, CONF_CrdStep parent, DBE_CrdStep dbeCrdStep)
		throws CONF_Exception
	{
		// The base object is built from the configuration DBE held inside the step DBE, not from
		// the step DBE itself.
		super(model, parent, dbeCrdStep.getConfigurationDBE());

		assignFromDBE(dbeCrdStep);
	}

	/**
	 * Constructs a new CRD step configuration object and returns a reference to it.
	 *
	 * @param confModel the model the object instance belongs to
	 * @param parent the parent of the object
	 * @param guiCrdStep the object instance with inspection data to be created
	 *
	 * @exception CONF_Exception an exception object
	 */
	public CONF_CrdStepConfiguration(CONF_SuperModel confModel, CONF_CrdStep parent, GUI_CrdStep guiCrdStep)
		throws CONF_Exception
	{
		super(confModel, parent, guiCrdStep);

		assignFromGUI(guiCrdStep);
	}

	//
	// methods
	//
	/**
	 * Inits the content of this object with the content of the passed DBE object instance.
	 *
	 * @param dbeCrdStep the DBE object with definition data to read the data from
	 */
	protected void assignFromDBE(DBE_CrdStep dbeCrdStep)
	{
		// The step DBE must hold a DBE_CrdConfiguration, otherwise the cast throws.
		DBE_CrdConfiguration dbeCrdConfiguration = (DBE_CrdConfiguration)dbeCrdStep.getConfigurationDBE();

		dataSet = dbeCrdConfiguration.getDataSet();
		dataSetMode = dbeCrdConfiguration.getDataSetMode();
		dataSetSize = dbeCrdConfiguration.getDataSetSize();
		globalScope = dbeCrdConfiguration.getGlobalScope();
		luwId = dbeCrdConfiguration.getLuwId();
		dsMbr = dbeCrdConfiguration.getDsMbr();
		bufferSize = dbeCrdConfiguration.getBufferSize();
		elapsedTime = dbeCrdConfiguration.getElapsedTime();
		recordsCollected = dbeCrdConfiguration.getRecordsCollected();
		threadsTerminated = dbeCrdConfiguration.getThreadsTerminated();
		ifcidsCollected = dbeCrdConfiguration.getIfcidsCollected();
		ifcidNumber = dbeCrdConfiguration.getIfcidNumber();
	}

	/**
	 * Init the passed DBE object instance with the content of this object instance.
	 *
	 * @param dbeCrdStep the DBE object with definition data to write the data to
	 */
	protected void assignToDBE(DBE_CrdStep dbeCrdStep)
	{
		DBE_CrdConfiguration dbeCrdConfiguration = (DBE_CrdConfiguration)dbeCrdStep.getConfigurationDBE();

		// write data of this to the DBE
		dbeCrdConfiguration.setDbKey(dbKey);
		// The parent must be a CONF_Step. Its key becomes the step id foreign key of the
		// configuration row.
		dbeCrdConfiguration.setStepId(((CONF_Step)parentObject).getDbKey());
		dbeCrdConfiguration.setDataSet(dataSet);
		dbeCrdConfiguration.setDataSetMode(dataSetMode);
		dbeCrdConfiguration.setDataSetSize(dataSetSize);
		dbeCrdConfiguration.setGlobalScope(globalScope);
		dbeCrdConfiguration.setLuwId(luwId);
		dbeCrdConfiguration.setDsMbr(dsMbr);
		dbeCrdConfiguration.setBufferSize(bufferSize);
		dbeCrdConfiguration.setElapsedTime(elapsedTime);
		dbeCrdConfiguration.setRecordsCollected(recordsCollected);
		dbeCrdConfiguration.setThreadsTerminated(threadsTerminated);
		dbeCrdConfiguration.setIfcidsCollected(ifcidsCollected);
		dbeCrdConfiguration.setIfcidNumber(ifcidNumber);
	}

	/**
	 * Returns a String with the 'dump' of the  object
	 *
	 * @return the object instance as string
	 */
	@Override
	public String toString()
	{
		// Only the base data and the parent's key appear in the dump. The CRD field values are not
		// listed.
		Long dbFk = ((CONF_Object)parentObject).getDbKey();

		return "*** CONF_CrdStepConfiguration ---"
									+ PWH_CONST.PWH_NL_STR
									+ super.toString() + PWH_CONST.PWH_NL_STR
									+ "dbFk\t= " + dbFk + PWH_CONST.PWH_NL_STR
									+ "--- CONF_CrdStepConfiguration ***" + PWH_CONST.PWH_NL_STR;
	}

	//---------------------------------------------------------------------------
	// methods serving for communication with the GUI objects
	//---------------------------------------------------------------------------
	/**
	 * Writes the content of this object instance to the passed GUI object instance
	 *
	 * @param guiCrdStep the GUI object instance to write the data to
	 */
	protected void assignToGUI(GUI_CrdStep guiCrdStep)
	{
		// These keys must match the ones read in assignFromGUI, or values are lost on a round trip
		// through the GUI.
		guiCrdStep.setString("CRD_DATASET", dataSet);
		guiCrdStep.setCharacter("CRD_DATASETMODE", dataSetMode);
		guiCrdStep.setShort("CRD_DATASETSIZE", dataSetSize);
		guiCrdStep.setCharacter("CRD_GLOBAL", globalScope);
		guiCrdStep.setBinaryData("CRD_LUWID", luwId);
		guiCrdStep.setString("CRD_DSMBR", dsMbr);
		guiCrdStep.setShort("CRD_BUFSIZE", bufferSize);
		guiCrdStep.setInteger("CRD_ELAPSED_TIME", elapsedTime);
		guiCrdStep.setInteger("CRD_REC_COLLECTED", recordsCollected);
		guiCrdStep.setInteger("CRD_TERM_THREADS", threadsTerminated);
		guiCrdStep.setInteger("CRD_IFCIDS_COLL", ifcidsCollected);
		guiCrdStep.setShort("CRD_IFCID_NO", ifcidNumber);
	}

	/**
	 * Reads the content of this object instance with the passed GUI object instance
	 *
	 * @param guiCrdStep the GUI object instance to read the data from
	 */
	protected void assignFromGUI(GUI_CrdStep guiCrdStep) throws CONF_Exception
	{
		// Every field is overwritten from the GUI object. If the LUW id check below throws, these
		// assignments have already taken effect.
		dataSet = guiCrdStep.getString("CRD_DATASET");
		dataSetMode = guiCrdStep.getCharacter("CRD_DATASETMODE");
		dataSetSize = guiCrdStep.getShort("CRD_DATASETSIZE");
		globalScope = guiCrdStep.getCharacter("CRD_GLOBAL");
		dsMbr = guiCrdStep.getString("CRD_DSMBR");
		bufferSize = guiCrdStep.getShort("CRD_BUFSIZE");
		elapsedTime = guiCrdStep.getInteger("CRD_ELAPSED_TIME");
		recordsCollected = guiCrdStep.getInteger("CRD_REC_COLLECTED");
		threadsTerminated = guiCrdStep.getInteger("CRD_TERM_THREADS");
		ifcidsCollected = guiCrdStep.getInteger("CRD_IFCIDS_COLL");
		ifcidNumber = guiCrdStep.getShort("CRD_IFCID_NO");

		// the LUW id is stored with a fixed length of 24 bytes
		byte[] newLuwId = guiCrdStep.getBinaryData("CRD_LUWID");
		// Example: an 8-byte id gives a new 24-byte array whose first 8 bytes are copied and whose
		// last 16 are zero. A 24-byte id is kept as passed.
		if (newLuwId != null)
		{
			if (newLuwId.length < 24)
			{
				luwId = new byte[24];
				System.arraycopy(newLuwId, 0, luwId, 0, newLuwId.length);
			}
			else if (newLuwId.length == 24)
			{
				luwId = newLuwId;
			}
			else
			{
				// Any length over 24, for example 25, is rejected instead of being truncated.
				throw new CONF_Exception(null, "CONF_CrdStepConfiguration.assignFromGui()",
										 "invalid LUWID length: " + newLuwId.length);
			}
		}
		else
		{
			// A missing id stays null and is not padded.
			luwId = null;
		}

	}

}
