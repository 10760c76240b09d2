#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# compile classpath (target/classes; androidx.test ones in target/aar-test-classes) and runs aapt
# over the app's and the AARs' resources: R.java to target/generated-sources/r, resources to
# target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
mkdir -p "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/aar-unpacked"
res_args=()
pkgs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        case "$name" in
            androidx.test*) unzip -q -o "$dir/classes.jar" -d "$T/aar-test-classes" -x 'META-INF/*' || [ $? -eq 11 ] ;;
            *) unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ] ;;
        esac
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "com.welnenia.freerdpcore" ]; then
        pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -F "$T/resources.ap_"
