package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.qre.util.StringUtilizer;
import com.ibm.db2pm.pwh.roa.view.FilterContextPanel;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

/**
 * VariablesTextPane provides a Swing text component whose text may contain
 * placeholder variables.
 **/
public class VariablesTextPane extends JTextPane
{
  private FilterContextPanel filterPanel = null;


  /**
   * CONSTRUCTOR
   */
  public VariablesTextPane()
  {
    // The pane uses filterPanel's Document, so both components hold the same text and getVariables
    // sees what was typed here.
    super();

    // create a placeholder panel
    filterPanel = new FilterContextPanel("");

    // set the JTextPane document
    this.setDocument(filterPanel.getTextPane().getDocument());
  }


  /**
   *
   * This method return the string inside the JTextPane.
   * @return String this string.
   * @throws BadLocationException if something went wrong during the getDocument() operation
   *
   */
  public String getString() throws BadLocationException
  {
    // Reads the whole document, from offset 0 for its full length.
    return this.getDocument().getText(0, this.getDocument().getLength());
  }


  /**
   *
   * This method return the string inside the JTextPane with all
   * placeholders replaced by the values of the given variables.
   * @return String this string.
   * @throws BadLocationException if something went wrong on the Document.getText() operation.
   *
   */
  public String getStringReplaced(Vector vectorOfVariables) throws BadLocationException
  {
    // init
    Hashtable allVariables = new Hashtable();
    // Each element must be a Hashtable with name and value under ROT_COL_NAME and ROT_COL_VALUE. A
    // repeated name keeps the last value, and a null name or value makes Hashtable.put throw
    // NullPointerException. An empty vector gives an empty map.
    Hashtable variable  = null;
    String varName = null;
    String varValue = null;
    String text = null;
    Iterator iter = vectorOfVariables.iterator();
    while (iter.hasNext())
    {
      variable = (Hashtable) iter.next();
      varName = (String) variable.get(ROA_NLS_CONST.ROT_COL_NAME);
      varValue = (String) variable.get(ROA_NLS_CONST.ROT_COL_VALUE);
      allVariables.put(varName,varValue);
    }

    // create the query
    text = StringUtilizer.replaceVars(this.getString(), allVariables);

    return text;
  }


  /**
   *
   * This method return all variables stored in the TextPane.
   * @return Vector a vector containing all the variables.
   *
   */
  public Vector getVariables()
  {
    return this.filterPanel.getVectorOfPlaceholders();
  }


  /**
   * Inserts the given string at the current caret position
   * and refreshes the panel afterwards.
   *
   */
  public void insertString(String text) throws BadLocationException
  {
    // insert the string. use the null attribute set
    int currentPosition = this.getCaretPosition();
    // A null attribute set inserts plain text at the caret. The refresh below then re-fills
    // filterPanel from the full text, not just the inserted part.
    this.getDocument().insertString(currentPosition,text,null);
    // update the panel
    this.refresh();
  }


  /**
   * Retrieves the text from the input panel and (updates the GUI).
   *
   */
  public void refresh() throws BadLocationException
  {
    // get the text
    String text = this.getDocument().getText(0,this.getDocument().getLength());
    // Passes the document's current text back to filterPanel, which owns that document.
    this.setString(text);
  }


  /**
   * Fills the filterPanel given text
   *
   */
  public void setString(String text) throws BadLocationException
  {
    filterPanel.fillTextPane(text);
  }
}
