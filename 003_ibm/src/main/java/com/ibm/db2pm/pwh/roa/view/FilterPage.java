/*
 * Swing panel that edits the filter text of the analysis dialog. It shows a tree on the left and a
 * right-hand panel that is rebuilt for each filter state: root, time, variables and sort order.
 * The constructor sets defaults and calls init, which builds the first details panel, wires the
 * Apply, Reset and Analyze buttons, and lays out the two columns. Apply splices the time
 * assistant's condition into the text at the caret, then rebuilds the host-variable list and the
 * substituted text. Analyze checks that list for empty values before saving it through the dialog.
 * Every rebuild goes through refreshFilterDetails, and the fields context, contextTimeUpdated,
 * contextReplaced and currVectorOfPlaceholders carry the text and variables between these steps.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.SAXException;

/**
 * Receives the clicks of its own Apply, Reset and Analyze buttons; the listener registration is
 * added and removed in enableUserInterAction.
 */
public class FilterPage extends JPanel
        implements ActionListener, DBC_Cluster {

	/**
	 * Method cleanupFilterDetails.
	 * @param filterDetails
	 */
	public void cleanupFilterDetails(FilterDetailsPanel filterDetails) {
		// Removes the context, variables-setting and ROT-selection subpanels of the given details
		// panel from this page, each only when it is non-null. A null argument skips all removals
		// but still revalidates.
		if (filterDetails != null) {
			if (filterDetails.filterContextPanel != null)
				remove(filterDetails.filterContextPanel);
			if (filterDetails.variablesSettingPanel != null)
				remove(filterDetails.variablesSettingPanel);
			if (filterDetails.rotSelectionPanel != null)
				remove(filterDetails.rotSelectionPanel);
		}
		validate();
	}

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

    protected FilterDetailsPanel filterDetailsPanel ;
    protected FilterVariablesPanel filterVariablesPanel ;
    protected RightFilterPanel rightFilterPanel ;
    protected FilterPageButtons filterButtons = new FilterPageButtons();
    protected FilterTree filterTree ;
    /**
     * Owning dialog; supplies the ROT names, the variables pool, the message bundle, the info area
     * and the owner's exception handler.
     */
    protected ROTAnalysisDialog dialog ;
    /**
     * Wraps the filter tree in grid column 0.
     */
    protected JScrollPane leftScrollPane;

    public static final String newline = "\n";
    /**
     * Default filter text with the host variables :PLAN, :BPID, :DIR1 and :DIR2; init overwrites
     * it with the constructor's context argument.
     */
    protected String context = "WHERE DB2PM_ACC_GENERAL.PLAN_NAME LIKE :PLAN\nAND DB2PM_ACC_BUFFER.BP_ID=:BPID\nORDER BY :PLAN :DIR1, DB2PM_ACC_BUFFER.BP_GETPAGES :DIR2";
    /**
     * Reset in the variables state sets it back to null.
     */
    protected String contextReplaced; // picked from VariablesAssist  
    /**
     * Set by Apply to the spliced text, or to the plain pane text when there is no time condition.
     * Reset in the time state clears it, and Reset in the variables state rebuilds from it when it
     * is set.
     */
    protected String contextTimeUpdated; // text after D/T filter updates apply
    /**
     * Snapshot of the context text pane, taken at the start of each Apply.
     */
    protected String paneText;
    protected String orderByROT;
    /**
     * One Hashtable per host variable; Analyze reads its "Name" and "Value" keys. It is replaced
     * after each Apply and Analyze, emptied by Reset in the variables state, and merged into a new
     * variables panel on refresh.
     */
    protected Vector currVectorOfPlaceholders;
    /**
     * Starts at FILTER_STATE_FILTER_ROOT; Apply and Reset pass it on to refreshFilterDetails.
     */
    protected int state; // pwh dialog state
    
    /**
     * Reset in the sort state clears this flag and the dialog's flag together.
     */
    protected boolean orderByExprVal;
    /**
     * -1 means no ROT is selected; the sort-state refresh passes it to selectROT and disables
     * Reset while it is negative.
     */
    protected int selectedRotIndex;

    /**
     * Filter states held in state and passed to refreshFilterDetails. Reset acts only on the time,
     * variables and sort states, so in the root state it does nothing.
     */
    public final static int FILTER_STATE_FILTER_ROOT = 1;
    public final static int FILTER_STATE_FILTER_TIME = 2;
    public final static int FILTER_STATE_FILTER_VARIABLES = 3;
    public final static int FILTER_STATE_SORT_ORDER_BY_EXPR = 4;

    //-------------------------------------------------------------------------
    public FilterPage(ROTAnalysisDialog dialog,
                                 String context,
                                 Vector tables)
           throws PMInternalException, SAXException
    {
        // Defaults are set before init, so init and every later refresh start with an empty
        // placeholder list, the root state and no selected ROT.
        this.currVectorOfPlaceholders = new Vector();       
        this.state = FILTER_STATE_FILTER_ROOT;
        this.orderByExprVal = false;
        this.selectedRotIndex = -1;
       
        this.init(dialog, context, tables);
    }

    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        ROA_Model.sendToLog(2,
    		"FilterPage.actionPerformed(" + actionCommand + ")");
        try {
            // These commands are the ones FilterPageButtons sets on its three buttons.
            if (e.getActionCommand() == "@filter.apply") {
                this.buttonApplyClicked();
            }
            else if (e.getActionCommand() == "@filter.reset") {
                this.buttonResetClicked();
            }
            else if (e.getActionCommand() == "@filter.analyze") {
                // Analyze applies first, so the placeholders and substituted text are current
                // before they are checked and saved.
                this.buttonApplyClicked();
                this.buttonAnalyzeClicked();
            }
        }
        catch (Exception e1) { 
        	// Any failure, including one thrown by Apply, is wrapped and passed to the owner's
        	// exception handler instead of leaving the event handler.
        	dialog.theOwner.handleExceptionPublic(new PMInternalException(e1));
        }
    }

    //-------------------------------------------------------------------------
    public void buttonAnalyzeClicked() {
    	ROA_Model.sendToLog(2, "buttonAnalyzeClicked() called");    	
    	// Collects the names of host variables whose value is exactly the empty string; a null
    	// value is not counted.
    	Vector vHostVarsNoValues = new Vector(currVectorOfPlaceholders.size());
    	for(Iterator iterHostVar = currVectorOfPlaceholders.iterator(); iterHostVar.hasNext();) {
    		Hashtable aHostVariable = (Hashtable) iterHostVar.next();
    		String aVariableValue = (String)aHostVariable.get("Value");
    		if("".equals(aVariableValue)) vHostVarsNoValues.add(aHostVariable.get("Name"));
    	}
    	// Any empty value raises warning 4007 with a Yes/No choice and a do-not-show-again
    	// checkbox.
    	if(vHostVarsNoValues.size() > 0) {
    		// ask whether to go on although some host variables have no value
    		MessageBox dlgInfo = new MessageBox(dialog, dialog.getMsgBundle(), MessageBox.PWH);
    		dlgInfo.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
    		
    		// The unique key is built from the user, the subsystem of the current model and
    		// message number 4007. If either lookup throws, the exception is swallowed and no key
    		// is set.
    		try {
    			Long pwhModelId = dialog.getPwhModelId();
    			String userId = dialog.getDispatcher().getUserId(pwhModelId);
    			String subsystem = dialog.getDispatcher().getSubsystem(pwhModelId);
    			dlgInfo.setUniqueKey(PWH_CONST.getInfoMsgBsfKey(userId, subsystem, 4007));
    		} catch(Exception e) {    			    			    			    		
    		}
    		Object[] msgArg = new Object[1];    		
    		Iterator iterUnassignedVars = vHostVarsNoValues.iterator();
    		// substring(1) drops the first character of each name, so the names ":PLAN" and
    		// ":BPID" are listed as "PLAN, BPID". The list is known to be non-empty here, so the
    		// first next() cannot fail.
    		String name = ((String)iterUnassignedVars.next()).substring(1);
    		StringBuffer msgArgStrBuf = new StringBuffer(name);
    		while( iterUnassignedVars.hasNext() ) {
    			name = ((String)iterUnassignedVars.next()).substring(1);
    			msgArgStrBuf.append(", " + name);
    		}
    		msgArg[0] = msgArgStrBuf.toString();
    		int closeOption = dlgInfo.showMessageBox(4007, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, msgArg);
    		// A result of 1 returns without calling the dialog; any other result goes on.
    		if(closeOption == 1) { 
    			return;
    		}
    	}
    	
        // The placeholders are saved only after dialog.alter() returns, and only when a variables
        // panel exists.
        dialog.alter();
        if (this.filterVariablesPanel != null) {
            // Takes the list from the variables panel, so edits made there since the last Apply
            // are the ones that get saved.
            this.currVectorOfPlaceholders = filterVariablesPanel.varAssist.getCurrVectorOfPlaceholders();
	        dialog.saveVariablesSetting(this.currVectorOfPlaceholders);
        }    	
    }

    //-------------------------------------------------------------------------
    public void buttonApplyClicked() throws PMInternalException, SAXException {
    	ROA_Model.sendToLog(2, "buttonApplyClicked() called");

        JTextPane filterContextPanelTextPane;
        // The caret position in the context pane marks where the time condition goes in; it stays
        // 0 if the context panel is null.
        filterContextPanelTextPane= this.filterDetailsPanel.filterContextPanel.getTextPane();
        int caretPos=0;
        if (this.filterDetailsPanel.filterContextPanel != null) {
            this.paneText=filterContextPanelTextPane.getText();
            caretPos= filterContextPanelTextPane.getCaretPosition();
        }

        String timeCondition = null;

        if (
           ( (this.filterDetailsPanel.panelTimeAssist != null) )
           )
        {
            // An empty time filter is kept as is; a non-empty one loses a leading WHERE so it can
            // sit inside the existing text.
            timeCondition=this.filterDetailsPanel.panelTimeAssist.getTimeFilter();
            if(timeCondition.length() > 0) {
              timeCondition=removeWhere(timeCondition);                
            }
        }

        String auxString=null;
        auxString=this.paneText;

        // An empty pane is replaced by "WHERE " before the splice.
        if (auxString.length() == 0) {
            auxString="WHERE ";
        }

        if ( (timeCondition != null) && (timeCondition.length() > 0) ) { 
        	
            // The trimmed time condition goes in at the caret. A space is added after the head
            // unless the head ends in whitespace, and before the tail unless the tail starts with
            // whitespace. Example: text "WHERE A=1" with the caret at 6 and condition "C" gives
            // "WHERE C A=1".
            String headStr = auxString.substring(0, caretPos);
            String tailStr = auxString.substring(caretPos);
            int headStrLen = headStr.length();
            int tailStrLen = tailStr.length();        	
            StringBuffer buf = new StringBuffer(headStr);                        
            if(headStrLen > 0) {
            	char headStrSentinel = headStr.charAt(headStrLen - 1);        	
                if(Character.isWhitespace(headStrSentinel) == false) {
                   buf.append(" ");
                }            	
            }            
            buf.append( timeCondition.trim() );
            if(tailStrLen > 0) {
            	char tailStrSentinel = tailStr.charAt(0);
                if(Character.isWhitespace(tailStrSentinel) == false) {
                   buf.append(" ");
                }            	
            }
            buf.append( tailStr );
              
            this.contextTimeUpdated = new String(buf);
            // The details panel is rebuilt with the spliced text; its context panel's errors are
            // checked next.
            this.refreshFilterDetails(this.state, this.contextTimeUpdated);
        }
        
        // Errors after the rebuild mean the spliced text was rejected. The panels go back to the
        // unspliced text, the time assistant is reset with the condition, the info area is cleared
        // and message 4005 is shown.
        if( filterDetailsPanel.filterContextPanel.getErrors().isEmpty() == false ) {
        	// remove results of last failed attempt
        	this.refreshFilterDetails(this.state, auxString);
        	filterDetailsPanel.panelTimeAssist.reset(timeCondition);        		
        	filterDetailsPanel.filterContextPanel.setContextReplaced(auxString);
        	filterDetailsPanel.filterContextPanel.setContext(auxString);
        	
        	// The unspliced text becomes contextTimeUpdated, so the variables below are rebuilt
        	// from it.
        	this.contextTimeUpdated = auxString;
        	dialog.getInfoArea().setText("");
        	dialog.showErrorMessageBox(4005);
        }
        
        // From here on the variables are rebuilt from the spliced text when it was accepted,
        // otherwise from the text before the splice.
        if (timeCondition == null || timeCondition.length() == 0) {
            this.contextTimeUpdated = auxString;
        }
        else {
            auxString = this.contextTimeUpdated;
        }
        // With a variables panel, its assistant is pointed at the new text, the old values are
        // merged into the new placeholders, and the settings table is refreshed. The text is then
        // substituted, and the substituted text and placeholder list are copied back to this page.
        if (this.filterVariablesPanel != null) {

            this.filterVariablesPanel.varAssist.setContextReplaced(this.contextTimeUpdated);

            if (this.contextTimeUpdated != null &&
               this.contextTimeUpdated.length() >= 0){
                this.filterVariablesPanel.varAssist.setContext(this.contextTimeUpdated);
            }
            Vector varVal = this.filterVariablesPanel.varAssist.mergeVariableSettings();
            this.filterVariablesPanel.varAssist.variablesSettingPanel.update(varVal);

            this.filterVariablesPanel.varAssist.substitute();
            this.contextReplaced = this.filterVariablesPanel.varAssist.getContextReplaced();
            this.currVectorOfPlaceholders = filterVariablesPanel.varAssist.getCurrVectorOfPlaceholders();
        }
        else {
            // Without a variables panel, a local one is built over the text only to compute the
            // placeholders and substituted text. It is not stored in the field.
            FilterVariablesPanel filterVariablesPanel = null;
            if(auxString==null){
                auxString = this.context;
            }
            try {
                filterVariablesPanel = new FilterVariablesPanel(new VariablesAssist(auxString));
            }
            catch (Exception e) { throw new PMInternalException(e); }

            filterVariablesPanel.varAssist.setContextReplaced(auxString);

            // initialize the current vector with the values from the variable pool
            Hashtable variablesPool = this.dialog.getVariablesPool();
            Vector placeholders = 	filterVariablesPanel.varAssist.getCurrVectorOfPlaceholders();
            if (placeholders != null) {
                for (Iterator itPlaceholders = placeholders.iterator(); itPlaceholders.hasNext();) {
                    Hashtable variables = (Hashtable)itPlaceholders.next();
                    String varName = (String)variables.get(ROA_NLS_CONST.ROT_COL_NAME);
                    String varValue = (String)variables.get(ROA_NLS_CONST.ROT_COL_VALUE);
                    // Only empty values are filled, from the pool entry with the same variable
                    // name; values already present are kept.
                    if (varValue.length() == 0 &&
                       variablesPool.containsKey(varName)) {
                        Object valueObj = variablesPool.get(varName);
                        variables.put(ROA_NLS_CONST.ROT_COL_VALUE, valueObj);
                    }
                }
            }
            filterVariablesPanel.varAssist.setCurrVectorOfPlaceholders(placeholders);

            if (this.contextTimeUpdated != null && this.contextTimeUpdated.length() > 0) {
                filterVariablesPanel.varAssist.setContext(this.context);
            }

            // The settings table shows the filled values before substitute() builds the replaced
            // text.
            filterVariablesPanel.varAssist.variablesSettingPanel.update(placeholders);
            filterVariablesPanel.varAssist.substitute();
            this.contextReplaced = filterVariablesPanel.varAssist.getContextReplaced();
            this.currVectorOfPlaceholders = filterVariablesPanel.varAssist.getCurrVectorOfPlaceholders();
        }
    
        ROA_Model.sendToLog(2, "buttonApplyClicked() about to leave");   
    }

    /**
     * ------------------------------------------------------------------------
     * Reset the settings of the current filter state.
     */
    public void buttonResetClicked() {
    	ROA_Model.sendToLog(2, "buttonResetClicked() called");
    	// Variables state: drops every value and the substituted text, then rebuilds from the
    	// time-updated text if there is one, else from the original context.
    	if(state == FILTER_STATE_FILTER_VARIABLES) {    		
            this.currVectorOfPlaceholders.removeAllElements();
            this.contextReplaced=null;
            if(this.contextTimeUpdated != null) {            	
                this.refreshFilterDetails(this.state, this.contextTimeUpdated);
            }
            else {            	
            	this.refreshFilterDetails(this.state, this.context);
            }
    	}
    	// Time state: discards the spliced text and rebuilds from the original context.
    	if(state == FILTER_STATE_FILTER_TIME) {
    		this.contextTimeUpdated=null;    		
		    this.refreshFilterDetails(this.state, this.context);
		}
    	
    	// Sort state: clears the flag here and in the dialog, empties the sort expression and the
    	// ROT table selection, and disables Reset.
    	if(state == FILTER_STATE_SORT_ORDER_BY_EXPR) {
    	    dialog.setOrderByExprVal(false);
    	    this.orderByExprVal = false;
        	setOrderByROT("");
        	
        	filterDetailsPanel.rotSelectionPanel.selectROTTable.clearSelection();
        	rightFilterPanel.filterButtons.buttonReset.setEnabled(false);
        	
            this.validate();
            this.repaint();    	    
    	}
    }

    /**
     * ------------------------------------------------------------------------
     * Enable or disable user interaction with the filter buttons.
     */
    public void enableUserInterAction(boolean enable) {
        // Swing keeps one registration per addActionListener call, so each enabling call on the
        // same buttons adds another delivery of every click. Each disabling call removes one of
        // those registrations.
        if (enable) {
            rightFilterPanel.filterButtons.buttonApply.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonApply.addActionListener(this);
            rightFilterPanel.filterButtons.buttonReset.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonReset.addActionListener(this);
            rightFilterPanel.filterButtons.buttonAnalyze.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonAnalyze.addActionListener(this);
        }
        else {
            rightFilterPanel.filterButtons.buttonApply.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonApply.removeActionListener(this);
            rightFilterPanel.filterButtons.buttonReset.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonReset.removeActionListener(this);
            rightFilterPanel.filterButtons.buttonAnalyze.setEnabled(enable);
            rightFilterPanel.filterButtons.buttonAnalyze.removeActionListener(this);
        }
    }

    /**
     * Method getContext.
     * @return Returns the context.
     */
    public String getContext() {
        return context;
    }

  /**
     * Method getFilterDetailsPanel.
     * @return FilterDetailsPanel
     */
    public FilterDetailsPanel getFilterDetailsPanel() {
        return filterDetailsPanel ;
    }

    /**
     * Initialization of the filter tree and the right filter panel.
     */
    //-------------------------------------------------------------------------
    public void init(ROTAnalysisDialog dialog,
                                   String context, 
                                   Vector tables)
            throws PMInternalException, SAXException
    {
        // The context and dialog are stored first because the details panel built next reads them.
        this.context = context ;
        this.dialog = dialog ;
        this.setLayout(new GridBagLayout()) ;
        GridBagConstraints constraint = null ;
        
        // Any failure while building the panels or tree is logged at level 1 and rethrown wrapped
        // in PMInternalException.
        try {
            // The first details panel is built in the root state, and every later
            // refreshFilterDetails reuses its table list.
            this.filterDetailsPanel = new FilterDetailsPanel(
            		this,
            		FILTER_STATE_FILTER_ROOT,
            		context,
            		tables,
            		this.dialog.rotNamesDescr);
            this.rightFilterPanel = new RightFilterPanel(filterDetailsPanel, FILTER_STATE_FILTER_ROOT);
            // The buttons are wired before layout, so they respond as soon as the page is shown.
            this.enableUserInterAction(true);
            DefaultMutableTreeNode filter = new DefaultMutableTreeNode(ROA_NLS_CONST.ROA_OPTIONS); 
            filterTree = new FilterTree(filter);
            // Selects the second visible row of the new tree.
            filterTree.setSelectionRow(1);
        }
        catch (Exception exc) { ROA_Model.sendToLog(1, exc.getMessage()); throw new PMInternalException(exc); }
        filterTree.setFilterPage(this);
        this.leftScrollPane = new JScrollPane(this.filterTree);
        Dimension dim= new Dimension();
        // The tree's preferred width plus 5 pixels becomes the scroll pane's minimum size.
        dim.setSize(filterTree.getPreferredSize().getWidth()+5, filterTree.getPreferredSize().getHeight());
        this.leftScrollPane.setMinimumSize(dim);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.gridheight = 1;
        // A weightx of 0 keeps extra width out of the tree column; the right panel, at weightx 1,
        // takes all of it.
        constraint.weightx = 0.0;
        constraint.weighty = 1.0;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        add(this.leftScrollPane,constraint);

        // Every refresh uses these same constraints, so a rebuilt right panel lands in the same
        // cell.
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(0,5,0,0);
        add(this.rightFilterPanel, constraint);

        this.validate();
        this.repaint();
    }

    /**
     * Rebuild the right filter panel for the given state.
     * @param state the filter state
     * @param s the filter text
     */
    public void refreshFilterDetails(int state, String s) {

    	ROA_Model.sendToLog(2, "refreshFilterDetails called for state " + state);        
        // Reuses the table list of the current details panel, so a details panel must already
        // exist before any refresh.
        Vector tables = this.filterDetailsPanel.tableNames ;
        Dimension dim = null; 
        try {
            switch(state) {
            case FILTER_STATE_FILTER_ROOT:
            // Root and time states share one rebuild. The old right panel's preferred size is kept
            // and applied to the new one, so the page keeps its size.
            case FILTER_STATE_FILTER_TIME:

                if(this.rightFilterPanel != null ) {
                	dim = this.rightFilterPanel.getPreferredSize();  
                    this.cleanupFilterDetails(this.filterDetailsPanel);
                    this.remove(this.rightFilterPanel);
                }
                this.filterDetailsPanel = new FilterDetailsPanel(this,  
                                  state,  
                                  s,                                  
                                  tables,
                                  this.dialog.rotNamesDescr);	
                this.rightFilterPanel = new RightFilterPanel(filterDetailsPanel, state);
                if(dim != null ) {

                    this.rightFilterPanel.setPreferredSize(dim);
                }

                // Only in the time state is the context pane made editable and given a window
                // background.
                if(state == FILTER_STATE_FILTER_TIME) {
                    this.filterDetailsPanel.filterContextPanel.getTextPane().setEditable(true);
                    this.filterDetailsPanel.filterContextPanel.getTextPane().setBackground(SystemColor.window);
                }

                GridBagConstraints constraint = new GridBagConstraints();
                constraint.gridx = 1;
                constraint.gridy = 0;
                constraint.weightx = 1.0;
                constraint.weighty = 1.0;
                constraint.fill = GridBagConstraints.BOTH;
                constraint.anchor = GridBagConstraints.NORTHWEST;
                constraint.insets = new Insets(0,5,0,0);
                add(this.rightFilterPanel, constraint);

                break;

            case FILTER_STATE_FILTER_VARIABLES:
                if(this.rightFilterPanel != null ) {
                	dim = this.rightFilterPanel.getPreferredSize();                	 
                    this.cleanupFilterDetails(this.filterDetailsPanel);
                    this.remove(this.rightFilterPanel);
                }

                // Both branches build a new variables panel on the given text. Only when one
                // existed before are the kept placeholders merged in, and only when that list is
                // non-empty.
                if(this.filterVariablesPanel != null ) {
                    this.filterVariablesPanel = new FilterVariablesPanel(new VariablesAssist(this.dialog, s));
                    if(!this.currVectorOfPlaceholders.isEmpty()) {
                        this.filterVariablesPanel.varAssist.mergeVariableSettings(this.currVectorOfPlaceholders);
                    }
                }
                else { // this.filterVariablesPanel == null
                    this.filterVariablesPanel = new FilterVariablesPanel(new VariablesAssist(this.dialog, s));
                }
                this.filterVariablesPanel.dialog = this.dialog;
            
                this.rightFilterPanel = new RightFilterPanel(filterVariablesPanel, state);

                if(dim != null ) {
                    this.rightFilterPanel.setPreferredSize(dim) ;
                }

                constraint = new GridBagConstraints();
                constraint.gridx = 1;
                constraint.gridy = 0;
                constraint.weightx = 1.0;
                constraint.weighty = 1.0;
                constraint.fill = GridBagConstraints.BOTH;
                constraint.anchor = GridBagConstraints.NORTHWEST;
                constraint.insets = new Insets(0,5,0,0);
                add(this.rightFilterPanel, constraint);
                this.rightFilterPanel.validate();

                break;
            // The sort state selects the stored ROT, hides Apply, and disables Reset while no ROT
            // is selected.
            case FILTER_STATE_SORT_ORDER_BY_EXPR:
                if(this.rightFilterPanel != null ) {
                	dim=rightFilterPanel.getPreferredSize();
                    this.cleanupFilterDetails(this.filterDetailsPanel);
                    this.remove(this.rightFilterPanel);
                }
                this.filterDetailsPanel = new FilterDetailsPanel(
                		this,                                							
                		FILTER_STATE_SORT_ORDER_BY_EXPR,
                		s,                                 
                		tables,
                		this.dialog.rotNamesDescr);
                this.filterDetailsPanel.selectROT(this.selectedRotIndex);
                
                constraint = new GridBagConstraints();
                constraint.gridx = 1;
                constraint.gridy = 0;
                constraint.weightx = 1.0;
                constraint.weighty = 1.0;
                constraint.fill = GridBagConstraints.BOTH;
                constraint.anchor = GridBagConstraints.NORTHWEST;
                constraint.insets = new Insets(0,5,0,0);
                this.rightFilterPanel = new RightFilterPanel(this.filterDetailsPanel, FILTER_STATE_SORT_ORDER_BY_EXPR);                	
                if(dim != null ) {
                	rightFilterPanel.setPreferredSize(dim); 
                }                	
                add(this.rightFilterPanel, constraint);
                
                rightFilterPanel.filterButtons.buttonApply.setVisible(false);
                
                if(selectedRotIndex<0) {
                	rightFilterPanel.filterButtons.buttonReset.setEnabled(false);
                }
                this.validate();
                
                break;
            // Any other state value builds root-state panels.
            default:
                this.filterDetailsPanel = new FilterDetailsPanel(this,
                                  FILTER_STATE_FILTER_ROOT,
                                  s,  
                                  tables,
                                  this.dialog.rotNamesDescr);
                this.rightFilterPanel = new RightFilterPanel(filterDetailsPanel, FILTER_STATE_FILTER_ROOT);
                this.validate();
            }
                        
            // After every branch the new right panel points back to this page and its buttons are
            // wired again.
            this.rightFilterPanel.filterPage=this;
            this.enableUserInterAction(true);

            if(selectedRotIndex<0 && state==FILTER_STATE_SORT_ORDER_BY_EXPR) {
                rightFilterPanel.filterButtons.buttonReset.setEnabled(false);
            }

            // When the text has no placeholders, Apply and Reset are disabled in the variables
            // state.
            if(state==FILTER_STATE_FILTER_VARIABLES && 
                this.filterVariablesPanel.varAssist.getCurrVectorOfPlaceholders().isEmpty()) {
                this.rightFilterPanel.filterButtons.buttonApply.setEnabled(false);
                this.rightFilterPanel.filterButtons.buttonReset.setEnabled(false);
            }
        }
        catch (Exception e) {
        	// Failures are printed, not thrown, so validate and repaint still run.
        	e.printStackTrace(); 
        }
        this.validate();       
        this.repaint();
}

    /**
     * -------------------------------------------------------------------------
     * Remove a leading WHERE keyword from the given condition.
     */
    public String removeWhere( String in) {
        // Checks two ways whether the text opens with WHERE: the first space-separated token, and
        // the first line after trimming. On a match it returns the text starting 6 characters
        // after the first "WHERE". For example, "  WHERE X" gives "X" and "where\nA=1" gives
        // "A=1".
        String out=null;

        // The text must hold at least one non-space character, since nextToken throws
        // NoSuchElementException when there is no token.
        StringTokenizer tokB = new StringTokenizer(in, " ");
        StringTokenizer tokN = new StringTokenizer(in, "\n");

        boolean containsWhere= false;
        String first=tokB.nextToken();
        if ( NLSUtilities.toUpperCase(first).equals("WHERE") ) {
            String aux=null;
            aux=NLSUtilities.toUpperCase(in);        
            out=in.substring(aux.indexOf("WHERE")+ 6);
            containsWhere=true;
        }
        first=tokN.nextToken().trim();
        if ( NLSUtilities.toUpperCase(first).equals("WHERE") ) {
            String aux=null;
            aux=NLSUtilities.toUpperCase(in);
            out=in.substring(aux.indexOf("WHERE")+ 6);
            containsWhere=true;
        }
        if (!containsWhere) {
            out=in;
        }
        return out;
    }

    /**
     * -------------------------------------------------------------------------
     * Set the filter context.
     */
    public void setContext(String newContext) {
        // Only the field changes; the panels keep their text until the next refresh.
        this.context = newContext;
    }

    /**
     * Method setFilterDetailsPanel.
     * @param newFilterDetailsPanel FilterDetailsPanel
     */
    public void setFilterDetailsPanel(FilterDetailsPanel newFilterDetailsPanel) {
        // Replaces the panel that Apply, Reset and refreshes read; it is not added to the layout
        // here.
        this.filterDetailsPanel = newFilterDetailsPanel;
    }

    /**
     * -------------------------------------------------------------------------
     * Verify user input. Always returns true.
     */
    public boolean verifyUserInput() {

        return true;
    }

	/**
	 * @return Returns the orderByROT.
	 */
	public String getOrderByROT() {
	    // Returns "" while no sort expression is set.
	    if(this.orderByROT != null) {
	        return this.orderByROT;
	    }
	    else {
	        return "";
	    }
	}

	/**
	 * @param orderByROT The orderByROT to set.
	 */
	public void setOrderByROT(String orderByROT) {
	    this.orderByROT = orderByROT;
	}

	/**
	 * @return Returns the orderByExprVal.
	 */
	public boolean isOrderByExprVal() {
	    return orderByExprVal;
	}

	/**
	 * @param orderByExprVal The orderByExprVal to set.
	 */
	public void setOrderByExprVal(boolean orderByExprVal) {
	    // Sets only this page's flag; Reset in the sort state also clears the dialog's flag.
	    this.orderByExprVal = orderByExprVal;
	}

	}
