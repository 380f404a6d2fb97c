/*
 * Holds installation information as a java.util.Properties tied to one file path, logging through
 * a ServiceInterface. The constructor loads the file if it exists and, in SAVE mode, creates
 * missing parent directories. Callers then add values with setIAProperty or
 * setIAPropertyIfNotExists, push values out as installer variables with loadPropetiesAsIAVariable
 * or setUpdateProperies, and write everything back with store(). Loading happens first, so store()
 * writes loaded keys together with new ones.
 */
package com.ibm.db2pm.installer.plugin.config;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

public class InstallationInformationProperties extends Properties{

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to Properties.store, which writes it as a comment line at the top of the file,
	 * followed by a timestamp comment.
	 */
	private static final String PROPERTIESFILEHEADER = "DO NOT CHANGE THIS FILE. ANY CHANGES WILL MAKE YOUR INSTALLATION INVALID.";
	
	/**
	 * True only when the constructor loaded the file without an IOException.
	 */
	private boolean existsAlready = false;
	
	/**
	 * Set true only when the constructor had to create the parent directory in SAVE mode and it
	 * exists afterwards; when the directory already existed, or in LOAD mode, it stays false.
	 */
	private boolean canWrite = false;
	
	private String propertyPath = null;
	
	private ServiceInterface serviceInterface = null;
	
	/**
	 * Reading operation
	 */
	public static final boolean LOAD = false;
	
	/**
	 * Writing operation. If directory of properties file do no exist, directory and necessary parents will be created.
	 */
	public static final boolean SAVE = true;
	
	/**
	 * In SAVE mode filename needs a parent directory component, because getParentFile() is
	 * dereferenced; store() later writes to this same path.
	 */
	public InstallationInformationProperties(String filename, boolean op, ServiceInterface serviceInterface){
		/*
		 * Store property path
		 */
		this.serviceInterface = serviceInterface;
		this.propertyPath = filename;
		
		/*
		 * Trying to load properties file
		 */
		File file= new File(filename);
		
		if(op == SAVE){
			if(!file.getParentFile().exists()){
				serviceInterface.logInformation("Directory for installation information file does not exists: "+file.getParentFile().getAbsolutePath()+", creating...");

				// mkdirs returns false when it did not create the directory itself, so the exists
				// check below, not this return value, decides canWrite.
				if(file.getParentFile().mkdirs()){
					serviceInterface.logInformation("Creation finished successfully.");
				}
				if(file.getParentFile().exists()){
					serviceInterface.logInformation("Directory validated");
					this.canWrite = true;
				}else{
					serviceInterface.logInformation("Directory no validated");
					this.canWrite = false;
				}
			}
		}
		
		if(file.isFile()){
			try{
				serviceInterface.logInformation("Installation information file found");
				FileInputStream in = new FileInputStream(filename);
				try{
					load(in);
				}finally{
					in.close();
				}
				// Reached only when load succeeds; an IOException skips this and leaves
				// existsAlready false, yet displayProps still runs.
				this.existsAlready = true;
			}catch(IOException ie){
				// Skip
			}
			displayProps();
		}
		else{
			serviceInterface.logInformation("No installation information file found");
			this.existsAlready = false;
		}
	}

	public boolean doesPropsAlreadyExist() {
		return this.existsAlready;
	}
	
	public boolean canWritePropsToHDD(){
		return this.canWrite;
	}

	/**
	 * List all in memory properties
	 */
	public void displayProps() {
        // Iteration follows the Hashtable key order, which is neither sorted nor insertion order.
        Iterator<?> it;
        it = this.keySet().iterator();
        Object key = null;

        serviceInterface.logInformation("----------------------------------------------------------------------------------------------------");
        while (it.hasNext()) {
            key = it.next();
            serviceInterface.logInformation(key + "=" + this.get(key));
        }
        serviceInterface.logInformation("----------------------------------------------------------------------------------------------------");
    }
	
	/**
	 * This method can add properties in memory, to use it as IA variables.
	 * 
	 * @param element_name
	 * @param element_value
	 */
	public void setIAProperty(String element_name, String element_value) {
		try {
			// The pair is logged before it is set. setProperty rejects a null key or value with a
			// NullPointerException, which is caught and printed here, so the property keeps its
			// previous value or stays absent.
			serviceInterface.logInformation(element_name + "=" + element_value);
			this.setProperty(element_name, element_value);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * This method can add properties in memory, to use it as IA variables.
	 * 
	 * @param key
	 * @param value
	 */
	public void setIAPropertyIfNotExists(String key, String value){
		// An existing key, including one loaded from the file, keeps its value; only absent keys
		// are added.
		if(this.containsKey(key)){
			serviceInterface.logInformation("Key: "+key+" does already exits, skipping");
		}
		else{
			serviceInterface.logInformation(key + "=" + value);
			this.setProperty(key, value);
		}
	}
	
	
	/**
	 * Load properties as IA Variable
	 * 
	 * @return
	 */
	public boolean loadPropetiesAsIAVariable(String[] propertiesList){
		/*
		 * Set IA Variables
		 */
		for(int i=0; i<propertiesList.length; i++){
			// Stops at the first missing key and returns false, and variables set for earlier keys
			// stay set. Example: for {"a","b"} with only "a" present, "a" is set and false is
			// returned. An empty array returns true.
			if(!this.containsKey(propertiesList[i])){
				return false;
			}
			
			serviceInterface.logInformation("Set "+propertiesList[i]+"="+this.getProperty(propertiesList[i]));
			serviceInterface.setVariable(propertiesList[i], this.getProperty(propertiesList[i]));
		}
		return true;
	}
	
	/**
	 * Write properties to disk. (absolute Path must be given when created).
	 * 
	 * @return
	 */
	public boolean store() {
		try {
			serviceInterface.logInformation("Saving installation information");
			this.displayProps();
			// FileOutputStream truncates an existing file, so the whole in-memory set replaces its
			// content.
			FileOutputStream out = new FileOutputStream(propertyPath);
			try {
				// Calls the inherited Properties.store(OutputStream, String) overload, not this
				// no-argument method.
				this.store(out, PROPERTIESFILEHEADER);
			} finally {
				out.close();
			}

			return true;
		} catch (IOException e) {
			serviceInterface.logError("Unexspected behaviour. Could not save installation information. Reason: "+e.toString());
			return false;
		}
	}
	
	/**
	 * Set IA variables from the stored installation properties.
	 */
	public void setUpdateProperies(){
		
		/*
		 * Working directory
		 */
		String ia_var_key = "$IA_SELECTED_DATABASE_WORKING_DIRECTORY$";
		// The stored keys carry surrounding dollar signs while the variable names that get set do
		// not. Each of the three keys is handled on its own, and a missing one is only logged.
		String ia_var_name = "IA_SELECTED_DATABASE_WORKING_DIRECTORY";
		
		if(this.containsKey(ia_var_key)){
			serviceInterface.logInformation("Set "+ia_var_name+"="+this.get(ia_var_key));
			serviceInterface.setVariable(ia_var_name, this.get(ia_var_key));
		}
		else{
			serviceInterface.logInformation("Property "+ia_var_key+" does not exist");
		}
		
		/*
		 * DB2 instance
		 */
		ia_var_key = "$IA_SELECTED_DB2_INSTANCE$";
		ia_var_name = "IA_SELECTED_DB2_INSTANCE";
		
		if(this.containsKey(ia_var_key)){
			serviceInterface.logInformation("Set "+ia_var_name+"="+this.get(ia_var_key));
			serviceInterface.setVariable(ia_var_name, this.get(ia_var_key));
		}
		else{
			serviceInterface.logInformation("Property "+ia_var_key+" does not exist");
		}
		
		/*
		 * Client group
		 */
		ia_var_key = "$IA_SELECTED_WORKSTATION_CLIENT_USER_GROUP$";
		ia_var_name = "IA_SELECTED_WORKSTATION_CLIENT_USER_GROUP";
		
		if(this.containsKey(ia_var_key)){
			serviceInterface.logInformation("Set "+ia_var_name+"="+this.get(ia_var_key));
			serviceInterface.setVariable(ia_var_name, this.get(ia_var_key));
		}
		else{
			serviceInterface.logInformation("Property "+ia_var_key+" does not exist");
		}
	}
	
}
