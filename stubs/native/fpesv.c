/* Stand-in for the server's native library fpesv (JNI of server.config.PENative): the DB2 node and database directories, dbm cfg and database create/drop, kept in plain files under db2.standin.home (the DB2 JDBC stand-in's folder).
   Attach checks a given user and password against this machine's users, as the database server does: the password
   is hashed with crypt(3) and compared with the user's hash in /etc/shadow (or in /etc/passwd where that holds it).
   Where the hash can't be read (/etc/shadow unreadable to this process) or the account has no usable password
   (locked, '*', '!'), the attach is refused. Attach without a user is the process's own user, as locally. */
#define _XOPEN_SOURCE 700
#define _DEFAULT_SOURCE
#include <jni.h>
#include <crypt.h>
#include <pwd.h>
#include <shadow.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <termios.h>
#include <unistd.h>
#include <sys/stat.h>
#include <ftw.h>

#define LINE 4096
#define FN(name) Java_com_ibm_db2pm_server_config_PENative_##name

/* folder of the DB2 stand-in: system property db2.standin.home, else the environment, else ./db2standin */
static void home(JNIEnv *env, char *out, const char *file) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "db2.standin.home"));
  const char *h = v ? (*env)->GetStringUTFChars(env, v, NULL) : getenv("DB2_STANDIN_HOME");
  snprintf(out, LINE, "%s", h ? h : "db2standin");
  if (v) (*env)->ReleaseStringUTFChars(env, v, h);
  mkdir(out, 0755);
  if (*file) snprintf(out + strlen(out), LINE - strlen(out), "/%s", file);
}

static void fail(JNIEnv *env, const char *msg, const char *arg) {
  char text[LINE];
  snprintf(text, LINE, msg, arg);
  (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Exception"), text);
}

static char *str(JNIEnv *env, jstring s, char *buf) {
  const char *c;
  if (s == NULL) { buf[0] = 0; return buf; }
  c = (*env)->GetStringUTFChars(env, s, NULL);
  snprintf(buf, 256, "%s", c);
  (*env)->ReleaseStringUTFChars(env, s, c);
  return buf;
}

/* adds each tab-separated field of each line of the file to the Vector; an empty file gives one element */
static jint readDirectory(JNIEnv *env, const char *file, jobject vector, int fields) {
  char path[LINE], line[LINE];
  jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, vector), "addElement", "(Ljava/lang/Object;)V");
  FILE *f;
  int entries = 0;
  home(env, path, file);
  if ((f = fopen(path, "r")) != NULL) {
    while (fgets(line, LINE, f)) {
      char *p = line;
      int i;
      line[strcspn(line, "\n")] = 0;
      if (!*line) continue;
      for (i = 0; i < fields; i++) {
        char *tab = strchr(p, '\t');
        if (tab) *tab = 0;
        (*env)->CallVoidMethod(env, vector, add, (*env)->NewStringUTF(env, p));
        p = tab ? tab + 1 : p + strlen(p);
      }
      entries++;
    }
    fclose(f);
  }
  if (entries == 0) (*env)->CallVoidMethod(env, vector, add, (*env)->NewStringUTF(env, ""));
  return 0;
}

/* removes the line whose first field is key; returns 1 if there was one */
static int removeEntry(JNIEnv *env, const char *file, const char *key) {
  char path[LINE], tmp[LINE + 4], line[LINE];
  FILE *in, *out;
  int found = 0;
  size_t n = strlen(key);
  home(env, path, file);
  if ((in = fopen(path, "r")) == NULL) return 0;
  snprintf(tmp, sizeof tmp, "%s.new", path);
  out = fopen(tmp, "w");
  while (fgets(line, LINE, in)) {
    if (strncasecmp(line, key, n) == 0 && line[n] == '\t') found = 1;
    else fputs(line, out);
  }
  fclose(in);
  fclose(out);
  rename(tmp, path);
  return found;
}

static int hasEntry(JNIEnv *env, const char *file, const char *key) {
  char path[LINE], line[LINE];
  FILE *f;
  int found = 0;
  size_t n = strlen(key);
  home(env, path, file);
  if ((f = fopen(path, "r")) == NULL) return 0;
  while (!found && fgets(line, LINE, f)) found = strncasecmp(line, key, n) == 0 && line[n] == '\t';
  fclose(f);
  return found;
}

static void appendEntry(JNIEnv *env, const char *file, const char *line) {
  char path[LINE];
  FILE *f;
  home(env, path, file);
  if ((f = fopen(path, "a")) == NULL) { fail(env, "SQL1036C Cannot write %s.", path); return; }
  fprintf(f, "%s\n", line);
  fclose(f);
}

static void upper(char *s) { for (; *s; s++) if (*s >= 'a' && *s <= 'z') *s -= 32; }

/* reads a line from the terminal without echo; null at end of input */
JNIEXPORT jstring JNICALL FN(getPasswordNative)(JNIEnv *env, jclass c) {
  char line[256] = "", *got;
  struct termios old, quiet;
  int tty = tcgetattr(0, &old) == 0;
  if (tty) { quiet = old; quiet.c_lflag &= ~ECHO; tcsetattr(0, TCSANOW, &quiet); }
  got = fgets(line, sizeof line, stdin);
  if (tty) { tcsetattr(0, TCSANOW, &old); printf("\n"); fflush(stdout); }
  if (got == NULL) return NULL; /* end of input */
  line[strcspn(line, "\r\n")] = 0;
  return (*env)->NewStringUTF(env, line);
}

/* 1 if the password matches the user's hash in /etc/shadow or /etc/passwd */
static int passwordMatches(const char *user, const char *password) {
  struct passwd *pw = getpwnam(user);
  struct spwd *sp = pw ? getspnam(user) : NULL;
  const char *hash = sp ? sp->sp_pwdp : pw ? pw->pw_passwd : NULL;
  const char *hashed;
  if (hash == NULL || *hash == '!' || *hash == '*' || strcmp(hash, "x") == 0) return 0;
  if (!*hash) return !*password;
  hashed = crypt(password, hash);
  return hashed != NULL && strcmp(hashed, hash) == 0;
}

JNIEXPORT void JNICALL FN(instanceAttach)(JNIEnv *env, jclass c, jstring instance, jstring user, jstring password) {
  char name[256], u[256], p[256];
  const char *local = getenv("DB2INSTANCE");
  str(env, instance, name); str(env, user, u); str(env, password, p);
  if (!*name || (local && strcasecmp(local, name) != 0 && !hasEntry(env, "sqlnodir", name)))
    fail(env, "SQL1097N Instance %s is unknown.", name);
  else if (*u && !passwordMatches(u, p))
    fail(env, "SQL30082N Security processing failed: the user name or password of %s is not valid.", u);
}

/* dbm cfg: lines "id=value" in dbmcfg; the default database path is the stand-in's folder */
JNIEXPORT jstring JNICALL FN(getCfgParameter)(JNIEnv *env, jclass c, jint id) {
  char path[LINE], line[LINE], key[16];
  FILE *f;
  home(env, path, "dbmcfg");
  snprintf(key, sizeof key, "%d=", id);
  if ((f = fopen(path, "r")) != NULL) {
    while (fgets(line, LINE, f)) {
      if (strncmp(line, key, strlen(key)) == 0) {
        fclose(f);
        line[strcspn(line, "\n")] = 0;
        return (*env)->NewStringUTF(env, line + strlen(key));
      }
    }
    fclose(f);
  }
  if (id == 27) { home(env, path, ""); return (*env)->NewStringUTF(env, path); }
  return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL FN(setDbmCfgParameter)(JNIEnv *env, jclass c, jint id, jint value) {
  char path[LINE], tmp[LINE + 4], line[LINE], key[16];
  FILE *in, *out;
  home(env, path, "dbmcfg");
  snprintf(tmp, sizeof tmp, "%s.new", path);
  snprintf(key, sizeof key, "%d=", id);
  out = fopen(tmp, "w");
  if ((in = fopen(path, "r")) != NULL) {
    while (fgets(line, LINE, in)) if (strncmp(line, key, strlen(key)) != 0) fputs(line, out);
    fclose(in);
  }
  fprintf(out, "%s%d\n", key, value);
  fclose(out);
  rename(tmp, path);
}

/* database directory: alias, name, entry type, node, description, authentication, path */
JNIEXPORT jint JNICALL FN(getDBDirectory)(JNIEnv *env, jclass c, jobject vector) {
  return readDirectory(env, "sqldbdir", vector, 7);
}

/* node directory: name, description, host, service, protocol */
JNIEXPORT jint JNICALL FN(getNodeDirectory)(JNIEnv *env, jclass c, jobject vector) {
  return readDirectory(env, "sqlnodir", vector, 5);
}

JNIEXPORT void JNICALL FN(uncatalogDatabaseNative)(JNIEnv *env, jclass c, jstring alias) {
  char a[256];
  if (!removeEntry(env, "sqldbdir", str(env, alias, a))) fail(env, "SQL1013N Database alias %s is not cataloged.", a);
}

JNIEXPORT void JNICALL FN(uncatalogNodeNative)(JNIEnv *env, jclass c, jstring node) {
  char n[256];
  if (!removeEntry(env, "sqlnodir", str(env, node, n))) fail(env, "SQL1037N Node %s is not cataloged.", n);
}

/* the callers pass the database name (remote alias for a remote entry) first, then the local alias */
JNIEXPORT void JNICALL FN(catalogDatabaseNative)(JNIEnv *env, jclass c, jstring name, jstring alias, jstring node,
                                                 jstring path, jstring description) {
  char a[256], n[256], nd[256], p[256], d[256], line[LINE];
  str(env, alias, a); str(env, name, n); str(env, node, nd); str(env, path, p); str(env, description, d);
  upper(a); upper(n); upper(nd);
  if (hasEntry(env, "sqldbdir", a)) { fail(env, "SQL1005N Database alias %s is cataloged already.", a); return; }
  if (*nd && !hasEntry(env, "sqlnodir", nd)) { fail(env, "SQL1037N Node %s is not cataloged.", nd); return; }
  snprintf(line, LINE, "%s\t%s\t%s\t%s\t%s\tSERVER\t%s", a, n, *nd ? "REMOTE" : "INDIRECT", nd, d, p);
  appendEntry(env, "sqldbdir", line);
}

JNIEXPORT void JNICALL FN(catalogNodeNative)(JNIEnv *env, jclass c, jstring node, jstring description, jstring host,
                                             jstring port) {
  char n[256], d[256], h[256], p[256], line[LINE];
  str(env, node, n); str(env, description, d); str(env, host, h); str(env, port, p);
  upper(n);
  if (hasEntry(env, "sqlnodir", n)) { fail(env, "SQL1018N Node %s is cataloged already.", n); return; }
  snprintf(line, LINE, "%s\t%s\t%s\t%s\tTCPIP", n, d, h, p);
  appendEntry(env, "sqlnodir", line);
}

/* the database itself is made by the JDBC stand-in on first connect; here it is cataloged as local, with the
   comment its callers pass (in the parameter PENative names databaseIsolation), on an existing path */
JNIEXPORT void JNICALL FN(createDatabaseNative)(JNIEnv *env, jclass c, jstring name, jstring alias, jstring path,
                                                jstring type, jstring territory, jint pageSize, jstring comment,
                                                jobjectArray tableSpaces, jstring tsName, jstring syscatTs, jstring tempTs) {
  char n[256], a[256], p[256], d[256], line[LINE];
  struct stat st;
  str(env, name, n); str(env, alias, a); str(env, path, p); str(env, comment, d);
  upper(n); upper(a);
  if (!*a) strcpy(a, n);
  if (*p && (stat(p, &st) != 0 || !S_ISDIR(st.st_mode))) { fail(env, "SQL1052N The database path %s does not exist.", p); return; }
  if (hasEntry(env, "sqldbdir", a)) { fail(env, "SQL1005N Database alias %s is cataloged already.", a); return; }
  if (!*p) home(env, p, "");
  snprintf(line, LINE, "%s\t%s\tINDIRECT\t\t%s\tSERVER\t%s", a, n, d, p);
  appendEntry(env, "sqldbdir", line);
}

static int unlinkOne(const char *path, const struct stat *s, int flag, struct FTW *f) { return remove(path); }

JNIEXPORT void JNICALL FN(dropDatabaseNative)(JNIEnv *env, jclass c, jstring alias) {
  char a[256], folder[LINE];
  str(env, alias, a);
  upper(a);
  if (!removeEntry(env, "sqldbdir", a)) { fail(env, "SQL1013N Database alias %s is not cataloged.", a); return; }
  home(env, folder, a);
  nftw(folder, unlinkOne, 16, FTW_DEPTH | FTW_PHYS);
}
