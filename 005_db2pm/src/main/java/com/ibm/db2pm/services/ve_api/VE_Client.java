/*
 * Collects the identifying data of one SQL statement: subsystem, statement type, consistency
 * token, query number, program, plan, collection, version, SQL id and SQL text. It then decides
 * whether and how the statement can be explained and launches an external program with a delimited
 * command line. The public startClient stores its arguments in the fields and normalizes them. It
 * gates on isExplainable, picks a dynamic, package or plan explain, and resolves the qualifier,
 * either locally or through a host lookup with StatementDataRequester. It then builds and runs the
 * command. The fields are shared mutable state that the builder methods overwrite, so the order of
 * calls matters and one instance handles one request at a time.
 */
package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.db2command.StatementDataRequester;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Frame;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * Main class of the Package VE_API
 */
public class VE_Client 
{
	/**
	 * Supplies the name, user id, password and session pool; only the public constructor sets it,
	 * and the dynamic and static paths dereference it.
	 */
	private Subsystem subsystem = null;
	/**
	 * Name written as the first value of buildCommandString; set by setSubsystem or by the first
	 * argument of the public startClient, independent of the subsystem object above.
	 */
	private String Subsystem; 
	/**
	 * The "n/p" defaults become "N/P" after normalizeParamters upper-cases them, and
	 * replace_np_nx_na then turns them into empty strings.
	 */
	private String StatementType = "n/p"; 
	private String ConsistencyToken = "n/p"; 
	private String QueryNumber = "n/p"; 
	private String ProgramName = "n/p"; 
	private String PlanName = "n/p"; 
	private String CollectionId = "n/p"; 
	private String version = "n/p"; 
	private String SQL_Statement = "n/p"; 

	private String CurrentSQL_id = "n/p";

	/**
	 * When true, typeOfExplaination returns the dynamic kind without looking at the statement type
	 * or text.
	 */
	private boolean isDynamicSQL = true; 

	/**
	 * Plan table qualifier; startClient sets it per explain kind, and the dynamic path also uses
	 * it as the dialog's preset value. It keeps its value between calls.
	 */
	private String Qualifier = ""; 
	private ModifyQualifier_DLG modQual = null; 
	/**
	 * Owner for the qualifier dialog and the error message box; the message box casts it to
	 * JFrame, so it must be null or a JFrame.
	 */
	private Frame parent = null; 

	/**
	 * typeOfExplain only ever holds one of these three constants or null; startClient compares it
	 * with ==, which works because typeOfExplaination returns these very objects.
	 */
	private static final String ExplainDynamically = "ExplainDynamically"; 
	private static final String ExplainStaticallyPlan = "ExplainStaticallyPlan"; 
	private static final String ExplainStaticallyPkg = "ExplainStaticallyPackage"; 

	private boolean isExplainable = true; 
	private String typeOfExplain = ExplainDynamically; 

	private MessageBox msg = null;

private VE_Client() {
	super();
}

public VE_Client(Subsystem subsystem)
{
	super();
	this.subsystem=subsystem;
}

/**
 * searches a substring 'SELECT', 'INSERT', 'DELETE' or 'UPDATE' in the SQL STMT.</br>
 * The substring starting there is computed but not used; the statement stays unchanged.
 * @param p1 the sql stmt
 */
private void adaptSQLStmt(String p1)
{
// The keywords are tried in the fixed order SELECT, INSERT, UPDATE, DELETE, so the first keyword
// on that list wins even if another appears earlier in the text. For example, "UPDATE ... WHERE X
// IN (SELECT ...)" yields the index of SELECT.
int sub_index = 0;         
boolean invalid = true;   

	if ((sub_index = p1.indexOf("SELECT"))!=( -1) )  invalid = false;
	else
		if ((sub_index = p1.indexOf("INSERT"))!=( -1) )  invalid = false;
		else
			if ((sub_index = p1.indexOf("UPDATE"))!=( -1) )  invalid = false;
			else
				if ((sub_index = p1.indexOf("DELETE"))!=( -1) )  invalid = false;

	if ( ! invalid)
	{
		p1.substring(sub_index, p1.length());  
	}
}

/**
 * Generates the commandstring to start the process 'dgokreq.exe'.</br>
 * @return String
 */
protected String buildCommandString()
{
// The first values are separated by blanks and all later ones by "/@/". With Subsystem "S1" and
// type "SELECT", the string continues " S1 VEC SELECT/@/" followed by the token, query number and
// so on.
String p11 = "dgokreq.exe DB2PM";

	String blank = " ";
	String pt = "/@/";                               


	String isDynamic = "TRUE";
	if (!isDynamicSQL)  isDynamic = "FALSE";

	// Each double quote is replaced by "@izi@", so the SQL cannot close the \" pair wrapped around
	// it below. For example, A"B becomes A@izi@B.
	if (SQL_Statement.indexOf('"') != (-1))
	{
	StringBuffer sb = new StringBuffer(SQL_Statement);
	int maxIndex = SQL_Statement.length();

	int start = 0;
	int found = 0;                                             
	String s = "@izi@";
		       
	TraceRouter.println(1, 2 ,"J27-9 SQL Statement contains quotation marks. Replace them with @izi@");
	String workString = new String(SQL_Statement);
	// The loop runs at most as many times as the original length, which bounds the number of
	// quotes. Searching from found+1 is correct because the inserted marker contains no quote.
	for (int i= 0; i<maxIndex; i++) 
	{
		if ((found = workString.indexOf('"', start)) == (-1)) break; 
		sb.replace(found, found+1, s);
		workString = sb.toString();  
		start = found + 1;
	}
	
	TraceRouter.println(1, 2 ,"J27-9 modified SQL Statement: " + SQL_Statement );
	// The field itself is overwritten, so later builders see the already replaced text.
	SQL_Statement = sb.toString();
	}
		

	p11 = p11 + blank+Subsystem;             
  	p11 = p11 + blank+"VEC";             
	p11 = p11 + blank+StatementType.trim();            
	p11 = p11 + pt+ConsistencyToken.trim();             
	p11 = p11 + pt+QueryNumber.trim();             
	p11 = p11 + pt+ProgramName.trim();             
	p11 = p11 + pt+PlanName.trim();              
	p11 = p11 + pt+CollectionId.trim();             
	p11 = p11 + pt+version.trim();             
                                                 
  	// The SQL text is enclosed in backslash-quote pairs, so it reaches the program as \"text\".
  	p11 = p11 + pt+'\\'+'\"'+SQL_Statement.trim()+'\\'+'\"';      
	p11 = p11 + pt+isDynamic.trim();	   
	p11 = p11 + pt+CurrentSQL_id.trim();	   
	return p11;
}

/**
 * Use this method to execute cVEC ( Visual Explain Calyx Prog.).
 * @return String with Parameters typical for cVEC, or null if the qualifier dialog was canceled
 */
protected String buildCommandStringFor_cVEC()
{
	// Returns a single "/"-joined parameter in which every value, the last included, is followed
	// by "/". Which values go in depends on typeOfExplain, which startClient sets beforehand.
	String blank = " ";
	String pt = "/@/";                               
	String param1 = "";                     
	String slash = "/";

	boolean chosenCanceled = false;  

 	// Quotes are replaced before any branch, so the dynamic SQL in the last value cannot end the
 	// outer quotes added at the end.
 	SQL_Statement = replaceQuotMarkWithCode(SQL_Statement);

	// If typeOfExplain matches none of the three constants, param1 stays empty and the command
	// carries only an empty quoted parameter.
	if (typeOfExplain.equals(ExplainDynamically))
	{
		TraceRouter.println(1, 2 ,"\nVEC::buildCommandStringFor_cVEC: for dynamic explain");

		// The window is created once and kept in the field, so later calls reuse it as the owner.
		if (parent == null) {						
			parent = new VE_InitWindow();
		}		
	
	String field_1 = 	subsystem.getName();
	String field_2 = 		" - ";
	String field_3 = 						"Specify plan table qualifier";
	String title_for_dlg = field_1 + field_2 + field_3;
		
		// The dialog opens with the qualifier startClient derived (the SQL id or the user id), and
		// the choice is read as soon as displayDlg returns.
		modQual = new   ModifyQualifier_DLG(parent, title_for_dlg, Qualifier );  
		modQual.displayDlg();			

		Qualifier = modQual.getSelectedQualifier();		
		modQual = null;

		// A null choice means the dialog was canceled. param1 is still built, but the method
		// returns null at the end.
		if (Qualifier == null) chosenCanceled = true;
	
		
		String p0 = "$$";
		String p1= "g";    
		String p2= subsystem.getName();                              
		String p3= Qualifier;                                    
		String p4= "";                                             
		String p5= subsystem.getUserID();       
		String p6= subsystem.getPassword();     
		String p7= "0";                         
		String p8= QueryNumber;                          
		String p9= SQL_Statement;
	
	// With name S1, qualifier Q, user U and query 5, the result is
	// "$$/g/S1/Q//U/<password>/0/5/<sql>/", which has ten values.
	param1 = p0+slash+p1+slash+p2+slash+p3+slash+p4+slash+p5+slash+p6+slash+p7+slash+p8+slash+p9+slash;
	}
	else if (typeOfExplain.equals(ExplainStaticallyPkg))
	{
	TraceRouter.println(1, 2 ,"\nVEC::buildCommandStringFor_cVEC: for static pkg explain");
		// The package explain sends no plan name and no SQL. Clearing the fields themselves means
		// they stay empty after this call.
		PlanName = "";
		SQL_Statement = "";

		String p0="$$";
		String p1="b";      
		String p2=
			subsystem.getName()
		;            
		String p3=
			Qualifier
		;            
		String p4=
			PlanName
		;            
		String p5=
			subsystem.getUserID()
		;                 
		String p6=
			subsystem.getPassword()
		;               
		String p7="1";               

		String p8= Qualifier;                    
		String p9= ProgramName; 
		String p10= PlanName;                                           
		String p11= CollectionId;      
		String p12= version;           
		String p13= QueryNumber;
                                                

	// Fourteen values. For example, with qualifier Q, program P, collection C, version V and query
	// 3, the tail is "Q/P//C/V/3/", with the plan left empty.
	param1 = p0+slash+p1+slash+p2+slash+p3+slash+p4+slash+p5+slash+p6+slash+p7+slash+p8+
		slash+p9+slash+p10+slash+p11+slash+p12+slash+p13+slash;
	}
	else if (typeOfExplain.equals(ExplainStaticallyPlan))
	{
	TraceRouter.println(1, 2 ,"\nVEC::buildCommandStringFor_cVEC: for static plan explain");
		// The plan explain sends no collection, version or SQL, so these fields are cleared and
		// stay empty afterwards.
		CollectionId = "";
		version = "";
		SQL_Statement = "";
		
		String p0="$$";
		String p1="b";      
		String p2=subsystem.getName();                              
		String p3=Qualifier;                                    
		String p4="";                                             
		String p5=subsystem.getUserID();       
		String p6=subsystem.getPassword();     
		String p7="1";                         

		String p8= Qualifier;                    
		String p9= ProgramName; 
		String p10=
			PlanName
		;                                           
		String p11=
			CollectionId
		;      
		String p12=
			version
		;          
		String p13=
			QueryNumber
		;  


	param1 =    p0+slash+p1+slash+p2+slash+p3+slash+p4+slash+p5+slash+p6+slash+p7+slash+p8+
		slash+p9+slash+p10+slash+p11+slash+p12+slash+p13+slash;
	}
	
	// Stays null only when the dialog was canceled, and startClient then launches nothing.
	String p = null;;
	if (! chosenCanceled)
	{
		// The whole slash-delimited parameter is wrapped in one pair of double quotes after the
		// program name.
		p = "DGOKcVEC.exe " +'\"'+ param1+ '\"'; 
	}
	return p;
}

/**
 * Writes each current field to the trace only; it changes no state.
 */
private void displayParameters()
{
                                            
TraceRouter.println(1, 2 ,"\nVEC::displayParameters: p1(Subsystem)<" + Subsystem+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p2(StatementType)<" + StatementType+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p3(ConsistencyToken)<" + ConsistencyToken+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p4(QueryNumber)<" + QueryNumber+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p5(ProgramName)<" + ProgramName+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p6(PlanName)<" + PlanName+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p7(CollectionId)<" + CollectionId+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p8(version)<" + version+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p9(CurrentSQL_id)<" + CurrentSQL_id+">!");
TraceRouter.println(1, 2 ,"VEC::displayParameters: p10(SQL_Statement)<" + SQL_Statement+">!");

if (isDynamicSQL)
	TraceRouter.println(1, 2 ,"VEC::displayParameters: p11 <explain dynamically>");
else 
	TraceRouter.println(1, 2 ,"VEC::displayParameters: p11<explain statically>");    
}

/**
 * SQL Stmt contains an Declare Part 
 * Extract the cursor name of the STmt
 * @return the token following DECLARE
 */
private String get_cursor_name()
{
// Precondition: SQL_Statement contains "DECLARE" followed by at least one more token. Otherwise
// substring or nextToken throws. For "DECLARE C1 CURSOR FOR SELECT ...", the result is "C1".
int Index;
int endIndex;
// Number of tokens skipped after DECLARE itself; 1 picks the token directly after it.
int numTkns = 1; 
String token;

	Index = SQL_Statement.indexOf("DECLARE");      
	endIndex = SQL_Statement.length();          

	StringTokenizer st = new StringTokenizer( (SQL_Statement.substring(Index, endIndex)) ); 
	token = st.nextToken();      

	for (int i= 0; i<numTkns; i++) 
		token = st.nextToken();  
	return token;
}

/**
 * Checks if the SQL Stmt can be explained at all 
 * if yes then explain the stmt, else give an error msg.
 * @return boolean
 */
private boolean isExplainable()
{
	// DML types are always explainable. Cursor types need DECLARE or a DML keyword in the text,
	// and any other type needs a DML keyword. Matching is plain substring search on the text that
	// normalizeParamters already upper-cased, so "SELECTED" counts as SELECT.
	boolean exp = true;

	if ( ( StatementType.equals("SELECT")     )  ||
		( StatementType.equals("UPDATE")     )  ||
		( StatementType.equals("INSERT")     )  ||
		( StatementType.equals("DELETE")     )     )
	{
		TraceRouter.println(1, 2 ,"VEC::isExplainable: STmtType elem. {SELECT, UPDATE, INSERT, DELETE}");  

		exp = true; 
	}
	else
		if ( (StatementType.equals("OPEN"  )  ) ||
			(StatementType.equals( "CLOSE" )   ) ||
			(StatementType.equals( "FETCH" )  )
		  )                                             
        	{
			TraceRouter.println(1, 2 ,"VEC::isExplainable: STmtType elem. {OPEN, CLOSE, FETCH}"); 
			if (SQL_Statement.indexOf("DECLARE") !=(-1))  
			{
				TraceRouter.println(1, 2 ,"VEC::isExplainable: STmt contains DECLARE");  
				exp = true;
			}
			else    
				if (
					( (SQL_Statement.indexOf("SELECT")) != (-1) )     ||
					( (SQL_Statement.indexOf("INSERT")) != (-1) )     ||
					( (SQL_Statement.indexOf("UPDATE")) != (-1) )     ||
					( (SQL_Statement.indexOf("DELETE")) != (-1) )        )
				{
					TraceRouter.println(1, 2 ,"VEC::isExplainable: STmt contains SELECT,UPDATE,INSERT,DELETE");
					exp = true;                                                                                                                                                                                        
				}
				else
				{
					TraceRouter.println(1, 2 ,"VEC::isExplainable: OLAxy4 SQL STMT NOT explainable"); 
					exp = false;
				}
		}                                                                                                                                       
		else      
	{      
		if ( (SQL_Statement.indexOf("SELECT")) != (-1) )    				 
		{	
			TraceRouter.println(1, 2 ,"VEC::isExplainable: STmt contains SELECT,UPDATE,INSERT,DELETE");  
			exp = true;
		}
		else
			if (((SQL_Statement.indexOf("INSERT")) != (-1) )     ||
				((SQL_Statement.indexOf("UPDATE")) != (-1) )     ||
				((SQL_Statement.indexOf("DELETE")) != (-1) )       )
			{
				TraceRouter.println(1, 2 ,"VEC::isExplainable: STmt contains SELECT,UPDATE,INSERT,DELETE");
				exp = true;                                                                                                                                                                                        
			}
			else
			{
				TraceRouter.println(1, 2 ,"VEC::isExplainable: OLAxy13 SQL STMT NOT explainable"); 
				exp = false;
			}
		}                                                                                                                                                  
			
	return exp;
}

public boolean isVisualExplainInstalled()
{
	// First loads a library from a fixed absolute path with System.load, using the platform file
	// name from mapLibraryName. Only if that fails does it try System.loadLibrary("vev7") on the
	// library path. Any Throwable, such as UnsatisfiedLinkError, counts as not installed, and a
	// successful load stays in the JVM.
	boolean isAvaliable = false;

	try
	{
		String component = "d:\\Visual Explain V6\\" + System.mapLibraryName("vev6");
	   	System.load(component);
	   	isAvaliable = true;
	}
	catch (Throwable e)
    {
		System.out.println("J6-9 VE " + "V6" + " is not installed on the system ");
		TraceRouter.println(1, 2, "VE " + "V6" + " is not installed on the system ");
    }

	if (!isAvaliable)
	{
		try
		{
			String component = "vev7";
		   	System.loadLibrary(component);
	    	isAvaliable = true;
		}
		catch (Throwable e)
    	{
			System.out.println("J6-9 VE " + "V7" + " is not installed on the system ");
			TraceRouter.println(1, 2, "VE " + "V7" + " is not installed on the system ");
    	}
	}

	return isAvaliable;
}

/**
 * Method normalizeParamters.
 * Replaces the strings "N/P", "N/A", "N/C" and " " by empty strings
 */
private void normalizeParamters()
{
	// Each field is trimmed, upper-cased and then mapped by replace_np_nx_na. The SQL text is
	// upper-cased as a whole, string literals included, which the keyword searches rely on. No
	// field may be null here.
	TraceRouter.println(1, 2 ,"VEC::normalizeParameters: BEGIN StatementType<" + StatementType+">!");

	StatementType = replace_np_nx_na( StatementType.toUpperCase().trim() );
	ConsistencyToken = replace_np_nx_na( ConsistencyToken.toUpperCase().trim() );
	QueryNumber = replace_np_nx_na( QueryNumber.toUpperCase().trim() );
	ProgramName = replace_np_nx_na( ProgramName.toUpperCase().trim() );
	PlanName = replace_np_nx_na( PlanName.toUpperCase().trim() );
	CollectionId = replace_np_nx_na( CollectionId.toUpperCase().trim() );
	version = replace_np_nx_na( version.toUpperCase().trim() );
	SQL_Statement = replace_np_nx_na( SQL_Statement.toUpperCase().trim() );
	CurrentSQL_id = replace_np_nx_na( CurrentSQL_id.toUpperCase().trim() );

	TraceRouter.println(1, 2 ,"VEC::normalizeParameters: END StatementType<" + StatementType+">!");
}

/**
 * Method replace_np_nx_na.
 * @param s the value to check
 * @return String
 */
private String replace_np_nx_na(String s)
{
	// Only exact matches are mapped. For example, "N/P" becomes "" while "N/PX" is returned
	// unchanged.
	String diff = "N/P";
	if ((s.equals(diff)))
		s = "";

	diff = "N/A";
	if ((s.equals(diff)))
		s = "";

	diff = "N/C";
	if ((s.equals(diff)))
		s = "";

	diff =  " ";
	if ((s.equals(diff)))
		s = "";

	return s;
}

private String replaceQuotMarkWithCode(String statement) 
{

	int replaceCount;
	
	if (statement.indexOf('"') != (-1))
	{
	StringBuffer sb = new StringBuffer(statement);
	int maxIndex = statement.length();

	int start = 0;
	int found = 0;                                             
	String s = "@izi@";
		       
	TraceRouter.println(1, 2 ,"J8-2-2 SQL Statement contains quotation marks. Replace them with @izi@");
	String workString = new String(statement);
	replaceCount = 0;
	for (int i= 0; i<maxIndex; i++) 
	{
		if ((found = workString.indexOf('"', start)) == (-1)) break; 
		replaceCount++;
		sb.replace(found, found+1, s);
		workString = sb.toString();  
		start = found + 1;
	}
	
	TraceRouter.println(1, 2 ,"J8-2-2 modified SQL Statement: " + statement );
	TraceRouter.println(1, 2 ,"J8-2-2 number of replacements: " + new Integer(replaceCount).toString());
	statement = sb.toString();
    }
    return statement;
}

/**
 * The setters store values as given; only the public startClient normalizes, and it overwrites
 * every one of these fields anyway.
 */
public void setCollectionId(String p)
{
	CollectionId = p;
}

public void setConsistencyToken(String p)
{
	ConsistencyToken = p;
}

public void setCurrentSQL_id(String p)
{
	CurrentSQL_id = p;
}

public void setIsDynamicSQL(boolean p)
{
	isDynamicSQL = p;
}

public void setPlanName(String p)
{
	PlanName = p;
}

public void setProgramName(String p)
{
	ProgramName = p;
}

public void setQueryNumber(String s)
{
	QueryNumber = s;
}

public void setSQL_Statement(String s)
{
	SQL_Statement = s;
}

public void setStatementType(String s)
{
	StatementType = s;
}

public void setSubsystem(String s)
{
	Subsystem = s;
}

public void setVersion(String p)
{
	version = p;
}

/**
 * Use this method to start dgokreq.exe.
 * @return Errorcode
 */
private int startClient() throws PMInternalException
{
// Launches the command without waiting for the process and always returns 0; any exec failure is
// wrapped in PMInternalException.
int errCode=0;
String command=buildCommandString();  

	try 
	{
		System.out.println("J31-8 VE_Client::startClient(). Command= " + command); 	
		TraceRouter.println(1, 2 ,"VE_Client::startClient(). Command= " + command);
		Process process = Runtime.getRuntime().exec(command);
	}
	catch (Exception e)
	{
		throw new PMInternalException(e);
	}
	return errCode;
}

/**
 * Use this method to start the Visual Explain Calyx Program.
 * @param p1 Subsystem
 * @param p2 Statementtype
 * @param p3 Consistecytoken
 * @param p4 QueryNumber
 * @param p5 ProgramName
 * @param p6  PlanName
 * @param p7 CollectionId
 * @param p8 version
 * @param p9 CurrentSQLid
 * @param p10 SQL Statement
 * @param p11 boolean  <true> explain dynamically is performed.<br>
 * <false> explain statically is performed.
 * @return int
 */
public int startClient(String p1,  
                       String p2,  
                       String p3,  
                       String p4,  
                       String p5,  
                       String p6,  
                       String p7,  
                       String p8,  
                       String p9,  
                       String p10, 
                       boolean p11
                       ) throws PMInternalException
{
// Always returns 0. Not explainable: shows a message and launches nothing. Explainable: picks the
// explain kind, resolves the qualifier and query number, builds the command and runs it unless the
// dialog was canceled.
int errCode = 0;

TraceRouter.println(1, 2 ,"\nVEC::startClien: p1<" + p1+">!");    
TraceRouter.println(1, 2 ,"VEC::startClien: p2<" + p2+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p3<" + p3+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p4<" + p4+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p5<" + p5+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p6<" + p6+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p7<" + p7+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p8<" + p8+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p9<" + p9+">!");     
TraceRouter.println(1, 2 ,"VEC::startClien: p10<" + p10+">!");   
if (p11)
	TraceRouter.println(1, 2 ,"VE_Client::startClien: p11 <explain dynamically>");   
else 
	TraceRouter.println(1, 2 ,"VE_Client::startClien: p11<explain statically>");    

	// Every request field is overwritten, so values from earlier calls do not leak in. Qualifier,
	// parent and typeOfExplain are not reset here.
	Subsystem         = p1;
	StatementType     = p2;
	ConsistencyToken  = p3;
	QueryNumber       = p4;
	ProgramName       = p5;
	PlanName          = p6;
	CollectionId      = p7;
	version           = p8;
	CurrentSQL_id     = p9;
	SQL_Statement     = p10;
	isDynamicSQL      = p11;

	// Must run before isExplainable, whose comparisons expect upper-case keywords and empty
	// strings in place of placeholders.
	normalizeParamters();
	displayParameters();
	
	
TraceRouter.println(1, 2 ,"VEC::startClient: OLA0");
	if  (!isExplainable() )  
	{
TraceRouter.println(1, 2 ,"VE_Client::startClient: SQL Statement NOT explainable: " + SQL_Statement);  
	// Code 700 is shown with the parent as owner; this path returns 0 without launching anything.
	msg = new MessageBox( (JFrame) parent);
	msg.showMessageBox(700, 1, 2) ;
	msg=null;
	}
	else
	{
TraceRouter.println(1, 2 ,"VEC::startClient: OLA5");

		typeOfExplain = typeOfExplaination();
		if  (typeOfExplain == ExplainDynamically) 
		{
			if ((!StatementType.equals("SELECT") ) &&
				(!StatementType.equals("UPDATE") ) &&
				(!StatementType.equals("INSERT") ) &&
				(!StatementType.equals("DELETE")  )  )
				adaptSQLStmt(SQL_Statement);

TraceRouter.println(1, 2 ,"VEC::startClient: OLA6");
			// A normalized "N/A" or "N/P" SQL id is empty here, so the subsystem's user id becomes
			// the qualifier instead.
			if (		!CurrentSQL_id.equals(""))				
										Qualifier		=	CurrentSQL_id.trim();
			else 	
										Qualifier		=	subsystem.getUserID();

TraceRouter.println(1, 2 ,"VEC::startClient: OLA7");
		}
		else if (typeOfExplain != ExplainDynamically)  
		{
// A session is locked from the pool only to construct the requester and is released immediately
// afterwards.
ManagedSessionPool sp = subsystem.getSessionPool();
	try 
	{   
		Session session = sp.lockSession(); 
		StatementDataRequester sdr = new StatementDataRequester(session);
		sp.releaseSession(session);

			// For cursor statements, the statement number is looked up by cursor name and replaces
			// QueryNumber as a decimal string.
			if ( ( StatementType.equals("OPEN")   ) 	|| 
				( StatementType.equals("CLOSE")   )		||
				( StatementType.equals("FETCH")   )	     )
			{
			String cursorName = get_cursor_name(); 
				int number = 0;
	      		if (typeOfExplain.equals(ExplainStaticallyPkg))  
				{
					number = sdr.getStatementNumberForPackage( ProgramName, cursorName, CollectionId, ConsistencyToken, version);
				}
	      		else if (typeOfExplain.equals(ExplainStaticallyPlan))
				{
					number = sdr.getStatementNumberForPlan( ProgramName, cursorName, PlanName);
				}
		      	QueryNumber = new Integer(number).toString();
			}
    
			// The qualifier comes from the host for the package or plan, replacing any value from
			// earlier calls.
			if (typeOfExplain.equals(ExplainStaticallyPkg))  
			{ 
				Qualifier = sdr.getQualifierForPackage(ProgramName, CollectionId, ConsistencyToken,version);
			}	
			else if (typeOfExplain.equals(ExplainStaticallyPlan))  
			{
				Qualifier = sdr.getQualifierForPlan(ProgramName, PlanName);	
			}
		}
		catch (HostConnectionException e1)
		{
		 	// Host failures are traced and rethrown wrapped, so no command is built or launched.
		 	TraceRouter.println(1, 1, e1.getMessage());
		 	throw new PMInternalException(e1);
		}
		}            

TraceRouter.println(1, 2 ,"VEC::startClient: OLA7");	
		// For the dynamic kind, this may show the qualifier dialog; a null result means it was
		// canceled.
		String s= buildCommandStringFor_cVEC();                             
		if (s != null)
		{
			try 
			{
				// the command carries the password, so it is masked in the trace
				String password = subsystem.getPassword();
				String loggedCommand = s;
				if (password != null && password.length() > 0)
					loggedCommand = s.replace(password, "****");
				TraceRouter.println(1, 2 ," VE_Client::startClient(). Command=<" + loggedCommand + ">!!");
				// The process is started without waiting and its output is not read; only exec
				// failures surface, wrapped in PMInternalException.
				Process process = Runtime.getRuntime().exec(s);
			}
			catch (Exception e2)
			{
				throw new PMInternalException(e2);
			}        
		}      
    
	}          
return errCode;                         
}

/**
 * Determines how the statement is explained.
 * @return the kind of explain, or null if none applies
 */
private String typeOfExplaination()
{
// Static DML statements get the package kind when CollectionId is non-empty and the plan kind
// otherwise; static cursor statements get the dynamic kind. For example, a static SELECT with
// collection "C1" gives the package kind, and the same statement with an empty collection gives
// the plan kind.
String typeOfExplain = null;

	if ( isDynamicSQL)           
		typeOfExplain = ExplainDynamically;

	else         
	{
		if ( ( ! StatementType.equals("SELECT") ) &&  
			( ! StatementType.equals("UPDATE") ) &&    
			( ! StatementType.equals("INSERT") ) &&    
			( ! StatementType.equals("DELETE") ) &&    
			( ! StatementType.equals("OPEN" ) ) &&    
			( ! StatementType.equals("CLOSE") ) &&    
			( ! StatementType.equals("FETCH") )       ) 
		{
    		// Other statement types are explained dynamically only when the text holds a DML
    		// keyword; otherwise the result stays null.
    		if (  ((SQL_Statement.indexOf("SELECT")) != (-1) )   ||        
				((SQL_Statement.indexOf("INSERT")) != (-1) )      ||      
				((SQL_Statement.indexOf("UPDATE")) != (-1) )      ||      
				((SQL_Statement.indexOf("DELETE")) != (-1) )         )    
				typeOfExplain = ExplainDynamically;
		}
		else if ( ( StatementType.equals("OPEN")   ) || 
			( StatementType.equals("CLOSE")   )    ||  
			( StatementType.equals("FETCH")   )        
		)         
		{
			if (SQL_Statement.indexOf("DECLARE") !=(-1) )  
			{
				typeOfExplain = ExplainDynamically;
			}
			else
				typeOfExplain = ExplainDynamically;
      }
		else if (CollectionId.length() > 0) 
		{
			typeOfExplain = ExplainStaticallyPkg;
		}
		else
			typeOfExplain = ExplainStaticallyPlan;
	}
return typeOfExplain;
}

/**
 * Call before startClient; otherwise the dynamic path creates its own VE_InitWindow as the owner.
 */
public void setParent(Frame p) {
	parent = p;
}
}
