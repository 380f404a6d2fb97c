package com.ibm.db2pm.exception.details.helper;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Properties;

public class FindDetailsCounterLabels 
{
	private static final String PROP_FILE_NAME="/com/ibm/db2pm/services/nls/UWO_XPro_Per_DetailsCounterMapper.properties";
	
	/**
	 * Order matters, because index decides which counter group a file feeds.
	 */
	private static final String[] XML_FILE_NAMES={
		 "db2_uwo_sysparms_instance"
	    ,"db2_uwo_sysparms_database"
		,"db2_uwo_statistics"
		,"db2_uwo_threaddetails"
		,"db2_uwo_osinformation"
	}; 
	
	/**
	 * Group order must match the table order built in createHashtablesWithCounterElements: group 0
	 * comes from the first two files, and each later group from one further file.
	 */
	private static final String[][] DETAILS_COUNTER_NAMES={
		{//counters of the database manager configuration
		 "DBMC7"
		,"DBMC101"
		,"DBMC25"
		,"DBMC47"
		,"DBMC6"
		,"DBMC152"
		,"DBMC5152"
		,"DBMC3306"
		},
		{//database, table space, buffer pool and DCS counters
		 "COL306"
		,"DB25392"
		,"DB2209"
		,"DB2387"
		,"DB2385"
		,"DB25152"
		,"DB2152"
		,"DB2306"
		,"DBSE321"
		,"DBSE322"
		,"DBSE457"
		,"DBSE5468"
		,"DBSE210"
		,"DBSE5152"
		,"DBSE152"
		,"TS557"
		,"TS321"
		,"TS481"
		,"TS482"
		,"TS690"
		,"TS694"
		,"BP572"
		,"BP321"
		,"BP322"
		,"BP481"
		,"BP482"
		,"BP152"
		,"BP5152"
		,"DCS_GWIPADDRESS"
		,"DCS_GWNAME"
		,"DCS_SERVERINSTNAME"
		,"DCS_DB2STATUS"
		,"DCS_DBNAME"
		,"DCS_EXECID"
		,"DCS152"
		,"DCS5152"
		,"DCR_DCSDBNAME"
		,"DCR_GWIPNAME"
		,"DCR_NUMSQLSTMTS"
		,"DCR_HOSTDBNAME"
		,"DCR152"
		,"DCR5152"
		},
		{//application and statement counters
		 "DSQLNOST"
		,"DSQL321"
		,"DSQL522"
		,"DSQL523"
		,"DSQL312"
		,"DSQL152"
		,"DSQL5152"
		,"TRD314"
		,"APPL213"
		,"QW0148AC"
		,"TRD321"
		,"TRD322"
		,"STMT5509"
		,"TRD152"
		,"TRD5152"
		,"QW0148LU"
		,"TRD5310"
		,"DCA_APPLICATID"
		,"DCA_EXECTIME"
		,"DCA_DB2CONVERSION"
		,"DCA_SERVERINSTNAME"
		,"DCA_GWNAME"
		,"DCA_GWIPADDRESS"
		,"DCA152"
		,"DCA5152"
		},
		{//file system and operating system counters
		 "FSHostName"
		,"FSName"
		,"FSRoot"
		,"FSType"
		,"FSSize"
		,"FSAvailableSpace"
		,"FSSpaceUsed"
		,"OSSHostName"
		,"OSSTotVisMemSz"
		,"OSSFreePhysMem"
		,"OSSTotVirtMemSz"
		,"OSSFreeVirtualMem"
		,"OSSSzStoredInPg"
		,"OSSFreeSpaceInPgF"
		}
	};

	public static void main(String[] args) 
	{
		Properties newProp=new Properties();		
		
		/* Create n Hashtables for the counter elements. The objects of the 
		 * array correspond with the objects of the details counter names 
		 * array*/
		Hashtable[]counterElements=createHashtablesWithCounterElements();
		
		/* Iterate the details counter names. For every counter name we try
		 * to find the corresponding counter element object and write the label into 
		 * the properties object.*/
		fillProperties(newProp,DETAILS_COUNTER_NAMES,counterElements);
		
		//Test
		newProp.list(System.out);
		
		//Write the properties to the file
		storeProperties(newProp);
		
		// Exits with 0 even when a file failed to load or the store failed. Errors appear only on
		// standard error.
		System.exit(0);
	}
	//End main
	
	/**
	 * Loads the xml files and returns an array of Hashtables, which map the
	 * symbolic counter names to the counter elements.
	 * The first two xml files share the first Hashtable, every further xml file
	 * gets the next one.
	 * If a counter is found more than once, the counter element that lies
	 * closest to the root is taken.
	 * @return Elements
	 */
	private static Hashtable[] createHashtablesWithCounterElements()
	{
		
		Hashtable[] ret=new Hashtable[DETAILS_COUNTER_NAMES.length];
		Root root=null;
		
		/*Configure the path to the existing xml files for the XMLHandler*/
		XMLHandler.configure(".\\");	
		
		for(int fi=0;fi<XML_FILE_NAMES.length;fi++)
		{
			// Reset for each file so that a failed load skips this file instead of reprocessing
			// the previous root.
			root=null;
			
			//Load the root of one xml file
			try 
			{
				root=XMLHandler.load(XML_FILE_NAMES[fi]);
			} 
			catch (Exception ex) 
			{
				System.err.println("EXCEPTION: "+ex.getMessage());
			}
			
			if(root!=null)
			{
				//Get the pmcounter elements for this root
				ListIterator iter=root.getElementsByTagName("pmcounter");				
				
				// Files map onto the counter groups shifted by one, and the first two share group
				// 0: files 0 and 1 go to table 0, file 2 to table 1, file 3 to table 2, file 4 to
				// table 3. XML_FILE_NAMES must have exactly one more entry than
				// DETAILS_COUNTER_NAMES, or ret[ci] runs past the array or a table stays null.
				int ci=fi-1<0?0:fi-1;
				
				//New hashtable, if non existing
				if(ret[ci]==null)
				{
					ret[ci]=new Hashtable();
				}
				
				while(iter.hasNext())
				{
					Element newCounterElement=(Element)iter.next();
					String symbname=newCounterElement.getAttributeValue("symbname");
					
					Element oldCounterElement=(Element)ret[ci].put(
							 symbname
							,newCounterElement
						);
					
					/*Special case: a counter element is listed under more than one parent. 
					 * We take the counter element which lies closest to the root 
					 * element*/
					if(oldCounterElement!=null)
					{
						int l0=getNoOfParents(oldCounterElement);
						int l1=getNoOfParents(newCounterElement);
						
						// The element just stored wins unless the earlier one has strictly fewer
						// ancestors. On a tie the later element stays. Example: old at depth 2,
						// new at depth 3 puts the old one back.
						if(l0<l1)
						{
							ret[ci].put(symbname,oldCounterElement);
						}
					}
					//End if
				}
				//End while				
			}
			//End if 
		}
		//End for
				
		return ret;
	}
	
	/**
	 * Returns the number of parents an element has in a xml tree
	 * @param element
	 * @return n
	 */
	private static int getNoOfParents(Element element)
	{
		int ret=0;
		Node parent=element.getParentNode();
		
		// Counts every ancestor up to the node whose parent is null, so a deeper element gets a
		// larger number.
		while (parent!=null)
		{
			ret++;
			parent=parent.getParentNode();
		}
		
		return ret;
	}
	
	/**
	 * Writes the labels of the given counters into the properties.
	 * @param prop
	 * @param counterNames
	 * @param counterElements
	 */
	private static void fillProperties(Properties prop,String[]counterNames,Hashtable counterElements)
	{
		for(int i=0;i<counterNames.length;i++)
		{
			// Keys go through NLSUtilities.toUpperCase before lookup and before storage, so a
			// table entry is found only if its symbname equals that result.
			String cn=NLSUtilities.toUpperCase(counterNames[i]);
			
			Element counter=counterElements==null?null:(Element)counterElements.get(cn);
			
			String label=null;
			
			if(counter==null)
			{
				label=getLabelByHand(cn);
				
				if(label==null)
				{
					System.err.println("\nCounter: "+counterNames[i]+" not found!");
					// A counter with neither an element nor a fixed label is still written, with a
					// marker value, so it shows up in the file.
					prop.setProperty(cn,"PLEASE CHECK!");
				}
				else
				{
					prop.setProperty(cn,label);
				}
			}
			else
			{
				label=counter.getAttributeValue("label");
				Element parent=(Element)counter.getParentNode();
				// Counters inside a pmcluster get the cluster label as a prefix. For example,
				// cluster "Buffer pool" and counter "Hit ratio" give "Buffer pool Hit ratio". A
				// cluster without a label leaves the counter label as it is.
				if (parent!=null && "pmcluster".equalsIgnoreCase(parent.getName()))
				{
					String parentlabel=parent.getAttributeValue("label");
					if (parentlabel!=null)
					{
						label = parentlabel+" "+label;						
					}
				}
		
				prop.setProperty(cn,label);
			}			
		}
		//End for
	}
	
	/**
	 * Writes the labels of all counter groups into the properties.
	 * @param prop
	 * @param counterNames
	 * @param counterElements
	 */
	private static void fillProperties(Properties prop,String[][]counterNames,Hashtable[] counterElements)
	{
		for(int i=0;i<counterNames.length;i++)
		{
			// Group i is resolved only against table i, so a counter is found only if it occurs in
			// the files mapped to that same index.
			fillProperties(prop,counterNames[i],counterElements[i]);
		}
	}
	
	/**
	 * Appends the properties that are not yet contained to the properties file.
	 * @param newProps
	 */
	private static void storeProperties(Properties newProps)
	{
		try
		{			
			URL url=FindDetailsCounterLabels.class.getResource(PROP_FILE_NAME);			
			// getResource finds the file on the classpath, and decoding turns escapes such as %20
			// back into characters so FileInputStream gets a usable path. This works only when the
			// resource is a plain file, not one inside an archive. If the resource is absent, url
			// is null and the catch below ends the method with nothing written.
			String fileName=URLDecoder.decode(url.getFile(),"UTF-8");
			FileInputStream fis=new FileInputStream(fileName);
			Properties oldProps=new Properties();			
			oldProps.load(fis);
			fis.close();			
			
			// A clone is enumerated so that removing keys from newProps inside the loop cannot
			// disturb the enumeration.
			Enumeration enumeration=((Properties)newProps.clone()).keys();
			
			/*Iterate over the referenced properties and remove the 
			 * entries from the new props table, where the keys already exists*/
			while(enumeration.hasMoreElements())
			{
				String key=(String)enumeration.nextElement();				
				if(oldProps.containsKey(key)){newProps.remove(key);}
			}				
			
			//Store the new properties to the file
			FileOutputStream fos=new FileOutputStream(fileName,true);
			// The stream is in append mode, so store adds a comment header, a timestamp line and
			// only the keys absent from the old file after the existing content. Entries already
			// in the file are not rewritten.
			newProps.store(fos,"New Periodic Exception Details Counters");			
			fos.close();
		}
		catch(Exception e)
		{
			System.err.println("EXCEPTION: "+e.getMessage());
		}		
	}
	
	/**
	 * Returns a fixed label for counters without a counter element.
	 * @param counterName
	 * @return the label or null, if none is known
	 */
	private static String getLabelByHand(String counterName)
	{
		String ret=null;
		
		// The "5152" test must stay ahead of the "152" test, because every name ending in 5152
		// also ends in 152: DB25152 gives "Partition name", DB2152 gives "Partition number".
		if(counterName.endsWith("5152"))
		{
			ret="Partition name";
		}
		else if (counterName.endsWith("152"))
		{
			ret="Partition number";
		}
		else if(counterName.equalsIgnoreCase("DBMC7"))
		{
			ret="NetBIOS workstation name";
		}
		else if(counterName.equalsIgnoreCase("DBMC101"))
		{
			ret="Configuration file release level";
		}	
		else if(counterName.equalsIgnoreCase("DBMC25"))
		{
			ret="APPC transaction program name";
		}	
		else if(counterName.equalsIgnoreCase("DBMC47"))
		{
			ret="IPX/SPX file server name";
		}	
		else if(counterName.equalsIgnoreCase("DBMC6"))
		{
			ret="Maximum number of concurrently active databases";
		}			
		else if(counterName.equalsIgnoreCase("DBMC3306"))
		{
			ret="Server instance name";
		}
		else if(counterName.equalsIgnoreCase("DCS_DB2STATUS"))
		{
			ret="Status of DB2 instance";
		}
		else if(counterName.equalsIgnoreCase("DCS_DBNAME"))
		{
			ret="DCS database name";
		}
		else if(counterName.equalsIgnoreCase("DCS_EXECID"))
		{
			ret="User login ID";
		}
		else if(counterName.equalsIgnoreCase("DCR_DCSDBNAME"))
		{
			ret="DCS database name";
		}
		else if(counterName.equalsIgnoreCase("DCR_GWIPNAME"))
		{
			ret="";
		}
		else if(counterName.equalsIgnoreCase("DCR_NUMSQLSTMTS"))
		{
			ret="Number of SQL statements attempted";
		}
		else if(counterName.equalsIgnoreCase("DCR_HOSTDBNAME"))
		{
			ret="Host database name";
		}
		else if(counterName.equalsIgnoreCase("DSQLNOST"))
		{
			ret="";
		}
		else if(counterName.equalsIgnoreCase("DSQL321"))
		{
			ret="Database name";
		}
		else if(counterName.equalsIgnoreCase("DSQL522"))
		{
			ret="Rows read";
		}
		else if(counterName.equalsIgnoreCase("DSQL523"))
		{
			ret="Rows written";
		}
		else if(counterName.equalsIgnoreCase("DSQL312"))
		{
			ret="SQL dynamic statement text";
		}
		else if(counterName.equalsIgnoreCase("DCA_APPLICATID"))
		{
			ret="Application ID";
		}
		else if(counterName.equalsIgnoreCase("DCA_EXECTIME"))
		{
			ret="Statement execution elapsed time";
		}
		else if(counterName.equalsIgnoreCase("DCA_DB2CONVERSION"))
		{
			ret="DB2 Connect version";
		}
		else if(counterName.equalsIgnoreCase("DCA_SERVERINSTNAME"))
		{
			ret="Server instance name";
		}
		else if(counterName.equalsIgnoreCase("DCA_GWNAME"))
		{
			ret="DB2 Connect gateway name";
		}
		else if(counterName.equalsIgnoreCase("DCA_GWIPADDRESS"))
		{
			ret="DB2 Connect gateway IP address";
		}
		else if(counterName.equalsIgnoreCase("OSSSZSTOREDINPG"))
		{
			ret="Total space in paging files";
		}
		else if(counterName.equalsIgnoreCase("OSSFREESPACEINPGF"))
		{
			ret="Paging space free";
		}
		else if(counterName.equalsIgnoreCase("OSSHOSTNAME"))
		{
			ret="Host name";
		}
		else if(counterName.equalsIgnoreCase("FSSPACEUSED"))
		{
			ret="Space used";
		}
		else if(counterName.equalsIgnoreCase("OSSTOTVISMEMSZ"))
		{
			ret="Total physical memory size";
		}
		else if(counterName.equalsIgnoreCase("OSSTOTVIRTMEMSZ"))
		{
			ret="Total virtual memory size";
		}
		else if(counterName.equalsIgnoreCase("OSSFREEVIRTUALMEM"))
		{
			ret="Virtual memory free";
		}
		else if(counterName.equalsIgnoreCase("FSSIZE"))
		{
			ret="File system size";
		}
		else if(counterName.equalsIgnoreCase("OSSFREEPHYSMEM"))
		{
			ret="Physical memory free";
		}
		else if(counterName.equalsIgnoreCase("FSAVAILABLESPACE"))
		{
			ret="Free space (KB)";
		}
		
		return ret;
	}	
}
