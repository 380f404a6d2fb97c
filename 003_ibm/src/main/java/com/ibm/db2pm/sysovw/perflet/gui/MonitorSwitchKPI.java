package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.model.MonitorSwitchType;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

/**
 * <CODE>MonitorSwitchKPI</CODE>
 * 
 * 
 */
public class MonitorSwitchKPI extends ToggableKPI {
    
    private static final long   serialVersionUID = -903644634681789874L;
    
	/**
	 * Counter whose bits give the pending state (nextState). Only the first matching counter in a
	 * batch is read.
	 */
	public static final String COUNTERID_DELAYED_MONSWITCHES	= "DBM29D";	// NLS_ENCODE:UNCHECKED
    /**
     * Counter whose bits give the current state, and only for the timestamp switch type.
     */
    public static final String COUNTERID_CURRENT_MONSWITCHES	= "DBMC29";	// NLS_ENCODE:UNCHECKED
                                                                                                                      
    private ToggableKPIState   nextState         = null;
    /**
     * UNKOWN means no saved state overrides the pending state.
     */
    private ToggableKPIState   savedState        = ToggableKPIState.UNKOWN;
    /**
     * While this is null, a change in the overall value never clears the saved state. It is only
     * updated inside that check, so setLastState must be called first.
     */
    private Integer            lastState         = null;
    
    private MonitorSwitchType type;
    
    /**
     * @param aKpimetaData
     */
    public MonitorSwitchKPI(KPIMeta aKpimetaData) {
        super(aKpimetaData);
    }
    
    /**
     * @param type the type of the MonSwitch, must not be null
     */
    public void setMonitorSwitchType(MonitorSwitchType type) {
        if (type == null) {
            throw new NullPointerException("MonitorSwitchType cannot be null."); //$NON-NLS-1$
        }
        this.type = type;
    }
    
    /**
     * @return true if the ON button can be enabled.
     */
    public boolean isOnEnabled() {
        boolean enabled = false;
        
        // With no pending state, ON is always enabled. Otherwise it is enabled when the switch is
        // OFF and not already pending ON, or when it is ON with an OFF pending, so the pending
        // change can be reversed.
        if (nextState != ToggableKPIState.UNKOWN && nextState != null) {
            if ((getState() == ToggableKPIState.OFF && nextState != ToggableKPIState.ON)
                    || (getState() == ToggableKPIState.ON && nextState == ToggableKPIState.OFF)) {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        
        return enabled;
    }
    
    /**
     * @return true if the OFF button can be enabled.
     */
    public boolean isOffEnabled() {
        boolean enabled = false;
        
        // Mirrors isOnEnabled with ON and OFF swapped.
        if (nextState != ToggableKPIState.UNKOWN && nextState != null) {
            if ((getState() == ToggableKPIState.ON && nextState != ToggableKPIState.OFF)
                    || (getState() == ToggableKPIState.OFF && nextState == ToggableKPIState.ON)) {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        
        return enabled;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.ToggableKPI#clear()
     */
    public void clear() {
        super.clear();
        // Dropping the pending state stops updateButtons from showing the delayed LED.
        nextState = ToggableKPIState.UNKOWN;
    }
    
    /**
     * @return the current savedState
     */
    public ToggableKPIState getSavedState() {
        return savedState;
    }
    
    /**
     * @return the type
     */
    public MonitorSwitchType getMonitorSwitchType() {
        return this.type;
    }
    
    /**
     * @param savedState the savedState to set
     */
    public void setSavedState(ToggableKPIState savedState) {
        this.savedState = savedState;
    }
    
    /**
     * @param lastState the lastState to set
     */
    public void setLastState(Integer lastState) {
        this.lastState = lastState;
    }
    
    /**
     * @param newState
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.ToggableKPI#updateButtons(com.ibm.db2pm.sysovw.perflet.gui.ToggableKPI.ToggableKPIState)
     */
    protected void updateButtons(ToggableKPIState newState) {
        super.updateButtons(newState);
        // This runs after the superclass has set the icons. It marks the button of a pending state
        // that differs from the displayed one with the delayed LED.
        if (nextState != ToggableKPIState.UNKOWN && newState != nextState) {
            if (nextState == ToggableKPIState.ON) {
            	getOnButton().setIcon(Icons.DELAYEDBUTTON_LED);
            } else if (nextState == ToggableKPIState.OFF) {
            	getOffButton().setIcon(Icons.DELAYEDBUTTON_LED);
            }  
        } 
        
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.ToggableKPI#calculateState(com.ibm.db2pm.sysovw.perflet.gui.KPI.CounterValues[])
     */
    protected ToggableKPIState calculateState(CounterValues[] cv) {
    	ToggableKPIState curState = ToggableKPIState.UNKOWN;
    	
    	// in case of timestamp we need to check the DBMC29 counter
    	if (getMonitorSwitchType() == MonitorSwitchType.MON_SWITCH_TIMESTAMP) {
    		int timeStampCounterIndex = -1;
    		for (int i = 0; i < cv.length; i++) {
    			if (COUNTERID_CURRENT_MONSWITCHES.equals(cv[i].counterID)) {
    				timeStampCounterIndex = i;
    				break;
    			}
    		}
    		if (timeStampCounterIndex != -1) {
    			Number dbmc29I = cv[timeStampCounterIndex].valueAsNumber;
    			if (dbmc29I != null) {
    			    // Any set bit of the timestamp mask means ON.
    			    int monSwitchBitmask = dbmc29I.intValue() & MonitorSwitchType.MON_SWITCH_TIMESTAMP.getMonitorSwitchBitmask();
    				if (monSwitchBitmask != 0) {
    					curState = ToggableKPIState.ON;
    				} else {
    					curState = ToggableKPIState.OFF;
    				}
    			}
    		}
    	}
    	
        if (curState == ToggableKPIState.UNKOWN) {
        	curState = super.calculateState(cv);
        }
  
        // Pending state is recomputed on every call. With no DBM29D counter, or a null value, it
        // stays UNKOWN.
        nextState = ToggableKPIState.UNKOWN;
        Integer newOverallState = null;
        
        for (int i = 0; i < cv.length; i++) {
            if (!COUNTERID_DELAYED_MONSWITCHES.equals(cv[i].counterID)) {
                continue;
            }
            
            nextState = ToggableKPIState.UNKOWN;
            
            if (cv[i].valueAsNumber != null) {
                // The DBM29D value must be an Integer, or this cast throws. setMonitorSwitchType
                // must have been called, or the mask lookup below fails on a null type.
                newOverallState = (Integer) cv[i].valueAsNumber;
                int monSwitchBitmask = newOverallState.intValue() & type.getMonitorSwitchBitmask();
                if (monSwitchBitmask != 0) {
                    nextState = ToggableKPIState.ON;
                } else {
                    nextState = ToggableKPIState.OFF;
                }
            }
            break;
        }
        
        /*
         * if the current "overall" state differs from previous state, we should remove the saved state that we had
         */
        if (newOverallState != null && lastState != null && newOverallState.intValue() != lastState.intValue()) {
            savedState = ToggableKPIState.UNKOWN;
            lastState = newOverallState;
        }
        
        /*
         * if we have a saved state then use it, (no matter what the current state is): so, if the next state and
         * the current state are equal to the saved one then remove the saved one as there is no need to keep it
         */
        if (savedState != ToggableKPIState.UNKOWN) {
            // A saved state replaces the pending state only while neither the pending nor the
            // current state matches it. Example: saved ON, current OFF, pending OFF gives pending
            // ON. Once either state reaches ON, the saved state is dropped.
            if (nextState != savedState && curState != savedState) {
                nextState = savedState;
            } else {
                // we don't need the savedstate anymore:
                savedState = ToggableKPIState.UNKOWN;
            }
        }
        return curState;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.ToggableKPI#createToolTipText()
     */
    protected String createToolTipText() {
        // Used when the state is neither ON nor OFF.
        String tooltip = "N/P";
        
        if (getState() == ToggableKPIState.ON) {
            tooltip = ToggableKPI.LABEL_ON;
        } else if (getState() == ToggableKPIState.OFF) {
            tooltip = ToggableKPI.LABEL_OFF;
        }
        
        // Slot 2 of the tooltip arguments holds the state text. The formatter is only used when
        // that slot exists.
        if (mToolTipArray != null && mToolTipArray.length > 2 && cToolTipFormater != null) {
            mToolTipArray[2] = tooltip;
            tooltip = cToolTipFormater.format(mToolTipArray);
        }
        
        return tooltip;
    }
}// MonitorSwitchKPI
