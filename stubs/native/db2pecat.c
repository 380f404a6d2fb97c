/* Stand-in for the client's native catalog library db2pecat64 (JNI of hostconnection.UtilityCollection): the DB2 node
   and database directories, in the same plain files under db2.standin.home as the server's stand-in fpesv.c. */
#include "fpesv.c"

#define CAT(name) Java_com_ibm_db2pm_hostconnection_UtilityCollection_##name

static void failHost(JNIEnv *env, const char *msg, const char *arg) {
  char text[LINE];
  jclass c = (*env)->FindClass(env, "com/ibm/db2pm/hostconnection/HostConnectionException");
  jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/Throwable;Ljava/lang/String;)V");
  snprintf(text, LINE, msg, arg);
  (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, c, init, NULL, (*env)->NewStringUTF(env, text)));
}

static void put(JNIEnv *env, jobject map, const char *key, const char *value) {
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, map), "put",
                                    "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
  jstring k = (*env)->NewStringUTF(env, key), v = (*env)->NewStringUTF(env, value);
  (*env)->CallObjectMethod(env, map, m, k, v);
  (*env)->DeleteLocalRef(env, k);
  (*env)->DeleteLocalRef(env, v);
}

/* splits a tab-separated line into at most n fields; missing ones are empty */
static void split(char *line, char **field, int n) {
  int i;
  line[strcspn(line, "\n")] = 0;
  for (i = 0; i < n; i++) {
    char *tab = strchr(line, '\t');
    field[i] = line;
    if (tab) *tab = 0;
    line = tab ? tab + 1 : line + strlen(line);
  }
}

/* one map per node (NK_ keys); its DATABASES entry lists the databases cataloged at it (DK_ keys) */
JNIEXPORT jobject JNICALL CAT(getCatalog)(JNIEnv *env, jclass c) {
  jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
  jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
  jmethodID newList = (*env)->GetMethodID(env, listClass, "<init>", "()V");
  jmethodID newMap = (*env)->GetMethodID(env, mapClass, "<init>", "()V");
  jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
  jmethodID putObject = (*env)->GetMethodID(env, mapClass, "put",
                                            "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
  jobject nodes = (*env)->NewObject(env, listClass, newList);
  char nodePath[LINE], dbPath[LINE], nodeLine[LINE], dbLine[LINE], *n[5], *d[7];
  FILE *nf, *df;
  home(env, nodePath, "sqlnodir");
  home(env, dbPath, "sqldbdir");
  if ((nf = fopen(nodePath, "r")) == NULL) return nodes;
  while (fgets(nodeLine, LINE, nf)) {
    jobject node, dbs;
    split(nodeLine, n, 5);
    if (!*n[0]) continue;
    node = (*env)->NewObject(env, mapClass, newMap);
    dbs = (*env)->NewObject(env, listClass, newList);
    put(env, node, "NODE NAME", n[0]);
    put(env, node, "COMMENT", n[1]);
    put(env, node, "HOST NAME", n[2]);
    put(env, node, "SERVICE", n[3]);
    if ((df = fopen(dbPath, "r")) != NULL) {
      while (fgets(dbLine, LINE, df)) {
        jobject db;
        split(dbLine, d, 7);
        if (strcasecmp(d[3], n[0]) != 0) continue;
        db = (*env)->NewObject(env, mapClass, newMap);
        put(env, db, "DATABASE ALIAS", d[0]);
        put(env, db, "DATABASE NAME", d[1]);
        put(env, db, "COMMENT", d[4]);
        put(env, db, "PATH", d[6]);
        (*env)->CallBooleanMethod(env, dbs, add, db);
        (*env)->DeleteLocalRef(env, db);
      }
      fclose(df);
    }
    (*env)->CallObjectMethod(env, node, putObject, (*env)->NewStringUTF(env, "DATABASES"), dbs);
    (*env)->CallBooleanMethod(env, nodes, add, node);
    (*env)->DeleteLocalRef(env, dbs);
    (*env)->DeleteLocalRef(env, node);
  }
  fclose(nf);
  return nodes;
}

JNIEXPORT void JNICALL CAT(catalogTCPIPNode)(JNIEnv *env, jclass c, jstring node, jstring comment, jstring host,
                                             jstring service) {
  char n[256], d[256], h[256], s[256], line[LINE];
  str(env, node, n); str(env, comment, d); str(env, host, h); str(env, service, s);
  upper(n);
  if (hasEntry(env, "sqlnodir", n)) { failHost(env, "SQL1018N Node %s is cataloged already.", n); return; }
  snprintf(line, LINE, "%s\t%s\t%s\t%s\tTCPIP", n, d, h, s);
  appendEntry(env, "sqlnodir", line);
}

JNIEXPORT void JNICALL CAT(unCatalogNode)(JNIEnv *env, jclass c, jstring node) {
  char n[256];
  if (!removeEntry(env, "sqlnodir", str(env, node, n))) failHost(env, "SQL1037N Node %s is not cataloged.", n);
}

/* an empty alias takes the database name */
JNIEXPORT void JNICALL CAT(catalogDatabase)(JNIEnv *env, jclass c, jstring name, jstring alias, jstring node,
                                            jstring path, jstring comment) {
  char n[256], a[256], nd[256], p[256], d[256], line[LINE];
  str(env, name, n); str(env, alias, a); str(env, node, nd); str(env, path, p); str(env, comment, d);
  upper(n); upper(a); upper(nd);
  if (!*a) strcpy(a, n);
  if (hasEntry(env, "sqldbdir", a)) { failHost(env, "SQL1005N Database alias %s is cataloged already.", a); return; }
  if (*nd && !hasEntry(env, "sqlnodir", nd)) { failHost(env, "SQL1037N Node %s is not cataloged.", nd); return; }
  snprintf(line, LINE, "%s\t%s\t%s\t%s\t%s\tSERVER\t%s", a, n, *nd ? "REMOTE" : "INDIRECT", nd, d, p);
  appendEntry(env, "sqldbdir", line);
}

JNIEXPORT void JNICALL CAT(unCatalogDatabase)(JNIEnv *env, jclass c, jstring alias) {
  char a[256];
  if (!removeEntry(env, "sqldbdir", str(env, alias, a)))
    failHost(env, "SQL1013N Database alias %s is not cataloged.", a);
}
