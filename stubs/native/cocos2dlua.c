/* Stand-in for libcocos2dlua, the Cocos2d-x engine with the game's Lua scripts (native side).
 * Not the engine: it defines only JniHelper.setPackageName and prints the value it gets. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_melvenor_utils_JniHelper_setPackageName(JNIEnv *env, jclass clazz, jstring packageName)
{
    const char *value = (*env)->GetStringUTFChars(env, packageName, NULL);
    fprintf(stderr, "cocos2dlua: setPackageName(%s)\n", value);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, packageName, value);
}
