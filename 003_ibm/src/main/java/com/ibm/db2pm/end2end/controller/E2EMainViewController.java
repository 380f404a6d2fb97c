package com.ibm.db2pm.end2end.controller;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.controller.ActivateWCGroupsController;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.ui.frame.views.E2EMainView;
import com.ibm.db2pm.end2end.ui.model.MainViewTableRow;
import com.ibm.db2pm.end2end.ui.wlcg.CopyWLCGDialog;
import com.ibm.db2pm.end2end.ui.wlcg.CreateWLCGDialog;
import com.ibm.db2pm.end2end.ui.wlcg.EditWLCGDialog;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.BeansTableModel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to the main view: the action buttons, table selection, the filter combo box, double
 * clicks on the group table and the Enter key. It keeps only the view, so every action reads the
 * current frame, subsystem and selection when it runs.
 */
public class E2EMainViewController extends MouseAdapter
  implements
    ActionListener,
    ListSelectionListener,
    ItemListener,
    KeyListener
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" //$NON-NLS-1$ //$NON-NLS-2$
      + "5655-J49\n" //$NON-NLS-1$
      + "5655-J50\n" //$NON-NLS-1$
      + "5697-H82\n" //$NON-NLS-1$
      + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$ //$NON-NLS-2$

  private E2EMainView mainView;

  public E2EMainViewController(E2EMainView mainView) {
    this.mainView = mainView;
  }

  
  /**
   * This method performs an action depending on the command that occurred:
   * create, edit, copy or delete a group, or enable monitoring
   * @param actionEvent ActionEvent indicator for the desired action 
   */
  public void actionPerformed(ActionEvent actionEvent) {
    // The command ids below must match the action commands set on the view's buttons; an unknown
    // command does nothing.
    String commandId = actionEvent.getActionCommand();
    if (commandId.equals("new")) { //$NON-NLS-1$
      Subsystem subsystem  = mainView.getAbstractSwingMonitoringFrame().getSubsystem();
      Connection conn = getE2EControllerConnection();
      // Creating a group needs no table selection. The connection is null if the view is not
      // inside an E2EFrame or its controller cannot supply one.
      CreateWLCGDialog dialog = new CreateWLCGDialog(mainView.getAbstractSwingMonitoringFrame(),subsystem, conn);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // pack runs before positionWindow so the dialog size is known when it is placed. Because the
      // dialog is modal, setVisible(true) blocks until the user closes it.
      dialog.pack();
      dialog.positionWindow(mainView.getAbstractSwingMonitoringFrame());
      dialog.setModal(true);
      dialog.setVisible(true);

    } else if (commandId.equals("edit")) { //$NON-NLS-1$
      WorkloadClusterGroup selectedGroup  = getSelectedWorkloadClusterGroup();
      // Reloads the model before opening the dialog. When the group is gone, the user has already
      // been told and the table refreshed, so nothing else is needed here.
      if (!verifyGroupStillExists(selectedGroup)) {
        // extra check was done by verifyGroupStillExists, no further action required
        return;
      }
      else {
        Subsystem subsystem  = mainView.getAbstractSwingMonitoringFrame().getSubsystem();
        Connection conn = getE2EControllerConnection();
        EditWLCGDialog dialog = new EditWLCGDialog(mainView.getAbstractSwingMonitoringFrame(),subsystem, selectedGroup,conn);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.positionWindow(mainView.getAbstractSwingMonitoringFrame());
        dialog.setModal(true);
        dialog.setVisible(true);
        // Read only after the modal dialog has closed. A failed reload is only traced; the table
        // is refreshed either way.
        if (dialog.isAbnormalEnd()) {
          try {
            // reload the model
            reloadModel(selectedGroup);
          } catch (E2EModelUpdateException e) {
            TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.DETAILED,e);
          }
          refreshGroupTable();
        }
      }
    } else if (commandId.equals("copy")) { //$NON-NLS-1$
      WorkloadClusterGroup selectedGroup  = getSelectedWorkloadClusterGroup();
      if (!verifyGroupStillExists(selectedGroup)) {
        // extra check was done by verifyGroupStillExists, no further action required
        return;
      }
      else {
        Subsystem subsystem  = mainView.getAbstractSwingMonitoringFrame().getSubsystem();
        Connection conn = getE2EControllerConnection();
        CopyWLCGDialog dialog = new CopyWLCGDialog(mainView.getAbstractSwingMonitoringFrame(),subsystem, selectedGroup, conn);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.positionWindow(mainView.getAbstractSwingMonitoringFrame());
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isAbnormalEnd()) {
          try {
            // reload the model
            reloadModel(selectedGroup);
          } catch (E2EModelUpdateException e) {
            TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.DETAILED,e);
          }
          refreshGroupTable();
        }
      }
      
    } else if (commandId.equals("delete")) { //$NON-NLS-1$
      WorkloadClusterGroup selectedGroup  = getSelectedWorkloadClusterGroup();
      if (!verifyGroupStillExists(selectedGroup)) {
        // extra check was done by verifyGroupStillExists, no further action required
        return;
      }
      else {
        String question =
            MessageFormat.format(NLSMgr.get().getString("E2E_DELETE_MESSAGE"),
                selectedGroup.getName());
        int choice = JOptionPane.showConfirmDialog(mainView.getAbstractSwingMonitoringFrame(), question,
            NLSMgr.get().getString("E2E_DELETE_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
          // The model is looked up per subsystem and the group's database, the same key
          // reloadModel loads into.
          E2EDataModel model =
              E2EDataManager.getInstance().getModel(mainView.getAbstractSwingMonitoringFrame().getSubsystem(),
                  selectedGroup.getDatabase());
          try {
            model.deleteWorkloadClusterGroup(mainView.getAbstractSwingMonitoringFrame().getSubsystem(), selectedGroup);
          } catch (E2EModelUpdateException e) {
            TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.DETAILED,e);
            
            // Show error message
            MessageBox msgBox = new MessageBox(mainView.getAbstractSwingMonitoringFrame());
            // The SQL detail is attached only when the model exception wraps an SQLException;
            // otherwise message 9001 is shown alone.
            Throwable cause = e.getCause();
            if (cause instanceof SQLException) {
              msgBox.setSQLErrorException((SQLException)cause);
            }
            msgBox.showMessageBox(9001);
              
          }// end-catch
        }          
      }
    }
    else if (commandId.equals("enable_monitoring")) { //$NON-NLS-1$
      // Gets the same possibly null connection as the dialogs.
      ActivateWCGroupsController actCon = new ActivateWCGroupsController(mainView.getAbstractSwingMonitoringFrame().getSubsystem()
          ,mainView.getAbstractSwingMonitoringFrame(),getE2EControllerConnection());
      actCon.start();
    }
  }// end method actionPerformed

  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  /**
   * This method finds the E2EController thats supports this view
   * @return E2EController controller, or null if the window is no E2EFrame
   */
  private E2EController getE2EController() {
    // Null when the view is not inside an E2EFrame, for example before it has been added to a
    // window.
    Window win = SwingUtilities.getWindowAncestor(mainView);
    if (win instanceof E2EFrame) {
      return ((E2EFrame)win).getController();
    }
    else {
      return null;
    }    
  }// end method getE2EController

  /**
   * This method gets the E2EController and from this controller the DB conn
   * @return Connection
   */
  private Connection getE2EControllerConnection(){
    // Returns null instead of throwing, so callers always get a value. A failure from
    // getConnection is only traced.
    Connection con = null;
    E2EController ctrl = getE2EController();
    if (ctrl != null){
      try {
        con = ctrl.getConnection();
      } catch (E2EModelUpdateException e) {
        TraceRouter.printStackTrace(4194304,e);
      }
    }
    return con;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //

  /**
   * This method just verifies that the selected group is still present
   * @param group selected WorkloadClusterGroup
   * @return boolean whether the group is present or not
   */
  private boolean verifyGroupStillExists(WorkloadClusterGroup group) {
    try {
      // The model is reloaded on every check, so the list reflects the database rather than the
      // cached table.
      E2EDataModel model = reloadModel(group);
      for (WorkloadClusterGroup g : model.getWorkloadClusterGroups()) {
        // equals compares the full toString, which includes the name and threshold. A group whose
        // name or threshold was changed elsewhere therefore also counts as missing.
        if ( g.equals(group)) {
          return true;
        }
      }// end for

      // If we reach this point, the collection does not contain the wanted cluster group
      String message = NLSMgr.get().getString("E2E_CLUSTER_GROUP_DELETED_MESSAGE");
      message = MessageFormat.format(message, group.getName());
      JOptionPane.showMessageDialog(null, message, NLSMgr.get().getString("ERROR"), JOptionPane.ERROR_MESSAGE);
      refreshGroupTable();
      return false;
    } catch (E2EModelUpdateException e) {
      TraceRouter.printStackTrace(TraceRouter.ENDTOEND,TraceRouter.DETAILED,e);
      // Also returns false when the reload fails, so the calling action is cancelled.
      JOptionPane.showMessageDialog(null, e.toString(), NLSMgr.get().getString("ERROR"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

  }// end verifyGroupStillExists

  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  /******************************************************************
   * This method loads a new E2EDataModel for the database of the group.
   * This model holds the structured information about all
   * clusters and groups that is also needed for the MainView.
   * @param group the group whose database is loaded
   * @return the loaded model
   ******************************************************************/
  private E2EDataModel reloadModel(WorkloadClusterGroup group) throws E2EModelUpdateException {
    E2EDataModel model = null;
    // The frame is cast to E2EFrame without a check. The wait cursor is switched off in finally,
    // so it is reset even when loading throws.
    try {
      // Switch on a Wait Cursor
      mainView.getAbstractSwingMonitoringFrame().setWaitMousePointer(true);
      // Load the model from the data manager
      model =
          E2EDataManager.getInstance().loadInitialDataModel(
          		mainView.getAbstractSwingMonitoringFrame().getSubsystem(),
              group.getDatabase(),((E2EFrame)mainView.getAbstractSwingMonitoringFrame()).getController().getConnection());
    } finally {
      // Switch off Wait Cursor
      mainView.getAbstractSwingMonitoringFrame().setWaitMousePointer(false);
    }// end finally
    return model;
  }// end method reloadModel()

  /**
   * This method just dispatches the signal to refresh the table
   * in the upper frame
   */
  private void refreshGroupTable(){
    // Unchecked cast, so this works only while the view is hosted by an E2EFrame.
    E2EFrame frame = (E2EFrame)mainView.getAbstractSwingMonitoringFrame();
    frame.triggerRefresh();
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////// //
  /**
   * Returns the one selected WorkCluster Group from grouptable
   */
  private WorkloadClusterGroup getSelectedWorkloadClusterGroup() {
    // Buttons are enabled for any non-empty selection. With several rows the first is used; with
    // none and assertions off, selectedRows[0] throws ArrayIndexOutOfBoundsException.
    int[] selectedRows = mainView.getClusterGroupTable().getSelectedRows();
    assert (selectedRows.length == 1);

    // //Get the row object of the selected row
    BeansTableModel<MainViewTableRow> tableModel = (BeansTableModel<MainViewTableRow>) mainView.getClusterGroupTable().getModel();
    MainViewTableRow selectedRow = tableModel.getRow(selectedRows[0]);

    // //Get the selected Cluster Group
    return selectedRow.getClusterGroup();
  }// end getSelectedWorkloadClusterGroup
  
	/**
   * This Method gets called when the Combobox gets a new value and
   * switches between showing enabled, disabled or all groups
	 * @param e the event
	 */	
	public void itemStateChanged(ItemEvent e) {
	    if (e.getSource() instanceof JComboBox) {
	      JComboBox cb = (JComboBox)e.getSource();
	      // Index 0 shows enabled groups only, 1 disabled only, 2 both. Any other index, such as
	      // -1 with no selection, hides both. The combo box fires once for deselect and once for
	      // select, and both events read the same index, so the second call changes nothing.
	      int sel = cb.getSelectedIndex();
	      boolean showDisabled = (sel == 1 || sel == 2);
	      boolean showEnabled = (sel == 0 || sel == 2);
	      mainView.setShowDisabledGroups(showDisabled);
	      mainView.setShowEnabledGroups(showEnabled);
	    }
	} // END itemStateChanged

	
	/**
	 * This method updates the buttons when the table selection changes.
	 * @param event The event that occurred
	 */
  public void valueChanged(ListSelectionEvent event) {
    updateButtons();  
  }
        
  /**
   * Updates the buttons for delete, copy and edit based on the current Table selection
   */
  public void updateButtons() {
	  
      // Edit, copy and delete share one rule: enabled while at least one row is selected.
      boolean areClusterGroupsSelected = mainView.getClusterGroupTable().getSelectedRowCount() > 0;
      mainView.getDeleteButton().setEnabled(areClusterGroupsSelected);
      mainView.getCopyButton().setEnabled(areClusterGroupsSelected);
      mainView.getEditButton().setEnabled(areClusterGroupsSelected);
      
  }// end method updateButtons

	
	
  /**
   * Listens for a doubleclick on the grouptable and then switches to the
   * cluster grouptable view
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a left double click drills down. super.mouseClicked does nothing in MouseAdapter but
    // keeps the chain intact.
    if (SwingUtilities.isLeftMouseButton(e)) {
      if (e.getClickCount() == 2) {
    	  mainView.drillDownIntoClusterGroupView();
      }
    }
    super.mouseClicked(e);
  }

  /**
   * Invoked when a key has been pressed.
   * If the enter is pressed then the same happens like 
   * doubleclick -> switch to Clustergroup view
   * @param evt the key event
   */
  public void keyPressed(KeyEvent evt) {
    // Enter acts like a double click. It is handled on key press, so holding the key can repeat
    // the drill-down.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
    	mainView.drillDownIntoClusterGroupView();
    }
  }

  /**
   * Invoked each time a key has been released.
   * @param evt the key event
   */
  public void keyReleased(KeyEvent evt) {
	  // do nothing
  }

  /**
   * Invoked when a key has been typed.
   * @param evt the key event
   */
  public void keyTyped(KeyEvent evt) {
	  // do nothing
  }


}// end class E2EMainViewController
