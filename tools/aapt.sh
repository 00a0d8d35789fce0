#!/usr/bin/env bash
# Resource step of the Maven build (bound to generate-sources by exec-maven-plugin).
# Runs Debian's aapt (v1, Android 10) over the app's res + every AAR's res.
# Inputs (written by maven-dependency-plugin:build-classpath, in Maven's class-path order):
#   target/aar/main.list  AARs of scope compile+runtime
#   target/aar/test.list  AARs of every scope (test-only ones = test.list - main.list)
# Outputs:
#   target/generated-sources/aapt/**/R.java   app R + one R per library package (--extra-packages)
#   target/app.ap_                            resource APK: resources.arsc, res/, assets/, binary manifest
#   classes.jar (+ libs/*.jar) of main AARs unpacked into target/classes,
#   of test-only AARs into target/test-classes
set -euo pipefail
BASEDIR=${1:?basedir}
TARGET=${2:?build dir}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[aapt.sh] installing Debian packages aapt android-framework-res" >&2
    (apt-get install -y -q aapt android-framework-res >/dev/null 2>&1 ||
      { apt-get update -q >/dev/null 2>&1 && apt-get install -y -q aapt android-framework-res >/dev/null; })
  fi
fi
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AARDIR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
rm -rf "$GEN" "$AARDIR/x" "$AARDIR/probe"
mkdir -p "$GEN" "$AARDIR/x" "$TARGET/classes" "$TARGET/test-classes"

# build-classpath writes one ':'-joined line without a final newline
readlist() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

explode() { # $1 = aar file, $2 = dir
  mkdir -p "$2"
  (cd "$2" && jar xf "$1")
}

# AAR resources are written for aapt2; rewrite the few constructs aapt 1 rejects
fix_res() { # $1 = res dir
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g'
  # aapt 1 does not accept a forward reference @id/x before @+id/x in the same layout
  find "$1" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# AARs built against the old support library (android/support/... classes they do not
# define themselves) are rewritten to AndroidX with jetifier-processor from Maven Central.
jetify_if_needed() { # $1 = aar ; prints the path to use
  local aar=$1 tmp=$AARDIR/probe foreign
  rm -rf "$tmp"; mkdir -p "$tmp/c"
  (cd "$tmp" && jar xf "$aar" classes.jar 2>/dev/null || true)
  [ -f "$tmp/classes.jar" ] && (cd "$tmp/c" && jar xf ../classes.jar)
  foreign=$( { grep -rhoa 'android/support/[A-Za-z0-9/_$]*' "$tmp/c" 2>/dev/null || true; } | sort -u |
    while read -r cls; do [ -f "$tmp/c/$cls.class" ] || echo "$cls"; done | head -1)
  if [ -n "$foreign" ]; then
    [ -f "$AARDIR/jetifier.cp" ] ||
      mvn -q -f "$BASEDIR/tools/jetifier/pom.xml" dependency:build-classpath -Dmdep.outputFile="$AARDIR/jetifier.cp" >&2
    mkdir -p "$AARDIR/jetified"
    local out=$AARDIR/jetified/$(basename "$aar")
    java -cp "$(cat "$AARDIR/jetifier.cp")" "$BASEDIR/tools/jetifier/Jetify.java" "$aar" "$out" >&2
    echo "$out"
  else
    echo "$aar"
  fi
}

res_args=(-S "$BASEDIR/src/main/res")      # first -S wins on conflicts: app, then AARs in Maven order
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args+=(-A "$BASEDIR/src/main/assets")
pkgs=()
n=0
while IFS= read -r aar; do
  n=$((n+1))
  # …/repository/<group path>/<artifactId>/<version>/<artifactId>-<version>.aar
  v=$(basename "$(dirname "$aar")"); a=$(basename "$(dirname "$(dirname "$aar")")")
  g=$(dirname "$(dirname "$(dirname "$aar")")"); g=${g##*/repository/}; g=${g//\//.}
  d=$AARDIR/x/$(printf %03d $n)-$g-$a-$v
  explode "$(jetify_if_needed "$aar")" "$d"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res"
    res_args+=(-S "$d/res")
  fi
  # one R class per library package that has resources of its own or of its dependencies
  if { [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; } || [ -s "$d/R.txt" ]; then
    case " ${pkgs[*]-} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && asset_args+=(-A "$d/assets")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$TARGET/classes" && jar xf "$j")
  done
done < <(readlist "$AARDIR/main.list")

# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only
while IFS= read -r aar; do
  if ! grep -qF "$aar" "$AARDIR/main.list"; then
    n=$((n+1)); d=$AARDIR/x/$(printf %03d $n)-test-$(basename "$aar" .aar)
    explode "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$TARGET/test-classes" && jar xf "$j")
    done
  fi
done < <(readlist "$AARDIR/test.list")
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

pkgs+=(com.xl.libs.ads)   # AdManager uses its own R
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$TARGET/app.ap_"
