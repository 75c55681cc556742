#!/usr/bin/env bash
# Makes free.xs.hx.R, the AARs' R classes and the resource package Robolectric loads, in one aapt call.
set -euo pipefail
base=$1; target=$2
aars=$target/aars
out=$target/generated-sources/r
mkdir -p "$out" "$target/res" "$target/classes"
# each AAR into its own folder; its classes (and libs) onto the class path through target/classes
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
done
args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" --extra-packages "$extra" -F "$target/res/resources.ap_"
