package com.ibm.db2pm.pwh.uwo.roa.view;

import com.ibm.db2pm.pwh.roa.view.PWH_ResultMatrix;
import com.ibm.db2pm.pwh.roa.view.PWH_RowDetails;
import com.ibm.db2pm.pwh.roa.view.ROTDetails;
import com.ibm.db2pm.pwh.roa.view.ROTDetailsData;
import com.ibm.db2pm.pwh.roa.view.ROTDetailsDataExt;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Extend RowDetails by implement custom views
 *
 */
public class RowDetails_Uwo extends PWH_RowDetails
{
    /**
     * Constructor of panel.
     */
    public RowDetails_Uwo()
    {
        super();
        init();
    }


    /**
     * The superclass constructor runs first; init then sets the layout manager and rowDetailsLeft
     * again, so the Uwo left panel is the one in effect. The cast to ROTDetailsDataExt inside init
     * always holds on this path because the parameter already has that type.
     */
    public RowDetails_Uwo(final String qualifierSystem, final Vector rowValues, final ROTDetailsDataExt rotDetailsData,final PWH_ResultMatrix resultMatrix, final int instID) throws PMInternalException, SAXException
    {
        super(qualifierSystem, rowValues, rotDetailsData, resultMatrix, instID);
        init(qualifierSystem, rowValues, rotDetailsData,resultMatrix, instID);
    }

    /**
     * Init method implement a simple layout for Options
     */
    public void init()
    {
        // Set with GridBag manager
        this.setLayout(new GridBagLayout());

// RowDetailsLeft left to box
        rowDetailsLeft = new RowDetailsLeft_Uwo();        // always instanciate new class to implement custum layout classes

        // A single cell with both weights at 1, so the left panel takes the whole area.
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1;
        constraint.weighty = 1;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 0, 0);
        this.add(rowDetailsLeft, constraint);
    }

    /**
     * The init method : table on the left, rotDetails on the right
     */
    public void init(final String qualifierSystem, final Vector rowValues, final ROTDetailsData rotDetailsData,final PWH_ResultMatrix resultMatrix, final int instID) throws PMInternalException, SAXException
    {

        // Set with GridBag manager
        this.setLayout(new GridBagLayout());

        // RowDetailsLeft left to box
        setRowDetailsLeft( new RowDetailsLeft_Uwo(qualifierSystem, rowValues, ((ROTDetailsDataExt)rotDetailsData).getFilterCols(), instID));
        // resultMatrix must not be null, and its dialog must have a button panel, because the next
        // line reads its cancel button.
        getRowDetailsLeft().setResultMatrix(resultMatrix);
        getRowDetailsLeft().getByROTTable().setRequestFocusEnabled(true); //first control to have the focus to be returned to it
        // Tab from the table goes straight to the cancel button instead of into the ROT details on
        // the right.
        getRowDetailsLeft().getByROTTable().setNextFocusableComponent(resultMatrix.getDialog().getPanelButton().buttonCancel); //jump from it to cancel button

        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        // Extra width is split by weight against the 1 on the right cell. For example, 110 spare
        // pixels give about 10 to the table and 100 to the ROT details.
        constraint.weightx = 0.1;
        constraint.weighty = 1;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 0, 0);
        this.add(rowDetailsLeft, constraint);

        // ROT Details right of the table
        rotDetails = new ROTDetails(rotDetailsData);
        // This must follow the creation of rotDetails, so the left panel holds the same instance
        // that is added to the right cell below.
        getRowDetailsLeft().setRotDetails(rotDetails);

        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridwidth = 2;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1;
        constraint.weighty = 1;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 0, 0);
        this.add(rotDetails, constraint);
    }

    public void setRowDetailsLeft(final RowDetailsLeft_Uwo rowDetailsLeft)
    {
        this.rowDetailsLeft = rowDetailsLeft;
    }

    @Override
    public void setResultMatrix(final PWH_ResultMatrix resultMatrix) {
        // Only this panel's field is set here. The left panel received its matrix once in init and
        // is not updated by this call.
        this.resultMatrix=resultMatrix;

    }

    @Override
    public PWH_ResultMatrix getResultMatrix() {
        return resultMatrix;
    }
}
