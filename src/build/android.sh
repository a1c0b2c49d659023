#!/bin/sh
# Android build steps Maven has no plug-in for: unpacks the AARs, makes the database assets from
# src/main/sql, links the resources with Debian's aapt into R classes and a resource apk, and tells
# Robolectric where that apk is.  Argument: the build directory.
set -e
B=$1
P=$(cd "$(dirname "$0")/../.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/assets" "$B/aar-x"
RES="-S $P/src/main/res"
PKGS=""
for a in "$B"/aar/*.aar; do
    n=$(basename "$a" .aar)
    x="$B/aar-x/$n"
    if [ ! -d "$x" ]; then
        mkdir -p "$x" && unzip -q -o "$a" -d "$x"
        out="$B/classes"
        case "$n" in monitor-*) out="$B/test-classes" ;; esac
        [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out" -x 'META-INF/*'
        for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    fi
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        RES="$RES -S $x/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
        PKGS="$PKGS${PKGS:+:}$pkg"
    fi
done
[ -d "$P/src/main/assets" ] && cp -r "$P/src/main/assets/." "$B/assets/"
for db in system user; do
    rm -f "$B/assets/$db.db"
    [ -f "$P/src/main/sql/$db.sql" ] && sqlite3 "$B/assets/$db.db" < "$P/src/main/sql/$db.sql"
done
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" $RES -A "$B/assets" \
    -I "$FW" -J "$B/generated-sources/r" --extra-packages "$PKGS" -F "$B/ajour.ap_"
# Certificate of the stub server (stubs/server) for the tests' https calls
[ -f "$B/stub-keystore.p12" ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=stub.vendortest -ext SAN=dns:stub.vendortest,dns:app.vendor.example,dns:versions.example,dns:localhost,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$B/stub-keystore.p12" -storepass stubserver -keypass stubserver >/dev/null 2>&1
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$B/ajour.ap_" "$P/src/main/AndroidManifest.xml" \
    > "$B/test-classes/com/android/tools/test_config.properties"
