/*
 * Shows a read-only table of the databases of one monitored instance, one row per database with
 * its name, alias and event monitor type, plus OK and Help buttons. The constructor needs a
 * non-null instance and builds the whole dialog at once; initGUI lays out the header, table and
 * buttons, and initDBsTable fills the table from the instance's database iterator. One shared
 * EventHandler handles both button clicks and a global key post-processor that reacts to F1 and
 * Escape. dispose unregisters that post-processor and the button listeners before releasing the
 * window.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.MonitoredDatabase;
import com.ibm.db2pm.hostconnection.MonitoredDatabase.EventMonitorType;
import com.ibm.db2pm.hostconnection.MonitoredInstance;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AddSubsystemDatabasesDlg extends PMDialog
{
	protected static final String HELP_ID = "addsubsystem_edit_dialog";

	/**
	 * One instance serves as the action listener of both buttons and as a post-processor on the
	 * application-wide keyboard focus manager, so it sees key events from every window.
	 */
	private class EventHandler implements ActionListener, KeyEventPostProcessor
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == mOKButton)
				AddSubsystemDatabasesDlg.this.dispose();
			else if (e.getSource() == mHelpButton)
				AddSubsystemDatabasesDlg.this.getPanelHelp();
		}

		/**
		 * Reacts only to key releases, so a held key fires once. F1 opens panel help and Escape
		 * closes the dialog, but only when the key event came from a component inside this dialog;
		 * keys typed in other windows are ignored.
		 */
		public boolean postProcessKeyEvent(KeyEvent e)
		{
			if (e.getID() == KeyEvent.KEY_RELEASED)
			{
				if (KeyEvent.VK_F1 == e.getKeyCode())
				{
					if (isEventSrcInThisDialog(e))
						AddSubsystemDatabasesDlg.this.getPanelHelp();
				}
				else if (KeyEvent.VK_ESCAPE == e.getKeyCode())
				{
					if (isEventSrcInThisDialog(e))
						AddSubsystemDatabasesDlg.this.dispose();
				}
			}

			// Returning false tells the focus manager the event was not consumed, so other
			// post-processors still get it.
			return false;
		}

		/**
		 * Walks up the parent chain from the event's component until it hits this dialog or runs
		 * out of parents. A null source component or a component in another window ends at null
		 * and gives false.
		 */
		private boolean isEventSrcInThisDialog(KeyEvent e)
		{
			Component comp;

			for (comp = e.getComponent(); comp != null && comp != AddSubsystemDatabasesDlg.this; comp = comp.getParent());

			if (comp == AddSubsystemDatabasesDlg.this)
				return true;
			else
				return false;
		}
	}

	/**
	 * Cells are never editable, and column index 2 reports EventMonitorType, so the table picks
	 * the renderer registered for that class instead of the string renderer.
	 */
	private static class DatabasesTableModel extends SimpleTableModel
	{
		private static final long serialVersionUID = -2549324414236448228L;

		public Class<?> getColumnClass(int c)
		{
			Class ret;

			ret = String.class;
			// Index 2 must stay in step with the third addColumn call in initDBsTable and the
			// third element of createTableRowVector.
			if (c == 2)
				ret = EventMonitorType.class;

			return ret;
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}

	/**
	 * Turns the four known event monitor types into localized text.
	 */
	private static class DBsTableCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -2606318745547117416L;

		protected void setValue(Object value)
		{
			if (value != null)
			{
				switch ((EventMonitorType)value)
				{
					case OFF:
						super.setText(NLS_SYSOVW_DIALOG.ASDD_OFF);
						break;
					case ON_WITH_DETAILS:
						super.setText(NLS_SYSOVW_DIALOG.ASDD_ON_W_DETAILS);
						break;
					case ON_WITH_DETAILS_HISTORY:
						super.setText(NLS_SYSOVW_DIALOG.ASDD_ON_WD_HISTORY);
						break;
					case ON_WITH_DETAILS_HISTORY_VALUES:
						super.setText(NLS_SYSOVW_DIALOG.ASDD_ON_WDH_VALUES);
						break;
					// Any other constant, and null, falls back to the default renderer, which
					// shows toString or an empty cell.
					default:
						super.setValue(value);
				}
			}
			else
				super.setValue(value);
		}
	}

	private static final long serialVersionUID = 282062880246032664L;

	private MonitoredInstance mMonitoredInstance;
	private EventHandler mEventHandler;
	private JButton mOKButton;
	private JButton mHelpButton;
	private JTable mDBsTable;

	public AddSubsystemDatabasesDlg(PMDialog owner, MonitoredInstance monInst)
	{
		super(owner);
		// The instance is checked before initGUI, which reads its name and databases.
		if (monInst == null)
			throw new IllegalArgumentException("monInst cannot be null");
		else
			mMonitoredInstance = monInst;

		// The handler, buttons and table must exist before initGUI wires and places them.
		mEventHandler = new EventHandler();
		mOKButton = new JButton();
		mHelpButton = new JButton();
		mDBsTable = new JTable();
		initGUI();
	}

	private void initGUI()
	{
		setName("addsubsystem_edit_dialog"); //$NON-NLS-1$
		setTitle(MessageFormat.format(NLS_SYSOVW_DIALOG.ASDD_MONITORED_DBS, mMonitoredInstance.getName()));
		LayoutManager lm = getContentPane().getLayout();
		// Forces a BorderLayout because every add below uses BorderLayout positions.
		if (!(lm instanceof BorderLayout))
			getContentPane().setLayout(new BorderLayout());

		JLabel headerLabel = new JLabel(NLS_SYSOVW_DIALOG.ASDD_MONITORED_DATABASES);
		headerLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(headerLabel, BorderLayout.PAGE_START);
		initDBsTable();
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 10, 10));
		buttonPanel.setName("Button Panel"); //$NON-NLS-1$
		mOKButton.setText(NLS_SYSOVW_DIALOG.OK);
		mOKButton.setName("OK Button"); //$NON-NLS-1$
		mOKButton.addActionListener(mEventHandler);
		buttonPanel.add(mOKButton);
		mHelpButton.setText(NLS_SYSOVW_DIALOG.HELP);
		mHelpButton.setName("Help Button"); //$NON-NLS-1$
		mHelpButton.addActionListener(mEventHandler);
		buttonPanel.add(mHelpButton);
		getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
		// Empty 10 by 10 areas on the left and right give the table side margins.
		getContentPane().add(Box.createRigidArea(new Dimension(10, 10)), BorderLayout.LINE_START);
		getContentPane().add(Box.createRigidArea(new Dimension(10, 10)), BorderLayout.LINE_END);
		getRootPane().setDefaultButton(mOKButton);
		mOKButton.requestFocusInWindow();
		// pack sets the final size before alignWithOwner, so the positioning works with real
		// dimensions.
		pack();
		alignWithOwner();
		// Registered last and removed in dispose; while it is registered the focus manager keeps a
		// reference to this handler and through it to the dialog.
		FocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(mEventHandler);
	}

	private void initDBsTable()
	{
		DatabasesTableModel tm = new DatabasesTableModel();
		tm.addColumn(NLS_SYSOVW_DIALOG.ASDD_DATABASE);
		tm.addColumn(NLS_SYSOVW_DIALOG.ASDD_ALIAS);
		tm.addColumn(NLS_SYSOVW_DIALOG.ASDD_EVENT_MONITOR);
		mDBsTable.setModel(tm);
		// Called after setModel so the sorting is attached to the table that now shows this model.
		tm.setSortTable(mDBsTable);
		mDBsTable.setName("Databases table"); //$NON-NLS-1$
		mDBsTable.setDefaultRenderer(EventMonitorType.class, new DBsTableCellRenderer());
		mDBsTable.setShowGrid(false);
		mDBsTable.setPreferredScrollableViewportSize(new Dimension(450, 200));
		// Rows appear in the iterator's order; an instance with no databases gives an empty table.
		Iterator<MonitoredDatabase> iter = mMonitoredInstance.getDatabases();
		while (iter.hasNext())
			tm.addRow(createTableRowVector(iter.next()));
		JScrollPane sp = new JScrollPane(mDBsTable);
		getContentPane().add(sp, BorderLayout.CENTER);
	}

	private Vector createTableRowVector(MonitoredDatabase monDB)
	{
		if (monDB == null)
			throw new IllegalArgumentException("monDB cannot be nul");

		// Element order must match the column order: name, alias, then event monitor type.
		Vector ret = new Vector(3);
		ret.add(monDB.getDBName());
		ret.add(monDB.getDBAlias());
		ret.add(monDB.getEventMonitorType());
		return ret;
	}

	public void dispose()
	{
		// Removes the global post-processor first; otherwise F1 and Escape would keep reaching a
		// disposed dialog. Buttons are nulled behind null checks, so a repeated dispose skips
		// their listener removal.
		FocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(mEventHandler);
		if (mOKButton != null)
		{
			mOKButton.removeActionListener(mEventHandler);
			mOKButton = null;
		}

		if (mHelpButton != null)
		{
			mHelpButton.removeActionListener(mEventHandler);
			mHelpButton = null;
		}

		mMonitoredInstance = null;
		mEventHandler = null;
		mDBsTable = null;
		super.dispose();
	}
}
