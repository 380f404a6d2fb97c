package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**********************************************************************************************
 * Base class of the modal System Health dialogs with OK, Cancel and Help buttons.
 */
class DialogBase extends PMDialog
{
   /**********************************************************************************************
    * The event handling class.
    */
   private class EventHandler extends KeyAdapter implements ActionListener
   {
      /*******************************************************************************************
       * ActionListener implementation.
       */
      public void actionPerformed(ActionEvent actionEvent)
      {
         // Buttons are told apart by object identity, so each getter must keep returning the same
         // cached button instance.
         if (actionEvent.getSource() == getBtnOk())
            onOk();

         else if (actionEvent.getSource() == getBtnCancel())
            onCancel();

         else if (actionEvent.getSource() == getBtnHelp())
            onHelp();
      }


      /*******************************************************************************************
       * KeyListener implementation.
       */
      public void keyPressed(KeyEvent event)
      {
         // Escape behaves exactly like Cancel and F1 like Help.
         if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
            onCancel();

         else if (event.getKeyCode() == KeyEvent.VK_F1)
            onHelp();
      }


      /**
       * The dialog closes only when handleCancel agrees, which lets subclasses veto the close.
       */
      private void onCancel()
      {
         if (handleCancel())
            DialogBase.this.dispose();
      }

      /**
       * The dialog closes only when handleOk returns true; a false return keeps the dialog open
       * with its input intact.
       */
      private void onOk()
      {
         if (handleOk())
            DialogBase.this.dispose();
      }

      private void onHelp()
      {
         handleHelp();
      }
   }


   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";


   /**
    * Prefix of every persistence key built by getUniqueKey.
    */
   private final String PERSIST_MODULE = "SystemHealthDialog-";
   private final String PERSIST_INST_BOUNDS = "DialogBounds";

   private String strUniqueKey = null;

   private EventHandler eventHandler = null;
   private JPanel mainPanel = null;
   private JPanel buttonPanel = null;
   private JButton btnOk = null;
   private JButton btnCancel = null;
   private JButton btnHelp = null;
   private Object result = null;


   /**
    * Class constructor
    */
   public DialogBase()
   {
      this(null, null);
   }

   /**
    * Class constructor
    * @param title java.lang.String
    */
   public DialogBase(String title)
   {
      this(null, title);
   }

   /**
    * Class constructor
    * @param owner javax.swing.JFrame
    */
   public DialogBase(JFrame owner)
   {
      this(owner, null);
   }

   /**
    * Class constructor
    * @param owner javax.swing.JFrame
    * @param title java.lang.String
    */
   public DialogBase(JFrame owner, String title)
   {
      super(owner, title);
      initialize();
   }

   /*********************************************************************************************
    * Disposing dialogs' resources.
    */
   public void dispose()
   {
      // The bounds are written before the window is released. This path also runs on a
      // window-close click (DISPOSE_ON_CLOSE), which bypasses handleCancel and so leaves the
      // result as it was.
      storeSettings();

      super.dispose();
   }

   /*********************************************************************************************
    * Enabeling/Disabeling the action buttons.
    * @param bEnabled boolean
    */
   protected void enableButtons(boolean bEnabled)
   {
      // Only OK is affected; Cancel and Help stay usable at all times.
      getBtnOk().setEnabled(bEnabled);
   }

   /**
    * Return the btnCancel property value.
    * @return javax.swing.JButton
    */
   private JButton getBtnCancel()
   {
      if (btnCancel == null)
      {
         btnCancel = new JButton();
         btnCancel.setName("btnCancel");
         btnCancel.setText(resNLSB1.getString("Cancel"));
         btnCancel.setActionCommand("Cancel");
         btnCancel.addActionListener(getEventHandler());

         btnCancel.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("Cancel"));
         btnCancel.getAccessibleContext().setAccessibleName("btnCancel");
      }
      return btnCancel;
   }

   /**
    * Return the btnHelp property value.
    * @return javax.swing.JButton
    */
   private JButton getBtnHelp()
   {
      if (btnHelp == null)
      {
         btnHelp = new JButton();
         btnHelp.setName("btnHelp");
         btnHelp.setText(resNLSB1.getString("Help"));
         btnHelp.setActionCommand("Help");
         btnHelp.addActionListener(getEventHandler());

         btnHelp.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("Help"));
         btnHelp.getAccessibleContext().setAccessibleName("btnHelp");
      }
      return btnHelp;
   }

   /**
    * Return the btnOk property value.
    * @return javax.swing.JButton
    */
   private JButton getBtnOk()
   {
      if (btnOk == null)
      {
         btnOk = new JButton();
         btnOk.setName("btnOK");
         btnOk.setText(resNLSB1.getString("Ok"));
         btnOk.setActionCommand("OK");
         btnOk.addActionListener(getEventHandler());

         btnOk.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("Ok"));
         btnOk.getAccessibleContext().setAccessibleName("btnOK");
      }
      return btnOk;
   }

   /**
    * Return the ButtonPanel property value.
    * @return javax.swing.JPanel
    */
   private JPanel getButtonPanel()
   {
      if (buttonPanel == null)
      {
         int nWidth = 0;
         int nHeight = 0;
         Dimension preferredSize = null;

         buttonPanel = new JPanel();
         buttonPanel.setName("ButtonPanel");
         // Right-aligned flow keeps the buttons in the order OK, Cancel, Help at the right edge.
         buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

         buttonPanel.add(getBtnOk());
         nWidth = Math.max(nWidth, getBtnOk().getPreferredSize().width);
         nHeight = Math.max(nHeight, getBtnOk().getPreferredSize().height);

         buttonPanel.add(getBtnCancel());
         nWidth = Math.max(nWidth, getBtnCancel().getPreferredSize().width);
         nHeight = Math.max(nHeight, getBtnCancel().getPreferredSize().height);

         buttonPanel.add(getBtnHelp());
         nWidth = Math.max(nWidth, getBtnHelp().getPreferredSize().width);
         nHeight = Math.max(nHeight, getBtnHelp().getPreferredSize().height);

         // All three buttons get the largest width and height among them. For example, 50x25,
         // 75x25 and 60x25 all become 75x25.
         preferredSize = new Dimension(nWidth, nHeight);
         getBtnOk().setPreferredSize(preferredSize);
         getBtnCancel().setPreferredSize(preferredSize);
         getBtnHelp().setPreferredSize(preferredSize);
      }
      return buttonPanel;
   }

   /*********************************************************************************************
    * Return the EventHandler.
    * @return com.ibm.db2pm.health.dialogs.DialogBase.EventHandler
    */
   private EventHandler getEventHandler()
   {
      if (eventHandler == null)
         eventHandler = new EventHandler();

      return eventHandler;
   }

   /**
    * Return the MainPanel property value.
    * @return javax.swing.JPanel
    */
   protected JPanel getMainPane()
   {
      if (mainPanel == null)
      {
         mainPanel = new JPanel();
         mainPanel.setName("MainPanel");
      }
      return mainPanel;
   }

   /*********************************************************************************************
    * Returning the dialogs minimum width.<br>
    * The minimum width is the width needed to display the button panel.
    * @return int
    */
   protected int getMinimumWidth()
   {
      // This builds the button panel on first use if it does not exist yet.
      return getButtonPanel().getPreferredSize().width;
   }

   /*********************************************************************************************
    * This gets the result.
    * @return java.lang.Object
    */
   public Object getResult()
   {
      return result;
   }

   /*********************************************************************************************
    * Returning an unique key for storing the dialog position.
    * @return String
    */
   protected String getUniqueKey()
   {
      FrameKey key = null;
      PMFrame parent = null;
      StringBuffer strbuf = null;

      // The key is computed once and cached. The first call comes from restoreBounds during
      // construction, so a later setName or setHelpID does not change where the bounds are stored.
      if (strUniqueKey == null)
      {
         strbuf = new StringBuffer(PERSIST_MODULE);

         // The instanceof test alone already rejects a null parent.
         if (getParent() != null && getParent() instanceof PMFrame)
         {
            parent = (PMFrame) getParent();
            key = parent.getFrameKey();

            if (key != null)
               strbuf.append(key.getPersistencyKey());
         }

         if (getName() != null)
         {
            strbuf.append(getName());
            strbuf.append("-");
         }

         // With no frame key and the name "Rename", the key is "SystemHealthDialog-Rename-". With
         // no name, it is just the prefix, and all such dialogs share one stored position.
         strUniqueKey = strbuf.toString();
      }

      return strUniqueKey;
   }

   /*********************************************************************************************
    * Handling the cancel action.<br/>
    * Override this to perform specific close operations.<br/>
    * Returning false leads to an abort of the close operation.
    * @return boolean
    */
   protected boolean handleCancel()
   {
      // After Cancel or Escape, getResult returns null.
      result = null;
      return true;
   }

   /*********************************************************************************************
    * Invoking the on line help.
    */
   protected void handleHelp()
   {
      // Any failure while showing help is swallowed, so the dialog stays open and unchanged.
      try
      {
         getPanelHelp();
      }
      catch (Exception exc)
      {
      }
   }

   /*********************************************************************************************
    * Handling the ok action. <br/>
    * Override this to perform specific close operations.<br/>
    * Returning false leads to an abort of the close operation.
    * @return boolean
    */
   protected boolean handleOk()
   {
      return true;
   }

   /**
    * Initializes the dialog settings, buttons and panels.
    */
   private void initialize()
   {
      // The title becomes the component name and is part of the persistence key.
      setName(getTitle());

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setModal(true);
      setResizable(false);
      addKeyListener(getEventHandler());

      // OK is the root pane's default button, so Enter triggers OK unless a focused component
      // consumes it.
      if (getRootPane() != null)
         getRootPane().setDefaultButton(getBtnOk());
      getBtnOk().requestFocus();

      enableButtons(true);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add("Center", getMainPane());
      getContentPane().add("South", getButtonPanel());

      // Restoring runs before pack(). The stored location survives, but pack() resets the size to
      // the preferred size.
      restoreBounds();
      pack();
   }

   /*********************************************************************************************
    * Removing the standard key stroke (CR) from the text field.
    * @param field javax.swing.JTextField
    */
   protected void removeKeystroke(JTextField field)
   {
      KeyStroke keyStroke = null;
      Keymap keyMap = null;

      // The Enter binding is removed from the field's keymap so the field no longer handles Enter
      // itself.
      keyMap = field.getKeymap();
      keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
      keyMap.removeKeyStrokeBinding(keyStroke);
   }

   /*********************************************************************************************
    * This method restores the location/bounds from the persistency component.
    */
   private void restoreBounds()
   {
      Rectangle rectBounds = null;

      // The stored object is expected to be a Rectangle. If nothing is stored, the dialog is
      // centred on the screen.
      rectBounds = (Rectangle) PersistenceHandler.getPersistentObject(getUniqueKey(), PERSIST_INST_BOUNDS);
      if (rectBounds != null)
         setBounds(rectBounds);
      else
         setLocationRelativeTo(null);
   }

   /*********************************************************************************************
    * This sets the help ID.
    * @param strID java.lang.String
    */
   public void setHelpID(String strID)
   {
      // This runs after construction, so it does not affect the already cached persistence key.
      setName(strID);
   }

   /*********************************************************************************************
    * This sets the result.
    * @param newResult java.lang.Object
    */
   public void setResult(Object newResult)
   {
      result = newResult;
   }

   /*********************************************************************************************
    * Storing the dialogs location and size in the persistency component.
    */
   private void storeSettings()
   {
      // Stored under the key from getUniqueKey, so the next dialog with the same key reopens at
      // this position.
      PersistenceHandler.setPersistentObject(getUniqueKey(), PERSIST_INST_BOUNDS, getBounds());
   }
}
