package com.ibm.db2pm.services.gui.engine.tools;

import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.sortedtable.SortedTableHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class GUIUtilities {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n"
		  + "5724-F89\n"
		  + "5724-F90\n"
		  + "5655-J49\n"
		  + "5655-J50\n"
		  + "5697-H82\n"
		  + "\n"
		  + "(C) Copyright Example Corp. 1985, 2009.\n");

	/** HTML header */
	private static final String HTML_HEADER = "<html><body style=\"{0}font-family:''{1}'',''{2}''; font-size:{3};\">";
	/** HTML footer */
	private static final String HTML_FOOTER = "</body></html>";

	/** HTML string for &lt; */
	private static final String HTML_LOWER_THAN = "&lt;";
	/** HTML string for &gt; */
	private static final String HTML_GREATER_THAN = "&gt;";

	private static final String LOCALE_JA_LG_CODE;

	private static final int HEADER_WIDTH = 2500;

	static {
		if (COPYRIGHT != COPYRIGHT) { // defeat unused check
			System.out.println(COPYRIGHT);
		}

		// This screen query runs once at class load. It is skipped in a headless environment,
		// where getScreenDevices would throw HeadlessException.
		if (!GraphicsEnvironment.isHeadless()) {
			getVirtualScreenSize();
		}
		LOCALE_JA_LG_CODE = Locale.JAPANESE.getLanguage();
	}

	/**
	 * Defeat instantiation by making constructor private.
	 */
	private GUIUtilities() {
		// NOP
	}

    /**
     * Returns the size of the virtual screen over multiple screens.
     * <p>
     * Calls getScreenSize() in the default toolkit for a <code>Component</code> for acquiring
     * such a size causes troubles if the maximum size for a window has to be calculated, because
     * on most multiscreen systems, this call simply returns the size of the primary screen, but
     * not of all screens sizes together.
     * </p>
     * @return the size of the virtual screen over all multiple screens which can be found on a
     * system. especially suited for Windows
     */
    public static final Dimension getVirtualScreenSize() {

        // The result is the size of the bounding box of all screens. For example, two 1920x1080
        // screens side by side give 3840x1080.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();

        // With a single screen the toolkit size is already the whole desktop.
        if (gs.length == 1) {
            return Toolkit.getDefaultToolkit().getScreenSize();
        }

        Rectangle virtualBounds = new Rectangle();
        for (int j = 0; j < gs.length; j++) {
            GraphicsDevice gd = gs[j];

            Rectangle r = gd.getDefaultConfiguration().getBounds();
            DisplayMode dm = gd.getDisplayMode();
            // When the display mode is unknown or does not match the default configuration's
            // bounds, the bounds of every configuration of the device are merged instead.
            if (dm == null || dm.getWidth() != r.width || dm.getHeight() != r.height) {
                GraphicsConfiguration[] gc = gd.getConfigurations();
                for (int i = 0; i < gc.length; i++) {
                    virtualBounds = virtualBounds.union(gc[i].getBounds());
                }
            } else {
                virtualBounds = virtualBounds.union(r);
            }
        }
        return virtualBounds.getSize();
    }

    /**
     * Makes all components with same preferred size. All sizes are calculating based on the maximum
     * height and maximum width of all components in the given array of components.
     * @param comp an array of components which should have the same preferred size
     */
    public static final void makeSamePreferredSize(Component[] comp) {
        // Only preferred sizes are set; minimum and maximum sizes stay untouched.
        makeSameSizes(comp, true, false, false);
    }

    /**
     * Makes all components with same preferred size. All sizes are calculating based on the maximum
     * height and maximum width of all components in the given array of components. Additional
     * horizontal space can be added to all components.
     * @param comp an array of components which should have the same preferred size
     * @param widthToAdd width to add to all components in the array of components
     * displayed in the same column - maybe 0 for no sense of this parameter.
     */
    public static final void makeSamePreferredSize(Component[] comp, int widthToAdd) {
        makeSameSizes(comp, true, false, false, widthToAdd);
    }

    /**
     * Makes all components with same sizes. All sizes are calculating based on the maximum
     * height and maximum width of all components in the given array of components.
     * @param comp an array of components which should have the same sizes
     * @param preferred if <code>true</code> all preferred sizes of the components will be set
     * @param minimum if <code>true</code> all minimum sizes of the components will be set
     * @param maximum if <code>true</code> all maximum sizes of the components will be set
     */
    public static final void makeSameSizes(Component[] comp, boolean preferred,
                    boolean minimum, boolean maximum) {
        makeSameSizes(comp, preferred, minimum, maximum, 0);
    }

    /**
     * Makes all components with same sizes. All sizes are calculating based on the maximum
     * height and maximum width of all components in the given array of components. Additional
     * horizontal space can be added to all components.
     * @param comp an array of components which should have the same sizes
     * @param preferred if <code>true</code> all preferred sizes of the components will be set
     * @param minimum if <code>true</code> all minimum sizes of the components will be set
     * @param maximum if <code>true</code> all maximum sizes of the components will be set
     * @param widthToAdd width to add to all components in the array of components
     * displayed in the same column - maybe 0 for no sense of this parameter.
     */
    public static final void makeSameSizes(Component[] comp, boolean preferred,
                    boolean minimum, boolean maximum, int widthToAdd) {

        // determine the biggest preferred size of all components

        Dimension biggestP = new Dimension(0, 0);
        // First pass: the widest and tallest values may come from different components, so the
        // result can be larger than any single component.
        for (Component c : comp) {
            Dimension size = c.getPreferredSize();
            biggestP.height = Math.max(size.height, biggestP.height);
            biggestP.width = Math.max(size.width, biggestP.width);
        }
        // The extra width is added once to the common size, not once per component.
        biggestP.width += widthToAdd;

        // Second pass: every component receives the same Dimension object for each selected kind
        // of size.
        for (Component c : comp) {
            if (preferred) {
                c.setPreferredSize(biggestP);
            }
            if (minimum) {
                c.setMinimumSize(biggestP);
            }
            if (maximum) {
            	c.setMaximumSize(biggestP);
            }
        }
    }

    /**
     * Searches for subcomponents of a given container. The component to search can be
     * any descendant of a {@link Container}.
     * @param parent parent node of the searched component(s)
     * @param typeOfComponents of the searched components
     * @return array of all found<code>Components</code> of the given type.
     */
    public static final Component[] findSubComponents(Container parent, Class typeOfComponents) {

    	// Collects matches in depth-first order: a container comes before its own descendants. The
    	// parent itself is never included.
    	ArrayList<Component> list = new ArrayList<Component> ();
        findSubComponentsImpl(parent, typeOfComponents, list);
        return list.toArray(new Component[list.size()]);
    }

    /**
     * Searches for the first parent container of a given component with a given type.
     * @param <T> type of the searched container
     * @param child the component whom parent have to be found
     * @param typeOfComponent of the searched parent component
     * @return found <code>Container</code> of the given type, or <code>null</code>
     * if not found.
     */
    public static final <T extends Container> T findFirstParentContainer(Component child, Class<T> typeOfComponent) {

    	// The search starts at the parent, so the child itself is never returned even if it has
    	// the requested type. Returns null when no ancestor matches.
    	Container c = child.getParent();
    	while (c != null && !typeOfComponent.isInstance(c)) {
    		// go one level higher
    		c = c.getParent();
    	}

    	// The cast holds because the loop only stops on null or on an instance of the requested
    	// type.
    	return (T)c;
    }

    /**
     * Remove all components recursively.
     *
     * @param root container to remove all of it's subcomponents
     */
	public static final void removeAllComponentsRecursively(Container root) {

        // The container list is collected before anything is removed, so emptying an outer
        // container does not hide its inner containers from this loop.
        Component[] c = findSubComponents(root, Container.class);
        for (int i = 0; i < c.length; i++) {
            ((java.awt.Container)c[i]).removeAll();
        }
        // The root is emptied last, after all nested containers.
        root.removeAll();
    }

    /**
     * Set colors for all subcomponents. All subcomponents which are descendants of the
     * class given with <code>classFilter</code> will be affected.
     *
     * @param root atomic container to set the colors of all subcomponents
     * @param classFilter JComponent subclass to filter the affected components. If <code>null</code>
     * all subcomponents descending from {@link JComponent} will be affected.
     * @param background the new background color
     * @param foreground the new foreground color
     */
    public static final void setColorsRecursively(Container root, Class classFilter,
    		Color background, Color foreground) {

    	// A null filter means every JComponent descendant.
    	if (classFilter == null) {
    		classFilter = JComponent.class;
    	}

    	if (!JComponent.class.isAssignableFrom(classFilter)) {
	    	throw new IllegalArgumentException("Only JComponent.class or subclasses of JComponent allowed!");
    	}

    	// Only descendants are recolored; the root keeps its colors. A null color leaves that
    	// color unchanged.
    	Object[] o = findSubComponents(root, classFilter);
    	for (int i = 0; i < o.length; i++) {
    		if (background != null) {
    			((JComponent)o[i]).setBackground(background);
    		}
    		if (foreground != null) {
    			((JComponent)o[i]).setForeground(foreground);
    		}
    	}
    }

	/**
	 * <p>
	 * Selects the row on which the right-click mouse event occurs in the source table.
	 * </p>
	 * <p>
	 * If there is a multi-selection which is maintained considering the appeared right-click
	 * mouse event, no other row will be selected in this case.
	 * </p>
	 * @param event with the source table
	 */
	public static final void selectRowOfRightClickInTable(MouseEvent event) {

		// Left and middle clicks, and events from anything other than a JTable, are ignored.
		if (SwingUtilities.isRightMouseButton(event)
				&& event.getSource() instanceof JTable) {

			JTable sourceTable = (JTable)event.getSource();
			// rowAtPoint gives -1 when the click is below the last row or the table is empty, and
			// then the selection is left alone.
			int mouseIx = sourceTable.rowAtPoint(event.getPoint());

			// the table is empty or there is a multi-selection maintained the mouse event row?
			if (mouseIx != -1 && !sourceTable.isRowSelected(mouseIx)) {
				sourceTable.getSelectionModel().setSelectionInterval(mouseIx, mouseIx);
			}
		}
	}

	/**
	 * Get an HTML code header, mainly needed for writing text with a non standard color
	 * in a {@link JLabel}.
	 *
	 * @param foreground the foreground color to be used, or <code>null</code>
	 * @param font the font to be used
	 * @return the HTML header string
	 */
	public static final String getHTMLHeader(Color foreground, Font font) {

		StringBuffer color = new StringBuffer("");
		if (foreground != null) {
			color.append("color:");
			color.append(getColorAsHTMLFormat(foreground));
			color.append(';');
		}

		// The doubled quotes in the pattern become literal single quotes, so the font name and
		// family are quoted CSS names, with the family as the fallback. Example: red foreground,
		// font "Dialog" at size 12 gives a body style of
		// color:#ff0000;font-family:'Dialog','Dialog'; font-size:12;.
		String ret = MessageFormat.format(
				HTML_HEADER,
				color.toString(),
				font.getName(), font.getFamily(), new Integer(font.getSize()));

		return ret;
	}

	/**
	 * Convert a color in HTML format
	 * @param col to convert
	 * @return the converted color in HTML format
	 */
	public static final String getColorAsHTMLFormat(Color col) {

		// Example: Color(255, 0, 128) becomes "#ff0080", with lowercase hex digits.
		StringBuffer buf = new StringBuffer("#");
		buf.append(toTwoDigitHexString(col.getRed()));
		buf.append(toTwoDigitHexString(col.getGreen()));
		buf.append(toTwoDigitHexString(col.getBlue()));

		return buf.toString();
	}

	/**
	 * Gets the maximum preferred size of all components of a container.
	 *
	 * @param cont with the children
	 * @return the preferred size which is the maximum of all children
	 * @see Component#getPreferredSize()
	 */
	public static final Dimension getMaximumPreferredSizeOfChildren(Container cont) {
		return getMaximumPreferredSize(cont.getComponents());
	}

	/**
	 * Gets the maximum preferred size of all components in a given array.
	 *
	 * @param comp array with all components
	 * @return the preferred size which is the maximum of all components in the array
	 * @see Component#getPreferredSize()
	 */
	public static final Dimension getMaximumPreferredSize(Component[] comp) {
		Dimension c;
		// An empty array gives 0x0. Width and height may come from different components.
		Dimension max = new Dimension(0, 0);

		for (Component component : comp) {
			c = component.getPreferredSize();
			if (c.width > max.width) {
				max.width = c.width;
			}
			if (c.height > max.height) {
				max.height = c.height;
			}
		}
		return max;
	}

	/**
	 * Convert a number to a two digit hex string
	 * @param number to convert
	 * @return the two digit hex string
	 */
	private static final String toTwoDigitHexString(int number) {

		StringBuffer b = new StringBuffer();
		// Pads values below 16, so 10 becomes "0a" and 255 stays "ff". Color components from 0 to
		// 255 therefore always give two digits.
		if (number < 16) {
			b.append('0');
		}
		b.append(Integer.toHexString(number));
		return b.toString();
	}

	/**
	 * Get the HTML footer.
	 *
	 * @return the footer
	 */
	public static final String getHTMLFooter() {
		return HTML_FOOTER;
	}

	/**
	 * Finds components implementation method.
	 *
	 * @param parent parent node of the searched component(s)
	 * @param typeOfComponents of the searched components
	 * @param components array containing all found <code>Component</code>s
	 */
    private static final void findSubComponentsImpl(final Container parent, final Class typeOfComponents, final ArrayList<Component> components) {

    	// A matching container is still searched, so nested matches are also added.
    	Component[] comp = parent.getComponents();
        for (int i = 0; i < comp.length; i++) {
            if (typeOfComponents.isInstance(comp[i])) {
                components.add(comp[i]);
            }
            if (comp[i] instanceof Container) {
                findSubComponentsImpl((Container) comp[i], typeOfComponents, components);
            }
        }
    }

    /**
     * Execute the given runnable within the {@link SwingUtilities#isEventDispatchThread()}.
     * @param runnable to run
     * @param asynchronously if <code>true</code> the method will return directly, otherwise it
     * will block until the runnable has been executed
     * @see SwingUtilities#invokeLater(Runnable)
     * @see SwingUtilities#invokeAndWait(Runnable)
     */
    public static final void executeInSwingEventDispatchingThread(Runnable runnable, boolean asynchronously)
    	throws InvocationTargetException {

    	assert runnable != null;

        // On the event dispatch thread the runnable runs immediately, even when asynchronous
        // execution is requested, so the call returns only after it has finished.
        if (SwingUtilities.isEventDispatchThread()) {
        	runnable.run();
        } else if (asynchronously) {
        	SwingUtilities.invokeLater(runnable);
        } else {
        	try {
				// If the runnable throws, invokeAndWait wraps the exception in
				// InvocationTargetException, which is passed to the caller.
				SwingUtilities.invokeAndWait(runnable);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				if (Debug.isDebugMode()) {
					System.err.println("InterruptedException during executeInSwingEventDispatchingThread:");
					ie.printStackTrace();
				}
			}
        }
    }

    /**
     * <p>
     * Enables a multiple line table header with a specified number of lines.
     * </p><p>
     * Write header text only to the specified number of lines. Cut additional
     * characters out of the header (could not be written to the header) and
     * add three points to the last written header character.
     * </p><p>
     * The method has to be used after all columns are added to the table.
     * </p>
     *
     * @param _table table to set this property
     * @param numLines number of lines for this header text
     */
	public static final void enableMultipleLineTableHeader(JTable _table, final int numLines) {

        JTableHeader th = _table.getTableHeader();
		TableCellRenderer r = null;
		// For a SortedTableHeader its decorated default renderer is wrapped, not the plain default
		// renderer.
		if (th instanceof SortedTableHeader) {
			r = ((SortedTableHeader)th).getDecoratedDefaultRenderer();
		} else {
			r = th.getDefaultRenderer();
		}
		final TableCellRenderer hcr = r;

		// The wrapper casts the component returned by the base renderer to JLabel, so any other
		// renderer is rejected up front.
		if (!(hcr instanceof JLabel)) {
			throw new IllegalArgumentException("Default renderer of JTable has to be an instance of JLabel.");
		}

		TableCellRenderer tcr = new TableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {

				String _val = "";
				if (value != null) {
					_val = value.toString();
				}

				// The width is read on every render, so resizing a column wraps its header text
				// again.
				int columnWidth = table.getColumnModel().getColumn(column).getWidth();

				JLabel lab = (JLabel) hcr.getTableCellRendererComponent(
						table, _val, isSelected, hasFocus, row, column);
				// The tooltip always holds the full, unwrapped text, including any part cut off
				// below.
				lab.setToolTipText(_val);
				lab.setVerticalAlignment(SwingConstants.TOP);
				lab.setVerticalAlignment(SwingConstants.TOP);
				lab.setHorizontalAlignment(SwingConstants.LEFT);

				// In a Japanese default locale the text is not wrapped.
				boolean japanese = Locale.getDefault().getLanguage().equals(LOCALE_JA_LG_CODE);
				String txt;
				if (!japanese) {

					FontMetrics fm = lab.getFontMetrics(lab.getFont());
					String[] lines = new String[numLines];

					// Delimiters are returned as tokens, so spaces and hyphens stay in the text
					// and a line may be broken right after a hyphen.
					StringTokenizer tokenizer = new StringTokenizer(_val, " \r\t\n\f-", true);
					int ix = 0;
					StringBuffer buf = new StringBuffer();
					StringBuffer candidateLine = new StringBuffer();
					while (tokenizer.hasMoreTokens()) {
						String tok = tokenizer.nextToken();
						candidateLine.append(tok);
						// candidateLine holds the current line plus the new token. 25 pixels of the column
						// width are kept free.
						if (fm.getStringBounds(candidateLine.toString(), lab.getGraphics()).getWidth() > columnWidth - 25) {
							// If one token is wider than the column on its own, it becomes a whole
							// line and the next line starts empty. Otherwise the current line is
							// closed and the token starts the next one.
							boolean empty = buf.length() == 0;
							if (empty) {
								// huh... a too long token
								buf = candidateLine;
							}
							lines[ix++] = buf.toString();
							if (!empty) {
								buf = new StringBuffer(tok);
								candidateLine = new StringBuffer(tok);
							} else {
								buf = new StringBuffer();
								candidateLine = new StringBuffer();
							}
							// After numLines lines the text is cut and "..." is appended to the
							// last line. The token that did not fit is dropped.
							if (ix >= lines.length) {
								lines[ix - 1] += "...";
								break;
							}

						} else {
							buf.append(tok);
						}
					}

					// last line
					if (ix < lines.length) {
						lines[ix] = buf.toString();
					}

					HTMLBuffer hbuf = new HTMLBuffer();
					for (int i = 0; i < lines.length; i++) {

						// Empty lines are skipped, so no blank <BR> lines appear.
						if (lines[i] != null && lines[i].length() > 0) {
							if (i > 0 && i < numLines) {
		        				hbuf.append("<BR>"); //$NON-NLS-1$
		        			}
		        			hbuf.append(lines[i]);
						}
					}

					txt = hbuf.toString();

				} else {

					// japanese: do not wrap to fit into column
		        	HTMLBuffer hbuf = new HTMLBuffer();

		        	hbuf.append(_val);
		        	txt = hbuf.toString();
				}
				lab.setText(txt);

				// accessible name and description without HTML tags
				String clean = AccessibilityHelper.cleanHTMLString(txt);
				// The accessible name and description get the text with its HTML tags removed.
				lab.getAccessibleContext().setAccessibleName(clean);
				lab.getAccessibleContext().setAccessibleDescription(clean);

				return lab;
			}
		};

		_table.getTableHeader().setDefaultRenderer(tcr);
		Dimension headerSize = _table.getTableHeader().getPreferredSize();
		FontMetrics fm = _table.getTableHeader().getFontMetrics(_table.getTableHeader().getFont());

		// Example: 2 lines with a font height of 16 give a header height of 2 * (16 + 3) = 38
		// pixels.
		headerSize.height = numLines * (fm.getHeight() + 3);
		// The preferred width is fixed at HEADER_WIDTH, whatever the column widths are.
		headerSize.width = HEADER_WIDTH;
		_table.getTableHeader().setPreferredSize(headerSize);
	}

	 /**
	  * Aligns the new location of a smaller window with an owning window. The new location
	  * will be the center of the owner.
	  * @param win reference to the window for which the position has to be updated
	  * @param owner reference to the owning window
	  * @see #alignWithScreen(Window)
	  */
	public static void alignWithOwner(Window win, Window owner) {
		// Example: owner at (100, 100) with size 800x600 and window 400x300 gives (300, 250).
		// Negative results are clamped to 0, which pins a window larger than its owner to the top
		// and left.
		int x = owner.getX() + (owner.getWidth()  - win.getWidth()) / 2;
	    int y = owner.getY() + (owner.getHeight() - win.getHeight()) / 2;
	    if (x < 0) x = 0;
	    if (y < 0) y = 0;
	    win.setLocation(x, y);
	}

	/**
	 * Aligns the new location of a smaller window related to the actual screen resolution.
	 * The new location will be set to the middle of the screen.
	 * Call if there is no owning frame (e.g. for smaller applications)
	 * @param win reference to the window for which the position has to be updated
	 * @see #alignWithOwner(Window, Window)
	 */
	public static void alignWithScreen(Window win) {
		// Uses the toolkit screen size, which on several screens may be only the primary screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.width  - win.getWidth()) / 2;
        int y = (screenSize.height - win.getHeight()) / 2;
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        win.setLocation(x, y);
	}

	/**
	 * Creates a HTML formated string with a given default delimiter and an additional padding.
	 * Additional line breaking characters of the input string text will be handled as well.
	 * The resulting HTML string will have the following format:
	 * <code><br>&lt;HTML&gt;<br>&lt;BODY&gt;<br>splitted text<br>&lt;/BODY&gt;<br>&lt;/HTML&gt;</code><br>
	 * <p>This convenience method uses the inline style HTML formatting for adding the padding values.
	 * The style <code>padding-left: 2px; padding-right: 2px</code> will be used.</p>
	 * @param text text to split into tokens (words)
	 * @param maxCharsPerLine the number of characters to print per line
	 * @return an HTML formated string with the text splitted into the given maximum number of
	 * characters per line.
	 */
    public static String getWordWrappedHTMLString(String text, int maxCharsPerLine) {
    	return getWrappedHTMLStringImpl(text, maxCharsPerLine, true, "style=\"padding-left: 2px; padding-right: 2px\"", null, false);
    }

	/**
	 * Creates a HTML formated string with a given default delimiter.
	 * Additional line breaking characters of the input string text will be handled as well.
	 * @param text text to split into tokens (words)
	 * @param maxCharsPerLine the number of characters to print per line
	 * @param addHTMLHeaderAndFooter if <code>true</code> the HTML formated string will have the following format:
	 * <code><br>&lt;HTML&gt;<br>&lt;BODY&gt;<br>splitted text<br>&lt;/BODY&gt;<br>&lt;/HTML&gt;</code>
	 * @return an HTML formated string with the text splitted into the given maximum number of
	 * characters per line.
	 */
    public static String getWordWrappedHTMLString(String text, int maxCharsPerLine, boolean addHTMLHeaderAndFooter) {
    	return getWrappedHTMLStringImpl(text, maxCharsPerLine, addHTMLHeaderAndFooter, null, null, false);
    }

    /**
     * The word wrapping implementation.
     * <p>The <code>&lt;</code> and <code>&gt;</code> characters will be replaced by their HTML
     * counterparts. Tokens longer than the maximum line length are split again at additional
     * delimiters.</p>
     *
     * @param text the text to split using given parameters
     * @param maxCharsPerLine simply as name says
     * @param addHTMLHeaderAndFooter <code>true</code> for adding html header and footer
     * @param bodyInlineStyle inline style string to use
     * @param delimiters a user specified list of delimiters or <code>null</code>
     * @param secondTry <code>true</code> for the recursive run on an overlong token, which is then
     * not split any further
     * @return the word wrapped string
     */
    private static String getWrappedHTMLStringImpl(String text, int maxCharsPerLine, boolean addHTMLHeaderAndFooter, String bodyInlineStyle, String delimiters, boolean secondTry) {

    	// escape HTML tag characters
    	text = text.replaceAll("<", HTML_LOWER_THAN);
    	// Only < and > are escaped. Each of them then counts as four characters toward the line
    	// length.
    	text = text.replaceAll(">", HTML_GREATER_THAN);

        HTMLBuffer buffer = new HTMLBuffer(addHTMLHeaderAndFooter, bodyInlineStyle);

        StringTokenizer tokenizer;
        if (delimiters != null) {
        	tokenizer = new StringTokenizer(text, delimiters, true);
        } else {
        	// Delimiters are returned as tokens, so each space uses up its own share of the line.
        	tokenizer = new StringTokenizer(text, " \t\n\r\f", true);
        }
        int charsLeftInCurrentLine = maxCharsPerLine;
        int tokenCount = 0;
        while (tokenizer.hasMoreTokens()) {
            String currentToken = tokenizer.nextToken();
            tokenCount++;
            // Every token costs its length plus one. Example with a maximum of 10 and the text
            // "abc def": "abc" leaves 6, the space leaves 4, and "def" fits exactly and leaves 0.
            if (currentToken.length() + 1 > charsLeftInCurrentLine) {
            	// handle first the line breaks
            	if (tokenCount > 1) {
                        buffer.append(HTMLTag.LINE_BREAK);
            	}
                    charsLeftInCurrentLine = maxCharsPerLine - currentToken.length();
                } else {
                    charsLeftInCurrentLine = charsLeftInCurrentLine - currentToken.length() - 1;
                }
            // The nested call restarts its own count at maxCharsPerLine and adds no header or
            // footer. secondTry limits the recursion to one level, so a piece that is still too
            // long is appended unsplit.
            if (currentToken.length() > maxCharsPerLine && !secondTry) {
            	// split an overlong token additionally at / \ . , ; : = -
            	buffer.append( getWrappedHTMLStringImpl(currentToken, maxCharsPerLine, false, null, "/\\.,;:=-", true) );
            } else {
            	buffer.append(currentToken);
            }
        }
        return buffer.toString();
    }
}
