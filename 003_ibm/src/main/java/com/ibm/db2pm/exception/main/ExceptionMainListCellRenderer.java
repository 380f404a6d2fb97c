package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.model.XPerNLS;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This class implements the ListCellRenderer for the main list of
 * exception logging.
 * The ListCellRenderer renders the 4 nodes of the exception
 * dialog, which are:
 * <li> The event exception table.
 * <li> The threshold set table.
 * <li> The periodic exception settings table.
 * <li> The event exception log settings tree.
 * 
 */
public class ExceptionMainListCellRenderer implements ListCellRenderer {
	
    /** Icon for Event Exception start node */
    public static final Icon ICON_EVENT_EXCEPTION = new ImageIcon(
    		ExceptionMainListCellRenderer.class.getResource("/event-exp.gif"));
    
    /** Icon for Event Exception log tree node */
    public static final Icon ICON_EVENT_EXCEPTION_LOG = new ImageIcon(
    		ExceptionMainListCellRenderer.class.getResource("/event-exp-log.gif"));
    
    /** Icon for closed folders. */
    public static final Icon ICON_CLOSED_FOLDER = new ImageIcon(
	    ExceptionMainListCellRenderer.class.getResource("/folderclosed.gif"));
	
    /** Icon for Periodic Exception */
    public static final Icon ICON_PERIODIC_EXCEPTION_LOG = new ImageIcon(
    		ExceptionMainListCellRenderer.class.getResource("/per-exp-log.gif"));

    
	/**
	 * The label that is responsible for rendering the
	 * nodes in the main exception list.
	 */
	JLabel mLabel = new JLabel("", JLabel.LEFT);
	
	/** Border for a list cell in focus. */
	final Border mFocusBorder = UIManager.getBorder("List.focusCellHighlightBorder");

	/** Border for a list cell not in focus. */
	Border mEmptyBorder = null;
	
	/**
	 * The constructor.
	 */
	public ExceptionMainListCellRenderer() {
		// The empty border gets the insets of the look and feel's focus border, whatever its kind,
		// so the text does not shift when focus moves between cells.
		Insets insets = mFocusBorder.getBorderInsets(mLabel);
		mEmptyBorder = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);			
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		// The check compares references, so value must be the very XPerNLS constant. An equal
		// string from elsewhere falls through to "ERROR".
		if (value == XPerNLS.EVENT_EXCEPTIONS) {
			mLabel.setText(XPerNLS.EVENT_EXCEPTIONS);
			mLabel.setIcon(ICON_EVENT_EXCEPTION);
		} else if (value == XPerNLS.EVENT_EXCEPTION_LOG) {
			mLabel.setText(XPerNLS.EVENT_EXCEPTION_LOG);
			mLabel.setIcon(ICON_EVENT_EXCEPTION_LOG);
		} else if (value == XPerNLS.THRESHOLD_SETS) {
			mLabel.setText(XPerNLS.THRESHOLD_SETS);
			mLabel.setIcon(ICON_CLOSED_FOLDER);
		} else if (value == XPerNLS.PERIODIC_EXCEPTION_LOG) {
			mLabel.setText(XPerNLS.PERIODIC_EXCEPTION_LOG);
			mLabel.setIcon(ICON_PERIODIC_EXCEPTION_LOG);
		} else {
			// Any value that is not one of the four nodes is rendered as "ERROR" with no icon.
			mLabel.setText("ERROR");
			mLabel.setIcon(null);
		}
			
		// JLabel is not opaque by default, and without this the selection background would not be
		// painted.
		mLabel.setOpaque(true);
		if (isSelected) {
			mLabel.setBackground(list.getSelectionBackground());
			mLabel.setForeground(list.getSelectionForeground());
		} else {
			mLabel.setBackground(list.getBackground());
			mLabel.setForeground(list.getForeground());		
		}
		if (cellHasFocus) {
			mLabel.setBorder(mFocusBorder);
		} else {
			mLabel.setBorder(mEmptyBorder);
		}
		// The same label is returned for every cell. Its text, icon, colors and border are
		// therefore set on each call, so no state carries over from the previous cell.
		return mLabel;
		
    }

}
