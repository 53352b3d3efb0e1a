/*
 * Stand-in for libviraj's H.264 encoder behind com.obtalin.video.H264Encoder (and its subclass
 * com.ixvavex.video.H264Encoder), handing on to x264. Input frames are I420 (width*height*3/2
 * bytes, as YuvConverter makes them). Settings made after create() are collected and the encoder
 * opens on first use, with x264's "zerolatency" tuning so that every input frame comes straight
 * back out (flush then has nothing left). Output is the frame's NAL units, length-prefixed
 * (4 bytes, as in MP4) unless setAnnexB(true) asks for start codes; SPS and PPS come from
 * getSequenceParameterSet/getPictureParameterSet without prefix.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <x264.h>
#include "natjni.h"

typedef struct {
    int width, height;
    int preset;
    int annexb;
    int repeat_headers;
    int bitrate_kbps;        /* > 0: average bitrate; 0: constant quality */
    float quality;           /* x264 CRF */
    int level_idc;
    int fps_num, fps_den;
    int keyint_min, keyint_max;
    int refs;
    x264_t *enc;
    x264_param_t param;
    int failed;
    int64_t pts;
    uint8_t *sps, *pps;
    int sps_len, pps_len;
} h264_t;

static h264_t *get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

static void h264_free(h264_t *h)
{
    if (h == NULL)
        return;
    if (h->enc != NULL)
        x264_encoder_close(h->enc);
    free(h->sps);
    free(h->pps);
    free(h);
}

static void fill_param(h264_t *h, x264_param_t *p)
{
    int preset = h->preset < 0 ? 0 : (h->preset > 9 ? 9 : h->preset);
    x264_param_default_preset(p, x264_preset_names[preset], "zerolatency");
    p->i_csp = X264_CSP_I420;
    p->i_width = h->width;
    p->i_height = h->height;
    p->i_fps_num = h->fps_num;
    p->i_fps_den = h->fps_den;
    p->i_timebase_num = h->fps_den;
    p->i_timebase_den = h->fps_num;
    p->b_annexb = h->annexb;
    p->b_repeat_headers = h->repeat_headers;
    p->i_log_level = X264_LOG_ERROR;
    if (h->keyint_max > 0)
        p->i_keyint_max = h->keyint_max;
    if (h->keyint_min > 0)
        p->i_keyint_min = h->keyint_min;
    if (h->refs > 0)
        p->i_frame_reference = h->refs;
    if (h->level_idc > 0)
        p->i_level_idc = h->level_idc;
    if (h->bitrate_kbps > 0) {
        p->rc.i_rc_method = X264_RC_ABR;
        p->rc.i_bitrate = h->bitrate_kbps;
    } else {
        p->rc.i_rc_method = X264_RC_CRF;
        p->rc.f_rf_constant = h->quality;
    }
}

/* Opens the encoder and reads its SPS and PPS, once. */
static int h264_open(h264_t *h)
{
    if (h->enc != NULL)
        return 0;
    if (h->failed)
        return -1;
    fill_param(h, &h->param);
    h->enc = x264_encoder_open(&h->param);
    if (h->enc == NULL) {
        h->failed = 1;
        return -1;
    }
    x264_nal_t *nals;
    int nnal;
    if (x264_encoder_headers(h->enc, &nals, &nnal) < 0)
        return -1;
    for (int i = 0; i < nnal; i++) {
        /* Each header NAL carries a 4-byte start code or length in front. */
        int len = nals[i].i_payload - 4;
        if (len <= 0)
            continue;
        uint8_t *copy = malloc(len);
        if (copy == NULL)
            return -1;
        memcpy(copy, nals[i].p_payload + 4, len);
        if (nals[i].i_type == NAL_SPS && h->sps == NULL) {
            h->sps = copy;
            h->sps_len = len;
        } else if (nals[i].i_type == NAL_PPS && h->pps == NULL) {
            h->pps = copy;
            h->pps_len = len;
        } else {
            free(copy);
        }
    }
    return 0;
}

/* Applies a changed setting: before opening it is just kept, afterwards x264 is reconfigured. */
static int h264_changed(h264_t *h)
{
    if (h->enc == NULL)
        return 0;
    x264_param_t p;
    fill_param(h, &p);
    return x264_encoder_reconfig(h->enc, &p) < 0 ? -1 : 0;
}

/* Copies the NAL units into out; returns the bytes, -1 if they don't fit. */
static int copy_nals(JNIEnv *env, x264_nal_t *nals, int nnal, jbyteArray out)
{
    int total = 0;
    for (int i = 0; i < nnal; i++)
        total += nals[i].i_payload;
    if (total == 0)
        return 0;
    if (total > nat_len(env, out))
        return -1;
    /* x264 keeps the NAL payloads of one frame contiguous. */
    (*env)->SetByteArrayRegion(env, out, 0, total, (const jbyte *)nals[0].p_payload);
    return total;
}

static void set_flag(JNIEnv *env, jbyteArray param, int key)
{
    if (nat_len(env, param) > 0) {
        jbyte v = key ? 1 : 0;
        (*env)->SetByteArrayRegion(env, param, 0, 1, &v);
    }
}

/* Encodes one I420 frame (or drains one delayed frame when yuv is NULL). */
static int h264_encode(JNIEnv *env, h264_t *h, jbyteArray yuv, x264_nal_t **nals, int *nnal, int *key)
{
    x264_picture_t in, out;
    *nnal = 0;
    *key = 0;
    int ret;
    if (yuv != NULL) {
        int ysize = h->width * h->height;
        int csize = (h->width / 2) * (h->height / 2);
        if (nat_len(env, yuv) < ysize + 2 * csize)
            return -1;
        jbyte *data = (*env)->GetByteArrayElements(env, yuv, NULL);
        x264_picture_init(&in);
        in.img.i_csp = X264_CSP_I420;
        in.img.i_plane = 3;
        in.img.plane[0] = (uint8_t *)data;
        in.img.plane[1] = (uint8_t *)data + ysize;
        in.img.plane[2] = (uint8_t *)data + ysize + csize;
        in.img.i_stride[0] = h->width;
        in.img.i_stride[1] = h->width / 2;
        in.img.i_stride[2] = h->width / 2;
        in.i_pts = h->pts++;
        ret = x264_encoder_encode(h->enc, nals, nnal, &in, &out);
        (*env)->ReleaseByteArrayElements(env, yuv, data, JNI_ABORT);
    } else {
        if (x264_encoder_delayed_frames(h->enc) <= 0)
            return 0;
        ret = x264_encoder_encode(h->enc, nals, nnal, NULL, &out);
    }
    if (ret < 0)
        return -1;
    if (ret > 0)
        *key = out.b_keyframe;
    return ret;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_create(JNIEnv *env, jobject thiz, jint width, jint height)
{
    h264_free(get(env, thiz));
    nat_set_ctx(env, thiz, NULL);
    if (width <= 0 || height <= 0 || (width & 1) || (height & 1))
        return -1;
    h264_t *h = calloc(1, sizeof(*h));
    if (h == NULL)
        return -1;
    h->width = width;
    h->height = height;
    h->annexb = 1;
    h->quality = 23.0f;
    h->fps_num = 25;
    h->fps_den = 1;
    nat_set_ctx(env, thiz, h);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setAnnexB(JNIEnv *env, jobject thiz, jboolean annexb)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc != NULL)
        return -1;
    h->annexb = annexb ? 1 : 0;
    return 0;
}

/* Average bitrate, in bit/s (values below 10000 are taken as kbit/s); 0 goes back to quality. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setBitrate(JNIEnv *env, jobject thiz, jint bitrate)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || bitrate < 0)
        return -1;
    h->bitrate_kbps = bitrate >= 10000 ? bitrate / 1000 : bitrate;
    return h264_changed(h);
}

/* x264 preset index: 0 ultrafast ... 9 placebo. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setPreset(JNIEnv *env, jobject thiz, jint preset)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc != NULL)
        return -1;
    h->preset = preset;
    return 0;
}

/* H.264 level_idc, e.g. 31 for level 3.1. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setIdc(JNIEnv *env, jobject thiz, jint idc)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc != NULL)
        return -1;
    h->level_idc = idc;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setFramePerSecond(JNIEnv *env, jobject thiz,
        jint fpsDividend, jint fpsDivisor)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc != NULL || fpsDividend <= 0 || fpsDivisor <= 0)
        return -1;
    h->fps_num = fpsDividend;
    h->fps_den = fpsDivisor;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setKeyFrameIntervalMin(JNIEnv *env, jobject thiz, jint v)
{
    h264_t *h = get(env, thiz);
    if (h == NULL)
        return -1;
    h->keyint_min = v;
    return h264_changed(h);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setKeyFrameIntervalMax(JNIEnv *env, jobject thiz, jint v)
{
    h264_t *h = get(env, thiz);
    if (h == NULL)
        return -1;
    h->keyint_max = v;
    return h264_changed(h);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setInterFrameReference(JNIEnv *env, jobject thiz, jint v)
{
    h264_t *h = get(env, thiz);
    if (h == NULL)
        return -1;
    h->refs = v;
    return h264_changed(h);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setRepeatHeaders(JNIEnv *env, jobject thiz, jboolean repeat)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc != NULL)
        return -1;
    h->repeat_headers = repeat ? 1 : 0;
    return 0;
}

/* Constant quality (x264 CRF, 0..51, lower is better). */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_setPictureQuanlity(JNIEnv *env, jobject thiz, jint q)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || q < 0 || q > 51)
        return -1;
    h->quality = (float)q;
    h->bitrate_kbps = 0;
    return h264_changed(h);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_getSequenceParameterSetSize(JNIEnv *env, jobject thiz)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h264_open(h) != 0)
        return 0;
    return h->sps_len;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_getSequenceParameterSet(JNIEnv *env, jobject thiz,
        jbyteArray out)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h264_open(h) != 0 || nat_len(env, out) < h->sps_len)
        return -1;
    (*env)->SetByteArrayRegion(env, out, 0, h->sps_len, (const jbyte *)h->sps);
    return h->sps_len;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_getPictureParameterSetSize(JNIEnv *env, jobject thiz)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h264_open(h) != 0)
        return 0;
    return h->pps_len;
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_getPictureParameterSet(JNIEnv *env, jobject thiz,
        jbyteArray out)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h264_open(h) != 0 || nat_len(env, out) < h->pps_len)
        return -1;
    (*env)->SetByteArrayRegion(env, out, 0, h->pps_len, (const jbyte *)h->pps);
    return h->pps_len;
}

/* Encodes one I420 frame into bitsBuf; frameParam[0] becomes 1 for a sync (IDR) frame. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_encodeInterleaved(JNIEnv *env, jobject thiz,
        jbyteArray yuv, jbyteArray bitsBuf, jbyteArray frameParam)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || yuv == NULL || h264_open(h) != 0)
        return -1;
    x264_nal_t *nals;
    int nnal, key;
    int ret = h264_encode(env, h, yuv, &nals, &nnal, &key);
    set_flag(env, frameParam, ret > 0 && key);
    if (ret <= 0)
        return ret;
    return copy_nals(env, nals, nnal, bitsBuf);
}

/*
 * Older entry point: encodes one I420 frame and puts the output into keyframe or delta by its
 * kind, with its length as a 4-byte little-endian int in keyframelen or deltalen (the other length
 * becomes 0). Returns the bytes written.
 */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_encode(JNIEnv *env, jobject thiz, jbyteArray yuv,
        jbyteArray keyframe, jbyteArray delta, jbyteArray keyframelen, jbyteArray deltalen)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || yuv == NULL || h264_open(h) != 0)
        return -1;
    x264_nal_t *nals;
    int nnal, key;
    int ret = h264_encode(env, h, yuv, &nals, &nnal, &key);
    int written = 0;
    if (ret > 0)
        written = copy_nals(env, nals, nnal, key ? keyframe : delta);
    int klen = key ? written : 0, dlen = key ? 0 : written;
    jbyte kb[4] = { (jbyte)(klen & 0xff), (jbyte)((klen >> 8) & 0xff), (jbyte)((klen >> 16) & 0xff), (jbyte)(klen >> 24) };
    jbyte db[4] = { (jbyte)(dlen & 0xff), (jbyte)((dlen >> 8) & 0xff), (jbyte)((dlen >> 16) & 0xff), (jbyte)(dlen >> 24) };
    if (nat_len(env, keyframelen) >= 4)
        (*env)->SetByteArrayRegion(env, keyframelen, 0, 4, kb);
    if (nat_len(env, deltalen) >= 4)
        (*env)->SetByteArrayRegion(env, deltalen, 0, 4, db);
    return ret < 0 ? -1 : written;
}

/* Hands out one frame the encoder still holds (none with zerolatency); 0 when empty. */
JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_flush(JNIEnv *env, jobject thiz, jbyteArray bitsBuf,
        jbyteArray frameParam)
{
    h264_t *h = get(env, thiz);
    if (h == NULL || h->enc == NULL) {
        set_flag(env, frameParam, 0);
        return h == NULL ? -1 : 0;
    }
    x264_nal_t *nals;
    int nnal, key;
    int ret = h264_encode(env, h, NULL, &nals, &nnal, &key);
    set_flag(env, frameParam, ret > 0 && key);
    if (ret <= 0)
        return ret;
    return copy_nals(env, nals, nnal, bitsBuf);
}

JNIEXPORT jint JNICALL Java_com_obtalin_video_H264Encoder_close(JNIEnv *env, jobject thiz)
{
    h264_t *h = get(env, thiz);
    if (h != NULL) {
        nat_set_ctx(env, thiz, NULL);
        h264_free(h);
    }
    return 0;
}
