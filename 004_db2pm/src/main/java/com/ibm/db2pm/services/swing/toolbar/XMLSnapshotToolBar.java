/*
 * Builds a Swing snapshot toolbar from a parsed XML element and keeps it usable when its container
 * is too narrow. The constructor reads seperator, history and refreshrate children. History and
 * refreshrate are expanded into generated XML fragments, which createToolbar turns into buttons, a
 * history slider and a formatted refresh-rate field. Every component is recorded in toolbarVector
 * in add order. nbButtons and nbButtonsRemoved split that list into the items shown now and the
 * trailing items hidden on resize, which then appear in a popup menu behind an arrows button. Item
 * actions pass through one shared propagator, which keeps the history and auto-refresh controls
 * consistent and re-fires each event to registered listeners with the toolbar as source.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Items are only appended to the end of toolbarVector and are hidden or restored only from its
 * end, so vector order equals on-screen order.
 */
public class XMLSnapshotToolBar extends JToolBar implements CONST_TOOLB, CommonISConst 
{
	private static final String COPYRIGHT 
		= "(C) Copyright Example Vendor 1985, 2002.\n";
	
	/**
	 * Number of trailing toolbarVector entries taken off the toolbar to fit the parent width; they
	 * stay in the vector after the shown ones and before the arrows entry.
	 */
	private int nbButtonsRemoved = 0;
	/**
	 * Number of toolbarVector entries on the toolbar now, counted from index 0; arrowsItem is not
	 * included.
	 */
	private int nbButtons = 0;
	/**
	 * True while arrowsItem is on the toolbar and is the last toolbarVector entry.
	 */
	private boolean arrowsDisplayed	= false;
	/**
	 * Refresh interval as hour, minute and second digits run together, one hour digit and then two
	 * each, as in "00006" for 0:00:06.
	 */
	private String refreshRateValue 		= null;
			
	/**
	 * Set once the history group has been built; setEnabledHistoryToolBar does nothing until then.
	 */
	private boolean historyButtons 			= false;
	/**
	 * Every component added, in add order, including hidden ones and arrowsItem; created lazily by
	 * getToolbarVector.
	 */
	private Vector toolbarVector		 	= null;
	/**
	 * Overflow button, shown only while items are hidden; pressing it opens a menu of the hidden
	 * items.
	 */
	private ToolBarArrows arrowsItem 		= new ToolBarArrows();
	/**
	 * Created only through the generated history fragment; stays null if the definition has no
	 * history element.
	 */
	private SnapshotSelectionSlider historySlider = null;
	private JTextField refreshRate		 	= null;
	private JPanel refreshRatePanel		 	= null;

	/**
	 * Chain of outside listeners built with AWTEventMulticaster; null while none is registered.
	 */
	protected transient ActionListener aActionListener 
		= null;
	
	/**
	 * Single shared instance from getPropagator, so the same object can later be detached from
	 * arrowsItem.
	 */
	private transient ActionCommandPropagator thePropagator 
		= null;
        /**
         * Handlers for resize, arrows presses, refresh-field keys and focus; each is one instance
         * reused for every registration.
         */
        private ComponentEventHandler aComponentEventHandler
                = new ComponentEventHandler();
	private MouseEventHandler aMouseEventHandler 
		= new MouseEventHandler();		
	private KeyEventHandler aKeyEventHandler
		= new KeyEventHandler();
	private FocusEventHandler aFocusEventHandler
		= new FocusEventHandler();



  /**
   * Creates an empty toolbar; no items, handlers or fixed size are set up, and no resize handling
   * is registered.
   */
  public XMLSnapshotToolBar()
	{
		super();
	}

  /**
   * Builds the toolbar from a snapshotToolBar element (name compared ignoring case), adding
   * components for each child in document order. Non-element children are skipped. An unknown
   * child name, or a null or wrongly named element, throws PMInternalException. The toolbar starts
   * hidden, unfloatable and borderless. Its preferred, minimum and maximum sizes are fixed once
   * all children are added.
   */
  public XMLSnapshotToolBar(Element aToolbar) 
	throws PMInternalException
	{
                super();
		if (aToolbar != null)
		{
			if (aToolbar.getName().equalsIgnoreCase("snapshottoolbar"))
			{			
				setBorderPainted(false);
				setFloatable(false);
				setVisible(false);
				setMargin(new Insets(0,0,0,0));
						
				for (int i=0; i<aToolbar.getNumberOfChildren(); i++)
				{
					Node aNode  = aToolbar.getChildAt(i);
					if ((aNode != null)&&(aNode instanceof Element))
					{
						Element aSubs = (Element)aNode;
						Element anElem = null;
						// Separator tag creation
						if (aSubs.getName().trim().equalsIgnoreCase("seperator"))
						{
							// Separators count as shown items and take a vector slot like any
							// other entry, so the index arithmetic elsewhere includes them.
							ToolBarSeperator aSeperator = new ToolBarSeperator();
							add(aSeperator);
							nbButtons++;
							this.getToolbarVector().addElement(aSeperator);
						}
						// History buttons creation
						else
						if (aSubs.getName().trim().equalsIgnoreCase("history"))
						{
							// The history group must be the first child for
							// setEnabledHistoryToolBar, which treats vector indexes 1 to 3 as
							// back, forward and slider.
							this.addHistory();
						}
						else
						if (aSubs.getName().trim().equalsIgnoreCase("refreshrate"))
						{
							anElem = null;
							String aString = aSubs.getAttributeValue("value");
							if (aString != null)
							{
								this.setRefreshRateValue(aString);
							}
							else
							{
								// Five digits, hour then minute then second: 0:00:06, the lowest
								// interval getRefreshRateValue allows.
								this.setRefreshRateValue("00006");
							}
							// Expands to an auto-refresh toggle followed by a panel holding the
							// refresh-rate field.
							this.addRefreshRate();
						}
						else
						{
							throw new PMInternalException("Token of type "+aSubs.getName()+" are not supported");
						}
					}
				}
				// The resize handler is registered only here, so overflow handling works only for
				// toolbars built from an element.
				this.addComponentListener(aComponentEventHandler);	
				int w	= getPreferredSize().width;
				// Height is the tallest recorded item, taken from each component's current height
				// rather than its preferred size.
				int h	= calcHeight();
				setPreferredSize(new Dimension(w, h));
				setSize(getPreferredSize());
                                setMaximumSize(getPreferredSize());
                                setMinimumSize(getPreferredSize());
				
			}
			else
			{
				throw new PMInternalException("This constructor expects a snapshotToolBar node");
			}	
		}
		else
		{
			throw new PMInternalException("The toolbar element can't be null");
		}
		return;
	}

  /**
   * Puts a previously hidden component back at the end of the toolbar and counts it as shown
   * again; toolbarVector is untouched because the component never left it.
   */
  private void add_bis(JComponent aCompo)
	throws PMInternalException
	{
		if (aCompo != null)
		{
			add(aCompo);
			nbButtons++;
		}
		else
		{
			throw new PMInternalException("The passed toolbar item can't be null");
		}
		return;
	}

  /**
	 * addActionListener.
	 *
	 * @param al ActionListener
	 */
  public void addActionListener(ActionListener al)
	{
		// The slider receives the listener directly only if it already exists when this is called.
		aActionListener = AWTEventMulticaster.add(aActionListener, al);
		if (historySlider != null)
		{
			historySlider.addActionListener(al);
		}
		return;	
	}

  /**
   * Appends arrowsItem to both the toolbar and the vector, first removing it if shown, so it
   * appears once and is always last.
   */
  private void addArrows()
	{
		if (arrowsDisplayed)
		{
			removeArrows();
		}
		add(arrowsItem);
		arrowsItem.addMouseListener(aMouseEventHandler);
		arrowsItem.addActionListener(getPropagator());		
		this.getToolbarVector().addElement(arrowsItem);
		arrowsDisplayed = true;
		return;
	}

  /**
   * Generates a snapshotToolBar fragment with the history toggle, disabled back and forward
   * buttons and a slider, then builds it through createToolbar. Any parse or build error is
   * wrapped in PMInternalException and leaves historyButtons false.
   */
  private void addHistory()
	throws PMInternalException
	{
		String aTmpBuffer = "<SnapshotToolBar>"
						+"<item icon=\"history.gif\" actionCommand=\"toolbar.history\" "
						+" toggledIcon=\"history.gif\" toolTipText=\""
						+NLS_TOOLBAR.HISTORYENTERTOOLTIP+"\">"
						+"  "+NLS_TOOLBAR.HISTORYTEXT+" </item>"
						+"<item icon=\""+"history-back.gif"+"\" actionCommand=\""
						+"toolbar.back"+"\""
						+"  toolTipText=\""+NLS_TOOLBAR.BACKTOOLTIP+"\" enabled=\"false\"> "
						+NLS_TOOLBAR.BACKTEXT+" </item>"
						+"<item icon=\""+"history-forward.gif"+"\" actionCommand=\""
						+"toolbar.forward"+"\""
						+"  toolTipText=\""+NLS_TOOLBAR.FORWARDTOOLTIP+"\" enabled=\"false\"> "
						+NLS_TOOLBAR.FORWARDTEXT+" </item>"				
						+"<historySlider/>"
						+"</SnapshotToolBar>";
		try
		{
			StringReader aStringReader = new StringReader(aTmpBuffer);
			// getChildAt(0) takes the root snapshotToolBar element of the parsed document.
			createToolbar((Element)(new ParserHandler()).parseStream(aStringReader).getChildAt(0));	
			aStringReader = null;
			historyButtons = true;				
		}
		catch (Exception e)
		{
			throw new PMInternalException(e);
		}
		return;
	}

  /**
   * Adds a disabled slider 40 pixels wider than its preferred width, with minimum, maximum and
   * current size pinned to that width so the toolbar layout cannot stretch or squeeze it.
   */
  private void addHistorySlider()
	{
		historySlider = new SnapshotSelectionSlider();
		historySlider.setPreferredSize(new Dimension(historySlider.getPreferredSize().width+40, historySlider.getPreferredSize().height));
		historySlider.setEnabled(false);
                historySlider.setMaximumSize(historySlider.getPreferredSize());
                historySlider.setMinimumSize(historySlider.getPreferredSize());
                historySlider.setSize(historySlider.getPreferredSize());

		this.add(historySlider);
		nbButtons++;
		this.getToolbarVector().addElement(historySlider);
		return;
	}

  /**
   * Generates the fragment for the auto-refresh toggle and the refresh-rate field, builds it
   * through createToolbar and wraps any failure in PMInternalException.
   */
  private void addRefreshRate()
	throws PMInternalException
	{
		String aTmpBuffer = "<SnapshotToolBar>"
						+"<item icon=\""+"refresh-auto.gif"+"\" actionCommand=\""
						+"toolbar.autorefresh"+"\" "
						+" toggledIcon=\""+"refresh-auto.gif"+"\" toolTipText=\""
						+NLS_TOOLBAR.AUTOREFRESHSTARTTOOLTIP+"\"> "
						+NLS_TOOLBAR.AUTOREFRESHTEXT+" </item>"
						+"<refreshRateTextField/>"
						+"</SnapshotToolBar>";
		try
		{
			StringReader aStringReader = new StringReader(aTmpBuffer);
			createToolbar((Element)(new ParserHandler()).parseStream(aStringReader).getChildAt(0));
			aStringReader = null;
		}
		catch (Exception e)
		{
			throw new PMInternalException(e);
		}
		return;
	}

  /**
   * Returns the largest current height among recorded items of the listed types, hidden ones
   * included, or 0 if there are none; entries of other types are ignored.
   */
  private int calcHeight()
	{
		int h = 0;
		for (int i=0; i<this.getToolbarVector().size(); i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof XMLToolBarItem)
			{
				if (((XMLToolBarItem)this.getToolbarVector().elementAt(i)).getHeight() > h)
				{
					h = ((XMLToolBarItem)this.getToolbarVector().elementAt(i)).getHeight();
				}
			}
			else
    {
      if (this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
      {
        if (((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getHeight() > h)
        {
          h = ((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getHeight();
        }
      }
      else
      {
        if (this.getToolbarVector().elementAt(i) instanceof ToolBarSeperator)
        {
          if (((ToolBarSeperator)this.getToolbarVector().elementAt(i)).getHeight() > h)
          {
            h = ((ToolBarSeperator)this.getToolbarVector().elementAt(i)).getHeight();
  				}
  			}
  			else
        {
          if (this.getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider)
          {
            if (((SnapshotSelectionSlider)this.getToolbarVector().elementAt(i)).getHeight() > h)
            {
              h = ((SnapshotSelectionSlider)this.getToolbarVector().elementAt(i)).getHeight();
  				  }
  			  }
          else
          {
            if ((this.getToolbarVector().elementAt(i) instanceof JPanel)&&
    				   (((JPanel)this.getToolbarVector().elementAt(i)).getHeight() > h))
    				{
              h = ((JPanel)this.getToolbarVector().elementAt(i)).getHeight();
    			  }
    			}
    		}
      }
    }
		}
		return h;
	}


  /**
   * Sums the current widths of the first nbButtons vector entries, which are exactly the shown
   * items, plus 15 for arrowsItem when it is shown. Shown widths of 100, 40 and 60 with arrows
   * give 215. Entries of other types add nothing.
   */
  private int calcWidth()
	{
		int w = 0;
		if (arrowsDisplayed)
		{
			w += 15;
		}
		for (int i=0; i<nbButtons; i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
			{	
				w += ((AbstractButton)this.getToolbarVector().elementAt(i)).getWidth();
			}
			else
			{
				if (this.getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider)
				{
					w += ((SnapshotSelectionSlider)this.getToolbarVector().elementAt(i)).getWidth();
				}
				else
				{
					if (this.getToolbarVector().elementAt(i) instanceof JPanel)
					{
						w += ((JPanel)this.getToolbarVector().elementAt(i)).getWidth();
					}
				}
			}
		}
		return w;
	}


  /**
   * Adds components for the children of a snapshotToolBar element. An item becomes a toggle button
   * when it has a toggledIcon attribute and a plain button otherwise; historyslider adds the
   * slider, and refreshratetextfield adds the formatted field inside a panel. Each button is wired
   * to the shared propagator, counted in nbButtons and appended to toolbarVector. Unknown names
   * throw PMInternalException.
   */
  private void createToolbar(Element aToolbar) 
	throws PMInternalException
	{
		if (aToolbar != null)
		{
			if (aToolbar.getName().equalsIgnoreCase("snapshottoolbar"))
			{			
								
				for (int i=0; i<aToolbar.getNumberOfChildren(); i++)
				{
					Node aNode  = aToolbar.getChildAt(i);
					if ((aNode != null)&&(aNode instanceof Element))
					{
						Element aSubs = (Element)aNode;
						Element anElem = null;
						// Item tag creation
						if (aSubs.getName().trim().equalsIgnoreCase("item"))
						{
							AbstractButton anItem;
							anElem = null;
							if (aSubs.getAttributeValue("toggledIcon") != null)
							{
								anItem = new XMLToolBarToggleItem(aSubs);
								((XMLToolBarToggleItem)anItem).addActionListener(getPropagator());
							}
							else
							{
								anItem = new XMLToolBarItem(aSubs);					
								((XMLToolBarItem)anItem).addActionListener(getPropagator());
							}
							add(anItem);
							nbButtons++;
							this.getToolbarVector().addElement(anItem);
						}
						else
						if (aSubs.getName().trim().equalsIgnoreCase("historyslider"))
						{
							this.addHistorySlider();
						}
						else
						if (aSubs.getName().trim().equalsIgnoreCase("refreshratetextfield"))
						{
							refreshRate = new JTextField();
							refreshRatePanel = new JPanel();
							// The field takes one hour digit up to 9 and two-digit minutes and
							// seconds up to 59, separated by colons and typed in overwrite mode;
							// getRefreshRateValue reads each part back by its name.
							FormatCheckerDocument aDocument = new FormatCheckerDocument(refreshRate, 
								"<FORMAT overwrite=\"yes\"> "
								+"<NUMBER length=\"1\" max=\"9\" name=\"hour\" fixedwidth=\"yes\"/> "
								+"<SEPERATOR value=\":\"/> "
								+ "<NUMBER length=\"2\" max=\"59\" name=\"minute\" fixedwidth=\"yes\"/> "
								+ "<SEPERATOR value=\":\"/> "
								+ "<NUMBER length=\"2\" max=\"59\" name=\"second\" fixedwidth=\"yes\"/>"
								+ "</FORMAT>");
							// Padding keeps minutes and seconds at two digits, which the string
							// comparison in getRefreshRateValue relies on.
							aDocument.padNumbers(true);
							refreshRate.setDocument(aDocument);							
							refreshRate.setHorizontalAlignment(JTextField.CENTER);							
							refreshRate.setToolTipText(NLS_TOOLBAR.REFRESHRATETOOLTIP);
							refreshRate.setText(this.getRefreshRateValue());
							refreshRate.setPreferredSize(new Dimension(refreshRate.getPreferredSize().width+5, refreshRate.getPreferredSize().height));
							refreshRate.addKeyListener(aKeyEventHandler);
							refreshRate.addFocusListener(aFocusEventHandler);

							refreshRatePanel.setLayout(new GridBagLayout());
							GridBagConstraints c  = new GridBagConstraints();
							c.gridx       = 1;
							c.gridy       = 1;
							c.fill        = GridBagConstraints.NONE;
							c.anchor      = GridBagConstraints.WEST;
							c.weightx     = 0.0D;
							c.weighty     = 0.0D;
							c.insets = new Insets(0, 0, 0, 0);
							((GridBagLayout)refreshRatePanel.getLayout()).setConstraints(refreshRate, c);
							refreshRatePanel.add(refreshRate);
							// The panel is pinned to its preferred size so the toolbar keeps the
							// field at a fixed width.
							refreshRatePanel.setSize(refreshRatePanel.getPreferredSize());
                                                        refreshRatePanel.setMaximumSize(refreshRatePanel.getPreferredSize());
                                                        refreshRatePanel.setMinimumSize(refreshRatePanel.getPreferredSize());
							this.add(refreshRatePanel);
							nbButtons++;
							this.getToolbarVector().addElement(refreshRatePanel);
						}
						else
						{
							throw new PMInternalException("Token of type "+aSubs.getName()+" are not supported");
						}
					}
				}
			}
			else
			{
				throw new PMInternalException("This constructor expects a snapshotToolBar node");
			}	
		}
		else
		{
			throw new PMInternalException("The toolbar element can't be null");
		}
		return;
	}

  /**
   * Delegates to the slider; this needs a history element, the only path that creates
   * historySlider.
   */
  public TODCounter getCurrentSelected()
	{
		return historySlider.getCurrentSelected();
	}

  public SnapshotSelectionSlider getHistorySlider()
	{
		if (historySlider != null)
		{
			return historySlider;
		}
		else
		{
			return null;
		}
	}

  /**
   * Returns the first hidden item and counts it as shown by decrementing nbButtonsRemoved, or
   * returns null when nothing is hidden. With arrowsItem last, size equals nbButtons +
   * nbButtonsRemoved + 1, so index size - nbButtonsRemoved - 1 equals nbButtons. With 4 shown, 2
   * hidden and arrows (size 7), it reads index 4. It must be called while arrowsItem is still in
   * the vector.
   */
  private JComponent getLastRemovedItem()
	{
		JComponent aTmpComponent = null;
		if (nbButtonsRemoved > 0)
		{
			if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof AbstractButton)
			{
				aTmpComponent = (AbstractButton)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1);
			}
			else
			{
				if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof JPanel)
				{
					aTmpComponent = (JPanel)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1);
				}
				else
				{
					if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof SnapshotSelectionSlider)
					{
						aTmpComponent = (SnapshotSelectionSlider)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1);
					}
				}
			}
			nbButtonsRemoved--;
		}
		else
		{
			aTmpComponent = null;
		}
		return aTmpComponent;
	}


  /**
   * Builds and parses a More menu for the hidden items, from index size - 1 - nbButtonsRemoved up
   * to but excluding the last entry, which is arrowsItem. Toggle items become checkable entries
   * with checked on or off from their selection; plain items become non-checkable ones. Both carry
   * their enabled state and icon text. The slider maps to view.settings and the refresh panel to
   * view.setautorefresh.
   */
  private Element getMenuElement()
	throws PMInternalException
	{
		String aTmpBuffer = "<Menu> More ";
		String aTmpString = "";
		String aTmpString2 = "</Menu>";
		Element aTmpElement = null;
		int min 	= this.getToolbarVector().size()-1-nbButtonsRemoved;
		int max 	= this.getToolbarVector().size()-1;
		AbstractButton aTmpButton = null;
		SnapshotSelectionSlider aTmpSlider = null;
		JPanel aTmpPanel = null;
		for (int i=min; i<max; i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				aTmpButton = (AbstractButton)this.getToolbarVector().elementAt(i);
				if ((aTmpButton instanceof XMLToolBarItem)||
					(aTmpButton instanceof XMLToolBarToggleItem))
				{
					aTmpString +=  "<Item actionCommand=\""+aTmpButton.getActionCommand()
							+  "\" checkable=\"";
					if (aTmpButton instanceof XMLToolBarToggleItem)
					{
						aTmpString += "yes\" ";
						if (aTmpButton.isSelected())
						{
							aTmpString += "checked=\"on\" ";
						}
						else
						{
							aTmpString += "checked=\"off\" ";
						}
					}
					else
					{ 
						aTmpString += "no\" ";
					}	
					aTmpString += " enabled=\""+((aTmpButton.isEnabled())?"yes":"no")+"\"";
					if (aTmpButton instanceof XMLToolBarItem)
					{			
						aTmpString += ">"+((XMLToolBarItem)aTmpButton).getIconText()+"</Item>";
					}
					else
					{
						aTmpString += ">"+((XMLToolBarToggleItem)aTmpButton).getIconText()+"</Item>";					
					}
				}				
			}
			else
			if (this.getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider)
      {
        aTmpSlider = (SnapshotSelectionSlider)this.getToolbarVector().elementAt(i);
        aTmpString +=  "<Item actionCommand=\"view.settings\" enabled=\""
                +  ((aTmpSlider.isEnabled())?"yes":"no")+"\"> "+NLS_TOOLBAR.HISTSETTINGTEXT +"</Item>";
      }
      else
      if (this.getToolbarVector().elementAt(i) instanceof JPanel)
      {
        aTmpPanel = (JPanel)this.getToolbarVector().elementAt(i);
        aTmpString +=  "<Item actionCommand=\"view.setautorefresh\"> "
            +  NLS_TOOLBAR.AUTOREFSETTINGSTEXT+"</Item>";
      }
		}
		aTmpBuffer += aTmpString+aTmpString2;
		// A parse failure is wrapped in PMInternalException, which the arrows press handler
		// discards without showing a menu.
		try
		{
			StringReader aStringReader = new StringReader(aTmpBuffer);
			aTmpElement = ((Element)(new ParserHandler()).parseStream(aStringReader).getChildAt(0));
			aStringReader = null;
		}
		catch (Exception e)
		{
			throw new PMInternalException(e);
		}
		return aTmpElement;
	}


  private int getNbButtonsRemoved()
	{
		return nbButtonsRemoved;
	}

  /**
   * Lazily creates the one propagator shared by all items, arrowsItem and popup menus.
   */
  private ActionCommandPropagator getPropagator()
	{
		if (thePropagator == null)
		{
			thePropagator = new ActionCommandPropagator();
		}
		return thePropagator;
	}

  /**
   * Reads the hour, minute and second parts from the field, raises any interval below six seconds
   * to 0:00:06 and caches the digits run together. Without a field, the last set value is returned
   * unchanged. For 0:00:03 the seconds become 06 and the result is "00006"; for 0:01:30 it is
   * "00130".
   */
  public String getRefreshRateValue()
	{
		String aTmpValue = null;
		if (refreshRate != null)
		{
			FormatCheckerDocument aDocument = (FormatCheckerDocument)refreshRate.getDocument();
			aDocument.padNumbers(true);
			// Seconds are compared as two-digit padded strings, so lexical order matches numeric
			// order here.
			if ((aDocument.getContentOf("hour").equalsIgnoreCase("0"))&&
				(aDocument.getContentOf("minute").equalsIgnoreCase("00"))&&
				(aDocument.getContentOf("second").compareTo("06") < 0))
			{
				aDocument.setContentOf("second", "06");
			}
			refreshRateValue = aDocument.getContentOf("hour")+aDocument.getContentOf("minute")+aDocument.getContentOf("second");
		}
		return refreshRateValue;
	} 

  /**
   * Delegates to the slider; this needs a history element.
   */
  public TODCounter[] getTOC()
	{
		return historySlider.getTOC();
	}

  /**
   * Because of the lazy creation, callers go through this getter rather than the field.
   */
  private Vector getToolbarVector()
	{
		if (toolbarVector == null)
		{
			toolbarVector = new Vector();
		}
		return toolbarVector;
	}

  /**
   * Returns the current width of the first hidden item, found with the same index arithmetic as
   * getLastRemovedItem, or 0 when nothing is hidden; no count changes.
   */
  private int getWidthOfNextItem()
	{
		int w = 0;
		AbstractButton aTmpButton = null;
		SnapshotSelectionSlider aTmpSlider = null;
		JPanel aTmpPanel = null;
		if (nbButtonsRemoved > 0)
		{
			if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof AbstractButton)
			{
				w = ((AbstractButton)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1)).getWidth();	
			}
			else
			{
				if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof JPanel)
				{
					w = ((JPanel)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1)).getWidth();
				}
				else
				{
					if (this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1) instanceof SnapshotSelectionSlider)
					{
						w = ((SnapshotSelectionSlider)this.getToolbarVector().elementAt(this.getToolbarVector().size()-nbButtonsRemoved-1)).getWidth();
					}
				}
			}
		}
		else
		{
			w = 0; 
		}
		return w;
	} 

  /**
   * Switches every recorded XML button, hidden ones included, to icon and text; other components
   * are left as they are.
   */
  public void imageAndText()
	{
		AbstractButton aButton = null;
		for (int i=0; i<this.getToolbarVector().size(); i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				aButton = ((AbstractButton)this.getToolbarVector().elementAt(i));	
				if (aButton instanceof XMLToolBarItem)
				{
					((XMLToolBarItem)aButton).imageAndText();
				}
				else
				{
					if (aButton instanceof XMLToolBarToggleItem)
					{
						((XMLToolBarToggleItem)aButton).imageAndText();
					}
				}
			}
		}
		return;
	}

  /**
   * Returns whether the first toggle item whose action command matches, ignoring case, is
   * selected, and false when none matches. The loop increments i after the match, so the item sits
   * at i - 1.
   */
  public boolean isSelected(String anActionCommand)
	{
		int i  = 0;
		boolean aBool = false;
		boolean aFound = false;
		while ((aFound == false)&&(i < this.getToolbarVector().size()))
		{
			if ((this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)&&
				(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(anActionCommand)))
			{
				aFound = true;			
			}
			i++;
		}
		if (aFound)
		{
			aBool = ((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).isSelected();
		}
		return aBool;
	}

  /**
   * The auto-refresh tooltip names the next action: stop while selected, start otherwise.
   */
  private void modifyAutorefTooltip(XMLToolBarToggleItem anItem, boolean aBool)
	{
		if (aBool)
		{
			anItem.setToolTipText(NLS_TOOLBAR.AUTOREFRESHSTOPTOOLTIP);
		}
		else
		{
			anItem.setToolTipText(NLS_TOOLBAR.AUTOREFRESHSTARTTOOLTIP);
		}
		return;
	}

  /**
   * The history tooltip names the next action: leave while selected, enter otherwise.
   */
  private void modifyHistoryTooltip(XMLToolBarToggleItem anItem, boolean aBool)
	{
		if (aBool)
		{
			anItem.setToolTipText(NLS_TOOLBAR.HISTORYLEAVETOOLTIP);
		}
		else
		{
			anItem.setToolTipText(NLS_TOOLBAR.HISTORYENTERTOOLTIP);
		}
		return;
	}

  /**
   * Switches every recorded XML button, hidden ones included, to icon only.
   */
  public void onlyImage()
	{
		AbstractButton aButton = null;
		for (int i=0; i<this.getToolbarVector().size(); i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				aButton = ((AbstractButton)this.getToolbarVector().elementAt(i));	
				if (aButton instanceof XMLToolBarItem)
				{
					((XMLToolBarItem)aButton).onlyImage();
				}
				else
				{
					if (aButton instanceof XMLToolBarToggleItem)
					{
						((XMLToolBarToggleItem)aButton).onlyImage();
					}
				}
			}
		}
		return;
	}

  /**
   * Switches every recorded XML button, hidden ones included, to text only.
   */
  public void onlyText()
	{
		AbstractButton aButton = null;
		for (int i=0; i<this.getToolbarVector().size(); i++)
		{
			if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				aButton = ((AbstractButton)this.getToolbarVector().elementAt(i));	
				if (aButton instanceof XMLToolBarItem)
				{
					((XMLToolBarItem)aButton).onlyText();
				}
				else
				{
					if (aButton instanceof XMLToolBarToggleItem)
					{
						((XMLToolBarToggleItem)aButton).onlyText();
					}
				}
			}
		}
		return;
	}	

  /**
   * Paints the normal toolbar, then a dark gray line and below it a white line across the bottom
   * two pixel rows.
   */
  public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(Color.darkGray);
		g.drawLine(0, this.getSize().height-2, this.getSize().width-1, this.getSize().height-2);
		g.setColor(Color.white);
		g.drawLine(0, this.getSize().height-1, this.getSize().width-1, this.getSize().height-1);
		return;
	}

  /**
	 * removeActionListener.
	 *
	 * @param al ActionListener
	 */
  public void removeActionListener(ActionListener al)
	{
		// Removes the listener from both the chain and the slider, mirroring addActionListener.
		aActionListener = AWTEventMulticaster.remove(aActionListener, al);
    if (historySlider != null)
    {
      historySlider.removeActionListener(al);
    }
		return;
	}

  /**
   * Drops the last vector entry, which is arrowsItem as addArrows guarantees, and detaches the
   * same handler and propagator instances that addArrows attached.
   */
  private void removeArrows()
	{
		this.remove(arrowsItem);
		arrowsItem.removeMouseListener(aMouseEventHandler);
		arrowsItem.removeActionListener(getPropagator());		
		this.getToolbarVector().removeElementAt(this.getToolbarVector().size()-1);
		arrowsDisplayed = false;
		return;
	}

  /**
   * Hides the last shown item. nbButtons is decremented first so it indexes that item, which is
   * removed from the toolbar but kept in toolbarVector; nbButtonsRemoved then grows by one.
   */
  private void removeLastItem()
	{
		nbButtons--;
		if (this.getToolbarVector().elementAt(nbButtons) instanceof AbstractButton)
		{
			this.remove((AbstractButton)this.getToolbarVector().elementAt(nbButtons));	
		}
		else
		{
			if (this.getToolbarVector().elementAt(nbButtons) instanceof JPanel)
			{
				this.remove((JPanel)this.getToolbarVector().elementAt(nbButtons));	
			}
			else
			{
				if (this.getToolbarVector().elementAt(nbButtons) instanceof SnapshotSelectionSlider)
				{
					this.remove((SnapshotSelectionSlider)this.getToolbarVector().elementAt(nbButtons));	
				}
			}
		}
		nbButtonsRemoved++;
		return;
	}

  /**
   * Delegates to the slider; this needs a history element.
   */
  public void setCurrentSelected(TODCounter aCounter)
	{
		historySlider.setCurrentSelected(aCounter);
	}	

  /**
   * Enables or disables only the first toggle with the toolbar.history command; the back and
   * forward buttons and the slider are handled by setEnabledHistoryToolBar.
   */
  public void setEnabledHistory(boolean aBool)
	{
		int i  = 0;
		boolean aFound = false;
		while ((aFound == false)&&(i < this.getToolbarVector().size()))
		{
			if ((this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)&&
				(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase("toolbar.history")))
			{
				aFound = true;			
			}
			i++;
		}
		if (aFound)
		{
			((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).setEnabled(aBool);
		}
		return;
	}

  /**
   * Applies the state to vector entries 1 to 3, which are the back and forward buttons and the
   * slider after the history toggle when history is the first child; does nothing before the
   * history group exists.
   */
  private void setEnabledHistoryToolBar(boolean aBool)
	{
	 	if (historyButtons)
		{
			for (int i=1; i<4; i++)
			{
				if (this.getToolbarVector().elementAt(i) instanceof AbstractButton)
				{
					((AbstractButton)this.getToolbarVector().elementAt(i)).setEnabled(aBool);
				}
				else
				{
					if (this.getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider)
					{
						((SnapshotSelectionSlider)this.getToolbarVector().elementAt(i)).setEnabled(aBool);
					}
				}
			}
		}
		return;
	}

  /**
   * Enables or disables the first toggle or plain item whose action command matches, ignoring
   * case; nothing happens when none matches.
   */
  public void setEnabledToolbarItem(String anActionCommand, boolean aBool)
	{
		int i  = 0;
		boolean aFound = false;
		while ((aFound == false)&&(i < this.getToolbarVector().size()))
		{
			if (this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
			{
				if (((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(anActionCommand))
				{
					aFound = true;			
				}
			}
			else
			{
				if ((this.getToolbarVector().elementAt(i) instanceof XMLToolBarItem)&&
					(((XMLToolBarItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(anActionCommand)))
				{
					aFound = true;		
				}
			}
			i++;
		}
		if (aFound)
		{
			((AbstractButton)this.getToolbarVector().elementAt(i-1)).setEnabled(aBool);
		}
		return;
	}

  /**
   * Caches the value and shows it in the field when the field exists; the constructor calls this
   * before the field is built.
   */
  public void setRefreshRateValue(String aValue)
	{
		refreshRateValue = aValue;
		if (refreshRate != null)
		{
			refreshRate.setText(refreshRateValue);	
		}
		return;
	}

  /**
   * Sets the matching toggle's selection, then keeps its dependents in step. For toolbar.history
   * it updates the back, forward and slider enablement and the tooltip; for toolbar.autorefresh it
   * updates only the tooltip. Nothing happens when no toggle matches.
   */
  public void setSelectedItem(String anActionCommand, boolean aBool)
	{
		int i  = 0;
		boolean aFound = false;
		while ((aFound == false)&&(i < this.getToolbarVector().size()))
		{
			if ((this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)&&
				(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(anActionCommand)))
			{
				aFound = true;			
			}
			i++;
		}
		if (aFound)
		{
			((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).setSelected(aBool);
			if (anActionCommand.equalsIgnoreCase("toolbar.history"))
			{
				setEnabledHistoryToolBar(aBool);
				modifyHistoryTooltip(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)), aBool);
			}
			else
			{
				if (anActionCommand.equalsIgnoreCase("toolbar.autorefresh"))
				{			
					modifyAutorefTooltip(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)), aBool);
				}
			}
		}
		return;
	}	

  /**
   * Does nothing when there is no slider.
   */
  public void setTOC(TODCounter[] aTOC)
	{
		if (historySlider != null)
		{
			historySlider.setTOC(aTOC);
		}
		return;
	}	

  /**
   * Flips the selection of the toggle at vector index i; other entry types are ignored.
   */
  public void switchToggleItem(int i)
	{
		AbstractButton aToggleItem = null;
		if (this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
		{
			aToggleItem = (XMLToolBarToggleItem)this.getToolbarVector().elementAt(i);
			aToggleItem.setSelected(!(aToggleItem.isSelected()));
		}				
		return;
	}

  /**
   * Flips the first matching toggle, then syncs the history or auto-refresh dependents from its
   * new selection, as setSelectedItem does.
   */
  public void switchToggleItem(String anActionCommand)
	{
		int i  = 0;
		boolean aFound = false;
		while ((aFound == false)&&(i < this.getToolbarVector().size()))
		{
			if ((this.getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)&&
				(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(anActionCommand)))
			{
				aFound = true;			
			}
			i++;
		}
		if (aFound)
		{
			switchToggleItem(i-1);
			if (anActionCommand.equalsIgnoreCase("toolbar.history"))
			{
				setEnabledHistoryToolBar(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).isSelected());
				modifyHistoryTooltip(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)), ((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).isSelected());
			}
			else
			{
				if (anActionCommand.equalsIgnoreCase("toolbar.autorefresh"))
				{			
					modifyAutorefTooltip(((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)), ((XMLToolBarToggleItem)this.getToolbarVector().elementAt(i-1)).isSelected());
				}
			}
		}
		return;
	}

	private class ComponentEventHandler
	implements ComponentListener
	{

    public void componentShown(ComponentEvent e)
		{
		}

    public void componentHidden(ComponentEvent e)
		{
		}

    public void componentMoved(ComponentEvent e)
		{
		}

    /**
     * Runs on every resize of the toolbar. When the preferred width reaches the parent width,
     * arrows are removed and items are hidden from the end until the shown width plus 15 for
     * arrows fits; then arrows are added. Otherwise, while arrows are shown, the next hidden item
     * is restored as long as it fits. Arrows return only while something is still hidden. Any
     * exception, such as a missing parent, is swallowed and layout is still validated.
     */
    public void componentResized(ComponentEvent e)
		{
			try
			{
				if (getPreferredSize().width >= getParent().getSize().width)
				{
					if (arrowsDisplayed)
					{
						removeArrows();
					}
					// Arrows are off here, so calcWidth excludes them and the 15 reserves their
					// room. With a parent width of 300, a shown width of 320 gives 335; hiding a
					// 40-wide item leaves 280 + 15 = 295 and the loop stops.
					int aWidth = calcWidth()+15;
					while (aWidth >= getParent().getSize().width)
					{
						removeLastItem();
						aWidth = calcWidth()+15;
					}
					addArrows();
				}
				else
				if (arrowsDisplayed)
				{
					// An item is restored only if the shown width with arrows plus the next hidden
					// item stays below the parent width: 255 shown and a 40-wide item give 295 <
					// 300, so it comes back.
					int aWidth = calcWidth()+getWidthOfNextItem();
					while ((arrowsDisplayed)&&(aWidth < getParent().getSize().width))
					{
						// Fetched before removeArrows because its index arithmetic expects
						// arrowsItem to be the last entry.
						JComponent aTmpComponent = getLastRemovedItem();
						removeArrows();
						try
						{
							add_bis(aTmpComponent);
						}
						catch (PMInternalException ex)
						{
						}
						// Once nothing is hidden, arrows stay off, aWidth excludes them, and the
						// loop ends because arrowsDisplayed is false.
						if (getNbButtonsRemoved() > 0)
						{
							addArrows();
							aWidth = calcWidth()+getWidthOfNextItem();
						}
						else
						{
							aWidth = calcWidth();
						}
					}
				}
			}
			catch(Exception e1){}
			validate();
			return;
		}

  }

	private class MouseEventHandler
	implements MouseListener
	{

    public void mouseClicked(MouseEvent e)
		{
		}

    public void mouseEntered(MouseEvent e)
		{
		}

    public void mouseExited(MouseEvent e)
		{
		}

    /**
     * Pressing the arrows opens the More menu at offset 10,10 from the button, with choices routed
     * through the shared propagator; if the menu cannot be built, nothing is shown.
     */
    public void mousePressed(MouseEvent e)
		{
			if (e.getSource() instanceof ToolBarArrows)
			{
				ToolBarArrows anItem = (ToolBarArrows)e.getSource();
				try
				{			
					XMLPopupMenu aPopupMenu = new XMLPopupMenu(getMenuElement());
					aPopupMenu.addActionListener(getPropagator());
					aPopupMenu.show((Component)anItem, 10, 10);
				}
				catch (PMInternalException ex){}
			}
			return;
		}

    public void mouseReleased(MouseEvent e)
		{
		}

  }	

	private class KeyEventHandler
	implements KeyListener
	{

    public void keyTyped(KeyEvent e)
		{
		}

    public void keyPressed(KeyEvent e)
		{
			// Enter in the refresh field notifies listeners with the command autorefreshchange and
			// the toolbar as source; nothing happens without listeners.
			if ((e.getKeyCode() == KeyEvent.VK_ENTER)&&(aActionListener != null)) 
			{
				aActionListener.actionPerformed(new ActionEvent(XMLSnapshotToolBar.this, e.getID(), "autorefreshchange"));
      }
			return;
		}

    public void keyReleased(KeyEvent e)
		{
			// Codes 48 to 57 are VK_0 to VK_9 and 96 to 105 are VK_NUMPAD0 to VK_NUMPAD9; after a
			// digit the value is re-read so the six-second minimum is applied and cached.
			if (((e.getKeyCode() >= 48)&&(e.getKeyCode() <= 57))||
			   ((e.getKeyCode() >= 96)&&(e.getKeyCode() <= 105)))
			{
				getRefreshRateValue();
			}
			return;
		}

  }

	private class FocusEventHandler
	implements FocusListener
	{

    public void focusGained(FocusEvent e)
		{
			// Clears any selection and puts the caret at the start, so typing begins at the first
			// position.
			XMLSnapshotToolBar.this.refreshRate.setSelectionStart(0);
			XMLSnapshotToolBar.this.refreshRate.setSelectionEnd(0);
			return;
		}

    public void focusLost(FocusEvent e)
		{
		}

	}

	private class ActionCommandPropagator
	implements ActionListener
	{

    /**
     * Handles events from toolbar buttons, arrowsItem and popup entries. A toggle source syncs the
     * history or auto-refresh state from its own selection. A check box menu entry flips the
     * matching toolbar toggle through switchToggleItem, so the hidden button agrees with the menu.
     * Every event is then re-fired to listeners with the toolbar as source and the original
     * command.
     */
    public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() instanceof XMLToolBarToggleItem)
			{
				XMLToolBarToggleItem aItem = (XMLToolBarToggleItem)e.getSource();
				if (e.getActionCommand().equalsIgnoreCase("toolbar.history"))
				{			
					setEnabledHistoryToolBar(aItem.isSelected());
					modifyHistoryTooltip(aItem, aItem.isSelected());
				}
				else
				if (e.getActionCommand().equalsIgnoreCase("toolbar.autorefresh"))
				{
					modifyAutorefTooltip(aItem, aItem.isSelected());			
				}
			}		
			else
			{
				if (e.getSource() instanceof JCheckBoxMenuItem)
				{
					JCheckBoxMenuItem aTmpItem = (JCheckBoxMenuItem)e.getSource();          
					int i = 0;
					boolean aFound = false;
					// Matching runs against any recorded button; switchToggleItem then acts only
					// if a toggle carries that command.
					while ((aFound == false)&&(i < XMLSnapshotToolBar.this.getToolbarVector().size()))
					{
						if ((XMLSnapshotToolBar.this.getToolbarVector().elementAt(i) instanceof AbstractButton)&&
							(aTmpItem.getActionCommand().equalsIgnoreCase(((AbstractButton)XMLSnapshotToolBar.this.getToolbarVector().elementAt(i)).getActionCommand())))
						{
							aFound = true;			
						}
						i++;
					}
					if (aFound)
					{
						switchToggleItem(aTmpItem.getActionCommand());
					}
				}
			}	
			if (aActionListener == null)
      {
        return;
      }
			// We pass the event to the others listeners...
			aActionListener.actionPerformed(new ActionEvent(XMLSnapshotToolBar.this, e.getID(), e.getActionCommand()));
			return;
		}
	}
} // End of the XMLSnapshotToolBar class
