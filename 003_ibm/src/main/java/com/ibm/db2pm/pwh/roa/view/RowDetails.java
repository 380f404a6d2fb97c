/*
 * Builds a Swing panel on a GridBagLayout that holds a RowDetailsLeft and, when built from data, a
 * ROTDetails beside it. The no-argument path places only an empty left panel, which takes all the
 * space. The data path places the left panel in column 0 and the ROTDetails in columns 1–2. It
 * then links the left panel to the given ResultMatrix and to the ROTDetails.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

/**
 * This class consists of two other panels, one on the left side and one on the right.
 *
 *		the left side is a RowDetailsLeft
 *		the right side is a ROTDetails
 *
 */

public class RowDetails extends JPanel {

    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

    protected RowDetailsLeft rowDetailsLeft = null;
    protected ROTDetails rotDetails = null;
    protected ResultMatrix resultMatrix = null;

    /**
     * Gives the left-only layout; rotDetails and resultMatrix stay null.
     */
    public RowDetails() {
        super();
        init();
    }

    /**
     * rotDetailsDataIn must be a ROTDetailsDataExt or init throws ClassCastException.
     * resultMatrixIn and its dialog must be non-null.
     */
    public RowDetails(String entityNameIn,
                      Vector myDataTabColumnNamesIn,
                      ROTDetailsData rotDetailsDataIn,
                      ResultMatrix resultMatrixIn,
                      int flag)
            throws PMInternalException, SAXException {
        super();
        init(entityNameIn, myDataTabColumnNamesIn, rotDetailsDataIn, resultMatrixIn, flag);
    }


    public void init() {
        setLayout(new GridBagLayout());

        GridBagConstraints constr = null;

        rowDetailsLeft = new RowDetailsLeft();
        constr = new GridBagConstraints();
        constr.gridx = 0;
        constr.gridy = 0;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.fill = GridBagConstraints.BOTH;
        constr.weightx = 1.0d;
        constr.weighty = 1.0d;
        constr.ipady = 6;
        constr.insets = new Insets(0, 0, 0, 0);
        // As the only child with both weights at 1.0, the left panel stretches over the whole
        // panel.
        add(rowDetailsLeft, constr);


    }

    public void init(String entityNameIn,
                     Vector myDataTabColumnNamesIn,
                     ROTDetailsData rotDetailsDataIn,
                     ResultMatrix resultMatrixIn,
                     int flag)
            throws PMInternalException, SAXException {
        setLayout(new GridBagLayout());

        GridBagConstraints constr = null;

        // The cast reads filterCols, which only the ROTDetailsDataExt subtype carries.
        rowDetailsLeft = new RowDetailsLeft(entityNameIn, myDataTabColumnNamesIn, ((ROTDetailsDataExt)rotDetailsDataIn).filterCols, flag);
        rowDetailsLeft.resultMatrix = resultMatrixIn;

        rowDetailsLeft.byROTTable.setRequestFocusEnabled(true);
        // Tabbing out of the left panel's table moves focus to the owning dialog's Cancel button.
        rowDetailsLeft.byROTTable.setNextFocusableComponent(resultMatrixIn.dialog.getPanelButton().buttonCancel);

        constr = new GridBagConstraints();
        constr.gridx = 0;
        constr.gridy = 0;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.fill = GridBagConstraints.BOTH;
        // Extra width is split by weight, 0.1 against 1.0. For example, 110 spare pixels give
        // about 10 to the left panel and 100 to the right.
        constr.weightx = 0.1d;
        constr.weighty = 1.0d;
        constr.ipady = 6;
        constr.insets = new Insets(0, 0, 0, 0);
        add(rowDetailsLeft, constr);

        rotDetails = new ROTDetails(rotDetailsDataIn);
        // The left panel's rotDetails reference is only set here, after both panels exist.
        rowDetailsLeft.rotDetails = rotDetails;


        constr = new GridBagConstraints();
        constr.gridx = 1;
        constr.gridwidth = 2;
        constr.gridy = 0;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.fill = GridBagConstraints.BOTH;
        constr.weightx = 1.0d;
        constr.weighty = 1.0d;
        constr.ipady = 6;
        constr.insets = new Insets(0, 0, 0, 0);
        add(rotDetails, constr);

    }
}
