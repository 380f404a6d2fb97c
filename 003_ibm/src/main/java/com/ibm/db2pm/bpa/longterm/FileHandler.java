/*
 * Holds the chosen files as a Vector that is shared by reference, not copied.
 */
package com.ibm.db2pm.bpa.longterm;

import java.io.File;
import java.util.Vector;

//Klasse zum handeln der ausgewählten Files

   
public class FileHandler{
    
    Vector selectedFiles = null;
    
    public FileHandler(){

    }

	public FileHandler(Vector selectedFiles){
		this.selectedFiles = selectedFiles;
    }
    
    public void add(File f){
        // Needs a non-null Vector, so the no-argument constructor must be followed by
        // setSelectedFiles.
        this.selectedFiles.add(f);
    }
    
    public void setSelectedFiles(Vector selectedFiles){
        this.selectedFiles=selectedFiles;
    }
    
    public Vector getSelectedFiles(){
        return selectedFiles;
    }   
}
