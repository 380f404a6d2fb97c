/*
 * Builds a Swing toolbar for snapshot views from an XML element whose children may be separators,
 * a history group and an auto-refresh group. The history and refresh groups are written as small
 * XML strings, parsed with ParserHandler and passed to createToolbar, which creates the buttons,
 * the snapshot slider and the refresh rate field. Each separator, button, slider and refresh panel
 * is appended to toolbarVector in creation order, and the lookup methods search that vector by
 * action command. Button clicks pass through one shared ActionCommandPropagator, which updates
 * dependent state and then re-fires the event to the registered listeners with the toolbar as
 * source.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Components are only added during construction; afterwards the public methods just change the
 * state, look or selection of what was created then.
 */
public class XMLSnapshotToolBar extends JToolBar implements CONST_TOOLB, CommonISConst
{
	private static final String COPYRIGHT = new StringBuilder("Licensed Materials - Property of Example Corp\n").
		append("5724-F89\n").
		append("5724-F90\n").
		append("5655-J49\n").
		append("5655-J50\n").
		append("5697-H82\n").
		append("\n").
		append("(C) Copyright Example Corp. 1985, 2009.\n").toString();
	
	private int										nbButtons	= 0;

	/**
	 * Refresh interval as an HMMSS digit string, for example 00006 for zero hours, zero minutes
	 * and six seconds; kept in step with the text field by getRefreshRateValue and
	 * setRefreshRateValue.
	 */
	private String										refreshRateValue	= null;
	
	/**
	 * Set once the history group has been built; setEnabledHistoryToolBar does nothing until then.
	 */
	private boolean									historyButtons = false;
	
	/**
	 * Position matters here: the lookups act on the first match, and setEnabledHistoryToolBar
	 * addresses positions 1 to 3 directly.
	 */
	private Vector										toolbarVector	= null;
	
	/**
	 * Shared listener on every toolbar button; it keeps dependent components in step before
	 * forwarding the event.
	 */
	private class ActionCommandPropagator implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			XMLToolBarToggleItem item = null;
			boolean found = false;
			int i=0;
			
			if (e.getSource() instanceof XMLToolBarToggleItem) {
				item = (XMLToolBarToggleItem)e.getSource();
				// Action commands are compared ignoring case, matching the commands written into
				// the generated XML.
				if (e.getActionCommand().equalsIgnoreCase("toolbar.history")) {
					// Entering history mode enables back, forward and the slider; leaving it
					// disables them again.
					setEnabledHistoryToolBar((item).isSelected());
					modifyHistoryTooltip(item, item.isSelected());
				}
				else if (e.getActionCommand().equalsIgnoreCase("toolbar.autorefresh")) {
					modifyAutorefreshState(item, item.isSelected());
				}
			}
			else if (e.getSource() instanceof JCheckBoxMenuItem) {
				JCheckBoxMenuItem but = (JCheckBoxMenuItem)e.getSource();
			    found=false;
				// The loop increments i once more after the match is found, so the matching index
				// is i - 1.
				for(i=0;(!found) && (i < getToolbarVector().size());i++){
					if ((getToolbarVector().elementAt(i) instanceof AbstractButton) && (but).getActionCommand().equalsIgnoreCase(((AbstractButton)getToolbarVector().elementAt(i)).getActionCommand())) {
						found=true;
					}
				}
				if (found) switchToggleItem(i - 1);
			}
			
			// The re-fired event keeps the original id and command but carries the toolbar as
			// source, so listeners see one source whichever button fired.
			if (aActionListener == null) return;
			
			aActionListener.actionPerformed(new ActionEvent(XMLSnapshotToolBar.this, e.getID(), e.getActionCommand()));

		}
	}
	
	/**
	 * AWTEventMulticaster chain of outside listeners; null until one is added.
	 */
	protected transient ActionListener				aActionListener = null;

	/**
	 * Null unless a history group was built; getCurrentSelected, getTOC and setCurrentSelected
	 * call it without a null check and so require that group.
	 */
	private SnapshotSelectionSlider					historySlider = null;
	
	/**
	 * Null unless a refresh group was built; setRefreshRateValue and modifyAutorefreshState check
	 * for that.
	 */
	private JTextField									refreshRate = null;
	
	private JPanel											refreshRatePanel = null;
	
	/**
	 * Created lazily by getPropagator so that every button shares one instance.
	 */
	private transient ActionCommandPropagator		thePropagator = null;
	
	private KeyEventHandler                 aKeyEventHandler = new KeyEventHandler();
	
	private FocusEventHandler              aFocusEventHandler = new FocusEventHandler();

	/**
	 * Its hour, minute and second segments are added in createToolbar when the refresh rate field
	 * is built.
	 */
	private InputVerifierCollection 	timeVerifier = new InputVerifierCollection();
	
	/**
	 * Added after all groups and kept out of toolbarVector, so it takes no part in lookups or in
	 * the height calculation.
	 */
	private JLabel logonModeLabel = null;

	/**
	 * On Enter the field value is checked against a minimum and the change is announced; digit
	 * keys refresh the cached value.
	 */
	private class KeyEventHandler implements KeyListener {
          
      public void keyPressed(KeyEvent obj){
          if (obj.getKeyCode()==KeyEvent.VK_ENTER){
              // Minimum interval in HMMSS form, six seconds.
              String minTime="00006";
              
                      // An empty field shows message 1000 and sends no event.
                      if (refreshRate.getText()==null || refreshRate.getText().trim().equals("")){
                          MessageBox msgBox = new MessageBox();
                          msgBox.setThreadLess(true);
                          msgBox.showMessageBox(1000);
                          return;
                      }
                      
                      // The content is compared as an integer with 6; a lower value such as 00005,
                      // or one that cannot be parsed, is replaced by the minimum. Numeric order
                      // matches time order because minutes and seconds stop at 59: 0:00:59 is 59
                      // and 0:01:00 is 100.
                      String time=timeVerifier.getContent();
                      try{
                          if (Integer.valueOf(time).intValue()<Integer.valueOf(minTime).intValue()){                        
                              timeVerifier.setContent(minTime);
                          }
                      }catch(Exception ex){
                          timeVerifier.setContent(minTime);
                      }
                 
                 
                  // Listeners get autorefreshchange with the toolbar as source and can read the
                  // new interval with getRefreshRateValue.
                  aActionListener.actionPerformed(new ActionEvent(XMLSnapshotToolBar.this, obj.getID(), "autorefreshchange"));
              }
          }
      
      public void keyReleased(KeyEvent obj){
          // save the refresh rate value in the default case
          if ((obj.getKeyCode()>=KeyEvent.VK_0 && obj.getKeyCode()<=KeyEvent.VK_9) || (obj.getKeyCode()>=KeyEvent.VK_NUMPAD0 && obj.getKeyCode()<=KeyEvent.VK_NUMPAD9)){
             
             // The returned string is dropped; the call matters because it updates
             // refreshRateValue from the field.
             getRefreshRateValue();} 
      }
      
      public void keyTyped(KeyEvent obj){}  
      
      }
	
	private class FocusEventHandler implements FocusListener{

    
    /**
     * Clears any selection and puts the caret at the start of the field.
     */
    public void focusGained(FocusEvent obj) {
        refreshRate.setSelectionStart(0);
        refreshRate.setSelectionEnd(0);
    }

    
    public void focusLost(FocusEvent obj) {
        
    } 
	}
	
	/**
	 * Creates no components and leaves logonModeLabel null, so setLogonMode needs the element
	 * constructor.
	 */
	public XMLSnapshotToolBar()
	{
		
	}
	/**
	 * Rejects a null element or one not named snapshottoolbar; any other child name than the three
	 * handled aborts construction with PMInternalException.
	 */
	public XMLSnapshotToolBar(Element toolBarElement) throws PMInternalException
	{
		Element	aChild	= null;
		Node	node	= null;
		AbstractButton	theButton	= null;
		
		if (toolBarElement == null)
			throw new PMInternalException("The toolbar element can't be null");
		
		if (!toolBarElement.getName().equalsIgnoreCase("snapshottoolbar"))
			throw new PMInternalException("This constructor expects a snapshotToolBar node");
		
		setBorderPainted(false);
		setFloatable(false);
		// The toolbar starts hidden, so the caller must make it visible.
		setVisible(false);
		
		setMargin(new java.awt.Insets(0, 0, 0, 0));
		
		for (int i = 0; i < toolBarElement.getNumberOfChildren(); i++)
		{
			node = toolBarElement.getChildAt(i);
			if (node != null && node instanceof Element)
            {
				aChild = (Element)node;

				theButton = null;
				
				// The child name is matched with this spelling, ignoring case and surrounding
				// spaces.
				if (aChild.getName().trim().equalsIgnoreCase("seperator"))
                {
					theButton = new ToolBarSeperator();
					add(theButton);
					nbButtons++;
					getToolbarVector().addElement(theButton);
				}
				else if ((aChild.getName().trim().equalsIgnoreCase("history")) )
                {
					addHistory();
				}
				else if (aChild.getName().trim().equalsIgnoreCase("refreshrate"))
                {// add refreshRate
					// A missing value attribute falls back to 00006; the value is stored before
					// addRefreshRate because createToolbar loads it into the new field.
					String dummy=null;
					dummy=aChild.getAttributeValue("value"); 
					if (dummy != null)setRefreshRateValue(dummy);
					else setRefreshRateValue("00006");
					addRefreshRate();
				}
				else
					throw new PMInternalException(
						new StringBuilder("Token of type ").
						append(aChild.getName()).
						append(" are not supported").toString());								
			}

		}
		logonModeLabel = new JLabel();
		add(logonModeLabel);
		
		// Height is the tallest tracked component plus 5, which leaves room for the two lines
		// drawn by paintComponent; setting all four sizes keeps layout managers from resizing the
		// toolbar.
		int		width	= getPreferredSize().width;
		int		height	= calcHeight() + 5;


		setPreferredSize(new java.awt.Dimension(width, height));
		setSize(getPreferredSize());
		setMaximumSize(getPreferredSize());
		setMinimumSize(getPreferredSize());
	}
	
	/**
	 * The listener is also registered directly on the slider, whose events do not pass through the
	 * propagator.
	 */
	public void addActionListener(ActionListener newListener)
	{
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
		if (historySlider != null) historySlider.addActionListener(newListener);
	}
	
	/**
	 * Builds XML for a history toggle (it has toggledIcon), back and forward buttons that start
	 * disabled, and a slider marker. This order puts the toggle at position 0 and the other three
	 * at positions 1 to 3 when history is the first child of the toolbar element. Parse or build
	 * failures are wrapped in PMInternalException.
	 */
	private void addHistory() throws PMInternalException
	{
		StringBuilder	historyCode	= new StringBuilder("<SnapshotToolBar>").
			append("<item ").
			append("icon=\"").
			append("history.gif").
			append("\" ").
			append("actionCommand=\"").
			append("toolbar.history").
			append("\" ").
			append(" ").
			append("toggledIcon=\"").
			append("history.gif").
			append("\" ").
			append("toolTipText=\"").
			append(NLS_TOOLBAR.HISTORYENTERTOOLTIP).
			append("\">").
			append("  ").
			append(NLS_TOOLBAR.HISTORYTEXT).
			append(" ").			
			append("</item>").
			append("<item ").
			append("icon=\"").
			append("history-back.gif").
			append("\" ").
			append("actionCommand=\"").
			append("toolbar.back").
			append("\"").
			append(" ").			
			append(" toolTipText=\"").
			append(NLS_TOOLBAR.BACKTOOLTIP).
			append("\" ").
			append("enabled=\"false\"").
			append("> ").
			append(NLS_TOOLBAR.BACKTEXT).
			append(" ").
			append("</item>").
			append("<item ").
			append("icon=\"").
			append("history-forward.gif").
			append("\" ").
			append("actionCommand=\"").
			append("toolbar.forward").
			append("\"").
			append(" ").			
			append(" toolTipText=\"").
			append(NLS_TOOLBAR.FORWARDTOOLTIP).
			append("\" ").
			append("enabled=\"false\"").
			append("> ").
			append(NLS_TOOLBAR.FORWARDTEXT).
			append(" ").
			append("</item>").
			append("<historySlider/>").
			append("</SnapshotToolBar>");

		try
		{
			Reader			reader	= new StringReader(historyCode.toString());
			ParserHandler	handler	= new ParserHandler();
			Root			rootXML	= handler.parseStream(reader);

			// The root's first child is the SnapshotToolBar element that createToolbar expects.
			createToolbar((Element)rootXML.getChildAt(0));

			// Set only after parsing and building succeed.
			historyButtons = true;
		}
		catch (Exception e)
		{
			throw new PMInternalException(e);
		}
	}
	/**
	 * The slider is 40 pixels wider than its preferred width and starts disabled until history
	 * mode is entered; its sizes are pinned so the toolbar cannot stretch it.
	 */
	private void addHistorySlider()
	{
		historySlider = new SnapshotSelectionSlider();
		historySlider.setPreferredSize(new java.awt.Dimension(historySlider.getPreferredSize().width+40, historySlider.getPreferredSize().height));
		historySlider.setEnabled(false);
		historySlider.setMaximumSize(historySlider.getPreferredSize());
		historySlider.setMinimumSize(historySlider.getPreferredSize());
		historySlider.setSize(historySlider.getPreferredSize());
		historySlider.setToolTipText(NLS_TOOLBAR.SLIDERTOOLTIP);
		historySlider.getAccessibleContext().setAccessibleDescription(NLS_TOOLBAR.SLIDERTOOLTIP);
		historySlider.getAccessibleContext().setAccessibleName("historySlider"); //$NON-NLS-1$
		add(historySlider);
		nbButtons++;
		getToolbarVector().addElement(historySlider);
	}
	
	/**
	 * Builds XML for an auto-refresh toggle followed by the refresh rate field marker, then builds
	 * them through createToolbar.
	 */
	private void addRefreshRate() throws PMInternalException
	{
		StringBuilder	refreshRateCode	= new StringBuilder("<SnapshotToolBar>").
			append("<item ").
			append("icon=\"").
			append("refresh-auto.gif").
			append("\" ").
			append("actionCommand=\"").
			append("toolbar.autorefresh").
			append("\" ").
			append(" ").
			append("toggledIcon=\"").
			append("refresh-auto.gif").
			append("\" ").
			append("toolTipText=\"").
			append(NLS_TOOLBAR.AUTOREFRESHSTARTTOOLTIP).
			append("\">").
			append(" ").
			append(NLS_TOOLBAR.AUTOREFRESHTEXT).			
			append(" ").			
			append("</item>").			
			append("<refreshRateTextField/>").
			append("</SnapshotToolBar>");

		try
		{
			Reader			reader	= new StringReader(refreshRateCode.toString());
			ParserHandler	handler	= new ParserHandler();
			Root			rootXML	= handler.parseStream(reader);

			createToolbar((Element)rootXML.getChildAt(0));
		}
		catch (Exception e)
		{
			throw new PMInternalException(e);
		}
	}
	
	/**
	 * Returns the largest current height among the tracked separators, buttons, slider and panels,
	 * or 0 when nothing is tracked.
	 */
	private int calcHeight()
	{
		int		height	= 0;

		for (int i=0;i<getToolbarVector().size();i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarItem) {
				if (((XMLToolBarItem)getToolbarVector().elementAt(i)).getHeight() > height)
					height = ((XMLToolBarItem)getToolbarVector().elementAt(i)).getHeight();
			}
			else if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem) {
				if (((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getHeight() > height)
					height = ((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getHeight();
			}
			else if (getToolbarVector().elementAt(i) instanceof ToolBarSeperator) {
				if (((ToolBarSeperator)getToolbarVector().elementAt(i)).getHeight() > height)
					height = ((ToolBarSeperator)getToolbarVector().elementAt(i)).getHeight();
			}
			else if (getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider){
				if (((SnapshotSelectionSlider)getToolbarVector().elementAt(i)).getHeight() > height)
					height = ((SnapshotSelectionSlider)getToolbarVector().elementAt(i)).getHeight();
			}
		    else if (getToolbarVector().elementAt(i) instanceof JPanel){
		    	if (((JPanel)getToolbarVector().elementAt(i)).getHeight() > height)
					height = ((JPanel)getToolbarVector().elementAt(i)).getHeight();
			}
		}

		return height;
	}

	/**
	 * Items with a toggledIcon attribute become toggle buttons, others plain buttons, and both are
	 * wired to the shared propagator; historyslider and refreshratetextfield children build the
	 * slider and the rate field.
	 */
	private void createToolbar(Element toolBarElement) throws PMInternalException
	{
		XMLToolBarItem	theItem	= null;
		Element	aChild	= null;
		Node	node	= null;
		AbstractButton	theButton	= null;
		
		if (toolBarElement == null)
			throw new PMInternalException("The toolbar element can't be null");
		
		if (!toolBarElement.getName().equalsIgnoreCase("snapshottoolbar"))
			throw new PMInternalException("This constructor expects a snapshotToolBar node");
		
		for (int i = 0; i < toolBarElement.getNumberOfChildren(); i++)
		{
			node = toolBarElement.getChildAt(i);
			if (node != null && node instanceof Element)
         {
				aChild = (Element)node;

				theButton = null;

				if (aChild.getName().trim().equalsIgnoreCase("item"))
            {
					if (aChild.getAttributeValue("toggledIcon") != null)
               {
						theButton = new XMLToolBarToggleItem(aChild);
						((XMLToolBarToggleItem)theButton).addActionListener(getPropagator());
					}
					else
               {
						theItem = new XMLToolBarItem(aChild);
						theButton = theItem;
						theItem.addActionListener(getPropagator());
					}
					
					add(theButton);
					nbButtons++;
					getToolbarVector().addElement(theButton);
				}
				else if (aChild.getName().trim().equalsIgnoreCase("historyslider"))
            {
					addHistorySlider();
				}
				else if (aChild.getName().trim().equalsIgnoreCase("refreshratetextfield"))
            {
					refreshRate=new JTextField();
					
					refreshRatePanel=new JPanel();
					// Three segments, a one-digit hour up to 9 and two-digit minutes and seconds
					// up to 59, separated by colons, so the field shows H:MM:SS and the longest
					// interval is 9:59:59.
					DecimalNumberVerifier hh = new DecimalNumberVerifier(1);
					DecimalNumberVerifier mm = new DecimalNumberVerifier(2);
					DecimalNumberVerifier ss = new DecimalNumberVerifier(2);
					hh.setMaximum(new BigDecimal("9"));
					mm.setMaximum(new BigDecimal("59"));
					ss.setMaximum(new BigDecimal("59"));                  
					timeVerifier.add("hour",hh,1);
					timeVerifier.add(":");
					timeVerifier.add("minute",mm,2);
					timeVerifier.add(":");
					timeVerifier.add("second",ss,2);
					timeVerifier.setTextField(refreshRate);
					// Loads the HMMSS value stored by setRefreshRateValue before this group was
					// built.
					timeVerifier.setContent(refreshRateValue);
					timeVerifier.setAutoOverride(true);
					refreshRate.setHorizontalAlignment(JTextField.CENTER);
					
					
					refreshRate.setToolTipText(NLS_TOOLBAR.REFRESHRATETOOLTIP);
					refreshRate.setPreferredSize(new java.awt.Dimension(55,refreshRate.getPreferredSize().height));
					refreshRate.addKeyListener(aKeyEventHandler);
                	refreshRate.addFocusListener(aFocusEventHandler);
                	refreshRate.setName("refreshRate");
					refreshRate.getAccessibleContext().setAccessibleDescription(NLS_TOOLBAR.REFRESHRATETOOLTIP);
					refreshRate.getAccessibleContext().setAccessibleName("refreshRate"); //$NON-NLS-1$
					
                    
                    // The panel wraps the 55 pixel field so the toolbar does not stretch it; its
                    // sizes are pinned to its preferred size.
                    refreshRatePanel.setLayout(new GridBagLayout());
                    GridBagConstraints conRef=new GridBagConstraints();
					conRef.gridx=1;
					conRef.gridy=1;
					conRef.fill=GridBagConstraints.NONE;
					conRef.anchor=GridBagConstraints.WEST;
					conRef.weightx = 0.0;
					conRef.weighty = 0.0;
					conRef.insets = new Insets(0,0,0,0);
                    refreshRatePanel.add(refreshRate,conRef);                                        
                    refreshRatePanel.setSize(refreshRatePanel.getPreferredSize());
					refreshRatePanel.setMaximumSize(refreshRatePanel.getPreferredSize());
		            refreshRatePanel.setMinimumSize(refreshRatePanel.getPreferredSize());
                    
					add(refreshRatePanel);
					nbButtons++;
					getToolbarVector().addElement(refreshRatePanel);
				}
				else
					throw new PMInternalException(
						new StringBuilder("Token of type ").
						append(aChild.getName()).
						append(" are not supported").toString());								
			}
		}
	}
	public TODCounter getCurrentSelected()
	{
		return (historySlider.getCurrentSelected());
	}
	
	public SnapshotSelectionSlider getHistorySlider()
	{
		return (historySlider);
	}
	
	/**
	 * Created on first use, so all buttons built later share the same instance.
	 */
	private XMLSnapshotToolBar.ActionCommandPropagator getPropagator()
	{
		if (thePropagator == null)
			thePropagator = new ActionCommandPropagator();
		
		return thePropagator;
	}
	
	// this produces the refresh rate string value in the format HMMSS
	public String getRefreshRateValue()
	{
		// Pads the segments to widths 1, 2 and 2 and joins them, so hour 0, minute 5 and second 7
		// give 00507. When the hour segment is empty the stored value is overwritten with 00020.
		if (timeVerifier!=null && timeVerifier.getContentOf("hour").length()>0){
		String hour=timeVerifier.getContentOf("hour");
		String minute=timeVerifier.getContentOf("minute");
		String second=timeVerifier.getContentOf("second");
		
		while(hour.length()<1) hour="0"+hour;
		while(minute.length()<2) minute="0"+minute;
		while(second.length()<2) second="0"+second;
		
		refreshRateValue=hour+minute+second;
		}
		else refreshRateValue="00020";
		return refreshRateValue;
	}
	public TODCounter[] getTOC()
	{
		return (historySlider.getTOC());
	}
	/**
	 * Created on first use so callers never see a null vector.
	 */
	private Vector getToolbarVector(){
		if (toolbarVector == null) toolbarVector = new Vector();
		
		return toolbarVector;
	}
	
	/**
	 * Only plain and toggle buttons switch to image plus text; other components are left as they
	 * are.
	 */
	public void imageAndText()
	{
		AbstractButton tgIt=null;
		for (int i=0;i<getToolbarVector().size();i++){
			if (getToolbarVector().elementAt(i) instanceof AbstractButton) {
				tgIt=(AbstractButton)getToolbarVector().elementAt(i);
				if (tgIt instanceof XMLToolBarItem) ( (XMLToolBarItem)tgIt).imageAndText();
				else if (tgIt instanceof XMLToolBarToggleItem) ( (XMLToolBarToggleItem)tgIt).imageAndText();
			}
		}
	}
	
	/**
	 * Returns the state of the first toggle whose action command matches ignoring case, or false
	 * when none matches.
	 */
	public boolean isSelected(String actionCde)
	{
		int i=0;
		boolean found=false;
		boolean retCode=false;
			
		for (;(!found) && (i < getToolbarVector().size());i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem && ((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde)) {
				found=true;
			}
		}

		if (found) retCode=((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).isSelected();

		return retCode;
	}
	
	/**
	 * While auto-refresh runs the field is disabled so the interval cannot be edited, and the
	 * tooltip offers the opposite action.
	 */
	private void modifyAutorefreshState(XMLToolBarToggleItem item, boolean value){
		if (value){
			item.setToolTipText(NLS_TOOLBAR.AUTOREFRESHSTOPTOOLTIP);					
		}else{
			item.setToolTipText(NLS_TOOLBAR.AUTOREFRESHSTARTTOOLTIP);					
		}
		if (refreshRate!=null)refreshRate.setEnabled(!value);						
	}
	
	/**
	 * The tooltip offers leaving history mode while it is on and entering it while it is off.
	 */
	private void modifyHistoryTooltip(XMLToolBarToggleItem item, boolean value){
		if (value){
			item.setToolTipText(NLS_TOOLBAR.HISTORYLEAVETOOLTIP);
		}else{
			item.setToolTipText(NLS_TOOLBAR.HISTORYENTERTOOLTIP);
		}
	}
	
	/**
	 * Same walk as imageAndText, switching plain and toggle buttons to image only.
	 */
	public void onlyImage()
	{
		AbstractButton tgIt=null;
		for (int i=0;i<getToolbarVector().size();i++){
			if (getToolbarVector().elementAt(i) instanceof AbstractButton) {
				tgIt=(AbstractButton)getToolbarVector().elementAt(i);
				if (tgIt instanceof XMLToolBarItem) ( (XMLToolBarItem)tgIt).onlyImage();
				else if (tgIt instanceof XMLToolBarToggleItem) ( (XMLToolBarToggleItem)tgIt).onlyImage();
			}
		}
	}
	
	/**
	 * Same walk as imageAndText, switching plain and toggle buttons to text only.
	 */
	public void onlyText()
	{
		AbstractButton tgIt=null;
		for (int i=0;i<getToolbarVector().size();i++){
			if (getToolbarVector().elementAt(i) instanceof AbstractButton) {
				tgIt=(AbstractButton)getToolbarVector().elementAt(i);
				if (tgIt instanceof XMLToolBarItem) ( (XMLToolBarItem)tgIt).onlyText();
				else if (tgIt instanceof XMLToolBarToggleItem) ( (XMLToolBarToggleItem)tgIt).onlyText();
			}
		}
	}
		/*
     * (non-Javadoc)
     * 
     * @see javax.swing.JToolBar#paintComponent(java.awt.Graphics)
     */
    @Override
	public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // A dark gray line above a white one along the bottom gives an etched lower edge inside
        // the extra 5 pixels of height.
        g.setColor(Color.darkGray);
        g.drawLine(0,getSize().height - 2,getSize().width -1, getSize().height - 2);
        g.setColor(Color.white);
        g.drawLine(0,getSize().height - 1,getSize().width -1, getSize().height - 1);
    }
	
	public void removeActionListener(ActionListener newListener)
	{
		// Removed from the slider as well, mirroring addActionListener.
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
		if (historySlider != null) historySlider.removeActionListener(newListener);
	}
	
	public void setCurrentSelected(TODCounter val)
	{
		historySlider.setCurrentSelected(val);
	}
	
	public void setLogonMode(DataMode dataMode) {
		// Only history-only mode shows an icon; any other mode clears it.
		if (dataMode == DataMode.HISTORY_ONLY) {
			logonModeLabel.setIcon(Icons.HISTORY_ONLY_MODE);
		} else {
			logonModeLabel.setIcon(null);
		}
	}
	
	/**
	 * Enables or disables the history toggle itself; the back, forward and slider controls are
	 * handled by setEnabledHistoryToolBar.
	 */
	public void setEnabledHistory(boolean value)
	{
		int			i		= 0;
		boolean	found	= false;
			
		for (;(!found) && (i < getToolbarVector().size());i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem && ((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase("toolbar.history")) {
				found=true;
			}
		}
		if (found){
			((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).setEnabled(value);
		}
		
	}
	
	/**
	 * Relies on the layout built by addHistory: positions 1 and 2 hold back and forward and
	 * position 3 the slider, while the toggle at position 0 keeps its state.
	 */
	private void setEnabledHistoryToolBar(boolean value)
	{
		if (historyButtons) {
			for (int i=1;i < 4;i++){
				if (getToolbarVector().elementAt(i) instanceof AbstractButton) {
					((AbstractButton)getToolbarVector().elementAt(i)).setEnabled(value);
				}
				else if (getToolbarVector().elementAt(i) instanceof SnapshotSelectionSlider) {
					((SnapshotSelectionSlider)getToolbarVector().elementAt(i)).setEnabled(value);
				}
			}
		}	
	}
	
	/**
	 * Searches both toggle and plain buttons and changes the first one whose action command
	 * matches ignoring case.
	 */
	public void setEnabledToolbarItem(String actionCde, boolean value)
	{
		int			i		= 0;
		boolean	found	= false;
			
		for (;(!found) && (i < getToolbarVector().size());i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem) {
					if (((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde)) {
						found=true;
				}
			}
          else if ((getToolbarVector().elementAt(i) instanceof XMLToolBarItem) && (((XMLToolBarItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde))){
            found=true;
          }
		}	
		
		if (found){
			((AbstractButton)getToolbarVector().elementAt(i - 1)).setEnabled(value);
		}
	}	
	// put in field the refresh rate value in the format HMMSS
	public void setRefreshRateValue(String value)
	{
		// Before the field exists the value is only stored for createToolbar to load; afterwards
		// it is pushed into the verifier segments directly.
		refreshRateValue=value;
		if (refreshRate!=null)timeVerifier.setContent(refreshRateValue);
	}
			
	/**
	 * Sets a toggle's state from code and then applies the same tooltip and enable changes that a
	 * click triggers through the propagator.
	 */
	public void setSelectedItem(String actCde, boolean value)
	{
		int			i		= 0;
		boolean				found	= false;
		for (;(!found) && (i < getToolbarVector().size());i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem && ((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actCde)) {
				found=true;
			}
		}

		if (found){
			((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).setSelected(value);
			if (actCde.equalsIgnoreCase("toolbar.history")) {
				setEnabledHistoryToolBar(value);
				modifyHistoryTooltip((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1), value);
			}
			else if (actCde.equalsIgnoreCase("toolbar.autorefresh")) {
				modifyAutorefreshState((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1), value);
			}
		}
	}
	
	public void setTOC(TODCounter[] newTOC)
	{
		// Ignored when no slider was built.
		if (historySlider != null) historySlider.setTOC(newTOC);
	}
	
	/**
	 * Flips the toggle at the given position without any dependent changes; other component types
	 * at that position are left alone.
	 */
	public void switchToggleItem(int index)
	{
		XMLToolBarToggleItem item=null;
		if ((getToolbarVector().elementAt(index) instanceof XMLToolBarToggleItem)) {
				item=(XMLToolBarToggleItem)getToolbarVector().elementAt(index);
				item.setSelected(!item.isSelected());
		}
	}
	
	/**
	 * Flips the first matching toggle, then applies tooltip and enable changes based on its new
	 * state.
	 */
	public void switchToggleItem(String actionCde)
	{
		int			i		= 0;
		boolean			found	= false;	
		
		for (;(!found) && (i < getToolbarVector().size());i++){
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem && ((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde)) {
				found=true;
			}
		}

		if (found){
			switchToggleItem(i - 1);
			if (actionCde.equalsIgnoreCase("toolbar.history")) {
				setEnabledHistoryToolBar(((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).isSelected());
				modifyHistoryTooltip((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1), ((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).isSelected());
			}
			else if (actionCde.equalsIgnoreCase("toolbar.autorefresh")) {
				modifyAutorefreshState((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1), ((XMLToolBarToggleItem)getToolbarVector().elementAt(i - 1)).isSelected());
			}
		}	
	}
}
