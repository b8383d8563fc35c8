#!/usr/bin/env bash
# Called by Maven in generate-sources; argument: the framework-res.apk to link against.
# Puts the AARs' classes into target/classes, builds the app's R (and each library's R, same ids) and resources.ap_
# with Debian's aapt, and relocates kotlin-android-extensions for the unshaded Kotlin compiler.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/aar-res" "$T/aar-ids/values"

unpack_classes() { # aar dir, destination
    [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
    for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    return 0
}
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
for d in "$T"/aars/*/; do unpack_classes "$d" "$T/classes"; done
for d in "$T"/test-aars/*/; do [ -d "$d" ] && unpack_classes "$d" "$T/test-aar-classes"; done

# The AARs' resources, rewritten for this aapt; every library id declared up front.
packages=()
resargs=()
ids="$T/aar-ids/values/ids.xml"
echo '<?xml version="1.0" encoding="utf-8"?><resources>' > "$ids"
for d in "$T"/aars/*/; do
    name=$(basename "$d")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    packages+=("$pkg")
    rm -rf "$T/aar-res/$name"; cp -r "$d/res" "$T/aar-res/$name"
    find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    resargs+=(-S "$T/aar-res/$name")
    [ -f "$d/R.txt" ] && awk '$2=="id"{print $3}' "$d/R.txt" >> "$T/aar-ids/names.txt"
done
[ -f "$T/aar-ids/names.txt" ] && sort -u "$T/aar-ids/names.txt" | sed 's#.*#<item type="id" name="&"/>#' >> "$ids"
echo '</resources>' >> "$ids"
rm -f "$T/aar-ids/names.txt"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${resargs[@]}" -S "$T/aar-ids" \
    -I "$FRAMEWORK" \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"

# kotlin-android-extensions is built for the shaded compiler; kotlin-maven-plugin runs the unshaded one.
echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$T/tools/kae.rules"
java -cp "$(ls "$T"/tools/*.jar | grep -v kotlin-android-extensions | paste -sd: -)" org.pantsbuild.jarjar.Main \
    process "$T/tools/kae.rules" "$T/tools/kotlin-android-extensions.jar" "$T/tools/kotlin-android-extensions-relocated.jar"
