/*
 * Declares callbacks that receive an E2EDataModel, a WorkloadClusterGroup and an
 * E2EDataModel.ChangeType when that model is stored or loaded.
 */
package com.ibm.db2pm.end2end.controller;

import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;

public interface E2EDataModelListener 
{
	
	/**
	 * Unlike dataModelLoaded, this callback also receives a storeFinished flag.
	 */
	public void dataModelStored(E2EDataModel model,WorkloadClusterGroup workloadClusterGroup,E2EDataModel.ChangeType changeType,boolean storeFinished);
	
	public void dataModelLoaded(E2EDataModel model,WorkloadClusterGroup workloadClusterGroup,E2EDataModel.ChangeType changeType);

}
