#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and lets aapt make the R classes.
set -euo pipefail
target=$(realpath -m "${1:-target}")
cd "$(dirname "$0")/.."
mkdir -p $target/classes $target/test-classes $target/generated-sources/r $target/aar-unpacked
res_args=() packages=(com.futuremind.recyclerviewfastscroll com.fynnjason.utils)
for aar in $target/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$target/aar-unpacked/$name
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  out=$target/classes
  case $name in androidx.test*) out=$target/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $target/resources.ap_
