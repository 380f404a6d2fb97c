/*
 * Builds a row-details panel with GridBagLayout: the no-argument path shows only a
 * RowDetailsLeft_Zos filling the panel, while the context path puts a RowDetailsLeft_Zos on the
 * left and a ROTDetails pane on the right. The left panel is fed the snapshot timestamp, the
 * extension data, the filter columns and the selected row. It is also wired to the parent result
 * matrix, to the right pane and to a focus link, so parentResultMatrix, its dialog and that
 * dialog's button panel must all be non-null.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import org.xml.sax.SAXException;

public class RowDetails_Zos extends PWH_RowDetails
{

  public RowDetails_Zos()
  {
    // Delegates to init() and leaves rotDetails unset by this class.
    this.init();
  }

  public RowDetails_Zos(String ibmSnapshotTS, Vector dataExt, ROTDetailsDataExt rotDetailsDataExt, PWH_ResultMatrix parentResultMatrix, int selectedRow) throws PMInternalException, SAXException
  {
    this.init(ibmSnapshotTS, dataExt, rotDetailsDataExt, parentResultMatrix, selectedRow);
  }

  /**
   * Initializes panel (if no reference context values available)
   */
  public void init()
  {
    setLayout(new GridBagLayout());

    rowDetailsLeft = new RowDetailsLeft_Zos();

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    add(rowDetailsLeft, gridBagConstraints);
  } // init

  /**
   * Initializes panel with reference context values (e.g. times)
   *
   * @param ibmSnapshotTS
   * @param dataExt
   * @param rotDetailsDataExt
   * @throws PMInternalException
   * @throws SAXException
   */
  public void init(String ibmSnapshotTS, Vector dataExt, ROTDetailsDataExt rotDetailsDataExt, PWH_ResultMatrix parentResultMatrix, int selectedRow) throws PMInternalException, SAXException
  {
    setLayout(new GridBagLayout());

    // filterCols is read from rotDetailsDataExt, so a null rotDetailsDataExt fails here before any
    // child is added.
    rowDetailsLeft = new RowDetailsLeft_Zos(ibmSnapshotTS, dataExt, rotDetailsDataExt.filterCols, selectedRow);
    rowDetailsLeft.resultMatrix = parentResultMatrix;
    rowDetailsLeft.byROTTable.setRequestFocusEnabled(true);
    // Tabbing out of the ROT table moves focus to the buttonCancel of the parent dialog's button
    // panel.
    rowDetailsLeft.byROTTable.setNextFocusableComponent(parentResultMatrix.dialog.getPanelButton().buttonCancel);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // Weight 0.1 against 1.0 for the ROTDetails pane splits spare width roughly 1 to 10, so of 110
    // spare pixels about 10 go left and 100 go right.
    gridBagConstraints.weightx = .1;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    add(rowDetailsLeft, gridBagConstraints);

    rotDetails = new ROTDetails(rotDetailsDataExt);

    rowDetailsLeft.rotDetails = rotDetails;

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    add(rotDetails, gridBagConstraints);

  } // init

  @Override
  public void setResultMatrix(PWH_ResultMatrix parRM)
  {
    // Sets only this panel's inherited field; the left panel keeps the matrix it was given in
    // init.
    resultMatrix = parRM;
  }

  @Override
  public PWH_ResultMatrix getResultMatrix()
  {
    return resultMatrix;
  }
} // RowDetails_Zos
