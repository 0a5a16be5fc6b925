#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars and target/test-aars, puts their classes on the
# class path, compiles the app's and the libraries' resources with Debian's aapt into
# target/resources.ap_, and writes R for the app and for each library package.
set -euo pipefail
framework=$1
t=target
app=com.teldenor.naqilati
mkdir -p $t/classes $t/test-classes $t/generated-sources/r

unpack() { # aar folder, classes folder
  local d=$1 out=$2
  [ -f "$d/.unpacked" ] && return 0
  (cd "$d" && unzip -qo ./*.aar)
  if [ -d "$d/res" ]; then
    # aapt 1 does not read three forms that newer AARs use
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#g' {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d "$out"
  done
  touch "$d/.unpacked"
}
for d in $t/aars/*/; do unpack "$d" $t/classes; done
for d in $t/test-aars/*/; do [ -d "$d" ] && unpack "$d" $t/test-classes; done

res=(-S src/main/res)
packages=()
for d in $t/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && packages+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" "${assets[@]}" -J $t/generated-sources/r -F $t/resources.ap_

# The app's R with open nested classes; each library's R inherits its fields.
r=$t/generated-sources/r/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
classes=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$r")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = $app ] && continue
  f=$t/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends $app.R.$c {}"; done
    echo "}"; } > "$f"
done
