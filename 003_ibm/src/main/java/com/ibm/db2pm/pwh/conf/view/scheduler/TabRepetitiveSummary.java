/*
 * Shows a read-only summary of a repeating schedule: five wrapped text areas for years, months,
 * days, hours and minutes, with a header naming the process above them and a click prompt below.
 * Both constructors call init(), which builds the controls before laying them out. The layout step
 * adds the fields that the build step creates, so that order is required. Text arrives through
 * propertyChange: events whose parsed aspect is "SUMMARY" set the matching area, and every event
 * is then passed on to the superclass. A status panel under the summary starts hidden and displays
 * info or error messages until hideMsgPanel hides it.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This tab displays the summary of a periodic scheduled process.
 */
public class TabRepetitiveSummary
extends SchedulerTab
implements
	PropertyChangeListener
{

	/**
	 * The copyright string.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Header text is set only by setProcessName, from a format pattern filled with the process
	 * name.
	 */
	private JLabel		summaryHeader;
	private JLabel		yearsLabel;
	private JLabel		monthsLabel;
	private JLabel		daysLabel;
	private JLabel		hoursLabel;
	private JLabel		minutesLabel;
	private JLabel		summaryFooter;
	/**
	 * Read-only areas filled by propertyChange; each shares one grid row with the label of the
	 * same unit.
	 */
	private JTextArea	yearsText;
	private JTextArea	monthsText;
	private JTextArea	daysText;
	private JTextArea	hoursText;
	private JTextArea	minutesText;

	/**
	 * Sits below the summary in the main panel and is created hidden.
	 */
	private ScheduleTabStatusPanel		statusPanel;
	
	/**
	 * Margin in pixels applied on all four sides around the main panel; 20 unless the int
	 * constructor supplies another value.
	 */
	private int inset	=	20;
	
	private String strClickPrompt = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SUMMARY_CLICK_PROMPT;
		  

	public TabRepetitiveSummary() {
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY);
		init();
	}

	/**
	 * The inset must be stored before init() runs, because layoutGuiControls reads it for the
	 * outer Insets; for example, inset 0 puts the main panel flush with the tab's edges.
	 */
	public TabRepetitiveSummary(int inset) {
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY);
		this.inset	=	inset;
		init();
	}
		  
	private void setupGuiControls() {
		// get default data from UIManager
		Color textBackgroundColor = (Color)UIManager.get("Label.background");
		Font  textFont = (Font)UIManager.get("Label.font");
		// The bold variant of the default label font is used for all five value areas.
		textFont = textFont.deriveFont(Font.BOLD);
	
		summaryHeader = new JLabel();
	
		yearsLabel    = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_YEAR);
		monthsLabel   = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MONTH);
		daysLabel     = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_DAY);
		hoursLabel    = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_HOUR);
		minutesLabel  = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MIN);
	
		yearsText     = new JTextArea();
		monthsText    = new JTextArea();
		daysText      = new JTextArea();
		hoursText     = new JTextArea();
		minutesText   = new JTextArea();
	
		// A throwaway 2-row, 30-column area in the bold font is only measured; every summary area
		// gets that preferred size, so all five rows share one width and height whatever their
		// text.
		JTextArea dummy = new JTextArea(2,30);
		dummy.setFont(textFont);
		Dimension dim = dummy.getPreferredSize();
		dummy = null;
    
		JTextArea[] textArea = {yearsText,monthsText,daysText,hoursText,minutesText};
		for (int i=0;i<textArea.length;i++) {
			// Non-editable, word-wrapped and painted with the label background, so the areas look
			// like multi-line labels rather than input fields.
			textArea[i].setEditable(false);
			textArea[i].setWrapStyleWord(true);
			textArea[i].setLineWrap(true);
			textArea[i].setBackground(textBackgroundColor);
			textArea[i].setFont(textFont);
			textArea[i].setPreferredSize(dim);
		}
	
		summaryFooter = new JLabel(strClickPrompt);
	
		statusPanel = new ScheduleTabStatusPanel();
		statusPanel.setVisible(false);
		
		//setting accessible description
		setComponentAccInfo(yearsText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_YEAR);		
		setComponentAccInfo(monthsText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MONTH);
		setComponentAccInfo(daysText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_DAY);		
		setComponentAccInfo(hoursText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_HOUR);		
		setComponentAccInfo(minutesText, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MIN);
	}
	
	private void layoutGuiControls() {
		GridBagConstraints constraints = null;
		// Two rows: the summary on top takes all extra space, and the status panel below has zero
		// weight, so it only gets its preferred height.
		JPanel mainPanel = new JPanel(new GridBagLayout());
	
		// Creates the summary panel
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=1.0;
		constraints.weighty=1.0;
		constraints.insets=new Insets(0,0,10,0);
		mainPanel.add(createSummaryPanel(),constraints);
	
		// Creates the message panel
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=1;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.SOUTHWEST;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,0,0,0);
		mainPanel.add(statusPanel,constraints);
	
		// Adds everything to this panel  
		this.setLayout(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=1.0;
		constraints.weighty=1.0;
		// This is the only place inset is used; it pads the whole main panel inside the tab.
		constraints.insets=new Insets(inset,inset,inset,inset);
		this.add(mainPanel,constraints);
	
	}

	
	private JPanel createSummaryPanel() {
		JPanel summaryPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = null;
		
		// Grid row counter: header at row 0, the five field rows at 1 to 5, footer at row 6.
		int y=0;
		// Adds the header
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=y;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=2;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=1.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,0,0,0);
		summaryPanel.add(summaryHeader,constraints);
	
		// Adds text areas for each filed (year,month,dayy,hour,minute)
		JComponent[][] component = {{yearsLabel,yearsText},{monthsLabel,monthsText},{daysLabel,daysText},{hoursLabel,hoursText},{minutesLabel,minutesText}};
	
		for (int i=0;i<component.length;i++) {
			y++;
			constraints=new GridBagConstraints();
			constraints.gridx=0;
			constraints.gridy=y;
			constraints.ipady=4;
			constraints.ipadx=0;
			constraints.gridwidth=1;
			constraints.gridheight=1;
			constraints.anchor=GridBagConstraints.NORTHWEST;
			constraints.fill=GridBagConstraints.NONE;
			constraints.weightx=0.0;
			// Only the minutes row gets vertical weight, so spare height collects there and the
			// rows above stay packed against the header.
			constraints.weighty=(i==component.length-1 ? 1.0 : 0.0); // weight one for last line
			constraints.insets=new Insets(10,5,0,0);
			
			summaryPanel.add(component[i][0],constraints);
			constraints=new GridBagConstraints();
			constraints.gridx=1;
			constraints.gridy=y;
			constraints.ipady=0;
			constraints.ipadx=0;
			constraints.gridwidth=1;
			constraints.gridheight=1;
			constraints.anchor=GridBagConstraints.NORTHEAST;
			constraints.fill=GridBagConstraints.BOTH;
			constraints.weightx=1.0;
			constraints.weighty=(i==component.length-1 ? 1.0 : 0.0); // weight one for last line
			// The 12-pixel top inset, two more than the label's 10, shifts each text area slightly
			// below its label.
			constraints.insets=new Insets(12,10,0,0);
		
			summaryPanel.add(component[i][1],constraints);
		}
	
		// Click prompt footer
		y++;
		constraints=new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=y;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=2;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(10,0,0,0);
		summaryPanel.add(summaryFooter,constraints);
	
		return summaryPanel;
	}

	/**
	   * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#showInfoPanel(String msg)
	   */
	  @Override
	  public void showInfoPanel(String msg) {
		statusPanel.showInfo(msg);
	  }
	  
	  /**
	   * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#showErrorPanel(String msg)
	   */
	  @Override
	  public void showErrorPanel(String msg) {
		statusPanel.showError(msg);
	  }
	  
	  /**
	   * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#hideMsgPanel()
	   */
	  @Override
	  public void hideMsgPanel() {
		statusPanel.setVisible(false);
	  }

	@Override
	public void init(ScheduleTranslator translator) {
		 // Only the header comes from the translator here; the five summary values arrive later as
		 // property-change events.
		 setProcessName(translator.getScheduleObjectName());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		// parsePropertyName yields the name at index 0 and the aspect at index 1. For example,
		// name "YEAR" with aspect "SUMMARY" puts the event's new value into yearsText. That value
		// must be a String or the cast fails.
		String[] attributes = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());
		String name   = attributes[0];
		String aspect = attributes[1];

		if ("SUMMARY".equals(aspect)) {
			if ("YEAR".equals(name)) {
				yearsText.setText((String)evt.getNewValue());
			}
			else if ("MONTH".equals(name)) {
				monthsText.setText((String)evt.getNewValue());
			}
			else if ("DAY".equals(name)) {
				daysText.setText((String)evt.getNewValue());
			}
			else if ("HOUR".equals(name)) {
				hoursText.setText((String)evt.getNewValue());
			}
			else if ("MINUTE".equals(name)) {
				minutesText.setText((String)evt.getNewValue());
			}
		} 
    
		// Runs for every event, including the summary events handled above, so the base tab's
		// handling is never skipped.
		super.propertyChange(evt);
	}
	
	public void setProcessName(String name) {
		Object[] arguments={name};
		// MessageFormat substitutes the process name for placeholder {0} of the header pattern.
		summaryHeader.setText(MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_HEADER_SKELETON,arguments));

	}
	@Override
	public ImageIcon getIcon() {
		return null; // there is no icon for this tab
	}

	public void showClickPrompt(boolean show) {
		// Only the footer's visibility changes; the summary rows are untouched.
		summaryFooter.setVisible(show);
	}
	private void init()
	{
		// The help id is set before the controls exist. setupGuiControls must precede
		// layoutGuiControls, because createSummaryPanel adds the label and text-area fields that
		// setupGuiControls creates.
		tabHelpId="pwh_conf_process_scheduler_tab_repetitive_summary";
		setupGuiControls();
		layoutGuiControls();
	}
	
}
