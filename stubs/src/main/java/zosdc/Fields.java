// Part of the stand-in for the z/OS data collector (a host program: the started task on the mainframe that the
// client's hostconnection.backend.dcimpl talks to over TCP; see DataCollector). Its field table: each field that the
// stand-in knows, with the name, id, length and type that request 76/1 sends (14 bytes each: name 8 EBCDIC, id,
// length, type and version character), and the block that holds it. Type characters as the client reads them:
// B binary, C char, V varchar, S short, I int, L long, T elapsed time (8-byte TOD form), D time stamp (8-byte TOD),
// R repeating block.
// A field whose block is null stands at the top of a reply; one in a block stands in each of the block's repetitions.
// The values are computed in Subsystem (one map per record); Ifi writes them in the host's nested record format.
package zosdc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Fields {

  static final class Field {
    final String name;
    final int id;
    final int len;
    final char type;
    /** the repeating block that holds this field, null at the top of a reply */
    final String block;

    Field(String name, int id, int len, char type, String block) {
      this.name = name;
      this.id = id;
      this.len = len;
      this.type = type;
      this.block = block;
    }
  }

  static final Map<String, Field> BY_NAME = new LinkedHashMap<String, Field>();
  static final Map<Integer, Field> BY_ID = new LinkedHashMap<Integer, Field>();

  private static void f(String name, int id, int len, char type, String block) {
    Field f = new Field(name, id, len, type, block);
    if (BY_NAME.put(name, f) != null || BY_ID.put(id, f) != null) {
      throw new IllegalStateException("field defined twice: " + name + " " + Integer.toHexString(id));
    }
  }

  static {
    // the control fields of the record format (ids of the client's HostConnectionConstants)
    f("LNGTHID", 0x0001, 2, 'S', null);
    f("EYECATCH", 0x0002, 4, 'C', null);
    f("LNGTHID4", 0x0003, 4, 'I', null);
    f("HISTTIME", 0x0101, 8, 'D', null);
    f("HISTIFI", 0x0105, 2, 'S', null);
    f("HISTFROM", 0x0106, 8, 'D', null);
    f("HISTTO", 0x0107, 8, 'D', null);
    f("REPHISNP", 0x0108, 0, 'R', null);
    f("SSTORED", 0x3042, 8, 'D', null); // a snapshot's time stamps: when stored, latest
    f("SSLATEST", 0x3043, 8, 'D', null);
    f("CCSID", 0x3050, 4, 'I', null);

    // data source information (97/5): REPDCINF, in it the users logged on (REPUIDS)
    f("REPDCINF", 0x3700, 0, 'R', null);
    f("QR4DB2", 0x3701, 8, 'C', "REPDCINF"); // DB2 version, VvRrMm
    f("QR4PM", 0x3702, 8, 'C', "REPDCINF"); // data collector version
    f("QR4PMI", 0x3703, 4, 'I', "REPDCINF"); // data collector release
    f("QR4TID", 0x3704, 8, 'B', "REPDCINF"); // the host's time difference to GMT, seconds (first 4 bytes)
    f("QR4TBS", 0x3705, 1, 'B', "REPDCINF"); // trial status: 1 paid, 2 trial, 3 restricted, 4 install error
    f("QR4TBD", 0x3706, 4, 'I', "REPDCINF"); // trial days left
    f("QR4GRPN", 0x3707, 8, 'C', "REPDCINF"); // data sharing group
    f("QR4MBRN", 0x3708, 8, 'C', "REPDCINF"); // member
    f("QR4DS", 0x3709, 1, 'B', "REPDCINF"); // 1 in a data sharing group
    f("QR4PROD", 0x370A, 8, 'C', "REPDCINF");
    f("QR4VERS", 0x370B, 4, 'I', "REPDCINF");
    f("QR4SSID", 0x370C, 4, 'C', "REPDCINF");
    f("REPUIDS", 0x3710, 0, 'R', "REPDCINF");
    f("QR4UID", 0x3711, 8, 'C', "REPUIDS");
    f("QR4GID", 0x3712, 8, 'C', "REPUIDS");
    f("QR4SET", 0x3713, 4, 'I', "REPUIDS"); // TCP/IP sessions
    f("QR4SEA", 0x3714, 4, 'I', "REPUIDS"); // APPC sessions
    f("QR4CRDP", 0x3715, 1, 'B', "REPUIDS"); // trace collectors pending, running, total
    f("QR4CRDR", 0x3716, 1, 'B', "REPUIDS");
    f("QR4CRDT", 0x3717, 1, 'B', "REPUIDS");

    // the subsystem (statistics)
    f("SSID", 0x3300, 4, 'C', null);
    f("DB2REL", 0x3301, 8, 'C', null);
    f("LOCATION", 0x3302, 16, 'C', null);
    f("QDSTCNAT", 0x3303, 4, 'I', null); // threads: active now
    f("QDSTQDBT", 0x3304, 4, 'I', null); // SQL statements running now
    f("QXSELECT", 0x3305, 4, 'I', null); // SELECT, INSERT, UPDATE, DELETE statements executed
    f("QXINSRT", 0x3306, 4, 'I', null);
    f("QXUPDTE", 0x3307, 4, 'I', null);
    f("QXDELET", 0x3308, 4, 'I', null);
    f("QTXALOCK", 0x3309, 4, 'I', null); // locks held now (Derby's lock table)
    f("QTXASUSP", 0x330A, 4, 'I', null); // lock waits now

    // the threads: the applications connected to the database
    f("REPTHRD", 0x3400, 0, 'R', null);
    f("QWHSTOKN", 0x3401, 4, 'I', "REPTHRD"); // thread token: the application's agent id
    f("QWHCAID", 0x3402, 8, 'C', "REPTHRD"); // primary authorization id
    f("QWHCPLAN", 0x3403, 8, 'C', "REPTHRD"); // plan: the application's name
    f("QWHCCN", 0x3404, 8, 'C', "REPTHRD"); // connection name: TCPIP or LOCAL
    f("QWHCCV", 0x3405, 12, 'C', "REPTHRD"); // correlation id: the client's process id
    f("QWHSSTAT", 0x3406, 10, 'C', "REPTHRD"); // status
    f("QWHCEUWN", 0x3407, 32, 'C', "REPTHRD"); // workstation: the client's host
    f("QWHSLUWN", 0x3408, 128, 'V', "REPTHRD"); // LUW id: the application id
    f("QWHSTEXT", 0x3409, 32672, 'V', "REPTHRD"); // the SQL it runs

    // exception processing (requests 20-28, Exceptions): tags (length 0) and the values of its requests and log records
    int id = 0x3500;
    for (String tag : new String[] {"STR_XEVT", "STR_XPER", "STR_EXIT", "STP_EXIT", "STP_XPER", "STP_XEVT", "FENTRY", "FETRYEND",
        "CRITERIO", "BYTOTAL", "BYCOMMIT", "BYSECOND", "BYMINUTE", "BYTHREAD", "OP_GRTER", "OP_LESS", "RUN_XPER", "RUN_XEVT",
        "EVLOGOFF", "RUN_EXIT", "PELOGOFF", "RC_XPER", "RC_XPERE", "RC_XEVT", "RC_XEVTE", "EXTAFT", "UPDATE", "XSEPARAT",
        "XEV_DEAD", "XEV_TOUT", "XEV_EDM", "XEV_AUTH", "XEV_TRAC", "XEV_COMM", "XEV_CFRA", "XEV_CFRO", "XEV_CFAO", "XEV_DSEX",
        "XEV_URPR", "XEV_LGSP"}) {
      f(tag, id++, 0, 'B', null);
    }
    f("TINTERV", 0x3540, 4, 'I', null); // periodic interval, seconds
    f("CNT_X", 0x3541, 4, 'I', null); // number of log records
    f("TH_PROB", 0x3542, 12, 'C', null); // problem threshold
    f("TH_WARN", 0x3543, 12, 'C', null); // warning threshold
    f("DATIFROM", 0x3544, 8, 'D', null);
    f("DATETITO", 0x3545, 8, 'D', null);
    f("DATEATIM", 0x3546, 8, 'D', null); // when an exception happened
    f("FIELDID", 0x3547, 2, 'S', null); // the id of the field that exceeded its threshold
    f("FIELDVAL", 0x3548, 12, 'C', null); // its value
    f("PNAME", 0x3549, 8, 'C', null); // the thread's plan
    f("CONNECT", 0x354A, 8, 'C', null); // connection
    f("PAUTH", 0x354B, 8, 'C', null); // primary authorization id
    f("CNAME", 0x354C, 8, 'C', null); // correlation name
    f("CNUMBER", 0x354D, 8, 'C', null); // correlation number
    f("RLOCATIO", 0x354E, 16, 'C', null); // requesting location
    f("TDLUWNID", 0x354F, 8, 'C', null); // LUW id: network, LU name, instance
    f("TDLUWLUN", 0x3550, 8, 'C', null);
    f("TDLUWIN", 0x3551, 6, 'B', null);
    f("QW0148LU", 0x3552, 16, 'B', null);
    f("QW0148AC", 0x3553, 4, 'B', null);
    f("MNAME", 0x3554, 8, 'C', null); // member
    // the other qualifiers of a threshold (the thread's PNAME, PAUTH, CONNECT, CNAME, CNUMBER, RLOCATIO above)
    f("LLOCATIO", 0x3555, 16, 'C', null); // local location
    f("GNAME", 0x3556, 8, 'C', null); // data sharing group
    f("SUBSID", 0x3557, 4, 'C', null); // subsystem
    // an event's log record and details (deadlock, timeout): its participants, each an application of the database
    f("RESOURTY", 0x3560, 1, 'B', null); // locked resource type: 24 data row, 16 table
    f("PRIMAUTH", 0x3561, 8, 'C', null);
    f("PLANNAME", 0x3562, 8, 'C', null);
    f("CONNNAME", 0x3563, 8, 'C', null);
    f("CORRNAME", 0x3564, 12, 'C', null);
    f("RESNAME", 0x3565, 128, 'V', null); // the resource: table and lock name
    f("LOCKSTAT", 0x3566, 8, 'C', null); // the lock mode that it requested
    f("ROLLEDBK", 0x3567, 3, 'C', null); // YES: the deadlock's victim
    f("REQOWNUW", 0x3568, 128, 'V', null); // the waiter's unit of work (application id)
    f("EUWRKST", 0x3569, 32, 'C', null); // end user workstation
    f("STMTTEXT", 0x356A, 32672, 'V', null); // the statement it ran

    // the client's z/OS data windows (its screen definitions data/dgokdata/dgokdata_en_US/db2_zos_*): the names that
    // their code reads of a thread (also QW0148AC, QW0148LU above), the qualifiers that it sends (each a field of the
    // thread's record, holding the value that it selects: the ACE token, the LUW id, a thread filter's value; the
    // locked resources' TLR*, blank, select its locks by their class: Snapshots.qualified)
    f("QW148TTK", 0x4001, 4, 'I', "REPTHRD"); // thread token (agent id)
    f("QWHAMEMN", 0x4004, 8, 'C', "REPTHRD"); // member: the subsystem
    f("QWHDRQNM", 0x4005, 16, 'C', "REPTHRD"); // requesting location: the client's host
    f("QW01242T", 0x4006, 32672, 'V', "REPTHRD"); // the SQL statement
    f("QUALACE", 0x4010, 4, 'B', "REPTHRD");
    f("WQALLUWI", 0x4011, 16, 'B', "REPTHRD");
    f("TLRSINGL", 0x4012, 1, 'C', "REPTHRD");
    f("TLRMULT", 0x4013, 1, 'C', "REPTHRD");
    f("TLRSUSPO", 0x4018, 1, 'C', "REPTHRD");
    f("TLRSUSPI", 0x4019, 1, 'C', "REPTHRD");
    f("QUALAUTH", 0x4014, 8, 'C', "REPTHRD");
    f("QUALPLAN", 0x4015, 8, 'C', "REPTHRD");
    f("QUALCONN", 0x4016, 8, 'C', "REPTHRD");
    f("QUALRLOC", 0x4017, 16, 'C', "REPTHRD");
    // locks: the resources that a thread waits for, each with the threads that hold or wait for it (REPLOTHR); the
    // same fields give a thread's own locks in its record
    f("REPTHLCK", 0x4020, 0, 'R', null);
    f("T3TYPE", 0x4021, 8, 'C', "REPTHLCK"); // ROWLOCK or TABLE
    f("T3DBNAME", 0x4022, 8, 'C', "REPTHLCK");
    f("T3OBNAME", 0x4023, 18, 'C', "REPTHLCK"); // the table
    f("T3RES", 0x4024, 8, 'B', "REPTHLCK"); // the resource (its table and lock name)
    f("T3TOKEN", 0x4025, 8, 'B', "REPTHLCK"); // its table
    f("T3PAGE", 0x4026, 4, 'I', "REPTHLCK"); // a row lock's page and row
    f("T3ROW", 0x4027, 4, 'I', "REPTHLCK");
    f("T3STATE", 0x4028, 8, 'C', "REPTHLCK"); // the lock's mode
    f("T3SUSP", 0x4029, 3, 'C', "REPTHLCK"); // YES: waits for it, NO: holds it
    f("REPLOTHR", 0x4030, 0, 'R', "REPTHLCK");
    f("T3ACE", 0x4031, 4, 'B', "REPLOTHR"); // the thread's ACE token
    // the subsystem's parameters, from the database's configuration
    f("IRLMRWT", 0x4040, 4, 'I', null); // resource timeout: the lock timeout
    f("DEADLOK", 0x4041, 4, 'I', null); // deadlock detection: Derby's deadlock timeout
    // DB2 Connect gateways (Subsystem.gateways): the gateways (REPDCSGW) and each one's applications on the subsystem
    // (REPEET), with the gateway's address, host name and instance and the application's ID as the client qualifies them
    f("REPDCSGW", 0x4100, 0, 'R', null);
    f("EESGD001", 0x4101, 15, 'C', "REPDCSGW"); // the gateway's IP address
    f("EESGD002", 0x4102, 15, 'C', "REPDCSGW"); // its host name
    f("EESGD010", 0x4103, 15, 'C', "REPDCSGW"); // its DB2 instance
    f("EESG2003", 0x4104, 8, 'C', "REPDCSGW"); // ACTIVE or INACTIVE
    f("GWSYSIP", 0x4105, 15, 'C', "REPDCSGW"); // the gateway as its statistics qualify it: address, host name, instance
    f("GWSYSNAM", 0x4106, 15, 'C', "REPDCSGW");
    f("GWSYSINA", 0x4107, 15, 'C', "REPDCSGW");
    f("EESTL003", 0x4108, 4, 'I', "REPDCSGW"); // its applications connected now
    f("EESTL002", 0x4109, 4, 'I', "REPDCSGW"); // its applications executing now (UOWEXEC)
    f("REPEET", 0x4110, 0, 'R', null);
    f("GWAPPIP", 0x4111, 15, 'C', "REPEET");
    f("GWAPPNAM", 0x4112, 15, 'C', "REPEET");
    f("GWAPPINA", 0x4113, 15, 'C', "REPEET");
    f("GWAPPAID", 0x4114, 30, 'C', "REPEET");
    f("EEAPP001", 0x4115, 20, 'C', "REPEET"); // application name
    f("EEAPP002", 0x4116, 8, 'C', "REPEET"); // authorization id
    f("EEAPP003", 0x4117, 32, 'C', "REPEET"); // client workstation
    f("EEAPP004", 0x4118, 16, 'C', "REPEET"); // host database: the subsystem's location
    f("EEAPP005", 0x4119, 32672, 'V', "REPEET"); // the SQL it runs
    f("EEAPP008", 0x411A, 10, 'C', "REPEET"); // status
    f("EEAPP046", 0x411B, 4, 'I', "REPEET"); // application handle: the thread token
    f("EEAPP055", 0x411C, 30, 'C', "REPEET"); // application ID
  }

  private Fields() {
  }

  /** The field table as request 76/1 answers it. */
  static byte[] table() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (Field f : BY_NAME.values()) {
      out.writeBytes(Host.text(f.name, 8));
      out.writeBytes(Host.shortBytes(f.id));
      out.writeBytes(Host.shortBytes(f.len));
      out.writeBytes(Host.text(String.valueOf(f.type), 1));
      out.writeBytes(Host.text("1", 1));
    }
    return out.toByteArray();
  }

  /** The fields that stand in the given block (null: the top), in table order. */
  static List<Field> in(String block) {
    List<Field> ret = new ArrayList<Field>();
    for (Field f : BY_NAME.values()) {
      if (block == null ? f.block == null : block.equals(f.block)) {
        ret.add(f);
      }
    }
    return ret;
  }
}
