#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# listed in target/aars.txt, puts their classes into target/classes, runs Debian's aapt over the
# app's res and every AAR's res (R for the app and each library package, and the resource apk that
# Robolectric loads), and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"
gen="$target/generated-sources/r"
classes="$target/classes"
mkdir -p "$aars" "$gen" "$classes" "$target/test-classes/com/android/tools"
stamp="$aars/.stamp"

if [ ! -f "$stamp" ] || [ "$target/aars.txt" -nt "$stamp" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  tr ':' '\n' < "$target/aars.txt" | while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$dir/res" ]; then
      # aapt 1 does not read three aapt2 idioms: rewrite them in the unpacked copy
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ { /name="android:/ s#[[:space:]]format="[^"]*"##g }' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$stamp"
fi

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -J "$gen" -F "$target/resources.ap_"

# each library reads its own R at run time: the same table under its package
app_r="$gen/com/lanrilia/voice2text3/R.java"
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = com.lanrilia.voice2text3 ] && continue
  out="$gen/${pkg//.//}"
  mkdir -p "$out"
  sed "s/^package com\.lanrilia\.voice2text3;/package $pkg;/" "$app_r" > "$out/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanrilia.voice2text3
EOF
