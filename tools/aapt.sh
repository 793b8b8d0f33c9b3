#!/usr/bin/env bash
# Unpacks the AARs that the pom copied to target/libs, links the app's and their resources with
# Debian's aapt into target/resources.ap_, compiles the libraries' R classes and tells Robolectric
# where the resources and the manifest are. The committed R.java stays the app's R class.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/gen"
mkdir -p "$T/aar" "$T/gen" "$T/classes/com/android/tools"

res=() packages=()
for f in "$T"/libs/*.jar; do
  case $f in *android-all*) ;; *) unzip -qo "$f" -d "$T/classes" ;; esac
done
for f in "$T"/libs/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -f "$d/classes.jar" ] && grep -aq "${pkg//.//}/R\\$" <(unzip -p "$d/classes.jar"); then packages+=("$pkg"); fi
done

# aapt1 reads older resource syntax only: rewrite the unpacked copies.
macros=$(cat "$T"/aar/*/res/values/values.xml | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
export macros
find "$T/aar" -path '*/res/*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN { %m = map { split /\t/ } split /\n/, $ENV{macros} }
  s/<macro name="[^"]*">[^<]*<\/macro>//g;
  s/\@macro\/([\w.]+)/$m{$1}/g;
  s/<id name=/<item type="id" name=/g;
  s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
  s/<attr format="[^"]*" name="android:/<attr name="android:/g;'
find "$T/aar" -path '*/res/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$T"/libs/org.robolectric.android-all-*.jar --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/resources.ap_" -J "$T/gen"
rm "$T/gen/com/callerix/safe/R.java"
find "$T/gen" -name R.java -print0 | xargs -0 javac -nowarn -d "$T/classes"

cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.callerix.safe
EOF
