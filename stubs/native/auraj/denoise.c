/*
 * Stand-in for libauraj's noise reduction behind com.ixvavex.audio.Denoiser and
 * com.ixvavex.audio.NoiseSuppressor, handing on to the speexdsp preprocessor (spectral noise
 * suppression, one state per channel). Both work on whole frames of about 10-20 ms, so output
 * lags input by up to one frame.
 *
 * Denoiser: interleaved floats in [-1, 1); its constructor gives no sample rate, so 44100 Hz is
 * taken until option 1 sets another. Options: 0 = suppression in dB (negative, default -25),
 * 1 = sample rate.
 * NoiseSuppressor: interleaved 16-bit PCM, each call returns as many bytes as it was given (the
 * first frame is silence). Params: 0 = suppression in dB, 1 = automatic gain control on/off.
 */
#include <math.h>
#include <speex/speex_preprocess.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"
#include "fifo.h"

#define DN_MAX_CH 8

typedef struct {
    int sample_rate;
    int channels;
    int frame;                       /* samples per channel and frame */
    int suppress_db;
    int agc;
    SpeexPreprocessState *st[DN_MAX_CH];
    spx_int16_t *work;
    ffifo_t in;                      /* interleaved floats waiting for a whole frame */
    ffifo_t out;                     /* processed interleaved floats */
} denoise_t;

static void dn_free_states(denoise_t *d)
{
    for (int c = 0; c < DN_MAX_CH; c++) {
        if (d->st[c] != NULL)
            speex_preprocess_state_destroy(d->st[c]);
        d->st[c] = NULL;
    }
    free(d->work);
    d->work = NULL;
}

static int dn_setup(denoise_t *d)
{
    dn_free_states(d);
    int frame = 64;
    while (frame * 2 <= d->sample_rate / 50)
        frame *= 2;
    d->frame = frame;
    d->work = malloc(sizeof(spx_int16_t) * frame);
    if (d->work == NULL)
        return -1;
    for (int c = 0; c < d->channels; c++) {
        d->st[c] = speex_preprocess_state_init(frame, d->sample_rate);
        if (d->st[c] == NULL)
            return -1;
        int on = 1;
        speex_preprocess_ctl(d->st[c], SPEEX_PREPROCESS_SET_DENOISE, &on);
        speex_preprocess_ctl(d->st[c], SPEEX_PREPROCESS_SET_NOISE_SUPPRESS, &d->suppress_db);
        speex_preprocess_ctl(d->st[c], SPEEX_PREPROCESS_SET_AGC, &d->agc);
    }
    return 0;
}

static denoise_t *dn_new(int rate, int channels)
{
    denoise_t *d = calloc(1, sizeof(*d));
    if (d == NULL)
        return NULL;
    d->sample_rate = rate >= 4000 ? rate : 44100;
    d->channels = channels < 1 ? 1 : (channels > DN_MAX_CH ? DN_MAX_CH : channels);
    d->suppress_db = -25;
    d->agc = 0;
    if (dn_setup(d) != 0) {
        dn_free_states(d);
        free(d);
        return NULL;
    }
    return d;
}

static void dn_delete(denoise_t *d)
{
    if (d == NULL)
        return;
    dn_free_states(d);
    ffifo_free(&d->in);
    ffifo_free(&d->out);
    free(d);
}

static void dn_apply(denoise_t *d)
{
    for (int c = 0; c < d->channels; c++) {
        speex_preprocess_ctl(d->st[c], SPEEX_PREPROCESS_SET_NOISE_SUPPRESS, &d->suppress_db);
        speex_preprocess_ctl(d->st[c], SPEEX_PREPROCESS_SET_AGC, &d->agc);
    }
}

/* Processes every whole frame waiting in d->in into d->out. */
static void dn_run(denoise_t *d)
{
    const int ch = d->channels;
    const int block = d->frame * ch;
    while (d->in.count >= block) {
        float *src = ffifo_head(&d->in);
        float *dst = ffifo_tail(&d->out, block);
        if (dst == NULL)
            return;
        for (int c = 0; c < ch; c++) {
            for (int i = 0; i < d->frame; i++) {
                float v = src[i * ch + c] * 32768.0f;
                d->work[i] = (spx_int16_t)(v > 32767.0f ? 32767 : (v < -32768.0f ? -32768 : lrintf(v)));
            }
            speex_preprocess_run(d->st[c], d->work);
            for (int i = 0; i < d->frame; i++)
                dst[i * ch + c] = d->work[i] / 32768.0f;
        }
        ffifo_commit(&d->out, block);
        ffifo_drop(&d->in, block);
    }
}

/* ---- Denoiser ---- */

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_create(JNIEnv *env, jobject thiz, jint mode, jint channels)
{
    dn_delete(nat_ctx(env, thiz));
    denoise_t *d = dn_new(44100, channels);
    nat_set_ctx(env, thiz, d);
    return d == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_close(JNIEnv *env, jobject thiz)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d != NULL) {
        nat_set_ctx(env, thiz, NULL);
        dn_delete(d);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_offer(JNIEnv *env, jobject thiz, jfloatArray input,
        jint numFrames)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d == NULL)
        return -1;
    int frames = nat_min(numFrames, nat_len(env, input) / d->channels);
    if (frames <= 0)
        return 0;
    jfloat *in = (*env)->GetFloatArrayElements(env, input, NULL);
    int ok = ffifo_push(&d->in, in, frames * d->channels);
    (*env)->ReleaseFloatArrayElements(env, input, in, JNI_ABORT);
    if (ok < 0)
        return -1;
    dn_run(d);
    return frames;
}

/* Processes what is left, padded with silence to a whole frame; returns the frames available. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_flush(JNIEnv *env, jobject thiz)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d == NULL)
        return -1;
    int rest = d->in.count;
    if (rest > 0) {
        int block = d->frame * d->channels;
        float *pad = ffifo_tail(&d->in, block - rest);
        if (pad != NULL) {
            memset(pad, 0, sizeof(float) * (block - rest));
            ffifo_commit(&d->in, block - rest);
            int before = d->out.count;
            dn_run(d);
            /* Drop the padding again. */
            d->out.count = before + rest;
        }
    }
    return d->out.count / d->channels;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_receive(JNIEnv *env, jobject thiz, jfloatArray output,
        jint availableFrames)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d == NULL)
        return -1;
    int frames = nat_min(availableFrames, nat_min(nat_len(env, output) / d->channels, d->out.count / d->channels));
    if (frames <= 0)
        return 0;
    (*env)->SetFloatArrayRegion(env, output, 0, frames * d->channels, ffifo_head(&d->out));
    ffifo_drop(&d->out, frames * d->channels);
    return frames;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_available(JNIEnv *env, jobject thiz)
{
    denoise_t *d = nat_ctx(env, thiz);
    return d == NULL ? 0 : d->out.count / d->channels;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Denoiser_setOption(JNIEnv *env, jobject thiz, jint opt, jfloat value)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d == NULL)
        return -1;
    switch (opt) {
    case 0:
        d->suppress_db = -(int)fabsf(value);
        dn_apply(d);
        return 0;
    case 1:
        if (value < 4000.0f)
            return -1;
        d->sample_rate = (int)value;
        ffifo_free(&d->in);
        return dn_setup(d);
    default:
        return -1;
    }
}

/* ---- NoiseSuppressor ---- */

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NoiseSuppressor_create(JNIEnv *env, jobject thiz, jint rate,
        jint channels)
{
    dn_delete(nat_ctx(env, thiz));
    denoise_t *d = dn_new(rate, channels);
    nat_set_ctx(env, thiz, d);
    if (d == NULL)
        return -1;
    /* One frame of silence in front keeps every call's output as long as its input. */
    float *lead = ffifo_tail(&d->out, d->frame * d->channels);
    if (lead != NULL) {
        memset(lead, 0, sizeof(float) * d->frame * d->channels);
        ffifo_commit(&d->out, d->frame * d->channels);
    }
    return 0;
}

/* used is the byte count of interleaved 16-bit PCM; returns the bytes written to out. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NoiseSuppressor_processShort(JNIEnv *env, jobject thiz, jbyteArray in,
        jbyteArray out, jint used)
{
    denoise_t *d = nat_ctx(env, thiz);
    int bytes = nat_min(used, nat_min(nat_len(env, in), nat_len(env, out)));
    bytes -= bytes % (2 * (d == NULL ? 1 : d->channels));
    if (d == NULL || bytes <= 0)
        return 0;
    int n = bytes / 2;
    jbyte *buf = malloc(bytes);
    int16_t *pcm = malloc(sizeof(int16_t) * n);
    float *f = ffifo_tail(&d->in, n);
    if (buf == NULL || pcm == NULL || f == NULL) {
        free(buf);
        free(pcm);
        return -1;
    }
    (*env)->GetByteArrayRegion(env, in, 0, bytes, buf);
    nat_le16_to_shorts(buf, pcm, n);
    for (int i = 0; i < n; i++)
        f[i] = pcm[i] / 32768.0f;
    ffifo_commit(&d->in, n);
    dn_run(d);
    int ready = nat_min(n, d->out.count);
    float *o = ffifo_head(&d->out);
    for (int i = 0; i < ready; i++) {
        float v = o[i] * 32768.0f;
        pcm[i] = (int16_t)(v > 32767.0f ? 32767 : (v < -32768.0f ? -32768 : lrintf(v)));
    }
    ffifo_drop(&d->out, ready);
    nat_shorts_to_le16(pcm, buf, ready);
    (*env)->SetByteArrayRegion(env, out, 0, ready * 2, buf);
    free(buf);
    free(pcm);
    return ready * 2;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NoiseSuppressor_setParam(JNIEnv *env, jobject thiz, jint id, jint value)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d == NULL)
        return -1;
    switch (id) {
    case 0:
        d->suppress_db = value > 0 ? -value : value;
        break;
    case 1:
        d->agc = value != 0;
        break;
    default:
        return -1;
    }
    dn_apply(d);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_NoiseSuppressor_close(JNIEnv *env, jobject thiz)
{
    denoise_t *d = nat_ctx(env, thiz);
    if (d != NULL) {
        nat_set_ctx(env, thiz, NULL);
        dn_delete(d);
    }
    return 0;
}
