/*
 * Holds one E2EDatabasePerflet per database data model of a subsystem and lays them out once all
 * have been added. Its activate action starts the controller that activates workload cluster
 * groups, owned by the window that encloses this container.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.ui.controller.ActivateWCGroupsController;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.SwingUtilities;

/**
 * The container for multiple <code>E2EDatabasePerflets</code>
 *
 */
public class E2EInstanceContainer extends AbstractE2EPerfletContainer
{
    private static final long serialVersionUID = 1L; 

    /**  this is the copyright string */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                            + "5724-F89\n5724-F90\n5655-J49\n"
                                            + "5655-J50\n5697-H82\n\n"
                                            + "(C) Copyright Example Vendor 1985, 2009.\n";

    public E2EInstanceContainer(Subsystem sys, E2EDataModel[] modelArray) {
       
        super(sys);
        
        // A null array is rejected before init; null entries inside it are not checked and fail
        // when the perflet constructor dereferences them.
        if (modelArray == null) {
            throw new IllegalArgumentException("modelArray cannot be null");
        }
        
        init(modelArray);
    }

    /**
     * Creates one database perflet per data model and arranges them.
     * @param modelArray The data models of the databases.
     */
    protected void init(E2EDataModel[] modelArray) {

        for (E2EDataModel model : modelArray) {
            E2EDatabasePerflet perflet = new E2EDatabasePerflet(model);
            addPerflet(perflet);
        }
        
        // Called once after the loop rather than per perflet, so layout runs over the full set.
        rearrangePerflets();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void activateActionPerformed(ActionEvent ev, Connection con) {
        
        // The ancestor is null while the container is not inside a window; the controller receives
        // it as its owner either way.
        Window owner = SwingUtilities.getWindowAncestor(E2EInstanceContainer.this);
        ActivateWCGroupsController controller = 
                new ActivateWCGroupsController(getSystem(), owner, con);
        controller.start();
    }
}
