package com.ibm.db2pm.services.swing.verifier;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Base class for input field verifiers. This class prevents the text field to enter any value which is not valid. This class
 * is thought for the use in an editable table.
 */
public abstract class InputVerifierBase extends InputVerifier
{

	/**
	 * Class which monitors the document and allows changes if the text on the field is still a valid value.
	 */
	private class InputFilter extends PlainDocument
	{

		/**
		 * Secial document to insert a string only if the new combination is OK for the verifyer.
		 * 
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		public void insertString(int off, String str, AttributeSet attr) throws BadLocationException
		{
			// The text and caret are saved before inserting, so a rejected insert can be fully
			// undone.
			String oldText = m_field.getText();
			int oldPos = m_field.getCaretPosition();
			
			// A null insert leaves the document unchanged and fires no event.
			if (str == null)
				return;
			else
	        	super.insertString(off, str, attr);
	        // The whole resulting field text is verified, not just the inserted string.
	        if (!verify(m_field))
	        {
	            Toolkit.getDefaultToolkit().beep();
	            // PlainDocument methods are called directly, so restoring the old text fires no
	            // change event.
	            super.remove(0, m_field.getText().length());
	            super.insertString(0, oldText, attr);
	            m_field.setCaretPosition(oldPos);	//To prevent problems we reset the caret position before also
	        }
	        else
	        {
	        	// m_processed was just set by verify(m_field). The field text is replaced by the
	        	// preprocessed text, whose length is equal, so the saved caret position stays in
	        	// range.
	        	if (m_processed != null)
	        	{
		        	int newPos = m_field.getCaretPosition();
	
					super.remove(0, m_field.getText().length());
		        	super.insertString(0, m_processed, attr);
		        	m_field.setCaretPosition(newPos);	//To prevent problems we reset the caret position before also
	        	}
	        	// Listeners hear only about accepted inserts.
	        	fireChange();
	        }
		}

		/**
		 * Fires a change event if the content of the document has changed.
		 * 
		 * @see javax.swing.text.PlainDocument#remove(int, int)
		 */
		public void remove(int off, int len) throws BadLocationException
		{
			// Removals are never verified, so any deletion is accepted and reported, even one that
			// leaves text verify would reject.
			super.remove(off, len);
			fireChange();
		}
	}
	
	/**
	 * Field to verify,
	 */
	protected JTextField m_field = null;
	/**
	 * Holds the listeners which listen to the change of content.
	 */
	protected ArrayList m_listeners = null;
	/**
	 * The optional chanied input verifier to verify a change.
	 */
	protected InputVerifierBase m_chain = null;
	/**
	 * Optional <code>ContentPreProcessor</code> to be used as additional filter.
	 */
	protected ContentPreProcessor m_processor = null;
	/**
	 * Content produced by the preprocessor during the last verification, or <code>null</code> without preprocessor.
	 */
	protected String m_processed = null;

	/**
	 * Constructor for the <code>InputVerifierBase</code>.
	 */
	public InputVerifierBase()
	{
		super();
		m_chain = null;
	}
	
	/**
	 * Constructor for the <code>InputVerifierBase</code>.
	 * 
	 * @param	chain			The next <code>InputVerifier</code> in the chain. If you use it, then please be aware
	 * 								that the {@link ContentChangeListener}'s of this chained object won't be informed of
	 * 								the changes!
	 */
	public InputVerifierBase(InputVerifierBase chain)
	{
		super();
		m_chain = chain;
	}
	
	/**
	 * Setter for the text field to check. Registers this object as input verifier of the field and installs
	 * a filtering document on it.
	 * 
	 * @param	field			The field to verify.
	 */
	public void setTextField(JTextField field)
	{
		m_field = field;
		// m_field must be assigned before the InputFilter is installed, because the filter reads
		// it. The new document replaces the field's document, so text already in the field is not
		// kept.
		m_field.setInputVerifier(this);
		m_field.setDocument(new InputFilter());
	}
	
	/**
	 * Setter function for the optional preprocessing filter. Use this additional filter if you want to preprocess the content
	 * of tht text field before verification (e.g. pad with nulls the missing length). The length of the text has to be the
	 * same after the filter. Otherwise the exception IllegalStateException will be thrown.
	 * 
	 *  @param	processor		The preprocessor to modify the input on the field.
	 */
	public void setPreProcessor(ContentPreProcessor processor)
	{
		m_processor = processor;
	}
	
	/**
	 * Adds a new change listener to this objects.
	 * 
	 * @param	newListener		The listener to add to the internal listener list.
	 */
	public void addChangeListener(ContentChangeListener newListener)
	{
		// Null listeners and duplicates are ignored.
		if (newListener != null)
		{
			if (m_listeners == null)
				m_listeners = new ArrayList();
			if (!m_listeners.contains(newListener))
				m_listeners.add(newListener);
		}
	}
	
	/**
	 * Removes the change listener from the list of listeners.
	 * 
	 * @param	oldListener		The listener to remove from the internal listener list.
	 */
	public void removeChangeListener(ContentChangeListener oldListener)
	{
		if ((oldListener != null)&&(m_listeners != null))
			m_listeners.remove(oldListener);
	}
	
	/**
	 * Method to fire the change event to all listeners.
	 */
	private void fireChange()
	{
		if (m_listeners != null)
		{
			// Listeners are called in the order they were added, each with the field as argument.
			for (int iIndex = 0;iIndex < m_listeners.size();iIndex++)
			{
				((ContentChangeListener)m_listeners.get(iIndex)).contentChanged(m_field);
			}
		}
	}
	
	/**
	 * Verifies the content of the text field with the chained verifiers and this verifier.
	 * 
	 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
	 */
	public boolean verify(JComponent component)
	{
		boolean ret = true;
		
		// Components other than JTextField always pass.
		if (component instanceof JTextField)
		{
			String content = ((JTextField)component).getText();
			InputVerifierBase chain = m_chain;
			
			if (m_processor != null)
			{
				String processed = m_processor.translateContent(content);
				
				if (processed == null)
					throw new IllegalStateException("The processed text can't be null");
				// Equal length keeps the caret position in the InputFilter valid after the text is
				// swapped.
				if (processed.length() != content.length())
					throw new IllegalStateException("The processed text has to have the same length");
				m_processed = processed;
				content = processed;
			}
			else
			{
				m_processed = null;
			}
			// Chained verifiers run only their string check, without their own preprocessors or
			// listeners. The chain stops at the first failure.
			while ((chain != null)&&(ret))
			{
				ret = chain.verify(content);
				chain = chain.m_chain;
			}
			// This verifier's own check always runs last and can only turn the result to false.
			ret &= verify(content);
		}
		return ret;
	}
	
	/**
	 * Abstract method to check the content of the current edit field. 
	 * 
	 * @param		content			The content to verify.
	 * 
	 * @return		A value that indicates the validity of the current content of the field.
	 */
	protected abstract boolean verify(String content);
	
}
