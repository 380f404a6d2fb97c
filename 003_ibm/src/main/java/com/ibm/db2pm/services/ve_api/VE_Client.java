/*
 * Collects the identifiers of one SQL statement, normalizes them, decides whether the statement
 * can be explained and how, and hands it to an external tuning tool. The public startClient with
 * eleven arguments is the entry point: it copies its arguments into the instance fields, then
 * calls normalizeParamters, isExplainable and typeOfExplaination in that order, and for a static
 * explain reads the query number and qualifier through StatementDataRequester. For a DB2 version
 * of 8 or higher it picks OqtDelegate, OscDelegate or a class loaded by reflection; below 8 it
 * builds a DGOKcVEC.exe command line and starts it as a process. The private steps read and
 * overwrite the shared instance fields, and the static fields cache the result of isVEV8installed
 * for the class.
 */
package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.db2command.StatementDataRequester;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.util.LittleHelper;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * Starts a SQL tuning / explain tool (OQT, OSC, Visual Explain v8 or the
 * Visual Explain client) for a given SQL statement.
 */
public class VE_Client
{
	
	//identifiers for the type of explainable stmt  	
    private static final String ExplainDynamically         = "ExplainDynamically";
    /**
     * Together with ExplainDynamically these are the only values typeOfExplaination returns and
     * mTypeOfExplain holds; every branch compares against them with equals or equalsIgnoreCase, so
     * a new kind of explain needs a branch in each of those places.
     */
    private static final String ExplainStaticallyPlan      = "ExplainStaticallyPlan";
    private static final String ExplainStaticallyPkg       = "ExplainStaticallyPackage";
    
    /**
     * Loaded by name with Class.forName in isVEV8installed and again in startClient if not cached;
     * startClient needs a public constructor (String, Connection, String) and the methods
     * showSqlTuningFrame, two showStaticSqlTuningFrame overloads, getStatusMsg and getStatus on
     * it.
     */
    private static final String VE8_CLASS_NAME = "com.ibm.db2os390.ive.st.data.DB2VisualExplainSqlTuningFrame";

    /**
     * Tri-state cache: null means isVEV8installed has not run yet; its first call sets FALSE
     * before probing, so a failed probe stays cached as FALSE and is not retried.
     */
    static private Boolean cIsVe8Installed = null;
    /**
     * Directory two levels above the file found for the loaded class; set only when that directory
     * exists, and passed as the third constructor argument of the reflected frame.
     */
    static private String cVe8InstallPath = null;
    /**
     * Filled by isVEV8installed, or lazily in startClient when still null, so the class is looked
     * up at most once per successful load.
     */
    static private Class cVe8Class = null; 

	/**
	 * Supplies name, user ID, password, data source information, session pool and local DB alias;
	 * only the public constructor sets it, and most launch paths dereference it without a null
	 * check.
	 */
	private Subsystem mSubsystemObj;

    /**
     * Passed through unchanged by startClient; unlike the other identifiers it is not upper-cased
     * or trimmed, and only buildCommandString and the traces read it.
     */
    private String mSubsystem;
    /**
     * After normalizeParamters an upper-case keyword such as SELECT or OPEN, or empty;
     * isExplainable, typeOfExplaination and startClient branch on it.
     */
    private String mStatementType;
    private String mConsistencyToken;
    /**
     * Kept as text and parsed with Integer only when a tool needs a number; the static branch of
     * startClient replaces it with the looked-up statement number for OPEN, CLOSE and FETCH.
     */
    private String mQueryNumber;
    private String mProgramName;
    private String mPlanName;
    private String mCollectionId;
    private String mVersion;
    private String mSqlStatement;
    private String mCurrentSqlId;
    /**
     * Starts as the caller's flag, but startClient overwrites it with the outcome of
     * typeOfExplaination, so later code sees whether the explain actually runs dynamically.
     */
    private boolean mIsDynamicSQL;           
    /**
     * Set in startClient from the current SQL ID or user ID for dynamic explains, or from
     * StatementDataRequester for static ones; the DGOKcVEC path lets the user edit it in a dialog,
     * where null means cancel.
     */
    private String mQualifier;

    /**
     * Non-null only while buildCommandStringFor_cVEC shows the qualifier dialog; it is cleared
     * right after the selected qualifier is read.
     */
    private ModifyQualifier_DLG mModQual = null;
    /**
     * Owner for dialogs and message boxes; every MessageBox in this class casts it to JFrame, so a
     * Frame set through setParent must be a JFrame (or null) when a message is shown.
     */
    private Frame mParent=null;
    /**
     * One of the three explain identifiers; the Visual Explain v8 call, startOSC, startOQT and
     * buildCommandStringFor_cVEC all choose plan versus package by it.
     */
    private String mTypeOfExplain;
    
    /**
     * Holds the most recent message box; only the not-explainable warning clears it again
     * afterwards.
     */
    private MessageBox mMsg = null;

	/**
	 * Construct and initialize all parameters
	 */
	private VE_Client()
	{
        // "n/p" is a placeholder that normalizeParamters turns into an empty string after
        // upper-casing, so identifiers never set by a caller end up empty instead of null, which
        // matters because toUpperCase and trim are called on each of them.
        this.mStatementType = "n/p";
        this.mConsistencyToken = "n/p";
        this.mQueryNumber = "n/p";
        this.mProgramName = "n/p";
        this.mPlanName = "n/p";
        this.mCollectionId = "n/p";
        this.mVersion = "n/p";
        this.mSqlStatement = "n/p";
        this.mCurrentSqlId = "n/p";
        this.mIsDynamicSQL = true;
        this.mQualifier = "";
        
        // Matches mIsDynamicSQL being true, so a new client is dynamic until typeOfExplaination
        // decides otherwise.
        mTypeOfExplain = VE_Client.ExplainDynamically;
	}
	
	/**
	 * Construct and initialize all parameters
	 */
	public VE_Client(Subsystem sub) 
	{
        // Same defaults as the private constructor; in addition this one stores the subsystem,
        // which the launch paths need for credentials, alias and session pool.
        this.mStatementType = "n/p";
        this.mConsistencyToken = "n/p";
        this.mQueryNumber = "n/p";
        this.mProgramName = "n/p";
        this.mPlanName = "n/p";
        this.mCollectionId = "n/p";
        this.mVersion = "n/p";
        this.mSqlStatement = "n/p";
        this.mCurrentSqlId = "n/p";
        this.mIsDynamicSQL = true;
        this.mQualifier = "";
        
        mTypeOfExplain = VE_Client.ExplainDynamically;
        this.mSubsystemObj = sub;
	}

	/**
	 * Adapt given SQL-stmt, so that only statement remains.
	 * @param stmt entire statement as text 
	 * @return the statement starting with the first DML keyword, or the unchanged statement
	 */
    private String adaptSQLStmt(String stmt)
    {
        // Reached from startClient only for dynamic explains whose statement type is not SELECT,
        // UPDATE, INSERT or DELETE, for example OPEN with a DECLARE CURSOR text.
        boolean do_nothing=false;
        TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"VEC::adaptSQLStmt: A stmt<"+stmt+">!");   

        // The chained assignments stop at the first keyword that occurs at all, in the fixed order
        // SELECT, INSERT, UPDATE, DELETE, not at the earliest position; "INSERT INTO T SELECT A
        // FROM U" keeps pos at the SELECT. The search is case-sensitive, which works because
        // normalizeParamters has already upper-cased the text.
        int pos;
        if ( ( (pos = stmt.indexOf("SELECT"))  == -1) && 
             ( (pos = stmt.indexOf("INSERT"))  == -1) && 
             ( (pos = stmt.indexOf("UPDATE"))  == -1) && 
             ( (pos = stmt.indexOf("DELETE"))  == -1)
            ) { 
            // No keyword found: pos is -1, so the substring must be skipped and the input is
            // returned unchanged.
            do_nothing = true;
        }
        //take substring  begining with DML statement, 
        //if beginning contains no sense: eg. 00001# select .. , take only select ...
        if (!do_nothing)
           stmt = stmt.substring(pos,stmt.length());
           
        // Worked example: "00001# SELECT A FROM T" has SELECT at index 7, so the result is "SELECT
        // A FROM T"; "DECLARE C1 CURSOR FOR SELECT X FROM T" becomes "SELECT X FROM T".
        TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"VEC::adaptSQLStmt: B stmt<"+stmt+">!");   
        return stmt;
    }
    
    
    /**
	 * Put all string together, so that the String will contain parameters
	 * for the dgokreq.exe
	 * 
	 * @return the command line
	 */
	@Deprecated
	protected String buildCommandString()
	{
        String command;
        // Fields after the statement type are joined with "/@/", while the program name, product
        // token, subsystem, "VEC" and the statement type are separated by blanks.
        String Delimiter = "/@/";
        String blank = " ";
        
        // Character code 34 is the double quote, the character the loop below replaces in the
        // statement text.
        final char cDoubleQuot = 34;

        String DynamicSQL;
        if (mIsDynamicSQL)
            DynamicSQL = "TRUE";
        else
            DynamicSQL = "FALSE";
            
        // Only a statement that contains at least one double quote is rewritten; otherwise
        // mSqlStatement is used as it is.
        if ( mSqlStatement.indexOf(cDoubleQuot) != -1) {
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                                "J27-9 SQL Statement contains quotation marks. Replace them with @izi@" );
            
            StringBuffer sb = new StringBuffer(mSqlStatement);
            String replaceWith = "@izi@";
            int valLen = mSqlStatement.length();
            int posOfQuotMark = 0;
            int nextQuotMark = 0;
            String s = new String(mSqlStatement);
           
            // Each round finds the next quote in the current text s, starting at nextQuotMark, and
            // replaces that one character with the five characters "@izi@"; the next search starts
            // one past the replaced position, inside the inserted text, which holds no quote.
            // There can be no more quotes than valLen, so the bound is never the limit. Example:
            // a"b"c becomes a@izi@b@izi@c after two rounds.
            for (int i=0; i< valLen; i++){
                posOfQuotMark =  s.indexOf(cDoubleQuot,nextQuotMark);
                if (posOfQuotMark==-1)
                    break;
                
                sb.replace(posOfQuotMark,posOfQuotMark+1,replaceWith);
                s = sb.toString();
                nextQuotMark = posOfQuotMark+1;
            }
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                    "J27-9 modified SQL Statement: "+mSqlStatement);
            // The rewritten text is stored back into the field, so anything reading mSqlStatement
            // afterwards sees "@izi@" instead of quotes.
            mSqlStatement = sb.toString();
        } //if
        
        // Example result with subsystem DB2A and type SELECT: dgokreq.exe DB2PM DB2A VEC
        // SELECT/@/token/@/5/@/PGM/@/PLAN/@/COLL/@/V1/@/\"SELECT ...\"/@/TRUE/@/SQLID.
        command = "dgokreq.exe DB2PM";
        command = command + blank + mSubsystem;
        command = command + blank + "VEC";
        command = command + blank + mStatementType.trim();
        
        command = command + Delimiter + mConsistencyToken.trim();
        command = command + Delimiter + mQueryNumber.trim();
        command = command + Delimiter + mProgramName.trim();
        command = command + Delimiter + mPlanName.trim();
        command = command + Delimiter + mCollectionId.trim();
        command = command + Delimiter + mVersion.trim();
        // The Java literal "\\\"" yields a backslash followed by a quote, so the statement is
        // enclosed in \" on both sides of the command text.
        command = command + Delimiter + "\\\"" + mSqlStatement.trim() + "\\\"";
        command = command + Delimiter + DynamicSQL.trim();
        command = command + Delimiter + mCurrentSqlId.trim();
        
        return command;
	}
    
	/**
	 * Put all string together, so that the String will contain parameters
	 * for the DGOKcVEC.exe
	 * 
	 * @return the command line, or null if the user cancelled the explain
	 */
	protected String buildCommandStringFor_cVEC()
	{
        // Stays null when the user cancels the qualifier dialog; startClient reads null as "launch
        // nothing".
        String command= null;
        String DDE_String = "";

        // Each field, the last one included, is followed by a single "/", and field values are not
        // escaped.
        final String VE_Delimiter      =  "/";
        boolean cancelExplain = false;


        // After this call the statement holds no double quote, so the quotes added around the DDE
        // string at the end are the only ones, and startClient can strip them by position.
        mSqlStatement = replaceQuotMarkWithCode(mSqlStatement);
                
        // Dynamic explain: ten fields with function code "g" and record count "0", and the
        // qualifier first confirmed by the user.
        if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainDynamically)) {
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                                "\nVEC::buildCommandStringFor_cVEC: for dynamic explain");   

            // Without a parent a VE_InitWindow is created and kept in mParent, so later dialogs
            // and message boxes in this client reuse it.
            if (mParent == null) { 
                VE_InitWindow frame = new VE_InitWindow(); 
                mParent = frame;
            } //if
            String title = mSubsystemObj.getName() + " - "+ CONST_VEclient.TITLE;
            // The dialog starts with the qualifier chosen in startClient (current SQL ID or user
            // ID); getSelectedQualifier is read as soon as displayDlg returns.
            mModQual = new ModifyQualifier_DLG(mParent, title, mQualifier);
            mModQual.displayDlg();
            mQualifier = mModQual.getSelectedQualifier();
            mModQual = null;

            // Cancel only suppresses the command: the DDE string below is still assembled, with
            // the text "null" as qualifier, but the null check before the command is built
            // discards it.
            if ( mQualifier == null ){
                // user pressed cancel -> do not start VisualExplain
                cancelExplain = true;
            }
        
            String VE_ID                =   "$$"; 
            String VE_FuncCode          =   "g";  
            String VE_Nickname          =   mSubsystemObj.getName();       
            String VE_Qualifier         =   mQualifier;
            String VE_DB_Alias          =   "";
            String VE_userID            =   mSubsystemObj.getUserID();
            String VE_Password          =   mSubsystemObj.getPassword();
            String VE_RecordNumber      =   "0"; // number of records to transmit
            String VE_QueryNo           =   mQueryNumber;
            String VE_SQL_Stmt          =   mSqlStatement;
            
            // Example with name DB2A, qualifier Q, user U, password P, query number 5 and
            // statement S: $$/g/DB2A/Q//U/P/0/5/S/.
            DDE_String = VE_ID          + VE_Delimiter +                          
                         VE_FuncCode    + VE_Delimiter +    
                         VE_Nickname    + VE_Delimiter +
                         VE_Qualifier   + VE_Delimiter +     
                         VE_DB_Alias    + VE_Delimiter +      
                         VE_userID      + VE_Delimiter +    
                         VE_Password    + VE_Delimiter +    
                         VE_RecordNumber+ VE_Delimiter +
                         VE_QueryNo     + VE_Delimiter +   
                         VE_SQL_Stmt    + VE_Delimiter;                        
        }
        else 
        if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPkg)) {
            // Package explain: fourteen fields with function code "b", record count "1" and the
            // qualifier repeated as owner; plan and statement fields are cleared on the instance
            // itself, not just in the string.
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                                "\nVEC::buildCommandStringFor_cVEC: for static pkg explain");   
            // These assignments change the shared fields, so the plan name and the SQL text are
            // empty for any later use of this client.
            mPlanName = "";
            mSqlStatement = "";

            String VE_ID                =   "$$"; 
            String VE_FuncCode          =   "b"; 
            String VE_Nickname          =    mSubsystemObj.getName();
            String VE_Qualifier         =   mQualifier;
            String VE_DB_Alias          =   "";
            String VE_userID            =   mSubsystemObj.getUserID();
            String VE_Password          =   mSubsystemObj.getPassword();
            String VE_RecordNumber      =   "1"; // number of records to transmit  

            String VE_Owner      = mQualifier; 
            String VE_Program    = mProgramName;
            String VE_Plan       = mPlanName;
            String VE_Collid     = mCollectionId;
            String VE_Version    = mVersion;
            String VE_QueryNo    = mQueryNumber;

            // Example with program PGM, collection COLL, version V1, query number 12:
            // $$/b/DB2A/Q//U/P/1/Q/PGM//COLL/V1/12/; the empty plan leaves two adjacent slashes.
            DDE_String = VE_ID          + VE_Delimiter +                          
                         VE_FuncCode    + VE_Delimiter +    
                         VE_Nickname    + VE_Delimiter +  
                         VE_Qualifier   + VE_Delimiter +     
                         VE_DB_Alias    + VE_Delimiter +      
                         VE_userID      + VE_Delimiter +    
                         VE_Password    + VE_Delimiter +   
                         VE_RecordNumber+ VE_Delimiter +
                         VE_Owner       + VE_Delimiter +
                         VE_Program     + VE_Delimiter +
                         VE_Plan        + VE_Delimiter +
                         VE_Collid      + VE_Delimiter +
                         VE_Version     + VE_Delimiter +
                         VE_QueryNo     + VE_Delimiter;
        }
        else 
        if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPlan)) {
            // Plan explain uses the same fourteen-field layout as the package case, but clears
            // collection ID, version and statement on the instance, so those two fields are empty
            // and the plan name is filled.
            TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                                "\nVEC::buildCommandStringFor_cVEC: for static plan explain");   
                                
            mCollectionId = "";
            mVersion = "";
            mSqlStatement = "";

            String VE_ID                =   "$$";
            String VE_FuncCode          =   "b"; 
            String VE_Nickname          =    mSubsystemObj.getName();
            String VE_Qualifier         =   mQualifier;
            String VE_DB_Alias          =   "";
            String VE_userID            =   mSubsystemObj.getUserID();
            String VE_Password          =   mSubsystemObj.getPassword();
            String VE_RecordNumber      =   "1"; // number of records to transmit  

            String VE_Owner      = mQualifier; 
            String VE_Program    = mProgramName;
            String VE_Plan       = mPlanName;
            String VE_Collid     = mCollectionId;
            String VE_Version    = mVersion;
            String VE_QueryNo    = mQueryNumber;


            DDE_String = VE_ID          + VE_Delimiter +                          
                         VE_FuncCode    + VE_Delimiter +    
                         VE_Nickname    + VE_Delimiter +  
                         VE_Qualifier   + VE_Delimiter +     
                         VE_DB_Alias    + VE_Delimiter +      
                         VE_userID      + VE_Delimiter +    
                         VE_Password    + VE_Delimiter +   
                         VE_RecordNumber+ VE_Delimiter +
                         VE_Owner       + VE_Delimiter +
                         VE_Program     + VE_Delimiter +
                         VE_Plan        + VE_Delimiter +
                         VE_Collid      + VE_Delimiter +
                         VE_Version     + VE_Delimiter +
                         VE_QueryNo     + VE_Delimiter;
        }
        
        // When mTypeOfExplain matches none of the three branches, DDE_String stays empty and the
        // command becomes DGOKcVEC.exe followed by a pair of quotes with nothing inside.
        if (!cancelExplain)
            command = "DGOKcVEC.exe "+ "\""+DDE_String+"\"";
            
        // the command contains the password, so only its program name is traced
        TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,
                            "VEC::buildCommandStringFor_cVEC: command:"+(command != null ? "DGOKcVEC.exe" : null)+"!"); 
        // The returned text is the program name, a blank, and the DDE string in quotes;
        // startClient depends on exactly this shape when it cuts out the argument.
        return command;
	}

  
	/**
	 * Traces every explain input; startClient calls it before and after normalizeParamters, so the
	 * trace shows both the raw and the normalized values.
	 */
	private void displayParameters()
	{
        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL,
                             "VEC::displayParameters: p1(Subsystem)<"+this.mSubsystem+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p2(StatementType)<"+this.mStatementType+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p3(ConsistencyToken)<"+this.mConsistencyToken+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p4(QueryNumber)<"+this.mQueryNumber+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p5(ProgramName)<"+this.mProgramName+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p6(PlanName)<"+this.mPlanName+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p7(CollectionId)<"+this.mCollectionId+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p8(version)<"+this.mVersion+">!");   
        
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p9(CurrentSQL_id)<"+this.mCurrentSqlId+">!");   

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "VEC::displayParameters: p10(SQL_Statement)<"+this.mSqlStatement+">!");   
      
        // Reports the flag as it stands at call time, which is the caller's value, not yet the one
        // typeOfExplaination derives.
        if (this.mIsDynamicSQL)
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "VEC::displayParameters: p11 <explain dynamically>"); 
        else                    
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "VEC::displayParameters: p11<explain statically>"); 
  
	}

    /**
     * 1. search for DECLARE-Stmt
     * 2. search for next parameter (=cursor name)
     * 3. read and return this parameter
     * 
     * @return the cursor name
     */
    private String get_cursor_name()
    {
        // Precondition: the statement contains "DECLARE" followed by at least one token; otherwise
        // substring(-1, …) throws StringIndexOutOfBoundsException or nextToken throws
        // NoSuchElementException. startClient calls it only for static OPEN, CLOSE or FETCH, which
        // typeOfExplaination keeps static only when DECLARE is present.
        int pos = mSqlStatement.indexOf("DECLARE");
        
        StringTokenizer tokenizer = new StringTokenizer(mSqlStatement.substring(pos,mSqlStatement.length()));
        tokenizer.nextToken(); //ignore DECLARE
        // Tokens split on whitespace only, so "DECLARE C1 CURSOR FOR SELECT ..." returns "C1".
        return tokenizer.nextToken();
    }
    
    /**
     * check if statement can be explained:
     * 
     * These query types can be explained:
     * 1. DML-statement as defined in stmt_type_elem ( OPEN, CLOSE, INSERT, SELECT ...)
     * 2. any statement which contains the DML-keywords
     * 
     * @return true if the statement can be explained
     */
    private boolean isExplainable()
    {
        // Three tiers by statement type: a DML type is explainable as it is; OPEN, CLOSE and FETCH
        // need DECLARE or a DML keyword in the text; any other type needs a DML keyword in the
        // text. The keyword searches are case-sensitive substrings and rely on the text being
        // upper-cased by normalizeParamters.
        boolean isExplainable;
        //1. STmt_type contains DML
        if ( mStatementType.equalsIgnoreCase("SELECT") ||
             mStatementType.equalsIgnoreCase("UPDATE") ||
             mStatementType.equalsIgnoreCase("INSERT") ||
             mStatementType.equalsIgnoreCase("DELETE")
            ) {
            isExplainable = true;
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "VEC::isExplainable: STmtType elem. {SELECT, UPDATE, INSERT, DELETE}");
        }    
        else if ( (mStatementType.equalsIgnoreCase("OPEN"))  ||
                  (mStatementType.equalsIgnoreCase("CLOSE")) ||
                  (mStatementType.equalsIgnoreCase("FETCH"))
                ) {
            //2. STmt_type contains OPEN,CLOSE,FETCH
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "VEC::isExplainable: STmtType elem. {OPEN, CLOSE, FETCH}");   
            // DECLARE alone is enough here even without a DML keyword, because get_cursor_name can
            // resolve a static statement number from the cursor name.
            if (mSqlStatement.indexOf("DECLARE") != -1) {
                   //2a.OPEN CLOSE FETCH with DECLARE
                   TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                       "VEC::isExplainable: STmt contains DECLARE");   
                   isExplainable = true;
            } 
            else if ( (mSqlStatement.indexOf("SELECT") != -1) || 
                      (mSqlStatement.indexOf("INSERT") != -1) || 
                      (mSqlStatement.indexOf("UPDATE") != -1) || 
                      (mSqlStatement.indexOf("DELETE") != -1)
                    ) {
                    //2b.OPEN CLOSE FETCH with SELECT UPDATE INSERT DELETE
                    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                        "VEC::isExplainable: STmt contains SELECT,UPDATE,INSERT,DELETE");   
                    isExplainable = true;
            }
            else {
                isExplainable = false;
                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL,
                                     "VEC::isExplainable: OLAxy4 SQL STMT NOT explainable");    
            }
        } 
        else {
            //3. search DML keywords in statement
            if ( (mSqlStatement.indexOf("SELECT") != -1) || 
                 (mSqlStatement.indexOf("INSERT") != -1) || 
                 (mSqlStatement.indexOf("UPDATE") != -1) || 
                 (mSqlStatement.indexOf("DELETE") != -1)
               ) {
                 TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                     "VEC::isExplainable: STmt contains SELECT,UPDATE,INSERT,DELETE");   
                 // Example: type "N/P" normalizes to empty, and a text containing "UPDATE T SET
                 // ..." is still accepted through this tier.
                 isExplainable = true;
            } //if DML
            else {
                isExplainable = false;
                TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                    "VEC::isExplainable: OLAxy13 SQL STMT NOT explainable");    
            }
        } //else
        // startClient shows a warning and launches nothing when this returns false.
        return isExplainable;
    }
  
    
    /**
     * @return always false
     */
    public boolean _isVisualExplainInstalled()
    {
        // No detection is done; the method returns false for any state of the client.
        boolean foundVE = false;
        
        return foundVE;
    }

    /**
     * Normalize given parameters.
     * Upper-cases and trims the parameters and replaces "N/P", "N/A", "N/C"
     * and blank parameters with an empty string.
     */
    private void normalizeParamters()
    {
        // For each identifier: upper-case, trim, then map the placeholders to empty; " n/p "
        // becomes " N/P ", then "N/P", then "". Every field must be non-null here, so a setter
        // given null makes this throw NullPointerException; mSubsystem is left untouched.
        TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"VEC::normalizeParameters: BEGIN StatementType<"+mStatementType+">!");   
        mStatementType       = replace_np_nx_na(NLSUtilities.toUpperCase(mStatementType).trim());
        mConsistencyToken    = replace_np_nx_na(NLSUtilities.toUpperCase(mConsistencyToken).trim());
        mQueryNumber         = replace_np_nx_na(NLSUtilities.toUpperCase(mQueryNumber).trim());
        mProgramName         = replace_np_nx_na(NLSUtilities.toUpperCase(mProgramName).trim());
        mPlanName            = replace_np_nx_na(NLSUtilities.toUpperCase(mPlanName).trim());
        mCollectionId        = replace_np_nx_na(NLSUtilities.toUpperCase(mCollectionId).trim());
        mVersion             = replace_np_nx_na(NLSUtilities.toUpperCase(mVersion).trim());
        // The SQL text is upper-cased too, which the case-sensitive keyword searches in
        // isExplainable, typeOfExplaination, adaptSQLStmt and get_cursor_name depend on.
        mSqlStatement        = replace_np_nx_na(NLSUtilities.toUpperCase(mSqlStatement).trim());
        mCurrentSqlId        = replace_np_nx_na(NLSUtilities.toUpperCase(mCurrentSqlId).trim());
        
        TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"VEC::normalizeParameters: END StatementType<"+mStatementType+">!");   
    }

    private String replace_np_nx_na(String param)
    {
        // Case-insensitive match of whole values only: "N/P", "N/A", "N/C" or one blank become
        // empty, while "N/PX" is kept.
        if ( (param.equalsIgnoreCase("N/P")) ||
             (param.equalsIgnoreCase("N/A")) ||
             (param.equalsIgnoreCase("N/C")) ||
             (param.equalsIgnoreCase(" "))
           ) param = "";
        return param;
    }
    
    private String replaceQuotMarkWithCode(String SQL_Statement)
    {
        // Only strings that contain a double quote are scanned; the others are returned as a new
        // String with the same content.
        if (SQL_Statement.indexOf('"') != -1) {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "J8-2-2 SQL Statement contains quotation marks. Replace them with @izi@" );

            StringBuffer sb = new StringBuffer(SQL_Statement);
            int valLen = SQL_Statement.length();
            int posOfQuotMark = 0;
            int nextQuotMark = 0;
            int nrOfQuotMark = 0;
            String s = new String(SQL_Statement);
           
            // Same replacement as in buildCommandString: each quote becomes "@izi@", the search
            // resumes one past the replaced position, and nrOfQuotMark counts the rounds; "x""y"
            // yields x@izi@@izi@y with two replacements.
            for (int i=0; i< valLen; i++){
                posOfQuotMark =  s.indexOf('"',nextQuotMark);
                if (posOfQuotMark==-1)
                    break;
                
                nrOfQuotMark++;
                sb.replace(posOfQuotMark,posOfQuotMark+1,"@izi@");
                s = sb.toString();
                nextQuotMark = posOfQuotMark+1;
            }
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "J8-2-2 modified SQL Statement: "+SQL_Statement);
            
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                                "J8-2-2 number of replacements: "+(new Integer(nrOfQuotMark).toString()));
            
            // The caller receives the rewritten text; the parameter itself is not changed.
            return sb.toString();
        } //if


        return new String(SQL_Statement);
    }
    
	/**
	 * @param newCollectionId
	 */
	public void setCollectionId(String newCollectionId)
	{
		// The setters store values as given; the public startClient overwrites all of these fields
		// with its own arguments, so values set this way only survive for setParent and the
		// subsystem object.
		mCollectionId = newCollectionId;
	}
	
	/**
	 * @param newConsistencyToken
	 */
	public void setConsistencyToken(String newConsistencyToken)
	{
		mConsistencyToken = newConsistencyToken;
	}
	
	/**
	 * @param newCurrentSQL_id
	 */
	public void setCurrentSQL_id(String newCurrentSQL_id)
	{
		mCurrentSqlId = newCurrentSQL_id;
	}
    
    /**
     * @param newIsDynamicSQL = true for dynamic sql 
     *                        = false for static sql
     */
    public void setIsDynamicSQL(boolean newIsDynamicSQL)
    {
        // Overwritten twice in the public startClient: first by its p_isDynamic argument, then by
        // the explain type it derives.
        mIsDynamicSQL = newIsDynamicSQL;
    }
	
    /**
     * Sets the PlanName
     * @param newPlanName
     */
	public void setPlanName(String newPlanName)
	{
		mPlanName = newPlanName;
	}
	
    /** Sets the ProgramName
     * @param newProgramName
     */
	public void setProgramName(String newProgramName)
	{
		mProgramName = newProgramName;
	}
    
    /** Sets the query number
     * @param newQueryNumber
     */
    public void setQueryNumber(String newQueryNumber)
    {
        mQueryNumber = newQueryNumber;
	}
    
	/**
	 * @param newSQL_Statement
	 */
	public void setSQL_Statement(String newSQL_Statement)
	{
        // No quote replacement or normalization happens here; both are applied later by
        // startClient and the command builders.
        mSqlStatement = newSQL_Statement;
	}
	
	/**
     * @param newStatementType
	 */
	public void setStatementType(String newStatementType)
	{
		this.mStatementType = newStatementType;
	}
	
	/**
	 * @param newSubsystem
	 */
	public void setSubsystem(String newSubsystem)
	{
		this.mSubsystem = newSubsystem;
	}
	
	/**
	 * @param newVersion
	 */
	public void setVersion(String newVersion)
	{
		mVersion = newVersion;
	}
    
    /**
     * start method.
     * 1. Creating the string which contains the parameters needed as command in order to start the dgokreq.exe;
     * 2. Starting the exe-file
     * @return 0
     */
    private int startClient()
        throws PMInternalException
    {
        // buildCommandString also rewrites quotes in mSqlStatement as a side effect.
        // Runtime.exec(String) splits the command at whitespace, so the SQL text and the
        // blank-separated head reach the program as separate arguments.
        String command = buildCommandString();
        try
        {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, 
                                "VE_Client::startClient(). Command= " + command);

            Runtime.getRuntime().exec(command);
        }
        catch(Exception e) { throw new PMInternalException(e); }
        
        // Any exec failure is rethrown as PMInternalException; otherwise the result is 0.
        return(0);
    }
    
    /**
     * Explains the given statement with the available tool.
     * 
     * @return 0
     */
    public int startClient( String p_Subsystem,
                            String p_StmtType,
	                        String p_ConsistToken,
                            String p_Queryno,
	                        String p_Program,
	                        String p_Plan,
	                        String p_Collid,
	                        String p_Version,
                            String p_CurrentSQLid,
                            String p_SQL_Stmt,
                            boolean p_isDynamic)throws PMInternalException
    {
        // Every call replaces the identifiers with new values, so one instance can be reused, but
        // whatever earlier calls left in fields such as mQualifier or mTypeOfExplain is replaced
        // only on the paths that assign them again.
        mSubsystem          = p_Subsystem;
        mStatementType      = p_StmtType;
        mConsistencyToken   = p_ConsistToken;
        mQueryNumber        = p_Queryno;
        mProgramName        = p_Program;
	    mPlanName           = p_Plan;
        mCollectionId       = p_Collid;
        mVersion            = p_Version;
        mCurrentSqlId       = p_CurrentSQLid;
        mSqlStatement       = p_SQL_Stmt;
        mIsDynamicSQL       = p_isDynamic;
        // Stays 0 on the not-explainable path, where it is not read.
        int db2Version = 0;

        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                             "VisualExplain: startClient.");   
        displayParameters();        
        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                 "End of display parameters.");        
        // Must run before isExplainable and typeOfExplaination: both compare against upper-case
        // keywords and use empty strings as "not present".
        normalizeParamters();        
        displayParameters();        
        
        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                             "VEC::startClient: OLA0");   

        // An unexplainable statement gets warning box 700 and nothing is launched; the method
        // still returns 0.
        if (isExplainable() == false) {
            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                                 "VE_Client::startClient: SQL Statement NOT explainable: " + mSqlStatement);
            
            // The cast requires mParent to be a JFrame or null.
            mMsg = new MessageBox((JFrame)mParent);
            mMsg.showMessageBox(700, MessageBox.STYLE_OK, MessageBox.ICON_WARNING);
            mMsg = null;
        } //if
        else {
            // Read before the explain type is chosen because the static statement-number lookups
            // below take the version as an argument.
            db2Version = DSExtractor.getDB2Version(mSubsystemObj.getDataSourceInformation());
            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                                 "VEC::startClient: OLA5");            

            // The explain type can differ from the caller's flag: a static request with no program
            // name, or an OPEN without DECLARE, becomes dynamic, and mIsDynamicSQL is realigned so
            // later branches agree with it.
            mTypeOfExplain = typeOfExplaination();
            mIsDynamicSQL = VE_Client.ExplainDynamically.equals(mTypeOfExplain);
                            
            if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainDynamically)) { 
                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                                    "VEC::startClient: explain dynamically");   
                                    
                // Only non-DML types have leading text cut off, for example "OPEN" with "DECLARE
                // C1 CURSOR FOR SELECT X FROM T" becomes "SELECT X FROM T".
                if ( ( !mStatementType.equalsIgnoreCase("SELECT") &&
                       !mStatementType.equalsIgnoreCase("UPDATE") &&
                       !mStatementType.equalsIgnoreCase("INSERT") &&
                       !mStatementType.equalsIgnoreCase("DELETE")   
                    )
                   ) {
                    mSqlStatement = adaptSQLStmt(mSqlStatement);
                } //if 
                


                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                                     "VEC::startClient after adaptSQLStmt: stmt<"+mSqlStatement+">!");   

                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL,
                                     "VEC::startClient: OLA6");   

                // After normalization a missing SQL ID is empty, so the user ID of the subsystem
                // serves as qualifier instead.
                if (mCurrentSqlId.length() != 0)
                    mQualifier = mCurrentSqlId;
                else
                    mQualifier = mSubsystemObj.getUserID();
                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL,
                                     "VEC::startClient: OLA7");   
            }
            else if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainDynamically) == false) { 
                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL,
                                     "VEC::startClient: explain statically ");   
                
                // The session is locked only to construct the requester and is released again
                // before any of the lookups below run.
                ManagedSessionPool msp = mSubsystemObj.getSessionPool();
                try {
	                Session sess = msp.lockSession();
	                StatementDataRequester sdr = new StatementDataRequester(sess);
	                msp.releaseSession(sess);
	                
	                // For cursor statements the trace's query number is replaced by the statement
	                // number found for the cursor name; for example cursor C1 in package PGM might
	                // resolve to 12, giving mQueryNumber "12".
	                if (mStatementType.equalsIgnoreCase("OPEN") || mStatementType.equalsIgnoreCase("CLOSE")
	                    										  || mStatementType.equalsIgnoreCase("FETCH"))
	                {
	                    String cursor = get_cursor_name();
	                    int val = 0;
	                    if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPkg))
	                        val = sdr.getStatementNumberForPackage(mProgramName,cursor,mCollectionId,mConsistencyToken,mVersion,db2Version);
	                    else if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPlan))
	                        val = sdr.getStatementNumberForPlan(mProgramName,cursor,mPlanName,db2Version);
	                    mQueryNumber = new Integer(val).toString();
	                }
	                // The static qualifier comes from the package or plan definition rather than
	                // from the current SQL ID.
	                if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPkg))
                        mQualifier = sdr.getQualifierForPackage(mProgramName,mCollectionId,mConsistencyToken,mVersion);
                    else if (mTypeOfExplain.equalsIgnoreCase(VE_Client.ExplainStaticallyPlan))
                        mQualifier = sdr.getQualifierForPlan(mProgramName,mPlanName);
                } catch (HostConnectionException hce) {
                    // On a host error nothing is launched, because query number and qualifier
                    // could not be read.
                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, hce.getMessage());
                    // A host error aborts the whole request, since query number and qualifier may
                    // be missing.
                    throw new PMInternalException(hce);
                }
            } //else
                    
            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                 "VEC::startClient: Try to get the DB2 Version");

            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
								 "VEC::startClient: DB2 Version is " + String.valueOf(db2Version));
                         
            // Defaults used when the version is below 8, where none of these probes run.
            boolean noAlias = false;
            boolean oqtRunning = false;
            boolean oscInstalled = false;
            boolean oqtInstalled = false;
            boolean veInstalled = false;
            
            // Versions 8 and above choose among the delegates and the reflected class; any lower
            // value, including 0, takes the DGOKcVEC command-line path.
            if (db2Version >= 8) {
                /* preference of methods:
                 * 1. OQT installed -> use OQT, unless it is not running and OSC is installed
                 * 2. OSC installed -> use OSC
                 * 3. VE v8 installed and DB2 version 8 -> use VE api
                 */

                oscInstalled = OscDelegate.isInstalled();
                // Both delegates and isVEV8installed are probed on every call; only
                // isVEV8installed caches its answer.
                oqtInstalled = OqtDelegate.isInstalled();
                veInstalled = isVEV8installed();
                
                
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: =============================== ");
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: DB2 version       => " + db2Version);
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: DB2 alias         => " + mSubsystemObj.getLocalDBAlias());
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: OSC/OE installed? => " + oscInstalled);
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: OQT installed?    => " + oqtInstalled);
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: VE installed?     => " + veInstalled);
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
								     "VEC::startClient: Condition         => " + (veInstalled && db2Version == 9 && !oscInstalled && !oqtInstalled));
                TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
			   					     "VEC::startClient: =============================== ");
                
                // isRunning is queried only when OQT is installed, so oqtRunning stays false
                // otherwise.
                if (oqtInstalled) {
                    oqtRunning = OqtDelegate.isRunning();
                    TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
                                         "VEC::startClient: OQT running? => "+oqtRunning);                                     
                }

                // An installed but idle OQT gives way to an installed OSC; clearing oqtInstalled
                // makes the branch below pick OSC.
                if ( (oqtInstalled)  && 
                     (!oqtRunning)  && 
                     (oscInstalled)  ) {
                    TraceRouter.println( TraceRouter.OQT, TraceRouter.DETAILED,
                                     "VEC::startClient: OQT and OSC installed, OQT Client _NOT_ running. Using OSC for explain request!!! ");
                    oqtInstalled = false;
                }
                
                //Check if Alias exists 
                String localDBalias = mSubsystemObj.getLocalDBAlias(); 
                // Both delegates and the reflected class need the local alias, so a null or empty
                // one is recorded once and checked in each branch.
                if ((localDBalias == null) || (localDBalias.length() <1) ) {
                        noAlias = true;
                }

                // Priority order: OSC when OQT is not (or no longer) chosen, then OQT, then Visual
                // Explain v8. With only VE installed, version 9 gets message 712 and version 8
                // uses the reflected class; any other version falls through to message 704.
                if (!oqtInstalled && oscInstalled) {
                    if (noAlias) { //localDBalias is invalid
                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "local DB alias not specified");
                        mMsg = new MessageBox((JFrame)mParent);
                        mMsg.showMessageBox(702);
                    } else {
                        startOSC();
                    }
                } else if (oqtInstalled) {
                    if (noAlias) { //localDBalias is invalid
                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "local DB alias not specified");
                        mMsg = new MessageBox((JFrame)mParent);
                        mMsg.showMessageBox(702);
                    } else {
                        startOQT();
                    }
                } else if (veInstalled && db2Version == 9 && !oscInstalled  && !oqtInstalled ) {
                    //VE v8 does not support DB2 version 9
                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "VE installed, but DB2 version=9!!");   
                    // Reached only when VE v8 is the single installed tool and the version is
                    // exactly 9.
                    mMsg = new MessageBox((JFrame)mParent);
                    mMsg.showMessageBox(712);
                } else if (veInstalled && db2Version == 8){  
      		  		/***********************************************************************
                     * Visual Explain for V8
                     **********************************************************************/
		  	                      		  
                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
				  	          			 "VisualExplainv8 path seems to be set. Try to call VEv8.");
				  	          			 
		            // The alias becomes the JDBC URL, so without it no connection can be opened.
		            if (noAlias) { //localDBalias is invalid
                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "local DB alias not specified");
                        mMsg = new MessageBox((JFrame)mParent);
                        mMsg.showMessageBox(702);
				  	} else {
		            
		            	Connection dbConnection;
		            	// Example: alias MYDB gives the URL "jdbc:db2:MYDB", opened with the
		            	// subsystem's user ID and password.
		            	String url = "jdbc:db2:" + localDBalias;
		            	try {
                            dbConnection = JDBCDriverManager.getInstance().getConnection(url,
                                                                                         mSubsystemObj.getUserID(),
                                                                                         mSubsystemObj.getPassword());
					  	    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
  					  	          					           "VEV8: DB connection done.");
					 	    // Stays null until the constructor succeeds; the Throwable handler
					 	    // uses this to decide whether the connection must be closed there.
					 	    JFrame vev8API = null;
					 	    try {
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
					  	          					               "VEV8: Before searching for the Visual Explain v8 classes.");
			
					 	        //(1) Load the class 
                                if (cVe8Class == null) {
                                    // Normally already set, because isVEV8installed must have
                                    // returned true to reach this branch.
                                    cVe8Class = Class.forName(VE8_CLASS_NAME);
                                }
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                   "VEV8: Class for Name done.");
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
					  	          					               "VEV8: Before getting the constructor for the Visual Explain v8.");
					 	        //(2) Get the constructor 
                       	  	    Constructor vev8Const = cVe8Class.getConstructor(new Class[]{String.class, Connection.class, String.class});
				   
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
				                                       "VEV8: Constructor done.");   
               	  	    
					 	        //(3) Call new Instance of the Visual Explain module
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: Creating the new Instance.");
					  	        // The frame receives the open connection and the install path;
					  	        // from here on closing the connection is tied to the window
					  	        // listener added below.
					  	        vev8API = (JFrame)vev8Const.newInstance(new Object[]{ mSubsystemObj.getName()
                                                                                                     ,dbConnection
                                                                                                     ,cVe8InstallPath});
                                	  	                             
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: getMethod() showSqlTuningFrame.");
					  	        //(4) get showSqlTuningFrame()
					  	        Method vev8dynSqlFrame = cVe8Class.getMethod("showSqlTuningFrame", new Class[]{Integer.class, String.class, String.class});				 

                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: getMethod() showStaticSqlTuningFrame for SQL in Packages.");
					  	        //(5) get ShowStaticSqlTuningFrame() for SQL in Packages
					  	        Method vev8staticSqlInPkgFrame = cVe8Class.getMethod("showStaticSqlTuningFrame", new Class[]{String.class, String.class, String.class, Integer.class});
 			   	              
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                   "VEV8: getMethod() showStaticSqlTuningFrame for SQL in Plans.");
					  	        //(5b) get ShowStaticSqlTuningFrame() for SQL in Plans
					  	        Method vev8staticSqlInPlanFrame = cVe8Class.getMethod("showStaticSqlTuningFrame", new Class[]{String.class, String.class, Integer.class});

                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: getMethod() getStatusMsg.");
					  	        //(6) get getStatusMsg()
                                Method vev8getStatusMsg = cVe8Class.getMethod("getStatusMsg", new Class[]{});				 

                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: getMethod() getStatus.");
                                //(7) get getStatus()
                                Method vev8getStatus = cVe8Class.getMethod("getStatus", new Class[]{});				 
	
					 	        //(8) Add Window listener to the Client to manage connection closing
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: addWindowListener.");
                                // Closing the window closes the JDBC connection; a close failure
                                // is only traced.
                                vev8API.addWindowListener(new WindowAdapter() {
                                    @Override
                                    public void windowClosing(WindowEvent e) {
                                        try {
                                            dbConnection.close();
                                        } catch (SQLException e2) {
                                            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "VEv8: Connection unable to close");
                                        }
                                    }
                                });  	
                                     	   
                                     	   
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                   "VEV8: isDynamicSQL ? " + mIsDynamicSQL);                                      
                                     				 	        
		                        // Uses the flag realigned to the derived explain type, not the
		                        // caller's original value.
		                        if ( mIsDynamicSQL )
	                            {	
                                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                                       "VEV8: call method showSqlTuningFrame() for dynamic SQL.");
		                               
                                    // new Integer requires a numeric query number; an empty or
                                    // non-numeric one throws NumberFormatException, which the
                                    // Throwable handler below only traces.
                                    vev8dynSqlFrame.invoke(vev8API,new Object[]{new Integer(mQueryNumber), mCurrentSqlId, mSqlStatement});
	                            } else /* static SQL */ {
                                    Boolean retCode = Boolean.FALSE;   
                                    // Plan explains pass program, plan and query number; package
                                    // explains pass collection, program, consistency token and
                                    // query number.
                                    if (ExplainStaticallyPlan.equals(mTypeOfExplain)) {
                                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
					                                            "VEV8: call method showStaticSqlTuningFrame() for SQL in Plan.");				                                
                                        retCode = (Boolean)vev8staticSqlInPlanFrame.invoke(vev8API, new Object[]{mProgramName, 
						                                   		    			                mPlanName, 
						                                   		    			                Integer.valueOf(mQueryNumber)});                                   
                                    } else {
                                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
					                                            "VEV8: call method showStaticSqlTuningFrame() for SQL in Package.");				                                
                                        retCode = (Boolean)vev8staticSqlInPkgFrame.invoke(vev8API, new Object[]{mCollectionId, 
                                    	                                    		    			    mProgramName, 
                                    	                                    		    			    mConsistencyToken, 
                                    	                                    		    			    new Integer(mQueryNumber)});
                                    } 
                                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "VisualExplainv8 showStatic retCode = " + retCode);    	                            

                                    // status 1 = NOT_FOUND_RECORD
                                    if (((Integer)vev8getStatus.invoke(vev8API, new Object[]{})).intValue() == 1) {
                                        // The fallback restores the caller's raw query number,
                                        // since the static path may have replaced mQueryNumber
                                        // with a looked-up statement number.
                                        mQueryNumber = p_Queryno;
                                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
			                                                               "VEV8: static call not successfull, NOT_FOUND_RECORD, try dynamic.");
                                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
			                                    			        		    "VEV8: call method showSqlTuningFrame().");
                                        
                                        vev8dynSqlFrame.invoke(vev8API,new Object[]{new Integer(mQueryNumber), mCurrentSqlId, mSqlStatement});
                                    }   
                                }  
                                                   
                                // Status message and status are read after every attempt, so the
                                // trace also shows the outcome of the dynamic fallback.
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                    "VisualExplain v8 Status Msg = " + vev8getStatusMsg.invoke(vev8API, new Object[]{}));
                                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                    "VisualExplainv8 status = " + vev8getStatus.invoke(vev8API, new Object[]{}));                          	   				                                   					                       
					 	    } catch (Throwable cnfExc) {
                                // A visible frame still owns the connection through its listener;
                                // only when the frame was never built or is hidden is the
                                // connection closed here.
                                if (vev8API == null || !vev8API.isVisible()) {
                                    try {
                                        dbConnection.close();
                                    } catch (SQLException e2) {
                                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "VEv8: Connection unable to close");
                                    }
                                }
                                // Reflection wraps exceptions thrown inside the called method in
                                // InvocationTargetException; unwrapping lets a database error from
                                // the tool reach the SQLException branch.
                                if (cnfExc instanceof InvocationTargetException && cnfExc.getCause() != null) {
                                    cnfExc = cnfExc.getCause();
                                }
                                if(cnfExc instanceof SQLException) {
                                    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                                        "VEv8 error occured...");
                                    TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                                                cnfExc);

                                    mMsg = new MessageBox((JFrame)mParent);
                                    Object[] params = new Object[1];
                                    params[0] = ((SQLException)cnfExc).getLocalizedMessage(); 
                                    // The localized text of the database error is passed as the
                                    // single parameter of message box 701.
                                    mMsg.showMessageBox(701, params);
                                    
                                } else {
	                                 // Any other failure, including class, constructor or method
	                                 // lookup problems, is traced only and shows no message.
	                                 TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "VisualExplain v8 is maybe not correctly installed.. Here the exception.");	                                    
	                                 TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, 
                                                                 cnfExc);
                                }
					 	    }				 
                        } catch(ClassNotFoundException cnfe) {
                            TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, 
                                                        cnfe);
                        } 		 catch (SQLException e1) {
                            // An SQLException here comes from opening the JDBC connection, so it
                            // is reported with box 703 and the driver's message.
                            TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "invalid local DB alias");
                            TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED,
                                                        e1);
                            mMsg = new MessageBox((JFrame)mParent);
                            Object[] params = new Object[1];
                            params[0] = e1.getLocalizedMessage(); 
                            mMsg.showMessageBox(703, params);
                        }
		                
                    } //noAlias
		  	          
                } else {
                    //VE v8, OSC and OQT are not usable
                    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "VEv8, OSC or OE are not installed");   
                    // Reached when no usable tool matches the installed set and DB2 version.
                    mMsg = new MessageBox((JFrame)mParent);
                    mMsg.showMessageBox(704);
                }
            }
            else /*Visual Explain client branch */ {
		  	    // DGOKcVEC path: the builder may show the qualifier dialog and returns null on
		  	    // cancel, in which case nothing is started.
		  	    String command = buildCommandStringFor_cVEC();
            
		  	    if (command != null) {
	                try {
                        // the command contains the password, so only its program name is traced
                        TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, 
                                             " VE_Client::startClient(). Command=<DGOKcVEC.exe>!!");
	                    
                        // The prefix is 14 characters (program name, blank, opening quote);
                        // cutting it and the final quote leaves the bare DDE string, for example
                        // $$/g/DB2A/Q//U/P/0/5/S/.
                        String commandPrefix = "DGOKcVEC.exe \"";
                        String argument = command.substring(commandPrefix.length(), command.length() - 1);
                        // Passing an array makes the DDE string one argument, so blanks inside the
                        // SQL text do not split it the way Runtime.exec(String) would.
                        Runtime.getRuntime().exec(new String[] { "DGOKcVEC.exe", argument });
	                } //try
	                catch(Exception e) { throw new PMInternalException(e); }
		        } //if
		  	} //else
		} //else
        // Every path that does not throw returns 0, whether a tool was launched, a message was
        // shown or the user cancelled.
        return(0);		    			
	}

    /**
     * The following types of explain can be handled:
     * 1. ExplainStaticallyPkg
     * 2. ExplainStaticallyPlan
     * 3. ExplainDynamically
     * 
     * @return type of explain 
     */
    
    private String typeOfExplaination()
    {
        // Starts dynamic and only moves to static when the caller asked for static, a program name
        // exists and the statement type allows a static lookup.
        String typeOfExplain = VE_Client.ExplainDynamically;
           
        //check expected parameters
        if (mIsDynamicSQL)
            typeOfExplain = VE_Client.ExplainDynamically;
        else {
            TraceRouter.println( TraceRouter.GLOBAL,TraceRouter.CALL, "VEC::typeOfExplain Check if stmt is really explainable statically");

            // A non-empty collection ID selects a package explain, otherwise a plan explain; both
            // can still be overridden below.
            if (mCollectionId.length()>0)
                typeOfExplain = VE_Client.ExplainStaticallyPkg;
            else
                typeOfExplain = VE_Client.ExplainStaticallyPlan;
            // No program name means no package or plan can be located, so the explain falls back
            // to dynamic.
            if (mProgramName.length()==0) {
                TraceRouter.println( TraceRouter.GLOBAL,TraceRouter.CALL, "VEC::typeOfExplain No program name exist-> explain dynamically");
                typeOfExplain = VE_Client.ExplainDynamically;
            }
            else
            if ( ( !mStatementType.equalsIgnoreCase("SELECT") &&   
                   !mStatementType.equalsIgnoreCase("UPDATE") &&
                   !mStatementType.equalsIgnoreCase("INSERT") &&   
                   !mStatementType.equalsIgnoreCase("DELETE") &&   
                   !mStatementType.equalsIgnoreCase("OPEN") && 
                   !mStatementType.equalsIgnoreCase("CLOSE") && 
                   !mStatementType.equalsIgnoreCase("FETCH") 
                ) 
               ) {
                // Unrecognized type: dynamic when the text contains a DML keyword. Because
                // startClient calls this only after isExplainable has passed, and that method
                // demands such a keyword for these types, this branch yields dynamic on that path.
                TraceRouter.println( TraceRouter.GLOBAL,TraceRouter.CALL, "VEC::typeOfExplain No expected stmt type -> explain dynamically?");
                //stmt_type not recognized, so look for all dml-statements and explain dynamically in this case
                if ( (mSqlStatement.indexOf("SELECT") != -1) || 
                     (mSqlStatement.indexOf("INSERT") != -1) || 
                     (mSqlStatement.indexOf("UPDATE") != -1) || 
                     (mSqlStatement.indexOf("DELETE") != -1)
                    )
                    typeOfExplain = VE_Client.ExplainDynamically;
            }
            else if ( (mStatementType.equalsIgnoreCase("OPEN"))  ||
                      (mStatementType.equalsIgnoreCase("CLOSE")) ||
                      (mStatementType.equalsIgnoreCase("FETCH")) 
                ) {                  
                // A cursor statement without DECLARE gives get_cursor_name nothing to read, so it
                // is explained dynamically. Example: static request, collection COLL1, program
                // PGM1, type OPEN, text without DECLARE: package first, then dynamic.
                TraceRouter.println( TraceRouter.GLOBAL,TraceRouter.CALL, "VEC::typeOfExplain If NO DECLARE keyword exist -> explain dynamically");   
                if (mSqlStatement.indexOf("DECLARE") == -1) //if NO DECLARE keyword exist -> explain dynamically
                    typeOfExplain = VE_Client.ExplainDynamically;
            }
        } //else 
        return typeOfExplain;       
    }
    
    /**
     * @param frame parent frame for dialogs and message boxes
     */
    public void setParent(java.awt.Frame frame)
    {
        // Also becomes the owner of every message box, which casts it to JFrame.
        mParent = frame;   
    }

    /**
     * determine wether Visual Explain v8 is installed or not
     * @return boolean installed
     */
    public static boolean isVEV8installed()
    {
    	// Detection runs once per class; FALSE is stored before probing so a missing class leaves
    	// a cached negative answer.
    	if ( cIsVe8Installed == null ){
    		cIsVe8Installed = Boolean.FALSE;
        	try {
				cVe8Class = Class.forName(VE8_CLASS_NAME);
	        	if ( cVe8Class != null ){
	        		// The loop climbs two parent levels from the returned file: /opt/ve/lib/ve.jar
	        		// becomes /opt/ve/lib, then /opt/ve. A path with fewer levels ends as null and
	        		// leaves the answer FALSE.
	        		File f = LittleHelper.getJarFile(cVe8Class);
	        		int i = 0;
	        		// go up two directory levels from the jar file
					for ( ; f != null && i < 2; f = f.getParentFile(), i++){
					// intentionally empty
					}
					TraceRouter.println(TraceRouter.GLOBAL,
							  			TraceRouter.COMPLETE,
							  			"VE_Client.isVEV8installed: "+f);
	        		// Installed only if the class loads and that directory exists; its absolute
	        		// path is kept for the reflected constructor.
	        		if ( f!= null && f.isDirectory() ){
	        			cVe8InstallPath = f.getAbsolutePath();
	        			cIsVe8Installed = Boolean.TRUE;
	        			TraceRouter.println(TraceRouter.GLOBAL,
	        								TraceRouter.COMPLETE,
	        								"VE_Client.isVEV8installed: "+cVe8InstallPath);
	        		}
				}
			} catch (ClassNotFoundException e) {
	            TraceRouter.printStackTrace(1, e);
			}
        	TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.TRACE, "Visual Explain 8 for z/DB2 is installed: "+cIsVe8Installed);
    	}	
		// Auto-unboxing the cached Boolean; after the first call it is never null.
		return cIsVe8Installed;
    }
    
    /**
     * Call OSC for dynamic or static sql tuning
     */
    
	private void startOSC() {
		// Repeats the alias check done in startClient, so it can be called directly and still show
		// box 702 instead of launching without an alias.
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.CALL, "VE_Client.startOSC()");

		String localAlias = mSubsystemObj.getLocalDBAlias();
		
		if (localAlias == null || localAlias.length() == 0) {
		    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "local DB alias for OSC not specified");
		    mMsg = new MessageBox((JFrame)mParent);
		    mMsg.showMessageBox(702);
		} else {
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "VE_Client.startOSC: Before OSC call");				      		
			// Dynamic tuning needs the current SQL ID and text; the static variants need a numeric
			// query number, since Integer.valueOf throws NumberFormatException on an empty string.
			if (mIsDynamicSQL){
				OscDelegate.launchOSCForDynamicSQLTuning(OscDelegate.cInstallationPath, 
						                                 localAlias, 
						                                 mSubsystemObj.getUserID(), 
						                                 mSubsystemObj.getPassword(), 
						                                 mCurrentSqlId,
						                                 mSqlStatement);
			}
			else if (ExplainStaticallyPlan.equals(mTypeOfExplain)) {
				OscDelegate.launchOSCForStaticSQLTuningInPlan(OscDelegate.cInstallationPath, 
						                                      localAlias, 
						                                      mSubsystemObj.getUserID(), 
						                                      mSubsystemObj.getPassword(), 
						                                      mProgramName, 
						                                      mPlanName, 
						                                      Integer.valueOf(mQueryNumber));
			}
			else {
				// Any type other than dynamic or plan is sent as a package request, including a
				// stale mTypeOfExplain left by an earlier call.
				OscDelegate.launchOSCForStaticSQLTuningInPackage(OscDelegate.cInstallationPath, 
						                                         localAlias, 
						                                         mSubsystemObj.getUserID(), 
						                                         mSubsystemObj.getPassword(), 
						                                         mCollectionId, 
						                                         mProgramName, 
						                                         mConsistencyToken, 
						                                         Integer.valueOf(mQueryNumber));
						                                         
			}
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "VE_Client.startOSC: After OSC call");				      		
		}
	}
	
	/**
	 * Unlike startOSC this does not check the alias; startClient calls it only after its own alias
	 * check.
	 */
	private void startOQT()
	{
	    String localAlias = mSubsystemObj.getLocalDBAlias();
        TraceRouter.println( TraceRouter.OQT, TraceRouter.CALL, "VE_Client.startOQT()");        
        TraceRouter.println( TraceRouter.OQT, TraceRouter.COMPLETE, "VE_Client.startOQT: Before OQT call");                      
        int oqtRetCode = 0;
        // The three variants mirror startOSC; each return code goes to handleOQTRetCode, which
        // shows a message only for the known error codes.
        if (mIsDynamicSQL){
            oqtRetCode = OqtDelegate.dynamicSQLTuning(localAlias,
                                                      mSubsystemObj.getUserID(), 
                                                      mSubsystemObj.getPassword(), 
                                                      mCurrentSqlId,
                                          		      mSqlStatement);
            handleOQTRetCode(oqtRetCode);
        }
        else if (ExplainStaticallyPlan.equals(mTypeOfExplain)) {
            oqtRetCode = OqtDelegate.staticSQLTuningInPlan(localAlias,
                                                           mSubsystemObj.getUserID(), 
                                                           mSubsystemObj.getPassword(), 
                                                           mProgramName, 
                                                           mPlanName, 
                                                           Integer.valueOf(mQueryNumber));
            handleOQTRetCode(oqtRetCode);
        } else {
            oqtRetCode = OqtDelegate.staticSQLTuningInPackage(localAlias,
                                                              mSubsystemObj.getUserID(), 
                                                              mSubsystemObj.getPassword(), 
                                                              mCollectionId, 
                                                              mProgramName, 
                                                              mConsistencyToken, 
                                                              Integer.valueOf(mQueryNumber));
            handleOQTRetCode(oqtRetCode);
        }
        TraceRouter.println( TraceRouter.OQT, TraceRouter.COMPLETE, "VE_Client.startOQT: After OQT call");
        
	}
	
	/**
	 * Codes -3, -1 and -2 lead to boxes 713 and 714; any other code, such as 0, is silently
	 * accepted.
	 */
	private void handleOQTRetCode(int oqtRetCode) {
	    // show a message for the OQT error return codes
	    if (oqtRetCode == -3) {
	        mMsg = new MessageBox((JFrame)mParent);
            mMsg.showMessageBox(713);
	    }
	    else if ((oqtRetCode== -1) || (oqtRetCode== -2)) {
            mMsg = new MessageBox((JFrame)mParent);
            mMsg.showMessageBox(714);
        }
	}
}
