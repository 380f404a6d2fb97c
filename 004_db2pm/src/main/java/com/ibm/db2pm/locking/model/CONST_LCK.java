package com.ibm.db2pm.locking.model;

/**
 * Implementing this interface makes every constant usable unqualified inside the implementing
 * class.
 */
public interface CONST_LCK 
{
    // Application specific constants
    
    public static final String COPYRIGHT_FULL =
            "Example Database 2 Performance Expert for z/OS V1\nLicensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54\n" +
            "(C) Copyright Example Corp. 1985, 2002.\n" +
            "All rights reserved.\n";
    
    public static final String COPYRIGHT_SHORT =
            "(C) Copyright Example Corp. 1985, 2002.\n";
    
    public static final String ICON_FILE = "locking16.gif";
    
    /**
     * These four meta-information names are lower-case strings that differ from their constant
     * names, so each value has to be looked up here rather than derived from the name.
     */
    public static final String thdDetMetaInfo = "dgokthrd";
    public static final String gui_lckresMetaInfo = "gui_lockingconflicts";
    public static final String gui_lckthdMetaInfo = "gui_lockedthreads";
    public static final String gui_allthdMetaInfo = "gui_allthdlocking";
    /**
     * Declared without static, yet as interface fields these two are still public static final;
     * each value equals its constant name.
     */
    public final String DGOKLCKC = "DGOKLCKC";
    public final String DGOKLCKT = "DGOKLCKT";
    
    /**
     * The two error codes are consecutive, 2100 and 2101, and must stay distinct, since two codes
     * sharing a number could not be told apart.
     */
    public static final int OPENTHDERR = 2100; // general error code for Cannot open Threads dialog
    public static final int THREADSTOPPED = 2101; // error when we try to op a thread details and/or perform another op
    
    /**
     * Every menu, toolbar and popup identifier starts with an underscore, and the three groups
     * (locking conflicts, thread lock conflicts, all lock conflicts) each have a menu, a first
     * toolbar, a snapshot toolbar and a popup menu.
     */
    public static final String LCKMENU = "_LockingConflictsMenu";
    public static final String LCK1STTOOLBAR = "_LockingConflictsToolBar";
    public static final String LCKSNAPTOOLBAR = "_LockingConflictsSnapshotToolBar";
    public static final String THDLCKMENU = "_ThdLockConflictsMenu";
    public static final String THDLCK1STTOOLBAR = "_ThdLockConflictsToolBar";
    public static final String THDLCKSNAPTOOLBAR = "_ThdLockConflictsSnapshotToolBar";
    public static final String ALLLCKMENU = "_AllLockConflictsMenu";
    public static final String ALLLCK1STTOOLBAR = "_AllLockConflictsToolBar";
    public static final String ALLLCKSNAPTOOLBAR = "_AllLockConflictsSnapshotToolBar";
    public static final String LCKPOPUP = "_LockingConflictsPopupMenu";
    public static final String ALLLCKPOPUP = "_AllLockingConflictsPopupMenu";
    public static final String THDLCKPOPUP = "_ThdLockingConflictsPopupMenu";
    
    /**
     * Panel names are the constant name in mixed case, for example PANELWR0 holds "PanelWR0"; the
     * WR suffixes run 0 to 9, then A, B, D, E, F, G and L, with no C.
     */
    public static final String PANELUWO = "PanelUWO";
    public static final String PANELWR0 = "PanelWR0";
    public static final String PANELWR1 = "PanelWR1";
    public static final String PANELWR2 = "PanelWR2";
    public static final String PANELWR3 = "PanelWR3";
    public static final String PANELWR4 = "PanelWR4";
    public static final String PANELWR5 = "PanelWR5";
    public static final String PANELWR6 = "PanelWR6";
    public static final String PANELWR7 = "PanelWR7";
    public static final String PANELWR8 = "PanelWR8";
    public static final String PANELWR9 = "PanelWR9";
    public static final String PANELWRA = "PanelWRA";
    public static final String PANELWRB = "PanelWRB";
    public static final String PANELWRD = "PanelWRD";
    public static final String PANELWRE = "PanelWRE";
    public static final String PANELWRF = "PanelWRF";
    public static final String PANELWRG = "PanelWRG";
    public static final String PANELWRL = "PanelWRL";
    
    // types of locks
    public static final String C_SKCT = "skct";
    /**
     * In this group, C_SKCT above included, each of the 35 values is the constant name without the
     * C_ prefix in lower case, for example C_DRAIN_CS gives drain_cs.
     */
    public static final String C_SKPT = "skpt";
    public static final String C_COLLECT = "collect";
    public static final String C_DRAIN_CS = "drain_cs";
    public static final String C_DRAIN_NR = "drain_nr";
    public static final String C_DRAIN_W = "drain_w";
    public static final String C_DATASET = "dataset";
    public static final String C_INDEXEOF = "indexeof";
    public static final String C_LPL_GREC = "lpl_grec";
    public static final String C_BINDLOCK = "bindlock";
    public static final String C_UTILSER = "utilser";
    public static final String C_CATM_MIG = "catm_mig";
    public static final String C_CATM_CAT = "catm_cat";
    public static final String C_CATM_DIR = "catm_dir";
    public static final String C_UTIL_EXC = "util_exc";
    public static final String C_SCA_ACC = "sca_acc";
    public static final String C_DATABASE = "database";
    public static final String C_CDB_PLCK = "cdb_plck";
    public static final String C_DBD_PLCK = "dbd_plck";
    public static final String C_DATAPAGE = "datapage";
    public static final String C_PAGESET = "pageset";
    public static final String C_INDEX = "index";
    public static final String C_PAGEPLCK = "pageplck";
    public static final String C_PART_NSP = "part_nsp";
    public static final String C_PART_SPL = "part_spl";
    public static final String C_PP_PLCK = "pp_plck";
    public static final String C_PP_CAST = "pp_cast";
    public static final String C_ALTERBUF = "alterbuf";
    public static final String C_GBP_SS = "gbp_ss";
    public static final String C_GBP_CAST = "gbp_cast";
    public static final String C_ROWLOCK = "rowlock";
    public static final String C_HASHHANCH = "hashhanch";
    public static final String C_UTIL_UID = "util_uid";
    public static final String C_EXCP_UPD = "excp_upd";
    public static final String C_PLOCK = "plock";
    
    /**
     * From here through RES5553, every value is the same text as its constant name.
     */
    public static final String REPLOTHR = "REPLOTHR";
    
    public static final String REPTHLCK = "REPTHLCK";
    public static final String TLCKLCK = "TLCKLCK";
    public static final String TLCKAPPL = "TLCKAPPL";
    
    public final static String T3TYPE = "T3TYPE";		// LOCK TYPE
    public final static String T3ACE = "T3ACE";		// LOCK MODE	
    public final static String T3MEMBER = "T3MEMBER";
    public final static String T3HLDWT = "T3HLDWT";	// HELD/WANTED				
    public final static String T3STATE = "T3STATE";	// LOCK STATE				
    public final static String T3DURAT = "T3DURAT";	// DURATION					
    public final static String T3SUSP = "T3SUSP";	// LOCK SUSPEND				
    public final static String T3PLLCK = "T3PLLCK";	// P-LOCK ?
    public final static String T3DBNAME = "T3DBNAME";	// DATABASE				
    public final static String T3OBNAME = "T3OBNAME";	// OBJECT NAME				
    public final static String T3PART = "T3PART";		// PARTITION				
    public final static String T3COLL = "T3COLL";		// COLLECTION ???
    public final static String T3CONST = "T3CONST";	// TOKEN I			
    public final static String T3PACK = "T3PACK";		// PACKAGE				
    public final static String T3PAGE = "T3PAGE";		// PAGE FOR LOCK			
    public final static String T3BPID = "T3BPID";				
    public final static String T3SUBP = "T3SUBP";				
    public final static String T3ROW = "T3ROW";		// ROW FOR LOCK				
    public final static String T3ANCHR = "T3ANCHR";	// ANCHOR FOR LOCK			
    public final static String T3UID = "T3UID";		// UID FOR LOCK				
    public final static String T3HASH = "T3HASH";		// DATA HASH VALUE			
    public final static String T3RMID = "T3RMID";		// RMID			
    public final static String T3TOKEN = "T3TOKEN";	// TOKEN ?	
    public final static String T3RES = "T3RES";      // RESOURCE NAME
    public final static String T3FUNCT = "T3FUNCT";	// WAITER, HOLDER OR BLOCKER
    // type of resource
    public final static String TLRSINGL = "TLRSINGL";	// lock has only one instance (?)
    public final static String TLRMULT = "TLRMULT";	// lock has multiple instances (?)
    public final static String QWHCAID = "QWHCAID";
    public final static String QWHCPLAN = "QWHCPLAN";
    public final static String QW0148AC = "QW0148AC";
    public final static String QW0148LU = "QW0148LU";
    public final static String QWHDRQNM = "QWHDRQNM";
    public final static String REPTHRD = "REPTHRD";
    public final static String QW148TTK = "QW148TTK";
    public final static String QWHAMEMN = "QWHAMEMN";
    public final static String QPACPKID = "QPACPKID";
    public final static String QWHCCN = "QWHCCN";
    public final static String QWHCEUID = "QWHCEUID";
    public final static String QWHCEUWN = "QWHCEUWN";
    public final static String QWHCEUTX = "QWHCEUTX";
    
    // Applications buffer names
    public final static String APLL302 = "APLL302";

    // from locking
    public final static String APLL316 = "APLL316";
    /**
     * The buffer names use APLL, RES and LCK prefixes; LCK555, LCK556 and LCK557 match the numbers
     * of RES555, RES556 and RES557, and RES5553 extends RES555 by one digit.
     */
    public final static String APLL320 = "APLL320";
    public final static String RES320 = "RES320";
    public final static String RES555 = "RES555";
    public final static String RES557 = "RES557";
    public final static String RES556 = "RES556";
    public final static String LCK555 = "LCK555";
    public final static String LCK557 = "LCK557";
    public final static String LCK556 = "LCK556";
    public final static String RES5553 = "RES5553";
    
    // Threads in Locking actions
    public final static String SELTHDLCK = "selected.thdlck";
    /**
     * TABLEOPEN is a bare word, while the other three action strings share the prefix "selected."
     * followed by the action.
     */
    public final static String TABLEOPEN = "open";
    public final static String SELTHDDET = "selected.thddetails";
    public final static String SELCANCELTHD = "selected.cancelthd";
    
}
