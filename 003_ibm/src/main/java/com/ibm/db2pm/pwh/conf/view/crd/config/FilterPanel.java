/*
 * Edits the filter qualifications of a linked CRD configuration: lists of authorization IDs, plan
 * names and requesting locations, plus an output buffer size. The getters build the Swing
 * components lazily, and initialize arranges them in a grid, wires one shared event handler and
 * installs a list model behind each list. setConfigurationObject stores the configuration, and
 * restoreValues copies its arrays into the list models and its buffer size into the field. Key
 * releases in the upper-casing text fields run the textField*Changed checks, which set whether
 * each add button is enabled. The add and remove buttons move entries between field and list.
 * applyChanges writes the lists and a buffer size from 8 to 16384 back, while isConsistent and
 * getConsistentErr accept only 8 to 1024 in steps of 4.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * This class provides the Configuration panel for the filter (qualification) settings in the
 * CRD Configuration dialogue
 */

public class FilterPanel extends javax.swing.JPanel implements ConfigurationPanel, CRDConst
 {
	
	private static final String                   COPYRIGHT         = "IBM DB2 Performance Expert for Linux, UNIX, and Windows\n"    //$NON-NLS-1$
	                                                                   + "Licensed Materials - Property of IBM\n" + "5724-F89\n"   //$NON-NLS-1$ //$NON-NLS-2$
	                                                                   + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n"   //$NON-NLS-1$ //$NON-NLS-2$
	                                                                   + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n" + "All rights reserved.\n";   //$NON-NLS-1$ //$NON-NLS-2$
	
	
	// The ressource bundle for this class
	private static ResourceBundle                 resNLSB1          = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	
	// The linked configuration object (contains defaults or the settings for a dedicated configuration)
	// (always store here the object itself and not a clone)
	private CRDConfiguration                      linkedConfiguration=null;
	
	// The field for edit the output datasets buffersize
	private javax.swing.JTextField                ivjBufferSizeField=null;
	
	// The last good content of the bffersize field
	private int                                   lastBufferSize=512;
	               
	/**
	 * Last authorization ID text that passed the 8-character limit in textFieldAuthidChanged; the
	 * field is reset to this value when an edit makes it longer.
	 */
	private String                                oldAuthId ="";
	/**
	 * Last plan name text that passed the 8-character limit in textFieldPlanNameChanged; it is put
	 * back when an edit goes past the limit.
	 */
	private String                                oldPlanName ="";
	/**
	 * Last requesting location text that passed the 16-character limit in
	 * textFieldReqLocationChanged; it is put back when an edit goes past the limit.
	 */
	private String                                oldReqLocation ="";
	
	
	
	/**
	 * One listener instance serves all six buttons, as an ActionListener, and the three entry
	 * fields, as a KeyListener. initConnections registers it.
	 */
	IvjEventHandler                               ivjEventHandler=new IvjEventHandler();
	private javax.swing.JLabel                    ivjLAuthID=null;
	private javax.swing.JLabel                    ivjLHeading1=null;
	private javax.swing.JLabel                    ivjLHeading2=null;
	private javax.swing.JLabel                    ivjLKB=null;
	private javax.swing.JLabel                    ivjLOPBuffer=null;
	private javax.swing.JLabel                    ivjLPlanName=null;
	private javax.swing.JLabel                    ivjLRequesting=null;
	private javax.swing.JTextField                ivjTFAuthID=null;
	private javax.swing.JTextField                ivjTFPlanName=null;
	private javax.swing.JButton                   ivjPBAddAuthID=null;
	private javax.swing.JButton                   ivjPBAddPlan=null;
	private javax.swing.JButton                   ivjPBAddReq=null;
	private javax.swing.JButton                   ivjPBRemAuthID=null;
	private javax.swing.JButton                   ivjPBRemPlan=null;
	private javax.swing.JButton                   ivjPBRemReq=null;
	private javax.swing.JList                     ivjLBAuthID=null;
	private javax.swing.JList                     ivjLBPlan=null;
	/**
	 * The three list models are created in initialize, after the lists exist. They hold the
	 * entries that applyChanges and the supply methods read. The add checks keep their combined
	 * size at 8 or below.
	 */
	private javax.swing.DefaultListModel          authidListModel = null;
	private javax.swing.DefaultListModel          planListModel = null;
	private javax.swing.DefaultListModel          reqListModel = null;
	private javax.swing.JTextField                ivjTFReq=null;
	private javax.swing.JList                     ivjLBReq=null;
	private javax.swing.JPanel                    ivjPOPBuffer=null;
	private javax.swing.JPanel                    ivjPAuthID=null;
	private javax.swing.JPanel                    ivjPPlan=null;
	private javax.swing.JPanel                    ivjPReq=null;
	private javax.swing.JScrollPane               ivjSPAuthID=null;
	private javax.swing.JScrollPane               ivjSPPlan=null;
	private javax.swing.JScrollPane               ivjSPReq=null;

	private String                                helpIDVal=null;
	
	
	/**
	 * Dispatches by comparing the event source with the cached components the getters return.
	 * Because each getter creates its component only once, these identity comparisons match the
	 * registered instances.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The tests are separate ifs, not an else chain, so a single event can match more than
			// one branch.
			if (e.getSource() == FilterPanel.this.getPBAddReq()) {connEtoC1();
			}
			if (e.getSource() == FilterPanel.this.getPBAddAuthID())  {connEtoC2();
			}
			if (e.getSource() == FilterPanel.this.getPBAddPlan())  {connEtoC3();
			}
			// A remove click matches twice. It first runs chkItemCount, while the entry is still
			// in the list, and then the second match below runs the matching removal routine.
			if (e.getSource() == FilterPanel.this.getPBRemAuthID())  {connEtoC4();
			}
			if (e.getSource() == FilterPanel.this.getPBRemPlan())  {connEtoC5();
			}
			if (e.getSource() == FilterPanel.this.getPBRemReq())  {connEtoC6();
			}
			if (e.getSource() == FilterPanel.this.getPBRemAuthID()) {connEtoC7();
			}
			if (e.getSource() == FilterPanel.this.getPBRemPlan()) {connEtoC8();
			}
			if (e.getSource() == FilterPanel.this.getPBRemReq()) {connEtoC9();
			}

			
		}
		/**
		 * Only keyReleased does any work. At release the document already holds the typed
		 * character, so the checks see the new text.
		 */
		public void keyPressed(java.awt.event.KeyEvent e)  {}
		public void keyTyped(java.awt.event.KeyEvent e)  {}
		public void keyReleased(java.awt.event.KeyEvent e)  {
			// Each entry field gets its own length, count and duplicate check, which sets whether
			// its add button is enabled.
			if (e.getSource() == FilterPanel.this.getTFAuthID()) {textFieldAuthidChanged();
			}
			else if (e.getSource() == FilterPanel.this.getTFPlanName()) {textFieldPlanNameChanged();
			}
			else if (e.getSource() == FilterPanel.this.getTFReq()) {textFieldReqLocationChanged();
			}

		}
	}
	
	
	
     /**
      * Document that converts all entered text to upper case
     */
    
    class UpperDokText extends javax.swing.text.PlainDocument {

		/**
		 * The document starts empty and behaves as a normal PlainDocument except for insertion.
		 */
		public UpperDokText() 
    	{	super();
    	}

    	/**
    	 * Every insertion into the field passes through here, whether typed, pasted or set with
    	 * setText, so the stored text is always upper case. The list entries taken from these
    	 * fields are therefore upper case too.
    	 */
    	public void insertString(int offset, String inStr, javax.swing.text.AttributeSet as)
		{ try
		     {
			      // The conversion uses the default JVM locale. A BadLocationException, or a
			      // NullPointerException for a null string, is swallowed, and then nothing is
			      // inserted.
			      super.insertString(offset, inStr.toUpperCase(), as);
			 } catch (Exception ex) {}

		}
    }

    
	/**
     * Creates the panel.
     */
    public FilterPanel() {
        /* instantiate and initialize the superclass */
        super();
        // No configuration is linked yet, so the lists stay empty until setConfigurationObject is
        // called.
        initialize();
    }
    /**
     * Creates the panel and links it to the given configuration.
     */
    public FilterPanel(CRDConfiguration conf) {
        /* instantiate and initialize the superclass */
        super();
        // initialize must run first. It creates the list models that restoreValues, called from
        // setConfigurationObject, fills.
        initialize();
        setConfigurationObject(conf);
    }
    /**
     * Moves the trimmed authorization ID from the field into the list, clears the field,
     * re-evaluates every add button and selects the new entry.
     */
    private void addAuthid_ActionPerformed() {


    	// Only the length test can fail here. The button that leads here is enabled only when the
    	// trimmed text is not empty.
    	if (ivjTFAuthID.getText().length() != 0 && ivjTFAuthID.getText().trim() != null) {
    		authidListModel.addElement(ivjTFAuthID.getText().trim());
    		// The field is cleared before chkItemCount runs, so the field checks it calls see
    		// empty text and leave this add button disabled.
    		ivjTFAuthID.setText("");
    		chkItemCount();
    		
		
    		// After an add, this test always holds, and the new last entry is selected. For
    		// example, two entries become three and index 2 is selected.
    		if (authidListModel.getSize() >= 1) {
    			ivjLBAuthID.setSelectedIndex(authidListModel.getSize()-1);
    			ivjPBRemAuthID.setEnabled(true);
    		}
		
    		// Disabled explicitly, because chkItemCount does not reach the field checks when the
    		// total has just become 8.
    		getPBAddAuthID().setEnabled(false);
    		
    	}
    	
    }
    /**
     * Works like the authorization ID add, but it selects index 0 only when the list has just
     * gained its first entry. Later additions keep the current selection. The add button is then
     * left as chkItemCount decides.
     */
    private void addPlanName_ActionPerformed() {
    	if (ivjTFPlanName.getText().length() != 0 && ivjTFPlanName.getText().trim() != null) {
    		planListModel.addElement(ivjTFPlanName.getText().trim());
    		ivjTFPlanName.setText("");
    		chkItemCount();
    		if (planListModel.getSize() == 1) {
    			ivjLBPlan.setSelectedIndex(0);
    			ivjPBRemPlan.setEnabled(true);
    		}
    	}
    }
    /**
     * Requesting location counterpart of the plan name add. It has the same first-entry selection
     * and relies on chkItemCount for the add button state.
     */
    private void addReqLocation_ActionPerformed() {
    	if (ivjTFReq.getText().length() != 0 && ivjTFReq.getText().trim() != null) {
    		reqListModel.addElement(ivjTFReq.getText().trim());
			ivjTFReq.setText("");
			chkItemCount();
    		if (reqListModel.getSize() == 1) {
    			ivjLBReq.setSelectedIndex(0);
    			ivjPBRemReq.setEnabled(true);
    		}
		}		
    	
    }
    /**
     * This method clear all set values in input fields
     */
	public void clearValues()
    { authidListModel.removeAllElements();
      // Only the list contents are cleared. The entry fields, the buffer size field, the button
      // states and the linked configuration are left as they are.
      planListModel.removeAllElements();
      reqListModel.removeAllElements();

    }
    /**
     * This method writes the changed values back to the configuration object.
     * Returns false if the buffer size is not valid
     */
    @Override
	public boolean applyChanges() {
    	// A single write index is reused for each of the three array copies.
    	int counter = 0;
		// This stays false when no configuration is linked, so the method then returns false and
		// changes nothing.
		boolean isOPBufferSizeOk=false;

		if (linkedConfiguration!=null)
		  {

	      String[] authidArr;
   	      String[] planArr;
		  String[] reqArr;
		   
	      // An empty list is passed as null, not as a zero-length array. For example, two IDs and
	      // no plans give a 2-element authidArr and a null planArr.
	      if (authidListModel.size() != 0 ) {
	            authidArr = new String[authidListModel.size()];
	            counter = 0;
	            // The enumeration follows list order, so the array order matches the display
	            // order.
	            for (Enumeration e = authidListModel.elements(); e.hasMoreElements() ;) {
	                 authidArr[counter] = (String)e.nextElement();
                	 counter++;
	            }
          } else {  authidArr = (String[]) null;
                }

	      if (planListModel.size() != 0 ) {
               planArr = new String[planListModel.size()];
               counter = 0;
	           for (Enumeration e = planListModel.elements(); e.hasMoreElements() ;) {
                    planArr[counter] = (String)e.nextElement();
                    counter++;
	           }
          } else { planArr = (String[]) null;
           }

	      if (reqListModel.size() != 0 ) {
               reqArr = new String[reqListModel.size()];
               counter = 0;
	           for (Enumeration e = reqListModel.elements(); e.hasMoreElements() ;) {
                  reqArr[counter] = (String)e.nextElement();
                  counter++;
	            }
          } else { reqArr = (String[]) null;
           }

  	    // The qualifications are stored before the buffer size is checked, so the lists are saved
  	    // even when the method returns false.
  	    linkedConfiguration.getQualifications().setValues(authidArr,planArr,reqArr);
	    
	    // An empty or blank buffer field gives false and leaves the configured buffer size
	    // unchanged.
	    if (getBufferSizeField().getText().trim().length() > 0)
	       {
		     // Text that is not a number makes Integer.valueOf throw a NumberFormatException. It
		     // is not caught here and reaches the caller after the lists have been saved.
		     int OPBufSize=Integer.valueOf(getBufferSizeField().getText().trim()).intValue();
		     // only values between 8 and 16384 are accepted
		     
		      if ( (OPBufSize > 7) && (OPBufSize <16385) )
		          {	   
                  	// The range 8 to 16384 is inclusive. For example, 4096 is stored and true is
                  	// returned, while 7 or 16385 give false. This check has no multiple-of-4 rule,
                  	// unlike isConsistent.
                  	linkedConfiguration.getDestination().setOPBufferSize(OPBufSize);
		           isOPBufferSizeOk=true;
		          }
		       else isOPBufferSizeOk=false;
		        
		   }
	         else isOPBufferSizeOk=false;

       }


          return isOPBufferSizeOk;
     }


    /**
     * Copies the authorization ID list into a new array in display order without touching the
     * configuration. An empty list gives null.
     */
    public String[] supplyAuthIdQual () {

    	int counter = 0;
        String[] authidArr;
        if (authidListModel.size() != 0 )
        {	
            authidArr = new String[authidListModel.size()];
            counter = 0;
            for (Enumeration e = authidListModel.elements(); e.hasMoreElements() ;) {
                 authidArr[counter] = (String)e.nextElement();
                 counter++;
            }
           	        	
           return authidArr;
       
     }
     else authidArr = (String[]) null;
        	
       
    return authidArr;

    }
   	
   
    /**
     * Returns the buffer field's value without a range check, or 0 when the field is empty. The
     * text is not trimmed, unlike in applyChanges, so surrounding spaces make Integer.valueOf
     * throw to the caller.
     */
    public int supplyBufferSizeQual () {

    int bufferSize = 0;
    if (getBufferSizeField().getText().length()> 0) { bufferSize = Integer.valueOf(getBufferSizeField().getText()).intValue();
           	        	
          	 	
    }
       
    return bufferSize;

    }
   	
    /**
     * Copies the plan name list into a new array in display order, or gives null when the list is
     * empty. Nothing is written to the configuration.
     */
    public String[] supplyPlanNameQual () {

    	int counter = 0;
        String[] planArr;
            if (planListModel.size() != 0) {
   			    planArr = new String[planListModel.size()];
                counter = 0;
   		   	    for (Enumeration e = planListModel.elements(); e.hasMoreElements() ;) {
                    planArr[counter] = (String)e.nextElement();
                    counter++;
   		   	    }
   		    return planArr;
   		     }
          else planArr = (String[]) null;
        	
       
    return planArr;

    }
   	
    /**
     * Copies the requesting location list into a new array in display order, or gives null when
     * the list is empty. Nothing is written to the configuration.
     */
    public String[] supplyRequestLocQual () {

     int counter = 0;
     String[] reqArr;

        if (reqListModel.size() != 0) {
	         reqArr = new String[reqListModel.size()];
             counter = 0;
   		  	 for (Enumeration e = reqListModel.elements(); e.hasMoreElements() ;) {
   		  		 reqArr [counter] = (String)e.nextElement();
   		  		 counter++;
   		   	  }
             return reqArr;
   		  }
        else reqArr = (String[]) null;
       
    return reqArr;

    }
	 
    /**
     * Removes the selected authorization ID and puts it back in the entry field for editing. The
     * selection then moves to the previous entry, or stays at index 0.
     */
    private void aPSubAuthid() {
        try {
        				
            int selIdx  = ivjLBAuthID.getSelectedIndex();
            ivjTFAuthID.setText( (String)ivjLBAuthID.getSelectedValue() );
            // removeElement removes the first entry equal to the selected value.
            authidListModel.removeElement(ivjLBAuthID.getSelectedValue());
           
            // Example: in [A,B,C] with B selected (index 1), the list becomes [A,C] and A (index
            // 0) is selected. With A selected, index 0 is kept, which selects C.
            if (selIdx > 0) selIdx--;
            if (authidListModel.getSize() > 0 ) {
              ivjLBAuthID.setSelectedIndex(selIdx);
              // Focus returns to the list, so repeated removals can continue from the keyboard.
              ivjLBAuthID.requestFocus();
              ivjPBRemAuthID.setEnabled(true);
            }
            else ivjPBRemAuthID.setEnabled(false);
            // The add button is enabled without running textFieldAuthidChanged. The field now
            // holds an entry that already passed the length check and is no longer in the list.
            getPBAddAuthID().setEnabled(true);
        	
        } catch (Throwable ivjExc) {
            // Any failure is printed and swallowed, so the list and buttons may be left partly
            // updated.
            handleException(ivjExc);
        }
    }
    /**
     * Plan name counterpart of aPSubAuthid. The selected entry goes back to the field, the
     * selection moves to the previous index, and the remove button is disabled once the list is
     * empty.
     */
    private void aPSubPlanName() {
        try {
        				
            int selIdx  = ivjLBPlan.getSelectedIndex();
        	ivjTFPlanName.setText( (String)ivjLBPlan.getSelectedValue() );
        	planListModel.removeElement(ivjLBPlan.getSelectedValue());
        	if (selIdx > 0) selIdx--;
        	
        	if (planListModel.getSize() > 0) {
		        ivjLBPlan.setSelectedIndex(selIdx);
		        ivjLBPlan.requestFocus();
		        ivjPBRemPlan.setEnabled(true);
        	}
        	else {	ivjPBRemPlan.setEnabled(false);
        	}
        	
        	// Add is re-enabled unconditionally, without running the plan name field checks.
        	getPBAddPlan().setEnabled(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Requesting location counterpart of aPSubAuthid, with the same selection rule: the previous
     * index, or 0.
     */
    private void aPSubReqLocation() {
        try {
        				
        	int selIdx = ivjLBReq.getSelectedIndex();
        	ivjTFReq.setText((String)ivjLBReq.getSelectedValue());
        	reqListModel.removeElement(ivjLBReq.getSelectedValue());
            if (selIdx > 0) selIdx--;
        	if (reqListModel.getSize() > 0 ) {
		        ivjLBReq.setSelectedIndex(selIdx);
		        ivjLBReq.requestFocus();
		        ivjPBRemReq.setEnabled(true);
		     }
        	else ivjPBRemReq.setEnabled(false);
        	
        	// Add is re-enabled unconditionally, without running textFieldReqLocationChanged.
        	getPBAddReq().setEnabled(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

	/** 
	 * @param textEvent the buffer size has changed
	 */

	private void bufferSizeFieldChanged(TextEvent textEvent) {
		
		// Accepts values from 4 to 1024. Anything else, including text that does not parse, is
		// replaced by lastBufferSize.
		int newBufferSize        = 0;
		boolean                    error=false;
		
		
		try { newBufferSize  = Integer.parseInt(getBufferSizeField().getText());
		}
		catch(NumberFormatException e) { error=true; }
		
		// Example: 2000 or 3 is an error, while 4 and 1024 are accepted.
		if (!error && (newBufferSize < 4 || newBufferSize > 1024) )
		  {  error=true; } 
		
		if (error)
		  { int pos=getBufferSizeField().getCaretPosition();
		    // The last accepted value is put back, with a beep, and the caret moves back one
		    // place, on the assumption that the rejected edit added one character.
		    getBufferSizeField().setText(String.valueOf(lastBufferSize));
		    getBufferSizeField().setCaretPosition(pos-1);
		    Toolkit.getDefaultToolkit().beep();
		  }
		else
		  { lastBufferSize=newBufferSize;
			// Writing the parsed number back normalizes the text, so 0512 is shown as 512.
			getBufferSizeField().setText(String.valueOf(newBufferSize)); 
		  }
	}
	
    /**
     * Disables all add buttons when the total item count has reached 8,
     * otherwise re-evaluates the state of the add buttons
     */
    private void chkItemCount() {
    	// Equality is enough here, because each add button is disabled once the three lists
    	// together hold 8 entries. Below 8, the three field checks recompute each add button from
    	// its current text and the list sizes.
    	if ((authidListModel.size() + planListModel.size() + reqListModel.size()) == 8) {
    		ivjPBAddAuthID.setEnabled(false);
    		ivjPBAddReq.setEnabled(false);
    		ivjPBAddPlan.setEnabled(false);
    	}
    	else {
    		textFieldAuthidChanged();
    		textFieldPlanNameChanged();
    		textFieldReqLocationChanged();
    		
    	}

    }
    /**
     * connEtoC1:  (PBAddReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addReqLocation_ActionPerformed()V)
     */
    private void connEtoC1() {
        // Each connEtoC wrapper calls one handler and sends any Throwable to handleException, so
        // errors inside a handler never reach the Swing event dispatch.
        try {
            this.addReqLocation_ActionPerformed();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC10:  ( --> FilterPanel.textFieldAuthidChanged()V)
     */
    private void connEtoC10() {
        // Wraps the authorization ID field check with the same print-and-continue error handling.
        try {
            this.textFieldAuthidChanged();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC2:  (PBAddAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addAuthid_ActionPerformed()V)
     */
    private void connEtoC2() {
        try {
            this.addAuthid_ActionPerformed();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC3:  (PBAddPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addPlanName_ActionPerformed()V)
     */
    private void connEtoC3() {
        try {
            this.addPlanName_ActionPerformed();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC4:  (PBRemAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
     */
    private void connEtoC4() {
        // Runs first on a remove click, before connEtoC7 removes the entry, so the count it sees
        // includes the entry about to leave.
        try {
            this.chkItemCount();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC5:  (PBRemPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
     */
    private void connEtoC5() {
        try {
            this.chkItemCount();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC6:  (PBRemReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
     */
    private void connEtoC6() {
        try {
            this.chkItemCount();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC7:  (PBRemAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubAuthid()V)
     */
    private void connEtoC7() {
        // Runs after connEtoC4 for the same click and does the actual removal.
        try {
            this.aPSubAuthid();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC8:  (PBRemPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubPlanName()V)
     */
    private void connEtoC8() {
        try {
            this.aPSubPlanName();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC9:  (PBRemReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubReqLocation()V)
     */
    private void connEtoC9() {
        try {
            this.aPSubReqLocation();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Return the BufferSizeField property value.
     * @return javax.swing.JTextField
     */
    public javax.swing.JTextField getBufferSizeField()
     {
        // Created on the first call, made by getPOPBuffer during initialize. Later calls return
        // the same instance, which the validation, apply and restore methods all read.
        if (ivjBufferSizeField == null) {
            try { ivjBufferSizeField = new com.ibm.db2pm.services.swing.text.IntegerTextField();
                  ivjBufferSizeField.setName("BufferSizeField");
                  
            } catch (java.lang.Throwable ivjExc)
            	{
                  handleException(ivjExc);
            	}
        }
        return ivjBufferSizeField;
    }
    /**
     * Gets the configurationObject property (com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration) value.
     * @return The configurationObject property value.
     */
    @Override
	public CRDConfiguration getConfigurationObject() {
       return linkedConfiguration;
    }
    /**
     * Returns the error indicator for the buffer size field, read directly from the field
     */
    @Override
	public int getConsistentErr() {
    // Returns 9 only for a parsable value from 8 to 1024 that divides by 4. setFocusToError moves
    // focus to the buffer field only for 29.
    try {
           // Error indicator 29 marks the buffer size field and is the code setFocusToError reacts
           // to. Empty text, values outside 8 to 1024, and any parse failure all give 29.
           if (getBufferSizeField().getText()==null ||
               getBufferSizeField().getText().equals("") ||
               Integer.valueOf(getBufferSizeField().getText()).intValue() < 8 ||
               Integer.valueOf(getBufferSizeField().getText()).intValue() > 1024 )
 		     {	return 29;}


            // Example: 512 gives 9, while 514 (remainder 2) gives 29.
            if ((Integer.valueOf(getBufferSizeField().getText()).intValue() % 4) == 0)
 		        return 9;  // means that the fiels is correct
		    else return 29;
	       } catch (Throwable e) {return 29;}

    }
    /**
     * Return the LAuthID property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLAuthID() {
        if (ivjLAuthID == null) {
            try {
                ivjLAuthID = new javax.swing.JLabel();
                ivjLAuthID.setName("LAuthID");
                
                ivjLAuthID.setText(resNLSB1.getString("LAuthID_text"));
                // Alt+P moves focus to the authorization ID field, because initialize calls
                // setLabelFor for this label.
                ivjLAuthID.setDisplayedMnemonic(KeyEvent.VK_P);
				
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLAuthID;
    }
    /**
     * Return the LBAuthID property value.
     * @return javax.swing.JList
     */
    private javax.swing.JList getLBAuthID() {
        if (ivjLBAuthID == null) {
            try {
                ivjLBAuthID = new javax.swing.JList();
                ivjLBAuthID.setName("LBAuthID");
                ivjLBAuthID.setToolTipText(resNLSB1.getString("LBAuthID_toolTipText"));
                ivjLBAuthID.setBounds(0, 0, 184, 78);
                // Single selection, so each remove acts on exactly the one selected entry that
                // getSelectedIndex and getSelectedValue report.
                ivjLBAuthID.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLBAuthID;
    }
    /**
     * Return the LBPlan property value.
     * @return javax.swing.JList
     */
    private javax.swing.JList getLBPlan() {
        if (ivjLBPlan == null) {
            try {
                ivjLBPlan = new javax.swing.JList();
                ivjLBPlan.setName("LBPlan");
                ivjLBPlan.setToolTipText(resNLSB1.getString("LBPlan_toolTipText"));
                ivjLBPlan.setBounds(0, 0, 184, 78);
                ivjLBPlan.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLBPlan;
    }
    /**
     * Return the LBReq property value.
     * @return javax.swing.JList
     */
    private javax.swing.JList getLBReq() {
        if (ivjLBReq == null) {
            try {
                ivjLBReq = new javax.swing.JList();
                ivjLBReq.setName("LBReq");
                ivjLBReq.setToolTipText(resNLSB1.getString("LBReq_toolTipText"));
                ivjLBReq.setBounds(0, 0, 184, 78);
                ivjLBReq.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLBReq;
    }
    /**
     * Return the LHeading1 property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLHeading1() {
        if (ivjLHeading1 == null) {
            try {
                ivjLHeading1 = new javax.swing.JLabel();
                ivjLHeading1.setName("LHeading1");
				
                // The heading text comes entirely from the resource bundle.
                ivjLHeading1.setText(resNLSB1.getString("CRD_CONFIG_PWH_FILTER_PANEL_LIST"));
                
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLHeading1;
    }
    /**
     * Return the LHeading2 property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLHeading2() {
        if (ivjLHeading2 == null) {
            try {
                ivjLHeading2 = new javax.swing.JLabel();
                ivjLHeading2.setName("LHeading2");
			
                // The Note: prefix is fixed text, and only the rest comes from the bundle.
                ivjLHeading2.setText("Note: "+resNLSB1.getString("crdQauliL1")); //$NON-NLS-1$
               
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLHeading2;
    }
    /**
     * Return the LKB property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLKB() {
        if (ivjLKB == null) {
            try {
                ivjLKB = new javax.swing.JLabel();
                ivjLKB.setName("LKB");

                ivjLKB.setText(resNLSB1.getString("crdQualiKB"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLKB;
    }
    /**
     * Return the LOPBuffer property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLOPBuffer() {
        if (ivjLOPBuffer == null) {
            try {
                ivjLOPBuffer = new javax.swing.JLabel();
                ivjLOPBuffer.setName("LOPBuffer");
                ivjLOPBuffer.setText(resNLSB1.getString("crdQualiBuf"));
                // This mnemonic is set, but no setLabelFor call in this class links this label to
                // a component.
                ivjLOPBuffer.setDisplayedMnemonic(KeyEvent.VK_O);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLOPBuffer;
    }
    /**
     * Return the LPlanName property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLPlanName() {
        if (ivjLPlanName == null) {
            try {
                ivjLPlanName = new javax.swing.JLabel();
                ivjLPlanName.setName("LPlanName");
                
                ivjLPlanName.setText(resNLSB1.getString("LPlanName_text"));
                // Alt+N reaches the plan name field through setLabelFor in initialize.
                ivjLPlanName.setDisplayedMnemonic(KeyEvent.VK_N);
                
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLPlanName;
    }
    /**
     * Return the LRequesting property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLRequesting() {
        if (ivjLRequesting == null) {
            try {
                ivjLRequesting = new javax.swing.JLabel();
                ivjLRequesting.setName("LRequesting");
                
                ivjLRequesting.setText(resNLSB1.getString("LRequesting_text"));
                // Alt+R reaches the requesting location field through setLabelFor in initialize.
                ivjLRequesting.setDisplayedMnemonic(KeyEvent.VK_R);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLRequesting;
    }
    /**
     * Return the PAuthID property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPAuthID() {
        if (ivjPAuthID == null) {
            try {
                ivjPAuthID = new javax.swing.JPanel();
                ivjPAuthID.setName("PAuthID");
                ivjPAuthID.setLayout(new java.awt.GridBagLayout());

				final GridBagConstraints constraintsSPAuthID = new GridBagConstraints();

		        
                constraintsSPAuthID.gridx=1;
                constraintsSPAuthID.gridy=1;
				constraintsSPAuthID.fill = GridBagConstraints.BOTH;
				constraintsSPAuthID.weightx = 1.0D;
				constraintsSPAuthID.weighty = 1.0D;
				// getPAuthID() here returns the panel just assigned to the field, not a new one,
				// because the field was set above. With fill BOTH and weights of 1, the scroll
				// pane fills and grows with the panel.
				getPAuthID().add(getSPAuthID(), constraintsSPAuthID);
				
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPAuthID;
    }
    /**
     * Return the PBAddAuthID property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBAddAuthID() {
        if (ivjPBAddAuthID == null) {
            try {
                ivjPBAddAuthID = new javax.swing.JButton();
                ivjPBAddAuthID.setName("PBAddAuthID");
                ivjPBAddAuthID.setToolTipText(resNLSB1.getString("PBAddAuthID_toolTipText"));
                ivjPBAddAuthID.setText("");
                ivjPBAddAuthID.setHorizontalTextPosition(SwingConstants.LEFT);
                // The action command is not used for dispatch. IvjEventHandler compares event
                // sources instead.
                ivjPBAddAuthID.setActionCommand("a>>");
                // The icon is loaded from the classpath root. If the image is missing, getResource
                // returns null and the ImageIcon constructor throws. The rest of this setup is
                // then skipped, but the button is still created and returned.
                ivjPBAddAuthID.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
                ivjPBAddAuthID.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBAddAuthID;
    }
    /**
     * Return the PBAddPlan property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBAddPlan() {
        if (ivjPBAddPlan == null) {
            try {
                ivjPBAddPlan = new javax.swing.JButton();
                ivjPBAddPlan.setName("PBAddPlan");
                ivjPBAddPlan.setToolTipText(resNLSB1.getString("PBAddPlan_toolTipText"));
                ivjPBAddPlan.setText("");
				ivjPBAddPlan.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBAddPlan.setActionCommand("p>>");
				ivjPBAddPlan.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
				ivjPBAddPlan.setHorizontalAlignment(SwingConstants.CENTER);                
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBAddPlan;
    }
    /**
     * Return the PBAddReq property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBAddReq() {
        if (ivjPBAddReq == null) {
            try {
                ivjPBAddReq = new javax.swing.JButton();
                ivjPBAddReq.setName("PBAddReq");
                ivjPBAddReq.setToolTipText(resNLSB1.getString("PBAddReq_toolTipText"));
                ivjPBAddReq.setText("");
				ivjPBAddReq.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBAddReq.setActionCommand("r>>");                
				ivjPBAddReq.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
				ivjPBAddReq.setHorizontalAlignment(SwingConstants.CENTER);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBAddReq;
    }
    /**
     * Return the PBRemAuthID property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBRemAuthID() {
        if (ivjPBRemAuthID == null) {
            try {
                ivjPBRemAuthID = new javax.swing.JButton();
                ivjPBRemAuthID.setName("PBRemAuthID");
                ivjPBRemAuthID.setToolTipText(resNLSB1.getString("PBRemAuthID_toolTipText"));
                ivjPBRemAuthID.setText("");
				ivjPBRemAuthID.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBRemAuthID.setActionCommand("a<<");                
				// Remove buttons use a different image from the add buttons, also loaded from the
				// classpath root.
				ivjPBRemAuthID.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
				ivjPBRemAuthID.setHorizontalAlignment(SwingConstants.CENTER);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBRemAuthID;
    }
    /**
     * Return the PBRemPlan property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBRemPlan() {
        if (ivjPBRemPlan == null) {
            try {
                ivjPBRemPlan = new javax.swing.JButton();
                ivjPBRemPlan.setName("PBRemPlan");
                ivjPBRemPlan.setToolTipText(resNLSB1.getString("PBRemPlan_toolTipText"));
                ivjPBRemPlan.setText("");
                
				ivjPBRemPlan.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBRemPlan.setActionCommand("p<<");
				ivjPBRemPlan.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
				ivjPBRemPlan.setHorizontalAlignment(SwingConstants.CENTER);               
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBRemPlan;
    }
    /**
     * Return the PBRemReq property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getPBRemReq() {
        if (ivjPBRemReq == null) {
            try {
                ivjPBRemReq = new javax.swing.JButton();
                ivjPBRemReq.setName("PBRemReq");
                ivjPBRemReq.setToolTipText(resNLSB1.getString("PBRemReq_toolTipText"));
                ivjPBRemReq.setText("");
                
				ivjPBRemReq.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjPBRemReq.setActionCommand("r<<");
				ivjPBRemReq.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
				ivjPBRemReq.setHorizontalAlignment(SwingConstants.CENTER);                
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPBRemReq;
    }
    /**
     * Return the POPBuffer property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPOPBuffer() {
        if (ivjPOPBuffer == null) {
            try {
                ivjPOPBuffer = new javax.swing.JPanel();
                ivjPOPBuffer.setName("POPBuffer");
                // Lays out one row: label in column 0, buffer field in column 1 and unit label in
                // column 2.
                ivjPOPBuffer.setLayout(new java.awt.GridBagLayout());
                
				GridBagConstraints constraintsLOPBuffer        = new GridBagConstraints();
				constraintsLOPBuffer.gridx = 0; constraintsLOPBuffer.gridy = 0;
				constraintsLOPBuffer.anchor=GridBagConstraints.WEST;
				constraintsLOPBuffer.ipady=6;
				
				getPOPBuffer().add( getLOPBuffer(), constraintsLOPBuffer);

				GridBagConstraints constraintsDefaultJTextField = new GridBagConstraints();
						constraintsDefaultJTextField.gridx = 1; constraintsDefaultJTextField.gridy = 0;
						constraintsDefaultJTextField.anchor=GridBagConstraints.WEST; 
						// ipadx adds 39 pixels to the field's preferred width, so a short number
						// field is still wide enough to read.
						constraintsDefaultJTextField.ipadx=39;
						constraintsDefaultJTextField.ipady=3;
						constraintsDefaultJTextField.insets = new Insets(0, 5, 0, 0);
				
				getPOPBuffer().add( getBufferSizeField(), constraintsDefaultJTextField);
							
				GridBagConstraints constraintsLKB = new GridBagConstraints();
				constraintsLKB.gridx = 2; 
				constraintsLKB.gridy = 0;
				constraintsLKB.anchor=GridBagConstraints.WEST;
				constraintsLKB.ipady=6;
				constraintsLKB.insets = new Insets(0, 5, 0, 0);
				getPOPBuffer().add( getLKB(), constraintsLKB);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPOPBuffer;
    }
    /**
     * Return the PPlan property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPPlan() {
        if (ivjPPlan == null) {
            try {
                ivjPPlan = new javax.swing.JPanel();
                ivjPPlan.setName("PPlan");
                ivjPPlan.setLayout(new java.awt.GridBagLayout());
                
				final GridBagConstraints constraintsSPPlan = new GridBagConstraints();

		        
                constraintsSPPlan.gridx=1;
                constraintsSPPlan.gridy=1;
				constraintsSPPlan.fill = GridBagConstraints.BOTH;
				constraintsSPPlan.weightx = 1.0D;
				constraintsSPPlan.weighty = 1.0D;
				// getPPlan() returns the panel already assigned above, so the scroll pane goes
				// into this same panel and fills it.
				getPPlan().add(getSPPlan(), constraintsSPPlan);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPPlan;
    }
    /**
     * Return the PReq property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPReq() {
        if (ivjPReq == null) {
            try {
                ivjPReq = new javax.swing.JPanel();
                ivjPReq.setName("PReq");
                ivjPReq.setLayout(new java.awt.GridBagLayout());
                
                final GridBagConstraints constraintsSPReq = new GridBagConstraints();
                constraintsSPReq.gridx=1;
                constraintsSPReq.gridy=1;
				constraintsSPReq.fill = GridBagConstraints.BOTH;
				constraintsSPReq.weightx = 1.0D;
				constraintsSPReq.weighty = 1.0D;
				// getPReq() returns the panel already assigned above, and the scroll pane fills it
				// on both axes.
				getPReq().add(getSPReq(), constraintsSPReq);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPReq;
    }
    
    /**
     * Return the SPAuthID property value.
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getSPAuthID() {
        if (ivjSPAuthID == null) {
            try {
                ivjSPAuthID = new javax.swing.JScrollPane();
                ivjSPAuthID.setName("SPAuthID");
                
                // Calling getSPAuthID() here returns the pane just assigned. Calling getLBAuthID()
                // creates the authorization ID list as a side effect, and initialize later depends
                // on that list existing.
                getSPAuthID().setViewportView(getLBAuthID());
                
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSPAuthID;
    }
    /**
     * Return the SPPlan property value.
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getSPPlan() {
        if (ivjSPPlan == null) {
            try {
                ivjSPPlan = new javax.swing.JScrollPane();
                ivjSPPlan.setName("SPPlan");
                
                // Creates the plan list through its getter, which initialize depends on when it
                // sets the list model.
                getSPPlan().setViewportView(getLBPlan());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSPPlan;
    }
    /**
     * Return the SPReq property value.
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getSPReq() {
        if (ivjSPReq == null) {
            try {
                ivjSPReq = new javax.swing.JScrollPane();
                ivjSPReq.setName("SPReq");
                
                 // Creates the requesting location list through its getter, which initialize
                 // depends on when it sets the list model.
                 getSPReq().setViewportView(getLBReq());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSPReq;
    }
    /**
     * Return the TFAuthID property value.
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTFAuthID() {
        if (ivjTFAuthID == null) {
            try {
                ivjTFAuthID = new javax.swing.JTextField();
                ivjTFAuthID.setName("TFAuthID");
                // Each field gets its own UpperDokText instance, because a document holds the text
                // of one field.
                UpperDokText datasetNmDok          = new UpperDokText();
                ivjTFAuthID.setDocument(datasetNmDok);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFAuthID;
    }
    /**
     * Return the TFPlanName property value.
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTFPlanName() {
        if (ivjTFPlanName == null) {
            try {
                ivjTFPlanName = new javax.swing.JTextField();
                ivjTFPlanName.setName("TFPlanName");
                UpperDokText datasetNmDok          = new UpperDokText();
                ivjTFPlanName.setDocument(datasetNmDok);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFPlanName;
    }
    /**
     * Return the TFReq property value.
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getTFReq() {
        if (ivjTFReq == null) {
            try {
                ivjTFReq = new javax.swing.JTextField();
                ivjTFReq.setName("TFReq");
                UpperDokText datasetNmDok          = new UpperDokText();
                ivjTFReq.setDocument(datasetNmDok);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFReq;
    }
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {

        // Prints the stack trace to standard output and returns. Callers carry on with whatever
        // state was reached before the failure.
        exception.printStackTrace(System.out);
    }
    /**
     * Initialize connections
     */
    private void initConnections() throws java.lang.Exception {
        // Buttons get action events and entry fields get key events. No listener is registered on
        // the buffer size field here.
        getPBAddReq().addActionListener(ivjEventHandler);
        getPBAddAuthID().addActionListener(ivjEventHandler);
        getPBAddPlan().addActionListener(ivjEventHandler);
        getPBRemAuthID().addActionListener(ivjEventHandler);
        getPBRemPlan().addActionListener(ivjEventHandler);
        getPBRemReq().addActionListener(ivjEventHandler);
        getTFAuthID().addKeyListener(ivjEventHandler);
        getTFPlanName().addKeyListener(ivjEventHandler);
        getTFReq().addKeyListener(ivjEventHandler);
    }
    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            // Grid plan: rows 1 and 2 are headings. Rows 3-4, 5-6 and 7-8 each hold label, field
            // and add button in columns 1 to 3, with the remove button one row lower and the list
            // panel in column 4 spanning both rows. Row 9 holds the buffer size panel.
            setName("CRDQuali");
            setLayout(new java.awt.GridBagLayout());
            setSize(551, 497);

			GridBagConstraints constraintsLHeading1 = new GridBagConstraints();

				constraintsLHeading1.gridx = 1;
				constraintsLHeading1.gridy = 1;
				constraintsLHeading1.gridwidth=3;
				constraintsLHeading1.anchor=GridBagConstraints.WEST;
				constraintsLHeading1.ipady=6;
				constraintsLHeading1.insets = new Insets(10, 10, 0, 0);
				add(getLHeading1(), constraintsLHeading1);

			GridBagConstraints constraintsLHeading2 = new GridBagConstraints();
				constraintsLHeading2.gridx = 1;
				constraintsLHeading2.gridy = 2;
				constraintsLHeading2.gridwidth=4;
				constraintsLHeading2.anchor=GridBagConstraints.WEST;
				constraintsLHeading2.ipady=6;
				constraintsLHeading2.insets = new Insets(3, 10, 0, 0);
				add(getLHeading2(), constraintsLHeading2);

			GridBagConstraints constraintsLAuthID = new GridBagConstraints();


				constraintsLAuthID.gridx = 1;
				constraintsLAuthID.gridy = 3;
				constraintsLAuthID.anchor=GridBagConstraints.WEST;
				constraintsLAuthID.ipady=6;
				constraintsLAuthID.insets = new Insets(3, 10, 0, 0);
				add(getLAuthID(), constraintsLAuthID);

			GridBagConstraints constraintsTFAuthID = new GridBagConstraints();
				constraintsTFAuthID.gridx = 2;
				constraintsTFAuthID.gridy = 3;
				constraintsTFAuthID.fill=GridBagConstraints.HORIZONTAL;
				constraintsTFAuthID.anchor=GridBagConstraints.WEST;
				constraintsTFAuthID.insets = new Insets(3, 5, 0, 0);
				add(getTFAuthID(), constraintsTFAuthID);

			GridBagConstraints constraintsPBAddAuthID = new GridBagConstraints();
				constraintsPBAddAuthID.gridx = 3;
				constraintsPBAddAuthID.gridy = 3;
				constraintsPBAddAuthID.anchor=GridBagConstraints.WEST;
				// A negative ipadx shrinks the button's preferred width by 17 pixels, giving
				// compact icon-only buttons.
				constraintsPBAddAuthID.ipadx=-17;
				constraintsPBAddAuthID.ipady=3;
				constraintsPBAddAuthID.insets = new Insets(3, 5, 0, 0);
				add(getPBAddAuthID(), constraintsPBAddAuthID);


			GridBagConstraints constraintsPAuthID = new GridBagConstraints();				   
				constraintsPAuthID.gridx = 4;
				constraintsPAuthID.gridy = 3;
				constraintsPAuthID.gridheight=2;
				constraintsPAuthID.fill=GridBagConstraints.BOTH;
				constraintsPAuthID.anchor=GridBagConstraints.WEST;
				// The list panels have horizontal weight 1.1 and the plan and location fields have
				// 1.0, so extra width is shared at roughly 11 to 10 between them.
				constraintsPAuthID.weightx=1.1D;	
				constraintsPAuthID.weighty=1.0D;
				constraintsPAuthID.insets = new Insets(3, 5, 0, 10);
				add(getPAuthID(), constraintsPAuthID);

			GridBagConstraints constraintsPBRemAuthID = new GridBagConstraints();
				constraintsPBRemAuthID.gridx = 3;
				constraintsPBRemAuthID.gridy = 4;
				constraintsPBRemAuthID.anchor=GridBagConstraints.NORTHWEST;
				constraintsPBRemAuthID.ipadx=-17;
				constraintsPBRemAuthID.ipady=3;
				constraintsPBRemAuthID.insets = new Insets(5, 5, 0, 3);
				add(getPBRemAuthID(), constraintsPBRemAuthID);

			GridBagConstraints constraintsLPlanName = new GridBagConstraints();
				constraintsLPlanName.gridx = 1;
				constraintsLPlanName.gridy = 5;
				constraintsLPlanName.anchor=GridBagConstraints.WEST;
				constraintsLPlanName.ipady=6;
				constraintsLPlanName.insets = new Insets(5, 10, 0, 0);
				add(getLPlanName(), constraintsLPlanName);

			GridBagConstraints constraintsTFPlanName = new GridBagConstraints();
				constraintsTFPlanName.gridx = 2;
				constraintsTFPlanName.gridy = 5;
				constraintsTFPlanName.fill=GridBagConstraints.HORIZONTAL;
				constraintsTFPlanName.anchor=GridBagConstraints.WEST;
				constraintsTFPlanName.weightx = 1.0D; 
				constraintsTFPlanName.insets = new Insets(5, 5, 0, 0);
				add(getTFPlanName(), constraintsTFPlanName);


			GridBagConstraints constraintsPBAddPlan = new GridBagConstraints();
				constraintsPBAddPlan.gridx = 3;
				constraintsPBAddPlan.gridy = 5;
				constraintsPBAddPlan.anchor=GridBagConstraints.WEST;
				constraintsPBAddPlan.ipadx=-17;
				constraintsPBAddPlan.ipady=3;
				constraintsPBAddPlan.insets = new Insets(5, 5, 0, 0);
				add(getPBAddPlan(), constraintsPBAddPlan);

			GridBagConstraints constraintsPPlan = new GridBagConstraints();
		        constraintsPPlan.gridx = 4;
				constraintsPPlan.gridy = 5;
				constraintsPPlan.gridheight=2;
				constraintsPPlan.fill=GridBagConstraints.BOTH;
				constraintsPPlan.weightx=1.1D;
				constraintsPPlan.weighty=1.0D;
				constraintsPPlan.insets = new Insets(5, 5, 0, 10);
				add(getPPlan(), constraintsPPlan);

			GridBagConstraints constraintsPBRemPlan = new GridBagConstraints();
				constraintsPBRemPlan.gridx = 3;
				constraintsPBRemPlan.gridy = 6;
				constraintsPBRemPlan.anchor=GridBagConstraints.NORTHWEST;
				constraintsPBRemPlan.ipadx=-17;
				constraintsPBRemPlan.ipady=3;
				constraintsPBRemPlan.insets = new Insets(5, 5, 0, 0);
				add(getPBRemPlan(), constraintsPBRemPlan);

			GridBagConstraints constraintsLRequesting = new GridBagConstraints();
				constraintsLRequesting.gridx = 1;
				constraintsLRequesting.gridy = 7;
				constraintsLRequesting.anchor=GridBagConstraints.WEST;
				constraintsLRequesting.ipady=6;
				constraintsLRequesting.insets = new Insets(5, 10, 0, 0);
				add(getLRequesting(), constraintsLRequesting);

			GridBagConstraints constraintsTFReq = new GridBagConstraints();
				constraintsTFReq.gridx = 2;
				constraintsTFReq.gridy = 7;
				constraintsTFReq.fill=GridBagConstraints.HORIZONTAL;
				constraintsTFReq.anchor=GridBagConstraints.WEST;
				constraintsTFReq.weightx = 1.0D;
				constraintsTFReq.insets = new Insets(5, 5, 0, 0);
				add(getTFReq(), constraintsTFReq);

			GridBagConstraints constraintsPBAddReq = new GridBagConstraints();
				constraintsPBAddReq.gridx = 3;
				constraintsPBAddReq.gridy = 7;
				constraintsPBAddReq.anchor=GridBagConstraints.WEST;
				constraintsPBAddReq.ipadx=-17;
				constraintsPBAddReq.ipady=3;
				constraintsPBAddReq.insets = new Insets(5, 5, 0, 0);
				add(getPBAddReq(), constraintsPBAddReq);

			GridBagConstraints constraintsPReq = new GridBagConstraints();
                constraintsPReq.gridx = 4;
				constraintsPReq.gridy = 7;
				constraintsPReq.gridheight=2;
				constraintsPReq.fill=GridBagConstraints.BOTH;
				constraintsPReq.weightx=1.1D;
				constraintsPReq.weighty=1.0D;
				constraintsPReq.insets = new Insets(5, 5, 0, 10);
				add(getPReq(), constraintsPReq);
		

			GridBagConstraints constraintsPBRemReq = new GridBagConstraints();
				constraintsPBRemReq.gridx = 3;
				constraintsPBRemReq.gridy = 8;
				constraintsPBRemReq.anchor=GridBagConstraints.NORTHWEST;
				constraintsPBRemReq.ipadx=-17;
				constraintsPBRemReq.ipady=3;
				constraintsPBRemReq.insets = new Insets(5, 5, 0, 0);
				add(getPBRemReq(), constraintsPBRemReq);

			GridBagConstraints constraintsPOPBuffer = new GridBagConstraints();
				constraintsPOPBuffer.gridx = 1;
				constraintsPOPBuffer.gridy = 9;
				constraintsPOPBuffer.gridwidth=2;
				constraintsPOPBuffer.anchor=GridBagConstraints.WEST;
				constraintsPOPBuffer.insets = new Insets(5, 10, 10, 0);
				add(getPOPBuffer(), constraintsPOPBuffer);
	

                // Listeners are wired only after the whole layout is built. A failure earlier in
                // this try skips the wiring.
                initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
 
       
         // The lists are reached through their fields, not their getters. They already exist
         // because getPAuthID, getPPlan and getPReq built them during layout above.
         authidListModel = new DefaultListModel();
         ivjLBAuthID.setModel(authidListModel);
        
   		 planListModel = new DefaultListModel();
         ivjLBPlan.setModel(planListModel);
         
         reqListModel = new DefaultListModel();
         ivjLBReq.setModel(reqListModel);

         
         setAlignmentX(JPanel.LEFT_ALIGNMENT);
 
		
        // Links each label's mnemonic to its entry field.
        getLAuthID().setLabelFor(getTFAuthID());
        getLPlanName().setLabelFor(getTFPlanName());
        getLRequesting().setLabelFor(getTFReq());
        
        
        // All six buttons start disabled. An add button is enabled by its field check after a key
        // release, and a remove button once its list gets entries from restoreValues or an add.
        getPBAddAuthID().setEnabled(false);
        getPBRemAuthID().setEnabled(false);
        getPBAddPlan().setEnabled(false);
        getPBAddReq().setEnabled(false);
        getPBRemPlan().setEnabled(false);
        getPBRemReq().setEnabled(false);
        
    }
    /**
     * This method checks if the user inputs are consistent
     */
    @Override
	public boolean isConsistent() {
       try {
           // Valid means a parsable value from 8 to 1024 that divides by 4. Empty or non-numeric
           // text throws inside the try and gives false.
           if (  Integer.valueOf(getBufferSizeField().getText()).intValue() < 8    ||
                 Integer.valueOf(getBufferSizeField().getText()).intValue() > 1024)
 		     {	return false;}

            if (getBufferSizeField().getText() == null || getBufferSizeField().getText().equals("")) return false;
            
            // Examples: 1024 and 1020 give true, 1022 gives false because of its remainder, and 4
            // fails the range test above.
            if ((Integer.valueOf(getBufferSizeField().getText()).intValue() % 4) == 0)
		            return true;
		    else return false;
	       } catch (Throwable e) {return false;}

    }
    /**
     * This method loads the values of the linked configuration object into the input fields
     */
    @Override
	public void restoreValues() {
    if (linkedConfiguration!=null) {

    	// Each array is iterated by its length, so these getters must return arrays (possibly
    	// empty), not null.
    	String[] authids = linkedConfiguration.getQualifications().getPrimAuths();
    	String[] plannames = linkedConfiguration.getQualifications().getPlanNames();
    	String[] locations = linkedConfiguration.getQualifications().getReqLocations();
    
        // Each list is cleared before copying, so reloading replaces the entries instead of adding
        // to them.
        authidListModel.removeAllElements();
        for (int copy=0;copy<authids.length;copy++) authidListModel.addElement(authids[copy]);
        // A non-empty list gets its first entry selected and its remove button enabled. An empty
        // array leaves the remove button's state as it was, and the add buttons are not
        // re-evaluated here.
        if (authids.length > 0) {
    		getPBRemAuthID().setEnabled(true);
    		getLBAuthID().setSelectedIndex(0);
        }
        
        planListModel.removeAllElements();
        for (int copy=0;copy<plannames.length;copy++) planListModel.addElement(plannames[copy]);
        if (plannames.length > 0) {
    		getPBRemPlan().setEnabled(true);
    		getLBPlan().setSelectedIndex(0);
        }
        
        reqListModel.removeAllElements();
        for (int copy=0;copy<locations.length;copy++) reqListModel.addElement(locations[copy]);
        if (locations.length > 0 ) {
    		getPBRemReq().setEnabled(true);
    		getLBReq().setSelectedIndex(0);
        }
        
        // Shows the configured size even if it is outside the 8 to 1024 range that isConsistent
        // accepts.
        getBufferSizeField().setText(String.valueOf(linkedConfiguration.getDestination().getOPBufferSize()));
      
       
    }
   }

    /**
     * Walks the component tree recursively. A container with children is descended into, and a
     * container without children is enabled or disabled itself. Components that are not containers
     * are skipped, and intermediate containers keep their own state.
     */
    private void setCompEnabled (Component[] allComps,
    		                       boolean      enableIt) {
    	
    for (int i=0;i<allComps.length;i++)
    	 { if (allComps[i] instanceof Container)
    		  {  Component[] nextComp=((Container) allComps[i]).getComponents();
    			  
    			 // Example: the authorization ID panel leads to its scroll pane, the pane to its
    			 // viewport and scroll bars, and the viewport to the list. Only the childless
    			 // ones, such as the list, are switched.
    			 if (nextComp.length >0)
    			   setCompEnabled(nextComp, enableIt);
    			 else allComps[i].setEnabled(enableIt);
    		  }
    	 }

    	
    }
    /**
     * Applies the same walk to the panel's direct children, except that a direct child that is not
     * a container is switched directly. Enabling with true turns on every add and remove button
     * whatever the item-count and field checks would allow.
     */
    public void setQualificationPnlEnabled (boolean enableFilterPnl) {
    	
    	Component[] listAllComps=this.getComponents();
    	for (int i=0;i<listAllComps.length;i++)
    	   if (listAllComps[i] instanceof Container)
    		 { Component[] moreComps=((Container) listAllComps[i]).getComponents(); 
    		  
    		   if (moreComps.length >0)
                   setCompEnabled(moreComps,enableFilterPnl);
                    else listAllComps[i].setEnabled(enableFilterPnl);

    		 }
    		 else 	listAllComps[i].setEnabled(enableFilterPnl);

    	
    	  return;
   }
   /**
    * This method sets a new configuration object.
    */
   @Override
	public void setConfigurationObject(CRDConfiguration newConf)
    { linkedConfiguration=newConf;
	  // Reloads the fields from the new object. A null configuration is stored, but restoreValues
	  // then does nothing, so the previous lists stay on screen.
	  restoreValues();
    }
   /**
    * Sets the focus to the component with the given error indicator
    * @param errorCode the error indicator
    */
   @Override
public void setFocusToError(int errorCode)
    { if(errorCode == 29) getBufferSizeField().requestFocus();
    }

   /** 
    * Called when the authorization id text field has changed
    */

   private void textFieldAuthidChanged() {

       // More than 8 characters puts back the last accepted text, beeps and moves the caret back
       // one place. For example, a ninth character typed into ABCDEFGH is rejected.
       if (ivjTFAuthID.getText().length() > 8) {
              int caretPos =ivjTFAuthID.getCaretPosition();
              ivjTFAuthID.setText(oldAuthId);
              Toolkit.getDefaultToolkit().beep();
              ivjTFAuthID.setCaretPosition(caretPos-1);
              return;
       }

       // Only text within the limit is remembered as the fallback for the next rejected edit.
       oldAuthId=ivjTFAuthID.getText();
       boolean enable=true;
       
    
       // Adding is allowed only while the three lists together hold fewer than 8 entries.
       if ((authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize()) < 8) enable=true;
			else enable = false;
       
       // A second authorization ID is blocked while another list holds more than one entry. For
       // example, with 1 ID and 2 plans the add button is disabled. The plan and location checks
       // have the matching rule, so if at most one list starts with more than one entry, adding
       // through the panel keeps it that way.
       if (((planListModel.getSize() > 1) || (reqListModel.getSize() > 1)) && (authidListModel.getSize() == 1))
				enable=false;
       
       
       // The duplicate test ignores case by lower-casing both sides, so it also catches entries
       // loaded by restoreValues in a different case.
       for (int check=0;check<authidListModel.getSize(); check++)
         if (NLSUtilities.toLowerCase(ivjTFAuthID.getText()).equals(NLSUtilities.toLowerCase((String)authidListModel.getElementAt(check))))
          {  enable=false;
             break;
          }

       // The button also requires text that is not blank after trimming.
       ivjPBAddAuthID.setEnabled(enable && ivjTFAuthID.getText().trim().length() != 0);
   }

   /** 
    * Called when the plan name text field has changed
    */

   private void textFieldPlanNameChanged() {
       // More than 8 characters in the plan name puts back oldPlanName, beeps and moves the caret
       // back one place.
       if (ivjTFPlanName.getText().length() > 8) {
              int caretPos =ivjTFPlanName.getCaretPosition();
              ivjTFPlanName.setText(oldPlanName);
              Toolkit.getDefaultToolkit().beep();
              ivjTFPlanName.setCaretPosition(caretPos-1);
              return;
       }

       // Remembers the accepted plan name text as the fallback for the next rejected edit.
       oldPlanName=ivjTFPlanName.getText();
       boolean enable=true;
       
       // Adding is allowed only while the three lists together hold fewer than 8 entries.
       if ((authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize()) < 8) enable=true;
			else enable = false;

       // A second plan name is blocked while the authorization ID or location list holds more than
       // one entry. For example, 2 locations and 1 plan disable this add button.
       if (((authidListModel.getSize() > 1) || (reqListModel.getSize() > 1)) && (planListModel.getSize() == 1))
				enable=false;

       // A plan name already in the list, in any case, disables adding.
       for (int check=0;check<planListModel.getSize(); check++)
         if (NLSUtilities.toLowerCase(ivjTFPlanName.getText()).equals(NLSUtilities.toLowerCase((String)planListModel.getElementAt(check))))
          {  enable=false;
             break;
          }

       // The button also requires text that is not blank after trimming.
       ivjPBAddPlan.setEnabled(enable && ivjTFPlanName.getText().trim().length() != 0);
   }

   /** 
    * Called when the requesting location text field has changed
    */

   private void textFieldReqLocationChanged() {
       // Requesting locations allow up to 16 characters. A seventeenth puts back oldReqLocation,
       // beeps and moves the caret back one place.
       if (ivjTFReq.getText().length() > 16) {
              int caretPos =ivjTFReq.getCaretPosition();
              ivjTFReq.setText(oldReqLocation);
              Toolkit.getDefaultToolkit().beep();
              ivjTFReq.setCaretPosition(caretPos-1);
              return;
       }

       // Remembers the accepted location text as the fallback for the next rejected edit.
       oldReqLocation=ivjTFReq.getText();
       boolean enable=true;
       
       // Adding is allowed only while the three lists together hold fewer than 8 entries.
       if ((authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize()) < 8) enable=true;
 			else enable = false;

     
       // A second location is blocked while the authorization ID or plan list holds more than one
       // entry. For example, 3 IDs and 1 location disable this add button.
       if (((authidListModel.getSize() > 1) || (planListModel.getSize() > 1)) && (reqListModel.getSize() == 1))
				enable=false;


       // A location already in the list, compared without regard to case, disables adding.
       for (int check=0;check<reqListModel.getSize(); check++)
         if (NLSUtilities.toLowerCase(ivjTFReq.getText()).equals(NLSUtilities.toLowerCase((String)reqListModel.getElementAt(check))))
          {  enable=false;
            break;
          } 
       
       // The button also requires text that is not blank after trimming.
       ivjPBAddReq.setEnabled(enable && ivjTFReq.getText().trim().length() != 0);               
   }

}
