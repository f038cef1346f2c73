#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and
# makes R with aapt from src/main/res and each AAR's res. Run by Maven in generate-sources.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S src/main/res)
pkgs=(com.gallelor.android.ActiveMeeting7)
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  out=$T/classes; case "$n" in androidx.test*) out=$T/test-libs;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x "META-INF/*" 2>/dev/null || true; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$n" in androidx.test*) ;; *) [ -n "$p" ] && pkgs+=("$p");; esac
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_
top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$top/$T/app.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.welsadex.healthyhebei
P
# The meeting's native library: a stand-in built from stubs/native, found through java.library.path.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
if [ ! -f $T/native/libamProtocolJni_2.2.so ] || [ stubs/native/amProtocolJni.c -nt $T/native/libamProtocolJni_2.2.so ]; then
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o $T/native/libamProtocolJni_2.2.so stubs/native/amProtocolJni.c
fi
