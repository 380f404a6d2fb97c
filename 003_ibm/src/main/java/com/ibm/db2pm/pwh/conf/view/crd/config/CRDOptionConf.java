/*
 * Edits one CRD trace configuration in a Swing panel. A list on the left picks one of five cards:
 * output dataset, data, qualification, stop and trace. In data sharing group (DSG) mode a sixth
 * DSG card is added at list index 1. All cards are built around the configuration object that
 * initialize creates through the configuration manager. assignFromGUI copies a GUI_CrdStep into
 * that configuration and then restores the cards. assignToGUI regenerates the trace text and runs
 * apply, which validates every card and saves the configuration. It then writes the values back
 * into the step, with data groups and qualifications packed into a semicolon string on the first
 * trace entry.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStepConfigurationTrace;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.pwh.conf.view.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.services.model.XMLDataWrapper;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles its own three button commands as an ActionListener. As a FocusListener it updates the
 * help ID when the option list or the qualification card loses focus.
 */
public class CRDOptionConf extends JPanel implements ActionListener, FocusListener
{
    private static final String COPYRIGHT = "(C) Copyright Example Corp.\n";
    /**
     * Supplies list labels, tooltips and message text. showSelectedCard matches the selected list
     * text against the same keys, so labels and matching stay in step.
     */
    private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    
    /**
     * Resource name loaded by initialize. apply saves under the same name, written there as a
     * literal.
     */
    public final static String TRACECONFIGURATIONS = "db2_zos_traceconfigurations";

    /**
     * Help ID of the card in view, kept current by showSelectedCard and focusLost and read through
     * getPnlHelpID. It starts on the dataset ID because the list starts with index 0 selected.
     */
    private String helpIDVal= "PWH_CONF_STEP_CRD_OPTIONS_DATASET";

    private String focusEvent = null;
    
    
    /**
     * Wraps two XML elements, the generated and the modified trace command lists. Each element has
     * a "selected" attribute, and the setters keep the two attributes opposite to each other.
     */
    public class TraceCommands extends XMLDataWrapper
    {
    private Element generatedNode = null;
    private Element modifiedNode = null;
    
    
    /**
     * Both elements must be non-null, because every method dereferences them without a check.
     */
    private TraceCommands(Element generated, Element modified)
        {
        this.generatedNode = generated;
        this.modifiedNode = modified;
        }
    
    
    /**
     * True only when the attribute, trimmed and lower-cased, equals "yes". For example, " YES "
     * gives true, while "true" or a missing attribute gives false.
     */
    public boolean isGeneratedSelected()
        {
        String value = this.generatedNode.getAttributeValue("selected");
        if (value != null)
            {
            value = NLSUtilities.toLowerCase(value.trim());
            if (value.equals("yes")) return true;
            }
        return false;
        }
    
    
    /**
     * Same test as isGeneratedSelected, applied to the modified element.
     */
    public boolean isModifiedSelected()
        {
        String value = this.modifiedNode.getAttributeValue("selected");
        if (value != null)
            {
            value = NLSUtilities.toLowerCase(value.trim());
            if (value.equals("yes")) return true;
            }
        return false;
        }
    
    
    /**
     * Writes both attributes on every call. With sel true, generated becomes "yes" and modified
     * becomes "no", so after any setter exactly one list reads as selected.
     */
    public void setGeneratedSelected(boolean sel)
        {
        this.generatedNode.setAttribute("selected", (sel) ? "yes" : "no");
        this.modifiedNode.setAttribute("selected", (sel) ? "no" : "yes");
        }
    
    
    /**
     * Delegates with the flag inverted. setModifiedSelected(true) writes generated "no" and
     * modified "yes".
     */
    public void setModifiedSelected(boolean sel)
        {
        this.setGeneratedSelected(!sel);
        }
    
    
    /**
     * Returns the text of the TraceCommand children of the generated element, using the
     * XMLDataWrapper helper.
     */
    public String[] getGenerated()
        {
        return this.getChildrenAsStrings(this.generatedNode, "TraceCommand");
        }
    
    
    /**
     * A null argument is turned into an empty array, so the generated children are replaced by
     * none.
     */
    public void setGenerated(String [] elements)
        {
        this.setStringsAsChildren(this.generatedNode, "TraceCommand", (elements != null) ? elements : new String[0]);
        }
    
    
    public String[] getModified()
        {
        return this.getChildrenAsStrings(this.modifiedNode, "TraceCommand");
        }
    
    
    /**
     * Same null handling as setGenerated, applied to the modified element.
     */
    public void setModified(String [] elements)
        {
        this.setStringsAsChildren(this.modifiedNode, "TraceCommand", (elements != null) ? elements : new String[0]);
        }
    }
    
    
    /**
     * Switches the card when the list selection changes. The card is found from the selected label
     * text, not the index, so the shifted indices in DSG mode do not matter. Events that arrive
     * while nothing is selected are ignored.
     */
    private class CrdListListener implements ListSelectionListener
    {
	public void valueChanged (ListSelectionEvent e)
	{
		int idx = e.getLastIndex();

		int selectionIdx = crdOptionList.getSelectedIndex();
		String selectedValue = (String)crdOptionList.getSelectedValue();

		if (!crdOptionList.isSelectionEmpty()) {
			showSelectedCard(selectedValue);
		}
	}
    }
    
    /**
     * The DSG flag and member name are stored before initialize. getOptionList and
     * getCrdOptCardPnl read the flag to decide whether to add the DSG entry and card.
     */
    public CRDOptionConf(boolean isDSG, String dsgMemberName)
    {
    	crdOptionIsDSG = isDSG;
    	crdOptionMemberName = dsgMemberName;
		initialize();
    }

    /**
     * The action commands match those set on the buttons in initialize. "restore" writes to the
     * step object and disables the panels only when the trace length check passes; otherwise the
     * card of the selected list entry is shown.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Enables every card, copies newGUICRD into the configuration, and restores the cards from
        // it.
        if (e.getActionCommand().equals("OK"))
        {
            setConfigurationEnabled(true);
	        assignFromGUI(newGUICRD); 
        } 

        else if (e.getActionCommand().equals("restore"))
        {
        	// isTraceConsistent itself runs apply, which validates and saves. The assignToGUI call
        	// below runs apply again.
        	boolean traceOK = isTraceConsistent();
        	if (traceOK)
        	{
        		String helpID = getPnlHelpID();
        		// newGUICRD receives the configuration, and all cards are then disabled.
        		assignToGUI(newGUICRD);
        		setConfigurationEnabled(false);
        	}
        	else
        	{
        		// Shows the card of whatever entry is selected now. apply may already have moved
        		// the selection to the card that failed validation.
        		showSelectedCard((String)getOptionList().getSelectedValue());
        	}
        }
        
        else if (e.getActionCommand().equals("clear"))
        {
        	clear();
        }
    }
    
    /**
     * Shared model that every card writes into and this class reads. Each card panel is given the
     * reference held at the time it is constructed.
     */
    private CRDConfiguration theCRDConfiguration = null;
    /**
     * Built in initialize from the loaded trace configuration root. It supplies the configuration
     * object and persists it in apply.
     */
    private CRDConfigurationManager confManager = null;
    private JPanel crdConfigOptPnl = null;
    private JPanel crdOptCardPnl = null;
    
    private CrdListListener aListListener = new CrdListListener();
    /**
     * One CardLayout for all cards. The names used in every show call must equal the names given
     * in getCrdOptCardPnl.
     */
    private CardLayout crdCardManager = new CardLayout();
    private CRDOutputDataPnl crdOutputCardPnl = null;
    public SelectIFCIDPanel crdDataCardPnl = null;
    private StopCondition crdStopCardPnl = null;
    private DB2Command crdTraceCardPnl = null;
    private FilterPanel crdQualificationCardPnl = null;
    private CRDDataSharingGroupPnl crdDSGCardPnl = null;
    private JList crdOptionList = null;
    /**
     * Label array behind the option list. It has six entries in DSG mode and five otherwise.
     */
    private Object[] data = null;
    private JScrollPane crdListScroller = null;
    private JLabel crdOptionHeaderLbl = null;
    private JLabel crdOtherLbl = null;
    private JPanel crdOptionListSrcollPnl = null;
    PeriodicExceptionDialog aPerXDialog = null;
    
    JButton okOutDataBtn = null;
    JButton restoreDataBtn = null;
    JButton clearDataBtn = null;

    /**
     * Set by displayData from the data card's consistency check.
     */
    boolean isIfcidSelected = false;

    private boolean crdOptionIsDSG = false;
    private String crdOptionMemberName = null;

    /**
     * Only stored and returned through the two accessors below.
     */
    private boolean isGUIModified = false; 

    public boolean getGuiModified()
    {
	return isGUIModified;
    }
    
    public void setGuiModified(boolean isModified)
    {
    	isGUIModified = isModified;
    }   
    
    /**
     * Asks each card to clear its values. The DSG card is cleared only in DSG mode.
     */
    public void clear()
    {
    	crdOutputCardPnl.clearValues();
    	crdDataCardPnl.clearvalue();
    	crdQualificationCardPnl.clearValues();
    	crdStopCardPnl.clearValues();
    	crdTraceCardPnl.clearValues();
    	if (crdOptionIsDSG)
    		crdDSGCardPnl.clearValues();
    }
    
    public void focusGained(FocusEvent event)
    {
    }

    /**
     * Maps the selected list index to a help ID. In DSG mode, index 1 is DSG and every later entry
     * moves down by one, matching the order in getOptionList. For example, index 3 gives
     * QUALIFICATION in DSG mode and STOP otherwise. Index -1, when nothing is selected, falls to
     * the generic ID.
     */
    public void focusLost(FocusEvent event)
    {
        	int currentListIdx = getOptionList().getSelectedIndex();
        	switch (currentListIdx) {
        	case 0:
        		setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DATASET");
        		break;
        	case 1:
        		if (crdOptionIsDSG)
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DSG");
        		else
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DATA");
        		break;
        	case 2:
        		if (crdOptionIsDSG)
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DATA");
        		else
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_QUALIFICATION");
        		break;
        	case 3:
        		if (crdOptionIsDSG)
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_QUALIFICATION");
        		else
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_STOP");
        		break;
        	case 4:
        		if (crdOptionIsDSG)
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_STOP");
        		else
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_TRACE");
        		break;
        	case 5:
        		if (crdOptionIsDSG)
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_TRACE");
        		else
        			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS");
        		break;
        	default:
        		setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS");
        	}
    }    
    
    /**
     * Validates the cards in order: output, data, qualification, stop, trace, then DSG. On the
     * first failure it shows the numbered error message, switches to that card, selects its list
     * entry and returns false. Selecting the entry also fires CrdListListener. Only when every
     * card passes is the configuration stored and saved.
     */
    public boolean apply()
    {
        boolean isUserInputOK = false;
        MessageBox  msgBox = new MessageBox();
    	if (!crdOutputCardPnl.applyChanges())
    	{
    		msgBox.showMessageBox(230, MessageBox.ICON_ERROR);
	    	crdCardManager.show(getCrdOptCardPnl(), "output dataset");
    		getCrdOutputCardPnl().getOutputSizeTF().requestFocus();
    		getOptionList().setSelectedIndex(0);
    		return isUserInputOK;
    	}

    	if (!crdDataCardPnl.applyChanges())
    	{
    		msgBox.showMessageBox(231, MessageBox.ICON_ERROR);
	    	crdCardManager.show(getCrdOptCardPnl(), "data");
    		// In DSG mode the data entry sits at index 2 instead of 1, because DSG occupies index
    		// 1. The same shift applies to the later cards below.
    		if (crdOptionIsDSG)
    			getOptionList().setSelectedIndex(2);
    		else
    			getOptionList().setSelectedIndex(1);
    		getOptionList().requestFocus();
    		// Empties both trace text areas, so commands built from the rejected data selection
    		// are no longer shown.
    		resetDB2TraceCommand();
    		return isUserInputOK;
    	}

    	if (!crdQualificationCardPnl.applyChanges())
    	{
    		msgBox.showMessageBox(232, MessageBox.ICON_ERROR);
	    	crdCardManager.show(getCrdOptCardPnl(), "qualification");
    		if (crdOptionIsDSG)
        		getOptionList().setSelectedIndex(3);
        	else
        		getOptionList().setSelectedIndex(2);
    		crdQualificationCardPnl.getBufferSizeField().requestFocus();
    		return isUserInputOK;
    	}

    	if (!crdStopCardPnl.applyChanges())
    	{
    		msgBox.showMessageBox(233, MessageBox.ICON_ERROR);
	    	crdCardManager.show(getCrdOptCardPnl(), "stop");
    		if (crdOptionIsDSG)
        		getOptionList().setSelectedIndex(4);
        	else
        		getOptionList().setSelectedIndex(3);
    		crdStopCardPnl.getCBElapsed().requestFocus(); 			
    		return isUserInputOK;
    	}

		if (!crdTraceCardPnl.applyChanges())
		{
    		msgBox.showMessageBox(234, MessageBox.ICON_ERROR);
	    	crdCardManager.show(getCrdOptCardPnl(), "trace");
    		if (crdOptionIsDSG)
        		getOptionList().setSelectedIndex(5);
        	else
        		getOptionList().setSelectedIndex(4);
    		return isUserInputOK;
    	}

		if (crdOptionIsDSG)
		{
			if (!crdDSGCardPnl.applyChanges())
			{
				msgBox.showMessageBox(235, MessageBox.ICON_ERROR);
		    	crdCardManager.show(getCrdOptCardPnl(), "DSG");
				getOptionList().setSelectedIndex(1);
				return isUserInputOK;
			}
		}
    	
    	String [] confTrace = theCRDConfiguration.getTraceCommands().getGenerated();
    	int length = confTrace.length;
    	String [] dataTypes = theCRDConfiguration.getDataGroups().getDataTypes();
    	String [] reportSets = theCRDConfiguration.getDataGroups().getReportSets();
    	// Reached only after all cards accepted their input.
    	confManager.storeAndSaveToFile(this.theCRDConfiguration, "db2_zos_traceconfigurations");
        return true;
    }

    /**
     * Each card restores its own values. assignFromGUI calls this after filling the configuration,
     * so the cards then show the step's contents.
     */
    public void restore()
    {
    	crdOutputCardPnl.restoreValues();
    	crdDataCardPnl.restoreValues();
    	crdQualificationCardPnl.restoreValues();
    	crdStopCardPnl.restoreValues();
    	crdTraceCardPnl.restoreValues();
    	if (crdOptionIsDSG)
    		crdDSGCardPnl.restoreValues();
    }

    private JLabel getOptionHeaderLbl()
    {
        if (crdOptionHeaderLbl == null)
        {
            crdOptionHeaderLbl = new JLabel();
            crdOptionHeaderLbl.setText(resNLSB1.getString("CRD_CONFIG_PWH_CATEGORIES"));
        }
        return crdOptionHeaderLbl;
    }  
    
    public void refreshData()
    {
    	restore();
    }  

	/**
	 * The values it reads are not used further. Its effect is to record the data card's
	 * consistency in isIfcidSelected, run apply, and then assignToGUI, which runs apply a second
	 * time.
	 */
	public void displayData()
	{
		String tmpOuput = crdOutputCardPnl.getOutputName();
		String tmpOutputDisp = crdOutputCardPnl.getOutputDispostion();

		int [] tmpIfcidOut = crdDataCardPnl.getSelectedIFCIDs();
		
		isIfcidSelected = crdDataCardPnl.isConsistent();
		if (tmpIfcidOut.length > 0)
		{
			for (int i = 0; i < tmpIfcidOut.length; i++)
			{
			}
		}

		String tmpDataTypes[] = theCRDConfiguration.getDataGroups().getDataTypes();
		String tmpReportSets[] = theCRDConfiguration.getDataGroups().getReportSets();
	
		String [] tmpAuthOut = crdQualificationCardPnl.supplyAuthIdQual();
		if (tmpAuthOut != null)
		{
			for (int i = 0; i < tmpAuthOut.length; i++)
			{
			}
		}			
	
		String [] tmpPlanNameOut = crdQualificationCardPnl.supplyPlanNameQual();
		if (tmpPlanNameOut != null)
		{
			for (int i = 0; i < tmpPlanNameOut.length; i++)
			{
			}
		}

		String [] tmpRequestLocOut = crdQualificationCardPnl.supplyRequestLocQual();
		if (tmpRequestLocOut != null)
		{
			for (int i = 0; i < tmpRequestLocOut.length; i++)
			{
			}
		}

		int tmpBuffSize = crdQualificationCardPnl.supplyBufferSizeQual();
		int tmpElapsedTime = crdStopCardPnl.supplyElapsedTime();
		int tmpRecordsInSomeIFCID = crdStopCardPnl.supplyNumRecordsCollected();
		int tmpThreadTerminations = crdStopCardPnl.supplyNumThreadsTerminated();

		String tmpTraceCmd = crdTraceCardPnl.supplyDefinedTraceCommand();
		
		apply();
		
		assignToGUI(newGUICRD);
	}
	
	private void resetDB2TraceCommand()
	{
		this.getCrdTraceCardPnl().setDefinedTraceCommandTA("");
		this.getCrdTraceCardPnl().setModifiedTraceCommandTA("");
	}
	
    /**
     * Builds the generated command list from values already in the configuration, not from the
     * cards. It uses the IFCID descriptor rootElement and the configured OP buffer size. Nothing
     * is generated unless the IFCID list and all three qualification arrays are non-null, and in
     * that case the previous generated list is kept.
     */
    private void generateTraceFromConfig()
    {
    	
		TraceCommandGenerator traceGener = new TraceCommandGenerator(rootElement);
		int tmpIfcidList[] = theCRDConfiguration.getDataGroups().getIFCIDs();
		int tmpBuffSize = theCRDConfiguration.getDestination().getOPBufferSize();
		if (tmpIfcidList != null)
		{
			String [] tmpAuthOut = theCRDConfiguration.getQualifications().getPrimAuths();
			String [] tmpPanNmOut = theCRDConfiguration.getQualifications().getPlanNames();
			String [] tmpReqLocOut = theCRDConfiguration.getQualifications().getReqLocations();

			if (tmpAuthOut != null && tmpPanNmOut != null && tmpReqLocOut != null)
			{
				boolean tDataNeeded = crdDataCardPnl.needsTDataTag();
				String tmpTraceCommands[] = traceGener.createTraceCommands(tmpIfcidList, tDataNeeded, tmpBuffSize, 
						tmpAuthOut, tmpPanNmOut, tmpReqLocOut);

				theCRDConfiguration.getTraceCommands().setGenerated(tmpTraceCommands);
			}
				 
		}		
		
	}	
    
    /**
     * Builds commands from the current card contents, but only when the data card reports a
     * consistent selection. Otherwise both text areas keep their text. The result is shown in the
     * defined text area, and in the modified area as well unless the configuration has the
     * modified list selected.
     */
    private void generateTraceCommand()
    {
		TraceCommandGenerator traceGener = new TraceCommandGenerator(rootElement);
		
		if (crdDataCardPnl.isConsistent())
		{

			int [] tmpIfcidList = crdDataCardPnl.getSelectedIFCIDs();
			
			String [] tmpAuthOut = crdQualificationCardPnl.supplyAuthIdQual();
			
			String [] tmpPanNmOut = crdQualificationCardPnl.supplyPlanNameQual();
	
			String [] tmpReqLocOut = crdQualificationCardPnl.supplyRequestLocQual();
	
			int tmpBuffSize = crdQualificationCardPnl.supplyBufferSizeQual();

			boolean tDataNeeded = crdDataCardPnl.needsTDataTag();
			
			String tmpTrace[] = traceGener.createTraceCommands(tmpIfcidList, tDataNeeded, tmpBuffSize, 
			    tmpAuthOut, tmpPanNmOut, tmpReqLocOut);


		String areaString = "";

		int bufPos = 0;
		int rBracketPos = 0;
		
		/* Strip the BUFSIZE attribute from each generated
		 * trace command before it is shown.
		 */
		
		if (tmpTrace.length > 0)
		{
			for (int i = 0; i < tmpTrace.length; i++)
			{
				// Only a BUFSIZE found after position 0 is stripped. A command that starts with
				// BUFSIZE is shown unchanged.
				bufPos = tmpTrace[i].indexOf("BUFSIZE");
				
				if (bufPos > 0)
				{
					String tmpBufTrace = tmpTrace[i].substring(bufPos);
					rBracketPos = tmpBufTrace.indexOf(")");
					// Example: in "-START TRACE(P) BUFSIZE(512) DEST(OPX)" the clause is followed
					// by text, so both sides are joined, giving "-START TRACE(P) DEST(OPX)". If
					// "BUFSIZE(512)" ends the command, the trimmed rest is 12 characters, not more
					// than the ")" index 11 plus 1. In that case the command is cut at bufPos.
					if (tmpBufTrace.trim().length() > rBracketPos + 1)
					{
						rBracketPos = rBracketPos + bufPos + 1;
						String beforeBuf = tmpTrace[i].substring(0, bufPos).trim();
						String afterBuf = " " + tmpTrace[i].substring(rBracketPos).trim();
						tmpTrace[i] = beforeBuf + afterBuf;
					}
					else
						tmpTrace[i] = tmpTrace[i].substring(0, bufPos);
				}
				
				
				// A leading "-" is removed from each displayed line. Commands are separated by
				// "\n", including after the last one.
				if (tmpTrace[i].startsWith("-"))
				{
					areaString = areaString + tmpTrace[i].substring(1).trim() + "\n";
				}
				else
				{
					areaString = areaString + tmpTrace[i].trim() + "\n";
				}
			}
		}

			getCrdTraceCardPnl().setDefinedTraceCommandTA(areaString);
			// User edits in the modified area are kept while the configuration has the modified
			// list selected.
			if (!theCRDConfiguration.getTraceCommands().isModifiedSelected())
				getCrdTraceCardPnl().setModifiedTraceCommandTA(areaString);
		}
	}

    /**
     * Compares the selected text case-insensitively with the bundle labels that built the list. A
     * null value or one that matches no label leaves the current card and help ID unchanged.
     */
    private void showSelectedCard(String selectedValue)
    {
    	if (selectedValue != null)
    	{
    		if (selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_OUTPUTDATASET")))
    		{
    			crdCardManager.show(getCrdOptCardPnl(), "output dataset");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DATASET");
    		}
    		else if (selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_DATA")))
    		{
    			crdCardManager.show(getCrdOptCardPnl(), "data");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DATA");
    		}
    		else if (selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_QUALIFICATION")))
    		{
    			crdCardManager.show(getCrdOptCardPnl(), "qualification");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_QUALIFICATION");
    		}
    		else if (selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_STOP")))
    		{
    			// Calls the data card's applyChanges before the stop card is shown, and ignores
    			// its result.
    			crdDataCardPnl.applyChanges();
    			crdCardManager.show(getCrdOptCardPnl(), "stop");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_STOP");
    		}
    		else if (selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_TRACE")))
    		{
    			// The trace text is rebuilt from the current data and qualification cards each
    			// time this card is opened.
    			generateTraceCommand();
    			crdCardManager.show(getCrdOptCardPnl(), "trace");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_TRACE");
    		}
    		else if (crdOptionIsDSG && selectedValue.equalsIgnoreCase(resNLSB1.getString("CRD_CONFIG_PWH_DSG")))
    		{
    			crdCardManager.show(getCrdOptCardPnl(), "DSG");
    			setHelpIDVal("PWH_CONF_STEP_CRD_OPTIONS_DSG");
    		}
    	}
    }

    private String getHelpIDVal()
    {
    	return helpIDVal;
    }

    private void setHelpIDVal(String tmpHelpId)
    {
    	helpIDVal = tmpHelpId;
    }

    /**
     * Toggles all six cards. getCrdDSGPnl creates the DSG panel on demand even outside DSG mode,
     * where it is never added to the card layout.
     */
    public void setConfigurationEnabled(boolean enablePnls)
    {
    	getCrdOutputCardPnl().setDataSetPnlEnabled(enablePnls);
    	getCrdDSGPnl().setDSGPnlEnabled(enablePnls);
    	getCrdDataCardPnl().setDataPnlEnabled(enablePnls);
    	getCrdQualificCardPnl().setQualificationPnlEnabled(enablePnls);
    	getCrdStopCardPnl().setStopPnlEnabled(enablePnls);
    	getCrdTraceCardPnl().setTracePnlEnabled(enablePnls);
    }

    /**
     * Only replaces the reference this class uses. Cards already built were constructed with the
     * earlier object.
     */
    public void setConfigurationObject(CRDConfiguration newConf)
    {
    	theCRDConfiguration = newConf;
    }

	private JLabel getOtherLbl()
    {
    	if (crdOtherLbl == null)
    	{
    		crdOtherLbl = new JLabel();
    		crdOtherLbl.setText(resNLSB1.getString("CRD_CONFIG_PWH_OTHERLBL"));
    	}
    	return crdOtherLbl;
    }
    
    /**
     * Lazily created from the configuration held at the time of the first call.
     */
    private CRDDataSharingGroupPnl getCrdDSGPnl()
    {
	if (crdDSGCardPnl == null)
	{
	    crdDSGCardPnl = new CRDDataSharingGroupPnl(theCRDConfiguration);
	    
	    crdDSGCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_DSG"));
	    crdDSGCardPnl.getAccessibleContext().setAccessibleName("Qualification panel");
	    crdDSGCardPnl.getAccessibleContext().setAccessibleDescription
		("Enables a user to specify the qualification criteria "
		 + "and OP buffer size.");
	}
	return crdDSGCardPnl;
    }

    private CRDOutputDataPnl getCrdOutputCardPnl() {
	if (crdOutputCardPnl == null) {
	    crdOutputCardPnl = new CRDOutputDataPnl(theCRDConfiguration);
	    
	    crdOutputCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_OUTPUT"));
	    crdOutputCardPnl.getAccessibleContext().setAccessibleName("Qualification panel");
	    crdOutputCardPnl.getAccessibleContext().setAccessibleDescription
		("Enables a user to specify the qualification criteria "
		 + "and OP buffer size.");
	}
	return crdOutputCardPnl;
    }
    
    /**
     * Registers this panel as focus listener, so leaving the qualification card refreshes the help
     * ID from the list index.
     */
    private FilterPanel getCrdQualificCardPnl()
    {	
	if (crdQualificationCardPnl == null)
	{
	    crdQualificationCardPnl = new FilterPanel(this.theCRDConfiguration);
	    
	    crdQualificationCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_QUALIF"));
	    crdQualificationCardPnl.addFocusListener(this);
	    crdQualificationCardPnl.getAccessibleContext().setAccessibleName("Qualification panel");
	    crdQualificationCardPnl.getAccessibleContext().setAccessibleDescription
		("Enables a user to specify the qualification criteria "
		 + "and OP buffer size.");
	}
	return crdQualificationCardPnl;
    }
    
    private DB2Command getCrdTraceCardPnl()
    {	
	if (crdTraceCardPnl == null) {
	    this.crdTraceCardPnl = new DB2Command(this.theCRDConfiguration);
	    
	    crdTraceCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_TRACE"));
	    crdTraceCardPnl.getAccessibleContext().setAccessibleName("Trace panel");
	    crdTraceCardPnl.getAccessibleContext().setAccessibleDescription
		("Displays the tarce command and enables a user to "
		 + "edit the DB2 trace command.");
	}
	return crdTraceCardPnl;
    }
    
    private StopCondition getCrdStopCardPnl()
    {	
	if (crdStopCardPnl == null) {
	    this.crdStopCardPnl = new StopCondition(this.theCRDConfiguration);
	    
	    crdStopCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_STOP"));
	    crdStopCardPnl.getAccessibleContext().setAccessibleName("Stop panel");
	    crdStopCardPnl.getAccessibleContext().setAccessibleDescription
		("Enables a user to specify the DB2 trace stop condition.");
	}
	return crdStopCardPnl;
    }
    /**
     * IFCID descriptor root loaded by getCrdDataCardPnl and handed to TraceCommandGenerator. It
     * stays null if loading fails. It is set during initialize, because building the card panel
     * creates the data card.
     */
    Element rootElement = null;
    /**
     * Step object exchanged with the configuration by the OK and restore commands.
     */
    GUI_CrdStep newGUICRD = new GUI_CrdStep();
    
    private SelectIFCIDPanel getCrdDataCardPnl()
    {
	if (crdDataCardPnl == null)
	{
	    // The first child of the loaded "DGOKIFCI" root becomes the descriptor. A load failure is
	    // printed, and the panel is still built with a null descriptor.
	    try { this.rootElement = (Element)XMLHandler.load("DGOKIFCI").getChildAt(0); }
	    catch (Exception ex) { ex.printStackTrace(); }
	    
	    crdDataCardPnl = new SelectIFCIDPanel();
	    
	    crdDataCardPnl.setDescriptorElement(this.rootElement);
	    crdDataCardPnl.setConfigurationObject(theCRDConfiguration);
	    crdDataCardPnl.setToolTipText(resNLSB1.getString("CRD_CONFIG_PWH_TOOLTIP_DATA"));
	    crdDataCardPnl.getAccessibleContext().setAccessibleName("Data panel");
	    crdDataCardPnl.getAccessibleContext().setAccessibleDescription
		("Enables a user to specify the data that should be collected.");
	    JLabel dataHeadingLbl = new JLabel(resNLSB1.getString("CRD_CONFIG_PWH_DATA_HEADING"));
	}
	
	return crdDataCardPnl;
    }

    /**
     * Card names added here must match the names used in show calls. The DSG card is added only in
     * DSG mode. CardLayout first shows the first card added, the output dataset card, which
     * matches list index 0.
     */
    private JPanel getCrdOptCardPnl()
    {	
	if (crdOptCardPnl == null) {
	    this.crdOptCardPnl = new JPanel();
	    this.crdOptCardPnl.setLayout(crdCardManager);
	    this.crdOptCardPnl.add(getCrdOutputCardPnl(), "output dataset");
	    this.crdOptCardPnl.add(getCrdDataCardPnl(), "data");
	    this.crdOptCardPnl.add(getCrdQualificCardPnl(), "qualification");
	    this.crdOptCardPnl.add(getCrdStopCardPnl(), "stop");
	    this.crdOptCardPnl.add(getCrdTraceCardPnl(), "trace");
    	if (crdOptionIsDSG)
    		this.crdOptCardPnl.add(getCrdDSGPnl(), "DSG");
	}
	return crdOptCardPnl;
    }
    
    private JPanel getCrdConfigOptionPnl()
    {
	if (this.crdConfigOptPnl == null)
	{
	    try 
	    {
		this.crdConfigOptPnl = new JPanel();		
        this.crdConfigOptPnl.setLayout(new BorderLayout());
        this.crdConfigOptPnl.add(getOptionListScrollPnl(), BorderLayout.WEST);
        this.crdConfigOptPnl.add(getCrdOptCardPnl(), BorderLayout.CENTER);
	    }
	    catch (Exception e) {}
	}
	return this.crdConfigOptPnl;
    }
    
    /**
     * The header label sits in row 0 with a larger top inset. The scroller is in row 1 and takes
     * all extra space through its weights.
     */
    private JPanel getOptionListScrollPnl() 
    {        
    	if (crdOptionListSrcollPnl == null)
    	{
    		crdOptionListSrcollPnl = new JPanel();
    		crdOptionListSrcollPnl.setLayout(new GridBagLayout());
    		GridBagConstraints constItem = new GridBagConstraints();
    		constItem.gridx = 0;
    		constItem.gridy = 0;
    		constItem.insets = new Insets(10, 10, 0, 5); 
    		constItem.anchor = GridBagConstraints.NORTH;
    		constItem.fill = GridBagConstraints.BOTH;
    		crdOptionListSrcollPnl.add(getOptionHeaderLbl(), constItem);
    		constItem.insets = new Insets(5,5,5,5);			
    		constItem.gridy++;	
    		constItem.weightx = 1.0;
    		constItem.weighty = 1.0;
    		crdOptionListSrcollPnl.add(getOptionListScroller(), constItem);
		}
		return crdOptionListSrcollPnl;
    }
    
    /**
     * The list sits inside an inner GridBag panel anchored NORTH that fills horizontally. It stays
     * at the top of the viewport and spans its width.
     */
    private JScrollPane getOptionListScroller()
    {
		if (crdListScroller == null)
		{
		    crdListScroller = new JScrollPane();
		    JPanel crdScrollListPnl = new JPanel();
		    crdScrollListPnl.setLayout(new GridBagLayout());
		    GridBagConstraints constItem = new GridBagConstraints();
		    constItem.gridx = 0;
		    constItem.gridy = 0;
		    constItem.insets = new Insets(5,5,5,5);
		    constItem.anchor = GridBagConstraints.NORTH;
		    constItem.fill = GridBagConstraints.HORIZONTAL;
		    constItem.weightx = 1.0;
		    constItem.weighty = 1.0;
		    crdScrollListPnl.add(getOptionList(), constItem);
		    crdListScroller.setViewportView(crdScrollListPnl);
		    crdListScroller.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		    crdListScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return crdListScroller;
    }

    /**
     * The entry order must match the index mapping in focusLost and apply. Index 0 is selected
     * before the listener is added, so the initial selection triggers no card switch.
     */
    private JList getOptionList()
    {	
		if (crdOptionList == null)
		{
		    try {
		    	if (crdOptionIsDSG)
		    		data = new Object[6];
		        else
		        	data = new Object [5];
		    	
		        data[0] = resNLSB1.getString("CRD_CONFIG_PWH_OUTPUTDATASET");
		        if (crdOptionIsDSG)
		        {
			        data[1] = resNLSB1.getString("CRD_CONFIG_PWH_DSG");
			        data[2] = resNLSB1.getString("CRD_CONFIG_PWH_DATA");
			        data[3] = resNLSB1.getString("CRD_CONFIG_PWH_QUALIFICATION");
			        data[4] = resNLSB1.getString("CRD_CONFIG_PWH_STOP");
			        data[5] = resNLSB1.getString("CRD_CONFIG_PWH_TRACE");
		        }
		        else
		        {
			        data[1] = resNLSB1.getString("CRD_CONFIG_PWH_DATA");
			        data[2] = resNLSB1.getString("CRD_CONFIG_PWH_QUALIFICATION");
			        data[3] = resNLSB1.getString("CRD_CONFIG_PWH_STOP");
			        data[4] = resNLSB1.getString("CRD_CONFIG_PWH_TRACE");
		        }
				crdOptionList = new JList(data);
				crdOptionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				crdOptionList.setSelectedIndex(0);
				crdOptionList.addListSelectionListener(aListListener);
				crdOptionList.addFocusListener(this);
		    }
		    catch (Exception e)
		    {
  
		    }
		}
	
		return crdOptionList;
    }
    
  /**
   * Parses the string built by addAllDataQual once its leading ";" is removed. Each of two passes
   * takes three ";"-terminated fields: report sets, data types and IFCIDs, then auth IDs, plan
   * names and request locations. Example: "R1,R2;D1;100;AU;;LOC;" yields "R1,R2", "D1", "100",
   * then "AU", "" and "LOC". The input needs six ";" terminators; with fewer, substring(0, -1)
   * throws StringIndexOutOfBoundsException.
   */
  private void assignAllDataQual(String dataQual)
    {
    	int u = 0;
    	int del = 0;
    	String optionCat[] = new String[2];
    	optionCat[0] = "DataGroup";
    	optionCat[1] = "Qualification";
    	
    	for (u = 0; u < optionCat.length; u++)
    	{
    		del = dataQual.indexOf(";");
    		String splittFirst = dataQual.substring(0, del);
    		dataQual = dataQual.substring(del + 1);
    		del = dataQual.indexOf(";");
    		String splittSecond = dataQual.substring(0, del);
    		dataQual = dataQual.substring(del + 1);
    		del = dataQual.indexOf(";");
    		String splittThird = dataQual.substring(0, del);
    		splittThreeDataQualTrace(splittFirst, splittSecond, splittThird, optionCat[u]);
    		dataQual = dataQual.substring(del + 1);
    	}
    }

    /**
     * Splits on commas. A final empty piece is dropped, while empty pieces in the middle are kept.
     * For example, "A,B" gives [A, B], "A," gives [A], "A,,B" gives [A, "", B], and "" gives an
     * empty array.
     */
    private String[] getOneDataQualField(String first)
    {
    	String a;
    	int sep = first.indexOf(",");
    	Vector fieldValues = new Vector();
    	
    	while (sep >= 0)
    	{
    		a = first.substring(0, sep);
    		fieldValues.addElement(a);
    		first = first.substring(sep + 1);
    		sep = first.indexOf(",");
    	}
    	
        // After the loop, sep is always negative, so only the length test matters here.
        if (sep < 0)
        	if (first.length() > 0)
        		fieldValues.addElement(first);

        int count = fieldValues.size();
        String [] strField = new String[count];
        
        for (int i = 0; i < count; i++)
        {
        	strField[i] = (String)fieldValues.get(i);
        }
        
        return strField;
    }
    

       /**
        * Chooses the target from the category name. A field that is empty yields an empty array,
        * which is passed on as such.
        */
       private void splittThreeDataQualTrace(String first, String second, 
    		   String third, String optionCat)
    {
    	int i = 0;
    	
    	if (optionCat.equalsIgnoreCase("datagroup"))
    	{
    		String [] reportSet = getOneDataQualField(first);
    		String [] dataType = getOneDataQualField(second);
    		String [] ifcidStr = getOneDataQualField(third);
    		int ifcidLength = ifcidStr.length;
    		int [] ifcidS = new int [ifcidLength];
    		if (ifcidLength > 0)
    			for (i = 0; i < ifcidLength; i++)
    			{
    				// Each IFCID piece must be a decimal integer. Anything else makes
    				// Integer.valueOf throw NumberFormatException.
    				ifcidS[i] = Integer.valueOf(ifcidStr[i]).intValue();
    			}
    		theCRDConfiguration.getDataGroups().setValues(reportSet, dataType, ifcidS);
    	}
    	else if (optionCat.equalsIgnoreCase("qualification"))
    	{
    		
    		String [] primAuth = getOneDataQualField(first);
    		String [] planName = getOneDataQualField(second);
    		String [] requestLoc = getOneDataQualField(third);
    		theCRDConfiguration.getQualifications().setValues(primAuth, planName, requestLoc);
    	}
    }
    	
    /**
     * Returns the help ID of the card currently shown, for context help.
     */
    public String getPnlHelpID()
    {
    	return this.getHelpIDVal();
    }
    
    /**
     * Changes the flag used by apply, clear, restore, focusLost and showSelectedCard. The list
     * entries and the card layout, already built in initialize, are not rebuilt.
     */
    public void setDSGAttributes(boolean isDSG, String defaultMemberName)
    {
    	setCrdIsDsg(isDSG);
    	setCrdMemberName(defaultMemberName);
    }
        
    private void setCrdIsDsg(boolean isDsg)
    {
    	this.crdOptionIsDSG = isDsg;
    }
    
    private boolean getCrdIsDsg()
    {
    	return this.crdOptionIsDSG;
    }
    
    private void setCrdMemberName(String crdMemName)
    {
    	this.crdOptionMemberName = crdMemName;	
    }
    
    private String getCrdMemberName()
    {
    	return this.crdOptionMemberName;	
    }
    
    /**
     * Falls back to the member name passed to the constructor or to setDSGAttributes.
     */
    private void assignDSGPnlFromPWH()
    {
    	String tmpMemNm = getCrdMemberName();
		theCRDConfiguration.getDataSharingGroup().setMemberNameDSG(tmpMemNm);
    }
    
    private void assignDSGPnlFromGUI(GUI_CrdStep guiCrdStep)
    {
	// A CRD_GLOBAL of "n" in either case means local, and any other character means global. When
	// the value is null, the global setting is left as it was.
	Character globalDsgC = guiCrdStep.getCharacter("CRD_GLOBAL");
	String memberDSGC = guiCrdStep.getString("CRD_DSMBR");
	if (globalDsgC != null)
	{
	    if (globalDsgC.toString().equalsIgnoreCase("n"))
		this.theCRDConfiguration.getDataSharingGroup().setGloabelDSG(false);
	    else
		this.theCRDConfiguration.getDataSharingGroup().setGloabelDSG(true);
	}
	
	if (memberDSGC != null)
	    this.theCRDConfiguration.getDataSharingGroup().setMemberNameDSG(memberDSGC);
	else
	    this.assignDSGPnlFromPWH();
    }
    

    private void assignOutputPnlFromGUI(GUI_CrdStep guiCrdStep)
    {
    	// A missing dataset name becomes "". The name is also used as the configuration's own
    	// name.
    	String tmpName = guiCrdStep.getString("CRD_DATASET");
    	if (tmpName == null)
    		tmpName = "";
    	
    	this.theCRDConfiguration.getDestination().setDatasetName(tmpName);
        this.theCRDConfiguration.setName(tmpName);
    	

    	// CRD_DATASETSIZE must be present, because it is unboxed without a null check.
    	Short tmpDataSetSize = guiCrdStep.getShort("CRD_DATASETSIZE");
    	this.theCRDConfiguration.getDestination().setDatasetSize(tmpDataSetSize.intValue());

    	tmpName = guiCrdStep.getString("CRD_DATASETMODE");
    	if (tmpName == null)
    		tmpName = String.valueOf(GUI_CrdStep.CRD_DATASETMODE_DEFAULT);
    	
    	// "A" maps to disposition 1 and the overwrite constant maps to 2. Any other mode leaves
    	// the disposition unchanged. assignToGUI maps 1 back to append and every other value to
    	// overwrite.
    	if (tmpName.equalsIgnoreCase("A"))
    	{
    		this.theCRDConfiguration.getDestination().setDisposition(1);
    	}
	else if (tmpName.equalsIgnoreCase(String.valueOf(GUI_CrdStep.CRD_DATASETMODE_OVERWRITE)))
    	{
    		this.theCRDConfiguration.getDestination().setDisposition(2);
    	}

    	int buffSizeInt = 0;
    	
    	// A missing buffer size is stored as 0. assignToGUI later writes 0 back as 512, because it
    	// is outside 8 to 16384.
    	Short buffSizeShort = guiCrdStep.getShort("CRD_BUFSIZE");
    	if (buffSizeShort != null)
    		buffSizeInt = buffSizeShort.intValue();
    	
    	this.theCRDConfiguration.getDestination().setOPBufferSize(buffSizeInt);

    }    
    
    private void assignQualificationPnlFromGUI(String dataQualinXMLTrace)
    {

		// The argument must be non-null. An empty string clears both data groups and
		// qualifications by setting null values.
		if (dataQualinXMLTrace.length() > 0)
		{
			assignAllDataQual(dataQualinXMLTrace);
		}
		else
		{
			this.theCRDConfiguration.getDataGroups().setValues(null, null, null);
			this.theCRDConfiguration.getQualifications().setValues(null, null, null);
		}

    }    
    
    
    /**
     * Each stop condition is enabled only by a positive count or, for IFCID, by both fields being
     * present. Elapsed time defaults to 300, but drops to 0 when it is absent and another
     * condition is set. For example, only CRD_TERM_THREADS = 5 gives elapsed 0, which is disabled.
     * No fields at all give 300, which is enabled. An explicit 0 disables it.
     */
    private void assignStopPnlFromGUI(GUI_CrdStep guiCrdStep)
    {
    	int elapsedTime = 300;
    	boolean isOneStopCondSet = false;
    	Integer tmpIntValue;
	    
	    int recordsCollected = 0;
	    tmpIntValue = guiCrdStep.getInteger("CRD_REC_COLLECTED");
	    if (tmpIntValue != null)
    		recordsCollected = guiCrdStep.getInteger("CRD_REC_COLLECTED").intValue();

	    if (recordsCollected > 0)
	    {
		this.theCRDConfiguration.getStopConditions().setCollected(true);
		this.theCRDConfiguration.getStopConditions().setRecordsCollected(recordsCollected);
		isOneStopCondSet = true;
	    }
	    else
	    {
		this.theCRDConfiguration.getStopConditions().setCollected(false);
	    }
	
	    int threadTerminated = 0;
	    tmpIntValue = guiCrdStep.getInteger("CRD_TERM_THREADS");
	    if (tmpIntValue != null)
		threadTerminated = guiCrdStep.getInteger("CRD_TERM_THREADS").intValue();
	    
	    if (threadTerminated > 0)
	    {
		this.theCRDConfiguration.getStopConditions().setTerminated(true);
		this.theCRDConfiguration.getStopConditions().setThreadTerminations(threadTerminated);
		isOneStopCondSet = true;
	    }
	    else
	    {
		this.theCRDConfiguration.getStopConditions().setTerminated(false);
	    }
	    Integer ifcidCol = guiCrdStep.getInteger("CRD_IFCIDS_COLL");
	    Short ifcidNum = guiCrdStep.getShort("CRD_IFCID_NO");
	    if (ifcidCol != null && ifcidNum != null)
	    {
		this.theCRDConfiguration.getStopConditions().setIFCID(true);
		// The IFCID number is passed first and the record count second. assignToGUI reads them
		// back from indices 0 and 1 of getRecordsForIFCID.
		this.theCRDConfiguration.getStopConditions().setRecordsForIFCID(ifcidNum.intValue(), ifcidCol);
		isOneStopCondSet = true;
	    }
	    else
	    {
		this.theCRDConfiguration.getStopConditions().setIFCID(false);
	    }
	    
	    tmpIntValue = guiCrdStep.getInteger("CRD_ELAPSED_TIME");
	    if (tmpIntValue != null)
	    	elapsedTime = tmpIntValue.intValue();
	    else
	    {
	    	if (isOneStopCondSet)
	    		elapsedTime = 0;
	    }
	    
	    this.theCRDConfiguration.getStopConditions().setElapsedTime(elapsedTime);
	    if (elapsedTime > 0)
	    	this.theCRDConfiguration.getStopConditions().setElapsed(true);
	    else
	    	this.theCRDConfiguration.getStopConditions().setElapsed(false);
	    
    }

    /**
     * Collects every CRDT_TRACE string in vector order. The step counts as edited if any entry is
     * flagged edited. Each entry must carry CRDT_EDITED, since equals is called on its value. The
     * XML string is taken from the last entry that has one; assignToGUI writes it only on the
     * first.
     */
    private void assignTracePnlFromGUI(GUI_CrdStep guiCrdStep)
    {
    	boolean isTraceEdited = false;
    	String dataQualinXMLTrace = "";
	    int crdTraceVectorSize = 0;
    	int i = 0;
    	
    	if (guiCrdStep.vectorGuiCrdStepConfTrace != null)
    	{
    		crdTraceVectorSize = guiCrdStep.vectorGuiCrdStepConfTrace.size();
    		if (crdTraceVectorSize > 0)
    		{
		    	String allTraceCommands[] = new String[crdTraceVectorSize];
		    	String tmpXmlTrace;
		    	Character editedTrace = GUI_CrdStepConfigurationTrace.CRDT_EDITED_NO;
		    	i = 0;
	    		for (Enumeration crdTraceEnum = guiCrdStep.vectorGuiCrdStepConfTrace.elements();
	    		crdTraceEnum.hasMoreElements();)
	    		{
	    			GUI_CrdStepConfigurationTrace crdTrace = (GUI_CrdStepConfigurationTrace)crdTraceEnum.nextElement();
	
	    			allTraceCommands[i] = crdTrace.getString("CRDT_TRACE");
	    			editedTrace = crdTrace.getCharacter("CRDT_EDITED");
	    			if (editedTrace.equals(GUI_CrdStepConfigurationTrace.CRDT_EDITED_YES))
	    				isTraceEdited = true;
	    			tmpXmlTrace = crdTrace.getString("CRDT_TRACEXML");
	    			if (tmpXmlTrace != null)
	    				dataQualinXMLTrace = crdTrace.getString("CRDT_TRACEXML");
	    			i++;
	    		}
	
	    			/*The data and qual in XML format.*/
				if ( dataQualinXMLTrace != null)
				{
					// substring(1) drops the leading ";" written by addAllDataQual. At least one
					// entry must carry CRDT_TRACEXML, because "".substring(1) throws.
					assignQualificationPnlFromGUI(dataQualinXMLTrace.substring(1));
				}
				
				// Data groups and qualifications are restored before this point, so
				// generateTraceFromConfig sees the step's values. The stored commands become the
				// modified list, and the modified list is selected.
				if (isTraceEdited)
	    		{
					this.generateTraceFromConfig();
		    		theCRDConfiguration.getTraceCommands().setGeneratedSelected(false);
		    		theCRDConfiguration.getTraceCommands().setModified(allTraceCommands);
		    		theCRDConfiguration.getTraceCommands().setModifiedSelected(isTraceEdited);
	    		}
	    		else
	    		{
	    			// Unedited commands fill both lists, with the generated list selected.
	    			theCRDConfiguration.getTraceCommands().setGenerated(allTraceCommands);
	    			theCRDConfiguration.getTraceCommands().setGeneratedSelected(true);
	    			theCRDConfiguration.getTraceCommands().setModified(allTraceCommands);
	    			theCRDConfiguration.getTraceCommands().setModifiedSelected(false);
	    		}
			}
    	}
    	else
    	{
        	// A step without a trace vector gets one empty command in both lists, with generated
        	// selected. An empty but non-null vector changes nothing.
        	String allTraceCommands[] = new String[1];
        	allTraceCommands[0] = "";
    		theCRDConfiguration.getTraceCommands().setGenerated(allTraceCommands);
    		theCRDConfiguration.getTraceCommands().setGeneratedSelected(true);
    		theCRDConfiguration.getTraceCommands().setModified(allTraceCommands);
    		theCRDConfiguration.getTraceCommands().setModifiedSelected(false);
    	}
    }
    
    /**
     * Order matters: trace assignment also restores data groups and qualifications. restore runs
     * last, so the cards display everything assigned above.
     */
    public void assignFromGUI(GUI_CrdStep guiCrdStep)
    {  	
    	this.assignOutputPnlFromGUI(guiCrdStep);
    	this.assignDSGPnlFromGUI(guiCrdStep);
    	this.assignTracePnlFromGUI(guiCrdStep);
    	this.assignStopPnlFromGUI(guiCrdStep);
    	restore();
    	guiCrdStep = null;
    }

    /**
     * Regenerates the trace text and then runs apply. If validation fails, it returns before
     * writing anything to the step. When passed null, the values go to a new local step object.
     */
    public void assignToGUI(GUI_CrdStep guiCrdStep)
    {	
    	String tmpLocMemName = null;
    	if (guiCrdStep == null)
    		guiCrdStep = new GUI_CrdStep();
    	
    	generateTraceCommand();
    	
    	if (!apply())
    		return;
    	
    	
    	String datasetName = this.theCRDConfiguration.getDestination().getDatasetName().trim();
    	guiCrdStep.setString("CRD_DATASET", 
		     this.theCRDConfiguration.getDestination().getDatasetName().trim());
    	int disposition = this.theCRDConfiguration.getDestination().getDisposition();
    	
    	if (disposition == 1)
    	{
    		guiCrdStep.setCharacter("CRD_DATASETMODE", GUI_CrdStep.CRD_DATASETMODE_APPEND);
    	}
    	else
    	{
    		guiCrdStep.setCharacter("CRD_DATASETMODE", GUI_CrdStep.CRD_DATASETMODE_OVERWRITE);
    	}


    	// The narrowing cast keeps only the low 16 bits of the dataset size.
    	short tmpDataSetSize = (short)this.theCRDConfiguration.getDestination().getDatasetSize();

    	Short dataSetSize = new Short(tmpDataSetSize);
    	guiCrdStep.setShort("CRD_DATASETSIZE", dataSetSize);
    	
    //global or local data sharing
    	if (this.theCRDConfiguration.getDataSharingGroup().isGlobalDSG())
    	{
    		guiCrdStep.setCharacter("CRD_GLOBAL", GUI_CrdStep.CRD_GLOBAL_YES);
    		guiCrdStep.setString("CRD_DSMBR", null);
    	}
    	else //is local
    	{
    		guiCrdStep.setCharacter("CRD_GLOBAL", GUI_CrdStep.CRD_GLOBAL_NO);
    		tmpLocMemName = this.theCRDConfiguration.getDataSharingGroup().getMemberNameDSG();
    		guiCrdStep.setString("CRD_DSMBR", tmpLocMemName);
    	}

    //trace buffer size
    	int intBS = this.theCRDConfiguration.getDestination().getOPBufferSize();
    	short shortBS = (short)this.theCRDConfiguration.getDestination().getOPBufferSize();    	
    	Short buffSize = new Short(shortBS);
		// Only 8 to 16384 is written unchanged, and anything else becomes 512. For example, 4096
		// is kept, while 0 or 20000 is written as 512.
		if (buffSize.intValue() <= 7 || buffSize.intValue() >= 16385)
		{
			buffSize = new Short((short)512);
			guiCrdStep.setShort("CRD_BUFSIZE", buffSize);
		}
		else
		{
			guiCrdStep.setShort("CRD_BUFSIZE", buffSize);
		}
		
    //stop conditions
		Integer elasped = new Integer(0);
		// Each stop condition is written with its value when enabled and as null when disabled.
		// assignStopPnlFromGUI reads null as disabled.
		if (this.theCRDConfiguration.getStopConditions().isElapsed())
		{
			elasped = new Integer(this.theCRDConfiguration.getStopConditions().getElapsedTime());
			guiCrdStep.setInteger("CRD_ELAPSED_TIME", elasped);
		}
		else
		{
			guiCrdStep.setInteger("CRD_ELAPSED_TIME", null);
		}		
			
		Integer recCol = new Integer(0);
		if (this.theCRDConfiguration.getStopConditions().isCollected())
		{
			recCol = new Integer(this.theCRDConfiguration.getStopConditions().getRecordsCollected());
			guiCrdStep.setInteger("CRD_REC_COLLECTED", recCol);
		}
		else
		{
			guiCrdStep.setInteger("CRD_REC_COLLECTED", null);
		}
		
		Integer threadTermin = new Integer(0);
		if (this.theCRDConfiguration.getStopConditions().isTerminated())
		{
			threadTermin = new Integer(this.theCRDConfiguration.getStopConditions().getThreadTerminations());
			guiCrdStep.setInteger("CRD_TERM_THREADS", threadTermin);
		}
		else
		{
			guiCrdStep.setInteger("CRD_TERM_THREADS", null);
		}

	// IFCID stop condition
		Integer numRecordsIfcid = new Integer(0);
		int forIFCIDno = 0;
		Short forIfcidNr;
		short shortForIfcidNo;
		if (this.theCRDConfiguration.getStopConditions().isIFCID())
		{
			forIFCIDno = this.theCRDConfiguration.getStopConditions().getRecordsForIFCID()[0];
			numRecordsIfcid = new Integer(this.theCRDConfiguration.getStopConditions().getRecordsForIFCID()[1]);
			shortForIfcidNo = (short)forIFCIDno;
			forIfcidNr = new Short(shortForIfcidNo);
			guiCrdStep.setInteger("CRD_IFCIDS_COLL", numRecordsIfcid);
			guiCrdStep.setShort("CRD_IFCID_NO", forIfcidNr);
		}
		else
		{
			guiCrdStep.setInteger("CRD_IFCIDS_COLL", null);
			guiCrdStep.setInteger("CRD_IFCID_NO", null);
		}
		
		boolean isTraceEdited = false;
		String [] traceloc = (String[])null;
		
		
		// The selected list is written out, and the CRDT_EDITED flag of every entry records
		// whether it was the modified list.
		if (this.theCRDConfiguration.getTraceCommands().isGeneratedSelected())
		{
			traceloc = this.theCRDConfiguration.getTraceCommands().getGenerated();
		}
		else
		{
			traceloc = this.theCRDConfiguration.getTraceCommands().getModified();
			isTraceEdited = true;
		}
		// An existing vector is emptied and reused, so no entries from earlier calls remain.
		if (guiCrdStep.vectorGuiCrdStepConfTrace == null)
		{
			guiCrdStep.vectorGuiCrdStepConfTrace = new Vector(traceloc.length);
		}
		else
			guiCrdStep.vectorGuiCrdStepConfTrace.removeAllElements();
		
		// The data and qualification string is attached only to the first entry. With no trace
		// commands, no entry is written and the string is not stored.
		String tmpXml = addAllDataQual();
		if (traceloc.length > 0)
		{
			for (int i = 0; i < traceloc.length; i++)
			{
				GUI_CrdStepConfigurationTrace guiCrdStepTrace = new GUI_CrdStepConfigurationTrace();
				
				// A leading "-" is removed before storing, as in the displayed text.
				if (traceloc[i].startsWith("-"))
				{
					traceloc[i] = traceloc[i].substring(1);
				}
			guiCrdStepTrace.setString("CRDT_TRACE", traceloc[i].trim());
			if (isTraceEdited)
				{
				guiCrdStepTrace.setCharacter("CRDT_EDITED", GUI_CrdStepConfigurationTrace.CRDT_EDITED_YES);
				}
    		else
    			{
    			guiCrdStepTrace.setCharacter("CRDT_EDITED", GUI_CrdStepConfigurationTrace.CRDT_EDITED_NO);
    			}

    		if (i == 0)
    			guiCrdStepTrace.setString("CRDT_TRACEXML", tmpXml);
    		guiCrdStep.vectorGuiCrdStepConfTrace.add(guiCrdStepTrace);
			}
			
		}
		
    }
    
    /**
     * Produces ";reportSets;dataTypes;IFCIDs;authIDs;planNames;requestLocations;" with each list
     * comma-joined. For example, report sets [R1, R2], data types [D1], IFCIDs [100], auth IDs
     * [AU], no plan names and request locations [LOC] give ";R1,R2;D1;100;AU;;LOC;". All six
     * arrays must be non-null. Values must not contain "," or ";" because assignAllDataQual splits
     * on them.
     */
    private String addAllDataQual()
    {
    	String [] dataTypes = theCRDConfiguration.getDataGroups().getDataTypes();
    	String [] reportSets = theCRDConfiguration.getDataGroups().getReportSets();
    	int [] ifcids = theCRDConfiguration.getDataGroups().getIFCIDs();
    	String [] ifcidStrField = new String [ifcids.length];
    	String [] primAuthId = theCRDConfiguration.getQualifications().getPrimAuths();
    	String [] planName = theCRDConfiguration.getQualifications().getPlanNames();
    	String [] requestLoc = theCRDConfiguration.getQualifications().getReqLocations();
    	String   dataQual = ";";
    	int i = 0;

    	dataQual = dataQual + addDataQual(reportSets);
    	dataQual = dataQual + ";";
    	dataQual = dataQual + addDataQual(dataTypes);
		dataQual = dataQual + ";";
		
		for (i = 0; i < ifcids.length; i++)
		{
			ifcidStrField[i] = Integer.toString(ifcids[i]);
		}
		dataQual = dataQual + addDataQual(ifcidStrField);
		dataQual = dataQual + ";";
		dataQual = dataQual + addDataQual(primAuthId);
		dataQual = dataQual + ";";
		dataQual = dataQual + addDataQual(planName);
		dataQual = dataQual + ";";
		dataQual = dataQual + addDataQual(requestLoc);
		dataQual = dataQual + ";";

		return dataQual;
    }

    /**
     * Joins the entries with commas and no trailing comma. For example, [A, B] gives "A,B", and an
     * empty array gives "".
     */
    private String addDataQual(String [] toDataQual)
    {
    	String tmpDataQual = "";
    	
    	for (int i = 0; i < toDataQual.length; i++)
    	{
    		tmpDataQual = tmpDataQual + toDataQual[i];
    		if (i != toDataQual.length - 1)
    			tmpDataQual = tmpDataQual + ",";
    	}
    	return tmpDataQual;
    }
    
    
    /**
     * Runs apply first, so invalid cards stop the check before any length test. The check then
     * fails if the packed data and qualification string, or any command in the selected list,
     * exceeds 2000 characters. Every entry is checked, and a single error message is shown when
     * one or more is too long.
     */
    public boolean isTraceConsistent()
    {
	boolean isLengthOk = true;
	int i = 0;	
	String tmpTraceCmd;
	
	if (!apply())
		return false;
	
	if (this.theCRDConfiguration != null)
	{
		tmpTraceCmd = addAllDataQual();
		if (tmpTraceCmd.length() > 2000)
			isLengthOk = false;
	}
		
		if (this.theCRDConfiguration != null)
		{
			if (this.theCRDConfiguration.getTraceCommands().isGeneratedSelected())
			{
				String []generatedTraces = theCRDConfiguration.getTraceCommands().getGenerated();
				for (i = 0; i < generatedTraces.length; i++)
					if (generatedTraces[i].length() > 2000)
						isLengthOk = false;
			}
			else
			{
				String []modifiedTraces = theCRDConfiguration.getTraceCommands().getModified();
				for (i = 0; i < modifiedTraces.length; i++)
					if (modifiedTraces[i].length() > 2000)
						isLengthOk = false;
			}
		}
	
	    if (!isLengthOk)
	    {
	    	MessageBox msg = new MessageBox();
	    	msg.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("CRD_CONFIG_PWH_MESSAGE_TRACE"));
	    }
		return isLengthOk;

    }
        
    /**
     * Loads the trace configuration resource and builds the manager and a configuration object
     * from it. Buttons are created with action commands that match actionPerformed. The list and
     * card panel are added so they fill cell 0,0. If loading throws, confManager stays null and
     * createVolatile then throws NullPointerException.
     */
    public void initialize()
    {
	
    try
    {
	Root aRoot = XMLHandler.loadForced(TRACECONFIGURATIONS);
	this.confManager = new CRDConfigurationManager((Element)aRoot.getChildAt(0));
    }
    catch (Exception e)
    {
    }		

    // Must run before any card is created, because each card panel takes this configuration object
    // in its constructor.
    this.theCRDConfiguration = this.confManager.createVolatile();


	JPanel moreDummy = new JPanel();
	
    okOutDataBtn = new JButton();
    okOutDataBtn.setText(resNLSB1.getString("CRD_CONFIG_PWH_FROM"));
    okOutDataBtn.setActionCommand("OK");
    okOutDataBtn.addActionListener(this);
	    
    clearDataBtn = new JButton();
    clearDataBtn.setText(resNLSB1.getString("CRD_CONFIG_PWH_CLEAR"));
    clearDataBtn.setActionCommand("clear");
    clearDataBtn.addActionListener(this);

    restoreDataBtn = new JButton();
    restoreDataBtn.setText(resNLSB1.getString("CRD_CONFIG_PWH_TO"));
    restoreDataBtn.setActionCommand("restore");
    restoreDataBtn.addActionListener(this);
	     
    moreDummy.setLayout(new BorderLayout());
    moreDummy.add(okOutDataBtn, BorderLayout.NORTH);
    moreDummy.add(clearDataBtn, BorderLayout.CENTER);
    moreDummy.add(restoreDataBtn, BorderLayout.SOUTH);

    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0; 
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    // Creates the list, all cards and the DSG card when in DSG mode, so the DSG flag must already
    // be set by the constructor.
    this.add(getCrdConfigOptionPnl(), constraints);
    constraints.gridx = 1; 
    constraints.gridy = 0;
    this.setVisible(true);
    }
}
