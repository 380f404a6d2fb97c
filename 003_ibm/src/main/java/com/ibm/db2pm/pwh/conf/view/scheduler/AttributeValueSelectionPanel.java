package com.ibm.db2pm.pwh.conf.view.scheduler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The AttributeValueSelectionPanel is a control that supports the selection of individual values
 * for a given domain/list of attribute values.
 */
public class AttributeValueSelectionPanel extends JPanel {
   /**
    * Each AttributeValue sits in exactly one of the two list models, and both models are kept
    * sorted by compareTo. Button enablement is driven only by the EventHandler, from the list
    * sizes and selections.
    */
   private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";
   /**
    * Class EventHandler is a member class responsible for handling action/listener activated events
    */
   private class EventHandler implements ActionListener, ListSelectionListener, ListDataListener {
      /**
       * Method actionPerformed() implements the ActionListener interface
       *
       *
       * @param    actionEvent  the action event that triggered the action.
       *
       */
      public void actionPerformed(ActionEvent actionEvent) {
         /**
          * if the ADD button has been pressed then move the selected attribute values from the left (domain)
          * to the right list (selected values)...
          */
         if (actionEvent.getSource() == addButton){
            // The move may disable this button, for example by emptying the left list. Focus then
            // goes to the first enabled control in the fallback array, so array order sets where
            // focus lands.
            actionAdd();
            if (addButton.isEnabled())
               addButton.requestFocus();
            else{
               JComponent comp2[] = {addAllButton, removeButton, removeAllButton};
               requestFocusForEnabledComponent(comp2);
            }
         }
         else
            /**
             * if the ADD-ALL button has been pressed then move all attribute values from the left (domain)
             * to the right list (selected values) ...
             */
            if (actionEvent.getSource() == addAllButton){
               actionAddAll();
               if (addAllButton.isEnabled())
                  addAllButton.requestFocus();
               else{
                  final JComponent comp2[] = {addButton, removeButton, removeAllButton};
                  requestFocusForEnabledComponent(comp2);
               }
            }
            else
               /**
                * if the REMOVE button has been selected then move the selected attribute value(s)
                * from the right to the left list ...
                */
               if (actionEvent.getSource() == removeButton){
                  actionRemove();
                  if (removeButton.isEnabled())
                     removeButton.requestFocus();
                  else{
                     final JComponent comp2[] = {removeAllButton, addAllButton, addButton};
                     requestFocusForEnabledComponent(comp2);
                  }
               }
               else
                  /**
                   * finally if REMOVE-ALL button has been selected, then move all attribute values
                   * from the right to the left list ...
                   */
                  if (actionEvent.getSource() == removeAllButton){
                     actionRemoveAll();
                     if (removeAllButton.isEnabled())
                        removeAllButton.requestFocus();
                     else{
                        final JComponent comp2[] = {removeButton, addAllButton, addButton};
                        requestFocusForEnabledComponent(comp2);
                     }
                  }
      }
      /* (non-Javadoc)
       * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
       */
      public void valueChanged(ListSelectionEvent listSelectionEvent) {
         final Object source = listSelectionEvent.getSource();
         // Only the final event of a selection gesture updates the buttons, so a drag toggles them
         // once instead of on every step.
         if (listSelectionEvent.getValueIsAdjusting() == false){
            /**
             * if the source of event is the rightList (selected values), then
             * check whether or not the enabling of the remove button is required ...
             */
            if (source == rightList){
               if (rightList.isSelectionEmpty())
                  removeButton.setEnabled(false);
               else
                  removeButton.setEnabled(true);
            }
            else
               /**
                * if the source of event is the leftList (attribute domain), then
                * check whether or not the enabling of the add button is required ...
                */
               if (source == leftList){
                  if (leftList.isSelectionEmpty())
                     addButton.setEnabled(false);
                  else
                     addButton.setEnabled(true);
               }
         }
      }
      /**
       * Method intervalAdded() implements the ListDataListener interface
       *
       * @param listDataEvent  the list data event
       *
       */
      public void intervalAdded(ListDataEvent listDataEvent) {
         // Only the ALL buttons are enabled here. The single-move buttons depend on a selection
         // and are handled in valueChanged.
         final Object source = listDataEvent.getSource();
         /**
          * if elements have been added to the leftListModel, enable the add ALL button
          */
         if (source == leftListModel)
            addAllButton.setEnabled(true);
         else{
            if (source == rightListModel)
               /**
                * if elements have been added to the rightListModel, enable the remove ALL button
                */
               removeAllButton.setEnabled(true);
         }
      }
      /* (non-Javadoc)
       * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
       */
      public void contentsChanged(ListDataEvent listDataEvent) {
         // nothing to be done
      }
      /**
       * Method intervalRemoved() implements the ListDataListener interface
       *
       * @param listDataEvent  the list data event
       *
       */
      public void intervalRemoved(ListDataEvent listDataEvent) {
         // This only disables buttons when a list becomes empty. Re-enabling happens in
         // intervalAdded and valueChanged.
         final Object source = listDataEvent.getSource();
         /**
          * in this case we check for the size of the source list. if it is 0 (zero) elements
          * then the buttons moving from that list must be disabled...
          */
         if (source == leftListModel){
            if (leftListModel.getSize() == 0){
               addButton.setEnabled(false);
               addAllButton.setEnabled(false);
            }
         }
         else
            if (source == rightListModel)
               if (rightListModel.getSize() == 0){
                  removeButton.setEnabled(false);
                  removeAllButton.setEnabled(false);
               }
      }
   }
   // the handler for all events of the panel's controls
   private EventHandler theEventHandler = null;
   private JLabel leftListHeader = null;
   private JLabel rightListHeader = null;
   // the scroll pane for the left list ...
   private JScrollPane leftScrollPane = null;
   // ... and the scroll pane for the right list
   private JScrollPane rightScrollPane = null;
   // declare the domain list
   private JList leftList = null;
   // declare the selected/target list
   private JList rightList = null;
   // the model of the domain list ...
   private DefaultListModel leftListModel = null;
   // ... and the model of the selected values list
   private DefaultListModel rightListModel = null;
   // the ADD button (single value insertion) ...
   private JButton addButton = null;
   // ... and the ADD-ALL button (bulk insert of all values)
   private JButton addAllButton = null;
   // REMOVE button (single value removal) ...
   private JButton removeButton = null;
   // ... and the REMOVE-ALL button (bulk removal of all values)
   private JButton removeAllButton = null;
   // the panel contains the ADD, ADD-ALL, REMOVE and REMOVE-ALL pushbuttons
   private JPanel buttonPanel = null;
   // Maps a Object (database domain value) to an AttributeValue object ...
   private HashMap domainValueMap = new HashMap(60);
   // manage the list of event listeners
   private PropertyChangeSupport propertyChangeSupport = null;
   /**
    * Combined with the aspect "ADD" or "REMOVE" to form the name of every fired property change.
    * It stays null until setPropertyName is called.
    */
   private String propertyName = null;
   /**
    * Constructs an instance of class AttributeValueSelectionPanel by setting up
    * all GUI controls first and laying them out afterwards.
    */
   public AttributeValueSelectionPanel() {
      super();
      // Must exist before setupGuiControls, which registers it on the models, lists and buttons.
      theEventHandler = new EventHandler();
      // setup gui controls ...
      setupGuiControls();
      // ... layout gui controls.
      layoutGuiControls();
      // event listeners
      propertyChangeSupport = new PropertyChangeSupport(this);
   }
   /**
    * Method setAttributeValueDomain
    *
    * @param    domain              a  Vector
    *
    */
   public void setAttributeValueDomain(Vector domain) {
      // all values that have been selected so far have to be unselected ...
      actionRemoveAll();
      // ... then make sure that existing values in the leftListModel are being removed ...
      leftListModel.removeAllElements();
      domainValueMap.clear();
      // Sorts the caller's Vector in place. A null or non-Comparable element fails here, before
      // the AttributeValue type check below. By this point actionRemoveAll has moved the old
      // selection back to the left list and it has been cleared, so both lists are empty.
      // Listeners have already received a REMOVE event for the previous selection.
      Collections.sort(domain);
      /**
       * ... to be continued: populate the leftList with new values
       * since I don't know whether the values that I'm gonna display are coming as a sorted Vector
       * I've thought it's better to have them sorted ...
       */
      int count = domain.size();
      // Because the model was just emptied, index i always equals its current size. If an element
      // throws, the elements before it stay in both the list and domainValueMap.
      for (int i = 0; i < count; ++i){
         // determine the type of element ...
         final Object currentElement = domain.elementAt(i);
         if (currentElement instanceof AttributeValue){
            AttributeValue currentValue = (AttributeValue) currentElement;
            // Lookup table for setSelectedInternalValues. When internal values are equal, the
            // later element replaces the earlier mapping.
            domainValueMap.put(currentValue.getInternalValue(), currentValue);
            leftListModel.add(i, currentElement);
         } else
            throw new IllegalArgumentException("AttributeValueSelectionPanel.setAttributeValueDomain(Vector): domain does contain elements of type " +
                                               currentElement.getClass().getName());
      }
   }
   /**
    * Returns an array of Object representing the internal value of
    * the selected attribute values.
    *
    * @return the array of internal selected values
    */
   public Object[] getSelectedInternalValues() {
      // The result follows the right list's sorted order, not the order in which values were
      // selected.
      Object[] internalValues = new Object[rightListModel.size()];
      Object[] selectedValues = rightListModel.toArray();
      for (int i = 0; i < selectedValues.length; i++) {
         if (selectedValues[i] instanceof AttributeValue)
            internalValues[i] = ((AttributeValue)selectedValues[i]).getInternalValue();
         else
            throw new IllegalArgumentException("AttributeValueSelectionPanel.getSelectedInternalValues():  selected value is of type " + selectedValues[i].getClass().getName());
      }
      return internalValues;
   }
   /**
    * Specifies the internal values of the selected attribute values as an
    * Object of attribute value dependent type.
    *
    * @param    internalValues       The Object[] of the internal values
    */
   public void setSelectedInternalValues(Object[] internalValues) {
      Object[] oldSelectedValues = new Object[rightListModel.size()];
      Object[] newSelectedValues = new Object[internalValues.length];
      // determine the elements that have to be reverse moved from right to left list ...
      oldSelectedValues = rightListModel.toArray();
      // ... move the remaining values back to the unselected list
      actionMove(oldSelectedValues, rightList, leftList, "REMOVE");
      for(int i = 0; i < internalValues.length; ++i){
         // Resolved through HashMap, so internal values match by equals and hashCode, not by
         // identity. A null array fails with a NullPointerException above.
         final Object value = domainValueMap.get(internalValues[i]);
         if (value != null && value instanceof AttributeValue)
            newSelectedValues[i] = value;
         else
            throw new IllegalArgumentException("AttributeValueSelectionPanel.setSelectedInternalValues(Object[]): new selected value is of type " + (value == null ? "null" : value.getClass().getName()));
      }
      actionMove(newSelectedValues, leftList, rightList, "ADD");
   }
   /**
    * Method:  AttributeValueSelectionPanel.setupGuiControls()
    * Purpose: Creates and initializes GUI components of the panel.
    * @return: Nothing
    */
   private void setupGuiControls() {
      // setBorderTitle casts this border to TitledBorder, so replacing it with another border type
      // breaks that method.
      setBorder(BorderFactory.createTitledBorder(""));
      leftListHeader = new JLabel();
      leftListModel = new DefaultListModel();
      leftList = new JList(leftListModel);
      leftListModel.addListDataListener(theEventHandler);
      leftList.addListSelectionListener(theEventHandler);
      leftScrollPane = new JScrollPane(leftList);
      buttonPanel = new JPanel();
      // The icons are loaded from the classpath root, so the gif files must be packaged there.
      addButton = new JButton(new ImageIcon(getClass().getResource("/arrow-right-set.gif")));
      addAllButton = new JButton(new ImageIcon(getClass().getResource("/arrow-double-right-set.gif")));
      removeButton = new JButton(new ImageIcon(getClass().getResource("/arrow-left-set.gif")));
      removeAllButton = new JButton(new ImageIcon(getClass().getResource("/arrow-double-left-set.gif")));
      addButton.addActionListener(theEventHandler);
      addAllButton.addActionListener(theEventHandler);
      removeButton.addActionListener(theEventHandler);
      removeAllButton.addActionListener(theEventHandler);
      // All buttons start disabled. They are enabled only by the EventHandler, as the models fill
      // and selections appear.
      addButton.setEnabled(false);
      addAllButton.setEnabled(false);
      removeButton.setEnabled(false);
      removeAllButton.setEnabled(false);
      rightListHeader = new JLabel();
      // create the right list that contains the selected values and create its model ...
      rightListModel = new DefaultListModel();
      rightList = new JList(rightListModel);
      rightListModel.addListDataListener(theEventHandler);
      rightList.addListSelectionListener(theEventHandler);
      rightScrollPane = new JScrollPane(rightList);
   }
   /**
    * Method:  AttributeValueSelectionPanel.layoutGuiControls()
    * Purpose: Layouts GUI components of the panel.
    * @return: Nothing
    */
   private void layoutGuiControls() {
      setLayout(new GridBagLayout());
      // Three columns: headers in row 0, the two lists and the button column in row 1. Extra width
      // is split by weightx 1.0 : 0.5 : 1.0. For example, 100 spare pixels give 40, 20 and 40.
      GridBagConstraints constraints = (GridBagConstraints) null;
      // layout the leftListHeader (component at position 0, 0)
      constraints = new GridBagConstraints();
      constraints.gridx      = 0;
      constraints.gridy      = 0;
      constraints.ipady      = 6;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(0, 10, 0, 0);
      add(leftListHeader, constraints);
      // layout the leftScrollPane (list at position 0, 1)
      constraints = new GridBagConstraints();
      constraints.gridx      = 0;
      constraints.gridy      = 1;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.WEST;
      constraints.fill       = GridBagConstraints.BOTH;
      constraints.weightx    = 1.0;
      constraints.weighty    = 1.0;
      constraints.insets     = new Insets(5, 10, 10, 10);
      add(leftScrollPane, constraints);
      // layout the button panel (panel at position 1, 1)
      layoutButtonPanel();
      constraints = new GridBagConstraints();
      constraints.gridx      = 1;
      constraints.gridy      = 1;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.CENTER;
      constraints.fill       = GridBagConstraints.VERTICAL;
      constraints.weightx    = 0.5;
      constraints.weighty    = 1.0;
      constraints.insets     = new Insets(0, 0, 10, 0);
      add(buttonPanel, constraints);
      // layout the rightListHeader (gui control at position 2, 0)
      constraints = new GridBagConstraints();
      constraints.gridx      = 2;
      constraints.gridy      = 0;
      constraints.ipady      = 6;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(0, 10, 0, 0);
      add(rightListHeader, constraints);
      // layout the rightScrollPane (list that contains the selected values) at position 2, 1
      constraints = new GridBagConstraints();
      constraints.gridx      = 2;
      constraints.gridy      = 1;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.EAST;
      constraints.fill       = GridBagConstraints.BOTH;
      constraints.weightx    = 1.0;
      constraints.weighty    = 1.0;
      constraints.insets     = new Insets(5, 10, 10, 10);
      add(rightScrollPane, constraints);
   }
   /**
    * Method:  AttributeValueSelectionPanel.layoutButtonPanel()
    * Purpose: Layout button panel:
    *          [add]
    *          [add all]
    *          [remove]
    *          [remove all]
    * @return: Nothing
    */
   private void layoutButtonPanel() {
      // Replaces the panel created in setupGuiControls.
      buttonPanel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(0, 5, 0, 5);
      buttonPanel.add(addButton, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(5, 5, 0, 5);
      buttonPanel.add(addAllButton, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.HORIZONTAL;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(5, 5, 0, 5);
      buttonPanel.add(removeButton, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.ipady      = 0;
      constraints.ipadx      = 0;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.anchor     = GridBagConstraints.NORTHWEST;
      constraints.fill       = GridBagConstraints.HORIZONTAL;
      constraints.weightx    = 0.0;
      constraints.weighty    = 0.0;
      constraints.insets     = new Insets(5, 5, 0, 5);
      buttonPanel.add(removeAllButton, constraints);
   }
   /**
    * Method:  AttributeValueSelectionPanel.actionAdd()
    * Purpose: handles action add. Delegates to method 'move'.
    * @return: Nothing.
    */
   private void actionAdd() {
      actionMove(leftList, rightList, "ADD");
   }
   /**
    * Method:  AttributeValueSelectionPanel.actionAddAll()
    * Purpose: handles action add all. Delegates to method 'moveAll'.
    * @return: Nothing
    */
   private void actionAddAll() {
      actionMoveAll(leftList, rightList, "ADD");
   }
   /**
    * Method:  AttributeValueSelectionPanel.actionRemove()
    * Purpose: handle action remove. Delegates to method 'move'.
    * @return: Nothing.
    */
   private void actionRemove() {
      actionMove(rightList, leftList, "REMOVE");
   }
   /**
    * Method:  AttributeValueSelectionPanel.actionRemoveAll()
    * Purpose: handle action remove all. Delegates to method 'moveAll'.
    * @return: Nothing.
    */
   private void actionRemoveAll() {
      actionMoveAll(rightList, leftList, "REMOVE");
   }
   /**
    * Purpose: moves an array of selected values from source to target list.
    * @return: Nothing
    * @param sourceValues is the array of Object[]
    * @param sourceList is the list to move from.
    * @param targetList is the list to move to.
    * @param propertyAspect the property aspect ...
    */
   private void actionMove(Object[] sourceValues, JList sourceList, JList targetList, String propertyAspect){
      // Read before the model changes, so the source selection can step back one row afterwards.
      // Index 3 gives 2; index 0 or no selection (-1) gives 0.
      int selectedIndexSource = sourceList.getSelectedIndex();
      DefaultListModel sourceListModel =  (DefaultListModel) sourceList.getModel();
      DefaultListModel targetListModel = (DefaultListModel) targetList.getModel();
      Vector valuesToSort = new Vector(targetListModel.getSize() + sourceValues.length);
      // first, remove old values that do match the selection from source list, while adding them to the Vector ..
      for (int i = 0; i < sourceValues.length; ++i){
         // removeElement matches by equals and removes only the first match. A value absent from
         // the source is still added to the target, so callers must pass values that the source
         // holds.
         sourceListModel.removeElement(sourceValues[i]);
         valuesToSort.addElement(sourceValues[i]);
      }
      // ... add them to the target list. Create and Object[] from the content of the targetListModel ...
      final Object targetAttributeValue[] = targetListModel.toArray();
      // The target is emptied and rebuilt so the whole list is re-sorted in one pass. Emptying
      // fires intervalRemoved, which can disable its buttons. The refill and the reselection below
      // enable them again.
      targetListModel.removeAllElements();
      // ... move all existing element to the temporary 'valuesToSort'
      for (int i = 0; i < targetAttributeValue.length; ++i)
         valuesToSort.addElement(targetAttributeValue[i]);
      // ... refill the target list in sorted order
      addValuesSorted(targetListModel, valuesToSort);
      // select moved items from sourceList in the targetList
      actionSelectMovedItems(sourceValues, targetList);
      // Fired after both lists are final. The null old value makes PropertyChangeSupport always
      // deliver the event. The new value is the array of moved values, and it may be empty.
      propertyChangeSupport.firePropertyChange(SCHEDULER_PROPERTY.concatNameAspect(propertyName, propertyAspect), (Object)null, sourceValues);
      // decommit the selection from the source list ...
      if (sourceListModel.getSize() != 0){
         // set the selected index to [index-1] in source list
         --selectedIndexSource;
         if (selectedIndexSource >= 0)
            sourceList.setSelectedIndex(selectedIndexSource);
         else
            sourceList.setSelectedIndex(0);
      }
   }
   /**
    * Method:  AttributeValueSelectionPanel.actionMove(sourceList, targetList)
    * Purpose: The method retrieves the array of selected elements from the source list and
    *          delegates the move to method actionMove(sourceValues, sourceList, targetList).
    * @param  sourceList is the list to move from.
    * @param  targetList is the list to move to.
    * @param propertyAspect the property aspect ...
    * @return: Nothing
    */
   private void actionMove(JList sourceList, JList targetList, String propertyAspect){
      // Values come in ascending index order. With no selection the array is empty, yet the target
      // is still rebuilt and an event is fired.
      final Object[] sourceValues = sourceList.getSelectedValues();
      actionMove(sourceValues, sourceList, targetList, propertyAspect);
   }
   /**
    * Purpose: selects the moved attribute values in the target list.
    * @return: Nothing
    * @param attributeValues is the array of values to select.
    * @param target is the list that the attribute values moved to
    */
   private void actionSelectMovedItems(Object[] attributeValues, JList target) {
      final DefaultListModel targetListModel = (DefaultListModel) target.getModel();
      final int[] selectIndices = new int[attributeValues.length];
      // determine the indexes to be selected ...
      for (int i = 0; i < attributeValues.length; ++i)
         selectIndices[i] = targetListModel.indexOf(attributeValues[i]);
      // indexOf returns the first equal element. A value not found yields -1.
      target.setSelectedIndices(selectIndices);
      // Scrolls so the lowest selected index is visible.
      target.ensureIndexIsVisible(target.getSelectedIndex());
   }
   /**
    * Purpose: moves ALL values from source to target list.
    * @return: Nothing
    * @param sourceList is the list to move from.
    * @param targetList is the list to move to.
    * @param propertyAspect the property aspect ...
    */
   private void actionMoveAll(JList sourceList, JList targetList, String propertyAspect){
      final DefaultListModel sourceListModel = (DefaultListModel) sourceList.getModel();
      final DefaultListModel targetListModel = (DefaultListModel) targetList.getModel();
      // first, remove the source model's elements of and copy them to temporary Vector
      final Object sourceAttributeValue[] = sourceListModel.toArray();
      // Clearing the source first fires intervalRemoved, which disables both buttons that move out
      // of it.
      sourceListModel.removeAllElements();
      // .... create a temporary variable that holds all attribute values ..
      final Vector valuesToSort = new Vector(targetListModel.size() + sourceAttributeValue.length);
      // copy current elements to the temporary variable 'valuesToSort'
      for (int i = 0; i < sourceAttributeValue.length; ++i)
         valuesToSort.addElement(sourceAttributeValue[i]);
      // ... create a temporary variable that holds existing attribute value ...
      final Object targetAttributeValue[] = targetListModel.toArray();
      targetListModel.removeAllElements();
      // copy existing elements from the target model to the temporary variable 'valuesToSort'
      for (int i = 0; i < targetAttributeValue.length; ++i)
         valuesToSort.addElement(targetAttributeValue[i]);
      // refill the target list in sorted order
      addValuesSorted(targetListModel, valuesToSort);
      // ...finally select moved items from sourceList that are being removed to targetList
      actionSelectMovedItems(sourceAttributeValue, targetList);
      // This fires even when the source was empty, with an empty array as the new value.
      propertyChangeSupport.firePropertyChange(SCHEDULER_PROPERTY.concatNameAspect(propertyName, propertyAspect),
                                               (Object)null, sourceAttributeValue);
   }
   /**
    * Method addValuesSorted
    *
    * @param    listModel           a  DefaultListModel
    * @param    values              a  Vector of attribute values
    */
   private void addValuesSorted(DefaultListModel listModel, Vector values) {
      // Ordering comes from AttributeValue.compareTo. Collections.sort is stable, so equal values
      // keep their Vector order: moved values before existing ones.
      Collections.sort(values);
      final int sortedValuesCount = values.size();
      for (int i = 0; i < sortedValuesCount; ++i)
         listModel.addElement(values.elementAt(i));
   }
   /**
    * Sets the title of the panel's titled border.
    *
    * @param    title               a  String
    */
   public void setBorderTitle(String title) {
      // Throws ClassCastException if the border is no longer the TitledBorder set in
      // setupGuiControls.
      final TitledBorder border = (TitledBorder) getBorder();
      border.setTitle(title);
   }
   /**
    * Sets the number of visible rows of the attribute values lists.
    *
    * @param    visibleRowCount     an int
    */
   public void setListVisibleRowCount(int visibleRowCount) {
      leftList.setVisibleRowCount(visibleRowCount);
      rightList.setVisibleRowCount(visibleRowCount);
   }
   /**
    * Method setLeftListHeader
    *
    * @param    headerText          a  String
    */
   public void setLeftListHeader(String headerText) {
      leftListHeader.setText(headerText);
   }
   /**
    * Method setRightListHeader
    *
    * @param    headerText          a  String
    */
   public void setRightListHeader(String headerText) {
      rightListHeader.setText(headerText);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setComponentAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param JComponent component
    * @param String accInfo
    */
   private void setComponentAccInfo(JComponent component, String accInfo) {
      component.getAccessibleContext().setAccessibleName(accInfo);
      component.getAccessibleContext().setAccessibleDescription(accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setLeftListAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setLeftListAccInfo(String accInfo) {
      setComponentAccInfo(leftList, accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setRightListAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setRightListAccInfo(String accInfo) {
      setComponentAccInfo(rightList, accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setAddButtonAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setAddButtonAccInfo(String accInfo) {
      setComponentAccInfo(addButton, accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setAddAllButtonAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setAddAllButtonAccInfo(String accInfo) {
      setComponentAccInfo(addAllButton, accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setRemoveButtonAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setRemoveButtonAccInfo(String accInfo) {
      setComponentAccInfo(removeButton, accInfo);
   }
   /**
    * Method:  AttributeValueSelectionPanel.setRemoveAllButtonAccInfo()
    * Purpose: Sets accessibility name/description info.
    * @return: Nothing
    * @param String accInfo
    */
   public void setRemoveAllButtonAccInfo(String accInfo) {
      setComponentAccInfo(removeAllButton, accInfo);
   }
   /**
    * Method addListener
    *
    * @param    l                   a  PropertyChangeListener
    */
   public void addListener(PropertyChangeListener l) {
      propertyChangeSupport.addPropertyChangeListener(l);
   }
   /**
    * Method removeListener
    *
    * @param    l                   a  PropertyChangeListener
    */
   public void removeListener(PropertyChangeListener l) {
      propertyChangeSupport.removePropertyChangeListener(l);
   }
   /**
    * Method setPropertyName
    *
    * @param    name                a  String
    */
   public void setPropertyName(String name) {
      propertyName = name;
   }
   /**
    * setListWidth( int width)
    * set scrollpane width for left and right scrollpane to given value.
    */
   public void setListWidth (int width ) {
      // Both panes take the left pane's current preferred height so they stay aligned. Calling
      // setListVisibleRowCount afterwards no longer changes that fixed size.
      double height = leftScrollPane.getPreferredSize().getHeight();
      leftScrollPane.setPreferredSize ( new Dimension(width,(int)height) );
      leftScrollPane.setMinimumSize( new Dimension(width,(int)height));
      rightScrollPane.setPreferredSize ( new Dimension(width,(int)height) );
      rightScrollPane.setMinimumSize( new Dimension(width,(int)height));
   }
   /**
    * Selects all attribute values. Delegates to method 'actionMoveAll'.
    * @return: Nothing
    */
   public void selectAllAttributeValues() {
      actionMoveAll(leftList, rightList, "ADD");
   }
   /**
    * Clears all selected values. Delegates to method 'actionMoveAll'
    * @return: Nothing
    */
   public void clearAttributeSelection() {
      actionMoveAll(rightList, leftList, "REMOVE");
   }
   /**
    * Sets 1st entry of available list to selected.
    * @return: Nothing
    */
   public void selectLeftListFirstEntry() {
      selectFirstEntry(leftList);
   }
   /**
    * Sets 1st entry of selected values list to selected.
    * @return: Nothing
    */
   public void selectRightListFirstEntry() {
      selectFirstEntry(rightList);
   }
   /**
    * Sets 1st entry of/any given list to selected.
    * NOTE: If list is empty it will do nothing.
    * @return: Nothing
    */
   private void selectFirstEntry(JList list) {
      // An empty list is left untouched. Otherwise any multiple selection is replaced by row 0
      // alone.
      if (list.getModel().getSize() != 0){
         list.clearSelection();
         list.setSelectedIndex(0);
      }
   }
   /** Request focus for enabled component */
   private boolean requestFocusForEnabledComponent(JComponent comp[]) {
      // The first enabled component in array order gets focus. If none is enabled, nothing changes
      // and false is returned.
      boolean found = false;
      for (int i=0; i<comp.length; i++)
         if (comp[i].isEnabled()){
           comp[i].requestFocus();
           found = true;
           break;
         }
      return found;
   }
}
