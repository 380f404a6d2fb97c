package com.ibm.db2pm.pwh.meta.test;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.view.PanelColumnAssist;
import com.ibm.db2pm.pwh.rot.view.ROTDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
 * Testdialog fuer die Column-Assist-Anzeige
 */
public class PWHTestColumnAssistDialog extends ROTDialog {
  final static private String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  //instance fields
  /**
   * Objektmanager definiert
   */
  private Dispatcher myDispatcher = null;

  /**
   * Initialisierungsobjekt definiert
   */
  private GUIEntity guiInitEntity = null;

  //Controls
  /**
   * Panel fuer Anzeige der Columns definiert
   */
  protected PanelColumnAssist panelColumnAssist = null;

  /**
   * Panel fuer Anzeige der Columns und Eingabe definiert
   */
  protected PanelColumnAssistTest panelTestColumnAssist = null;


  /**
   * Konstruktor der Klasse PWHTestColumnAssistDialog.
   *
   * @param pmFrame       PMFrame Objekt
   * @param guiInitEntity Initialisierungsobjekt
   * @param myDispatcher  Dispatcher
   * @exception  PMInternalException  Ausnahmefehler
   * @exception  SAXException         Ausnahmefehler
   */
  public PWHTestColumnAssistDialog(PMFrame pmFrame, GUIEntity guiInitEntity, Dispatcher myDispatcher)
    throws PMInternalException, SAXException {
    super(pmFrame);

    // Both fields must be set before initialize, which passes them to PanelColumnAssist.
    this.myDispatcher = myDispatcher;
    this.guiInitEntity = guiInitEntity;

    initialize();
    // Registered only after initialize, because the button exists once initialize has built the
    // test panel.
    panelTestColumnAssist.buttonTable.addActionListener(this);
  }


  public void actionPerformed(ActionEvent e) {
    // The base class handles the standard dialog buttons first.
    super.actionPerformed(e);

    // The identity check picks out the arrow button of the test panel.
    if(e.getSource() == panelTestColumnAssist.buttonTable) { // -> column hinzufuegen
      // Text an der Cursorposition einfuegen
      String selectedColumn = panelColumnAssist.getSelectedColumn();
      JTextArea fieldCell = panelTestColumnAssist.fieldExpr;
      // Text is inserted at the caret, not appended, so it can land in the middle of an
      // expression.
      int curPos = fieldCell.getCaretPosition();
      fieldCell.insert(selectedColumn, curPos);
      // Moves the caret past the inserted name. With the caret at 4 and "COL_A" inserted, it ends
      // at 9.
      fieldCell.setCaretPosition(curPos + selectedColumn.length());
      // Returns focus to the text area so typing can continue there.
      fieldCell.requestFocus();
    }
  }


  //Implementations of ROTDialog's abstract methods
  /**
   * Method alter
   *
   * @return   boolean
   */
  protected boolean alter() {
    // The dialog only exercises the column assist, so each of these hooks reports success without
    // doing anything.
    return true;
  }


  /**
   * Method buttonHelpPressed
   */
  @Override
  protected void buttonHelpPressed() {
  }


  /**
   * Method checkAlterConstraints
   *
   * @return   boolean
   */
  protected boolean checkAlterConstraints() {
    return true;
  }


  /**
   * Method checkCreateConstraints
   *
   * @return   boolean
   */
  protected boolean checkCreateConstraints() {
    return true;
  }


  /**
   * Method create
   *
   * @return   boolean
   */
  protected boolean create() {
    return true;
  }


  /**
   * Die Methode initialize.
   *
   * @exception PMInternalException Ausnahmefehler
   * @exception SAXException        Ausnahmefehler
   */
  private void initialize() throws PMInternalException, SAXException {
    setName("Test column assist");
    setTitle("Test column assist");

    //layout for UserDefined panel
    GridBagConstraints cons = null;

    // Receives the init entity stored by the constructor.
    panelColumnAssist = new PanelColumnAssist(this, guiInitEntity);
    cons = new GridBagConstraints();
    cons.gridx = 0;
    // Row 0 holds the assist panel; the test panel goes in row 1 below it.
    cons.gridy = 0;
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.ipady = 6;                           //extra padding to create a gap in the layout
    cons.insets = new Insets(3, 10, 0, 0);
    panelUserDefined.add(panelColumnAssist, cons);

    panelTestColumnAssist = new PanelColumnAssistTest();
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 1;
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.ipady = 6;                           //extra padding to create a gap in the layout
    // Unlike the panel above, this one has a right margin of 10.
    cons.insets = new Insets(3, 10, 0, 10);
    panelUserDefined.add(panelTestColumnAssist, cons);

  }


  /**
   * Method setupAlterControls
   */
  @Override
  protected void setupAlterControls() {
    // Only delegates; no controls of its own are set up.
    super.setupAlterControls();
  }


  /**
   * Method setupCreateControls
   */
  @Override
  protected void setupCreateControls() {
    super.setupCreateControls();
  }


  @Override
  public void showDialog(boolean visible) {
    // Only delegates to the base dialog.
    super.showDialog(visible);

  }
}
