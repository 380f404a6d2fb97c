/*
 * Shows a modal dialog where the user checks logged-on subsystems in a tri-state tree and ticks
 * functions read from an XML tree, then sends one XML command per ticked function to every checked
 * subsystem through the parent frame. show() refills the tree from the logged-on subsystem list,
 * attaches the button listeners and sizes the dialog. TreeEventHandler keeps the check states of
 * parents and children consistent, and it enables OK only while something is checked. doOKAction
 * folds the ticked boxes into a bit mask, hides the dialog, shows an animated status window and
 * runs a PerformTasksRunnable for each checked leaf on the calling thread before disposing. Most
 * Swing parts are built lazily by getters that cache them in fields, so each getter builds what it
 * depends on when it is first used.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class is a dialog which allows to select several DB2 subsystems and the functions to launch on them.
 */
public class MultiLaunchDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Example Corp\n"
					+ "5724-F89\n"
					+ "5724-F90\n"
					+ "5655-J49\n"
					+ "5655-J50\n"
					+ "5697-H82\n"
					+ "\n"
					+ "(C) Copyright Example Corp. 1985, 2009.\n";

	private JButton m_okButton            = null;
	private JButton m_cancelButton        = null;
	private JButton m_helpButton          = null;
	/**
	 * Groups the three dialog buttons so that at most one of their models counts as selected;
	 * show() clears the selection on all three.
	 */
	private ButtonGroup m_buttonChoice    = null;

	private JPanel m_dialogPanel          = null;
	private JPanel m_southPanel           = null;
	private JPanel m_centerPanel          = null;
	private JScrollPane m_treePanel       = null;
	private JScrollPane m_functionPanel   = null;

	private PMFrame m_parent                 = null;
	/**
	 * Holds one inner panel with one check box per child of the XML element; doOKAction reads the
	 * boxes back through getComponent(0).
	 */
	private JPanel m_functionList            = null;

	/**
	 * XML tree passed to the constructor; getFunctionList reads its first "multilaunchcomponents"
	 * element to build the function check boxes, so it must be set before initialize runs.
	 */
	private Root m_rootXml                   = null;

	/**
	 * Top-left corner of the status window, recomputed in doOKAction so the window is centered
	 * over the parent frame.
	 */
	private int m_statusX = 0;
	private int m_statusY = 0;

	/**
	 * Fixed in the constructor as the size of the first gear frame plus 10 pixels in each
	 * direction.
	 */
	private final int m_statusWidth;
	private final int m_statusHeight;

	/**
	 * Label that cycles through the four gear frames; doOKAction starts it, and Cancel and dispose
	 * stop it.
	 */
	private final AnimatedLabel m_theWheels;
	private final ImageIcon[] m_gears;

	/** the waiting dialog */
	private final StatusWin m_status;

	private JTree m_subsystemsTree                    = null;
	private DefaultTreeModel m_treeModel              = null;
	private TriStateTreeCellController m_treeCellController = null;
	/**
	 * Invisible root of the tree; fillTree hangs up to four category nodes under it, and
	 * getSubsystemsTree expands every path below it.
	 */
	private DefaultMutableTreeNode m_rootNode            = null;

	/**
	 * Each handler is created once per dialog, so dispose removes the same listener instances that
	 * show added.
	 */
	private LocalEventHandler m_aLocalEventHandler   = new LocalEventHandler();
	private TreeEventHandler m_aTreeEventHandler     = new TreeEventHandler();
	private KeyEventHandler m_aKeyEventHandler       = new KeyEventHandler();

	/**
	 * This class handles key event
	 */
	private class KeyEventHandler implements KeyListener
	{
		/**
		 * A key was pressed
		 * @param	e		the event
		 */
		public void keyPressed(KeyEvent e)
		{
			// This listener is registered only on the function list panel, in getFunctionList, so
			// these keys are seen only while that panel has focus.
			MultiLaunchDialog.this.keyPressed(e);
		}

		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
			// Enter acts on the focused button: OK runs only when enabled, Cancel disposes, Help
			// opens help. With no button focused, Enter still launches when OK is enabled; for
			// example, with one subsystem checked and focus in the function list, Enter calls
			// doOKAction.
			if (e.getKeyChar() == '\n')
			{
				if (MultiLaunchDialog.this.getOKButton().isEnabled()
						&& MultiLaunchDialog.this.getOKButton().hasFocus())
				{
					MultiLaunchDialog.this.doOKAction();
				}
				else if (MultiLaunchDialog.this.getCancelButton().hasFocus())
					MultiLaunchDialog.this.dispose();
				else if (MultiLaunchDialog.this.getHelpButton().hasFocus())
					MultiLaunchDialog.this.getPanelHelp();
				else
				{
					if (MultiLaunchDialog.this.getOKButton().isEnabled())
						MultiLaunchDialog.this.doOKAction();
				}
			}
		}
	}

	/**
	 * This class handles different events have occured in the other objects
	 */
	private class LocalEventHandler implements ActionListener, FocusListener
	{
		/**
		 * It actually performs an action when the user pressed the button
		 *
		 * @param		anActionEvent	the event that should be look
		 *
		 * */
		public void actionPerformed(ActionEvent anActionEvent)
		{
			// Only JButton sources are handled, and the command is compared case-insensitively
			// with the action commands that the button getters set.
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();

			if (actionSrc instanceof JButton)
			{
				if (actionCde.equalsIgnoreCase(
						"OK"))
					MultiLaunchDialog.this.doOKAction();
				else if (actionCde.equalsIgnoreCase(
						"Cancel"))
				{
					// Stops the gear animation and hides the status window before disposing;
					// dispose performs both steps again.
					MultiLaunchDialog.this.m_theWheels.stopTurning();
					MultiLaunchDialog.this.m_status.setShowStatus(false);
					MultiLaunchDialog.this.dispose();
				}
				else if (actionCde.equalsIgnoreCase(
						"Help"))
				{
					try
					{
						MultiLaunchDialog.this.getPanelHelp();
					}
					catch (Exception exc)
					{
						// Help failures go to the parent frame's exception handler instead of
						// propagating out of the event dispatch thread.
						MultiLaunchDialog.this.handleException(exc);
					}
				}
			}
		}

		/**
		 * Handles focus gained events
		 */
		public void focusGained(FocusEvent aFocusEvent)
		{
		}

		/**
		 * Handles focus lost events
		 */
		public void focusLost(FocusEvent aFocusEvent)
		{
			// When focus leaves the Help button it moves back to the subsystem tree, so tabbing
			// past Help wraps around to the tree.
			if (aFocusEvent.getSource().equals(MultiLaunchDialog.this.getHelpButton()))
			{
				MultiLaunchDialog.this.getSubsystemsTree().requestFocus();
				MultiLaunchDialog.this.getSubsystemsTree().grabFocus();
			}
		}
	}

	/**
	 * Runnable that performs all the expected tasks on one sub-system.
	 */
	private class PerformTasksRunnable implements Runnable
	{
		/**
		 * Bit mask built by doOKAction; zero means no function box was ticked, and run then sends
		 * a logon message instead.
		 */
		private long im_functions      = 0;
		private String im_sub          = null;

		public PerformTasksRunnable(DefaultMutableTreeNode aNode, long comp)
		{
			// The leaves that fillTree builds carry the subsystem's logic name as a String user
			// object, so this cast holds for the nodes that getListOfSubsystems returns.
			im_sub = (String) aNode.getUserObject();
			im_functions = comp;
		}

		public void run()
		{
			String xmlMsgBegin     =
					"<message type=\"";
			String xmlMsg          = null;
			String xmlMsgEnd       =
					"</message>";
			String xmlBodyBegin    =
					"<body ";
			String xmlBodyEnd      = "/>";
			String xmlBody         = null;
			int retCode            = 0;

			try
			{
				// The status window is shown again at the start of each subsystem, which also
				// brings it back after an earlier subsystem failed and hid it.
				MultiLaunchDialog.this.m_status.setShowStatus(true);
				// The body names the subsystem once and is reused for every command below; for a
				// subsystem "ABC" it reads <body ssId="ABC" />.
				xmlBody                = xmlBodyBegin
						+ "ssId=\"" + im_sub + "\" "
						+ xmlBodyEnd;
				// With no bit set, only a "logon" message is sent. That happens when the user
				// ticked no box, or when the XML listed no functions and the inner panel is empty.
				if (im_functions == 0)
				{
					xmlMsg           = xmlMsgBegin
							+ "logon"
							+ "\">";
					// The return code is only logged, not acted on: 0 is reported as successful
					// and any other value as not successful, followed by the message and the
					// subsystem name.
					retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
							xmlMsg + xmlBody + xmlMsgEnd, false);
					LOG_WIN.displayMessage(
							NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
							+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
				}
				else
				{
					// The bits are tested in this fixed order, not in check-box order. Commands
					// therefore always go out as ThreadSummary, the two lock views, SystemHealth,
					// sysparms, the three isUWO-only ones, statistics, startEvent and
					// startPeriodic. Each bit matches one action command in doOKAction; for
					// example 0x2 is open.threadSummary.
					if ((im_functions & 0x2) == 0x2)
					{
						xmlMsg           = xmlMsgBegin
								+ "ThreadSummary"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x20) == 0x20)
					{
						xmlMsg           = xmlMsgBegin
								+ "lckconf_resouces"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x40) == 0x40)
					{
						xmlMsg           = xmlMsgBegin
								+ "lckconf_allthreads"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x10) == 0x10)
					{
						xmlMsg           = xmlMsgBegin
								+ "SystemHealth"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x8) == 0x8)
					{
						xmlMsg           = xmlMsgBegin
								+ "sysparms"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					// These three commands are sent only when the entry for this name in the
					// global subsystem list reports isUWO; for any other subsystem the bit is
					// skipped and nothing is logged.
					if (((im_functions & 0x2000000) == 0x2000000) &&
							(Subsystem.getSubsystemList().get(im_sub).isUWO()))
					{
						xmlMsg           = xmlMsgBegin
								+ "sysparms_Db"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if (((im_functions & 0x4000000) == 0x4000000) &&
							(Subsystem.getSubsystemList().get(im_sub).isUWO()))
					{
						xmlMsg           = xmlMsgBegin
								+ "os_info"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if (((im_functions & 0x8000000) == 0x8000000) &&
							(Subsystem.getSubsystemList().get(im_sub).isUWO()))
					{
						xmlMsg           = xmlMsgBegin
								+ "os_status"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x4) == 0x4)
					{
						xmlMsg           = xmlMsgBegin
								+ "statistics"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x100) == 0x100)
					{
						xmlMsg           = xmlMsgBegin
								+ "startEvent"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
					if ((im_functions & 0x200) == 0x200)
					{
						xmlMsg           = xmlMsgBegin
								+ "startPeriodic"
								+ "\">";
						retCode          = ((SystemOverview) MultiLaunchDialog.this.m_parent).callXmlCommand(
								xmlMsg + xmlBody + xmlMsgEnd, false);
						LOG_WIN.displayMessage(
								NLS_SYSOVW_DIALOG.MULTIPLE_LAUNCH_CALL    + xmlMsg + " on " + im_sub + " : "
								+ ((retCode == 0) ? NLS_SYSOVW_DIALOG.SUCCESSFUL : NLS_SYSOVW_DIALOG.NOT_SUCCESSFUL));
					}
				}
				// The status window stays shown for the remaining subsystems. doOKAction hides it
				// and disposes the dialog after its loop.
			}
			catch (Exception e)
			{
				// A failure stops the remaining commands for this subsystem only. Because the
				// exception is caught here, doOKAction's loop goes on with the next subsystem.
				MultiLaunchDialog.this.m_status.setShowStatus(false);
				MultiLaunchDialog.this.handleException(e);
			}
		}
	}

	/**
	 * This class handles the check state changes of the subsystem tree
	 */
	private class TreeEventHandler implements ChangeListener
	{
		/**
		 * Propagates the new state of a node to its children and updates its parents.
		 * State 2 means checked, 1 partly checked, 0 unchecked.
		 *
		 * @param   e 	ChangeEvent
		 * */
		public void stateChanged(ChangeEvent e)
		{
			// The source of the event is the node whose box was toggled, and its new state drives
			// both passes below.
			int state = MultiLaunchDialog.this.getTreeCellController().getStateOf(e.getSource());
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getSource();
			DefaultMutableTreeNode child = null;
			DefaultMutableTreeNode subChild = null;
			DefaultMutableTreeNode subSubChild = null;
			// The first pass copies the new state down through children, grandchildren and
			// great-grandchildren. That covers every level below a category node, including the
			// group and member levels of the data sharing branch.
			Enumeration nodeChildren = node.children(), nodeSubChildren, nodeSubSubChildren;
			while (nodeChildren.hasMoreElements())
			{
				child = (DefaultMutableTreeNode) nodeChildren.nextElement();
				nodeSubChildren = child.children();
				while (nodeSubChildren.hasMoreElements())
				{
					subChild = (DefaultMutableTreeNode) nodeSubChildren.nextElement();
					nodeSubSubChildren = subChild.children();
					while (nodeSubSubChildren.hasMoreElements())
					{
						subSubChild = (DefaultMutableTreeNode) nodeSubSubChildren.nextElement();
						MultiLaunchDialog.this.getTreeCellController().setStateOf(subSubChild, state);
					}
					MultiLaunchDialog.this.getTreeCellController().setStateOf(subChild, state);
				}
				MultiLaunchDialog.this.getTreeCellController().setStateOf(child, state);
			}
			// The second pass recomputes up to three ancestors. An ancestor becomes 2 when all its
			// children are 2, 1 when at least one child is 1 or 2, and 0 otherwise. Example: a
			// group with members A=2 and B=0 counts 1 of 2 children checked, so the group becomes
			// 1.
			int nbSelectedChild;
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
			int newParentState = 0;
			nbSelectedChild = 0;
			if (parentNode != null)
			{
				Enumeration parentChildren = parentNode.children();
				while (parentChildren.hasMoreElements())
				{
					child = (DefaultMutableTreeNode) parentChildren.nextElement();
					if (MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2)
						nbSelectedChild++;
					if ((MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2) ||
							(MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 1))
						newParentState = 1;
				}
				if (nbSelectedChild == parentNode.getChildCount())
					newParentState = 2;
				MultiLaunchDialog.this.getTreeCellController().setStateOf(parentNode, newParentState);

				// This level uses the parent state just set above, so the change ripples upward
				// one level at a time; the order of these blocks matters.
				DefaultMutableTreeNode father = (DefaultMutableTreeNode) parentNode.getParent();
				int newFatherState = 0, nbSubChild = 0;
				if (father != null)
				{
					Enumeration fatherChildren = father.children();
					while (fatherChildren.hasMoreElements())
					{
						child = (DefaultMutableTreeNode) fatherChildren.nextElement();
						if (MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2)
							nbSubChild++;
						if ((MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2) ||
								(MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 1))
							newFatherState = 1;
					}
					if (nbSubChild == father.getChildCount())
						newFatherState = 2;
					MultiLaunchDialog.this.getTreeCellController().setStateOf(father, newFatherState);

					DefaultMutableTreeNode granFather = (DefaultMutableTreeNode) father.getParent();
					// The state and counter are reset so the grandparent's result does not inherit
					// the value computed for the parent.
					newFatherState = 0;
					nbSubChild = 0;
					if (granFather != null)
					{
						Enumeration granFatherChildren = granFather.children();
						while (granFatherChildren.hasMoreElements())
						{
							child = (DefaultMutableTreeNode) granFatherChildren.nextElement();
							if (MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2)
								nbSubChild++;
							if ((MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 2) ||
									(MultiLaunchDialog.this.getTreeCellController().getStateOf(child) == 1))
								newFatherState = 1;
						}
						if (nbSubChild == granFather.getChildCount())
							newFatherState = 2;
						MultiLaunchDialog.this.getTreeCellController().setStateOf(granFather, newFatherState);
					}
				}
			}

			DefaultMutableTreeNode root = null;

			// OK is enabled when any top-level category is checked or partly checked. Given the
			// upward pass, that means at least one node below it is checked.
			boolean newOKState = false;
			root = (DefaultMutableTreeNode) node.getRoot();
			for (int i = 0; i < root.getChildCount(); i++)
			{
				TriStateTreeCellController aController = MultiLaunchDialog.this.getTreeCellController();
				if ((aController.getStateOf(root.getChildAt(i)) == 2)
						|| (MultiLaunchDialog.this.getTreeCellController().getStateOf(root.getChildAt(i)) == 1))
				{
					newOKState = true;
					break;
				}
			}
			MultiLaunchDialog.this.getOKButton().setEnabled(newOKState);
		}
	}

	/**
	 * Constructs a MultiLaunchDialog object.
	 * @param 	owner		the parent of this dialog box.
	 * @param 	xmlElement	the XML tree describing the functions to launch.
	 */
	public MultiLaunchDialog(PMFrame owner, Root xmlElement)
	{
		super(owner);
		this.m_parent                        = owner;
		this.m_rootXml                       = xmlElement;

		// Four frames loaded from the root of the classpath feed the animated label shown in the
		// status window.
		this.m_gears                         = new ImageIcon[4];
		this.m_gears[0]                      = new ImageIcon(this.getClass().getResource("/cp40g1.gif"), "Wheel Image1");
		this.m_gears[1]                      = new ImageIcon(this.getClass().getResource("/cp40g2.gif"), "Wheel Image2");
		this.m_gears[2]                      = new ImageIcon(this.getClass().getResource("/cp40g3.gif"), "Wheel Image3");
		this.m_gears[3]                      = new ImageIcon(this.getClass().getResource("/cp40g4.gif"), "Wheel Image4");
		this.m_theWheels                     = new AnimatedLabel(this.m_gears);
		this.m_theWheels.setName(
		"AnimatedLabel");
		this.m_theWheels.getAccessibleContext().setAccessibleName(
		"theWheels");
		this.m_status                        = new StatusWin(this.m_parent, this.m_theWheels);
		// The status window is sized from the first frame; for example, a 32x32 frame gives a
		// 42x42 window.
		this.m_statusWidth                   = this.m_gears[0].getIconWidth() + 10;
		this.m_statusHeight                  = this.m_gears[0].getIconHeight() + 10;

		// Runs last because building the panels reads m_rootXml, which is assigned above.
		this.initialize();
	}

	/**
	 * Remove all callbacks.
	 */
	public void dispose()
	{
		// Stops the animation and hides the status window first, so neither outlives the dialog;
		// then it removes the listeners that show added.
		this.m_theWheels.stopTurning();
		this.m_status.setShowStatus(false);
		this.getOKButton().removeActionListener(this.m_aLocalEventHandler);
		this.getCancelButton().removeActionListener(this.m_aLocalEventHandler);
		this.getHelpButton().removeActionListener(this.m_aLocalEventHandler);
		this.m_okButton = null;
		this.m_cancelButton = null;
		this.m_helpButton = null;
		super.dispose();
	}

	/**
	 * This method is launched when the OK button has been pressed.
	 * The selected functions are run on every checked subsystem while the waiting dialog is shown.
	 */
	private void doOKAction()
	{
		// Returns without action when no subsystem leaf is checked.
		Vector ssids              = this.getListOfSubsystems();

		if (ssids.size() == 0)
			return;

		// Each ticked box adds its bit. Example: ticking thread summary and statistics gives 0x2 +
		// 0x4 = 0x6, so run sends ThreadSummary and then statistics.
		long function2Call        =0;

		for (int i = 0; i < ((JPanel)this.getFunctionList().getComponent(0)).getComponentCount(); i++)
		{
			JCheckBox elem  = (JCheckBox) ((JPanel)this.getFunctionList().getComponent(0)).getComponent(i);
			if(elem.isSelected())
			{
				if (elem.getActionCommand().equalsIgnoreCase("open.threadSummary"))
					function2Call += 0x2;
				else if (elem.getActionCommand().equalsIgnoreCase("open.resLocking"))
					function2Call += 0x20;
				else if (elem.getActionCommand().equalsIgnoreCase("open.allLocking"))
					function2Call += 0x40;
				else if (elem.getActionCommand().equalsIgnoreCase("open.statistics"))
					function2Call += 0x4;
				else if (elem.getActionCommand().equalsIgnoreCase("open.systemHealth"))
					function2Call += 0x10;
				else
				{
					// 0x8 is added only while not yet set, so a second open.systemParameters box
					// does not add 0x8 again and carry into 0x10.
					if (((function2Call & 0x8) != 0x8) &&
							elem.getActionCommand().equalsIgnoreCase("open.systemParameters"))
						function2Call += 0x8;
					else if (elem.getActionCommand().equalsIgnoreCase("open.systemParametersDatabase"))
						function2Call += 0x2000000;
					else if (elem.getActionCommand().equalsIgnoreCase("open.osinfo.info"))
						function2Call += 0x4000000;
					else if (elem.getActionCommand().equalsIgnoreCase("open.osinfo.status"))
						function2Call += 0x8000000;
					else if (elem.getActionCommand().equalsIgnoreCase("start.event"))
						function2Call += 0x100;
					else if (elem.getActionCommand().equalsIgnoreCase("start.periodic"))
						function2Call += 0x200;
				}
			}
		}

		// The dialog is hidden before the work starts. The status window is centered using its
		// current width and height, then resized to the fixed status size.
		this.setWaitMousePointer(true);
		this.hide();
		this.m_theWheels.startTurning();
		this.m_status.setShowStatus(true);
		this.m_statusX        = this.m_parent.getBounds().x + (this.m_parent.getSize().width / 2)
		- this.m_status.getWidth() / 2;
		this.m_statusY        = this.m_parent.getBounds().y + (this.m_parent.getSize().height / 2)
		- this.m_status.getHeight() / 2;
		this.m_status.setBounds(
				this.m_statusX, this.m_statusY, this.m_statusWidth, this.m_statusHeight);
		// The status window runs on its own thread, while the tasks below run on the current
		// thread one subsystem after another.
		Thread t = new Thread(this.m_status);
		t.start();
		this.setWaitMousePointer(false);

		for (int i  =0; i < ssids.size() ; i++)
		{
			PerformTasksRunnable launchThd =
					new PerformTasksRunnable(
							(DefaultMutableTreeNode) ssids.elementAt(i), function2Call);
			// run is called directly, so each subsystem finishes all its commands before the next
			// one starts, and dispose happens only after the last.
			launchThd.run();
		}
		this.dispose();
	}

	/**
	 * This method fills the Tree with sybsystem logon on.
	 */
	private void fillTree()
	{
		/* Sort the list of logon on subsystems by type.
         * Type within ZOS are easy (SSId not belonging to a DSG and SSId belonging to DSG).
         */
		ArrayList uwoInstances  = new ArrayList();
		// Non-UWO subsystems are sorted into standalone ZOS names, ZOS members of a group and
		// gateways. The group members are kept as Subsystem objects because their group name is
		// needed later. Subsystems that are neither UWO, ZOS nor a gateway are left out of the
		// tree.
		ArrayList aloneSubsystem  = new ArrayList();
		ArrayList gateway     = new ArrayList();
		ArrayList dsgSubsystem  = new ArrayList();

		Enumeration enumeration = Subsystem.getLoggedOnSubsystemList().elements();
		while (enumeration.hasMoreElements())
		{
			Subsystem aSub = (Subsystem) enumeration.nextElement();
			if (aSub.isUWO())                                                // Subsystem is UWO : instance
				uwoInstances.add(aSub.getLogicName());
			else
			{
				if (aSub.isZOS())                                // Subsystem is ZOS : SSId that DSG group or not
				{
					// A null or blank group name counts as a standalone subsystem.
					if ((aSub.getGroupLogicName() == null) ||
							(aSub.getGroupLogicName().trim().length() <= 0))
						aloneSubsystem.add(
								aSub.getLogicName());
					else
						dsgSubsystem.add(aSub);
				}
				else
				{
					if (aSub.isGateway() || aSub.isZosGateway())
						gateway.add(
								aSub.getLogicName());
				}
			}
		}

		// The names are sorted as strings, so each category lists its leaves alphabetically.
		Collections.sort(gateway);
		Collections.sort(uwoInstances);
		Collections.sort(aloneSubsystem);

		// Clears the previous contents so that repeated show calls do not duplicate nodes.
		this.getRootNode().removeAllChildren();

		DefaultMutableTreeNode instanceNode        =
				new DefaultMutableTreeNode(
						NLS_SYSOVW.DBS_ALL_INSTANCES);

		DefaultMutableTreeNode subsystemsNode     =
				new DefaultMutableTreeNode(
						NLS_SYSOVW.DBS_ALL_SUBSYSTEMS);

		DefaultMutableTreeNode dataSharingGroupNode  =
				new DefaultMutableTreeNode(
						NLS_SYSOVW.DBS_ALL_DATA_SHARING_GROUPS);

		DefaultMutableTreeNode gatewayNode       =
				new DefaultMutableTreeNode(
						NLS_SYSOVW.DBS_DB2_CONNECT_GATEWAYS);

		// A category node is added only when it has entries, so the root has between zero and four
		// children; every leaf starts unchecked.
		if (uwoInstances.size() > 0)
			this.getRootNode().add(
					instanceNode);
		for (int i = 0; i < uwoInstances.size(); i++)
		{
			DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(
					uwoInstances.get(
							i));
			this.getTreeCellController().setStateOf(
					tmpNode,
					0);
			instanceNode.add(
					tmpNode);
		}

		if (aloneSubsystem.size() > 0)
			this.getRootNode().add(
					subsystemsNode);
		for (int i = 0; i < aloneSubsystem.size(); i++)
		{
			DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(
					aloneSubsystem.get(
							i));
			this.getTreeCellController().setStateOf(
					tmpNode,
					0);
			subsystemsNode.add(
					tmpNode);
		}

		if (dsgSubsystem.size() > 0)
			this.getRootNode().add(
					dataSharingGroupNode);
		// dsgGroups collects the distinct group names, and dsgSub4Sort holds one composite key per
		// member.
		ArrayList dsgGroups    = new ArrayList();
		ArrayList dsgSub4Sort    = new ArrayList();
		for (int i = 0; i < dsgSubsystem.size(); i++)
		{
			Subsystem subsysI     =
					(Subsystem) dsgSubsystem.get(
							i);
			String groupI       =
					subsysI.getGroupLogicName();
			if (!dsgGroups.contains(
					groupI))
				dsgGroups.add(
						groupI);
			// The composite key makes one sort order the members by name within each group.
			// Example: group "G1" with member "S2" gives "G1###LAUNCHSORT###S2".
			dsgSub4Sort.add(groupI + "###LAUNCHSORT###" + subsysI.getLogicName());
		}
		Collections.sort(dsgGroups);
		Collections.sort(dsgSub4Sort);
		for (int i = 0; i < dsgGroups.size(); i++)
		{
			DefaultMutableTreeNode groupNode = null;
			groupNode = new DefaultMutableTreeNode(
					dsgGroups.get(
							i));
			// For each group, the whole sorted key list is scanned and only keys with that group's
			// prefix are kept; substring strips the prefix, turning "G1###LAUNCHSORT###S2" back
			// into "S2".
			for (int j = 0; j < dsgSub4Sort.size(); j++)
			{
				String subsysJ       =
						(String) dsgSub4Sort.get(
								j);
				if (subsysJ.startsWith(
						dsgGroups.get(
								i) + "###LAUNCHSORT###"))
				{
					int indexWhere2Begin  = (dsgGroups.get(
							i) + "###LAUNCHSORT###").length();
					DefaultMutableTreeNode tmpNode  = new DefaultMutableTreeNode(subsysJ.substring(
							indexWhere2Begin));
					this.getTreeCellController().setStateOf(
							tmpNode,
							0);
					groupNode.add(
							tmpNode);
				}
			}
			this.getTreeCellController().setStateOf(
					groupNode,
					0);
			dataSharingGroupNode.add(
					groupNode);
		}

		if (gateway.size() > 0)
			this.getRootNode().add(
					gatewayNode);
		for (int i = 0; i < gateway.size(); i++)
		{
			DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(
					gateway.get(
							i));
			this.getTreeCellController().setStateOf(
					tmpNode,
					0);
			gatewayNode.add(
					tmpNode);
		}
		// getSubsystemsTree expands every path of the refilled root before the repaint.
		this.getSubsystemsTree().repaint();
	}

	/**
	 * Lazy antiation and initialization of ButtonChoice
	 */
	private ButtonGroup getButtonChoice()
	{
		if (this.m_buttonChoice == null)
			this.m_buttonChoice = new ButtonGroup();

		return this.m_buttonChoice;
	}

	/**
	 * Lazy antiation and initialization of m_cancelButton
	 *
	 * @return  The button
	 */
	private JButton getCancelButton()
	{
		if (this.m_cancelButton == null)
		{
			try
			{
				this.m_cancelButton               = new JButton();
				this.m_cancelButton.setName(
						"Cancel");
				this.m_cancelButton.setText(
						NLS_SYSOVW_DIALOG.CANCEL);
				this.m_cancelButton.setActionCommand(
						"Cancel");
				// The focus order set here is later overridden only for Help, in initialize.
				this.m_cancelButton.setNextFocusableComponent(
						this.getHelpButton());
			}
			catch (Throwable e)
			{
				this.handleExceptionPublic(
						e);
			}
		}
		return this.m_cancelButton;
	}

	/**
	 * Lazy antiacion and initialization of the center panel of the dialog box.
	 *
	 * @return  the center panel of the dialog box
	 */
	private JPanel getCenterPanel()
	{
		if (this.m_centerPanel == null)
		{
			this.m_centerPanel      = new JPanel();
			this.m_centerPanel.setName(
					"centerPanel");
			this.m_centerPanel.setLayout(
					new GridBagLayout());

			// One constraints object is reused, so later cells inherit any field that is not
			// reset. For example, the function panel takes weight 1 and fill BOTH from the tree's
			// settings, and the header resets the weights but keeps fill BOTH.
			GridBagConstraints constDesc = new GridBagConstraints();
			constDesc.gridx              = 1;
			constDesc.gridy              = 2;
			constDesc.gridwidth          = 1;
			constDesc.insets             = new Insets(
					0, 10, 5, 0);
			JLabel db2System                = new JLabel(
					NLS_SYSOVW_DIALOG.DB2_SYSTEM);
			// The label's mnemonic moves focus to the tree.
			db2System.setLabelFor(
					this.getSubsystemsTree());
			db2System.setDisplayedMnemonic('D');
			db2System.getAccessibleContext().setAccessibleName(
			"db2System");
			this.m_centerPanel.add(
					db2System, constDesc);

			constDesc.gridx      = 3;
			constDesc.gridy      = 2;
			constDesc.insets     = new Insets(
					0, 0, 5, 10);
			JLabel launchProf          = new JLabel(
					NLS_SYSOVW_DIALOG.LAUNCH_PROFILE);
			launchProf.setLabelFor(
					this.getFunctionList());
			launchProf.getAccessibleContext().setAccessibleName(
			"launchProf");
			this.m_centerPanel.add(
					launchProf, constDesc);

			constDesc.gridx      = 1;
			constDesc.gridy      = 3;
			constDesc.gridwidth  = 2;
			constDesc.weightx    = 1.0f;
			constDesc.weighty    = 1.0f;
			constDesc.fill      = GridBagConstraints.BOTH;
			constDesc.insets    = new Insets(
					2, 10, 5, 5);
			this.m_centerPanel.add(
					this.getTreePanel(), constDesc);

			constDesc.gridx      = 3;
			constDesc.gridy      = 3;
			constDesc.insets    = new Insets(
					2, 0, 5, 10);
			this.m_centerPanel.add(
					this.getFunctionPanel(), constDesc);

			// Read-only HTML header, drawn transparent, spanning four columns in the top row.
			JEditorPane header                     = new JEditorPane();
			header.setName(
					"MultipleLogonHeader");
			header.setEditable(
					false);
			header.setContentType(
					"text/html");
			header.setText(
					NLS_SYSOVW_DIALOG.HEADER_MULTIPLELAUNCH);
			header.setOpaque(
					false);
			header.getAccessibleContext().setAccessibleName(
			"header");

			constDesc.weightx    = 0.0f;
			constDesc.weighty    = 0.0f;
			constDesc.gridx      = 1;
			constDesc.gridy      = 1;
			constDesc.gridwidth  = 4;
			constDesc.insets     = new Insets(
					0, 10, 0, 10);
			this.m_centerPanel.add(
					header, constDesc);
		}

		return this.m_centerPanel;
	}

	/**
	 * Lazy antiation and initialization of DialogPanel
	 */
	private JPanel getDialogPanel()
	{
		if (this.m_dialogPanel == null)
		{
			try
			{
				this.m_dialogPanel                 = new JPanel();
				this.m_dialogPanel.setName(
						"DialogPanel");
				this.m_dialogPanel.setLayout(
						new BorderLayout());
				this.m_dialogPanel.add(
						this.getCenterPanel(), BorderLayout.CENTER);
				this.m_dialogPanel.add(
						this.getSouthPanel(), BorderLayout.SOUTH);
			}
			catch (Throwable e)
			{
				this.handleException(
						e);
			}
		}
		return this.m_dialogPanel;
	}

	/**
	 * Lazy antiation and initialization of FlowLayoutRigth
	 */
	private FlowLayout getFlowLayoutRigth()
	{
		// Builds a new right-aligned layout on every call; it returns null only if construction
		// threw.
		FlowLayout aFlowLayout                = null;

		try
		{
			aFlowLayout                 = new FlowLayout();
			aFlowLayout.setAlignment(
					FlowLayout.RIGHT);
		}
		catch (Throwable e)
		{
			this.handleException(
					e);
		}
		return aFlowLayout;
	}

	/**
	 * Lazy antiation and initialization of FunctionList
	 */
	private JPanel getFunctionList()
	{
		if (this.m_functionList == null)
		{
			Element aElement          = null;
			this.m_functionList    = new JPanel();
			this.m_functionList.setName(
					"functionList");
			this.m_functionList.setLayout(
					new BorderLayout());
			this.m_functionList.setBackground(
					UIManager.getColor(
							"window"));
			JPanel dummyPanel      = new JPanel();
			dummyPanel.setLayout(
					new GridBagLayout());
			dummyPanel.setOpaque(
					false);

			// Only the first matching element is used. If none exists, the inner panel stays
			// empty, doOKAction computes mask 0, and each checked subsystem gets a logon.
			ListIterator pageElements  = this.m_rootXml.getElementsByTagName(
					"multilaunchcomponents");
			if (pageElements.hasNext())
			{
				String text      = null;
				String actCde      = null;

				GridBagConstraints constItem  = new GridBagConstraints();
				constItem.gridx        = 0;
				constItem.gridy        = 0;
				constItem.anchor      = GridBagConstraints.WEST;

				aElement          = (Element) pageElements.next();
				// One box per child element: its text is the trimmed element data, its action
				// command comes from the "actioncommand" attribute, and incrementing gridy stacks
				// the boxes vertically.
				for (int i = 0; i < aElement.getNumberOfChildren(); i++)
				{
					JCheckBox checkBox    = new JCheckBox();
					text        = ((Element) aElement.getChildAt(
							i)).getData().trim();
					actCde        = ((Element) aElement.getChildAt(
							i)).getAttributeValue(
									"actioncommand");
					checkBox.setActionCommand(
							actCde);
					checkBox.setText(
							text);
					checkBox.setOpaque(
							false);

					// Mnemonics are assigned for seven commands; the other boxes get none.
					if (actCde.equalsIgnoreCase("open.threadSummary"))
						checkBox.setMnemonic('S');
					else if (actCde.equalsIgnoreCase("open.allLocking"))
						checkBox.setMnemonic('T');
					else if (actCde.equalsIgnoreCase("open.resLocking"))
						checkBox.setMnemonic('L');
					else if (actCde.equalsIgnoreCase("open.statistics"))
						checkBox.setMnemonic('E');
					else if (actCde.equalsIgnoreCase("open.systemHealth"))
						checkBox.setMnemonic('H');
					else if (actCde.equalsIgnoreCase("open.systemParameters"))
						checkBox.setMnemonic('Y');
					else if (actCde.equalsIgnoreCase("open.systemParametersDatabase"))
						checkBox.setMnemonic('A');
					dummyPanel.add(
							checkBox, constItem);
					constItem.gridy++;
				}
			}
			// The inner panel is the only component added, so it is component 0 for doOKAction;
			// placing it at NORTH keeps the boxes at the top.
			this.m_functionList.add(
					dummyPanel, BorderLayout.NORTH);
			this.m_functionList.addKeyListener(
					this.m_aKeyEventHandler);
		}

		return this.m_functionList;
	}

	/**
	 * Lazy anility and initialization of the FunctionPanel
	 *
	 * @return  FunctionPanel
	 */
	private JScrollPane getFunctionPanel()
	{
		if (this.m_functionPanel == null)
		{
			this.m_functionPanel = new JScrollPane();
			this.m_functionPanel.setName(
					"functionPanel");
			this.m_functionPanel.setViewportView(
					this.getFunctionList());
			this.m_functionPanel.getAccessibleContext().setAccessibleName(
			"functionPanel");
		}
		return this.m_functionPanel;
	}

	/**
	 * Lazy initialization and initialization of the  Help Button.
	 * return   the Help Button.
	 */
	private JButton getHelpButton()
	{
		if (this.m_helpButton == null)
		{
			try
			{
				this.m_helpButton                 = new JButton();
				this.m_helpButton.setName(
						"Help");
				this.m_helpButton.setText(
						NLS_SYSOVW_DIALOG.HELP);
				this.m_helpButton.setActionCommand(
						"Help");
				// The next focus set here is the tree, but initialize later replaces it with the
				// OK button.
				this.m_helpButton.setNextFocusableComponent(
						this.getSubsystemsTree());
				this.m_helpButton.addFocusListener(
						this.m_aLocalEventHandler);
			}
			catch (Throwable e)
			{
				this.handleExceptionPublic(
						e);
			}
		}
		return this.m_helpButton;
	}

	/**
	 * This method return the list of subsystems that have been checked
	 */
	private Vector getListOfSubsystems()
	{
		Vector subsysList      = new Vector();
		DefaultMutableTreeNode child = null, subchild = null, endChild = null, lastChild = null;
		Enumeration children = null, subChildren = null, subSubChildren = null;

		// Walks up to four levels below the root and collects leaves in state 2. Partly checked
		// inner nodes are skipped, and the result keeps tree order, so subsystems are processed in
		// the order they are displayed.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getSubsystemsTree().getModel().getRoot();
		Enumeration rootChildren = root.children();
		while (rootChildren.hasMoreElements())
		{
			child = (DefaultMutableTreeNode) rootChildren.nextElement();
			if (child.isLeaf())
			{
				if (this.getTreeCellController().getStateOf(child) == 2)
					subsysList.add(child);
			}
			else
			{
				children = child.children();
				while (children.hasMoreElements())
				{
					subchild = (DefaultMutableTreeNode) children.nextElement();
					if (subchild.isLeaf())
					{
						if (this.getTreeCellController().getStateOf(subchild) == 2)
							subsysList.add(subchild);
					}
					else
					{
						subChildren = subchild.children();
						while (subChildren.hasMoreElements())
						{
							endChild = (DefaultMutableTreeNode) subChildren.nextElement();
							if (endChild.isLeaf())
							{
								if (this.getTreeCellController().getStateOf(endChild) == 2)
									subsysList.add(endChild);
							}
							else
							{
								subSubChildren = endChild.children();
								while (subSubChildren.hasMoreElements())
								{
									lastChild = (DefaultMutableTreeNode) subSubChildren.nextElement();
									if (lastChild.isLeaf())
										if (this.getTreeCellController().getStateOf(lastChild) == 2)
											subsysList.add(lastChild);
								}
							}
						}
					}
				}
			}
		}
		return subsysList;
	}

	/**
	 * Lazy antiation and initialization of m_okButton
	 */
	private JButton getOKButton()
	{
		if (this.m_okButton == null)
		{
			try
			{
				this.m_okButton               = new JButton();
				this.m_okButton.setName(
						"OK");
				this.m_okButton.setText(
						NLS_SYSOVW_DIALOG.OK);
				this.m_okButton.setActionCommand(
						"OK");
				this.m_okButton.setNextFocusableComponent(
						this.getCancelButton());
			}
			catch (Throwable e)
			{
				this.handleExceptionPublic(
						e);
			}
		}

		return this.m_okButton;
	}

	/**
	 * Lazy getter and initialization of rootNode
	 */
	private DefaultMutableTreeNode getRootNode()
	{
		if (this.m_rootNode == null)
			this.m_rootNode = new DefaultMutableTreeNode("rootNode");
		return this.m_rootNode;
	}

	/**
	 * Lazy antiation and initialization of southPanel
	 */
	private JPanel getSouthPanel()
	{
		if (this.m_southPanel == null)
		{
			try
			{
				this.m_southPanel = new JPanel();
				this.m_southPanel.setName(
						"southPanel");
				this.m_southPanel.setLayout(
						this.getFlowLayoutRigth());
				// The inner getSouthPanel calls return the field just assigned, so they build
				// nothing more.
				this.getSouthPanel().add(
						this.getOKButton());
				this.getSouthPanel().add(
						this.getCancelButton());
				this.getSouthPanel().add(
						this.getHelpButton());
				this.getButtonChoice().add(
						this.getOKButton());
				this.getButtonChoice().add(
						this.getCancelButton());
				this.getButtonChoice().add(
						this.getHelpButton());
			}
			catch (Throwable e)
			{
				this.handleExceptionPublic(
						e);
			}
		}

		return this.m_southPanel;
	}

	/**
	 * Lazy antiation and initialization of SubsystemsTree
	 */
	private JTree getSubsystemsTree()
	{
		if (this.m_subsystemsTree == null)
		{
			this.m_subsystemsTree = new JTree(this.getTreeModel());
			this.m_subsystemsTree.setName(
					"subsystemsTree");
			// The controller acts as both editor and renderer, and the tree is editable so that
			// clicks reach it and toggle the tri-state boxes.
			this.m_subsystemsTree.setCellEditor(
					this.getTreeCellController());
			this.m_subsystemsTree.setCellRenderer(
					this.getTreeCellController());
			this.m_subsystemsTree.setDoubleBuffered(
					true);
			this.m_subsystemsTree.setShowsRootHandles(
					true);
			this.m_subsystemsTree.setRootVisible(
					false);
			this.m_subsystemsTree.setEditable(
					true);
		}
		// Expansion runs on every call, not only the first, so calling this after fillTree opens
		// the new nodes.
		Enumeration en = this.getRootNode().breadthFirstEnumeration();
		while (en.hasMoreElements())
		{
			DefaultMutableTreeNode curNode = (DefaultMutableTreeNode) en.nextElement();
			this.m_subsystemsTree.expandPath(
					new TreePath(
							curNode.getPath()));
		}

		return this.m_subsystemsTree;
	}

	/**
	 * Lazy anientiation and initialization of the TreeCellController
	 */
	private TriStateTreeCellController getTreeCellController()
	{
		if (this.m_treeCellController == null)
		{
			this.m_treeCellController =
					new TriStateTreeCellController("Subsystems");
			// The change listener is attached once, when the controller is created.
			this.m_treeCellController.addChangeListener(
					this.m_aTreeEventHandler);
		}
		return this.m_treeCellController;
	}

	/**
	 * Lazy initialization and anitiation of the TreeModel
	 */
	private DefaultTreeModel getTreeModel()
	{
		if (this.m_treeModel == null)
			this.m_treeModel = new DefaultTreeModel(this.getRootNode());
		return this.m_treeModel;
	}

	/**
	 * Lazy initialization and antiation of the Tree Panel
	 */
	private JScrollPane getTreePanel()
	{
		if (this.m_treePanel == null)
		{
			this.m_treePanel = new JScrollPane();
			this.m_treePanel.setName(
					"treePanel");
			this.m_treePanel.setViewportView(
					this.getSubsystemsTree());
			this.m_treePanel.getAccessibleContext().setAccessibleName(
			"treePanel");
		}
		return this.m_treePanel;
	}

	/**
	 * Handle Exception
	 * @param   e   The exception to be handled
	 */
	private void handleException(Throwable e)
	{
		// Delegates to the parent frame so that errors are reported in one place.
		this.m_parent.handleExceptionPublic(e);
	}

	/**
	 * This method initializes this instance of MultiLaunchDialog.
	 */
	protected void initialize()
	{

		this.setModal(
				true);
		this.setResizable(
				false);
		// Closing the window disposes it, which runs the cleanup in dispose.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setName(
				"multilaunch_dialog");
		this.setTitle(
				NLS_SYSOVW_DIALOG.MULTILAUNCH_TITLE);
		this.getContentPane().add(
				this.getDialogPanel());

		// Set default focus on the okButton
		this.getOKButton().requestDefaultFocus();
		// Makes OK the root pane's default button for Enter.
		this.rootPane.setDefaultButton(
				this.getOKButton());

		// Focus cycles OK, Cancel, Help and back to OK, which replaces the tree target that
		// getHelpButton set.
		this.getOKButton().setNextFocusableComponent(
				this.getCancelButton());
		this.getCancelButton().setNextFocusableComponent(
				this.getHelpButton());
		this.getHelpButton().setNextFocusableComponent(
				this.getOKButton());
	}

	/**
	 * Method show.
	 * This method is called when the dialog is displayed.
	 */
	public void show()
	{
		// The tree is refilled on each show, so it reflects the subsystems logged on at that
		// moment.
		this.fillTree();
		this.getOKButton().addActionListener(
				this.m_aLocalEventHandler);
		this.getCancelButton().addActionListener(
				this.m_aLocalEventHandler);
		this.getHelpButton().addActionListener(
				this.m_aLocalEventHandler);
		// OK starts disabled; TreeEventHandler enables it once a box is checked.
		this.getOKButton().setEnabled(
				false);

		this.getButtonChoice().setSelected(
				this.getOKButton().getModel(), false);
		this.getButtonChoice().setSelected(
				this.getCancelButton().getModel(), false);
		this.getButtonChoice().setSelected(
				this.getHelpButton().getModel(), false);

		// The width gets 75 pixels extra, and the dialog is centered over the parent frame using
		// the preferred size.
		int width   = this.getPreferredSize().width + 75;
		int height  = this.getPreferredSize().height;
		int x       = this.m_parent.getBounds().x + (this.m_parent.getSize().width / 2)
		- width / 2;
		int y       = this.m_parent.getBounds().y + (this.m_parent.getSize().height / 2)
		- height / 2;
		this.setBounds(
				x, y, width, height);

		this.validate();
		this.pack();

		// After pack, the root pane offsets are added and the size is capped at 800x600, while x
		// and y keep their earlier values. Example: preferred 500x400 with the root pane at (4,23)
		// gives width 575+8=583 and height 400+23+4=427.
		width   = width + this.getRootPane().getX() * 2;
		height  = height + this.getRootPane().getY() + this.getRootPane().getX();
		if (width > 800)
			width = 800;
		if (height > 600)
			height = 600;
		this.setBounds(
				x, y, width, height);
		this.validate();
		super.show();
	}
}
