#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars (classes into $1/classes, the
# test-only ones into $1/test-classes) and runs Debian's aapt over the app's res and the AARs' res:
# R classes into $1/generated-sources/r, the resource package Robolectric reads into $1/app.ap_.
set -euo pipefail
out=$(realpath -m "${1:-target}")
root=$(pwd)
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_args=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    dest="$out/classes"
    case "$name" in androidx.test.*) dest="$out/test-classes" ;; esac
    if [ ! -f "$dest/.$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$dest" && jar xf "$jar")
        done
        touch "$dest/.$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
done
rm -rf "$out/classes/META-INF"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/app.ap_" \
    -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.preference:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:com.sothree.slidinguppanel.library
