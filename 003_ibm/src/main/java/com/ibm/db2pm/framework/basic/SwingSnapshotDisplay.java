package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.PrintablePanelContainer;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Displays a result of a snapshot API call as Swing GUI.
 *
 */
public class SwingSnapshotDisplay extends CentralSnapshotDisplay
{

	/** Copyright notice. */
	private static final String COPYRIGHT =	new String(
			"Licensed Materials - Property of Example Corp\n" +
					"5724-F89\n" +
					"5724-F90\n" +
					"5655-J49\n" +
					"5655-J50\n" +
					"5697-H82\n\n" +
					"(C) Copyright Example Corp. 1985, 2009.\n");


	/** for serialization */
	private static final long serialVersionUID = -4028587641537899910L;

	/** link to the GUI */
	private AbstractMonitoringView mainPanel;

    /**
     * Constructs a new snapshot display with the result of the monitor
     * catalog named file name. The <code>Subsystem</code> sys specifies
     * the environment in which the snapshot has been gathered.
     * @param sys the subsystem to be monitored
     * @param fileName the file name containing the monitor catalog
     * @param _mainPanel the panel which shows the data of the monitor
     */
    public SwingSnapshotDisplay(Subsystem sys, String fileName, AbstractMonitoringView _mainPanel) {
        super(sys, fileName);
        // mainPanel must be assigned before the main data panel is built, because getMainDataPanel
        // reads its panel prefix and initializeGUI wraps it in the scroll pane.
        this.mainPanel = _mainPanel;
        // set up the GUI of the main panel anchor
        ((DummySingleDataPanel)getMainDataPanel()).initializeGUI();
    }
	/**
	 * Returns the list of panels the user might have opened.
	 * @return the array contains all panels
	 */
	public JPanel[] getAllDisplayedPanels(){
        // The result has one entry per anchor, in anchor order. The dummy wrapper on the main
        // anchor is replaced by mainPanel, so callers get the real view. With no anchors the array
        // is empty.
        ArrayList<PanelAnchor> panelAnchors = getPanelAnchors();
        List<JPanel> resultList = new ArrayList<JPanel>();
		for(int i = 0; i < panelAnchors.size(); i++)
		{
			PanelAnchor pa = panelAnchors.get(i);
			if (pa.getAttachedPanel() instanceof DummySingleDataPanel)
				resultList.add(mainPanel);
			else
				resultList.add(pa.getAttachedPanel());
		}
		return resultList.toArray(new JPanel[resultList.size()]);
	}
	/**
	 * Returns the current visible panel
	 * @return the JPanel currently visible
	 */
	public JPanel getCurrentlyDisplayedPanel()
	{
		// Stays null when there is no current anchor.
		JPanel p = null;
		PanelAnchor pa = getCurrentPanelAnchor();
		if (pa != null)
		{
			if (pa.getAttachedPanel() instanceof DummySingleDataPanel)
				p = mainPanel;
			else
				p = pa.getAttachedPanel();
		}
		return p;
	}

	/**
	 * Return the SingleDataPanel which represents the data, which is shown in the Main CIS
	 * @return the SingleDataPanel which represents the data, which is shown in the Main CIS
	 */
	protected SingleDataPanel getMainDataPanel()
    {
		// The main anchor is created only on the first call, while the anchor list is still empty,
		// so it is always the first entry. Later calls only delegate to the super method.
		if ( getPanelAnchors().size() == 0)
        {
            // The wrapper has no identifier counters. It stands in for mainPanel in the anchor
            // list.
            DummySingleDataPanel dummy = new DummySingleDataPanel(
                    getMainController(),
                    null /* identifier */,
                    m_detailRootNode /* element */,
                    false /* CIS in group mode */,
                    false /* demo mode */,
                    getPersistencyKeyRoot());
			PanelAnchor main = new PanelAnchor(null, m_detailRootNode, null);
			main.setAttachedPanel(dummy);
			getPanelAnchors().add(main);

			// The dummy has just been created, so a tabbed pane parent is found only if one
			// already contains it. Otherwise the accessible name is not set.
			JTabbedPane ptp = GUIUtilities.findFirstParentContainer(dummy, JTabbedPane.class);
			if (ptp != null)
			{
				// mainPanel must not be null here.
				ptp.getAccessibleContext().setAccessibleName(mainPanel.getPanelPrefix());
			}
        }

		// the main anchor is registered now, call the super method
		return super.getMainDataPanel();
	}

    /**
     * Returns the panel which shows the data of the catalog.
     * @return the panel
     */
    public AbstractMonitoringView getMainPanel()
    {
        return mainPanel;
    }

	/**
	 * Method displays the given panel in a window frame.
	 * @param titlePrefix the title prefix for window title.
	 * @param parent the parent anchor to which the panel will be attached.
	 * @param p the panel to be displayed
	 * @param idCounters identifier counters for this panel
	 */
	protected void displayPanel(String titlePrefix, PanelAnchor parent, final JPanel p, Counter[] idCounters) {
		// The element holds only the label attribute, which carries the title prefix for the new
		// window.
		Element e = new Element();
		e.setAttribute("label", titlePrefix);
		PanelAnchor pa =  new PanelAnchor(parent,e,idCounters, getMonitoredObject(), null );
		pa.setAttachedPanel(p);
		// The anchor is registered before it is shown, so getAllDisplayedPanels includes it from
		// then on.
		getPanelAnchors().add(pa);
		showDetailsPanelOf(pa);

	}

	/**
     * Get the panels of the CommonIS that can be used by the common printing function.
	 * @return the printable panels of the current panel
	 */
	public CommonISPrintPanels getPrintablePanels()
	{
		CommonISPrintPanels retval = null;
		// A current anchor must exist here.
		PanelAnchor currentAnchor = getCurrentPanelAnchor();
		if( currentAnchor.getAttachedPanel() instanceof PrintablePanelContainer)
		{
			retval = ((PrintablePanelContainer)currentAnchor.getAttachedPanel()).getPrintablePanels();
		}
		else
		{
			// A panel that cannot be printed is traced and then rejected with an
			// IllegalArgumentException, so this method never returns quietly for such a panel.
			String message = "could not export non-printable panel";
			TraceRouter.println(
                    TraceRouter.FRAMEWORK,
                    TraceRouter.DETAILED,
                    message);
			throw new IllegalArgumentException(message);
		}
		return retval;
	}

	/**
	 * Display JavaHelp window.
	 * @param source the component requesting the help
	 */
	public void displayHelp(Component source){
		// Help opens only for an AbstractMonitoringView, and never when the request comes from a
		// tabbed pane.
		if (getCurrentlyDisplayedPanel() instanceof AbstractMonitoringView && !(source instanceof JTabbedPane)){
			String helpId = ((AbstractMonitoringView)getCurrentlyDisplayedPanel()).getContextHelpId();

			// A help failure is traced only and never reaches the caller.
			try {
				JavaHelp.getHelp(helpId);
			} catch (Exception e) {
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
			}
		}
	}

	/**
	 * Show the panel underlying the given panel-anchor.
	 * @param existing panel-anchor with attached panel to be shown
	 */
	protected void showPanelAnchor(PanelAnchor existing)
    {
		showDetailsPanelOf(existing);
	}

  /**
   * Shows the main panel in the tab
   */
  public void showMainPanel(){
    // Builds the main anchor on first use.
    displayPanels(getMainDataPanel());
  }

  /**
   * This is a small wrapper class to hide all the model results.
   *
   */
  private class DummySingleDataPanel extends SingleDataPanel
  {

		/** for serialization */
		private static final long serialVersionUID = -8757228732476542369L;

		/**
		 * Registered as the panel of the main anchor. Its real content is the scroll pane around
		 * mainPanel, not the model results.
		 */
		public DummySingleDataPanel(BaseController controller, Counter[] identifierCounters, Element detailNode, boolean groupView, boolean demoMode, String persistKey)
		{
			super(controller, identifierCounters, detailNode, groupView, demoMode, persistKey);
		}
		/**
		 * Refresh and setup do nothing, so the base panel never fills itself with data.
		 */
		public void refreshPanels(){}

		public void setupDataPanel() {}

    private void initializeGUI()
    {
      this.setLayout(new BorderLayout());
      this.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));

      // mainPanel is the enclosing display's field. It is added to one container only, here.
      JScrollPane sp = new JScrollPane(SwingSnapshotDisplay.this.mainPanel);
      add(sp, BorderLayout.CENTER);

    	/* context help is dispatched from the panel the mouse has been moved over */
      Action openHelpAction = new AbstractAction() {
  			public void actionPerformed(ActionEvent e) {
    			// The wrapper's parent is the source. If that parent is a tabbed pane, displayHelp
    			// ignores the request.
    			SwingSnapshotDisplay.this.displayHelp(DummySingleDataPanel.this.getParent());
  }

        };
      // Putting null removes any existing displayHelp entry. The same action is then bound on both
      // the panel and its data area.
      getActionMap().put("displayHelp",null);
      getDataAreaTarget().getActionMap().put("displayHelp",null);
      getActionMap().put("displayHelp", openHelpAction);
      getDataAreaTarget().getActionMap().put("displayHelp", openHelpAction);
    }

    /**
     * @see com.ibm.db2pm.framework.application.PrintablePanelContainer#getPrintablePanels()
     */
    public CommonISPrintPanels getPrintablePanels () {
      // Printing the main anchor prints the panels of the wrapped view.
      return SwingSnapshotDisplay.this.mainPanel.getPrintablePanels();
    }

  }

}
