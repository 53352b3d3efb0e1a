/*
 * Stand-in for libviraj's MP4 muxer behind com.obtalin.video.Mp4Muxer and
 * com.ixvavex.video.Mp4Muxer (same native methods), handing on to FFmpeg's MP4 muxer
 * (libavformat).
 *
 * Tracks: addVideoTrack (H.264) and addAudioTrack (AAC) return track ids 0, 1, ... in call order.
 * Video samples are H.264 access units, length-prefixed or with start codes; SPS/PPS come from
 * addVideoH264*ParameterSet or from the first key frame. Audio samples are raw AAC frames or ADTS
 * frames (several may come in one call; the headers are taken off); the AudioSpecificConfig comes
 * from addAudioSpecificConfig, else from the first ADTS header. Timestamps are milliseconds;
 * without one, video samples follow the track's frame rate and audio frames count 1024 samples each.
 * The file header is written once every track has its first sample (earlier samples wait in
 * memory, up to 500 of them); closeFile() writes the index.
 *
 * openFileHandler opens an existing MP4 to add tracks to it (the app adds the song's audio to a
 * recorded video): new track ids follow the file's own tracks, their samples are kept in memory,
 * and closeFile() writes the old and new tracks together into a new file that replaces the old one.
 * Returns are 0 (or a track id) on success and negative on failure.
 */
#include <libavformat/avformat.h>
#include <libavutil/channel_layout.h>
#include <libavutil/log.h>
#include <libavutil/mathematics.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"
#include "aacutil.h"

#define MAX_TRACKS 8
#define MAX_WAITING 500     /* samples kept back before the header is written anyway */

typedef struct {
    int is_video;
    int fps;
    int width, height;
    int sample_rate;
    int channels;
    uint8_t *sps, *pps;
    int sps_len, pps_len;
    uint8_t asc[16];
    int asc_len;
    int64_t count;           /* samples written */
    int64_t next_pts;        /* audio: next pts in 1/sample_rate */
    int64_t last_dts;
    int has_sample;
    AVStream *st;
} track_t;

typedef struct {
    AVPacket *pkt;           /* timestamps in the track's own base */
    int track;
    int64_t order;
} pending_t;

typedef struct {
    char *path;
    int append;              /* openFileHandler: add tracks to an existing file */
    int existing;            /* tracks already in that file */
    track_t tracks[MAX_TRACKS];
    int ntracks;             /* new tracks */
    AVIOContext *pb;
    AVFormatContext *oc;
    int started;
    int finished;
    int failed;
    pending_t *pending;
    int npending, cap_pending;
    int64_t order;
} mux_t;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    av_log_set_level(AV_LOG_ERROR);
    return JNI_VERSION_1_6;
}

static AVRational track_base(const track_t *t)
{
    return t->is_video ? (AVRational){ 1, 1000 } : (AVRational){ 1, t->sample_rate };
}

/* ---------- H.264 helpers ---------- */

static int start_code_at(const uint8_t *p, int len, int i)
{
    if (i + 3 <= len && p[i] == 0 && p[i + 1] == 0 && p[i + 2] == 1)
        return 3;
    if (i + 4 <= len && p[i] == 0 && p[i + 1] == 0 && p[i + 2] == 0 && p[i + 3] == 1)
        return 4;
    return 0;
}

/* True if p holds 4-byte length-prefixed NAL units that fill it exactly. */
static int is_length_prefixed(const uint8_t *p, int len)
{
    int i = 0;
    while (i + 4 < len) {
        uint32_t l = ((uint32_t)p[i] << 24) | (p[i + 1] << 16) | (p[i + 2] << 8) | p[i + 3];
        if (l == 0 || l > (uint32_t)(len - i - 4) || (p[i + 4] & 0x80))
            return 0;
        i += 4 + (int)l;
    }
    return i == len;
}

/* Splits an access unit into NAL units; returns their count (at most max). */
static int split_nals(const uint8_t *p, int len, const uint8_t **nal, int *nal_len, int max)
{
    int n = 0;
    /* A length prefix of 256..511 starts like a start code, so lengths are tried first. */
    if (!is_length_prefixed(p, len) && start_code_at(p, len, 0)) {
        int i = 0;
        while (i < len && n < max) {
            int sc = start_code_at(p, len, i);
            if (!sc) {
                i++;
                continue;
            }
            int s = i + sc, e = s;
            while (e < len && !start_code_at(p, len, e))
                e++;
            /* Trailing zero bytes belong to the next start code. */
            int end = e;
            while (end > s && e < len && p[end - 1] == 0)
                end--;
            if (end > s) {
                nal[n] = p + s;
                nal_len[n++] = end - s;
            }
            i = e;
        }
        return n;
    }
    int i = 0;
    while (i + 4 <= len && n < max) {
        uint32_t l = ((uint32_t)p[i] << 24) | (p[i + 1] << 16) | (p[i + 2] << 8) | p[i + 3];
        if (l == 0 || l > (uint32_t)(len - i - 4))
            break;
        nal[n] = p + i + 4;
        nal_len[n++] = (int)l;
        i += 4 + (int)l;
    }
    if (n == 0 && len > 0) {
        /* A bare NAL unit. */
        nal[0] = p;
        nal_len[0] = len;
        n = 1;
    }
    return n;
}

static int set_bytes(uint8_t **dst, int *dst_len, const uint8_t *src, int len)
{
    uint8_t *c = malloc(len);
    if (c == NULL)
        return -1;
    memcpy(c, src, len);
    free(*dst);
    *dst = c;
    *dst_len = len;
    return 0;
}

/* avcC record from one SPS and one PPS. */
static int make_avcc(const track_t *t, uint8_t **out)
{
    int size = 11 + t->sps_len + t->pps_len;
    uint8_t *b = av_mallocz(size + AV_INPUT_BUFFER_PADDING_SIZE);
    if (b == NULL)
        return -1;
    b[0] = 1;
    b[1] = t->sps[1];
    b[2] = t->sps[2];
    b[3] = t->sps[3];
    b[4] = 0xff;
    b[5] = 0xe1;
    b[6] = (uint8_t)(t->sps_len >> 8);
    b[7] = (uint8_t)t->sps_len;
    memcpy(b + 8, t->sps, t->sps_len);
    int o = 8 + t->sps_len;
    b[o] = 1;
    b[o + 1] = (uint8_t)(t->pps_len >> 8);
    b[o + 2] = (uint8_t)t->pps_len;
    memcpy(b + o + 3, t->pps, t->pps_len);
    *out = b;
    return size;
}

/* ---------- AAC helpers ---------- */

/* Length of a valid ADTS frame at p (header included), 0 if there is none. */
static int adts_frame_len(const uint8_t *p, int len)
{
    if (len < 7 || p[0] != 0xff || (p[1] & 0xf6) != 0xf0)
        return 0;
    int flen = ((p[3] & 3) << 11) | (p[4] << 3) | (p[5] >> 5);
    int hlen = (p[1] & 1) ? 7 : 9;
    if (flen <= hlen || flen > len || ((p[2] >> 2) & 15) > 12)
        return 0;
    return flen;
}

/* True if ADTS frames run from p exactly to the end of the buffer. */
static int adts_chain(const uint8_t *p, int len)
{
    int i = 0;
    while (i < len) {
        int f = adts_frame_len(p + i, len - i);
        if (f == 0)
            return 0;
        i += f;
    }
    return i == len;
}

/* ---------- muxer ---------- */

static mux_t *get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

static void free_pending(mux_t *m)
{
    for (int i = 0; i < m->npending; i++)
        av_packet_free(&m->pending[i].pkt);
    free(m->pending);
    m->pending = NULL;
    m->npending = m->cap_pending = 0;
}

static void mux_free(mux_t *m)
{
    if (m == NULL)
        return;
    free_pending(m);
    if (m->oc != NULL) {
        if (m->oc->pb != NULL && m->oc->pb != m->pb)
            avio_closep(&m->oc->pb);
        m->oc->pb = NULL;
        avformat_free_context(m->oc);
    }
    avio_closep(&m->pb);
    for (int i = 0; i < m->ntracks; i++) {
        free(m->tracks[i].sps);
        free(m->tracks[i].pps);
    }
    free(m->path);
    free(m);
}

static track_t *track_of(mux_t *m, int id)
{
    int i = id - m->existing;
    return (i >= 0 && i < m->ntracks) ? &m->tracks[i] : NULL;
}

static char *path_of(JNIEnv *env, jbyteArray name)
{
    int n = nat_len(env, name);
    if (n <= 0)
        return NULL;
    char *p = malloc(n + 1);
    if (p == NULL)
        return NULL;
    (*env)->GetByteArrayRegion(env, name, 0, n, (jbyte *)p);
    p[n] = 0;   /* the Java side already ends it with 0 */
    return p[0] ? p : (free(p), NULL);
}

/* Adds an output stream for every new track. */
static int add_streams(mux_t *m, AVFormatContext *oc)
{
    for (int i = 0; i < m->ntracks; i++) {
        track_t *t = &m->tracks[i];
        AVStream *st = avformat_new_stream(oc, NULL);
        if (st == NULL)
            return -1;
        AVCodecParameters *par = st->codecpar;
        if (t->is_video) {
            par->codec_type = AVMEDIA_TYPE_VIDEO;
            par->codec_id = AV_CODEC_ID_H264;
            par->width = t->width;
            par->height = t->height;
            par->format = 0; /* yuv420p */
            if (t->sps != NULL && t->pps != NULL && t->sps_len >= 4) {
                uint8_t *avcc;
                int size = make_avcc(t, &avcc);
                if (size < 0)
                    return -1;
                par->extradata = avcc;
                par->extradata_size = size;
            }
            st->time_base = (AVRational){ 1, 1000 };
            st->avg_frame_rate = (AVRational){ t->fps, 1 };
        } else {
            if (t->asc_len < 2) {
                int ch = t->channels > 0 ? t->channels : 2;
                int sri = aac_sr_index(t->sample_rate);
                aac_asc(t->asc, sri < 0 ? 4 : sri, ch);
                t->asc_len = 2;
            }
            int sri = ((t->asc[0] & 7) << 1) | (t->asc[1] >> 7);
            int ch = (t->asc[1] >> 3) & 15;
            par->codec_type = AVMEDIA_TYPE_AUDIO;
            par->codec_id = AV_CODEC_ID_AAC;
            par->sample_rate = sri < 13 ? AAC_RATES[sri] : t->sample_rate;
            av_channel_layout_default(&par->ch_layout, ch > 0 ? ch : 2);
            par->frame_size = 1024;
            par->extradata = av_mallocz(t->asc_len + AV_INPUT_BUFFER_PADDING_SIZE);
            if (par->extradata == NULL)
                return -1;
            memcpy(par->extradata, t->asc, t->asc_len);
            par->extradata_size = t->asc_len;
            st->time_base = (AVRational){ 1, t->sample_rate };
        }
        t->st = st;
    }
    return 0;
}

static int write_packet(mux_t *m, AVFormatContext *oc, AVPacket *pkt, track_t *t)
{
    pkt->stream_index = t->st->index;
    av_packet_rescale_ts(pkt, track_base(t), t->st->time_base);
    return av_interleaved_write_frame(oc, pkt);
}

/* Writes the header of a new file and the samples that waited for it. */
static int start_file(mux_t *m)
{
    if (m->started)
        return m->failed ? -1 : 0;
    m->started = 1;
    if (avformat_alloc_output_context2(&m->oc, NULL, "mp4", m->path) < 0 || m->oc == NULL
            || add_streams(m, m->oc) < 0) {
        m->failed = 1;
        return -1;
    }
    m->oc->pb = m->pb;
    if (avformat_write_header(m->oc, NULL) < 0) {
        m->failed = 1;
        return -1;
    }
    int ret = 0;
    for (int i = 0; i < m->npending; i++) {
        pending_t *p = &m->pending[i];
        if (ret >= 0)
            ret = write_packet(m, m->oc, p->pkt, track_of(m, p->track));
        av_packet_free(&p->pkt);
    }
    m->npending = 0;
    if (ret < 0)
        m->failed = 1;
    return ret < 0 ? -1 : 0;
}

static int queue_packet(mux_t *m, int track, AVPacket *pkt)
{
    if (m->npending == m->cap_pending) {
        int cap = m->cap_pending ? m->cap_pending * 2 : 64;
        pending_t *p = realloc(m->pending, sizeof(*p) * cap);
        if (p == NULL)
            return -1;
        m->pending = p;
        m->cap_pending = cap;
    }
    m->pending[m->npending].pkt = pkt;
    m->pending[m->npending].track = track;
    m->pending[m->npending].order = m->order++;
    m->npending++;
    return 0;
}

/* Takes ownership of pkt (timestamps in the track's base). */
static int submit(mux_t *m, int track, AVPacket *pkt)
{
    track_t *t = track_of(m, track);
    t->has_sample = 1;
    if (!m->started) {
        if (queue_packet(m, track, pkt) < 0) {
            av_packet_free(&pkt);
            return -1;
        }
        if (m->append)
            return 0;
        /* A track that stays silent for long does not hold the others in memory. */
        for (int i = 0; i < m->ntracks && m->npending < MAX_WAITING; i++)
            if (!m->tracks[i].has_sample)
                return 0;
        return start_file(m);
    }
    if (m->failed) {
        av_packet_free(&pkt);
        return -1;
    }
    int ret = write_packet(m, m->oc, pkt, t);
    av_packet_free(&pkt);
    return ret < 0 ? -1 : 0;
}

static AVPacket *make_packet(const uint8_t *data, int len, int64_t pts, int64_t duration, int key)
{
    AVPacket *pkt = av_packet_alloc();
    if (pkt == NULL || av_new_packet(pkt, len) < 0) {
        av_packet_free(&pkt);
        return NULL;
    }
    memcpy(pkt->data, data, len);
    pkt->pts = pkt->dts = pts;
    pkt->duration = duration;
    if (key)
        pkt->flags |= AV_PKT_FLAG_KEY;
    return pkt;
}

static int write_video(mux_t *m, int id, track_t *t, const uint8_t *data, int len, int key, int64_t ts_ms)
{
    const uint8_t *nal[64];
    int nal_len[64];
    int n = split_nals(data, len, nal, nal_len, 64);
    if (n == 0)
        return 0;
    int total = 0;
    for (int i = 0; i < n; i++) {
        int type = nal[i][0] & 0x1f;
        if (type == 5)
            key = 1;
        if (type == 7 && t->sps == NULL)
            set_bytes(&t->sps, &t->sps_len, nal[i], nal_len[i]);
        if (type == 8 && t->pps == NULL)
            set_bytes(&t->pps, &t->pps_len, nal[i], nal_len[i]);
        total += 4 + nal_len[i];
    }
    uint8_t *buf = malloc(total);
    if (buf == NULL)
        return -1;
    int o = 0;
    for (int i = 0; i < n; i++) {
        buf[o] = (uint8_t)(nal_len[i] >> 24);
        buf[o + 1] = (uint8_t)(nal_len[i] >> 16);
        buf[o + 2] = (uint8_t)(nal_len[i] >> 8);
        buf[o + 3] = (uint8_t)nal_len[i];
        memcpy(buf + o + 4, nal[i], nal_len[i]);
        o += 4 + nal_len[i];
    }
    int fps = t->fps > 0 ? t->fps : 25;
    int64_t pts = ts_ms >= 0 ? ts_ms : t->count * 1000 / fps;
    if (t->count > 0 && pts <= t->last_dts)
        pts = t->last_dts + 1;
    t->last_dts = pts;
    t->count++;
    AVPacket *pkt = make_packet(buf, total, pts, 1000 / fps, key);
    free(buf);
    if (pkt == NULL)
        return -1;
    return submit(m, id, pkt);
}

static int write_audio_frame(mux_t *m, int id, track_t *t, const uint8_t *data, int len, int64_t ts_ms)
{
    if (len <= 0)
        return 0;
    int64_t pts = t->next_pts;
    if (ts_ms >= 0) {
        int64_t want = ts_ms * t->sample_rate / 1000;
        if (want > pts)
            pts = want;
    }
    t->next_pts = pts + 1024;
    t->count++;
    AVPacket *pkt = make_packet(data, len, pts, 1024, 1);
    if (pkt == NULL)
        return -1;
    return submit(m, id, pkt);
}

static int write_audio(mux_t *m, int id, track_t *t, const uint8_t *data, int len, int64_t ts_ms)
{
    int start = 0;
    if (!adts_chain(data, len)) {
        /* A raw frame, maybe followed by ADTS frames (a caller took off only the first header). */
        start = len;
        for (int p = 1; p + 7 <= len; p++) {
            if (data[p] == 0xff && adts_chain(data + p, len - p)) {
                start = p;
                break;
            }
        }
        int ret = write_audio_frame(m, id, t, data, start, ts_ms);
        if (ret < 0)
            return ret;
        ts_ms = -1;
    }
    while (start < len) {
        const uint8_t *f = data + start;
        int flen = adts_frame_len(f, len - start);
        int hlen = (f[1] & 1) ? 7 : 9;
        if (t->asc_len < 2) {
            int objtype = (f[2] >> 6) + 1;
            int sri = (f[2] >> 2) & 15;
            int ch = ((f[2] & 1) << 2) | (f[3] >> 6);
            t->asc[0] = (uint8_t)((objtype << 3) | (sri >> 1));
            t->asc[1] = (uint8_t)(((sri & 1) << 7) | (ch << 3));
            t->asc_len = 2;
        }
        int ret = write_audio_frame(m, id, t, f + hlen, flen - hlen, ts_ms);
        if (ret < 0)
            return ret;
        ts_ms = -1;
        start += flen;
    }
    return 0;
}

static int write_sample(JNIEnv *env, jobject thiz, jint id, jbyteArray buffer, jint size, jboolean key, int64_t ts)
{
    mux_t *m = get(env, thiz);
    if (m == NULL || m->path == NULL || m->finished)
        return -1;
    track_t *t = track_of(m, id);
    if (t == NULL)
        return -1;
    int len = nat_min(size, nat_len(env, buffer));
    if (len <= 0)
        return 0;
    jbyte *data = (*env)->GetByteArrayElements(env, buffer, NULL);
    int ret = t->is_video ? write_video(m, id, t, (const uint8_t *)data, len, key, ts)
                          : write_audio(m, id, t, (const uint8_t *)data, len, ts);
    (*env)->ReleaseByteArrayElements(env, buffer, data, JNI_ABORT);
    return ret;
}

static int cmp_pending(const void *a, const void *b, void *arg)
{
    mux_t *m = arg;
    const pending_t *x = a, *y = b;
    AVRational bx = track_base(track_of(m, x->track)), by = track_base(track_of(m, y->track));
    int c = av_compare_ts(x->pkt->dts, bx, y->pkt->dts, by);
    if (c != 0)
        return c;
    return x->order < y->order ? -1 : (x->order > y->order);
}

static mux_t *g_sort_mux;

static int cmp_pending_global(const void *a, const void *b)
{
    return cmp_pending(a, b, g_sort_mux);
}

/* Writes the existing file's tracks and the new ones into a new file that replaces it. */
static int finish_append(mux_t *m)
{
    AVFormatContext *ic = NULL, *oc = NULL;
    AVPacket *pkt = av_packet_alloc();
    size_t plen = strlen(m->path) + 8;
    char *tmp = malloc(plen);
    int ret = -1;
    if (pkt == NULL || tmp == NULL)
        goto out;
    snprintf(tmp, plen, "%s.part", m->path);
    if (avformat_open_input(&ic, m->path, NULL, NULL) < 0 || avformat_find_stream_info(ic, NULL) < 0)
        goto out;
    if (avformat_alloc_output_context2(&oc, NULL, "mp4", tmp) < 0 || oc == NULL)
        goto out;
    for (unsigned i = 0; i < ic->nb_streams; i++) {
        AVStream *st = avformat_new_stream(oc, NULL);
        if (st == NULL || avcodec_parameters_copy(st->codecpar, ic->streams[i]->codecpar) < 0)
            goto out;
        st->codecpar->codec_tag = 0;
        st->time_base = ic->streams[i]->time_base;
    }
    if (add_streams(m, oc) < 0 || avio_open(&oc->pb, tmp, AVIO_FLAG_WRITE) < 0)
        goto out;
    if (avformat_write_header(oc, NULL) < 0)
        goto out;

    g_sort_mux = m;
    qsort(m->pending, m->npending, sizeof(pending_t), cmp_pending_global);
    int next = 0;
    ret = 0;
    while (ret >= 0 && av_read_frame(ic, pkt) >= 0) {
        AVRational tb = ic->streams[pkt->stream_index]->time_base;
        int64_t at = pkt->dts != AV_NOPTS_VALUE ? pkt->dts : pkt->pts;
        while (ret >= 0 && next < m->npending) {
            pending_t *p = &m->pending[next];
            if (at != AV_NOPTS_VALUE
                    && av_compare_ts(p->pkt->dts, track_base(track_of(m, p->track)), at, tb) > 0)
                break;
            ret = write_packet(m, oc, p->pkt, track_of(m, p->track));
            next++;
        }
        if (ret < 0)
            break;
        AVStream *ost = oc->streams[pkt->stream_index];
        av_packet_rescale_ts(pkt, tb, ost->time_base);
        pkt->pos = -1;
        ret = av_interleaved_write_frame(oc, pkt);
        av_packet_unref(pkt);
    }
    while (ret >= 0 && next < m->npending) {
        pending_t *p = &m->pending[next++];
        ret = write_packet(m, oc, p->pkt, track_of(m, p->track));
    }
    if (ret >= 0)
        ret = av_write_trailer(oc);
    avio_closep(&oc->pb);
    if (ret >= 0 && rename(tmp, m->path) != 0)
        ret = -1;
    if (ret < 0)
        remove(tmp);
out:
    if (oc != NULL) {
        if (oc->pb != NULL)
            avio_closep(&oc->pb);
        avformat_free_context(oc);
    }
    avformat_close_input(&ic);
    av_packet_free(&pkt);
    free(tmp);
    free_pending(m);
    return ret < 0 ? -1 : 0;
}

static int finish(mux_t *m)
{
    if (m->finished)
        return m->failed ? -1 : 0;
    m->finished = 1;
    if (m->path == NULL)
        return -1;
    if (m->append) {
        int ret = m->ntracks > 0 ? finish_append(m) : 0;
        if (ret < 0)
            m->failed = 1;
        return ret;
    }
    if (m->ntracks == 0 || start_file(m) < 0) {
        m->failed = 1;
        avio_closep(&m->pb);
        return -1;
    }
    int ret = av_write_trailer(m->oc);
    m->oc->pb = NULL;
    if (avio_closep(&m->pb) < 0)
        ret = -1;
    if (ret < 0)
        m->failed = 1;
    return ret < 0 ? -1 : 0;
}

/* ---------- JNI, shared by both Java classes ---------- */

static jint mux_create(JNIEnv *env, jobject thiz)
{
    mux_t *m = get(env, thiz);
    if (m != NULL) {
        finish(m);
        mux_free(m);
    }
    m = calloc(1, sizeof(*m));
    nat_set_ctx(env, thiz, m);
    return m == NULL ? -1 : 0;
}

static jint mux_create_file(JNIEnv *env, jobject thiz, jbyteArray name)
{
    mux_t *m = get(env, thiz);
    if (m == NULL || m->path != NULL)
        return -1;
    m->path = path_of(env, name);
    if (m->path == NULL)
        return -1;
    if (avio_open(&m->pb, m->path, AVIO_FLAG_WRITE) < 0) {
        free(m->path);
        m->path = NULL;
        return -1;
    }
    return 0;
}

static jint mux_open_file(JNIEnv *env, jobject thiz, jbyteArray name)
{
    mux_t *m = get(env, thiz);
    if (m == NULL || m->path != NULL)
        return -1;
    char *path = path_of(env, name);
    if (path == NULL)
        return -1;
    AVFormatContext *ic = NULL;
    if (avformat_open_input(&ic, path, NULL, NULL) < 0 || avformat_find_stream_info(ic, NULL) < 0) {
        avformat_close_input(&ic);
        free(path);
        return -1;
    }
    m->existing = (int)ic->nb_streams;
    avformat_close_input(&ic);
    m->path = path;
    m->append = 1;
    return 0;
}

static jint mux_add_video(JNIEnv *env, jobject thiz, jint fps, jint width, jint height)
{
    mux_t *m = get(env, thiz);
    if (m == NULL || m->path == NULL || m->started || m->ntracks >= MAX_TRACKS || width <= 0 || height <= 0)
        return -1;
    track_t *t = &m->tracks[m->ntracks];
    memset(t, 0, sizeof(*t));
    t->is_video = 1;
    t->fps = fps > 0 ? fps : 25;
    t->width = width;
    t->height = height;
    return m->existing + m->ntracks++;
}

/* The second value is a channel count when it is 1..8, else a bit rate (unused by MP4). */
static jint mux_add_audio(JNIEnv *env, jobject thiz, jint sampleRate, jint second)
{
    mux_t *m = get(env, thiz);
    if (m == NULL || m->path == NULL || m->started || m->ntracks >= MAX_TRACKS || sampleRate <= 0)
        return -1;
    track_t *t = &m->tracks[m->ntracks];
    memset(t, 0, sizeof(*t));
    t->sample_rate = sampleRate;
    t->channels = (second >= 1 && second <= 8) ? second : 0;
    return m->existing + m->ntracks++;
}

static jint mux_add_asc(JNIEnv *env, jobject thiz, jint id, jbyteArray data)
{
    mux_t *m = get(env, thiz);
    track_t *t = m == NULL ? NULL : track_of(m, id);
    int len = nat_min(nat_len(env, data), (int)sizeof(t->asc));
    if (t == NULL || t->is_video || m->started || len < 2)
        return -1;
    uint8_t asc[16];
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)asc);
    /* The callers pass pooled arrays longer than the config: drop the zero tail. */
    while (len > 2 && asc[len - 1] == 0)
        len--;
    memcpy(t->asc, asc, len);
    t->asc_len = len;
    return 0;
}

static jint mux_add_ps(JNIEnv *env, jobject thiz, jint id, jbyteArray data, int pps)
{
    mux_t *m = get(env, thiz);
    track_t *t = m == NULL ? NULL : track_of(m, id);
    int len = nat_len(env, data);
    if (t == NULL || !t->is_video || m->started || len <= 0)
        return -1;
    uint8_t *b = malloc(len);
    if (b == NULL)
        return -1;
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)b);
    const uint8_t *nal[1];
    int nal_len[1];
    int ret = -1;
    if (split_nals(b, len, nal, nal_len, 1) == 1)
        ret = pps ? set_bytes(&t->pps, &t->pps_len, nal[0], nal_len[0])
                  : set_bytes(&t->sps, &t->sps_len, nal[0], nal_len[0]);
    free(b);
    return ret;
}

static jint mux_close_file(JNIEnv *env, jobject thiz)
{
    mux_t *m = get(env, thiz);
    return m == NULL ? -1 : finish(m);
}

static jint mux_close(JNIEnv *env, jobject thiz)
{
    mux_t *m = get(env, thiz);
    if (m != NULL) {
        nat_set_ctx(env, thiz, NULL);
        if (m->path != NULL)
            finish(m);
        mux_free(m);
    }
    return 0;
}

#define MUXER_JNI(PKG)                                                                                         \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_create(JNIEnv *env, jobject thiz)                            \
    { return mux_create(env, thiz); }                                                                          \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_openFileHandler(JNIEnv *env, jobject thiz, jbyteArray name) \
    { return mux_open_file(env, thiz, name); }                                                                 \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_createFileHandler(JNIEnv *env, jobject thiz, jbyteArray name) \
    { return mux_create_file(env, thiz, name); }                                                               \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_addVideoTrack(JNIEnv *env, jobject thiz, jint fps, jint w, jint h) \
    { return mux_add_video(env, thiz, fps, w, h); }                                                            \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_addAudioTrack(JNIEnv *env, jobject thiz, jint rate, jint second) \
    { return mux_add_audio(env, thiz, rate, second); }                                                         \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_addAudioSpecificConfig(JNIEnv *env, jobject thiz, jint id,  \
            jbyteArray data)                                                                                   \
    { return mux_add_asc(env, thiz, id, data); }                                                               \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_addVideoH264SequenceParameterSet(JNIEnv *env, jobject thiz, \
            jint id, jbyteArray data)                                                                          \
    { return mux_add_ps(env, thiz, id, data, 0); }                                                             \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_addVideoH264PictureParameterSet(JNIEnv *env, jobject thiz,  \
            jint id, jbyteArray data)                                                                          \
    { return mux_add_ps(env, thiz, id, data, 1); }                                                             \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_writeTrackSample(JNIEnv *env, jobject thiz, jint id,        \
            jbyteArray buf, jint size, jboolean key)                                                           \
    { return write_sample(env, thiz, id, buf, size, key, -1); }                                                \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_writeTrackSampleWithTimestamp(JNIEnv *env, jobject thiz,    \
            jint id, jbyteArray buf, jint size, jboolean key, jint ts)                                         \
    { return write_sample(env, thiz, id, buf, size, key, ts < 0 ? 0 : ts); }                                   \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_closeFile(JNIEnv *env, jobject thiz)                         \
    { return mux_close_file(env, thiz); }                                                                      \
    JNIEXPORT jint JNICALL Java_##PKG##_Mp4Muxer_close(JNIEnv *env, jobject thiz)                             \
    { return mux_close(env, thiz); }

MUXER_JNI(com_obtalin_video)
MUXER_JNI(com_ixvavex_video)
