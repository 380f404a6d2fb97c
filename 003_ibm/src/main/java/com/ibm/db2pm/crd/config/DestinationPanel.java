package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.swing.text.UpperCaseTextField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * <p>Configuration page of a CRD configuration.</p>
 * <p>In this page the user can supply the configuration name, the destination data set name
 * and the disposition of the data set.</p>
 * 
 */
public class DestinationPanel extends JPanel implements ConfigurationPanel, CRDConst {

    /**
     *  reference to resource handling class
     */
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    /**
     * output buffer size
     */
    private int lastBufferSize = 512;

    /**
     * last accepted data set name
     */
    private String oldDatasetName = "";

    /**
     * linked configuration
     */
    private transient CRDConfiguration linkedConfiguration = null;

    /**
     * The sub panel to represent the destination information of the configuration
     */
    private JPanel ivjDestinationSub = null;

    /**
     * Constant for Copyright.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

    /**
     * eventhandler for GUI interaction
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * The label for the disposition radios
     */
    private JLabel ivjLDisposition = null;

    /**
     * The label that displays the panel header
     */
    private JLabel ivjLHeading = null;

    /**
     * The label that displays the subheader
     */
    private JLabel ivjLHeadingSub = null;

    /**
     * The label that displays the subscript of the data set name input field
     */
    private JLabel ivjLHeadingSubscript = null;

    /**
     * The label for the configuration name input field
     */
    private JLabel ivjLNameConfig = null;

    /**
     * The label for the data set name input field
     */
    private JLabel ivjLNameConfig1 = null;

    /**
     * This is the radio button for the append disposition
     */
    private JRadioButton ivjRBAppend = null;

    /**
     * This is the radio button for the overwrite disposition
     */
    private JRadioButton ivjRBOverwrite = null;

    /**
     * The text field used to let the user enter the name of the CRD configuration
     */
    private JTextField ivjTFConfigName = null;
    
    /**
     * The text field used to let the user enter the name of the destination data set
     */
    private UpperCaseTextField ivjTFDSName = null;

    /**
     * button group of the two disposition radios
     */
    private ButtonGroup mainGroup = null;

    /**
     * This is the panel that contains the Destination sub panel and the heading
     */
    private JPanel ivjPTopPanel = null;

    /**
     * Class for handling GUI Interaction based on Events Occurred
     */
    class IvjEventHandler implements java.awt.event.KeyListener {
        public void keyPressed( java.awt.event.KeyEvent e ) {
        }
        public void keyReleased( java.awt.event.KeyEvent e ) {
        }
        public void keyTyped( java.awt.event.KeyEvent e ) {
            // Only keystrokes from the data set name field are validated; events from any other
            // source are ignored.
            if (e.getSource() == DestinationPanel.this.getTFDSName())
                connectDataSetNameCheck(e);
        }
    };

    /**
     * Constructor of this class.
     * Default constructor
     */
    public DestinationPanel() {
        // With no configuration linked, restoreValues changes nothing, so the fields keep their
        // defaults: empty names and Append selected.
        initialize();
    }

    /**
     * Constructor of this class.
     * Extended constructor referencing to a Configuration object
     * @param   conf    configuration object to which the values should be applied to.
     */
    public DestinationPanel(CRDConfiguration conf) {
        // The configuration must be linked before initialize, because initialize ends with
        // restoreValues, which copies the configuration's values into the newly built fields.
        setConfigurationObject(conf);
        initialize();
    }

    /**
     * Method to apply the current values of the properties in the UI
     * to the underlying Configuration object.
     */
    public void applyChanges() {

        // duplicate the configuration values into the object
        if (this.linkedConfiguration != null) {
            // Each value is written back only when it differs from the stored one, so an unchanged
            // page leaves that setter uncalled.
            if (!this.linkedConfiguration.getName().equals(this.getConfigurationName())) {
                this.linkedConfiguration.setName(this.getConfigurationName());
            }
            // buffer size
            if (this.linkedConfiguration.getDestination().getOPBufferSize() != this.getBufferSize()) {
                this.linkedConfiguration.getDestination().setOPBufferSize(this.getBufferSize());
            }
            // dataset name
            if (!this.getDatasetName().equals(this.linkedConfiguration.getDestination().getDatasetName())) {
                this.linkedConfiguration.getDestination().setDatasetName(getDatasetName());
            }
            // disposition: 1 = append, 2 = overwrite
            int tmpDisposition = 0;
            // Disposition codes written here are 1 for Append and 2 for Overwrite.
            if (isAppend()) {
                tmpDisposition = 1;
            }
            else {
                tmpDisposition = 2;
            }
            if (this.linkedConfiguration.getDestination().getDisposition() != tmpDisposition) {
                this.linkedConfiguration.getDestination().setDisposition(tmpDisposition);
            }
        }
    }

    /**
     * Checks each keystroke if it might be part of a valid data set name.
     * @param   event   The key event triggering the call.
     */
    private void connectDataSetNameCheck( KeyEvent event ) {
        try {
            // Any Throwable from the check, including one from setting the caret, is printed by
            // handleException and does not reach the event dispatch thread.
            dataSetNameChanged( event );
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Checks each keystroke if it might be part of a valid data set name.
     * @param   event   The key event triggering the call.
     */
    private void dataSetNameChanged( KeyEvent event ) {

        // Checks run on the whole field text: at most 44 characters; only A-Z, 0-9, '.', '$', '#'
        // and '@'; each qualifier between dots at most 8 characters; the first qualifier starts
        // with A-Z, later ones with A-Z, '@', '$' or '#'; no "..". A trailing dot passes, so a
        // partly typed name such as "SYS1." is accepted.
        String ds = ivjTFDSName.getText();
        boolean errFlag = false;
        boolean first = true;

        // oldDatasetName holds the last text that passed every check; if the field still shows it,
        // there is nothing to test.
        if (ds.equals(oldDatasetName))
            return;

        //check length
        if (ds.length() > 44)
            errFlag = true;

        //check characters
        if (!errFlag) {
            for (int i=0; i<ds.length(); i++) {
                char c = ds.charAt(i);
                // Lowercase letters fail this test, so only uppercase text can be accepted.
                if ((c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '.' && c != '$' && c != '#' && c != '@') {
                    errFlag = true;
                    break;
                }
            }
        }

        //check qualifier length and first character
        if (!errFlag) {
            // StringTokenizer skips empty tokens, so a doubled dot never produces an empty
            // qualifier here; the ".." test below catches that case.
            StringTokenizer tokens = new StringTokenizer(ds,".");
            while (tokens.hasMoreTokens()) {
                String sub = tokens.nextToken();
                // Example: "ABCDEFGHI" has 9 characters in one qualifier and is rejected, while
                // "ABCDEFGH.X" passes.
                if (sub.length() > 8) {
                    errFlag = true;
                    break;
                }
                if (sub.length() > 0) {
                    // Only the first qualifier must start with a letter: "1ABC" is rejected,
                    // "ABC.$X1" and "ABC.@A" pass, and "ABC.1X" fails the test for later
                    // qualifiers.
                    if (first) {
                        if (sub.charAt(0) < 'A' || sub.charAt(0) > 'Z') {
                            errFlag = true;
                            break;
                        } else
                            first = false;
                    } 
                    else {
                        if (!(sub.charAt(0) >= 'A' && sub.charAt(0) <= 'Z') && sub.charAt(0) != '@' && sub.charAt(0) != '$' && sub.charAt(0) != '#') {
                            errFlag = true;
                            break;
                        }
                    }
                } 
            }
        }

        // Catches "A..B", which the tokenizer would read as the two valid qualifiers "A" and "B".
        // It runs even after an earlier failure, which only sets the same flag again.
        if (ds.indexOf("..") != -1) {
            errFlag = true;
        }

        //reject keystroke in case of an error
        int pos = ivjTFDSName.getCaretPosition();
        // On rejection the last accepted text is put back, a beep sounds and the caret moves back
        // one place, for example from 5 to 4.
        if (errFlag) {
            ivjTFDSName.setText(this.oldDatasetName);
            Toolkit.getDefaultToolkit().beep();
            ivjTFDSName.setCaretPosition(pos-1);
        } else {
            ivjTFDSName.setText(ds);
            // Only text that passes every check becomes the fallback for later rejected
            // keystrokes.
            this.oldDatasetName = ds;
            ivjTFDSName.setCaretPosition(pos);
        }
    }

    /**
     * Property value getter function.
     * @return  The value of the property with the indicated name
     */
    public int getBufferSize() {
        // Always 512; no method in this class assigns lastBufferSize, so applyChanges can only
        // ever write 512.
        return lastBufferSize;
    }

    /**
     * Property value getter function.
     * @return  The value of the property with the indicated name
     */
    public String getConfigurationName() {
        return ivjTFConfigName.getText();
    }

    /**
     * Property value getter function.
     * @return  The value of the property with the indicated name
     */
    public CRDConfiguration getConfigurationObject() {
        return linkedConfiguration;
    }

    /**
     * Method to get the error code of the current consistency state.
     * @return  11 if the data set name is missing, 10 if the configuration name is missing, 9 otherwise.
     */
    public int getConsistentErr() {
        // The data set name is tested first, so with both fields empty the result is 11. The codes
        // match the cases in setFocusToError.
        if ((getDatasetName() == null) || (getDatasetName().length() <= 0)) {
            return 11;
        }
        // Returns 9 exactly when isConsistent returns true.
        if ((getConfigurationName() != null) && (getConfigurationName().length() > 0)) {
            return 9;
        }
        else {
        	return 10;
        }
    }

    /**
     * Property value getter function.
     * @return  The value of the property with the indicated name
     */
    public String getDatasetName() {
        return ivjTFDSName.getText();
    }

    /**
     * Method to get the internal JPanel object for the sub-panel with the destination data.
     * @return  The internal JPanel object of the destination data sub-panel.
     */
    private JPanel getDestinationSub() {

        if (ivjDestinationSub == null) {
            try {
                ivjDestinationSub = new JPanel();
                ivjDestinationSub.setName("DestinationSub");
                ivjDestinationSub.setLayout(new GridBagLayout());
                ivjDestinationSub.setAlignmentY(0.0F);
                ivjDestinationSub.setAlignmentX(1.0F);

                // Column 1 holds the labels and column 2 the inputs. Rows: 1 configuration name, 2
                // subheading across both columns, 3 data set name, 4 its subscript, 5 and 6 the
                // two radios.
                GridBagConstraints constraintsLNameConfig = new GridBagConstraints();
                constraintsLNameConfig.gridx=1;
                constraintsLNameConfig.gridy=1;
                constraintsLNameConfig.anchor=GridBagConstraints.NORTHWEST;
                constraintsLNameConfig.ipady=6;
                // The nested getDestinationSub() calls return the panel already assigned above;
                // they do not build it again.
                getDestinationSub().add (getLNameConfig(), constraintsLNameConfig);

                GridBagConstraints constraintsLHeadingSub = new GridBagConstraints();
                constraintsLHeadingSub.gridx = 1;
                constraintsLHeadingSub.gridy = 2;
                constraintsLHeadingSub.gridwidth = 2;
                constraintsLHeadingSub.anchor=GridBagConstraints.NORTHWEST;
                constraintsLHeadingSub.ipady=6;
                constraintsLHeadingSub.insets = new Insets(5, 0, 0, 0);
                getDestinationSub().add (getLHeadingSub(), constraintsLHeadingSub);

                GridBagConstraints constraintsLNameConfig1 = new GridBagConstraints();
                constraintsLNameConfig1.gridx = 1;
                constraintsLNameConfig1.gridy=3;
                constraintsLNameConfig1.anchor=GridBagConstraints.NORTHWEST;
                constraintsLNameConfig1.ipady=6;
                // The 115-pixel right inset keeps column 1 at least that much wider than the label
                // itself.
                constraintsLNameConfig1.insets = new Insets (5, 0, 0, 115);
                getDestinationSub().add (getLNameConfig1(), constraintsLNameConfig1);

                GridBagConstraints constraintsTFConfigName = new GridBagConstraints();
                constraintsTFConfigName.gridx=2;
                constraintsTFConfigName.gridy=1;
                constraintsTFConfigName.fill=GridBagConstraints.HORIZONTAL;
                constraintsTFConfigName.anchor=GridBagConstraints.NORTHWEST;
                constraintsTFConfigName.weightx=1.0;
                constraintsTFConfigName.insets=new Insets(0, 10, 0, 0);
                getDestinationSub().add (getTFConfigName(), constraintsTFConfigName);

                GridBagConstraints constraintsTFDSName = new GridBagConstraints();
                constraintsTFDSName.gridx = 2;
                constraintsTFDSName.gridy = 3;
                constraintsTFDSName.fill = GridBagConstraints.HORIZONTAL;
                constraintsTFDSName.anchor = GridBagConstraints.NORTHWEST;
                constraintsTFDSName.weightx=1.0;
                constraintsTFDSName.insets = new Insets (5, 10, 0, 0);
                getDestinationSub().add (getTFDSName(), constraintsTFDSName);

                GridBagConstraints constraintsLHeadingSubscript = new GridBagConstraints();
                constraintsLHeadingSubscript.gridx=2;
                constraintsLHeadingSubscript.gridy=4;
                constraintsLHeadingSubscript.anchor=GridBagConstraints.NORTHWEST;
                constraintsLHeadingSubscript.ipady=6;
                constraintsLHeadingSubscript.insets=new Insets(5, 10, 0, 0);
                getDestinationSub().add (getLHeadingSubscript(), constraintsLHeadingSubscript);

                GridBagConstraints constraintsLDisposition = new GridBagConstraints();
                constraintsLDisposition.gridx = 1;
                constraintsLDisposition.gridy = 5;
                constraintsLDisposition.anchor=GridBagConstraints.NORTHWEST;
                constraintsLDisposition.ipadx=14;
                constraintsLDisposition.ipady=6;
                constraintsLDisposition.insets=new Insets(5, 0, 0, 0);
                getDestinationSub().add (getLDisposition(), constraintsLDisposition);

                GridBagConstraints constraintsRBAppend = new GridBagConstraints();
                constraintsRBAppend.gridx=2;
                constraintsRBAppend.gridy=5;
                constraintsRBAppend.anchor=GridBagConstraints.NORTHWEST;
                // The negative ipady makes each radio cell 2 pixels shorter than its preferred
                // height, keeping the two radios close together.
                constraintsRBAppend.ipady=-2;
                constraintsRBAppend.insets=new Insets(5, 10, 0, 0);
                getDestinationSub().add (getRBAppend(), constraintsRBAppend);

                GridBagConstraints constraintsRBOverwrite = new GridBagConstraints();
                constraintsRBOverwrite.gridx=2;
                constraintsRBOverwrite.gridy=6;
                constraintsRBOverwrite.anchor=GridBagConstraints.SOUTHWEST;
                constraintsRBOverwrite.ipady=-2;
                constraintsRBOverwrite.insets=new Insets(3, 10, 0, 0);
                getDestinationSub().add(getRBOverwrite(), constraintsRBOverwrite);
            } 
            catch (java.lang.Throwable ivjExc) {
                // On failure the error is only printed, and the panel is returned with whatever
                // parts were already added.
                handleException(ivjExc);
            }
        }
        return ivjDestinationSub;
    }

    /**
     * Method to get the internal JLabel object for the text 'Disposition'
     * @return  The internal JLabel object
     */
    private JLabel getLDisposition() {
        if (ivjLDisposition == null) {
            try {
                ivjLDisposition = new JLabel();
                ivjLDisposition.setName("LDisposition");
                // Texts come from the NLSB1 resource bundle; a missing key throws
                // MissingResourceException, which handleException only prints, leaving the label
                // without text.
                ivjLDisposition.setText(resNLSB1.getString("crdDestL4"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLDisposition;
    }

    /**
     * Method to get the internal JLabel object for a headline.
     * @return  The internal JLabel object
     */
    private JLabel getLHeading() {
        if (ivjLHeading == null) {
            try {
                ivjLHeading = new JLabel();
                ivjLHeading.setName("LHeading");
                ivjLHeading.setText(resNLSB1.getString("crdDestHeader"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLHeading;
    }

    /**
     * Method to get the internal JLabel object for the subheader of this panel.
     * @return  The internal JLabel object
     */
    private JLabel getLHeadingSub() {
        if (ivjLHeadingSub == null) {
            try {
                ivjLHeadingSub = new JLabel();
                ivjLHeadingSub.setName("LHeadingSub");
                ivjLHeadingSub.setText(resNLSB1.getString("crdDestL2"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLHeadingSub;
    }

    /**
     * Method to get the internal JLabel object for the subscript of the data
     * set name input field.
     * @return  The internal JLabel object
     */
    private JLabel getLHeadingSubscript() {
        if (ivjLHeadingSubscript == null) {
            try {
                ivjLHeadingSubscript = new JLabel();
                ivjLHeadingSubscript.setName("LHeadingSubscript");
                ivjLHeadingSubscript.setText(resNLSB1.getString("crdDestL3"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLHeadingSubscript;
    }

    /**
     * Method to get the internal JLabel object for the configuration name input field
     * @return The internal JLabel object
     */
    private JLabel getLNameConfig() {
        if (ivjLNameConfig == null) {
            try {
                ivjLNameConfig = new JLabel();
                ivjLNameConfig.setName("LNameConfig");
                ivjLNameConfig.setText(resNLSB1.getString("crdDestL1"));
                // Together with the mnemonic, this lets the C key move focus to the configuration
                // name field. The call also creates that field if it does not exist yet.
                ivjLNameConfig.setLabelFor(getTFConfigName());
                ivjLNameConfig.setDisplayedMnemonic(KeyEvent.VK_C);
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLNameConfig;
    }

    /**
     * Method to get the internal JLabel object for the data set name input field
     * @return The internal JLabel object
     */
    private JLabel getLNameConfig1() {
        if (ivjLNameConfig1 == null) {
            try {
                ivjLNameConfig1 = new JLabel();
                ivjLNameConfig1.setName("LNameConfig1");
                ivjLNameConfig1.setText(resNLSB1.getString("crdDestDsName"));
                // Same as for the configuration name label, here with mnemonic N and the data set
                // name field.
                ivjLNameConfig1.setLabelFor(getTFDSName());
                ivjLNameConfig1.setDisplayedMnemonic(KeyEvent.VK_N);
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLNameConfig1;
    }

    /**
     * Method to get the internal JPanel object for the general panel
     * @return  The internal JPanel object
     */
    private JPanel getPTopPanel() {
        if (ivjPTopPanel == null) {
            try {
                ivjPTopPanel = new JPanel();
                ivjPTopPanel.setName("PTopPanel");
                // A zero preferred size leaves this panel's size to the BOTH fill and weights it
                // gets in initialize, not to its contents.
                ivjPTopPanel.setPreferredSize(new Dimension(0, 0));
                ivjPTopPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsDestinationSub = new GridBagConstraints();
                constraintsDestinationSub.gridx = 1;
                constraintsDestinationSub.gridy = 2;
                constraintsDestinationSub.anchor = GridBagConstraints.NORTHWEST;
                constraintsDestinationSub.weightx = 1.0;
                constraintsDestinationSub.weighty = 1.0;
                constraintsDestinationSub.insets = new Insets(3, 0, 0, 0);
                // Grid rows, not the order of adding, put the heading in row 1 above the sub panel
                // in row 2.
                getPTopPanel().add (getDestinationSub(), constraintsDestinationSub);

                GridBagConstraints constraintsLHeading = new GridBagConstraints();
                constraintsLHeading.gridx = 1;
                constraintsLHeading.gridy = 1;
                constraintsLHeading.anchor = GridBagConstraints.WEST;
                constraintsLHeading.ipady = 4;
                getPTopPanel().add (getLHeading(), constraintsLHeading);
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPTopPanel;
    }

    /**
     * Method to get the internal JRadioButton opject for the 'Append' radio
     * @return  The internal JRadioButton object
     */
    private JRadioButton getRBAppend() {
        if (ivjRBAppend == null) {
            try {
                ivjRBAppend = new JRadioButton();
                ivjRBAppend.setName("RBAppend");
                ivjRBAppend.setToolTipText(resNLSB1.getString("Append"));
                ivjRBAppend.setText(resNLSB1.getString("Append"));
                // Append is the default disposition; restoreValues replaces it when a linked
                // configuration holds code 2.
                ivjRBAppend.setSelected(true);
                ivjRBAppend.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONFDISPOS_APPEND"));
                ivjRBAppend.setMnemonic(KeyEvent.VK_A);
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRBAppend;
    }

    /**
     * Method to get the internal JRadioButton opject for the 'Overwrite' radio
     * @return  The internal JRadioButton object
     */
    private JRadioButton getRBOverwrite() {
        if (ivjRBOverwrite == null) {
            try {
                ivjRBOverwrite = new JRadioButton();
                ivjRBOverwrite.setName("RBOverwrite");
                ivjRBOverwrite.setToolTipText(resNLSB1.getString("Overwrite"));
                ivjRBOverwrite.setText(resNLSB1.getString("Overwrite"));
                ivjRBOverwrite.getAccessibleContext().setAccessibleName( resNLSB1.getString("ACC_CRD_TRC_CONFDISPOS_OVERWRITE"));
                ivjRBOverwrite.setMnemonic(KeyEvent.VK_O);
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRBOverwrite;
    }

    /**
     * Method to get the internal JTextField object for the user input field for the
     * CRD configuration name.
     * @return  The internal JTextField object
     */
    private JTextField getTFConfigName() {
        if (ivjTFConfigName == null) {
            try {
                ivjTFConfigName = new JTextField();
                ivjTFConfigName.setName("TFConfigName");
                ivjTFConfigName.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdDestL1"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFConfigName;
    }

    /**
     * Method to get the internal JTextField object for the data set name input field
     * @return  The internal JTextField object
     */
    private JTextField getTFDSName() {
        if (ivjTFDSName == null) {
            try {
                // UpperCaseTextField is used for the data set name, whose checks accept only
                // uppercase letters.
                ivjTFDSName = new UpperCaseTextField();
                ivjTFDSName.setName("TFDSName");
                ivjTFDSName.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdDestDsName"));
            } 
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFDSName;
    }

    /**
     * Method to handle uncaught exceptions.
     * @param   exception   The exception to handle.
     */
    private void handleException(java.lang.Throwable exception) {
        // Errors are only printed to standard output and callers carry on, so a getter whose
        // construction failed may return null or a partly configured component.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Method to finish the initialization of the UI.
     * @throws  Exception should something unexpected occur.
     */
    private void initConnections() throws java.lang.Exception {
        // This listener drives the per-keystroke data set name check; without it the field takes
        // any text.
        getTFDSName().addKeyListener(ivjEventHandler);
    }

    /**
     * Method to initialize the UI.
     */
    private void initialize() {
        try {
            setName("CRDDestPg");
            setLayout(new GridBagLayout());
            setAlignmentY(0.5F);
            // 455 x 184 is also the frame size main uses, since it sizes the frame from getSize().
            setSize(455, 184);
            setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

            GridBagConstraints constraintsPTopPanel = new GridBagConstraints();
            constraintsPTopPanel.gridx = 1;
            constraintsPTopPanel.gridy = 1;
            constraintsPTopPanel.fill = GridBagConstraints.BOTH;
            constraintsPTopPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsPTopPanel.weightx = 1.0;
            constraintsPTopPanel.weighty = 1.0;
            constraintsPTopPanel.insets = new Insets(10, 10, 10, 10);
            this.add (getPTopPanel(), constraintsPTopPanel);

            initConnections();
        } 
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // create the button group for Overwrite/Append radios
        mainGroup = new ButtonGroup();
        // The group makes Append and Overwrite mutually exclusive. It uses the fields directly, so
        // it relies on getPTopPanel above having created both radios; restoreValues after it
        // relies on the same.
        mainGroup.add(ivjRBAppend);
        mainGroup.add(ivjRBOverwrite);

        // populate all values
        this.restoreValues();
    }

    /**
     * Property value checking function.
     * @return  <code>true</code> shall reflect the property according to its name.
     */
    public boolean isAppend() {
        return ivjRBAppend.isSelected();
    }

    /**
     * Method to check the contents of the values that will be transferred into the configuration object.
     * @return  <code>true</code> if all values are within expected constraints
     */
    public boolean isConsistent() {
        // Both names only have to be non-empty here; the data set name is not run through the
        // keystroke rules again.
        if ((getDatasetName() == null) || (getDatasetName().length() <= 0))
            return false;
        if ((getConfigurationName() == null) || (getConfigurationName().length() <= 0))
            return false;
        return true;
    }

    /**
     * Property value checking function.
     * @return  <code>true</code> shall reflect the property according to its name.
     */
    public boolean isOverwrite() {
        return ivjRBOverwrite.isSelected();
    }

    /**
     * Method for largely internal testing.
     * Creates a stand alone panel for testing purposes.
     * @param   args    The array if given command line arguments.
     */
    public static void main (String[] args) {
        try {
            Frame frame = new Frame();
            DestinationPanel aDestinationPanel = new DestinationPanel();
            // Standalone test: the panel is shown in a plain AWT frame, and closing the window
            // exits the JVM.
            frame.add ("Center", aDestinationPanel);
            frame.setSize (aDestinationPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);

        } 
        catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of java.awt.Panel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Method to restore/set all values from known configuration values to the UI
     */
    public void restoreValues() {
        if (this.linkedConfiguration != null) {
            setConfigurationName(this.linkedConfiguration.getName());
            setDatasetName(this.linkedConfiguration.getDestination().getDatasetName());
            // Codes 1 and 3 both select Append and 2 selects Overwrite; any other code leaves the
            // radios unchanged. applyChanges writes back only 1 or 2, so a stored 3 becomes 1 once
            // applied with Append selected.
            switch (this.linkedConfiguration.getDestination().getDisposition()) {
                case 1:
                case 3:
                    this.setAppend(true);
                    this.setOverwrite(false);
                    break;
                case 2:
                    this.setAppend(false);
                    this.setOverwrite(true);
                    break;
            }
        }
    }

    /**
     * Property value setter function.
     * @param   validated   The value of the property with the indicated name
     */
    public void setAppend(boolean validated) {
        ivjRBAppend.setSelected(validated);
    }

    /**
     * Property value setter function.
     * @param   validated   The value of the property with the indicated name
     */
    public void setConfigurationName(java.lang.String validated) {
        // The setters expect the fields to exist, so they only work after initialize has built
        // them.
        ivjTFConfigName.setText(validated);
    }

    /**
     * Property value setter function.
     * @param   newConf The value of the property with the indicated name
     */
    public void setConfigurationObject(CRDConfiguration newConf) {
        this.linkedConfiguration = newConf;
    }

    /**
     * Property value setter function.
     * @param   validated   The value of the property with the indicated name
     */
    public void setDatasetName(java.lang.String validated) {
        // Text set here is not run through the keystroke check and does not update oldDatasetName.
        ivjTFDSName.setText(validated);
    }

    /**
     * Method to pass the focus to an input field depending on a consistency error code.
     * @param   errorCode   the key for where the focus is to be approached
     */
    public void setFocusToError(int errorCode) {
        // Codes 10 and 11 come from getConsistentErr; 9 and any other value fall through to the
        // configuration name field.
        switch(errorCode) {
            case 10:
                ivjTFConfigName.requestFocus();
                break;
            case 11:
                ivjTFDSName.requestFocus();
                break;
            default:
                ivjTFConfigName.requestFocus();
                break;
        }
    }

    /**
     * Property value setter function.
     * @param   validated   The value of the property with the indicated name
     */
    public void setOverwrite(boolean validated) {
        ivjRBOverwrite.setSelected(validated);
    }
}
