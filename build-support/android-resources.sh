#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes or
# target/test-classes) and runs Debian's aapt over the app's and the libraries' resources: it
# writes R.java for the app and each library, and target/resources.ap_ for Robolectric.
set -euo pipefail
BASE="$1"
FRAMEWORK_RES="$2"
T="$BASE/target"
U="$T/aar-unpacked"
rm -rf "$U" "$T/generated-sources/r-app" "$T/generated-sources/r-libs"
mkdir -p "$U" "$T/classes" "$T/test-classes" "$T/generated-sources/r-app" "$T/generated-sources/r-libs"

RES_ARGS=()
PKGS=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # Test scope repeats the main AARs; those are already unpacked.
    if [ "$scope" = test ] && [ -e "$T/aars/main/$name.aar" ]; then continue; fi
    d="$U/$name"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$dest"; fi
    done
    if [ "$scope" = test ]; then continue; fi
    if [ -d "$d/res" ]; then
      # aapt is older than these resources: drop API 30+ folders and rewrite newer syntax.
      for q in "$d"/res/*-v*; do
        if [[ "$q" =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then rm -rf "$q"; fi
      done
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$d/res" \( -path '*/layout*' -o -path '*/menu*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$T/generated-sources/r-libs" --extra-packages "$EXTRA" -F "$T/resources.ap_"

# The app's R is seen by kotlinc and javac; the libraries' only by javac.
mkdir -p "$T/generated-sources/r-app/counter/tally/digital"
mv "$T/generated-sources/r-libs/counter/tally/digital/R.java" "$T/generated-sources/r-app/counter/tally/digital/R.java"
