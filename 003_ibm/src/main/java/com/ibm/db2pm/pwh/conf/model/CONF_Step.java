package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 *
 * The abstract superclass for all classes related with step
 * objects in configuration overview.
 */
public abstract class CONF_Step extends CONF_Object {

	/*
	 * The name of the step.
	 */
	protected String name;

	/*
	 * The description of the Step.
	 */
	protected String description;


	/**
	 * The creator of the Step configuration.
	 */
	protected String creator;

	/**
	 * The creation timestamp of the Step configuration.
	 */
	protected String creation;

	/**
	 * Timestamp of last modification of Step configuration.
	 */
	protected String modification;

	/**
	 * The flow control value of the step.
	 */
	protected String flowControl;

	/**
	 * The hour of the start time of the step.
	 */
	protected Short startTimeHour;

	/**
	 * The minute of the start time of the step.
	 */
	protected Short startTimeMinute;

	/*
	 * The link to the next step in the chain of this process of steps.
	 */
	protected CONF_Step next;

	/*
	 * The link to the previous step in the chain of this process of steps.
	 */
	protected CONF_Step previous;

	/**
	 * Constructor for CONF_Step.
	 * The state will be initialized by the contents of the passed
	 * GUI entity.
	 *
	 * @param confModel the {@link CONF_SuperModel} reference
	 * @param parent this {@link CONF_Object}'s parent
	 * @param guiStep the GUI entity as data source
	 *
	 * @throws CONF_Exception on failures of the superclass or the assignment
	 */
	public CONF_Step(CONF_SuperModel confModel, CONF_Object parent,
		GUI_Step guiStep) 
		throws CONF_Exception { 
		// The superclass is set up first, so the step fields below are written last and are not
		// overwritten by the superclass constructor.
		super(confModel, parent, guiStep);
		
		// Calls the private method rather than assignFromGUI, so a subclass override cannot run
		// before the subclass has set up its own fields. Creator, creation and modification are
		// not taken from the GUI and stay null.
		assignFromGuiLocal(guiStep);

	}  // constructor CONF_Step
	
	/**
	 * Constructor for CONF_Step. 
	 * The persistent state will be initialized by data 
	 * coming from a passed data base entity.
	 * 
	 * @param model the {@link CONF_SuperModel} reference necessary for database service
	 * @param parent this {@link CONF_Object}'s parent taken from superclass
	 * @param dbeStep the database entity as data source
	 * 
	 * @throws CONF_Exception on failures of the superclass
	 */
	public CONF_Step(CONF_SuperModel model, 
					 CONF_Object     parent, 
					 DBE_Step        dbeStep) 
							throws CONF_Exception {
		super(model, parent, dbeStep);
		
		// Loads every persisted step field, including creator and timestamps, which the GUI
		// constructor leaves null.
		assignFromDBE(dbeStep);
	}
	
	/**
	 * 
	 * Constructor for copy.
	 * Copies name, description, flow control and start time of an existing step.
	 * 
	 */
	    
	public CONF_Step(CONF_SuperModel confModel, CONF_Object confProcess, CONF_Step sourceStep)
		throws CONF_Exception {
		// Creator, creation, modification and the next and previous links are not copied. The copy
		// starts unlinked and without audit values.
		super(confModel, confProcess, sourceStep);
		name = sourceStep.name;	  
		description = sourceStep.description;
		flowControl = sourceStep.flowControl;
		startTimeHour = sourceStep.startTimeHour;
		startTimeMinute = sourceStep.startTimeMinute;
	}

	/**
	 * Update this {@link CONF_Step} by values coming from {@link DBE_Step}.
	 * 
	 *  @param dbeStep to retrieve the persistent data values from.
	 */
	protected void assignFromDBE(DBE_Step dbeStep) {
		// Throws ClassCastException if the entity holds a key that is not a Long.
		dbKey            = (Long) dbeStep.getDbKey();
		
		name             = dbeStep.getName();
		description      = dbeStep.getDescription();
		creator          = dbeStep.getCreator();
		creation         = dbeStep.getCreation();
		modification     = dbeStep.getModification();
		flowControl      = dbeStep.getFlowControl();
		startTimeHour    = dbeStep.getStartTimeHour();
		startTimeMinute  = dbeStep.getStartTimeMinute();

	}

	/**
	 * Forwards to {@link #assignFromGuiLocal(GUI_Step)}.
	 * @param guiEntity the instance of {@link GUI_Step} to take the values from.
	 */
	@SuppressWarnings("cast")
	protected void assignFromGUI(GUI_Step guiEntity) 
	  throws CONF_Exception {

		// Shares one field set with the GUI constructor and rollbackModel. Creator, creation and
		// modification are never changed by this path.
		this.assignFromGuiLocal(guiEntity);
	}

	/**
	 * Copies the step related values of this model object
	 * into the data base entity.
     * 
	 * @param dbeStep into that all necessary model data values 
	 * 					get copied.
	 */
	@SuppressWarnings("cast")
	protected void assignToDBE(DBE_Step dbeStep) {

		// Process and predecessor keys come from the parent and the chain, not from fields of this
		// step.
		dbeStep.setProcessId(this.getProcessDbKey());
		// Null for the first step. The previous step must already have its key, or null is written
		// as the predecessor.
		dbeStep.setPredecessorId(this.getPredecessorDbKey());
		dbeStep.setDbKey(this.dbKey);
		dbeStep.setName(this.name);
		dbeStep.setDescription(this.description);
		dbeStep.setCreator(this.creator);
		dbeStep.setCreation(this.creation);
		dbeStep.setModification(this.modification);

		dbeStep.setFlowControl(this.flowControl);
		dbeStep.setStartTimeHour(this.startTimeHour);
		dbeStep.setStartTimeMinute(this.startTimeMinute);

	}
	
	/**
	 * Assign the definition of this {@link CONF_Object}
	 * model class to the {@link GUI_Step} object getting as method parameter.
	 * 
	 * @param guiStep the place holder to assign all model individual content
	 * 
	 */
	@SuppressWarnings("deprecation")
	protected void assignToGUI(final GUI_Step guiStep) {

        guiStep.setPwhModelId(model.getPwhModelId());
        guiStep.setChildModelId(model.getConfModelId());
        guiStep.setObjectId(objectId);
        // Requires the parent to be a CONF_Object; otherwise a ClassCastException is thrown.
        guiStep.setParentId(((CONF_Object) parentObject).getIdentifier());
        // Read-only steps get their own object type so the GUI can tell them apart.
        if ( readOnly ) {
        	guiStep.setObjectType("CONF_S_E_RO");
        }
        else {
            guiStep.setObjectType("CONF_S_E");
        }
		// get the position of this instance in the sequence of its brothers
		guiStep.setShort("S_SEQ_ID", new Short(getPositionInSequence()));
		
		// get the count of step objects in the parent process
		if (parentObject instanceof CONF_Process) {
			// S_COUNT is only set when the parent is a CONF_Process; otherwise the entity keeps
			// any earlier value.
			CONF_Process confProcess = (CONF_Process)parentObject;
			guiStep.setLong("S_COUNT", new Long(confProcess.getStepCount()));
		}
	
		guiStep.setString("S_NAME", this.name);

		guiStep.setString("S_DESCRIPTION", this.description);
		
		guiStep.setString("S_CREATOR", this.creator);
		
		guiStep.setString("S_CREATIONTS", this.creation);

		guiStep.setString("S_MODIFICATIONTS", this.modification);

		guiStep.setString("S_FLOWCNTL", this.flowControl);

		// The hour and minute may be null, for example when the GUI or database gave none, and are
		// passed on unchanged.
		guiStep.setShort("S_STARTTIMEHOUR", this.startTimeHour);

		guiStep.setShort("S_STARTTIMEMIN", this.startTimeMinute);
		
	}  // assignToGUI(GUI_Step guiEntity)

	/**
	 * A step has no children, so nothing is removed.
	 */
	@Override
	public void removeChilds() {

		/* do nothing */
		
	}
	
	/**
	 * Always returns null for a step, so callers must check for null.
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
		return null;
		
	}

    /**
	 * Copy of this step configuration.
	 * 
	 * @return always <tt>null</tt>
	 */
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess)
		throws CONF_Exception {
		// In this class copy always returns null and ignores both arguments.
		return null;
	} 
	

	/**
	 * Returns the step creation timestamp.
	 * 
	 * @return creation the step creation timestamp.
	 */
	public String getCreation() {
		return this.creation;
	} // getCreation

	/**
	 * Returns the step configuration creator.
	 * 
	 * @return creator the step configuration creator.
	 */
	public String getCreator() {
		return this.creator;
	} // getCreator

	/**
	 * Returns the description string for the
	 * step configuration.
	 * 
	 * @return description the description.
	 */
	public String getDescription() {
		return this.description;
	} // getDescription

	/**
	 * Returns the flow control value of the step.
	 * 
	 * @return flowControl the internally stored step flow control data.
	 */
	public String getFlowControl() {
		return this.flowControl;
	} 
	
	/**
	 * Returns the timestamp of the last modification of the step.
	 * 
	 * @return modification the step modification data.
	 */
	public String getModification() {
		return this.modification;
	} // getModification

	/**
	 * Returns the name of the step.
	 * 
	 * @return name the step name
	 */
	public String getName() {
		return this.name;
	} // getName

	/**
	 * Return the next step {@link CONF_Step} in a chain of sub steps.
	 * @return the next step {@link CONF_Step} or <tt>null</tt>.
	 */
	public CONF_Step getNext() {
		return this.next;
	} // getNext


	/**
	 * Returns the position of this {@link CONF_Step} instance in the chain
	 * of process steps. The first step gets the 1 as position.
	 * 
	 * @return the position of this step.
	 */
	protected short getPositionInSequence() {
		// Counts back through the previous links: with chain A, B, C, step C gets 3. A cycle in
		// the previous links would loop forever.
		CONF_Step aStep = this;
		short stepPosition = 1;
		// loop to the previous steps while they are there
		while (aStep.getPrevious() != null) {
			aStep = aStep.getPrevious();
			// A short wraps to a negative number past 32767 steps.
			stepPosition++;
		} // while theres another previous step
		return stepPosition;
	} // getPositionInSequence

	/**
	 * Same walk as getPositionInSequence but counts in an int, so it has no 32767 limit.
	 */
	protected int getPositionOfStep() {
		CONF_Step aStep = this;
		int stepPosition = 1;
		// loop to the previous steps while they are there
		while (aStep.getPrevious() != null) {
			aStep = aStep.getPrevious();
			stepPosition++;
		} // while theres another previous step
		return stepPosition;
	} // getPositionOfStep

	/**
	 * Returns the data base key of the previous step or null,
	 * if there is no previous step.
	 * 
	 * @return Long data base key value
	 * or null, if none exists.
	 */
    protected Long getPredecessorDbKey() {
        // The first step of a chain has no predecessor, so its key is null.
        if (previous == null) {
            return null;
        }
        return previous.getDbKey();
    }
	/**
	 * Return the previous step {@link CONF_Step} in a chain of sub steps.
	 * @return the previous step {@link CONF_Step} or <tt>null</tt>.
	 */
	public CONF_Step getPrevious() {
		return this.previous;
	} // getPrevious

	/**
	 * Returns the data base key of the parent process.
	 * 
	 * @return Long data base key value of the parent.
	 */
	protected Long getProcessDbKey() {
		// Requires the parent to be a CONF_Object and returns that parent's key unchanged.
		return ((CONF_Object) parentObject).getDbKey();
	}
	
	/**
	 * Returns the hour of the start time of the step.
	 * 
	 * @return the configured hour of the starttime.
	 */
	public Short getStartTimeHour() {
		return this.startTimeHour;
	} // getStartTimeHour

    /**
	 * Returns the minute of the start time of the step.
	 * 
	 * @return the configured minute of the starttime.
	 */
	public Short getStartTimeMinute() {
		return this.startTimeMinute;
	} // getStartTimeMinute

	/**
	 * Return of flag whether this step is the last one or not,
	 * when the current step is the last one in a chain of steps
	 * <tt>true</tt> will be returned.
	 * 
	 * @return the 'is last step' flag.
	 */
	public boolean isLastStep() {
		// this is the last step when the next chain is broken
		if (this.next == null) {
			// The step is last when it has no next link, so a single step is both first and last.
			return true;
		}
		return false;
	} // isLastStep

	public boolean isPossibleDelete() {
		boolean isPossible = false;
		// Throws ClassCastException if the parent is not a CONF_Process. Whether the step can be
		// deleted depends only on that process.
		CONF_Process confProcess = (CONF_Process) this.getParentObject();
		if (confProcess.isPossibleDelete()) {
			isPossible = true;
		}
		return isPossible;
	} // isPossibleDelete

	/**
	 * Sets the next step {@link CONF_Step} in the step chain.
	 * 
	 * @param newNext this step's next step.
	 */
	public void setNext(CONF_Step newNext) {
		// Only this side of the link is set. The caller must also set the other step's previous
		// link, because position and last-step checks read different directions.
		this.next = newNext;
	} // setNext

	/**
	 * Sets the previous step {@link CONF_Step} in the step chain.
	 * 
	 * @param newPrevious this step's previous step.
	 */
	public void setPrevious(CONF_Step newPrevious) {
		// Only this side of the link is set. The caller must also set the other step's next link
		// to keep the chain consistent.
		this.previous = newPrevious;
	} // setPrevious
	
	/**
	 * Internal {@link String} representation, mainly for
	 * debugging purposes.
	 */
	@Override
	public String toString() {
		String step = super.toString();
		// get attribute strings for next and previous
		Long nextObjectId     = null;
		Long previousObjectId = null;
		Long nextDbKey        = null;
		Long previousDbKey    = null;

		if (this.next != null) {
			nextObjectId     = next.getIdentifier();
			nextDbKey        = next.getDbKey();
		} // have next step

		if (this.previous != null) {
			previousObjectId = previous.getIdentifier();
			previousDbKey    = previous.getDbKey();
		} // have previous step

		step =    super.toString()
				+ "name             = " + this.name             + "\n"
			    + "description      = " + this.description      + "\n"
				+ "creator          = " + this.creator          + "\n"
				+ "creation         = " + this.creation         + "\n"
				+ "modification     = " + this.modification     + "\n"
			    + "flowControl      = " + this.flowControl      + "\n"
			    + "startTimeHour    = " + this.startTimeHour    + "\n"
			    + "startTimeMinute  = " + this.startTimeMinute  + "\n"
				+ "nextObjectId     = " + nextObjectId     + "\n"
				+ "nextDbKey        = " + nextDbKey        + "\n"
				+ "previousObjectId = " + previousObjectId + "\n"
				+ "previousDbKey    = " + previousDbKey    + "\n";

		return step;
	}

	/**
	 * Restores the step values from the given old step state.
	 * 
	 * @param existingDefinition the old step state.
	 */
	public void rollbackModel(GUI_Step existingDefinition) throws CONF_Exception {
		
		// Restores only the fields the GUI entity holds: name, description, flow control and start
		// time.
		this.assignFromGUI(existingDefinition);
		
	}

	private void assignFromGuiLocal(GUI_Step guiEntity) throws CONF_Exception {
		name             = guiEntity.getString("S_NAME");
		description      = guiEntity.getString("S_DESCRIPTION");
		flowControl      = guiEntity.getString("S_FLOWCNTL");
		startTimeHour    = guiEntity.getShort("S_STARTTIMEHOUR");
		startTimeMinute  = guiEntity.getShort("S_STARTTIMEMIN");

	} 
} // class CONF_Step
