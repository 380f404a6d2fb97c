package com.ibm.db2pm.services.misc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps two views of one file. The inherited Properties table holds the values, and content holds
 * every line as text so that comments and order survive. save writes only content, so a change
 * reaches the file only through setProperty or appendHeader, not through other Properties methods.
 */
public class PropertyManager extends Properties {
    /**
     * Line position used by the three-argument setProperty to place comment lines. It is set by
     * load and by setProperty.
     */
    private int index = 0; 
    private File 		  file    = null;  
    private Vector      content = null;
    
    /**
     * A missing file is created empty and no defaults are merged into it. An existing file is
     * loaded, which also merges in properties that are missing compared with db2pm.prop.
     */
    public PropertyManager(File propertyFile) throws IOException {
    		file = propertyFile;
    		if(file.exists()) load(file);
    		else {
    			file.createNewFile();
    			content = new Vector();
    		}
    		}
    public PropertyManager(String propertyFileName) throws IOException {
    		this(new File(propertyFileName));
    		}
    /**
     * Adds lines only to content, and nothing is written until save. A null message adds nothing.
     * Each '\n' closes a "# " line, and the text after the last newline always forms a line, so
     * "a\nb" yields "", "##", "# a", "# b", "##".
     */
    public synchronized void appendHeader(String message){
    		String line = "# ";
    		if (message != null) {
    			content.add("");
    			content.add("##");
    			
    			for (int i = 0; i < message.length(); i++){
    			   if (message.charAt(i) == '\n'){
    			      content.add(line);   
    			      line = "# ";
    			    } else {
    		          line = line + message.charAt(i);   
    		       }
		    }   
    		    content.add(line);   
    		    content.add("##");  		    
		}   
    }
    protected void finalize() {
    }
    private File getFile() {
    		File result = null;
    		return result;
    		}
    
    
    private synchronized void load(File file) throws IOException {
		this.file = file;
		FileInputStream propertyFile = new FileInputStream(this.file);
		// The file is read twice: once by Properties to parse the values, then line by line to
		// keep the layout. Lines are stored trimmed.
		super.load(propertyFile);
		propertyFile.close();  
		propertyFile = null;
		
		// load the file line by line to keep the comments
		FileReader fr = null;
		BufferedReader br = null;
		String line = null;

		fr = new FileReader(this.file);
		br = new BufferedReader(fr);
		content = new Vector();

		line = br.readLine();
		while (line !=null) {
			TraceRouter.println(1L,2,"B29-5: load Property. line: <"+ line + ">");
            content.add(line.trim());      
            line = br.readLine();
        }
		br.close();
		index = content.size()-1;
		
		/*
		 *  check if we have to insert new properties in the property file
		 */
		// load the internal property file db2pm.prop to get the complete set of properties
		Properties internalProperties = new Properties();
		// db2pm.prop is resolved against the working directory. Removing every key already present
		// leaves only the keys this file lacks.
		FileInputStream internalPropFile = new FileInputStream(new File("db2pm.prop"));
		internalProperties.load(internalPropFile);
		internalPropFile.close();
		
		//	of the internal property file we remove all already entered properties
		// then we should only get those which are still missing in the external property file
        Enumeration keys = this.propertyNames();
        while (keys.hasMoreElements()){
          internalProperties.remove(keys.nextElement());
        }
        // then we test if there are new properties
        if (internalProperties.size() != 0)
        	this.addNewProperties(internalProperties);
		}
    
    public static void main(String[] args) {
    String property = "poperty.test4";
    String value = "demo-test4";
    String comment="und jetzt\n";
    
     try {
    	 PropertyManager pm = new PropertyManager("db2pm.prop");
    	 pm.setProperty(property,value,comment);
    	 pm.appendHeader("testheader\nueber 2 zeilen");
    	 System.exit(0);
     } catch (IOException ioe) {ioe.printStackTrace();}
    }
    
    public synchronized void save() throws IOException {
        if(file == null) return;
    		save(file);
    		}
    
    private synchronized void save(File file) throws IOException {
        FileOutputStream propertyFile = new FileOutputStream(file);
        save(propertyFile);
        propertyFile.close();
        }
        
     /**
      * Lines are written in the platform default charset, each followed by the platform line
      * separator.
      */
     private synchronized void save(OutputStream propertyFile) throws IOException {
       OutputStreamWriter osw = new OutputStreamWriter(propertyFile);
       BufferedWriter bw = new BufferedWriter(osw);
       Enumeration e = content.elements();
       while (e.hasMoreElements()){
    	   bw.write((String)e.nextElement());
    	   bw.newLine();
    	   bw.flush();
       }
       bw.close();
       osw.close();
        }
        
     public synchronized Object setProperty(java.lang.String key, java.lang.String value) {
        String property = key + "=";
 	    // find properties in the content vektor
 	    index = 0;
 	    for (index=0; index < content.size();index++){
 	      String temp = (String) content.elementAt(index);
 	         if (temp != null && temp.startsWith(property)) {
 	             break;
 	         }
 	          
 	        }
 	    // For a new key, index ends just past the appended line, so comment lines from the
 	    // three-argument setProperty go after it. For an existing key they go above it.
 	    if (index < content.size()){
 	        content.set(index,property+value); 
 	    }
 	    else {
 	     content.add(property + value);
 	     index++;
 	    }
        // Also set as a system property, so readers of System.getProperty see the new value.
        System.setProperty(key, value);
        return super.setProperty(key,value);
    }  

     
     /**
      * The comment is split on '\n' into "# " lines, and the part after the last newline is always
      * added, so "und jetzt\n" yields "# und jetzt" and an empty "# ".
      */
     public synchronized Object setProperty(java.lang.String key, java.lang.String value, java.lang.String  cmt/*a string with newline (\n) chars as delimiter*/) {
        String line = "# ";
        Object result = setProperty(key, value);
          
        if (cmt != null) {
           for (int i = 0; i < cmt.length(); i++){
               if (cmt.charAt(i) == '\n'){
        	      content.add(index,line);   
        	      index +=1;
        	      line = "# ";
        	    } else {
                  line = line + cmt.charAt(i);   
               }
           }
           content.add(index,line);   
     	   index +=1;
       }
        return result;
        }
     
     /*
      * internal method to insert missing new properties into the property file
      */
     private void addNewProperties(Properties newProps)
     throws IOException{
    	 // Finds the key=value line in the internal file, ignoring case and surrounding blanks,
    	 // and collects the lines between the previous property line and it as its comment. If the
    	 // line is not found, position stays 0, which gives no previous property and no comment.
    	 class PropertyModel{
    		 String key = "";
    		 String value = "";
    		 Vector comment = new Vector();
    		 int position = 0;
    		 String prevProperty = "";
    		 
    		 public PropertyModel(String theKey, String theValue, Vector theModel){
    			 this.key = theKey;
    			 this.value = theValue;
    			 // find the position of the property in the unchanged property file
    			 for (int i=0; i< theModel.size();i++){
    				 String line = (String) theModel.elementAt(i);
    				 if (line != null && line.trim().equalsIgnoreCase(this.key+"="+this.value)){
    					 // property found
    					 position = i;
    					 break;
    				 }
    			 }
    			 // search backwards for the previous property line
    			 int i;
    			 for (i = position-1;i>=0;i--){
    				 String line = (String) theModel.elementAt(i);
    				 // Any line containing '=' counts as a property, including comment lines.
    				 if (line.indexOf('=')!=-1){
    					 this.prevProperty = line;
    					 break;
    				 }
    			 }
    			 // all lines between the previous property and this property belong to it
    			 i++;
    			 for (int z = i; i >= 0 && z < position; z++){
    				 comment.add(theModel.elementAt(z));
    			 }
    		 }
    		 
    	 }
    	 
    	 // enumerate the new properties
    	 Enumeration keys = newProps.propertyNames();
    	 while (keys.hasMoreElements()){
    		String key = (String)keys.nextElement();
     		String value = newProps.getProperty(key);   
     	    // set the new property in the current property set
     	    System.setProperty(key,value);
     	    super.setProperty(key,value);
     	}
    	 Vector propertyFile = new Vector();
    	 // re-read the internal property file line by line
 		String line = null;
 		FileReader fr = null;
 		BufferedReader br = null;
 		
 		fr = new FileReader(new File("db2pm.prop"));
 		br = new BufferedReader(fr);
 		line = br.readLine();
 		while (line !=null) {
 			propertyFile.add(line.trim()); 
            line = br.readLine();
        }
 		br.close();
 		 		
 		// the key "" marks a property without a previous property line
 		HashMap newEntries = new HashMap();
 		// for each new property we create a model which contains the comments and the position
 		Enumeration keys1 = newProps.propertyNames();
 		while (keys1.hasMoreElements()){
    		String key = (String)keys1.nextElement();
     		String value = newProps.getProperty(key);
     		PropertyModel toStore = new PropertyModel(key, value,propertyFile);
     		// if no previous property was found, the property is inserted at the first place
     		if (toStore.prevProperty.length() == 0 && newEntries.containsKey("")) {
     			PropertyModel first = (PropertyModel) newEntries.get("");
     			first.prevProperty = toStore.key + "=" + toStore.value;
     			newEntries.put(first.prevProperty, first);
     		}
     		newEntries.put(toStore.prevProperty, toStore);
    	}
 		
 		
 		// Properties with no previous property go to the top of the file, followed by a blank
 		// line.
 		if (newEntries.containsKey("")) {
 			PropertyModel temp = (PropertyModel) newEntries.get("");
 			int i =0;
 			// insert the comments
 			for (int z = 0; z < temp.comment.size(); z++) {
 				content.insertElementAt(temp.comment.elementAt(z), i++);
 			}
 			// insert the property
 			content.insertElementAt(temp.key + "=" + temp.value, i++);
 			content.insertElementAt("", i);
 			newEntries.remove("");
 		}
 		
 		// A content line must equal the previous property line exactly, value included. After each
 		// insertion the scan restarts, so chained new properties land in order. If the internal
 		// file has a=1, b=2, c=3 and only a=1 exists here, b=2 goes after a=1, and the restart
 		// then finds b=2 and inserts c=3 after it.
 		for (int i=0; newEntries.size()!=0 && i< content.size(); i++){
		 String key = (String)content.elementAt(i);
		 if(newEntries.containsKey(key)){
			 PropertyModel temp = (PropertyModel) newEntries.get(key);
			 // insert the comments   
			 for (int z = 0; z<temp.comment.size(); z++){			 
				 content.insertElementAt(temp.comment.elementAt(z),++i);
			 }
			 // insert the property
			 content.insertElementAt(temp.key+"="+temp.value,++i);
			 i = 0;
			 newEntries.remove(key);
		 }
 		}
    	
 	}
}
