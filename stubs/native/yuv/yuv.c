/*
 * Stand-in for libyuv's JNI wrapper behind com.ixvavex.util.YuvConverter, handing on to Debian's
 * libyuv. "ABGR" follows libyuv's naming: bytes R, G, B, A in memory, as an Android ARGB_8888
 * Bitmap copies its pixels. Conversions return 0 on success and -1 on bad sizes.
 */
#include <libyuv.h>
#include <stdlib.h>
#include "natjni.h"

typedef struct {
    int conversions;
} yuvctx_t;

JNIEXPORT jlong JNICALL Java_com_ixvavex_util_YuvConverter_init(JNIEnv *env, jobject thiz)
{
    yuvctx_t *c = calloc(1, sizeof(*c));
    return (jlong)(intptr_t)c;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_util_YuvConverter_release(JNIEnv *env, jobject thiz, jlong context)
{
    free((void *)(intptr_t)context);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_util_YuvConverter_convertAbgrToI420(JNIEnv *env, jobject thiz,
        jlong context, jbyteArray abgr, jbyteArray i420, jint width, jint height)
{
    yuvctx_t *c = (yuvctx_t *)(intptr_t)context;
    if (c == NULL || width <= 0 || height <= 0)
        return -1;
    long long pixels = (long long)width * height;
    int cw = (width + 1) / 2, chh = (height + 1) / 2;
    if (nat_len(env, abgr) < pixels * 4 || nat_len(env, i420) < pixels + 2LL * cw * chh)
        return -1;
    jbyte *src = (*env)->GetPrimitiveArrayCritical(env, abgr, NULL);
    jbyte *dst = (*env)->GetPrimitiveArrayCritical(env, i420, NULL);
    uint8_t *y = (uint8_t *)dst;
    uint8_t *u = y + pixels;
    uint8_t *v = u + (long long)cw * chh;
    int ret = ABGRToI420((const uint8_t *)src, width * 4, y, width, u, cw, v, cw, width, height);
    (*env)->ReleasePrimitiveArrayCritical(env, i420, dst, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, abgr, src, JNI_ABORT);
    c->conversions++;
    return ret == 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_ixvavex_util_YuvConverter_convertArgbToAbgr(JNIEnv *env, jobject thiz,
        jlong context, jbyteArray argb, jbyteArray abgr, jint width, jint height)
{
    yuvctx_t *c = (yuvctx_t *)(intptr_t)context;
    if (c == NULL || width <= 0 || height <= 0)
        return -1;
    long long bytes = (long long)width * height * 4;
    if (nat_len(env, argb) < bytes || nat_len(env, abgr) < bytes)
        return -1;
    jbyte *src = (*env)->GetPrimitiveArrayCritical(env, argb, NULL);
    jbyte *dst = (*env)->GetPrimitiveArrayCritical(env, abgr, NULL);
    int ret = ARGBToABGR((const uint8_t *)src, width * 4, (uint8_t *)dst, width * 4, width, height);
    (*env)->ReleasePrimitiveArrayCritical(env, abgr, dst, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, argb, src, JNI_ABORT);
    c->conversions++;
    return ret == 0 ? 0 : -1;
}
