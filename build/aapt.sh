#!/usr/bin/env bash
# Unpacks the AAR libraries and lets Debian's aapt make R (final ids) and the resource apk.
# Usage: aapt.sh BASEDIR TARGET
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res_args=(-S "$base/src/main/res")
packages=()
unpack() { # AAR, classes folder
    local aar=$1 out=$2 dir
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt1 does not take the shorthand <id name="x"/>.
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g'
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
tr ':' '\n' < "$target/aars-test.txt" | sort > "$target/aars-test.sorted"
for aar in $(tr ':' '\n' < "$target/aars.txt"); do
    [ -n "$aar" ] || continue
    if grep -qxF "$aar" "$target/aars-test.sorted"; then unpack "$aar" "$target/test-classes"; else unpack "$aar" "$target/classes"; fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} -J "$target/generated-sources/r" -F "$target/app-resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.apk
android_custom_package=com.cg.sd
PROPS
