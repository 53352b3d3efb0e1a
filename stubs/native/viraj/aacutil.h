/*
 * AAC helpers shared by the viraj stand-ins (not a stand-in itself): sampling-frequency index,
 * ADTS headers and AudioSpecificConfig for AAC-LC.
 */
#ifndef VIRAJ_AACUTIL_H
#define VIRAJ_AACUTIL_H

#include <stdint.h>

static const int AAC_RATES[13] = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350 };

static inline int aac_sr_index(int rate)
{
    for (int i = 0; i < 13; i++)
        if (AAC_RATES[i] == rate)
            return i;
    return -1;
}

/* 7-byte ADTS header (MPEG-4, no CRC, AAC-LC) for a frame of frame_len bytes including it. */
static inline void aac_adts_header(uint8_t *h, int sr_index, int channels, int frame_len)
{
    h[0] = 0xff;
    h[1] = 0xf1;
    h[2] = (uint8_t)((1 << 6) | (sr_index << 2) | ((channels >> 2) & 1));
    h[3] = (uint8_t)(((channels & 3) << 6) | ((frame_len >> 11) & 3));
    h[4] = (uint8_t)((frame_len >> 3) & 0xff);
    h[5] = (uint8_t)(((frame_len & 7) << 5) | 0x1f);
    h[6] = 0xfc;
}

/* AudioSpecificConfig for AAC-LC: object type 2, frequency index, channel configuration. */
static inline void aac_asc(uint8_t *asc, int sr_index, int channels)
{
    asc[0] = (uint8_t)((2 << 3) | (sr_index >> 1));
    asc[1] = (uint8_t)(((sr_index & 1) << 7) | (channels << 3));
}

#endif
