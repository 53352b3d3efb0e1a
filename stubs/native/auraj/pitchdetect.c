/*
 * Stand-in for libauraj's pitch detection behind com.ixvavex.audio.PitchDetector: the YIN method
 * (cumulative mean normalised difference with parabolic refinement) over the last ~46 ms of the
 * offered samples. getPitch() gives the fundamental in Hz, 60..1500 Hz, or 0 for silence and
 * unpitched sound.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

#define MIN_HZ 60.0f
#define MAX_HZ 1500.0f
#define YIN_THRESHOLD 0.15f
#define SILENCE_RMS 0.003f

typedef struct {
    int sample_rate;
    int channels;
    int size;       /* ring length */
    int pos;
    int filled;
    float *ring;
    float *frame;
    float *diff;
} pitch_t;

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchDetector_create(JNIEnv *env, jobject thiz, jint rate,
        jint channels)
{
    pitch_t *p = nat_ctx(env, thiz);
    if (p != NULL) {
        free(p->ring);
        free(p->frame);
        free(p->diff);
        free(p);
    }
    p = calloc(1, sizeof(*p));
    if (p == NULL)
        return -1;
    p->sample_rate = rate >= 4000 ? rate : 44100;
    p->channels = channels < 1 ? 1 : channels;
    int max_lag = (int)(p->sample_rate / MIN_HZ) + 2;
    p->size = 2 * max_lag;
    if (p->size < (int)(p->sample_rate * 0.046f))
        p->size = (int)(p->sample_rate * 0.046f);
    p->ring = calloc((size_t)p->size, sizeof(float));
    p->frame = calloc((size_t)p->size, sizeof(float));
    p->diff = calloc((size_t)max_lag + 1, sizeof(float));
    nat_set_ctx(env, thiz, p);
    return (p->ring && p->frame && p->diff) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchDetector_close(JNIEnv *env, jobject thiz)
{
    pitch_t *p = nat_ctx(env, thiz);
    if (p != NULL) {
        nat_set_ctx(env, thiz, NULL);
        free(p->ring);
        free(p->frame);
        free(p->diff);
        free(p);
    }
    return 0;
}

/* length counts samples over all channels; channels are averaged. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchDetector_offer(JNIEnv *env, jobject thiz, jfloatArray data,
        jint length)
{
    pitch_t *p = nat_ctx(env, thiz);
    int n = nat_min(length, nat_len(env, data));
    if (p == NULL || p->ring == NULL || n <= 0)
        return 0;
    jfloat *in = (*env)->GetFloatArrayElements(env, data, NULL);
    int frames = n / p->channels;
    for (int f = 0; f < frames; f++) {
        float v = 0.0f;
        for (int c = 0; c < p->channels; c++)
            v += in[f * p->channels + c];
        p->ring[p->pos] = v / p->channels;
        if (++p->pos >= p->size)
            p->pos = 0;
    }
    if (p->filled < p->size)
        p->filled = nat_min(p->size, p->filled + frames);
    (*env)->ReleaseFloatArrayElements(env, data, in, JNI_ABORT);
    return frames;
}

JNIEXPORT jfloat JNICALL Java_com_ixvavex_audio_PitchDetector_getPitch(JNIEnv *env, jobject thiz)
{
    pitch_t *p = nat_ctx(env, thiz);
    if (p == NULL || p->ring == NULL || p->filled < p->size)
        return 0.0f;
    const int n = p->size;
    float *x = p->frame;
    for (int i = 0; i < n; i++)
        x[i] = p->ring[(p->pos + i) % n];

    double energy = 0.0;
    for (int i = 0; i < n; i++)
        energy += (double)x[i] * x[i];
    if (sqrt(energy / n) < SILENCE_RMS)
        return 0.0f;

    const int min_lag = (int)(p->sample_rate / MAX_HZ);
    const int max_lag = (int)(p->sample_rate / MIN_HZ);
    const int window = n - max_lag - 1;
    float *d = p->diff;
    d[0] = 1.0f;
    double running = 0.0;
    for (int tau = 1; tau <= max_lag; tau++) {
        double s = 0.0;
        for (int i = 0; i < window; i++) {
            float delta = x[i] - x[i + tau];
            s += (double)delta * delta;
        }
        running += s;
        d[tau] = running > 0.0 ? (float)(s * tau / running) : 1.0f;
    }

    int best = -1;
    for (int tau = min_lag > 2 ? min_lag : 2; tau < max_lag; tau++) {
        if (d[tau] < YIN_THRESHOLD) {
            while (tau + 1 < max_lag && d[tau + 1] < d[tau])
                tau++;
            best = tau;
            break;
        }
    }
    if (best < 0)
        return 0.0f;

    float refined = (float)best;
    float a = d[best - 1], b = d[best], c = d[best + 1];
    float denom = a - 2.0f * b + c;
    if (denom != 0.0f)
        refined += 0.5f * (a - c) / denom;
    return p->sample_rate / refined;
}
