package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * This class derives a definition file from the constraints 
 * specified in the <code>HashMap</code> parameters and informs
 * the requesting <code>BpaMainFrame</code> when it is available.
 */
public class BpaOnlineBrowser implements ResultDispatcher {

	private Subsystem subsystem = null;
	private File targetDirectory = null;
	private File target = null;
	private CounterNameRetriever counterNameRetriever = null;
	private HashMap parameters = null;
	private boolean outputAvailable = false;
	private BpaMainFrame parent = null;

	/**
	 * private default constructor
	 */
	private BpaOnlineBrowser() {
		
	}

	/**
	 * constructor taking the <code>BpaMainFrame</code> which requests the
	 * result.
	 * 
	 * @param parent the requester of this <code>ResultDispatcher</code>
	 */
	public BpaOnlineBrowser(BpaMainFrame parent, Subsystem subsystem) {
		this.parent = parent;
		this.subsystem = subsystem;
	}

	/**
	 * setting the target directory where the data shall be read from
	 * 
	 * @param targetDirectory
	 */
	public void setTargetDirectory(File targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	/**
	 * generate the report
	 */
	public void generateReport() {
		
		// first of all check if counterNameRetriever has been properly
		// initialized
		initializeOnlineBrowser();

		/*
		 * create a new directory based on targetDirectory
		 */
		DefinitionXMLHandler.generateDirectoryForDefinitionXml(targetDirectory);
	     
		/*
		 * use the created directory to find the proper target file
		 */
		target = DefinitionXMLHandler.getTargetFile(targetDirectory);
		
		/*
		 * Correct the time-period if required
		 */
		adaptIntervalIfNecessary(); 
		// Must run after adaptIntervalIfNecessary so that a corrected TIME_TO is written into the
		// file. It also needs target, which is set two steps above.
		writeParametersToDefinitionFile();
		
		/*
		 * inform the requester (mainFrame) that the xml definition file
		 * is available now.
		 */
		this.outputAvailable = true;
		// outputAvailable is set before the event is fired, so a parent that checks
		// getOutputAvailable in its handler sees true. 1001 is the value of
		// ActionEvent.ACTION_PERFORMED.
		ActionEvent theEvent = new ActionEvent(this, 1001, "results.available");
		if (parent != null){
			parent.actionPerformed(theEvent);
		}

	}

	/**
	 * writes the parameters to the definitionfile
	 */
	private void writeParametersToDefinitionFile() {
		
		/*
		 * create a DefinitionXmlBuilder
		 */
		DefinitionXMLHandler definitionXMLBuilder = new DefinitionXMLHandler();
		// target has to be set already; generateReport assigns it before calling this.
		definitionXMLBuilder.setFileName(target.getName());
		definitionXMLBuilder.setConstraints(this.parameters);
		
		DefinitionXMLHandler.exportXML(
			(Element) definitionXMLBuilder.getRootXml(),
			target,
			definitionXMLBuilder.getDocument());
	}

	/**
	 * initializes this 
	 */
	public void initializeOnlineBrowser() {
		initializeCounterNameRetriever();
	}

	/**
	 * recreate the CounterNameRetriever
	 */
	public void resetCounterNameRetriever() {
		this.counterNameRetriever = null;
	}

	/**
	 * initializes the CounterNameRetriever if it is not already done
	 */
	private void initializeCounterNameRetriever() {
		// The retriever is built and its MT_COLUMN data read only once. After
		// resetCounterNameRetriever, the next initializeOnlineBrowser or generateReport builds a
		// fresh one.
		if (this.counterNameRetriever == null) {
			this.counterNameRetriever = new CounterNameRetriever(subsystem);
			counterNameRetriever.initialize();
		}
	}
	
	/**
	 * @return Returns the parameters.
	 */
	public HashMap getParameters() {
		return parameters;
	}

	/**
	 * @param parameters The parameters to set.
	 */
	public void setParameters(HashMap parameters) {
		this.parameters = parameters;
	}
	
	/**
	 * Check to which Interval a correction needs to be applied
	 */
	private void adaptIntervalIfNecessary() {
	    IntervalHandler intervalHandler = new IntervalHandler(parameters, subsystem);
	    // check if a correction is actually applied
	    intervalHandler.adaptInterval();
	    // When a correction applies, TIME_TO in the shared parameters map is replaced.
	    // Timestamp.valueOf accepts only the JDBC escape form yyyy-mm-dd hh:mm:ss[.f...] and
	    // throws IllegalArgumentException otherwise.
	    if (intervalHandler.isCorrectionApplied()) {
		// correction is applied, so set the
		// corrected Timestamp
		parameters.put("TIME_TO",
			       new Date(Timestamp.valueOf(intervalHandler.getCorrectedToTimeStamp()).getTime()));
	    }
	}

	/**
	 * @return Returns the component identifier.
	 */
	public int getComponentIdentifier() {
		return 4;
	}

	/**
	 * @return Returns the outputAvailable.
	 */
	public boolean getOutputAvailable() {
		return outputAvailable;
	}

	/**
	 * @return the URL of the generated definition file, or null if it
	 * cannot be built
	 */
	public URL getOutputURLAlternate() {
		// target is only assigned in generateReport, so this must not be called before a report
		// has been generated.
		try {
			return target.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @return the Service this result belongs to which is the same name than
	 * the database from the parameters
	 */
	public Object getOutputInformation() {
		Object result = null;
		// Returns null when no parameters were set or they hold no DB_NAME.
		if (this.parameters != null) {
			result = parameters.get("DB_NAME");
		}
		return result;
	}

	/*
	 * 
	 * METHODS BELOW HAVE NO SIGNIFICANCE, BECAUSE 
	 * THIS IS NOT GENERATING A FILE, BUT GENERATES
	 * AN XML DEFINITION FOR AN ONLINE DETAILVIEWER
	 * FOR COUNTERDATA
	 */
	
	/**
	 * returns 'null' because this is not interessting at all
	 */
	public URL getOutputURL() {
		return null;
	}
}
