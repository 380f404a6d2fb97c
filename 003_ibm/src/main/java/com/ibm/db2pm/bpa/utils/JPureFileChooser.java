package com.ibm.db2pm.bpa.utils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileSystemView;

public class JPureFileChooser extends JFileChooser {
	
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" + //$NON-NLS-1$
										    "5655-J49\n5655-J50\n5697-H82\n" + //$NON-NLS-1$
										    "\n" + //$NON-NLS-1$
										    "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
    /**
     * Only the no-argument constructor removes toggle buttons. It searches one level deep, in
     * top-level panels only; nested panels are not searched.
     */
    public JPureFileChooser() {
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
        		} 		
        	}
		}		
    }

    /**
     * Constructs a file chooser using the given File as the path. Uses the
     * system file view.
     */
    public JPureFileChooser(File currentDirectory) {
    	// This constructor and the ones below keep the default chooser UI unchanged.
    	super(currentDirectory);
    }

    /**
     * Constructs a file chooser using the given File as the path. Uses the
     * given file system view.
     */
    public JPureFileChooser(File currentDirectory, FileSystemView fsv) {
    	super(currentDirectory,fsv);
    }
    
    /**
     * Constructs a file chooser using the given path.
     */
    public JPureFileChooser(String currentDirectoryPath) {
    	
    	super(currentDirectoryPath);
    }
    
    public JPureFileChooser(String currentDirectoryPath, FileSystemView fsv) {
    	
    	super(currentDirectoryPath, fsv);
    	
    }

    public JPureFileChooser(FileSystemView fsv) {
    	super(fsv);
    }

 
}
