package com.ibm.db2pm.locking.model;

/**
 * DGOM*** = module specific keys to identify modules
 * DGOK*** = module specific keys to identify modules that are presented
 *           to the GUI
 */
public interface CONST_LCK
{

  /**
   * This member contains the full copyright statement of the Locking Conflict
   * Report and all contained components.
   * It is used in the info dialog/ window.
   */
  public static final String  COPYRIGHT_FULL        = "IBM DB2 Performance Expert for Linux, UNIX, and Windows\n" + "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n" + "All rights reserved.\n";

  public static final String  COPYRIGHT_SHORT       = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" +
      "5655-J50\n" + "5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * This member is the file name of the Locking Conflict Report icon.
   */
  public static final String  ICON_FILE             = "locking16.gif";

  /**
   * This member is the file name of the LockingConflicts window icon.
   */
  public static final String  ICON_FILE_LOCKING_CONFLICTS              = "LockingConflictsWindow.gif";

  /**
   * This member is the key of the thread details session that is presented
   * to the GUI.
   */
  public static final String thdDetMetaInfo = "dgokthrd";

  /**
   * This member is the key of the Locking Resources metadata file.
   */
  public final static String gui_lckresMetaInfo     = "gui_lockingconflicts";

  /**
   * This member is the key of the Locked Threads metadata file.
   */
  public final static String gui_lckthdMetaInfo     = "gui_lockedthreads";


  /**
   * This member is the key for the metadata structure file to use.
   */
  public final static String gui_allthdMetaInfo     = "gui_allthdlocking";


  /**
   * CONST_LCK.DGOKLCKC = The key for the Locking Resources session.
   */
  public final static String DGOKLCKC               = "DGOKLCKC";

  /**
   * CONST_LCK.DGOKLCKT = The key for the Locked Threads session.
   */
  public final static String DGOKLCKT               = "DGOKLCKT";


  /* the following constants are used for error handling purpose */
  /**
   * The error code 2100-----> can't open threads from locking
   */
  public static final int OPENTHDERR = 2100;

  /**
   * The error code 2101-----> thread has been stopped
   */
  public static final int THREADSTOPPED = 2101;

  /**
   * This is the unprefixed member of the LCK, THDLCK and ALLLCK groups. Like THDLCKMENU it names a
   * menu section in DGOKProperties.pro, and the leading underscore is part of the section name.
   */
  public static final String LCKMENU = "_LockingConflictsMenu";

  /**
   * The "1ST" in the constant name does not appear in the value, so a text search for this section
   * finds it only under "_LockingConflictsToolBar".
   */
  public static final String LCK1STTOOLBAR = "_LockingConflictsToolBar";

  /**
   * With LCKMENU and LCK1STTOOLBAR this forms one menu, toolbar and snapshot-toolbar triple. The
   * THDLCK and ALLLCK triples follow the same pattern, and their values differ only in the prefix.
   */
  public static final String LCKSNAPTOOLBAR = "_LockingConflictsSnapshotToolBar";

  /**
   * This member is the menu's section name in DGOKProperties.pro for
   * locked threads.
   */
  public final static String  THDLCKMENU   = "_ThdLockConflictsMenu";

  /**
   * Toolbar section for locked threads, the counterpart of ALLLCK1STTOOLBAR.
   */
  public final static String  THDLCK1STTOOLBAR   = "_ThdLockConflictsToolBar";

  /**
   * Declared with "static final" where its neighbours use "final static". In an interface this
   * makes no difference, because every field is implicitly public static final.
   */
  public static final String  THDLCKSNAPTOOLBAR   = "_ThdLockConflictsSnapshotToolBar";

  /**
   * This member is the menu's section name in DGOKProperties.pro for
   * all locked threads window
   */
  public final static String  ALLLCKMENU   = "_AllLockConflictsMenu";

  /**
   * This member is the toolbar's section name in DGOKProperties.pro for
   * all locked threads window
   */
  public final static String  ALLLCK1STTOOLBAR   = "_AllLockConflictsToolBar";

  /**
   * This member is the snapshot toolbar's section name in DGOKProperties.pro for
   * all locked threads window
   */
  public static final String  ALLLCKSNAPTOOLBAR   = "_AllLockConflictsSnapshotToolBar";

  /**
   * The popup sections (this one, ALLLCKPOPUP and THDLCKPOPUP) spell "Locking". The THD and ALL
   * menu and toolbar sections spell "Lock". New entries have to match the exact spelling of the
   * section they refer to.
   */
  public static final String LCKPOPUP = "_LockingConflictsPopupMenu";

  /**
   * This member is the key for the menu section in
   * DGOKProperties.pro for opening the table view of
   * all locked threads window.
   */
  public final static String  ALLLCKPOPUP   = "_AllLockingConflictsPopupMenu";

  /**
   * This member is the key for the menu section in
   * DGOKProperties.pro for opening table  view of locked threads.
   */
  public static final String  THDLCKPOPUP   = "_ThdLockingConflictsPopupMenu";

  /**
   * CONST_LCK.PANELUWO = the key of the PANELUWO pane
   */
  public final static String PANELUWO               = "PanelUWO";

  /**
   * CONST_LCK.PANELWR0 = the key of the PANELWR0 pane
   */
  public final static String PANELWR0               = "PanelWR0";

  /**
   * CONST_LCK.PANELWR1 = the key of the PANELWR1 pane
   */
  public final static String PANELWR1               = "PanelWR1";

  /**
   * CONST_LCK.PANELWR2 = the key of the PANELWR2 pane
   */
  public final static String PANELWR2               = "PanelWR2";

  /**
   * CONST_LCK.PANELWR3 = the key of the PANELWR3 pane
   */
  public final static String PANELWR3               = "PanelWR3";

  /**
   * CONST_LCK.PANELWR4 = the key of the PANELWR4 pane
   */
  public final static String PANELWR4               = "PanelWR4";

  /**
   * CONST_LCK.PANELWR5 = the key of the PANELWR5 pane
   */
  public final static String PANELWR5               = "PanelWR5";

  /**
   * CONST_LCK.PANELWR6 = the key of the PANELWR6 pane
   */
  public final static String PANELWR6               = "PanelWR6";

  /**
   * CONST_LCK.PANELWR7 = the key of the PANELWR7 pane
   */
  public final static String PANELWR7               = "PanelWR7";

  /**
   * CONST_LCK.PANELWR8 = the key of the PANELWR8 pane
   */
  public final static String PANELWR8               = "PanelWR8";

  /**
   * CONST_LCK.PANELWR9 = the key of the PANELWR9 pane
   */
  public final static String PANELWR9               = "PanelWR9";

  /**
   * CONST_LCK.PANELWRA = the key of the PANELWRA pane
   */
  public final static String PANELWRA               = "PanelWRA";

  /**
   * CONST_LCK.PANELWRB = the key of the PANELWRB pane
   */
  public final static String PANELWRB               = "PanelWRB";

  /**
   * CONST_LCK.PANELWRD = the key of the PANELWRD pane
   */
  public final static String PANELWRD               = "PanelWRD";

  /**
   * CONST_LCK.PANELWRE = the key of the PANELWRE pane
   */
  public final static String PANELWRE               = "PanelWRE";

  /**
   * CONST_LCK.PANELWRF = the key of the PANELWRF pane
   */
  public final static String PANELWRF               = "PanelWRF";

  /**
   * CONST_LCK.PANELWRG = the key of the PANELWRG pane
   */
  public final static String PANELWRG               = "PanelWRG";

  /**
   * CONST_LCK.PANELWRL = the key of the PANELWRL pane
   */
  public final static String PANELWRL               = "PanelWRL";

  /**
   * CONST_LCK.C_SKCT = The constant for locking conflict type SKCT
   */
  public final static String C_SKCT                 = "skct";

  /**
   * CONST_LCK.C_SKPT = The constant for locking conflict type SKPT
   */
  public final static String C_SKPT                 = "skpt";

  /**
   * CONST_LCK.C_COLLECT = The constant for locking conflict type COLLECT
   */
  public final static String C_COLLECT              = "collect";

  /**
   * CONST_LCK.C_DRAIN_CS = The constant for locking conflict type DRAIN CS
   */
  public final static String C_DRAIN_CS             = "drain_cs";

  /**
   * CONST_LCK.C_DRAIN_NR = The constant for locking conflict type DRAIN NR
   */
  public final static String C_DRAIN_NR             = "drain_nr";

  /**
   * CONST_LCK.C_DRAIN_W = The constant for locking conflict type DRAIN W
   */
  public final static String C_DRAIN_W              = "drain_w";

  /**
   * CONST_LCK.C_DATASET = The constant for locking conflict type DATASET
   */
  public final static String C_DATASET              = "dataset";

  /**
   * CONST_LCK.C_INDEXEOF = The constant for locking conflict type INDEXEOF
   */
  public final static String C_INDEXEOF             = "indexeof";

  /**
   * CONST_LCK.C_LPL_GREC = The constant for locking conflict type LPL GREC
   */
  public final static String C_LPL_GREC             = "lpl_grec";

  /**
   * CONST_LCK.C_BINDLOCK = The constant for locking conflict type BIND LOCK
   */
  public final static String C_BINDLOCK             = "bindlock";

  /**
   * CONST_LCK.C_UTILSER = The constant for locking conflict type UTIL SER
   */
  public final static String C_UTILSER              = "utilser";

  /**
   * CONST_LCK.C_CATM_MIG = The constant for locking conflict type CATM MIG
   */
  public final static String C_CATM_MIG             = "catm_mig";

  /**
   * CONST_LCK.C_CATM_CAT = The constant for locking conflict type CATM CAT
   */
  public final static String C_CATM_CAT             = "catm_cat";

  /**
   * CONST_LCK.C_CATM_DIR = The constant for locking conflict type CATM DIR
   */
  public final static String C_CATM_DIR             = "catm_dir";

  /**
   * CONST_LCK.C_UTIL_EXC = The constant for locking conflict type UTIL EXC
   */
  public final static String C_UTIL_EXC             = "util_exc";

  /**
   * CONST_LCK.C_SCA_ACC = The constant for locking conflict type SCA ACC
   */
  public final static String C_SCA_ACC              = "sca_acc";

  /**
   * CONST_LCK.C_DATABASE = The constant for locking conflict type DATABASE
   */
  public final static String C_DATABASE             = "database";

  /**
   * CONST_LCK.C_CDB_PLCK = The constant for locking conflict type CDB PLCK
   */
  public final static String C_CDB_PLCK             = "cdb_plck";

  /**
   * CONST_LCK.C_DBD_PLCK = The constant for locking conflict type DBD PLCK
   */
  public final static String C_DBD_PLCK             = "dbd_plck";

  /**
   * CONST_LCK.C_DATAPAGE = The constant for locking conflict type DATAPAGE
   */
  public final static String C_DATAPAGE             = "datapage";

  /**
   * CONST_LCK.C_PAGESET = The constant for locking conflict type PAGESET
   */
  public final static String C_PAGESET              = "pageset";

  /**
   * CONST_LCK.C_INDEX = The constant for locking conflict type INDEX
   */
  public final static String C_INDEX                = "index";

  /**
   * CONST_LCK.C_PAGEPLCK = The constant for locking conflict type PAGE PLCK
   */
  public final static String C_PAGEPLCK             = "pageplck";

  /**
   * CONST_LCK.C_PART_NSP = The constant for locking conflict type PART NSP
   */
  public final static String C_PART_NSP             = "part_nsp";

  /**
   * CONST_LCK.C_PART_SPL = The constant for locking conflict type PART SPL
   */
  public final static String C_PART_SPL             = "part_spl";

  /**
   * CONST_LCK.C_PP_PLCK = The constant for locking conflict type PP PLCK
   */
  public final static String C_PP_PLCK              = "pp_plck";

  /**
   * CONST_LCK.C_PP_CAST = The constant for locking conflict type PP CAST
   */
  public final static String C_PP_CAST              = "pp_cast";

  /**
   * CONST_LCK.C_ALTERBUF = The constant for locking conflict type ALTER BUF
   */
  public final static String C_ALTERBUF             = "alterbuf";

  /**
   * CONST_LCK.C_GBP_SS = The constant for locking conflict type GBP SS
   */
  public final static String C_GBP_SS               = "gbp_ss";

  /**
   * CONST_LCK.C_GBP_CAST = The constant for locking conflict type GBP CAST
   */
  public final static String C_GBP_CAST             = "gbp_cast";

  /**
   * CONST_LCK.C_ROWLOCK = The constant for locking conflict type ROW LOCK
   */
  public final static String C_ROWLOCK              = "rowlock";

  /**
   * CONST_LCK.C_HASHHANCH = The constant for locking conflict type HASH HANCH
   */
  public final static String C_HASHHANCH            = "hashhanch";

  /**
   * CONST_LCK.C_UTIL_UID = The constant for locking conflict type UTIL UID
   */
  public final static String C_UTIL_UID             = "util_uid";

  /**
   * CONST_LCK.C_EXCP_UPD = The constant for locking conflict type EXCP UPD
   */
  public final static String C_EXCP_UPD             = "excp_upd";

  /**
   * CONST_LCK.C_PLOCK = The constant for locking conflict type PLOCK
   */
  public final static String C_PLOCK                = "plock";

  /**
   * CONST_LCK.C_LPL_RECO = The constant for locking conflict type LPL RECO
   */
  public final static String C_LPL_RECO             = "LPL_RECO";

  /**
   * CONST_LCK.C_HDR_PAGE = The constant for locking conflict type HDR PAGE
   */
  public final static String C_HDR_PAGE             = "HDR_PAGE";

  /**
   * CONST_LCK.C_XML = The constant for locking conflict type XML
   */
  public final static String C_XML             = "XML";
  /**
   * CONST_LCK.C_UTIL_OBJ = The constant for locking conflict type UTIL OBJ
   */
  public final static String C_UTIL_OBJ             = "UTIL_OBJ";

  /* reportstrings che identificano i campi nella top pane di locking */
  public final static String REPLOTHR              = "REPLOTHR";
  /**
   * From here on, every key holds its own constant name as its value, so searching for either the
   * name or the string finds the same places.
   */
  public final static String REPTHLCK              = "REPTHLCK";
  public final static String TLCKLCK               = "TLCKLCK";
  public final static String TLCKAPPL              = "TLCKAPPL";

  /* Metastring Raw data Locking AD */
  public final static String T3TYPE                = "T3TYPE";
  /**
   * The T3 keys are upper case, like LPL_RECO, HDR_PAGE, XML and UTIL_OBJ above. The other
   * conflict-type values are lower case, so keys and type values are not interchangeable.
   */
  public final static String T3ACE                 = "T3ACE";
  public final static String T3MEMBER              = "T3MEMBER";
  public final static String T3HLDWT               = "T3HLDWT";
  public final static String T3STATE               = "T3STATE";
  public final static String T3DURAT               = "T3DURAT";
  public final static String T3SUSP                = "T3SUSP";
  public final static String T3PLLCK               = "T3PLLCK";
  public final static String T3DBNAME              = "T3DBNAME";
  public final static String T3OBNAME              = "T3OBNAME";
  public final static String T3PART                = "T3PART";
  public final static String T3COLL                = "T3COLL";
  public final static String T3CONST               = "T3CONST";
  public final static String T3PACK                = "T3PACK";
  public final static String T3PAGE                = "T3PAGE";
  public final static String T3BPID                = "T3BPID";
  public final static String T3SUBP                = "T3SUBP";
  public final static String T3ROW                 = "T3ROW";
  public final static String T3ANCHR               = "T3ANCHR";
  public final static String T3UID                 = "T3UID";
  public final static String T3HASH                = "T3HASH";
  public final static String T3RMID                = "T3RMID";
  /**
   * T3TOKEN and T3RES share their names with the t3token and t3res parts that the
   * LockingThdFrameKey constructor requires.
   */
  public final static String T3TOKEN               = "T3TOKEN";
  public final static String T3RES                 = "T3RES";
  public final static String T3FUNCT               = "T3FUNCT";

  public final static String TLRSINGL              = "TLRSINGL";
  public final static String TLRMULT               = "TLRMULT";

  /**
   * This block mixes QW-prefixed field keys with REPTHRD, QPACPKID, QUALACE and WQALLUWI. In every
   * case the value equals the constant name.
   */
  public final static String QWHCAID               = "QWHCAID";
  public final static String QWHCPLAN              = "QWHCPLAN";
  public final static String QW0148AC              = "QW0148AC";
  public final static String QW0148LU              = "QW0148LU";
  public final static String QWHDRQNM              = "QWHDRQNM";
  public final static String REPTHRD               = "REPTHRD";
  /**
   * Spelled "QW148" without the zero that QW0148AC and QW0148LU carry. The value repeats this
   * spelling.
   */
  public final static String QW148TTK              = "QW148TTK";
  public final static String QWHAMEMN              = "QWHAMEMN";
  public final static String QPACPKID              = "QPACPKID";
  public final static String QWHCCN                = "QWHCCN";
  public final static String QWHCEUID              = "QWHCEUID";
  public final static String QWHCEUWN              = "QWHCEUWN";
  public final static String QWHCEUTX              = "QWHCEUTX";
  public final static String QUALACE               = "QUALACE";
  public final static String WQALLUWI              = "WQALLUWI";

  /* EntryNames for commands to send, to retrieve the pqx errors */
  public final static String APLL302               = "APLL302";
  /**
   * APLL320 and APLL739 share their numbers with RES320 and RES739 below. APLL302 and APLL316 have
   * no RES counterpart in this interface.
   */
  public final static String APLL316               = "APLL316";
  public final static String APLL320               = "APLL320";
  public final static String APLL739               = "APLL739";

  /* EntryNames for Exception Messages */
  public final static String RES320                = "RES320";
  /**
   * RES and LCK each define 555, 556 and 557. The declaration order 555, 557, 556 has no effect,
   * since each constant stands on its own.
   */
  public final static String RES555                = "RES555";
  public final static String RES557                = "RES557";
  public final static String RES556                = "RES556";
  public final static String LCK555                = "LCK555";
  public final static String LCK557                = "LCK557";
  public final static String LCK556                = "LCK556";
  /**
   * RES5553 is a separate seven-character key, not a fourth member of the 555 to 557 group.
   */
  public final static String RES5553               = "RES5553";
  /**
   * MEMBER sits among the exception message keys and, like them, holds its own name as its value.
   */
  public final static String MEMBER                = "MEMBER";
  /**
   * RES321 and RES739 carry the same numbers as the res321 and res739 parts of LockingThdFrameKey.
   */
  public final static String RES321                = "RES321";
  public final static String RES739                = "RES739";


  /**
   *
   * CONST_LCK.SELTHDLCK = The resource key for the selected table row.
   */
  public final static String SELTHDLCK              = "selected.thdlck";

  /**
   * CONST_LCK.TABLEOPEN = The dgok action key for the open table line menu
   * item.
   */
  public final static String TABLEOPEN              = "open";

  /**
   *
   * CONST_LCK.SELTHDDET = The resource key for the selected table row.
   */
  public final static String SELTHDDET              = "selected.thddetails";

  /**
   *
   * CONST_LCK.SELCANCELTHD = The resource key for cancelling the thread of the selected table row.
   */
  public final static String SELCANCELTHD              = "selected.cancelthd";

}
