/*
 * Stand-in for libmopij (camera and collage filters) behind com.ixvavex.mopi.Filters. No served
 * library does these filters, so this one keeps the settings it is given and passes frames
 * through unchanged: process() copies the input to the output (nothing to do when both are the
 * same array) and returns 0.
 */
#include <stdlib.h>
#include <string.h>
#include "natjni.h"

#define MAX_FILTERS 16

typedef struct {
    int width;
    int height;
    int count;
    int filters[MAX_FILTERS];
    float bilateral_distance;
    float blend_alpha;
    float brightness;
    float contrast;
    int cover_width;
    int cover_height;
    int placement[4];
} filters_t;

static filters_t *get(JNIEnv *env, jobject thiz)
{
    return nat_ctx(env, thiz);
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_create(JNIEnv *env, jobject thiz, jint width, jint height,
        jintArray filters)
{
    filters_t *f = get(env, thiz);
    if (f == NULL) {
        f = calloc(1, sizeof(*f));
        if (f == NULL)
            return -1;
        nat_set_ctx(env, thiz, f);
    }
    f->width = width;
    f->height = height;
    f->count = nat_min(nat_len(env, filters), MAX_FILTERS);
    if (f->count > 0)
        (*env)->GetIntArrayRegion(env, filters, 0, f->count, f->filters);
    f->blend_alpha = 1.0f;
    f->contrast = 1.0f;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_process(JNIEnv *env, jobject thiz, jbyteArray in, jbyteArray out)
{
    if (get(env, thiz) == NULL || in == NULL || out == NULL)
        return -1;
    if ((*env)->IsSameObject(env, in, out))
        return 0;
    int n = nat_min(nat_len(env, in), nat_len(env, out));
    if (n > 0) {
        jbyte *src = (*env)->GetPrimitiveArrayCritical(env, in, NULL);
        jbyte *dst = (*env)->GetPrimitiveArrayCritical(env, out, NULL);
        memcpy(dst, src, (size_t)n);
        (*env)->ReleasePrimitiveArrayCritical(env, out, dst, 0);
        (*env)->ReleasePrimitiveArrayCritical(env, in, src, JNI_ABORT);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_dispose(JNIEnv *env, jobject thiz)
{
    filters_t *f = get(env, thiz);
    if (f != NULL) {
        nat_set_ctx(env, thiz, NULL);
        free(f);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_getVersion(JNIEnv *env, jclass cls, jbyteArray out)
{
    return nat_put_text(env, out, "mopij stand-in 1.0");
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setBilateralDistance(JNIEnv *env, jobject thiz, jint id,
        jfloat distance)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->bilateral_distance = distance;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setBilateralHorizontal(JNIEnv *env, jobject thiz, jint id)
{
    return get(env, thiz) == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setBilateralVertical(JNIEnv *env, jobject thiz, jint id)
{
    return get(env, thiz) == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setBlendAlphaWatermark(JNIEnv *env, jobject thiz, jint id,
        jint width, jint height, jint resizeType, jint align, jbyteArray yuv)
{
    return get(env, thiz) == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setBlendAlphaAlpha(JNIEnv *env, jobject thiz, jint id,
        jfloat alpha)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->blend_alpha = alpha;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setCollageCover(JNIEnv *env, jobject thiz, jint id, jint width,
        jint height, jint scheme, jbyteArray rgb)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->cover_width = width;
    f->cover_height = height;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setCollagePlacement(JNIEnv *env, jobject thiz, jint id,
        jint index, jint x, jint y, jint corner)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->placement[0] = index;
    f->placement[1] = x;
    f->placement[2] = y;
    f->placement[3] = corner;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setLuminanceBrightness(JNIEnv *env, jobject thiz, jint context,
        jfloat brightness)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->brightness = brightness;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_mopi_Filters_setLuminanceContrast(JNIEnv *env, jobject thiz, jint context,
        jfloat contrast)
{
    filters_t *f = get(env, thiz);
    if (f == NULL)
        return -1;
    f->contrast = contrast;
    return 0;
}
