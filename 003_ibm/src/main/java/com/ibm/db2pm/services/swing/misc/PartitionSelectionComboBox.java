/*
 * Shows a compact selector: a read-only text field with the current item's label and a button that
 * opens a popup list of partitions, partition sets or generic dummy items. Items live in one of
 * two lists, and the non-null one sets the mode: the partition list is kept sorted, the dummy list
 * keeps insertion order. The popup's selection, the setSelectedItem methods and the arrow keys all
 * update selectedItem and preselectedItem, and a real change refreshes the text and notifies the
 * registered ListSelectionListeners. While the popup is open, this component listens on the parent
 * frame's glass pane so a click on the frame, or on Windows a pointer leaving both popup and
 * selector, closes it.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.PartitionSelectionComboBoxDialog;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PartitionSelectionComboBox extends JPanel implements MouseListener, MouseMotionListener{
  
	private static final long serialVersionUID = -2315791703356031202L;

	  // Inner class for implementing a suitable Comparator based on ID and ActiveSet criterion...
	  private static class PSComparator implements Comparator<AbstractModelObject>{
	    /**
	     * Orders the GLOBAL partition last, then an active partition set first, then partitions
	     * before sets, then by id. Example: {set 1, partition 3, GLOBAL, active set 2, partition
	     * 1} sorts to active set 2, partition 1, partition 3, set 1, GLOBAL.
	     */
	    public int compare(AbstractModelObject o1, AbstractModelObject o2) {
	      int result = 0;
	      // the GLOBAL partition is always sorted last
	      if (o1 == Partition.GLOBAL) {
	        result = 1;
	      } else if (o2 == Partition.GLOBAL){
	        result = -1;
	      } else if (o1 instanceof PartitionSet && ((PartitionSet)o1).isActive()) {
	        result = -1;
	      } else if (o2 instanceof PartitionSet && ((PartitionSet)o2).isActive()) {
	        result = 1;
	      } else if(o1.getClass() != o2.getClass()){
	        if(o1 instanceof Partition){ result = -1;}
	        else{ result = 1;}
	      }else{ // same class and no one is active...
	        result = o1.getId() - o2.getId();
	      }
	      return result;
	    } 
	  }
	
	  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"+
	                                                     "5724-F89\n" +
	                                                     "5724-F90\n" +	
	                                                     "5655-J49\n" +
	                                                     "5655-J50\n" +
	                                                     "5697-H82\n" +
	                                                     "\n" + 
	                                                     "(C) Copyright IBM Corp. 1985, 2009.\n");
	
	  /**
	   * Localized pattern that receives the partition id as its single argument to build a
	   * partition's label.
	   */
	  private static final MessageFormat PARTNAMEFORMAT = new MessageFormat(NLSManager.getInstance().getString("PARTITION_NAME_TXT"));
	  private static final Icon BUTTON_ICON = Icons.COMBOBOX_BUTTON;
	
	  private static final String ACT_OPEN_DIALOG = "openDialog";
	  private static final String ACT_SELECT_KEY_DOWN = "selectDown";
	  private static final String ACT_SELECT_KEY_UP = "selectUp";
	  
	  /**
	   * Closing the popup when the pointer leaves it is done only on Windows; see mouseMoved.
	   */
	  private static final boolean CLOSE_WIN_ON_EXIT = OSUtilities.isWindows();
	  
	  private JTextField textField;
	  private PartitionSelectionComboBoxDialog dialog;
	  private JButton openSelectionDialogButton;
	
	  /**
	   * Cached on first successful lookup; stays null while the component is not inside a JFrame,
	   * so the lookup is retried on later calls.
	   */
	  private JFrame parentFrame = null;
	  /**
	   * Non-null means partition mode; setLUWMode and setDummyMode each null the other list, so at
	   * most one of the two lists exists.
	   */
	  private List<AbstractModelObject> luwItemList = null;
	  private PartitionSet activeSet = null; 
	  private List<DummyModelObject> dummyItemList = null;
	  private AbstractModelObject selectedItem;
	  /**
	   * Item to highlight when the popup next opens; the arrow keys move it without changing
	   * selectedItem.
	   */
	  private AbstractModelObject preselectedItem;
	  
	  private List<ListSelectionListener> listenerList = new ArrayList<ListSelectionListener>();
	  
	  private boolean showPartitionSets = true;
	  private boolean showGlobal = true;
	  
	  public PartitionSelectionComboBox(){
	    super();
	    init();
	  }
	  
	  public void addListSelectionListener(ListSelectionListener lsl){
	    if(!listenerList.contains(lsl)) {
	      listenerList.add(lsl);
	    }
	  }
	  
	  public void removeListSelectionListener(ListSelectionListener lsl){
	    listenerList.remove(lsl);
	  }
	  
	  
	  /**
	   * Both event indexes are the item's position in the current list, or -1 when the selection
	   * was cleared.
	   */
	  private void fireListSelectionEvent(int index){
	    ListSelectionEvent e = new ListSelectionEvent(this,
	                                                  index,
	                                                  index,
	                                                  false);
	    // Walking backwards lets a listener remove itself inside valueChanged without causing the
	    // next listener to be skipped.
	    for(int i = listenerList.size()-1; i >= 0; i--){
	      ( listenerList.get(i) ).valueChanged(e);
	    }
	  }
	  
	  public AbstractModelObject getSelectedModelItem(){
	    return selectedItem;
	  }
	  
	  /**
	   * Returns null for a negative or too large index, or when no item list exists yet.
	   */
	  public AbstractModelObject getModelItemAt(int index){
	    AbstractModelObject amo = null;
	    List<? extends AbstractModelObject> list = null;
	    
	    if(isLUWMode()) {
	      list = getLUWItemList();
	    } else {
	      list = getDummyItemList();
	    }
	    
	    if(list != null && (index >=0 && index < list.size()) ) {
	      amo = list.get(index);
	    }
	    
	    return amo;
	  }
	  
	  protected final List<AbstractModelObject> getLUWItemList(){
	    return luwItemList;
	  }
	  
	  /**
	   * Scans only while no active set is cached; if several sets are active, the last one in list
	   * order wins. Once found, only setActiveSet replaces it, even when the items change later.
	   */
	  protected PartitionSet getActiveSet(){
	    if(activeSet == null && getLUWItemList() != null){
	      for(int i = 0; i < getLUWItemList().size(); i++){
	        AbstractModelObject amo = getLUWItemList().get(i);
	        if(amo instanceof PartitionSet && ((PartitionSet)amo).isActive()){
	          activeSet = (PartitionSet)amo;
	        }
	      }
	    }
	    return activeSet;
	  }
	  
	  public void setActiveSet(PartitionSet set){
	    activeSet = set;
	  }
	  
	  protected final List<DummyModelObject> getDummyItemList(){
	    return dummyItemList;
	  }
	  
	  /**
	   * The partition list is preferred; returns null when neither list has been created.
	   */
	  protected AbstractModelObject[] getItems(){
	    AbstractModelObject amo[] = null;
	    if(luwItemList != null) {
	      amo = luwItemList.toArray(new AbstractModelObject[luwItemList.size()]);
	    } else if(dummyItemList != null){  	
	      amo = dummyItemList.toArray(new AbstractModelObject[dummyItemList.size()]);
	    }
	    return amo;
	  }
	  
	  private boolean isLUWMode(){
	    if(luwItemList != null){
	      return true;
	    }
	    return false;
	  }
	  
	  public boolean isGroupViewSelected(){
	    boolean result;
	    
	    if(isLUWMode()){
	      // In partition mode any selected PartitionSet counts as a group view; a null selection
	      // gives false.
	      result = getSelectedModelItem() instanceof PartitionSet;
	  	}else{
	  	  if(dummyItemList != null && dummyItemList.size() > 0) {
	  	    if (getSelectedModelItem() != null) {
	  	      // Dummy items carry no type, so the decision is made from the item's string form.
	  	      result = PartitionSetUtilities.isGroupView( getSelectedModelItem().toString() );
	  	    } else {
	  	      result = false;
	  	    }
	  	  }else{
	    	result = false;
	  	  }
	  	}  
	  
	  	return result;
	  }
	  
	  public boolean isGlobalViewSelected(){
	    boolean result;
	    
	    if(isLUWMode()){
	      result = getSelectedModelItem() == Partition.GLOBAL;
	  	}else{ 
	  	  if(getSelectedModelItem() != null) {
	  	    // Dummy items mark the global view by a unique identifier of "GLOBAL" in any letter
	  	    // case.
	  	    result = "GLOBAL".equalsIgnoreCase(getSelectedModelItem().getUniqueIdentifier());
	  	  } else {
	  	    result = false;
	  	  }
	  	}
	  
	  	return result;
	  }
	  
	  /**
	   * Measures every item's label in a temporary text field and widens the real field to the
	   * widest one; it only grows, never shrinks. Example: a widest label of 120 pixels against a
	   * preferred width of 80 sets the width to 120.
	   */
	  private void updatePreferredSizes(){
	    int maxWidth = 0;
	    if(getItems() != null){
	      for(AbstractModelObject amo : getItems()){
	        JTextField tf = new JTextField(getTextFor(amo));
	        Dimension d = tf.getPreferredSize();
	        if(d.width > maxWidth){
	          maxWidth = d.width;
	        }
	      }
	      Dimension d = textField.getPreferredSize();
	      if(d.width < maxWidth){
	        d.width = maxWidth;
	        textField.setPreferredSize(d);
	      }
	      // Pins the panel's minimum size so layouts cannot squeeze the field below the widest
	      // label.
	      setMinimumSize(getPreferredSize());
	    }
	  }
	
	  private void updateText(){ 
	    textField.setText(getTextFor(selectedItem));
	  }
	
	  private JFrame getParentFrame(){
	    if(parentFrame == null){
	      parentFrame = GUIUtilities.findFirstParentContainer(this,JFrame.class);
	    }
	    return parentFrame;
	  }
	
	  /**
	   * GLOBAL gets a localized name, other partitions are formatted from their id, sets use their
	   * name for the default locale, anything else its toString, and null yields an empty string
	   * so the field is cleared.
	   */
	  protected String getTextFor(AbstractModelObject amo){
	    String result = null;
	    if(amo instanceof Partition){
	      if(amo == Partition.GLOBAL){
	        NLSManager nls = NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM");
	        result = nls.getString("GLOBAL");
	      }else{
	        result = PARTNAMEFORMAT.format(new Object[]{Integer.valueOf( ((Partition)amo).getId()) });
	      }
	    } else if(amo instanceof PartitionSet){
	      result = ((PartitionSet)amo).getName(Locale.getDefault());
	    } else if (amo != null){
	      result = amo.toString();
	    } else {
	      result = "";
	    }
	    return result;
	  }
	  
	  private void initItems(){
	    if( isLUWMode() && getLUWItemList() != null){
	      // Locks on the list itself while sorting, so other code synchronizing on the same list
	      // does not see it half sorted.
	      synchronized (getLUWItemList()){
	      	Collections.sort(getLUWItemList(), new PSComparator() );
	      }
	    }
	    // Runs after every add, so each added item re-sorts the list and re-measures all labels.
	    updatePreferredSizes();
	    updateText();
	  }
	  
	  private void init(){
	    setLayout(new BorderLayout());
	    
	    textField = new JTextField();
	    textField.setEditable(false);
	    textField.setFocusable(true);
	    textField.setBackground(Color.WHITE);
	    AccessibilityHelper.addFocusBorderFocusAdapter(textField);
	    
	    // Line-relative positions put the field at the start and the button at the end of the
	    // line, following the component orientation.
	    add( textField , BorderLayout.BEFORE_LINE_BEGINS );
	    openSelectionDialogButton = new JButton(BUTTON_ICON);
	    // Button is two pixels larger than its icon in each direction.
	    Dimension d = new Dimension(BUTTON_ICON.getIconWidth() + 2, BUTTON_ICON.getIconHeight() + 2);
	    openSelectionDialogButton.setPreferredSize(d);
	    add( openSelectionDialogButton, BorderLayout.AFTER_LINE_ENDS );

	    
	    // One action toggles the popup: it builds and opens a new dialog when none exists and
	    // items are present, and hides the existing dialog otherwise. Space, Enter, the arrow keys
	    // and the button all route through it.
	    final ActionListener openDialogAction = new ActionListener(){
      // Glass pane visibility before the popup opened, restored and reset when the popup closes.
      private Boolean originalGlassPaneVisibilityState = null;
      
	      public void actionPerformed(ActionEvent e){
          if( dialog == null && getItems() != null ){
            requestFocusInWindow();
            // In dummy mode the items are copied into a DummyModelObject array for the dialog's
            // dummy constructor; each cast holds because the dummy list only holds
            // DummyModelObject entries.
            if( !isLUWMode() ) {
              AbstractModelObject[] amo = getItems();
              DummyModelObject[] dmo = new DummyModelObject[amo.length];
              for (int i = 0; i < amo.length; i++) {
                dmo[i] = (DummyModelObject) amo[i];
              }
              dialog = new PartitionSelectionComboBoxDialog( dmo, getParentFrame());
            } else {
              dialog = new PartitionSelectionComboBoxDialog( getItems(), getParentFrame());
              if(getActiveSet() != null){
                dialog.setActiveSet(getActiveSet());
              }
            }
            // Starts the popup on the committed selection; the preselected item, if different,
            // overrides this further down.
            dialog.setSelectedItem(selectedItem);
            
            dialog.addListSelectionListener(new ListSelectionListener(){
              public void valueChanged(ListSelectionEvent lse){
                AbstractModelObject oldItem = selectedItem;
                // The popup's index is used directly against getItems(), so the popup must list
                // items in the same order as this component.
                int ix = lse.getFirstIndex();
                if(ix == -1){
                  selectedItem = null;
                }else{
                  selectedItem = getItems()[ix];
                }
                
                // Compared by identity; choosing the already selected item fires nothing.
                if(oldItem != selectedItem){
                  preselectedItem = selectedItem;
                  updateText();
                  fireListSelectionEvent(ix);
                }
              }
            });
            dialog.addWindowListener(new WindowAdapter(){
            	@Override
            	public void windowClosed(WindowEvent we){
            		// Clearing the reference makes the next open action build a fresh dialog
            		// instead of hiding the old one.
            		dialog = null;
                if (getParentFrame() != null) {
                  // Stops receiving glass pane mouse events once the popup is gone.
                  getParentFrame().getGlassPane().removeMouseListener(PartitionSelectionComboBox.this); // deregister myself
                  getParentFrame().getGlassPane().removeMouseMotionListener(PartitionSelectionComboBox.this);
                  if(originalGlassPaneVisibilityState != null){
                    getParentFrame().getGlassPane().setVisible(originalGlassPaneVisibilityState.booleanValue());
                    originalGlassPaneVisibilityState = null;
                  }
                }
            		super.windowClosed(we);
            		if (getParentFrame() != null) {
            		  getParentFrame().requestFocus();
            		}
            	}
            });
            // Making the glass pane visible routes mouse input on the frame to it, so mousePressed
            // here sees clicks outside the popup.
            if (getParentFrame() != null) {
             // register myself as mouse listener in order to receive disabled part events
              getParentFrame().getGlassPane().addMouseListener(PartitionSelectionComboBox.this);
              getParentFrame().getGlassPane().addMouseMotionListener(PartitionSelectionComboBox.this);
              originalGlassPaneVisibilityState = Boolean.valueOf( getParentFrame().getGlassPane().isVisible());
              getParentFrame().getGlassPane().setVisible(true); 
            }
            if (preselectedItem != null && preselectedItem != selectedItem) {
              dialog.setSelectedItem(preselectedItem);
            }
            // Opened only after the listeners are in place so no selection or close event is
            // missed.
            dialog.openBelowComponent(PartitionSelectionComboBox.this);
          } else if (dialog != null) {
            dialog.setVisible(false);
          }
	      }
	    };
	    openSelectionDialogButton.addActionListener(openDialogAction);
	    
	    textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), ACT_OPEN_DIALOG);
	    textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACT_OPEN_DIALOG);
	    textField.getActionMap().put(ACT_OPEN_DIALOG, new AbstractAction() {
			private static final long serialVersionUID = 1L;
        public void actionPerformed(ActionEvent e) {
			  openDialogAction.actionPerformed(e);
			}
		});
	    
	    // Moves the preselected item one step down and then runs the toggle; with the popup
	    // already open the toggle hides it instead of opening it.
	    Action selectNextItemAction = new AbstractAction(){
	      public void actionPerformed(ActionEvent e){
	        selectDelta(1);
	        openDialogAction.actionPerformed(e);
	      }
	    };
	    textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),ACT_SELECT_KEY_DOWN);
	    textField.getActionMap().put(ACT_SELECT_KEY_DOWN, selectNextItemAction);
	    
	    
	    // Same as the down action but one step up.
	    Action selectPreviousItemAction = new AbstractAction(){
	      public void actionPerformed(ActionEvent e){
	        selectDelta(-1);
	        openDialogAction.actionPerformed(e);
	      }
	    };
	    textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),ACT_SELECT_KEY_UP);
	    textField.getActionMap().put(ACT_SELECT_KEY_UP, selectPreviousItemAction);
	  }
  
  /**
   * Set items to show.
   * 
   * @param amo list of items to add
   */
  public void setItems(final AbstractModelObject[] amo){
    // The type check loop runs only when assertions are enabled.
    if (Debug.isAssertionEnabled()) {
      for (AbstractModelObject obj : amo) {
        assert(obj instanceof Partition) || (obj instanceof PartitionSet) ;
      }
    }
    // Unlike the addItem overloads, items added here are not filtered by the showGlobal and
    // showPartitionSets flags; only dropped partitions are skipped by addItemLUW.
    setLUWMode();
    luwItemList.clear();
    for (AbstractModelObject obj : amo) {
      addItemLUW(obj);
    }
    initItems();
  }
  
  private void setDummyMode(){
    // Switching to dummy mode is expected only while the partition list is empty; setting
    // luwItemList to null is what makes isLUWMode return false.
    assert(luwItemList == null || luwItemList.size() == 0);
    if(dummyItemList == null){
      dummyItemList = new ArrayList<DummyModelObject>();
    }
    luwItemList = null;
  }
  
  private void setLUWMode(){
    // Switching to partition mode is expected only while the dummy list is empty.
    assert(dummyItemList == null || dummyItemList.size() == 0);
    if(luwItemList == null){
      luwItemList = new ArrayList<AbstractModelObject>();
    }
    dummyItemList = null;
  }
  
  public void setItems(DummyModelObject[] dmo){
    setDummyMode();
    dummyItemList.clear();
    for (DummyModelObject dobj : dmo) {
      dummyItemList.add(dobj);
    }
    initItems();
  }
  
  public void addItem(Partition part){
    setLUWMode();
    // The GLOBAL partition is added only while showGlobal is true, so the flag must be set before
    // items are added.
    if (part != Partition.GLOBAL || showGlobal) {
      addItemLUW(part);
    }
  }
  
  public void addItem(PartitionSet partSet){
    setLUWMode();
    // Sets are skipped while showPartitionSets is false or when they contain no partitions.
    if(showPartitionSets && ! partSet.isEmpty()){
      addItemLUW(partSet);
    }
  }
  
  private void addItemLUW(AbstractModelObject amo){
    assert(isLUWMode() || (luwItemList == null && dummyItemList == null) );
    assert(amo instanceof Partition || amo instanceof PartitionSet );
    
    boolean ignore = false;
    
    // Dropped partitions never enter the list; duplicates are not checked and would be added
    // again.
    if(amo instanceof Partition && ((Partition)amo).isDropped()){
      ignore = true;
    }
    
    if(!ignore){
      if(luwItemList == null){
        luwItemList = new ArrayList<AbstractModelObject>();
      }
      luwItemList.add(amo);
      initItems();
    }
  }
  
  public void addItem(DummyModelObject dmo){
    setDummyMode();
    assert(!isLUWMode() || ((luwItemList == null && dummyItemList == null)));
    dummyItemList.add(dmo);
    initItems();
  }
  
  public void setSelectedItem(AbstractModelObject amo){
    // Forces partition mode, which discards any dummy list.
    setLUWMode();
    assert( isLUWMode() );
    // Accepts null, which clears the selection, or an item already in the list; any other item is
    // only traced and the selection stays as it was.
    if(getLUWItemList() != null && (getLUWItemList().contains(amo) || amo == null )){ // select null also is legal!!!
      if(selectedItem != amo){ // it's another item
        int ix = -1;
        if(amo != null){
          ix = getLUWItemList().indexOf(amo);
        }
        selectedItem = amo;
        preselectedItem = amo;
        updateText();
        // Fires with the item's list position, or -1 for null.
        fireListSelectionEvent(ix);
      }
    }else{
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
        "PartitionSelectionComboBox: Tried to select not available item <" + amo.toString() + ">.");
    }
  }
  
  /**
   * Does not change the mode; the item is found with indexOf, so an equal object selects the
   * list's own instance. An unknown or null item clears the selection and fires with index -1.
   */
  public void setSelectedItem(DummyModelObject dmo){
    if(selectedItem != dmo){
      int ix = -1;
      if(dmo != null && getDummyItemList() != null){
        ix = getDummyItemList().indexOf(dmo);
      }
      if(ix != -1){
        selectedItem = getDummyItemList().get(ix);
      }else{
        selectedItem = null;
      }
      
      preselectedItem = selectedItem;
      updateText();
      fireListSelectionEvent(ix);
    }
  }
  
  /**
   * Affects only later addItem calls and the count in getNumberOfPartitions for dummy mode.
   */
  public void setShowPartitionSets(boolean show) {
    showPartitionSets = show;
  }
  
  public void setShowPartitionGLOBAL(boolean show) {
    showGlobal = show;
  }
  
  @Override
  public void setToolTipText(String text){
    super.setToolTipText(text);
    textField.setToolTipText(text);
    openSelectionDialogButton.setToolTipText(text);
    textField.getAccessibleContext().setAccessibleDescription(text);
    openSelectionDialogButton.getAccessibleContext().setAccessibleDescription(text);
  }
  
  /**
   * Partition mode counts Partition entries other than GLOBAL and ignores sets. Dummy mode assumes
   * one extra entry for each enabled flag and subtracts it, but only while the total exceeds that
   * count. Example: five dummy items with both flags true give 3; two items stay 2.
   */
  public synchronized int getNumberOfPartitions() {
    int number = 0;
    AbstractModelObject[] amo = getItems();
    if (isLUWMode()) {
    	for (AbstractModelObject obj : amo) {
    		if (obj instanceof Partition && obj != Partition.GLOBAL) {
    			number++;
    		}
    	}
    }
    else {
      number = (amo != null) ? amo.length : 0;
      int other = 0;
      if (showGlobal) {
        other++;
      }
      if (showPartitionSets) {
        other++;
      }
      if (number > other) {
        number = number - other;
      }
    }
    return number;
  }

  
  /**
   * Method for compatibility with mouse listener interface, cannot handle mouse clicks...
   */
  public void mouseClicked(MouseEvent e){
    // not used...
  }
  
  public void mouseEntered(MouseEvent e){
    // not used...
  }
  
  public void mouseExited(MouseEvent e){
    // not used...
  }
  
  /**
   * Reached through the glass pane while the popup is open, so a press on the frame hides the
   * popup.
   */
  public void mousePressed(MouseEvent e){
    // just close dialog...
    if (e.getSource() != dialog) {
      closeDialog();
    }
  }
  
  public void mouseReleased(MouseEvent e){
    // not used...
  }
  
  public void mouseDragged(MouseEvent e){
    // not used...
  }
  
  /**
   * Converts the pointer and this component's parent-relative bounds to screen coordinates and
   * closes the popup once the pointer is inside neither it nor the selector.
   */
  public void mouseMoved(MouseEvent e){
    if(dialog != null && dialog.isVisible()){
      if(e.getComponent() != null && CLOSE_WIN_ON_EXIT){ // only for windows, unix does not need this...
        Point p = e.getPoint();
        SwingUtilities.convertPointToScreen(p,e.getComponent()); // relative to screen... 
        
        Rectangle r = getBounds();
        Point p2 = r.getLocation();
        SwingUtilities.convertPointToScreen(p2,getParent()); // relative to screen... 
        r.setLocation(p2); // screen coordinates...
        
        if(!dialog.getBounds().contains(p)
           && !r.contains(p)
         )
        {
          closeDialog();
        }
      }
    }
  }
  
  /**
   * Finds the selected item by identity and moves preselectedItem by delta, only when the target
   * index is in range. Example: items A, B, C with B selected and delta 1 preselect C; C with
   * delta 1 leaves the preselection as it was. With no selection nothing changes.
   */
  private void selectDelta(int delta){
    int selIx = -1;
    AbstractModelObject[] amo = getItems();
    AbstractModelObject sel = getSelectedModelItem();
    for(int i = 0; amo != null && i < amo.length; i++){
      if(amo[i] == sel){
        selIx = i;
      }
    }
    if(selIx != -1){
      selIx += delta;
      if(selIx >= 0 && selIx < amo.length){
        sel = amo[selIx];
        preselectedItem = sel;
      }
    }
  }
  
  /**
   * Hides the popup only when it is showing.
   */
  private void closeDialog(){
    if(dialog != null && dialog.isVisible()){
      dialog.setVisible(false);
    }
  }
  
}
