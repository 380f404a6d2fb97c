package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.exception.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main frame listing subsystems in a tree, with a details list and a status table. Menu, tool bar
 * and selection commands are dispatched to dialogs and component openers; dispose releases
 * listeners, logs off every subsystem, stores layout settings and ends the process.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	/*
	 * store the function need to be called after having logged on to/reconnected with the subsystem
	 */
	private int function2call = 0;

	/**
	 * All prompts and errors below go through this box, so it must be set before any command or
	 * exit request is handled.
	 */
	private MessageBox msgBox = null;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();

	private ExceptListener anExceptListener = new ExceptListener();

	/*
	 * selected details of the objects in the detail panel
	 */
	private JList detailsList = null;
	/*
	 * status of the subsystems
	 */
	private JTable subsysStatusTable = null;
	private SimpleTableModel subsysStatusModel = null;

	/**
	 * While false, dispose skips all cleanup and saving.
	 */
	private boolean initialized = false;

	private ExceptionController exceptCtrl = null;

	/*
	 * general information of the logged on subsystems
	 */
	private HashMap subsysGenInfo = new HashMap();

	private JTree subsysTree = null;

	private ExportConfigDialog exportConfigDialog = null;
	private ImportConfigDialog importConfigDialog = null;
	private LogonDialog logonDialog = null;
	private AddSubsystemDialog addSubsystemDialog = null;
	private ExitDialog exitDialog = null;

	/**
	 * @param force whether the caller want to force shut down
	 * @see com.ibm.db2pm.framework.basic.PMFrame#dispose(boolean)
	 */
	public void dispose(boolean force) {
		/*
		 * Close log window if exists and is open.
		 */
		if (this.initialized) {
			// Cleanup and saving run only after initialization; otherwise the frame goes straight
			// to base disposal and exit.
			LOG_WIN.closeLog();

			if (this.getExceptCtrl() != null) {
				// The listener is detached first so this frame stops receiving controller events
				// before the controller shuts down.
				this.getExceptCtrl().removeListener(this.anExceptListener);
				this.getExceptCtrl().dispose(force);
			}

			/*
			 * here we disconnect/logoff from the subsystems
			 */
			Enumeration theLoggedOnSubsystems = Subsystem.getLoggedOnSubsystemList().elements();

			while (theLoggedOnSubsystems.hasMoreElements()) {
				Subsystem currentSubsystem = (Subsystem) theLoggedOnSubsystems.nextElement();
				try {
					// A failure while closing a subsystem's windows is reported and the logoff
					// still happens, so every logged-on subsystem is released.
					this.closeAllWindows(currentSubsystem.getLogicName());
				} catch (Exception caught) {
					this.handleException(caught);
				}
				// The caller's force flag decides how each subsystem is logged off or
				// disconnected.
				currentSubsystem.logoffOrDisconnect(force);
			}

			this.closeGenWindows();

			// All settings share one try block: the first failure skips the remaining saves, but
			// listener removal and the tree save below still run.
			try {
				// store the location of the divider
				if (this.getSysOvwPanel() != null && this.getFrameKey() != null) {
					// Settings are stored under the frame key's function, divider positions as
					// decimal strings.
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyVerticalBar", String.valueOf(this.getSysOvwPanel().getDividerLocation()));
				}
				if (this.getSplitPane() != null && this.getFrameKey() != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyHorizontalBar", String.valueOf(this.getSplitPane().getDividerLocation()));
				}
				/*
				 * store path to last import configuration file
				 */
				if (this.importConfigDialog != null && this.getFrameKey() != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyImportPath", this.importConfigDialog.getCurrentPath());
				}

				/*
				 * store path to last export configuration file
				 */
				if (this.exportConfigDialog != null && this.getFrameKey() != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyExportPath", this.exportConfigDialog.getCurrentPath());
				}

				this.saveTreeSettings();

				// store the table settings
				if (this.subsysStatusTable != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyTableSettings", ((SimpleTableModel) this.subsysStatusTable.getModel())
									.getTableSettings());
				}
			} catch (Throwable caught) {
				this.handleException(caught);
			}

			if (this.importConfigDialog != null)
				this.importConfigDialog.removeActionListener(this.aLocalEventHandler);
			this.importConfigDialog = null;

			if (this.logonDialog != null)
				this.logonDialog.removeActionListener(this.aLocalEventHandler);
			this.logonDialog = null;

			if (this.addSubsystemDialog != null)
				this.addSubsystemDialog.removeActionListener(this.aLocalEventHandler);
			this.addSubsystemDialog = null;

			if (this.exitDialog != null)
				this.exitDialog.addActionListener(this.aLocalEventHandler);
			this.exitDialog = null;

			if (this.getSubsysTree() != null) {
				this.getSubsysTree().removeMouseListener(this.aMouseListener);
			}
			if (this.detailsList != null)
				this.detailsList.removeMouseListener(this.aMouseListener);

			this.removeActionListener(this.aLocalEventHandler);
			this.removeWindowListener(this.aLocalEventHandler);

			this.saveXMLTree();
		}

		// The base class is always disposed with force set, whatever the caller passed, and
		// System.exit(0) then ends the whole process, so this method never returns to its caller.
		super.dispose(true);

		System.exit(0);

	}

	/**
	 * Menu item sources go straight to the selection commands; menu bar commands are matched
	 * case-insensitively and unmatched ones also fall back to the selection commands. Sources of
	 * any other type are ignored.
	 */
	private void doMenuActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();
		Object src = ae.getSource();

		if (src instanceof JMenuItem) {
			/**
			 * Items from Actions menu
			 */
			this.doSelectedActionCde(ae);
		} else if (src instanceof XMLMenuBar) {

			/**
			 * File menu
			 */
			if (command.equalsIgnoreCase("db2pm.add")) {
				this.openAddSubsystemDialog();
			} else if (command.equalsIgnoreCase("db2pm.import")) {
				this.openImportDialog();
			} else if (command.equalsIgnoreCase("db2pm.export")) {
				this.openExportDialog();
			} else if (command.equalsIgnoreCase("db2pm.print")) {
				this.openPrintDialog();
			} else if (command.equalsIgnoreCase("db2pm.config")) {
				this.openConfigDialog();
			} else if (command.equalsIgnoreCase("db2pm.launch")) {
				this.openMultiLaunchDialog();
			} else if (command.equalsIgnoreCase("db2pm.exit")) {
				this.exitApplication();

				/**
				 * View menu
				 */
			} else if (command.equalsIgnoreCase("view.hidestatus")) {
				try {
					/*
					 * show the status area at half height if it is hidden, otherwise hide it
					 */
					if (this.getSysOvwPanel().getRightComponent().getHeight() == 0) {
						// Splits the frame height with the half rounded down, leaving the larger
						// part above; a height of 601 puts the divider at 601 - 300 = 301.
						this.getSysOvwPanel().setDividerLocation(this.getHeight() - (this.getHeight() / 2));
					} else {
						// A divider at the full frame height collapses the status area to height
						// 0, which is the state the check above reads as hidden.
						this.getSysOvwPanel().setDividerLocation(this.getHeight()); //move the bar to the very bottom
					}
				} catch (Throwable caught) {
					this.handleException(caught);
				}
			} else if (command.equalsIgnoreCase("view.refresh")) {
				this.refreshStatus();

				/*
				 * Open Performance Warehouse FW component
				 */
			} else if (command.equalsIgnoreCase("open.performanceWH")) {
				this.openPerformanceWarehouse(null);
			} else if (command.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
				this.openBufferPoolAnalyser();
				/*
				 * Open trace configuration
				 */
			} else if (command.equalsIgnoreCase("trace.configuration")) {
				this.openTraceConfig();
			} else if (command.equalsIgnoreCase("trace.activation")) {
				// Needs a selected tree node; ssID stays null unless that node is a subsystem, and
				// is then looked up in the logged-on list by its name attribute.
				Sysovw_TreeElement selected = (Sysovw_TreeElement) this.getSubsysTree().getSelectionPath()
						.getLastPathComponent();
				Subsystem ssID = null;
				if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
					ssID = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
							selected.getElement().getAttributeValue("name"));
				}
				this.openTraceActivation(ssID);
			} else if (command.equalsIgnoreCase("exception.activation")) {

				ThresholdConfigurationModelManager modelManager = ThresholdConfigurationModelManager.getInstance();

				// The dialog is modal, so show() blocks until it is closed.
				ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
				dialog.setModal(true);

				// The dialog gets its own Vector of the subsystems logged on at this moment.
				Vector vecSubsystem = new Vector();
				Enumeration enum0 = Subsystem.getLoggedOnSubsystemList().elements();
				while (enum0.hasMoreElements()) {
					vecSubsystem.add((Subsystem) enum0.nextElement());
				}

				try {
					dialog.setupDialog(modelManager, this.getExceptCtrl(), vecSubsystem, this.subsysGenInfo);

					dialog.show();
				} catch (IllegalArgumentException iae) {
					// Rejected setup arguments are reported as message 4009 and the dialog is not
					// shown.
					this.msgBox.showMessageBox(4009, 1);
				}
			} else if (command.equalsIgnoreCase("exception.processing")) {
				this.openExceptionProcessing();
			} else if (command.equalsIgnoreCase("exception.threshold")) {
				this.openThresholdProperties();
			} else if (command.equalsIgnoreCase("window.cascade")) {
				this.performsCascadeWindow();
			} else if (command.equalsIgnoreCase("window.tile")) {
				this.performsTileWindow();
			} else if (command.equalsIgnoreCase("window.more")) {
				this.openWindowMoreDialog();
			} else if (command.equalsIgnoreCase("window.one") || command.equalsIgnoreCase("window.two")
					|| command.equalsIgnoreCase("window.three") || command.equalsIgnoreCase("window.four")
					|| command.equalsIgnoreCase("window.five") || command.equalsIgnoreCase("window.six")
					|| command.equalsIgnoreCase("window.seven") || command.equalsIgnoreCase("window.eight")
					|| command.equalsIgnoreCase("window.nine")) {
				// The command itself tells which of the nine listed windows gets the focus.
				this.giveFocusToWindow(command);
			} else if (command.equalsIgnoreCase("help.index") || command.equalsIgnoreCase("help.using")
					|| command.equalsIgnoreCase("help.information") || command.equalsIgnoreCase("help.general")) {
				/*
				 * Open the correct help page
				 */
				try {
					if (command.equalsIgnoreCase("help.index")) {
						this.getHelpIndex();
					} else if (command.equalsIgnoreCase("help.using")) {
						this.getUsingHelp();
					} else if (command.equalsIgnoreCase("help.information")) {
						this.getProductInformation();
					} else if (command.equalsIgnoreCase("help.general")) {
						this.getPanelHelp();
					}
				} catch (Exception caught) {
					handleException(caught);
				}
			} else if (command.equalsIgnoreCase("help.diagnostic")) {
				this.openDiagnostic();
			} else {
				this.doSelectedActionCde(ae);
			}
		}
	}

	/**
	 * Needs a selected tree node and an existing status table before any command is looked at. The
	 * function codes set below are distinct powers of two, from 1 up to 4096.
	 */
	private void doSelectedActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();
		TreePath tp = this.getSubsysTree().getSelectionPath();
		Sysovw_TreeElement selected = (Sysovw_TreeElement) tp.getLastPathComponent();
		Subsystem ssID = null;
		int selectedTable = this.subsysStatusTable.getSelectedRow();
		// Cleared on every call so the code kept for use after a logon belongs only to the current
		// command.
		this.function2call = 0;

		if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
			ssID = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
					selected.getElement().getAttributeValue("name"));
		}

		if (command.equalsIgnoreCase("db2pm.add")) {
			this.openAddSubsystemDialog();
		} else if (command.equalsIgnoreCase("db2pm.export")) {
			this.openExportDialog();
		} else if (command.equalsIgnoreCase("db2pm.import")) {
			this.openImportDialog();
		} else if (command.equalsIgnoreCase("db2pm.logonto")) {
			this.openMultiLogonDialog();
		} else if (command.equalsIgnoreCase("selected.logonsubsys")) {
			this.openLogonDialog(selected);
			/**
			 * Subsystem logoff
			 */
		} else if (command.equalsIgnoreCase("selected.logoffsubsys")) {
			this.logoffFromSubsystem(selected);
		} else if (command.equalsIgnoreCase("selected.disconnect")) {
			this.logoffFromSubsystem(selected);
		} else if (command.equalsIgnoreCase("selected.properties")) {
			/*
			 * The properties of a logged on subsystem that is not of type "uwo" are not opened.
			 */
			if (selected.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo") || ssID == null) {
				this.openPropertiesDialog(selected);
			} else {
				this.msgBox.showMessageBox(1, 1, NLS_SYSOVW.PROPLOGON_MSG);
			}
		} else if (command.equalsIgnoreCase("selected.delete")) {
			// In demo mode nothing is deleted; the wait pointer is reset before returning.
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "Can't open it in demo mode (Delete)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
				return;
			}

			if (tp != null) {
				int choosedValue = 1;
				Object newGroupTitle = null;
				String messageBox = null;

				if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
					messageBox = NLS_SYSOVW.DELETESUB_MSG;
				} else {
					messageBox = NLS_SYSOVW.DELETEGRP_MSG;
				}
				/*
				 * If user dont want to delete leave method.
				 */

				TraceRouter.println(4096L, 4, selected.getNodeName() + " will be removed.");

				// Only 0 continues with the deletion; any other answer leaves tree, table and
				// controller untouched.
				choosedValue = this.msgBox.showMessageBox(7, 2, messageBox);
				if (choosedValue != 0) {
					return;
				}
				/*
				 * if selected node is a group we must remove all subsystems from table
				 * if selected node is a subsystem we just remove this subsystem
				 */
				if (selected.getActionCommand().equalsIgnoreCase("Subsystem") && selectedTable >= 0) {
					// The selected table row is taken to be this subsystem's row; with no row
					// selected (-1) the table is left unchanged.
					this.subsysStatusModel.removeRow(selectedTable);
				} else {
					if (selected.getActionCommand().equalsIgnoreCase("DataSharingGroup")) {
						for (int i = 0; i < selected.getChildCount(); i++) {
							// A group has no row of its own, so each child subsystem is removed
							// from the table one by one.
							this.removeFromStatusTable((Sysovw_TreeElement) selected.getChildAt(i));
						}
					}
				}
				/*
				 * remove node from the tree
				 */
				((DefaultTreeModel) this.subsysTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode) tp
						.getLastPathComponent());
				// The parent comes from the path captured before removal, so it is still reachable
				// after the node has been detached. A data sharing group left with no children is
				// removed as well.
				Sysovw_TreeElement parent = (Sysovw_TreeElement) tp.getParentPath().getLastPathComponent();

				if (parent.getActionCommand().equalsIgnoreCase("DataSharingGroup") && parent.getChildCount() == 0) {
					((DefaultTreeModel) this.subsysTree.getModel()).removeNodeFromParent(parent);
				}
				/*
				 * remove the subsystem from the exception controller
				 */
				if (ssID != null) {
					// Groups and subsystems not found in the logged-on list leave the exception
					// controller unchanged.
					this.getExceptCtrl().removeSubsystem(ssID);
				}
				/*
				 * Set the selected tree node to the first one
				 */
				this.subsysTree.setSelectionRow(0);
				/*
				 * update detail panel
				 */
				this.updateDetailPanel((Sysovw_TreeElement) this.subsysTree.getSelectionPath()
						.getLastPathComponent());
				// Row 0 is selected first so the detail panel, menu and tool bar all follow that
				// node.
				this.modifyMenuContent((Sysovw_TreeElement) this.getSubsysTree().getSelectionPath()
						.getLastPathComponent());
				/*
				 * modify the tool bar if needed
				 */
				this.modifyToolBarContent();
			}
		} else if (command.equalsIgnoreCase("selected.rename")) {
			// renaming is not handled here
		} else if (command.equalsIgnoreCase("open.db2Command")) {
			// Each command stores its code in function2call before passing it on, so the code is
			// still there after a logon or reconnect.
			this.function2call = 1;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("trace.activation")) {
			this.function2call = 128;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.threadSummary")) {
			this.function2call = 2;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.filterThreadSummary")) {
			this.function2call = 2048;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.statistics")) {
			this.function2call = 4;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.systemParameters")) {
			this.function2call = 8;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.allLocking")) {
			this.function2call = 64;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.resLocking")) {
			this.function2call = 32;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.systemHealth")) {
			this.function2call = 16;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.performanceWH")) {
			this.function2call = 1024;
			this.openComponents(ssID, selected, this.function2call);
		}

		/*
		 * Start both exception processing
		 */
		else if (command.equalsIgnoreCase("start.both")) {
			// In demo mode no exception processing is started; the user is told and the wait
			// pointer is reset.
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Both excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 4096;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Start event exception processing
			 */
		} else if (command.equalsIgnoreCase("start.event")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Event excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 256;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Start periodic exception processing
			 */
		} else if (command.equalsIgnoreCase("start.periodic")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Periodic excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 512;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Stop Both exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.both")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Both excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				// Of the stop commands, the second flag selects periodic and the third event
				// processing: both sets true, true; event sets false, true; periodic sets true,
				// false. ssID is passed as found and is null for a node that is not a logged-on
				// subsystem.
				this.exceptCtrl.stopProcessing(ssID, true, true);
			}
			/*
			 * Stop Event exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.event")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Event excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				this.exceptCtrl.stopProcessing(ssID, false, true);
			}
			/*
			 * Stop Periodic exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.periodic")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Periodic excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				this.exceptCtrl.stopProcessing(ssID, true, false);
			}
		}
	}

	/**
	 * Only these tool bar commands are handled; any other command is ignored, unlike the menu bar,
	 * which falls back to the selection commands.
	 */
	private void doToolBarActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();

		if (command.equalsIgnoreCase("db2pm.add")) {
			this.openAddSubsystemDialog();
		} else if (command.equalsIgnoreCase("view.refresh")) {
			this.refreshStatus();
		} else if (command.equalsIgnoreCase("trace.configuration")) {
			this.openTraceConfig();
		} else if (command.equalsIgnoreCase("help.general")) {
			try {
				this.getPanelHelp();
			} catch (Exception exception) {
				this.handleExceptionPublic(exception);
			}
		} else if (command.equalsIgnoreCase("exception.processing")) {
			this.openExceptionProcessing();
		} else if (command.equalsIgnoreCase("exception.threshold")) {
			this.openThresholdProperties();
		} else if (command.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
			this.openBufferPoolAnalyser();
		} else if (command.equalsIgnoreCase("open.performanceWH")) {
			this.openPerformanceWarehouse(null);
		}
	}

	/**
	 * Asks for plain confirmation in demo mode or when no task is active; otherwise the exit
	 * dialog takes over and false is returned. True is returned only after the user confirmed and
	 * dispose was called.
	 */
	public boolean exitApplication() {
		boolean bClose = false;
		String theLS = "\n";

		int activeTasks = this.getNumberOfActiveTasks();
		int choosedValue = -1;
		String message = null;

		if (this.isDemoMode() || activeTasks == 0) {
			message = theLS + NLS_SYSOVW.EXIT_MESSAGE;
			choosedValue = this.msgBox.showMessageBox(7, 1, message);

			if (choosedValue == 0) {
				bClose = true;
				this.dispose();
			} else {
				bClose = false;
			}
		} else {
			this.openExitDialog();
		}
		return (bClose);
	}
}
