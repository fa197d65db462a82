/* Stand-in for the game's native library libwar.so (the game runs in native code that can't be had):
   each native that the Java code calls records its arguments as the Java system property
   named after it and prints them on stderr; GetID answers a plain player id. */
#include <jni.h>
#include <stdio.h>

static void put(JNIEnv *env, const char *name, const char *value)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, value));
	fprintf(stderr, "war: %s %s\n", name, value);
}

#define INT(name) JNIEXPORT void JNICALL Java_www_xdsw_Aoe_MainActivity_##name(JNIEnv *env, jclass c, jint n) \
	{ char s[16]; snprintf(s, sizeof s, "%d", n); put(env, #name, s); }
#define STR(name) JNIEXPORT void JNICALL Java_www_xdsw_Aoe_MainActivity_##name(JNIEnv *env, jclass c, jstring v) \
	{ const char *s = (*env)->GetStringUTFChars(env, v, 0); put(env, #name, s); (*env)->ReleaseStringUTFChars(env, v, s); }

INT(SetVersion) INT(SetQuDaoCode) INT(SetSDKLoginStep) INT(SetPriceType) INT(SetCommandType)
INT(SetExitGG) INT(SetBuy3BtnShow) INT(SetSDKLogin)
STR(SetUUID) STR(SetUUID1) STR(SetUUID2) STR(SetUID)

JNIEXPORT void JNICALL Java_www_xdsw_Aoe_MainActivity_SetScreenSize(JNIEnv *env, jclass c, jfloat w, jfloat h, jfloat tw, jfloat th)
{
	char s[64];
	snprintf(s, sizeof s, "%g %g %g %g", w, h, tw, th);
	put(env, "SetScreenSize", s);
}

JNIEXPORT void JNICALL Java_www_xdsw_Aoe_MainActivity_SetLocale(JNIEnv *env, jclass c, jstring lang, jstring country)
{
	const char *l = (*env)->GetStringUTFChars(env, lang, 0), *k = (*env)->GetStringUTFChars(env, country, 0);
	char s[64];
	snprintf(s, sizeof s, "%s %s", l, k);
	put(env, "SetLocale", s);
	(*env)->ReleaseStringUTFChars(env, lang, l);
	(*env)->ReleaseStringUTFChars(env, country, k);
}

JNIEXPORT jint JNICALL Java_www_xdsw_Aoe_MainActivity_GetID(JNIEnv *env, jclass c)
{
	return 10001;
}
