/*
 * Shows snapshot data described by an XML detail tree. The root pmdetail node fills a main
 * SingleDataPanel, and opening a table row adds a detail panel. Each panel is tracked by a
 * PanelAnchor, which doubles as its tab icon or owns its JInternalFrame in frame mode. Anchors sit
 * in an ordered list headed by the main panel, and displayPanels mirrors that list into a
 * JTabbedPane or a JDesktopPane. Filters, history time and monitored object are pushed to every
 * BaseController and AsynchronousRequester. Callbacks, level-of-detail changes and refreshes run
 * as OperationsWorkerThreads strictly one after another, while DrillDownEngine walks to the page
 * holding given counters and flashes their fields.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView;
import com.ibm.db2pm.framework.application.pwh.PwhHistoryDisplay;
import com.ibm.db2pm.framework.basic.GradientJPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.XMLTreeFilter;
import com.ibm.db2pm.services.model.xml.XMLUtilities;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The CentralSnapshotDisplay allows the user to inspect a Subsystem snapshot data, starting from a PMDetail node 
 * given by an XML file.
 */
public class CentralSnapshotDisplay extends JPanel implements PrintablePanelContainer {

	/**
	 * The internally used panel anchor keeps track internally of all the created windows or panels.
	 *
	 */
	public class PanelAnchor implements Icon {
		
		/**
		 * There's no visual effect.
		 */
		public static final int	NONE = 0;
		
		/**
		 * The mouse pointer entered the TabbedPane tab.
		 */
		public static final int	ENTERED = 1;

		/**
		 * The mouse pointer hoovers the close-window button.
		 */
		public static final int	HOOVER = 2;
		
		/**
		 * The mouse had pressed the close-window button.
		 */
		public static final int	PRESSED = 3;

		/**
		 * The anchor represents a standard single data panel.
		 */
		public static final int TYPE_SDP = 0;
		
		/**
		 * The anchor represents a JPanel like the PWH history panel.
		 */
		public static final int TYPE_JPANEL = 1;
		
		

		/**
		 * Identifier counters of the table row that opened this panel. They feed the title, the
		 * frame persistence key and equals, and stay null for the main anchor.
		 */
		private Counter[]		m_identifierCounters = null;
		/**
		 * Monitored object given to the second constructor and passed on to the history panel by
		 * createPWHHistoryPanelOf; anchors built from a table leave it null.
		 */
		private String			m_monitoredObjectPA = null;
		/**
		 * Part of this anchor's identity: equals compares it with ==, so two anchors only match
		 * when they point at the very same XML element. The main anchor holds the root node.
		 */
		private Element			m_detailsNode = null;
		/**
		 * Parent in the drill tree. Children register with a parent only when that parent has a
		 * details node, and dispose re-links them along the same rule.
		 */
		private PanelAnchor 	m_parent = null;
		private JPanel			m_attachedPanel = null;
		/**
		 * Built lazily by getInternalFrame and dropped by resetInternalFrame, so a switch into
		 * frame mode gets fresh frames.
		 */
		private JInternalFrame	m_internalFrame  = null;
		private String 			m_title = null;
		/**
		 * One of NONE, ENTERED, HOOVER or PRESSED. It is changed only in tabbed mode and decides
		 * how paintIcon draws the close cross on the tab.
		 */
		private int				m_selected = 0;
		private Table			m_table = null;
		/**
		 * Row selection captured from the table when the anchor was built. createController later
		 * passes it on as a drill-down condition.
		 */
		private Hashtable		m_firstSelectedHashtable = null;
		/**
		 * Cached result of isSinglePagePanel; null until the first call.
		 */
		private Boolean			m_singlePagePanel = null;
		/**
		 * Anchors opened from this one. Created on the first child, and cleared by dispose after
		 * the children are moved to this anchor's parent.
		 */
		private ArrayList<PanelAnchor>		m_children = null;
		private int				m_type = TYPE_SDP;
		private ReferenceStep	m_refStep = null;

		/**
		 * Builds an anchor for a data panel. A null table marks the main panel, whose title comes
		 * from the resource bundle. With a table, the createTitle text is cut to 14 characters
		 * plus "..." and prefixed by the label of the nearest pmpage ancestor. For example, page
		 * label "Tables" and row text "DB1-TABLESPACE_N..." give "Tables: DB1-TABLESPACE...".
		 */
		public PanelAnchor(final PanelAnchor parent, final Element detailsNode, final Table table) {
			super();
			
			if (detailsNode != null) {
				System.out.println(detailsNode.toString());
			}
			
			// Only this branch sets m_title, so a null table leaves it null and the else branch
			// below chooses the main tab name.
			if (table != null) {
				this.m_parent = parent;
				this.m_table = table;
				this.m_firstSelectedHashtable = table.getFirstSelectedHashRow();
				this.m_identifierCounters = table.getTableRowIdentifierCounters();
			
				// The anchor links itself into the parent's children right away, even when an
				// equal anchor is already open; displayDetailsPanelOfSelectedRow undoes that link
				// for lookup-only anchors.
				if (this.m_parent != null && this.m_parent.m_detailsNode != null) {
					if (this.m_parent.m_children == null) {
						this.m_parent.m_children = new ArrayList<PanelAnchor>();
					}
					this.m_parent.m_children.add(this);
				}
				
				this.m_title = this.createTitle(this.m_identifierCounters);
				// createTitle returns null only for a null identifier array. Using "" here keeps
				// the row part empty, so the page label alone becomes the title.
				if (this.m_title == null) {
					this.m_title = "";
				}
			}

			if (this.m_title != null) {
				Element scan = detailsNode;
				if (this.m_title.length() > 14) {
					this.m_title = this.m_title.substring(0, 14) + "...";
				}
				// Walks up from the details node to the enclosing pmpage element, whose label
				// attribute prefixes the title.
				while (scan != null && !scan.getName().equalsIgnoreCase("pmpage")) {
					scan = (Element)scan.getParentNode();
				}
				if (scan != null) {
					final String pageName = scan.getAttributeValue("label");
					if (pageName != null) {
						// The ": " separator is added only when there is row text, so an empty row
						// title becomes just the page label.
						if (this.m_title.length() > 0) {
							this.m_title = ": " + this.m_title;
						}
						this.m_title = pageName + this.m_title;
					}
				}
			} else {
				this.m_title = CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_TABMAIN");
			}

			this.m_detailsNode = detailsNode;
		}
		
		/**
		 * Builds a TYPE_JPANEL anchor, used for the PWH history display. The title is the details
		 * node label, " - " and the joined identifier text; for example label "Buffer pool" and
		 * row text "BP1" give "Buffer pool - BP1".
		 */
		public PanelAnchor(final PanelAnchor parent, 
						   final Element detailsNode, 
						   final Counter[] identifiers, 
						   final String monitoredObject,
						   final ReferenceStep refStep) {
			super();
			
			this.m_parent = parent;
			this.m_table = null;
			this.m_type = TYPE_JPANEL;
			this.m_identifierCounters = identifiers;
			this.m_detailsNode = detailsNode;
			this.m_monitoredObjectPA = monitoredObject;
			this.m_refStep = refStep;
			
			// Same child registration rule as the table constructor: only parents with a details
			// node collect children.
			if (this.m_parent != null && this.m_parent.m_detailsNode != null) {
				if (this.m_parent.m_children == null) {
					this.m_parent.m_children = new ArrayList<PanelAnchor>();
				}
				this.m_parent.m_children.add(this);
			}

			this.m_title = this.createTitle(identifiers);
			if (this.m_title == null) {
				this.m_title = "";
			}
			if (this.m_title == null) {
				this.m_title = "PWH";
			} else {
				// Needs a non-null details node, because its label attribute forms the title
				// prefix.
				this.m_title = this.m_detailsNode.getAttributeValue("label") + " - " + this.m_title;
			}
		}
		
		/**
		 * Joins the trimmed text of each StringCounter whose attribute is 64, separated by '-'. A
		 * part longer than 15 characters is cut to 12 plus "...", and the whole result to 100
		 * characters. For example "DB1" and "MYSCHEMA" give "DB1-MYSCHEMA". Counters of other
		 * types or attributes are skipped, so the result can be empty.
		 */
		private String createTitle(final Counter[] idCounters) {
			String ret = null;
			
			if (idCounters != null) {
				final StringBuffer buf = new StringBuffer();
				for (int i = 0; i < idCounters.length; i++) {
					final Counter c = idCounters[i];
					if (c instanceof StringCounter && c.getAttribute() == 64) {
						if (buf.length() > 0) {
							buf.append('-');
						}
						String cs = c.toString().trim();
						if (cs.length() > 15) {
							cs = cs.substring(0, 12) + "...";
						}
						buf.append(cs);
					}
				}
				ret = buf.toString();
				if (ret.length() > 100) {
					ret = ret.substring(0, 100);
				}
				return ret;
			}
			
			return ret;
		}
		
		public String getMonitoredObject() {
			return this.m_monitoredObjectPA;
		}
		
		public Table getTable() {
			return this.m_table;
		}
		
		public ReferenceStep getReferenceStep() {
			return this.m_refStep;
		}
		
		public Hashtable getFirstSelectedHashtable() {
			return this.m_firstSelectedHashtable;
		}
		
		public String getTitle() {
			return this.m_title;
		}
		
		public Element getDetailsNode() {
			return this.m_detailsNode;
		}
		
		public Counter[] getIdentifierCounters() {
			return this.m_identifierCounters;
		}
		
		public int getType() {
			return this.m_type;
		}

		public JPanel getAttachedPanel() {
			return this.m_attachedPanel;
		}
		
		public void resetInternalFrame() {
			this.m_internalFrame = null;
		}
		
		/**
		 * Returns this anchor's frame for frame mode, building it on first use. Synchronized so
		 * that concurrent callers share one frame.
		 */
		public synchronized JInternalFrame getInternalFrame() {
			if (this.m_internalFrame == null) {
				// Reads the bounds that dispose stored under the same per-row key, so reopening
				// the same row restores where its frame was.
				final Rectangle bounds = (Rectangle)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", getFramePersistencyKey());
				Component scan = CentralSnapshotDisplay.this;
				
				final JMenuBar bar = new JMenuBar();
				// The third argument makes every frame except the root one closable. Resizable,
				// maximizable and iconifiable are always on.
				this.m_internalFrame = new JInternalFrame(this.m_title, 
						  								  true, 
						  								  (CentralSnapshotDisplay.this.m_detailRootNode != this.m_detailsNode), 
						  								  true, 
						  								  true);
				this.m_internalFrame.setName("Internal frame of " + this.m_title);
				
				if (bounds != null) {
					this.m_internalFrame.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
				} else {
					// Without saved bounds the frame starts at the origin; displayPanels then
					// cascades frames found at (0,0).
					this.m_internalFrame.setBounds(0, 0, 800, 500);
				}
				
				// Walks up the component tree to the top JFrame so that its window icon can be
				// reused as the frame icon.
				while (!(scan instanceof JFrame) && scan != null) {
					scan = scan.getParent();
				}
				
				if (scan != null && ((JFrame)scan).getIconImage() != null) {
					this.m_internalFrame.setFrameIcon(new ImageIcon(((JFrame)scan).getIconImage()));
				}
				
				bar.setName("Internal MenuBar");
				this.m_internalFrame.setJMenuBar(bar);
				this.m_internalFrame.addInternalFrameListener(getEventHandler());
				// A close click does nothing by itself. EventHandler.internalFrameClosing does the
				// real work by calling closePanel.
				this.m_internalFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				this.m_internalFrame.setVisible(true);
			}
			
			// The content pane is re-checked on every call, so the frame always shows the anchor's
			// current attached panel, even after it was replaced or came back from tabbed mode.
			if (this.m_internalFrame.getContentPane() == null || !this.m_internalFrame.getContentPane().equals(getAttachedPanel())) {
				this.m_internalFrame.setContentPane(getAttachedPanel());
			}
			
			return this.m_internalFrame;
		}
		
		/**
		 * Rebuilds this frame's menus, and only in frame mode. The Window menu holds cascade,
		 * tile, one numbered entry for each other anchor and, for non-root frames, close. The Help
		 * menu holds panel help, plus page help when the panel has several pages.
		 */
		public void rebuildMenuBar() {
			// The menubar must be created newly, must have newly it's Close item configured and its position number
			if (CentralSnapshotDisplay.this.m_showFrameMode) {
				final JMenu windowMenu 					= new JMenu();
				final JMenu helpMenu 					= new JMenu();
				final JMenuItem cascadeItem 			= new JMenuItem();
				final JMenuItem tileItem 				= new JMenuItem();
				final JMenuItem closeItem 				= new JMenuItem();
				final JMenuItem panelItem 				= new JMenuItem();
				final JMenuItem pageItem 				= new JMenuItem();
				
				int pos = 0;

				cascadeItem.setName("Cacade windows menu item");
				cascadeItem.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDICASCADE"));
				cascadeItem.setMnemonic('C');
				cascadeItem.setActionCommand(CMD_CASCADE);
				cascadeItem.addActionListener(getEventHandler());
				
				tileItem.setName("Tile windows menu item");
				tileItem.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDITILE"));
				tileItem.setMnemonic('T');
				tileItem.setActionCommand(CMD_TILE);
				tileItem.addActionListener(getEventHandler());
				
				closeItem.setName("Close windows menu item");
				closeItem.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDICLOSE"));
				closeItem.setMnemonic('L');
				closeItem.setActionCommand(CMD_CLOSE);
				closeItem.addActionListener(getEventHandler());
				
				windowMenu.setName("Windows menu");
				windowMenu.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDIWINDOW"));
				windowMenu.setMnemonic('W');
				
				windowMenu.add(cascadeItem);
				windowMenu.add(tileItem);
				// Numbering starts at 1 and skips this anchor. With three anchors, the two others
				// become "1 title" and "2 title", with mnemonics '1' and '2'.
				Iterator i = getPanelAnchors().iterator();
				while (i.hasNext()) {
					final PanelAnchor pa = (PanelAnchor)i.next();
					if (pa != this) {
						final JMenuItem winItem = new JMenuItem();

						if (pos == 0) {
							windowMenu.addSeparator();
						}
						
						winItem.setName("Direct window activation menu item");
						winItem.setText((pos + 1) + " " + pa.getTitle());
						// The activation command carries the target's title, and actionPerformed
						// picks the first anchor with that title.
						winItem.setActionCommand(CMD_ACTIVATE + pa.getTitle());
						winItem.setMnemonic('1' + pos);
						winItem.addActionListener(getEventHandler());
						windowMenu.add(winItem);
						pos++;
					}
				}
				
				// The root frame never gets a close entry, matching its non-closable frame.
				if (this.m_detailsNode != CentralSnapshotDisplay.this.m_detailRootNode) {
					windowMenu.addSeparator();
					windowMenu.add(closeItem);
					// the close item must enabled only on the detailsPanel 
				}
				
				pageItem.setName("Help on current page");
				pageItem.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDIHELPPAGE"));
				pageItem.setMnemonic('C');
				pageItem.setActionCommand(CMD_HELP_PAGE);
				pageItem.addActionListener(getEventHandler());
				
				panelItem.setName("Help on current panel");
				panelItem.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDIHELPPANEL"));
				panelItem.setMnemonic('w');
				panelItem.setActionCommand(CMD_HELP_PANEL);
				panelItem.addActionListener(getEventHandler());
				
				helpMenu.setName("Help menu");
				helpMenu.setText(CentralSnapshotDisplay.resNLSB1.getString("FRAMEWORK_MDIHELP"));
				helpMenu.setMnemonic('H');
				// Page help is only offered when the panel's tree has more than one page.
				if (!isSinglePagePanel()) {
					helpMenu.add(pageItem);
				}
				helpMenu.add(panelItem);
				
				// detach the event handler from the old menu items
				for (int j = 0; j < getInternalFrame().getJMenuBar().getMenuCount(); j++) {
					final JMenu menu = getInternalFrame().getJMenuBar().getMenu(j);
					for (int k = 0; k < menu.getItemCount(); k++) {
						if(menu.getItem(k) != null) {
							menu.getItem(k).removeActionListener(CentralSnapshotDisplay.this.getEventHandler());
						}
					}
				}
				// The handler was detached from the old items first, so discarded menu items no
				// longer forward commands to it.
				getInternalFrame().getJMenuBar().removeAll();
				getInternalFrame().getJMenuBar().add(windowMenu);
				getInternalFrame().getJMenuBar().add(helpMenu);
			}
		}
		
		/**
		 * Fills a list from the group view tree or the member view tree, depending on the current
		 * view mode, and counts it. One element or none means a single page. Non-SDP anchors
		 * always count as multi-page. The answer is cached, so a later switch of the view mode
		 * does not recompute it.
		 */
		private boolean isSinglePagePanel() {
			if (this.m_singlePagePanel == null) {
				if (getType() == TYPE_SDP) {
					final SingleDataPanel sdp = (SingleDataPanel)getAttachedPanel();
					final ArrayList target = new ArrayList();
					JTree tree = null;
					
					tree = CentralSnapshotDisplay.this.m_groupView ? sdp.getGroupViewTree() : sdp.getMemberViewTree();
					sdp.fillInTreeElements(tree, target);
					this.m_singlePagePanel = new Boolean(target.size() <= 1);
					target.clear();
				} else {
					this.m_singlePagePanel = new Boolean(false);
				}	
			}
			
			return this.m_singlePagePanel;
		}
		
		/**
		 * Key is the persistence root, then "FRAME/", then name(value) for each identifier counter
		 * joined with "/". For example one counter DBNAME with value SAMPLE gives
		 * ".../FRAME/DBNAME(SAMPLE)"; the main anchor uses ".../FRAME/main".
		 */
		private String getFramePersistencyKey() {
			String ret = null;
			
			ret = CentralSnapshotDisplay.this.getPersistencyKeyRoot() + FRAMES;
			if (this.m_identifierCounters != null) {
				for (int i = 0; i < this.m_identifierCounters.length; i++) {
					if (i > 0) {
						ret += "/";
					}
					ret += this.m_identifierCounters[i].getName() + "(" + this.m_identifierCounters[i].toString() + ")";
				}
			} else {
				ret += "main";
			}
			return ret;
		}
		
		/**
		 * Releases this anchor: saves the frame bounds, detaches listeners, disposes frame and
		 * panel, re-links the drill tree and clears references. The anchor can't be used
		 * afterwards.
		 */
		public void dispose() {
			
			// End-to-end views store their settings before the panel is let go.
			if (getAttachedPanel() instanceof AbstractE2EMonitoringView) {
				final AbstractE2EMonitoringView e2eView = (AbstractE2EMonitoringView)getAttachedPanel();
				e2eView.storePersistentSettings();
			}
			
			try {
				if (this.m_internalFrame != null) {
					final Rectangle bounds = this.m_internalFrame.getBounds();

					// Saved under the same key that getInternalFrame reads, so the next frame for
					// this row opens at the same place.
					PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", getFramePersistencyKey(), bounds);
					
					this.m_internalFrame.removeInternalFrameListener(getEventHandler());
					
					// remove the event handler from all menu items
					for (int j = 0; j < getInternalFrame().getJMenuBar().getMenuCount(); j++) {
						// getInternalFrame here returns the existing frame, because
						// m_internalFrame is still set.
						final JMenu menu = getInternalFrame().getJMenuBar().getMenu(j);
						for (int k = 0; k < menu.getItemCount(); k++) {
							if(menu.getItem(k) != null) {
								menu.getItem(k).removeActionListener(CentralSnapshotDisplay.this.getEventHandler());
							}
						}
					}
					
					this.m_internalFrame.dispose();
				}
				
				// Panels implementing DisposablePanel release their own resources as well.
				if (this.m_attachedPanel != null && this.m_attachedPanel instanceof DisposablePanel) {
					((DisposablePanel)this.m_attachedPanel).dispose();
				}
			} catch (Throwable e) {
			} finally {
				// Errors above are swallowed so this relinking always runs. Children move up to
				// this anchor's parent when that parent has a details node; otherwise they become
				// roots without a parent.
				if (this.m_children != null) {
					if (this.m_parent != null && this.m_parent.m_detailsNode != null) {
						if (this.m_parent.m_children == null) {
							this.m_parent.m_children = new ArrayList<PanelAnchor>();
						}
						Iterator i = this.m_children.iterator();
						while (i.hasNext()) {
							final PanelAnchor paToMove = (PanelAnchor)i.next();
							paToMove.m_parent = this.m_parent;
							this.m_parent.m_children.add(paToMove);
						}
					} else {
						Iterator i = this.m_children.iterator();
						while (i.hasNext()) {
							final PanelAnchor paTodelete = (PanelAnchor)i.next();
							paTodelete.m_parent = null;
						}
					}
					this.m_children.clear();
					this.m_children = null;
				}
				
				// The list removal uses equals, so it takes out the first child that matches by
				// details node and identifier values.
				if (this.m_parent != null && this.m_parent.m_children != null) {
					this.m_parent.m_children.remove(this);
				}
				
				// Clears the references so the anchor no longer keeps the panel, the frame or the
				// XML tree reachable.
				this.m_parent = null;
				this.m_attachedPanel = null;
				this.m_detailsNode = null;
				this.m_firstSelectedHashtable = null;
				this.m_identifierCounters = null;
				this.m_internalFrame = null;
				this.m_singlePagePanel = null;
				this.m_table = null;
				this.m_title = null;
			}
		}
		
		public int getSelected() {
			return this.m_selected;
		}
		
		public PanelAnchor getParentAnchor() {
			return this.m_parent;
		}

		/**
		 * Height is the tab font height plus 5 pixels, leaving space around the close cross.
		 */
		public int getIconHeight() {
			final FontMetrics fm = getFontMetrics(getTabbedPane().getFont());
			return fm.getHeight() + 5;
		}

		/**
		 * Width is the title width plus 20 pixels, which is where paintIcon draws the close cross
		 * at the right end.
		 */
		public int getIconWidth() {
			final FontMetrics fm = getFontMetrics(getTabbedPane().getFont());
			return fm.stringWidth(this.m_title != null ? this.m_title : "") + 20;
		}

		public void setAttachedPanel(final JPanel panel) {
			this.m_attachedPanel = panel;
			if (panel instanceof SingleDataPanel) {
				this.m_type = TYPE_SDP;
			} else {
				this.m_type = TYPE_JPANEL;
			}
		}
		
		/**
		 * Ignored in frame mode. The tab pane is repainted only when the state really changes,
		 * which avoids a repaint on every mouse move.
		 */
		public void setSelected(final int newState){
			if(!CentralSnapshotDisplay.this.m_showFrameMode && newState != this.m_selected) {
				this.m_selected = newState;
				getTabbedPane().repaint();
			}
		}

		/**
		 * Equal when both anchors hold the same details node object and their identifier counters
		 * match by name, in any order. For example [A=1,B=2] equals [B=2,A=1], but [A=1] does not
		 * equal [A=1,B=2]. Two null arrays match, one null does not. getPanelOf relies on this to
		 * reuse the panel already open for a row.
		 */
		public boolean equals(final Object obj) {
			boolean ret = false;
			
			if (obj != null && obj instanceof PanelAnchor) {
				final PanelAnchor cmp = (PanelAnchor)obj;
				
				if (this.m_detailsNode == cmp.m_detailsNode) {
					if (this.m_identifierCounters != null && cmp.m_identifierCounters != null) {
						if (this.m_identifierCounters.length == cmp.m_identifierCounters.length) {
							ret = true;
							// For each counter on this side, the one with the same name is looked
							// up on the other side; a missing name or an unequal value ends the
							// loop with false.
							for (int i = 0; i < this.m_identifierCounters.length && ret; i++) {
								final Counter source = this.m_identifierCounters[i];
								Counter target = null;
								for (int j = 0; j < cmp.m_identifierCounters.length; j++) {
									final Counter scan = cmp.m_identifierCounters[j];
									if (scan.getName().equals(source.getName())) {
										target = scan;
										break;
									}
								}
								if (target != null) {
									ret = target.equals(source);
								} else {
									ret = false;
								}
							}
						}
					} else if (this.m_identifierCounters == null && cmp.m_identifierCounters == null) {
						ret = true;
					}
				}
			}
			
			return ret;
		}
		
		/**
		 * Paints the tab label and, when the pointer is over the tab, a close cross at the right.
		 * HOOVER adds a raised bevel around the cross and PRESSED a sunken one.
		 */
		public void paintIcon(final Component comp,
							  final Graphics g,
							  final int x,
							  final int y) {
			final Color oldColor = g.getColor();
			
			g.setColor(UIManager.getColor("Button.text"));
			if (this.m_title != null) {
				// The text baseline is the font ascent plus 3 pixels below y, matching the 5 extra
				// pixels of getIconHeight.
				g.drawString(this.m_title, x, g.getFontMetrics().getAscent() + y + 3);
			}
			
			if (this.m_selected != NONE) {
				// The cross is 40% of the icon height, placed 3 pixels from the right end and
				// centered vertically. With an icon height of 20 it is 8 pixels wide.
				final int size = (int)(getIconHeight() * 0.4);
				int xpos = x + getIconWidth() - size - 3;
				final int ypos = y + (getIconHeight() - size) / 2;
				
				g.drawLine(xpos, ypos, xpos + size, ypos + size);
				g.drawLine(xpos, ypos + size, xpos + size, ypos);
				
				// A second pass one pixel to the right makes the cross two pixels thick.
				xpos++;
				
				g.drawLine(xpos, ypos, xpos + size, ypos + size);
				g.drawLine(xpos, ypos + size, xpos + size, ypos);
				
				if (this.m_selected == HOOVER || this.m_selected == PRESSED) {
					// Swapping the light and shadow colors turns the raised HOOVER bevel into the
					// sunken PRESSED bevel.
					final String up = this.m_selected == HOOVER ? "controlLtHighlight" : "controlShadow";
					final String down = this.m_selected == HOOVER ? "controlShadow" : "controlLtHighlight";
					
					g.setColor(UIManager.getColor(up));
					g.drawLine(xpos - 3, ypos - 3, xpos + size + 3, ypos - 3);
					g.drawLine(xpos - 3, ypos - 3, xpos - 3, ypos + size + 3);
					
					g.setColor(UIManager.getColor(down));
					g.drawLine(xpos - 3, ypos + size + 3, xpos + size + 3, ypos + size + 3);
					g.drawLine(xpos + size + 3, ypos - 3, xpos + size + 3, ypos + size + 3);
				}
			}
			
			// The old color is restored so later painting of the tab is unaffected.
			g.setColor(oldColor);
		}
		
	}
	
	/**
	 * Key for one entry in m_asyncRequesters. It pairs a details or page node with optional
	 * identifier counters and holds the requester built for them.
	 */
	private class AsynchRequesterIdentifier {
		
		private Element				m_detailsNode = null;
		private Counter[]			m_identifierCounters = null;
		private AsynchronousRequester	m_requester = null;

		protected AsynchRequesterIdentifier(final Element node) {
			this(node, null);
		}
		
		protected AsynchRequesterIdentifier(final Element node, final Counter[] identifierCounters) {
			this.m_detailsNode = node;
			this.m_identifierCounters = identifierCounters;
		}
		
		/**
		 * Same matching rule as PanelAnchor.equals: same node object, and identifier counters
		 * equal by name and value in any order, or both null.
		 */
		public boolean equals(final Object obj) {
			boolean ret = false;
			
			if (obj instanceof AsynchRequesterIdentifier) {
				final AsynchRequesterIdentifier ari = (AsynchRequesterIdentifier)obj;
				
				if (ari.m_detailsNode == this.m_detailsNode) {
					if (this.m_identifierCounters != null && ari.m_identifierCounters != null) {
						if (this.m_identifierCounters.length == ari.m_identifierCounters.length) {
							ret = true;
							for (int i = 0; i < this.m_identifierCounters.length && ret; i++) {
								final Counter source = this.m_identifierCounters[i];
								Counter target = null;
								for (int j = 0; j < ari.m_identifierCounters.length; j++) {
									final Counter scan = ari.m_identifierCounters[j];
									if (scan.getName().equals(source.getName())) {
										target = scan;
										break;
									}
								}
								if (target != null) {
									ret = target.equals(source);
								} else {
									ret = false;
								}
							}
						}
					} else if (this.m_identifierCounters == null && ari.m_identifierCounters == null) {
						ret = true;
					}
				}
			}
			
			return ret;
		}
		
		protected AsynchronousRequester getRequester() {
			return this.m_requester;
		}
		
		/**
		 * Requesters keyed without identifier counters are created by getAsynchronousRequester for
		 * main-panel pages. These are the ones refreshed on dataTransferStart.
		 */
		protected boolean isMainRequester() {
			if (this.m_identifierCounters == null) {
				return true;
			}
			return false;
		}
		
		protected void setRequester(final AsynchronousRequester requester) {
			this.m_requester = requester;
		}
		
	}
	
	/**
	 * One shared instance, created by getEventHandler. It receives controller events and messages,
	 * menu commands, tab mouse and key input and frame events, and forwards most of them to the
	 * callbacks through the worker queue.
	 */
	protected class EventHandler extends InternalFrameAdapter implements MessageConsumer,
																		 KeyListener,
																		 ActionListener,
																		 ChangeListener,
																		 MouseListener,
																		 MouseMotionListener,
																		 KeyEventPostProcessor {
		
		/**
		 * Registered globally with the KeyboardFocusManager in initialize. F5 typed in any
		 * component inside a CentralSnapshotDisplay refreshes that display; returning true marks
		 * the event as handled.
		 */
		public boolean postProcessKeyEvent(final KeyEvent e) {
			boolean result = false;
			
			if (KeyEvent.VK_F5 == e.getKeyCode()) {
				final Component source = e.getComponent();
				if (source != null) {
					final Container cont = (Container)GUIUtilities.findFirstParentContainer(source, CentralSnapshotDisplay.class);
					if (cont != null) {
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "Triggering refresh from KeyEventPostProcessor."); //$NON-NLS-1$
						((CentralSnapshotDisplay)cont).refresh();
						result = true;
					}
				}
			}
			
			return result;
		}

		/**
		 * Handles the commands it knows, then forwards the event to the callbacks unless a branch
		 * cleared sendCommand.
		 */
		public void actionPerformed(final ActionEvent evt) {
			final String command = evt.getActionCommand();
			boolean sendCommand = true;
			
			if (command != null) {
				if (command.equalsIgnoreCase("open")) { //$NON-NLS-1$
					// When this display handles open events, a row that did open a detail panel is
					// kept from the callbacks; a row that opened nothing is still forwarded.
					if (CentralSnapshotDisplay.this.m_handleOpenEvent) {
						sendCommand = !displayDetailsPanelOfSelectedRow((Table)evt.getSource());
					} else {
						sendCommand = true;
					}
				} else if (command.equalsIgnoreCase("dataTransferReady")) { //$NON-NLS-1$
					// use the new data object
					try {
						// A fresh counter table is handed to every DataReceiverPanel. Without a
						// table, a refresh is queued instead and the event is not forwarded.
						final CounterTable tab = CentralSnapshotDisplay.this.getMainController().getCounterTable();
						if (tab != null) {
							for (int i = 0; i < getPanelAnchors().size(); i++) {
								final PanelAnchor pa = getPanelAnchors().get(i);
								if (pa.getAttachedPanel() instanceof DataReceiverPanel) {
									((DataReceiverPanel)pa.getAttachedPanel()).setCounterTable(tab);
								}
							}
						} else {
							sendCommand = false;
							refresh();
						}
					} catch (Throwable thr) {
						sendExceptionToCallbacks(CentralSnapshotDisplay.this, thr);
					}
				} else if (command.equalsIgnoreCase("dataTransferStart")) { //$NON-NLS-1$
					// refresh registered asynchronous requesters that registered the autoRefresh option
					if (CentralSnapshotDisplay.this.m_asyncRequesters != null) {
						final Iterator i = CentralSnapshotDisplay.this.m_asyncRequesters.iterator();
						while (i.hasNext()) {
							final AsynchRequesterIdentifier ari = (AsynchRequesterIdentifier)i.next();
							// Only main-page requesters with auto refresh follow the main data
							// transfer. Requesters of displayOnly detail panels are left alone.
							if (ari.isMainRequester() && ari.getRequester() != null && ari.getRequester().hasAutoRefresh()) {
								ari.getRequester().refresh();
							}
						}
					}
				} else if(command.equalsIgnoreCase("tabletoolbar.qualify")) {
					showFilterDialog((Table)evt.getSource());	
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.equals(CMD_CLOSE)) {
					// Window commands are only honored in frame mode, where rebuildMenuBar creates
					// the items that send them.
					closeCurrentDetailsPanel();
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.equals(CMD_CASCADE)) {
					final int items = getPanelAnchors().size();
					// Cascade starts at (5,5) and moves each frame 20 pixels down and right, at
					// size 800 by 500. The third frame lands at (45,45).
					int pos = 5;
					
					for (int i = 0; i < items; i++) {
						final JInternalFrame frame = getPanelAnchors().get(i).getInternalFrame();
						
						if (frame.isIcon()) {
							try {
								frame.setIcon(false);
							} catch (PropertyVetoException e) {
							}
						}
						
						frame.setBounds(pos, pos, 800, 500);
						frame.toFront();
						pos += 20;
					}
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.equals(CMD_TILE)) {
					// reposition all frames
					final int items = getPanelAnchors().size();
					// Tile grid: the column count is the rounded square root, and the row count is
					// enough to hold all frames. With 5 frames: columns = round(2.24) = 2 and rows
					// = ceil(5/2) = 3.
					final int columns = (int)Math.round(Math.sqrt(items)); 
					final int rows = (int)Math.ceil(items / (double)columns);
					// Each cell gives up 4 pixels, and frames are placed 2 pixels in, which leaves
					// gaps between frames.
					final int width = getDesktopPane().getWidth() / columns - 4;
					final int height = getDesktopPane().getHeight() / rows - 4;
					int x = 0;
					int y = 0;
					
					for (int i = 0; i < items; i++) {
						final JInternalFrame frame = getPanelAnchors().get(i).getInternalFrame();
						
						if (frame.isIcon()) {
							try {
								frame.setIcon(false);
							} catch (PropertyVetoException e) {
							}
						}
						
						// The last row spreads its remaining frames across the full width. With 5
						// frames, the last row holds 5 - 2*2 = 1 frame, which gets the whole
						// desktop width minus 4.
						if (y + 1 == rows) {
							final int restColumns = items - y * columns;
							final int restWidth = getDesktopPane().getWidth() / restColumns - 4;

							frame.setBounds(2 + x * restWidth, 2 + y * height, restWidth, height);
						} else {
							frame.setBounds(2 + x * width, 2 + y * height, width, height);
						}
						
						x++;
						if (x >= columns) {
							x = 0;
							y++;
						}
					}
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.startsWith(CMD_ACTIVATE)) {
					// The text after the prefix is the title of the window to activate.
					final String title = command.substring(CMD_ACTIVATE.length());
					final Iterator i = getPanelAnchors().iterator();
					
					while (i.hasNext()) {
						final PanelAnchor pa = (PanelAnchor)i.next();
						if (pa.getTitle().equals(title)) {
							try {
								// De-iconifies and selects the frame; a veto skips to bringing it
								// to front.
								pa.getInternalFrame().setIcon(false);
								pa.getInternalFrame().setSelected(true);
							} catch (PropertyVetoException e) {
							}
							pa.getInternalFrame().toFront();
							break;
						}
					}
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.equals(CMD_HELP_PANEL)) {
					displayHelp(getDesktopPane());
				} else if (CentralSnapshotDisplay.this.m_showFrameMode && command.equals(CMD_HELP_PAGE)) {
					// Page help uses the tree of the selected frame's data panel, taking the group
					// tree or the member tree as the current view mode requires.
					final JInternalFrame frame = getDesktopPane().getSelectedFrame();
					SingleDataPanel sdp;
					
					if (frame.getContentPane() instanceof SingleDataPanel) {
						sdp = (SingleDataPanel)frame.getContentPane();
						final JTree tree = CentralSnapshotDisplay.this.m_groupView ? sdp.getGroupViewTree() : sdp.getMemberViewTree(); 
						displayHelp(tree);
					}
				}
			}

			// Events reach the callbacks through the worker queue, after any tasks already
			// waiting.
			if (sendCommand) {
				sendEventToCallbacks(evt);
			}
		}
		
		/**
		 * In tabbed mode the selected tab becomes the current panel. With only the main anchor the
		 * pane may hold no tab at all, so the main panel is used.
		 */
		public void stateChanged(final ChangeEvent evt) {
			if (!CentralSnapshotDisplay.this.m_showFrameMode && evt.getSource() == getTabbedPane()) {
				CentralSnapshotDisplay.this.m_currentPanel = (JPanel)getTabbedPane().getSelectedComponent();
				if (CentralSnapshotDisplay.this.m_currentPanel == null && getPanelAnchors().size() == 1) {
					CentralSnapshotDisplay.this.m_currentPanel = getPanelAnchors().get(0).getAttachedPanel();
				}
				sendModeChangeEvents();
			}
		}
		
		public void mouseDragged(final MouseEvent evt) {
			handleMouseMove(evt);
		}
		
		public void mouseMoved(final MouseEvent evt) {
			handleMouseMove(evt);
		}
		
		/**
		 * Leaving the tab pane clears every close-cross state.
		 */
		public void mouseExited(final MouseEvent evt) {
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				((PanelAnchor)i.next()).setSelected(PanelAnchor.NONE);
			}
		}
		
		/**
		 * A press on a hovered cross arms it as PRESSED; mouseReleased then closes the armed
		 * panel.
		 */
		public void mousePressed(final MouseEvent evt) {
			if (!CentralSnapshotDisplay.this.m_showFrameMode) {
				final Iterator i = getPanelAnchors().iterator();
				while (i.hasNext()) {
					final PanelAnchor pa = (PanelAnchor)i.next();
					if (pa.getSelected() == PanelAnchor.HOOVER) {
						pa.setSelected(PanelAnchor.PRESSED);
						getTabbedPane().repaint();
						break;
					}
				}
			}
		}
		
		/**
		 * Moving off the cross before release turns PRESSED back into ENTERED in handleMouseMove,
		 * which cancels the close.
		 */
		public void mouseReleased(final MouseEvent evt) {
			final Iterator i = getPanelAnchors().iterator();

			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				if (pa.getSelected() == PanelAnchor.PRESSED) {
					closePanel(pa);
					break;
				}
			}
			sendModeChangeEvents();
		}

		public void mouseClicked(final MouseEvent evt) {
		}
		
		public void mouseEntered(final MouseEvent evt) {
		}
		
		/**
		 * Updates the close-cross state of each detail tab from the pointer position. Tab 0, the
		 * main panel, is skipped so it never shows a cross. This relies on tab i showing anchor i,
		 * which displayPanels keeps by adding tabs in list order.
		 */
		private void handleMouseMove(final MouseEvent evt) {
			if (!CentralSnapshotDisplay.this.m_showFrameMode && getTabbedPane().isVisible()) {
				for (int i = 1; i < getTabbedPane().getTabCount(); i++) {
					final PanelAnchor pa = getPanelAnchors().get(i);
					final Rectangle bounds = getTabbedPane().getBoundsAt(i);
					
					// Trims 3 pixels off the right edge so the tab border does not count as
					// inside.
					bounds.width -= 3;
					if (bounds.contains(evt.getX(), evt.getY())) {
						// The hit box is a square of 70% of the icon height near the right end of
						// the icon. With an icon height of 20 the square is 14 pixels.
						final int height = (int)(pa.getIconHeight() * 0.7);
						final int xpos = bounds.x + pa.getIconWidth() - height + 8;
						final int ypos = bounds.y + (pa.getIconHeight() - height) / 2 + 5;
						
						if (evt.getX() >= xpos && evt.getX() <= xpos + height &&
							evt.getY() >= ypos && evt.getY() <= ypos + height) {
							// Hovering never overwrites an armed press, so PRESSED survives small
							// moves on the cross.
							if (pa.getSelected() != PanelAnchor.PRESSED && pa.getSelected() != PanelAnchor.HOOVER) {
								pa.setSelected(PanelAnchor.HOOVER);
							}
						} else {
							pa.setSelected(PanelAnchor.ENTERED);
						}
					} else {
						pa.setSelected(PanelAnchor.NONE);
					}
				}
			}
		}

		/**
		 * F1 shows help for the focused component. F6 moves focus from the tab pane to the current
		 * panel, and Ctrl+F6 back to the tabs. Escape on the tab pane closes the current detail
		 * tab. F6 and Escape do nothing in frame mode, and every key goes on to the callbacks.
		 */
		public void keyPressed(final KeyEvent evt) {
			if (evt.getSource() instanceof Component && evt.getKeyCode() == KeyEvent.VK_F1) {
				displayHelp((Component)evt.getSource());
			} else if (evt.getKeyCode() == KeyEvent.VK_F6) {
				if (!hasFrameMode()) {
					if (evt.getSource() == getTabbedPane() && CentralSnapshotDisplay.this.m_currentPanel != null) {
						CentralSnapshotDisplay.this.m_currentPanel.requestFocus();
					} else if ((evt.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
						getTabbedPane().requestFocus();
					}
				}
			} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				if (!hasFrameMode()) {
					// The main panel is never closed by Escape.
					if (CentralSnapshotDisplay.this.m_currentPanel != getMainDataPanel() && evt.getSource() == getTabbedPane()) {
						closeCurrentDetailsPanel();
					}
				}
			}
			sendEventToCallbacks(evt);
		}
		
		public void keyReleased(final KeyEvent evt) {
			sendEventToCallbacks(evt);
		}
		
		public void keyTyped(final KeyEvent evt) {
			sendEventToCallbacks(evt);
		}
		
		/**
		 * A requester that announced its disposal through the broker is dropped, so it is no
		 * longer reached by later qualifier, timestamp or mode changes. Returns true for every
		 * message.
		 */
		public boolean consumeMessage(final Message msg) {
			if (msg.getMessageType().equalsIgnoreCase(CentralSnapshotDisplay.MSGREFRESH)) {
				if (((String)msg.getMessageObject()).equalsIgnoreCase("DISPOSE")) { //$NON-NLS-1$
					if (CentralSnapshotDisplay.this.m_asyncRequesters != null) {
						final Iterator i = CentralSnapshotDisplay.this.m_asyncRequesters.iterator();
						while (i.hasNext()) {
							final AsynchRequesterIdentifier ari = (AsynchRequesterIdentifier)i.next();
							if (ari.getRequester() == msg.getOriginator()) {
								i.remove();
								break;
							}
						}
					}
				}
			}
			return true;
		}
		
		/**
		 * Frames use DO_NOTHING_ON_CLOSE, so this handler does the actual closing. It finds the
		 * anchor owning the frame, closes it and rebuilds the remaining menus when more than one
		 * anchor is left.
		 */
		public void internalFrameClosing(final InternalFrameEvent evt) {
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				
				if (pa.getInternalFrame() == evt.getInternalFrame()) {
					closePanel(pa);
					break;
				}
			}
			
			if (getPanelAnchors().size() > 1) {
				rebuildAllMenuBars();
				getDesktopPane().revalidate();
				getDesktopPane().repaint();
			}
			sendModeChangeEvents();
		}
		
		/**
		 * The activated frame's panel becomes the current panel, so commands and mode flags follow
		 * the focused frame.
		 */
		public void internalFrameActivated(final InternalFrameEvent evt) {
			final JInternalFrame frame = getDesktopPane().getSelectedFrame();
			
			if (frame != null) {
				final Iterator i = getPanelAnchors().iterator();
				
				while (i.hasNext()) {
					final PanelAnchor pa = (PanelAnchor)i.next();
					
					if (pa.getInternalFrame() == frame) {
						CentralSnapshotDisplay.this.m_currentPanel = pa.getAttachedPanel();
						break;
					}
				}
				sendModeChangeEvents();
			}
		}
		
	}

	/**
	 * One queued task. Tasks wait in m_workerThreads, and only the head runs: queueWorkerThread
	 * starts the first one, and each run's finally removes itself and starts the next. Tasks
	 * therefore run one at a time, in queue order, off the event thread.
	 */
	private class OperationsWorkerThread extends Thread {
		
		private final static int ADDNODE = 1;
		
		private final static int REMOVENODE = 2;
		
		private final static int SENDERROR = 3;
		
		private final static int SENDEVENT = 4;

		private final static int SENDOPEN = 5;
		
		private final static int SENDCLOSE = 6;
		
		private final static int SENDNEWPAGE = 7;
		
		private final static int REFRESH = 8;

		/**
		 * Selects the branch in run; set once by the constructor.
		 */
		private int 			m_mode = 0;
		/**
		 * Payload for the mode: a details Element, an Object[] of source and error, an
		 * EventObject, a SingleDataPanel, or an Object[] of symbname, page and identifiers.
		 */
		private Object 			m_data = null;
		
		/**
		 * The no-argument form queues a refresh of the main panel.
		 */
		public OperationsWorkerThread() {
			super();
			
			initialize();
			this.m_mode = REFRESH; 
		}

		public OperationsWorkerThread(final Element detailsNode, final boolean addNode) {
			super();
			
			initialize();
			this.m_data = detailsNode;
			this.m_mode = addNode ? ADDNODE : REMOVENODE;
		}

		public OperationsWorkerThread(final Object source, final Throwable thr) {
			super();
			
			initialize();
			this.m_data = new Object[] { source, thr };
			this.m_mode = SENDERROR;
		}
		
		public OperationsWorkerThread(final EventObject evt) {
			super();
			
			initialize();
			this.m_data = evt;
			this.m_mode = SENDEVENT;
		}
		
		public OperationsWorkerThread(final SingleDataPanel sdp, final boolean opened) {
			super();
			
			initialize();
			this.m_data = sdp;
			this.m_mode = opened ? SENDOPEN : SENDCLOSE;
		}

		public OperationsWorkerThread(final String symbName, final Container page, final Counter[] identifiers) {
			super();
			
			initialize();
			this.m_data = new Object[] { symbName, page, identifiers };
			this.m_mode = SENDNEWPAGE;
		}
		
		public void run() {
			try {
				if (this.m_mode == ADDNODE || this.m_mode == REMOVENODE) {
					if (this.m_data != null) {
						final Element detailsNode = (Element)this.m_data;
						
						try {
							if (this.m_mode == ADDNODE) {
								// The view mode from getViewModeOf applies only while the level of
								// detail is added; the previous processing mode is restored right
								// after.
								final int oldMode = getMainController().getProcessingMode();
								final int newMode = getViewModeOf(oldMode);
								
								getMainController().setProcessingMode(newMode);
								getMainController().addLevelOfDetail(detailsNode, null, m_currentHistoryTime, false);
								getMainController().setProcessingMode(oldMode);
							} else {
								getMainController().removeLevelOfDetail(detailsNode);
							}
						} catch (Throwable thr) {
							// Controller errors become error notifications queued behind this
							// task.
							sendExceptionToCallbacks(getMainController(), thr);
						}
					}
				} else if (this.m_mode == SENDERROR) {
					if (CentralSnapshotDisplay.this.m_callbackListeners != null) {
						final Object source = ((Object[])this.m_data)[0];
						final Throwable error = (Throwable)((Object[])this.m_data)[1];

						// A copy is iterated so callbacks can register or unregister while they
						// are being notified.
						final ArrayList listeners = getCallbackListenersCopy();
						if (listeners != null) {
							final Iterator i = listeners.iterator();
							
							while (i.hasNext()) {
								final CentralSnapshotCallback csc = (CentralSnapshotCallback)i.next();
								
								csc.handleException(source, error);
							}
						}
					}
				} else if (this.m_mode == SENDEVENT) {
					if (CentralSnapshotDisplay.this.m_callbackListeners != null) {
						final EventObject evt = (EventObject)this.m_data;
						
						final ArrayList listeners = getCallbackListenersCopy();
						if (listeners != null) {
							final Iterator i = listeners.iterator();
							
							while (i.hasNext()) {
								final CentralSnapshotCallback csc = (CentralSnapshotCallback)i.next();
								
								csc.handleEvent(evt);
							}
						}
					}
				} else if (this.m_mode == REFRESH) {
					// Refresh flags the main controller and then refreshes all panels of the main
					// data panel.
					getMainController().setRefresh(true);
					getMainDataPanel().refreshPanels();
				} else if (this.m_mode == SENDOPEN || this.m_mode == SENDCLOSE) {
					final SingleDataPanel sdp = (SingleDataPanel)this.m_data;
					final ArrayList listeners = getCallbackListenersCopy();
					
					if (listeners != null) {
						final Iterator i = listeners.iterator();
						
						while (i.hasNext()) {
							final CentralSnapshotCallback csc = (CentralSnapshotCallback)i.next();
	
							if (this.m_mode == SENDOPEN) {
								csc.detailsPanelOpened(sdp);
							} else {
								csc.detailsPanelClosed(sdp);
							}
						}
					}
				} else if (this.m_mode == SENDNEWPAGE) {
					final String symbName = (String)((Object[])this.m_data)[0];
					final Container page = (Container)((Object[])this.m_data)[1];
					final Counter[] ident = (Counter[])((Object[])this.m_data)[2];
					
					final ArrayList listeners = getCallbackListenersCopy();
					if (listeners != null) {
						final Iterator i = listeners.iterator();
						
						while (i.hasNext()) {
							final CentralSnapshotCallback csc = (CentralSnapshotCallback)i.next();
							
							csc.pageLayouted(symbName, page, ident);
						}
					}
				}
			} finally {
				// The finally also runs after an exception, so a failing task never stalls the
				// queue.
				synchronized (CentralSnapshotDisplay.this.m_workerThreads) {
					CentralSnapshotDisplay.this.m_workerThreads.remove(this);
					if (!CentralSnapshotDisplay.this.m_workerThreads.isEmpty()) {
						((OperationsWorkerThread)CentralSnapshotDisplay.this.m_workerThreads.get(0)).start();
					}
				}
			}
		}
		
		private void initialize() {
			setName("Operation thread");
			// Daemon threads don't keep the JVM alive for tasks still waiting.
			setDaemon(true);
		}

		/**
		 * While no history timestamp is set, processing mode 68 becomes 70, 71 becomes 72 and 73
		 * becomes 74. Any other mode, or any mode during history, is returned unchanged.
		 */
		private int getViewModeOf(final int oldMode) {
			int ret = 0;
			
			if (CentralSnapshotDisplay.this.m_currentHistoryTime == null) {
				switch (oldMode) {
					case 68:
						ret = 70;
						break;
					case 71:
						ret = 72;
						break;
					case 73:
						ret = 74;
						break;
					default:
						ret = oldMode;
				}
			} else {
				ret = oldMode;
			}
			
			return ret;
		}
		
	}
	
	/**
	 * Runnable with two roles. MODE_DRILLTHREAD runs on its own daemon thread and drives the
	 * search. The other modes are small tasks that the search sends to the event thread with
	 * invokeAndWait, to switch pages, select rows and fade borders.
	 */
	private class DrillDownEngine implements Runnable {
		
		/**
		 * Highlight border drawn over a counter field during the fade-out; setFadingBorder
		 * installs one per step.
		 */
		private class FadeBorder implements Border {
			
			/**
			 * Fade step from 0 upward; each step lightens the start color.
			 */
			private int m_step = 0;
			/**
			 * The field's original border, painted on top and put back at the end.
			 */
			private Border m_oldBorder = null;
			
			public FadeBorder(final int step, final Border oldBorder) {
				super();
				
				this.m_step = step;
				this.m_oldBorder = oldBorder;
			}

			/**
			 * Zero insets so swapping this border in does not change the field's layout.
			 */
			public Insets getBorderInsets(final Component c) {
				return new Insets(0, 0, 0, 0);
			}

			/**
			 * Opaque because paintBorder fills the whole area.
			 */
			public boolean isBorderOpaque() {
				return true;
			}

			public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {
				final int R = GradientJPanel.GRADIENTSTART.getRed();
				final int G = GradientJPanel.GRADIENTSTART.getGreen();
				final int B = GradientJPanel.GRADIENTSTART.getBlue();
				// The start color is the panel gradient start lightened by the step. Step 4 adds
				// 20 to red and blue and 12 to green, so the highlight grows paler as the fade
				// goes on.
				final Color c1 = new Color(R + 5 * this.m_step, G + 3 * this.m_step, B + 5 * this.m_step);
				Color c2 = Color.WHITE;
				JTextField tf = null;
				
				// The end color is the background of the field itself or of its last JTextField
				// child, so the gradient runs into the field's own color; otherwise it runs into
				// white.
				if (c instanceof JTextField) {
					tf = (JTextField)c;
				} else if (c instanceof Container) {
					for (int i = 0; i < ((Container)c).getComponentCount(); i++) {
						final Component sub = ((Container)c).getComponent(i);
						if (sub instanceof JTextField) {
							tf = (JTextField)sub;
						}
					}
				}
				
				if (tf != null) {
					c2 = tf.getBackground();
				}
				((Graphics2D)g).setPaint(new GradientPaint(x, y, c1, x + width, y, c2));
				g.fillRect(x, y, width, height);
				// A darker left and bottom edge outlines the highlighted area.
				g.setColor(c1.darker());
				g.drawLine(x, y, x, y + height - 1);
				g.drawLine(x, y + height - 1, x + width, y + height - 1);
				
				// The original border is painted last so the field keeps its outline.
				if (this.m_oldBorder != null) {
					this.m_oldBorder.paintBorder(c, g, x, y, width, height);
				}
			}
		}
				
		private final static int MODE_DRILLTHREAD = 0;
		private final static int MODE_SETPAGE = 1;
		private final static int MODE_SELECTROW = 2;
		private final static int MODE_FADEOUT = 3;
		
		/**
		 * Counter names to look for, passed to PageQueryHelper.
		 */
		private List 		m_countersToSearch = null;
		/**
		 * Counter name to required value, used to choose the table row at each pmdetail level.
		 */
		private HashMap 	m_qualifiers = null;
		/**
		 * Selects the branch in run; set once by the constructor.
		 */
		private int 		m_execMode = MODE_DRILLTHREAD;
		/**
		 * Arguments of the event-thread modes. MODE_FADEOUT keeps its step at index 1 and, after
		 * the first run, a map of original borders at index 2.
		 */
		private Object[] 	m_swingModeData = null;
		
		/**
		 * Builds the background search; drillToDetailsPage runs it on its own thread.
		 */
		protected DrillDownEngine(final List countersToSearch, final HashMap qualifiers) {
			super();
			
			this.m_execMode = MODE_DRILLTHREAD;
			this.m_countersToSearch = countersToSearch;
			this.m_qualifiers = qualifiers;
		}

		/**
		 * Event-thread task that shows the page with this symbname in the current data panel.
		 */
		private DrillDownEngine(final String symbName) {
			super();
			
			this.m_execMode = MODE_SETPAGE;
			this.m_swingModeData = new Object[] { symbName };
		}
		
		/**
		 * Event-thread task that selects the row and opens its details.
		 */
		private DrillDownEngine(final Table table, final int row) {
			super();
			
			this.m_execMode = MODE_SELECTROW;
			this.m_swingModeData = new Object[] { table, new Integer(row) };
		}
		
		/**
		 * One instance is run again and again; every run advances its step by one.
		 */
		private DrillDownEngine(final List counterValueList) {
			super();
			
			this.m_execMode = MODE_FADEOUT;
			this.m_swingModeData = new Object[] { counterValueList, new Integer(0) };
		}
		
		public void run() {
			switch (this.m_execMode) {
				case MODE_DRILLTHREAD:
					performDrillDown();
					break;
					
				case MODE_SETPAGE:
					((SingleDataPanel)getCurrentPanelAnchor().getAttachedPanel()).setVisiblePage((String)this.m_swingModeData[0]);
					break;

				case MODE_SELECTROW:
					((Table)this.m_swingModeData[0]).getTable().getSelectionModel().setSelectionInterval(((Integer)this.m_swingModeData[1]).intValue(), ((Integer)this.m_swingModeData[1]).intValue());					
					displayDetailsPanelOfSelectedRow((Table)this.m_swingModeData[0]);
					break;
					
				case MODE_FADEOUT:
					setFadingBorder((List)this.m_swingModeData[0], ((Integer)this.m_swingModeData[1]).intValue());
					this.m_swingModeData[1] = new Integer(((Integer)this.m_swingModeData[1]).intValue() + 1);
					break;
			}
		}
		
		/**
		 * Opens, level by level, the path from the main panel to the page holding the searched
		 * counters, then highlights the matching fields. It runs on the background thread and
		 * changes Swing state only through invokeAndWait.
		 */
		private void performDrillDown() {
			// first wait until we have any data
			try {
				// Polls every 100 ms until the root node and a first counter table exist. A
				// ControllerException ends the wait early.
				while (CentralSnapshotDisplay.this.m_detailRootNode == null || getMainController().getCounterTable() == null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			} catch (ControllerException ce) {
			}
			
			// Any failure in the walk below ends the drill-down without a message.
			try {
				final PageQueryHelper pqh = new PageQueryHelper(CentralSnapshotDisplay.this.m_detailRootNode, this.m_countersToSearch);      
				Element scan, page = pqh.getPageOfCounters();
				
				if ((scan = page) != null) {
					ArrayList nodeList = new ArrayList();
					final ArrayList counterList = new ArrayList();
					
					// Collects the pmpage and pmdetail ancestors of the target page, starting with
					// the page itself.
					while (scan != null) {
						if (scan.getName().equals("pmpage") || scan.getName().equals("pmdetail")) { 
							nodeList.add(scan);
						}
						scan = (Element)scan.getParentNode();
					}
					// the main page is already opened, remove it - except the detail path is not present any longer
					Collections.reverse(nodeList);
					// After the list is reversed the root comes first. The root pmdetail is
					// dropped when other levels follow, because the main panel already shows it.
					if (nodeList.size() > 1 && ((Element)nodeList.get(0)).getName().equals("pmdetail")) {
						nodeList.remove(0);
					}
					// Starts from the main panel so the walk opens the path from the top.
					showDetailsPanelOf(getPanelAnchors().get(0));
					
					final Iterator i = nodeList.iterator();
					
					while (i.hasNext()) {
						scan = (Element)i.next();
						
						if (scan.getName().equals("pmpage")) {
							if (getCurrentPanelAnchor().getType() == PanelAnchor.TYPE_SDP) {
								final String symbName = scan.getAttributeValue("symbname");
								if (symbName != null && symbName.length() > 0) {
									// invokeAndWait makes each page switch finish before the next
									// level is handled.
									SwingUtilities.invokeAndWait(new DrillDownEngine(symbName));
								}
							}
						} else {
							final Table detailsTable = getDetailsTable(getCurrentPanelAnchor().getAttachedPanel());
							
							if (detailsTable != null) {
								final TableModel tm = detailsTable.getTable().getModel();
								// Sorted cluster keys of the table decide which counters in a row
								// are compared with the qualifiers.
								String[] keys = detailsTable.getAllClusterKeysSorted();
								
								// When m_subsystem.isUWO(), a single key BPDBNM or TSDBNM is
								// replaced by the fixed pair given, so the row is matched on those
								// two counters instead.
								if (CentralSnapshotDisplay.this.m_subsystem.isUWO() && keys.length == 1) {
									if (keys[0].equals("BPDBNM")) { //$NON-NLS-1$
										keys = new String[] { "BP572", "BP321" }; //$NON-NLS-1$ //$NON-NLS-2$
									} else if (keys[0].equals("TSDBNM")) { //$NON-NLS-1$
										keys = new String[] { "TS557", "TS321" }; //$NON-NLS-1$ //$NON-NLS-2$
									}
								}
								
								if (tm instanceof DefaultTableModel) {
									final DefaultTableModel dtm = (DefaultTableModel)tm;
									
									// wait until the table model contains rows
									while (dtm.getRowCount() < 1) {
										// Polls every 100 ms until the details table has at least
										// one row.
										Thread.sleep(100);
									}
									
									// Picks the first row whose key counters all match the
									// qualifiers. With no qualifiers the first row wins. A key
									// without a counter in the row does not rule the row out.
									for (int row = 0; row < dtm.getRowCount(); row++) {
										boolean hitRow = true;

										if (this.m_qualifiers != null && this.m_qualifiers.size() > 0) {
											for (int key = 0; hitRow && key < keys.length; key++) {
												for (int col = 0; hitRow && col < dtm.getColumnCount(); col++) {
													final Object o = dtm.getValueAt(row, col);
													if (o instanceof Counter) {
														final Counter cnt = (Counter)o;
														
														if (cnt.getName().equalsIgnoreCase(keys[key])) {
															hitRow = matchesQualifiers(cnt);
															break;
														}
													}
												}
											}
										}
										
										if (hitRow) {
											// Selecting the row on the event thread also opens its
											// details panel, which becomes the current anchor for
											// the next level.
											SwingUtilities.invokeAndWait(new DrillDownEngine(detailsTable, row));
											break;
										}
									}
								}
							}
						}
					}
					
					// now search all counter values displaying the counter page
					nodeList = pqh.getCountersOnPage(page);
					// Keeps only the text fields whose XML node is one of the counters on the
					// target page, compared by identity.
					fillCounterList(getCurrentPanelAnchor().getAttachedPanel(), counterList);
					for (int i1 = 0; i1 < counterList.size(); i1++) {
						final CounterValueTextField cvtf = (CounterValueTextField)counterList.get(i1);
						boolean found = false;
						
						// The loop body is empty on purpose: the condition itself tests each page
						// node against the field's node.
						for (Iterator j = nodeList.iterator(); !found && j.hasNext(); found = (j.next() == cvtf.getNode())) {
						}
						if (!found) {
							// Stepping the index back after a removal keeps it on the next
							// unchecked element.
							counterList.remove(i1);
							i1--;
						}
					}
					
					if (!counterList.isEmpty()) {
						try {
							final DrillDownEngine swingWorker = new DrillDownEngine(counterList);
							
							// wait till the layouting and the table model is built up
							Thread.sleep(2000);
							// Timing: 2 seconds for layout first, then step 0 shows the strongest
							// highlight, held for 10 seconds. After that, steps 1 to 10 fade it at
							// 50 ms intervals, and step 10 restores the original borders.
							SwingUtilities.invokeAndWait(swingWorker);
							Thread.sleep(10000);
							for (int j = 1; j <= 10; j++) {
								SwingUtilities.invokeAndWait(swingWorker);
								Thread.sleep(50);
							}
						} catch (InterruptedException e) {
						}
					}
				}
			} catch (Throwable thr) {
			}
		}
		
		/**
		 * On the first call, remembers each field's current border. Steps below 10 install a
		 * FadeBorder over that border; step 10 puts the original back, but only where a FadeBorder
		 * is still installed.
		 */
		private void setFadingBorder(final List counterList, final int step) {
			if (this.m_swingModeData.length == 2) {
				// create map to remember old borders
				this.m_swingModeData = new Object[] { this.m_swingModeData[0], this.m_swingModeData[1], new HashMap() };
				
				final Iterator i = counterList.iterator();
				
				while (i.hasNext()) {
					final CounterValueTextField cvtf = (CounterValueTextField)i.next();
					
					((HashMap)this.m_swingModeData[2]).put(cvtf, cvtf.getBorder());
				}
			}
			
			final Iterator i = counterList.iterator();
			
			while (i.hasNext()) {
				final CounterValueTextField cvtf = (CounterValueTextField)i.next();
				if (cvtf != null) {
					final Border oldBorder = (Border)((HashMap)this.m_swingModeData[2]).get(cvtf);
					if (step < 10) {
						cvtf.setBorder(new FadeBorder(step, oldBorder));
					} else if (cvtf.getBorder() instanceof FadeBorder) {
						cvtf.setBorder(oldBorder);
					}
				}
			}
		}
		
		/**
		 * Depth-first search for the first Table under the panel. Split panes are searched only on
		 * their right side, and scroll panes through their view.
		 */
		private Table getDetailsTable(final Component attachedPanel) {
			Table ret = null;
			
			if (attachedPanel instanceof Table) {
				ret = (Table)attachedPanel; 
			} else if (attachedPanel instanceof JSplitPane) {
				ret = getDetailsTable(((JSplitPane)attachedPanel).getRightComponent());
			} else if (attachedPanel instanceof JScrollPane) {
				ret = getDetailsTable(((JScrollPane)attachedPanel).getViewport().getView());
			} else if (attachedPanel instanceof Container) {
				final Container c = (Container)attachedPanel;
				
				for (int i = 0; i < c.getComponentCount(); i++) {
					if ((ret = getDetailsTable(c.getComponent(i))) != null) {
						break;
					}
				}
			}
			
			return ret;
		}
		
		/**
		 * Same traversal as getDetailsTable, but it collects every CounterValueTextField instead
		 * of stopping at the first hit.
		 */
		private void fillCounterList(final Component attachedPanel, final ArrayList target) {
			if (attachedPanel instanceof CounterValueTextField) {
				target.add(attachedPanel);
			} else if (attachedPanel instanceof JSplitPane) {
				fillCounterList(((JSplitPane)attachedPanel).getRightComponent(), target);
			} else if (attachedPanel instanceof JScrollPane) {
				fillCounterList(((JScrollPane)attachedPanel).getViewport().getView(), target);
			} else if (attachedPanel instanceof Container) {
				final Container c = (Container)attachedPanel;
				
				for (int i = 0; i < c.getComponentCount(); i++) {
					fillCounterList(c.getComponent(i), target);
				}
			}
		}
		
		/**
		 * True only when a qualifier exists for the counter name and equals the counter text,
		 * ignoring case. When m_subsystem.isUWO(), a counter whose name ends with 321 falls back
		 * to the "DATABASE" qualifier.
		 */
		private boolean matchesQualifiers(final Counter c) {
			String val = (String)this.m_qualifiers.get(c.getName());
			boolean ret = false;
			
			if (CentralSnapshotDisplay.this.m_subsystem.isUWO() && val == null && c.getName().endsWith("321")) { //$NON-NLS-1$
				val = (String)this.m_qualifiers.get("DATABASE"); //$NON-NLS-1$
			}
			if (val != null) {
				ret = c.toString().equalsIgnoreCase(val);
			}
			
			return ret;
		}
		
	}

	/**
	 * Persistence module name used for every value this class saves.
	 */
	protected static final String	MODULENAME = "CENTRALSNAPSHOTDISPLAY"; //$NON-NLS-1$
	/**
	 * Key segment for saved frame bounds.
	 */
	private final static String FRAMES     	= "FRAME/"; //$NON-NLS-1$
	/**
	 * Key segment for saved table filters.
	 */
	private final static String FILTER     	= "FILTER/"; //$NON-NLS-1$
	/**
	 * Key segment for the saved tabbed or frame mode.
	 */
	private final static String SCREENMODE	= "SCREENMODE"; //$NON-NLS-1$
	/**
	 * Message type registered with the CentralMessageBroker; consumeMessage acts on its "DISPOSE"
	 * payload.
	 */
	private final static String MSGREFRESH	= "MSG_ASYNC_REFRESH"; //$NON-NLS-1$

	protected static final String	CMD_CASCADE = "cmd.windows.cascade"; //$NON-NLS-1$
	protected static final String	CMD_TILE = "cmd.windows.tile"; //$NON-NLS-1$
	protected static final String	CMD_CLOSE = "cmd.window.close"; //$NON-NLS-1$
	/**
	 * Prefix of window activation commands; the window title follows it.
	 */
	protected static final String	CMD_ACTIVATE = "cmd.window.activate:"; //$NON-NLS-1$
	protected static final String	CMD_HELP_PANEL = "cmd.help.panel"; //$NON-NLS-1$
	protected static final String	CMD_HELP_PAGE = "cmd.help.page"; //$NON-NLS-1$

	/**
	 * Text resources for tab titles and menu labels.
	 */
	protected static ResourceBundle	resNLSB1			= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	//	The XML attribute holding the group prefix of the panel title
	private static final String			XML_ATTRIBUTE_GROUP_PREFIX		= "groupPrefix";				

	/**
	 * XML file name; it is also part of the persistence keys.
	 */
	private String							m_xmlFileName				= null;
	private BaseController					m_mainController			= null;
	/**
	 * Details nodes registered with the main controller, one entry per open panel. It acts as a
	 * reference count, so a node is added and removed at the controller only once.
	 */
	private ArrayList						m_detailNodeToRequest		= null;
	private String 							m_monitoredObject			= null;
	private CallAreaLayouter 				m_callAreaLayouter			= null; 
	private CounterCalculator 				m_counterCalculator			= null;
	/**
	 * Current group view mode, handed to new controllers and panels.
	 */
	protected boolean						m_groupView					= false;
	/**
	 * All open anchors, entry 0 being the main one; accessed through getPanelAnchors.
	 */
	private ArrayList<PanelAnchor>	    	m_dataPanels				= null;
	/**
	 * Panel treated as current, used for printing, help and mode flags.
	 */
	protected JPanel						m_currentPanel				= null;
	/**
	 * Root pmdetail node of the loaded tree; the main anchor's details node.
	 */
	protected Element 						m_detailRootNode			= null;
	protected Subsystem						m_subsystem					= null;
	private EventHandler					m_eventHandler				= null;
	/**
	 * True in frame mode, false in tabbed mode.
	 */
	protected boolean						m_showFrameMode				= false;
	private JTabbedPane						m_tabbedPane				= null;
	private JDesktopPane					m_desktopPane				= null;
	/**
	 * Last sent flag values; sendModeChangeEvents fires events only when one changes.
	 */
	private boolean							m_canClosePanel				= true;
	private boolean							m_canSetWindowMode			= true;
	private boolean							m_canSetTabbedMode			= true;
	protected ArrayList						m_callbackListeners			= null;
	/**
	 * AsynchRequesterIdentifier entries for every requester created so far.
	 */
	protected ArrayList						m_asyncRequesters			= null;
	/**
	 * Worker queue; the first entry is the running task.
	 */
	protected ArrayList						m_workerThreads				= null;
	/**
	 * Qualifier lists keyed by table identifier, plus the "_GENERAL_" entry from setQualifierList.
	 */
	private HashMap							m_qualifierLists			= null;
	protected boolean						m_handleOpenEvent			= true;
	/**
	 * History timestamp, or null when not in history; passed to new requesters and used by
	 * getViewModeOf.
	 */
	protected TODCounter					m_currentHistoryTime		= null;
	/**
	 * Lists parked while the filter is disabled.
	 */
	private HashMap							m_savedQualifierLists		= null;
	/**
	 * Every controller created here is added to it, and closePanel removes data panel controllers
	 * again.
	 */
	private ExceptionInfoCatalyst			m_exceptionCatalyst			= null;
	
	/**
	 * Constructs a central display for the snapshot display from scratch. The provided XML file must already be valid (filtered and attended).
	 * 
	 * @param sys The subsystem on which the details are retrieved
	 * @param fileName The file name to load
	 */
	public CentralSnapshotDisplay(final Subsystem sys, final String fileName) {
		this(sys, fileName, null);
	}
	
	/**
	 * Constructs a central display for the snapshot display from scratch.
	 * 
	 * @param sys The subsystem on which the details are retrieved
	 * @param fileName The file name to load
	 */
	public CentralSnapshotDisplay(final Subsystem sys, final String fileName, final String[] filterDefinitions) {
		// Loads the XML file, applies the optional filter definitions and builds the main panel. A
		// null subsystem or an unreadable file raises IllegalArgumentException.
		super();
		
		this.m_subsystem = sys;
		
		if (sys == null) {
			throw new IllegalArgumentException("The subsystem can't be null");
		}
		
		// loadDetailsNode returns null on any load error, which the else branch turns into the
		// exception.
		this.m_detailRootNode = loadDetailsNode(fileName);
		
		if (this.m_detailRootNode != null) {
			if (filterDefinitions != null) {
				final XMLTreeFilter filter = new XMLTreeFilter(this.m_detailRootNode, filterDefinitions);
				
				// The filtered copy replaces the loaded tree as root.
				this.m_detailRootNode = filter.getFilteredTree();
				filter.dispose();
			}
		} else {
			throw new IllegalArgumentException("Wasn't able to load file " + fileName);
		}

		this.m_xmlFileName = fileName;
		this.m_exceptionCatalyst = new ExceptionInfoCatalyst(this.m_subsystem);
		// initialize builds the main controller and data panel, which need the root node,
		// subsystem, file name and exception catalyst set above.
		initialize();
	}

	/**
	 * After all settings are done, the display can be created.
	 */
	public void setupDisplay() {
		// Restores saved filters, sets up the main data panel, restores tabbed or frame mode from
		// persistence and queues a first refresh. Does nothing when the main panel could not be
		// built.
		final SingleDataPanel sdp = getMainDataPanel();
		
		if (sdp != null) {
			Boolean mode = null;
	
			initializeQualifierLists();
			getMainDataPanel().setupDataPanel();
			try {
				mode = (Boolean)PersistenceHandler.getPersistentObject(CentralSnapshotDisplay.MODULENAME, getPersistencyKeyRoot() + SCREENMODE);
			} catch (Throwable e) {
			}
			// A missing or unreadable setting means tabbed mode.
			this.m_showFrameMode = (mode != null && mode.booleanValue());
			sendModeChangeEvents();
			refresh();
		}
	}
	
	/**
	 * The purpose of this main controller for a subsystem is to fetch
	 * data snapshot from the monitor subsystem.
	 */	
	public BaseController getMainController() {
		// Built once, on first use, with processing mode 68 and the current settings. On failure
		// the callbacks are told and null is returned, so the next call tries again.
		if (this.m_mainController == null) {
			try {
				final HashMap dsi = this.m_subsystem.getDataSourceInformation();
				// This key joins user ID, subsystem name and file name without separators.
				final String persKey = this.m_subsystem.getUserID() + this.m_subsystem.getName() + this.m_xmlFileName;
			
				this.m_mainController = new BaseController(getEventHandler(), getEventHandler(), this.m_subsystem.getSessionPool(), this.m_detailRootNode);
				this.m_mainController.getLayoutEngine().setPersistenceKey(persKey);
				this.m_mainController.setGroupView(this.m_groupView);
				this.m_mainController.setDataSourceVersion(DSExtractor.getDataSourceVersion(dsi));
				this.m_mainController.setProcessingMode(68);
				this.m_mainController.setMonitoredObject(getMonitoredObject());
				if (this.m_counterCalculator != null) {
					this.m_mainController.setCounterCalculator(this.m_counterCalculator);
				}
				if (this.m_callAreaLayouter != null) {
					this.m_mainController.getLayoutEngine().setCallAreaLayouter(this.m_callAreaLayouter);
				}
				
				this.m_exceptionCatalyst.addController(this.m_mainController);
				
			} catch (Throwable thr) {
				sendExceptionToCallbacks(this, thr);
			}
		}		

		return this.m_mainController;
	}

	/**
	 * Sets for the controller the member name to monitor.
	 * 
	 * @param monitoredObject The monitored object member name.
	 */
	public void setMonitoredObject(final String monitoredObject) {
		// Does nothing when the name equals the current one, which falls back to the member name
		// when none is set. Otherwise requesters, data panel controllers and a refresh all follow
		// the new name.
		if (!getMonitoredObject().equals(monitoredObject)) {
			this.m_monitoredObject  = monitoredObject;
			
			if (this.m_asyncRequesters != null) {
				Iterator i = this.m_asyncRequesters.iterator();
				
				while (i.hasNext()) {
					((AsynchRequesterIdentifier)i.next()).getRequester().setMonitoredObject(monitoredObject);
				}
			}
			
			Iterator i = getPanelAnchors().iterator();
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				if (pa.getType() == PanelAnchor.TYPE_SDP) {
					try {
						((SingleDataPanel)pa.getAttachedPanel()).getBaseController().setMonitoredObject(this.m_monitoredObject);
					} catch (Throwable thr) {
						sendExceptionToCallbacks(((SingleDataPanel)pa.getAttachedPanel()).getBaseController(), thr);
					}
				}
			}
			
			refresh();
		}
	}
	
	/**
	 * Checks whether the group view switch should be enabled for the selected page.
	 * @return true if the group view mode must be enabled.
	 */
	public boolean isGroupViewEnabled() {
		// Enabled unless the current anchor's page or details node names a DSG show-always member.
		if (getFixedGroupViewMemberName() == null) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the group view switch should be enabled for the selected page.
	 * @return true if the group view mode must be enabled.
	 */
	public boolean isGroupViewEnabled(final PanelAnchor pa) {
		// Same check as the no-argument form, for the given anchor.
		if (getFixedGroupViewMemberName(pa) == null) {
			return true;
		}
		return false;
	}
	
	private String getFixedGroupViewMemberName() {
		return getFixedGroupViewMemberName(getCurrentPanelAnchor());
	}
	
	private String getFixedGroupViewMemberName(final PanelAnchor pa) {
		String name = null;
		
		// The DSG show-always member is taken from the selected page node or,
		// if not given there, from the details node of the panel.
		if (pa != null) {
			final JPanel pan = pa.getAttachedPanel();
			
			if (pan instanceof SingleDataPanel) {
				final Element node = ((SingleDataPanel)pan).getSelectedPageNode();
				if (node != null) {
					name = getDSGShowAlwaysMemberAttributeValue(node);
				}
				
				if (name == null) {
					final Element detNode = ((SingleDataPanel)pan).getDetailsNode();
					if (detNode != null) {
						name = getDSGShowAlwaysMemberAttributeValue(detNode);
					}
				}
			} else {	// JPanel is equivalent with a page
				final Element detNode = pa.getDetailsNode();
				name = getDSGShowAlwaysMemberAttributeValue(detNode);
			}
		}
		return name;
	}
	
	private String getDSGShowAlwaysMemberAttributeValue(final Element elem) {
		return XMLUtilities.getDSGShowAlwaysMemberName(elem);
	}
	
	/**
	 * Sets the processing mode to the main controller and all asynchronous requesters.
	 */
	public void setProcessingMode(final int mode) {
		// Keeps the main controller and all requesters in the same processing mode.
		this.getMainController().setProcessingMode(mode);
		
		if (this.m_asyncRequesters != null) {
			final Iterator i = this.m_asyncRequesters.iterator();
			
			while (i.hasNext()) {
				final AsynchRequesterIdentifier ari = (AsynchRequesterIdentifier)i.next();
				
				ari.getRequester().setProcessingMode(mode);
			}
		}
	}
	
	/**
	 * Sets or refreshes the qualifier list while a new or a updated list has been constructed.
	 * 
	 * @param qualList The new qualifier list.
	 */
	public void setQualifierList(final QualifierList qualList) {
		// The general list lives under "_GENERAL_" next to the per-table lists, and null removes
		// it. Every change re-pushes the joined list.
		if (this.m_qualifierLists == null && qualList != null) {
			this.m_qualifierLists = new HashMap();
		}
		
		if (this.m_qualifierLists != null) {
			if (qualList != null) {
				this.m_qualifierLists.put("_GENERAL_", qualList); //$NON-NLS-1$
			} else {
				this.m_qualifierLists.remove("_GENERAL_"); //$NON-NLS-1$
			}
		}
		propagateAllQualifiers();
	}
	
	/**
	 * Sets the new  a sort criteria to the child controller.
	 * 
	 * @param sortCrit The new sort criteria. If no criteria is given, <code>null</code> must be passed. 
	 */
	public void setSortCriteria(final SortCriteria sortCrit) {
		getMainDataPanel().setSortCriteria(sortCrit);
	}
	
	/**
	 * Sets a flag indicating that the table must be locked before the request
	 * is build up, which means, that the table should stay resorted and don't
	 * flashing around. The user interaction is one time blocked.
	 * 
	 * @param needLock true if the table should be locked.
	 */
	public void setNeedLock(final boolean needLock) {
		getMainDataPanel().setNeedLock(needLock);
	}
	
	/**
	 * Enables the filter by replacing the saved qualifier lists into the active member.
	 * 
	 * @param activateFilter true if the filter should be activated.
	 */
	public void setEnableFilter(final boolean activateFilter) {
		// Disabling parks the active lists in m_savedQualifierLists and clears them; enabling puts
		// the parked lists back. The joined list is pushed and a refresh queued either way.
		if (activateFilter) {
			this.m_qualifierLists = this.m_savedQualifierLists;
		} else {
			this.m_savedQualifierLists = this.m_qualifierLists;
			this.m_qualifierLists = null;
		}

		propagateAllQualifiers();
		refresh();
	}

	/**
	 * Merges all qualifier lists and hands the result to the main data panel and to every
	 * requester.
	 */
	protected void propagateAllQualifiers() {
		final QualifierList joinList = createJoinedQualifierList();
		
		getMainDataPanel().setQualifierList(joinList);
		// Hand over the fresh qualifier list when the AsynchRequester is currently created
		if (this.m_asyncRequesters != null) {
			Iterator i = this.m_asyncRequesters.iterator();
			
			while (i.hasNext()) {
				((AsynchRequesterIdentifier)i.next()).getRequester().setQualifierList(joinList);
			}
		}
	}
	
	/**
	 * Sets the new history timestamp to the child controller or set to a <code>null</code> value
	 * if the member exits the history mode.
	 * 
	 * @param newTOD The new history timestamp counter.
	 */
	public void setHistoryTimestamp(final TODCounter newTOD) {
		getMainDataPanel().setHistoryTimestamp(newTOD);
		// Stored so that later requesters, and getViewModeOf, see the same timestamp.
		this.m_currentHistoryTime = newTOD;
		// Hand over the fresh history timestamp to the AsynchRequester when currently created
		if (this.m_asyncRequesters != null) {
			Iterator i = this.m_asyncRequesters.iterator();
			
			while (i.hasNext()) {
				((AsynchRequesterIdentifier)i.next()).getRequester().setHistoryTimestamp(newTOD);
			}
		}
	}
	
	/**
	 * Overwrites the default function map to use in the visual data presentation.
	 * 
	 * If a <code>null</code> value is given, the call area layouter object isn't
	 * changed and call area layouting won't be done.
	 * 
	 * @param cal The new call area layouter.
	 */
	public void setCallAreaLayouter(final CallAreaLayouter cal) {
		// Null is stored but not pushed, so existing controllers keep their layouter; only the
		// next new controllers go without one.
		this.m_callAreaLayouter = cal;
		if (this.m_callAreaLayouter != null) {
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				if (pa.getType() == PanelAnchor.TYPE_SDP) {
					final BaseController ctrl = ((SingleDataPanel)pa.getAttachedPanel()).getBaseController();
					
					try {
						ctrl.getLayoutEngine().setCallAreaLayouter(this.m_callAreaLayouter);
					} catch (Throwable thr) {
						sendExceptionToCallbacks(ctrl.getLayoutEngine(), thr);
					}
				}
			}
		}
	}

	/**
	 * Changes the counter calculator while is used on update.
	 * @param cc The new counter calculator.
	 */
	public void setCounterCalculator(final CounterCalculator cc) {
		// As with the layouter, null is stored but existing controllers keep their calculator.
		this.m_counterCalculator = cc;
		if (this.m_counterCalculator != null) {
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				
				if (pa.getType() == PanelAnchor.TYPE_SDP) {
					final BaseController ctrl = ((SingleDataPanel)pa.getAttachedPanel()).getBaseController();
					
					try {
						ctrl.setCounterCalculator(this.m_counterCalculator);
					} catch (Throwable thr) {
						sendExceptionToCallbacks(ctrl.getLayoutEngine(), thr);
					}
				}
			}
		}
	}
	
	/**
	 * Invokes a drill down search to search for the given counters and
	 * displays that page after drilling to the underlying pages. The
	 * view is also moved to that counter and fades out the counter value
	 * after searching it.
	 * 
	 * @param countersToSearch A list with the counters to search.
	 * @param qualifiers The qualifiers to match the break down table
	 */
	public void drillToDetailsPage(final List countersToSearch, final HashMap qualifiers) {
		// When isUnqualifiedDatabaseRequest holds, the STDTDATABASE page is simply shown. Any
		// other request starts a daemon thread running the drill-down search.
		if (isUnqualifiedDatabaseRequest(countersToSearch, qualifiers)) {
			this.setVisiblePage("STDTDATABASE"); //$NON-NLS-1$
		} else {
			final Thread ddeThread = new Thread(new DrillDownEngine(countersToSearch, qualifiers));
			
			ddeThread.setName("DrillDownEngine"); //$NON-NLS-1$
			ddeThread.setDaemon(true);
			ddeThread.start();
		}
	}
	
	/**
	 * True only when m_subsystem.isUWO() and no qualifiers are given, and either every counter
	 * name starts with DBSE ignoring case, or the only counter ends with EXCEPTIONS.
	 * ["DBSE_A","DBSE_B"] and ["LOCK_EXCEPTIONS"] qualify, ["DBSE_A","X"] does not. A null or
	 * empty list also qualifies.
	 */
	private boolean isUnqualifiedDatabaseRequest(final List countersToSearch, final HashMap qualifiers) {
		boolean ret = false;
		
		if (this.m_subsystem.isUWO()) {
			if (qualifiers == null || qualifiers.isEmpty()) {
				ret = true;
				if (countersToSearch != null) {
					Iterator i = countersToSearch.iterator();
					
					while (ret && i.hasNext()) {
						ret = NLSUtilities.toUpperCase((String)i.next()).startsWith("DBSE"); //$NON-NLS-1$
					}
					if (!ret) {
						// a single exceptions counter is also treated as a database request
						if (countersToSearch.size() == 1) {
							ret = NLSUtilities.toUpperCase((String)countersToSearch.get(0)).endsWith("EXCEPTIONS"); //$NON-NLS-1$
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Switches to the group view mode or disables the group view
	 * function.
	 * 
	 * @param newState true if the group view mode must be enabled
	 */
	public void setGroupView(final boolean newState) {
		// Acts only on a real change.
		if (this.m_groupView != newState) {
			ArrayList toClose = null;
			
			this.m_groupView = newState;
			
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				PanelAnchor pa = (PanelAnchor)i.next();
				
				if (newState) {
					// check if group view is allowed for this graphs
					Element scan = pa.getDetailsNode();
					
					// Turning group view on collects the anchors whose enclosing page has a dsg
					// attribute starting with "n" (ignoring case) for closing. All other anchors
					// with a DataReceiverPanel get the new mode.
					while (scan != null && !scan.getName().equalsIgnoreCase("pmpage")) { //$NON-NLS-1$
						scan = (Element)scan.getParentNode();
					}
					if (scan != null) {
						String dsg = null;
						
						if ((dsg = scan.getAttributeValue("dsg")) != null) { //$NON-NLS-1$
							if (NLSUtilities.toLowerCase(dsg.trim()).startsWith("n")) { //$NON-NLS-1$
								if (toClose == null) {
									toClose = new ArrayList();
								}
								toClose.add(pa);
								pa = null;
							}
						}
					}
				}
				if (pa != null && pa.getAttachedPanel() instanceof DataReceiverPanel) {
					((DataReceiverPanel)pa.getAttachedPanel()).setGroupView(this.m_groupView);
				}
			}
			
			// The anchors are closed after the loop, because closePanel removes anchors from the
			// list being iterated.
			if (toClose != null) {
				final Iterator i1 = toClose.iterator();
				
				while (i1.hasNext()) {
					closePanel((PanelAnchor)i1.next());
				}
				toClose.clear();
			}
			
			refresh();
			revalidate();
		}
	}

	/**
	 * Enables or disables the separate frame mode, where the processing panel
	 * is displayed in separated GMI frames.
	 * 
	 * @param newValue true if the separate frame mode must be enabled
	 */
	public void setFrameMode(final boolean newValue) {
		// Rebuilds the container for the new mode and reselects the current panel.
		if (newValue != this.m_showFrameMode) {
			this.m_showFrameMode = newValue;
			
			/*
			 * We remove all the InternalFrameListeners from all components to avoid memory leaks
			 */
			if (!this.m_showFrameMode) {
				// Leaving frame mode first strips the listeners from every frame on the desktop.
				removeAllInternalFrameListeners();
			}
			
			if (getPanelAnchors().size() > 0) {
				// The change listener is off while tabs are removed, so emptying the tab pane does
				// not reset m_currentPanel.
				getTabbedPane().removeChangeListener(getEventHandler());
				removeAll();
				if (!this.m_showFrameMode) {
					getTabbedPane().removeAll();
				} else {
					// Entering frame mode uses a new desktop and clears all frames, so
					// getInternalFrame builds fresh ones.
					getTabbedPane().removeAll();
					this.m_desktopPane = null;
					resetAllInternalFrames();
				}
				// displayPanels puts every anchor back into the new container and selects the
				// previous current panel.
				displayPanels(this.m_currentPanel);
				getTabbedPane().addChangeListener(getEventHandler());
			}
			sendModeChangeEvents();
		}
	}
	
	/**
	 * Returns true if the window frame mode is currently active,
	 * otherwise false (tabbed view mode).
	 * 
	 * @return true if the frame view mode is enabled, otherwise false.
	 */
	public boolean hasFrameMode() {
		return this.m_showFrameMode;
	}
	
	/**
	 * Displays the given page as a details panel of the default overview data page. It reopen
	 * the details panel if it was already closed.
	 * 
	 * @param symbName The symbname of the page to display.
	 */
	public void setVisiblePage(final String symbName) {
		// Always targets the main anchor (entry 0), redisplaying it first. The page is switched
		// only on data panels.
		if (symbName != null && getPanelAnchors().size() > 0) {
			final PanelAnchor pa = getPanelAnchors().get(0);
			
			showDetailsPanelOf(pa);
			if (pa.getType() == PanelAnchor.TYPE_SDP) {
				((SingleDataPanel)pa.getAttachedPanel()).setVisiblePage(symbName);
			}
		}
		sendModeChangeEvents();
	}

	/**
	 * Opens and displays the Performance Warehouse history for the given details node.
	 * 
	 * @param node The #pmdetail node on which the PWH path to display is defined
	 * @param identifiers An array of the identifier counters (mostly one counter)
	 * @param partitionID The partition ID from where the history should be retrieved.
	 */
	public void openPerformanceWarehouseDisplay(final Element node, final Counter[] identifiers, final String partitionID, final ReferenceStep refStep, final String symbname) {
		// When the node has a groupPrefix attribute, it is put in front of the title, as in
		// "Prefix - label - row".
		final String groupPrefix=node.getAttributeValue(XML_ATTRIBUTE_GROUP_PREFIX);
		final PanelAnchor pa = new PanelAnchor(getCurrentPanelAnchor(), node, identifiers, partitionID, refStep);
		if (groupPrefix != null) {
			pa.m_title = groupPrefix + " - "+pa.m_title; //$NON-NLS-1$
		}


		// An equal anchor already open supplies its panel; otherwise a new history panel is
		// created and registered.
		JPanel panel = getPanelOf(pa);

		if (panel == null) {	//	no panel opened yet for this anchor
			panel = createPWHHistoryPanelOf(pa, symbname);
		}

		showDetailsPanel(panel);
	}
	
	/**
	 * Opens or displays the details panel of the selected row on 
	 * the given table. If no row is selected no be nothing is executed.
	 * 
	 * @param table The table to process.
	 * @return true if the details page has been opened.
	 */
	public boolean displayDetailsPanelOfSelectedRow(final Table table) {
		// Throws IllegalArgumentException for a null table. Returns false when no page ancestor
		// exists, the row is not a valid selection, no pmdetail is found or group view blocks the
		// drill-down.
		Element page = null;
		boolean selected = false;
		boolean ret = false;
		
		if (table == null) {
			throw new IllegalArgumentException("The table can't be null");
		}
		
		page = table.getNode();
		// get the page node
		while (page != null && !page.getName().equalsIgnoreCase("PMPage")) { //$NON-NLS-1$
			page = (Element)page.getParentNode();
		}
		
		// check that counter values are selected correctly
		if (table.getTable().getModel() instanceof CounterTableModel) {
			// For counter table models, a row counts as selected only when every identifier
			// counter has attribute 64.
			final Counter[] identifiers = table.getTableRowIdentifierCounters();
			
			if (identifiers != null && identifiers.length > 0) {
				selected = true;
				
				for (int i = 0; i < identifiers.length && selected; i++) {
					final Counter c = identifiers[i];
					selected = c.getAttribute() == 64;
				}
			}
		} else if (table.getTable().getModel() instanceof DefaultTableModel) {
			// For plain table models, the first column of the selected row must not read "N/A",
			// "N/P" or "N/C".
			final int sel = table.getTable().getSelectedRow();

			// if a text is set, the first column contains probably
			// a description for the row are value like 'No value for
			// a host table name': the first counter must be valid
			final String val = ((DefaultTableModel)table.getTable().getModel()).getValueAt(sel, 0).toString();
			
			selected = !(val.equals("N/A") ||
						 val.equals("N/P") ||
						 val.equals("N/C"));
		}
		
		if (page != null && selected) {
			// The table node's detailSymbname attribute chooses which pmdetail under the page to
			// open; without it the first pmdetail found is used.
			final String detailsSymbName = table.getNode().getAttributeValue("detailSymbname"); //$NON-NLS-1$
			final Element subDetails = getDetailsNodeOf(page, detailsSymbName);
			
			if (subDetails != null) {
				// only ask group condition if the group view option is activated
				// and if it is NOT disabled
				boolean drillDown = false;

				// The drill-down always happens unless group view is on and enabled; in that case
				// only tables with a DSG counter drill down.
				drillDown = !(this.m_groupView && isGroupViewEnabled());  
				if (!drillDown) {
					drillDown = table.getDSGCounter() != null;
				}
				if (drillDown) {
					final PanelAnchor pa = new PanelAnchor(getCurrentPanelAnchor(), subDetails, table);
					// An equal anchor already open means this one only serves the lookup.
					final boolean alreadyOpen = getPanelOf(pa) != null;
					
					showDetailsPanelOf(pa);
					// The lookup-only anchor is taken out of its parent's children by identity,
					// leaving the open equal anchor in place.
					if (alreadyOpen) {
						unlinkFromParent(pa);
					}
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the details node from the page node related to the symbname if any.
	 * 
	 * @param page The page node to identify the details counter 'symbName' from.
	 * @param detailsSymbName The default symbname of the #pmdetail element to use.
	 * @return The filled details counter node representing the details page
	 */
	private Element getDetailsNodeOf(final Element page, final String detailsSymbName) {
		// Checks the direct PMDetail children first. When none match, it recurses into each
		// element child in order and returns the first hit, so a direct child wins over any deeper
		// match. An empty or missing symbname accepts the first PMDetail found.
		final ArrayList toScan = new ArrayList();
		Element ret = null;
		
		for (int i = 0; i < page.getNumberOfChildren(); i++) {
			final Node n = page.getChildAt(i);
			
			if (n instanceof Element) {
				if (((Element)n).getName() != null && ((Element)n).getName().equalsIgnoreCase("PMDetail")) { //$NON-NLS-1$
					boolean rightElement = true;
					
					if (detailsSymbName != null && detailsSymbName.length() > 0) {
						final String symbName = ((Element)n).getAttributeValue("symbName"); //$NON-NLS-1$
						
						if (!detailsSymbName.equals(symbName)) {
							rightElement = false;
						}
					}
					
					if (rightElement) {
						ret = (Element)n;
						break;
					}
				}
				toScan.add(n);
			}
		}
		
		if (ret == null) {
			// start zoom-in to the first detail page
			for (int i = 0; i < toScan.size(); i++) {
				if ((ret = getDetailsNodeOf((Element)toScan.get(i), detailsSymbName)) != null) {
					break;
				}
			}
		}
		toScan.clear();
		
		return ret;
	}
	
	/**
	 * Forces a refresh of the snapshot data from the member.
	 */
	public void refresh() {
		// Queued like every task, so it runs after tasks already waiting.
		queueWorkerThread(new OperationsWorkerThread());
	}
	
	/**
	 * Retrieves on demand a new asynchronous requester on the given policy node
	 * and returns it to the caller.
	 * 
	 * @param symbName The page symbname to search the requester object for.
	 * @return The specified requester or null if no policy could be found.
	 */
	public AsynchronousRequester getAsynchronousRequester(String symbName) {
		// Returns the requester for the named page of the main panel, building it on first use
		// from the page's raw panel, with the current qualifiers, monitored object, history time
		// and processing mode. Returns null for an unknown symbname or a page whose panel is not
		// built.
		AsynchronousRequester ret = null;
		
		if (symbName != null) {
			// The page lookup ignores case.
			final Element pageNode = searchPageNode(this.m_detailRootNode, symbName);
			
			if (pageNode != null) {
				final AsynchRequesterIdentifier ari = new AsynchRequesterIdentifier(pageNode);
				
				if (this.m_asyncRequesters == null) {
					this.m_asyncRequesters = new ArrayList();
				}
				
				symbName = NLSUtilities.toUpperCase(symbName.trim());
				
				Iterator i = this.m_asyncRequesters.iterator();
				while (i.hasNext()) {
					final AsynchRequesterIdentifier scan = (AsynchRequesterIdentifier)i.next();
					
					// The key is the page node with null identifiers, so each page gets at most
					// one main requester.
					if (scan.equals(ari)) {
						ret = scan.getRequester();
						break;
					}
				}
				if (ret == null) {
					final JScrollPane scroller = getMainDataPanel().getDataPanel(pageNode);
					
					if (scroller != null) {
						final Container rawPanel = (Container)scroller.getViewport().getView();
						
						if (rawPanel != null) {
							final QualifierList joinedQuals = createJoinedQualifierList();
							
							// The requester is registered only when the page's panel exists;
							// otherwise null is returned and a later call tries again.
							ret = new AsynchronousRequester(this.m_subsystem.getSessionPool(), pageNode, rawPanel);
							ret.setQualifierList(joinedQuals);
							if (this.m_monitoredObject != null) {
								ret.setMonitoredObject(this.m_monitoredObject);
							}
							if (this.m_currentHistoryTime != null) {
								ret.setHistoryTimestamp(this.m_currentHistoryTime);
							}
							ret.setProcessingMode(getMainController().getProcessingMode());
							ari.setRequester(ret);
							this.m_asyncRequesters.add(ari);
						}
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * Registers a new callback or a notification listener to inform on error or event.
	 * 
	 * @param callback The callback to register.
	 */
	public synchronized void registerCallback(final CentralSnapshotCallback callback) {
		// Ignores null and callbacks already registered.
		if (callback != null) {
			if (this.m_callbackListeners == null) {
				this.m_callbackListeners = new ArrayList();
			}
			if (!this.m_callbackListeners.contains(callback)) {
				this.m_callbackListeners.add(callback);
			}
		}
	}

	/**
	 * Unregisters the callback and does nothing if the callback wasn't
	 * previously registered.
	 * 
	 * @param callback The callback to unregister.
	 */
	public synchronized void unregisterCallback(final CentralSnapshotCallback callback) {
		if (callback != null) {
			if (this.m_callbackListeners != null) {
				this.m_callbackListeners.remove(callback);
				// The list is dropped when it becomes empty; null is the "no callbacks" state the
				// worker tasks check.
				if (this.m_callbackListeners.size() == 0) {
					this.m_callbackListeners = null;
				}
			}
		}
	}
	
	/**
	 * A copy of the callbacks, taken under the lock that registerCallback and unregisterCallback
	 * hold, or null when none is registered.
	 */
	private synchronized ArrayList getCallbackListenersCopy() {
		return this.m_callbackListeners == null ? null : (ArrayList)this.m_callbackListeners.clone();
	}
	
	/**
	 * Returns the currently displayed printable panel presented in a two
	 * dimensional <code>JScrollPane</code> array.
	 * 
	 * @return null if the currently viewed page doesn't support data
	 */
	public CommonISPrintPanels getPrintablePanels() {
		// Only panels implementing PrintablePanelContainer can be printed; for others the result
		// is null.
		CommonISPrintPanels ret = null;
		
		if (this.m_currentPanel != null) {
			if (this.m_currentPanel instanceof PrintablePanelContainer) {
				ret = ((PrintablePanelContainer)this.m_currentPanel).getPrintablePanels();
			}
		}

		return ret;
	}
	
	/**
	 * Returns the currently displayed scroller panel to let the user print it.
	 * 
	 * @return the currently displayed scroller panel to let the user print it.
	 */
	public JScrollPane getCurrentPageScroller() {
		JScrollPane ret = null;
		
		// Only data panels have a page scroller; other panel types give null.
		if (getCurrentPanelAnchor().getType() == PanelAnchor.TYPE_SDP) {
			ret = ((SingleDataPanel)this.m_currentPanel).getCurrentPageScroller();
		}
		
		return ret;
	}
	
	/**
	 * Returns the monitored object, which is returned by the call back interfaces as the monitored subsystem.
	 * 
	 * @return The monitored object as a member name or <code>null</code> if no object is set.
	 */
	public String getMonitoredObject() {
		String ret = this.m_monitoredObject;
		
		if (ret == null) {
			ret = this.m_subsystem.getMemberName();
		}
		
		return ret;
	}
	
	/**
	 * Returns the current page help id for contextual help.
	 * 
	 * @return The help ID string to show the corresponding help. If the help id isn't found, the tree
	 * is returned instead.
	 */
	public String getPageHelpID() {
		// Uses the symbname of the selected page of the current data panel, or "TreeControl" when
		// there is none.
		String ret = null;
		
		if (this.m_currentPanel != null) {
			if (this.m_currentPanel instanceof SingleDataPanel) {
				final Element page = ((SingleDataPanel)this.m_currentPanel).getSelectedPageNode();
				
				if (page != null) {
					ret = page.getAttributeValue("symbname");
				}
			}
		}
		
		if (ret == null) {
			ret = "TreeControl";
		}
		
		return ret;
	}
	
	/**
	 * Cleans up internal references got from the panel. After that call, the
	 * panel can't be used any longer and must be forgotten by the caller.
	 */
	public void dispose() {
		// Unhooks the global key post-processor and the broker registration, disposes requesters
		// and anchors, saves the frame mode, removes listeners and clears references. The display
		// can't be used afterwards.
		if (this.m_eventHandler != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this.m_eventHandler);
		}
		
		CentralMessageBroker.unregisterConsumer(MSGREFRESH, getEventHandler());
		if (this.m_asyncRequesters != null) {
			final Iterator i = this.m_asyncRequesters.iterator();
			
			while (i.hasNext()) {
				((AsynchRequesterIdentifier)i.next()).getRequester().dispose();
			}
		}
		
		final Iterator i = getPanelAnchors().iterator();
		
		while (i.hasNext()) {
			final PanelAnchor pa = (PanelAnchor)i.next();
			
			pa.dispose();
		}
		// Saved here and read back by setupDisplay.
		PersistenceHandler.setPersistentObject(MODULENAME, getPersistencyKeyRoot() + SCREENMODE, new Boolean(this.m_showFrameMode));
		getPanelAnchors().clear();
		if (this.m_callbackListeners != null) {
			this.m_callbackListeners.clear();
			this.m_callbackListeners = null;
		}
		if (this.m_detailNodeToRequest != null) {
			this.m_detailNodeToRequest.clear();
			this.m_detailNodeToRequest = null;
		}
		getTabbedPane().removeChangeListener(getEventHandler());
		getTabbedPane().removeMouseListener(getEventHandler());
		getTabbedPane().removeMouseMotionListener(getEventHandler());
		getTabbedPane().removeAll();
		getDesktopPane().removeAll();
		this.m_exceptionCatalyst.dispose();
		
		this.m_currentPanel = null;
		this.m_dataPanels = null;
		this.m_desktopPane = null;
		this.m_detailRootNode = null;
		this.m_eventHandler = null;
		this.m_mainController = null;
		this.m_subsystem = null;
		this.m_tabbedPane = null;
		this.m_exceptionCatalyst = null;
	}
	
	public void handleOpenEvent(final boolean newValue) {
		this.m_handleOpenEvent = newValue;
	}
	
	/**
	 * Puts the main data panel in the center and registers the shared handler with the broker and
	 * the KeyboardFocusManager; dispose undoes both registrations.
	 */
	protected void initialize() {
		final SingleDataPanel sdp = getMainDataPanel();
		
		if (sdp != null) {
			setName("CentralSnapshotDisplay");
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
			add(sdp, BorderLayout.CENTER);
			CentralMessageBroker.registerConsumer(MSGREFRESH, getEventHandler());
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(getEventHandler());
		}
	}
		
	/**
	 * The first call builds the root anchor and its panel as entry 0; later calls return entry 0's
	 * panel. When the main controller can't be built, it returns null and adds no anchor, so the
	 * next call tries again.
	 */
	protected SingleDataPanel getMainDataPanel() {
		SingleDataPanel ret = null;

		if (getPanelAnchors().size() == 0) {
			final PanelAnchor pa = new PanelAnchor(null, this.m_detailRootNode, null);
			final BaseController bc = getMainController();
			
			if (bc != null) {
				ret = new SingleDataPanel(getMainController(), null, this.m_detailRootNode, false, false, getPersistencyKeyRoot());
				pa.setAttachedPanel(ret);
				getPanelAnchors().add(pa);
				ret.getMemberViewTree().addKeyListener(getEventHandler());
				ret.getGroupViewTree().addKeyListener(getEventHandler());
				this.m_currentPanel = ret;
			}
		} else {
			ret = (SingleDataPanel)getPanelAnchors().get(0).getAttachedPanel();
		}
		
		return ret;
	}
	
	/**
	 * Returns the panel of the first open anchor equal to pa, or null. An equal anchor without a
	 * panel is removed from the list on the way, so that it can be created afresh.
	 */
	private JPanel getPanelOf(final PanelAnchor pa) {
		JPanel ret = null;
		final Iterator i = getPanelAnchors().iterator();
			
		while (i.hasNext()) {
			final PanelAnchor scan = (PanelAnchor)i.next();
			
			if (scan.equals(pa)) {
				ret = scan.getAttachedPanel();
				if (ret == null) {
					i.remove();
				}
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Removes the anchor, by identity, from its parent's children.
	 */
	private void unlinkFromParent(final PanelAnchor pa) {
		// Compares by identity, so an equal anchor that is still open stays linked.
		final PanelAnchor parent = pa.getParentAnchor();
		
		if (parent != null && parent.m_children != null) {
			final Iterator<PanelAnchor> i = parent.m_children.iterator();
			
			while (i.hasNext()) {
				if (i.next() == pa) {
					i.remove();
					break;
				}
			}
		}
	}
	
	/**
	 * True when the attribute, after trimming, starts with "y" ignoring case; " Yes" and "y"
	 * count, a missing attribute does not.
	 */
	private boolean getStateAttribute(final Element node, final String name) {
		final String val = node.getAttributeValue(name);
		boolean ret = false;
		
		if (val != null) {
			if (NLSUtilities.toLowerCase(val.trim()).startsWith("y")) { //$NON-NLS-1$
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Logic name "SYS1" and file "detail.xml" give "/SYS1/DETAIL.XML/"; without a file name it is
	 * "/SYS1/".
	 */
	protected String getPersistencyKeyRoot() {
		String ret = this.m_subsystem.getLogicName();
		
		ret = "/" + ret + "/";
		if (this.m_xmlFileName != null) {
		    ret += NLSUtilities.toUpperCase(this.m_xmlFileName).trim() + "/";
		}
		
		return ret;
	}
	
	/**
	 * Created on first use; once getMainDataPanel ran, entry 0 is the main anchor.
	 */
	public ArrayList<PanelAnchor> getPanelAnchors() {
		if (this.m_dataPanels == null) {
			this.m_dataPanels = new ArrayList<PanelAnchor>();
		}
		
		return this.m_dataPanels;
	}
	
	protected EventHandler getEventHandler() {
		if (this.m_eventHandler == null) {
			this.m_eventHandler = new EventHandler();
		}
		 
		return this.m_eventHandler;
	}
	
	/**
	 * Built once, with a UI that lets the anchor icon draw the whole tab label and that keeps tab
	 * indices within the anchor list.
	 */
	public JTabbedPane getTabbedPane() {
		if (this.m_tabbedPane == null) {
			this.m_tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			this.m_tabbedPane.setName("Panel holding tabpane");
			this.m_tabbedPane.setAutoscrolls(true);
			this.m_tabbedPane.getAccessibleContext().setAccessibleName("Panel holding tabpane");

			this.m_tabbedPane.setUI(new BasicTabbedPaneUI() {
				
				// Places the anchor icon inside the tab
				protected void layoutLabel(final int tabPlacement,
										   final FontMetrics metrics,
										   final int tabIndex,
										   final String title,
										   final Icon icon,
										   final Rectangle tabRect,
										   final Rectangle iconRect,
										   final Rectangle textRect,
										   final boolean isSelected) {
					// Tabs carry an empty title, so the anchor icon is the label. It is laid out
					// from the left edge, then moved 6 pixels right, and 4 pixels up on the
					// selected tab.
					iconRect.y = 0;
					iconRect.x = 0;
                    textRect.y = 0;
                    textRect.x = 0;

					SwingUtilities.layoutCompoundLabel(tabPane,
													   metrics,
													   title,
													   icon,
													   SwingUtilities.LEFT,
													   SwingUtilities.LEFT,
													   SwingUtilities.LEFT,
													   SwingUtilities.TRAILING,
													   tabRect,
													   iconRect,
													   textRect,
													   textIconGap);
					iconRect.x += 6;
					if (isSelected) {
						iconRect.y -= 4;
					}
				}

				// Hits beyond the tab count or the anchor list return -1, so mouse handling never
				// maps a tab to a missing anchor.
				public int tabForCoordinate(final JTabbedPane pane, final int x, final int y) {
					int ix = super.tabForCoordinate(pane, x, y);
					
					if (ix >= pane.getTabCount() || ix >= CentralSnapshotDisplay.this.getPanelAnchors().size()) {
						ix = -1;
					}
					
					return ix;
				}
				
				// An out-of-range tab index is logged, and an empty rectangle is returned instead
				// of the exception.
				public Rectangle getTabBounds(final JTabbedPane pane, final int i) {
					Rectangle r = new Rectangle(0, 0, 0, 0);

					try {
						r = super.getTabBounds(pane, i);
					} catch (ArrayIndexOutOfBoundsException abe) {
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, getClass().getName() + ": " + abe.getMessage()); //$NON-NLS-1$
						TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, abe);
					}
					return r;
				}
			});
			
			this.m_tabbedPane.setModel(new DefaultSingleSelectionModel() {
				// A selected index at or beyond the tab count reads as no selection, for example
				// while tabs are being removed.
				public int getSelectedIndex() {
					int ix = super.getSelectedIndex();
					
					if (CentralSnapshotDisplay.this.m_tabbedPane != null && ix >= CentralSnapshotDisplay.this.m_tabbedPane.getTabCount()) {
						ix = -1;
					}
					
					return ix;
				}
			});
			this.m_tabbedPane.addChangeListener(getEventHandler());
			this.m_tabbedPane.addMouseListener(getEventHandler());
			this.m_tabbedPane.addMouseMotionListener(getEventHandler());
			this.m_tabbedPane.addKeyListener(getEventHandler());
		}

		return this.m_tabbedPane;
	}
	
	/**
	 * Created on first use; setFrameMode and displayPanels clear the field to get a new desktop.
	 */
	protected JDesktopPane getDesktopPane() {
		if (this.m_desktopPane == null) {
			this.m_desktopPane = new JDesktopPane();
			this.m_desktopPane.setName("Details desktop pane");
			this.m_desktopPane.setBackground(UIManager.getColor("controlShadow"));
			this.m_desktopPane.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		return this.m_desktopPane;
	}
	
	/**
	 * Descends through first children until it reaches an element named pmdetail, ignoring case.
	 * Any error gives null.
	 */
	private Element loadDetailsNode(final String fileName) {
		Element ret = null;
		
		try {
			ret = XMLHandler.load(fileName);
			while (ret.getName() == null || !ret.getName().equalsIgnoreCase("pmdetail")) {
				ret = ((Element)ret.getChildAt(0));
			}
		} catch (Throwable thr) {
			ret = null;
			sendExceptionToCallbacks(this, thr);
		}
		
		return ret;
	}
	
	/**
	 * Builds the controller of a detail anchor. It shares the main controller's graphics data
	 * manager, function library and versions. Returns null when the root node has no symbname. The
	 * layout key looks like "user:SYS:file.xml:ROOT:DETAIL".
	 */
	private BaseController createController(final PanelAnchor pa) {
		final String persKey = this.m_subsystem.getUserID() + ":" + this.m_subsystem.getName() + ":" + this.m_xmlFileName;
		BaseController ret = null;
		String firstLevel = null;
		
		if ((firstLevel = this.m_detailRootNode.getAttributeValue("symbname")) != null) {
			String persKeyNode = persKey + ":" + firstLevel;
			
			if (pa != null && pa.getDetailsNode() != null) {
				if (pa.getDetailsNode().getAttributeValue("symbname") != null) {
					persKeyNode += ":" + pa.getDetailsNode().getAttributeValue("symbname");
				}
			}
			// Expects a non-null anchor, since its details node is passed in.
			ret = new BaseController(getEventHandler(), getEventHandler(), getMainController().getGraphicsDataManager(), firstLevel, pa.getDetailsNode());
			/*
			 * 	using the same libraries for all controllers to save memory
			 * 	(for example the function library is needed only once instead of n times
			 * 	where n is the number of PanelAnchors
			 */
			ret.setFunctionLibrary(getMainController().getLayoutEngine().getFunctionLibrary());
			ret.getLayoutEngine().setPersistenceKey(persKeyNode);
			// now set the version informations
			ret.setDataSourceVersion(getMainController().getDataSourceVersion());
			ret.setDatabaseVersion(getMainController().getDatabaseVersion());
			ret.setGroupView(this.m_groupView);
			
			this.m_exceptionCatalyst.addController(ret);
			try {
				// Hands over the source table and its first selected row as drill-down conditions.
				// Errors here go to the callbacks, but the controller is still returned.
				ret.setDrillDownConditions(pa.getTable(), pa.getFirstSelectedHashtable());
				if (this.m_counterCalculator != null) {
					ret.setCounterCalculator(this.m_counterCalculator);
				}
				if (this.m_callAreaLayouter != null) {
					ret.getLayoutEngine().setCallAreaLayouter(this.m_callAreaLayouter);
				}
				ret.setMonitoredObject(getMonitoredObject());
			} catch (Throwable thr) {
				sendExceptionToCallbacks(ret, thr);
			}
		}
		
		return ret;
	}
	
	/**
	 * Builds a SingleDataPanel for the anchor and adds the anchor to the list. displayOnly details
	 * get data from an AsynchronousRequester, shared by equal anchors; the others register their
	 * node with the main controller. Returns null, without adding anything, when no controller
	 * could be built.
	 */
	private JPanel createDetailsPanelOf(final PanelAnchor pa) {
		JPanel panel = null;
		
		BaseController ctrl = createController(pa);
		
		if (ctrl != null) {
			final SingleDataPanel sdp = new SingleDataPanel(ctrl, pa.getIdentifierCounters(), pa.getDetailsNode(), this.m_groupView, false, getPersistencyKeyRoot());
			
			sdp.getMemberViewTree().addKeyListener(getEventHandler());
			sdp.getGroupViewTree().addKeyListener(getEventHandler());
			panel = sdp;
			
			// get the state of 'displayOnly' attribute
			if (getStateAttribute(pa.getDetailsNode(), "displayOnly")) {
				// The key is the details node plus the row identifiers, so reopening the same row
				// reuses its requester.
				final AsynchRequesterIdentifier ari = new AsynchRequesterIdentifier(pa.getDetailsNode(), pa.getIdentifierCounters());
				AsynchronousRequester ar = null;
				
				if (this.m_asyncRequesters == null) {
					this.m_asyncRequesters = new ArrayList();
				}
				Iterator i = this.m_asyncRequesters.iterator();
				while (i.hasNext()) {
					final AsynchRequesterIdentifier scan = (AsynchRequesterIdentifier)i.next();
					
					if (scan.equals(ari)) {
						ar = scan.getRequester();
						break;
					}
				}
				if (ar == null) {
					// search the page symbol name for this pmdetail element somewhere upward!
					Element pageNode = pa.getDetailsNode();
					// Walks up to the enclosing page, so the new requester can take its callback
					// list from that page's main requester.
					while (pageNode != null && !pageNode.getName().equalsIgnoreCase("PMPage")) {
						pageNode = (Element)pageNode.getParentNode();
					}
					ar = new AsynchronousRequester(this.m_subsystem.getSessionPool(), pa.getDetailsNode(), null);
					ar.setSortCriteria(getMainDataPanel().m_sortCriteria);
					// set optional monitored object of this subsystem
					try {
						if (this.m_monitoredObject != null) {
							ar.setMonitoredObject(this.m_monitoredObject);
						}
						if (this.m_currentHistoryTime != null){
							ar.setHistoryTimestamp(this.m_currentHistoryTime);
						}
						ar.setProcessingMode(getMainController().getProcessingMode());
					} catch (Throwable thr) {
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Error while setting the monitored object to the new AsynchronousRequester:");
						TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, thr);
					}
					if (pageNode != null) {
						final String symbname = pageNode.getAttributeValue("symbname");
						if (symbname != null) {
							// All qualifier lists are propagated in getAsynchronousRequester() by creating a joint list
							final AsynchronousRequester parentRequester = getAsynchronousRequester(symbname);
							
							if (parentRequester != null) {
								ar.setCallbackList(parentRequester.getCallbackList());
							}
						}
					}
					// When m_subsystem.isUWO(), the row's identifier counters become a private
					// qualifier list, each with mode 0, and the joined list is set as well.
					if (this.m_subsystem.isUWO() && pa.getIdentifierCounters() != null) {
						// create any private filter list for the asynchronous requester
						final QualifierList qualList = new QualifierList();
						
						for (int i1 = 0; i1 < pa.getIdentifierCounters().length; i1++) {
							final Counter c = pa.getIdentifierCounters()[i1];
							qualList.add(c);
							qualList.setMode(c, 0);
						}
						
						ar.setPrivateQualifierList(qualList);
						// initialize it with all default qualifiers
						ar.setQualifierList(createJoinedQualifierList());
					}
					ari.setRequester(ar);
					this.m_asyncRequesters.add(ari);
				}
				sdp.setAsyncRequester(ar);
			} else {
				// Counted registration: only the first panel for a node queues the level-of-detail
				// addition.
				registerDetailsNode(pa.getDetailsNode());
			}
			try {
				// The panel starts with the main controller's current counter table.
				sdp.setCounterTable(getMainController().getCounterTable());
			} catch (Throwable thr) {
				sendExceptionToCallbacks(getMainController(), thr);
			}
			pa.setAttachedPanel(sdp);
			getPanelAnchors().add(pa);
		}
		
		return panel;
	}
	
	/**
	 * Creates the history panel, adds its anchor to the list and initializes it against the main
	 * controller.
	 */
	private JPanel createPWHHistoryPanelOf(final PanelAnchor pa, final String symbname) {
		JPanel panel = new PwhHistoryDisplay(pa.getDetailsNode(), pa.getIdentifierCounters(), pa.getTitle(), pa.getMonitoredObject(), symbname);

		final PwhHistoryDisplay historyPanel = (PwhHistoryDisplay)panel;
		historyPanel.setBorder(BorderFactory.createEtchedBorder());
		pa.setAttachedPanel(panel);
		
		// add the panel-anchor to the collection
		getPanelAnchors().add(pa);

		// set up the current controller to use
		historyPanel.setBaseController(getMainController());
		historyPanel.initialize();

		return panel;
	}
	
	/**
	 * Only data panels are created on demand. For other anchor types nothing is shown unless an
	 * equal anchor is already open.
	 */
	protected void showDetailsPanelOf(final PanelAnchor pa) {
		JPanel panel = getPanelOf(pa);
		
		if (panel == null) {
			if (pa.getType() == PanelAnchor.TYPE_SDP) {
				panel =  createDetailsPanelOf(pa);
			}
		}
		showDetailsPanel(panel);
	}

	/**
	 * The first display of a data panel runs setupDataPanel and queues a SENDOPEN task for the
	 * callbacks. A null panel only updates the mode flags.
	 */
	protected void showDetailsPanel(final JPanel panel) {
		if (panel != null) {
			displayPanels(panel);
			if (panel instanceof SingleDataPanel) {
				if (!((SingleDataPanel)panel).isInitialized()) {
					((SingleDataPanel)panel).setupDataPanel();
					queueWorkerThread(new OperationsWorkerThread((SingleDataPanel)panel, true));
				}
			}
		}
		sendModeChangeEvents();
	}
	
	/**
	 * Displays the filter definition dialog and refreshes the
	 * display with the new qualifier list.
	 * 
	 * @param table The table on which the dialog is displayed.
	 */
	protected void showFilterDialog(final Table table) {
		CommonFilterDialog cfd = null;
		Component scan = table;
		Session sess = null;
		
		// The owning JFrame becomes the dialog's parent.
		while (scan != null && !(scan instanceof JFrame)) {
			scan = scan.getParent();
		}
		
		try {
			// A failed session lock leaves sess null, and the dialog gets null.
			sess = this.m_subsystem.getSessionPool().lockSession();
		} catch (Throwable e) {
		}

		cfd = new CommonFilterDialog((JFrame)scan, table, sess, getPersistencyKeyRoot());
		
		cfd.setVisible(true);
		
		// Only a reported change updates the status line, rebuilds this table's qualifier list and
		// queues a refresh.
		if (cfd.getUpdateNeccessary()) {
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "FilterDialog: refresh needed, is Filter defined ? "+cfd.isFilterDefined());
			// show in the status line whether a filter is defined
			Component search4Parent = this.getParent();

			while(!(search4Parent instanceof PMFrame)) {
				search4Parent = search4Parent.getParent();
			}
			// Status line entry 2 is added while a filter is defined and removed otherwise.
			if(cfd.isFilterDefined()){
				((PMFrame)search4Parent).getStatusLine().addObject(2);
			}
			else {
				((PMFrame)search4Parent).getStatusLine().removeObject(2);				
			}
			
			final String tableIdentifier = getTableIdentifier(table); 
			
			if (this.m_qualifierLists == null) {
				this.m_qualifierLists = new HashMap();				
			}
			
			// The table's list is rebuilt from the persisted filters, under the same identifier
			// key that initializeQualifierLists uses.
			this.m_qualifierLists.put(tableIdentifier, createQualifierListFromFilters(tableIdentifier));
			propagateAllQualifiers();
			this.refresh();
		}

		// The locked session is returned to the pool whatever the dialog did.
		if (sess != null) {
			try {
				this.m_subsystem.getSessionPool().releaseSession(sess);
			} catch (Throwable e) {
			}
		}
	}
	
	/*
	 * Initializes the qualifier lists from all already defined filters previously saved
	 * to the workspace.
	 */
	private void initializeQualifierLists() {
		// Keeps any "_GENERAL_" list and drops the others. Every persisted instance whose key
		// starts with the uppercased root plus "FILTER/" becomes a list, keyed by the rest of that
		// key.
		final String key = NLSUtilities.toUpperCase(getPersistencyKeyRoot()) + FILTER;
		final String[] instances = PersistenceHandler.listInstances(CentralSnapshotDisplay.MODULENAME);
		
		if (this.m_qualifierLists == null) {
			this.m_qualifierLists = new HashMap();
		} else {
			final QualifierList general = (QualifierList)this.m_qualifierLists.get("_GENERAL_"); //$NON-NLS-1$
			
			this.m_qualifierLists.clear();
			if (general != null) {
				this.m_qualifierLists.put("_GENERAL_", general); //$NON-NLS-1$
			}
		}
		
		if (instances != null) {
			for (int i = 0; i < instances.length; i++) {
				if (instances[i] != null && instances[i].startsWith(key)) {
					final String rowKey = NLSUtilities.toUpperCase(instances[i].substring(key.length())).trim();
					
					// one qualifier list is kept for each table
					final QualifierList qlist = createQualifierListFromFilters(rowKey);
					
					if (qlist != null) {
						this.m_qualifierLists.put(rowKey, qlist);
					}
				}
			}
			
			propagateAllQualifiers();
		}
	}
	
	// Merges all qualifier lists into a single one
	private QualifierList createJoinedQualifierList() {
		// Null entries are skipped; with no lists the result is an empty list.
		QualifierList ret = new QualifierList();
		
		if (this.m_qualifierLists != null) {
			final Iterator i = this.m_qualifierLists.values().iterator();
			
			while (i.hasNext()) {
				final QualifierList next = (QualifierList)i.next();
				
				if (next != null) {
					ret = QualifierList.merge(ret, next);
				}
			}
		}
		
		return ret;
	}

	// Creates a unique key for the given table by adding all row or joint row counters to the
	// resulting string separated by a ':'
	private String getTableIdentifier(final Table table) {
		// Sorted cluster keys followed by join keys, each trimmed and joined with ':'. Keys "A"
		// and "B" with join key "C" give "A:B:C"; blank keys add no text.
		StringBuffer ret = new StringBuffer();
		
		if (table != null) {
			String[] rowKeys = table.getAllClusterKeysSorted();
			final String[] jKeys = table.getAllJoinClusterKeys();
			
			// merge all keys together
			if (rowKeys != null && jKeys != null) {
				// Merging happens only when both key sets exist; otherwise the row keys alone are
				// used.
				final String[] newKeys = new String[rowKeys.length + jKeys.length];
				
				System.arraycopy(rowKeys, 0, newKeys, 0, rowKeys.length);
				System.arraycopy(jKeys, 0, newKeys, rowKeys.length, jKeys.length);
				rowKeys = newKeys;
			}
			if (rowKeys != null) {
				for (int i = 0; i < rowKeys.length; i++) {
					if (rowKeys[i] != null && rowKeys[i].trim().length() > 0) {
						if (i > 0) {
							ret.append(':');
						}
						ret.append(rowKeys[i].trim());
					}
				}
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * Parses one persisted filter string. The format is "<count>:" followed, for each entry, by
	 * four boxed strings (symbname, value, criteria, valid flag) and ';'. For example
	 * "1:[04]NAME[03]ABC[02]IN[05]VALID;" yields one entry with value "ABC" and criteria "IN". A
	 * missing string gives an empty list.
	 */
	private QualifierList createQualifierListFromFilters(final String rowKey) {
		QualifierList ret = new QualifierList();
		final String key = getPersistencyKeyRoot() + FILTER + rowKey;
		final String stotal = (String)PersistenceHandler.getPersistentObject(CentralSnapshotDisplay.MODULENAME, key);
		
		if (stotal != null) {
			Session sess = null;
			
			try {
				final StringBuffer total = new StringBuffer(stotal);
				// The text before the first ':' is the entry count; a non-number there ends
				// parsing through the catch below.
				final  String slen = total.substring(0, total.toString().indexOf(":"));
				final int amount = Integer.parseInt(slen);
				
				// A session is needed to fetch the counter template for each symbname.
				sess = this.m_subsystem.getSessionPool().lockSession();
				if (amount > 0) {
					total.delete(0, total.toString().indexOf(":") + 1); 
					for (int i = 0; i < amount; i++) {
						final String symbname = parseBoxedStringWithLength(total);
						final String value = parseBoxedStringWithLength(total);
						String criteria = parseBoxedStringWithLength(total);
						String valid = parseBoxedStringWithLength(total);
						final Counter template = sess.getCounterTemplate(symbname);

						// Drops the ';' that ends each entry.
						total.delete(0, 1); // remove ; separator
						// Entries whose symbname has no template are skipped.
						if (template != null) {
							Counter qualifier = null;
							
							criteria = NLSUtilities.toUpperCase(criteria.trim());
							valid = NLSUtilities.toUpperCase(valid.trim());
							
							// Only entries whose valid flag starts with VAL, after trimming and
							// uppercasing, become qualifiers.
							if (valid.startsWith("VAL")) {
								try {
									// build a qualifier compare and store it in the internal list
									switch (template.getHostType()) {
									
										// The template's host type picks the counter class: 2 and
										// 3 string, 4 and 5 int, 9 long, 10 decimal. Other host
										// types leave the entry out.
										case 2:
										case 3:
											qualifier = new StringCounter(template, value);
											break;
											
										case 4:
										case 5:
											qualifier = new IntCounter(template, Integer.parseInt(value));
											break;
											
										case 9:
											qualifier = new LongCounter(template, Long.parseLong(value));
											break;
											
										case 10:
											qualifier = new DecimalCounter(template, Double.parseDouble(value));
											break;
									}
								} catch (NumberFormatException nfe) {
							        // A value that does not parse skips just this entry.
							        TraceRouter.printStackTrace(64, nfe);
							    }
							}
							
							if (qualifier != null) {
								// IN maps to mode 5 when the value contains '*' and to 0
								// otherwise; EX maps to 7 with '*' and to 6 otherwise; GR maps to
								// 3, EQ to 0, anything else to 1.
								int mode = 0;
								
								if (criteria.startsWith("IN")) {
									if (value.indexOf("*") != -1) {
										mode = 5;
									} else {
										mode = 0;
									}
								} else if (criteria.startsWith("EX")) {
									if (value.indexOf("*") != -1) {
										mode = 7;
									} else {
										mode = 6;
									}
								} else if (criteria.startsWith("GR")) {
									mode = 3;
								} else if (criteria.startsWith("EQ")) {
									mode = 0;
								} else {
									mode = 1;
								}
								ret.add(qualifier, mode);
							}
						}
					}
				}
			} catch (Throwable thr) {
				// Other parse errors end the loop, but the entries read so far are kept.
				TraceRouter.printStackTrace(64, thr);
			} finally {
				if (sess != null) {
					try {
						this.m_subsystem.getSessionPool().releaseSession(sess);
					} catch (Throwable e) {
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Puts the anchors into the current container and shows toDisplay. With several anchors it
	 * uses the tab pane or the desktop; with only the main anchor, that panel sits directly in
	 * this display.
	 */
	protected void displayPanels(final Component toDisplay) {
		if (getPanelAnchors().size() > 1) {
			Component comp = null;
			JComponent pane = null;

			
			// Keeps the container already shown when it is a tab pane or a desktop. Otherwise the
			// single panel is swapped for the container of the current mode, in frame mode a new
			// desktop with fresh frames.
			if (getComponentCount() > 0 && (comp = getComponent(0)) != null) {
				if (comp instanceof JTabbedPane || comp instanceof JDesktopPane) {
					pane = (JComponent)comp;
				}
			}
			if (pane == null) {
				removeAll();
				if (this.m_showFrameMode) {
					resetAllInternalFrames();
					this.m_desktopPane = null;
					pane = getDesktopPane();
				} else {
					pane = getTabbedPane();
				}
				add(pane, BorderLayout.CENTER);
			}
			
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				boolean found = false;
				
				if (this.m_showFrameMode) {
					final JDesktopPane dPane = (JDesktopPane)pane;					
					final JInternalFrame[] frames = dPane.getAllFrames();
					final JInternalFrame iFrame = pa.getInternalFrame();
					
					// A frame still at the origin is cascaded by the desktop's component count;
					// with two components on the desktop it lands at (45,45).
					if(iFrame.getLocation().x==0 && iFrame.getLocation().y == 0) {
						int count = getDesktopPane().getComponentCount();
						iFrame.setLocation(count*20+5, count*20+5);
					}
					
					for (int j = 0; j < frames.length; j++) {
						if (frames[j] == iFrame) {
							found = true;
							break;
						}
					}
					
					if (!found) {
						dPane.add(iFrame);
						// Every frame's menu is rebuilt so each one lists the new window.
						rebuildAllMenuBars();
					}
				} else {
					final JTabbedPane tPane = (JTabbedPane)pane;
					
					for (int j = 0; j < tPane.getTabCount(); j++) {
						JPanel scan = (JPanel)tPane.getComponentAt(j);
						
						if (scan == pa.getAttachedPanel()) {
							found = true;
							break;
						}
					}
					if (!found) {
						// The empty title leaves the label to the anchor icon, which paints the
						// title and the close cross.
						tPane.addTab("", pa, pa.getAttachedPanel());
					}
				}
			}
			
			if (toDisplay != null) {
				if (this.m_showFrameMode) {
					final JInternalFrame[] frames = getDesktopPane().getAllFrames();
					
					for (int k = 0; k < frames.length; k++) {
						if (frames[k].getContentPane() == toDisplay) {
							try {
								frames[k].setSelected(true);
							} catch (PropertyVetoException e1) {
							}
							break;
						}
					}
				} else {
					// Tab selection happens on the event thread, waiting for it when called from a
					// worker, for example the drill-down thread.
					if (SwingUtilities.isEventDispatchThread()) {
						getTabbedPane().setSelectedComponent(toDisplay);
					} else {
						try {
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									getTabbedPane().setSelectedComponent(toDisplay);
								}
							});
						} catch (InvocationTargetException e) {
						} catch (InterruptedException e) {
						}
					}
				}
				toDisplay.setVisible(true);
			}
			revalidate();
		} else if (getPanelAnchors().size() == 1) {
			Component comp = null;
			
			if (getComponentCount() > 0 && (comp = getComponent(0)) != null) {
				if (!(comp instanceof SingleDataPanel)) {
					removeAll();
					add(getPanelAnchors().get(0).getAttachedPanel(), BorderLayout.CENTER);
				}
			} else {
				add(getPanelAnchors().get(0).getAttachedPanel(), BorderLayout.CENTER);
			}
			revalidate();
		}
	}
	
	/**
	 * Closes the anchor that is the same object as pa. The details node is unregistered only for
	 * non-displayOnly data panels, mirroring createDetailsPanelOf. Then the parent anchor's panel, or
	 * the main panel, is shown.
	 */
	public synchronized void closePanel(final PanelAnchor pa) {
		// Works by identity, so a lookup-only anchor that is merely equal to an open one closes
		// nothing; the container is still refreshed.
		final Iterator i = getPanelAnchors().iterator();
		
		while (i.hasNext()) {
			final PanelAnchor scan = (PanelAnchor)i.next();
			
			if (scan == pa) {
				if (this.m_showFrameMode) {
					getDesktopPane().remove(pa.getInternalFrame());
				} else {
					// In tabbed mode the anchor's frame is de-iconified before its panel leaves
					// the tabs.
					if (pa.getInternalFrame().isIcon()) {
						try {
							pa.getInternalFrame().setIcon(false);
						} catch (PropertyVetoException pve) {
							TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, pve);
						}
					}
					getTabbedPane().remove(pa.getAttachedPanel());
				}
				
				// Node registration is released only for data panels that registered it, that is,
				// those without displayOnly.
				if (pa.getType() == PanelAnchor.TYPE_SDP && !getStateAttribute(pa.getDetailsNode(), "displayOnly")) {
					unregisterDetailsNode(scan.getDetailsNode());
				}

				if (pa.getType() == PanelAnchor.TYPE_SDP) {
					this.m_exceptionCatalyst.removeController(((SingleDataPanel)pa.getAttachedPanel()).getBaseController());
				}
				// Removed before the parent is shown, so displayPanels no longer lists it.
				i.remove();
				// Shows the parent panel when it still has a details node, or the main panel
				// otherwise.
				if (pa.getParentAnchor() != null && pa.getParentAnchor().getDetailsNode() != null) {
					showDetailsPanelOf(pa.getParentAnchor());
				} else {
					displayPanels(getMainDataPanel());
				}
				// dispose() releases the attached panel, keep it for the callbacks
				final JPanel closedPanel = pa.getAttachedPanel();
				// dispose nulls the attached panel, which is why closedPanel was captured before
				// this call.
				pa.dispose();
				if (pa.getType() == PanelAnchor.TYPE_SDP) {
					// The callbacks get the closed panel later, through the queue.
					queueWorkerThread(new OperationsWorkerThread((SingleDataPanel)closedPanel, false));
				}
				break;
			}
		}
		// A final pass without a target updates the container after the removal.
		displayPanels(null); // refresh panels
		sendModeChangeEvents();
	}
		
	/**
	 * Traced immediately, but delivered to the callbacks later through the worker queue.
	 */
	protected void sendExceptionToCallbacks(final Object source, final Throwable thr) {
		TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, thr);
		queueWorkerThread(new OperationsWorkerThread(source, thr));
	}
	
	protected void sendEventToCallbacks(final EventObject evt) {
		queueWorkerThread(new OperationsWorkerThread(evt));
	}
	
	protected void sendNewPageEventToCallbacks(final String symbName, final Container page, final Counter[] identifiers) {
		queueWorkerThread(new OperationsWorkerThread(symbName, page, identifiers));
	}
	
	/**
	 * Adds one entry per open panel, even for duplicates; only the first entry for a node queues
	 * the ADDNODE task at the main controller.
	 */
	private void registerDetailsNode(final Element node) {
		if (node != null) {
			boolean found = false;
			
			if (this.m_detailNodeToRequest == null) {
				this.m_detailNodeToRequest = new ArrayList();
			}
			Iterator i = this.m_detailNodeToRequest.iterator();
			
			while (i.hasNext()) {
				final Element scan = (Element)i.next();
				
				if (scan == node) {
					found = true;
					break;
				}
			}
			this.m_detailNodeToRequest.add(node);
			if (!found) {
				queueWorkerThread(new OperationsWorkerThread(node, true));
			}
		}
	}
	
	/**
	 * Removes one entry for the node. REMOVENODE is queued only when no entry for it remains, so
	 * two panels on the same node need two calls before the controller drops it.
	 */
	private void unregisterDetailsNode(final Element node) {
		if (node != null && this.m_detailNodeToRequest != null) {
			boolean found = false;
			Iterator i = this.m_detailNodeToRequest.iterator();

			while (i.hasNext()) {
				final Element scan = (Element)i.next();
				
				if (scan == node) {
					i.remove();
					break;
				}
			}
			i = this.m_detailNodeToRequest.iterator();
			while (i.hasNext()) {
				final Element scan = (Element)i.next();
				
				if (scan == node) {
					found = true;
					break;
				}
			}
			// An empty list goes back to null, the same state as before any registration.
			if (this.m_detailNodeToRequest.isEmpty()) {
				this.m_detailNodeToRequest = null;
			}
			if (!found) {
				queueWorkerThread(new OperationsWorkerThread(node, false));
			}
		}
	}
	
	/**
	 * Pre-order depth-first search for a PMPage whose symbname equals symbName, ignoring case;
	 * returns null when none matches.
	 */
	private Element searchPageNode(final Element whereToStart, final String symbName) {
		Element ret = null;
		String scanName;
		
		if (whereToStart.getName().equalsIgnoreCase("PMPage")) {
			if ((scanName = whereToStart.getAttributeValue("symbname")) != null && scanName.equalsIgnoreCase(symbName)) {
				ret = whereToStart;
			}
		}
		for (int i = 0; ret == null && i < whereToStart.getNumberOfChildren(); i++) {
			final Node node = whereToStart.getChildAt(i);
			
			if (node instanceof Element) {
				ret = searchPageNode((Element)node, symbName);
			}
		}
		
		return ret;
	}

	/**
	 * Reads one "[NN]text" item from the front of the buffer and removes it. NN is a two-digit
	 * length: "[05]HELLOrest" returns "HELLO" and leaves "rest", while "[00]" returns "". Anything
	 * not in this form raises IllegalArgumentException.
	 */
	protected static String parseBoxedStringWithLength(final StringBuffer source) {
		String ret = ""; //$NON-NLS-1$
		String slen = ""; //$NON-NLS-1$
		int ilen = 0;
		
		if (source.length() >= 4 && source.charAt(0) == '[' && source.charAt(3) == ']') {
			slen += source.charAt(1);
			slen += source.charAt(2);
			try {
				ilen = Integer.parseInt(slen);
			} catch (NumberFormatException nfe) {
				throw new IllegalArgumentException("This is not a boxed string");
			}
			source.delete(0, 4);
			if (ilen > 0) {
			    ret = source.substring(0, ilen);
			    source.delete(0, ilen);
			}
		} else {
		    throw new IllegalArgumentException("This is not a boxed string");
		}
		
		return ret;
	}

	/**
	 * Displays a help of the currently displayed page or panel. The calling
	 * source can be: single panel, window or panel of the central display.
	 * 
	 * @param source The source on which the help has been requested.
	 */
	public void displayHelp(final Component source) {
		// Builds a help ID from the owning PMFrame's help ID and the source, and opens it. Errors
		// are sent to the callbacks.
		try {
			Component scan = getParent();
			
			// get GMI frame to get the key
			while (scan != null && !(scan instanceof PMFrame)) {
				scan = scan.getParent();
			}
			if (scan != null) {
				// The base ID is the frame's help ID plus "_", with "uwo_" in front when
				// m_subsystem.isUWO().
				String helpID = ((PMFrame)scan).getFrameKey().getHelpID() + "_";
				
				if (helpID != null) {
					
					if(this.m_subsystem.isUWO()) {helpID = "uwo_"+helpID;}
								
					if (source instanceof JTree) {
						helpID += getPageHelpID();
					} else if (!this.m_showFrameMode && source == getTabbedPane()) {
						// find out the type of the pane
						if (getTabbedPane().getSelectedIndex() > 0) {
							// Detail tabs add the details node's help identifier and "_det": base
							// "snap_" with symbname "TBS" gives "snap_TBS_det". The summary tab at
							// index 0 just drops the trailing "_".
							final Component comp = getTabbedPane().getSelectedComponent();
							
							if (comp instanceof SingleDataPanel) {
								final SingleDataPanel sdp = (SingleDataPanel)comp;
								final Element node = sdp.getDetailsNode();
								
								String name = null;
								
								if ((name = getHelpIdentifier(node)) != null) {
									helpID += name + "_det";
								}
							} else if (comp instanceof PwhHistoryDisplay) {
								//	hier muss die CounterPath-Ressource ausgewaehlt werden
								helpID += "counterpath";
							}
							
						} else {
							// summary page
							helpID = helpID.substring(0, helpID.length() -1);
						}
					} else if (this.m_showFrameMode && source == getDesktopPane()) {
						// In frame mode, the root frame gives the bare base ID, and detail frames
						// add the "_det" form.
						final JInternalFrame frame = getDesktopPane().getSelectedFrame();
						
						if (frame != null) {
							
							final Iterator i = getPanelAnchors().iterator();
							
							while (i.hasNext()) {
								final PanelAnchor pa = (PanelAnchor)i.next();
								
								if (pa.getInternalFrame() == frame) {
									if (pa.getDetailsNode() == this.m_detailRootNode) {
										helpID = helpID.substring(0, helpID.length() -1);
									} else {
										String name = null;
										
										if ((name = getHelpIdentifier(pa.getDetailsNode())) != null) {
											helpID += name + "_det"; //$NON-NLS-1$
										}
									}
									break;
								}
							}
						}
					} else if (source instanceof CounterValue) {
						// this is a counter value; the counter value itself contains the information on 
						// what help ID to display
						helpID += ((CounterValue)source).getHelpIdentifier();
					} else if (source instanceof JTable) {
						// Scan for the visualized parent container to check, where
						// this counter value has been used
						Component tblScan = source.getParent();
						boolean foundHelpID = false;
						
						// Table cells use the helpid attribute of the enclosing Table's XML node,
						// and otherwise the component name.
						while (tblScan != null && !(tblScan instanceof Table)) {
							tblScan = tblScan.getParent();
						}
						if (tblScan != null && ((Table)tblScan).getNode() != null) {
							String val = ((Table)tblScan).getNode().getAttributeValue("helpid");
							if (val != null) {
								val = val.trim();
								if (val.length() > 0) {
								    helpID += val;
								    foundHelpID = true;
								}
							}
						}
						if (!foundHelpID) {
							helpID += source.getName();
						}
					} else {
						// Any other source appends its component name.
						helpID +=  source.getName();
					}
					JavaHelp.getHelp(helpID);
				}
			}
		} catch (Throwable thr) {
			sendExceptionToCallbacks(this, thr);
		}
	}
	
	/**
	 * Uses the helpid attribute, else symbname; null when the element or both attributes are
	 * missing.
	 */
	private String getHelpIdentifier(final Element element) {
		String ret = null;
		
		// use the helpid attribute or the symbol name
		if (element != null) {
			if ((ret = element.getAttributeValue("helpid")) == null) {
			    ret = element.getAttributeValue("symbname");
			}
		}
		return ret;
	}
	
	/**
	 * Adds the task and starts it only when it is alone in the queue; otherwise the running task
	 * starts it from its finally. Both sides synchronize on the list, so a task can't be added
	 * between the removal of the last one and the check for a next one.
	 */
	protected synchronized void queueWorkerThread(final OperationsWorkerThread owt) {
		if (this.m_workerThreads == null) {
			this.m_workerThreads = new ArrayList();
		}
		
		synchronized (this.m_workerThreads) {
			this.m_workerThreads.add(owt);
			if (this.m_workerThreads.size() == 1) {
				owt.start();
			}
		}
	}
	
	protected void rebuildAllMenuBars() {
		// Menus are rebuilt only in frame mode with more than one anchor.
		if (this.m_showFrameMode && getPanelAnchors().size() > 1) {
			final Iterator i = getPanelAnchors().iterator();
			
			while (i.hasNext()) {
				final PanelAnchor pa = (PanelAnchor)i.next();
				pa.rebuildMenuBar();
			}
		}
	}
	
	/**
	 * The next getInternalFrame call builds a new frame for each anchor.
	 */
	private void resetAllInternalFrames() {
		for (int i = 0; i < getPanelAnchors().size(); i++) {
			getPanelAnchors().get(i).resetInternalFrame();
		}
	}
	
	/**
	 * Reaches only the frames now on the desktop, and only in frame mode; frames added later don't
	 * get the listener.
	 */
	public void addInternalFrameListener(InternalFrameListener listener) {
    	if(hasFrameMode() ) 
		{
    		for ( JInternalFrame fr : getDesktopPane().getAllFrames() ) 
    		{
    			fr.addInternalFrameListener(listener);
    		}
		}
	}
	
	public void removeInternalFrameListener(InternalFrameListener listener) {
		if(hasFrameMode() ) 
		{
			for ( JInternalFrame fr : getDesktopPane().getAllFrames() ) 
    		{
    			// remove inserted listener
				fr.removeInternalFrameListener(listener);
				fr.getInternalFrameListeners();
    		}
		}
	}
	
	/*
	 * We remove all the InternalFrameListeners from all components to avoid memory leaks
	 */
	private void removeAllInternalFrameListeners()
	{
		// Removes every listener, the display's own handler included.
		for ( JInternalFrame fr : getDesktopPane().getAllFrames() ) 
		{
			for ( InternalFrameListener li : fr.getInternalFrameListeners() )
			{
				fr.removeInternalFrameListener(li);
			}
		}
	}
	
	/**
	 * Closes the current detail panel, never the main one. Errors while closing are ignored.
	 */
	public void closeCurrentDetailsPanel() {
		if (getPanelAnchors().size() > 1 && this.m_currentPanel != getMainDataPanel()) {
			try {
				if(this.m_showFrameMode)
				{
					final PanelAnchor pa = getCurrentPanelAnchor();
					if (pa != null) 
					{
						// The shared handler is detached first, so the frame sends it no more
						// events while it is closed.
						pa.getInternalFrame().removeInternalFrameListener(getEventHandler());
						closePanel(pa);
						if(getPanelAnchors().size() > 1) 
						{
							rebuildAllMenuBars();
							getDesktopPane().revalidate();
							getDesktopPane().repaint();
						}
						// The main panel is brought forward after the frame is gone.
						displayPanels(getMainDataPanel());
					}
				} 
				else 
				{
					final PanelAnchor pa = getCurrentPanelAnchor();
					if (pa != null) 
					{
						closePanel(pa);
					}
				}
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * In frame mode, returns the anchor of the selected frame. In tabbed mode with several
	 * anchors, it returns the anchor of the selected tab; with one anchor, the main anchor.
	 * Returns null when nothing matches or an error occurs.
	 */
	public PanelAnchor getCurrentPanelAnchor() {
		PanelAnchor ret = null;
		
		try {
			if (this.m_showFrameMode) {
				final JInternalFrame frame = getDesktopPane().getSelectedFrame();
				
				if (frame != null) {
					final Iterator i = getPanelAnchors().iterator();
					
					while (i.hasNext()) {
						final PanelAnchor pa = (PanelAnchor)i.next();
						
						if (pa.getInternalFrame() == frame) {
							ret = pa;
							break;
						}
					}
				}
			} else {
				if (getPanelAnchors() != null && getPanelAnchors().size() > 1) {
					final Component current = getTabbedPane().getSelectedComponent();
					final Iterator i = getPanelAnchors().iterator();
					
					while (i.hasNext()) {
						final PanelAnchor pa = (PanelAnchor)i.next();
						
						if (pa.getAttachedPanel() == current) {
							ret = pa;
							break;
						}
					}
				} else if (getPanelAnchors().size() == 1) {
					ret = getPanelAnchors().get(0);
				}
			}
		} catch (Throwable e) {
		}

		return ret;
	}
		
	/**
	 * Derives three flags from the anchor count, the current panel and the mode, and fires a
	 * PropertyChangeEvent for each flag that changed, the old value being the negation. For
	 * example, opening the first detail in tabbed mode turns canSetWindowMode from false to true.
	 */
	protected void sendModeChangeEvents() {
		final boolean multi = getPanelAnchors().size() > 1;
		// Closing needs more than one anchor and a current panel other than the main one.
		final boolean canClosePanel = multi && this.m_currentPanel != getMainDataPanel();
		final boolean canSetWindowMode = multi && !this.m_showFrameMode;
		final boolean canSetTabbedMode = multi && this.m_showFrameMode;
		
		if (this.m_canClosePanel != canClosePanel) {
			this.m_canClosePanel = canClosePanel;
			sendEventToCallbacks(new PropertyChangeEvent(this,
														 "canClosePanel",
														 new Boolean(!this.m_canClosePanel),
														 new Boolean(this.m_canClosePanel)));
		}

		if (this.m_canSetWindowMode != canSetWindowMode) {
			this.m_canSetWindowMode = canSetWindowMode;
			sendEventToCallbacks(new PropertyChangeEvent(this,
														 "canSetWindowMode",
														 new Boolean(!this.m_canSetWindowMode),
														 new Boolean(this.m_canSetWindowMode)));
		}

		if (this.m_canSetTabbedMode != canSetTabbedMode) {
			this.m_canSetTabbedMode = canSetTabbedMode;
			sendEventToCallbacks(new PropertyChangeEvent(this,
														 "canSetTabbedMode",
														 new Boolean(!this.m_canSetTabbedMode),
														 new Boolean(this.m_canSetTabbedMode)));
		}
	}
	
}
