/*
 * Runs one command session for a single client socket connection, as a thread started per
 * connection. It reads a header line to accept or refuse the client, then reads one line at a
 * time. Each line is split into tokens and matched against a static table of command models, and
 * the code and arguments go to an action method. Each action builds an XML result document that is
 * written back as one line. Start and stop requests go to the master as transactions, and the
 * thread blocks in waitForWakeup until wakeup is called on it; the results come from PEMaster's
 * shared instance table and the JVM's thread groups.
 */
package com.ibm.db2pm.server.master;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.util.UtilServices;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each instance serves exactly one socket and keeps its own XML builder and transformer, while the
 * command tables and return code map are static and shared by all instances once the first
 * constructor has filled them.
 */
public class PESocketThread extends Thread {
    private static final String CN = "PESocketThread";
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2009.\n";

    /**
     * Second argument to writeToLog: STDOUT also prints the message on PEConsole, NOSTDOUT sends
     * it only to the trace router.
     */
    private static final boolean STDOUT = true;
    private static final boolean NOSTDOUT = false;
    
    /**
     * Justification codes understood by formatString; any other value leaves the padding loop
     * without an applicable branch.
     */
    private static final int CENTER = 0;
    private static final int LEFT   = 1;
    private static final int RIGHT  = 2;
    
    private TraceRouter2           traceRouter   = null;
    /**
     * Set by wakeup and cleared by waitForWakeup, guarded by this object's monitor, so a wakeup
     * that arrives before the wait starts is not lost.
     */
    private boolean isWakenUp = false;
    
    private Socket clientSocket  = null;
    /**
     * Holds the most recently read client line; iterate and every action method read it to fill
     * the cmd attribute of the result.
     */
    private String clientInput   = null;
    private String clientHost    = null;
    /**
     * Stays null unless the header line carries text after the client tag; it appears in log
     * messages and through getClientUser.
     */
    private String clientUser    = null;
    private String localHost     = null;
    
    /**
     * Both streams are opened in run2; until then clientOut is null, which run checks before
     * sending an error result.
     */
    private BufferedReader clientIn  = null;
    private BufferedWriter clientOut = null;

    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Values for CmdModel.show and the extended flag of getHelp: HIDE entries are listed only by
     * the extended help.
     */
    private static final boolean SHOW = true;
    private static final boolean HIDE = false;
    
    /**
     * CMD_NO marks results not produced by a parsed command, such as the handshake reply and the
     * exception report in run; CMD_UNDEFINED is also the starting code of every CmdParsed.
     */
    public static final int CMD_NO                  = -1;
    public static final int CMD_UNDEFINED           =  0;
    public static final int CMD_EXIT                =  1;
    public static final int CMD_HELP                =  2;
    public static final int CMD_HELP_EXTENDED       =  3;
    public static final int CMD_GET_STATUS_ALL      =  4;
    public static final int CMD_GET_STATUS          =  5;
    public static final int CMD_INTERRUPT_THREAD    =  6; // 'private' thread command
    public static final int CMD_LIST_INSTANCE       =  7;
    public static final int CMD_LIST_INSTANCE_MODEL =  8; // 'private' command
    public static final int CMD_LIST_STATUS         =  9;
    public static final int CMD_LIST_THREADS        = 10; // 'private' thread command
    public static final int CMD_RESUME_THREAD       = 11; // 'private' thread command
    public static final int CMD_START_INSTANCE      = 12;
    public static final int CMD_STOP_INSTANCE       = 13;
    public static final int CMD_SUSPEND_THREAD      = 14; // 'private' thread command
    public static final int CMD_SHUTDOWN_THREAD     = 15; // 'private' thread command
    public static final int CMD_SET_THREAD_INTERVAL = 16; // 'private' thread command
    public static final int CMD_SET_THREAD_PRIORITY = 17; // 'private' thread command
    public static final int CMD_WAKEUP_THREAD       = 18; // 'private' thread command
    public static final int CMD_SHUTDOWN_WAIT       = 19;
    public static final int CMD_SHUTDOWN            = 20;

    /**
     * Values for CmdParsed.errorcode; 0 means no error, which iterate tests by comparing with
     * CMD_UNDEFINED.
     */
    public static final int PARSE_ERROR_UNKNOWN_CMD                = 1;
    public static final int PARSE_ERROR_ARGUMENTS_MISSING          = 2;
    public static final int PARSE_ERROR_ARGUMENT_NOT_NUMERIC       = 3;

    /**
     * Key and value are the same word, so the map works as a set of every word that occurs in any
     * verb; checkSyntax uses it to decide where the command ends and the arguments start.
     */
    private static HashMap<String, String> cmdTokens = null;    // list of commands tokens
    /**
     * List order matters: checkSyntax takes the first model whose verb matches, then looks only at
     * later models with the same verb for a better argument count, and getHelp prints entries in
     * this order.
     */
    private static ArrayList<CmdModel>     cmdModels = null;    // list of commands and their arguments

    private DocumentBuilderFactory dbf  = null;
    private DocumentBuilder        db   = null;
    /**
     * Serializes each result document to XML text for printlnToClient; it is built once per
     * connection in the constructor.
     */
    private Transformer            transformer = null;
    
    /**
     * Maps a transaction return code set by the master to the return code sent to the client;
     * actionStartStop replaces codes missing from this map with 99.
     */
    private static Hashtable<Integer, Integer> hashCodeMap = null;

    public static final String PEST_XML_ELEMENT_RESULT          = "PESTResult";
    public static final String PEST_XML_ELEMENT_INSTANCE_STATUS = "PESTInstanceStatus";
    public static final String PEST_XML_ELEMENT_RETURN_INFO     = "PESTReturnInfo";
    public static final String PEST_XML_ATTRIBUTE_CMD           = "cmd";
    public static final String PEST_XML_ATTRIBUTE_CMDCODE       = "cmdcode";
    public static final String PEST_XML_ATTRIBUTE_INSTANCE_ID   = "instance_id";
    public static final String PEST_XML_ATTRIBUTE_INSTANCE_NAME = "instance_name";
    public static final String PEST_XML_ATTRIBUTE_PE_DB_NAME    = "pe_db_name";
    public static final String PEST_XML_ATTRIBUTE_STARTED_AT    = "started_at";
    public static final String PEST_XML_ATTRIBUTE_STOPPED_AT    = "stopped_at";
    public static final String PEST_XML_ATTRIBUTE_DISABLED      = "disabled";
    public static final String PEST_XML_ATTRIBUTE_STATUS        = "status";
    public static final String PEST_XML_ATTRIBUTE_RC            = "rc";
    public static final String PEST_XML_ATTRIBUTE_MSG           = "msg";
    
    /**
     * Output of checkSyntax: the command code, an error code (0 when parsing succeeded), the token
     * that failed numeric parsing, and the converted arguments.
     */
    protected class CmdParsed {
        int         code       = 0;
        int         errorcode  = 0;             // errorcode: 0 = no error
        /**
         * Set only for PARSE_ERROR_ARGUMENT_NOT_NUMERIC, so iterate can quote the offending token.
         */
        String      errortoken = null;
        /**
         * Holds a String or an Integer per argument position, following the chosen model's
         * isNumeric flags; action methods cast by position, e.g. args.get(0) to Integer for
         * instance IDs.
         */
        ArrayList<Object> args = new ArrayList<Object>();
    }
    
    /**
     * One accepted command form: the verb words, the command code, how many argument tokens
     * follow, which of them must be integers, and the help line.
     */
    protected class CmdModel {
        int       code = 0;
        String    verb = null;
        /**
         * Several models can share a verb with different numargs; checkSyntax picks among them by
         * how many tokens remain after the verb.
         */
        int    numargs = 0;
        /**
         * Must have numargs entries, because checkSyntax reads exactly isNumeric.length argument
         * tokens.
         */
        boolean[] isNumeric = new boolean[0];
        String    desc = null;
        /**
         * SHOW entries appear in plain help; HIDE entries appear only with the extended help.
         */
        boolean   show = false;
    }
    
    /**
     * XML result sent to the client: a PESTResult root element carrying the command code and the
     * raw command line, with return info and instance status elements added as children.
     */
    public class PESTResult {
        private Document document = null;

        public PESTResult(int cmdCode, String cmdStr) {
            // Uses the enclosing thread's DocumentBuilder, so results can only be created after
            // the constructor has set db.
            document = db.newDocument();
            
            Element root = document.createElement(PEST_XML_ELEMENT_RESULT); 
            root.setAttribute(PEST_XML_ATTRIBUTE_CMDCODE, cmdCode + ""); 
            root.setAttribute(PEST_XML_ATTRIBUTE_CMD, cmdStr);
            document.appendChild(root); 
        }
        
        /**
         * The element must have been created from this result's own document; PESTReturnInfo and
         * PESTInstanceStatus ensure that by taking the result in their constructors.
         */
        public void appendChild(PESTResultElement resultElement) {
            Element root = document.getDocumentElement();
            root.appendChild(resultElement.getElement());
        }
        
        public Document getDocument() {
            return document;
        }
    }
    
    /**
     * Base holder for a DOM element that subclasses create and fill in their constructors; the
     * element stays null here.
     */
    protected class PESTResultElement {
        protected Element element = null;
        
        public PESTResultElement() {}
        
        public Element getElement() {
            return element;
        }
    }
    
    /**
     * Builds a PESTReturnInfo element with the numeric rc and, when given, the message text.
     */
    protected class PESTReturnInfo extends PESTResultElement {
        public PESTReturnInfo(PESTResult result, int rc, String msg) {
            Document doc = result.getDocument();
            element = doc.createElement(PEST_XML_ELEMENT_RETURN_INFO);
            element.setAttribute(PEST_XML_ATTRIBUTE_RC, rc + "");
            // With a null msg the attribute is left out entirely, as the status commands do for
            // their rc 0 header element.
            if (msg != null) {
               element.setAttribute(PEST_XML_ATTRIBUTE_MSG, msg);
            }
        }
    }
    
    /**
     * Builds a PESTInstanceStatus element from the master's shared instance table for one instance
     * ID.
     */
    protected class PESTInstanceStatus extends PESTResultElement {
        public PESTInstanceStatus(PESTResult result, Long instanceID) {
            Document doc = result.getDocument();
            element = doc.createElement(PEST_XML_ELEMENT_INSTANCE_STATUS);
            Hashtable           hashInstances = PEMaster.hashInstances;
            // The key must be a Long; an Integer with the same value would not find the entry in
            // the Hashtable.
            PEMaster.InstanceModel instanceModel = (PEMaster.InstanceModel) hashInstances.get(instanceID);
            // For an unknown ID the element is still created but carries no attributes.
            if (instanceModel != null) {
               if (instanceModel.instance != null) {
                  element.setAttribute(PEST_XML_ATTRIBUTE_INSTANCE_ID, instanceModel.instance.getI_instance_id() + "");
                  element.setAttribute(PEST_XML_ATTRIBUTE_INSTANCE_NAME, instanceModel.instance.getI_instance_name());
                  element.setAttribute(PEST_XML_ATTRIBUTE_PE_DB_NAME, PEMaster.PDB.name);
               }
               element.setAttribute(PEST_XML_ATTRIBUTE_STATUS, instanceModel.status + "");
               if (instanceModel.startedAt != null) {
                   element.setAttribute(PEST_XML_ATTRIBUTE_STARTED_AT, instanceModel.startedAt.toString());
               }
               if (instanceModel.stoppedAt != null) {
                   element.setAttribute(PEST_XML_ATTRIBUTE_STOPPED_AT, instanceModel.stoppedAt.toString());
               }
               // If both flags are set, this element reports "temp"; "no" is written only when
               // neither is set.
               if (instanceModel.disabledTemp || instanceModel.disabledPerm) {
                  if (instanceModel.disabledTemp) {
                     element.setAttribute(PEST_XML_ATTRIBUTE_DISABLED, "temp");
                  } else if (instanceModel.disabledPerm) {
                     element.setAttribute(PEST_XML_ATTRIBUTE_DISABLED, "perm");
                  }
               } else {
                  element.setAttribute(PEST_XML_ATTRIBUTE_DISABLED, "no");
               }
            }
        }
    }
    
    /**
     * Fills the static command, token and return code tables on first use, then creates this
     * connection's XML builder and transformer; XML configuration errors propagate to the caller,
     * so no thread is created then.
     */
    public PESocketThread(Socket socket, TraceRouter2 traceRouter)
            throws ParserConfigurationException,
                TransformerConfigurationException {
        clientSocket    = socket;
        this.traceRouter = traceRouter;
        // define commands and command patterns --------------------------------
        CmdModel cmdModel = null;
        // The tables are shared by all socket threads, so this block runs only while cmdModels is
        // still null.
        if (cmdModels == null) {
            
            cmdModels = new ArrayList<CmdModel>();

            // command '?'
            cmdModel     = new CmdModel();
            cmdModel.verb = "?";
            cmdModel.desc = "\t ?                          \t show list of commands";
            cmdModel.code = CMD_HELP;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command '??'
            cmdModel     = new CmdModel();
            cmdModel.verb = "??";
            cmdModel.desc = "\t ??                         \t show extended list of commands";
            cmdModel.code = CMD_HELP_EXTENDED;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'bye'
            cmdModel     = new CmdModel();
            cmdModel.verb = "bye";
            cmdModel.desc = "\t bye                        \t disconnect from the server";
            cmdModel.code = CMD_EXIT;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'exit'
            cmdModel     = new CmdModel();
            cmdModel.verb = "exit";
            cmdModel.desc = "\t exit                        \t disconnect from the server";
            cmdModel.code = CMD_EXIT;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'get status'
            cmdModel     = new CmdModel();
            // Both "get status" forms share a verb; checkSyntax picks this one when one token
            // follows the verb and the next one when none does.
            cmdModel.verb = "get status";
            cmdModel.desc = "\t get status <instance id>    \t get status of monitored instance";
            cmdModel.code = CMD_GET_STATUS;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'get status'
            cmdModel     = new CmdModel();
            cmdModel.verb = "get status";
            cmdModel.desc = "\t get status                  \t get status of all monitored instances";
            cmdModel.code = CMD_GET_STATUS_ALL;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'help'
            cmdModel     = new CmdModel();
            cmdModel.verb = "help";
            cmdModel.desc = "\t help                       \t show list of commands";
            cmdModel.code = CMD_HELP;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'interrupt'
            cmdModel      = new CmdModel();
            cmdModel.verb = "interrupt";
            cmdModel.desc = "\t interrupt <thread name>    \t interrupt thread";
            cmdModel.code = CMD_INTERRUPT_THREAD;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{false};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'list instance'
            cmdModel     = new CmdModel();
            // "li" and "list instance" are two spellings that produce the same code and argument
            // layout.
            cmdModel.verb = "li";
            cmdModel.desc = "\t li <id>                    \t list definitions of instance with ID <id>";
            cmdModel.code = CMD_LIST_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'list instance'
            cmdModel     = new CmdModel();
            cmdModel.verb = "list instance";
            cmdModel.desc = "\t list instance <id>         \t list definitions of instance with ID <id>";
            cmdModel.code = CMD_LIST_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'list instance model'
            cmdModel     = new CmdModel();
            cmdModel.verb = "lim";
            cmdModel.desc = "\t lim <id>                   \t list definitions of instance model with ID <id>";
            cmdModel.code = CMD_LIST_INSTANCE_MODEL;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'list status'
            cmdModel     = new CmdModel();
            cmdModel.verb = "list status";
            cmdModel.desc = "\t list status                \t list status of monitored instances";
            cmdModel.code = CMD_LIST_STATUS;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'list threads'
            cmdModel     = new CmdModel();
            cmdModel.verb = "list threads";
            cmdModel.desc = "\t list threads               \t list active threads";
            cmdModel.code = CMD_LIST_THREADS;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'ls'
            cmdModel     = new CmdModel();
            cmdModel.verb = "ls";
            cmdModel.desc = "\t ls                         \t list status of monitored instances";
            cmdModel.code = CMD_LIST_STATUS;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'lt'
            cmdModel     = new CmdModel();
            cmdModel.verb = "lt";
            cmdModel.desc = "\t lt                         \t list active threads";
            cmdModel.code = CMD_LIST_THREADS;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'resume'
            cmdModel      = new CmdModel();
            cmdModel.verb = "resume";
            cmdModel.desc = "\t resume <thread name>       \t resume thread (PEThread only)";
            cmdModel.code = CMD_RESUME_THREAD;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{false};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
            
            // command 'set interval'
            cmdModel      = new CmdModel();
            cmdModel.verb = "set interval";
            cmdModel.desc = "\t set interval <thread name> <millis>   \t set thread interval in millis (PEThread only)";
            cmdModel.code = CMD_SET_THREAD_INTERVAL;
            cmdModel.numargs = 2;
            cmdModel.isNumeric = new boolean[]{false, true};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
            
            // command 'set priority'
            cmdModel     = new CmdModel();
            cmdModel.verb = "set priority";
            cmdModel.desc = "\t set priority <thread name> <priority> \t set thread priority";
            cmdModel.code = CMD_SET_THREAD_PRIORITY;
            cmdModel.numargs = 2;
            cmdModel.isNumeric = new boolean[]{false, true};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
            
            // command 'shutdown'
            cmdModel      = new CmdModel();
            // This zero-argument "shutdown" and the one-argument form further down share a verb;
            // e.g. "shutdown worker1" leaves one token after the verb, so checkSyntax moves on to
            // the thread form with CMD_SHUTDOWN_THREAD.
            cmdModel.verb = "shutdown";
            cmdModel.desc = "\t shutdown                   \t shut down Acme Optim Performance Manager Server";
            cmdModel.code = CMD_SHUTDOWN;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'shutdown wait'
            cmdModel      = new CmdModel();
            // "wait" becomes a command token, so "shutdown wait" extends the matched verb instead
            // of being read as an argument.
            cmdModel.verb = "shutdown wait";
            cmdModel.desc = "\t shutdown wait              \t shut down Acme Optim Performance Manager Server and wait until terminated";
            cmdModel.code = CMD_SHUTDOWN_WAIT;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'shutdown <thread name>'
            cmdModel      = new CmdModel();
            cmdModel.verb = "shutdown";
            cmdModel.desc = "\t shutdown <thread name>     \t shut down a thread (PEThread only)";
            cmdModel.code = CMD_SHUTDOWN_THREAD;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{false};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
            
            // command 'start'
            cmdModel     = new CmdModel();
            cmdModel.verb = "start";
            cmdModel.desc = "\t start <id>                 \t start monitoring of instance with ID <id>";
            cmdModel.code = CMD_START_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);

            // command 'start instance'
            cmdModel     = new CmdModel();
            cmdModel.verb = "start instance";
            cmdModel.desc = "\t start instance <id>        \t start monitoring of instance with ID <id>";
            cmdModel.code = CMD_START_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'stop'
            cmdModel     = new CmdModel();
            cmdModel.verb = "stop";
            cmdModel.desc = "\t stop <id>                  \t stop monitoring of instance with ID <id>";
            cmdModel.code = CMD_STOP_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'stop instance'
            cmdModel     = new CmdModel();
            cmdModel.verb = "stop instance";
            cmdModel.desc = "\t stop instance <id>         \t stop monitoring of instance with ID <id>";
            cmdModel.code = CMD_STOP_INSTANCE;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{true};
            cmdModel.show = SHOW;
            cmdModels.add(cmdModel);
            
            // command 'suspend'
            cmdModel      = new CmdModel();
            cmdModel.verb = "suspend";
            cmdModel.desc = "\t suspend <thread name>      \t suspend thread (PEThread only)";
            cmdModel.code = CMD_SUSPEND_THREAD;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{false};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
            
            // command 'wakeup'
            cmdModel      = new CmdModel();
            cmdModel.verb = "wakeup";
            cmdModel.desc = "\t wakeup <thread name>       \t wakeup thread (PEThread only)";
            cmdModel.code = CMD_WAKEUP_THREAD;
            cmdModel.numargs = 1;
            cmdModel.isNumeric = new boolean[]{false};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);

            // command 'x'
            cmdModel     = new CmdModel();
            // Same code as "shutdown" but hidden from the plain help list.
            cmdModel.verb = "x";
            cmdModel.desc = "\t x                          \t shut down Acme Optim Performance Manager Server and terminate";
            cmdModel.code = CMD_SHUTDOWN;
            cmdModel.numargs = 0;
            cmdModel.isNumeric = new boolean[]{};
            cmdModel.show = HIDE;
            cmdModels.add(cmdModel);
        }
        
        // create hash with tokens to speed up search
        if (cmdTokens == null) {
            
           // Splits every verb into words; e.g. "list instance" adds "list" and "instance", and
           // duplicates such as "list" from several verbs collapse to one key.
           cmdTokens = new HashMap<String, String>();

           Vector tokenList = null;
           Iterator iter    = null;
           String token     = null;
           
           for (int i=0; i<cmdModels.size(); i++) {
               tokenList = parseTokens(cmdModels.get(i).verb);
               iter = tokenList.iterator();
               while (iter.hasNext()) {
                   token = (String) iter.next();
                   cmdTokens.put(token, token);
               }
           }
        }
        
        // create hash with return code mapping (PEMaster transaction code --> client return code)
        if (hashCodeMap == null) {

            // Example: a transaction that ends with code 21 is reported to the client as rc 2, and
            // code 23 as rc 5.
            hashCodeMap = new Hashtable<Integer, Integer>();
            hashCodeMap.put(new Integer( 0), new Integer( 0));
            hashCodeMap.put(new Integer(20), new Integer( 1));
            hashCodeMap.put(new Integer(21), new Integer( 2));
            hashCodeMap.put(new Integer(22), new Integer( 3));
            hashCodeMap.put(new Integer(23), new Integer( 5));
            hashCodeMap.put(new Integer( 2), new Integer( 4));
            hashCodeMap.put(new Integer( 9), new Integer( 6));
            hashCodeMap.put(new Integer(11), new Integer( 7));
            hashCodeMap.put(new Integer(10), new Integer( 8));
            hashCodeMap.put(new Integer( 3), new Integer( 9));
            // Both 1 and 99 map to 99, so the client cannot tell those two apart.
            hashCodeMap.put(new Integer( 1), new Integer(99));
            hashCodeMap.put(new Integer(99), new Integer(99));
        }
                
        // init XML environment
        dbf = DocumentBuilderFactory.newInstance();
        db = dbf.newDocumentBuilder();
        transformer = TransformerFactory.newInstance().newTransformer();
        // Output is XML declared as UTF-8; printlnToClient then turns the bytes into a String
        // before writing.
        transformer.setOutputProperty(OutputKeys.METHOD,"xml");
        transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
    }

    /**
     * Wraps run2 so that any Throwable, including errors, ends the connection with a logged stack
     * trace instead of leaving the socket open.
     */
    public void run() {
        try {
           run2();
        } catch (Throwable e) {
           StringWriter stringWriter = new StringWriter();
           e.printStackTrace(new PrintWriter(stringWriter));
           String msg = "Terminating connection to user '" + clientUser + "' on host '" + clientHost + "'" + ", reason: exception in class \"" + CN + "\":" + NEWLINE + new String(stringWriter.getBuffer());
           writeToLog(msg, STDOUT);
           // transfer message to client
           if (clientOut != null) {
              PESTResult result = new PESTResult(CMD_NO, "");
              // The report uses rc 99 and carries the full stack trace text as the message.
              result.appendChild(new PESTReturnInfo(result, 99, msg));
              printlnToClient(result);
           }
           writeToLog("Disconnecting from user '" + clientUser + "' on host '" + clientHost + "'." , NOSTDOUT);
           try {
              // A failure while closing is only logged, since the thread ends right after this.
              clientSocket.close();
           } catch (Exception closeExc) {
              writeToLog("Error closing socket, reason: " + closeExc.toString(), NOSTDOUT);
           }
        }
    }

    /**
     * Handshake and command loop; exceptions are left to run, which reports them and closes the
     * socket.
     */
    public void run2() throws Exception {
        
        boolean   terminating  = false;

        PESTResult result     = null;
        
        writeToLog("PESocketThread initializing.", NOSTDOUT);
        
        // set host names
        localHost  = InetAddress.getLocalHost().getHostName();
        clientHost = clientSocket.getInetAddress().getHostName();
        
        // initialize sockets for client
        clientOut = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));
        clientIn  = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
        
        // get instance info
        String instance         = PEMaster.master.getProperties().getProperty("db2pe.instance");
        String[] prodInfo       = UtilServices.getProductInfo();   // get product info
        String productInfo = "";
        for (int i=0; i<prodInfo.length; i++) {
            productInfo = productInfo + prodInfo[i] + NEWLINE;
        }
        // Welcome text sent with rc 0: the product info lines, then the service level, local host
        // and instance property.
        productInfo = productInfo + "Connected to Acme Optim Performance Manager Server, version "+UtilServices.getServiceLevel()+", on host '"+localHost+", DB2 instance '"+instance+"'.";
                
        // read header string from client
        clientInput = readlnFromClient();
        result      = new PESTResult(PESocketThread.CMD_NO, "");

        // A null header means the stream ended or reading failed; no reply is sent in that case,
        // because of the check further down.
        if (clientInput == null) {                  // null ?
            terminating = true;
            writeToLog("Connected to host '" + clientHost + "', not authenticated, closing connection.", NOSTDOUT);
            productInfo = "Authentication failed, closing connection.";
            result.appendChild(new PESTReturnInfo(result, 99, productInfo));
        } else if (clientInput.startsWith("PESocketServer")) { // console server running ?
            terminating = true;
            writeToLog("Connection request by host '" + clientHost + "' denied, OPM repository server is already active.", NOSTDOUT);
            productInfo = "OPM repository server is already active, closing connection.";
            result.appendChild(new PESTReturnInfo(result, 99, productInfo));
        } else if (!clientInput.startsWith("PESocketClient")) { // not PESocketClient ?
            terminating = true;
            writeToLog("Connection request by host '" + clientHost + "' denied, authentication failed.", NOSTDOUT);
            productInfo = "Authentication failed, closing connection.";
            result.appendChild(new PESTReturnInfo(result, 99, productInfo));
        } else { // valid PESocketClient with optional user ID
            result.appendChild(new PESTReturnInfo(result, 0, productInfo));
            // The user starts one character after the tag; e.g. "PESocketClient user1" is 20
            // characters, more than 14 + 1, so clientUser becomes "user1", while a tag followed by
            // a single character sets no user.
            if (clientInput.length() > "PESocketClient".length() + 1) {
                clientUser = clientInput.substring("PESocketClient".length() + 1);
                writeToLog("Connected to user '" + clientUser + "' on host '" + clientHost + "'.", NOSTDOUT);
            } else {
                writeToLog("Connected to host '" + clientHost + "'.", NOSTDOUT);
            }
        }
        // Refused clients still get the rc 99 result before the loop is skipped and the socket
        // closes.
        if (clientInput != null) printlnToClient(result); // if other than null --> send response to client
        
        // process commands
        while(!terminating) {
           
           clientInput = readlnFromClient();
           if (clientInput == null) {              // null string ?
              terminating = true;
              writeToLog("Null string read from client, closing socket and terminating thread.", NOSTDOUT);
              continue;
           } else if (clientInput.equals("")) {    // empty string ?  
              // Blank lines get no reply at all, so a client must not wait for a response to one.
              continue;  
           } else {                                // command string ?
              // iterate sends the reply itself and returns true for exit, shutdown and shutdown
              // wait.
              terminating = iterate();
           }
        }

        // termination
        writeToLog("Disconnecting from host '" + clientHost + "'." , NOSTDOUT);
        writeToLog("Closing socket...", NOSTDOUT);
        // Streams are closed before the socket; exceptions from closing propagate to run, which
        // logs them and closes the socket again.
        clientOut.close();
        clientIn.close();
        clientSocket.close();
        writeToLog("Socket closed.", NOSTDOUT);
        
        writeToLog("PESocketThread terminated.", NOSTDOUT);
    }

    /**
     * Finds the longest prefix of tokens that forms a known verb, removes those tokens from the
     * passed vector, picks the model whose argument count fits best, and converts the arguments.
     * Worked example for "get status": "get" alone matches no verb, "get status" matches the
     * one-argument model; no tokens remain, so argsDist is 0 - 1 = -1, and the later zero-argument
     * "get status" model gives 0, so the code becomes CMD_GET_STATUS_ALL.
     */
    private CmdParsed checkSyntax(Vector tokens) {
        
        int index               = -1;
        int numCommandTokens    =  0;
        int numTokens           =  0;
        String token            = null;
        String command          = null;
        Iterator iter           = null;
        boolean   stopSearch    = false;
        boolean   found         = false;
               
        // Starts as CMD_UNDEFINED with errorcode 0; one of the two is always changed unless a
        // command is fully recognized.
        CmdParsed cmdParsed = new CmdParsed();
        cmdParsed.code = CMD_UNDEFINED;

        /* 
         * Search the largest match of passed tokens concatenated 
         * with the command token sequence.
         * Argument tokens following the command tokens remain in the 
         * token vector.
         */
        iter = tokens.iterator();
        // Scanning stops at the first word that is not in cmdTokens; words after a verb match are
        // still collected as long as they are command words, e.g. "shutdown wait".
        while(iter.hasNext() && !stopSearch) {
           token = (String) iter.next();
           numTokens++;
           // The lookup is case-sensitive, so only words spelled exactly as in the verbs extend
           // the command, even though verbs are later compared ignoring case.
           if (cmdTokens.get(token) != null) {
              command = (command == null ? token : command+" "+token);
              found = false;
              // index and numCommandTokens are updated only when the joined words equal a whole
              // verb, so "get" followed by a number leaves index at -1 and the line counts as
              // unknown.
              for(int i=0; i<cmdModels.size() && !found; i++) {
                 if (command.equalsIgnoreCase(cmdModels.get(i).verb)) {
                    found          = true;
                    index          = i;
                    numCommandTokens = numTokens;
                 }
              }
           } else { // not a command token, stop search
              // Stops at the first argument-like word; everything from here on remains in tokens
              // as argument candidates.
              stopSearch = true; 
           }
        }
        
        // index is the first model whose verb matched the longest command prefix.
        if (index != -1) { // found regular command structure
           
           // detected command code
           cmdParsed.code = cmdModels.get(index).code;
           
           // logic to search for the best match of the command - as command arguments are passed as single tokens, 
           // we need to search for the full command verb again
           command = cmdModels.get(index).verb;
           
           // remove command mnemonic token(s) from the vector
           for (int i=0; i<numCommandTokens; i++) {
              // Removes only the tokens that made up the matched verb; a non-matching command word
              // read after it stays in the vector as an argument.
              tokens.removeElementAt(0);
           }
           // argsDist is the number of surplus tokens (negative when too few); e.g. "start 7"
           // leaves one token for a one-argument model, giving 0.
           int argsDist  = tokens.size() - cmdModels.get(index).numargs;
           // Only later models with the same verb are considered, and the search stops as soon as
           // an exact fit is found.
           for (int i=index+1; i<cmdModels.size() && argsDist != 0; i++) {
              if (cmdModels.get(i).verb.equalsIgnoreCase(command)) {
                 int tempDist = tokens.size() - cmdModels.get(i).numargs;
                 // A candidate wins only if it needs no more tokens than are present and leaves
                 // fewer surplus tokens, e.g. "shutdown worker1" moves from surplus 1 to surplus
                 // 0.
                 if (tempDist >= 0 && Math.abs(tempDist) < Math.abs(argsDist)) {
                    index = i;
                    cmdParsed.code = cmdModels.get(index).code;
                    argsDist = tempDist;
                }
              }
           }
           // A negative distance remains only when every model for this verb needs more tokens
           // than were given, e.g. "start" with no ID.
           if (argsDist < 0) { // no set of arguments found
              index = -1;
              cmdParsed.errorcode = PARSE_ERROR_ARGUMENTS_MISSING;
           }
           
           // A positive distance is accepted: surplus tokens beyond numargs are ignored, e.g. "ls
           // extra" runs as "ls".
           if (index >= 0) {
              
              // parse values
              int numargs = cmdModels.get(index).numargs;
              boolean[] isNumeric = cmdModels.get(index).isNumeric;
              if (numargs > 0) {
                 iter = tokens.iterator();
                 // Reads exactly isNumeric.length tokens, which argsDist >= 0 guarantees are
                 // present; setting index to -1 stops after the first bad number.
                 for (int i=0; i<isNumeric.length && index >= 0; i++) {
                    token = (String) iter.next();
                    if (!isNumeric[i]) {
                       cmdParsed.args.add(token);
                    } else {
                      try {
                         cmdParsed.args.add(new Integer(token));
                      } catch (NumberFormatException e) {
                         // e.g. "stop abc": new Integer("abc") throws, so errorcode becomes 3 with
                         // errortoken "abc"; the code already set to CMD_STOP_INSTANCE stays, but
                         // iterate checks errorcode first.
                         index = -1;
                         cmdParsed.errorcode = PARSE_ERROR_ARGUMENT_NOT_NUMERIC;
                         cmdParsed.errortoken = token;
                      }
                    }
                 }
              }
           }
        } else { // command not recognized
           // No prefix matched a whole verb, including lines whose first word is not a command
           // word.
           cmdParsed.errorcode = PARSE_ERROR_UNKNOWN_CMD;
        }

        return cmdParsed;
    }
    
    /**
     * Parses clientInput, runs the matching action, sends exactly one XML result to the client,
     * and returns true when the connection should end.
     */
    private boolean iterate() {

       boolean terminating = false; // true = terminate connection

       // parseTokens splits on whitespace, so any number of spaces between words is accepted.
       CmdParsed cmdParsed = checkSyntax(parseTokens(clientInput));
       String msg          = null;
       PESTResult result   = null;
       
       // Default result; action methods that return their own result replace it.
       result = new PESTResult(cmdParsed.code, clientInput);

       // show parsing info
       writeToLog("Command parsed: code = " + cmdParsed.code + ", args = " + cmdParsed.args, NOSTDOUT);
       
       // process command
       if (cmdParsed.errorcode != PESocketThread.CMD_UNDEFINED) {

          // Every parse error is reported with rc 10 and a message quoting the original line.
          switch (cmdParsed.errorcode) {

          case PARSE_ERROR_UNKNOWN_CMD:
              msg = "Command <" + clientInput + "> not recognized.";
              break;
          case PARSE_ERROR_ARGUMENTS_MISSING:
              msg = "Request denied, arguments are missing for command <" + clientInput + ">.";
              break;
          case PARSE_ERROR_ARGUMENT_NOT_NUMERIC:
              msg = "Request denied, argument \"" + cmdParsed.errortoken + "\" not numeric in command <" + clientInput + ">.";
              break;
          default:
              msg = "Internal error, parsing error code \"" + cmdParsed.errorcode + "\" not recognized.";
              break;
          }
          result.appendChild(new PESTReturnInfo(result, 10, msg));
          
       } else { // no parsing error

          // Each case either adds a return info element here or replaces result with the one the
          // action method built.
          switch(cmdParsed.code) {
             
          case PESocketThread.CMD_UNDEFINED:
              msg = "Command <" + clientInput + "> not recognized.";
              result.appendChild(new PESTReturnInfo(result, 10, msg));
              break;
          case PESocketThread.CMD_HELP:
              // Plain help passes HIDE, so getHelp lists only SHOW entries; "??" passes SHOW to
              // list them all.
              result = getHelp(cmdParsed, HIDE);
              break;
          case PESocketThread.CMD_HELP_EXTENDED:
              result = getHelp(cmdParsed, SHOW);
              break;
          case PESocketThread.CMD_EXIT:
              // Only the connection ends; the server keeps running.
              terminating = true;
              result.appendChild(new PESTReturnInfo(result, 0, "Connection reset."));
              break;
          case PESocketThread.CMD_SHUTDOWN:
              terminating = true;
              // Passes this thread to the master's shutdown, so the master can reach this
              // connection; with plain shutdown the reply is sent without waiting.
              PEMaster.master.shutdown(this);
              result.appendChild(new PESTReturnInfo(result, 0, "OPM repository server notified to shut down, connection reset."));
              break;
          case PESocketThread.CMD_SHUTDOWN_WAIT:
              terminating = true;
              PEMaster.master.shutdown(this);
              // Blocks this connection until some thread calls wakeup on it; only then is the
              // reply sent and the loop left.
              this.waitForWakeup();
              result.appendChild(new PESTReturnInfo(result, 0, "OPM repository server terminated, connection reset."));
              break;
          case PESocketThread.CMD_INTERRUPT_THREAD:
          case PESocketThread.CMD_SET_THREAD_PRIORITY:
              // Interrupt and priority work on any thread in this thread group; the suspend,
              // resume, shutdown, wakeup and interval commands below need a PEThread or the main
              // thread.
              result = actionForThread(cmdParsed);
              break;
          case PESocketThread.CMD_START_INSTANCE:
          case PESocketThread.CMD_STOP_INSTANCE:
              result = actionStartStop(cmdParsed);
              break;
          case PESocketThread.CMD_GET_STATUS:
              result = actionGetInstanceStatus(cmdParsed);
              break;
          case PESocketThread.CMD_GET_STATUS_ALL:
              result = actionGetInstanceStatusAll(cmdParsed);
              break;
          case PESocketThread.CMD_SUSPEND_THREAD:
          case PESocketThread.CMD_RESUME_THREAD:
          case PESocketThread.CMD_SHUTDOWN_THREAD:
          case PESocketThread.CMD_WAKEUP_THREAD:
          case PESocketThread.CMD_SET_THREAD_INTERVAL:
              result = actionForPEThread(cmdParsed);
              break;
          case PESocketThread.CMD_LIST_INSTANCE:
              result = actionListInstance(cmdParsed);
              break;
          case PESocketThread.CMD_LIST_STATUS:
              result = actionListInstanceStatus(cmdParsed);
              break;
          case PESocketThread.CMD_LIST_INSTANCE_MODEL:
              result = actionListInstanceModel(cmdParsed);
              break;
          case PESocketThread.CMD_LIST_THREADS:
              result = actionListThreadStatus(cmdParsed);
              break;
          default:
              msg = "Internal error: command code " + cmdParsed.code + " not recognized, command = <" + clientInput + ">.";
              result.appendChild(new PESTReturnInfo(result, 99, msg));
              break;
          }
       }
       // Sent even when an action failed, so each non-blank command line gets exactly one reply.
       printlnToClient(result); // print return info to client
       return terminating;
    }
    
    /**
     * Returns rc 1 for an unknown ID, otherwise rc 0 with the instance definition text.
     */
    private PESTResult actionListInstance(CmdParsed cmdParsed) {
        int        instanceID    = ((Integer) cmdParsed.args.get(0)).intValue();
        PESTResult result        = new PESTResult(cmdParsed.code, clientInput);
        // The parsed int is widened to Long because the master's table is keyed by Long.
        PEMaster.InstanceModel instanceModel = PEMaster.hashInstances.get(new Long(instanceID));
        if (instanceModel == null) {
           String msg = "The instance with ID '" + instanceID +  "' could not be found.";
           result.appendChild(new PESTReturnInfo(result, 1, msg));
        } else {
           // Each missing level prints "null" instead: no instance data, no instance, or no
           // databases; otherwise the instance text, a line break and the databases vector text.
           String msg = ((instanceModel.instanceData == null) ? "null" : ((instanceModel.instanceData.getInstance()  == null) ? "null" : instanceModel.instanceData.getInstance().toString() + NEWLINE + ((instanceModel.instanceData.getDatabases() == null) ? "null" : instanceModel.instanceData.getDatabasesVector().toString())));
           result.appendChild(new PESTReturnInfo(result, 0, msg));
        }
        return(result);
    }
    
    /**
     * Returns the instance model's own toString text with rc 0, or rc 1 when the ID is not in the
     * master's table.
     */
    private PESTResult actionListInstanceModel(CmdParsed cmdParsed) {
        int        instanceID    = ((Integer) cmdParsed.args.get(0)).intValue();
        PESTResult result        = new PESTResult(cmdParsed.code, clientInput);
        PEMaster.InstanceModel instanceModel = PEMaster.hashInstances.get(new Long(instanceID));
        if (instanceModel == null) {
           String msg = "The instance with ID '" + instanceID +  "' could not be found.";
           result.appendChild(new PESTReturnInfo(result, 1, msg));
        } else {
           String msg = instanceModel.toString();
           result.appendChild(new PESTReturnInfo(result, 0, msg));
        }
        return(result);
    }
    
    private PESTResult actionStartStop(CmdParsed cmdParsed) {
        int        instanceID = ((Integer) cmdParsed.args.get(0)).intValue();
        // The transaction carries the command code, the instance ID and this thread, so the master
        // can set returnCode and returnMsg and then wake this thread.
        PEMaster.TransactionModel transaction = PEMaster.master.new TransactionModel(cmdParsed.code, instanceID, null, this);

        // add transaction for the master thread
        PEMaster.master.addTransaction(transaction);

        // wait until the master has processed the command
        waitForWakeup();

        // Read only after waitForWakeup returns, so the master has already filled the
        // transaction's return fields.
        String  returnMsg  = transaction.returnMsg;
        // Example: a transaction return code of 2 becomes client rc 4; 0 stays 0.
        Integer returnCode = hashCodeMap.get(new Integer(transaction.returnCode));
        // An unmapped code is reported as rc 99 and the message is replaced by one quoting the raw
        // code and the master's text.
        if (returnCode == null) {// no mapping found
           returnCode = new Integer(99);
           returnMsg = "Internal error, unknown transaction return code " + transaction.returnCode + ", transaction message = \"" + transaction.returnMsg + "\".";
        }
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        result.appendChild(new PESTReturnInfo(result, returnCode.intValue(), returnMsg));
        return(result);
    }
    
    /**
     * Replies with one rc 0 return info element and then one status element per instance whose
     * instance object is set, in the Hashtable's key order.
     */
    private PESTResult actionGetInstanceStatusAll(CmdParsed cmdParsed) {
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        Hashtable           hashInstances = PEMaster.hashInstances;
        // An empty table gives only the explanatory rc 0 message and no status elements.
        if (hashInstances.isEmpty()) {
           result.appendChild(new PESTReturnInfo(result, 0, "No instances are currently available for monitoring."));
           return(result);
        } else {
           // The header element has no msg attribute; the client reads the status elements that
           // follow.
           result.appendChild(new PESTReturnInfo(result, 0, null));
        }
        Enumeration e  = hashInstances.keys();
        PEMaster.InstanceModel instanceModel = null;
        Long                   instanceID    = null; 
        // Entries whose model or instance object is null are skipped, so the status count can be
        // smaller than the table size.
        while (e.hasMoreElements()) {
            instanceID = (Long) e.nextElement();
            instanceModel = (PEMaster.InstanceModel) hashInstances.get(instanceID);
            if (instanceModel != null) {
               if (instanceModel.instance != null) {
                  result.appendChild(new PESTInstanceStatus(result, instanceID));
               }
            }
        }
        return(result);
    }
    
    private PESTResult actionGetInstanceStatus(CmdParsed cmdParsed) {
        int instanceID = ((Integer) cmdParsed.args.get(0)).intValue();
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        Hashtable           hashInstances = PEMaster.hashInstances;
        PEMaster.InstanceModel instanceModel = (PEMaster.InstanceModel) hashInstances.get(new Long(instanceID));
        if (instanceModel != null && instanceModel.instance != null) {
            result.appendChild(new PESTReturnInfo(result, 0, null));
            result.appendChild(new PESTInstanceStatus(result, new Long(instanceID)));
        } else {
            result.appendChild(new PESTReturnInfo(result, 1, "The instance with ID '" + instanceID +  "' could not be found."));
        }
        return(result);
    }
    
    /**
     * Builds a fixed-width text table with one row per table entry and returns it as the message
     * of one rc 0 element.
     */
    private PESTResult actionListInstanceStatus(CmdParsed cmdParsed) {
        
        // Column widths in characters; longer values are cut by formatString, e.g. a 12-character
        // instance name shows only its first 8.
        int    S_INSTANCE_ID_LENGTH        =  5;
        int S_INSTANCE_ID_JUSTIFY          =  RIGHT;
        int    S_STATUS_LENGTH             = 12;
        int    S_STATUS_JUSTIFY            =  LEFT;
        int S_STARTED_LENGTH               = 19;
        int    S_STARTED_JUSTIFY           =  LEFT;
        int S_STOPPED_LENGTH               = 19;
        int    S_STOPPED_JUSTIFY           =  LEFT;
        int S_DISABLED_LENGTH              =  8;
        int S_DISABLED_JUSTIFY             =  CENTER;
        int S_INSTANCE_NAME_LENGTH         =  8;
        int S_INSTANCE_NAME_JUSTIFY        =  LEFT;
        int S_HOST_NAME_LENGTH             =  8;
        int S_HOST_NAME_JUSTIFY            =  LEFT;
        int S_PE_DB_NAME_LENGTH            = 10; 
        int S_PE_DB_NAME_JUSTIFY           =  LEFT;

        StringBuffer sb = new StringBuffer();
        
        // create headline
        sb.append(formatString("ID", " ", S_INSTANCE_ID_LENGTH, S_INSTANCE_ID_JUSTIFY));
        // Each column is followed by one space, including the last, before the line break.
        sb.append(" ");
        sb.append(formatString("Instance", " ", S_INSTANCE_NAME_LENGTH, S_INSTANCE_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Host", " ", S_HOST_NAME_LENGTH, S_HOST_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Perf.DB", " ", S_PE_DB_NAME_LENGTH, S_PE_DB_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Status", " ", S_STATUS_LENGTH, S_STATUS_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Started at", " ", S_STARTED_LENGTH, S_STARTED_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Stopped at", " ", S_STOPPED_LENGTH, S_STOPPED_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("Disabled", " ", S_DISABLED_LENGTH, S_DISABLED_JUSTIFY));
        sb.append(" ");
        sb.append(NEWLINE);
        // Separator row: a "-" padded with "-" gives a dash run of the column width, e.g. 5 dashes
        // under "ID".
        sb.append(formatString("-", "-", S_INSTANCE_ID_LENGTH, S_INSTANCE_ID_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_INSTANCE_NAME_LENGTH, S_INSTANCE_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_HOST_NAME_LENGTH, S_HOST_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_PE_DB_NAME_LENGTH, S_PE_DB_NAME_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_STATUS_LENGTH, S_STATUS_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_STARTED_LENGTH, S_STARTED_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_STOPPED_LENGTH, S_STOPPED_JUSTIFY));
        sb.append(" ");
        sb.append(formatString("-", "-", S_DISABLED_LENGTH, S_DISABLED_JUSTIFY));
        sb.append(" ");
        sb.append(NEWLINE);
        
        // create rows
        Hashtable           hashInstances = PEMaster.hashInstances;
        // Rows follow the Hashtable key order, which is not sorted by ID.
        Enumeration e  = hashInstances.keys();
        PEMaster.InstanceModel instanceModel = null;
        Long                   instanceID    = null; 
        DBE_Instances          instance      = null;
        String                 err           = null;
        while (e.hasMoreElements()) {
            instanceID = (Long) e.nextElement();
            instanceModel = (PEMaster.InstanceModel) hashInstances.get(instanceID);
            // instance can be null for an entry; the ID column then falls back to the table key.
            instance = instanceModel.instance;
            
            // The ID is right-justified, e.g. 42 becomes "   42" in its 5-character column.
            sb.append(formatString((instance == null ? instanceID.toString() : instance.getI_instance_id().toString()), " ", S_INSTANCE_ID_LENGTH, S_INSTANCE_ID_JUSTIFY));
            sb.append(" ");
            sb.append(formatString(instanceModel.instanceName, " ", S_INSTANCE_NAME_LENGTH, S_INSTANCE_NAME_JUSTIFY));
            sb.append(" ");
            sb.append(formatString(instanceModel.hostName, " ", S_HOST_NAME_LENGTH, S_HOST_NAME_JUSTIFY));
            sb.append(" ");
            sb.append(formatString(PEMaster.PDB.name, " ", S_PE_DB_NAME_LENGTH, S_PE_DB_NAME_JUSTIFY));
            sb.append(" ");
            // statusToString turns the numeric status into words, e.g. 3 becomes "active".
            sb.append(formatString(statusToString(instanceModel.status), " ", S_STATUS_LENGTH, S_STATUS_JUSTIFY));
            sb.append(" ");
            sb.append(((instanceModel.startedAt == null) ?
                     formatString(" ", " ", S_STARTED_LENGTH, S_STARTED_JUSTIFY) : 
                     formatString(instanceModel.startedAt.toString(), " ", S_STARTED_LENGTH, S_STARTED_JUSTIFY)));
            sb.append(" ");
            sb.append(((instanceModel.stoppedAt == null) ?
                     formatString(" ", " ", S_STOPPED_LENGTH, S_STOPPED_JUSTIFY) : 
                     formatString(instanceModel.stoppedAt.toString(), " ", S_STOPPED_LENGTH, S_STOPPED_JUSTIFY)));
            sb.append(" ");
            // Here perm takes precedence when both disabled flags are set.
            sb.append(formatString((instanceModel.disabledPerm ? "perm" : (instanceModel.disabledTemp ? "temp" : "no")), " ", S_DISABLED_LENGTH, S_DISABLED_JUSTIFY));
            sb.append(" ");
            // An exit message, when present, is appended after the last column at its full length,
            // since its own length is used as the width.
            if (instanceModel.exitMsg != null) {
               err = instanceModel.exitMsg;
               sb.append(formatString(err, " ", err.length(), LEFT));
            }
            sb.append(NEWLINE);
        }
        // The whole table goes to the client as a single message string inside one return info
        // element.
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        String msg = sb.toString();
        result.appendChild(new PESTReturnInfo(result, 0, msg));
        return(result);
    }
    
    /*
     * All commands in this are applied to PEThread instances (or the main
     * thread) found in the current thread group.
     */
    private PESTResult actionForPEThread(CmdParsed cmdParsed) {
        
        // Finds the thread named by the first argument in this thread group and its subgroups,
        // compares names ignoring case, and acts on the first match only; a non-PEThread named
        // "main" is handled through the PEMaster singleton, and any other thread is refused with
        // rc 99.
        int       activeThreads         =     0;
        Thread[]  threadArray           = null;
        boolean   found                 = false;
        PEThread  peThread              = null;
        String    resultMsg             = null;
        String    threadName            = ((String) cmdParsed.args.get(0));
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        
        // activeCount is an estimate; enumerate returns how many threads it actually stored, and
        // only that many entries are read.
        threadArray = new Thread[Thread.currentThread().getThreadGroup().activeCount()];
        activeThreads = Thread.currentThread().getThreadGroup().enumerate(threadArray, true);
        for(int i=0; i<activeThreads && !found; i++) {
            if (threadArray[i].getName().equalsIgnoreCase(threadName)) {
                found = true;
                if (threadArray[i] instanceof PEThread) {
                    peThread = (PEThread) threadArray[i];
                } else if(threadArray[i].getName().equalsIgnoreCase("main")) {
                    peThread = PEMaster.getSingleton();
                }
                // peThread stays null for any other plain thread, which leads to the "not of class
                // PEThread" reply.
                if (peThread != null) {
                   
                    switch(cmdParsed.code) {
                    
                    case(PESocketThread.CMD_RESUME_THREAD):
                        peThread.resumePEThread();
                        resultMsg = "Thread [" + threadName + "] notified to resume processing.";
                        result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                        break;
                    case(PESocketThread.CMD_SUSPEND_THREAD):
                        peThread.suspendPEThread();
                        resultMsg = "Thread [" + threadName + "] notified to suspend processing.";
                        result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                        break;
                    case(PESocketThread.CMD_SHUTDOWN_THREAD):
                        peThread.shutdown();
                        resultMsg = "Thread [" + threadName + "] notified to terminate.";
                        result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                        break;
                    case(PESocketThread.CMD_SET_THREAD_INTERVAL):
                        int interval = ((Integer) cmdParsed.args.get(1)).intValue();
                        // The argument is multiplied by 1000 before setInterval, e.g. 30 becomes
                        // 30000; the reply repeats the value as typed.
                        peThread.setInterval(interval*1000);
                        resultMsg = "Interval of [" + threadName + "] set to " + interval + ".";
                        result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                        break;
                    case(PESocketThread.CMD_WAKEUP_THREAD):
                        peThread.wakeup();
                        resultMsg = "Thread [" + threadName + "] has been waken up.";
                        result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                        break;
                    default:
                        resultMsg = "Internal error, undefined transaction code " + cmdParsed.code + ".";
                        result.appendChild(new PESTReturnInfo(result, 99, resultMsg));
                        break;
                    }
                } else {
                    // found is already true here, so the "not found" message below is not added as
                    // well.
                    resultMsg = "Request denied, thread [" + threadName + "] not of class PEThread.";
                    result.appendChild(new PESTReturnInfo(result, 99, resultMsg));
                }
            }
        }
        // Without a match exactly one rc 99 element is added; with a match exactly one element was
        // added in the loop.
        if (!found) {
            resultMsg = "Request denied, thread [" + threadName + "] not found.";
            result.appendChild(new PESTReturnInfo(result, 99, resultMsg));
        }
        return(result);
    }
    
    /*
     * All commands in this are applied to any thread found in the
     * current thread group.
     */
    private PESTResult actionForThread(CmdParsed cmdParsed) {
        
        // Works on any thread in the current group tree, found by case-insensitive name; only the
        // first thread with that name is affected.
        int       activeThreads         =     0;
        Thread[]  threadArray           = null;
        boolean   found                 = false;
        String    resultMsg             = null;
        String    threadName            = ((String) cmdParsed.args.get(0));
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        
        threadArray = new Thread[Thread.currentThread().getThreadGroup().activeCount()];
        activeThreads = Thread.currentThread().getThreadGroup().enumerate(threadArray, true);        
        
        for(int i=0; i<activeThreads && !found; i++) {
            if (threadArray[i].getName().equalsIgnoreCase(threadName)) {
                found = true;
                switch(cmdParsed.code) {
                    
                case(PESocketThread.CMD_INTERRUPT_THREAD):
                    threadArray[i].interrupt();
                    resultMsg = "Thread [" + threadName + "] interrupted.";
                    result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                    break;
                case(PESocketThread.CMD_SET_THREAD_PRIORITY):
                    int priority = ((Integer) cmdParsed.args.get(1)).intValue();
                    // Clamps to the Thread range 1 to 10 before setPriority, e.g. 15 becomes 10
                    // and 0 becomes 1; the reply reports the priority read back from the thread.
                    priority = Math.min(Math.max(priority, Thread.MIN_PRIORITY), Thread.MAX_PRIORITY);
                    threadArray[i].setPriority(priority);
                    resultMsg = "Thread [" + threadName + "] priority set to " + threadArray[i].getPriority();
                    result.appendChild(new PESTReturnInfo(result, 0, resultMsg));
                    break;
                default:
                    resultMsg = "Undefined command code " + cmdParsed.code + ".";
                    result.appendChild(new PESTReturnInfo(result, 99, resultMsg));
                    break;
                }
            }
        }
        // Adds one rc 99 element when no thread in the group tree has the given name.
        if (!found) {
            resultMsg = "Request denied, thread [" + threadName + "] not found.";
            result.appendChild(new PESTReturnInfo(result, 99, resultMsg));
        }
        return(result);
    }
    
    /**
     * Reports the recursive active thread count of this thread's group, followed by a per-group
     * breakdown from formatThreadGroup.
     */
    private PESTResult actionListThreadStatus(CmdParsed cmdParsed) {
        
        int       activeThreads         =     0;
        Thread[]  threadArray           = null;
        
        StringBuffer msg = new StringBuffer();
        
        threadArray = new Thread[Thread.currentThread().getThreadGroup().activeCount()];
        activeThreads = Thread.currentThread().getThreadGroup().enumerate(threadArray, true);        

        // This total includes threads in subgroups, while each group section below counts only its
        // own threads.
        msg.append("Total number of active threads        : " + activeThreads);
        msg.append(NEWLINE);
        // The breakdown starts at this thread's own group, not at the root group.
        msg.append(formatThreadGroup(Thread.currentThread().getThreadGroup()));

        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        result.appendChild(new PESTReturnInfo(result, 0, msg.toString()));
        
        return(result);
    }
    
    /*
     * Recursive method to format a thread group's output.
     */
    private String formatThreadGroup(ThreadGroup threadGroup) {
        // Lists the group's own threads as a table, then the names of its direct subgroups, then
        // calls itself for each subgroup, so the text nests as deep as the group tree.
        StringBuffer msg = new StringBuffer();
        String  indent        = "    ";
        int     activeThreads =     0;
        int activeThreadGroups =     0;
        Thread [] threadArray = null;
        ThreadGroup [] threadGroupArray = null;
        String threadName = null;
        String threadClass = null;
        String threadStatus = null;
        String threadPriority = null;
        String threadIsDaemon = null;
        String threadInterval = null;
        String threadIsInterrupted = null;
        String threadIsSuspended = null;
        int threadType = 0;
        
        msg.append(" ");
        msg.append(NEWLINE);
        msg.append("Thread group ["+threadGroup.getName()+"]:");
        msg.append(NEWLINE);
        
        threadArray = new Thread[threadGroup.activeCount()];
        // false limits enumeration to threads directly in this group; subgroup threads are printed
        // by the recursive calls.
        activeThreads = threadGroup.enumerate(threadArray, false);
        msg.append(indent+"Number of active threads in group : " + activeThreads); msg.append(NEWLINE);
        
        // threads
        if (activeThreads > 0) {
            
           msg.append(indent+"Active threads   : "); msg.append(NEWLINE);
           msg.append(indent+indent+formatString("Thread Name"  , " ", 15, LEFT)); msg.append(" ");
           msg.append(           formatString("Class Name"   , " ", 15, LEFT)); msg.append(" ");
           msg.append(           formatString("Status"       , " ", 12, LEFT)); msg.append(" ");
           msg.append(           formatString("Prio"         , " ",  5, LEFT)); msg.append(" ");
           msg.append(           formatString("Daemon"       , " ",  7, LEFT)); msg.append(" ");
           msg.append(           formatString("Interval(sec)" , " ", 13, LEFT)); msg.append(" ");
           msg.append(           formatString("Interrupted"  , " ", 11, LEFT)); msg.append(" ");
           msg.append(           formatString("Suspended"    , " ",  9, LEFT));
           msg.append(NEWLINE);
           msg.append(indent+indent+formatString("-"             , "-", 15, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-", 15, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-", 12, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-",  5, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-",  7, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-", 13, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-", 11, LEFT)); msg.append(" ");
           msg.append(           formatString("-"             , "-",  9, LEFT));
           msg.append(NEWLINE);
           for(int i=0; i<activeThreads; i++) {
               // The PEThread test comes first, so a PEThread named "main" is type 2; only another
               // thread named "main" is taken to be the master.
               if (threadArray[i] instanceof PEThread) {
                  threadType = 2;
               } else if (threadArray[i].getName().equalsIgnoreCase("main")) {
                  threadType = 1;
               } else {
                  threadType = 3;
               }
               threadName          = threadArray[i].getName();
               threadIsDaemon      = threadArray[i].isDaemon()      ? "yes" : "";
               threadIsInterrupted = threadArray[i].isInterrupted() ? "yes" : "";
               // Keeps only the part after the last dot, e.g. "java.lang.Thread" becomes "Thread";
               // nested class names keep their "$" part.
               threadClass         = threadArray[i].getClass().getName().substring(threadArray[i].getClass().getName().lastIndexOf(".")+1);
               threadPriority      = threadArray[i].getPriority()   + "";
               
               switch(threadType) {
               case 1: // master
                  threadStatus        = statusToString(PEMaster.getSingleton().getStatus());
                  // Intervals are divided by 1000 with integer division, e.g. 2500 shows as 2.
                  threadInterval      = PEMaster.getSingleton().getInterval() / 1000L + "";
                  threadIsSuspended   = PEMaster.getSingleton().isSuspended()      ? "yes" : "";
                  break;
               case 2: // PEThread
                  threadStatus        = statusToString(((PEThread) threadArray[i]).getStatus());
                  threadInterval      = ((PEThread) threadArray[i]).getInterval() / 1000L + "";
                  threadIsSuspended   = ((PEThread) threadArray[i]).isSuspended()      ? "yes" : "";
                  break;
               case 3: // thread
                  threadStatus        = threadArray[i].isAlive() ? "alive" : "dead";
                  threadInterval      = "";
                  threadIsSuspended   = "";
                  break;
               }
               msg.append(indent+indent+formatString(threadName, " ", 15, LEFT)); msg.append(" ");
               msg.append(formatString(threadClass, " ", 15, LEFT)); msg.append(" ");
               msg.append(formatString(threadStatus, " ", 12, LEFT)); msg.append(" ");
               msg.append(formatString(threadPriority, " ",  5, CENTER)); msg.append(" ");
               msg.append(formatString(threadIsDaemon, " ",  7, CENTER)); msg.append(" ");
               msg.append(formatString(threadInterval, " ", 13, CENTER)); msg.append(" ");
               msg.append(formatString(threadIsInterrupted, " ", 11, CENTER)); msg.append(" ");
               msg.append(formatString(threadIsSuspended, " ",  9, CENTER));
               msg.append(NEWLINE);
           }
        }
        
        // subgroups
        threadGroupArray = new ThreadGroup[threadGroup.activeGroupCount()];
        // Again non-recursive; the loop below walks the deeper levels.
        activeThreadGroups = threadGroup.enumerate(threadGroupArray, false);
        if (activeThreadGroups > 0) {
           msg.append(indent+"Active subgroups : "); msg.append(NEWLINE);
           for (int i=0; i<activeThreadGroups; i++) {
               msg.append(indent+indent+formatString(threadGroupArray[i].getName(), " ", 16, LEFT));
               msg.append(NEWLINE);
           }
           // Each subgroup's full section follows after all direct subgroup names have been
           // listed.
           for (int i=0; i<activeThreadGroups; i++) {
               msg.append(formatThreadGroup(threadGroupArray[i]));
               msg.append(NEWLINE);
           }
        }
        
        return msg.toString();
    }

    /**
     * Pads or cuts s to exactly size characters: the text is trimmed, null counts as empty, and
     * longer text is cut at the right end whatever the justification.
     */
    private String formatString(String s, String expandChar, int size, int justify) {
        int lastJustify = LEFT;
        // The trim happens before measuring, so leading or trailing blanks never use up column
        // width.
        StringBuffer sb = new StringBuffer((s == null ? "" : s.trim()));
        // Cutting always keeps the leading characters, even for right-justified columns.
        if (sb.length() > size) sb = new StringBuffer(sb.substring(0, size));
        // CENTER alternates sides starting at the front, so odd padding goes to the left; e.g.
        // "ab" at size 5 becomes " ab", " ab ", then "  ab ". RIGHT gives "   ID" for "ID" at size
        // 5.
        while(sb.length() < size) {
           if (justify == LEFT) {
              sb.append(expandChar);
           } else if (justify == RIGHT) {
              sb.insert(0, expandChar);
           } else if (justify == CENTER) {
              if (lastJustify == LEFT) {
                 sb.insert(0, expandChar);
                 lastJustify = RIGHT;
              } else {
                 sb.append(expandChar);
                 lastJustify = LEFT;
              }
           }
        }
        return sb.toString();
    }

    /**
     * Turns a numeric status into words for the thread and instance tables; values outside 0 to 6
     * become "undefined".
     */
    private String statusToString(int status) {
        String s = null;
        switch(status) {
        case 0:
            s  = "not started";
            break;
        case 1:
            s  = "initializing";
            break;
        case 2:
            s  = "waiting";
            break;
        case 3:
            s  = "active";
            break;
        case 4:
            s  = "alive";
            break;
        case 5:
            s  = "terminating";
            break;
        case 6:
            s  = "dead";
            break;
        default:
            s  = "undefined";
            break;
        }
        return s;
    }
    
    /*
     * method notifies caller which sleeps on this socket thread.
     */
    public synchronized void wakeup() {
        // Setting the flag makes a later waitForWakeup return at once, and the waiter rechecks the
        // flag only after this method releases the monitor, so the order of the two statements
        // does not matter.
        this.notifyAll();
        isWakenUp = true;
    }
    
    /*
     * Wait for another thread to notify this thread.
     */
    private void waitForWakeup() {
        // Blocks until isWakenUp is set, then clears it so the next wait needs a new wakeup; the
        // loop also guards against spurious returns from wait.
        synchronized(this) {
           boolean interrupted = false;
           while (!isWakenUp) {
              try {
                 this.wait();
              } catch (Exception exc) {
                 // An interrupt does not end the wait; it is noted, logged and the loop keeps
                 // waiting for the flag.
                 interrupted = true;
                 writeToLog("Error during wait(), reason: " + exc.toString(), NOSTDOUT);
              }
           }
           // Clearing inside the monitor pairs each wakeup with one wait; a second wakeup before a
           // wait is not counted twice.
           isWakenUp = false;
           // Restores the interrupt status that wait cleared, so later code in this thread can
           // still see it.
           if (interrupted) Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Splits on StringTokenizer's default whitespace delimiters (space, tab, newline, carriage
     * return, form feed); an empty or all-blank string gives an empty vector.
     */
    private Vector parseTokens(String in) {
        StringTokenizer tokenizer = new StringTokenizer(in);
        Vector<String>  tokens    = new Vector<String>();
        while (tokenizer.hasMoreTokens()) {
              tokens.addElement(tokenizer.nextToken());
        }
        return tokens;
    }
 
    /**
     * Lists each model's help line in cmdModels order; with extended false only SHOW entries are
     * printed, and the whole list goes to the client as one rc 0 message.
     */
    private PESTResult getHelp(CmdParsed cmdParsed, boolean extended)  {
        StringBuffer msg = new StringBuffer("Please use one of the following commands:");
        msg.append(NEWLINE);
        for(int i=0; i<cmdModels.size(); i++) {
            // Hidden entries need the extended flag, which only "??" sets.
            if (extended || cmdModels.get(i).show == SHOW) {
               msg.append(cmdModels.get(i).desc);
               msg.append(NEWLINE);
            }
        }
        PESTResult result = new PESTResult(cmdParsed.code, clientInput);
        result.appendChild(new PESTReturnInfo(result, 0, msg.toString()));
        return(result);
    }
    
    /**
     * Both getters return null until the handshake in run2 has set them, and clientUser stays null
     * when the header has no user part.
     */
    public String getClientHost() {
      return clientHost;
    }
    
    public String getClientUser() {
        return clientUser;
    }
    
    /**
     * Returns one line, or null at end of stream; read errors are logged and also give null, so
     * callers treat both the same way and close the connection.
     */
    private String readlnFromClient() {
        String in = null;
        try {
            writeToLog("Reading from client ...", NOSTDOUT);
            in = clientIn.readLine();
            writeToLog("Reading from client done: " + in, NOSTDOUT);
        } catch(Exception e) {
            writeToLog("Error reading from socket client " + clientHost + ", reason:" + e.toString(), NOSTDOUT);
        }
        // The returned line has no line terminator, as BufferedReader.readLine strips it.
        return in;
    }
        
    /**
     * Serializes the result document and writes it followed by a line separator, flushing so the
     * client receives the reply at once.
     */
    public void printlnToClient(PESTResult result) {
        DOMSource domSource           = new DOMSource(result.getDocument());
        ByteArrayOutputStream   bos   = new ByteArrayOutputStream();
        Result                  streamResult = new StreamResult(bos);
        String                  out   = null;

        try {
           // The document is first rendered into memory, so a serialization error leaves nothing
           // half-written on the socket.
           transformer.transform(domSource, streamResult);
           bos.close();
           out = bos.toString();
           writeToLog("Writing to client: " + out, NOSTDOUT);
           clientOut.write(out);
           clientOut.newLine();
           clientOut.flush();
           writeToLog("Writing to client done.", NOSTDOUT);
        } catch (Exception e) {
           // Failures are logged to the console and trace only; the caller is not told, and the
           // command loop goes on to read the next line.
           writeToLog("Socket communication error, " + e.toString(), STDOUT);
        }
    }
    
    /**
     * Every message goes to the trace router when one was given, at level 3 under the MASTER
     * component; the flag adds console output.
     */
    private void writeToLog(String out, boolean consoleOut) {
        if (consoleOut) PEConsole.println(out);
        // With a null trace router, messages with NOSTDOUT are dropped entirely.
        if (traceRouter != null) traceRouter.println(TraceRouter2.MASTER, 3, CN, out);
    }

}
