/*
 * Models a process made of an ordered chain of steps held in vectorStep. It creates load steps
 * from GUI entities and copies itself into another model. getAvailableTypes walks the chain from
 * getFirstStep through getNext to decide which step kinds may still be appended. For each allowed
 * kind it returns a fresh GUI entity already filled with the next sequence number and with this
 * process's objectId as parent id.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.util.Vector;

public class CONF_Process_UWO extends CONF_Process {
	
	private final static String COPYRIGHT =
		"(C) Copyright Example Corp. 1985, 2002." + "\n";
		
    /**
     * Builds the process from a GUI entity; the next two constructors build it from a database
     * entity and from an existing process, each passing its source to CONF_Process.
     */
    public CONF_Process_UWO(CONF_SuperModel model,
                                 CONF_ProcessGroup parent, GUI_Process gui)
                          throws CONF_Exception {
		super(model, parent, gui);
    }    
        
    public CONF_Process_UWO(CONF_SuperModel model,
        					                  CONF_ProcessGroup parent, DBE_Process dbe) 
          throws CONF_Exception {
		super(model, parent, dbe);
         	}
         
    public CONF_Process_UWO(CONF_SuperModel model,
        					CONF_ProcessGroup parent, CONF_Process confProcess) 
        					throws CONF_Exception {
		super(model, parent, confProcess);
    }
    
    /**
     * Creates a load step owned by this process and runs maintainSequence on it while it is not
     * yet in vectorStep, then appends it and returns it so the caller can keep working with it.
     */
    public CONF_LoadStep add(GUI_LoadStep_UWO gui) throws CONF_Exception {
		CONF_LoadStep confLoadStep;

		confLoadStep = new CONF_LoadStep(model, this, gui);
		maintainSequence(confLoadStep);	                                                     
		vectorStep.add(confLoadStep);
		
		return confLoadStep;
    }
    
    /**
     * Builds a copy bound to alternateModel from this process and registers it with the given
     * parent through parent.add before returning it, so callers need not add it themselves.
     */
    protected CONF_Process copy(CONF_SuperModel alternateModel,
                                CONF_ProcessGroup parent)
                         throws CONF_Exception {
		CONF_Process_UWO confProcess;

		confProcess = new CONF_Process_UWO(alternateModel, parent, this);
		parent.add(confProcess);

		return confProcess;
    }
    
    /*********************************************************************
     * Returns the step types that can still be added to this process.
     * @return java.util.Vector .
     *********************************************************************/
    public Vector getAvailableTypes() {


		boolean bCatcopy = false;
		boolean bCRD = true;
		boolean bLoad = true;
		boolean bReport = true;

		Vector vector = new Vector(4);
		
		// Every offered entity gets the position after the last existing step: with 3 steps the
		// sequence id is 4.
		Long LStepSequence = new Long(vectorStep.size() + 1);

		// Each step kind clears its own flag and the flags of the kinds tested before it, so only
		// kinds that may follow the existing steps stay offered; with one CRD step present, load
		// and report are offered, with a load step only report is, and once a report step exists
		// nothing is.
		for (CONF_Step confStep = getFirstStep(); confStep != null; confStep = confStep.getNext()) {

	    if (confStep instanceof CONF_CatcopyStep) {
		bCatcopy = false;
	    } else if (confStep instanceof CONF_CRDStep) {
		bCatcopy = false;
		bCRD = false;
	    } else if (confStep instanceof CONF_LoadStep) {
		bCatcopy = false;
		bCRD = false;
		bLoad = false;
	    } else if (confStep instanceof CONF_ReportStep) {
		bCatcopy = false;
		bCRD = false;
		bLoad = false;
		bReport = false;
	    }
		}

		if (bCatcopy) {
	    GUIEntity entity = new GUI_CatcopyStep_UWO();

	    entity.setLong("S_SEQ_ID", LStepSequence);
	    entity.setParentId(objectId);
	    vector.add(entity);
		}

		if (bCRD) {
	    GUIEntity entity = new GUI_CRDStep_UWO();

	    entity.setLong("S_SEQ_ID", LStepSequence);
	    entity.setParentId(objectId);
	    vector.add(entity);
		}

		if (bLoad) {
	    GUIEntity entity = null;

	    entity = new GUI_LoadStep_UWO();

	    entity.setLong("S_SEQ_ID", LStepSequence);
	    entity.setParentId(objectId);
	    vector.add(entity);
		}
		if (bReport) {
	    GUIEntity entity = new GUI_ReportStep_UWO();

	    entity.setLong("S_SEQ_ID", LStepSequence);
	    entity.setParentId(objectId);
	    vector.add(entity);
		}
		// The vector holds at most four entities, in the order catcopy, CRD, load, report, each a
		// new GUI entity that is not yet part of this process.
		return vector;
	}
}
