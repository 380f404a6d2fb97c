/* Stand-in for the end-to-end agent's native library e2elib (JNI of e2e.E2EMonitor), built as e2elib.so (loaded by the
   agent E2EMonitor) and e2elib64.so (loaded by the agent configuration GUI through E2EConfigGUI). It works on the DB2
   stand-in: the node and database directories are the plain files of fpesv.c under db2.standin.home (included here),
   and a snapshot lists the applications that the DB2 JDBC stand-in serves, as its SYSIBMADM.SNAPAPPL_INFO shows them
   (read through JDBC by calls into Java), in the self-describing monitor stream the agent parses (E2ESnapshotGroup):
   each entry an 8-byte header (size, type, element) in this machine's byte order, a group (type 1) holding its entries.
   - Requests: 1 the instance (DB2), 9 its local databases (DBASE_ALL), 10 their applications (APPL_ALL), 30 the
     DCS applications (DCS_APPL_ALL: the applications of databases cataloged at a TCP/IP node, whose outbound address
     is that node's host and port), 33 those of one alias (DCS_DBASE_APPLS), 35 the DCS databases, 38 the federated
     remote databases (there are none). The snapshot's own connection is not an application.
   - A DCS database's statements attempted are those of its applications, as the DB2 stand-in counts each connection's
     (failed, queries, changes, DDL) in its database's folder while it is connected (db2mon/AGENT). The instance's
     start time is the earliest boot of its databases that are booted (Derby writes dbex.lck as it boots one): the
     stand-in runs no instance process, each database is served by the process that booted it.
   - Left out (the agent sends them as not collected): statement groups, unit-of-work times, byte counters, an
     application's statement counters, client platform, code page.
   - A System z registration (catalog with mainframe flag Y) is cataloged as DB2 Connect does it (alias the location,
     database the generated name, authentication DCS); the JDBC stand-in has no DCS directory, so it does not connect.
   - Contexts, the attachment and the monitor switches live in this process, as DB2's do for its application. */
#include "fpesv.c"
#include <stdarg.h>
#include <stdint.h>
#include <dirent.h>
#include <time.h>
#include <netdb.h>
#include <arpa/inet.h>
#include <sys/time.h>

#define E2E(name) Java_com_ibm_db2pm_e2e_E2EMonitor_##name
#define ENTRIES 256

static int contexts[16];                 /* created contexts */
static char attached[256];               /* the instance or node attached to */
static int switches[6];                  /* UOW, statement, table, buffer pool, lock, sort: 1 on */
static char traceFile[LINE];             /* setDB2InstanceNative's log file, when its trace level is above 0 */
static unsigned char *kept;              /* the snapshot taken for its size, handed out by the next getSnapShotNative */
static size_t keptLength;
static int keptRequest = -1;
static char keptObject[256];

typedef struct { unsigned char *data; size_t length, size; } Buffer;
typedef struct { char *field[7]; char line[LINE]; } Entry;   /* a database directory entry (see fpesv.c) */
enum { AGENT, STATUS, PID, NAME, ID, AUTH, NNAME, PROTOCOL, DBNAME, DBPATH, COLUMNS };
typedef struct { char column[COLUMNS][256]; } Application;

static void trace(const char *format, ...) {
  FILE *f;
  va_list args;
  if (!*traceFile || (f = fopen(traceFile, "a")) == NULL) return;
  va_start(args, format);
  vfprintf(f, format, args);
  va_end(args);
  fputc('\n', f);
  fclose(f);
}

static void add(JNIEnv *env, jobject vector, jobject element) {
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, vector), "addElement", "(Ljava/lang/Object;)V");
  (*env)->CallVoidMethod(env, vector, m, element);
  (*env)->DeleteLocalRef(env, element);
}

static void addString(JNIEnv *env, jobject vector, const char *s) { add(env, vector, (*env)->NewStringUTF(env, s)); }

static void addInteger(JNIEnv *env, jobject vector, long v) {
  jclass c = (*env)->FindClass(env, "java/lang/Integer");
  add(env, vector, (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(I)Ljava/lang/Integer;"), (jint) v));
}

static int error(JNIEnv *env, jobject errors, const char *format, const char *arg) {
  char text[LINE];
  snprintf(text, LINE, format, arg);
  trace("%s", text);
  if (errors) addString(env, errors, text);
  return -1;
}

/* a pending Java exception goes into errors as its text; 1 if there was one */
static int javaError(JNIEnv *env, jobject errors) {
  jthrowable t;
  jstring s;
  const char *c;
  if (!(*env)->ExceptionCheck(env)) return 0;
  t = (*env)->ExceptionOccurred(env);
  (*env)->ExceptionClear(env);
  s = (jstring) (*env)->CallObjectMethod(env, t, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Throwable"), "toString", "()Ljava/lang/String;"));
  c = (*env)->GetStringUTFChars(env, s, NULL);
  error(env, errors, "%s", c);
  (*env)->ReleaseStringUTFChars(env, s, c);
  return 1;
}

/* the local instance: DB2INSTANCE, else the user running this process (as the stand-in of db2ilist says) */
static const char *localInstance(void) {
  struct passwd *pw = getpwuid(geteuid());
  return getenv("DB2INSTANCE") ? getenv("DB2INSTANCE") : pw ? pw->pw_name : "";
}

static int isInstance(JNIEnv *env, const char *name) {
  return *name && (strcasecmp(name, localInstance()) == 0 || hasEntry(env, "sqlnodir", name));
}

/* the entries of the database directory; returns their number */
static int databases(JNIEnv *env, Entry *entry) {
  char path[LINE];
  FILE *f;
  int n = 0, i;
  home(env, path, "sqldbdir");
  if ((f = fopen(path, "r")) == NULL) return 0;
  while (n < ENTRIES && fgets(entry[n].line, LINE, f)) {
    char *p = entry[n].line;
    p[strcspn(p, "\n")] = 0;
    if (!*p) continue;
    for (i = 0; i < 7; i++) {
      char *tab = strchr(p, '\t');
      entry[n].field[i] = p;
      if (tab) *tab = 0;
      p = tab ? tab + 1 : p + strlen(p);
    }
    n++;
  }
  fclose(f);
  return n;
}

/* whether an entry before entry[i] is of the same database and kind */
static int seen(Entry *entry, int i) {
  int j;
  for (j = 0; j < i; j++)
    if (strcasecmp(entry[j].field[1], entry[i].field[1]) == 0 && strcmp(entry[j].field[2], entry[i].field[2]) == 0) return 1;
  return 0;
}

/* the first IPv4 address of a host name, empty if it has none */
static void address(const char *host, char *out) {
  struct addrinfo hints = {0}, *info;
  *out = 0;
  hints.ai_family = AF_INET;
  if (*host && getaddrinfo(host, NULL, &hints, &info) == 0) {
    inet_ntop(AF_INET, &((struct sockaddr_in *) info->ai_addr)->sin_addr, out, 64);
    freeaddrinfo(info);
  }
}

/* "address port" of a TCP/IP node, empty if the node is not one */
static void outbound(JNIEnv *env, const char *node, char *out) {
  char path[LINE], line[LINE], *n[5];
  FILE *f;
  int i;
  *out = 0;
  home(env, path, "sqlnodir");
  if ((f = fopen(path, "r")) == NULL) return;
  while (fgets(line, LINE, f)) {
    char *p = line;
    line[strcspn(line, "\n")] = 0;
    for (i = 0; i < 5; i++) {
      char *tab = strchr(p, '\t');
      n[i] = p;
      if (tab) *tab = 0;
      p = tab ? tab + 1 : p + strlen(p);
    }
    if (strcasecmp(n[0], node) == 0 && strcmp(n[4], "TCPIP") == 0) {
      address(n[2], out);
      if (*out) sprintf(out + strlen(out), " %s", n[3]);
    }
  }
  fclose(f);
}

/* the applications of the database behind an alias, through the JDBC stand-in; their number, -1 on error */
static int applications(JNIEnv *env, jobject errors, const char *alias, Application **rows) {
  jclass dm = (*env)->FindClass(env, "java/sql/DriverManager");
  jclass connection = (*env)->FindClass(env, "java/sql/Connection");
  jclass statement = (*env)->FindClass(env, "java/sql/Statement");
  jclass resultSet = (*env)->FindClass(env, "java/sql/ResultSet");
  jobject c, s, rs;
  char url[LINE];
  int n = 0, i;
  snprintf(url, LINE, "jdbc:db2:%s", alias);
  c = (*env)->CallStaticObjectMethod(env, dm, (*env)->GetStaticMethodID(env, dm, "getConnection", "(Ljava/lang/String;)Ljava/sql/Connection;"),
                                     (*env)->NewStringUTF(env, url));
  if (javaError(env, errors)) return -1;
  *rows = NULL;
  s = (*env)->CallObjectMethod(env, c, (*env)->GetMethodID(env, connection, "createStatement", "()Ljava/sql/Statement;"));
  rs = javaError(env, errors) ? NULL : (*env)->CallObjectMethod(env, s, (*env)->GetMethodID(env, statement, "executeQuery",
      "(Ljava/lang/String;)Ljava/sql/ResultSet;"), (*env)->NewStringUTF(env, "SELECT AGENT_ID, APPL_STATUS, CLIENT_PID, APPL_NAME,"
      " APPL_ID, PRIMARY_AUTH_ID, CLIENT_NNAME, CLIENT_PROTOCOL, DB_NAME, DB_PATH FROM SYSIBMADM.SNAPAPPL_INFO"
      " WHERE APPL_ID <> APPLICATION_ID() ORDER BY AGENT_ID"));
  if (rs == NULL || javaError(env, errors)) n = -1;
  while (n >= 0 && (*env)->CallBooleanMethod(env, rs, (*env)->GetMethodID(env, resultSet, "next", "()Z"))) {
    *rows = realloc(*rows, (n + 1) * sizeof(Application));
    for (i = 0; i < COLUMNS; i++) {
      jstring v = (jstring) (*env)->CallObjectMethod(env, rs, (*env)->GetMethodID(env, resultSet, "getString", "(I)Ljava/lang/String;"), i + 1);
      const char *chars = v ? (*env)->GetStringUTFChars(env, v, NULL) : "";
      snprintf((*rows)[n].column[i], 256, "%s", chars);
      if (v) { (*env)->ReleaseStringUTFChars(env, v, chars); (*env)->DeleteLocalRef(env, v); }
    }
    n++;
  }
  if (javaError(env, errors)) n = -1;
  (*env)->CallVoidMethod(env, c, (*env)->GetMethodID(env, connection, "close", "()V"));
  (*env)->ExceptionClear(env);
  return n;
}

/* the statements that an application attempted, as the DB2 stand-in counts them in its database's folder (db2mon/AGENT:
   units of work, commits, rollbacks, failed, queries, changes, DDL, ...): the failed, queries, changes and DDL */
static unsigned long attempted(Application *a) {
  char path[LINE];
  unsigned long n[7];
  FILE *f;
  int read;
  snprintf(path, LINE, "%s/db2mon/%s", a->column[DBPATH], a->column[AGENT]);
  if ((f = fopen(path, "r")) == NULL) return 0;   /* none kept yet */
  read = fscanf(f, "%lu %lu %lu %lu %lu %lu %lu", &n[0], &n[1], &n[2], &n[3], &n[4], &n[5], &n[6]);
  fclose(f);
  return read == 7 ? n[3] + n[4] + n[5] + n[6] : 0;
}

/* when a booted database was booted: the time that Derby wrote its lock file dbex.lck, booting it; 0 if it has none */
static int booted(JNIEnv *env, const char *database, struct timeval *t) {
  char path[LINE], file[300];
  struct stat s;
  snprintf(file, sizeof file, "%s/dbex.lck", database);
  home(env, path, file);
  if (stat(path, &s) != 0) return 0;
  t->tv_sec = s.st_mtim.tv_sec;
  t->tv_usec = s.st_mtim.tv_nsec / 1000;
  return 1;
}

/* the monitor stream */
static void put(Buffer *b, const void *p, size_t n) {
  if (b->length + n > b->size) b->data = realloc(b->data, b->size = (b->length + n) * 2 + 256);
  memcpy(b->data + b->length, p, n);
  b->length += n;
}

static void header(Buffer *b, uint32_t size, uint16_t type, uint16_t element) {
  put(b, &size, 4); put(b, &type, 2); put(b, &element, 2);
}

static size_t group(Buffer *b, int element) { size_t at = b->length; header(b, 0, 1, element); return at; }

static void end(Buffer *b, size_t at) { uint32_t size = b->length - at - 8; memcpy(b->data + at, &size, 4); }

static void u16(Buffer *b, int element, uint16_t v) { header(b, 2, 54, element); put(b, &v, 2); }
static void i32(Buffer *b, int element, int32_t v) { header(b, 4, 55, element); put(b, &v, 4); }
static void u32(Buffer *b, int element, uint32_t v) { header(b, 4, 56, element); put(b, &v, 4); }
static void u64(Buffer *b, int element, uint64_t v) { header(b, 8, 57, element); put(b, &v, 8); }
static void text(Buffer *b, int element, const char *s) { if (*s) { header(b, strlen(s), 50, element); put(b, s, strlen(s)); } }

static void timestamp(Buffer *b, int element, struct timeval t) {
  size_t at = group(b, element);
  u32(b, 300, t.tv_sec); u32(b, 301, t.tv_usec);
  end(b, at);
}

/* the inbound address of an application: *LOCAL.instance, or the address of its client's host */
static void inbound(Application *a, char *out) {
  if (strcmp(a->column[PROTOCOL], "LOCAL") == 0) snprintf(out, 300, "*LOCAL.%s", localInstance());
  else address(a->column[NNAME], out);
}

/* an application (APPL, element 5) or, with an outbound address, a DCS application (DCS_APPL, 7) */
static void application(Buffer *b, Application *a, const char *alias, const char *out) {
  char in[300];
  size_t appl = group(b, *out ? 7 : 5), info;
  int executing = strcmp(a->column[STATUS], "UOWEXEC") == 0;
  inbound(a, in);
  if (!*out) text(b, 335, in);
  info = group(b, *out ? 6 : 4);
  u64(b, 302, strtoull(a->column[AGENT], NULL, 10));
  if (*out) u32(b, 342, executing ? 102 : 103);   /* waiting for the host's reply, else for the client's request */
  else u32(b, 310, executing ? 3 : strcmp(a->column[STATUS], "UOWWAIT") == 0 ? 4 : 2);
  u32(b, 328, strtoul(a->column[PID], NULL, 10));
  u16(b, 330, strcmp(a->column[PROTOCOL], "LOCAL") == 0 ? 6 : 3);
  text(b, 313, a->column[NAME]); text(b, 314, a->column[ID]); text(b, 316, a->column[AUTH]); text(b, 317, a->column[NNAME]);
  if (*out) {
    u16(b, 336, 3);
    text(b, 333, alias); text(b, 337, a->column[DBNAME]); text(b, 338, a->column[DBNAME]);
    text(b, 334, out); text(b, 335, in);
  } else {
    text(b, 321, a->column[DBNAME]); text(b, 322, a->column[DBPATH]);
  }
  end(b, info);
  end(b, appl);
}

/* the snapshot of a request, as the data of the collected group; 0, or -1 with the reason in errors */
static int snapshot(JNIEnv *env, jint request, const char *object, jobject errors, Buffer *b) {
  static Entry entry[ENTRIES];
  int n = databases(env, entry), i, j, found = 0;
  long local = 0, localExec = 0, remote = 0, remoteExec = 0, dcs = 0;
  struct timeval now, started = {0}, boot;
  if (request != 1 && request != 9 && request != 10 && request != 30 && request != 33 && request != 35 && request != 38) {
    char r[16];
    snprintf(r, sizeof r, "%d", request);
    return error(env, errors, "The monitor has no snapshot of request %s.", r);
  }
  gettimeofday(&now, NULL);
  timestamp(b, 200, now);
  for (i = 0; i < n; i++) {
    char out[300] = "";
    Application *rows = NULL;
    int count, remoteEntry = strcmp(entry[i].field[2], "REMOTE") == 0;
    if (request == 33) {
      if (strcasecmp(entry[i].field[0], object) != 0) continue;
      found = 1;
    } else if (request == 38 || seen(entry, i)) continue;
    if (remoteEntry) {
      if (request != 1 && request != 30 && request != 33 && request != 35) continue;
      outbound(env, entry[i].field[3], out);
      if (!*out) continue;
    } else if (request != 1 && request != 9 && request != 10) continue;
    if ((count = applications(env, errors, remoteEntry ? entry[i].field[1] : entry[i].field[0], &rows)) < 0) {
      if (request == 33) return -1;
      if (request != 35) continue;   /* a database that does not connect has no applications */
    }
    if (request == 1 && booted(env, entry[i].field[1], &boot) && (!started.tv_sec || timercmp(&boot, &started, <))) started = boot;
    if (request == 35) {
      size_t at = group(b, 12);
      unsigned long statements = 0;
      for (j = 0; j < count; j++) statements += attempted(&rows[j]);
      text(b, 337, entry[i].field[1]); text(b, 338, entry[i].field[1]);
      if (count >= 0) u32(b, 347, statements);
      end(b, at);
    }
    if (request == 9) {
      size_t at = group(b, 13);
      long exec = 0;
      for (j = 0; j < count; j++) exec += strcmp(rows[j].column[STATUS], "UOWEXEC") == 0;
      text(b, 321, entry[i].field[1]); text(b, 319, entry[i].field[0]); text(b, 322, entry[i].field[6]);
      u32(b, 458, count); u32(b, 459, exec);
      end(b, at);
    }
    for (j = 0; j < count; j++) {
      int isLocal = strcmp(rows[j].column[PROTOCOL], "LOCAL") == 0, exec = strcmp(rows[j].column[STATUS], "UOWEXEC") == 0;
      if (request == 1 && remoteEntry) dcs++;
      else if (request == 1) { local += isLocal; localExec += isLocal && exec; remote += !isLocal; remoteExec += !isLocal && exec; }
      if (request == 10 || request == 30 || request == 33) application(b, &rows[j], entry[i].field[0], out);
    }
    free(rows);
  }
  if (request == 33 && !found)
    return error(env, errors, "SQL1013N Database alias %s is not cataloged.", object);
  if (request == 1) {
    size_t at;
    time_t now = time(NULL);
    text(b, 306, *attached ? attached : localInstance());
    u16(b, 307, 0);
    i32(b, 308, localtime(&now)->tm_gmtoff);
    at = group(b, 1);
    u32(b, 385, remote); u32(b, 386, remoteExec); u32(b, 387, local); u32(b, 388, localExec);
    u32(b, 390, local + remote); u32(b, 376, dcs); u32(b, 392, 0); u16(b, 456, 1);
    if (started.tv_sec) timestamp(b, 209, started);
    end(b, at);
    at = group(b, 21);
    for (i = 0; i < 6; i++) { size_t sw = group(b, 22 + i); u32(b, 344, switches[i]); end(b, sw); }
    end(b, at);
  }
  return 0;
}

JNIEXPORT jint JNICALL E2E(getSnapShotSizeNative)(JNIEnv *env, jclass c, jint request, jstring object, jobject errors) {
  Buffer b = {0};
  char o[256];
  str(env, object, o);
  free(kept);
  kept = NULL;
  if (snapshot(env, request, o, errors, &b) < 0) { free(b.data); return -1; }
  kept = b.data; keptLength = b.length; keptRequest = request;
  snprintf(keptObject, sizeof keptObject, "%s", o);
  return (jint) keptLength + 8;
}

/* the snapshot into the caller's buffer: its length, the collected group's type and element, then its data */
JNIEXPORT jint JNICALL E2E(getSnapShotNative)(JNIEnv *env, jclass c, jint request, jstring object, jbyteArray result, jobject errors) {
  Buffer b = {0};
  char o[256];
  uint32_t length;
  uint16_t type = 1, element = 20;
  str(env, object, o);
  if (kept && keptRequest == request && strcmp(keptObject, o) == 0) { b.data = kept; b.length = keptLength; }
  else if (snapshot(env, request, o, errors, &b) < 0) { free(b.data); return -1; }
  kept = NULL;
  keptRequest = -1;
  length = b.length;
  if ((*env)->GetArrayLength(env, result) < (jsize) length + 8) {
    free(b.data);
    return error(env, errors, "The buffer of the %s snapshot is too small.", o);
  }
  (*env)->SetByteArrayRegion(env, result, 0, 4, (jbyte *) &length);
  (*env)->SetByteArrayRegion(env, result, 4, 2, (jbyte *) &type);
  (*env)->SetByteArrayRegion(env, result, 6, 2, (jbyte *) &element);
  if (length) (*env)->SetByteArrayRegion(env, result, 8, length, (jbyte *) b.data);
  free(b.data);
  return 0;
}

/* 0 if context is one of the 16 and, unless it is being created, exists */
static int context(JNIEnv *env, jint number, int creating, jobject errors) {
  char n[16];
  snprintf(n, sizeof n, "%d", number);
  if (number < 0 || number >= 16) return error(env, errors, "The context %s is not one of 0 to 15.", n);
  return creating || contexts[number] ? 0 : error(env, errors, "The context %s has not been created.", n);
}

JNIEXPORT jint JNICALL E2E(createContextNative)(JNIEnv *env, jclass c, jint number, jobject errors) {
  if (context(env, number, 1, errors) < 0) return -1;
  contexts[number] = 1;
  return 0;
}

JNIEXPORT jint JNICALL E2E(deleteContextNative)(JNIEnv *env, jclass c, jint number, jobject errors) {
  if (context(env, number, 0, errors) < 0) return -1;
  contexts[number] = 0;
  return 0;
}

JNIEXPORT jint JNICALL E2E(attachToContextNative)(JNIEnv *env, jclass c, jint number, jobject errors) {
  return context(env, number, 0, errors);
}

JNIEXPORT jint JNICALL E2E(detachFromContextNative)(JNIEnv *env, jclass c, jint number, jobject errors) {
  return context(env, number, 0, errors);
}

/* the instance of this process's DB2 calls (DB2INSTANCE), and its trace file when traceLevel is above 0 */
JNIEXPORT jint JNICALL E2E(setDB2InstanceNative)(JNIEnv *env, jclass c, jstring instance, jint traceLevel, jstring logFile) {
  char name[256], log[256];
  str(env, instance, name); str(env, logFile, log);
  snprintf(traceFile, LINE, "%s", traceLevel > 0 ? log : "");
  if (strcasecmp(name, localInstance()) != 0) return error(env, NULL, "SQL1097N Instance %s is unknown.", name);
  setenv("DB2INSTANCE", name, 1);
  trace("DB2 instance set to %s.", name);
  return 0;
}

/* attaches to the local instance or a cataloged node; a user's password is checked as fpesv.c does */
JNIEXPORT jint JNICALL E2E(instanceAttachNative)(JNIEnv *env, jclass c, jstring instance, jstring user, jstring password, jobject errors) {
  char name[256], u[256], p[256];
  str(env, instance, name); str(env, user, u); str(env, password, p);
  if (!isInstance(env, name)) return error(env, errors, "SQL1097N Instance %s is unknown.", name);
  if (*u && !passwordMatches(u, p))
    return error(env, errors, "SQL30082N Security processing failed: the user name or password of %s is not valid.", u);
  snprintf(attached, sizeof attached, "%s", name);
  trace("Attached to %s.", name);
  return 0;
}

/* 0 off, 1 on, 2 unchanged, for UOW, statement, table, buffer pool, lock and sort */
JNIEXPORT jint JNICALL E2E(setSwitchNative)(JNIEnv *env, jclass c, jintArray values, jobject errors) {
  jint v[6];
  int i;
  if ((*env)->GetArrayLength(env, values) != 6) return error(env, errors, "The monitor switches are %s six values.", "not");
  (*env)->GetIntArrayRegion(env, values, 0, 6, v);
  for (i = 0; i < 6; i++) if (v[i] < 0 || v[i] > 2) return error(env, errors, "A monitor switch is %s 0, 1 or 2.", "not");
  for (i = 0; i < 6; i++) if (v[i] != 2) switches[i] = v[i];
  return 0;
}

/* catalogs a TCP/IP node for the host and the database at it under the generated names (the arguments come as the
   callers pass them: host, port, database or System z location, generated database and node names, Y or N) */
JNIEXPORT jint JNICALL E2E(catalogDBNative)(JNIEnv *env, jclass c, jstring host, jstring port, jstring name, jstring newDatabase,
                                            jstring newNode, jstring mainframe) {
  char h[256], p[256], n[256], d[256], nd[256], m[256], k[256], line[LINE];
  /* the comment by which the agent knows the entries it made (E2EProperties.HOST_CREATED_BY_E2E_COMMENT) */
  jclass props = (*env)->FindClass(env, "com/ibm/db2pm/e2e/E2EProperties");
  str(env, (jstring) (*env)->GetStaticObjectField(env, props, (*env)->GetStaticFieldID(env, props, "HOST_CREATED_BY_E2E_COMMENT",
      "Ljava/lang/String;")), k);
  str(env, host, h); str(env, port, p); str(env, name, n); str(env, newDatabase, d); str(env, newNode, nd); str(env, mainframe, m);
  upper(n); upper(d); upper(nd);
  if (hasEntry(env, "sqldbdir", *m == 'Y' ? n : d)) return -2;
  if (hasEntry(env, "sqlnodir", nd)) return -1;
  snprintf(line, LINE, "%s\t%s\t%s\t%s\tTCPIP", nd, k, h, p);
  appendEntry(env, "sqlnodir", line);
  if (*m == 'Y') snprintf(line, LINE, "%s\t%s\tREMOTE\t%s\t%s\tDCS\t", n, d, nd, k);
  else snprintf(line, LINE, "%s\t%s\tREMOTE\t%s\t%s\t\t", d, n, nd, k);
  appendEntry(env, "sqldbdir", line);
  trace("Cataloged %s at node %s.", n, nd);
  return 0;
}

JNIEXPORT jint JNICALL E2E(uncatalogDBNative)(JNIEnv *env, jclass c, jstring alias, jstring database, jstring node, jstring mainframe) {
  char a[256], nd[256];
  int entry = removeEntry(env, "sqldbdir", str(env, alias, a)), nodeEntry = removeEntry(env, "sqlnodir", str(env, node, nd));
  trace("Uncataloged %s and node %s.", a, nd);
  return entry && nodeEntry ? 0 : -1;
}

/* node directory: name, comment, host, service, protocol of each node; one empty element when there is none */
JNIEXPORT void JNICALL E2E(getHostsListNative)(JNIEnv *env, jclass c, jobject vector) {
  readDirectory(env, "sqlnodir", vector, 5);
}

/* database directory: alias, name, node and authentication of each entry */
JNIEXPORT void JNICALL E2E(getDatabaseAliasNative)(JNIEnv *env, jclass c, jobject vector) {
  static Entry entry[ENTRIES];
  int n = databases(env, entry), i;
  for (i = 0; i < n; i++) {
    addString(env, vector, entry[i].field[0]); addString(env, vector, entry[i].field[1]);
    addString(env, vector, entry[i].field[3]); addString(env, vector, entry[i].field[5]);
  }
}

/* this machine's processes from /proc: id, name, user, system and overall time in seconds, CPU share in percent */
JNIEXPORT jint JNICALL E2E(getTaskListNative)(JNIEnv *env, jclass c, jobject vector) {
  DIR *proc = opendir("/proc");
  struct dirent *d;
  double uptime = 0, hz = sysconf(_SC_CLK_TCK);
  FILE *f;
  if (proc == NULL) { addString(env, vector, "/proc cannot be read."); return 0; }
  if ((f = fopen("/proc/uptime", "r")) != NULL) { if (fscanf(f, "%lf", &uptime) != 1) uptime = 0; fclose(f); }
  while ((d = readdir(proc)) != NULL) {
    char path[300], line[LINE], *name, *close;
    unsigned long utime, stime;
    unsigned long long start;
    if (*d->d_name < '0' || *d->d_name > '9') continue;
    snprintf(path, sizeof path, "/proc/%s/stat", d->d_name);
    if ((f = fopen(path, "r")) == NULL) continue;
    if (fgets(line, LINE, f) && (name = strchr(line, '(')) && (close = strrchr(line, ')'))
        && sscanf(close + 2, "%*c %*d %*d %*d %*d %*d %*u %*u %*u %*u %*u %lu %lu %*d %*d %*d %*d %*d %*d %llu", &utime, &stime, &start) == 3) {
      double alive = uptime - start / hz;
      *close = 0;
      addInteger(env, vector, atol(d->d_name));
      addString(env, vector, name + 1);
      addInteger(env, vector, utime / hz); addInteger(env, vector, stime / hz); addInteger(env, vector, (utime + stime) / hz);
      addInteger(env, vector, alive > 0 ? (utime + stime) / hz * 100 / alive : 0);
    }
    fclose(f);
  }
  closedir(proc);
  return 1;
}
