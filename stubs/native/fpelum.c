/* Stand-in for the licence library fpelum (JNI of server.base.License, and of the older start's server.License): it always refuses, answering "not licensed" to every query. */
#include <jni.h>

#define FN(name) Java_com_ibm_db2pm_server_base_License_##name

JNIEXPORT jint JNICALL FN(isLicensed)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(version)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(tryAndBuy)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(expirationDate)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL FN(remainingDays)(JNIEnv *env, jobject o, jstring path) { return 0; }

#define OLD(name) Java_com_ibm_db2pm_server_License_##name

JNIEXPORT jint JNICALL OLD(isLicensed)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL OLD(tryAndBuy)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL OLD(expirationDate)(JNIEnv *env, jobject o, jstring path) { return 0; }
JNIEXPORT jint JNICALL OLD(remainingDays)(JNIEnv *env, jobject o, jstring path) { return 0; }
