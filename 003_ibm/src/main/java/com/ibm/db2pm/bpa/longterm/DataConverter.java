package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.parser.BpaParser;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class DataConverter{
	
	FileHandler fileHandler; 
	Vector bpdFiles;
	HashMap allInputData = null;

	public DataConverter(){}

	public DataConverter(FileHandler fhand){
		fileHandler = fhand;
		// The vector reference is taken once here. Files added through fileHandler.add are seen by
		// parse, but a later setSelectedFiles on the handler is not.
		bpdFiles = fileHandler.getSelectedFiles();
	}
	
	/**
	 * For each selected file this method generates a key-value-pair (File, RowsOfDate)
	 * @return a HashMap with (key) the selected files and (value) the rowsOfData for this file
	 */

	public HashMap parse(){
		
		File file;
		BpaParser bpaXMLParser;

		// Sized for one entry per selected file. A file selected twice is parsed only once because
		// of the containsKey check below.
		allInputData = new HashMap(bpdFiles.size());
		
		for(int i=0; i < bpdFiles.size(); i++){
			
			if (!allInputData.containsKey(bpdFiles.get(i))){  //überprüft ob das HMap file bpdFiles.get(i) bereits als key hat
														
				//für jede Datei aus den Selektierten eine BpaParser-Instanz erstellen
				file = (File)bpdFiles.get(i);
                
				bpaXMLParser = new BpaParser(file, 1);
				
	            try{ //prüft ob es sich um ein bpd-file handelt ( nicht bpd -> IndexOutOfBoundsException )
				    bpaXMLParser.parse();
				}catch(IndexOutOfBoundsException e){
				    System.out.println("** kein bpd-file **");
				    continue;
				}
	
				// Only reached when parse completed, so a non-bpd file gets no entry and
				// callers can tell it apart from a good file.
				allInputData.put(bpdFiles.get(i),bpaXMLParser.getRowsOfData()); //key = file , value = rowsOfData
			}
		}
		
		return allInputData;	
	}
	
	public HashMap getAllInputData(){
		return allInputData;
	}
	
}
