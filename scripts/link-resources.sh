#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks each AAR library (classes into target/classes, resources compiled
# with aapt2), then links the app's resources against Debian's framework-res.apk into target/app.ap_ and R.
set -euo pipefail
t=target
mkdir -p $t/classes $t/flat
pkgs=()
libs=()
for aar in $t/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d=$t/aar/$n
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/classes
    done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $t/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
    libs+=(-R $t/flat/$n.zip)
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf $t/flat/app.zip $t/generated-sources/r
mkdir -p $t/generated-sources/r
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay "${libs[@]}" $t/flat/app.zip
