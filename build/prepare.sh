#!/bin/sh
# Run by Maven in generate-sources: unpacks the library AARs (classes into target/classes),
# links the app's resources with theirs through Debian's aapt into target/resources.ap_ and the R
# classes, and compiles the IPC interfaces with Debian's aidl.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r $T/generated-sources/aidl
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/generated-sources/aidl
RES=""
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$aar")
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "../../$d/classes.jar"); fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed 's/.*package="\([^"]*\)".*/\1/')"
  fi
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "${PKGS#:}:com.brarofen.nirvana"
for f in $(find src/main/aidl -name 'I*.aidl' 2>/dev/null); do
  aidl -Isrc/main/aidl -o$T/generated-sources/aidl "$f"
done
