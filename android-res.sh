#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath wrote
# target/aars.txt: every AAR of the build (all scopes, transitive), in Maven's class path order.
#  1. unzips each AAR into target/aar/NNN-NAME/
#  2. extracts its classes.jar (and libs/*.jar) into target/classes, where javac and Surefire see them
#  3. runs aapt over src/main/res + every AAR's res/ (the first -S wins a clash), writing R.java for
#     the app and for every library package that has an R, all from one resource table, and the
#     resource apk target/app.ap_ (with src/main/assets) that Robolectric loads
# Needs: apt-get install -y aapt android-framework-res unzip
set -eu
cd "$(dirname "$0")"
command -v aapt >/dev/null && command -v unzip >/dev/null ||
  { echo "missing tools: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
T=target
# nothing to do when the resource apk is newer than the build file, the manifest and every res file
if [ -f $T/app.ap_ ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res -newer $T/app.ap_ | head -n 1)" ]; then
  exit 0
fi
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
n=100
for aar in $(tr ':' ' ' < $T/aars.txt); do
  n=$((n + 1)); d=$T/aar/$n-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  case "$aar" in
    # old support library: classes only; its res redefine 22 AndroidX attrs (enum/flag), which aapt
    # rejects ("Attribute \"displayOptions\" already defined with incompatible format")
    */com/android/support/*) ;;
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
         RES="$RES -S $d/res"
         # what aapt2 accepts and aapt (v1, API 29 framework) does not:
         rm -rf "$d"/res/*-v3[0-9]*              # res qualified for API 30+
         find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
           -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' \
           -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
           -e 's/<dimen name=\("[^"]*"\)>\([0-9.]*%\)<\/dimen>/<item name=\1 type="dimen" format="fraction">\2<\/item>/g' {} +
         find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
       fi ;;
  esac
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="$PKGS:$pkg" ;; esac
  fi
done
rm -f $T/classes/module-info.class   # one would switch javac/Surefire to the module path
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" \
  -F $T/app.ap_
