package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.BpaPreParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;

/**
 * This class is for displaying the GUI and the performing the needed logic
 * for the object placement expert.
 *  
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {

		
	private ObjectPlacementGUIElements gui = null; //only internal: all filter, radio buttons and checkboxes
	private boolean applyNewPattern = true; //only internal: when this flag is used we have to apply a new pattern at next Display
	private boolean statusOfPlaceInactiveObjectsApproach = true;   //only internal: status of the corresponding check box; true=place inactive objects; false=ignore also inactive objects
	private File meta = null;  //only internal: the meta file, used to register all exported files
	private boolean outputAvailable = false;   //only internal: flag whether we have data in the output files
	private HashMap hashMapObjectNameToObjectRecord = null; //only internal: here we place all objects and a corresponding record
	private File exportDirectory=null; //only internal: directory to which we export the information
	private int countObjectsWithUnknownSize = 0;   //only internal: information whether there are objects with unknown size (size of zero)
	private boolean isDisplayedBeforeRUNSTATSinfo=false; //only internal: info whether we displayed already the RUNSTATSinfo
	private BpaPreParser preParser = null; //only internal: the preparser instance
	private BpaParser parser = null; //only internal: the parser instance
	private TreeMap treeMapObjects = null; //only internal: all objects
	private int progressOfPlacement; //only internal: the progress of apportionment
	private File bpdFile=null; //only internal: the input file
	private Vector allRules = null; //only internal: all rules
	private Timer timerForAssigningObjects = null; //only internal: the timer object for the progress monitor
	private ProgressMonitor progressMonitorForAssigningObjects = null; //progress monitor of the placement
	private HashMap hashMapOfAllDatabases=null; //only internal: all databases with at least one object moved to another bufferpool

	private static int MODE_STOP;
	private MessageBox messageBox = null; //only internal: the message box



	
	/**
	 * Returns the pattern-table names in column 1 that are not valid bufferpool names, joined by
	 * spaces, or null when every row is valid. The raw cell value is reported, so an empty cell
	 * appears as "null".
	 */
	private String getInvalidBufferpoolNames() {
		boolean inValidFound=false;
	    StringBuffer result = new StringBuffer(10);
	    int rows = getTablePattern().getModel().getRowCount();

		Object object=null;
		String value=null;
		String preK=null;
		String postK=null;
		int pre=0;
		int post=0;
		int k=0;
		
		for(int i=0; i<rows; i++) {
	    	value=null;
	    	postK=null;
	    	object=	getTablePattern().getModel().getValueAt(i,1);
	    	if (object != null) value = NLSUtilities.toUpperCase(object.toString()).trim();
	
	    	// Comparison is on the upper-cased, trimmed text, so "bp1" counts as BP1. Anything
	    	// shorter than three characters or not starting with BP is invalid.
	    	if(value==null ||value.length()<3 ||value.startsWith("BP")==false){
				result.append(object+" ");
				inValidFound=true;	    		
	    	}else 
	    	{
	    		value=value.substring(2);
				try {
					k=value.indexOf("K");
					if(k==-1){
						// Without a K, the rest must be a number from 0 to 49. For example, BP49
						// passes and BP50 fails.
						pre=Integer.parseInt(value);
						if(pre<0 || pre>49){
							result.append(object+" ");
							inValidFound=true;
						}
					}else{
						preK=value.substring(0,k);
						post=-1;
						if(value.length()>(k+1)) postK=value.substring(k+1);
						
						if(preK==null||preK.length()==0){
							result.append(object+" ");
							inValidFound=true;
						}else 
						{
							// A K name must start with 8, 16 or 32. For example, BP4K0 fails.
							pre=Integer.parseInt(preK);
							if (pre==8 || pre==16 || pre==32){
								if(pre==32 && post==-1)continue;
								else {
									// For 8K and 16K names, a missing suffix gives a null postK.
									// parseInt then throws, and the catch below marks the name
									// invalid. For example, BP8K fails and BP8K3 passes.
									post=Integer.parseInt(postK);
									if (post<0 || post>9 ||(pre==32 && post==0)){
										result.append(object+" ");
										inValidFound=true;
									}
								}
							}else{
								result.append(object+" ");
								inValidFound=true;
							}
						}	
					}
				}
				catch(NumberFormatException e) {
					result.append(object+" ");
					inValidFound=true;
				}			
	    	}
	   }
	   return inValidFound?result.toString():null;
	}

	
	private void exportTableToFile(JTable table, String targetFileName,String metaFileEntry, String subTitle) {
		try {
			// The export directory is resolved once and then reused for every later table export.
			if(exportDirectory==null) exportDirectory = Utility.getExportDirectory("OPL",bpdFile.getName(),2);
			if(exportDirectory==null)return;

			File f = new File(exportDirectory.getAbsolutePath()+File.separator +targetFileName);
			boolean success = false;
			// If the file already exists, success stays false and the export is skipped.
			if(!f.exists()) success = f.createNewFile();
			if(!success) {
				if(TraceRouter.isTraceActive(16384, 3))
					TraceRouter.println(16384, 1, ("Failed to create "+f.getAbsolutePath())); 
				return;
			}
			
			// The writer opens in append mode.
			FileWriter writer = new FileWriter(f.getAbsolutePath(),true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			bufferedWriter.write("<HTML><TITLE>" + metaFileEntry + "</TITLE>");
			Utility.exportJTableToFile(table,bufferedWriter,metaFileEntry,subTitle);
			bufferedWriter.write("</HTML>");
			setOutputURL(exportDirectory.toURL());
			outputAvailable = true;
			bufferedWriter.close();
			
			//Add the output to the meta file.
			registerMetaFileEntry(meta,f,metaFileEntry);
		} catch(IOException e) {Utility.showError(e.getMessage());}
	}

	
	
	/**
	 * Runs the placement on a worker thread. A Swing timer polls progressOfPlacement once a second
	 * and pushes it to the progress monitor.
	 */
	private void assignObjectsToBufferpoolsThreaded() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Thread thread = new Thread() {
            public void run() {
            	// disable all gui controls during calculation
            	setEnabled(false);
            	assignObjectsToBufferpools();
            	
            	// reenable gui controls
    			toFront();
         		setEnabled(true);
        		
         		// finish progress bar
        		if(progressMonitorForAssigningObjects!=null)progressMonitorForAssigningObjects.close();
        		toFront();
        		if(timerForAssigningObjects!=null)timerForAssigningObjects.stop();
        		
        		//show message for objects without size
        		if(countObjectsWithUnknownSize>0 && !isDisplayedBeforeRUNSTATSinfo){
        			getMessageBox().showMessageBox(5001, 1);
        			isDisplayedBeforeRUNSTATSinfo=true;
        		}
        		toFront();
            }
        };
        thread.start();
		
		// The monitor is created after the thread starts, so the worker null-checks it and the
		// timer before closing them.
		progressMonitorForAssigningObjects = new ProgressMonitor(this,BpaNlsKeys.getString(134),"", 0, 100);
		
		timerForAssigningObjects = new Timer(1000, new ActionListener(){
	        public void actionPerformed(ActionEvent evt){
	        	if(progressMonitorForAssigningObjects!=null)progressMonitorForAssigningObjects.setProgress(progressOfPlacement);
	        }
	    });
		timerForAssigningObjects.start();	
	}

	
	private void assignObjectsToBufferpools() {
		// Progress starts at 1, not 0.
		progressOfPlacement=1;
		 // status of placing inactive objects
		statusOfPlaceInactiveObjectsApproach=gui.isCheckBoxSelected(30);
		
		// reset main output table
		getTableReorganizePlacement().removeAll();
		
		// reset all calculated values
		if(hashMapObjectNameToObjectRecord!=null)hashMapObjectNameToObjectRecord.clear();		
		
		tableToRoot();
		// With no rules the method returns before applyNewPattern is cleared, so the pattern is
		// still applied at the next display.
		if(allRules==null || allRules.size()==0)return;
						
		//remember the setting of placing inactive objects
		PersistenceHandler.setPersistentObject("BPA","PLACE_INACTIVE_OBJECTS",new Boolean(gui.isCheckBoxSelected(30)));
        // Dependent values must be calculated before placeObjects runs, because placement reads
        // them.
        calculateAndSetDependendValues(treeMapObjects);
        placeObjects(treeMapObjects);
        
        //show objects based on the active-only flag
		onDisplayObjectsWithConsiderationOfActiveOnlyFlag();
		applyNewPattern=false;
   }

	
	public int getCurrentProgress() {
		// While a preparser exists, its progress takes precedence over the parser's.
		if(preParser != null)return preParser.getCurrentProgress();
		else if(parser == null)return 0;
		else return parser.getCurrentProgress();
	}

	
	private Vector generatePageSetCommandsDSG(int mode){
		//-STOP/-START DATABASE commands for every database with an object moved to another bufferpool
		Vector allStatements=new Vector(20);
		
		// The database set is built only on the first call; later calls reuse it whatever mode is
		// passed.
		if(hashMapOfAllDatabases==null) {
			hashMapOfAllDatabases=new HashMap(20);
			Object objectName=null;
			Object oldBP=null; 
			Object newBP=null;
			Object userDefined=null;
			Object object=null;
			DB2Record record=null;
			Object info=null;
			String textOldBP=null; 
			String textNewBP=null;
			
			ArrayList allObjects = new ArrayList(hashMapObjectNameToObjectRecord.keySet());
			Collections.sort(allObjects);

			Iterator iter=allObjects.iterator();
			String dbName=null;
			while(iter.hasNext()) {
				objectName=iter.next();
				object=hashMapObjectNameToObjectRecord.get(objectName);

				if(object==null || object instanceof DB2Record==false)continue;
				record = (DB2Record)object;
				userDefined=record.get("calc_userdefined_bp");
				if(userDefined==null)continue;

				if(objectName==null)continue;
				
				object=record.get("calc_dir_or_cat");
				// Only records whose calc_dir_or_cat is Boolean.FALSE qualify; a missing or
				// non-Boolean value skips the object.
				if(object==null || object instanceof Boolean==false || object.equals(Boolean.TRUE))continue;
				
				oldBP=record.get("bufferpool_id");
				newBP=record.get("calc_userdefined_bp");
				if(oldBP==null || newBP==null)continue;
				
				textOldBP=NLSUtilities.toUpperCase(oldBP.toString().trim()); 
				textNewBP=NLSUtilities.toUpperCase(newBP.toString().trim());
				// Old and new bufferpools are compared trimmed and upper-cased, so a case-only
				// difference is not a move.
				if(textOldBP.equals(textNewBP)||textNewBP.length()==0)continue;
				info=record.get("pageset_type");
				if(info==null)continue;
				// The text before the first dot is the database name. Names without a dot, or
				// starting with one, add nothing. For example, DB1.TS1 yields DB1.
				int index=objectName.toString().indexOf(".");
				if(index>0){
					dbName=objectName.toString().substring(0,index).trim();
					
					if(hashMapOfAllDatabases.get(dbName)==null){
						hashMapOfAllDatabases.put(dbName,dbName);  
					}
				}
			}
		}
		String totalStatement="";  
		// Statements follow HashMap order, not the sorted object order above.
		Iterator iterator=hashMapOfAllDatabases.keySet().iterator();
		while(iterator.hasNext()){
			// A mode equal to MODE_STOP gives -STOP DATABASE (DB1); any other mode gives -START
			// DATABASE (DB1).
			totalStatement=(mode==MODE_STOP?"-STOP DATABASE ":"-START DATABASE ")+"("+iterator.next().toString().trim()+")";  
			allStatements.add(totalStatement);
		}
		return allStatements;
		}
		

	/**
	 * Returns the 0-based position of the section the user picks, or -1 when the list is empty or
	 * the dialog is cancelled.
	 */
	private int forceUserToSelectSpecificSection(TreeMap systemRecords){
		int userSelectedSectionNumber=-1;
		
		Vector representatives=new Vector(20);
		if (systemRecords != null){
			Collection allRows=systemRecords.values();
			
			Iterator rowIterator=allRows.iterator();
			Object row=null;
			DB2System system=null;

			String temp=null;
			int count=0;
			while(rowIterator.hasNext()){
				row=rowIterator.next();
				if(row==null || row instanceof DB2System==false)continue;
				system=(DB2System)row;
				
				//generate meaningful small Strings that can be displayed by the frame
				system.begin_rec_tstamp = system.begin_rec_tstamp.substring(0, system.begin_rec_tstamp.length()-7); //remove fractional seconds
				system.end_rec_tstamp = system.end_rec_tstamp.substring(0, system.end_rec_tstamp.length()-7);//remove fractional seconds
				// The 1-based "n: " prefix counts only DB2System rows and is what the selection is
				// parsed back from.
				temp=""+(++count)+": "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_FROM")+" "+system.begin_rec_tstamp+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_TO")+" "+system.end_rec_tstamp+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_MEMBER")+" "+system.member_name+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_SUBSYSTEM")+" "+system.subsystem_id+" "+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_INFO_LOCATION")+" "+system.local_location;
				
				representatives.add(temp);
			}
		}

		if(representatives.size()>0){
			//let user/force to select a section
			JFrame selectionFrame=new JFrame(NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_SELECT"));
			selectionFrame.setIconImage(BpaIcons.getInstance().getIcon(26).getImage());
			String s = (String)JOptionPane.showInputDialog(selectionFrame , 
					NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_INFO")+"\n"+NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_SELECT"),
					NLS.NLSB1.getString("BPA_ZOS_OPL_MULTIPLE_SECTIONS_CONCAT_TITLE"),
					JOptionPane.PLAIN_MESSAGE,
					BpaIcons.getInstance().getIcon(12), 
					representatives.toArray(), 
					representatives.get(0));
			
			// transform the user's selection into the number of the section
			if( s != null && s.length() > 0){
				int position=s.indexOf(":");
				if(position>0){
					String numberText=s.substring(0,position);
					// For example, "2: ..." becomes section index 1.
					userSelectedSectionNumber=Integer.parseInt(numberText)-1;
				}
			}
		}else{
			// Uses the messageBox field directly, so nothing is shown until that field is set.
			if(messageBox!=null)messageBox.showMessageBox("Processing of concatenated file failed.");
		}
		return userSelectedSectionNumber;
	}

}
