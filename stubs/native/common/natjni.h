/*
 * Shared helpers for the native stand-in libraries in stubs/native (not a stand-in itself): the
 * JNI function-name macro and access to the "private long context" field that the Java classes
 * keep for their native state.
 */
#ifndef NATJNI_H
#define NATJNI_H

#include <jni.h>
#include <stdint.h>
#include <stddef.h>

/* The JNI function table, in C and in C++. */
#ifdef __cplusplus
#define NAT_FN(env) ((env)->functions)
#else
#define NAT_FN(env) (*(env))
#endif


/* Reads a long field of the object (the field may be declared in a superclass). */
static inline jlong nat_get_long(JNIEnv *env, jobject obj, const char *field)
{
    jclass cls = NAT_FN(env)->GetObjectClass(env, obj);
    jfieldID fid = NAT_FN(env)->GetFieldID(env, cls, field, "J");
    NAT_FN(env)->DeleteLocalRef(env, cls);
    if (fid == NULL) {
        NAT_FN(env)->ExceptionClear(env);
        return 0;
    }
    return NAT_FN(env)->GetLongField(env, obj, fid);
}

static inline void nat_set_long(JNIEnv *env, jobject obj, const char *field, jlong value)
{
    jclass cls = NAT_FN(env)->GetObjectClass(env, obj);
    jfieldID fid = NAT_FN(env)->GetFieldID(env, cls, field, "J");
    NAT_FN(env)->DeleteLocalRef(env, cls);
    if (fid == NULL) {
        NAT_FN(env)->ExceptionClear(env);
        return;
    }
    NAT_FN(env)->SetLongField(env, obj, fid, value);
}

/* The native state of an object, kept in its "context" field. */
static inline void *nat_ctx(JNIEnv *env, jobject obj)
{
    return (void *)(intptr_t)nat_get_long(env, obj, "context");
}

static inline void nat_set_ctx(JNIEnv *env, jobject obj, void *ctx)
{
    nat_set_long(env, obj, "context", (jlong)(intptr_t)ctx);
}

/* Length of a Java array, 0 for null. */
static inline jsize nat_len(JNIEnv *env, jarray arr)
{
    return arr == NULL ? 0 : NAT_FN(env)->GetArrayLength(env, arr);
}

static inline int nat_min(int a, int b)
{
    return a < b ? a : b;
}

/* 16-bit little-endian PCM bytes to and from samples, whatever the CPU's byte order. */
static inline void nat_le16_to_shorts(const jbyte *in, int16_t *out, int n)
{
    const uint8_t *b = (const uint8_t *)in;
    for (int i = 0; i < n; i++)
        out[i] = (int16_t)(b[2 * i] | (b[2 * i + 1] << 8));
}

static inline void nat_shorts_to_le16(const int16_t *in, jbyte *out, int n)
{
    uint8_t *b = (uint8_t *)out;
    for (int i = 0; i < n; i++) {
        uint16_t v = (uint16_t)in[i];
        b[2 * i] = (uint8_t)(v & 0xff);
        b[2 * i + 1] = (uint8_t)(v >> 8);
    }
}

/*
 * Writes the NUL-terminated text into a byte array as far as it fits and returns the number of
 * text bytes written (the getVersion methods).
 */
static inline jint nat_put_text(JNIEnv *env, jbyteArray out, const char *text)
{
    jsize cap = nat_len(env, out);
    jsize n = 0;
    while (text[n] != 0)
        n++;
    if (cap <= 0)
        return n;
    jsize copy = n < cap ? n : cap;
    NAT_FN(env)->SetByteArrayRegion(env, out, 0, copy, (const jbyte *)text);
    if (copy < cap) {
        jbyte zero = 0;
        NAT_FN(env)->SetByteArrayRegion(env, out, copy, 1, &zero);
    }
    return copy;
}

#endif
