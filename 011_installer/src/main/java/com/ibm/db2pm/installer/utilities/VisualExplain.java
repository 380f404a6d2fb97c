/*
 * Joins a list of jar paths into one semicolon-separated classpath string and keeps it together
 * with a root directory, both exposed through getters.
 */
package com.ibm.db2pm.installer.utilities;

public class VisualExplain 
{	
	// The classpath separator
	private static final String CLASSPATHSEPARATOR=";";
	
	// The visual explain classpath
	private String visualExplainClasspath=null;
	
	// The visual explain root directory
	private String rootDirectory=null;
	
	public VisualExplain (String visualExplainRootDirectory, String[] explainJars)
	{
		  this.rootDirectory=visualExplainRootDirectory;
		  
		  // For {"a.jar","b.jar"} the loop gives "a.jar;b.jar", with no separator before the first
		  // entry or after the last; an empty array leaves the classpath null.
		  for (int i=0; i < explainJars.length;i++)
		  {
		  	if (visualExplainClasspath==null)
		  	{
		  		visualExplainClasspath=explainJars[i];
		  	}
		  	else
		  	{
		  		visualExplainClasspath=visualExplainClasspath+CLASSPATHSEPARATOR + explainJars[i];
		  	}
		  }

	}


	/**
	 * @return the visualExplainClasspath
	 */
	public String getVisualExplainClasspath() 
	{
		return visualExplainClasspath;
	}


	/**
	 * @return
	 *this.rootDirectory
	 */
	public String getVisualExplainRootDirectory()
	{
		return rootDirectory;
	}

	

}
