package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class represents the abstract super class of all scheduler tabs.
 * 
 */
public abstract class SchedulerTab extends JPanel implements PropertyChangeListener {

	//Class Variables
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	//Status flag values for OK states
	private final byte TAB_STATUS_GREEN  = 0x00;
	/**
	 * Only GREEN counts as valid in isInformationValid. tabGotSelected re-announces only tabs that
	 * are not GREEN.
	 */
	private final byte TAB_STATUS_ORANGE = 0x01;
	private final byte TAB_STATUS_RED    = 0x02;
	
	//Image to be displayed in orange state
	private final ImageIcon ICON_ORANGE_CROSS = new ImageIcon(getClass().getResource("/orange-cross.gif")); //$NON-NLS-1$
	
	//Image to be displayed in green state
	private final ImageIcon ICON_GREEN_CHECK = new ImageIcon(getClass().getResource("/green-check.gif")); //$NON-NLS-1$
	
	//Image to be displayed in red state
	private final ImageIcon ICON_RED_MARK = new ImageIcon(getClass().getResource("/red-mark.gif")); //$NON-NLS-1$
	
	//Instance Variables
	protected byte status = TAB_STATUS_GREEN;
	protected boolean warningExists = false;
	/**
	 * A tab starts GREEN with no warning.
	 */
	protected ImageIcon icon = ICON_GREEN_CHECK;
	protected String title=null;
	protected String accInfoOrangeState = CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_ORANGE;
	protected String accInfoRedState = CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_RED;
	protected String accInfoGreenStateWarn = CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_GREEN_WARN;
	protected String tabHelpId = null;
	
    //********************************* Constructor *********************************
    
    /**
     * Class Constructor
     * 
     */
    protected SchedulerTab(String tabTitle) {
		
    	super();
    	// title must be set before initTabAccInfo, which formats the state texts with it.
    	// Formatting overwrites each template, so it is done once per tab.
    	title=tabTitle;
		initTabAccInfo();
		
    } //End: Constructor
	
    //********************************* Support Methods *********************************
    
    /**
     * Utility method called to set the same accessibility information
     * for label and description of the component
     * 
     * @param JComponent comp
     * @param String accInfo
     * 
     */
    protected void setComponentAccInfo(JComponent comp,String accInfo) {
    	
        // On the tab panel itself only the description is set, and its accessible name is left
        // unchanged.
        if ( comp != this ) {

        	comp.getAccessibleContext().setAccessibleName( accInfo );

        }
		
    	comp.getAccessibleContext().setAccessibleDescription( accInfo );

    } //End: setComponentAccInfo
    
    /**
     * Hook method to notify the tab about an informational condition
     * 
     * @param String errorMsg
     */
    public void showInfoPanel(String errorMsg) {}
    
    /**
     * Hook method to notify the tab about a problem condition
     * 
     * @param String errorMsg
     */
    public void showErrorPanel(String errorMsg) {}
    
    /**
     * Hook method to hide any message panels that are currently shown
     */
    public void hideMsgPanel() {}
    
	/**
	 * This method returns the title of the tab.
	 * 
	 * @return String value 
	 */
	public String getTitle() {
		
		return title;
		
	} //End: getTitle
	
    /**
     * This method returns the icon of the tab.
     * 
	 * @return ImageIcon image
     */
    public ImageIcon getIcon() {
    	
    	return icon;
    	
    } //End: getIcon
	
    /**
     * This method informs the tab about an empty error panel. The optional parameter
     * provides information whether an actual warning is attached to the tab. This
     * information is later used to suggest user interaction.
     * 
     * @param warning boolean
     */
    public void setTabStateGreen(boolean warning) {

    	// GREEN replaces any orange or red state. The warning flag changes only the accessible
    	// text, never validity.
    	icon = ICON_GREEN_CHECK;
    	status = TAB_STATUS_GREEN;
    	warningExists = warning;
    	
    	//Should we expose the suggestion for user interaction ?
    	if (warning) {
    		
    		//Setup the accessibility information
    		setComponentAccInfo(this,accInfoGreenStateWarn);
    		
    	} else {
    		
    		//Setup the simple accessibility information for the tab
    		setComponentAccInfo(this,title);

    	}
    	
    } //End: setTabStateGreen

    /**
     * This method puts the tab into the orange state.
     */
    public void setTabStateOrange() {

	   	icon = ICON_ORANGE_CROSS;
    	// ORANGE makes isInformationValid return false until setTabStateGreen is called.
    	status = TAB_STATUS_ORANGE;
    	
    	//Setup the accessibility information
    	setComponentAccInfo(this,accInfoOrangeState);

    } //End: setTabStateOrange

    /**
     * This method puts the tab into the red state.
     * 
     */
    public void setTabStateRed() {
    	
    	icon = ICON_RED_MARK;
    	// RED also makes isInformationValid return false.
    	status = TAB_STATUS_RED;
    	
    	//Setup the accessibility information
    	setComponentAccInfo(this,accInfoRedState);
    	
    } //End: setTabStateRed
    
    /**
     * This method is responsible for accessibility info for the various tab states
     * 
     */
    protected void initTabAccInfo() {
    	
    	Object[] args = new Object[1];
    	args[0] = title;
    	
    	// The title fills placeholder {0}. In MessageFormat a single quote starts quoted text, so
    	// apostrophes in a template must be doubled.
    	accInfoOrangeState=MessageFormat.format(accInfoOrangeState,title);
    	accInfoRedState=MessageFormat.format(accInfoRedState,title);
    	accInfoGreenStateWarn=MessageFormat.format(accInfoGreenStateWarn,title);
    	
    } //End: initTabAccInfo
    
    /**
     * This method is responsible to relay back whether the tab is valid or
     * not.
     * 
     * @return boolean is valid or not
     */
    public boolean isInformationValid() {

    	//Check for pending error notifications
    	if ( status == TAB_STATUS_GREEN ) return true;
    	
    	// Panel is not yet valid
    	return false;
    	
    } //End: informationValid
    
    /**
     * This method is responsible to initialize the tab with information contained in
     * the schedule translator.
     * 
     * @param schedule ScheduleTranslator
 	 */
 	public void init(ScheduleTranslator schedule) {}
    
    /**
     * This method instructs the tab to provide its information to the specified
     * scheduler translator.
     * 
     * @param schedule ScheduleTranslator
     */
    public void collect(ScheduleTranslator schedule) {}
    
    /**
     * This event handler provides the necessary support for the receiving notifications
     * from the validator framework.
     * 
     * @param PropertyChangeEvent
     */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Element 1 of the parsed property name is the aspect. Unknown aspects are ignored. For
		// DATAERROR and DATAWARN the new value is cast to String, so any other type throws
		// ClassCastException.
		String[] reference = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());
		String aspect = reference[1];
		
		Object value = evt.getNewValue();
	
		if ( "NODATA".equals( aspect ) ) { //$NON-NLS-1$
		
			this.hideMsgPanel();
		
		} else if ( "DATAOK".equals( aspect ) ) { //$NON-NLS-1$
		
			this.hideMsgPanel();
		
		} else if ( "DATAERROR".equals( aspect ) ) { //$NON-NLS-1$
		
			this.showErrorPanel( (String)value );
		
		} else if ( "DATAWARN".equals( aspect ) ) { //$NON-NLS-1$
		
			this.showInfoPanel( (String) value );
		
		}
		
	} //End: propertyChange

	/**
	 * This method provides the tabs with the associated help ID string.
	 * 
	 * @param helpId String
	 */
	public void setTabHelpId(String helpId) {
		
		//Remember the help ID of the tab
		this.tabHelpId = helpId;
		
	} //End: setTabHelpId

	/**
	 * This method returns the associated help ID string.
	 * 
	 * @return String
	 */
	public String getTabHelpId() {
		
		//Simply return the associated field value
		return tabHelpId;
		
	} //End: getTabHelpId
	
    /**
     * Method to handle tab selection events. We fire a 'tab got selected' event here
     * for the sole reason to get the possibility to announce the current statur to
     * a user using assistive technology.
     */
	public void tabGotSelected() {
				
		//Only announce tabs that are not in the green state
		if (status != TAB_STATUS_GREEN){
			
			//Re-announce the current accessible description
			this.getAccessibleContext().firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,null,this.getAccessibleContext().getAccessibleDescription());
			
		}
		
	} //End: tabGotSelected
	
    /**
     * Hook method to inform the tab about the environment type.
     * 
     * @param byte env as BSF define ID
     */
	public void setEnvironment(byte env) {}

} //End: SchedulerTab abstract class
