/*
 * Builds a text area whose edits are echoed to TraceRouter at level 1. Inserted and changed text
 * is read after the edit by a document listener, while removed text is read by the document itself
 * before it leaves. The area goes, in a scroll pane, onto the frame passed in rather than onto
 * this frame.
 */
package com.ibm.db2pm.diagnostics;

import com.ibm.db2pm.services.misc.TraceRouter;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TestTracing extends JFrame {

   private StringBuffer   line     = new StringBuffer();

	/**
	 * Konstruktor
	 */
	public TestTracing(JFrame frame, Diagnostics diagnostics)
	{
      JTextArea area = new JTextArea(20,20);
      PlainDocument doc = new PlainDocument() {
         protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
            try {
               TraceRouter.print(1, getText(chng.getOffset(), chng.getLength()));
            } catch(BadLocationException exc) {
               exc.printStackTrace();
            }
            // The read above must come first, because the document drops the removed content only
            // after removeUpdate returns.
            super.removeUpdate(chng);
         }
      };
      doc.addDocumentListener(new DocumentListener() {
         public void insertUpdate(DocumentEvent e) {
            update(e);
         }
         public void removeUpdate(DocumentEvent e) {
            // removed text is traced by the document before it is taken out
         }
         public void changedUpdate(DocumentEvent e) {
            update(e);
         }
         private void update(DocumentEvent e) {
            try {
               // Offset and length span just the new text, so typing "ab" at offset 3 traces "ab".
               TraceRouter.print(1, e.getDocument().getText(e.getOffset(),e.getLength()));
            } catch(BadLocationException exc) {
               exc.printStackTrace();
            }
         }
      });
      area.setDocument(doc);

      frame.getContentPane().add(new JScrollPane(area));
	}
}
