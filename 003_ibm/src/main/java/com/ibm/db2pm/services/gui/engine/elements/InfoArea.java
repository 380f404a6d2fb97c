/*
 * Builds a collapsible panel: a header button above a scrolled, read-only HTML text, which the
 * button shows or hides. The constructor reads the label, text, size factors and a symbolic name
 * from an XML element, then initialize restores any expanded state stored under that name.
 * setExpanded stores the new state, resizes the panel and moves sibling components below it by the
 * height change. getPreferredSize returns the size fixed at construction until setColumnValues
 * supplies shared column data; after that, the width follows the column's maximum X.
 */
package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.ColumnValues;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class InfoArea
	extends JPanel
	implements PrintableComponent{

	/**
	 * Both icons stay null if loading fails; the static block catches any Throwable and only
	 * traces the message.
	 */
	private static ImageIcon   g_expandIcon            = null;

	private static ImageIcon   g_collapseIcon          = null;

	static {
	    try
	    {
	      g_expandIcon   = new ImageIcon(InfoArea.class.getResource("/twistyCollapsed.gif"));
	      g_collapseIcon = new ImageIcon(InfoArea.class.getResource("/twistyExpanded.gif"));
	    }
	    catch (Throwable thr)
	    {
	      TraceRouter.println(TraceRouter.LAYOUTENGINE,TraceRouter.ERROR,thr.getMessage());
	    }
	}

	private JScrollPane  m_scrollPane         = null;

	private JButton      m_twistyButton       = null;

	private JEditorPane  m_contentPane        = null;

	private ColumnValues m_columnValues       = null;

	private Dimension    m_specifiedSize      = null;

	private String       m_symbName           = null;

	private int          m_minHeight          = 0;

	private int          m_horizontalOffset   = 0;

	private boolean      m_isExpanded         = true;

	/**
	 * Lets the parent PageLayout's preferred size grow only on the first expansion after a
	 * collapsed start.
	 */
	private boolean      m_hasBeenExpanded    = false;

	/**
	 * Integer.MIN_VALUE marks "not set", so getYPosForPrint falls back to the component's current
	 * Y.
	 */
	private int yPos = Integer.MIN_VALUE;
	
	/**
	 * If this element is in the result of an export the column number will be used to put it in the same column as the normal data element.
	 */
	private int columnNumber;

	public InfoArea(Element source,
	                Color   backGroundColor,
	                int     horizontalOffset,
	                int     widthCntrValue,
	                int     heightCntrValue,
	                int     columnNumber)
	{
		String label   = source.getAttributeValue("label");
		String content = source.getData();

		float widthType  = 1.0F;
		float heightType = 1.0F;

		if (label != null)
		{
			this.getTwistyButton().setText("<html><u>" + label + "</u>");
		}

		widthType  = ElementConditions.getSizeType(source,"widthType");
		heightType = ElementConditions.getSizeType(source,"heightType");

		// Both dimensions scale widthCntrValue: with factors 1.5 and 2.0 and a value of 80, the
		// specified size is 120 by 160.
		m_specifiedSize = new Dimension((int)(widthType * widthCntrValue),(int)(heightType * widthCntrValue));

		m_symbName         = source.getAttributeValue("symbName");
		m_horizontalOffset = horizontalOffset;
		// Collapsed height never drops below this value plus 10 (see getPreferredSize).
		m_minHeight        = heightCntrValue;
		this.columnNumber = columnNumber;

		if (m_symbName != null)
		{
			// The trimmed, upper-cased name is the persistence key; an empty name turns off
			// storing and restoring the expanded state.
			m_symbName = NLSUtilities.toUpperCase(m_symbName.trim());
		}
		else
		{
			m_symbName = "";
		}

		if (content != null)
		{
			content = content.trim();
			if (content.length() > 0)
				this.getContentPane().setText(content);
		}

		// initialize reads m_symbName, so it must run after the name is normalized to a non-null
		// string.
		this.initialize();
		this.getContentPane().setBackground(backGroundColor);
	}

	protected void setExpanded(boolean isExpanded)
	{
		if (isExpanded != m_isExpanded)
		{
			Dimension newSize = null;
			int       dHeight = 0;

			if (m_symbName.length() > 0) PersistenceHandler.setPersistentObject("LAYOUTENGINE.INFOAREA",m_symbName,new Boolean(isExpanded));

			this.getTwistyButton().setIcon(isExpanded ? g_collapseIcon : g_expandIcon);
			
			m_isExpanded = isExpanded;

			newSize = this.getPreferredSize();
			newSize.setSize(this.getWidth(),newSize.getHeight());

			if (this.getParent() != null)
			{
				// Negative when collapsing, so the components below move up.
				dHeight = (int)newSize.getHeight() - this.getHeight();

				// Move the components below this area by the change in height
				for (int i=0; i<this.getParent().getComponentCount(); i++)
				{
					Component comp = this.getParent().getComponent(i);
					if (this != comp)
					{
						double y1 = comp.getLocation().getY();
						// Only components whose top lies below this area's bottom are moved.
						if (y1 > this.getLocation().getY() + this.getHeight())
						{
							double x  = this.getLocation().getX() - m_horizontalOffset;
							double xw = x + this.getWidth();
							double x1 = comp.getLocation().getX();
							double x2 = x1 + (double)comp.getWidth();
							// Horizontal overlap is tested by edges only. An area at x=20, width
							// 300, offset 10 covers 10..310, so a component at 400..500 stays put.
							// A component whose edges both lie outside that range is not moved,
							// even if it spans it.
							if (x1 >= x && x1 <= xw ||
							    x2 >= x && x2 <= xw)
							{
								comp.setLocation((int)x1,(int)(y1 + (double)dHeight));
							}
						}
					}
				}

			    // PageLayout is grown by dHeight once, on the first expansion after the area
			    // started collapsed, because initialize sets m_hasBeenExpanded when it starts
			    // expanded.
			    if (m_isExpanded && ! m_hasBeenExpanded && this.getParent() instanceof PageLayout)
	    	    {
	    	    	m_hasBeenExpanded = true;
	    	    	((PageLayout)this.getParent()).setPreferredSize(new Dimension((int)this.getParent().getSize().getWidth(),(int)(this.getParent().getSize().getHeight() + (double)dHeight)));
	    	    }
			}

			// Hiding the scroller leaves only the NORTH button visible in the BorderLayout.
			this.getContentScroller().setVisible(m_isExpanded);
			this.setSize(newSize);

			this.revalidate();
		}
	}

	public boolean isExpanded()
	{
		return m_isExpanded;
	}

    public String getSymbolicName()
    {
    	return m_symbName;
    }

	public String getHeaderText()
	{
		String text = this.getTwistyButton().getText();
		// Removes just the six-character "<html>" prefix; "<html><u>Info</u>" becomes
		// "<u>Info</u>", so any remaining tags are kept.
		if (text.startsWith("<html>"))
		{
			text = text.substring(6).trim();
		}
		return text;
	}

	public void setHeaderText(String text)
	{
		this.getTwistyButton().setText(text);
	}

	public String getContentText()
	{
		String text = this.getContentPane().getText();
		if (text.startsWith("<html>"))
		{
			text = text.substring(6).trim();
		}
		return text;
	}

	public void setContentText(String text)
	{
		this.getContentPane().setText(text);
	}

	/**
	 * Returns the grown column maximum X so that callers can pass it on as currentMaxX.
	 */
	public int setColumnValues(ColumnValues cv,int currentMaxX)
	{
		int layoutOffset = 0;

		if (cv.getLayoutStartPoint() != null)
		{
			layoutOffset = (int)cv.getLayoutStartPoint().getX();
		}

		// Must be assigned before getPreferredSize runs below, so that the width comes from this
		// column's data. Example: maxX 300, max width 100, layout start 20, offset 10, specified
		// width 200 give a preferred width of 300+100-4-20 = 376, and maxX becomes at least
		// 376+10+20 = 406.
		m_columnValues = cv;
		m_columnValues.setMaxX(Math.max(currentMaxX,Math.max(m_columnValues.getMaxX(),(int)this.getPreferredSize().getWidth() + m_horizontalOffset + layoutOffset)));
		return m_columnValues.getMaxX();
	}

	public Dimension getPreferredSize()
	{
		Dimension ret = null;

		if (m_columnValues == null)
		{
			ret = m_specifiedSize;
		}
		else
		{
			int width  = m_columnValues.getMaxX() + m_columnValues.getMaxWidthCntrValue() - 4;
			int height = (int)(m_specifiedSize.getHeight());

			if (m_columnValues.getLayoutStartPoint() != null)
			{
				width -= m_columnValues.getLayoutStartPoint().getX();
			}

			// Collapsed height is the button height, but at least m_minHeight+10; a 25-pixel
			// button with m_minHeight 20 gives 30.
			if (! m_isExpanded)
			{
				height = Math.max(this.getTwistyButton().getHeight(),
				                  this.getTwistyButton().getHeight());
				height = Math.max(height,m_minHeight + 10);
			}

			// The specified width is a floor, so a narrow column never shrinks the area below its
			// XML size.
			width = Math.max(width,(int)m_specifiedSize.getWidth());

			ret = new Dimension(width,height);
		}

		return ret;
	}

	private void initialize()
	{
		// Defaults to expanded when there is no name or no stored value; a failing lookup or cast
		// is swallowed and keeps this default.
		Boolean isExpanded = new Boolean(true);

		this.setLayout(new BorderLayout());
		this.add(this.getTwistyButton(),BorderLayout.NORTH);
		this.add(this.getContentScroller(),BorderLayout.CENTER);

		if (m_symbName.length() > 0)
		{
	    	try
	    	{
	    		isExpanded = (Boolean)PersistenceHandler.getPersistentObject("LAYOUTENGINE.INFOAREA",m_symbName);
	    		if (isExpanded == null) isExpanded = new Boolean(true);
	    	}
	    	catch(Throwable thr)
	    	{
	    	}
		}

		this.setName("Expandable Information Area");
		this.getAccessibleContext().setAccessibleName(this.getName());
		this.getAccessibleContext().setAccessibleDescription("Shows addition information about the panel.");

		// A collapsed start sets the state directly instead of calling setExpanded, so nothing is
		// stored and no siblings move. m_columnValues is still null here, so setSize uses the
		// specified size.
		if (! isExpanded.booleanValue())
		{
	    	m_isExpanded = false;
	    	this.getTwistyButton().setIcon(g_expandIcon);
			this.getContentScroller().setVisible(m_isExpanded);
	    	this.setSize(this.getPreferredSize());
		}
		else
		{
			m_hasBeenExpanded = true;
		}
		this.setOpaque(false);

		// Puts the caret at the start so the scroller shows the top of the text.
		this.getContentPane().setCaretPosition(0);
	}

	/**
	 * Created on first use and cached; initialize and setExpanded share this one instance.
	 */
	private JScrollPane getContentScroller()
	{
		if (m_scrollPane == null)
		{
			m_scrollPane = new JScrollPane();
			m_scrollPane.setName("Content scroller");
			m_scrollPane.getAccessibleContext().setAccessibleName(m_scrollPane.getName());
			m_scrollPane.getAccessibleContext().setAccessibleDescription("Scrollpane for the HTML content of this control.");
			// The border color comes from the current look and feel's "control.text" entry.
			m_scrollPane.setBorder(BorderFactory.createLineBorder(UIManager.getColor("control.text")));
			m_scrollPane.setViewportView(this.getContentPane());
		}

		return m_scrollPane;
	}

	private JEditorPane getContentPane()
	{
		if (m_contentPane == null)
		{
			m_contentPane = new JEditorPane();
			m_contentPane.setName("Content Area");
			m_contentPane.getAccessibleContext().setAccessibleName(m_contentPane.getName());
			m_contentPane.getAccessibleContext().setAccessibleDescription("The information of this area control.");
			m_contentPane.setContentType("text/html");
			m_contentPane.setEditable(false);
            m_contentPane.setFocusable(false);
		}

		return m_contentPane;
	}

	private JButton getTwistyButton()
	{
		if (m_twistyButton == null)
		{
			m_twistyButton = new JButton();
			m_twistyButton.setName("Twisty");
			m_twistyButton.getAccessibleContext().setAccessibleName(m_twistyButton.getName());
			m_twistyButton.getAccessibleContext().setAccessibleDescription("Button to show/hide the info content");

			// The collapse icon matches the default expanded state; initialize swaps it if the
			// stored state is collapsed.
			m_twistyButton.setIcon(g_collapseIcon);
			m_twistyButton.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
			m_twistyButton.setHorizontalAlignment(SwingConstants.LEFT);
			m_twistyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			m_twistyButton.setContentAreaFilled(false);
			m_twistyButton.setOpaque(false);

			m_twistyButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						// Each click flips the state through setExpanded, which also stores it and
						// relays out the siblings.
						setExpanded(! isExpanded());
					}
				}
			);
		}

		return m_twistyButton;
	}

	public void setYPosForPrint(int theYPos) {
		this.yPos = theYPos;
	}

	/**
	 * @return Returns the columnNumber.
	 */
	public int getColumnNumber() {
		return this.columnNumber;
	}

	/**
	 * @param columnNumber The columnNumber to set.
	 */
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public int getYPosForPrint() {
		if (this.yPos == Integer.MIN_VALUE) {
			return this.getY();
		} else {
			return this.yPos;
		}

	}
}
