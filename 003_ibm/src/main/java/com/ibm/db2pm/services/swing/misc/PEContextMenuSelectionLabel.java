/*
 * Shows a label with the selected item in bold and a triangle icon; a click, Enter or Space opens
 * a ListSelectionComboBoxDialog below it with all items. Picking an entry in the dialog stores the
 * item and redraws the text. The preferred size is widened to fit the largest item, and the
 * icon-text gap is recomputed so the triangle stays at the right edge. While the dialog is open,
 * the parent frame's glass pane is made visible and feeds mouse events to the same handler, which
 * closes the dialog on an outside click or, on Windows, when the pointer leaves both the label and
 * the dialog. The glass pane's earlier visibility is put back when the dialog closes.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.ListSelectionComboBoxDialog;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PEContextMenuSelectionLabel extends JLabel {

	private static final long serialVersionUID = -8030156620330654615L;

	/**
     * Constant containing the copyright notice
     */
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n" //$NON-NLS-1$
       + "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
       + "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

 
    /**
     * Added to every item's text width when sizing, so there is room for the triangle.
     */
    protected static final int ICON_WIDTH = Icons.CONTEXT_MENU_SEL_TRIANGLE.getIconWidth(); 
    
    private static final Color HIGHLIGHT_COLOR = new Color(254, 238, 194);

    /**
     * Non-null only while a dialog is open; toggleSelectionDialog uses it to decide between
     * opening and hiding.
     */
    private ListSelectionComboBoxDialog selectionDialog = null;
    
    private Color highlightBackground;
    private Color defaultBackground;
    
    private Color highlightForeground;
    private Color defaultForeground;
    
    private Object[] items;

    private Object selectedItem;
        
    /**
     * Shown when no item is selected; setText stores into this field instead of the label's text
     * directly.
     */
    private String noSelectionText = ""; //$NON-NLS-1$

    /**
     * Recomputed by updateText and returned by getIconTextGap, so the label's layout uses this gap
     * rather than the one kept by JLabel.
     */
    private int iconTextGap = 0;
    
    private JFrame parentFrame = null;
    
    /**
     * One instance serves both this label and, while the dialog is open, the frame's glass pane,
     * so its handlers check which component sent the event.
     */
    private final ContextMenuSelectionLabelMouseAdapter localEventHandler = new ContextMenuSelectionLabelMouseAdapter();
    
    private static final String ACT_TOGGLE_DIALOG = "toggleDialog"; //$NON-NLS-1$
    
    private static Color BORDER_COLOR;
    static {
        // In a high-contrast look and feel the underline uses that theme's foreground so it stays
        // visible.
        if (AccessibilityHelper.isHighContrastLAF()) {
            BORDER_COLOR = AccessibilityHelper.getHCLAFForeground();
        } else {
            BORDER_COLOR = Color.GRAY;
        }
    }

    private static final Border UNDERLINE_BORDER = BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 2, 0, BORDER_COLOR),
            BorderFactory.createEmptyBorder(0, 2, 2, 2));

    private static final Border FOCUS_BORDER = BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 2, 0, BORDER_COLOR), 
            AccessibilityHelper.getFocusBorderFor(JLabel.class));

    /**
     * Read by mouseMoved: only when true does moving the pointer away close the dialog.
     */
    private static final boolean CLOSE_WIN_ON_EXIT = OSUtilities.isWindows();
       
    public PEContextMenuSelectionLabel(Object[] _items, Object _selectedItem) {
        super();
		items = _items;
        selectedItem = _selectedItem;
        initItems();
		addMouseListener(localEventHandler);
        addMouseMotionListener(localEventHandler);
        // Enter and Space run the same toggle as a mouse click, for keyboard users.
        Action toggleAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				localEventHandler.actionPerformed(e);
			}
        };
         
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACT_TOGGLE_DIALOG);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACT_TOGGLE_DIALOG);
        getActionMap().put(ACT_TOGGLE_DIALOG, toggleAction);
         
        setOpaque(true);
        setHorizontalTextPosition(SwingConstants.LEADING);
        setIcon(Icons.CONTEXT_MENU_SEL_TRIANGLE);
        // High contrast swaps the theme's colors for the hover highlight; otherwise only the
        // background changes to the fixed highlight color.
        if (AccessibilityHelper.isHighContrastLAF()) {
            highlightBackground = AccessibilityHelper.getHCLAFForeground();
            highlightForeground = AccessibilityHelper.getHCLAFBackground();
            defaultBackground = AccessibilityHelper.getHCLAFBackground();
            defaultForeground = AccessibilityHelper.getHCLAFForeground();
        } else {
            highlightBackground = HIGHLIGHT_COLOR;
            highlightForeground = getForeground();
            defaultBackground = getBackground();
            defaultForeground = getForeground();
        }
        setBorder(UNDERLINE_BORDER);
        setFocusable(true);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                setBorder(UNDERLINE_BORDER);
                
                super.focusLost(e);
            }
            
            public void focusGained(FocusEvent e) {
                setBorder(FOCUS_BORDER);
                
                super.focusGained(e);
            }
        });
     }

    private void initItems() {
        updatePreferredSize();
	    updateText();
	}

	public void setItems(Object[] _items, Object _selectedItem) {
	    items = _items;
	    selectedItem = _selectedItem;
	    initItems();
	}
	
	/**
	 * A null argument keeps that color, so each single-color setter below changes just one.
	 * Resetting to the default look afterwards applies any new default colors at once.
	 */
	protected void setColors(Color highlightBg, Color highlightFg, Color defaultBg, Color defaultFg) {
	    if (highlightBg != null) {
	        highlightBackground = highlightBg;
	    }
	    if (highlightFg != null) {
	        highlightForeground = highlightFg;
	    }
	    if (defaultBg != null) {
	        defaultBackground = defaultBg;
	    }
	    if (defaultFg != null) {
	        defaultForeground = defaultFg;
	    }
	    setHighlighted(false);
	}

	private void updatePreferredSize() {
        // Starts from the current preferred size and only grows, so a later setItems with shorter
        // items does not shrink the label.
        Dimension d = getPreferredSize();
        for (Object it : items) {
            String s = getTextFor(it);
            JLabel dummy = new JLabel(s);
            dummy.setBorder(UNDERLINE_BORDER);
            Dimension d2 = dummy.getPreferredSize();
            // Example: an item 80 px wide with the underline border and a 10 px icon needs 90 px;
            // 5 px extra height leaves room under the text.
            d2.width += ICON_WIDTH;
            d2.height += 5;
            if (d2.height > d.height) {
                d.height = d2.height;
            }
            if (d2.width > d.width) {
                d.width = d2.width;
            }
        }
        setPreferredSize(d);
	}
	
    protected String getTextFor(Object item)
    {
    	// Null yields the plain no-selection text; any other item shows its toString in bold
    	// through HTML.
    	String txt = noSelectionText;
    	if (item != null) {
			HTMLBuffer buf = new HTMLBuffer();
    		buf.append(item.toString(), HTMLTag.BOLD);
    		txt = buf.toString();
    	}
    	return txt;
    }
	
	public AccessibleContext getAccessibleContext() {
		// Reports the role as a combo box so assistive tools treat the label as a selector. Name
		// and description are taken from JLabel's own context.
		return new AccessibleJComponent() {
			
			private static final long serialVersionUID = 1L;

			public AccessibleRole getAccessibleRole() {
				return AccessibleRole.COMBO_BOX;
			}
			public String getAccessibleName() {
				return PEContextMenuSelectionLabel.super.getAccessibleContext().getAccessibleName();
			}
			public String getAccessibleDescription() {
				return PEContextMenuSelectionLabel.super.getAccessibleContext().getAccessibleDescription();
			}
		};
	}

	public int getIconTextGap() {
		return iconTextGap;
	}

	public void setText(String text) {
		noSelectionText = text;
		updateText();
	}

    public final void setDefaultBackground(Color dfBackground) {
        setColors(null, null, dfBackground, null);
    }
    
    public final void setDefaultForeground(Color dfForeground) {
        setColors(null, null, null, dfForeground);
    }
    
    public final void setHighlightBackground(Color hlBackground) {
        setColors(hlBackground, null, null, null);
    }

    public final void setHighlightForeground(Color hlForeground) {
        setColors(null, hlForeground, null, null);
    }
    
    public void updateText() {
        String txt = getTextFor(getSelectedItem());
        Dimension d = new JLabel(txt).getPreferredSize();
        Dimension md = getPreferredSize();
        // Pushes the icon to the trailing edge: with a preferred width of 120, text 80 and icon
        // 10, the gap is 120 - 80 - 10 - 4 = 26.
        iconTextGap = md.width - d.width - ICON_WIDTH - 4;
        super.setText(txt);
    }

    public Object getSelectedItem()
    {
        return selectedItem;
    }
    
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            setBackground(highlightBackground);
            setForeground(highlightForeground);
        } else {
            setBackground(defaultBackground);
            setForeground(defaultForeground);
        }
        this.repaint();
    }

    /**
     * The index must lie within items, or the array access throws.
     */
    public void setSelectedItemIndex(int index) {
        selectedItem = items[index];
        updateText();
    }

    public void setSelectedItem(Object item) {
        this.selectedItem = item;
        updateText();
    }
    
	private JFrame getParentFrame() {
		if (parentFrame == null) {
			// Looked up on first use and cached; stays null while the label has no JFrame
			// ancestor, and then the glass pane steps are skipped.
			parentFrame = GUIUtilities.findFirstParentContainer(this, JFrame.class);
		}
		return parentFrame;
	}
    
    private class ContextMenuSelectionLabelMouseAdapter extends MouseAdapter implements ActionListener, MouseMotionListener {

		/**
		 * Holds the glass pane's visibility from before the dialog opened, so it can be restored;
		 * null when nothing is saved.
		 */
		private java.lang.Boolean originalGlassPaneVisibilityState = null;
		
		public ContextMenuSelectionLabelMouseAdapter() {
			super();
		}
		
    	/*
	     * (non-Javadoc)
	     * 
	     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	     */
	    public void mouseClicked(MouseEvent e) {
	        toggleSelectionDialog();
	        super.mouseClicked(e);
	    }
	
	    public void actionPerformed(ActionEvent e) {
            toggleSelectionDialog();
	    }

	    private void toggleSelectionDialog() {
            // A disabled label never opens a dialog; if one is already open, a second toggle hides
            // it. Cleanup of the glass pane and of selectionDialog happens in the windowClosed
            // handler.
            if (selectionDialog == null && isEnabled()) {
                selectionDialog = new ListSelectionComboBoxDialog(items, getParentFrame());
                selectionDialog.setVerticalScrollPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                selectionDialog.setSelectedItem(selectedItem);
                selectionDialog.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent lse) {
                        // Index -1 clears the selection; any other index is read from items, so
                        // dialog rows must line up with that array.
                        int ix = lse.getFirstIndex();
                        if (ix == -1) {
                            selectedItem = null;
                        } else {
                            selectedItem = items[ix];
                        }
                        updateText();
                    }
                });
                
                selectionDialog.addWindowListener(new WindowAdapter() {
                	public void windowClosed(WindowEvent we) {
                		if (getParentFrame() != null) {
							getParentFrame().getGlassPane().removeMouseListener(ContextMenuSelectionLabelMouseAdapter.this);
							getParentFrame().getGlassPane().removeMouseMotionListener(ContextMenuSelectionLabelMouseAdapter.this);
							if (originalGlassPaneVisibilityState != null) {
								getParentFrame().getGlassPane().setVisible(originalGlassPaneVisibilityState);
								originalGlassPaneVisibilityState = null;
							}
                		}
                		// Clearing the reference lets the next toggle open a fresh dialog, and
                		// focus returns to the label.
                		selectionDialog = null;
                		super.windowClosed(we);
                		requestFocus();
                	}
                });
                if (getParentFrame() != null) {
                	// With the glass pane visible and listening, clicks on the frame outside the
                	// dialog reach mouseClicked and close it.
                	getParentFrame().getGlassPane().addMouseListener(this);
					getParentFrame().getGlassPane().addMouseMotionListener(this);
					originalGlassPaneVisibilityState = getParentFrame().getGlassPane().isVisible();
					getParentFrame().getGlassPane().setVisible(true);
                }
                selectionDialog.openBelowComponent(PEContextMenuSelectionLabel.this);
            } else if (selectionDialog != null) {
            	selectionDialog.setVisible(false);
            }
	    }
	
	    /*
	     * (non-Javadoc)
	     * 
	     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	     */
	    public void mouseEntered(MouseEvent e) {
            // Only the label itself highlights; entering the glass pane while the dialog is open
            // does not.
            if (e.getSource() == PEContextMenuSelectionLabel.this && isEnabled())
                setHighlighted(true);
	    }
	
	    /*
	     * (non-Javadoc)
	     * 
	     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	     */
	    public void mouseExited(MouseEvent e) {
            setHighlighted(false);
	    }

        /*
         * (non-Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
         */
        public void mouseDragged(MouseEvent e) {
        	// nothing to do
        }
	
        /*
         * (non-Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
         */
        public void mouseMoved(MouseEvent e) {
            if (selectionDialog != null && selectionDialog.isVisible() && e.getComponent() != null &&	CLOSE_WIN_ON_EXIT) {
                // The pointer is converted to screen coordinates from the component that sent the
                // event. The label's bounds are extended 10 px down to cover the gap above the
                // dialog. The dialog closes when the pointer is outside both areas.
                Point p = e.getPoint();
                SwingUtilities.convertPointToScreen(p, e.getComponent());
                Rectangle r = PEContextMenuSelectionLabel.this.getBounds();
                r.height += 10;
                Point p2 = r.getLocation();
                SwingUtilities.convertPointToScreen(p2, PEContextMenuSelectionLabel.this.getParent());
                r.setLocation(p2);
                if (!selectionDialog.getBounds().contains(p) && !r.contains(p)) {
                	toggleSelectionDialog();
                }
            }
        }

    }

	/**
	 * @return the localEventHandler
	 */
	private ContextMenuSelectionLabelMouseAdapter getLocalEventHandler() {
		return localEventHandler;
	}
	
	/**
	 * Removes only the mouse handler and the Enter/Space bindings; the focus listener and the
	 * action map entry stay.
	 */
	public void removeListeners() {
		this.removeMouseListener(getLocalEventHandler());
		this.removeMouseMotionListener(getLocalEventHandler());
		
         getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
         getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
 	}

}
