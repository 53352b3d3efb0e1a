/*
 * Stand-in for libauraj's sample helpers behind com.ixvavex.audio.AudioToolbox: decibel factors,
 * volume, mixing, mono/stereo conversion and 16-bit PCM <-> float conversion. Floats are
 * normalised to [-1, 1), so 32768 in 16-bit PCM is 1.0f.
 */
#include <math.h>
#include <string.h>
#include "natjni.h"

#define AURAJ_VERSION "auraj stand-in 1.0"

JNIEXPORT jfloat JNICALL Java_com_ixvavex_audio_AudioToolbox_factorForDecibels(JNIEnv *env, jclass cls, jfloat db)
{
    return powf(10.0f, db / 20.0f);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AudioToolbox_adjustVolume(JNIEnv *env, jclass cls, jfloat factor,
        jfloatArray output, jfloatArray input, jint numSamples)
{
    int n = nat_min(numSamples, nat_min(nat_len(env, output), nat_len(env, input)));
    if (n <= 0)
        return 0;
    jfloat *in = (*env)->GetFloatArrayElements(env, input, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, output, NULL);
    for (int i = 0; i < n; i++)
        out[i] = in[i] * factor;
    (*env)->ReleaseFloatArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, output, out, 0);
    return n;
}

/* Sums the two signals; peaks above full scale are left to the Limiter that follows. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AudioToolbox_mixAudio(JNIEnv *env, jclass cls, jfloatArray src1,
        jfloatArray src2, jfloatArray dest, jint numSamples)
{
    int n = nat_min(numSamples, nat_len(env, dest));
    if (n <= 0)
        return 0;
    int n1 = nat_min(n, nat_len(env, src1));
    int n2 = nat_min(n, nat_len(env, src2));
    jfloat *a = n1 > 0 ? (*env)->GetFloatArrayElements(env, src1, NULL) : NULL;
    jfloat *b = n2 > 0 ? (*env)->GetFloatArrayElements(env, src2, NULL) : NULL;
    jfloat *d = (*env)->GetFloatArrayElements(env, dest, NULL);
    for (int i = 0; i < n; i++) {
        float v = 0.0f;
        if (i < n1)
            v += a[i];
        if (i < n2)
            v += b[i];
        d[i] = v;
    }
    if (a != NULL)
        (*env)->ReleaseFloatArrayElements(env, src1, a, JNI_ABORT);
    if (b != NULL)
        (*env)->ReleaseFloatArrayElements(env, src2, b, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, dest, d, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AudioToolbox_stereoToMono(JNIEnv *env, jclass cls, jfloatArray src,
        jfloatArray dest, jint numFrames)
{
    int n = nat_min(numFrames, nat_min(nat_len(env, src) / 2, nat_len(env, dest)));
    if (n <= 0)
        return 0;
    jfloat *s = (*env)->GetFloatArrayElements(env, src, NULL);
    jfloat *d = (*env)->GetFloatArrayElements(env, dest, NULL);
    for (int i = 0; i < n; i++)
        d[i] = 0.5f * (s[2 * i] + s[2 * i + 1]);
    (*env)->ReleaseFloatArrayElements(env, src, s, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, dest, d, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AudioToolbox_monoToStereo(JNIEnv *env, jclass cls, jfloatArray src,
        jfloatArray dest, jint numFrames)
{
    int n = nat_min(numFrames, nat_min(nat_len(env, src), nat_len(env, dest) / 2));
    if (n <= 0)
        return 0;
    jfloat *s = (*env)->GetFloatArrayElements(env, src, NULL);
    jfloat *d = (*env)->GetFloatArrayElements(env, dest, NULL);
    /* Backwards, so that it also works when src and dest are the same array. */
    for (int i = n - 1; i >= 0; i--) {
        float v = s[i];
        d[2 * i] = v;
        d[2 * i + 1] = v;
    }
    (*env)->ReleaseFloatArrayElements(env, src, s, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, dest, d, 0);
    return n;
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_AudioToolbox_bytesToFloats(JNIEnv *env, jclass cls, jbyteArray input,
        jfloatArray output, jint numSamples)
{
    int n = nat_min(numSamples, nat_min(nat_len(env, input) / 2, nat_len(env, output)));
    if (n <= 0)
        return;
    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, output, NULL);
    const uint8_t *b = (const uint8_t *)in;
    for (int i = 0; i < n; i++)
        out[i] = (int16_t)(b[2 * i] | (b[2 * i + 1] << 8)) / 32768.0f;
    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, output, out, 0);
}

JNIEXPORT void JNICALL Java_com_ixvavex_audio_AudioToolbox_floatsToBytes(JNIEnv *env, jclass cls, jfloatArray input,
        jbyteArray output, jint numSamples)
{
    int n = nat_min(numSamples, nat_min(nat_len(env, input), nat_len(env, output) / 2));
    if (n <= 0)
        return;
    jfloat *in = (*env)->GetFloatArrayElements(env, input, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
    uint8_t *b = (uint8_t *)out;
    for (int i = 0; i < n; i++) {
        float v = in[i] * 32768.0f;
        int s = (int)lrintf(v);
        if (s > 32767)
            s = 32767;
        else if (s < -32768)
            s = -32768;
        b[2 * i] = (uint8_t)(s & 0xff);
        b[2 * i + 1] = (uint8_t)((s >> 8) & 0xff);
    }
    (*env)->ReleaseFloatArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, output, out, 0);
}

/* Writes the library's version text into the array and returns its length. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_AudioToolbox_getVersion(JNIEnv *env, jclass cls, jbyteArray out)
{
    return nat_put_text(env, out, AURAJ_VERSION);
}
