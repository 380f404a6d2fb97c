package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * The super-class for the exception details dialogs
 */
public abstract class ExceptionDetails extends PMDialog implements
    BaseApplicationInterface, ActionListener
{
  private Root             mExceptionDetailsXMLFile = null;

  private Element          mDetailNode              = null;

  private String           mDetailXMLLabel          = null;

  private JScrollPane      mMainPanel               = null;

  private BaseController   mVisualController        = null;

  // Buttons
  private JButton          mCloseButton             = null;

  private JButton          mHelpButton              = null;

  // Nodes to be displayed
  private JScrollPane      mDetailPane              = null;

  private int              mHeight                  = 0;

  private int              mWidth                   = 0;



  /**
   * Constructor for a dialog without owner
   */
  public ExceptionDetails()
  {
    super();
  }

  /**
   * Creates a new instance of the details dialog
   */
  public ExceptionDetails(JFrame aJFrame)
  {
    super(aJFrame);
  }



  /**
   * Creates a new instance of the details dialog
   */
  public ExceptionDetails(JFrame aJFrame, String aTitle)
  {
    super(aJFrame, aTitle);
  }



  /**
   * Creates a new instance of the details dialog
   */
  public ExceptionDetails(JFrame aJFrame, String aTitle, boolean aModal)
  {
    super(aJFrame, aTitle, aModal);
  }



  // ACTIONS
  /*************************************************************************************************
   * Called by the listener when an action has been performed.
   * 
   * @param aEvent
   *          ActionEvent The object containing information on the event.
   ************************************************************************************************/
  @Override
  public void actionPerformed(ActionEvent aEvent)
  {
    // Only button events are handled. The command is compared, ignoring case, with the button's
    // own command ("Close" or "Help").
    if (aEvent.getSource() instanceof JButton)
    {
      if (aEvent.getActionCommand()
          .equalsIgnoreCase(this.mCloseButton.getActionCommand()))
      { // The close button was pressed.
        dispose();
      } // The help button was pressed.
      else if (aEvent.getActionCommand().equalsIgnoreCase(
          this.mHelpButton.getActionCommand()))
      {
        getPanelHelp();
      }
    }
  }



  /**
   * Requires mVisualController to be set, which is why initialize calls initVisualController
   * first. Any failure, including the null layout below, is caught and passed to
   * handleExceptionPublic instead of reaching setupDialog.
   */
  private void createMainPanel()
  {
    try
    {
      // adds button panel to the mainPanel
      JPanel lButtonPanel = new JPanel();
      lButtonPanel.setName("PButtons"); //$NON-NLS-1$
      lButtonPanel.setLayout(new GridBagLayout());

      GridBagConstraints lConstraintsPBClose = new GridBagConstraints();
      lConstraintsPBClose.gridx = 0;
      lConstraintsPBClose.gridy = 0;
      lConstraintsPBClose.ipady = -2;
      this.mCloseButton = new JButton();
      this.mCloseButton.setName("PBClose"); //$NON-NLS-1$
      this.mCloseButton.setToolTipText(ExceptionDetailsNLS.CLOSE_BUTTON);
      this.mCloseButton.setText(ExceptionDetailsNLS.CLOSE);
      this.mCloseButton.setActionCommand("Close"); //$NON-NLS-1$
      this.mCloseButton.setMnemonic(KeyEvent.VK_C);
      this.mCloseButton.addActionListener(this);
      lButtonPanel.add(this.mCloseButton, lConstraintsPBClose);

      GridBagConstraints lConstraintsPBHelp = new GridBagConstraints();
      lConstraintsPBHelp.gridx = 1;
      lConstraintsPBHelp.gridy = 0;
      lConstraintsPBHelp.ipady = -2;
      lConstraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
      this.mHelpButton = new JButton();
      this.mHelpButton.setName("PBHelp"); //$NON-NLS-1$
      this.mHelpButton.setToolTipText(ExceptionDetailsNLS.HELP_BUTTON);
      this.mHelpButton.setText(ExceptionDetailsNLS.HELP);
      this.mHelpButton.setActionCommand("Help"); //$NON-NLS-1$
      this.mHelpButton.addActionListener(this);

      lButtonPanel.add(this.mHelpButton, lConstraintsPBHelp);

      // gets the panels that should be created
      this.mDetailPane = (JScrollPane)this.mVisualController
          .getLayout(this.mDetailNode);

      // A null layout means the controller did not visualize the detail node.
      if (this.mDetailPane == null)
      {
        throw new java.lang.IllegalArgumentException("Node not visualized"); //$NON-NLS-1$
      }

      // gets panel sizes of vertical layout
      Rectangle lPreferredSize = new Rectangle(this.mDetailPane
          .getViewport().getView().getPreferredSize());
      // Both rectangles start at the origin, so the union takes the larger width and the larger
      // height. The button height is then added again because the panels are stacked vertically.
      // For example, a 400x300 view with a 150x25 button panel gives a height of 300 + 25 + 30 =
      // 355 and a width of 400 + 20 = 420, plus any border insets.
      lPreferredSize
          .add(new Rectangle(lButtonPanel.getPreferredSize()));
      this.mHeight = lPreferredSize.height;
      this.mWidth = lPreferredSize.width;
      lPreferredSize = new Rectangle(lButtonPanel.getPreferredSize());
      this.mHeight += lPreferredSize.height + 30;

      Border lBorder = this.mDetailPane.getBorder();
      if (lBorder != null)
      {
        Component lComponent = this.mDetailPane.getViewport().getView();
        this.mHeight += lBorder.getBorderInsets(lComponent).top;
        this.mHeight += lBorder.getBorderInsets(lComponent).bottom;
        this.mWidth += lBorder.getBorderInsets(lComponent).left;
        this.mWidth += lBorder.getBorderInsets(lComponent).right;
      }
      this.mWidth += 20;
      // The detail pane (row 1) takes all extra space through its weights. The button panel (row
      // 2) keeps its preferred size and sits at the right edge.
      this.getContentPane().setLayout(new GridBagLayout());

      GridBagConstraints lConstraints = new GridBagConstraints();
      lConstraints.gridx = 1;
      lConstraints.gridy = 1;
      lConstraints.ipady = 0;
      lConstraints.fill = GridBagConstraints.BOTH;
      lConstraints.anchor = GridBagConstraints.WEST;
      lConstraints.weightx = 1.0;
      lConstraints.weighty = 1.0;
      lConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
      this.getContentPane().add(this.mDetailPane, lConstraints);
      // The same constraints object is reused, so every field that differs for the button row must
      // be reset here.
      lConstraints.gridx = 1;
      lConstraints.gridy = 2;
      lConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
      lConstraints.weightx = 0;
      lConstraints.weighty = 0;
      lConstraints.anchor = GridBagConstraints.EAST;
      lConstraints.fill = GridBagConstraints.NONE;
      this.getContentPane().add(lButtonPanel, lConstraints);

    } catch (Throwable exc)
    {
      this.handleExceptionPublic(exc);
    }
  }



  /*************************************************************************************************
   * Disposes this class and all the panels therein.
   ************************************************************************************************/
  @Override
  public void dispose()
  {
    super.dispose();
    String.valueOf(this.getX());
    String.valueOf(this.getY());
    // The references are cleared after super.dispose() so the node tree and panels do not stay
    // reachable through this dialog. The visual controller is disposed as well.
    this.mDetailNode = null;
    this.mDetailPane = null;
    this.mDetailXMLLabel = null;
    this.mExceptionDetailsXMLFile = null;
    this.mMainPanel = null;
    this.mCloseButton = null;
    this.mHelpButton = null;
    if (this.mVisualController != null)
    {
      this.mVisualController.dispose();
    }
  }



  /**
   * @return the detail pane of this dialog
   */
  public JScrollPane getDetailPane()
  {
    return this.mDetailPane;
  }



  /**
   * @return the visual controller
   */
  public BaseController getVisualController()
  {
    // Lazy creation captures the current label and node. Called before setupDialog, the controller
    // is built with null for both.
    if (this.mVisualController == null)
    {
      this.mVisualController = new BaseController(this, null, null,
          this.mDetailXMLLabel, this.mDetailNode);
    }
    return this.mVisualController;
  }



  private void handleException(Throwable aException)
  {
    // Should only be called from action-listener methods not from the
    // constructor or initialize method.
  }



  private void initialize()
  {
    // the label is used as title
    this.setTitle(this.mDetailXMLLabel);
    this.setResizable(true);

    // Order matters. createMainPanel reads the controller's layout, and mCloseButton exists only
    // after createMainPanel, so it cannot become the default button earlier.
    this.initVisualController();
    this.createMainPanel();

    this.getRootPane().setDefaultButton(this.mCloseButton);
    this.addKeyListener(this);

    // The dialog is packed once so the root pane's offset inside the window is known. Twice its x
    // is added to the width, and its y plus x to the height. For example, a root pane at (4, 23)
    // adds 8 to the width and 27 to the height. The result is then capped at 600x800.
    this.setBounds(50, 50, this.mWidth, this.mHeight);
    this.validate();
    this.pack();

    this.mWidth += this.getRootPane().getX() * 2;
    this.mHeight += this.getRootPane().getY() + this.getRootPane().getX(); // height of titlebar
    if (this.mWidth > 600)
    {
      this.mWidth = 600;
    }
    if (this.mHeight > 800)
    {
      this.mHeight = 800;
    }
    this.setBounds(50, 50, this.mWidth, this.mHeight);
    this.validate();
  }



  /**
   * Adds all the nodes to the visual controller to be displayed in the
   * detail pane
   * 
   * @return true if successful
   */
  protected abstract boolean initVisualController();



  /**
   * Handles key presses on the dialog.
   * 
   * @param aEvent
   *          KeyEvent
   */
  @Override
  public void keyPressed(KeyEvent aEvent)
  {

    // Checks if the event happened on this class. If F1 was pressed the
    // help is shown. If escape was pressed, the screen will be closed.
    if (aEvent.getSource() == this)
    {
      // Only keys delivered to the dialog itself are handled: Escape closes it and F1 opens the
      // help.
      switch (aEvent.getKeyCode())
      {
        case KeyEvent.VK_ESCAPE:
        {
          dispose();
          break;
        }
        case KeyEvent.VK_F1:
        {
          getPanelHelp();
          break;
        }
      }
    }
  }



  @Override
  public void keyReleased(KeyEvent aEvent)
  {
    // Nothing to do here.
  }



  @Override
  public void keyTyped(KeyEvent aEvent)
  {
    // Nothing to do here.
  }



  /**
   * @param toBeDisplayed
   * @throws IllegalArgumentException
   */
  protected void setupDialog(Element toBeDisplayed)
      throws IllegalArgumentException
  {
    // check if node is of the correct type
    if (! (toBeDisplayed instanceof Element))
    {
      // Because the parameter is declared as Element, this test fails only for null.
      throw new IllegalArgumentException("No Element Node"); //$NON-NLS-1$
    }
    // The node must be named pmpage (any case) and carry a non-empty label, which becomes the
    // dialog title.
    if (! toBeDisplayed.getName().equalsIgnoreCase("pmpage")) //$NON-NLS-1$
    {
      throw new IllegalArgumentException("Wrong Element Node"); //$NON-NLS-1$
    }
    // checks if xml label is given
    if (toBeDisplayed.getAttributeValue("label") == null //$NON-NLS-1$
        || toBeDisplayed.getAttributeValue("label").equals("")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      throw new IllegalArgumentException("Missing label"); //$NON-NLS-1$
    }
    // The node and label must be stored before initialize, which reads both of them.
    this.mDetailNode = toBeDisplayed;
    this.mDetailXMLLabel = toBeDisplayed.getAttributeValue("label"); //$NON-NLS-1$
    this.initialize();
  }



  public void setVisualController(BaseController newVisualController)
  {
    // A controller set here takes the place of the lazily created one and is the one that
    // dispose() disposes.
    this.mVisualController = newVisualController;
  }

}
