package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * This class displays a JTextPane with a pre-defined context and allows to replace pre-selected variables.
 */

public class FilterContextPanel extends JPanel implements DBC_Cluster {

	private static final String  COPYRIGHT =
			"Licensed Materials - Property of Acme" + "\n" + //$NON-NLS-1$
			"5724-F89" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5724-F90" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5655-J49" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5655-J50" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5697-H82" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Acme Ltd. 1985, 2009." + "\n"; //$NON-NLS-1$

	private JTextPane       filterContextPane = new JTextPane();                                            // JTextPane containing the tagged context
	private StyledDocument  doc               =   null;                                                     // StyledDocument of the context pane
	private Vector          vectorOfPlaceholders      = new Vector();                                       // vector containing the placeholders in the context as vector of Hashtables (name and value)
	private Vector          currVectorOfPlaceholders  = new Vector();									  // vector containing the current placeholders (for update purposes)
	private String          context;                                                                        // context (unformatted); returned from "get"
	private String          contextReplaced;                                                                // context (replaced with values); returned from "get"

	protected FilterPage    filterPage = null;
	private Vector          errors  = new Vector();
	private static final String newline = "\n"; //$NON-NLS-1$

    //////////////////////////// Constructors

    /**
     * c'tor. Takes context outside this class instead of the variables assist
     *
     * @param cntxt
     */
    public FilterContextPanel(String cntxt) {
        super();
        this.init(cntxt);
    }

    /**
     * formats the JTextPane with markups for the variables
     *
     * @param cntxt String - contains the text to be formatted
     *
     * @return JTextPane - formatted text (with markups)
     */
    public JTextPane fillTextPane(String cntxt) {
		// Called from init before the panel is laid out; each call re-parses the whole text, so
		// placeholders from an earlier call are dropped below.
		ROA_Model.sendToLog(2, "Variables context:" + newline + cntxt);
		this.doc = (StyledDocument) this.filterContextPane.getDocument();

		// delete entire content of filterContextPane (if any)
		try {
			this.doc.remove(0, doc.getLength());
		} catch (Exception e) {
		}

		// Only the placeholder list is reset here; messages already in errors stay.
		this.vectorOfPlaceholders  = new Vector(); // delete cummulated variables (only those used for the actual cntx should be used!)

		// Loads cntxt into the document that was just emptied. The styling offsets below are
		// computed on cntxt, so they rely on the document holding it character for character from
		// offset 0.
		this.getContextString(cntxt);
        SimpleAttributeSet set = new SimpleAttributeSet();
        int                 idx = 0;
        // The ':' itself is part of each name, e.g. "WHERE TS > :start_ts" yields ":start_ts"
        // (offset 11, length 9).
        int                 basePosition = 1;
        Hashtable           ht = null;

        // placeholders start with ':' followed by letters, digits or '_'
        while(cntxt.indexOf(':', idx) >= 0) {

            // A ':' that is the last character still enters the loop and becomes a one-character
            // name, which is reported as an error below.
            if (idx >= cntxt.length())
                break;

            idx = cntxt.indexOf(':', idx);
            basePosition = idx;
            idx++;

            // The name ends at the first character that is not a letter, digit or '_', or at the
            // end of the text.
            while(idx < cntxt.length() &&
            		(Character.isLetterOrDigit(cntxt.charAt(idx)) == true || cntxt.charAt(idx) == '_'))
                idx++;

            String var = cntxt.substring(basePosition, idx);

			// if the length of the given placeholder is less than 2, add error message
            if (idx - basePosition < 2) {
				String errMessage = "The minimum length of a variable name has to be 2.";
				this.errors.add(errMessage);
				ROA_Model.sendToLog(1, errMessage);
			} else {
	            // add identifier (name) and the corresponding value to the vector
	            ht = new Hashtable();
	            ht.put(ROA_NLS_CONST.ROT_COL_NAME, var);
	            Object obj = "";
	            ht.put(ROA_NLS_CONST.ROT_COL_VALUE, obj);
	            // Hashtable equality compares both entries, and every new value is "", so a name
	            // repeated in the text is listed once.
	            if (vectorOfPlaceholders.contains(ht) ==  false)
	                vectorOfPlaceholders.add(ht);

	            // One attribute set is reused for every match; it always holds only black and
	            // bold.
	            StyleConstants.setForeground(set, Color.black);
	            StyleConstants.setBold(set, true);

	            // Only the characters of this name are restyled, and other attributes are kept.
	            doc.setCharacterAttributes(basePosition, idx - basePosition, set, false);
			}

        }

        return this.filterContextPane;

    }

    /**
     * return this.context
     *
     * @return this.context
     */
    public String getContext() {
        return this.context;
    }
    
    /**
     * @return the contextReplaced
     */
    public String getContextReplaced() {
        return this.contextReplaced;
    }

    /**
     * reads the given context into the document of the text pane
     *
     * @param cntxt - String, context
     */
    private void getContextString(String cntxt) {
		EditorKit eKit = this.filterContextPane.getEditorKit();

		try {
			eKit.read(new StringReader(cntxt), doc, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

	/**
	 * returns the current vector of placeholders (used for update)
	 *
	 * @return Vector
	 */
	Vector getCurrVectorOfPlaceholders() {
		return this.currVectorOfPlaceholders;
	}
	
	/**
	 * @return the errors
	 */
	public Vector getErrors() {
		return this.errors;
	}

	/********************************* getter / setter methods ***********************/

    /***
     * returns the text pane with the context
     * @return JTextPane context
     */
    public JTextPane getTextPane() {
        return this.filterContextPane;
    }

	/**
	 * return vectorOfPlaceholders
	 *
	 * @return vectorOfPlaceholders
	 */
	public Vector getVectorOfPlaceholders() {
		// A non-empty current list on the owning page replaces the list parsed from the context.
		if (this.filterPage == null)
			return this.vectorOfPlaceholders;
		if (this.filterPage.currVectorOfPlaceholders.size() == 0)
			return this.vectorOfPlaceholders;
		else
			return this.filterPage.currVectorOfPlaceholders;
	}

	/**
	 * initializing method
	 */
	protected void init(String cntxt) {

		// A null context is treated as empty text, so no placeholders are parsed.
		if (cntxt == null)
			cntxt = "";
		this.context = cntxt;
		this.setLayout(new GridBagLayout());
        GridBagConstraints c = null;

        this.filterContextPane = this.fillTextPane(cntxt);
		this.filterContextPane.setEditable(false);
		this.filterContextPane.setBackground(SystemColor.menu);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 1;
        // Only this last fill value takes effect, so the scroll pane grows with the panel.
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        this.add(new JScrollPane(this.filterContextPane), c);

	}

	/**
	 * main-function; used for testing only
	 */
	public static void main(String[] args) {
		JFrame win = new JFrame("Test VariableAssist building block");
		Container cp = win.getContentPane();
		cp.setLayout(new GridBagLayout());

		// Needs the context as the first argument.
		String cntx = args[0];

		GridBagConstraints c = new GridBagConstraints();
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		FilterVariablesPanel filterVariablesPanel = null;
		try {
            filterVariablesPanel = new FilterVariablesPanel(new VariablesAssist(cntx));
        } catch (Exception e) {
        }
		cp.add(filterVariablesPanel, c);

		win.setSize(500, 400);
		win.setVisible(true);
	}

	/**
	 * replaces variables in the context with values and return the new text
	 *
	 * @param variableList
	 * @param text
	 * @return String (changed text)
	 */
	public String replaceVariables(Vector variableList, String text) {

		// prepare values for processing
		StringBuffer buf = new StringBuffer(text == null ? "" : text);
		Hashtable varVal = null;
		String var = null;
		String value = null;
		String remaining = text;
		int occurrence = 0;
		int oldOccurrence = 0;

		// for all entries in the variableList, replace occcurrences of <VAR> with
		// <value>
		try {
	    	// Each entry works on the text produced by the previous entries, not on the original
	    	// text.
	    	Iterator it = variableList.iterator();
	    	while(it.hasNext()) {
	    		varVal = (Hashtable) it.next();
	    		var = (String) varVal.get(ROA_NLS_CONST.ROT_COL_NAME);
	    		value = (String) varVal.get(ROA_NLS_CONST.ROT_COL_VALUE);

				oldOccurrence = 0;
				occurrence = 0;
				buf.delete(0, buf.length());
				// replace remaining occurrences of the actual parameter
				while (indexOfName(remaining, var, oldOccurrence) >= 0) {
					occurrence = indexOfName(remaining, var, oldOccurrence);
					// Each replaced value gets a trailing space. Example: "a :x b" with ":x"=5
					// gives "a 5  b".
					buf.append(remaining.substring(oldOccurrence, occurrence) + value + " ");
					oldOccurrence = occurrence + var.length();
					if (oldOccurrence < remaining.length())
						remaining = remaining.substring(oldOccurrence, remaining.length());
					else
						remaining = "";
					// remaining now begins just after the match, so the next search starts at 0
					// again.
					oldOccurrence = 0;
				}
				// The unmatched tail is appended, and the whole result becomes the input for the
				// next entry.
				remaining = buf.append(remaining).toString();
	    	}
		} catch (Exception e) {
			// A failure, such as a non-String value or a null name, is logged and ends the loop.
			// Whatever buf holds at that point is returned.
			ROA_Model.sendToLog(1, "FilterContextPanel.replaceVariables: " + e.getMessage() );
		}

    	return buf.toString();
	}

	/**
	 * returns the position of var in text that is not followed by a letter, digit or '_', or -1
	 */
	private static int indexOfName(String text, String var, int from) {
		int pos = text.indexOf(var, from);
		while (pos >= 0) {
			int end = pos + var.length();
			if (end >= text.length() || !(Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
				return pos;
			pos = text.indexOf(var, pos + 1);
		}
		return -1;
	}

	/**
	 * set this.context
	 *
	 * @param String - context
	 */
	public void setContext(String newContext) {
		this.context = newContext;
	}
	
	/**
	 * set this.contextReplaced
	 *
	 * @param String - contextReplaced
	 */
	void setContextReplaced(String newContextReplaced) {
		this.contextReplaced = newContextReplaced;
	}

	/**
	 * setCurrVectorOfPlaceholders
	 *
	 * @param newCurrVectorOfPlaceholders Vector
	 */
	public void setCurrVectorOfPlaceholders(Vector newCurrVectorOfPlaceholders) {
		this.currVectorOfPlaceholders = newCurrVectorOfPlaceholders;
	}
	
	/**
	 * set this.filterContext
	 *
	 */
	void setFilterContext(JTextPane newFilterContext) {
		this.filterContextPane = newFilterContext;
	}

	/**
	 * set vectorOfPlaceholders
	 *
	 * @param newVectorOfPlaceholders Vector
	 */
	public void setVectorOfPlaceholders(Vector newVectorOfPlaceholders) {
		this.vectorOfPlaceholders = newVectorOfPlaceholders;
	}
}
