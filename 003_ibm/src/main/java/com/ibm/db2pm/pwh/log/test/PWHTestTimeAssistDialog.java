/*
 * Shows a PanelTimeAssist above a PanelTimeAssistTest in a LOGDialog, so that a time filter built
 * in the first panel can be inserted into the second panel's free-text expression area. The
 * constructor stores the owner and entity before calling initialize, because initialize hands both
 * to the PanelTimeAssist. The create and alter hooks all report success without doing any work.
 */
package com.ibm.db2pm.pwh.log.test;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.log.view.LOGDialog;
import com.ibm.db2pm.pwh.log.view.PanelTimeAssist;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JTextArea;

import org.xml.sax.SAXException;

public class PWHTestTimeAssistDialog extends LOGDialog {
 
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  
  private PMFrame myOwner=null;
  private Dispatcher myDispatcher=null;
  private GUIEntity guiInitEntity=null;
    
  protected PanelTimeAssist panelTimeAssist = null;
  protected PanelTimeAssistTest panelTestTimeAssist = null;
  
  public PWHTestTimeAssistDialog(PMFrame pmOwner, GUIEntity pEntity, Dispatcher par_Dispatcher) throws PMInternalException,SAXException  {
    super(pmOwner);
    myOwner=pmOwner;
    myDispatcher=par_Dispatcher;
	guiInitEntity=pEntity;
	initialize();
	// This must come after initialize, which creates panelTestTimeAssist; before that the field is
	// null.
	panelTestTimeAssist.buttonTimeFilter.addActionListener(this);
  }
  
  
  public void actionPerformed(ActionEvent event) {
    // The base dialog handles its own buttons first, and then the test button is checked.
    super.actionPerformed(event);
    
	if(event.getSource()==panelTestTimeAssist.buttonTimeFilter) {
      String timeFilter=panelTimeAssist.getTimeFilter();
	  JTextArea textArea=panelTestTimeAssist.fieldExpr;
	  // The filter goes in at the caret and the caret moves past it: with the caret at 4 and a
	  // 10-character filter, the text is inserted at 4 and the caret set to 14.
	  int curPos=textArea.getCaretPosition();
	  textArea.insert(timeFilter,curPos);
	  textArea.setCaretPosition(curPos+timeFilter.length());
	  // Focus goes back to the area so typing can carry on from the new caret.
	  textArea.requestFocus();
	}
    
  }
  
  
  protected boolean alter() {
    return true;
  }
  
  protected void buttonHelpPressed() {
  }
  
  protected boolean checkAlterConstraints() {
    return true;
  }
  
  
  protected boolean checkCreateConstraints() {
    return true;
  }
  
  protected boolean create() {
    return true;
  }
  
  
  private void initialize() throws PMInternalException,SAXException{
  
  	setName("Test time assist");
    setTitle("Test time assist");
	
	GridBagConstraints gb= null;
 	 
	// The panel gets the same owner and entity that were passed to the constructor.
	panelTimeAssist=new PanelTimeAssist(myOwner, this, guiInitEntity);
	
	gb=new GridBagConstraints();
	gb.gridx=0;
	gb.gridy=0;
	gb.fill=GridBagConstraints.HORIZONTAL;
	gb.anchor=GridBagConstraints.NORTHWEST;
	gb.ipady=6;
	gb.insets=new Insets(3,10,0,0);
	// Row 0 of the inherited panelUserDefined, with no right inset.
	panelUserDefined.add(panelTimeAssist,gb);
	
	
	panelTestTimeAssist=new PanelTimeAssistTest();
	
	gb=new GridBagConstraints();
	gb.gridx=0;
	gb.gridy=1;
	gb.fill=GridBagConstraints.HORIZONTAL;
	gb.anchor=GridBagConstraints.NORTHWEST;
	gb.ipady=6;
	gb.insets=new Insets(3,10,0,10);
	// Row 1, directly below the time-assist panel, with a 10-pixel right inset.
	panelUserDefined.add(panelTestTimeAssist,gb);
  	
  }
  
  protected void setupAlterControls() {
    super.setupAlterControls();
  }
  
  protected void setupCreateControls() {
    super.setupCreateControls();
  }
  
  
  /**
   * Both showDialog overloads only delegate to the base dialog.
   */
  public void showDialog(boolean visible) {
    super.showDialog(visible);
  }
  
  public void showDialog(boolean visible, boolean modal) {
    super.showDialog(visible,modal);
  }
}
