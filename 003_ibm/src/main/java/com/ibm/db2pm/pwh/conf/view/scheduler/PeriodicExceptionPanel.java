package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JPanel implementation for selection of periodic exceptions from available
 * categories.
 */

public class PeriodicExceptionPanel extends JPanel implements  CRDConst {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n"
        + "\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n";

   /**
    * Loaded once when the class initialises. A missing bundle fails class loading, and a missing
    * key fails the getter that reads it.
    */
   private static ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
   private CRDConfiguration asConfig = null;
   private Root aDocument;
   private Element aElement;

   //config data
   private Vector vecCategory = new Vector(68);
   private int idxCategoryList = 0;
   private int idxFieldList = 0;
   private Vector vecSysCategory = new Vector(30);
   private Vector vecAppCategory = new Vector(20);

   private CRDConfiguration.StartConditions aStartCondition = null;
   private CRDConfiguration.StopConditions aStopCondition = null;

   private JLabel ivjLHeading = null;
   private JRadioButton ivjRBAllFields = null;
   private JRadioButton ivjRBSubsys = null;
   private JRadioButton ivjRBThread = null;
   private JList ivjLBExcp = null;
   private JList ivjLBFields = null;
   private JLabel ivjLHeadExcp = null;
   private JLabel ivjLHeadExcp1 = null;

   //list models for JList components
   private DefaultListModel categoryListModel = null;
   private DefaultListModel fieldListModel = null;

   private ButtonGroup mainGroup = new ButtonGroup();

   //implementation of event handler interface
   private EventHandler theEventHandler = null;

   //variable to hold the property identifier
   private String propertyName = null;

   /**
    * Inner class EventHandler to handle the UI events of this component
    */
   private class EventHandler implements ItemListener, ListSelectionListener {

       //delegate to fire validation events
       PropertyChangeSupport thePropertyChangeSupport = null;

      /**
       * Constructor
       */
      public EventHandler() {
          thePropertyChangeSupport = new PropertyChangeSupport(PeriodicExceptionPanel.this);
      }//constructor

      /**
       * Handle item state changes for the radio buttons
       */
      public void itemStateChanged(ItemEvent e) {

         try {

            Object source = e.getSource();
            // Only SELECTED is handled. The button group also sends DESELECTED for the button that
            // lost the selection, and reacting to both would rebuild the lists twice.
            if (e.getStateChange() == ItemEvent.SELECTED) {

                //remove listener for categories list
                getLBExcp().removeListSelectionListener(this);

                //display category list for selected exception type
                if (source == getRBThread()) {
                    showThreadExceptions();
                } else if (source == getRBSubsys()) {
                    showSystemExceptions();
                } else if (source == getRBAllFields()) {
                    showAllFieldsExceptions();
                }//else if

                //add into listener again
                getLBExcp().addListSelectionListener(this);
            }//if
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }//try
      }//itemStateChanged

      /**
       * Handle selection of category (in left list) and selection of field (right list)
       */
      public void valueChanged(ListSelectionEvent e) {
         try {
            // Skip intermediate events while the user drags through the list. Only the final
            // selection updates the models.
            if ( !e.getValueIsAdjusting()) {

                Object source = e.getSource();

                //event from left upper list -> category has changed -> refresh field list
                if (source == getLBExcp()) {

                    //refresh the field list
                    refreshFieldList();

                    // Without a property name, selection changes do not reach the condition
                    // models. apply must then be called explicitly.
                    if (propertyName != null) {

                        if (getLBFields().getSelectedIndex() == -1) {
                            // Old value null makes PropertyChangeSupport always deliver the event,
                            // even when the new value equals the previous one. A null new value
                            // tells listeners that no field is selected.
                            thePropertyChangeSupport.firePropertyChange(propertyName, null, null);
                        } else {
                            //copy changes to model
                            apply();

                            //calculate selected index values
                            calcSelected();
                            // The fired value is always read from the start condition. The stop
                            // condition is updated by apply but never reported here.
                            thePropertyChangeSupport.firePropertyChange(propertyName, null, aStartCondition.getPeriodic());
                        }//if
                    }//if
                } else if (source == getLBFields()) {
                    //event from right list -> field has changed
                    if (propertyName != null) {

                        if (getLBFields().getSelectedIndex() == -1) {
                            thePropertyChangeSupport.firePropertyChange(propertyName, null, null);
                        } else {

                            //copy changes to model
                            apply();

                            //calculate selected index values
                            calcSelected();
                            thePropertyChangeSupport.firePropertyChange(propertyName, null, aStartCondition.getPeriodic());
                        }//if
                    }//if
                }//if
            }//if
         } catch (Exception ivjExc) {
            handleException(ivjExc);
         }//try
      }//valueChanged

      /**
       * Add property change listener
       * @param l
       */
      public void addPropertyChangeListener(PropertyChangeListener l) {
          thePropertyChangeSupport.addPropertyChangeListener(l);
      }

      /**
       * Remove property change listener
       * @param l
       */
      public void removePropertyChangeListener(PropertyChangeListener l) {
          thePropertyChangeSupport.removePropertyChangeListener(l);
      }
   }//class EventHandler

   /**
    * PeriodicExceptionPanel constructor.
    */
   public PeriodicExceptionPanel() {
       super();

       //create list models and set as model
       categoryListModel = new DefaultListModel();
       fieldListModel = new DefaultListModel();
       getLBExcp().setModel(categoryListModel);
       getLBFields().setModel(fieldListModel);

       //layout main GUI panel
       layoutMainPanel();

       // Runs before setupEventHandler, so the initial selections reach no handler and fire no
       // property events. Both conditions are still null here, so the lists start at category 0,
       // field 0.
       initXML();
       setupEventHandler();

       //associate the labels with the lists
       getLHeadExcp().setLabelFor(getLBExcp());
       getLHeadExcp1().setLabelFor(getLBFields());
   }//PeriodicExceptionPanel

   /**
    * Initialize start condition object on the attribute from CRDConfiguration
    * that holds the needed periodic data for display
    * @param aStartCond CRDConfiguration.StartConditions object
    */
   public void setStartCondition(CRDConfiguration.StartConditions aStartCond) {
        // Setting either condition recomputes and reselects the lists from both current
        // conditions.
        this.aStartCondition = aStartCond;
        refreshConfigObjects(aStartCondition, aStopCondition);
   }//setStartCondition

   /**
    * Initialize stop condition object on the attribute from CRDConfiguration
    * that holds the needed periodic data for display
    * @param aStopCond CRDConfiguration.StopConditions object
    */
   public void setStopCondition(CRDConfiguration.StopConditions aStopCond) {
       this.aStopCondition = aStopCond;
       refreshConfigObjects(aStartCondition, aStopCondition);
   }//setStopCondition

   /**
    * Copy the current list selection into the condition models
    */
   public void apply() {
       Node node = null;
       Node elemNode = null;
       Enumeration nodeEnum = null;
       boolean fieldFound = false;

       // A category must be selected. With none, elementAt(-1) throws. Callers reach this with a
       // selected field, and refreshFieldList only fills the field list when a category is
       // selected.
       idxCategoryList = ivjLBExcp.getSelectedIndex();
       idxFieldList = ivjLBFields.getSelectedIndex();

       //set nodeEnum from one of the possible default Enumeration objects
       if (ivjRBThread.isSelected()) {
           nodeEnum = ( (Element) vecAppCategory.elementAt(idxCategoryList)).getChildren();
       }//if
       if (ivjRBSubsys.isSelected()) {
           nodeEnum = ( (Element) vecSysCategory.elementAt(idxCategoryList)).getChildren();
       }//if
       if (ivjRBAllFields.isSelected()) {
           nodeEnum = ( (Element) vecCategory.elementAt(idxCategoryList)).getChildren();
       }//if
       while (fieldFound == false && nodeEnum.hasMoreElements()) {

           //loop over the category elements -> determine "thentry" elements (fields)
           node = (Node) nodeEnum.nextElement();
           if (node instanceof Element && ( (Element) node).getName().equals("thentry")) {
               elemNode = node;

               //loop over "thentry"'s children -> determine selected field (right field list)
               Enumeration fieldEnum = ( (Element) elemNode).getChildren();
               while (fieldFound == false && fieldEnum.hasMoreElements()) {
                   node = (Node) fieldEnum.nextElement();

                   //check for correct Data type node
                   if (node instanceof Data) {
                       Trace.outLev(10, "-= Check FieldElement:" + ( (Data) node).getData().trim() + " \n");
                       // The right list shows each thentry's trimmed text. The first thentry whose
                       // Data child equals the selected string wins, so a duplicate field name
                       // later in the same category is never chosen.
                       if ( ( (Data) node).getData().trim().equals( (String) ivjLBFields.getSelectedValue())) {

                           //found field with exception name -> determine name / period attribute
                           fieldFound = true;
                           if (aStartCondition != null)
                               aStartCondition.setPeriodic( ( (Element) elemNode).getAttributeValue("n").trim());

                           if (aStopCondition != null)
                               aStopCondition.setPeriodic( ( (Element) elemNode).getAttributeValue("n").trim());
                       }//if
                   }//if
               }//while
           }//if
       }//while
   }//apply

   /**
    * Calculate and set global selected values for category and field list
    */
   public void calcSelected() {
       int listCounter = 0;
       Node node = null;
       Enumeration fieldEnum = null;
       boolean fieldFound = false;
       int limit = 0;

       Trace.outLev(10, "-= calcSelected Start =-\n");

       //set defaults
       idxCategoryList = 0;
       idxFieldList = 0;

       //determine number of categories for the selected radio button
       if (ivjRBThread.isSelected()) {
           limit = vecAppCategory.size();
       }//if
       if (ivjRBSubsys.isSelected()) {
           limit = vecSysCategory.size();
       }//if
       if (ivjRBAllFields.isSelected()) {
           limit = vecCategory.size();
       }//if
       // On a match the indexes are stored before the loop variable is incremented, so the
       // trailing increment does not affect idxCategoryList. With no match, or a null periodic
       // value, both indexes stay 0.
       for (listCounter = 0; fieldFound == false && listCounter < limit; listCounter++) {

           //determine correct enumeration for current selected radio button setting
           if (ivjRBThread.isSelected()) {
               fieldEnum = ( (Element) vecAppCategory.elementAt(listCounter)).getChildren();
           }//if
           if (ivjRBSubsys.isSelected()) {
               fieldEnum = ( (Element) vecSysCategory.elementAt(listCounter)).getChildren();
           }//if
           if (ivjRBAllFields.isSelected()) {
               fieldEnum = ( (Element) vecCategory.elementAt(listCounter)).getChildren();
           }//if

           //loop over children of category node
           int idxFieldbox = 0;
           while (fieldFound == false && fieldEnum.hasMoreElements()) {

               //compare found field with wanted filter -> if match than set indexes and break loop structure
               node = (Node) fieldEnum.nextElement();
               if (node instanceof Element && ( (Element) node).getName().equals("thentry")) {
                   Trace.outLev(10, "-= Check Attribute:" + ( (Element) node).getAttributeValue("n").trim() + " \n");

                   //check whether the field matches the periodic value of the condition
                   if (aStartCondition != null) {
                       if ( ( (Element) node).getAttributeValue("n").trim().equals(aStartCondition.getPeriodic())) {
                           idxCategoryList = listCounter;
                           idxFieldList = idxFieldbox;

                           //set flag to end loops
                           fieldFound = true;
                       }//if
                   }//if

                   // The stop condition is checked on the same node after the start condition.
                   // Whichever value matches a "thentry" first in document order decides the
                   // indexes.
                   if (aStopCondition != null) {
                       if ( ( (Element) node).getAttributeValue("n").trim().equals(aStopCondition.getPeriodic())) {
                           idxCategoryList = listCounter;
                           idxFieldList = idxFieldbox;

                           //set flag to end loops
                           fieldFound = true;
                       }//if
                   }//if

                   //increment the inner index
                   idxFieldbox++;
               }//if
           }//while
       }//for

       Trace.outLev(10, "-= calcSelected End =-\n");
   }//calcSelected

   /**
    * Reset panel content to model
    */
   public void cancel() {
       //reset lists and selection to current model data
       createCategoryLists();
       // These selections go through the attached listeners. With a property name set, they also
       // call apply and fire change events.
       ivjLBExcp.setSelectedIndex(idxCategoryList);
       refreshFieldList();
       ivjLBFields.setSelectedIndex(idxFieldList);
   }//cancel

   /**
    * Set the elements into category lists all / sys / appl
    */
   private void createCategoryLists() {

       Node node = null;
       Node detailNode = null;

       Trace.outLev(10, "-= RefreshCategoryList Start =-\n");

       //refresh category list
       categoryListModel.removeAllElements();
       vecCategory.removeAllElements();
       vecSysCategory.removeAllElements();
       vecAppCategory.removeAllElements();

       //determine the field elements from the thpane node
       Enumeration children = aDocument.getChildren();
       if (children.hasMoreElements()) {

           //determine enumeration of children of root element
           Enumeration categoryEnum = ( (Element) children.nextElement()).getChildren();

           //loop over category names (and details)
           while (categoryEnum.hasMoreElements()) {

               //check, whether a thgroup node has been found or not
               node = (Node) categoryEnum.nextElement();
               if (node instanceof Element && ( (Element) node).getName().equals("thgroup")) {

                   //loop over details - determine event attribute for system calculation
                   Enumeration fieldEnum = ( (Element) node).getChildren();
                   while (fieldEnum.hasMoreElements()) {

                       //check for details info
                       detailNode = (Node) fieldEnum.nextElement();
                       if (detailNode instanceof Element && ( (Element) detailNode).getName().equals("details")) {
                           // A group whose first "details" element has ev "S" is a system
                           // category, and every other value makes it an application category. A
                           // group without "details" goes into neither vector but still appears
                           // under all fields.
                           if ( ( (Element) detailNode).getAttributeValue("ev").equals("S")) {
                               vecSysCategory.addElement(node);
                           } else {
                               vecAppCategory.addElement(node);
                           }//if

                           //break inner loop after event calculation
                           break;
                       }//if
                   }//while

                   //add element as list item
                   if (node instanceof Element) {

                       Trace.outLev(10, "-= Insert Element:" + ( (Element) node).getData().trim() + " \n");
                       // Row i of the category model and element i of vecCategory are added
                       // together. Index-based lookups rely on this pairing.
                       categoryListModel.addElement( ( (Element) node).getData().trim());

                       //insert element in global vector
                       vecCategory.addElement(node);
                   }//if
               }//if
           }//while
       }//if
       Trace.outLev(10, "-= RefreshCategoryList End =-\n");
   }//createCategoryLists

   /**
    * Create the panel member listbox for the exception categories
    * @return JList
    */
   private JList getLBExcp() {
       if (ivjLBExcp == null) {
           try {
               ivjLBExcp = new javax.swing.JList();
               ivjLBExcp.setName("LBExcp");
               // Single selection is required, because apply and calcSelected work with one
               // category index and one field index.
               ivjLBExcp.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
           } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
           }
       }//if
       return ivjLBExcp;
   }//getLBExcp

   /**
    * Getter for right list
    * @return JList
    */
   private JList getLBFields() {
       if (ivjLBFields == null) {
           try {
               ivjLBFields = new javax.swing.JList();
               ivjLBFields.setName("LBFields");
               ivjLBFields.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
           } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
           }//try
       }//if
       return ivjLBFields;
   }//getLBFields

   /**
    * Create left list box header label
    * @return JLabel
    */
   private JLabel getLHeadExcp() {
       if (ivjLHeadExcp == null) {
           try {
               ivjLHeadExcp = new javax.swing.JLabel();
               ivjLHeadExcp.setName("LHeadExcp");
               ivjLHeadExcp.setText(resNLSB1.getString("crdXPerDlgL1"));
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjLHeadExcp;
   }//getLHeadExcp

   /**
    * Create right list box header label
    * @return JLabel
    */
   private JLabel getLHeadExcp1() {
       if (ivjLHeadExcp1 == null) {
           try {
               ivjLHeadExcp1 = new javax.swing.JLabel();
               ivjLHeadExcp1.setName("LHeadExcp1");
               ivjLHeadExcp1.setText(resNLSB1.getString("crdXPerDlgL2"));
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjLHeadExcp1;
   }//getLHeadExcp1

   /**
    * Create the panel member text label
    * @return JLabel
    */
   private JLabel getLHeading() {
       if (ivjLHeading == null) {
           try {
               ivjLHeading = new javax.swing.JLabel();
               ivjLHeading.setName("LHeading");
               ivjLHeading.setText(resNLSB1.getString("crdXPerDlgL3"));
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjLHeading;
   }//getLHeading

   /**
    * Lay out all panel members
    */
   private void layoutMainPanel() {
       GridBagConstraints constraints = null;

       setLayout(new java.awt.GridBagLayout());

       //Add label
       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 0;
       constraints.gridy = 0;
       constraints.ipady = 6;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 0);
       add(getLHeading(), constraints);

       //Add radiobuttons
       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 1;
       constraints.gridy = 0;
       constraints.ipady = 0;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 0);
       add(getRBAllFields(), constraints);

       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 1;
       constraints.gridy = 1;
       constraints.ipady = 0;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 0);
       add(getRBThread(), constraints);

       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 1;
       constraints.gridy = 2;
       constraints.ipady = 0;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 0);
       add(getRBSubsys(), constraints);

       //head labels for listboxes
       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 0;
       constraints.gridy = 3;
       constraints.ipady = 6;
       constraints.ipadx = 0;
       constraints.gridwidth = 2;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 0);
       add(getLHeadExcp(), constraints);

       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 2;
       constraints.gridy = 3;
       constraints.ipady = 6;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.NONE;
       constraints.weightx = 0;
       constraints.weighty = 0;
       constraints.insets = new java.awt.Insets(5, 10, 0, 10);
       add(getLHeadExcp1(), constraints);

       //Add left listbox
       javax.swing.JScrollPane paneExcp = new javax.swing.JScrollPane();
       paneExcp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
       paneExcp.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       paneExcp.setName("SPExcp");
       paneExcp.setViewportView(getLBExcp());
       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 0;
       constraints.gridy = 4;
       constraints.ipady = 0;
       constraints.ipadx = 0;
       constraints.gridwidth = 2;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.WEST;
       constraints.fill = java.awt.GridBagConstraints.BOTH;
       constraints.weightx = 1.0;
       constraints.weighty = 1.0;
       constraints.insets = new java.awt.Insets(10, 10, 10, 0);
       add(paneExcp, constraints);

       //Add right listbox
       javax.swing.JScrollPane paneFld = new javax.swing.JScrollPane();
       paneFld.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
       paneFld.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       paneFld.setName("SPExcp");
       paneFld.setViewportView(getLBFields());
       constraints = new java.awt.GridBagConstraints();
       constraints.gridx = 2;
       constraints.gridy = 4;
       constraints.ipady = 0;
       constraints.ipadx = 0;
       constraints.gridwidth = 1;
       constraints.gridheight = 1;
       constraints.anchor = java.awt.GridBagConstraints.EAST;
       constraints.fill = java.awt.GridBagConstraints.BOTH;
       constraints.weightx = 1.0;
       constraints.weighty = 1.0;
       constraints.insets = new java.awt.Insets(10, 10, 10, 10);
       add(paneFld, constraints);
   }//layoutMainPanel

   /**
    * Create all field radio button
    * @return JRadioButton
    */
   private JRadioButton getRBAllFields() {
       if (ivjRBAllFields == null) {
           try {
               ivjRBAllFields = new javax.swing.JRadioButton();
               ivjRBAllFields.setName("RBAllFields");
               ivjRBAllFields.setToolTipText(resNLSB1.getString("RBAllFields_toolTipText"));
               ivjRBAllFields.setText(resNLSB1.getString("crdXPerDlgRbA"));
               // Preselected so that one radio button is always selected and apply, calcSelected
               // and refreshFieldList always find an enumeration.
               ivjRBAllFields.setSelected(true);

               //add into button group
               mainGroup.add(ivjRBAllFields);
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjRBAllFields;
   }//getRBAllFields

   /**
    * System fields radio button
    * @return JRadioButton
    */
   private JRadioButton getRBSubsys() {
       if (ivjRBSubsys == null) {
           try {
               ivjRBSubsys = new javax.swing.JRadioButton();
               ivjRBSubsys.setName("RBSubsys");
               ivjRBSubsys.setToolTipText(resNLSB1.getString("RBSubsys_toolTipText"));
               ivjRBSubsys.setText(resNLSB1.getString("crdXPerDlgRbS"));

               //add into button group
               mainGroup.add(ivjRBSubsys);
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjRBSubsys;
   }//getRBSubsys

   /**
    * Application fields radio button
    * @return JRadioButton
    */
   private JRadioButton getRBThread() {
       if (ivjRBThread == null) {
           try {
               ivjRBThread = new javax.swing.JRadioButton();
               ivjRBThread.setName("RBThread");
               ivjRBThread.setToolTipText(resNLSB1.getString("RBThread_toolTipText"));
               ivjRBThread.setText(resNLSB1.getString("crdXPerDlgRbT"));

               //add into button group
               mainGroup.add(ivjRBThread);
          } catch (java.lang.Throwable ivjExc) {
               handleException(ivjExc);
          }//try
       }//if
       return ivjRBThread;
   }//getRBThread

   /**
    * Handle any occuring exception
    */
   public void handleException(java.lang.Throwable exception) {
       // Exceptions are only printed. The panel stays usable in whatever state the failed step
       // left it.
       exception.printStackTrace(System.out);
   }//handleException

   /**
    * setup event handler and add as listener
    */
   private void setupEventHandler() {
       theEventHandler = new EventHandler();
       getRBThread().addItemListener(theEventHandler);
       getRBSubsys().addItemListener(theEventHandler);
       getRBAllFields().addItemListener(theEventHandler);
       // One handler serves the radio buttons and both lists and owns the property change support
       // for addValidator.
       getLBExcp().addListSelectionListener(theEventHandler);
       getLBFields().addListSelectionListener(theEventHandler);
   }//setupEventHandler

      /**
       * Init and load the XML (only called by constructor)
       * - loads XML into aDocument
       * - builds the category lists from the document
       */
      private void initXML() {
          Trace.outLev(10, "-= " + getClass().getName() + " initXML: Start =-\n");
          try {
             // If loading fails, the exception is only printed. The lists stay empty and
             // refreshConfigObjects is not run.
             aDocument = XMLHandler.load("DGOKPERX");
             Trace.outLev(15, "-=  XML File loaded =-\n");

             // create category lists
             createCategoryLists();

             //check on start condition configuration object set
             refreshConfigObjects(aStartCondition, aStopCondition);
          } catch (Exception exception) {
             exception.printStackTrace(System.out);
          }//try
          Trace.outLev(10, "-= " + getClass().getName() + " initXML: Ende =-\n");
      }//initXML

      /**
       * Set current configuration objects and refresh GUI according to content.
       *
       * @param aStart CRDConfiguration.StartConditions object
       * @param aStop CRDConfiguration.StopConditions object
       */
      public void refreshConfigObjects(CRDConfiguration.StartConditions aStart, CRDConfiguration.StopConditions aStop) {
          //initialize local attributes for panel from these attributes
          this.aStartCondition = aStart;
          this.aStopCondition = aStop;

          //calculate selected values from provided models
          if (aStart != null && aStartCondition.getPeriodic() != null || aStopCondition != null && aStop.getPeriodic() != null) {
              calcSelected();
          }//if

          //refresh lists with calculated values
          ivjLBExcp.setSelectedIndex(idxCategoryList);
          refreshFieldList();
          ivjLBFields.setSelectedIndex(idxFieldList);
      }//refreshConfigObjects

      /**
       * Refresh the field list depending on the current selection in the category
       * list.
       */
      private void refreshFieldList() {
          Node node = null;
          Enumeration categoryEnum = null;

          Trace.outLev(10, "-= refreshFieldList Start =-\n");

          //remove listener
          getLBFields().removeListSelectionListener(this.theEventHandler);

          //clear list of fields
          fieldListModel.removeAllElements();

          //get current list value and determine node according to selection
          int idxCategory = ivjLBExcp.getSelectedIndex();
          // With no category selected the field list stays empty.
          if (idxCategory != -1) {

              //determine appropriate enumeration object
              if (ivjRBThread.isSelected()) {
                  categoryEnum = ( (Element) vecAppCategory.elementAt(idxCategory)).getChildren();
              }
              if (ivjRBAllFields.isSelected()) {
                  categoryEnum = ( (Element) vecCategory.elementAt(idxCategory)).getChildren();
              }
              if (ivjRBSubsys.isSelected()) {
                  categoryEnum = ( (Element) vecSysCategory.elementAt(idxCategory)).getChildren();
              }

              //create list elements
              while (categoryEnum.hasMoreElements()) {

                  //check for correct attribute type
                  node = (Node) categoryEnum.nextElement();
                  if (node instanceof Element && ( (Element) node).getName().equals("thentry")) {

                      //add element as list item
                      Trace.outLev(10, "-= Insert FieldElement:" + ( (Element) node).getData().trim() + " \n");
                      fieldListModel.addElement( ( (Element) node).getData().trim());
                  }//if
              }//while
              // Preselect the first field of the new category. For a category without "thentry"
              // entries the list is empty and JList ignores the out-of-range index.
              ivjLBFields.setSelectedIndex(0);
          }//if

          //add listener
          getLBFields().addListSelectionListener(this.theEventHandler);

          Trace.outLev(10, "-= refreshFieldList End =-\n");
      }//refreshFieldList

      /**
       * Show all exceptions in the left list
       */
      public void showAllFieldsExceptions() {
          Node node = null;

          Trace.outLev(10, "-= showThreadExceptions Start =-\n");

          //refresh category list
          categoryListModel.removeAllElements();

          for (int idxCategory = 0; idxCategory < vecCategory.size(); idxCategory++) {
              node = (Node) vecCategory.elementAt(idxCategory);

              //add element as list item
              categoryListModel.addElement( ( (Element) node).getData().trim());
          }//for

          //set the optimal values and refresh gui
          calcSelected();
          ivjLBExcp.setSelectedIndex(idxCategoryList);
          refreshFieldList();
          ivjLBFields.setSelectedIndex(idxFieldList);

          Trace.outLev(10, "-= showThreadExceptions End =-\n");
      }//showAllFieldsExceptions

      /**
       * Display system exceptions in left list and optimize selection
       */
      private void showSystemExceptions() {
          Node node = null;

          Trace.outLev(10, "-= showSystemExceptions Start =-\n");

          //refresh category list
          categoryListModel.removeAllElements();
          for (int idxSysCategory = 0; idxSysCategory < vecSysCategory.size(); idxSysCategory++) {
              node = (Node) vecSysCategory.elementAt(idxSysCategory);
              categoryListModel.addElement( ( (Element) node).getData().trim());
          }//for

          //set the optimal values and refresh gui
          calcSelected();
          ivjLBExcp.setSelectedIndex(idxCategoryList);
          refreshFieldList();
          ivjLBFields.setSelectedIndex(idxFieldList);

          Trace.outLev(10, "-= showSystemExceptions End =-\n");
      }//showSystemExceptions

      /**
       * Display thread exceptions in left list and optimize selection
       */
      private void showThreadExceptions() {
          Node node = null;

          Trace.outLev(10, "-= showThreadExceptions Start =-\n");

          //refresh category list
          categoryListModel.removeAllElements();

          for (int idxAppCategory = 0; idxAppCategory < vecAppCategory.size(); idxAppCategory++) {
              node = (Node) vecAppCategory.elementAt(idxAppCategory);

              //add element as list item
              categoryListModel.addElement( ( (Element) node).getData().trim());
          }//for

          //set the optimal values and refresh gui
          calcSelected();
          ivjLBExcp.setSelectedIndex(idxCategoryList);
          refreshFieldList();
          ivjLBFields.setSelectedIndex(idxFieldList);
          Trace.outLev(10, "-= showThreadExceptions End =-\n");
      }//showThreadExceptions

      /**
       * Add listener
       */
      public void addValidator(PropertyChangeListener l) {
          this.theEventHandler.addPropertyChangeListener(l);
      }//addValidator

      /**
       * Remove listener
       */
      public void removeValidator(PropertyChangeListener l) {
          this.theEventHandler.removePropertyChangeListener(l);
      }

      /**
       * Set property name
       * @param name
       */
      public void setPropertyName(String name) {
          this.propertyName = name;
      }//setPropertyName

      /**
       * Set the given periodic value as selected exception entry.
       *
       * @param periodic String
       */
      public void setPeriodic(String periodic) {

      // Without a start condition nothing changes, even when a stop condition is set.
      if (aStartCondition != null) {

             //set all fields exceptions and the new period value
             ivjRBAllFields.setSelected(true);
             showAllFieldsExceptions();
             aStartCondition.setPeriodic(periodic);

             //calculate selected indexes and select them
             calcSelected();

             // Copy the field index into a local first. Selecting the category on the next line
             // fires valueChanged, which calls refreshFieldList and, with a property name set,
             // apply and calcSelected, and those overwrite idxFieldList. Without the copy the
             // right list would get the index from that listener pass rather than the one computed
             // for the new periodic value.
             int rightListIdx = this.idxFieldList;
             ivjLBExcp.setSelectedIndex(idxCategoryList);
             ivjLBFields.setSelectedIndex(rightListIdx);

             //ensure the selected visibility
             ivjLBExcp.ensureIndexIsVisible(ivjLBExcp.getSelectedIndex());
             ivjLBFields.ensureIndexIsVisible(ivjLBFields.getSelectedIndex());
          }//if
      }//setPeriodic

      /**
       * Set the text for the label that labels the right side list box.
       *
       * @param text
       */
      public void setLabelForRightList(String text) {
          // Replaces the default header text read from the resource bundle.
          getLHeadExcp1().setText(text);
      }//setLabelForRightList


}//PeriodicExceptionPanel
