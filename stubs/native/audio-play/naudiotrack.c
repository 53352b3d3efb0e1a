/*
 * Stand-in for libaudio-play (an OpenSL ES player) behind com.ixvavex.audio.NAudioTrack. There is
 * no sound device here, so each track is a virtual sink: written 16-bit PCM queues up to about a
 * quarter of a second (write returns false while it is full, and the caller retries), and a clock
 * thread plays it away in real time while the track is playing. getPlaybackHeadMs() counts the
 * played milliseconds, and the marker and periodic notifications (positions taken in milliseconds
 * of played audio) come back through postEventFromNative(2) and (4).
 */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "natjni.h"

#define STATE_UNINITIALIZED 0
#define STATE_INITIALIZED 1
#define PLAYSTATE_STOPPED 1
#define PLAYSTATE_PAUSED 2
#define PLAYSTATE_PLAYING 3
#define EVENT_MARKER 2
#define EVENT_NEW_POS 4
#define TICK_MS 10

typedef struct player {
    struct player *next;
    jobject track;              /* global reference to the NAudioTrack */
    int channels;
    int sample_rate;
    int state;
    int play_state;
    int muted;
    int volume;
    long long bytes_per_sec;
    long long capacity;         /* bytes the sink holds */
    long long queued;           /* bytes written and not yet played */
    long long played;           /* bytes played since creation */
    int marker_ms;
    int marker_done;
    int period_ms;
    long long next_period_ms;
    int running;
    pthread_t thread;
} player_t;

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static player_t *g_players;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* The player of this NAudioTrack, or NULL; call with g_lock held. */
static player_t *find_player(JNIEnv *env, jobject thiz)
{
    for (player_t *p = g_players; p != NULL; p = p->next)
        if ((*env)->IsSameObject(env, p->track, thiz))
            return p;
    return NULL;
}

static long long played_ms(const player_t *p)
{
    return p->bytes_per_sec > 0 ? p->played * 1000 / p->bytes_per_sec : 0;
}

static void *clock_thread(void *arg)
{
    player_t *p = arg;
    JNIEnv *env = NULL;
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL) != JNI_OK)
        env = NULL;
    jmethodID post = NULL;
    if (env != NULL) {
        jclass cls = (*env)->GetObjectClass(env, p->track);
        post = (*env)->GetMethodID(env, cls, "postEventFromNative", "(I)V");
        (*env)->DeleteLocalRef(env, cls);
        if (post == NULL)
            (*env)->ExceptionClear(env);
    }
    struct timespec last;
    clock_gettime(CLOCK_MONOTONIC, &last);
    for (;;) {
        struct timespec pause = { 0, TICK_MS * 1000000L };
        nanosleep(&pause, NULL);
        struct timespec now;
        clock_gettime(CLOCK_MONOTONIC, &now);
        long long elapsed_us = (now.tv_sec - last.tv_sec) * 1000000LL + (now.tv_nsec - last.tv_nsec) / 1000;
        last = now;

        int events[2], nevents = 0;
        pthread_mutex_lock(&g_lock);
        if (!p->running) {
            pthread_mutex_unlock(&g_lock);
            break;
        }
        if (p->play_state == PLAYSTATE_PLAYING && p->queued > 0) {
            long long bytes = p->bytes_per_sec * elapsed_us / 1000000LL;
            bytes -= bytes % (2 * p->channels);
            if (bytes > p->queued)
                bytes = p->queued;
            p->queued -= bytes;
            p->played += bytes;
            long long ms = played_ms(p);
            if (!p->marker_done && p->marker_ms > 0 && ms >= p->marker_ms) {
                p->marker_done = 1;
                events[nevents++] = EVENT_MARKER;
            }
            if (p->period_ms > 0 && ms >= p->next_period_ms) {
                while (p->next_period_ms <= ms)
                    p->next_period_ms += p->period_ms;
                events[nevents++] = EVENT_NEW_POS;
            }
        }
        pthread_mutex_unlock(&g_lock);

        for (int i = 0; i < nevents && post != NULL; i++) {
            (*env)->CallVoidMethod(env, p->track, post, events[i]);
            if ((*env)->ExceptionCheck(env))
                (*env)->ExceptionClear(env);
        }
    }
    if (env != NULL)
        (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static void destroy_player(JNIEnv *env, player_t *p)
{
    pthread_mutex_lock(&g_lock);
    p->running = 0;
    player_t **pp = &g_players;
    while (*pp != NULL && *pp != p)
        pp = &(*pp)->next;
    if (*pp == p)
        *pp = p->next;
    pthread_mutex_unlock(&g_lock);
    pthread_join(p->thread, NULL);
    (*env)->DeleteGlobalRef(env, p->track);
    free(p);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_createEngine(JNIEnv *env, jobject thiz)
{
    if (g_vm == NULL)
        (*env)->GetJavaVM(env, &g_vm);
}

JNIEXPORT jboolean JNICALL Java_com_ixvavex_audio_NAudioTrack_createAudioPlayer(JNIEnv *env, jobject thiz,
        jint channel, jint sampleRate)
{
    if (channel < 1 || channel > 8 || sampleRate <= 0)
        return JNI_FALSE;
    if (g_vm == NULL)
        (*env)->GetJavaVM(env, &g_vm);
    pthread_mutex_lock(&g_lock);
    player_t *old = find_player(env, thiz);
    pthread_mutex_unlock(&g_lock);
    if (old != NULL)
        destroy_player(env, old);

    player_t *p = calloc(1, sizeof(*p));
    if (p == NULL)
        return JNI_FALSE;
    p->track = (*env)->NewGlobalRef(env, thiz);
    p->channels = channel;
    p->sample_rate = sampleRate;
    p->state = STATE_INITIALIZED;
    p->play_state = PLAYSTATE_STOPPED;
    p->volume = 100;
    p->bytes_per_sec = (long long)sampleRate * channel * 2;
    p->capacity = p->bytes_per_sec / 4;
    p->running = 1;
    pthread_mutex_lock(&g_lock);
    p->next = g_players;
    g_players = p;
    pthread_mutex_unlock(&g_lock);
    if (pthread_create(&p->thread, NULL, clock_thread, p) != 0) {
        pthread_mutex_lock(&g_lock);
        g_players = p->next;
        pthread_mutex_unlock(&g_lock);
        (*env)->DeleteGlobalRef(env, p->track);
        free(p);
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

#define WITH_PLAYER(body)                                \
    pthread_mutex_lock(&g_lock);                         \
    player_t *p = find_player(env, thiz);                \
    if (p != NULL) {                                     \
        body;                                            \
    }                                                    \
    pthread_mutex_unlock(&g_lock);

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NAudioTrack_getChannelCount(JNIEnv *env, jobject thiz)
{
    int v = 0;
    WITH_PLAYER(v = p->channels)
    return v;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NAudioTrack_getPlayState(JNIEnv *env, jobject thiz)
{
    int v = PLAYSTATE_STOPPED;
    WITH_PLAYER(v = p->play_state)
    return v;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NAudioTrack_getState(JNIEnv *env, jobject thiz)
{
    int v = STATE_UNINITIALIZED;
    WITH_PLAYER(v = p->state)
    return v;
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_play(JNIEnv *env, jobject thiz)
{
    WITH_PLAYER(p->play_state = PLAYSTATE_PLAYING)
}

/* Stops and drops what was queued; the played position stays. */
JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_stop(JNIEnv *env, jobject thiz)
{
    WITH_PLAYER(p->play_state = PLAYSTATE_STOPPED; p->queued = 0)
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_setPlayingAudioPlayer(JNIEnv *env, jobject thiz,
        jboolean playing)
{
    WITH_PLAYER(p->play_state = playing ? PLAYSTATE_PLAYING : PLAYSTATE_PAUSED)
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_setMute(JNIEnv *env, jobject thiz, jboolean mute)
{
    WITH_PLAYER(p->muted = mute ? 1 : 0)
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_setVolumeAudioPlayer(JNIEnv *env, jobject thiz,
        jint volume)
{
    WITH_PLAYER(p->volume = volume)
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_setNotificationMarkerPosition(JNIEnv *env, jobject thiz,
        jint position)
{
    WITH_PLAYER(p->marker_ms = position; p->marker_done = played_ms(p) >= position && position > 0)
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_setPositionNotificationPeriod(JNIEnv *env, jobject thiz,
        jint period)
{
    WITH_PLAYER(p->period_ms = period > 0 ? period : 0; p->next_period_ms = played_ms(p) + p->period_ms)
}

/* Queues sizeInBytes bytes (the data itself is not kept); false while the sink is full. */
JNIEXPORT jboolean JNICALL Java_com_ixvavex_audio_NAudioTrack_write(JNIEnv *env, jobject thiz, jobject buffer,
        jint offsetInBytes, jint sizeInBytes)
{
    if (buffer == NULL || sizeInBytes <= 0 || offsetInBytes < 0)
        return JNI_FALSE;
    jlong cap = (*env)->GetDirectBufferCapacity(env, buffer);
    if (cap < 0) {
        jclass cls = (*env)->GetObjectClass(env, buffer);
        jmethodID mid = (*env)->GetMethodID(env, cls, "capacity", "()I");
        (*env)->DeleteLocalRef(env, cls);
        if (mid == NULL) {
            (*env)->ExceptionClear(env);
            return JNI_FALSE;
        }
        cap = (*env)->CallIntMethod(env, buffer, mid);
    }
    if ((jlong)offsetInBytes + sizeInBytes > cap)
        return JNI_FALSE;
    jboolean ok = JNI_FALSE;
    WITH_PLAYER(
        if (p->queued == 0 || p->queued + sizeInBytes <= p->capacity) {
            p->queued += sizeInBytes;
            ok = JNI_TRUE;
        })
    return ok;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NAudioTrack_getPlaybackHeadMs(JNIEnv *env, jobject thiz)
{
    long long v = 0;
    WITH_PLAYER(v = played_ms(p))
    return (jint)v;
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_NAudioTrack_shutdown(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&g_lock);
    player_t *p = find_player(env, thiz);
    pthread_mutex_unlock(&g_lock);
    if (p != NULL)
        destroy_player(env, p);
}
