/*
 * Validates an editable JComboBox in two ways. While the user types, each edit in the text
 * component of the combo box's current editor is checked by the inherited undo-based handling.
 * When focus leaves the combo box, its selected item is checked. Listening to the combo box's
 * "editor" property keeps the typing checks attached to whichever editor is installed.
 */
package com.ibm.db2pm.services.swing.verifier2;

import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/*
 * Input verifier when using editable JComboBoxes.
 * ComboboxInputVerifier extends TextComponentInputVerifier.
 * 
 * Usage:
 * ComboboxInputVerifier civ = new ComboboxInputVerifier(new TextLenghtVerifier(12));
 * civ.setComboBox(myJComboBox);
 * 
 */
public class ComboboxInputVerifier extends TextComponentInputVerifier {

  /**
   * Bound property that JComboBox fires when its editor is replaced.
   */
  private final static String EDITOR_PROP = "editor";
  
  private JComboBox mComboBox;
  
  /**
   * @param delegate required to evaluate the input value.
   */
  public ComboboxInputVerifier(final IInputVerifier delegate) {
    super(delegate);
  }
  
  public ComboboxInputVerifier(final IInputVerifier delegate, final JComboBox comboBox) {
    this(delegate);
    setComboBox(comboBox);
  }
  
  /**
   * Gets both "editor" events from the combo box and "document" events from the editor field; only
   * editor changes are handled here, and every event still goes to the superclass.
   */
  public void propertyChange(final PropertyChangeEvent evt) {
    if (EDITOR_PROP.equals(evt.getPropertyName())) {
      setEditor((ComboBoxEditor)evt.getNewValue());
    }
    super.propertyChange(evt);
  }
  
  /**
   * A null editor or an editor whose component is not a JTextComponent detaches the text
   * component, so per-edit checking stops and only the focus-leave check remains.
   */
  private void setEditor(final ComboBoxEditor editor) {
    if (editor != null && editor.getEditorComponent() instanceof JTextComponent) {
      setTextComponent((JTextComponent)editor.getEditorComponent());
    } else {
      setTextComponent(null);
    }
  }
  
  /**
   * The old combo box is unhooked first, so it neither keeps this verifier nor keeps notifying it;
   * passing null detaches everything.
   */
  public void setComboBox(final JComboBox comboBox) {
    if (mComboBox != null) {
      mComboBox.removePropertyChangeListener(EDITOR_PROP, this);
      mComboBox.setInputVerifier(null);
    }

    mComboBox = comboBox;
    
    if (mComboBox != null) {
      mComboBox.addPropertyChangeListener(EDITOR_PROP, this);
      mComboBox.setInputVerifier(this);
      setEditor(mComboBox.getEditor());
    } else {
      setTextComponent(null);
    }
  }
  
  /**
   * @see com.ibm.db2pm.services.swing.verifier2.TextComponentInputVerifier#verify(javax.swing.JComponent)
   */
  public boolean verify (final JComponent input) {
    if (input instanceof JComboBox) {
      // A null selection becomes the text "null". For example, TextLenghtVerifier(3) rejects it,
      // because its length is 4.
      return getDelegate().verify(String.valueOf(((JComboBox)input).getSelectedItem()));
    }
    // Any component other than the combo box, such as its editor field, gets the text-component
    // check.
    return super.verify(input);
  }

}
