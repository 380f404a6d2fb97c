/*
 * Does two jobs for one JTextComponent and one IInputVerifier delegate. As the Swing
 * InputVerifier, it checks the whole text with the delegate's verify when focus leaves. As an
 * undoable-edit listener on the component's document, it undoes any edit whose resulting text
 * fails verifyChanges. Tracking the "document" property moves that listener whenever the
 * component's document is replaced. The delegate is fixed in the constructor and must be non-null
 * before setTextComponent attaches anything.
 */
package com.ibm.db2pm.services.swing.verifier2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/*
 * 
 * Usage:
 * TextComponentInputVerifier civ = new TextComponentInputVerifier(new TextLenghtVerifier(12));
 * civ.setTextComponent(myJComboBox.getEditor().getEditorComponent());
 * 
 */
public class TextComponentInputVerifier extends InputVerifier implements PropertyChangeListener, UndoableEditListener {

  // The text component to validate.
  private JTextComponent mTextComponent;

  // The delegate used for validation.
  private IInputVerifier mDelegate;

  /**
   * Bound property a JTextComponent fires when its Document is replaced.
   */
  private final static String DOCUMENT_PROP = "document";

  public TextComponentInputVerifier(final IInputVerifier delegate) {
    super();
    // After this call the delegate is never null, which verify and verifyChanges rely on.
    setDelegate(delegate);
  }

  public TextComponentInputVerifier(final IInputVerifier delegate, final JTextComponent textComponent) {
    this(delegate);
    setTextComponent(textComponent);
  }

  /**
   * @see InputVerifier#verify(JComponent)
   */
  public boolean verify(final JComponent input) {
    boolean ret = false;

    // Only text components can be checked; any other component throws instead of returning false.
    if (input instanceof JTextComponent) {
      ret = mDelegate.verify(((JTextComponent) input).getText());
    } else {
      throw new IllegalArgumentException("input must be instanceof JTextComponent");
    }

    return ret;
  }

  /**
   * @see IInputVerifier#verifyChanges(String)
   */
  public boolean verifyChanges(final String textValue) {
    return mDelegate.verifyChanges(textValue);
  }

  /**
   * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
   */
  public void propertyChange(final PropertyChangeEvent evt) {
    // Moves the edit listener from the old document to the new one; the instanceof checks skip a
    // null on either side.
    if (DOCUMENT_PROP.equals(evt.getPropertyName())) {

      if (evt.getOldValue() instanceof Document) {
        ((Document) evt.getOldValue()).removeUndoableEditListener(this);
      }

      if (evt.getNewValue() instanceof Document) {
        ((Document) evt.getNewValue()).addUndoableEditListener(this);
      }

    }
  }

  /**
   * @see UndoableEditListener#undoableEditHappened(UndoableEditEvent)
   */
  public void undoableEditHappened(final UndoableEditEvent e) {
    // Ignores edits from any document other than the component's current one.
    if (mTextComponent.getDocument() == e.getSource()) {
      // The edit has already been applied, so the full new text is checked and the edit is
      // reverted if it fails. For example, with TextLenghtVerifier(3), typing "d" into "abc" gives
      // "abcd"; that fails and is undone back to "abc".
      if (!verifyChanges(mTextComponent.getText())) {
        e.getEdit().undo();
      }
    }
  }

  public IInputVerifier getDelegate() {
    return mDelegate;
  }

  public void setDelegate(final IInputVerifier delegate) {
    if (delegate == null) {
      throw new IllegalArgumentException("delegate must not be null");
    }

    mDelegate = delegate;
  }
  
  /**
   * All three hooks come off the previous component, including its document's edit listener;
   * otherwise the old field would keep undoing edits. Later document swaps on the new component
   * are handled in propertyChange.
   */
  public void setTextComponent(final JTextComponent textComponent) {
    if (mTextComponent != null) {
      mTextComponent.removePropertyChangeListener(DOCUMENT_PROP, this);
      mTextComponent.setInputVerifier(null);
      mTextComponent.getDocument().removeUndoableEditListener(this);
    }

    mTextComponent = textComponent;

    if (mTextComponent != null) {
      mTextComponent.addPropertyChangeListener(DOCUMENT_PROP, this);
      mTextComponent.setInputVerifier(this);
      mTextComponent.getDocument().addUndoableEditListener(this);
    }
  }

}
