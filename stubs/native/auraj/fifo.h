/*
 * Growable first-in first-out sample buffers used by the auraj stand-ins (not a stand-in itself).
 */
#ifndef AURAJ_FIFO_H
#define AURAJ_FIFO_H

#include <stdlib.h>
#include <string.h>

typedef struct {
    float *data;
    int start;
    int count;
    int cap;
} ffifo_t;

static inline int ffifo_reserve(ffifo_t *f, int extra)
{
    if (f->start > 0 && f->start + f->count + extra > f->cap) {
        memmove(f->data, f->data + f->start, sizeof(float) * f->count);
        f->start = 0;
    }
    if (f->count + extra > f->cap) {
        int cap = f->cap ? f->cap : 4096;
        while (cap < f->count + extra)
            cap *= 2;
        float *d = realloc(f->data, sizeof(float) * cap);
        if (d == NULL)
            return -1;
        f->data = d;
        f->cap = cap;
    }
    return 0;
}

static inline int ffifo_push(ffifo_t *f, const float *src, int n)
{
    if (n <= 0)
        return 0;
    if (ffifo_reserve(f, n) != 0)
        return -1;
    memcpy(f->data + f->start + f->count, src, sizeof(float) * n);
    f->count += n;
    return n;
}

/* Pointer to where n more samples can be written; commit them with ffifo_commit. */
static inline float *ffifo_tail(ffifo_t *f, int n)
{
    if (ffifo_reserve(f, n) != 0)
        return NULL;
    return f->data + f->start + f->count;
}

static inline void ffifo_commit(ffifo_t *f, int n)
{
    f->count += n;
}

static inline float *ffifo_head(ffifo_t *f)
{
    return f->data + f->start;
}

static inline void ffifo_drop(ffifo_t *f, int n)
{
    if (n >= f->count) {
        f->start = 0;
        f->count = 0;
    } else {
        f->start += n;
        f->count -= n;
    }
}

static inline int ffifo_pop(ffifo_t *f, float *dst, int n)
{
    if (n > f->count)
        n = f->count;
    if (n <= 0)
        return 0;
    memcpy(dst, f->data + f->start, sizeof(float) * n);
    ffifo_drop(f, n);
    return n;
}

static inline void ffifo_free(ffifo_t *f)
{
    free(f->data);
    memset(f, 0, sizeof(*f));
}

#endif
