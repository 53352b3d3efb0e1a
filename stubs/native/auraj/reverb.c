/*
 * Stand-in for libauraj's reverb behind com.ixvavex.audio.Reverber: a plate reverb in the
 * figure-eight tank layout (pre-delay, input band limit, four input diffusers, two cross-fed
 * halves with a modulated allpass, damping and decay each, stereo output taps), driven by the
 * option indexes that Reverber.PRESET_OPTION_* name. Both reverb types use this tank.
 * Options: 0 room size factor, 1 stereo width, 2 dry level (dB), 3 wet level (dB), 4 pre-delay (ms),
 * 5 RT60 (s), 6/7 input diffusion, 8/9 tank diffusion, 10 input band limit (Hz), 11 tank damping (Hz),
 * 12 output band limit (Hz), 13 modulation rate (Hz), 14 rate spread between the halves, 15 rate
 * limit (Hz), 16 modulation depth (ms), 17 DC cut (Hz), 18/19 modulation noise, 20 size factor.
 * An RT60 or size of 0 leaves only the dry signal.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

#define OPT_TOTAL 21
enum {
    O_RSFACTOR, O_WIDTH, O_DRY, O_WET, O_PREDELAY, O_RT60, O_IDIFF1, O_IDIFF2, O_DIFF1, O_DIFF2,
    O_INPUTDAMP, O_DAMP, O_OUTPUTDAMP, O_SPIN, O_SPINDIFF, O_SPINLIMIT, O_WANDER, O_DCCUT,
    O_MNOISE1, O_MNOISE2, O_SIZEFACTOR
};

/* Delay lengths of the tank at its reference rate of 29761 Hz. */
#define REF_RATE 29761.0
static const int IN_AP[4] = { 142, 107, 379, 277 };
static const int TANK_MOD_AP[2] = { 672, 908 };
static const int TANK_DELAY1[2] = { 4453, 4217 };
static const int TANK_AP[2] = { 1800, 2656 };
static const int TANK_DELAY2[2] = { 3720, 3163 };

/* The presets of Reverber's table, for setPresetOptions. */
static const float PRESETS[7][20] = {
    { 1, 1, 0, -17, -15, 1.5f, 0.75f, 0.625f, 0.2f, 0.1f, 20000, 4000, 20000, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
    { 1, 1, 0, -15, -15, 2.0f, 0.75f, 0.625f, 0.2f, 0.1f, 20000, 5000, 20000, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
    { 1, 1, 0, -19, -11, 0.99f, 0.75f, 0.625f, 0.21f, 0.1f, 20000, 5000, 20000, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
    { 0 },
    { 1, 1, 0, -26, 52, 2.84f, 0.75f, 0.625f, 0.21f, 0.16f, 20000, 5000, 3751, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
    { 1, 0.98f, 0, -24, 5, 0.87f, 0.75f, 0.625f, 0.2f, 0.16f, 20000, 5000, 3630, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
    { 1, 1.61f, -2, -28, 0, 2.63f, 0.75f, 0.625f, 0.49f, 0.16f, 20000, 5000, 4540, 0.72f, 0.11f, 10, 0.4f, 4, 0.05f, 0.03f },
};

typedef struct {
    float *buf;
    int size;
    int pos;
} line_t;

typedef struct {
    int sample_rate;
    int channels;
    int type;
    float opt[OPT_TOTAL];
    int dirty;              /* delay sizes must be rebuilt */
    double scale;           /* delay scale for the current rate and size */
    line_t predelay;
    line_t in_ap[4];
    line_t mod_ap[2];
    line_t delay1[2];
    line_t tank_ap[2];
    line_t delay2[2];
    float in_lp, damp_lp[2], out_lp[2], dc_x[2], dc_y[2];
    double lfo_phase[2];
    float feedback[2];
} reverb_t;

static void line_free(line_t *l)
{
    free(l->buf);
    memset(l, 0, sizeof(*l));
}

static int line_alloc(line_t *l, int size)
{
    line_free(l);
    if (size < 1)
        size = 1;
    l->buf = calloc((size_t)size, sizeof(float));
    l->size = size;
    return l->buf != NULL;
}

/* Sample written `delay` steps ago (1 <= delay <= size). */
static inline float line_tap(const line_t *l, int delay)
{
    if (delay > l->size)
        delay = l->size;
    if (delay < 1)
        delay = 1;
    int i = l->pos - delay;
    if (i < 0)
        i += l->size;
    return l->buf[i];
}

static inline float line_tap_frac(const line_t *l, float delay)
{
    int d = (int)delay;
    float f = delay - d;
    return line_tap(l, d) * (1.0f - f) + line_tap(l, d + 1) * f;
}

static inline void line_push(line_t *l, float v)
{
    l->buf[l->pos] = v;
    if (++l->pos >= l->size)
        l->pos = 0;
}

/* Schroeder allpass with a delay of the whole line. */
static inline float allpass(line_t *l, float x, float g)
{
    float d = line_tap(l, l->size);
    float v = x + g * d;
    line_push(l, v);
    return d - g * v;
}

static void reverb_free_lines(reverb_t *r)
{
    line_free(&r->predelay);
    for (int i = 0; i < 4; i++)
        line_free(&r->in_ap[i]);
    for (int i = 0; i < 2; i++) {
        line_free(&r->mod_ap[i]);
        line_free(&r->delay1[i]);
        line_free(&r->tank_ap[i]);
        line_free(&r->delay2[i]);
    }
}

static int scaled(const reverb_t *r, int len)
{
    int n = (int)lround(len * r->scale);
    return n < 1 ? 1 : n;
}

static float size_of(const reverb_t *r)
{
    float size = r->opt[O_RSFACTOR] * (r->opt[O_SIZEFACTOR] > 0.0f ? r->opt[O_SIZEFACTOR] : 1.0f);
    return size > 4.0f ? 4.0f : size;
}

/* (Re)builds the delay lines and clears the state. */
static int reverb_build(reverb_t *r)
{
    float size = size_of(r);
    r->scale = (r->sample_rate / REF_RATE) * (size > 0.05f ? size : 0.05f);
    int ok = line_alloc(&r->predelay, (int)(r->sample_rate * 0.5) + 2);
    for (int i = 0; i < 4; i++)
        ok &= line_alloc(&r->in_ap[i], scaled(r, IN_AP[i]));
    int excursion = (int)(r->sample_rate * 0.004) + 2;
    for (int i = 0; i < 2; i++) {
        ok &= line_alloc(&r->mod_ap[i], scaled(r, TANK_MOD_AP[i]) + excursion + 2);
        ok &= line_alloc(&r->delay1[i], scaled(r, TANK_DELAY1[i]));
        ok &= line_alloc(&r->tank_ap[i], scaled(r, TANK_AP[i]));
        ok &= line_alloc(&r->delay2[i], scaled(r, TANK_DELAY2[i]));
    }
    r->in_lp = 0;
    for (int i = 0; i < 2; i++) {
        r->damp_lp[i] = r->out_lp[i] = r->dc_x[i] = r->dc_y[i] = r->feedback[i] = 0;
        r->lfo_phase[i] = i * M_PI / 2;
    }
    r->dirty = 0;
    return ok ? 0 : -1;
}

static void reverb_clear(reverb_t *r)
{
    memset(r->predelay.buf, 0, sizeof(float) * r->predelay.size);
    for (int i = 0; i < 4; i++)
        memset(r->in_ap[i].buf, 0, sizeof(float) * r->in_ap[i].size);
    for (int i = 0; i < 2; i++) {
        memset(r->mod_ap[i].buf, 0, sizeof(float) * r->mod_ap[i].size);
        memset(r->delay1[i].buf, 0, sizeof(float) * r->delay1[i].size);
        memset(r->tank_ap[i].buf, 0, sizeof(float) * r->tank_ap[i].size);
        memset(r->delay2[i].buf, 0, sizeof(float) * r->delay2[i].size);
        r->damp_lp[i] = r->out_lp[i] = r->dc_x[i] = r->dc_y[i] = r->feedback[i] = 0;
    }
    r->in_lp = 0;
}

/* One-pole low-pass coefficient for a cut-off in Hz (0 = no filtering). */
static float lp_coef(float hz, int rate)
{
    if (hz <= 0.0f || hz >= 0.49f * rate)
        return 0.0f;
    return expf(-2.0f * (float)M_PI * hz / rate);
}

static float clampf(float v, float lo, float hi)
{
    return v < lo ? lo : (v > hi ? hi : v);
}

/* Runs n frames of interleaved input through the tank. */
static void reverb_run(reverb_t *r, const float *in, float *out, int n)
{
    const int rate = r->sample_rate;
    const int ch = r->channels;
    const float dry = powf(10.0f, r->opt[O_DRY] / 20.0f);
    const int tail = r->opt[O_RT60] > 0.0f && size_of(r) > 0.0f;
    const float wet = tail ? powf(10.0f, r->opt[O_WET] / 20.0f) : 0.0f;
    const float width = r->opt[O_WIDTH];
    const float wet1 = wet * (width / 2.0f + 0.5f);
    const float wet2 = wet * ((1.0f - width) / 2.0f);
    int pre = (int)(r->opt[O_PREDELAY] * rate / 1000.0f);
    pre = pre < 0 ? 0 : (pre > r->predelay.size - 1 ? r->predelay.size - 1 : pre);
    const float idiff1 = clampf(r->opt[O_IDIFF1], 0, 0.95f), idiff2 = clampf(r->opt[O_IDIFF2], 0, 0.95f);
    const float diff1 = clampf(r->opt[O_DIFF1], 0, 0.95f), diff2 = clampf(r->opt[O_DIFF2], 0, 0.95f);
    const float in_a = lp_coef(r->opt[O_INPUTDAMP], rate);
    const float damp_a = lp_coef(r->opt[O_DAMP], rate);
    const float out_a = lp_coef(r->opt[O_OUTPUTDAMP], rate);
    const float dc_r = r->opt[O_DCCUT] > 0.0f ? expf(-2.0f * (float)M_PI * r->opt[O_DCCUT] / rate) : 1.0f;
    /* Gain per half of the tank so that the loop falls by 60 dB in RT60 seconds. */
    float half_len[2];
    for (int i = 0; i < 2; i++)
        half_len[i] = (float)((TANK_MOD_AP[i] + TANK_DELAY1[i] + TANK_AP[i] + TANK_DELAY2[i]) * r->scale / rate);
    float decay[2];
    for (int i = 0; i < 2; i++)
        decay[i] = tail ? fminf(0.98f, powf(10.0f, -3.0f * half_len[i] / r->opt[O_RT60])) : 0.0f;
    float spin = clampf(r->opt[O_SPIN], 0.0f, r->opt[O_SPINLIMIT] > 0.0f ? r->opt[O_SPINLIMIT] : 10.0f);
    double lfo_step[2] = { 2.0 * M_PI * spin / rate, 2.0 * M_PI * spin * (1.0f + r->opt[O_SPINDIFF]) / rate };
    float depth = clampf(r->opt[O_WANDER], 0.0f, 4.0f) * rate / 1000.0f;
    float mod_base[2];
    for (int i = 0; i < 2; i++) {
        mod_base[i] = (float)scaled(r, TANK_MOD_AP[i]);
        if (depth > r->mod_ap[i].size - mod_base[i] - 2)
            depth = r->mod_ap[i].size - mod_base[i] - 2;
    }
    for (int f = 0; f < n; f++) {
        const float *x = in + (size_t)f * ch;
        float *y = out + (size_t)f * ch;
        float mono = 0.0f;
        for (int c = 0; c < ch; c++)
            mono += x[c];
        mono /= ch;

        if (!tail) {
            for (int c = 0; c < ch; c++)
                y[c] = dry * x[c];
            continue;
        }

        line_push(&r->predelay, mono);
        float v = pre > 0 ? line_tap(&r->predelay, pre) : mono;
        r->in_lp = (1.0f - in_a) * v + in_a * r->in_lp;
        v = r->in_lp;
        v = allpass(&r->in_ap[0], v, idiff1);
        v = allpass(&r->in_ap[1], v, idiff1);
        v = allpass(&r->in_ap[2], v, idiff2);
        v = allpass(&r->in_ap[3], v, idiff2);

        float fb0 = r->feedback[1], fb1 = r->feedback[0];
        for (int h = 0; h < 2; h++) {
            float t = v + (h == 0 ? fb0 : fb1);
            /* Modulated allpass (the sign follows the figure-eight tank's decay diffusion 1). */
            line_t *m = &r->mod_ap[h];
            float d = mod_base[h] + depth * (float)(0.5 * (1.0 + sin(r->lfo_phase[h])));
            r->lfo_phase[h] += lfo_step[h];
            if (r->lfo_phase[h] > 2.0 * M_PI)
                r->lfo_phase[h] -= 2.0 * M_PI;
            float delayed = line_tap_frac(m, d);
            float w = t - diff1 * delayed;
            line_push(m, w);
            t = delayed + diff1 * w;

            line_push(&r->delay1[h], t);
            t = line_tap(&r->delay1[h], r->delay1[h].size);
            r->damp_lp[h] = (1.0f - damp_a) * t + damp_a * r->damp_lp[h];
            t = r->damp_lp[h] * decay[h];
            t = allpass(&r->tank_ap[h], t, diff2);
            line_push(&r->delay2[h], t);
            r->feedback[h] = line_tap(&r->delay2[h], r->delay2[h].size) * decay[h];
        }

        /* Output taps of the tank (positions given at the reference rate). */
        float l = 0.6f * (line_tap(&r->delay1[1], scaled(r, 266)) + line_tap(&r->delay1[1], scaled(r, 2974))
                - line_tap(&r->tank_ap[1], scaled(r, 1913)) + line_tap(&r->delay2[1], scaled(r, 1996))
                - line_tap(&r->delay1[0], scaled(r, 1990)) - line_tap(&r->tank_ap[0], scaled(r, 187))
                - line_tap(&r->delay2[0], scaled(r, 1066)));
        float rr = 0.6f * (line_tap(&r->delay1[0], scaled(r, 353)) + line_tap(&r->delay1[0], scaled(r, 3627))
                - line_tap(&r->tank_ap[0], scaled(r, 1228)) + line_tap(&r->delay2[0], scaled(r, 2673))
                - line_tap(&r->delay1[1], scaled(r, 2111)) - line_tap(&r->tank_ap[1], scaled(r, 335))
                - line_tap(&r->delay2[1], scaled(r, 121)));
        float wo[2] = { l, rr };
        for (int c = 0; c < 2; c++) {
            r->out_lp[c] = (1.0f - out_a) * wo[c] + out_a * r->out_lp[c];
            float s = r->out_lp[c];
            float hp = s - r->dc_x[c] + dc_r * r->dc_y[c];
            r->dc_x[c] = s;
            r->dc_y[c] = hp;
            wo[c] = dc_r < 1.0f ? hp : s;
        }
        float outl = wet1 * wo[0] + wet2 * wo[1];
        float outr = wet1 * wo[1] + wet2 * wo[0];
        if (ch == 1) {
            y[0] = dry * x[0] + 0.5f * (outl + outr);
        } else {
            y[0] = dry * x[0] + outl;
            y[1] = dry * x[1] + outr;
            for (int c = 2; c < ch; c++)
                y[c] = dry * x[c] + 0.5f * (outl + outr);
        }
    }
}

static void set_defaults(reverb_t *r)
{
    for (int i = 0; i < 20; i++)
        r->opt[i] = PRESETS[0][i];
    r->opt[O_SIZEFACTOR] = 1.0f;
}

static jint reverb_create(JNIEnv *env, jobject thiz, jint rate, jint channels, jint type)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r != NULL) {
        reverb_free_lines(r);
        free(r);
    }
    r = calloc(1, sizeof(*r));
    if (r == NULL)
        return -1;
    r->sample_rate = rate >= 4000 ? rate : 44100;
    r->channels = channels < 1 ? 1 : (channels > 8 ? 8 : channels);
    r->type = type;
    set_defaults(r);
    int ret = reverb_build(r);
    nat_set_ctx(env, thiz, r);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_createWithType(JNIEnv *env, jobject thiz, jint rate,
        jint channels, jint type)
{
    return reverb_create(env, thiz, rate, channels, type);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_create(JNIEnv *env, jobject thiz, jint rate, jint channels)
{
    return reverb_create(env, thiz, rate, channels, 1);
}

/* frameNum counts frames of interleaved samples; in and out may be the same array. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_process(JNIEnv *env, jobject thiz, jfloatArray inBuff,
        jfloatArray outBuff, jint frameNum)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r == NULL)
        return -1;
    int n = nat_min(frameNum, nat_min(nat_len(env, inBuff), nat_len(env, outBuff)) / r->channels);
    if (n <= 0)
        return 0;
    if (r->dirty && reverb_build(r) != 0)
        return -1;
    jfloat *in = (*env)->GetFloatArrayElements(env, inBuff, NULL);
    jfloat *out = (*env)->GetFloatArrayElements(env, outBuff, NULL);
    reverb_run(r, in, out, n);
    (*env)->ReleaseFloatArrayElements(env, inBuff, in, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, outBuff, out, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_setOption(JNIEnv *env, jobject thiz, jint index, jfloat value)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r == NULL || index < 0 || index >= OPT_TOTAL)
        return -1;
    if ((index == O_RSFACTOR || index == O_SIZEFACTOR) && r->opt[index] != value)
        r->dirty = 1;
    r->opt[index] = value;
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_ixvavex_audio_Reverber_getOption(JNIEnv *env, jobject thiz, jint index)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r == NULL || index < 0 || index >= OPT_TOTAL)
        return 0.0f;
    return r->opt[index];
}

/* Empties the tank; size changes made since the last call take effect here. */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_reset(JNIEnv *env, jobject thiz)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r == NULL)
        return -1;
    if (r->dirty)
        return reverb_build(r);
    reverb_clear(r);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_close(JNIEnv *env, jobject thiz)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r != NULL) {
        nat_set_ctx(env, thiz, NULL);
        reverb_free_lines(r);
        free(r);
    }
    return 0;
}

/* Loads one of the built-in presets 0..6 (studio, karaoke, concert, theater, professional, top, god). */
JNIEXPORT jint JNICALL Java_com_ixvavex_audio_Reverber_setPresetOptions(JNIEnv *env, jobject thiz, jint preset)
{
    reverb_t *r = nat_ctx(env, thiz);
    if (r == NULL || preset < 0 || preset >= 7)
        return -1;
    for (int i = 0; i < 20; i++)
        r->opt[i] = PRESETS[preset][i];
    r->dirty = 1;
    return reverb_build(r);
}
