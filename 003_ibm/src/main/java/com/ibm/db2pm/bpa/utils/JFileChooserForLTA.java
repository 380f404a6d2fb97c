/*
 * Sets up a Swing file chooser for picking buffer pool data files. The no-argument constructor
 * turns on multi-selection and installs the inner filter. It then walks the chooser's child panels
 * and removes toggle buttons and specific items found by tooltip, label text or position. It also
 * preselects the combo box it finds, using the stored index. The filter accepts directories and
 * .bpd files, except those already in the vector given to setVectorForFiles. The other
 * constructors only call super, so they skip the filter, the pruning and the combo lookup.
 */
package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.bpa.longterm.LongTermAnalysisDlg;
import com.ibm.db2pm.common.nls.NLSUtilities;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * <b>JFileChooserForLTA</b> extends
 * <code>JFileChooser</code>
 * to provide LTA requested functionality
 */


public class JFileChooserForLTA extends JFileChooser {
	
	private JComboBox combo;
	/**
	 * Read once from LongTermAnalysisDlg when the object is created, before the constructor body
	 * runs, so the combo preselection below uses this value.
	 */
	private int index=LongTermAnalysisDlg.getComboIndex();
	/**
	 * Files listed here are hidden by BPAFilter; while it is null, every .bpd file is shown.
	 */
	private Vector vectorForFiles;
	
	public void setVectorForFiles(Vector v){
    			vectorForFiles=v;
    	}
		   		
	public JFileChooserForLTA() {
        
		
		setMultiSelectionEnabled(true);
		addChoosableFileFilter(new BPAFilter());
		// Each getComponents() call returns an array snapshot, so removing children inside the
		// loops does not shift the indexes being walked.
		Component[] rootComponents=getComponents();
		for (int i=0;i<rootComponents.length;i++){
        	if (rootComponents[i] instanceof JPanel){
        		JPanel panel=(JPanel) rootComponents[i];
        		Component[] panelComponents=panel.getComponents();
        		for (int j=0;j<panelComponents.length;j++){
        			if (panelComponents[j] instanceof JToggleButton){
        				JToggleButton toggleButton=(JToggleButton) panelComponents[j];
        				panel.remove(toggleButton);
        			}
        			if (panelComponents[j] instanceof JButton){
        				JButton button=(JButton) panelComponents[j];
        				if (button.getToolTipText().equals("Create New Folder")){ //$NON-NLS-1$
        					panel.remove(button);
        				}
        			}
			    	
            		if (panelComponents[j] instanceof JPanel){
            			JPanel internPanel=(JPanel) panelComponents[j];
            			Component[] internPanelComponents=internPanel.getComponents();
            			// Removes the first child of whichever nested panel sits at position 3 of
            			// its parent, based only on layout position.
            			if (j==3) internPanel.remove(internPanelComponents[0]);
            			for (int z=0;z<internPanelComponents.length;z++){
            				if (internPanelComponents[z] instanceof JComboBox){
            					// If several nested panels hold a combo box, the last one found is
            					// the one kept and returned by getTypeOfFileChooser.
            					combo =(JComboBox)internPanelComponents[z];
            					combo.setSelectedIndex(index);
            				}	
            				if (internPanelComponents[z] instanceof JLabel){
            					JLabel label=(JLabel) internPanelComponents[z];
            					if (label.getText().equals("File name:")){ //$NON-NLS-1$
            						internPanel.remove(label);
            					}
            				}
    			    	
            			}
            		}
    		    	// Removes the sixth child of the sixth top-level component, again chosen only
    		    	// by position.
    		    	if ( i == 5 && j == 5)panel.remove(panelComponents[5]); 
        		
        		}
        	}
		}
	}
		
		/**
		 * Only updates the field; the combo selection was already applied during construction.
		 */
		public void setIndex(int i){
			
			index=i;
		
		}

	/**
	 * Returns null when a constructor other than the no-argument one was used.
	 */
	public JComboBox getTypeOfFileChooser(){
			
		return combo;
		
	}
	
	
    /**
     * Constructs a file chooser using the given path.
     */
    public JFileChooserForLTA(String currentDirectoryPath) {
    	
    	super(currentDirectoryPath);
    }

    /**
     * Constructs a file chooser using the given File as the path. Uses the
     * system file view.
     */
    public JFileChooserForLTA(File currentDirectory) {
    	super(currentDirectory);
    }

    /**
     * Constructs a file chooser using the given file system view.
     */
    public JFileChooserForLTA(FileSystemView fsv) {
    	super(fsv);
    }
    
    public JFileChooserForLTA(File currentDirectory, FileSystemView fsv) {
    	super(currentDirectory,fsv);
    }
    
    public JFileChooserForLTA(String currentDirectoryPath, FileSystemView fsv) {
    	
    	super(currentDirectoryPath, fsv);
    	
    }
    
	class BPAFilter extends FileFilter {
		
		
		
	    public BPAFilter() {
		
		}

	    public String getExtension(File f) {
	    	String ext = null;
	        String s = f.getName();
	        int i = s.lastIndexOf('.');

	        // Needs a dot that is neither the first nor the last character: "a.BPD" gives "bpd",
	        // while ".bpd" and "a." give null.
	        if (i > 0 &&  i < s.length() - 1) {
	            ext = NLSUtilities.toLowerCase(s.substring(i+1));
	        }
	        return ext;
	    }
	    
	    public boolean accept(File f) {
	        if (f.isDirectory()) 
	            return true;
	        
	        String extension = getExtension(f);
	        if (extension != null) {
	        	if (extension.equals("bpd")){ //$NON-NLS-1$
					if(vectorForFiles!=null){
						 // Uses Vector.contains, which compares with File.equals, so a listed file
						 // is hidden only if its path matches.
						 if (vectorForFiles.contains(f))
						 	return false;
						 else
						 	return true;
					}else
					return true;
                }else
                return false;
            }
	        return false;
	    }

	    //The description of this filter
	    public String getDescription() {
	        return "Buffer Pool Data Files (*.bpd)"; //$NON-NLS-1$
	    }
	}
}
