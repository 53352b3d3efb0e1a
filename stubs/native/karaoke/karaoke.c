/*
 * Stand-in for libkaraoke, the KTV room engine behind com.braderix.ktvlibrary.Karaoke, which talks
 * to a KTV server that is not here. It opens no connection and sends no events: it keeps what it
 * is told (addresses, user, room, sing mode, admins set from this side) so that the getters answer
 * consistently, drops voice and text it is asked to send, reports state 0 (not connected), no
 * users, no song list and no received voices, and the encode format 44100 Hz stereo with
 * 1024-frame packets.
 */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

#define MAX_ADMINS 64

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static struct {
    char ktv_ip[64];
    int ktv_port;
    char stream_ip[64];
    int stream_port;
    char cache_ip[64];
    int cache_port;
    int uid;
    int room_id;
    int sing_mode;
    int recording;
    int admins[MAX_ADMINS];
    int admin_count;
} g;

static void copy_string(JNIEnv *env, jstring s, char *dst, size_t cap)
{
    dst[0] = 0;
    if (s == NULL)
        return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c != NULL) {
        strncpy(dst, c, cap - 1);
        dst[cap - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static jint locked_int(const int *field)
{
    pthread_mutex_lock(&g_lock);
    jint v = *field;
    pthread_mutex_unlock(&g_lock);
    return v;
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_nativeInit(JNIEnv *env, jobject thiz, jobject ctx,
        jstring deviceId, jstring cacheDir)
{
    pthread_mutex_lock(&g_lock);
    memset(&g, 0, sizeof(g));
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_destory(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&g_lock);
    memset(&g, 0, sizeof(g));
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetServerAddr(JNIEnv *env, jobject thiz, jstring ip,
        jint port)
{
    pthread_mutex_lock(&g_lock);
    copy_string(env, ip, g.ktv_ip, sizeof(g.ktv_ip));
    g.ktv_port = port;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetStreamAddr(JNIEnv *env, jobject thiz, jstring ip,
        jint port)
{
    pthread_mutex_lock(&g_lock);
    copy_string(env, ip, g.stream_ip, sizeof(g.stream_ip));
    g.stream_port = port;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetStreamCacheAddr(JNIEnv *env, jobject thiz, jstring ip,
        jint port)
{
    pthread_mutex_lock(&g_lock);
    copy_string(env, ip, g.cache_ip, sizeof(g.cache_ip));
    g.cache_port = port;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetUserInfo(JNIEnv *env, jobject thiz, jint uid,
        jstring token)
{
    pthread_mutex_lock(&g_lock);
    g.uid = uid;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_JoinRoom(JNIEnv *env, jobject thiz, jint roomId)
{
    pthread_mutex_lock(&g_lock);
    g.room_id = roomId;
    g.admin_count = 0;
    g.sing_mode = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_UserLeaveRoom(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&g_lock);
    g.room_id = 0;
    g.admin_count = 0;
    g.recording = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_Record(JNIEnv *env, jobject thiz, jint onoff)
{
    pthread_mutex_lock(&g_lock);
    g.recording = onoff != 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SendText(JNIEnv *env, jobject thiz, jstring info)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SendVoice(JNIEnv *env, jobject thiz, jstring voiceFile,
        jint targetId)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SendPCMData(JNIEnv *env, jobject thiz, jbyteArray data)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_StopVoice(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetState(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_RequestSongInfo(JNIEnv *env, jobject thiz, jint seqno,
        jint tags, jstring info)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_CansongSong(JNIEnv *env, jobject thiz, jint seqno)
{
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_CanSing(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_UpdateSingMode(JNIEnv *env, jobject thiz, jint mode)
{
    pthread_mutex_lock(&g_lock);
    g.sing_mode = mode;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_KickOffUser(JNIEnv *env, jobject thiz, jint uid)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetTopSong(JNIEnv *env, jobject thiz, jint seq)
{
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_SetKtvRoomAdmin(JNIEnv *env, jobject thiz, jint uid)
{
    pthread_mutex_lock(&g_lock);
    int known = 0;
    for (int i = 0; i < g.admin_count; i++)
        known |= g.admins[i] == uid;
    if (!known && g.admin_count < MAX_ADMINS)
        g.admins[g.admin_count++] = uid;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_braderix_ktvlibrary_Karaoke_CancelKtvRoomAdmin(JNIEnv *env, jobject thiz, jint uid)
{
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < g.admin_count; i++) {
        if (g.admins[i] == uid) {
            g.admins[i] = g.admins[--g.admin_count];
            break;
        }
    }
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jintArray JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetUseList(JNIEnv *env, jobject thiz, jint pageNo,
        jint pageSize)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetRoomId(JNIEnv *env, jobject thiz)
{
    return locked_int(&g.room_id);
}

JNIEXPORT jintArray JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetAdminList(JNIEnv *env, jobject thiz)
{
    int copy[MAX_ADMINS];
    pthread_mutex_lock(&g_lock);
    int n = g.admin_count;
    memcpy(copy, g.admins, sizeof(int) * n);
    pthread_mutex_unlock(&g_lock);
    jintArray arr = (*env)->NewIntArray(env, n);
    if (arr != NULL && n > 0)
        (*env)->SetIntArrayRegion(env, arr, 0, n, (const jint *)copy);
    return arr;
}

JNIEXPORT jobjectArray JNICALL Java_com_braderix_ktvlibrary_Karaoke_SyncSongList(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->FindClass(env, "com/braderix/ktvlibrary/Karaoke$MaixuInfo");
    if (cls == NULL)
        return NULL;
    return (*env)->NewObjectArray(env, 0, cls, NULL);
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetSingMode(JNIEnv *env, jobject thiz)
{
    return locked_int(&g.sing_mode);
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetOwner(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetUserCount(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetUid(JNIEnv *env, jobject thiz)
{
    return locked_int(&g.uid);
}

JNIEXPORT jobjectArray JNICALL Java_com_braderix_ktvlibrary_Karaoke_FetchPcmData(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->FindClass(env, "com/braderix/ktvlibrary/Karaoke$UserVoice");
    if (cls == NULL)
        return NULL;
    return (*env)->NewObjectArray(env, 0, cls, NULL);
}

JNIEXPORT jobject JNICALL Java_com_braderix_ktvlibrary_Karaoke_GetEncodeInfo(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->FindClass(env, "com/braderix/ktvlibrary/Karaoke$EncodeInfo");
    if (cls == NULL)
        return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (ctor == NULL)
        return NULL;
    jobject info = (*env)->NewObject(env, cls, ctor);
    if (info == NULL)
        return NULL;
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "channel", "I"), 2);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "rate", "I"), 44100);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "pcmlength", "I"), 1024);
    return info;
}

/* Requests to the server get no answer. */
JNIEXPORT jbyteArray JNICALL Java_com_braderix_ktvlibrary_Karaoke_sendRquest(JNIEnv *env, jobject thiz, jint dst,
        jbyteArray evt)
{
    return NULL;
}
