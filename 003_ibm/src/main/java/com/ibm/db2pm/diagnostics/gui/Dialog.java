package com.ibm.db2pm.diagnostics.gui;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.diagnostics.DiagnosticsInterface;
import com.ibm.db2pm.diagnostics.model.CONST_Dialog;
import com.ibm.db2pm.diagnostics.nls.NLS_Dialog;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The diagnostics dialog panel
 * Used for both send and save dialog  
 *
 */
public class Dialog extends PMDialog implements CONST_Dialog
{

	/**
	 * Selects both the layout and the OK rule. SAVE needs only a description; SEND also needs a
	 * subject and valid recipients.
	 */
	public  static final int SAVE 						= 0;											//< save dialog
	public  static final int SEND 						= 1;											//< send mail dialog

	private DiagnosticsInterface diagnostics;															//< the controling class
	private int dialogType;																				//< SAVE or SEND

	// The Dialog itselt
	private GridBagLayout gridBag 						= new GridBagLayout();							//< the Layout Manager
	private JPanel panel 								= new JPanel(gridBag);							//< the panel 
	private JLabel trace 								= new JLabel();									//< the trace label
	private JTextArea description 						= new JTextArea();								//< the trace description text area
	private JTextField recipients 						= new JTextField(); 							//< the SEND recipients field
	private JTextField subject 							= new JTextField();	 							//< the SEND subject field
	public JButton bOK 									= new JButton(NLS_Dialog.L_BUTTON_OK);		//< the OK button
	public JButton bCancel 								= new JButton(NLS_Dialog.L_BUTTON_CANCEL);		//< the CANCEL button
	public JButton bHelp 								= new JButton(NLS_Dialog.L_BUTTON_HELP);		//< the HELP button

	private DialogListener dialogListener 				= new DialogListener(); 						//< the internal dialog listener 

	/**
	 * Set on every focus gain and restored on window activation. dispose resets it to the
	 * description, so a reopened dialog starts there.
	 */
	public Component focusedComponent 					= null;											//< holds the last focused component

	/**
	 * the internal dialog listener
	 * listens to Document-, Focus- and Window-events and controls window behavior
	 *
	 */
	class DialogListener implements DocumentListener, WindowListener, FocusListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			checkInput(); 																	 //call for each input
		}

		public void removeUpdate(DocumentEvent e)
		{
			checkInput();																	//call for each input
		}

		public void changedUpdate(DocumentEvent e)
		{
			checkInput();																	//call for each input
		}

		public void windowActivated(WindowEvent e)
		{
			// Returning to the modal dialog puts focus back on the last focused component instead
			// of the default one.
			if (focusedComponent != null)													//reset focus
			{
				focusedComponent.requestFocus();
			}

		}

		public void windowClosed(WindowEvent e)
		{
		}

		public void windowClosing(WindowEvent e)
		{
		}

		public void windowDeactivated(WindowEvent e)
		{
		}

		public void windowDeiconified(WindowEvent e)
		{
		}

		public void windowIconified(WindowEvent e)
		{
		}

		public void windowOpened(WindowEvent e)
		{
			if (description != null)														//set initial focus
				description.requestFocus();
		}

		public void focusGained(FocusEvent e)
		{
			// Labels can take focus through mnemonics, and the label's name decides which input
			// receives it. Any other label, including the trace label, passes focus to the
			// description.
			focusedComponent = Dialog.this.getFocusOwner();
			if (focusedComponent instanceof JLabel)										//set focus if label of an input field is selected
			{
				if ("subjectLabel".equals(focusedComponent.getName()))
					subject.requestFocus();
				else if ("toLabel".equals(focusedComponent.getName()))
					recipients.requestFocus();
				else
					description.requestFocus();
			}
		}

		public void focusLost(FocusEvent e)
		{
		}

	};

	public Dialog(DiagnosticsInterface controller, int type)
	{
		super(controller.getAncestor());

		diagnostics = controller;
		dialogType = type;

		// Rows in use: SAVE has info 0, trace 1, description 2, buttons 3. SEND has info 0 and 1,
		// trace 2, description 3, subject 4, recipients 5, buttons 6.
		int row = 0;

		//create the information label
		GridBagConstraints infoLabelCon = new GridBagConstraints();
		infoLabelCon.gridx = 0;
		infoLabelCon.gridy = row++;
		infoLabelCon.gridwidth = 2;
		infoLabelCon.gridheight = 1;
		infoLabelCon.weightx = 1.00;
		infoLabelCon.anchor = GridBagConstraints.NORTHWEST;
		infoLabelCon.fill = GridBagConstraints.BOTH;
		if (dialogType == SAVE) 														//the SAVE dialog information
		{
			infoLabelCon.insets = new Insets(10, 10, 10, 10);
			panel.add(new JLabel(NLS_Dialog.L_SAVE_INFO), infoLabelCon);
		}
		else 																			//the SEND dialog information
		{
			// A zero bottom inset keeps the two SEND information lines close together.
			infoLabelCon.insets = new Insets(10, 10, 0, 10);
			panel.add(new JLabel(NLS_Dialog.L_SEND_INFO_1), infoLabelCon);
			infoLabelCon.gridy = row++;
			infoLabelCon.insets = new Insets(10, 10, 10, 10);
			panel.add(new JLabel(NLS_Dialog.L_SEND_INFO_2), infoLabelCon);
		}
		inputOnPanel(panel, NLS_Dialog.L_TRACE, trace, row);							//the trace label
		row++;
		trace.setToolTipText(NLS_Dialog.TIP_TRACE);
		inputOnPanel(panel, NLS_Dialog.L_DESCRIPTION, description, row); 				//the description text area
		row++;
		description.setToolTipText(NLS_Dialog.TIP_DESCRIPTION);
		description.getDocument().addDocumentListener(dialogListener);					//add document listener to trace description
		if (dialogType == SEND)															//add SEND button bar
		{
			row = sendOnPanel(panel, row);												//build up the send mail elements
			buttonOnPanel(panel, row, "diagnostics_senddialog");						//the Button bar with OK, Cancel, Help -> SEND 
			row++;
			bOK.setToolTipText(NLS_Dialog.TIP_SEND_OK);

			bCancel.setToolTipText(NLS_Dialog.TIP_SEND_CANCEL);

			bHelp.setToolTipText(NLS_Dialog.TIP_SEND_HELP);
			setTitle(NLS_Dialog.SEND_TITLE);
		}
		else
		{
			buttonOnPanel(panel, row, "diagnostics_savedialog");						//the Button bar with OK, Cancel, Help -> SAVE 
			row++;
			bOK.setToolTipText(NLS_Dialog.TIP_SAVE_OK);

			bCancel.setToolTipText(NLS_Dialog.TIP_SAVE_CANCEL);

			bHelp.setToolTipText(NLS_Dialog.TIP_SAVE_HELP);
			setTitle(NLS_Dialog.SAVE_TITLE);
		}
		// Starts disabled; checkInput enables it only once the required fields hold text.
		bOK.setEnabled(false);															//the OK button has to be enabled after all inputs are set 

		// Centered at half the screen size, e.g. 1920x1080 gives 960x540 at (480,270).
		Dimension screen = this.getToolkit().getScreenSize();							//set a standard window size
		int width = screen.width / 2;													//half of screen as width
		int height = screen.height / 2;													//half of screen as height
		int x = (screen.width - width) / 2;												//set location 
		int y = (screen.height - height) / 2;
		this.setBounds(x, y, width, height);


		// Runs after every row is added, so labels, the scroll pane and the button bar all report
		// focus. A component added to the panel later gets no listener.
		for (int i = 0; i < panel.getComponentCount(); i++)								//add FocusListeners to all components
		{
			Component curComponent = panel.getComponent(i);
			curComponent.addFocusListener(dialogListener);
		}
		this.setContentPane(panel);														//set the new panel as the content
		this.setModal(true);															//set modal dialog

		addWindowListener(dialogListener);												//add the Listener to the window 

		//to be able to treat these components as key events, we register the
		//diagnostics class as a key listener to these components
		//(the DiagnosticsInterface implements KeyListener)
		description.addKeyListener(diagnostics);										//key listener on the description
		recipients.addKeyListener(diagnostics);											//					the recipients
		subject.addKeyListener(diagnostics);											// 					the subject

		//Set focus listener for the title display
		description.addFocusListener(dialogListener);
		recipients.addFocusListener(dialogListener);
		subject.addFocusListener(dialogListener);
		bOK.addFocusListener(dialogListener);
		bCancel.addFocusListener(dialogListener);
		bHelp.addFocusListener(dialogListener);

		//set component names
		description.setName("tAScenario");
		recipients.setName("tFTo");
		subject.setName("tFSubject");
		bOK.setName("bOK");
		bCancel.setName("bCancel");
		bHelp.setName("bHelp");

	}

	private void buttonOnPanel(JPanel panel, int y, String type)
	{
		//a JPanel that uses the GridBag layout manager
		//contains OK, CANCEL, HELP
		JPanel buttonBar = new JPanel(gridBag);

		//set the constraints of the button bar panel
		GridBagConstraints buttonBarCon = new GridBagConstraints();
		buttonBarCon.gridx = 0;
		buttonBarCon.gridy = y;
		// Spans the label column and both input columns. With fill NONE and anchor SOUTHEAST the
		// bar stays at the bottom right.
		buttonBarCon.gridwidth = 3;
		buttonBarCon.gridheight = 1;
		buttonBarCon.weightx = 0.00;
		buttonBarCon.weighty = 0.00;
		buttonBarCon.insets = new Insets(20, 10, 10, 10);
		buttonBarCon.fill = GridBagConstraints.NONE;
		buttonBarCon.anchor = GridBagConstraints.SOUTHEAST;

		//set the constraints for the buttons in the bar
		GridBagConstraints buttonCon = new GridBagConstraints();
		buttonCon.gridy = 0;
		buttonCon.gridx = 0;
		buttonCon.insets = new Insets(0, 5, 0, 0);
		buttonCon.fill = GridBagConstraints.NONE;
		buttonCon.anchor = GridBagConstraints.EAST;

		// Commands are the help id plus a suffix, e.g. "diagnostics_senddialog_ok". The
		// diagnostics listener tells the dialogs and buttons apart by these strings.
		bOK.setActionCommand(type + "_ok");
		bOK.addActionListener(diagnostics);
		buttonCon.gridx = 0;
		buttonBar.add(bOK, buttonCon);
		//add to key listener because the actionListener works on an other
		//component than the keylistener
		bOK.addKeyListener(diagnostics);

		//now the same for the cancel button
		bCancel.setActionCommand(type + "_cancel");
		bCancel.addActionListener(diagnostics);
		buttonCon.gridx = 1;
		buttonBar.add(bCancel, buttonCon);
		bCancel.addKeyListener(diagnostics);

		//now the same for the help button
		bHelp.setActionCommand(type + "_help");
		bHelp.addActionListener(diagnostics);
		buttonCon.gridx = 2;
		buttonBar.add(bHelp, buttonCon);
		bHelp.addKeyListener(diagnostics);

		panel.add(buttonBar, buttonBarCon);
	}

	private void checkInput()
	{
		//controls OK button enabeling
		String desc = description.getText();

		// Re-run on every edit of a watched field, so OK always reflects the current text.
		if (dialogType == SEND)															//check for a SEND dialog
		{
			String sub = subject.getText();
			String emailList = recipients.getText();
			if (sub.length() > 0 && desc.length() > 0 && emailList.length() > 0 && 		//all fields include a string and the email list has a valid format
					validEmail(emailList))
				bOK.setEnabled(true);													//enable OK button
			else
				bOK.setEnabled(false);													//disable OK button
		}
		else
		{
			if (desc.length() > 0)														//OK button enabled if description is the only check field and contains a string
				bOK.setEnabled(true);
			else
				bOK.setEnabled(false);
		}
	}

	@Override
	public void dispose()
	{
		// The next activation of this reused dialog then focuses the description.
		focusedComponent = description;
		super.dispose();
	}

	public String getDescription()
	{
		return description.getText();
	}

	public String getRecipients()
	{
		return recipients.getText();
	}

	public String getSubject()
	{
		return subject.getText();
	}

	private void inputOnPanel(JPanel panel, String label, JComponent input, int y)
	{
		//a label at (0,y) and an input field beginning at (1,y) wide by 2 columns
		GridBagConstraints labelCon = new GridBagConstraints();
		labelCon.gridx = 0;
		labelCon.gridy = y;
		labelCon.gridwidth = 1;
		labelCon.gridheight = 1;
		labelCon.insets = new Insets(10, 10, 0, 5);
		labelCon.weightx = 0.00;
		labelCon.weighty = 0.00;
		labelCon.fill = GridBagConstraints.NONE;

		GridBagConstraints inputCon = new GridBagConstraints();
		inputCon.gridx = 1;
		inputCon.gridy = y;
		inputCon.gridwidth = 2;
		inputCon.gridheight = 1;
		inputCon.insets = new Insets(10, 5, 0, 10);
		inputCon.weightx = 1.00;
		inputCon.anchor = GridBagConstraints.EAST;

		if (input instanceof JTextArea)
		{
			labelCon.anchor = GridBagConstraints.NORTHWEST;
			JLabel scenarioLabel = new JLabel(label);
			scenarioLabel.setName("scenarioLabel");
			panel.add(scenarioLabel, labelCon);

			// Only the text area takes extra height, so resizing grows the description and leaves
			// the single-line fields alone.
			inputCon.weighty = 1.00;
			inputCon.fill = GridBagConstraints.BOTH;
			JScrollPane scrollPane = new JScrollPane(input);								//add scrollbar to TextArea
			scrollPane.setName("sPScenario");
			scrollPane.addFocusListener(dialogListener);
			panel.add(scrollPane, inputCon);
			scenarioLabel.setLabelFor(scrollPane);											//set scenarioLabel as label for label identification
			scenarioLabel.setDisplayedMnemonic('S');

		}
		else
		{
			labelCon.anchor = GridBagConstraints.WEST;
			JLabel newLabel = new JLabel(label);
			// Mnemonic and name depend on the localized label text starting with "subject" or "to"
			// in lower case. A label starting otherwise gets neither, and focusGained then sends
			// focus from it to the description.
			if (NLSUtilities.toLowerCase(label).startsWith("subject"))
			{
				newLabel.setDisplayedMnemonic('u');
				newLabel.setName("subjectLabel");
			}
			else if (NLSUtilities.toLowerCase(label).startsWith("to"))
			{
				newLabel.setDisplayedMnemonic('t');
				newLabel.setName("toLabel");
			}
			panel.add(newLabel, labelCon);

			inputCon.weighty = 0.00;
			inputCon.fill = GridBagConstraints.HORIZONTAL;

			panel.add(input, inputCon);
			newLabel.setLabelFor(input);
		}
	}

	private int sendOnPanel(JPanel panel, int y)
	{
		//when using the Send Dialog, adds two more JLabel/JTextField pairs
		int row = y;
		inputOnPanel(panel, NLS_Dialog.L_SUBJECT, subject, row);
		row++;
		subject.setToolTipText(NLS_Dialog.TIP_SUBJECT);
		// A separate listener instance behaves the same, since checkInput works on the enclosing
		// dialog's fields.
		subject.getDocument().addDocumentListener(new DialogListener());
		inputOnPanel(panel, NLS_Dialog.L_RECIPIENT, recipients, row);
		row++;
		recipients.setToolTipText(NLS_Dialog.TIP_RECIPIENTS);
		recipients.getDocument().addDocumentListener(new DialogListener());
		return row;
	}

	public void show(String tracename)
	{
		// The dialog is reused, so each show resets the inputs. Clearing a field that held text
		// fires its document listener, so OK is re-evaluated.
		trace.setText(tracename);
		description.setText("");
		recipients.setText("");
		subject.setText("");
		// The dialog is modal, so this blocks until it is hidden or disposed.
		super.show();

	}

	private boolean validEmail(String adlist)
	{
		if (adlist.length() > 0)
		{
			boolean retValue = true;
			StringTokenizer list = new StringTokenizer(adlist, ",", false);
			while (list.hasMoreTokens())
			{
				String ad = list.nextToken();
				int dot = ad.lastIndexOf(".");
				int at = ad.indexOf("@");
				if (at < 1 || ((dot - at) <= 1) || (dot >= (ad.length() - 2)))
				{
					retValue &= false;
				}
				else
				{
					retValue &= true;
				}
			}
			return retValue;
		}
		else
			return false;
	}

}
