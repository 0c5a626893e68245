#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aars (their classes onto the class path, their res for aapt)
# and runs Debian's aapt (packages aapt and android-framework-res), which writes R for the app and for each
# library with one id set, and the resource apk that Robolectric reads in its default resource mode.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res=()
packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    case "$aar" in
        */aars/main/*) classes="$target/classes" ;;
        *) [ -f "$target/aars/main/$(basename "$aar")" ] && continue
           classes="$target/test-classes" ;;
    esac
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # This aapt knows neither android:lStar nor the short <id name=".."/> form, stops at an @id/x that
        # no @+id/x declares, at an attribute named twice in one styleable, at a format given to an android: attribute,
        # at a fraction written as <dimen> and at the resources of API levels above its framework's (29).
        rm -rf "$dir"/res/*-v3[0-9]*
        find "$dir/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e 's#"@id/#"@+id/#g' {} +
        find "$dir/res" -path '*/values*/*.xml' -exec perl -i -ne '
            %seen = () if /<declare-styleable/;
            next if /^\s*<attr\b[^>]*\bname="([^"]*)"[^>]*\/>/ && $seen{$1}++;
            s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#;
            s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#;
            print' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
# src/main/assets, when present, goes into the resource apk (the older app seeds its database from it).
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    -I /usr/share/android-framework-res/framework-res.apk

# androidx.core reads ColorStateListItem_android_lStar, which the dropped android:lStar lines leave out of
# every R: it is given the index of the library's own lStar attribute, read in its place.
find "$target/generated-sources/r" -name R.java -exec perl -pi -e \
    's/^(\s*)public static final int ColorStateListItem_lStar = (\d+);/$&\n$1public static final int ColorStateListItem_android_lStar = $2;/' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=at.billa.international.czech
PROPS
