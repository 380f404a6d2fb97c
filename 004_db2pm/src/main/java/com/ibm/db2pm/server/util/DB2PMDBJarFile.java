/*
 * Writes a SQL script that connects to db2pm, can remove the registered jar, installs fpesrv.jar
 * from the working directory as db2pm.db2pmsp, refreshes classes and commits. The constructor
 * fixes the path and platform; create writes the file, getName gives its path and delete removes
 * it.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DB2PMDBJarFile {

    private String aFileName;
    private File   tmp;
    private boolean bWithRemove=false;
    private String  osName;

    public DB2PMDBJarFile(boolean bWithRemove) throws IOException {

	String homedir=System.getProperty("db2pe.homedir");
	// Dropping a trailing separator avoids a doubled one: homedir "/opt/pe/" and instance "i1"
	// give "/opt/pe/i1/DB2PmJarReg.ddl".
	if (homedir.endsWith(System.getProperty("file.separator"))) {
	    homedir=homedir.substring(0,homedir.length()-1);
	};

	aFileName = homedir+System.getProperty("file.separator")+
	    System.getProperty("db2pe.instance")+System.getProperty("file.separator")+
	    	    "DB2PmJarReg.ddl";

	tmp = new File(aFileName);
	this.bWithRemove=bWithRemove;
	
	osName = System.getProperty("os.name");
	osName=osName.toLowerCase();
	
    }

    public void create() {

	String newline="\n";

	String substituted="";
	String jarName=System.getProperty("user.dir")+System.getProperty("file.separator")+"fpesrv.jar"+"\"";
	String jarID="\"db2pm"+"."+"db2pmsp"+"\"";

	if (osName.indexOf("win")!=-1) {
	    substituted="\"file:///"+jarName+","+jarID;
	    newline="\r\n";
	} else {
	    substituted="\"file:"+ jarName+","+jarID;
	};

	try (FileWriter writer = new FileWriter(tmp)) {
	    writer.write("connect to db2pm;"+newline);
	    if (bWithRemove) {
		writer.write("call sqlj.remove_jar(\"db2pm.db2pmsp\");"+newline);
	    };
	    writer.write("call sqlj.install_jar("+substituted+");"+newline);
	    writer.write("call sqlj.refresh_classes(void);"+newline);
	    writer.write("commit;"+newline);
	    writer.write("connect reset;"+newline);
	    writer.close();
	} catch(IOException e) {
	    System.out.println("write to file "+aFileName+" failed; "+e);
	}
    }

    public void delete() throws IOException {
	tmp.delete();
    }

    public String getName() {
	return(aFileName);
    }

}
