package com.ibm.db2pm.diagnostics.gui;

import com.ibm.db2pm.diagnostics.DiagnosticsInterface;
import com.ibm.db2pm.diagnostics.model.CONST_Dialog;
import com.ibm.db2pm.diagnostics.model.CONST_RemoteControl;
import com.ibm.db2pm.diagnostics.nls.NLS_RemoteControl;
import com.ibm.db2pm.diagnostics.util.MemorySize;
import com.ibm.db2pm.diagnostics.util.TimeSpan;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.ListIterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The minimized diagnostics remote control dialog 
 */
public class RemoteControl extends PMDialog implements CONST_RemoteControl, CONST_Dialog
{

	//windows
	private DiagnosticsInterface diagnostics; 											//< The controling class
	private GridBagLayout gridBag = new GridBagLayout(); 								//< the Layout Manager
	private JPanel panel = new JPanel(gridBag);											//< the menu display panel

	private XMLToolBar controls;    													//< the menu to be displayed
	private EventHandler eventHandler = new EventHandler();								//< the window close event listener
	/**
	 * Starts with the longest recording text so pack and the fixed size below leave room for any
	 * later status. The window is not resizable.
	 */
	private JLabel display = new JLabel(NLS_RemoteControl.DISPLAY_RECORDING + 			//< status information display
			TimeSpan.getMaxString() + " (" + MemorySize.getMaxString() + ")");

	private class EventHandler extends WindowAdapter
	{
		//treat a close as a dispose() request
		@Override
		public void windowClosing(WindowEvent e)
		{
			// Closing does not hide the window itself; the controller decides what happens.
			diagnostics.dispose();
		}
	};

	public RemoteControl(DiagnosticsInterface controller)
	{
		super(controller.getAncestor());

		diagnostics = controller;
		//build the menu
		try
		{
			// Menu bar and tool bar both come from the "diagnostics" XML definition, each from the
			// first matching element.
			Root xmlRoot = XMLHandler.load("diagnostics");
			ListIterator list = xmlRoot.getElementsByTagName("MenuBar");
			Element aElement = (Element) list.next();
			boolean isBuilt = this.buildMenu(aElement);
			((XMLMenuBar) getJMenuBar()).setVisible(isBuilt);
			list = xmlRoot.getElementsByTagName("ToolBar");
			controls = new XMLToolBar((Element) list.next());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Toolbar actions and keys go to the same controller that handles the dialogs' buttons.
		controls.addActionListener(diagnostics);
		//register the key listener to all items of the toolbar
		for (int i = 0; i < controls.getComponentCount(); i++)
		{
			Object curComponent = controls.getComponent(i);
			if (curComponent instanceof XMLToolBarItem)
				((XMLToolBarItem) curComponent).addKeyListener(diagnostics);
		}
		controls.onlyImage();
		controls.setVisible(true);

		GridBagConstraints rcCon = new GridBagConstraints();
		rcCon.gridx = 0;
		rcCon.gridwidth = 1;
		rcCon.gridheight = 1;
		rcCon.weightx = 0.00;
		rcCon.weighty = 0.00;
		rcCon.fill = GridBagConstraints.HORIZONTAL;
		rcCon.anchor = GridBagConstraints.CENTER;

		rcCon.insets = new Insets(10, 10, 10, 10);
		rcCon.gridy = 0;
		rcCon.weightx = 1.00;

		//add the menu display to the panel
		panel.add(controls, rcCon);

		//add the status information display
		rcCon.insets = new Insets(0, 10, 10, 10);
		rcCon.anchor = GridBagConstraints.WEST;
		rcCon.gridy = 1;
		panel.add(display, rcCon);

		setContentPane(panel);

		pack();
		Dimension controls_size = controls.getPreferredSize();
		Dimension display_size = display.getPreferredSize();
		// Sized from the status text and toolbar plus fixed margins, e.g. a 300x16 display and a
		// 40-high toolbar give 375x116.
		setSize(display_size.width + 75, display_size.height + controls_size.height + 60);
		// Placed a quarter of the ancestor's width and height in from its top-left corner, e.g. an
		// ancestor at (100,50) sized 800x600 gives (300,200).
		int x = controller.getAncestor().getX() + (controller.getAncestor().getSize().width / 4);
		int y = controller.getAncestor().getY() + (controller.getAncestor().getSize().height / 4);
		setLocation(x, y);
		setResizable(false);

		setTitle(NLS_RemoteControl.TITLE);
		addWindowListener(eventHandler);
		// Needed so a close request only reaches EventHandler and the controller's dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	private boolean buildMenu(Element menuCode)
	{
		//build the menu
		try
		{
			XMLMenuBar menu = new XMLMenuBar(menuCode);
			//set the menu's appearance
			menu.setBorderPainted(false);
			menu.setMargin(new Insets(0, 0, 0, 0));
			//put the menu on top of the window
			setJMenuBar(menu);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	private void setControlsEnabled(boolean start, boolean stop, boolean dialogs)
	{
		//set the enabeling of the toolbar and menu items
		XMLMenuBar menuBar = (XMLMenuBar) getJMenuBar();
		// Toolbar item and menu item share each command id and are always set together.
		controls.setEnabledToolbarItem("diagnostics_starttrace", start);
		menuBar.setEnabledMenuItem("diagnostics_starttrace", start);
		controls.setEnabledToolbarItem("diagnostics_stoptrace", stop);
		menuBar.setEnabledMenuItem("diagnostics_stoptrace", stop);
		controls.setEnabledToolbarItem("diagnostics_savedialog", dialogs);
		menuBar.setEnabledMenuItem("diagnostics_savedialog", dialogs);
		//set no sendDialog if mail class is missing
		if (diagnostics.isMail())
		{
			controls.setEnabledToolbarItem("diagnostics_senddialog", dialogs);
			menuBar.setEnabledMenuItem("diagnostics_senddialog", dialogs);
		}
		else
		{
			// Without mail support, send stays off regardless of the dialogs flag.
			controls.setEnabledToolbarItem("diagnostics_senddialog", false);
			menuBar.setEnabledMenuItem("diagnostics_senddialog", false);
		}
	}

	public void setNoTrace()
	{
		//display and setup for no trace available
		display.setText(NLS_RemoteControl.DISPLAY_DIAGNOSTIC + NLS_RemoteControl.DISPLAY_NONE);
		// With no trace, only start is offered.
		this.setControlsEnabled(true, false, false);
	}

	public void setRecording(long duration, long size)
	{
		//display and setup for recording
		display.setText(NLS_RemoteControl.DISPLAY_RECORDING + TimeSpan.format(duration) + " (" + MemorySize.format(size) + ")");
		// While recording, only stop is offered.
		this.setControlsEnabled(false, true, false);
	}

	public void setTrace(Date date, long size)
	{
		//display and setup for recorded trace available
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		display.setText(NLS_RemoteControl.DISPLAY_DIAGNOSTIC + df.format(date));
		// A finished trace can be restarted, saved or sent.
		this.setControlsEnabled(true, false, true);
	}

}
