package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;

/**
 * A Perflet for an overall overview of the subsystem.
 * @see ActiveDBInstancesPerflet
 */
public class OvwPerflet extends ActiveDBInstancesPerflet
{
	/* an editor pane whose preferred width can be limited with setPreferredWidth() */
	private static class MyEditorPane extends JEditorPane {
		/**
		 * MAX_VALUE means no cap until setPreferredWidth is called.
		 */
		private int mPreferredWidth = Integer.MAX_VALUE;

		@SuppressWarnings("synthetic-access")
		public MyEditorPane() {
			// add focus border adapter
			AccessibilityHelper.addFocusBorderFocusAdapter(this);
		}

		@SuppressWarnings("synthetic-access")
		public MyEditorPane(String type, String text) {
			super(type, text);
			// add focus border adapter
			AccessibilityHelper.addFocusBorderFocusAdapter(this);
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// Only the width is capped; the height stays whatever the HTML content asks for.
			if (mPreferredWidth < dim.width) {
				dim.width = mPreferredWidth;
			}
			return dim;
		}
		
		public void setPreferredWidth(int width) {
			if (width < 0) {
				throw new IllegalArgumentException("width must be >= 0");
			}
			this.mPreferredWidth = width;
			// Sizing the pane to this width lets the HTML text wrap at it, so the preferred height
			// reported afterwards follows the wrapped text.
			super.setSize(mPreferredWidth, Integer.MAX_VALUE);
		}
	}
	
	// pane used for displaying logged off state
	private MyEditorPane mMessagePane = null;


	public OvwPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName)
	{
		super(perfletCfg, subsystemLogicName);
		mMessagePane = new MyEditorPane("text/html", ""); //$NON-NLS-1$ //$NON-NLS-2$
		mMessagePane.setName(new StringBuilder("PERF_MSG_PANE").append(getGuiNamePostfix()).toString());

		mMessagePane.setEditable(false);
		if (!AccessibilityHelper.isHighContrastLAF()) {
			mMessagePane.setBackground(Colors.HOVER_HELP_BACKGROUND);
		}
		mMessagePane.setVisible(false);
		// The cap is the perflet's preferred width at construction time and is not updated later.
		mMessagePane.setPreferredWidth(getPreferredSize().width);
		mMessagePane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY));
		add(mMessagePane);
		// The pane starts hidden and empty; setState supplies the logged-off text.
		setState(State.LOGGED_OFF);
	}

	@Override
	protected void viewStateChanged(MinimizablePanel.VIEW newViewState, MinimizablePanel.VIEW oldViewState)
	{
		// States below NORMAL show the message pane instead of the KPIs; minimizing hides
		// whichever of the two is active.
		if (VIEW_MINIMIZED == newViewState)
		{
			if (getState().compareTo(State.NORMAL) >= 0) hideKPIs();
			else mMessagePane.setVisible(false);
		}
		else if (VIEW_NORMAL == newViewState)
		{
			if (getState().compareTo(State.NORMAL) >= 0) showKPIs();
			else mMessagePane.setVisible(true);
		}
	}


	/**
	 * The state of this perflet.
	 * @param newState the new state of the perflet.
	 * @throws IllegalArgumentException Thrown if newState is null.
	 */
	@Override
	public void setState(State newState)
	{
		if (newState == null) throw new IllegalArgumentException("newState cannot be null!");

		State oldState = getState();
		// Setting the same state again returns here, so the message text is not refreshed.
		if (oldState == newState) return;

		if (newState.compareTo(State.NORMAL) < 0)
		{
			if (newState == State.LOGGED_OFF)     // logged off on reason of user logoff/disconnection
			{
				String msg = NLS.MSG_LOGGED_OFF;
				if(getSubsystemLogicName() !=null) {
					Subsystem system = Subsystem.getSubsystemList().get(getSubsystemLogicName());
					// The history-only text is used when either the default or the server-enforced
					// logon mode is HISTORY_ONLY.
					if(system != null
					   && (system.getDefaultLogonMode() == DataMode.HISTORY_ONLY
				       || system.getServerEnforcedLogonMode() == DataMode.HISTORY_ONLY)) {
						msg = NLS.MSG_LOGGED_OFF_HIST_ONLY;
					}
				}
				mMessagePane.setText(msg);
			}
			else if (newState == State.LOGON_IMPOSSIBLE) {
				mMessagePane.setText(NLS.MSG_LOGON_IMPOSSIBLE);
			}
			else mMessagePane.setText("");

			// Moving between two states below NORMAL only swaps the text; the pane keeps its
			// visibility.
			if (oldState.compareTo(State.NORMAL) >= 0) // current state is at least NORMAL
			{
				hideKPIs();
				// In minimized view the pane stays hidden until viewStateChanged shows it.
				mMessagePane.setVisible(this.getViewState() == VIEW_NORMAL);
			}

			// we have to set now the state as we want to have in the superclass the state already be set
			super.setState(newState);

			revalidate();
			repaint();
		}
		else if (newState.compareTo(State.NORMAL) >= 0   // new state is at least NORMAL
		         && oldState.compareTo(State.NORMAL) < 0)     // current state is below NORMAL
		{
			// Only a crossing from below NORMAL to NORMAL or above reaches this branch. A change
			// between two states at or above NORMAL is not passed to the superclass.
			showKPIs(this.getViewState() == VIEW_NORMAL);
			mMessagePane.setVisible(false);

			// we have to set now the state as we want to have in the superclass the state already be set
			super.setState(newState);

			revalidate();
			repaint();
		}
	}

	public void addHyperlinkListener(HyperlinkListener hyperlinkListener) {
		this.mMessagePane.addHyperlinkListener(hyperlinkListener);
	}

	public void removeHyperlinkListener(HyperlinkListener hyperlinkListener) {
		this.mMessagePane.removeHyperlinkListener(hyperlinkListener);
	}
	
	@Override
	public void addSnapshotData(DataSnapshot snapshot) {
		super.addSnapshotData(snapshot);
		if (getMember() != null) {
			// Example: subsystem "DB2A" with member "2" gives the title "DB2A (2)"; clear restores
			// the plain name.
			StringBuffer title = new StringBuffer(getSubsystemLogicName());
			title.append(" (").append(getMember()).append(")"); //$NON-NLS-1$ 
			this.setTitle(title.toString());
		}
	}
	
	@Override
	public void clear() {
		super.clear();
		if (getMember() != null) {
			this.setTitle(getSubsystemLogicName());
		}
	}
	
}
