/*
 * Stand-in for libviraj's AAC encoder behind com.obtalin.video.AacEncoder (and its subclass
 * com.ixvavex.video.AacEncoder), handing on to FFmpeg's native AAC-LC encoder (libavcodec).
 * Input is interleaved 16-bit PCM; output is ADTS frames (7-byte header each, as the callers strip
 * it before muxing), zero or more per call as whole 1024-sample frames fill up. flush() encodes
 * what is left and drains the encoder. The Java constructor takes (sampleRate, bitRate,
 * channelCount), while some callers pass (sampleRate, channels, bitRate): whichever of the two is
 * 1..8 is the channel count and the other the bit rate (below 1000 taken as kbit/s).
 */
#include <libavcodec/avcodec.h>
#include <libavutil/channel_layout.h>
#include <libavutil/frame.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"
#include "aacutil.h"

typedef struct {
    AVCodecContext *ctx;
    AVFrame *frame;
    AVPacket *pkt;
    int channels;
    int sample_rate;
    int sr_index;
    int filled;             /* samples per channel waiting in frame */
    int64_t pts;
    int flushed;
} aacenc_t;

static aacenc_t *get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

static void aacenc_free(aacenc_t *a)
{
    if (a == NULL)
        return;
    avcodec_free_context(&a->ctx);
    av_frame_free(&a->frame);
    av_packet_free(&a->pkt);
    free(a);
}

/* Moves every packet the encoder has ready into out as ADTS frames; returns the bytes or -1. */
static int drain(aacenc_t *a, uint8_t *out, int cap, int *written)
{
    for (;;) {
        int ret = avcodec_receive_packet(a->ctx, a->pkt);
        if (ret == AVERROR(EAGAIN) || ret == AVERROR_EOF)
            return 0;
        if (ret < 0)
            return -1;
        int len = a->pkt->size + 7;
        if (*written + len <= cap) {
            aac_adts_header(out + *written, a->sr_index, a->channels, len);
            memcpy(out + *written + 7, a->pkt->data, a->pkt->size);
            *written += len;
        }
        av_packet_unref(a->pkt);
    }
}

static int send_frame(aacenc_t *a, uint8_t *out, int cap, int *written)
{
    a->frame->nb_samples = a->filled;
    a->frame->pts = a->pts;
    a->pts += a->filled;
    int ret = avcodec_send_frame(a->ctx, a->frame);
    a->filled = 0;
    if (ret < 0)
        return -1;
    return drain(a, out, cap, written);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_AacEncoder_create(JNIEnv *env, jobject thiz, jint sampleRate,
        jint bitRate, jint channelCount)
{
    aacenc_free(get(env, thiz));
    nat_set_ctx(env, thiz, NULL);
    if ((channelCount < 1 || channelCount > 8) && bitRate >= 1 && bitRate <= 8) {
        int t = channelCount;
        channelCount = bitRate;
        bitRate = t;
    }
    if (bitRate > 0 && bitRate < 1000)
        bitRate *= 1000;
    int sri = aac_sr_index(sampleRate);
    if (sri < 0 || channelCount < 1 || channelCount > 2)
        return -1;
    const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_AAC);
    if (codec == NULL)
        return -1;
    aacenc_t *a = calloc(1, sizeof(*a));
    if (a == NULL)
        return -1;
    a->ctx = avcodec_alloc_context3(codec);
    a->frame = av_frame_alloc();
    a->pkt = av_packet_alloc();
    if (a->ctx == NULL || a->frame == NULL || a->pkt == NULL) {
        aacenc_free(a);
        return -1;
    }
    a->ctx->sample_fmt = AV_SAMPLE_FMT_FLTP;
    a->ctx->sample_rate = sampleRate;
    av_channel_layout_default(&a->ctx->ch_layout, channelCount);
    a->ctx->bit_rate = bitRate > 0 ? bitRate : 128000;
    a->ctx->profile = FF_PROFILE_AAC_LOW;
    a->ctx->time_base = (AVRational){ 1, sampleRate };
    if (avcodec_open2(a->ctx, codec, NULL) < 0) {
        aacenc_free(a);
        return -1;
    }
    a->channels = channelCount;
    a->sample_rate = sampleRate;
    a->sr_index = sri;
    a->frame->format = AV_SAMPLE_FMT_FLTP;
    a->frame->sample_rate = sampleRate;
    av_channel_layout_copy(&a->frame->ch_layout, &a->ctx->ch_layout);
    a->frame->nb_samples = a->ctx->frame_size;
    if (av_frame_get_buffer(a->frame, 0) < 0) {
        aacenc_free(a);
        return -1;
    }
    nat_set_ctx(env, thiz, a);
    return 0;
}

/* pcm holds sampleCount frames of interleaved 16-bit samples; returns the ADTS bytes written. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_AacEncoder_encodeInterleaved(JNIEnv *env, jobject thiz, jbyteArray pcm,
        jint sampleCount, jbyteArray aacBuf)
{
    aacenc_t *a = get(env, thiz);
    if (a == NULL || a->flushed)
        return -1;
    int frames = nat_min(sampleCount, nat_len(env, pcm) / (2 * a->channels));
    int cap = nat_len(env, aacBuf);
    if (frames <= 0)
        return 0;
    jbyte *in = (*env)->GetByteArrayElements(env, pcm, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, aacBuf, NULL);
    const uint8_t *b = (const uint8_t *)in;
    int written = 0, err = 0;
    const int fs = a->ctx->frame_size;
    for (int i = 0; i < frames && !err; i++) {
        if (a->filled == 0 && av_frame_make_writable(a->frame) < 0) {
            err = 1;
            break;
        }
        for (int c = 0; c < a->channels; c++) {
            const uint8_t *s = b + 2 * (i * a->channels + c);
            ((float *)a->frame->extended_data[c])[a->filled] = (int16_t)(s[0] | (s[1] << 8)) / 32768.0f;
        }
        if (++a->filled == fs && send_frame(a, (uint8_t *)out, cap, &written) < 0)
            err = 1;
    }
    (*env)->ReleaseByteArrayElements(env, pcm, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, aacBuf, out, 0);
    return err ? -1 : written;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_AacEncoder_flush(JNIEnv *env, jobject thiz, jbyteArray aacBuf)
{
    aacenc_t *a = get(env, thiz);
    if (a == NULL)
        return -1;
    if (a->flushed)
        return 0;
    int cap = nat_len(env, aacBuf);
    uint8_t *out = cap > 0 ? (uint8_t *)(*env)->GetByteArrayElements(env, aacBuf, NULL) : NULL;
    int written = 0, err = 0;
    if (a->filled > 0 && send_frame(a, out, cap, &written) < 0)
        err = 1;
    a->flushed = 1;
    if (!err && avcodec_send_frame(a->ctx, NULL) < 0)
        err = 1;
    if (!err && drain(a, out, cap, &written) < 0)
        err = 1;
    if (out != NULL)
        (*env)->ReleaseByteArrayElements(env, aacBuf, (jbyte *)out, 0);
    return err ? -1 : written;
}

/* Writes the two-byte AudioSpecificConfig of the stream (AAC-LC); returns its length. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_AacEncoder_getAudioSpecificConfig(JNIEnv *env, jobject thiz,
        jbyteArray config)
{
    aacenc_t *a = get(env, thiz);
    if (a == NULL || nat_len(env, config) < 2)
        return -1;
    uint8_t asc[2];
    aac_asc(asc, a->sr_index, a->channels);
    (*env)->SetByteArrayRegion(env, config, 0, 2, (const jbyte *)asc);
    return 2;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_AacEncoder_close(JNIEnv *env, jobject thiz)
{
    aacenc_t *a = get(env, thiz);
    if (a != NULL) {
        nat_set_ctx(env, thiz, NULL);
        aacenc_free(a);
    }
    return 0;
}
