package com.ibm.db2pm.bpa.expert;
import com.ibm.db2pm.bpa.definitions.HTMLFragment;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Component;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * This is the GUI dialog of the OPL.
 * 
 */
public final class  ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {
	
	/* attributes *************************************************************/

  // progress of the object placement in percent
  private int progressOfPlacement; 
  
	// GUI widgets 
	private ObjectPlacementGUIElements gui = null;
	
  // overall size of buffer pools
  private double totalStorageForBufferPools = 0.0;

  // Output URL information
  private int       numberOfOutputFiles = 0;
	private URL       outputURL = null;

  // mapping from internal compound key <pbsname><pagesize> to objects
  private HashMap hashMapObjectNameToObjectRecord = null;

  // export directory
	private File exportDirectory = null;
	
  // option to fill the user defined assignment with the recommendation
  private boolean fillUserdefined = true;

  // helpers to store rules.xml and Vector of HashMaps derived from rules.xml
  private File patternFile = null;
	private Root rootPattern = null;
  private Vector allRules = null;
	
  // current Subsystem (used to look up the recent pattern file)
	private String subSystem = null;

  // mapping from bp name and bp objects
  private HashMap bpNameToDetails = null;

  // characteristics to information required for report on purity/qualification
  private static final String[] FIELDS_FOR_PURITY_INFO;

  // JTables
  private JTable patternTable = null;
  private SimpleTableModel modelReorganizePlacementTable = null;
  private JTable reorganizePlacementTable = null;

  // xml pattern references 
	private static final String[] COLUMN_XML_REFERENCES_PATTERN;

  // bounds for the pattern select panel
	private static final int[][] BOUNDS_TAB_0;

  // bounds for the pattern panel
	private static final int[][] BOUNDS_TAB_1;
  // bounds for the reorganize placement panel
	private static final int[][] BOUNDS_TAB_2;
  // bounds for the characteristics panel
	private static final int[][] BOUNDS_TAB_3;
 // preferred column widths of the pattern table
  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN;
     
  /**
   * determines the recommended buffer pool for every object
   * 
   * @param objectsAndPurity
   * @return number of objects without recommendation
   */
  private int placeObjects(TreeMap objectsAndPurity) {
    // reset the progress
    progressOfPlacement = 0;
    // loop variables
    Object object = null;
    DB2Record record = null;
    String recommendedBufferpool = null;
    // index status
    Collection allRows = objectsAndPurity.values();
    Iterator iterator = allRows.iterator();
    int totalCount = allRows.size();
    int rowsFinished =0;
    int countUnmapped = 0;
    // determination of recommended buffer pool
    while (iterator.hasNext()){
      object = iterator.next();
      if(!(object instanceof DB2Record)){
        continue;
      }
      record = (DB2Record)object;
      recommendedBufferpool = getTargetBufferPool(record);    
      if(recommendedBufferpool == null || recommendedBufferpool.length() == 0){
        countUnmapped++;
        // A single blank, not an empty string, marks an object with no recommendation; the blank
        // still counts as unmapped.
        recommendedBufferpool = " "; // blank if no buffer pool found 
      }
      // update DB2Record with calculated placement recommondation
      (record).set("calc_remommended_bp", recommendedBufferpool);
      // fill the user defined column
      if(fillUserdefined){
        (record).set("calc_userdefined_bp", recommendedBufferpool);
      }
      // increase progress counter
      rowsFinished++;
      if(totalCount > 0){
         // Integer percent of rows finished, e.g. 3 of 4 rows gives 75. Entries that are not
         // DB2Record are skipped without counting, so progress stays below 100 when such entries
         // exist.
         progressOfPlacement = (int)((100.0)*((double)rowsFinished/(double)totalCount)); 
      }
    }
    // Only the first placement run copies the recommendation into the user defined column; later
    // runs keep whatever the user assigned there.
    fillUserdefined = false;
    // return the number of objects for which a recomendation could not be determined
    return countUnmapped;
  }
  
 /**
   * recalculate the bufferpool detail information based on a single object and a single buffer pool
   * 
   * @param record DB2Record
   * @param bp Strng 
   */
  private void recalculateObjectPurityInfo(DB2Record record, String bp){
    if(TraceRouter.isTraceActive(16384, 3)){
      TraceRouter.println(16384, 3, "Recalculating purity info for buffer pool " + bp);
    }  
    // Without buffer pool details there is nothing to update, so the call does nothing.
    if(bpNameToDetails == null){
      return;
    }
    Object object = bpNameToDetails.get(bp);
    if(object == null){
      if(TraceRouter.isTraceActive(16384, 3)){
        TraceRouter.println(16384, 3, "No bp details entry for " + bp);
      }  
      return;
    }    
    if(!(object instanceof HashMap)){
      if(TraceRouter.isTraceActive(16384, 3)){
        TraceRouter.println(16384, 3, "No hashMap for bp details object " + bp);
      }   
      return;
    }
    HashMap details = (HashMap)object;
    // variables for performance
    Object infoBP = null;
    Object infoObject = null;
    // loop over fields which are used to determine the characteristic being taken over at current position
    for(int i=0; i < FIELDS_FOR_PURITY_INFO.length; i++){
      infoBP = details.get(FIELDS_FOR_PURITY_INFO[i]);
      infoObject = record.get(FIELDS_FOR_PURITY_INFO[i]);
      // The first object seen for a buffer pool starts every characteristic as TRUE. A later
      // object reporting FALSE turns it FALSE, and it never returns to TRUE. Null or non-Boolean
      // object values leave the entry unchanged.
      if(infoBP == null){
        details.put(FIELDS_FOR_PURITY_INFO[i], Boolean.TRUE);
      } else if (infoObject != null && infoObject instanceof Boolean && !(((Boolean)infoObject).booleanValue())){
        details.put(FIELDS_FOR_PURITY_INFO[i], Boolean.FALSE);
      }
    }
  }  
     
  /**
	 * Append a line to the given control text file.
	 * 
	 * @param metaFile
	 * @param scriptRootDir
	 * @param metaFileEntry
	 */
	private void registerMetaFileEntry(File metaFile, File scriptRootDir, String metaFileEntry) {
		FileWriter metaFileWriter = null;
	  BufferedWriter unzipMetaFileWriter = null;
    boolean success = false;
		try{
      if(metaFile == null){
        // With no meta file given, exportDirectory must already be set to build the default
        // OPL_RESULTS.meta path.
        metaFile = new File(exportDirectory.getAbsolutePath()+File.separator+"OPL_RESULTS.meta");
      }    
      success = false;
      if(!metaFile.exists()){
        success = metaFile.createNewFile();
      } else {
        success = true;
      }
      if(!success){
        if(TraceRouter.isTraceActive(16384, 3)){
          TraceRouter.println(16384, 1, "Failed to create " + metaFile.getAbsolutePath());
        }
        return;
      }
      // The counter is increased before writing, so entries are numbered from 1 (File1,
      // Description1, ...). It only advances once the meta file exists.
      numberOfOutputFiles = numberOfOutputFiles+1;
			// Opened in append mode, so each call adds one File/Description pair after the earlier
			// entries.
			metaFileWriter = new FileWriter(metaFile.getAbsolutePath(),true);
			unzipMetaFileWriter = new BufferedWriter(metaFileWriter);
			unzipMetaFileWriter.write("File"+numberOfOutputFiles);
			unzipMetaFileWriter.write("=");
			int fileLength = scriptRootDir.getAbsolutePath().length();
			for(int z=0; z<fileLength;z++){
				// Each backslash is doubled in the written path, e.g. C:\out becomes C:\\out.
				unzipMetaFileWriter.write(scriptRootDir.getAbsolutePath().charAt(z) == '\\' ? "\\\\":scriptRootDir.getAbsolutePath().substring(z,z+1));
			}
			unzipMetaFileWriter.write(HTMLFragment.NEWLINE);
			unzipMetaFileWriter.write("Description"+numberOfOutputFiles);
			unzipMetaFileWriter.write("="+metaFileEntry);
			unzipMetaFileWriter.write(HTMLFragment.NEWLINE);
			unzipMetaFileWriter.close();
		}
		catch(IOException ioException){
			getMessageBox().showMessageBox(ioException.getMessage());
		}
	}	
  
  /** reset the user defined buffer pool of the given row
   *  to the recommended buffer pool
   * 
   * @param row
   *
   */
  private void resetRow(int row){
    // get name and page number
    Object objectName = reorganizePlacementTable.getModel().getValueAt(row, 0);
    Object page = reorganizePlacementTable.getModel().getValueAt(row, 2);
    // Rows without an object name cannot be looked up and are left as they are.
    if(objectName == null){
      return;
    }
    // The page column holds text such as "32K": the last character is dropped and the number
    // divided by 4, so "4K" gives 1, "8K" 2, "16K" 4 and "32K" 8. This must match how the keys of
    // hashMapObjectNameToObjectRecord were built.
    int pages = (Integer.parseInt(page.toString().substring(0,(page.toString().length())-1)))/4;
    // get object record from map
    Object object = hashMapObjectNameToObjectRecord.get(objectName.toString()+pages);
    if(object == null || !(object instanceof DB2Record)){
      return;
    }
    // get reference to old recommodation value
    Object recommendedBP = ((DB2Record)object).get("calc_remommended_bp");
    if(recommendedBP == null){
      return;
    }
    // get index of user defined column
    int col = reorganizePlacementTable.getModel().getColumnCount()-1;
    // exchange value with previous value from recommendation
    ((DB2Record)object).set("calc_userdefined_bp",new String(recommendedBP.toString()));    
    reorganizePlacementTable.getModel().setValueAt(recommendedBP.toString(), row, col);
  }  
  
  /**
   * if applicable,  pre-select the userdefined pattern and file located in the persistence registry
   * 
   */
  private void selectUserDefinedIfApplicable(){
    if(this.subSystem == null){
      return;
    }
    // The recent pattern file is kept per subsystem, so each subsystem preselects its own file.
    Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+this.subSystem);
    if(obj != null){
      // get file name and check that it continue to point to an existing file
      File f = new File(obj.toString());
      // A stored path whose file no longer exists is ignored, and the default selection stays.
      if(!f.exists()){
        return;
      }
      // add entry to user list component
      addEntryToUserList(f);
      // ensure that the gui components facilitate usage of the userdefined pattern
      ((JRadioButton)gui.getJComponent(33)).setSelected(true);
    }
  }  
  
  /**
   * Initialize the GUI fields on tab CHARACTERISTICS.
   */
  private void setBoundsForCharacteristicsElements(){
    
    Component[] componentArray = { gui.getJComponent(18),
                                   gui.getJComponent(29),
                                   gui.getJComponent(26),
                                   gui.getJComponent(35),
                                   gui.getJComponent(16),
                                   gui.getJComponent(34),
                                   gui.getJComponent(38),
                                   getTableCharacteristics()
                                   
          };  
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_3; adding a component needs a matching row, or the
      // index runs past the array.
      componentArray[i].setBounds(BOUNDS_TAB_3[i][0],BOUNDS_TAB_3[i][1],BOUNDS_TAB_3[i][2],BOUNDS_TAB_3[i][3]);
    }
  }  
  
  /**
   * Initialize the GUI fields and size the panels component.
   */
  private void setBoundsForContentPaneElements(int w, int h){
    Component[] componentArray = { gui.getJComponent(19),
                                   getPanelPatternSelect(),
                                   getPanelPattern(),
                                   getPanelReorganizePlacement(),
                                   getPanelCharacteristics(),
                                   gui.getJComponent(14),
                                   gui.getJComponent(0),
                                   gui.getJComponent(1),
                                   gui.getJComponent(4),
                                   gui.getJComponent(2),
                                   gui.getJComponent(3)
          };  
    // constants for calulcation
    int buttonWidth = 100;
    int buttonHeight = 25;
    int label2Height = 20;
    int distanceA = 10;
    int distanceC = 3;
    int distanceG = 5;
    int distanceH = 10;
    int heigthTitel = 30;
    // The title bar height and both side borders are taken off first. For w=800 and h=600 this
    // leaves 794 by 570.
    h = h - heigthTitel;
    w = w - (distanceC*2);
    // compute bounds
    int[][] bounds = {
      {distanceA,                            distanceH,                                                    w-(distanceA*2),                     label2Height},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            distanceH+label2Height+distanceC,                             w-(distanceA)-(distanceA),           h-distanceH-label2Height-distanceC-buttonHeight-distanceC-distanceA-distanceH-10},
      {distanceA,                            h-buttonHeight-distanceC-label2Height-3,                      w-(distanceA),                       label2Height},
      {w-((5*buttonWidth)+(4*distanceG))-distanceA,  h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((4*buttonWidth)+(3*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((3*buttonWidth)+(2*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((2*buttonWidth)+(1*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight},
      {w-((1*buttonWidth)+(0*distanceG))-distanceA,    h-buttonHeight-distanceC,                                                      buttonWidth,                                   buttonHeight}
      };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // The component array and the bounds rows are matched by position, so both lists must keep
      // the same order and length.
      componentArray[i].setBounds(bounds[i][0],bounds[i][1],bounds[i][2],bounds[i][3]);
    }
  }
     
  /**
   * set bounds of the gui elements of the pattern panel
   * 
   */
  private void setBoundsForPatternPaneElements(){
    Component[] componentArray = { gui.getJComponent(20),
                                   gui.getJComponent(24),
                                   gui.getJComponent(23),
                                   gui.getJComponent(13),
                                   gui.getJComponent(40),
                                   getTablePattern(),
                                   gui.getJComponent(5),
                                   gui.getJComponent(10),
                                   gui.getJComponent(8),
                                   gui.getJComponent(7),
                                   gui.getJComponent(30),
                                   gui.getJComponent(17)
          };  
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_1; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_1[i][0],BOUNDS_TAB_1[i][1],BOUNDS_TAB_1[i][2],BOUNDS_TAB_1[i][3]);
    }
  }    
    
  /**
   * Initialize the GUI fields on the pattern select tab.
   */
  private void setBoundsForPatternSelectPaneElements(){
    Component[] componentArray = {  gui.getJComponent(21),
                                    gui.getJComponent(15),
                                    gui.getJComponent(27),
                                    gui.getJComponent(36),
                                    gui.getJComponent(28),
                                    gui.getJComponent(37),
                                    gui.getJComponent(6),
                                    getScrollPanePanelForInformationStripes(),
                                    gui.getJComponent(25),
                                    gui.getJComponent(32),
                                    gui.getJComponent(42),
                                    gui.getJComponent(33),
                                    gui.getJComponent(39),
                                    gui.getJComponent(9)
                                   };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_0; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_0[i][0],BOUNDS_TAB_0[i][1],BOUNDS_TAB_0[i][2],BOUNDS_TAB_0[i][3]);
    }
  }
        
  /**
   * Initialize the GUI fields on the reorganize placement tab.
   */
  private void setBoundsForReorganizePlacementElements() {
    Component[] componentArray = { gui.getJComponent(22),
                                   gui.getJComponent(12),
                                   gui.getJComponent(11),
                                   gui.getJComponent(41),
                                   gui.getJComponent(31)
                                
    };
    // set bounds 
    for(int i = 0; i < componentArray.length; i++){
      // Component i takes row i of BOUNDS_TAB_2; order and length must stay in step with that
      // table.
      componentArray[i].setBounds(BOUNDS_TAB_2[i][0],BOUNDS_TAB_2[i][1],BOUNDS_TAB_2[i][2],BOUNDS_TAB_2[i][3]);
    }  
  }      
    
  /**
   * set the column widhts
   * 
   */
  private void setColumnWidthsTablePattern(){
    // row selection table
    int i = 0;
    for(i=0;i < TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN.length;i++){
      if(patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]) == null){
        continue;
      }
      // Each entry is a pair of column index and width; both the preferred and the current width
      // are set.
      patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
      patternTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0]).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
    }
    // retrieve the settings found in persistence file for the current table
    PersistenceHandler.getPersistentObject("BPA.OBJECTPLACEMENT.PATTERN","TABLESETTINGS");
  }
   
 /**
   * set the column widhts
   * 
   */
  private void setColumnWidthTableReorganizePlacement(){
    Object tableSettings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT","TABLESETTINGS-OPL");
    // if no settings has been stored yet, use default to define columns
    if(tableSettings == null){
      TableColumn[] columns = getTableColumnsReorganizePlacement();
      for(int i=0;i < columns.length;i++){
        // The table must have at least as many columns as the default column array.
        getTableReorganizePlacement().getColumnModel().getColumn(i).setWidth(columns[i].getPreferredWidth());
        getTableReorganizePlacement().getColumnModel().getColumn(i).setPreferredWidth(columns[i].getPreferredWidth());
      }          
      return;
    }
    modelReorganizePlacementTable.setTableSettings(tableSettings);
  }
    
  /**
   * relation from label component to visible component for key stroke selection.
   */
  private void setLabelComponentRelations() {

    ( (JLabel)gui.getJComponent( 21) ).setLabelFor( getPanelPatternSelect() );
    ( (JLabel)gui.getJComponent( 27) ).setLabelFor( gui.getJComponent( 36) );
    ( (JLabel)gui.getJComponent( 28) ).setLabelFor( gui.getJComponent( 37) );
  }

  /**
   * stores the output URL
   * 
   */
  private void setOutputURL(URL url){
    this.outputURL = url;
  }
       
   /**
   * initialize the root document that will be written later
   * 
   */
  private void tableToRoot() {
    // The rule set must be built from the table before it is written into the loaded pattern tree.
    // rootPattern becomes null if that tree lacks the pattern root node.
    allRules = this.transformTableContentToRuleSet();
    rootPattern = transformRuleSetToXML(allRules);
  }

  /**
   * check if in reorganization table objects are mapped to buffer pool,
   * if yes fill the object record by this information
   * output is filled in the map hashMapObjectNameToObjectRecord,
   * containing HashMaps representing object records
   * 
   */
  private void transferBufferPoolMappingFromTableToHashMap() {

    // br holder
    Object valueBP = null;
    Object valueObjectName = null;
    String bufferPool = null;
    String objectName = null;

    // holder for object which can be assigned to hash map
    Object object = null;
    HashMap hashMap = null;

    // get size of table
    int rowCount = reorganizePlacementTable.getModel().getRowCount();
    int columnCount = reorganizePlacementTable.getModel().getColumnCount();

    // helpers to assign non manipulatable objetc
    ValueTypeInformation valueTypeInformation = null;
    
    // helper for hashMap lookup
    Object page = null;

    // start with row
    for (int i = 0; i < rowCount; i++) {
      // get content
      // user defined column
      valueBP = reorganizePlacementTable.getModel().getValueAt(i, columnCount - 1);
      valueObjectName = reorganizePlacementTable.getModel().getValueAt(i, 0);
      page = reorganizePlacementTable.getModel().getValueAt(i, 2);
      // if no buffer pool entered, continue
      if (valueBP == null || valueObjectName == null) {
        continue;
      }
      bufferPool = valueBP.toString();
      // Buffer pool names are compared trimmed and upper-cased; a cell that is blank after
      // trimming is treated as no assignment.
      bufferPool = NLSUtilities.toUpperCase(bufferPool.trim());
      if (bufferPool.length() == 0) {
        continue;
      }
      // get object name
      objectName = valueObjectName.toString();
      // Same page-size factor as in resetRow: "16K" gives 16/4 = 4, so the lookup key is the
      // object name followed by 4.
      int pages = (Integer.parseInt(page.toString().substring(0,(page.toString().length())-1)))/4;
      // retrieve the object for the compound key pbs name <8,4,16,32>
      object = hashMapObjectNameToObjectRecord.get(objectName.toString()+pages);
      if (object == null) {
        continue;
      }
      // check type of object, if not matching continue
      if (!(object instanceof HashMap)) {
        continue;
      }
      hashMap = (HashMap) object;
      // set bp mapping
      valueTypeInformation = new ValueTypeInformation(bufferPool, BpaParser.TYPE_STRING);
      // note that if previous calulcation was run on the table, this information is overwritten without question
      (hashMap).put("calc_userdefined_bp", valueTypeInformation);
      if(TraceRouter.isTraceActive(16384, 3)){
        TraceRouter.println(16384, 3, "hashMapObjectNameToObjecthashMap : "+
                            "Mapping object '"+objectName+"' to buffer pool '"+bufferPool+"'");
      }  
    }
  }

  /**
   * translates the rules in the given Vector of Hashmaps 
   * (each one containing a valid pattern) to the root node
   * 
   * @param rulesToUseForSaving
   * @return the updated root node, or null on error
   */
  private Root transformRuleSetToXML(Vector rulesToUseForSaving) {
   
    ListIterator listItPatternNodeList = null;
    Object child = null;
    Element epattern = null;

    try{
      listItPatternNodeList = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
    }catch(Exception ex){
      Utility.showError("Failed to load root node 'bpa-object-placement-pattern'"
                        +File.separator+ex.getMessage()+" ("+patternFile.getAbsolutePath()+")");
      return null;
    }    
    
    if(!listItPatternNodeList.hasNext()){
      // show error on missing root node
      Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
      return null;
    }
    // If several pattern elements exist, only the last one receives the rules.
    while (listItPatternNodeList.hasNext()) {
      child = listItPatternNodeList.next();
      epattern = (Element) child;
    }
    // remove all existing children, this ensures we write only the rules as required
    epattern.removeChildren();
    
    // New rule ids continue after the highest id already in the tree, so they do not collide with
    // existing nodes.
    int id = rootPattern.getHighestSubTreeID();
    
    Enumeration enu = rulesToUseForSaving.elements();
    Object object = null;
    Element elementRule = null;
    Collection c = null;
    Iterator iter = null;
    Object obj = null;
    Map.Entry mapEntry = null;
    while(enu.hasMoreElements()){
      object = enu.nextElement();
      if(!(object instanceof HashMap)){
        continue;
      }
      // rule 
      epattern.addChild(elementRule = new Element(epattern, "rule", ++id));
      // add all fields to the element
      c = ((HashMap)object).entrySet();
      iter = c.iterator();
      while(iter.hasNext()){
        obj = iter.next();
        mapEntry = ((Map.Entry)obj);
        // Every key and value of a rule map becomes an XML attribute through toString.
        elementRule.setAttribute(mapEntry.getKey().toString(), mapEntry.getValue().toString());
      }
    }
    return rootPattern;
  }
  
  /**
   * This method translates the entries in the table into a set of rules
   * 
   * @return Vector of HashMaps which contain the rules
   */
  private Vector transformTableContentToRuleSet(){
    
    int row = 0,col = 0;
    int rows = this.getTablePattern().getModel().getRowCount();
    // Only the columns listed in COLUMN_XML_REFERENCES_PATTERN are read; the column at each index
    // is stored under the XML name at the same index.
    int columns = COLUMN_XML_REFERENCES_PATTERN.length;
    
    // helper vector
    Vector target = new Vector(20);

    // helper for iteration
    HashMap hashMap = null;
    Object obj = null;
    String value = null;
    
    // iterate over complete table
    for ( row = 0; row < rows; row++) {
      // init vector position 
      hashMap = new HashMap(20);
      // iterate over cells
      for (col = 0; col < columns; col++) {
        obj = getTablePattern().getModel().getValueAt(row, col);
        // Boolean cells are stored as the literal strings "true" and "false"; all other cells are
        // stored as their toString value.
        if(obj instanceof Boolean){
          if(((Boolean)obj).equals(Boolean.TRUE)){
            value = "true";
          }else{
            value = "false";
          }  
        } else {
          value = obj.toString();
        }
        hashMap.put(COLUMN_XML_REFERENCES_PATTERN[col], value);
      }
      target.add(hashMap);
    }
    return target;
  }
  
 /**
   * determine recommended buffer pool sizes if input fields for currently assigned buffer pool, prop. buffer pool and extendable size are valid
   * 
   */
  private void updateRecommandation(){
    // check that current and proposed size are filled up
    if(!this.isInputForSizesValid()){
      return;
    }
    // set barrer for buffer pool sizes
    double[] barrier = new double[]{100.0,250.0,500.0};
    // disable the recommendation button
    gui.enableButton(6,false);
    ((JRadioButton)gui.getJComponent(32)).setSelected(true);
    // select the list entry matching the total storage
    for(int i=0;i<barrier.length;i++){
     // The list index falls as total storage rises: below 100 selects index 3, below 250 index 2,
     // below 500 index 1. Anything from 500 up selects index 0 below the loop.
     if(totalStorageForBufferPools < barrier[i]){
        ( (JList)gui.getJComponent( 42) ).setSelectedIndex(barrier.length-i);
        return;
      }
    }
    ( (JList)gui.getJComponent( 42) ).setSelectedIndex(0);
  }

}
