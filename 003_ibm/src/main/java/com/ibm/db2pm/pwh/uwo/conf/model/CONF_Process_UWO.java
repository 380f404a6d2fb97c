package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_PerspectiveFilter;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.util.Iterator;
import java.util.Vector;

/**
 * This object contains the properties of a Configuration PWH Process.
 */
public class CONF_Process_UWO extends CONF_Process
{
	/**
	 * CONF_Process_UWO constructor comment.
	 * @param confModel model object of this Configuration Process
	 * @param parent object to which this Configuration Process is assigned
	 * @param guiProcess creation source
	 * @exception CONF_Exception
	 */
	public CONF_Process_UWO(CONF_SuperModel confModel, CONF_ProcessGroup parent, GUI_Process guiProcess)
			throws CONF_Exception
	{
		super(confModel, parent, guiProcess);
	}

	/**
	 * CONF_Process_UWO constructor comment.
	 * @param model model object of this Configuration Process
	 * @param parent object to which this Configuration Process is assigned
	 * @param dbEntity creation source
	 * @exception CONF_Exception
	 */
	public CONF_Process_UWO(CONF_SuperModel model, CONF_ProcessGroup parent, DBE_Process dbEntity)
			throws CONF_Exception
	{
		super(model, parent, dbEntity);
	}

	/**
	 * CONF_Process_UWO constructor comment.
	 * @param confModel model object of this Configuration Process
	 * @param parent object to which this Configuration Process is assigned
	 * @param sourceProcess copy source
	 * @exception CONF_Exception
	 */
	public CONF_Process_UWO(CONF_SuperModel confModel, CONF_ProcessGroup parent, CONF_Process sourceProcess)
			throws CONF_Exception
	{
		super(confModel, parent, sourceProcess);
	}

	/**
	 * Assigns a new load step to this process after this process entries.
	 * @param guiLoadStep UWO GUI source
	 * @return new Configuration Load Step
	 * @exception CONF_Exception
	 */
	public CONF_LoadStep add(GUI_LoadStep_UWO guiLoadStep) throws CONF_Exception
	{
		CONF_LoadStep confLoadStep;
		confLoadStep = new CONF_LoadStep(model, this, guiLoadStep);
		// Called before the step is appended, so it sees the step list without the new step.
		maintainSequence(confLoadStep);
		vectorStep.add(confLoadStep);
		return confLoadStep;
	}

	/**
	 * Copy Configuration Process.
	 * @param newConfModel Configuration model of the new Process
	 * @param confProcessGroup Configuration Process Group of the new Process
	 * @return copied Configuration Process
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_Process copy(CONF_SuperModel newConfModel, CONF_ProcessGroup confProcessGroup)
			throws CONF_Exception
	{
		// The copy is built from this process; the add below registers it with the target group,
		// which the constructor does not do.
		CONF_Process copyProcess = new CONF_Process_UWO(newConfModel, confProcessGroup, this);
		confProcessGroup.add(copyProcess);
		return copyProcess;
	}

	/**
	 * Retrieves a Vector of GUI entities for available step types.
	 * @return vector of GUI entities
	 * @param pwhPerspective The actual Perspective
	 */
	@Override
	public Vector getAvailableTypes(short pwhPerspective)
	{

		boolean crdIsAvailable = true;
		boolean loadIsAvailable = true;
		boolean reportIsAvailable = true;

		// Three possible type here (CRDStep & LoadStep & ReportStep)
		Vector vectorAvailableTypes = new Vector(4);

		// Every offered type gets the same next sequence number. For example, a process with two
		// steps offers 3.
		Long stepSeqId = new Long(vectorStep.size() + 1);

		// Steps must follow the order CRD, Load, Report. Any existing step blocks all earlier
		// types and its own type. For example, with CRD and Load present, only Report can still be
		// offered.
		CONF_Step aStep = getFirstStep();
		while (aStep != null)
		{
			if (aStep instanceof CONF_CRDStep)
			{
				crdIsAvailable = false;
			}
			else if (aStep instanceof CONF_LoadStep)
			{
				crdIsAvailable = false;
				loadIsAvailable = false;
			}
			else if (aStep instanceof CONF_ReportStep)
			{
				crdIsAvailable = false;
				loadIsAvailable = false;
				reportIsAvailable = false;
			}
			aStep = aStep.getNext();
		}

		// A type is offered only if it is still free and the perspective allows it.
		if (crdIsAvailable && CONF_PerspectiveFilter.isAvailableCrdStep(pwhPerspective))
		{
			GUI_CRDStep_UWO guiCRDStep = new GUI_CRDStep_UWO();
			guiCRDStep.setLong("S_SEQ_ID", stepSeqId);
			guiCRDStep.setParentId(objectId);
			vectorAvailableTypes.add(guiCRDStep);
		}

		if (loadIsAvailable && CONF_PerspectiveFilter.isAvailableLoadStep(pwhPerspective))
		{
			GUI_LoadStep_UWO guiLoadStep = null;
			guiLoadStep = new GUI_LoadStep_UWO();
			guiLoadStep.setLong("S_SEQ_ID", stepSeqId);
			guiLoadStep.setParentId(objectId);
			vectorAvailableTypes.add(guiLoadStep);
		}

		if (reportIsAvailable && CONF_PerspectiveFilter.isAvailableReportStep(pwhPerspective))
		{
			GUI_ReportStep_UWO guiReportStep = new GUI_ReportStep_UWO();
			guiReportStep.setLong("S_SEQ_ID", stepSeqId);
			guiReportStep.setParentId(objectId);
			vectorAvailableTypes.add(guiReportStep);
		}

		return vectorAvailableTypes;
	}

	/**
	 * Assign model entity to graphical entity.
	 * @param guiProcess Target for assign values from model entity
	 */
	@Override
	protected void assignToGUI(GUI_Process guiProcess)
	{
		super.assignToGUI(guiProcess);

		Iterator iter = vectorStep.iterator();
		while (iter.hasNext())
		{
			CONF_Step step = (CONF_Step) iter.next();
			if (step instanceof CONF_CRDStep)
			{
				CONF_CRDStep crdStep = (CONF_CRDStep) step;
				// The category is compared without regard to case, so "activity" also matches.
				if ("ACTIVITY".equalsIgnoreCase(crdStep.getConfCRDConfiguration().getCategory()))
				{
					// Only ever set to true here. Without such a step, the value left by
					// super.assignToGUI stays unchanged.
					guiProcess.setContainsWlmActivityCrdStep(true);
				}
			}
		}

	}

}
