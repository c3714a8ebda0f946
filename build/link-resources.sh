#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with aapt into R and a
# resource apk for Robolectric. Arguments: the build folder and Android's framework-res.apk.
set -euo pipefail
T=$1
FRAMEWORK=$2
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# unpack FOLDER CLASSES: unzips each AAR of FOLDER and its classes.jar and libs/*.jar into CLASSES;
# the test folder's AARs that the app has too are left to the app's.
unpack() {
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    [ "$1" != "$T/aars" ] && [ -e "$T/aars/$(basename "$a")" ] && continue
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$2"
    done
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

# aapt 1 reads neither <id name=""/>, format= on android: attrs, nor a reference to an id that is
# defined later in a layout: rewrite the libraries' resources for it.
res=()
packages=()
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's|<id name="([^"]*)"( /)?/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g'
  find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's|="@id/|="@+id/|g'
  res+=(-S "$d/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
