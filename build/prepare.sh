#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml).
# 1. copies src/main/java and the stand-ins of stubs/*/java to target/src-main;
# 2. unpacks the classes of the AARs on the class path (test-only AARs into target/test-classes);
# 3. compiles the app's, the stand-ins' and the AARs' resources with Debian's aapt into R classes and the
#    resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src-main"
mkdir -p "$T/src-main" "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
cp -r src/main/java/. "$T/src-main/"
for s in stubs/*/java; do cp -r "$s/." "$T/src-main/"; done # stand-ins for libraries not served

# aapt v1 rejects some forms that mean the same to aapt2; these rewrites work on copies.
rewrite_res() {
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
    's{(<declare-styleable.*?</declare-styleable>)}{my $s=$1; $s=~s{(<attr\b[^>]*>)}{my $a=$1; $a=~s/\s+format="[^"]*"// if $a=~/name="android:/; $a}ge; $s}gse'
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

unpack() { # aar, classes dir
  local aar=$1 out=$2 name stamp
  name=$(basename "$aar" .aar)
  stamp="$out/.aar-$name.done" # inside the output, so that it goes with it
  [ -e "$stamp" ] && return 0
  rm -rf "$T/aar/$name"; mkdir -p "$T/aar/$name"
  unzip -q -o "$aar" -d "$T/aar/$name"
  for j in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
    # Kotlin finds top-level functions (e.g. viewModelScope) through the .kotlin_module files.
    [ -f "$j" ] && unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true
  done
  if [ -s "$T/aar/$name/R.txt" ] && [ -d "$T/aar/$name/res" ]; then rewrite_res "$T/aar/$name/res"; fi
  touch "$stamp"
}

runtime=$(tr ':' ' ' < "$T/aar-runtime.txt")
test_only=$(tr ':' '\n' < "$T/aar-test.txt" | grep -vxF -f <(tr ':' '\n' < "$T/aar-runtime.txt") || true)
res_args=(); pkgs=()
for aar in $runtime; do
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  if [ -s "$T/aar/$name/R.txt" ] && [ -d "$T/aar/$name/res" ]; then
    res_args+=(-S "$T/aar/$name/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_only; do unpack "$aar" "$T/test-classes"; done

rm -rf "$T/res-app"; cp -r src/main/res "$T/res-app"; rewrite_res "$T/res-app"
stub_res=(); for d in stubs/*/res; do [ -d "$d" ] && stub_res+=(-S "$d"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S "$T/res-app" "${stub_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
