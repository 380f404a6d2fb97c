/* Stand-in for the licence library fpelum (JNI of server.base.License): it always refuses, answering "not licensed" to every query. */
#include <jni.h>

#define FN(name) Java_com_ibm_db2pm_server_base_License_##name

JNIEXPORT jint JNICALL FN(isLicensed)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(version)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(tryAndBuy)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(expirationDate)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(remainingDays)(JNIEnv *env, jobject o, jstring path) { return 0; }
