/*
 * Stand-in for libengine (native PCM output) behind com.ixvavex.audio.JniAudioEngine and
 * com.ixvavex.audio.JniPcmPlayer. There is no sound device here and the Java side names no format,
 * so both are sinks that take the pushed PCM and count it.
 */
#include <pthread.h>
#include "natjni.h"

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_engine_open;
static long long g_engine_bytes;
static int g_player_open;
static long long g_player_bytes;

static void take(jbyteArray data, jint size, JNIEnv *env, int open, long long *count)
{
    int n = nat_min(size, nat_len(env, data));
    if (!open || n <= 0)
        return;
    *count += n;
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniAudioEngine_create(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    g_engine_open = 1;
    g_engine_bytes = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniAudioEngine_push(JNIEnv *env, jclass cls, jbyteArray data, jint size)
{
    pthread_mutex_lock(&g_lock);
    take(data, size, env, g_engine_open, &g_engine_bytes);
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniAudioEngine_close(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    g_engine_open = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniPcmPlayer_createPlayer(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    g_player_open = 1;
    g_player_bytes = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniPcmPlayer_push(JNIEnv *env, jclass cls, jbyteArray data, jint size)
{
    pthread_mutex_lock(&g_lock);
    take(data, size, env, g_player_open, &g_player_bytes);
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_JniPcmPlayer_stop(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    g_player_open = 0;
    pthread_mutex_unlock(&g_lock);
}
