/*
 * Shows a dialog with a two-column table of number and name pairs, read from an XML document, and
 * lets the user pick one row to store into the configuration's stop conditions. Only the
 * constructor that takes a configuration calls initXML, which loads the document and fills the
 * table through restoreValues. Components are built lazily by getter methods, which initialize
 * assembles and wires to listeners. OK or Enter runs applyChanges and then closes the dialog.
 * Cancel rebuilds the table from the configuration and closes, and the window's close box just
 * disposes.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;

/**
 * Acts as a ConfigurationPanel, so callers drive it through applyChanges, isConsistent,
 * restoreValues and the configuration accessors.
 */
public class IFCIDDialog extends PMDialog implements ConfigurationPanel, CRDConst
{
	private static final long serialVersionUID = 2173440790392897252L;

	private static final String COPYRIGHT = "(C) Copyright Sample Software 1985, 2006";

  /**
   * Supplies every visible text; the key "crdIDlgI" also names the number column, which
   * applyChanges uses to find that column.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");

	private JButton ivjPBCancel = null;

	private JButton ivjPBHelp = null;

  /**
   * Parsed XML tree, set only by initXML; restoreValues walks it and needs it loaded first.
   */
  private Root aDocument;

  private CRDConfiguration aConfig = null;

	/**
	 * Receives each matched XML element in the same order its row is added to the table.
	 */
	private Vector vecIFCID = new Vector(240);

  private JLabel ivjLHeading = null;

	private JPanel ivjMainPanel = null;

  private JButton ivjPBOK = null;

	private JPanel ivjPButtons = null;

  private JTable ivjTBIfcid = null;

  private JScrollPane ivjSPIfcidTable = null;

	/**
	 * Created once by forceTableModel; the table shows its two columns, number and name.
	 */
	private SimpleTableModel aTableModel = null;


	public IFCIDDialog()
	{
		super();
		initialize();
	}


	public IFCIDDialog(JFrame aParent)
	{
		super(aParent);
		initialize();
	}


  /**
   * aConfig must be assigned before initXML, because restoreValues reads the data groups and stop
   * conditions from it.
   */
  public IFCIDDialog (JFrame aParent, CRDConfiguration aConf)
  {
    super(aParent);

    Trace.outLev(10, "-= c'tor XEventDialog =-\n");

    aConfig = aConf;

    initialize();

    initXML();

  }


	/**
	 * Returns false and leaves the configuration unchanged when no row is selected. Otherwise it
	 * parses the selected number and stores it as the first stop-condition value, re-passing the
	 * current second value so only the first changes. Example: the selected row shows "172" and
	 * the stored pair is {106, 50}; the result is setRecordsForIFCID(172, 50). A non-numeric cell
	 * makes Integer.valueOf throw.
	 */
	public boolean applyChanges()
	{
		int selectedRow = ivjTBIfcid.getSelectedRow();
		boolean isIFCIDOk = true;

		if (selectedRow >= 0)
		{
			// Picks whichever model column carries the number header, so the parse reads the
			// number column rather than the name column.
			if (aTableModel.getColumnName(0).equals(resNLSB1.getString("crdIDlgI")))
        aConfig.getStopConditions().setRecordsForIFCID( Integer.valueOf( (String) aTableModel.getValueAt(selectedRow, 0)) , aConfig.getStopConditions().getRecordsForIFCID()[1]);
			else
        aConfig.getStopConditions().setRecordsForIFCID( Integer.valueOf( (String) aTableModel.getValueAt(selectedRow, 1)) , aConfig.getStopConditions().getRecordsForIFCID()[1]);
		}
		else
			isIFCIDOk = false;

		return (isIFCIDOk);

	}


	/**
	 * Refilling the table from the configuration discards any selection the user changed but did
	 * not apply.
	 */
	public void cancel()
	{
    restoreValues();
		dispose();
	}


	/**
	 * Catches everything thrown by cancel so it goes to handleException instead of out of the
	 * button's listener.
	 */
	private void cancelAction()
	{
		try
		{
		 cancel();

		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);

		}
	}


  /**
   * Runs on window closing: closes without applying the selection.
   */
  private void connEtoC1 ()
  {

    try
    {
      dispose();
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }


  /**
   * Runs on OK: the result of applyChanges is ignored, so the dialog closes even when nothing was
   * selected.
   */
  private void connEtoC2 ()
  {

    try
    {
      applyChanges();
      dispose();
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }


	/**
	 * Runs on Help; getPanelHelp is inherited from the dialog base class.
	 */
	private void connEtoC4()
	{
		try
		{
		  getPanelHelp();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}


  /**
   * Builds one "header=width" text per table column before the dialog is torn down. The array
   * holds 20 entries, and the table built here has two columns.
   */
  public void dispose ()
  {
    int i = 0;
    Enumeration columns = ivjTBIfcid.getColumnModel().getColumns();
    String widthEntry = "";
    // "header=width" entries of the current columns; they are not stored anywhere
    String[] widthList = new String[20];

    while(columns.hasMoreElements())
    {
      Object tableColumn = columns.nextElement();
      widthEntry = (String)((TableColumn)tableColumn).getHeaderValue() +
            "=" +
            String.valueOf(((TableColumn)tableColumn).getWidth());

      widthList[i] = widthEntry;
      i++;
    }

    super.dispose ();
  }


	/**
	 * Only the first call creates the model, adds the two columns and binds it to the table. Every
	 * call then removes all rows, so callers always start from an empty table.
	 */
	private void forceTableModel()
	{
		if (aTableModel == null)
    {
			aTableModel = new SimpleTableModel();
      aTableModel.setSortTable(getTBIfcid());

			aTableModel.addColumn(resNLSB1.getString("crdIDlgI"));
			aTableModel.addColumn(resNLSB1.getString("crdIDlgDesc"));
      ivjTBIfcid.setModel(aTableModel);
    }

  	aTableModel.removeAllElements();
	}


	public CRDConfiguration getConfigurationObject()
	{
		return aConfig;
	}


  /**
   * Always returns the fixed code 9, whatever the dialog's state.
   */
  public int getConsistentErr()
  {
    return 9;
  }


	private JLabel getLHeading()
	{
		if (ivjLHeading == null)
		{
			try
			{
				ivjLHeading = new JLabel();
				ivjLHeading.setName("LHeading");
        ivjLHeading.setText( resNLSB1.getString ("crdIDlgL1"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHeading;
	}


	/**
	 * Lays out three rows in one grid column: the heading, then the scrollable table, then the
	 * button row anchored bottom-right. Only the table has weights of 1.0, so it takes all extra
	 * space.
	 */
	private JPanel getMainPanel()
	{
		if (ivjMainPanel == null)
		{
			try
			{
				ivjMainPanel = new JPanel();
				ivjMainPanel.setName("MainPanel");
				ivjMainPanel.setLayout(new GridBagLayout());
				ivjMainPanel.setBounds(52, 443, 427, 344);

 	      GridBagConstraints constraintsLHeading = new GridBagConstraints();
 	      constraintsLHeading.gridx       = 1;
 	      constraintsLHeading.gridy       = 1;
 	      constraintsLHeading.anchor      = GridBagConstraints.WEST;
 	      constraintsLHeading.ipady       = 6;
 	      constraintsLHeading.insets      = new Insets(10, 10, 0, 0);

 	      // The field is already assigned above, so this nested getMainPanel call returns the same
 	      // panel and does not recurse.
 	      getMainPanel().add(getLHeading(), constraintsLHeading);

 	      GridBagConstraints constraintsSPIfcidTable = new GridBagConstraints();
 	      constraintsSPIfcidTable.gridx       = 1;
 	      constraintsSPIfcidTable.gridy       = 2;
 	      constraintsSPIfcidTable.fill        = GridBagConstraints.BOTH;
 	      constraintsSPIfcidTable.anchor      = GridBagConstraints.WEST;
        constraintsSPIfcidTable.weightx     = 1.0;
        constraintsSPIfcidTable.weighty     = 1.0;
 	      // Internal padding of 372 by 223 pixels gives the table area its initial size inside the
 	      // 465 by 380 dialog.
 	      constraintsSPIfcidTable.ipadx       = 372;
 	      constraintsSPIfcidTable.ipady       = 223;
 	      constraintsSPIfcidTable.insets      = new Insets(3, 10, 0, 10);

 	      getMainPanel().add(getSPIfcidTable(), constraintsSPIfcidTable);

 	      GridBagConstraints constraintsPButtons = new GridBagConstraints();
 	      constraintsPButtons.gridx       = 1;
 	      constraintsPButtons.gridy       = 3;
 	      constraintsPButtons.anchor      = GridBagConstraints.SOUTHEAST;
 	      constraintsPButtons.insets      = new Insets(10, 0, 10, 10);

 	      getMainPanel().add(getPButtons(), constraintsPButtons);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMainPanel;
	}


	private JButton getPBCancel()
	{
		if (ivjPBCancel == null)
		{
			try
			{
				ivjPBCancel = new JButton();
				ivjPBCancel.setName("PBCancel");
				ivjPBCancel.setToolTipText( resNLSB1.getString ("PBCancel_toolTipText1"));
				ivjPBCancel.setText( resNLSB1.getString ("Cancel"));
				ivjPBCancel.setActionCommand("Cancel");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBCancel;
	}


	private JButton getPBHelp()
	{
		if (ivjPBHelp == null)
		{
			try
			{
				ivjPBHelp = new JButton();
				ivjPBHelp.setName("PBHelp");
				ivjPBHelp.setToolTipText( resNLSB1.getString ("PBHelp_toolTipText1"));
				ivjPBHelp.setText( resNLSB1.getString ("Help"));
				ivjPBHelp.setActionCommand("Help");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}


	private JButton getPBOK()
	{
		if (ivjPBOK == null)
		{
			try
			{
				ivjPBOK = new JButton();
				ivjPBOK.setName("PBOK");
				ivjPBOK.setToolTipText( resNLSB1.getString ("PBOK_toolTipText"));
				ivjPBOK.setText( resNLSB1.getString ("OK"));
				ivjPBOK.setActionCommand("OK");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBOK;
	}


	/**
	 * Places OK, Cancel and Help left to right with 5-pixel gaps; ipady of -2 makes each button 2
	 * pixels shorter than its preferred height.
	 */
	private JPanel getPButtons()
	{
		if (ivjPButtons == null)
		{
			try
			{
				ivjPButtons = new JPanel();
				ivjPButtons.setName("PButtons");
				ivjPButtons.setLayout(new GridBagLayout());
				ivjPButtons.setBackground(new Color(204, 204, 204));
				ivjPButtons.setForeground(Color.black);

 	      GridBagConstraints constraintsPBOK = new GridBagConstraints();
 	      constraintsPBOK.gridx       = 1;
 	      constraintsPBOK.gridy       = 1;
 	      constraintsPBOK.anchor      = GridBagConstraints.WEST;
 	      constraintsPBOK.ipady       = -2;

 	      getPButtons().add(getPBOK(), constraintsPBOK);

 	      GridBagConstraints constraintsPBCancel = new GridBagConstraints();
 	      constraintsPBCancel.gridx       = 2;
 	      constraintsPBCancel.gridy       = 1;
 	      constraintsPBCancel.anchor      = GridBagConstraints.WEST;
 	      constraintsPBCancel.ipady       = -2;
 	      constraintsPBCancel.insets      = new Insets(0, 5, 0, 0);

 	      getPButtons().add(getPBCancel(), constraintsPBCancel);

 	      GridBagConstraints constraintsPBHelp = new GridBagConstraints();
 	      constraintsPBHelp.gridx       = 3;
 	      constraintsPBHelp.gridy       = 1;
 	      constraintsPBHelp.anchor      = GridBagConstraints.WEST;
 	      constraintsPBHelp.ipady       = -2;
 	      constraintsPBHelp.insets      = new Insets(0, 5, 0, 0);

 	      getPButtons().add(getPBHelp(), constraintsPBHelp);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPButtons;
	}


	/**
	 * getSPIfcidTable and getTBIfcid call each other. Each assigns its field before the cross
	 * call, so the inner call returns the half-built instance instead of looping.
	 */
	private JScrollPane getSPIfcidTable()
	{
		if (ivjSPIfcidTable == null)
		{
			try
      {
        ivjSPIfcidTable = new JScrollPane();
        ivjSPIfcidTable.setName("SPIfcidTable");
        ivjSPIfcidTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        ivjSPIfcidTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        getSPIfcidTable().setViewportView(getTBIfcid());
      }
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSPIfcidTable;
	}


	private JTable getTBIfcid()
	{
		if (ivjTBIfcid == null)
		{
			try
			{
				ivjTBIfcid = new JTable();
				ivjTBIfcid.setName("TBIfcid");
				ivjTBIfcid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Puts the header into the scroll pane's column-header area explicitly, so it stays
        // visible while rows scroll.
        getSPIfcidTable().setColumnHeaderView(ivjTBIfcid.getTableHeader());
        getSPIfcidTable().getViewport().setBackingStoreEnabled(true);
        ivjTBIfcid.setBounds(0, 0, 200, 200);

			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTBIfcid;
	}


  /**
   * Prints the stack trace to standard output, then passes the exception to the inherited handler
   * for display.
   */
  private void handleException(Throwable exception)
  {
    exception.printStackTrace(System.out);
    super.handleExceptionPublic(exception);
  }


  /**
   * Connects the window close box to connEtoC1, OK to connEtoC2, Cancel to cancelAction and Help
   * to connEtoC4.
   */
  private void initConnections() throws Exception
  {
  
    addWindowListener (new WindowAdapter()
                       {
                         public void windowClosing (WindowEvent e)
                         {
                           connEtoC1();
                         }
                       });
    getPBOK().addActionListener (new ActionListener()
                                 {
                                   public void actionPerformed (ActionEvent e)
                                   {
                                     connEtoC2();
                                   }
                                 });
    getPBCancel().addActionListener (new ActionListener()
                                     {
                                       public void actionPerformed (ActionEvent e)
                                       {
                                         cancelAction();
                                       }
                                     });
    getPBHelp().addActionListener (new ActionListener()
                                   {
                                     public void actionPerformed (ActionEvent e)
                                     {
                                       connEtoC4();
                                     }
                                   });
  }


  /**
   * Sets the dialog properties and listeners, mounts the main panel and prepares the empty table
   * model. It then applies the cached window bounds, or else 50,50 with the same 465 by 380 size
   * as setSize. It does not load data; that is left to initXML.
   */
  private void initialize()
  {
    try
    {
      setName("CRDStopIFCID");
      setResizable (false);
      setSize (465, 380);
      setTitle( resNLSB1.getString ("crdIDlg"));

      initConnections();
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }

    getContentPane().setLayout (new BorderLayout());
    getContentPane().add(getMainPanel());

    forceTableModel();

	  Rectangle r = getCachedWindowBounds();
	  setBounds(r != null ? r : new Rectangle(50, 50, 465, 380));

    // saved "header=width" entries to restore column widths from; none are kept
    String[] savedWidths = null;

    TableColumn column = null;

    // For each of the first two columns, the first entry that starts with the header text sets the
    // preferred width from the digits after "=". Example: "Name=120" sets the Name column to 120.
    if (savedWidths != null)
    {
      for (int colCounter = 0; (colCounter < 2) && (colCounter < savedWidths.length); colCounter++)
      {
        column = ivjTBIfcid.getColumnModel().getColumn(colCounter);
        String name = (String)column.getHeaderValue();

        for (int counter = 0; counter < savedWidths.length; counter++)
        {
          if (savedWidths[counter].startsWith(name))
          {
            column.setPreferredWidth(Integer.valueOf(savedWidths[counter].substring(savedWidths[counter].indexOf("=") + 1)).intValue());
            break;
          }
        }
      }
    }

    // The dialog itself is the key listener, so keyPressed below sees keys typed while the table
    // has focus.
    getTBIfcid().addKeyListener(this);

  }


  /**
   * Any load or fill failure is printed and swallowed, leaving the table empty, and the dialog
   * still opens.
   */
  private void initXML()
  {
    Trace.outLev(10, "-= " + this.getClass().getName() + " initXML: Start =-\n");
    try
    {
      aDocument = XMLHandler.load("DGOKIFCI");
      Trace.outLev(15, "-=  XML File loaded =-\n");

      restoreValues();
    }
    catch(Exception exception)
    {
      exception.printStackTrace(System.out);
    }

    Trace.outLev(10, "-= " + this.getClass().getName() + " initXML: Ende =-\n");
  }


	/**
	 * Always reports the panel as consistent, so callers never get an error code through this
	 * path.
	 */
	public boolean isConsistent()
	{
		return (true);
	}


	/**
	 * Key code 10 is KeyEvent.VK_ENTER. Enter applies the selection, lets the base class see the
	 * key, then closes. All other keys go straight to the base class.
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
  	if (keyEvent.getKeyCode() == 10)
		{
		  applyChanges();
		  super.keyPressed(keyEvent);
   		dispose();
		}
		else
			super.keyPressed(keyEvent);
	}


	/**
	 * Fills the table from the XML document, keeping only entries whose number appears in the
	 * configuration's data-group array. A null or empty array reports error 28 and closes the
	 * dialog instead.
	 */
	public void restoreValues()
	{
		Node node = null;
		Enumeration IFCIDEnum = null;
		boolean selected = false;
		int counter = 0;
		String[] rowData = new String[4];
		forceTableModel();
		int[] IFCIDArr = aConfig.getDataGroups().getIFCIDs();

		if ((IFCIDArr != null) && (IFCIDArr.length > 0))
		{

				try
				{
					// Takes the first child of the root, then scans its children for the
					// "pmifcidlist" element, stopping at the first match.
					Enumeration children = ((Element)aDocument.getChildren().nextElement()).getChildren();

					while(children.hasMoreElements() == true)
					{
						node = (Node)children.nextElement();

						if (((Element)node).getName().equals("pmifcidlist"))
							break;
					}

    			// True only if the scan ran past the last child without a match; the user gets an
    			// error message box.
    			if ((children.hasMoreElements() == false) &&
  	      	    (((Element)node).getName().equals("pmifcidlist") == false))
      		{
        		CRDPMException aException =
		          new CRDPMException(1, 14, this.getClass().getName());

			       MessageBox msg = new MessageBox();
      			 msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, aException.getMessage());
		      }

					IFCIDEnum = ((Element)node).getChildren();

					while (IFCIDEnum.hasMoreElements() == true)
	 			{
   				node = (Node)IFCIDEnum.nextElement();

					if ((node instanceof Element) &&
				     	 (((Element)node).getName().equals("pmifcid")))
		  		{
						// Compares as text, so an array value 106 matches number="106". A
						// duplicate value in the array adds the same element twice.
						for (int arrIdx = 0; arrIdx < IFCIDArr.length; arrIdx++)
					 	{
				  		if (String.valueOf(IFCIDArr[arrIdx]).equals(
				   		((Element)node).getAttributeValue("number")) == true)
				     {
							rowData[0] = ((Element)node).getAttributeValue("number");
				  		rowData[1] = ((Element)node).getAttributeValue("name"  );
							aTableModel.addRow(rowData);
				  		vecIFCID.addElement(node);

				      // Selects the row whose number equals the stored first stop-condition value.
				      // Example: array {106, 172} with stored value 172 gives two rows and selects
				      // row 1.
				      if (String.valueOf(aConfig.getStopConditions().getRecordsForIFCID()[0]).equals(((Element)node).getAttributeValue("number")) == true)
				      {
							  selected = true;
				 		    ivjTBIfcid.setRowSelectionInterval(counter, counter);
				      }

				  		counter++;

					   }
		  			}
		  		}
	 			}

				// Falls back to the first row when nothing matched. With zero rows this call
				// throws, and the catch below passes the exception to handleException.
				if (selected == false)
					ivjTBIfcid.setRowSelectionInterval(0, 0);
				}
				catch(Exception e)
				{
					handleException(e);
				}

			  Trace.outLev(10, "-= restoreValues End =-\n");
		}
		else
		{
			handleException(new CRDPMException(28, 14));
        dispose();
		}
	}


	/**
	 * Only swaps the configuration reference; the table keeps its rows until restoreValues runs
	 * again.
	 */
	public void setConfigurationObject(CRDConfiguration newConf)
	{
		aConfig = newConf;
	}


	/**
	 * Does nothing, since isConsistent never reports an error to focus.
	 */
	public void setFocusToError(int errorCode)
	{
	}

}
