#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# resources and manifest packages to aapt, which compiles them with src/main/res into R (one full R
# in every package that the code imports R from) and into target/app-res.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The packages whose R the code imports
R_PACKAGES="app app.res com.gatoes com.zoho.livechat.android res resources"

rm -rf "$T/aars-unpacked" "$T/generated-sources/r" "$T/classes" "$T/maven-status"
mkdir -p "$T/aars-unpacked" "$T/classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aars-unpacked/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$T/classes" && jar xf "$OLDPWD/$jar" && rm -rf META-INF/MANIFEST.MF)
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # What aapt v1 rejects in newer AAR resources
    find "$dir/res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/"\@id\//"\@+id\//g;
      s/(<attr) format="[^"]*" (name="android:[^"]*")/$1 $2/g;
      s/<attr (format="[^"]*" )?name="android:lStar"\s*\/>//g;
      s/\s*<item name="android:lStar">[^<]*<\/item>//g;
      s/\s*android:lStar="[^"]*"//g;'
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" $R_PACKAGES | sort -u | paste -sd: -)
# Assets: the zone rules file that the dependency plugin unpacked from threetenbp.
mkdir -p "$T/assets" && cp "$T/unpacked-tzdb/org/threeten/bp/TZDB.dat" "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" -A "$T/assets" \
  -J "$T/generated-sources/r" -F "$T/app-res.ap_"
