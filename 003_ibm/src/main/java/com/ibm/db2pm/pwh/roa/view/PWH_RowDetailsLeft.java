package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.xml.sax.SAXException;

/**
 * base class for Row Details left part dialog
 */

public abstract class PWH_RowDetailsLeft extends JPanel implements ActionListener, KeyListener,
  DBC_RotRot, DBC_Rot, DBC_Cluster
{

private final static String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright Sample Vendor 1985, 2009.\n";

  protected JLabel labelTitle = null;
  protected JLabel labelTimeStamp = null;
  protected JScrollPane byROTScrollPane = null;
  protected Layouter byROTLayouter = null;
  protected JTable     byROTTable = null;

  protected PWH_ResultMatrix resultMatrix;
  protected ROTDetails rotDetails;

  /**
   * column metric names that have been added as filter criteria
   */
  protected Vector addMatrixCols = null;

  /**
   * panel for filter criteria STAYWIN, HAVING, COLAND will be displayed
   * for each column metric that has been added as filter criterion
   */
  protected AdditionalMatrixCols addMatrixColsPane = null;


  public PWH_RowDetailsLeft()
  {
    super();
  }

  /**
   * constructor
   *
   * @param intervalStart start date and time of row interval in ROA matrix
   * @param intervalVec vector of matrix columns
   * @param filterVec vector of filter columns
   * @param selIndex selected index
   * @throws PMInternalException
   * @throws SAXException
   */
  public PWH_RowDetailsLeft(String intervalStart, Vector intervalVec,
    Vector filterVec, int selIndex) throws PMInternalException, SAXException
  {
    super();
  }


  /**
   * action listener, no action
   */
  public void actionPerformed(ActionEvent e)
  {

  }


  /**
   * This base class never reports a break point. Subclasses may override it.
   */
  public boolean breakPointbyROT()
  {
    return false;
  }

  /**
   * filters the rows of the byROTTable by existence of
   * incoming columns
   */
  public abstract void filterView(int colIndex, Vector selColNOs);


  /**
   * handler for row selection event in base dialog:
   */
  public void handleRowDetailsLeftSelection()
  {

    // Requires resultMatrix, its dialog and rotDetails to be set already. Only the details data
    // may be null, and that case ends the method early.
    if(this.resultMatrix.dialog.rotDetailsDataExt == null)
    {
      // no interval data
      ROA_Model.sendToLog(1, "no ROT details available");
      // With no data, the info area is cleared and the cursor is reset so that a busy cursor does
      // not stay on. The message box is shown last.
      this.resultMatrix.dialog.getInfoArea().setText("");
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      this.resultMatrix.dialog.showErrorMessageBox(4101); // msg only

      return;
    }

    // ROT- columns
    this.resultMatrix.resultPanel.rowDetails.rotDetails.scrollPaneROTColumns =
      this.resultMatrix.resultPanel.rowDetails.rotDetails.rotColumnsLayouter.
      getScrollPane("ROA_ROT_COLUMNS",
                    this.resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns);


    // Both the panel reached through the result matrix and this panel's own rotDetails are
    // refreshed, because they may be separate objects.
    this.rotDetails.scrollPaneROTColumns =
      this.rotDetails.rotColumnsLayouter.
      getScrollPane("ROA_ROT_COLUMNS",
                    this.resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns);


    // Add+ and Add- columns
    this.resultMatrix.resultPanel.rowDetails.rotDetails.
          scrollPaneROTAddColumns =
      this.resultMatrix.resultPanel.rowDetails.rotDetails.
          rotAddColumnsLayouter.
          getScrollPane("ROA_ROT_COLUMNS",
                        this.resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns);


    // The add-column panes are filled the same way as the ROT columns: first the result matrix
    // panel, then this panel's own.
    this.rotDetails.scrollPaneROTAddColumns =
      this.rotDetails.rotAddColumnsLayouter.
      getScrollPane("ROA_ROT_COLUMNS",
                    this.resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns);


    // ROT description
    this.rotDetails.labelROTDescrText.setText(resultMatrix.dialog.rotDetailsDataExt.ROTdescr);
    // Example: ROTexprVal 12, operator >, thresholdVal 10 and threshold X give "12  >  10 (X)",
    // with two spaces on each side of the operator. A null field appears as "null".
    this.rotDetails.jtextAreaROTValExpr.setText(resultMatrix.dialog.rotDetailsDataExt.ROTexpr);

    // Value of expression tag
    String valueExplained = resultMatrix.dialog.rotDetailsDataExt.ROTexprVal +
                      " " + " " + resultMatrix.dialog.rotDetailsDataExt.ROToperator +
                      " " + " " + resultMatrix.dialog.rotDetailsDataExt.ROTthresholdVal +
                      " " + "(" + resultMatrix.dialog.rotDetailsDataExt.ROTthreshold + ")";

    this.rotDetails.labelROTValVal.setText(valueExplained);

    // Recommendation tag
    this.rotDetails.fieldROTRecommText.setText(
          resultMatrix.dialog.rotDetailsDataExt.ROTrecomm);

    this.rotDetails.fieldROTRecommText.setHorizontalAlignment(JTextField.LEFT);

    // Moves the caret back to the start so the beginning of a long recommendation is visible.
    this.rotDetails.fieldROTRecommText.setCaretPosition(0);
  }




/**
 * base class initialization
 *
 * @param intervalStart
 * @param intervalVec
 * @param filterVec
 * @param selIndex
 * @throws PMInternalException
 * @throws SAXException
 */
public abstract void init(String intervalStart, Vector intervalVec,
          Vector filterVec, int selIndex) throws PMInternalException, SAXException;

 /**
  * Key events are accepted but ignored in this base class.
  */
 public void keyPressed(KeyEvent e)
 {

 }

 public void keyReleased(KeyEvent e)
 {
 }

 public void keyTyped(KeyEvent e)
 {
 }

 // getter & setter

 public JTable getByROTTable() {
   return byROTTable;
}


public PWH_ResultMatrix getResultMatrix() {
  return resultMatrix;
}


public ROTDetails getRotDetails() {
  return rotDetails;
}


public void setByROTTable(JTable byROTList) {
   this.byROTTable = byROTList;
}

public void setResultMatrix(PWH_ResultMatrix resultMatrix) {
  this.resultMatrix = resultMatrix;
}

public void setRotDetails(ROTDetails r) {
  this.rotDetails = r;
}

}
