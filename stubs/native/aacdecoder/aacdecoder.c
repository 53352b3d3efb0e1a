/*
 * Stand-in for libaacdecoder behind com.ixvavex.audio.AacSoftDecoder, handing on to FAAD2. One
 * decoder for the whole process (the Java methods are static), set up from the first data it is
 * given: ADTS/ADIF headers are read from the data, raw frames are taken as AAC-LC at 44100 Hz.
 * decodeInterleaved decodes every frame in the buffer into interleaved 16-bit PCM and returns its
 * byte count (0 when nothing came out or on a decoding error).
 */
#include <neaacdec.h>
#include <pthread.h>
#include <string.h>
#include "natjni.h"

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static NeAACDecHandle g_dec;
static int g_inited;
static unsigned long g_rate;
static unsigned char g_channels;

static void dec_close_locked(void)
{
    if (g_dec != NULL)
        NeAACDecClose(g_dec);
    g_dec = NULL;
    g_inited = 0;
}

static int dec_open_locked(void)
{
    dec_close_locked();
    g_dec = NeAACDecOpen();
    if (g_dec == NULL)
        return -1;
    NeAACDecConfigurationPtr conf = NeAACDecGetCurrentConfiguration(g_dec);
    conf->outputFormat = FAAD_FMT_16BIT;
    conf->defSampleRate = 44100;
    conf->defObjectType = LC;
    conf->downMatrix = 0;
    conf->dontUpSampleImplicitSBR = 0;
    NeAACDecSetConfiguration(g_dec, conf);
    return 0;
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_AacSoftDecoder_create(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    dec_open_locked();
    g_rate = 0;
    g_channels = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_AacSoftDecoder_close(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    dec_close_locked();
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AacSoftDecoder_getSamplerate(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    jint v = (jint)g_rate;
    pthread_mutex_unlock(&g_lock);
    return v;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AacSoftDecoder_getChannel(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    jint v = g_channels;
    pthread_mutex_unlock(&g_lock);
    return v;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AacSoftDecoder_decodeInterleaved(JNIEnv *env, jclass cls,
        jbyteArray buffer, jint size, jbyteArray outBuffer)
{
    int n = nat_min(size, nat_len(env, buffer));
    int cap = nat_len(env, outBuffer);
    if (n <= 0 || cap <= 0)
        return 0;
    pthread_mutex_lock(&g_lock);
    if (g_dec == NULL && dec_open_locked() != 0) {
        pthread_mutex_unlock(&g_lock);
        return 0;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, buffer, NULL);
    unsigned char *data = (unsigned char *)in;
    long pos = 0;
    if (!g_inited) {
        unsigned long rate = 0;
        unsigned char ch = 0;
        long used = NeAACDecInit(g_dec, data, (unsigned long)n, &rate, &ch);
        if (used < 0) {
            (*env)->ReleaseByteArrayElements(env, buffer, in, JNI_ABORT);
            pthread_mutex_unlock(&g_lock);
            return 0;
        }
        g_inited = 1;
        g_rate = rate;
        g_channels = ch;
        pos = used;
    }
    int written = 0;
    while (pos < n) {
        NeAACDecFrameInfo info;
        memset(&info, 0, sizeof(info));
        short *pcm = NeAACDecDecode(g_dec, &info, data + pos, (unsigned long)(n - pos));
        if (info.error != 0 || info.bytesconsumed == 0)
            break;
        pos += (long)info.bytesconsumed;
        if (info.samplerate > 0)
            g_rate = info.samplerate;
        if (info.channels > 0)
            g_channels = info.channels;
        if (pcm != NULL && info.samples > 0) {
            int bytes = nat_min((int)(info.samples * 2), cap - written) & ~1;
            if (bytes <= 0)
                break;
            jbyte tmp[4096];
            for (int off = 0; off < bytes; off += (int)sizeof(tmp)) {
                int chunk = nat_min((int)sizeof(tmp), bytes - off);
                nat_shorts_to_le16(pcm + off / 2, tmp, chunk / 2);
                (*env)->SetByteArrayRegion(env, outBuffer, written + off, chunk, tmp);
            }
            written += bytes;
        }
    }
    (*env)->ReleaseByteArrayElements(env, buffer, in, JNI_ABORT);
    pthread_mutex_unlock(&g_lock);
    return written;
}
