#!/usr/bin/env bash
# Makes the AARs usable by a plain Maven build (run by exec-maven-plugin in generate-sources).
# Input: target/aar/<scope>/*.aar as copied there by maven-dependency-plugin.
# Output: AAR classes in target/classes (test-scope ones in target/test-classes), R.java for the app
# and every library in target/generated-sources/r, target/aapt/resources.ap_ (resources + assets,
# compiled by aapt v1 against framework-res API 29), and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target GEN=target/generated-sources/r OUT=target/aapt
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf $GEN $OUT && mkdir -p $GEN $OUT $T/classes $T/test-classes/com/android/tools

# 1. unpack each AAR to target/aar/<scope>/<name>/ and drop the .aar (so none is left over from an
#    earlier build with other versions); its classes.jar (and libs/*.jar) onto the class path
rm -rf $T/aar/*/*/
for a in $T/aar/*/*.aar; do
  d=${a%.aar}/; unzip -qo "$a" -d "$d"; rm "$a"
  dest=$T/classes; [[ $d == $T/aar/test/* ]] && dest=$T/test-classes
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $dest; fi; done
done

# 2. aapt2-era syntax that aapt v1 rejects (idempotent)
find $T/aar -path '*/res/values*/*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
find $T/aar -path '*/res/*.xml' ! -path '*/res/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

# 3. one resource table for the app and all AARs, test ones too (app first: highest priority)
args=(-S src/main/res); if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
for d in $T/aar/*/*/; do
  if [ -d "$d"res ]; then args+=(-S "$d"res); fi
  if [ -d "$d"assets ]; then args+=(-A "$d"assets); fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$FW" -F $OUT/resources.ap_ -J $OUT --output-text-symbols $OUT

# 4. R.java: the app's has every symbol; each library's has the symbols of its own R.txt, with the app's ids
genr() { # package, symbols file
  awk -v pkg="$1" 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[k]=v; next }
    FNR==1 { print "package " pkg ";\npublic final class R {" }
    (($2" "$3) in id) { if ($2 != t) { if (t != "") print "  }"; t=$2; print "  public static final class " t " {" }
      print "    public static final " $1 " " $3 " = " id[$2" "$3] ";" }
    END { if (t != "") print "  }"; print "}" }' $OUT/R.txt "$2" > $GEN/R.tmp
  mkdir -p "$GEN/${1//.//}" && mv $GEN/R.tmp "$GEN/${1//.//}/R.java"
}
APP=$(pkg src/main/AndroidManifest.xml)
genr "$APP" $OUT/R.txt
mkdir -p $OUT/sym  # symbols per library package (two AARs may share one)
for d in $T/aar/*/*/; do if [ -s "$d"R.txt ]; then cat "$d"R.txt >> "$OUT/sym/$(pkg "$d"AndroidManifest.xml)"; fi; done
for f in $OUT/sym/*; do LC_ALL=C sort -u -k2,2 -k3,3 "$f" -o "$f"; genr "${f##*/}" "$f"; done

# 5. tell Robolectric where the compiled resources are (binary resources mode)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$OUT/resources.ap_
android_custom_package=$APP
P
