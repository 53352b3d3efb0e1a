/*
 * Stand-in for libauraj's peak limiter behind com.ixvavex.audio.Limiter. Works on interleaved
 * floats in [-1, 1): the gain drops at once to keep every frame's peak under the threshold and
 * recovers with the release time, so mixed voice and music do not clip when turned into 16-bit
 * PCM. Options: 0 = threshold in dBFS (default -0.5), 1 = release in ms (default 80).
 */
#include <math.h>
#include <stdlib.h>
#include "natjni.h"

enum { LIMITER_OPT_THRESHOLD = 0, LIMITER_OPT_RELEASE = 1 };

typedef struct {
    int sample_rate;
    int channels;
    float threshold_db;
    float release_ms;
    float gain;
} limiter_t;

/* Callers pass the sample rate where the Java parameter says bits_per_sample. */
static int rate_from_arg(int value)
{
    return value >= 4000 ? value : 44100;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Limiter_create(JNIEnv *env, jobject thiz, jint rate, jint channels)
{
    limiter_t *l = nat_ctx(env, thiz);
    if (l == NULL) {
        l = calloc(1, sizeof(*l));
        if (l == NULL)
            return -1;
        nat_set_ctx(env, thiz, l);
    }
    l->sample_rate = rate_from_arg(rate);
    l->channels = channels > 0 ? channels : 1;
    l->threshold_db = -0.5f;
    l->release_ms = 80.0f;
    l->gain = 1.0f;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Limiter_close(JNIEnv *env, jobject thiz)
{
    limiter_t *l = nat_ctx(env, thiz);
    if (l != NULL) {
        nat_set_ctx(env, thiz, NULL);
        free(l);
    }
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_ixvavex_audio_Limiter_getOption(JNIEnv *env, jobject thiz, jint option)
{
    limiter_t *l = nat_ctx(env, thiz);
    if (l == NULL)
        return 0.0f;
    switch (option) {
    case LIMITER_OPT_THRESHOLD:
        return l->threshold_db;
    case LIMITER_OPT_RELEASE:
        return l->release_ms;
    default:
        return 0.0f;
    }
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Limiter_setOption(JNIEnv *env, jobject thiz, jint option, jfloat value)
{
    limiter_t *l = nat_ctx(env, thiz);
    if (l == NULL)
        return -1;
    switch (option) {
    case LIMITER_OPT_THRESHOLD:
        l->threshold_db = value > 0.0f ? 0.0f : value;
        return 0;
    case LIMITER_OPT_RELEASE:
        l->release_ms = value < 1.0f ? 1.0f : value;
        return 0;
    default:
        return -1;
    }
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Limiter_process(JNIEnv *env, jobject thiz, jfloatArray fsource,
        jfloatArray fdest, jint dataNum)
{
    limiter_t *l = nat_ctx(env, thiz);
    int n = nat_min(dataNum, nat_min(nat_len(env, fsource), nat_len(env, fdest)));
    if (l == NULL || n <= 0)
        return 0;
    jfloat *in = (*env)->GetFloatArrayElements(env, fsource, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, fdest, NULL);

    const int ch = l->channels;
    const float thr = powf(10.0f, l->threshold_db / 20.0f);
    const float rel = 1.0f - expf(-1000.0f / (l->release_ms * l->sample_rate));
    float g = l->gain;
    for (int i = 0; i < n; i += ch) {
        int m = nat_min(ch, n - i);
        float peak = 0.0f;
        for (int c = 0; c < m; c++) {
            float a = fabsf(in[i + c]);
            if (a > peak)
                peak = a;
        }
        float target = peak > thr ? thr / peak : 1.0f;
        if (target < g)
            g = target;
        else
            g += (target - g) * rel;
        for (int c = 0; c < m; c++) {
            float v = in[i + c] * g;
            if (v > thr)
                v = thr;
            else if (v < -thr)
                v = -thr;
            out[i + c] = v;
        }
    }
    l->gain = g;

    (*env)->ReleaseFloatArrayElements(env, fsource, in, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, fdest, out, 0);
    return n;
}
