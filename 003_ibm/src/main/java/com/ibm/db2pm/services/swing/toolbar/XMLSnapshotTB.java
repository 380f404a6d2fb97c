/*
 * Builds a Swing snapshot toolbar from an XML element: an optional member-select panel beside or
 * above a snapshot panel holding a mode selector, a history slider with back and forward buttons,
 * date/time fields, and optional aggregation, processing and refresh rows. User input from the
 * child components arrives at one inner handler, which updates the slider, the time fields and the
 * interval start, then re-emits it as an ActionEvent such as "toolbar.timeframe.changed" to
 * listeners added through addActionListener. In interval mode todDiff holds the milliseconds
 * between the slider's selected counter and sinceTOD; the "last" choice takes it from a minutes
 * combo box, the "since" choice from date/time fields, and both snap to entries of the slider's
 * TOC array. The constructor measures preferred widths in several arrangements, and
 * setBounds/setSize later switch arrangements by rebuilding the panels on the event thread.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.util.E2ENLSHelper;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.SearchValue;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper;
import com.ibm.db2pm.services.swing.misc.PEContextMenuSelectionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.model.date.DateChangedEvent;
import com.ibm.db2pm.services.swing.model.date.DateChangedListener;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;
import com.ibm.db2pm.services.swing.panels.PMCounterPanelConstants;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Diese Klasse stellt die Snapshot-Toolbar dar.
 */
public class XMLSnapshotTB extends javax.swing.JPanel implements CONST_TOOLB
{
	private static final long serialVersionUID = 8671114867811429772L;

	private static final String	COPYRIGHT 		= "Licensed Materials - Property of IBM\n"										//$NON-NLS-1$
											+ "5724-F89\n"																	//$NON-NLS-1$
											+ "5724-F90\n"																	//$NON-NLS-1$
											+ "5655-J49\n"																	//$NON-NLS-1$
											+ "5655-J50\n"																	//$NON-NLS-1$
											+ "5697-H82\n"																	//$NON-NLS-1$
											+ "\n"																			//$NON-NLS-1$
											+ "(C) Copyright IBM Corp. 1985, 2009.\n";																//$NON-NLS-1$
	

	/**
	 * Width threshold set by the constructor from the horizontal arrangement plus a margin;
	 * relayout stacks the member-select panel above the snapshot panel whenever the width falls
	 * below it.
	 */
	private int minWidthForHorizontalLayout;
	/**
	 * Threshold measured with the stacked outer arrangement plus a margin; below it relayout also
	 * moves the history slider panel beneath the mode row inside the snapshot panel.
	 */
	private int minWidthForVerticalLayoutStep1;
	
	private JLabel _modeLabel = null;

	private JLabel _historyOnlyIcon = null;

	private JPanel _modePanel = null;

	private JPanel _snapshotPanel = null;
	
	private JPanel _historySliderPanel = null;

	private JPanel _historyDateAndTimePanel = null;

	private JPanel _snapshotDateAndTimePanel = null;

	/**
	 * True when the latest change came from a typed date/time field rather than the slider;
	 * stateChanged then skips slider events, and synchronizeSinceTOD takes its validate-only
	 * branch. Cleared at the start of every handled action and on each slider mouse press.
	 */
	private boolean _entryFieldInput= false;

	private TimeFieldPanel _historyTimeField = null;
	
	private TimeFieldPanel _snapshotTimeField = null;

	private DateFieldPanel _historyDateField = null;

	private DateFieldPanel _snapshotDateField = null;

	/**
	 * Created lazily by getLocalEventHandler, so every register and remove call passes the same
	 * instance.
	 */
	private LocalEventHandler _localEventHandler = null;
	
	private SnapshotSelectionSlider _historySlider = null;

	private SnapshotTB_MemberSelect _memberSelectPanel = null;

	private SnapshotTB_RefreshPanel _refreshPanel = null;

	private SnapshotTB_ProcessingPanel _processingPanel = null;

	private PEContextMenuSelectionLabel _modeSelectionLabel = null;

	/**
	 * Chain built with AWTEventMulticaster; every re-emitted toolbar event goes through it.
	 * Several handlers call it without checking for null, so a listener has to be added before
	 * those events can occur.
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * The three shown flags record which attributes the snapshot XML element carried;
	 * initSnapshotPanel adds only the matching rows.
	 */
	private boolean modeShown = false;

	private boolean processingShown = false;

	private boolean refreshShown = false;
	
	/**
	 * Current outer arrangement: true stacks member select over snapshot panel, false puts them
	 * side by side.
	 */
	private boolean useVerticalLayout = false;

	/**
	 * Current arrangement inside the snapshot panel: true puts the slider panel below the mode row
	 * instead of to its right.
	 */
	private boolean useVerticalLayoutSnap = false;

	/**
	 * Holds Integer minute counts for the "last N minutes" choice, sorted ascending by
	 * fillLastComboBox.
	 */
	private JComboBox lastComboBox = null;
	
	private JPanel lastComboBoxPanel = null;

	private DateFieldPanel sinceDateField = null;
	
	private TimeFieldPanel sinceTimeField = null;;
	
	private JPanel sinceDateAndTimePanel = null;
	
	private PEContextMenuSelectionLabel intervalSelectionLabel = null;
	
	private JLabel aggregationLabel = null;
	private JLabel aggregationLevelLabel = null;
	
	private JPanel aggregationPanel = null;
	
	/**
	 * Start of the interval in interval mode; synchronizeSinceTOD and the since fields only ever
	 * set it to an entry of the TOC array.
	 */
	TODCounter sinceTOD = null;
	
	/**
	 * Set once by createModeEntry for mode "interval"; it has to be set before the slider is first
	 * created, because the slider's interval flag is fixed there.
	 */
	private boolean intervalMode = false;

	private SinceDateChangedListener sinceDateChangedListener = null;
	
	/**
	 * Selected counter time minus sinceTOD; also handed to the slider through setTodDiff.
	 */
	private long todDiff = 0; // in milliseconds
	
	/**
	 * Span captured on mouse press so a drag in since mode keeps the interval length; reset to -1
	 * on release.
	 */
	private long oldTodDiff = 0; // in milliseconds
	
	/**
	 * True between mouse press and release on the slider's time track; synchronizeSinceTOD reuses
	 * oldTodDiff only while it is set.
	 */
	private boolean isDragging = false;

	/**
	 * Owner frame given to each DateFieldPanel that is created.
	 */
	private PMFrame mOwner;
	
	/**
	 * Stand-alone demo: parses an interval-mode toolbar from inline XML, feeds the slider 1000
	 * counters one minute apart starting at the current time, and offers seven minute choices in
	 * the last combo box.
	 */
	public static void main(String[] args)
	{
		// Gedrehtes Layout
		String xmlTBString = "<SnapshotToolBar> " +
				"<snapshot mode=\"interval\" refresh=\"normal\" border=\"yes\"/>" + 
				"</SnapshotToolBar>"
				;
		
		Root rootXML = null;

		javax.swing.JFrame myFrame = new javax.swing.JFrame("My Test");

		try {
			Reader reader = new StringReader(xmlTBString);

			ParserHandler handler = new ParserHandler();

			rootXML = handler.parseStream(reader);

			// Child 0 of the parsed root is the SnapshotToolBar element that the constructor
			// validates by name.
			XMLSnapshotTB myTB = new XMLSnapshotTB(new PMFrame(), (Element) rootXML.getChildAt(0));
			myTB.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					if (e.getSource() instanceof XMLSnapshotTB)
					{
						if (e.getActionCommand().equalsIgnoreCase("toolbar.timeframe.changed"))
						{
							System.out.println("Timeframe changed!");
						}
					}
				}
			});
			
			myTB.setVisible(true);
			myFrame.add(myTB);
			myFrame.setSize(1300, 250);
			
			// Each counter carries the calendar's current instant, then the calendar moves on one
			// minute, so the slider covers 999 minutes; the other constructor arguments are fixed
			// values.
			int nNumberOfTOCs = 1000;
			TODCounter arrTime[] = new TODCounter[nNumberOfTOCs];

			Calendar cal = new GregorianCalendar();
			for (int nCount = 0; nCount < nNumberOfTOCs; nCount++)
			{
				arrTime[nCount] = new TODCounter("Test", 1234, (short)64, UtilityCollection.convertCalendarToTOD(cal), 7);
				cal.add(Calendar.MINUTE, 1);
			}
			myTB.setTOC(arrTime);
			
			// fillLastComboBox sorts this array in place before adding the items.
			int interval[] = {15, 30, 45, 60, 120, 720, 1440};
			myTB.fillLastComboBox(interval);
			
			myFrame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});
			myFrame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Listens to date changes in "since date/time" date field, updates "last-Combobox"  
	 *
	 */
	private class SinceDateChangedListener implements DateChangedListener
	{
		/**
		 * Updates "last-Combobox" and invokes action
		 */
		public void dateChanged(DateChangedEvent event)
		{
			// Snaps the typed since date to the nearest TOC entry and stores it, which also
			// recomputes todDiff, before announcing the new timeframe. It is a separate listener
			// object so setSinceTOD can detach exactly it while writing the date back, preventing
			// re-entry.
			updateSinceTOD(getNearestSinceTOD());
			aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, ActionEvent.ACTION_PERFORMED, "toolbar.timeframe.changed"));
		}
	}	
	/**
	 * Innere Klasse, um die verschiedenen Events zu behandeln
	 */
	private class LocalEventHandler implements PropertyChangeListener, DateChangedListener, ChangeListener, KeyListener, MouseListener, ActionListener, ItemListener
	{
		/**
		 * Single sink for slider, field, button, combo box and selection-label events. Clearing
		 * the flag first means only the two Time_OK branches below mark the change as typed input.
		 */
		public void actionPerformed(ActionEvent e)
		{
			_entryFieldInput = false;
			
			// Confirmed since time: resolve it to a TOC entry first, then flag the input, then
			// announce.
			if (e.getSource() == getSinceTimeField() && e.getActionCommand().equalsIgnoreCase("Time_OK"))
			{
				updateSinceTOD(getNearestSinceTOD());
				_entryFieldInput = true;
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), "toolbar.timeframe.changed"));		
			}
			
			// A plain if rather than else-if, so a since-time event also runs through the chain
			// below; none of those source types match it, so nothing fires twice.
			if (e.getSource() == getHistoryTimeField() && e.getActionCommand().equalsIgnoreCase("Time_OK"))
			{
				// The flag is set before the slider moves so stateChanged ignores the resulting
				// change event; sliderSelectionChanged then runs exactly once here and
				// synchronizeSinceTOD sees typed input. Two events follow: "toolbar.starthistory",
				// then "toolbar.timeframe.changed".
				_entryFieldInput = true;
				setSliderToEntry();
				sliderSelectionChanged();			
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), "toolbar.starthistory"));
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), "toolbar.timeframe.changed"));
			}
			else if (e.getSource() instanceof XMLToolBarItem && aActionListener != null)
			{
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), e.getActionCommand()));
			}			
			else if (e.getSource() instanceof SnapshotTB_RefreshPanel  && e.getActionCommand().equalsIgnoreCase("Time_OK") && aActionListener != null)
			{
				// A confirmed refresh-rate time is renamed to "autorefreshchange"; the other two
				// refresh commands keep their names.
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this,e.getID(), "autorefreshchange"));
			}
			else if (e.getSource() instanceof SnapshotTB_RefreshPanel  && e.getActionCommand().equalsIgnoreCase("toolbar.autorefresh") && aActionListener != null)
			{
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), "toolbar.autorefresh"));
			}
			else if (e.getSource() instanceof SnapshotTB_RefreshPanel  && e.getActionCommand().equalsIgnoreCase("toolbar.refresh") && aActionListener != null)
			{
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(),"toolbar.refresh"));
			}
			else if (e.getSource() instanceof SnapshotTB_MemberSelect && aActionListener != null)
			{
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), e.getActionCommand()));
			}
		}
		
		/** Treatment on PropertyChangeEvents for the mode/processing/refresh
		 */
		public void propertyChange(PropertyChangeEvent e) 
		{
			// Handles the text property of both selection labels (mode, and last/since) and of the
			// processing panel; other properties are ignored.
			String prop = e.getPropertyName();

			if (prop.equalsIgnoreCase("text") && isVisible() && e.getSource() instanceof PEContextMenuSelectionLabel)
			{
				String value = (String)((PEContextMenuSelectionLabel)e.getSource()).getSelectedItem();
				// Online or recent mode: show the live snapshot time, disable the slider and its
				// buttons, enable the refresh controls, and re-issue the current refresh choice
				// before "LeaveHistory" so listeners resume updating.
				if (value.equals(NLS_TOOLBAR.MODE_ONLINE) || value.equals(NLS_TOOLBAR.MODE_RECENT))
				{
					getHistoryDateAndTimePanel().setVisible(false);
					getSnapshotDateAndTimePanel().setVisible(true);
					getHistorySliderPanel().setEnabled(false);
					for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
					{
						getHistorySliderPanel().getComponent(j).setEnabled(false);
					}
					getRefreshPanel().setEnable(true);
					Object selectedRefresh = getRefreshPanel().getRefreshSelectionLabel().getSelectedItem();
					if (NLS_TOOLBAR.REFRESH_AUTOMATIC.equals(selectedRefresh))
					{
						aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.autorefresh"));
					} 
					else
					{
						aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.refresh"));
					}
					if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "LeaveHistory"));
					return;
				} 
				else if (value.equals(NLS_TOOLBAR.MODE_HISTORY))
				{
					// History mode: the slider, its buttons and the history date/time fields are
					// enabled only once a TOC array has been set; the refresh controls are
					// disabled.
					getHistoryDateAndTimePanel().setVisible(true);
					getSnapshotDateAndTimePanel().setVisible(false);
					getHistorySliderPanel().setEnabled(getHistorySlider().getTOC() != null);
					for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
					{
						getHistorySliderPanel().getComponent(j).setEnabled(getHistorySlider().getTOC() != null);
					}
					for (int j = 0; j < getHistoryDateAndTimePanel().getComponentCount(); j++)
					{
						getHistoryDateAndTimePanel().getComponent(j).setEnabled(getHistorySlider().getTOC() != null);
					}
					getRefreshPanel().setEnable(false);
					if (aActionListener != null) aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.history"));
					return;
				}
				else if (value.equals(NLS_TOOLBAR.LAST)) {
					// isSinceMode reads this panel's visibility, so it must be hidden before
					// synchronizeSinceTOD runs; that call then rebuilds todDiff from the combo
					// box. The event's source is the handler, not the toolbar.
					getSinceDateAndTimePanel().setVisible(false);
					getLastComboBoxPanel().setVisible(true);
					synchronizeSinceTOD(true);
					aActionListener.actionPerformed(new ActionEvent(this, 1, NLS_TOOLBAR.LAST));
				} 
				else if (value.equals(NLS_TOOLBAR.SINCE)) {
					// Switching to since keeps the current sinceTOD and todDiff; only visibility
					// changes before the event.
					getSinceDateAndTimePanel().setVisible(true);
					getLastComboBoxPanel().setVisible(false);
					aActionListener.actionPerformed(new ActionEvent(this, 1, NLS_TOOLBAR.SINCE));
				}
			}
			 
			else if (prop.equalsIgnoreCase("text") && e.getSource() instanceof SnapshotTB_ProcessingPanel && aActionListener != null)
			{
				// Maps the three processing choices to command names; any other new value fires
				// nothing.
				if (e.getNewValue().equals(NLS_TOOLBAR.PROCESSING_DELTA))
				{
					aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.delta"));
				}
				else if (e.getNewValue().equals(NLS_TOOLBAR.PROCESSING_INTERVAL))
				{
					aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.interval"));
				}
				else if (e.getNewValue().equals(NLS_TOOLBAR.PROCESSING_REGULAR))
				{
					aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, 0, "toolbar.regular"));
				}
			}
		}
		
		/**
		 * Defines the call back honoring state changes to the date field.
		 * @param Event the state change event.
		 */
		public void dateChanged( DateChangedEvent Event)
		{
			// History date edited: the flag makes the slider's own change event a no-op, an empty
			// date string is ignored, and the event sent depends on interval mode
			// ("toolbar.timeframe.changed") or not ("toolbar.starthistory").
			_entryFieldInput = true;
			
			if ( _historyDateField.getSelectedDateAsJDBCString() != null 
				&& _historyDateField.getSelectedDateAsJDBCString().length() > 0)
			{
				setSliderToEntry();
				sliderSelectionChanged();
				if (isIntervalMode()) {aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, ActionEvent.ACTION_PERFORMED, "toolbar.timeframe.changed"));}
				else {aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, ActionEvent.ACTION_PERFORMED, "toolbar.starthistory"));}
			}
		}
		
		/**
		 * defines the call back, that cares for moves of the slider
		 */
		public void stateChanged( ChangeEvent cEvent )
		{
			// Slider moves driven by typed input are skipped here because the entry path already
			// called sliderSelectionChanged itself.
			if (!_entryFieldInput) {sliderSelectionChanged();}
		}
		
		/**
		 * defines the call back, honoring state changes(press) of the keyboard
		 */
		public void keyPressed(KeyEvent aEvent)
		{
		}
		
		/**
		 * defines the call back, honoring state changes(release) of the keyboard
		 */
		public void keyReleased(KeyEvent aEvent)
		{}
		
		/**
		 * defines the call back, honoring state changes(type) of the keyboard
		 */
		public void keyTyped(KeyEvent aEvent)
		{}
		
		/**
		 * defines the call back, honoring state changes(click) of the mouse
		 */
		public void mouseClicked(MouseEvent aEvent)
		{}
		
		/**
		 * defines the call back, honoring state changes(enter) of the mouse
		 */
		public void mouseEntered(MouseEvent aEvent)
		{
		}
		
		/**
		 * defines the call back, honoring state changes(exit) of the mouse
		 */
		public void mouseExited(MouseEvent aEvent)
		{
		}
		
		/**
		 * defines the call back, honoring state changes(press) of the mouse
		 */
		public void mousePressed(MouseEvent aEvent)
		{
			// Pressing the slider's track ends any typed-input state and records the span to keep
			// during the drag: from the combo box in last mode, otherwise the current todDiff.
			if (_entryFieldInput) _entryFieldInput = false;
			if (isIntervalMode() && !isSinceMode()) {
				oldTodDiff = getTodDiffFromLastCombobox();
			} 
			else {
				oldTodDiff = todDiff;
			}
			isDragging = true;
		}
		
		/**
		 * defines the call back, honoring state changes(release) of the mouse
		 */
		public void mouseReleased(MouseEvent aEvent)
		{
			// -1 marks that no drag is in progress; the value is only read while isDragging is
			// true.
			oldTodDiff = -1;
			isDragging = false;
		}

		/**
		 * JComboBox fires DESELECTED for the old item and SELECTED for the new one, so filtering
		 * on SELECTED reacts once per change, and only when the slider has a selection.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() instanceof JComboBox)
			{
				JComboBox source = (JComboBox)e.getSource();
				if (source.getSelectedItem() != null && getCurrentSelected() != null) {
					synchronizeSinceTOD(true);
					aActionListener.actionPerformed(new ActionEvent(XMLSnapshotTB.this, e.getID(), "toolbar.timeframe.changed"));
				}
			}
		}
	}	

	
	/**
	 * ToolBar constructor
	 */
	public XMLSnapshotTB(PMFrame owner)
	{
		// Builds an empty toolbar: no children, and both thresholds stay 0, so relayout never
		// switches arrangement.
		mOwner= owner;
	}
	
	/** 
	 * Constructor
	 */
	public XMLSnapshotTB(PMFrame owner, Element toolBarElement) throws PMInternalException
	{
		// The element must be a snapshotToolbar node; each memberSelect or snapshot child is built
		// in document order and other children are ignored.
		mOwner = owner;
		if (toolBarElement == null) {throw new PMInternalException("The snapshotToolbar element can't be null");}
		if (!toolBarElement.getName().equalsIgnoreCase("snapshottoolbar")) { throw new PMInternalException("This constructor expects a snapshotToolbar node");	}

		int numberOfChildren = toolBarElement.getNumberOfChildren();
		Node node;
		Element element;

		for (int i=0; i < numberOfChildren; i++)
		{
			node = toolBarElement.getChildAt(i);
			if (node != null && node instanceof Element)
			{
				element = (Element)node;
				if (element.getName().equalsIgnoreCase("memberSelect"))
				{
					createMemberSelectItems(element);
				}
				else if (element.getName().equalsIgnoreCase("snapshot"))
				{
					createSnapshotItems(element);
				}
			}
		}

		// First layout pass adds the member-select and snapshot panels to this panel.
		initialize();

		// second pass for layout magic
		useVerticalLayout = false;
		// Measuring passes: horizontal first, then stacked outer layout, both with the snapshot
		// panel kept horizontal. Example outside interval mode: preferred widths 900 and 700 give
		// thresholds 1030 and 750; in interval mode both margins become 220.
		useVerticalLayoutSnap = false;
		initNewLayout();
		// ... to calculate horizontal layout bounds
		int delta1 = 130;
		int delta2 = 50;
		if (intervalMode) {
			delta1 = 220;
			delta2 = 220;
		}
		minWidthForHorizontalLayout = getPreferredSize().width + delta1;  // Deltas are the extra spaces needed
		// ... to calculate vertical layout bounds (1.step)
		useVerticalLayout = true;
		initNewLayout();
		minWidthForVerticalLayoutStep1 = getPreferredSize().width + delta2;  // Deltas are the extra spaces needed
		// ... a third pass restores the horizontal layout
		useVerticalLayout = false;
		// Restores the horizontal arrangement, then relayout runs with the component's current
		// width, which is 0 for a fresh panel, so both flags flip to true until setBounds or
		// setSize supplies a real width.
		initNewLayout();
		// ... and finally a layout
		relayout(getWidth());
	}

	
	/**
	 * Flags are updated before the superclass applies the bounds; the rebuild itself is deferred
	 * by relayout.
	 */
	public void setBounds(int x, int y, int width, int height) {
		relayout(width);
		super.setBounds(x, y, width, height);
	}
	

	public void setSize(int width, int height) {
		relayout(width);
		super.setSize(width, height);
	}
	
	
	/**
	 * Compares the width with both thresholds and rebuilds only when a flag changes. Example with
	 * thresholds 1030 and 750: width 800 gives stacked outer layout with a horizontal snapshot
	 * panel, width 700 stacks both. The rebuild runs later on the event thread; the snapshot panel
	 * is refilled only when its own flag flipped, and the outer panel is always refilled.
	 */
	private void relayout(int newWidth) {
		boolean newState = newWidth < minWidthForHorizontalLayout;
		boolean newStateSnap = newWidth < minWidthForVerticalLayoutStep1;
		if (useVerticalLayout != newState || useVerticalLayoutSnap != newStateSnap) {
			
			final boolean snapChanged = newStateSnap ^ useVerticalLayoutSnap;
			this.useVerticalLayout = newState;
			this.useVerticalLayoutSnap = newStateSnap;
			
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (snapChanged) {
						getSnapshotPanel().removeAll();
						initSnapshotPanel();
					}
			        removeAll();
					initialize();
					if (getMemberSelectPanel() != null) {
						getMemberSelectPanel().setSize(getMemberSelectPanel().getPreferredSize());
					}
					getSnapshotPanel().setSize(getSnapshotPanel().getPreferredSize());
			        revalidate();
				}
			});
		}
	}
	
	
	/**
	 * Synchronous version of the deferred rebuild in relayout, so the constructor can read
	 * getPreferredSize right afterwards.
	 */
	private void initNewLayout() {
        getSnapshotPanel().removeAll();
		initSnapshotPanel();
        removeAll();
		initialize();
		if (getMemberSelectPanel() != null) {
			getMemberSelectPanel().setSize(getMemberSelectPanel().getPreferredSize());
		}
		getSnapshotPanel().setSize(getSnapshotPanel().getPreferredSize());
        revalidate();
	}
	
	
	/**
	 * Initializes the panel.
	 */
	private void initialize()
	{
		// Member select goes to cell (1,1) and the snapshot panel to (1,2) when stacked or (2,1)
		// side by side; equal weights let both share extra space.
		setLayout(new GridBagLayout());
	
		GridBagConstraints constItem = new GridBagConstraints();

		constItem.gridx = 1;
		constItem.gridy = 1;
		constItem.fill = GridBagConstraints.BOTH;
		constItem.anchor = GridBagConstraints.WEST;
		constItem.insets = new java.awt.Insets(5, 5, 5, 5);
		constItem.weightx = 1.0;
		constItem.weighty = 1.0;
		constItem.ipady = 0; 

		if (getMemberSelectPanel() != null)
		{
			add(getMemberSelectPanel(), constItem);
			if (useVerticalLayout)
				constItem.gridy++;
			else
				constItem.gridx++;
		}

		add(getSnapshotPanel(), constItem);
		
		// labels and selection labels get equal preferred sizes
		List<Component> compList = new ArrayList<Component>();
		List<Component> selLabelList = new ArrayList<Component>();
		if (getModeSelectionLabel() != null) {
			compList.add(getModeLabel());
			selLabelList.add(getModeSelectionLabel());
		}
		if (intervalMode) {
			compList.add(getAggregationLabel());
		}
		if (getProcessingPanel() != null) {
			compList.add(getProcessingPanel().getProcessingLabel());
			selLabelList.add(getProcessingPanel().getProcessingSelectionLabel());
		}
		if (getRefreshPanel() != null && getRefreshPanel().getRefreshSelectionLabel() != null) {
			compList.add(getRefreshPanel().getRefreshLabel());
			selLabelList.add(getRefreshPanel().getRefreshSelectionLabel());
		}
		
		GUIUtilities.makeSamePreferredSize(compList.toArray(new Component[compList.size()]));
		GUIUtilities.makeSamePreferredSize(selLabelList.toArray(new Component[selLabelList.size()]));
	}
	
	/**
	 * Activates the listener to combo box selection changes.
	 * Inhibits multiple registrations by firstly removing any old registrations.
	 */
	public void activateModeSelectionListener (boolean flag)
	{
		// Removing first means repeated calls leave exactly one registration. Needs a mode
		// selection label, which exists only for modes complete, disable and interval.
		getModeSelectionLabel().removePropertyChangeListener(getLocalEventHandler());
		if (flag)
		{
			getModeSelectionLabel().addPropertyChangeListener(getLocalEventHandler());
		}
	}
	
	/**
	 * Erstellt die Member-Selektions-Elemente fuer die ToolBar. 
	 */
	private void createMemberSelectItems(Element itemElement)
	{
		// The member-select panel's actions reach the handler, which forwards them unchanged.
		_memberSelectPanel = new SnapshotTB_MemberSelect(itemElement);
		getMemberSelectPanel().addActionListener(getLocalEventHandler());
	}
	
	/**
	 * Erzeugt den Mode-Eintrag fuer die ToolBar. 
	 */
	private void createModeEntry(String mode)
	{
		// Builds the mode row for mode "complete", "disable", "interval" or "invisible"; any other
		// value adds nothing and leaves the selection label null. "disable" builds the complete
		// row and then disables it.
		String[] s = (String[])null;
		GridBagConstraints constItem = new GridBagConstraints();

		constItem.gridx = 1;
		constItem.gridy = 1;
		constItem.fill = GridBagConstraints.BOTH;
		constItem.anchor = GridBagConstraints.WEST;
		constItem.insets = new java.awt.Insets(0, 0, 0,  0);
	    
	    if (mode.equalsIgnoreCase("complete") || mode.equalsIgnoreCase("disable"))
	    {
	    	// Online is the default choice; the live snapshot time shows and the slider stays
	    	// visible but disabled until history is chosen.
	    	s = new String[2];
    		s[0] = NLS_TOOLBAR.MODE_ONLINE;
    		s[1] = NLS_TOOLBAR.MODE_HISTORY;
	    	
    		_modeSelectionLabel = new PEContextMenuSelectionLabel(s, s[0]);
	    	activateModeSelectionListener(true);
	    	getModeSelectionLabel().setName("modeSelectionLabel");
	    	getModeSelectionLabel().setVisible(true);
	    	
	    	getSnapshotDateAndTimePanel().setVisible(true);
	    	getHistoryDateAndTimePanel().setVisible(false);
	    	getHistorySliderPanel().setVisible(true);
			getHistorySliderPanel().setEnabled(false);
			for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
			{
				getHistorySliderPanel().getComponent(j).setEnabled(false);
			}

			// Row order: label, selector, history-only icon, snapshot date/time with a 10-pixel
			// gap, then history date/time in the next cell; only one of the two date/time panels
			// is visible at a time.
			getModePanel().add(getModeLabel(), constItem);
			constItem.gridx++;
			constItem.fill = GridBagConstraints.NONE;
			getModePanel().add(getModeSelectionLabel(), constItem);
			constItem.fill = GridBagConstraints.BOTH;
				constItem.gridx++;
				getModePanel().add(getHistoryOnlyIcon(),constItem);
			constItem.gridx++;
			constItem.insets = new java.awt.Insets(0, 10, 0,  0);
			getModePanel().add(getSnapshotDateAndTimePanel(), constItem);
			constItem.gridx++;
			constItem.insets = new java.awt.Insets(0, 0, 0,  0);
			getModePanel().add(getHistoryDateAndTimePanel(), constItem);
	    } 
		else if (mode.equalsIgnoreCase("invisible"))
		{ 
			// keine Eintraege
			_modeSelectionLabel = null;
	    } 
		else if (mode.equalsIgnoreCase("interval"))
		{
	    	// Set before any getter below creates the slider, so getHistorySlider builds it in
	    	// interval mode; history is the only mode choice.
	    	intervalMode = true;
	    	s = new String[1];
	    	s[0] = NLS_TOOLBAR.MODE_HISTORY;
	    	_modeSelectionLabel = new PEContextMenuSelectionLabel(s, s[0]);
	    	activateModeSelectionListener(true);
	    	getModeSelectionLabel().setName("modeSelectionLabel");
	    	getModeSelectionLabel().setVisible(true);
			getModeSelectionLabel().setEnabled(true);
			getModeSelectionLabel().removeListeners();

	    	getHistoryDateAndTimePanel().setVisible(true);
	    	getIntervalSelectionLabel().setVisible(true);
	    	
	    	// Starts in "last" mode: combo box visible, since fields hidden, matching the default
	    	// of the last/since selector.
	    	getLastComboBoxPanel().setVisible(true);
	    	getSinceDateAndTimePanel().setVisible(false);
	    	
	    	getHistorySliderPanel().setVisible(true);
			getHistorySliderPanel().setEnabled(true);
			for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
			{
				getHistorySliderPanel().getComponent(j).setEnabled(true);
			}

			// Cells: 1 label, 2 selector, 3 icon, 4 history date/time, 6 since fields, 7 combo
			// box; gridx then steps back to 5 so the last/since selector sits between the history
			// time and the since or last controls.
			constItem.fill = GridBagConstraints.BOTH;
			getModePanel().add(getModeLabel(), constItem);
			constItem.gridx++;
			constItem.fill = GridBagConstraints.NONE;
			getModePanel().add(getModeSelectionLabel(), constItem);
			constItem.gridx++;
			constItem.fill = GridBagConstraints.BOTH;
			getModePanel().add(getHistoryOnlyIcon(),constItem);
			constItem.gridx++;
			constItem.insets = new java.awt.Insets(0, 10, 0,  0);
			constItem.fill = GridBagConstraints.NONE;
			getModePanel().add(getHistoryDateAndTimePanel(), constItem);
			constItem.gridx++;
			constItem.gridx++;
			constItem.fill = GridBagConstraints.NONE;
			getModePanel().add(getSinceDateAndTimePanel(), constItem);	
			constItem.fill = GridBagConstraints.NONE;
			constItem.gridx++;
			getModePanel().add(getLastComboBoxPanel(), constItem);
			constItem.gridx--;
			constItem.gridx--;
			constItem.insets = new java.awt.Insets(0, 0, 0,  0); 
			constItem.fill = GridBagConstraints.NONE;
			getModePanel().add(getIntervalSelectionLabel(), constItem);
	    }

	    // Only the panels are disabled for the history date/time fields; the slider's children are
	    // disabled one by one.
	    if (mode.equalsIgnoreCase("disable"))
	    {
	    	getModeLabel().setEnabled(false);
	    	getModeSelectionLabel().setEnabled(false);
	    	getHistoryDateAndTimePanel().setEnabled(false);
	    	getHistorySliderPanel().setEnabled(false);
			for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
			{
				getHistorySliderPanel().getComponent(j).setEnabled(false);
			}
		}
	}
	
	/**
	 * Fuegt einen Horcher der internen Liste hinzu.
	 */
	public void addActionListener(ActionListener newListener)
	{
		// The listener is also added to the slider itself, so slider actions reach it directly
		// with the slider as source.
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
		getHistorySlider().addActionListener(newListener);
	}

	/**
	 * Entfernt einen Horcher aus der internen Liste.
	 */
	public void removeActionListener(ActionListener newListener)
	{
		// Mirrors addActionListener, removing from both the chain and the slider.
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
		getHistorySlider().removeActionListener(newListener);
	}
	
	/**
	 * Setzt den aktuellen Time Of Counter
	 */
	public void setCurrentSelected(TODCounter val)
	{
		// Moves the slider and then copies the new selection into the history date/time fields.
		getHistorySlider().setCurrentSelected(val);
		updateHistoryTimeField();
	}	

	/** Sets the new time in the deltaLabel. */
	public void setDeltaIntervalTime(String newTime)
	{
		// A null time is ignored; the call needs a processing panel, which exists only when the
		// XML had a processing attribute.
		if (newTime != null)
		{
			getProcessingPanel().setDeltaIntervalTime(newTime);
		}
	}
	/** Sets the new time in the deltaLabel. */
	public void setFromDeltaIntervalTime(String newTime)
	{
		// Needs a processing panel; there is no null check here.
		getProcessingPanel().setFromDeltaIntervalTime(newTime);
	}
	
	/** Sets the new time in the deltaLabel. */
	public void setToDeltaIntervalTime(String newTime)
	{
		getProcessingPanel().setToDeltaIntervalTime(newTime);
	}
	
	/** Sets the time panel to the mode "historical" or "now". */
	public void setEnabledHistory(boolean value)
	{
		// true shows history date/time and enables the slider with its buttons; false shows the
		// live snapshot time instead and disables the slider.
		getHistoryDateAndTimePanel().setEnabled(value);
		getHistorySliderPanel().setEnabled(value);
		for (int j = 0; j < getHistorySliderPanel().getComponentCount(); j++)
		{
			getHistorySliderPanel().getComponent(j).setEnabled(value);
		}
		getSnapshotDateAndTimePanel().setVisible(!value);
    	getHistoryDateAndTimePanel().setVisible(value);
	}
	
	/** Sets the icon (history only icon) in the toolbar. */
	public void setLogonMode(DataMode mode)
	{
		// Rebuilds the mode choices for the logon mode: history-only offers recent instead of
		// online and shows the icon. The selector is removed, refilled and re-added at gridx 2,
		// the cell createModeEntry used, with its listener detached meanwhile. Needs a mode
		// selection label.
		String[] s = (String[])null;
		GridBagConstraints constItem = new GridBagConstraints();

		constItem.gridx = 2;
		constItem.gridy = 1;
		constItem.fill = GridBagConstraints.NONE;
		constItem.anchor = GridBagConstraints.WEST;
		constItem.insets = new java.awt.Insets(0, 0, 0,  0);

		getModePanel().remove(getModeSelectionLabel());
		getModeSelectionLabel().removePropertyChangeListener(getLocalEventHandler());
		
		if (mode == DataMode.HISTORY_ONLY)
		{
   			s = new String[2];
    		s[0] = NLS_TOOLBAR.MODE_RECENT;
    		s[1] = NLS_TOOLBAR.MODE_HISTORY;
    		getHistoryOnlyIcon().setIcon(Icons.HISTORY_ONLY_MODE);
    		
    	}
		else
		{
			s = new String[2];
			s[0] = NLS_TOOLBAR.MODE_ONLINE;
			s[1] = NLS_TOOLBAR.MODE_HISTORY;
			getHistoryOnlyIcon().setIcon(null);
		}
		getModeSelectionLabel().setItems(s, s[0]);
		activateModeSelectionListener(true);
		getModeSelectionLabel().setName("modeSelectionLabel");
		getModePanel().add(getModeSelectionLabel(), constItem);
		
		if (getProcessingPanel() != null) getProcessingPanel().setLogonMode(mode);
	}
	
	/** Sets the current refresh rate value.
	 */
	public void setRefreshRateValue(String value)
	{
		// Ignored when no refresh panel was configured.
		if (getRefreshPanel() != null)
		{
			getRefreshPanel().setRefreshRateValue(value);
		}
	}
	
	/**
	 * Erzeugt den Snapshop-Eintrag fuer die ToolBar. 
	 */
	private void createSnapshotItems(Element itemElement)
	{
		// check the mode settings
		String mode = null;
		// Each attribute is optional and its presence sets the matching shown flag; mode is built
		// first, then processing, refresh and a gray border when border equals "yes" in any case.
		String processing = null;
		String refresh = null;
		String border = null;

		mode = itemElement.getAttributeValue("mode");
		if (mode != null)
		{
			modeShown = true;
			createModeEntry(mode);
		}
		processing = itemElement.getAttributeValue("processing");
		if (processing != null)
		{
			processingShown = true;
			_processingPanel = new SnapshotTB_ProcessingPanel(processing);
			getProcessingPanel().setName("processingPanel");
			getProcessingPanel().addPropertyChangeListener(getLocalEventHandler());
		}
		refresh = itemElement.getAttributeValue("refresh");

		if (refresh != null)
		{
			refreshShown = true;
			_refreshPanel = new SnapshotTB_RefreshPanel(refresh);
			getRefreshPanel().setName("refreshPanel");
			getRefreshPanel().addActionListener(getLocalEventHandler());
		}

		border = itemElement.getAttributeValue("border");

		if (border != null && border.equalsIgnoreCase("yes"))
		{
			getSnapshotPanel().setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		
		// By creating the snapshotPanel the other components will layout itself
		initSnapshotPanel();
		
		// Both the history controls and the mode selector start disabled.
		setEnabledHistory(false);
		if (getModeSelectionLabel() != null) getModeSelectionLabel().setEnabled(false);
	}
	
	/**
	 * Mode row at (1,1); the slider panel goes to (2,1) spanning rows 1-3, or to (1,4) in the
	 * stacked arrangement. Aggregation, processing and refresh rows then take the next free rows
	 * of column 1 in that order.
	 */
	private void initSnapshotPanel() {
		GridBagConstraints constItem = new GridBagConstraints();

		constItem.gridx = 1;
		constItem.gridy = 1;
		constItem.anchor = GridBagConstraints.WEST;
		constItem.weightx = 1.0;
		constItem.weighty = 1.0;
	
		constItem.insets = new java.awt.Insets(0, 5, 0,  0);
		if (modeShown)
		{
			constItem.gridx = 1;
			getSnapshotPanel().add(getModePanel(), constItem);
			if (useVerticalLayoutSnap) {
				constItem.gridy = 4;
				constItem.gridheight = 1;
			} 
			else {
				constItem.gridx++;
				constItem.gridheight = 3;
			}


			getSnapshotPanel().add(getHistorySliderPanel(), constItem);

			constItem.gridy = 1;
			constItem.gridheight = 1;
			constItem.gridx = 1;
		}
		
		if (isIntervalMode()) 
		{
			constItem.gridy++;
			getSnapshotPanel().add(getAggregationPanel(), constItem);
		}
		if (processingShown)
		{
			constItem.gridy++;
			getSnapshotPanel().add(getProcessingPanel(), constItem);
		}
		if (refreshShown)
		{
			constItem.gridy++;
			getSnapshotPanel().add(getRefreshPanel(), constItem);
		}
	}
	
	/** Returns the instance of the LocalEventHandler.
	 */
	public LocalEventHandler getLocalEventHandler()
	{
		// One shared instance, so removeListener calls with getLocalEventHandler() match earlier
		// registrations.
		if (_localEventHandler == null)
		{
			 _localEventHandler = new LocalEventHandler();
		}
		return _localEventHandler;
	}

	/**
	 * Retrieves the history time slider.
	 * @return HistorySelectionSlider the history time slider
	 */
	public SnapshotSelectionSlider getHistorySlider()
	{
		// Created on first use; its interval flag is copied from intervalMode only here. The
		// change listener drives stateChanged and the mouse listener on the inner track drives
		// drag tracking.
		if ( _historySlider == null )
		{
			_historySlider = new SnapshotSelectionSlider();
			if (isIntervalMode()) _historySlider.setIntervalMode(true);
			_historySlider.setName("historySlider");
			_historySlider.setToolTipText(NLS_TOOLBAR.SLIDERTOOLTIP);
			_historySlider.getAccessibleContext().setAccessibleDescription(NLS_TOOLBAR.SLIDERTOOLTIP);
			_historySlider.getAccessibleContext().setAccessibleName("historySlider");
			_historySlider.setPreferredSize(new Dimension(_historySlider.getPreferredSize().width+40,_historySlider.getPreferredSize().height));
			_historySlider.setMaximumSize(new Dimension(_historySlider.getWidth()+200, _historySlider.getHeight()));
	        _historySlider.setMinimumSize(_historySlider.getPreferredSize());
	        _historySlider.setSize(_historySlider.getPreferredSize());
			_historySlider.setToolTipText(NLS_TOOLBAR.SLIDERTOOLTIP);
			_historySlider.addChangeListener( getLocalEventHandler());
			_historySlider.getIvjTimeSlider().addMouseListener( getLocalEventHandler());
		}
		return _historySlider;
	}

	/**
	 * Gets the member select subtoolbar..
	 */
	public SnapshotTB_MemberSelect getMemberSelectPanel()
	{
		return _memberSelectPanel;
	}
	
	/**
	 * Gets the mode label. 
	 */
	private JLabel getModeLabel()
	{
		if (_modeLabel == null)
		{
	        _modeLabel = new JLabel();
			_modeLabel.setName("modeLabel");
			_modeLabel.setText(NLS_TOOLBAR.MODE_LABEL);
			_modeLabel.setLabelFor(getModeSelectionLabel());
			_modeLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(_modeLabel);
		}
		return _modeLabel;
	}
	
	/**
	 * Gets the mode panel. 
	 */
	private JPanel getModePanel()
	{
		if (_modePanel == null)
		{
	        _modePanel = new JPanel();
			_modePanel.setName("modePanel");
			_modePanel.setLayout(new GridBagLayout());
		}
		return _modePanel;
	}
	
	/** Returns the current combobox to get the selected entry.
	 */
	public PEContextMenuSelectionLabel getModeSelectionLabel()
	{
		return _modeSelectionLabel;
	}
	
	/**
	 * Gets the processing panel. 
	 */
	public SnapshotTB_ProcessingPanel getProcessingPanel()
	{
		return _processingPanel;
	}
	
	/**
	 * Gets the refresh panel. 
	 */
	public SnapshotTB_RefreshPanel getRefreshPanel()
	{
		return _refreshPanel;
	}
	/** Returns the current value of the refresh rate label.
	 */
	public String getRefreshRateValue()
	{
		// Returns the panel's rate unless it starts with "00:00:00"; that case, or a missing
		// refresh panel, yields the 20-second default. Example: "00:00:00.500000000" becomes
		// "00:00:20.000000000".
		if (getRefreshPanel() != null)
		{
			if (!(getRefreshPanel().getRefreshRateValue().startsWith("00:00:00")))
			{
			   return getRefreshPanel().getRefreshRateValue();
			}
			else
			{
				return "00:00:20.000000000";  // default value
			}
		}
		else
		{
			return "00:00:20.000000000";  // default value
		}
	}
	
	/**
	 * Writes the selected counter's date and time using that counter's own formatter. The date
	 * listener is detached around the write so it does not loop back into dateChanged and
	 * setSliderToEntry; disabled fields are enabled once a selection exists.
	 */
	private void updateHistoryTimeField()
	{
		SnapshotSelectionSlider slider = getHistorySlider();
		if (slider != null)
		{
			TODCounter currentSelected = slider.getCurrentSelected();
			if (currentSelected != null)
			{
				getHistoryTimeField().setTimeAsJDBCString(currentSelected.getOutputFormater().formatTimeAsJDBCString(currentSelected.getValueAsCalendar()));
				getHistoryDateField().removeDateChangedListener(getLocalEventHandler());
				getHistoryDateField().setSelectedDateAsJDBCString(currentSelected.getOutputFormater().formatDateAsJDBCString(currentSelected.getValueAsCalendar()));				
				getHistoryDateField().addDateChangedListener(getLocalEventHandler());
				// Sicherstellen, dass die Date bzw. Time-Felder enabled werden
				if (!getHistoryTimeField().isEnabled() || !getHistoryDateField().isEnabled())
				{
					getHistoryDateField().setEnabled(true);
					getHistoryTimeField().setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Diese Methode wird von der ChangeRoutine getriggert und stellt das Zeitfeld
	 */
	public void sliderSelectionChanged()
	{
		// Does nothing without a slider selection; otherwise refreshes the fields and recomputes
		// sinceTOD.
		if (getHistorySlider() != null && getHistorySlider().getCurrentSelected() != null)
		{
			updateHistoryTimeField();
			synchronizeSinceTOD(true);
		}
		else return;
	}
	
	// timeframe between selected entry from lastComboBox and current TOD
	private long getTodDiffFromLastCombobox() {
		// Converts the chosen minutes to milliseconds, for example 15 to 900000; an empty combo
		// box gives 0.
		Integer minutes = (Integer) getLastComboBox().getSelectedItem();
		if (minutes != null) {
			long millisecondsFactor = 60*1000L;
			long result = (minutes.longValue() * millisecondsFactor);
			assert result > 0;
			return result;
		}
		return 0;
	}
	
	// adjusts sinceTOD depending on current TOD and current mode: "last"/"since"
	private void synchronizeSinceTOD(boolean adjustSinceTOD) {
		// Outside interval mode nothing happens. With adjust true, last mode rebuilds todDiff from
		// the combo box; since mode with typed input only validates sinceTOD and recomputes
		// todDiff, then returns; since mode while dragging restores the span from the press.
		if (isIntervalMode() == false) return;
		
		if (adjustSinceTOD) {
			if (isSinceMode() == false) {
				// update todDiff
				todDiff = getTodDiffFromLastCombobox();
			}
			else if (isSinceMode()) {
				if (_entryFieldInput) {
					checkSinceTODValidity();
					updateTodDiff();
					return;
				}
				else if (isDragging) {
					todDiff = oldTodDiff;
				}
			}
		}
		
		// New since instant is the selected time minus todDiff, snapped by the nearest-greater
		// search. Example with one-minute entries: selected 10:30 and 15 minutes target 10:15. The
		// temporary counter only carries the timestamp for the search.
		if (getCurrentSelected() == null) return;
		long millisNewSinceTOD = getCurrentSelected().getValueAsCalendar().getTimeInMillis()-todDiff;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(millisNewSinceTOD);
		TODCounter myTOD = new TODCounter("Test", 1234, (short)64, UtilityCollection.convertCalendarToTOD(cal), 7);
		int result = SearchValue.getNearestGreaterTODCounterIndex(getTOC(), myTOD);
		setSinceTOD(getTOC()[result], adjustSinceTOD);
	}

	/**
	 * When since is not earlier than the selected counter, it moves to the entry just before the
	 * one nearest the selection; at index 0 it stays. Passing false stops setSinceTOD from calling
	 * back into this check.
	 */
	private void checkSinceTODValidity() {
		TODCounter since = getSinceTOD();
		TODCounter current = getCurrentSelected();
		if (since != null && current != null) {
			long currentMillis = current.getValueAsCalendar().getTimeInMillis();
			long sinceMillis = since.getValueAsCalendar().getTimeInMillis();
			
			if (currentMillis <= sinceMillis) {
				int result = SearchValue.getNearestTODCounterIndex(getTOC(), current);
				if (result > 0)
					setSinceTOD(getTOC()[result-1], false);
			}
		}
	}
	/**
	 * In since mode a history point must lie after sinceTOD; otherwise the entry following since
	 * is used, or the current selection when since is the last entry.
	 */
	private TODCounter getValidHistoryTOD(TODCounter specified) {
		TODCounter since = getSinceTOD();
		TODCounter result = specified;
		if (isSinceMode() && since != null && specified != null) {
			long specifiedMillis = specified.getValueAsCalendar().getTimeInMillis();
			long sinceMillis = since.getValueAsCalendar().getTimeInMillis();
			
			if (specifiedMillis <= sinceMillis) {
				int index = SearchValue.searchTODCounter(getTOC(), since);
				if (index < (getTOC().length -1))
					result = getTOC()[index+1];
				else
					result = getCurrentSelected();
			}
		}
		return result;
	}

	
	/**
	 * Sets the selected point on the slider to the point, defined in date and time field
	 */
	public void setSliderToEntry()
	{
		// Parses "year-month-day" and "hh:mm:ss" by hand, for example "14:05:09.000000000" gives
		// 14, 5 and 9; the month is reduced by one for Calendar. Nothing happens until a TOC array
		// exists.
		int year	= 0;
		int month	= 0;
		int day		= 0;
		int hour	= 0;
		int minute	= 0;
		int second	= 0;
		
		TODCounter found = null;
		String dateString = getHistoryDateField().getSelectedDateAsJDBCString();
		String timeString = getHistoryTimeField().getTimeAsJDBCString();
		
		if (getHistorySlider().getTOC() == null)
		{
			return;
		}

		try
		{
			// Interpreting the time string
			try
			{
				int beginOfStr = 0;
				int endOfStr = dateString.length();
				endOfStr = dateString.indexOf("-");
				year = Integer.parseInt(dateString.substring(beginOfStr,endOfStr));
				beginOfStr = endOfStr+1;
				endOfStr = dateString.substring(beginOfStr).indexOf("-");
				month = Integer.parseInt(dateString.substring(beginOfStr,beginOfStr+endOfStr))-1; // January is 0 in GregorianCalendar
				beginOfStr = beginOfStr+endOfStr+1;
				day = Integer.parseInt(dateString.substring(beginOfStr));
				
				beginOfStr = 0;
				endOfStr = timeString.indexOf(":");
				hour = Integer.parseInt(timeString.substring(beginOfStr,endOfStr));
				beginOfStr = endOfStr+1;
				endOfStr = timeString.substring(beginOfStr).indexOf(":");
				minute = Integer.parseInt(timeString.substring(beginOfStr,beginOfStr+endOfStr));
				beginOfStr = beginOfStr+endOfStr+1;
				endOfStr = beginOfStr+2;
				second = Integer.parseInt(timeString.substring(beginOfStr,endOfStr));
			}
			catch(Exception e)
			{
			}
			
			TimeZone targetTimezone= TimeZone.getDefault();
			// The entered fields are read as wall-clock time of the newest counter's time zone:
			// they are built in GMT and then shifted back by that zone's offset. Example: offset
			// +1 hour turns 14:05 into 13:05 GMT.
			if ( getHistorySlider().getTOC().length > 0 )
			{
				// Use the timezone of the newest TODCounter.
				targetTimezone = getHistorySlider().getTOC()[getHistorySlider().getTOC().length-1].getOutputFormater().getTimeZone();
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "XMLSnapshotTB.setSliderToEntry: Detected target ( monitored system ) timezone: <" + targetTimezone + ">.");				
			}
			Calendar src = new GregorianCalendar(year, month, day, hour, minute, second);
			src.setTimeZone(TimeZone.getTimeZone("GMT"));
			src.setTimeInMillis(src.getTimeInMillis() - targetTimezone.getOffset(src.getTimeInMillis()));
			
			TODCounter counter = new TODCounter("Test", 1234, (short)64, UtilityCollection.convertCalendarToTOD(src), 7);
			int result = SearchValue.getNearestTODCounterIndex(getHistorySlider().getTOC(), counter);
			
			// In since mode the chosen index is raised from 0 to 1 when two or more entries exist,
			// then getValidHistoryTOD keeps the point after sinceTOD.
			if (isSinceMode() && result == 0 && getHistorySlider().getTOC().length > 1) result = 1;   // no direct selection of the oldest timestamp
			found = getHistorySlider().getTOC()[result];
			getHistorySlider().setCurrentSelected(getValidHistoryTOD(found));
		}
		catch(Exception excp)
		{
			excp.printStackTrace();
		}
	}
	
	/**
	 * Shows the given counter in the live snapshot fields using its own formatter; null is
	 * ignored.
	 */
	public void setSnapshotTime(TODCounter newSnapshotTime)
	{
		if (newSnapshotTime != null)
		{
			String jdbcDate = newSnapshotTime.getOutputFormater().formatDateAsJDBCString(newSnapshotTime.getValueAsCalendar());
			String jdbcTime = newSnapshotTime.getOutputFormater().formatTimeAsJDBCString(newSnapshotTime.getValueAsCalendar());
			getSnapshotTimeField().setTimeAsJDBCString(jdbcTime);
			getSnapshotDateField().setSelectedDateAsJDBCString(jdbcDate);
		}
	}


	/**
	 * Passes the current todDiff along, so the slider keeps the interval length for its new
	 * entries.
	 */
	public void setTOC(TODCounter[] newTOC)
	{
		getHistorySlider().setTOC(newTOC);
		getHistorySlider().setTodDiff(todDiff);
	}
	
	/**
	 * Retrieves the snapshot date time panel.
	 * @return JPanel the snapshot date time panel
	 */
	private JPanel getSnapshotDateAndTimePanel()
	{
		// Date field first, then time field, in the panel's default flow layout.
		if ( _snapshotDateAndTimePanel == null )
		{
			_snapshotDateAndTimePanel = new JPanel();
			_snapshotDateAndTimePanel.setName("snapshotDateAndTimePanel");
			_snapshotDateAndTimePanel.add(getSnapshotDateField());
			_snapshotDateAndTimePanel.add(getSnapshotTimeField());
		}
		return _snapshotDateAndTimePanel;
	}
	
	
	/**
	 * Retrieves the snapshot panel.
	 * @return JPanel the snapshot panel
	 */
	private JPanel getSnapshotPanel()
	{
		if ( _snapshotPanel == null )
		{
			_snapshotPanel = new JPanel();
			_snapshotPanel.setName("snapshotPanel");
			_snapshotPanel.setLayout(new GridBagLayout());
		}
		return _snapshotPanel;
	}
	
	/**
	 * Creates a toolbar out of an xml object.
	 */
	private void createToolbar(Element toolBarElement)
	throws PMInternalException
	{
		// Fills the history slider panel from a historySliderToolbar element: each item becomes an
		// image-only button routed through the handler, and a historyslider child adds the shared
		// slider. getHistorySliderPanel assigns its field before calling this, so the getter calls
		// here return that panel instead of recursing.
		if (toolBarElement == null) { throw new PMInternalException("The History Slider Toolbar element can't be null"); }
		if (!toolBarElement.getName().equalsIgnoreCase("historySliderToolbar")) { throw new PMInternalException("This constructor expects a historySliderToolbar node"); }
		
		Node node = null;
		Element aChild = null;
		for (int i=0; i<toolBarElement.getNumberOfChildren(); i++)
		{
			node = toolBarElement.getChildAt(i);
			if (node != null && node instanceof Element)
			{
				aChild = (Element)node;
				XMLToolBarItem theButton = null;
				if (aChild.getName().trim().equalsIgnoreCase("item"))
				{
					theButton = new XMLToolBarItem(aChild);
					theButton.onlyImage();
					theButton.addActionListener(getLocalEventHandler());
					getHistorySliderPanel().add(theButton);
				}
				else if (aChild.getName().trim().equalsIgnoreCase("historyslider"))
				{
					getHistorySliderPanel().add(getHistorySlider());
				}
			}
		}
	}
	
	/** Fills the DSG combo box with all datasharing groups or an empty string.
	 */
	public void fillDSGComboBox(String subsystemName, String[] dsgInfo)
	{
		if (getMemberSelectPanel() != null)
		{
			getMemberSelectPanel().fillDSGComboBox(subsystemName, dsgInfo);
		}
	}

	/**
	 * Gets the current selected item of the timeline.
	 */
	public TODCounter getCurrentSelected()
	{
		if (getHistorySlider() != null)
			return getHistorySlider().getCurrentSelected();
		else
			return null;
	}
	
	/** Returns the combobox, which contains the datasharing groups to select one.
	 */
	public DSGComboBoxWrapper getDSGComboBox()
	{
		if (getMemberSelectPanel() != null)
		{
			return getMemberSelectPanel().getDSGComboBox();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Retrieves the history date time panel.
	 * @return JPanel the history date time panel
	 */
	private JPanel getHistoryDateAndTimePanel()
	{
		if ( _historyDateAndTimePanel == null )
		{
			_historyDateAndTimePanel = new JPanel();
			_historyDateAndTimePanel.setName("historyDateAndTimePanel");
			_historyDateAndTimePanel.add(getHistoryDateField());
			_historyDateAndTimePanel.add(getHistoryTimeField());
		}
		return _historyDateAndTimePanel;
	}
	
	public void setHistorySliderButtonEnabled(String actionCommand, boolean enabled) {
		// Enables or disables each JButton in the slider panel whose action command equals the
		// given one, such as "toolbar.back"; no match changes nothing.
		Component[] b = GUIUtilities.findSubComponents(this.getHistorySliderPanel(), JButton.class);
		for (int i = 0; i < b.length; i++) {
			JButton button = (JButton)b[i];
			if (actionCommand.equals(button.getActionCommand())) {
				button.setEnabled(enabled);
			}			
		}
	}
	
	/**
	 * Retrieves the history slider panel.
	 * @return JPanel the history silder panel
	 */
	private JPanel getHistorySliderPanel()
	{
		if (_historySliderPanel == null)
		{
			// Inline definition: back button, forward button, then the slider, in that order.
			String historyCode = "<HistorySliderToolbar>"+
					"<item icon=\""+"history-back.gif"+"\" actionCommand=\""+"toolbar.back"+"\"" +
					"  toolTipText=\""+NLS_TOOLBAR.BACKTOOLTIP+"\" enabled=\"true\"> "+
					NLS_TOOLBAR.BACKTEXT+" </item>"+
					"<item icon=\""+"history-forward.gif"+"\" actionCommand=\""+"toolbar.forward"+"\""+
					"  toolTipText=\""+NLS_TOOLBAR.FORWARDTOOLTIP+"\" enabled=\"true\"> "+
					NLS_TOOLBAR.FORWARDTEXT+" </item>"+
					"<HistorySlider/>"+
					"</HistorySliderToolbar>";
			
			_historySliderPanel = new JPanel();
			
			try
			{
				Reader reader = new StringReader(historyCode);

				ParserHandler handler = new ParserHandler();

				Root rootXML = handler.parseStream(reader);
				createToolbar((Element)rootXML.getChildAt(0));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return _historySliderPanel;
	}
	
	/**
	 * Retrieves the history component displaying the history date.
	 * @return DateField The history date field.
	 */
	private DateFieldPanel getHistoryDateField()
	{
		if ( _historyDateField == null )
		{
			_historyDateField = new DateFieldPanel(mOwner, Locale.getDefault());
			_historyDateField.setName("historyDateField");
			// The placeholder date is set before the listener is added, so it fires no toolbar
			// event.
			_historyDateField.setSelectedDateAsJDBCString("2000-01-01");
			_historyDateField.addDateChangedListener(getLocalEventHandler());
		}
		return _historyDateField;
	}
	
	private JLabel getHistoryOnlyIcon()
	{
		if (_historyOnlyIcon == null)
		{
			_historyOnlyIcon = new JLabel();
			_historyOnlyIcon.setIcon(null);
			_historyOnlyIcon.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		}
		return _historyOnlyIcon;
	}
	
	/**
	 * Retrieves the snapshot panels date display component.
	 * @return DateField The snapshot date field.
	 */
	private DateFieldPanel getSnapshotDateField()
	{
		if ( _snapshotDateField == null )
		{
			// Display-only field showing today's date without a calendar button.
			_snapshotDateField = new DateFieldPanel(mOwner, Locale.getDefault());
			_snapshotDateField.setName("snapshotDateField");
			_snapshotDateField.setSelectedDate( new GregorianCalendar());
			_snapshotDateField.showCalendarButton(false);
		}
		return _snapshotDateField;
	}
	
	/**
	 * Retrieves the time component of the history date and time panel.
	 * @return TimeField The history time field.
	 */
	private TimeFieldPanel getHistoryTimeField()
	{
		if ( _historyTimeField == null )
		{
			_historyTimeField = new TimeFieldPanel(3, Locale.getDefault(), true);
			_historyTimeField.setName("historyTimeField");
			_historyTimeField.setTimeAsJDBCString( "00:00:06.000000000" );
			_historyTimeField.addKeyListener( getLocalEventHandler() );
			_historyTimeField.addActionListener( getLocalEventHandler() );
		}
		return _historyTimeField;
	}
	

	/**
	 * Retrieves the time component of the snapshot date and time panel.
	 * @return TimeField The snapshot time field.
	 */
	private TimeFieldPanel getSnapshotTimeField()
	{
		if ( _snapshotTimeField == null )
		{
			_snapshotTimeField = new TimeFieldPanel(3, Locale.getDefault(), true);
			_snapshotTimeField.setName("snapshotTimeField");
			Calendar c = new GregorianCalendar();
			// Shows the local time when created, each part padded to two digits, for example
			// 9:05:03 becomes "09:05:03.000000000"; the field is read-only.
			MessageFormat f = new MessageFormat("{0,number,00}:{1,number,00}:{2,number,00}");
			Object[] time = {new Integer(c.get(Calendar.HOUR_OF_DAY)), new Integer(c.get(Calendar.MINUTE)), new Integer(c.get(Calendar.SECOND))};
			_snapshotTimeField.setTimeAsJDBCString(f.format(time) + ".000000000");
			_snapshotTimeField.setEditable(false);
		}
		return _snapshotTimeField;
	}
	
	/**
	 * Null until setTOC has been called.
	 */
	public TODCounter[] getTOC() {
		return getHistorySlider().getTOC();
	}
	
	/** Returns true if the Datasharing group Combo Box is deployed. 
	 * Typically for the DSG datasharing modes.
	 */
	public boolean hasDSGComboBox()
	{
		if (getMemberSelectPanel() != null)
		{
			return getMemberSelectPanel().hasDSGComboBox();
		}
		else
		{
			return false;
		}
	}

	public boolean hasGlobalMemberInDSGComboBox()
	{
		if (getMemberSelectPanel() != null)
		{
			return getMemberSelectPanel().hasGlobalMemberInDSGComboBox();
		}
		else
		{
			return false;
		}
	}
	/** Checks the selection of the processing menu.
	 */
	public boolean isDeltaSelected()
	{
		if (getProcessingPanel() != null)
		{
			return getProcessingPanel().isDeltaSelected();
		}
		else return false;
	}

	/** Checks if the "since"-mode in the interval-mode is active
	 */
	public boolean isSinceMode() {
		// Derived from the since panel's visibility, which the last/since selector and
		// createModeEntry toggle; it is not tied to intervalMode. Calling it creates the panel if
		// needed.
		boolean result = false;
		if (getSinceDateAndTimePanel() != null) {
			result = getSinceDateAndTimePanel().isVisible();
		}
		return result;
	}
	
	public boolean isIntervalSelected()
	{
		if (getProcessingPanel() != null)
		{
			return getProcessingPanel().isIntervalSelected();
		}
		else return false;
	}

	public boolean isRegularSelected()
	{
		if (getProcessingPanel() != null)
		{
			return getProcessingPanel().isRegularSelected();
		}
		else return false;
	}

	/** Checks the selection of the mode (history).
	 */
	public boolean isHistorySelected()
	{
		// Needs a mode selection label with a selected item.
		return getModeSelectionLabel().getSelectedItem().equals(NLS_TOOLBAR.MODE_HISTORY);
	}

	/** Checks whether automatic refresh is selected.
	 */
	public boolean isAutoRefreshSelected()
	{
		// Both refresh checks need a refresh panel with a selection label.
		return getRefreshPanel().getRefreshSelectionLabel().getSelectedItem().equals(NLS_TOOLBAR.REFRESH_AUTOMATIC);
	}
	public boolean isManualRefreshSelected()
	{
		return getRefreshPanel().getRefreshSelectionLabel().getSelectedItem().equals(NLS_TOOLBAR.REFRESH_MANUAL);
	}
	
    /**
     * Its height follows the mode selector and its width the history time field, so a mode
     * selection label must already exist when it is first created, as it does in interval mode.
     */
    private JComboBox getLastComboBox() {
    	if (lastComboBox == null) {
			lastComboBox = new JComboBox();
			lastComboBox.setName("lastComboBox");
			Font font = FontManager.getInstance().getFont("Dialog", java.awt.Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE);
			lastComboBox.setFont(font);
			lastComboBox.setEditable(false);
			lastComboBox.setOpaque(false);
			int height = getModeSelectionLabel().getPreferredSize().height;
			int width = getHistoryTimeField().getPreferredSize().width;
			lastComboBox.setSize(new Dimension(width, height));
        	lastComboBox.setRenderer(new XMLToolBarListCellRenderer());
        	lastComboBox.addItemListener(getLocalEventHandler());
    	}
    		
    	return lastComboBox;
	}

	/**
	 * Sorts the caller's array in place, refills the box with the item listener detached so the
	 * refill fires no timeframe events, then selects the item that fits todDiff.
	 */
	public void fillLastComboBox(int[] minutes) {
		if (minutes != null && getLastComboBox() != null) {
			getLastComboBox().removeItemListener(getLocalEventHandler());
			Arrays.sort(minutes);
			getLastComboBox().removeAllItems();
			for (int i = 0; i < minutes.length; i++) 
			{
				getLastComboBox().addItem(minutes[i]);						
			}
		}
		getLastComboBox().addItemListener(getLocalEventHandler());
		updateLastComboBoxSelection();
	}
	
	/**
	 * Picks the first item not smaller than todDiff in whole minutes, or the last item when all
	 * are smaller. Example: items 15, 30, 45, 60 and a span of 40 minutes 59 seconds (40 after
	 * truncation) select 45; an empty box selects nothing. The listener is detached meanwhile.
	 */
	private void updateLastComboBoxSelection() {
		getLastComboBox().removeItemListener(getLocalEventHandler());
		long todDiffInMinutes = todDiff / 1000 / 60;
		int ix=-1;
		for (int i = 0; i < getLastComboBox().getItemCount(); i++) 
		{
			ix = i;
			if (todDiffInMinutes <= ((Integer)getLastComboBox().getItemAt(i)).intValue()) {
				break;
			}							
		}
		if (ix == -1) ix = 0;
		if (getLastComboBox().getItemCount() > 0) getLastComboBox().setSelectedIndex(ix);
		getLastComboBox().addItemListener(getLocalEventHandler());
	}
    
	private JPanel getLastComboBoxPanel() {
    	if (lastComboBoxPanel == null) {
    		lastComboBoxPanel = new JPanel();
    		FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
    		lastComboBoxPanel.setLayout(layout);
    		lastComboBoxPanel.setLayout(layout);
    		lastComboBoxPanel.add(getLastComboBox());
    		// Takes the preferred size of the history date/time panel.
    		lastComboBoxPanel.setPreferredSize(getHistoryDateAndTimePanel().getPreferredSize());
    	}
    	return lastComboBoxPanel;
    }
	
    
	private DateFieldPanel getSinceDateField()
	{
		if ( sinceDateField == null )
		{
			sinceDateField = new DateFieldPanel(mOwner, Locale.getDefault());
			sinceDateField.setName("sinceDateField");
			sinceDateField.setSelectedDateAsJDBCString("2000-01-01");
			// Uses the dedicated since listener, so edits go through getNearestSinceTOD rather
			// than setSliderToEntry.
			sinceDateField.addDateChangedListener(getSinceDateChangedListener());
		}
		return sinceDateField;
	}
	
	private TimeFieldPanel getSinceTimeField()
	{
		if ( sinceTimeField == null )
		{
			sinceTimeField = new TimeFieldPanel(3, Locale.getDefault(), true);
			sinceTimeField.setName("sinceTimeField");
			sinceTimeField.setTimeAsJDBCString( "00:00:00.000000000" );
			// Confirming the time reaches the first Time_OK branch of the handler's
			// actionPerformed.
			sinceTimeField.addKeyListener( getLocalEventHandler() );
			sinceTimeField.addActionListener( getLocalEventHandler() );
		}
		return sinceTimeField;
	}

	private PEContextMenuSelectionLabel getIntervalSelectionLabel() {
		if (intervalSelectionLabel == null) {
			String[] labels = new String[2];
			labels[0] = NLS_TOOLBAR.LAST;
			labels[1] = NLS_TOOLBAR.SINCE;
			// Defaults to "last", matching the initial visibility set in createModeEntry.
			intervalSelectionLabel = new PEContextMenuSelectionLabel(labels, labels[0]);
			intervalSelectionLabel.addPropertyChangeListener(getLocalEventHandler());
			intervalSelectionLabel.setName("intervalSelectionLabel");
		}
		return intervalSelectionLabel;
	}
	
	private JPanel getSinceDateAndTimePanel() {
		if (sinceDateAndTimePanel == null) {
			sinceDateAndTimePanel = new JPanel();
			sinceDateAndTimePanel = new JPanel();
			sinceDateAndTimePanel.setName("sinceDateAndTimePanel");
			sinceDateAndTimePanel.add(getSinceDateField());
			sinceDateAndTimePanel.add(getSinceTimeField());
		}
		return sinceDateAndTimePanel;
	}
	

	private JLabel getAggregationLabel() {
		if (aggregationLabel == null)
		{
	        aggregationLabel = new JLabel();
	        aggregationLabel.setName("aggregationLabel");
	        aggregationLabel.setText(NLS_TOOLBAR.AGGREGATION + "   ");
	        aggregationLabel.setLabelFor(getAggregrationLevelLabel());
	        aggregationLabel.setFocusable(true);
	        // Given the same size as the mode label so both label columns align.
	        AccessibilityHelper.addFocusBorderFocusAdapter(aggregationLabel);

	        // same size for both labels
	        GUIUtilities.makeSameSizes(new Component[]{aggregationLabel, getModeLabel()}, true, true, false);
		}
		return aggregationLabel;
	}
	
	private JLabel getAggregrationLevelLabel() {
		if (aggregationLevelLabel == null) {
			aggregationLevelLabel = new JLabel();
			aggregationLevelLabel.setName("aggregationLevelLabel");
			Dimension prefSize = new Dimension(0, 0);
			// Renders every aggregation level once and keeps the largest width and height as
			// preferred and minimum size, so later level changes do not resize the label;
			// setAggregationLevel writes into the field, which is assigned before this loop. The
			// text is cleared afterwards.
			for (AggregationLevel l : AggregationLevel.values()) {
				setAggregationLevel(l);
				Dimension d = aggregationLevelLabel.getPreferredSize();
				prefSize.height = Math.max(d.height, prefSize.height);
				prefSize.width = Math.max(d.width, prefSize.width);
			}
			
			aggregationLevelLabel.setPreferredSize(prefSize);
			aggregationLevelLabel.setMinimumSize(prefSize);
			aggregationLevelLabel.setText("");
			aggregationLevelLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(aggregationLevelLabel);
		}
		return aggregationLevelLabel;
	}

	/**
	 * Shows the level's localized name in bold; null clears the text, and before the label exists
	 * nothing happens.
	 */
	public void setAggregationLevel(AggregationLevel level) {
		String txt = "";
		if (level != null) {
			HTMLBuffer buf = new HTMLBuffer();
			buf.append(E2ENLSHelper.getNLSString(level), HTMLTag.BOLD);
			txt = buf.toString();
		}
		if (aggregationLevelLabel != null) aggregationLevelLabel.setText(txt);
    }
	
	/**
	 * Aggregation label in cell (1,1) and the level label beside it.
	 */
	private JPanel getAggregationPanel() {
		if (aggregationPanel == null) {
			aggregationPanel = new JPanel();
			aggregationPanel.setName("aggregationPanel");
			GridBagLayout layout = new GridBagLayout();
			aggregationPanel.setLayout(layout);
			
    		GridBagConstraints constraints = new GridBagConstraints();
    		constraints.gridx = 1;
    		constraints.gridy = 1;
    		constraints.fill = GridBagConstraints.BOTH;
    		constraints.insets = new java.awt.Insets(0, 0, 0,  0);
    		aggregationPanel.add(getAggregationLabel(), constraints);
    		
    		constraints.gridx++;
    		aggregationPanel.add(getAggregrationLevelLabel(), constraints);
		}
		return aggregationPanel;
	}
	
	public boolean isIntervalMode() {
		return intervalMode;
	}
	
	/**
	 * Same manual parsing and time-zone shift as setSliderToEntry, applied to the since fields and
	 * snapped to the nearest entry, without the index-0 rule. Returns null without a TOC array or
	 * when the lookup throws; setSinceTOD then ignores it.
	 */
	private TODCounter getNearestSinceTOD() {
		TODCounter found = null;
		if (getTOC() == null) return null;
		
		int year	= 0;
		int month	= 0;
		int day		= 0;
		int hour	= 0;
		int minute	= 0;
		int second	= 0;
		
		String dateString = getSinceDateField().getSelectedDateAsJDBCString();
		String timeString = getSinceTimeField().getTimeAsJDBCString();
		
		try
		{
			// Interpreting the time string
			try
			{
				int beginOfStr = 0;
				int endOfStr = dateString.length();
				endOfStr = dateString.indexOf("-");
				year = Integer.parseInt(dateString.substring(beginOfStr,endOfStr));
				beginOfStr = endOfStr+1;
				endOfStr = dateString.substring(beginOfStr).indexOf("-");
				month = Integer.parseInt(dateString.substring(beginOfStr,beginOfStr+endOfStr))-1; // January is 0 in GregorianCalendar
				beginOfStr = beginOfStr+endOfStr+1;
				day = Integer.parseInt(dateString.substring(beginOfStr));
				
				beginOfStr = 0;
				endOfStr = timeString.indexOf(":");
				hour = Integer.parseInt(timeString.substring(beginOfStr,endOfStr));
				beginOfStr = endOfStr+1;
				endOfStr = timeString.substring(beginOfStr).indexOf(":");
				minute = Integer.parseInt(timeString.substring(beginOfStr,beginOfStr+endOfStr));
				beginOfStr = beginOfStr+endOfStr+1;
				second = Integer.parseInt(timeString.substring(beginOfStr,beginOfStr+2));
			}
			catch(Exception e)
			{
			}
			
			TimeZone targetTimezone= TimeZone.getDefault();
			if ( getHistorySlider().getTOC().length > 0 )
			{
				// Use the timezone of the newest TODCounter.
				targetTimezone = getHistorySlider().getTOC()[getHistorySlider().getTOC().length-1].getOutputFormater().getTimeZone();
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "XMLSnapshotTB.getNearesSinceTOD: Detected target ( monitored system ) timezone: <" + targetTimezone + ">.");				
			}
			Calendar src = new GregorianCalendar(year, month, day, hour, minute, second);
			src.setTimeZone(TimeZone.getTimeZone("GMT"));
			src.setTimeInMillis(src.getTimeInMillis() - targetTimezone.getOffset(src.getTimeInMillis()));
			
			TODCounter counter = new TODCounter("Test", 1234, (short)64, UtilityCollection.convertCalendarToTOD(src), 7);
			int result = SearchValue.getNearestTODCounterIndex(getTOC(), counter);
			
			found = getTOC()[result];
		}
		catch(Exception excp)
		{
			excp.printStackTrace();
		}
		return found;
	}	
	
	public TODCounter getSinceTOD() {
		return sinceTOD;
	}
	

	/**
	 * Null is ignored entirely. Otherwise stores the counter, optionally validates it (which may
	 * move it earlier), recomputes todDiff, and writes it into the since fields with the since
	 * date listener detached so the write does not re-enter it.
	 */
	private void setSinceTOD(TODCounter sinceTOD, boolean adjustSinceTOD)
	{
		if (sinceTOD != null) {
			this.sinceTOD = sinceTOD;
			if (adjustSinceTOD) 
			{
				checkSinceTODValidity();
			}
			
			updateTodDiff();
			
			String jdbcDate = getSinceTOD().getOutputFormater().formatDateAsJDBCString(getSinceTOD().getValueAsCalendar());
			String jdbcTime = getSinceTOD().getOutputFormater().formatTimeAsJDBCString(getSinceTOD().getValueAsCalendar());

			getSinceTimeField().setTimeAsJDBCString(jdbcTime);
			getSinceDateField().removeDateChangedListener(getSinceDateChangedListener());
			getSinceDateField().setSelectedDateAsJDBCString(jdbcDate);
			getSinceDateField().addDateChangedListener(getSinceDateChangedListener());
		}	
	}
	
	/**
	 * Example: selected 10:30 and since 10:15 give 900000 ms, also handed to the slider; nothing
	 * changes when either counter is null.
	 */
	private void updateTodDiff() {
		if (getCurrentSelected() != null && getSinceTOD() != null)
		{
			todDiff = (getCurrentSelected().getValueAsCalendar().getTime().getTime() - getSinceTOD().getValueAsCalendar().getTime().getTime());
			getHistorySlider().setTodDiff(todDiff);
		}
	}

	/**
	 * One shared instance, so the remove calls in setSinceTOD match the registration.
	 */
	private SinceDateChangedListener getSinceDateChangedListener() {
		if (sinceDateChangedListener == null) {
			sinceDateChangedListener = new SinceDateChangedListener();
		}
		return sinceDateChangedListener;
	}
	
	/**
	 * Always validates the new since counter against the current selection.
	 */
	private void updateSinceTOD(TODCounter tod)
	{
		setSinceTOD(tod, true);
	}
	
	/**
	 * Takes the absolute span of the timeframe, for example 10:00 to 11:00 gives 3600000 ms, then
	 * moves sinceTOD by that span without re-reading the combo box or validating; the combo box
	 * selection is left as it is. A null timeframe is ignored.
	 */
	public void setTodDiffFromDataTimeframe(Timeframe dataTimeframe)
	{
		if (dataTimeframe != null)
		{
			todDiff = Math.abs(dataTimeframe.getEndTime().getTimeInMillis()-dataTimeframe.getStartTime().getTimeInMillis());
			synchronizeSinceTOD(false);
			
		}
	}		
}
