/*
 * Shows a list of described objects in the top half and, below it, an editable name field with a
 * read-only description area. Selecting a list entry copies its text, with trailing dots removed,
 * into the name field and its description into the area. Components are created lazily by their
 * getters; initialize assembles them, and the first getList call fills the list from the data the
 * constructor stored. setData replaces the list contents and selects the first entry, which fills
 * both fields through the selection listener.
 */
package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.health.swing.DescribingList;
import com.ibm.db2pm.health.swing.DescribingObject;
import com.ibm.db2pm.services.swing.verifier.RejectingVerifier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DescribingObjectChooser extends JPanel
{
	/**
	 * Copies the selected object's text and description into the lower fields whenever the list
	 * selection changes.
	 */
	private class ListListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent selectionEvent)
		{
			if(selectionEvent.getSource() instanceof JList)
			{
				JList sourceList = (JList)selectionEvent.getSource();

				DescribingObject selection = (DescribingObject) sourceList.getSelectedValue();

				// The selection is empty while the list data is being replaced
				if (selection == null) {
					return;
				}

				// Eliminate any dots (and ONLY dots) at the end of the text
				String selText = selection.getText();
				// Only trailing dots are removed: "Name..." becomes "Name", and "..." becomes an
				// empty string.
				while (selText.endsWith(".")) {
					selText = selText.substring(0,selText.length()-1);
				}
																																				
				DescribingObjectChooser.this.getTextInput().setText(selText);
				// Caret positions are reset to 0 so the start of long text is visible.
				DescribingObjectChooser.this.getTextInput().setCaretPosition(0);
				
				DescribingObjectChooser.this.getDescriptionField().setText(selection.getDescription());
				DescribingObjectChooser.this.getDescriptionField().getAccessibleContext().setAccessibleDescription(selection.getDescription());
				DescribingObjectChooser.this.getDescriptionField().setCaretPosition(0);
			}
		}
	}

	private static ResourceBundle resNLSB1  = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	private static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Corp.\n"+
			"5724-F89\n"+
			"5724-F90\n"+
			"5655-J49\n"+
			"5655-J50\n"+
			"5697-H82\n\n"+
			"(C) Copyright Example Corp. 1985, 2009.\n";
	
  private DescribingObject data[] = null;
  private DescribingList list = null;
  private Icon icon = null;
  private javax.swing.JScrollPane listScrollPane = null;
  private ListListener listListener = null;
  private javax.swing.JLabel lblText = null;
  private javax.swing.JTextField txtText = null;
  private javax.swing.JLabel lblDescription = null;
  private javax.swing.JTextArea txtDescription = null;
  private javax.swing.JScrollPane descriptionScrollPane = null;

/**
 * DescribingObjectChooser constructor.
 */
public DescribingObjectChooser()
{
  this(null,null);
  int copyrightLength = COPYRIGHT.length();
}
/**
 * DescribingObjectChooser constructor.
 */
public DescribingObjectChooser(DescribingObject newData[])
{
  this(newData,null);
}

/**
 * DescribingObjectChooser constructor.
 */
public DescribingObjectChooser(DescribingObject newData[],Icon newIcon)
{
  // Data must be stored before initialize, because the list built there is filled from getData.
  data = newData;
  icon = newIcon;

  initialize();
}

/**
 * DescribingObjectChooser constructor.
 */
public DescribingObjectChooser(Icon newIcon)
{
	this(null,newIcon);
}

public void enableNameEditing(boolean bEnable)
{
	getTextInput().setEnabled(bEnable);
}

/**
 * Gets the data.
 */
public DescribingObject[] getData()
{
  return data;
}

/**
 * Disabled so it cannot be edited; the disabled text colour is set to the label foreground so it
 * still reads as normal text. The font comes from the description label, which is created first if
 * needed.
 */
protected javax.swing.JTextArea getDescriptionField()
{
	if(txtDescription==null)
	{
		Color background = UIManager.getColor("Label.background");
		Color foreground = UIManager.getColor("Label.foreground");

		txtDescription = new javax.swing.JTextArea();
		txtDescription.setName("txtDescription");
		txtDescription.setEnabled(false);
		txtDescription.setFont(getDescriptionLabel().getFont());
		txtDescription.setBackground(background);
		txtDescription.setForeground(foreground);
		txtDescription.setDisabledTextColor(foreground);
		txtDescription.setLineWrap(true);
		txtDescription.setWrapStyleWord(true);
		txtDescription.getAccessibleContext().setAccessibleName("txtDescription");
	}

	return txtDescription;
}


protected javax.swing.JLabel getDescriptionLabel()
{
  if(lblDescription==null)
  {
	lblDescription = new javax.swing.JLabel(resNLSB1.getString("SYSHLTH_DESCRIPTION"));
    lblDescription.setName("lblDescription");
  }

  return lblDescription;
}

protected javax.swing.JScrollPane getDescriptionScrollPane()
{
	if(descriptionScrollPane==null)
	{
		descriptionScrollPane = new javax.swing.JScrollPane(getDescriptionField());
		descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		descriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}

	return descriptionScrollPane;
}
/**
 * Gets the icon.
 * 
 * @return javax.swing.Icon
 */
public Icon getIcon()
{
  return icon;
}
public String getInputText()
{
	// Returns the field content without leading or trailing whitespace.
	return getTextInput().getText().trim();
}

public String getLabel()
{
	return getDescriptionLabel().getText();
}

/**
 * The list is assigned before setData runs, so the nested getList calls inside setData return it
 * instead of building another list.
 */
protected DescribingList getList()
{
  if(list==null)
  {
    list = new DescribingList(icon);
    list.setName("DescribingList");
	list.setVisibleRowCount(8);

	/*
	 * Populate the default elements.
	 */
	setData(getData());
  }

  return list;
}

protected ListListener getListListener()
{
	if(listListener==null)
		listListener=new ListListener();

	return listListener;
}

protected javax.swing.JScrollPane getListScrollPane()
{
	if(listScrollPane==null)
	{
	    listScrollPane = new javax.swing.JScrollPane(getList());
		listScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	    listScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    listScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
	}

	return listScrollPane;
}
public String getPrompt()
{
	return getTextLabel().getText();
}
public int getSelectedIndex()
{
  return getList().getSelectedIndex();
}
public DescribingObject getSelectedObject()
{
  DescribingObject selection = (DescribingObject) getList().getSelectedValue();
  return selection;
}

/**
 * A selection is required; with none, getSelectedObject returns null and this call fails.
 */
public String getSelectedObjectDescription()
{
  return getSelectedObject().getDescription().trim();
}

public String getSelectedObjectText()
{
  return getSelectedObject().getText().trim();
}

protected javax.swing.JTextField getTextInput()
{
	if(txtText==null)
	{
		// The verifier is given an array holding a single backslash and attached to the field.
		RejectingVerifier verifier = new RejectingVerifier(new String[] {"\\"});

		txtText = new javax.swing.JTextField();
		// Keeps the normal text colour when name editing is turned off through enableNameEditing.
		txtText.setDisabledTextColor(txtText.getForeground());
		txtText.setName("dataViewNameTextField");
    	txtText.getAccessibleContext().setAccessibleName("dataViewNameTextField");
		verifier.setTextField(txtText);
	}

	return txtText;
}

protected javax.swing.JLabel getTextLabel()
{
	if(lblText==null)
	{
		lblText = new javax.swing.JLabel("Text");
		// With setLabelFor, the mnemonic 'n' moves focus to the name field. "Text" stays the label
		// until setPrompt replaces it.
		lblText.setDisplayedMnemonic('n');
		lblText.setLabelFor(getTextInput());
	}

	return lblText;
}

private void initialize()
{
	JPanel mainPanel = new JPanel();
	JPanel namePanel = new JPanel();
	JPanel descPanel = new JPanel();
	JPanel southPanel = new JPanel();
	BorderLayout subLayout = null;


	namePanel.setName("NamePanel");
	subLayout = new BorderLayout();
	subLayout.setHgap(10);
	namePanel.setLayout(subLayout);
	namePanel.add(BorderLayout.WEST,getTextLabel());
	namePanel.add(BorderLayout.CENTER,getTextInput());

	descPanel.setName("DescriptionPanel");
	descPanel.setLayout(new BorderLayout());
	descPanel.add(BorderLayout.NORTH,getDescriptionLabel());
	descPanel.add(BorderLayout.CENTER,getDescriptionScrollPane());

	subLayout = new BorderLayout();
	subLayout.setVgap(10);
	southPanel.setName("SouthPanel");
	southPanel.setLayout(subLayout);
	southPanel.add(BorderLayout.NORTH,namePanel);
	southPanel.add(BorderLayout.CENTER,descPanel);

	mainPanel.setName("MainPanel");
	// A two-row grid gives the list and the lower name and description block equal heights.
	mainPanel.setLayout(new GridLayout(2,1,10,10));
    mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
	mainPanel.add(getListScrollPane());
	mainPanel.add(southPanel);

	setLayout(new BorderLayout());
	add(BorderLayout.CENTER,mainPanel);
}

public boolean isNameEditingEnabled()
{
	return getTextInput().isEnabled();
}

/**
 * Sets the data.
 * @param newData the objects to show in the list
 */
public void setData(DescribingObject newData[])
{
  // A null argument becomes an empty array, so getData never returns null after this call.
  if(newData==null)
		newData = new DescribingObject[0];

  data = newData;

  getList().setListData(data);
  // Removing before adding keeps the listener registered once, however often setData is called.
  getList().removeListSelectionListener(getListListener());
  getList().addListSelectionListener(getListListener());

  // Selecting the first entry fires the listener, which fills the name and description fields; an
  // empty list leaves them unchanged.
  if(getList().getModel().getSize()>0)
	getList().getSelectionModel().setSelectionInterval(0,0);
}
/**
 * Sets the icon.
 * @param newIcon javax.swing.Icon
 */
public void setIcon(Icon newIcon)
{
  icon = newIcon;
  // Creates the list first if it does not exist yet, then passes the icon to it and repaints.
  getList().setIcon(icon);
  getList().repaint();
}

public void setInputText(String strText)
{
	// The argument must be non-null, because it is trimmed before being stored.
	getTextInput().setText(strText.trim());
}

public void setLabel(String strText)
{
	getDescriptionLabel().setText(strText.trim());
}

public void setPrompt(String strText)
{
	getTextLabel().setText(strText);
    // The prompt also becomes the name field's accessible description.
    getTextInput().getAccessibleContext().setAccessibleDescription(strText);
}

public void setSelectedIndex(int nIndex)
{
	getList().setSelectedIndex(nIndex);
}

public void setSelectedObject(DescribingObject selection)
{
	// The true flag makes the list scroll so the selected entry is visible.
	getList().setSelectedValue(selection,true);
}
}
