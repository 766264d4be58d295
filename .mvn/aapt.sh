#!/bin/bash
# Unpacks the AARs that the build copied to target/aars (classes into the class folders, res/ to
# aapt), then makes R for the app and each library, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=()
for scope in compile test; do
  out=$T/classes
  [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*' 'module-info.class'
    done
    if [ $scope = compile ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages $extra}
