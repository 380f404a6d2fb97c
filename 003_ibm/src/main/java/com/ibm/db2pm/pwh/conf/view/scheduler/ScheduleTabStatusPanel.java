/*
 * Status area for the scheduler tab: a titled panel with a hidden icon label and a read-only,
 * word-wrapping text area inside a borderless scroll pane. The constructor builds the controls and
 * then lays them out. showInfo and showError then set the icon, message and accessible
 * description, and make the panel visible.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class ScheduleTabStatusPanel extends JPanel
{
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    private TitledBorder border = null;
    private JLabel msgLabel = null;
    private JTextArea msgField = null;
    private JScrollPane msgScrollPane = null;
    
	/**
	* Creates a new instance of ScheduleTabStatusPanel. 
	*/
	public ScheduleTabStatusPanel()
	{		 
        // create the gui controls
        createGuiControls();
        
        // Must run after createGuiControls, because it adds the label and scroll pane fields,
        // which are null before that.
        layoutGuiControls();
	}
    
    /**
     * Creates the gui controls.
     */
    private void createGuiControls()
    {
        Font textFont = (Font)UIManager.get("Label.font");
        // The text area takes the label font and background, so the message reads as label text
        // rather than as an input field.
        Color textBackground = (Color)UIManager.get("Label.background");
        
        // create the titled border for view
        this.border = BorderFactory.createTitledBorder(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_TITLE);
        setBorder(this.border);
        
        // create the label for status icon
        this.msgLabel = new JLabel();
        // Stays hidden until showInfo or showError gives it an icon; GridBagLayout gives no space
        // to an invisible component.
        this.msgLabel.setVisible(false);
        
        // create the status message field
        this.msgField = new JTextArea();
        this.msgField.setEditable(false);
        this.msgField.setWrapStyleWord(true);
        this.msgField.setLineWrap(true);
        this.msgField.setBackground(textBackground);
        this.msgField.setFont(textFont);
        
        this.msgScrollPane = new JScrollPane(this.msgField);
        this.msgScrollPane.setBorder(BorderFactory.createEmptyBorder());

        // A throwaway text area of 4 rows by 70 columns in the label font measures the intended
        // message size. That size becomes the minimum and preferred size of both the text area and
        // its scroll pane.
        JTextArea dummy = new JTextArea();
        dummy.setFont(textFont);
        dummy.setRows(4);
        dummy.setColumns(70);
        
        Dimension dim = dummy.getPreferredSize();
        dummy = null;
        
        this.msgField.setMinimumSize(dim);
        this.msgField.setPreferredSize(dim);
        this.msgScrollPane.setMinimumSize(dim);
        this.msgScrollPane.setPreferredSize(dim);
    }
    
    private void layoutGuiControls()
    {
        // create the layout
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = null;
        
        // Column 0 holds the icon, pinned top-left with no fill and no weight. It has no right
        // inset because the message cell's left inset provides the gap.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.ipady = 0;
        constraints.ipadx = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 10, 10, 0);
        add(this.msgLabel, constraints);
       
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipady = 0;
        constraints.ipadx = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Column 1 holds the message, which takes all extra width and height through fill BOTH and
        // weights of 1.0.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(10, 10, 10, 10);
        add(this.msgScrollPane, constraints);
    }
    
    public void showInfo(String msg)
    {
        // Uses the look and feel's information icon and the warning-text accessible description.
        this.msgLabel.setIcon((Icon)UIManager.get("OptionPane.informationIcon"));
        this.msgLabel.setVisible(true);
        this.msgField.setText(msg);
        this.msgField.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARNING_TEXTAREA);
        // Moves the caret to the start so that a long message is shown from its first line.
        this.msgField.setCaretPosition(0);
        setVisible(true);
    }
    
    public void showError(String msg)
    {
        // Errors use the option pane's warning icon and the error-text accessible description;
        // otherwise this method works the same as showInfo.
        this.msgLabel.setIcon((Icon)UIManager.get("OptionPane.warningIcon"));
        this.msgLabel.setVisible(true);
        this.msgField.setText(msg);
        this.msgField.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_TEXTAREA);
        this.msgField.setCaretPosition(0);
        
        setVisible(true);                
    }
}
