/*
 * Stand-in for libauraj's pitch shifter behind com.ixvavex.audio.PitchShifter, handing on to
 * SoundTouch. Samples are interleaved floats: offer() and receive() count samples over all
 * channels, available() counts frames (callers multiply it by the channel count).
 */
#include <soundtouch/SoundTouch.h>
#include <new>
#include "natjni.h"

using soundtouch::SoundTouch;

namespace {

struct Shifter {
    SoundTouch st;
    int channels;
};

Shifter *get(JNIEnv *env, jobject thiz)
{
    return static_cast<Shifter *>(nat_ctx(env, thiz));
}

}

extern "C" {

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_create(JNIEnv *env, jobject thiz, jint rate, jint channels)
{
    delete get(env, thiz);
    Shifter *s = new (std::nothrow) Shifter();
    if (s == nullptr)
        return -1;
    s->channels = channels < 1 ? 1 : (channels > 2 ? 2 : channels);
    s->st.setSampleRate(rate > 0 ? rate : 44100);
    s->st.setChannels(s->channels);
    s->st.setSetting(SETTING_USE_QUICKSEEK, 0);
    s->st.setSetting(SETTING_USE_AA_FILTER, 1);
    nat_set_ctx(env, thiz, s);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_close(JNIEnv *env, jobject thiz)
{
    Shifter *s = get(env, thiz);
    if (s != nullptr) {
        nat_set_ctx(env, thiz, nullptr);
        delete s;
    }
    return 0;
}

/* pitch is a frequency ratio: 1.0 leaves the pitch alone, 2.0 is an octave up. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_setPitch(JNIEnv *env, jobject thiz, jfloat pitch)
{
    Shifter *s = get(env, thiz);
    if (s == nullptr || pitch <= 0.0f)
        return -1;
    s->st.setPitch(pitch);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_setPitchSemiTones(JNIEnv *env, jobject thiz,
        jint semiTones)
{
    Shifter *s = get(env, thiz);
    if (s == nullptr)
        return -1;
    s->st.setPitchSemiTones((int)semiTones);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_offer(JNIEnv *env, jobject thiz, jfloatArray data,
        jint length)
{
    Shifter *s = get(env, thiz);
    int n = nat_min(length, nat_len(env, data));
    if (s == nullptr || n <= 0)
        return 0;
    int frames = n / s->channels;
    jfloat *in = env->GetFloatArrayElements(data, nullptr);
    s->st.putSamples(in, (unsigned)frames);
    env->ReleaseFloatArrayElements(data, in, JNI_ABORT);
    return frames * s->channels;
}

/* Returns the number of samples written to data. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_receive(JNIEnv *env, jobject thiz, jfloatArray data,
        jint length)
{
    Shifter *s = get(env, thiz);
    int n = nat_min(length, nat_len(env, data));
    if (s == nullptr || n <= 0)
        return 0;
    int frames = n / s->channels;
    jfloat *out = env->GetFloatArrayElements(data, nullptr);
    unsigned got = s->st.receiveSamples(out, (unsigned)frames);
    env->ReleaseFloatArrayElements(data, out, 0);
    return (jint)(got * s->channels);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_available(JNIEnv *env, jobject thiz)
{
    Shifter *s = get(env, thiz);
    return s == nullptr ? 0 : (jint)s->st.numSamples();
}

/* Pushes the samples still held inside out to the output side. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_PitchShifter_flush(JNIEnv *env, jobject thiz)
{
    Shifter *s = get(env, thiz);
    if (s == nullptr)
        return -1;
    s->st.flush();
    return (jint)s->st.numSamples();
}

}
