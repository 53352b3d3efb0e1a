/*
 * Stand-in for libauraj's MP3 coding: com.ixvavex.audio.Mp3Encoder hands on to LAME,
 * com.ixvavex.audio.Mp3Decoder (a stream fed in chunks) and com.obtalin.audio.MPG123 (a file) hand
 * on to libmpg123. PCM is 16-bit little-endian.
 *
 * The callers write the encoder's output straight to a stream and never go back to its start, so
 * LAME's own tag frame (which needs the finished length) cannot be used. Instead the first output
 * starts with an "Info" frame carrying only LAME's encoder delay; Mp3Decoder reads it and drops the
 * encoder and decoder delay, so decoded PCM lines up with the PCM that was encoded and is longer
 * by less than one frame (the end padding).
 */
#include <lame/lame.h>
#include <mpg123.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

/* Samples that MPEG layer III synthesis adds in front of the signal. */
#define DECODER_DELAY 529

static pthread_once_t mpg123_once = PTHREAD_ONCE_INIT;

static void mpg123_setup(void)
{
    mpg123_init();
}

/* ================= Mp3Encoder ================= */

typedef struct {
    lame_global_flags *lame;
    int ready;            /* lame_init_params done */
    int failed;
    int channels;
    int tag_written;
    int16_t *left;
    int16_t *right;
    int cap;
} mp3enc_t;

static const int BR_V1[16] = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0 };
static const int BR_V2[16] = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0 };
static const int SR_TAB[4][3] = { { 11025, 12000, 8000 }, { 0, 0, 0 }, { 22050, 24000, 16000 }, { 44100, 48000, 32000 } };

static unsigned crc16_lame(const unsigned char *p, int n)
{
    unsigned c = 0;
    for (int i = 0; i < n; i++) {
        c ^= p[i];
        for (int k = 0; k < 8; k++)
            c = (c & 1) ? (c >> 1) ^ 0xA001 : c >> 1;
    }
    return c & 0xffff;
}

/*
 * Builds an "Info" frame (Xing header without optional fields, then a LAME extension holding the
 * encoder delay) from the header of the stream's first frame. Returns its size, 0 if it can't.
 */
static int make_info_frame(const unsigned char *h, int delay, unsigned char *out, int cap)
{
    if (h[0] != 0xff || (h[1] & 0xe0) != 0xe0 || ((h[1] >> 1) & 3) != 1)
        return 0;
    int ver = (h[1] >> 3) & 3, bri = h[2] >> 4, sri = (h[2] >> 2) & 3, mode = h[3] >> 6;
    if (ver == 1 || sri == 3 || bri == 0 || bri == 15)
        return 0;
    int rate = SR_TAB[ver][sri];
    int kbps = ver == 3 ? BR_V1[bri] : BR_V2[bri];
    int size = (ver == 3 ? 144000 : 72000) * kbps / rate;
    int side = ver == 3 ? (mode == 3 ? 17 : 32) : (mode == 3 ? 9 : 17);
    int o = 4 + side;
    if (o + 8 + 36 > size || size > cap)
        return 0;
    memset(out, 0, size);
    out[0] = 0xff;
    out[1] = h[1] | 1;        /* no CRC */
    out[2] = h[2] & ~2;       /* no padding slot */
    out[3] = h[3];
    memcpy(out + o, "Info", 4);
    o += 8;                   /* flags: no optional fields */
    memcpy(out + o, "LAME3.100", 9);
    out[o + 20] = (unsigned char)(kbps > 255 ? 255 : kbps);
    out[o + 21] = (unsigned char)(delay >> 4);
    out[o + 22] = (unsigned char)((delay & 15) << 4);
    unsigned crc = crc16_lame(out, o + 34);
    out[o + 34] = (unsigned char)(crc >> 8);
    out[o + 35] = (unsigned char)(crc & 0xff);
    return size;
}

static int enc_prepare(mp3enc_t *e)
{
    if (e->ready)
        return e->failed ? -1 : 0;
    e->ready = 1;
    lame_set_bWriteVbrTag(e->lame, 0);
    if (lame_get_num_channels(e->lame) == 1)
        lame_set_mode(e->lame, MONO);
    if (lame_init_params(e->lame) < 0) {
        e->failed = 1;
        return -1;
    }
    return 0;
}

/* Puts the Info frame in front of the first bytes the encoder gives out. */
static int enc_output(mp3enc_t *e, unsigned char *buf, int len, int cap)
{
    if (len <= 0 || e->tag_written)
        return len;
    e->tag_written = 1;
    unsigned char frame[2048];
    int t = make_info_frame(buf, lame_get_encoder_delay(e->lame), frame, sizeof(frame));
    if (t <= 0 || len + t > cap)
        return len;
    memmove(buf + t, buf, len);
    memcpy(buf, frame, t);
    return len + t;
}

static int enc_reserve(mp3enc_t *e, int n)
{
    if (n <= e->cap)
        return 0;
    int16_t *l = realloc(e->left, sizeof(int16_t) * n);
    if (l == NULL)
        return -1;
    e->left = l;
    int16_t *r = realloc(e->right, sizeof(int16_t) * n);
    if (r == NULL)
        return -1;
    e->right = r;
    e->cap = n;
    return 0;
}

static mp3enc_t *enc_get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_create(JNIEnv *env, jobject thiz)
{
    if (enc_get(env, thiz) != NULL)
        return 0;
    mp3enc_t *e = calloc(1, sizeof(*e));
    if (e == NULL)
        return -1;
    e->lame = lame_init();
    if (e->lame == NULL) {
        free(e);
        return -1;
    }
    lame_set_quality(e->lame, 2);
    nat_set_ctx(env, thiz, e);
    return 0;
}

/* Settings take effect before the first encode call; afterwards they are refused (-1). */
#define ENC_SETTER(name, call)                                                            \
    JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_##name(JNIEnv *env, jobject thiz, jint v) \
    {                                                                                     \
        mp3enc_t *e = enc_get(env, thiz);                                                 \
        if (e == NULL || e->ready)                                                        \
            return -1;                                                                    \
        return call;                                                                      \
    }

ENC_SETTER(setInputSamplerate, lame_set_in_samplerate(e->lame, v))
ENC_SETTER(setOutputSamplerate, lame_set_out_samplerate(e->lame, v))
ENC_SETTER(setChannels, (e->channels = v, lame_set_num_channels(e->lame, v)))
ENC_SETTER(setQuality, lame_set_quality(e->lame, v < 0 ? 0 : (v > 9 ? 9 : v)))
ENC_SETTER(setBitrate, lame_set_brate(e->lame, v))
ENC_SETTER(setCompressionRatio, lame_set_compression_ratio(e->lame, (float)v))

/* left and right hold samplesrequested 16-bit samples each; returns the MP3 bytes written. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_encode(JNIEnv *env, jobject thiz, jbyteArray left,
        jbyteArray right, jint samples, jbyteArray mp3buffer)
{
    mp3enc_t *e = enc_get(env, thiz);
    if (e == NULL || enc_prepare(e) != 0)
        return -1;
    int n = nat_min(samples, nat_len(env, left) / 2);
    if (right != NULL)
        n = nat_min(n, nat_len(env, right) / 2);
    int cap = nat_len(env, mp3buffer);
    if (n <= 0)
        return 0;
    if (enc_reserve(e, n) != 0)
        return -1;
    jbyte *b = (*env)->GetByteArrayElements(env, left, NULL);
    nat_le16_to_shorts(b, e->left, n);
    (*env)->ReleaseByteArrayElements(env, left, b, JNI_ABORT);
    if (right != NULL) {
        b = (*env)->GetByteArrayElements(env, right, NULL);
        nat_le16_to_shorts(b, e->right, n);
        (*env)->ReleaseByteArrayElements(env, right, b, JNI_ABORT);
    } else {
        memcpy(e->right, e->left, sizeof(int16_t) * n);
    }
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buffer, NULL);
    int r = lame_encode_buffer(e->lame, e->left, e->right, n, (unsigned char *)out, cap);
    r = enc_output(e, (unsigned char *)out, r, cap);
    (*env)->ReleaseByteArrayElements(env, mp3buffer, out, 0);
    return r;
}

/* pcm holds samplesrequested frames of interleaved 16-bit samples. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_encodeInterleaved(JNIEnv *env, jobject thiz, jbyteArray pcm,
        jint samples, jbyteArray mp3buffer)
{
    mp3enc_t *e = enc_get(env, thiz);
    if (e == NULL || enc_prepare(e) != 0)
        return -1;
    int ch = lame_get_num_channels(e->lame) == 1 ? 1 : 2;
    int n = nat_min(samples, nat_len(env, pcm) / (2 * ch));
    int cap = nat_len(env, mp3buffer);
    if (n <= 0)
        return 0;
    if (enc_reserve(e, n * ch) != 0)
        return -1;
    jbyte *b = (*env)->GetByteArrayElements(env, pcm, NULL);
    nat_le16_to_shorts(b, e->left, n * ch);
    (*env)->ReleaseByteArrayElements(env, pcm, b, JNI_ABORT);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buffer, NULL);
    int r;
    if (ch == 2)
        r = lame_encode_buffer_interleaved(e->lame, e->left, n, (unsigned char *)out, cap);
    else
        r = lame_encode_buffer(e->lame, e->left, e->left, n, (unsigned char *)out, cap);
    r = enc_output(e, (unsigned char *)out, r, cap);
    (*env)->ReleaseByteArrayElements(env, mp3buffer, out, 0);
    return r;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_flush(JNIEnv *env, jobject thiz, jbyteArray mp3buffer)
{
    mp3enc_t *e = enc_get(env, thiz);
    if (e == NULL || enc_prepare(e) != 0)
        return -1;
    int cap = nat_len(env, mp3buffer);
    if (cap <= 0)
        return 0;
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buffer, NULL);
    int r = lame_encode_flush(e->lame, (unsigned char *)out, cap);
    r = enc_output(e, (unsigned char *)out, r, cap);
    (*env)->ReleaseByteArrayElements(env, mp3buffer, out, 0);
    return r;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Encoder_close(JNIEnv *env, jobject thiz)
{
    mp3enc_t *e = enc_get(env, thiz);
    if (e != NULL) {
        nat_set_ctx(env, thiz, NULL);
        lame_close(e->lame);
        free(e->left);
        free(e->right);
        free(e);
    }
    return 0;
}

/* ================= Mp3Decoder ================= */

typedef struct {
    mpg123_handle *mh;
    long rate;
    int channels;
    int format_known;
    long skip_bytes;       /* delay still to drop from the front, in bytes; -1 until known */
    unsigned char *pcm;    /* decoded bytes not yet handed out */
    size_t start, count, cap;
} mp3dec_t;

static mpg123_handle *new_decoder_handle(int feed)
{
    pthread_once(&mpg123_once, mpg123_setup);
    mpg123_handle *mh = mpg123_new(NULL, NULL);
    if (mh == NULL)
        return NULL;
    mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0);
    if (feed)
        mpg123_param(mh, MPG123_REMOVE_FLAGS, MPG123_GAPLESS, 0);
    mpg123_format_none(mh);
    const long *rates;
    size_t nrates;
    mpg123_rates(&rates, &nrates);
    for (size_t i = 0; i < nrates; i++)
        mpg123_format(mh, rates[i], MPG123_MONO | MPG123_STEREO, MPG123_ENC_SIGNED_16);
    return mh;
}

static int dec_reserve(mp3dec_t *d, size_t extra)
{
    if (d->start > 0 && d->start + d->count + extra > d->cap) {
        memmove(d->pcm, d->pcm + d->start, d->count);
        d->start = 0;
    }
    if (d->count + extra > d->cap) {
        size_t cap = d->cap ? d->cap : 65536;
        while (cap < d->count + extra)
            cap *= 2;
        unsigned char *p = realloc(d->pcm, cap);
        if (p == NULL)
            return -1;
        d->pcm = p;
        d->cap = cap;
    }
    return 0;
}

/* Decodes everything the fed data allows into the PCM buffer. */
static int dec_pull(mp3dec_t *d)
{
    for (;;) {
        if (dec_reserve(d, 32768) != 0)
            return -1;
        size_t done = 0;
        int ret = mpg123_read(d->mh, d->pcm + d->start + d->count, 32768, &done);
        if (ret == MPG123_NEW_FORMAT) {
            int enc;
            mpg123_getformat(d->mh, &d->rate, &d->channels, &enc);
            d->format_known = 1;
            if (d->skip_bytes < 0) {
                long delay = -1;
                double unused;
                if (mpg123_getstate(d->mh, MPG123_ENC_DELAY, &delay, &unused) != MPG123_OK)
                    delay = -1;
                d->skip_bytes = delay >= 0 ? (delay + DECODER_DELAY) * 2L * d->channels : 0;
            }
        }
        if (done > 0) {
            size_t keep = done;
            if (d->skip_bytes > 0) {
                size_t drop = (size_t)d->skip_bytes < done ? (size_t)d->skip_bytes : done;
                unsigned char *at = d->pcm + d->start + d->count;
                memmove(at, at + drop, done - drop);
                keep = done - drop;
                d->skip_bytes -= (long)drop;
            }
            d->count += keep;
        }
        if (ret == MPG123_NEED_MORE || ret == MPG123_DONE)
            return 0;
        if (ret == MPG123_ERR)
            return -1;
    }
}

static mp3dec_t *dec_get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

static int dec_feed(JNIEnv *env, mp3dec_t *d, jbyteArray input)
{
    int n = nat_len(env, input);
    if (n > 0) {
        jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
        int ret = mpg123_feed(d->mh, (const unsigned char *)in, n);
        (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
        if (ret != MPG123_OK)
            return -1;
    }
    return dec_pull(d);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_create(JNIEnv *env, jobject thiz)
{
    if (dec_get(env, thiz) != NULL)
        return 0;
    mp3dec_t *d = calloc(1, sizeof(*d));
    if (d == NULL)
        return -1;
    d->mh = new_decoder_handle(1);
    if (d->mh == NULL || mpg123_open_feed(d->mh) != MPG123_OK) {
        if (d->mh != NULL)
            mpg123_delete(d->mh);
        free(d);
        return -1;
    }
    d->skip_bytes = -1;
    nat_set_ctx(env, thiz, d);
    return 0;
}

/*
 * Feeds input (any number of MP3 bytes, may be empty) and writes decoded interleaved PCM into out.
 * Returns the PCM bytes written; decoded PCM that does not fit stays for the next call, which may
 * pass an empty input to collect it. Negative on a decoding error.
 */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_decodeInterleaved(JNIEnv *env, jobject thiz,
        jbyteArray input, jbyteArray out)
{
    mp3dec_t *d = dec_get(env, thiz);
    if (d == NULL)
        return -1;
    if (dec_feed(env, d, input) < 0 && d->count == 0)
        return -1;
    size_t n = (size_t)nat_len(env, out);
    if (d->channels > 0)
        n -= n % (2 * d->channels);
    if (n > d->count)
        n = d->count;
    if (n > 0) {
        (*env)->SetByteArrayRegion(env, out, 0, (jsize)n, (const jbyte *)(d->pcm + d->start));
        d->start += n;
        d->count -= n;
    }
    return (jint)n;
}

/* As decodeInterleaved, split into left and right (mono goes to both); returns bytes per channel. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_decode(JNIEnv *env, jobject thiz, jbyteArray input,
        jbyteArray lout, jbyteArray rout)
{
    mp3dec_t *d = dec_get(env, thiz);
    if (d == NULL)
        return -1;
    if (dec_feed(env, d, input) < 0 && d->count == 0)
        return -1;
    if (!d->format_known || d->count == 0)
        return 0;
    int ch = d->channels;
    size_t frames = d->count / (2 * ch);
    size_t room = (size_t)nat_len(env, lout) / 2;
    if (rout != NULL && (size_t)nat_len(env, rout) / 2 < room)
        room = (size_t)nat_len(env, rout) / 2;
    if (frames > room)
        frames = room;
    if (frames == 0)
        return 0;
    jbyte *l = malloc(frames * 2);
    jbyte *r = malloc(frames * 2);
    if (l == NULL || r == NULL) {
        free(l);
        free(r);
        return -1;
    }
    const unsigned char *p = d->pcm + d->start;
    for (size_t i = 0; i < frames; i++) {
        const unsigned char *f = p + i * 2 * ch;
        l[2 * i] = (jbyte)f[0];
        l[2 * i + 1] = (jbyte)f[1];
        r[2 * i] = (jbyte)f[ch == 1 ? 0 : 2];
        r[2 * i + 1] = (jbyte)f[ch == 1 ? 1 : 3];
    }
    (*env)->SetByteArrayRegion(env, lout, 0, (jsize)(frames * 2), l);
    if (rout != NULL)
        (*env)->SetByteArrayRegion(env, rout, 0, (jsize)(frames * 2), r);
    free(l);
    free(r);
    d->start += frames * 2 * ch;
    d->count -= frames * 2 * ch;
    return (jint)(frames * 2);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_close(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    if (d != NULL) {
        nat_set_ctx(env, thiz, NULL);
        mpg123_delete(d->mh);
        free(d->pcm);
        free(d);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_headerParsed(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    return d != NULL && d->format_known ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_getSamplerate(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    return d != NULL && d->format_known ? (jint)d->rate : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_getChannels(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    return d != NULL && d->format_known ? d->channels : 0;
}

/* Bitrate of the last decoded frame in kbit/s. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_getBitrate(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    struct mpg123_frameinfo info;
    if (d == NULL || !d->format_known || mpg123_info(d->mh, &info) != MPG123_OK)
        return 0;
    return info.bitrate;
}

/* Samples per channel in one MPEG frame (1152 for MPEG-1 layer III). */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Mp3Decoder_getFrameSize(JNIEnv *env, jobject thiz)
{
    mp3dec_t *d = dec_get(env, thiz);
    if (d == NULL || !d->format_known)
        return 0;
    int spf = mpg123_spf(d->mh);
    return spf > 0 ? spf : 0;
}

/* ================= MPG123 (file decoder) ================= */

typedef struct {
    mpg123_handle *mh;
    long rate;
    int channels;
} mpgfile_t;

JNIEXPORT jint JNICALL Java_com_obtalin_audio_MPG123_open(JNIEnv *env, jobject thiz, jstring path)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    if (m != NULL) {
        mpg123_delete(m->mh);
        free(m);
        nat_set_ctx(env, thiz, NULL);
    }
    if (path == NULL)
        return -1;
    m = calloc(1, sizeof(*m));
    if (m == NULL)
        return -1;
    m->mh = new_decoder_handle(0);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int ret = m->mh != NULL ? mpg123_open(m->mh, p) : MPG123_ERR;
    (*env)->ReleaseStringUTFChars(env, path, p);
    int enc = 0;
    if (ret == MPG123_OK)
        ret = mpg123_getformat(m->mh, &m->rate, &m->channels, &enc);
    nat_set_ctx(env, thiz, m);
    if (ret != MPG123_OK) {
        m->rate = 0;
        m->channels = 0;
        return -1;
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_obtalin_audio_MPG123_getRate(JNIEnv *env, jobject thiz)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    return m == NULL ? 0 : (jint)m->rate;
}

JNIEXPORT jint JNICALL Java_com_obtalin_audio_MPG123_getNumChannels(JNIEnv *env, jobject thiz)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    return m == NULL ? 0 : m->channels;
}

JNIEXPORT jint JNICALL Java_com_obtalin_audio_MPG123_readFrame(JNIEnv *env, jobject thiz, jbyteArray buffer)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    int cap = nat_len(env, buffer);
    if (m == NULL || m->mh == NULL || m->channels == 0)
        return 0;
    if (cap <= 0)
        return -1;
    jbyte *out = (*env)->GetByteArrayElements(env, buffer, NULL);
    size_t done = 0;
    int ret = mpg123_read(m->mh, (unsigned char *)out, (size_t)cap, &done);
    (*env)->ReleaseByteArrayElements(env, buffer, out, done > 0 ? 0 : JNI_ABORT);
    if (ret == MPG123_NEW_FORMAT) {
        int enc;
        mpg123_getformat(m->mh, &m->rate, &m->channels, &enc);
    }
    if (done > 0)
        return (jint)done;
    if (ret == MPG123_NEW_FORMAT)
        return -2;
    if (ret == MPG123_OK || ret == MPG123_NEED_MORE)
        return -1;
    return 0; /* MPG123_DONE or an error: the end */
}

JNIEXPORT jint JNICALL Java_com_obtalin_audio_MPG123_seek(JNIEnv *env, jobject thiz, jfloat seconds)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    if (m == NULL || m->mh == NULL || m->rate <= 0 || seconds < 0)
        return -1;
    off_t pos = mpg123_seek(m->mh, (off_t)(seconds * m->rate), SEEK_SET);
    return pos < 0 ? -1 : 0;
}

JNIEXPORT void JNICALL Java_com_obtalin_audio_MPG123_close(JNIEnv *env, jobject thiz)
{
    mpgfile_t *m = nat_ctx(env, thiz);
    if (m != NULL) {
        nat_set_ctx(env, thiz, NULL);
        if (m->mh != NULL) {
            mpg123_close(m->mh);
            mpg123_delete(m->mh);
        }
        free(m);
    }
}
