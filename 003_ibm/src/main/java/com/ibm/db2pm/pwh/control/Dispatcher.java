package com.ibm.db2pm.pwh.control;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.model.ZosModelSet;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.util.Vector;

/**
 * Routes GUI requests to the model chosen by id from pwhModelSet. Public calls are synchronized on
 * the dispatcher, so they run one at a time.
 */
public class Dispatcher extends PWHDispatcher
{

	/**
	 * copyright string
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * executes the isColumnInt method of the current PWH model (PWH_Model)
	 * (delegation method)
	 * @param pwhModelId Long
	 * @param columnName String
	 * @return boolean
	 * @throws PWH_Exception
	 */
	@Override
	public synchronized boolean isColumnInt(Long pwhModelId, String columnName) throws PWH_Exception
    {
	// get current PWH model
    PWH_Model pwhModel = null;
    // The cast assumes the id maps to a PWH_Model.
    pwhModel = this.pwhModelSet.get(pwhModelId);
    return pwhModel.isColumnInt(columnName);
    }


	//convenience constants for the model id's
	public static final Long CONF_MODEL_ID = PWH_Model.PWH_CONF_MODEL_ID;


	public static final Long META_MODEL_ID = PWH_Model.PWH_META_MODEL_ID;


	public static final Long ROT_MODEL_ID = PWH_Model.PWH_ROT_MODEL_ID;


	public static final Long ROA_MODEL_ID = PWH_Model.PWH_ROA_MODEL_ID;


	public static final Long LOG_MODEL_ID = PWH_Model.PWH_LOG_MODEL_ID;


	/**
	 * Returns the embedded ROA model for the current model
	 * @throws PWH_Exception
	 * @return Object
	 * @param guiEntity GUIEntity
	 */
	@Override
	public synchronized Object getRoaModel(GUIEntity guiEntity)
		throws PWH_Exception
	{
		// get current PWH model
		Long
			pwhModelID = guiEntity.getPwhModelId();
		PWH_Model
			pwhModel = this.pwhModelSet.get(pwhModelID);
    // The ROA child is found by the id the parent model reports. The cast throws
    // ClassCastException if that child is not an ROA_Model.
    return (ROA_Model) pwhModel.getChildModel(pwhModel.getRoaModelId());
	}


  /**
   ** executes the isColumnDecimal method of the current PWH model (PWH_Model)
   ** (delegation method)
   ** @param pwhModelId Long
   ** @param columnName String
   ** @return boolean
   ** @throws PWH_Exception
   **/
  @Override
  public synchronized boolean isColumnDecimal(Long pwhModelId, String columnName)
    throws PWH_Exception
  {
    // get current PWH model
    PWH_Model
      pwhModel = null;

    pwhModel = this.pwhModelSet.get(pwhModelId);

    return pwhModel.isColumnDecimal(columnName);
  }


	/**
	 * Returns the embedded ROT model for the current model
	 * @throws PWH_Exception in case of errors
	 * @return Object
	 * @param guiEntity GUIEntity
	 */
	@Override
	public synchronized Object getRotModel(GUIEntity guiEntity)
		throws PWH_Exception
	{
		// get current PWH model
		Long
			pwhModelID = guiEntity.getPwhModelId();
		PWH_Model
			pwhModel = this.pwhModelSet.get(pwhModelID);
		// The cast throws ClassCastException if the child found by the ROT id is not a ROT_Model.
		return (ROT_Model) pwhModel.getChildModel(pwhModel.getRotModelId());
	}


	@Override
	public synchronized String getRotType(GUIEntity guiEntity) throws PWH_Exception
	{
	    // get current PWH model
	    PWH_Model pwhModel = null;
	    // The model is chosen by the entity's model id, and the entity itself is passed on for the
	    // type lookup.
	    pwhModel = this.pwhModelSet.get(guiEntity.getPwhModelId());
	    return pwhModel.getRotType(guiEntity);
	}


	/**
	 * @param pwhModelId Long, contains the PWH model id for the selection
	 * of the model
	 * @param command String, contains the ROT command
	 * @param reportSet String, contains the ROT report set
	 * @param subCommand String, contains the ROT subcommand, can be null or empty
	 * @param filter String, contains is the filter words for the report filter, can be null or empty
	 * @return Vector, contains the corresponding DB2 PM identifer of the ROT elements on top of the report
	 * @throws PWH_Exception in any error case
	 */
	public synchronized Vector getVectorDB2PmIdentifier
		(
			Long pwhModelId,
			String command,
			String reportSet,
			String subCommand,
			String filter
		)
		throws PWH_Exception
	{
		// get current PWH model
		PWH_Model_ZOS
			pwhModel = (PWH_Model_ZOS) this.pwhModelSet.get(pwhModelId);
		// Only z/OS models support this call. Any other model in the set makes the cast throw
		// ClassCastException.
		return pwhModel.getVectorDB2PmIdentifier(command, reportSet, subCommand, filter);
	}


	/**
	 * @param pwhModelId Long, contains the PWH model id for the selection
	 * of the model
	 * @return Vector, the top fields of the model
	 * @throws PWH_Exception in any error case
	 */
	public synchronized Vector getVectorTopField
		(
			Long pwhModelId
		)
		throws PWH_Exception
	{
		// get current PWH model
		PWH_Model_ZOS
			pwhModel = (PWH_Model_ZOS) this.pwhModelSet.get(pwhModelId);
		// As above, the model must be a PWH_Model_ZOS.
		return pwhModel.getVectorTopField();
	}


  @Override
  protected void initModelSet()
  {
    // Supplies the z/OS model set, which the PWH_Model_ZOS casts in this class rely on.
    this.pwhModelSet = new ZosModelSet();
  }


	/**
	 ** executes the submit method of the current PWH model (PWH_Model)
	 ** (delegation method)
	 ** @param guiEntity GUIEntity
	 ** @return Vector
	 ** @throws PWH_Exception
	 ** @throws DBE_Exception
	 ** @throws Exception
	 **/
	@Override
	public synchronized Vector submit(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception, Exception
	{
		// get current PWH model
		Long
			pwhModelID = guiEntity.getPwhModelId();
		PWH_Model
			pwhModel = this.pwhModelSet.get(pwhModelID);
		// query execution
		return pwhModel.submit(guiEntity);
	}


	/**
	 * Returns the next rows of the cluster query result.
	 * @param rowCount
	 * @param guiEntity
	 * @param guiInitEntity
	 * @return an object vector
	 * @throws Exception
	 * @throws ROA_Exception
	 */
	public synchronized Vector next
	  (
	    int rowCount,
	    GUIEntity guiEntity,
	    GUIEntity guiInitEntity
	  )
	  throws Exception, ROA_Exception
	{
		Vector result;
		// guiInitEntity selects the model, and guiEntity carries the cluster paging state. Only a
		// GUI_Cluster can be paged.
		if(guiEntity instanceof GUI_Cluster)
		{
			result = ((ROA_Model) this.getRoaModel(guiInitEntity)).getClusterAnalyzer().next(rowCount, (GUI_Cluster) guiEntity);
		}
		else
		{
			throw new ROA_Exception(null, "cluster query - get next rows: ", "wrong GUIEntity");
		}
		return result;
	}


	/**
	 * Returns the previous rows of the cluster query result.
	 * @param rowCount
	 * @param guiEntity
	 * @param guiInitEntity
	 * @return an object vector
	 * @throws Exception
	 * @throws ROA_Exception
	 */
	public synchronized Vector previous
	  (
	    int rowCount,
	    GUIEntity guiEntity,
	    GUIEntity guiInitEntity
	  )
	  throws Exception, ROA_Exception
	{
		Vector result;
		// Same contract as next: guiInitEntity selects the model, and guiEntity must be a
		// GUI_Cluster.
		if(guiEntity instanceof GUI_Cluster)
		{
			result = ((ROA_Model) this.getRoaModel(guiInitEntity)).getClusterAnalyzer().previous(rowCount, (GUI_Cluster) guiEntity);
		}
		else
		{
			throw new ROA_Exception(null, "cluster query - get previous rows: ", "wrong GUIEntity");
		}
		return result;
	}

}
