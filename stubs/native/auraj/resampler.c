/*
 * Stand-in for libauraj's resampler behind com.ixvavex.audio.Resampler, handing on to
 * libsamplerate (sinc, medium quality). offer(), receive() and available() count samples over all
 * channels, as AudioDecoder and ResampleSoftDecoder size their arrays with available().
 */
#include <samplerate.h>
#include <stdlib.h>
#include "natjni.h"
#include "fifo.h"

typedef struct {
    SRC_STATE *src;
    double ratio;
    int channels;
    ffifo_t out;
} resampler_t;

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Resampler_create(JNIEnv *env, jobject thiz, jint inRate, jint outRate,
        jint channels)
{
    resampler_t *r = nat_ctx(env, thiz);
    if (r != NULL) {
        src_delete(r->src);
        ffifo_free(&r->out);
        free(r);
        nat_set_ctx(env, thiz, NULL);
    }
    if (inRate <= 0 || outRate <= 0 || channels <= 0)
        return -1;
    r = calloc(1, sizeof(*r));
    if (r == NULL)
        return -1;
    int err = 0;
    r->src = src_new(SRC_SINC_MEDIUM_QUALITY, channels, &err);
    if (r->src == NULL) {
        free(r);
        return -1;
    }
    r->ratio = (double)outRate / inRate;
    r->channels = channels;
    nat_set_ctx(env, thiz, r);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Resampler_close(JNIEnv *env, jobject thiz)
{
    resampler_t *r = nat_ctx(env, thiz);
    if (r != NULL) {
        nat_set_ctx(env, thiz, NULL);
        src_delete(r->src);
        ffifo_free(&r->out);
        free(r);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Resampler_offer(JNIEnv *env, jobject thiz, jfloatArray data,
        jint length)
{
    resampler_t *r = nat_ctx(env, thiz);
    int n = nat_min(length, nat_len(env, data));
    if (r == NULL || n <= 0)
        return 0;
    long frames = n / r->channels;
    jfloat *in = (*env)->GetFloatArrayElements(env, data, NULL);
    SRC_DATA d;
    d.data_in = in;
    d.input_frames = frames;
    d.end_of_input = 0;
    d.src_ratio = r->ratio;
    int result = 0;
    while (d.input_frames > 0) {
        long room = (long)(d.input_frames * r->ratio) + 64;
        float *tail = ffifo_tail(&r->out, (int)(room * r->channels));
        if (tail == NULL) {
            result = -1;
            break;
        }
        d.data_out = tail;
        d.output_frames = room;
        if (src_process(r->src, &d) != 0) {
            result = -1;
            break;
        }
        ffifo_commit(&r->out, (int)(d.output_frames_gen * r->channels));
        d.data_in += d.input_frames_used * r->channels;
        d.input_frames -= d.input_frames_used;
        if (d.input_frames_used == 0 && d.output_frames_gen == 0)
            break;
    }
    (*env)->ReleaseFloatArrayElements(env, data, in, JNI_ABORT);
    return result < 0 ? result : (jint)(frames * r->channels);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Resampler_receive(JNIEnv *env, jobject thiz, jfloatArray data,
        jint length)
{
    resampler_t *r = nat_ctx(env, thiz);
    int n = nat_min(length, nat_len(env, data));
    if (r == NULL || n <= 0)
        return 0;
    n = nat_min(n, r->out.count);
    n -= n % r->channels;
    if (n <= 0)
        return 0;
    (*env)->SetFloatArrayRegion(env, data, 0, n, ffifo_head(&r->out));
    ffifo_drop(&r->out, n);
    return n;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Resampler_available(JNIEnv *env, jobject thiz)
{
    resampler_t *r = nat_ctx(env, thiz);
    return r == NULL ? 0 : r->out.count - r->out.count % r->channels;
}
