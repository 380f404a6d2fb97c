/*
 * Adds one shared right-click edit menu (undo, redo, cut, copy, paste, select all) to any number
 * of text components. registerComponent gives each component its own UndoManager, kept in
 * undoTable, and attaches the shared mouse and key listeners. A popup trigger or Shift+F10 then
 * records the source component and its manager in the component and undoManager fields, enables
 * only the items that apply, and shows the menu. actionPerformed later works on those recorded
 * fields, so a menu action applies to the component the menu was last opened for.
 */
package com.ibm.db2pm.pwh.qre.util;

import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_COPY;
import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_CUT;
import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_PASTE;
import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_REDO;
import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_SELECT;
import static com.ibm.db2pm.pwh.qre.util.QRE_CONST_UTIL.ACTION_CMD_UNDO;

import com.ibm.db2pm.framework.basic.PMFrame;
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

public class PWHUndoEditManager implements ActionListener {

    /**
     * Component and undo manager for which the menu was last opened; set by showPopupMenu and read
     * by actionPerformed.
     */
    private JTextComponent component = null;
    private UndoManager undoManager = null;
    /**
     * Read here only to decide whether the Paste item is enabled.
     */
    private Clipboard clipboard =
                          Toolkit.getDefaultToolkit().getSystemClipboard();

    /**
     * Maps each registered JTextComponent to its own UndoManager; registering the same component
     * again replaces its entry.
     */
    private Hashtable undoTable = new Hashtable();

    /**
     * The popup trigger check is repeated in every mouse callback because platforms signal the
     * trigger on different events, on press for some and on release for others.
     */
    private class MyMouseListener implements MouseListener {

        public void mouseClicked(MouseEvent me) {
            if (me.isPopupTrigger()) {
                showPopupMenu(me.getComponent(), me.getX(), me.getY());
            }
        }

        public void mouseEntered(MouseEvent me){
            if (me.isPopupTrigger()) {
                showPopupMenu(me.getComponent(), me.getX(), me.getY());
            }
        }

        public void mouseExited(MouseEvent me){
            if (me.isPopupTrigger()) {
                showPopupMenu(me.getComponent(), me.getX(), me.getY());
            }
        }

        public void mousePressed(MouseEvent me){
            if (me.isPopupTrigger()) {
                showPopupMenu(me.getComponent(), me.getX(), me.getY());
            }
        }

        public void mouseReleased(MouseEvent me){
            if (me.isPopupTrigger()) {
                showPopupMenu(me.getComponent(), me.getX(), me.getY());
            }
        }

        /**
         * All six items are first disabled and then re-enabled one by one, so no state from an
         * earlier opening carries over. The component must have been registered, since its undo
         * manager is looked up in undoTable.
         */
        public void showPopupMenu(Component comp, int x, int y) {
            component = (JTextComponent) comp;
            undoManager = (UndoManager) undoTable.get(component);
    
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_UNDO, false);
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_REDO, false);
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_CUT, false);
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_COPY, false);
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_PASTE, false);
            xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_SELECT, false);

            // Undo and Redo need both history in the manager and an editable component.
            if (undoManager.canUndo() && component.isEditable())
                xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_UNDO, true);
    
            if (undoManager.canRedo() && component.isEditable())
                xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_REDO, true);

  
            // Copy needs only a selection, while Cut also needs the component to be editable.
            if (component.getSelectedText() != null) {
                xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_COPY, true);
                if (component.isEditable())
                    xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_CUT, true);
            }
     
            // Select all needs an enabled component whose document holds at least one character.
            if (component.isEnabled() && component.getDocument().getLength()>0)
                xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_SELECT, true);

            // Paste is enabled only when the clipboard holds data readable as a string;
            // getTransferData throws for other flavors, and the empty catch then leaves Paste
            // disabled.
            if (component.isEditable()) {
                try {
                    Transferable content =
                                        clipboard.getContents(this);
                    if ((content != null) && (content.getTransferData(DataFlavor.stringFlavor)!= null))
                        xmlPopupMenu.setEnabledMenuItem(ACTION_CMD_PASTE, true);
                }
                catch (Exception e) {
                }
            }
            xmlPopupMenu.show(component, x, y);
            xmlPopupMenu.requestFocus();
        }
    }

    /**
     * Tracks the Shift key in VK_SHIFT_pressed so that releasing F10 while Shift is held opens the
     * menu at the component's centre, for example at (200, 100) for a 400 by 200 component.
     */
    private class MyKeyListener implements KeyListener {

    public void keyPressed(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_SHIFT) VK_SHIFT_pressed=true;    
        System.out.println("Key pressed:"+e.getKeyChar()+" "+e.getKeyCode());
    }
    
    public void keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_SHIFT) VK_SHIFT_pressed=false;
        else if(e.getKeyCode() == KeyEvent.VK_F10 && VK_SHIFT_pressed)
        	myMouseListener.showPopupMenu(e.getComponent(),e.getComponent().getWidth()/2, e.getComponent().getHeight()/2);
        System.out.println("Key released:"+e.getKeyChar()+" "+e.getKeyCode());
    }
    
    public void keyTyped(KeyEvent e) {
        System.out.println("Key typed:"+e.getKeyChar()+" "+e.getKeyCode());
    }
}

    /**
     * Single listener instances shared by all registered components; the key listener reaches
     * showPopupMenu through myMouseListener.
     */
    private MyMouseListener myMouseListener = new MyMouseListener();
    private MyKeyListener myKeyListener = new MyKeyListener();

    /* Menu Resources */

    private static final String POPUP_MENU_UNDO_EDIT =
    		"<Menu>popup menu" +
            "<Item actionCommand=\""+ACTION_CMD_UNDO+"\" access=\"[c]Z\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_UNDO+"</Item>" +
            "<Item actionCommand=\""+ACTION_CMD_REDO+"\" access=\"[c]Y\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_REDO+"</Item>" +
            "<Seperator/>" +
            "<Item actionCommand=\""+ACTION_CMD_CUT+"\" access=\"[c]X\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_CUT+"</Item>" +
            "<Item actionCommand=\""+ACTION_CMD_COPY+"\" access=\"[c]C\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_COPY+"</Item>" +
            "<Item actionCommand=\""+ACTION_CMD_PASTE+"\" access=\"[c]V\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_PASTE+"</Item>" +
    	    "<Item actionCommand=\""+ACTION_CMD_SELECT+"\" access=\"[c]A\">"+QRE_NLS_CONST_UTIL.MENU_ITEM_SELECT+"</Item>" +
    	    "</Menu>";


    /**
     * Built once from the XML menu text in the constructor and stays null if parsing fails.
     */
    private XMLPopupMenu xmlPopupMenu = null;
    /**
     * Set when Shift is pressed and cleared when it is released; one flag serves all registered
     * components.
     */
    private boolean VK_SHIFT_pressed=false;

    public PWHUndoEditManager(PMFrame pMainFrame) {

        try {
            // The menu text is parsed and the first child of the parsed tree is taken as the menu
            // element; any failure goes to the frame's exception handler instead of being thrown.
            ParserHandler parser = new ParserHandler();
            Element menuElement = (Element)parser.parseStream(new StringReader(POPUP_MENU_UNDO_EDIT)).getChildAt(0);

            xmlPopupMenu = new XMLPopupMenu(menuElement);
            xmlPopupMenu.addActionListener(this);

        } catch (Exception e) {
            pMainFrame.handleExceptionPublic(new PMInternalException(e));
        }
    }
    /**
     * Handle events triggered by the popup menu
     *
     * 
     */
    public void  actionPerformed (ActionEvent e) {

        // Focus is handed back to the text component before the command runs, since the popup menu
        // held it. A command matching none of the constants only moves the focus.
        component.requestFocus();
        if( ACTION_CMD_UNDO.equals(e.getActionCommand())) {
            // Undo and redo are called without a check, relying on their items being enabled only
            // when canUndo or canRedo held when the menu opened.
            undoManager.undo();
            System.out.println("Action: undo");
        }
        else if( ACTION_CMD_REDO.equals(e.getActionCommand())) {
            undoManager.redo();
            System.out.println("Action: redo");
        }
        else if( ACTION_CMD_CUT.equals(e.getActionCommand())) {
            component.cut();
            System.out.println("Action: cut");
        }
        else if (ACTION_CMD_COPY.equals(e.getActionCommand())) {
            component.copy();
            System.out.println("Action: copy");
        }
        else if( ACTION_CMD_PASTE.equals(e.getActionCommand())) {
            // Paste and Select all print any exception instead of passing it up to the event
            // dispatcher.
            try {
                component.paste();
                System.out.println("Action: paste");
            }
            catch (Exception exc) {
                System.out.println(exc);
            }
        }
        else if( ACTION_CMD_SELECT.equals(e.getActionCommand())) {
            try {
                component.selectAll();
                System.out.println("Action: select all");
            }
            catch (Exception exc) {
                System.out.println(exc);
            }
        }
        

    }

     /**
      * Must be called before a component can show the menu; its undo manager records only edits
      * made to the component's current document after this call.
      */
     public void registerComponent(JTextComponent component) {
        UndoManager manager = new UndoManager();
        undoTable.put(component, manager);
        component.addMouseListener(myMouseListener);
        component.addKeyListener(myKeyListener);
        component.getDocument().addUndoableEditListener(manager);
    }
}
