#!/bin/bash
# Builds the native libraries that the app's Java classes load with System.loadLibrary, from the
# C/C++ stand-ins in stubs/native/<name>/, into the directory given as the only argument
# (lib<name>.so each; the tests find them through -Djava.library.path).
#
# Debian packages it needs (apt-get install):
#   gcc g++ libmp3lame-dev libmpg123-dev libspeexdsp-dev libsamplerate0-dev libsoundtouch-dev
#   libfaad-dev libx264-dev libavformat-dev libavcodec-dev libavutil-dev libyuv-dev
# and a JDK (for jni.h); the video tests also call ffprobe (package ffmpeg).
set -euo pipefail

out=${1:?usage: native.sh OUTPUT_DIR}
root=$(cd "$(dirname "$0")/.." && pwd)
src=$root/stubs/native

jdk=${JAVA_HOME:-}
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
if [ ! -f "$jdk/include/jni.h" ]; then
    echo "native.sh: no jni.h under $jdk/include (set JAVA_HOME to a JDK)" >&2
    exit 1
fi

mkdir -p "$out"
objroot=$(mktemp -d)
trap 'rm -rf "$objroot"' EXIT
cflags=(-O2 -fPIC -Wall -I"$jdk/include" -I"$jdk/include/linux" -I"$src/common")
ldflags=(-shared -Wl,--no-undefined)

# build NAME LIBS... : compiles stubs/native/NAME/*.c and *.cpp into OUTPUT_DIR/libNAME.so,
# unless the library is newer than all of its sources.
build() {
    local name=$1
    shift
    local dir=$src/$name lib=$out/lib$name.so
    local sources=("$dir"/*.c "$dir"/*.cpp)
    local existing=()
    for f in "${sources[@]}"; do
        [ -e "$f" ] && existing+=("$f")
    done
    if [ -f "$lib" ] && [ -z "$(find "$dir" "$src/common" "$0" -newer "$lib" -type f | head -n 1)" ]; then
        return 0
    fi
    local objdir=$objroot/$name
    mkdir -p "$objdir"
    local objs=() linker=gcc
    for f in "${existing[@]}"; do
        local o=$objdir/$(basename "$f").o
        case $f in
            *.cpp) g++ -std=c++11 "${cflags[@]}" -c "$f" -o "$o"; linker=g++ ;;
            *) gcc -std=gnu99 "${cflags[@]}" -c "$f" -o "$o" ;;
        esac
        objs+=("$o")
    done
    $linker "${ldflags[@]}" -o "$lib.tmp" "${objs[@]}" "$@" -lm -lpthread
    mv "$lib.tmp" "$lib"
    echo "native.sh: built $lib"
}

build auraj -lmp3lame -lmpg123 -lspeexdsp -lsamplerate -lSoundTouch
build audio-play
build engine
build aacdecoder -lfaad
build viraj -lx264 -lavformat -lavcodec -lavutil
build yuv -lyuv
build mopij
build karaoke
build breakpad
