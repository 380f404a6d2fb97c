/*
 * Gives any number of Swing text components a shared popup menu with undo, redo, cut, copy, paste
 * and select all, opened by the platform's popup mouse trigger or by Shift+F10. registerComponent
 * attaches one UndoManager to each component's document and adds shared mouse and key listeners.
 * When the menu is requested, showPopupMenu stores the requesting component and its UndoManager in
 * shared fields and enables only the items that apply. actionPerformed then works on those fields,
 * so each menu action targets the component on which the menu was last opened.
 */
package com.ibm.db2pm.pwh.qre.util;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.qre.model.QRE_Model;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.Hashtable;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/*****************************************************************************

PWHUndoEditManager

This class provides a handling for undo functionality in jtextcomponents.

*****************************************************************************/
public class PWHUndoEditManager implements ActionListener {
   //***************************************************************************
   //****************************************************************** Variables
   //***************************************************************************
   private JTextComponent component = null;
   // the current undo manager
   private UndoManager undoManager = null;
   // to get a reference to the clippboard
   private Clipboard clipboard =  Toolkit.getDefaultToolkit().getSystemClipboard();
   // a hashtable for the undo manager with a reference to the registered component
   private Hashtable undoTable = new Hashtable();
   // the mouse listener to blend the popup menu
   private MyMouseListener myMouseListener = new MyMouseListener();
   // the popup menu
   private XMLPopupMenu xmlPopupMenu = null;
   /**
    * The same key listener instance is added to every registered component, so VK_SHIFT_pressed is
    * one flag shared across all of them.
    */
   private MyKeyListener myKeyListener = new MyKeyListener();
 
   //***************************************************************************
   //****************************************************************** Constants
   //***************************************************************************
   private static final String POPUP_MENU_UNDO_EDIT = 
      "<Menu>popup menu"+
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_UNDO +"\" access=\"[c]Z\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_UNDO + "</Item>" +
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_REDO +"\" access=\"[c]Y\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_REDO + "</Item>" +
      "<Seperator/>" +
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_CUT +"\" access=\"[c]X\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_CUT + "</Item>" +
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_COPY +"\" access=\"[c]C\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_COPY + "</Item>" +
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_PASTE +"\" access=\"[c]V\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_PASTE + "</Item>" +
      "<Item actionCommand=\"" + QRE_CONST_UTIL.ACTION_CMD_SELECT +"\" access=\"[c]A\">" + QRE_NLS_CONST_UTIL.MENU_ITEM_SELECT + "</Item>" +
      "</Menu>";
   
   //***************************************************************************
   //********************************************************************* Methods
   //***************************************************************************
   private boolean VK_SHIFT_pressed = false;   
  
   /**
    * Shift state is tracked from its own press and release events, and the flag is checked when
    * F10 is released.
    */
   private class MyKeyListener implements KeyListener {

      public void keyPressed(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            VK_SHIFT_pressed = true;
         } // if
      } // keyPressed
      
      public void keyReleased(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            VK_SHIFT_pressed = false;
         } // if
         else if (e.getKeyCode() == KeyEvent.VK_F10 && VK_SHIFT_pressed) {
            // The menu opens at the centre of the component that received the key; for a 400x120
            // text area it appears at (200, 60).
            myMouseListener.showPopupMenu(e.getComponent(), e.getComponent().getWidth()/2, e.getComponent().getHeight()/2);
         } // if
      } // keyReleased
      
      public void keyTyped (KeyEvent e) {
      } // keyTyped
      
   }
   
   /**
    * Each mouse callback checks isPopupTrigger because AWT reports the popup trigger on press on
    * some platforms and on release on others. Checking all of them lets the menu open wherever the
    * platform signals it.
    */
   private class MyMouseListener implements MouseListener {
      public void mouseClicked(MouseEvent e) {
         if (e.isPopupTrigger()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
         } // if
      } // mouseClicked
      /**
       * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
       */
      public void mouseEntered(MouseEvent e) {
         if (e.isPopupTrigger()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
         } // if
      } // mouseEntered

      /**
       * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
       */
      public void mouseExited(MouseEvent e) {
         if (e.isPopupTrigger()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
         } // if
      } // mouseExited

      /**
       * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
       */
      public void mousePressed(MouseEvent e) {
         if (e.isPopupTrigger()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
         } // if
      } // mousePressed

      /**
       * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
       */
      public void mouseReleased(MouseEvent e) {
         if (e.isPopupTrigger()) {
            showPopupMenu(e.getComponent(), e.getX(), e.getY());
         } // if
      } // mouseReleased

      /**
       * The cast to JTextComponent holds because both listeners are added only in
       * registerComponent. The same component is the key used to look up its UndoManager in
       * undoTable.
       */
      public void showPopupMenu(Component c, int x, int y) {
         // get the current component, ...
         component = (JTextComponent)c;
         // ... the current undo manager ...
         undoManager = (UndoManager) undoTable.get(component);
         
         // ...disbale the menu items,...
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_UNDO,false);
         // Every item is first disabled so that state left from a previous component does not
         // carry over. The checks below then enable each item that applies.
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_REDO,false);
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_CUT,false);
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_COPY,false);
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_PASTE,false);
         xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_SELECT,false);

         // ...enable some menu items,...
         if (undoManager.canUndo() && component.isEditable()) {
            xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_UNDO,true);
         } // if
         // Like undo, redo is offered only for editable components, so a read-only field shows
         // both greyed out even when its document has edits.
         if (undoManager.canRedo() && component.isEditable()) {
            xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_REDO,true);
         } // if
         
         // getSelectedText returns null when nothing is selected. Copy then needs only a
         // selection, while cut also needs the component to be editable.
         if (component.getSelectedText() != null) {
            xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_COPY,true);

            if (component.isEditable()) {
               xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_CUT,true);
            } // if
         } // if
         
            // Select all needs an enabled component with at least one character in its document.
            if (component.isEnabled() && component.getDocument().getLength() > 0) {
               xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_SELECT,true);
            } // if

         if (component.isEditable()) {
            try {
               // Paste is enabled only if the system clipboard offers a string. For non-text
               // content getTransferData throws, and the catch leaves paste disabled.
               Transferable clipboardContent = clipboard.getContents(this);
               if (clipboardContent != null &&
                   clipboardContent.getTransferData(DataFlavor.stringFlavor) != null) {
                  xmlPopupMenu.setEnabledMenuItem(QRE_CONST_UTIL.ACTION_CMD_PASTE,true);
               } // if
            } // try
            catch (Exception e1) {
               // do nothing here
            } // catch
         } // if

         xmlPopupMenu.show(component, x, y);
         xmlPopupMenu.requestFocus();
         
      } // showPopupMenu
      
   } // MyMouseListener

   /**
    * Parses POPUP_MENU_UNDO_EDIT and uses the first child of the parse result as the menu root,
    * then registers this object as the menu's action listener. Parse failures go to the parent
    * frame's exception handler and are not thrown.
    */
   public PWHUndoEditManager(PMFrame parent) {
      try {
         ParserHandler parser = new ParserHandler();
         Element aXmlTree = (Element)parser.parseStream(
            new StringReader(POPUP_MENU_UNDO_EDIT)).getChildAt(0);
         xmlPopupMenu = new XMLPopupMenu(aXmlTree);
         xmlPopupMenu.addActionListener(this);
      } // try
      catch (Exception e2) {
         parent.handleExceptionPublic(new PMInternalException(e2));
      } // catch
   } // PWHUndoEditManager (PMFrame)

   public void actionPerformed(ActionEvent e) {
      // Focus goes back to the text component first, since opening the menu moved focus to the
      // menu.
      component.requestFocus();
      String s = "";
      // Commands are matched against the QRE_CONST_UTIL constants; an unknown command does nothing
      // beyond the focus request.
      if (QRE_CONST_UTIL.ACTION_CMD_UNDO.equals(e.getActionCommand())) {
         // UndoManager.undo throws CannotUndoException when nothing can be undone. The menu
         // enables this item only if canUndo was true when it was shown.
         undoManager.undo();
         s = "Action: undo";
         QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
      } // if
      else if (QRE_CONST_UTIL.ACTION_CMD_REDO.equals(e.getActionCommand())) {
         undoManager.redo();
         s = "Action: redo";
         QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
      } // if
      else if (QRE_CONST_UTIL.ACTION_CMD_CUT.equals(e.getActionCommand())) {
         component.cut();
         s = "Action: cut";
         QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
       } // if
      else if (QRE_CONST_UTIL.ACTION_CMD_COPY.equals(e.getActionCommand())) {
         component.copy();
         s = "Action: copy";
         QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
      } // if
      else if (QRE_CONST_UTIL.ACTION_CMD_PASTE.equals(e.getActionCommand())) {
         try {
            // Paste and select all are wrapped so that any runtime failure is logged at level 3
            // and does not propagate.
            component.paste();
            s = "Action: paste";
            QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
         } // try
         catch (Exception e1) {
            QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+e1.toString());
         } // catch
      } // if
      else if (QRE_CONST_UTIL.ACTION_CMD_SELECT.equals(e.getActionCommand())) {
         try {
            component.selectAll();
            s = "Action: select all";
            QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s);
         } // try
         catch (Exception e1) {
            s = "Action: select all";
            QRE_Model.sendToLog(3, "PWHUndoEditManager.actionPerformed: "+s+" - " +e1.toString());
         } // catch
      } // if
   } // actionPerformed
   
   /**
    * Creates a new UndoManager for the component and replaces any earlier entry for it in
    * undoTable. It then adds the shared listeners and subscribes the manager to edits of the
    * component's current document.
    */
   public void registerComponent(JTextComponent comp) {   
      UndoManager um = new UndoManager();
      undoTable.put(comp, um);
      
      comp.addMouseListener(myMouseListener);
      comp.addKeyListener(myKeyListener);
      // Only edits made after this call are recorded, so text already in the document cannot be
      // undone.
      comp.getDocument().addUndoableEditListener(um);
   } // registerComponent
      
} // PWHUndoEditManager
