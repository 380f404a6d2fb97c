package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.application.pwh.nls.PwhMessages;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.tools.CounterValueTools;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Displays the counter values as readonly text in a counter field.
 * 
 */
public class CounterValueTextField extends CounterValue
{

	/**
	 * 
	 * Internal text field for counter value description.
	 *
	 */
	public class DisplayTextField extends JTextField implements FocusListener
	{
		/**
		 * Constructor
		 */
		public DisplayTextField()
		{
		    super();
		    setOpaque(false);
		    setEditable(false);
		    setEnabled(true);
		    setBorder(null);
		    
            // enable processing of focus events
		    setRequestFocusEnabled(true);
            
            // enable processing of mouse, key and focus events
			enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
			
			// setting the mouse cursor for the text field
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// support keyboard only for context menu
			getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10 , KeyEvent.SHIFT_DOWN_MASK), "ACTIVATE_CONTEXT");
			getActionMap().put("ACTIVATE_CONTEXT", new AbstractAction()
				{
					public void actionPerformed(ActionEvent e)
					{
						// prepare popup
						preparePopupMenu(false);		
						// The keyboard-opened menu appears near the right edge of the field (10
						// pixels in), at the top of the counter.
						if(popUp!=null) popUp.show(CounterValueTextField.this, DisplayTextField.this.getWidth()-10, 0);
					}
				}
			);
			
			// support F1 for context sensitive help
			getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "ACTIVATE_HELP");
			getActionMap().put("ACTIVATE_HELP", new AbstractAction()
				{
					public void actionPerformed(ActionEvent e)
					{
						// show the help
						CentralSnapshotDisplay csd = getCentralSnapshotDisplay();
						// Help is requested for the outer counter component, not the inner text
						// field; nothing happens outside a CentralSnapshotDisplay.
						if(csd!=null) csd.displayHelp(CounterValueTextField .this);
					}
				}
			);
			addFocusListener(this);
		}
		private CentralSnapshotDisplay getCentralSnapshotDisplay()
		{
			Container cont = this;
			// Walk up the parent chain. Stop with null at the top of the tree, or if a container
			// reports itself as its own parent.
			while ((cont instanceof CentralSnapshotDisplay) == false)
			{
				if (cont.getParent() == cont)
					return null;
				if (cont.getParent() == null)
					return null;
				cont = cont.getParent();
			}
			return (CentralSnapshotDisplay) cont;
		}
		/**
		 * Process a focus event basically. Is used also from the change of the counter
		 * text field to ensure visibility of the field.
		 * @param evt Any focus event;
		 */
		public void processFocusEventImpl(FocusEvent evt)
		{		
			if (evt.getID() == FocusEvent.FOCUS_GAINED)
			{
				Container parent = getParent();
				try
				{				
					while(parent != null && ! (parent instanceof JViewport))
					{
						parent=parent.getParent();
					}
					if(parent != null)
					{
						// compute the bounds of this counter
						Rectangle rect = CounterValueTextField.this.getBounds();
						
						// adapt the viewport
						JViewport viewPort = ((JViewport)parent);
						
						// check the horizontal view position
						if(rect.x < viewPort.getViewPosition().x)
						{
							viewPort.setViewPosition(new Point(rect.x,viewPort.getViewPosition().y));
						}
						if(rect.x + rect.width > viewPort.getViewPosition().x + viewPort.getWidth())
						{
							// If the counter is wider than the viewport, this check runs last and
							// wins, so its right edge is shown. Example: x=500, width=120, view
							// width=400 gives view x 220; Math.max keeps the position from going
							// below 0.
							viewPort.setViewPosition(new Point(Math.max(0,rect.x + rect.width - viewPort.getWidth()),viewPort.getViewPosition().y));
						}
						
						// check the vertical view position
						if(rect.y < viewPort.getViewPosition().y)
						{
							viewPort.setViewPosition(new Point(viewPort.getViewPosition().x,rect.y));
						}
						if(rect.y+rect.height > viewPort.getViewPosition().y+viewPort.getHeight())
						{
							viewPort.setViewPosition(new Point(viewPort.getViewPosition().x,rect.y+rect.height-viewPort.getHeight()));
						}
					}
				}
				catch(Throwable th)
				{
					// catch any problem with the viewport
				}
				CounterValueTextField.this.setCurrentBorder(true);
			}	
			else if (evt.getID() == FocusEvent.FOCUS_LOST)
			{
				CounterValueTextField.this.setCurrentBorder(false);
			}
		}		
		/**
		 * Process a focus event basically. Is used also from the change of the counter
		 * text field to ensure visibility of the field.
		 * @param e Any focus event;
		 */
		public void focusGained(FocusEvent e)
		{
		    // When the outer counter gains focus, hand focus to the inner text field so its key
		    // bindings (Shift+F10, F1) become active.
		    if(e.getSource()==CounterValueTextField.this)
		    {
		        requestFocusInWindow();
		    }
		    
		    processFocusEventImpl(e);
		}
		/**
		 * Process a focus event basically. Is used also from the change of the counter
		 * text field to ensure visibility of the field.
		 * @param e Any focus event;
		 */
		public void focusLost(FocusEvent e)
		{
		    processFocusEventImpl(e);
		}
		/**
		 * Overwritten method for process the mouse events. If this event is a popup
		 * trigger the popup menu must be visible.
		 * @param evt The mouse event.
		 */
		public void processMouseEvent(MouseEvent evt)
		{
			// Read the modifiers before the event is passed on. Ctrl+Shift+Alt with a popup click
			// shows the attribute dump menu instead of the warehouse menu.
			boolean keysDown = (evt.isControlDown() && evt.isShiftDown() && evt.isAltDown());

			super.processMouseEvent(evt);
			// Pass the event on to the enclosing counter as well, so mouse handling registered
			// there also sees clicks on the inner field.
			CounterValueTextField.this.processMouseEvent(evt);

			if(evt.getButton() == MouseEvent.BUTTON3)
			{
				// check for popup trigger
				if(evt.isPopupTrigger())
				{
                    // ensure focus
                    requestFocus();
                    
					// prepare popup menu
					preparePopupMenu(keysDown);
					
					// open the popup if it is available
					openPopupMenu(evt);
				}
			}
		}
		private void preparePopupMenu(boolean keysDown)
		{
			if(keysDown==false)
			{
                // check the nodes
                String sPwhDisabled;
									
				CentralSnapshotDisplay csd=null;
				SingleDataPanel sdp=null;
				BaseController bc=null;
				String partitionID=null;
				PMFrame parentFrame=null;
                
                if(getNode()!=null)
                {
    				boolean bPwhDisabled = false;
    				boolean bPwhEntrySupport = false;
    
    				sPwhDisabled = getNode().getAttributeValue("pwh");
    				// "skip" suppresses the menu entirely (popUp is null, so nothing opens). "no"
    				// still builds the menu but disables its item.
    				if (sPwhDisabled!=null && "skip".equalsIgnoreCase(sPwhDisabled))
    				{
    					popUp= null;
    					return;
    				}
    				else if (sPwhDisabled!=null && "no".equalsIgnoreCase(sPwhDisabled))
    				{
    					bPwhDisabled = true;
    				}
    				
    				String counterName = getPWHSymbname();
    
    				// The walk stops as soon as all three ancestor types are found; until then, a
    				// higher ancestor of the same type replaces a lower one.
    				Container cont = this;
    				while (cont != null)
    				{
    					if (cont instanceof CentralSnapshotDisplay)
    					{
    						csd = (CentralSnapshotDisplay) cont;
    					}
    					else if (cont instanceof SingleDataPanel)
    					{
    						sdp = (SingleDataPanel) cont;
    					}
    					else if (cont instanceof PMFrame)
    					{
    						parentFrame = (PMFrame) cont;
    					}
    					cont = cont.getParent();
    					if (csd != null && sdp != null && parentFrame!=null)
    						break;
    				}
    				// Without all three ancestors no metadata lookup happens, so bPwhEntrySupport
    				// stays false and the item is disabled.
    				if (csd != null && sdp != null && parentFrame!=null)
    				{
    					bc = csd.getMainController();
    					partitionID = findPartitionID(parentFrame);
    					
    					//check for zos system
    					HashMap dsInfo;
    					try
    					{
    						dsInfo = bc.getDataSourceInformation();
     						String os = (String)dsInfo.get("OPERATING SYSTEM");
    						// A z/OS data source returns here before a new popup is built.
    						if (os != null && os.equalsIgnoreCase("ZOS"))
    						{
    							if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
    								TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
    									"CounterValueTextField.preparePwhMenu: Menu disabled for ZOS system ");
    							return;
    						}
    					}
    					catch (HostConnectionException e1)
    					{
    						TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e1);
    					}
    					
    					MetaInfoContainer.Entry entry = bc.getDataController().getEntry(counterName);
    					if (entry == null)
    					{
    						// Fallback lookup without the "wsTOTAL" prefix, e.g. "wsTOTALabc" is
    						// retried as "abc".
    						if (counterName != null && counterName.startsWith("wsTOTAL"))
    						{
    							String newCounterName = counterName.substring("wsTOTAL".length());
    							if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
    								TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
    									"CounterValueTextField: Replacing countername " + counterName + " with " + newCounterName);
    							counterName = newCounterName;
    							entry = bc.getDataController().getEntry(counterName);
    						}
    					}
    					if (entry != null)
    					{
    						// checkPwhEntrySupport throws on null, so it is only called with an
    						// entry that was found.
    						bPwhEntrySupport = checkPwhEntrySupport(entry);
    					}
    					else
    					{
    						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
    							"CounterValueTextField: Could not find an Entry object for countername " + counterName);
    					}
    				}
             
    				// prepare the popup
    				popUp = new JPopupMenu("PwhPopupMenu");
    
    				// prepare menu item
    				
    				final Counter[] idc;
    				JMenuItem item = new JMenuItem(PwhMessages.getString("CounterValueTextField.PWH_MENU_ENTRY"));
    				
    				if(sdp!=null)
    				{
    					idc = sdp.getIdentifierCounters();	
    				}
    				else
    				{
    					idc=new Counter[0];					
    				}
    				
                    item.addActionListener(new ActionListener()
                    {
                        private CentralSnapshotDisplay m_csd = null;
                        private Counter[] m_identifiers = null;
                        private String m_partitionID = null;
                        // construct() fixes the display, identifiers and partition at menu build
                        // time. The reference path and symbolic name are read again when the item
                        // is clicked.
                        public ActionListener construct(CentralSnapshotDisplay myCsd, Counter[] identifiers, String partID)
                        {
                            m_csd = myCsd;
                            m_identifiers = identifiers;
                            m_partitionID = partID;
                            return this;
                        }

                        public void actionPerformed(ActionEvent e)
                        {
                            ReferenceStep refStep = CounterValueTextField.this.getReferencePath();
                            m_csd.openPerformanceWarehouseDisplay(CounterValueTextField.this.getNode(), m_identifiers, m_partitionID, refStep,
                                getPWHSymbname());
                        }
                    }.construct(csd, idc, partitionID));

    				// add the menu item
    				item.setEnabled((!bPwhDisabled) && bPwhEntrySupport);
    				popUp.add(item);
    				// The popup is added as a child of the text field before it is shown.
    				add(popUp);
                }
			}
			else
			{
                // ensure focus
                requestFocus();
                 
				// prepare menu
				popUp = new JPopupMenu("CounterValuePopupMenu");
				Enumeration allAttrib = null;
				if(getNode() != null)
				{
					allAttrib = getNode().getAttributeNames();
					while(allAttrib.hasMoreElements())
					{
						String attrib = (String) allAttrib.nextElement();
						popUp.add(attrib + " = " + getNode().getAttributeValue(attrib));
					}
					popUp.addSeparator();
					popUp.add("ReferencePath");
					if (getReferencePath() != null)
						popUp.add(getReferencePath().toString());
					else
						popUp.add("N U L L");
					popUp.addSeparator();
					popUp.add("*** End ***");
					add(popUp);
					popUp.setVisible(true);
				}
				else
				{
					popUp.add("symbname = " + getE2eSymbName());
					popUp.addSeparator();
					popUp.add("helpid =" + getE2eHelpID());
					popUp.addSeparator();
					popUp.add("*** End ***");
					add(popUp);
					popUp.setVisible(true);					
				}
			}
		}
		
		private void openPopupMenu(MouseEvent evt)
		{
			// open the popup if it is available
			if(popUp != null)
			{
				popUp.show(this, evt.getX(), evt.getY());
			}			
		}
		
		/**
		 * True only if all three checks pass; a null entry throws IllegalArgumentException.
		 */
		private boolean checkPwhEntrySupport(MetaInfoContainer.Entry entry)
		{
			if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
					"DisplayTextField.checkPwhEntrySupport -> entry for MetaInfoContainer.Entry " + entry);
			if (entry != null)
			{
				boolean pwhSupport = entry.hasPWHSupport();
				boolean isNumeric = checkDataType(entry.getType());
				boolean supportedElementType = checkElementType(entry.getElementType());
				if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
						"CounterValueTextField checkPwhSupport: " 
						+ "Entry [" + entry.getSymbolicName() + "]: numeric=" + isNumeric + ": supportsPwh=" + pwhSupport 
						+ ": supportedElementType=" + supportedElementType);
				if (pwhSupport && isNumeric && supportedElementType)
					return true;
				else
					return false;
			}
			else
			{
				if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
						"CounterValueTextField checkPwhSupport: Entry is null!");				
				// the entry should be never null
				throw new java.lang.IllegalArgumentException("Entry object must not be null!!!");
			}
		}
		
		/**
		 * Only type codes 1, 4, 5, 6, 9 and 10 are accepted; every other code gives false.
		 */
		private boolean checkDataType(int type)
		{
			boolean result = false;
			if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
					"DisplayTextField.checkDataType -> entry for data type " + type);
			//only the following datatypes shall be supported
			switch (type)
			{
				case 1:
				case 4:
				case 5:
				case 6:
				case 9:
				case 10:
					result =  true;
					break;
				default:
					result =  false;
			}
			if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
					"DisplayTextField.checkDataType -> exit, returning " + result);
			return result;
		}

		/**
		 * Only element types 0 to 5 and 7 are accepted; 6 and every other value give false.
		 */
		private boolean checkElementType(int elementType)
		{
			boolean result = false;
			if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
					"DisplayTextField.checkElementType -> entry for element type " + elementType);
			// only the following element types support the performance warehouse
			switch (elementType)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
					result =  true;
					break;
				default:
					result =  false;
			}
			if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
					"DisplayTextField.checkElementType -> exit, returning " + result);
			return result;
		}

		/**
		 * find the partition id in the content toolbar, if it exists.
		 * @param parentFrame the parent frame from which the toolbars are iterated
		 * @return the partition id, or null if none is selected
		 */
		private String findPartitionID(PMFrame parentFrame)
		{
			String partitionID=null;
			if(parentFrame!=null)
			{
	  			// If several content toolbars have a selection, the last one visited supplies the
	  			// partition. The result is null if none has a selected item; a null frame throws.
	  			Iterator toolbarContent = parentFrame.getToolBarContent();
	  			while(toolbarContent.hasNext())
	  			{
	  				JComponent comp = (JComponent) toolbarContent.next();
	  				if(comp instanceof XMLSnapshotTB)
	  				{
	  					XMLSnapshotTB toolbar = (XMLSnapshotTB)comp;
	  					if(toolbar.hasDSGComboBox() && toolbar.getDSGComboBox().getSelectedModelItem()!=null)
	  					{
	  						partitionID = PartitionSetUtilities.getLegacyMemberString(toolbar.getDSGComboBox().getSelectedModelItem());
	  					}
	  				}
	  			}
	  			return partitionID;
			}
			else
			{
				throw new IllegalArgumentException("Parent PMFrame must not be null!");
			}
		}
		/**
		 * override to get the tooltip work properly.
		 */
		public void setBounds(int x, int y, int width, int height)
		{
			boolean changed=false;
			// The tooltip check in updateTooltip does nothing while the field has zero width, so
			// it is repeated once, when the field first gets a positive width from layout.
			if(getWidth()==0 && width>0) changed=true;
			super.setBounds(x,y,width,height);
			if(changed)
			{
				CounterValueTextField.this.updateTooltip();
			}
		}
		/**
		 * override to get the tooltip work properly.
		 */
		public void setBounds(Rectangle r)
		{
			boolean changed=false;
			// Same rule as the other setBounds: refresh the tooltip only on the first change from
			// zero width to a positive width.
			if(getWidth()==0 && r.width>0) changed=true;
			super.setBounds(r);
			if(changed)
			{
				CounterValueTextField.this.updateTooltip();
			}
		}
	}

	private DisplayTextField textField = null;
	private String pwhSymbname = null;
	private String e2eHelpID = null;
	private String e2eSymbName = null;

	/**
	 * Generates a new Counter Value Text Field Object to display the counter data
	 */
    public CounterValueTextField()
    {	
        // Initialization
        super();
        
        // Initialize the control
        initialize();
    }
	
	/**
	 * Returns the alignment of the text
	 * @return Alignment of the text in the textfield
	 */
    public int getAlignment()
    {
        return(textField.getHorizontalAlignment());
    }

	/**
	 * Returns the text of the text field
	 * @return Text in the text field
	 */
	public String getData()
	{
		return(textField.getText());
	}

	public String getHelpIdentifier()
	{
		// retrieve the "helpid" attr or the "symbname" one
		// if the first returns null.
		String ret = null;
		// With no node, the result is null. "helpid" takes precedence, and "symbname" is used only
		// when "helpid" is absent.
		if (counterNode != null && (ret=counterNode.getAttributeValue("helpid")) == null)
			ret = counterNode.getAttributeValue("symbname");
		
		return ret;
	}
	
	/**
	 * Initialize the Component
	 */
	private  void initialize()
	{
		// set layout manager for the panel
		setLayout(new BorderLayout());
		
		// Initialize the text field
		textField = new DisplayTextField();
		
		// setting the mouse cursor for the text field
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// set icon layout
		add(getIconLabel(), BorderLayout.WEST);
		add(textField, BorderLayout.CENTER);
		// Focus events of the outer panel also reach the inner field's listener, which moves focus
		// into the text field.
		this.addFocusListener(textField);
	}

	/**
	 * Set the text alignment of the textfield.
	 * @param alignment New alignment (see JTextField)
	 */
    public void setAlignment(int alignment)
	{
	    textField.setHorizontalAlignment(alignment);
	}

	/**
	 * Sets the counter valuein the text field (don´t change any format issues)
	 * @param counterValue Value of the counter to display
	 */
    public void setData(String counterValue)
	{
	    // verify length of value vs. width
	    String text = new StringBuilder(" ").append(counterValue).append(" ").toString();
	    textField.setText(text);
	    FontMetrics fm = textField.getFontMetrics(textField.getFont());
	    Rectangle2D strbd = fm.getStringBounds(text, textField.getGraphics());
	    
	    if (strbd.getWidth() > textField.getWidth())
	    {
	        textField.setToolTipText(text);
	    }
	    else
	    {
	        textField.setToolTipText("");
	    }
		// This also runs updateTooltip, and its result replaces the tooltip chosen just above.
		setCurrentBorder(textField.hasFocus());
	}

    public void setName(String name)
    {
        super.setName(name);
        // Keep the inner field's name equal to the counter's name.
        textField.setName(name);
    }

	/**
	 * @see com.ibm.db2pm.services.gui.engine.elements.CounterValue#setIconInformation(int, java.lang.String)
	 */
	public void setIconInformation(int mode, String information)
	{
		// first check the mode (0 = normal, 1 = warning, 2 = error)
		if(mode == 0)
		{
			// verify the current state
			if(currentIconMode == 1 || currentIconMode == 2)
			{
				// remove the icon
				getIconLabel().setVisible(false);
			}
		}
		else if(mode == 1)
		{
			// check the current state
			if(currentIconMode == 0)
			{
				// show the icon
				getIconLabel().setIcon(getWarningIcon());
				getIconLabel().setVisible(true);
			}
			else if(currentIconMode == 2)
			{
				// change the icon
				getIconLabel().setIcon(getWarningIcon());
			}
			
			// set the information
			if(information != null)
			{
				getIconLabel().setToolTipText(getCombinedHTMLString(information));
			}
		}
		else if(mode == 2)
		{
			// check the current state
			if(currentIconMode == 0)
			{
				// show the icon
				getIconLabel().setIcon(getErrorIcon());
				getIconLabel().setVisible(true);
				setCurrentBorder(textField.hasFocus());
			}
			else if(currentIconMode == 1)
			{
				// change the icon
				getIconLabel().setIcon(getErrorIcon());
			}
			
			// set the information
			if(information != null)
			{
				getIconLabel().setToolTipText(getCombinedHTMLString(information));
			}			
		}
		else
		{
			// An invalid mode throws before currentIconMode or the border is changed.
			throw new IllegalArgumentException("The mode parameter is invalid");
		}
		
		// store the state
		currentIconMode = mode;
		
		// update the border
		setCurrentBorder(textField.hasFocus());
		
		// reset the information
		if(mode == 0 || information == null)
		{
			// A null information string clears the icon tooltip even in warning or error mode.
			getIconLabel().setToolTipText(null);	
		}
	}

	/**
	 * Updates the border to represent the current state.
	 * @param hasFocus <CODE>true</CODE> set the focus, <CODE>false</CODE> remove the focus
	 */
	protected void setCurrentBorder(boolean hasFocus)
	{
		// check the current mode, create the border according to it
		if(this.currentIconMode == 0)
		{
			// no error mode -> invisible border for the control, set border for text field
			setBorder(null);
			if(hasFocus)
			{
				// Without an icon state, focus shows as a 2-pixel line around the text field only.
				textField.setBorder(BorderFactory.createLineBorder(UIManager.getColor("infoText"),2));
			}
			else
			{
				textField.setBorder(null);
			}
		}
		else
		{
			// empty border interior to avoid the move of texts
			textField.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
			
			// error mode 
			if(hasFocus)
			{
				// focus gained -> combined border
				setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("infoText"),1), BorderFactory.createLineBorder(errorBorderColor,1)));
			}
			else
			{
				// focus lost -> red line border
				setBorder(BorderFactory.createLineBorder(Color.red,1));
			}
		}
		try {
			// The font metrics are fetched once and then reused; updateTooltip leaves the tooltip
			// empty until they exist.
			if (fntMetrCntrValue == null) fntMetrCntrValue = getFontMetrics(getFont());
            
            updateTooltip();
            
			// set the caret at the end of the field,  
			// because otherwise the counters containing the values from the right are positioned with beginning from the left
			textField.setCaretPosition(hasFocus?getData().length()-1:0);
		} catch (Throwable th) {
			// ignore
		}
	}

	/**
	 * Shows the value as tooltip if it does not fit into the text field.
	 */
	private void updateTooltip()
	{
        // A tooltip is produced only when the field has been laid out, holds data and has metrics;
        // otherwise any old tooltip is cleared.
        if(textField.getWidth()>0 && getData()!=null && fntMetrCntrValue!=null)
        {
            if (getWidth(fntMetrCntrValue)>textField.getWidth())
            {   
                textField.setToolTipText(CounterValueTools.getLineBrokenHTMLString(getData(),40));
            }
            else
            {
                textField.setToolTipText(null);
            }
        }
        else
        {
            textField.setToolTipText(null);
        }
	}

	/**
	 * Sets the node for this layoutelement after initialization of the control
	 * @param node New node for the control, should be an counter element
	 */
    public void setNode(Element node) throws PMInternalException
	{
        // prepare member and temp. variables
		String description = null;
        
        // set node
        this.counterNode = node;
        
		// Set the data in the text field
        if ( node != null && node.getAttributeValue("symbname") != null )
        {
	    	String symbname = node.getAttributeValue("symbname");
			String data = node.getData();
			
			// A symbname of "=data" (case-insensitive, trimmed) means the node data is a formula.
			// The formula becomes the name and is handed to an Evaluator instead of being
			// displayed.
			if ( NLSUtilities.toLowerCase(symbname.trim()).equals("=data") )
			{
		        if( data != null && data.trim().length() > 0 )
		        {
		        	setName(data.trim());
					// The function library is created once and shared by later setNode calls.
					if ( functionLibrary == null )
						functionLibrary = new StandardFunctionsLibrary();
					formulaEvaluator = new Evaluator(functionLibrary, null, data.trim() );
		        }
				else
					throw new PMInternalException("LayoutEngine: Invalid empty data with symbname=data found.");
			}
			else
			{
				setName(symbname);
		        // For an ordinary counter, node data is shown as an initial value only if present.
		        if( data != null )
		            setData(data);
			}
	
		    // The accessible name comes from the first attribute present, in this order: cflabel,
		    // label, slabel.
		    if ((description=node.getAttributeValue("cflabel"))==null)
		        if ((description=node.getAttributeValue("label"))==null)
		            description=node.getAttributeValue("slabel");
		    if(description!=null && textField!=null && textField.getAccessibleContext()!=null)
		    {
		        textField.getAccessibleContext().setAccessibleName(description);
		    }
        }
        else
            throw new PMInternalException("LayoutEngine: unable to set symbname to CounterValueTextField");
	    
		// Design or development mode runs last, so it replaces the "demo" text with the counter
		// name.
		if (demoMode==true)	 this.setData("demo");
		if (designMode==true || developmentMode==true)   this.setData(this.getName());
        
	}

	/**
	 * Returns the element that includes the description of the layoutelement
	 * @return Element that includes the description of the element
	 */
	public Element getNode()
	{
		return(this.counterNode);
	}

	/**
	 * Processes all key events and send the key events the parent control
	 * @param evt Keyevent of the control. 
	 */
    public void processKeyEvent(KeyEvent evt)
    {
        // set source of the event to this control
        evt.setSource(this);
        // send to machine (includes send to parent)
        super.processKeyEvent(evt);
    }

	/**
	 * Processes all mouse events and send the mouse events the parent control
	 * @param evt Mouseevent of the control. 
	 */
	public void processMouseEvent(MouseEvent evt)
	{
		super.processMouseEvent(evt);
	}
	
	/**
	 * Sets the background color of the control
	 * @param color New background color of the control.
	 */
	public void setBackground(Color color)
	{
		// textField stays null until initialize() runs after super(), so calls made during
		// superclass construction must skip it.
		if(textField != null)
			textField.setBackground(color);
		super.setBackground(color);	
	}

	public String getPWHSymbname()
	{
		// An explicitly set name wins. Otherwise use symbname, unless it is missing or exactly
		// "=data", in which case the "helpID" attribute is used. A node must be set.
		String ret = pwhSymbname;
		if (ret == null)
		{
			ret = getNode().getAttributeValue("symbname");
			if (ret == null || ret.equals("=data"))
				ret = getNode().getAttributeValue("helpID");
		}
		return ret;
	}

	public void setPWHSymbname(String symbname)
	{
		this.pwhSymbname = symbname;
	}

	/**
	 * @return the e2eHelpID
	 */
	public String getE2eHelpID()
	{
		return e2eHelpID;
	}

	/**
	 * @param helpID to set
	 */
	public void setE2eHelpID(String helpID)
	{
		e2eHelpID = helpID;
	}

	/**
	 * @return the e2eSymbName
	 */
	public String getE2eSymbName()
	{
		return e2eSymbName;
	}

	/**
	 * @param symbName to set
	 */
	public void setE2eSymbName(String symbName)
	{
		e2eSymbName = symbName;
	}
}
