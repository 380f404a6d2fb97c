/*
 * Shows a read-only summary of the periodic and event exception schedules of a process as a
 * scheduler tab. The constructors build the header, two label-styled text areas with their
 * headers, and a footer, then nest them in GridBagLayout panels. Property changes are split by
 * SCHEDULER_PROPERTY.parsePropertyName into a name and an aspect, and SUMMARY values are kept in
 * strPeriodic and strEvent. Every property change then runs updateGuiControls, which picks the
 * header text and shows or hides the lower controls from those two fields. The header with the
 * process name comes from setProcessName, called by init(ScheduleTranslator), which must run
 * before a summary arrives.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The class TabExceptionSummary is the GUI view of a data base process
 * definition property sheet section tab.
 *	 
 */
public class TabExceptionSummary extends SchedulerTab implements PropertyChangeListener
{

    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM" + '\n' +
        "5724-F89" + '\n' + 
	    "5724-F90" + '\n' + 
	    "5655-J49" + '\n' + 
	    "5655-J50" + '\n' +
	    "5697-H82" + '\n' +       
        '\n' +
        "(C) Copyright IBM Corp. 1985, 2009." + '\n';
   
    private String property = null;
    /**
     * Name and aspect parsed from the most recent property change; they are overwritten on every
     * event.
     */
    private String name = null;
    private String aspect = null;
   
    /**
     * Header template filled with the process name; it stays null until setProcessName runs.
     */
    private String summaryHeaderExceptionsSelected = null;
    /**
     * Header shown when neither a periodic nor an event summary is held.
     */
    private String summaryHeaderNoExceptionsSelected = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_NO_VALUES;
   
	/**
	 * Last summary texts received; null means none, which updateGuiControls shows with the
	 * matching NO_VALUES text.
	 */
	private String strEvent = null;
	private String strPeriodic = null;
    
    private JLabel	summaryHeader = null;
	private JLabel periodicHeader = null;
   	private JTextArea periodicText = null;
	private JLabel eventHeader = null;
	private JTextArea eventText = null;
	private JLabel summaryFooter = null;
    
	private String strClickPrompt = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SUMMARY_CLICK_PROMPT;
    /**
     * Margin in pixels on all four sides of the main panel; the default is 20 and the second
     * constructor overrides it.
     */
    private	int	inset = 20;

   
    /**
     *  The event handler for this class.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only entries 0 and 1 of the parsed array are read, so the property name must yield at
        // least a name and an aspect.
        String[] attributes = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());  

        name = attributes[0];
        aspect = attributes[1];
        
        // "SUMMARY" properties carry the summary text as the new value
        if("SUMMARY".equals(aspect))
        {
	        if("EVENT".equals(name))
	        {
	        	// The new value must be a String or null; a null clears the stored summary, so
	        	// clearing both brings back the no-exceptions header and hides the lists.
	        	strEvent = (String)evt.getNewValue();
	        }
	        else if("PERIODIC".equals(name))
	        {
	        	strPeriodic = (String)evt.getNewValue();
	        }
        }
        
        // Runs for every aspect, not only SUMMARY, so other events just reapply the stored texts.
        updateGuiControls();
    }
   
    /**
     * Constructor.
     */
    public TabExceptionSummary()
    {
    	super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY);
        init();
    }

    /**
     * Constructor.
     */
    public TabExceptionSummary(
    	int	inset
    )
    {
    	super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY);
		// Must be set before init, because layoutGuiControls reads inset when it builds the outer
		// Insets.
		this.inset = inset;
        init();
    }
   
    /**
     * initialize the Summary Scheduler tab.
     */
    private void init()
    {   
        tabHelpId = "pwh_conf_process_scheduler_tab_exception_summary";
        // Controls are created before layout because layoutGuiControls and createSummaryPanel add
        // these fields to panels.
        setupGuiControls();
        layoutGuiControls();
    }
   
    /**
     * Setup the GUI controls.
     */
    private void setupGuiControls()
    {
	    summaryHeader = new JLabel();
	    periodicHeader = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_PERIODIC);
	    // The text areas take the look-and-feel label background and a bold label font, so they
	    // read as labels rather than input fields.
	    Color	textBackgroundColor = (Color)UIManager.get("Label.background");
	    Font	textFont = (Font)UIManager.get("Label.font");
	    textFont = textFont.deriveFont(Font.BOLD);
	    periodicText = new JTextArea();
	    // The periodic area asks for two rows; the event area sets no row count and instead gets
	    // the spare height in createSummaryPanel.
	    periodicText.setRows(2);
	    periodicText.setEditable(false);
	    periodicText.setWrapStyleWord(true);
	    periodicText.setLineWrap(true);
	    periodicText.setBackground(textBackgroundColor);
	    periodicText.setFont(textFont);
	    eventHeader = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_EVENT);
	    eventText = new JTextArea();
	    eventText.setEditable(false);
	    eventText.setWrapStyleWord(true);
	    eventText.setLineWrap(true);
	    eventText.setBackground(textBackgroundColor);
	    eventText.setFont(textFont);
	    summaryFooter = new JLabel(strClickPrompt);
	    
       	// The inherited helper attaches the accessibility text constants to the two text areas.
       	setComponentAccInfo(periodicText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC);
       	setComponentAccInfo(eventText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT);
    }

    /**
     * Layout the GUI controls.
     */
    private void layoutGuiControls()
    {
		java.awt.GridBagConstraints gridBagConstraints1;
	    // Two nested grids: this tab holds mainPanel, and mainPanel holds the header in row 0 and
	    // the summary panel in row 1.
	    setLayout(new GridBagLayout());
		JPanel	mainPanel = new JPanel(new GridBagLayout());
         
	     gridBagConstraints1 = null;
	     gridBagConstraints1 = new java.awt.GridBagConstraints();
	     gridBagConstraints1.gridx = 0;
	     gridBagConstraints1.gridy = 0;
	     gridBagConstraints1.ipady = 0;
	     gridBagConstraints1.ipadx = 0;
	     gridBagConstraints1.gridwidth = 1;
	     gridBagConstraints1.gridheight = 1;
	     gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;                         
	     gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
	     gridBagConstraints1.weightx = 1;
	     gridBagConstraints1.weighty = 0;
	     gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
         mainPanel.add(summaryHeader, gridBagConstraints1);

	     gridBagConstraints1 = null;       
	     gridBagConstraints1 = new java.awt.GridBagConstraints();
	     gridBagConstraints1.gridx = 0;
	     gridBagConstraints1.gridy = 1;
	     gridBagConstraints1.ipady = 0;
	     gridBagConstraints1.ipadx = 0;
	     gridBagConstraints1.gridwidth = 1;
	     gridBagConstraints1.gridheight = 1;
	     gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
	     gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	     gridBagConstraints1.weightx = 1;
	     // Only the summary panel has weighty 1, so all extra height goes to it and the header
	     // keeps its natural size at the top.
	     gridBagConstraints1.weighty = 1;
	     gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
	     mainPanel.add(createSummaryPanel(), gridBagConstraints1);

	     gridBagConstraints1 = null;
	     gridBagConstraints1 = new java.awt.GridBagConstraints();
	     gridBagConstraints1.gridx = 0;
	     // This gridy 0 refers to the tab's own grid, where mainPanel is the only child.
	     gridBagConstraints1.gridy = 0;
	     gridBagConstraints1.ipady = 0;
	     gridBagConstraints1.ipadx = 0;
	     gridBagConstraints1.gridwidth = 1;
	     gridBagConstraints1.gridheight = 1;
	     gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
	     gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	     gridBagConstraints1.weightx = 1;
	     gridBagConstraints1.weighty = 1;
	     // With the default inset of 20, mainPanel sits 20 pixels from each edge and fills the
	     // rest of the tab.
	     gridBagConstraints1.insets = new Insets(inset,inset,inset,inset);
	     add(mainPanel, gridBagConstraints1);
  
    }

    private JPanel createSummaryPanel()
    {
		java.awt.GridBagConstraints gridBagConstraints12;
		// Five rows from top to bottom: periodic header, periodic text, event header, event text
		// and footer.
		JPanel	summaryPanel = new JPanel(new GridBagLayout());
		
	     gridBagConstraints12 = null;
	     gridBagConstraints12 = new java.awt.GridBagConstraints();
	     gridBagConstraints12.gridx = 0;
	     gridBagConstraints12.gridy = 0;
	     gridBagConstraints12.ipady = 0;
	     gridBagConstraints12.ipadx = 0;
	     gridBagConstraints12.gridwidth = 1;
	     gridBagConstraints12.gridheight = 1;
	     gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;  
	     gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
	     gridBagConstraints12.weightx = 1;
	     gridBagConstraints12.weighty = 0;
	     gridBagConstraints12.insets = new Insets(10, 0, 0, 0);
	     summaryPanel.add(periodicHeader, gridBagConstraints12);
	
	     gridBagConstraints12 = null;
	     gridBagConstraints12 = new java.awt.GridBagConstraints();
	     gridBagConstraints12.gridx = 0;
	     gridBagConstraints12.gridy = 1;
	     gridBagConstraints12.ipady = 0;
	     gridBagConstraints12.ipadx = 0;
	     gridBagConstraints12.gridwidth = 1;
	     gridBagConstraints12.gridheight = 1;
	     gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;          
	     // HORIZONTAL fill lets the wrapped periodic text use the full width while keeping its
	     // two-row height.
	     gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
	     gridBagConstraints12.weightx = 1;
	     gridBagConstraints12.weighty = 0;
	     gridBagConstraints12.insets = new Insets(10, 0, 0, 0);
	     summaryPanel.add(periodicText, gridBagConstraints12);

	     gridBagConstraints12 = null;
	     gridBagConstraints12 = new java.awt.GridBagConstraints();
	     gridBagConstraints12.gridx = 0;
	     gridBagConstraints12.gridy = 2;
	     gridBagConstraints12.ipady = 0;
	     gridBagConstraints12.ipadx = 0;
	     gridBagConstraints12.gridwidth = 1;
	     gridBagConstraints12.gridheight = 1;
	     gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;         
	     gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
	     gridBagConstraints12.weightx = 1;
	     gridBagConstraints12.weighty = 0;
	     gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
	     summaryPanel.add(eventHeader, gridBagConstraints12);

	     gridBagConstraints12 = null;
	     gridBagConstraints12 = new java.awt.GridBagConstraints();
	     gridBagConstraints12.gridx = 0;
	     gridBagConstraints12.gridy = 3;
	     gridBagConstraints12.ipady = 0;
	     gridBagConstraints12.ipadx = 0;
	     gridBagConstraints12.gridwidth = 1;
	     gridBagConstraints12.gridheight = 1;
	     gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;             
	     gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
	     gridBagConstraints12.weightx = 1;
	     // The event text is the only row with vertical weight, so it takes the spare height and
	     // pushes the footer to the bottom of the panel.
	     gridBagConstraints12.weighty = 1;
	     gridBagConstraints12.insets = new Insets(10, 0, 0, 0);
	     summaryPanel.add(eventText, gridBagConstraints12);
	
	     gridBagConstraints12 = null;
	     gridBagConstraints12 = new java.awt.GridBagConstraints();
	     gridBagConstraints12.gridx = 0;
	     gridBagConstraints12.gridy = 4;
	     gridBagConstraints12.ipady = 0;
	     gridBagConstraints12.ipadx = 0;
	     gridBagConstraints12.gridwidth = 1;
	     gridBagConstraints12.gridheight = 1;
	     // SOUTHWEST keeps the footer at the bottom left of its cell.
	     gridBagConstraints12.anchor = java.awt.GridBagConstraints.SOUTHWEST;     
	     gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
	     gridBagConstraints12.weightx = 1;
	     gridBagConstraints12.weighty = 0;
	     gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
	     summaryPanel.add(summaryFooter, gridBagConstraints12);
    	
    	return(summaryPanel);
    	
    }
  
    /**
     * init - initialize TabExceptionSummary Object according to the scheduler definition.
     * 
     * @param trans <code>ScheduleTranslator</code>
     * @return void
     */
    public void init(ScheduleTranslator trans)
    {
    	// This only sets the header; the summary texts come later through propertyChange.
    	setProcessName(trans.getScheduleObjectName());
    }
  
   /**
    * Update the GUI controls after an input has been received.
    * 
    * @return void
    */
    private void updateGuiControls()
    {
	    // Without any exception summary only the header is shown
   	    if((strEvent==null)&&(strPeriodic==null))
        {
		    // When neither summary is held, the header shows the no-values text and every control
		    // below it, footer included, is hidden.
		    summaryHeader.setText(summaryHeaderNoExceptionsSelected);
            setVisibleGuiControls(false);
        }
	    else
		{
		    // When at least one summary is held, the header shows the process-name text and each
		    // list shows its summary or the NO_VALUES text. For example, with only strPeriodic
		    // set, the periodic area shows that text and the event area shows
		    // LIST_EVENT_NO_VALUES.
		    summaryHeader.setText(summaryHeaderExceptionsSelected);
	        setVisibleGuiControls(true);
	        	
	         if(strEvent==null)
	         {
	         	 eventText.setText(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT_NO_VALUES);
	         }
	         else
	         {
	         	 eventText.setText(strEvent);
	         }
	         if(strPeriodic==null)
	         {
	         	 periodicText.setText(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC_NO_VALUES);
	         }
	         else
	         {
	         	periodicText.setText(strPeriodic);
	         }
		}
	    
    }    
    
    /**
     * Set the data base process name
     * 
     * @param name <code>String</code>
     * @return void
     */
	public void setProcessName(String name)
    {
    	Object[] arguments = { name };
    	// The skeleton is formatted with the process name as its only argument, and the result is
    	// kept for later refreshes.
    	summaryHeaderExceptionsSelected = MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON, arguments);
	    // The header is shown at once, even if no summary is held yet; the next refresh with both
	    // summaries null replaces it with the no-values header.
	    summaryHeader.setText(summaryHeaderExceptionsSelected);
    }

    /**
     * Shows or hides the GUI elements between the header and the footer of the summary panel,
     * including the footer.
     * 
     * @param isVisible <code>boolean</code>
     * @return void
     */
    private void setVisibleGuiControls(boolean isVisible)
    {
	    periodicHeader.setVisible(isVisible);
	    periodicText.setVisible(isVisible);
	    eventHeader.setVisible(isVisible);
	    eventText.setVisible(isVisible);
	    summaryFooter.setVisible(isVisible);
    }
    
    /**
     * get the icon.
     * @return ImageIcon
     */
    public ImageIcon getIcon()
    {
        // The tab supplies no icon.
        return(null);
    }
    
    /**
     * Displays or hides the click prompt in the footer.
     * 	 
     * @param show <code>boolean</code>
     * @return void
     */
    public void showClickPrompt(boolean show)
   {
		// Only the footer text changes here; whether the footer is visible is set separately by
		// setVisibleGuiControls.
		if(show)
		{
   			summaryFooter.setText(strClickPrompt);
 		}
 		else
 		{
   			summaryFooter.setText("");
 		}
   }
}
