#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR and apklib dependencies, puts their
# classes on the class path (target/classes), links the app's res with theirs through Debian's aapt,
# which writes every R class, and tells Robolectric where the manifest and resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
deps="$t/deps"
un="$t/unpacked"
gen="$t/generated-sources/r"
rm -rf "$un" "$gen.new" "$t/generated-sources/apklib"
mkdir -p "$un" "$gen.new" "$t/classes" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for a in "$deps"/*.aar; do
    d="$un/$(basename "$a" .aar)"
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -q -o "$j" -d "$t/classes" || [ $? -eq 11 ]; }
    done
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in "$deps"/*.apklib; do
    d="$un/$(basename "$a" .apklib)"
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    mkdir -p "$t/generated-sources/apklib" && cp -r "$d/src/." "$t/generated-sources/apklib/"
done
rm -rf "$t/classes/META-INF"
pkgs+=(com.greatwallcar.debug_tools)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen.new" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
rm -rf "$gen" && mv "$gen.new" "$gen"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$t/resources.ap_"
    if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$t/test-classes/com/android/tools/test_config.properties"
