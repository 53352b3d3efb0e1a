/*
 * Stand-in for the Breakpad crash reporter behind com.obnotix.Breakpad. No crash handler is
 * installed: init() only keeps the dump folder it is given, and crashMe() ends the process with
 * abort(), as the real one's deliberate crash does.
 */
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

static char g_dump_dir[1024];

JNIEXPORT void JNICALL Java_com_obnotix_Breakpad_init(JNIEnv *env, jclass cls, jstring path)
{
    if (path == NULL) {
        g_dump_dir[0] = 0;
        return;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p != NULL) {
        strncpy(g_dump_dir, p, sizeof(g_dump_dir) - 1);
        g_dump_dir[sizeof(g_dump_dir) - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
}

JNIEXPORT void JNICALL Java_com_obnotix_Breakpad_crashMe(JNIEnv *env, jclass cls)
{
    abort();
}
