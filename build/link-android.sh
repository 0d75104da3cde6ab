#!/usr/bin/env bash
# Does for this Maven build what the Android build tools would: takes classes.jar and res/ out of
# each AndroidX AAR that Maven copied to target/aar, pins the committed R ids with
# res/values/public.xml, links the resources with Debian's aapt, and writes the config by which
# Robolectric finds the resource package. Run by Maven (exec-maven-plugin) before compiling, with
# the build directory as its argument.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
RES=src/main/res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar/x" "$T/generated-sources/aapt"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

# Test AARs (androidx.test:monitor): classes only, for the test class path.
for aar in "$T"/aar/test/*.aar; do
    d=$T/aar/x/test-$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar -d "$d"
    unzip -qo "$d/classes.jar" -d "$T/test-classes"
done

# Main AARs: classes into target/classes, each res/ for aapt, each package for its generated R.
resdirs=() packages=()
for aar in "$T"/aar/main/*.aar; do
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        # This aapt rejects <id name="x"/>, which some AARs use.
        { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        resdirs+=(-S "$d/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done

# public.xml: every entry of the committed R that res/ defines keeps its committed id.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<!-- Made by build/link-android.sh from R.java and res/: do not edit. -->'
    echo '<resources>'
    {
        # Values defined in values*/ (styles with dots in place of R's underscores).
        grep -rhoE '<(string|color|dimen|style|string-array|integer-array|array|item type="id") name="[^"]+"' \
            $RES/values*/ --exclude=public.xml |
            sed -E 's/<(string-array|integer-array)/<array/; s/<item type="id"/<id/; s/^<([a-z]+) name="([^"]+)"/\1 \2/'
        # Files, one entry per name.
        for t in drawable layout menu mipmap xml; do
            for f in $RES/$t*/*; do [ -f "$f" ] && b=${f##*/} && echo "$t ${b%%.*}"; done
        done
        # Ids that layouts, menus and xml declare; aapt pins only ids that values define.
        grep -rhoE '@\+id/[A-Za-z0-9_]+' $RES | sed 's#@+id/#+id #'
    } | sort -u | awk '
        NR == FNR { if ($1 == "class") t = $2; else id[t " " $2] = $3; next }
        $1 == "+id" { if (("id " $2) in id && !(("id " $2) in done)) printf "    <item type=\"id\" name=\"%s\" />\n", $2; $1 = "id" }
        { key = $1 " " $2; gsub(/\./, "_", key); if ((key in id) && !(key in done)) printf "    <public type=\"%s\" name=\"%s\" id=\"0x%x\" />\n", $1, $2, id[key]; done[key] }
    ' <(awk '/public static final class/ { print "class", $5 } /public static int/ { sub(/;/, "", $6); print "int", $4, $6 }' \
        src/main/java/com/pelberio/tagaware/R.java) -
    echo '</resources>'
} > $RES/values/public.xml

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $RES "${resdirs[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$T/resources.ap_"
# The app's own R is the committed one.
rm -f "$T/generated-sources/aapt/com/pelberio/tagaware/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelberio.tagaware
EOF
