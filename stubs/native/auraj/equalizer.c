/*
 * Stand-in for libauraj's ten-band equalizer behind com.ixvavex.audio.Equalizer: one peaking
 * biquad (RBJ cookbook, one octave wide) per band at 31, 62, 125, 250, 500 Hz, 1, 2, 4, 8 and
 * 16 kHz, plus a pre-amplifier, over interleaved 16-bit PCM or floats. Gains are in dB.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

#define EQ_BANDS 10
#define EQ_MAX_CH 8

static const float EQ_FREQS[EQ_BANDS] = { 31.25f, 62.5f, 125, 250, 500, 1000, 2000, 4000, 8000, 16000 };

typedef struct {
    float b0, b1, b2, a1, a2;
} biquad_t;

typedef struct {
    float x1, x2, y1, y2;
} bqstate_t;

typedef struct {
    int sample_rate;
    int channels;
    int enabled;
    int dirty;
    float gain_db[EQ_BANDS];
    float preamp_db;
    float preamp;
    int active[EQ_BANDS];
    biquad_t coef[EQ_BANDS];
    bqstate_t state[EQ_MAX_CH][EQ_BANDS];
} equalizer_t;

static void eq_design(equalizer_t *eq)
{
    const float q = 1.41421356f;
    for (int b = 0; b < EQ_BANDS; b++) {
        float f = EQ_FREQS[b];
        eq->active[b] = eq->gain_db[b] != 0.0f && f < 0.45f * eq->sample_rate;
        if (!eq->active[b])
            continue;
        double A = pow(10.0, eq->gain_db[b] / 40.0);
        double w0 = 2.0 * M_PI * f / eq->sample_rate;
        double alpha = sin(w0) / (2.0 * q);
        double cw = cos(w0);
        double a0 = 1.0 + alpha / A;
        biquad_t *c = &eq->coef[b];
        c->b0 = (float)((1.0 + alpha * A) / a0);
        c->b1 = (float)((-2.0 * cw) / a0);
        c->b2 = (float)((1.0 - alpha * A) / a0);
        c->a1 = (float)((-2.0 * cw) / a0);
        c->a2 = (float)((1.0 - alpha / A) / a0);
    }
    eq->preamp = powf(10.0f, eq->preamp_db / 20.0f);
    eq->dirty = 0;
}

static int eq_bypassed(equalizer_t *eq)
{
    if (!eq->enabled)
        return 1;
    if (eq->dirty)
        eq_design(eq);
    if (eq->preamp_db != 0.0f)
        return 0;
    for (int b = 0; b < EQ_BANDS; b++)
        if (eq->active[b])
            return 0;
    return 1;
}

static float eq_sample(equalizer_t *eq, int ch, float x)
{
    x *= eq->preamp;
    for (int b = 0; b < EQ_BANDS; b++) {
        if (!eq->active[b])
            continue;
        biquad_t *c = &eq->coef[b];
        bqstate_t *s = &eq->state[ch][b];
        float y = c->b0 * x + c->b1 * s->x1 + c->b2 * s->x2 - c->a1 * s->y1 - c->a2 * s->y2;
        s->x2 = s->x1;
        s->x1 = x;
        s->y2 = s->y1;
        s->y1 = y;
        x = y;
    }
    return x;
}

/* Processes n interleaved 16-bit samples in place. */
static void eq_shorts(equalizer_t *eq, int16_t *pcm, int n)
{
    for (int i = 0; i < n; i++) {
        float y = eq_sample(eq, i % eq->channels, (float)pcm[i]);
        int s = (int)lrintf(y);
        pcm[i] = (int16_t)(s > 32767 ? 32767 : (s < -32768 ? -32768 : s));
    }
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_create(JNIEnv *env, jobject thiz, jint rate, jint channels)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    if (eq == NULL) {
        eq = calloc(1, sizeof(*eq));
        if (eq == NULL)
            return -1;
        nat_set_ctx(env, thiz, eq);
    }
    memset(eq, 0, sizeof(*eq));
    /* Callers pass the sample rate where the Java parameter says bits_per_sample. */
    eq->sample_rate = rate >= 4000 ? rate : 44100;
    eq->channels = channels < 1 ? 1 : (channels > EQ_MAX_CH ? EQ_MAX_CH : channels);
    eq->enabled = 1;
    eq->dirty = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_close(JNIEnv *env, jobject thiz)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    if (eq != NULL) {
        nat_set_ctx(env, thiz, NULL);
        free(eq);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_getBandsNumber(JNIEnv *env, jobject thiz)
{
    return EQ_BANDS;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_setBandGainParam(JNIEnv *env, jobject thiz, jint band,
        jfloat db)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    if (eq == NULL || band < 0 || band >= EQ_BANDS)
        return -1;
    eq->gain_db[band] = db;
    eq->dirty = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_setPreAmplify(JNIEnv *env, jobject thiz, jfloat db)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    if (eq == NULL)
        return -1;
    eq->preamp_db = db;
    eq->dirty = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_setEnable(JNIEnv *env, jobject thiz, jint enable)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    if (eq == NULL)
        return -1;
    if (enable && !eq->enabled)
        memset(eq->state, 0, sizeof(eq->state));
    eq->enabled = enable != 0;
    return 0;
}

/*
 * Processes nsamples 16-bit samples of source in place, starting at sample sample_pos; with
 * bypass set the data stays as it is. Returns the number of samples handled.
 */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_testShort(JNIEnv *env, jobject thiz, jbyteArray source,
        jint samplePos, jint nsamples, jint bypass)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    int total = nat_len(env, source) / 2;
    if (eq == NULL || samplePos < 0 || samplePos >= total)
        return 0;
    int n = nat_min(nsamples, total - samplePos);
    if (n <= 0 || bypass || eq_bypassed(eq))
        return n < 0 ? 0 : n;
    int16_t *pcm = malloc(sizeof(int16_t) * n);
    jbyte *buf = malloc(2 * n);
    if (pcm == NULL || buf == NULL) {
        free(pcm);
        free(buf);
        return -1;
    }
    (*env)->GetByteArrayRegion(env, source, 2 * samplePos, 2 * n, buf);
    nat_le16_to_shorts(buf, pcm, n);
    eq_shorts(eq, pcm, n);
    nat_shorts_to_le16(pcm, buf, n);
    (*env)->SetByteArrayRegion(env, source, 2 * samplePos, 2 * n, buf);
    free(pcm);
    free(buf);
    return n;
}

/* dataNum is the byte count of interleaved 16-bit PCM; returns the bytes written to bdest. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_processShort(JNIEnv *env, jobject thiz, jbyteArray bsource,
        jbyteArray bdest, jint dataNum)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    int bytes = nat_min(dataNum, nat_min(nat_len(env, bsource), nat_len(env, bdest))) & ~1;
    if (eq == NULL || bytes <= 0)
        return 0;
    int n = bytes / 2;
    jbyte *buf = malloc(bytes);
    int16_t *pcm = malloc(sizeof(int16_t) * n);
    if (pcm == NULL || buf == NULL) {
        free(pcm);
        free(buf);
        return -1;
    }
    (*env)->GetByteArrayRegion(env, bsource, 0, bytes, buf);
    if (!eq_bypassed(eq)) {
        nat_le16_to_shorts(buf, pcm, n);
        eq_shorts(eq, pcm, n);
        nat_shorts_to_le16(pcm, buf, n);
    }
    (*env)->SetByteArrayRegion(env, bdest, 0, bytes, buf);
    free(pcm);
    free(buf);
    return bytes;
}

/* Float samples in [-1, 1); data_num counts samples over all channels. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Equalizer_processFloat(JNIEnv *env, jobject thiz, jfloatArray fsource,
        jfloatArray fdest, jint dataNum)
{
    equalizer_t *eq = nat_ctx(env, thiz);
    int n = nat_min(dataNum, nat_min(nat_len(env, fsource), nat_len(env, fdest)));
    if (eq == NULL || n <= 0)
        return 0;
    jfloat *in = (*env)->GetFloatArrayElements(env, fsource, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, fdest, NULL);
    if (eq_bypassed(eq)) {
        if (in != out)
            memcpy(out, in, sizeof(float) * n);
    } else {
        for (int i = 0; i < n; i++)
            out[i] = eq_sample(eq, i % eq->channels, in[i]);
    }
    (*env)->ReleaseFloatArrayElements(env, fsource, in, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, fdest, out, 0);
    return n;
}
