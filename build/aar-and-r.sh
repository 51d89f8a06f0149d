#!/bin/bash
# Puts each AAR's classes into target/classes and makes R (app and libraries) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res=() pkgs=()
for aar in $T/aar/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# Data-binding layouts (root <layout>): aapt gets them as the data-binding compiler would, without
# the <layout> wrapper and <data> block, the namespaces moved to the inner root, tagged layout/<name>_0.
rm -rf $T/res && cp -r src/main/res $T/res
python3 - $T/res/layout*/*.xml <<'PY'
import os, re, sys
for f in sys.argv[1:]:
    s = open(f).read()
    m = re.search(r'<layout\b([^>]*)>', s)
    if not m:
        continue
    body = re.sub(r'<data\b[^>]*/>|<data\b.*?</data>', '', s[m.end():s.rindex('</layout>')], flags=re.S)
    name = os.path.basename(f)[:-4]
    body = re.sub(r'<([\w.]+)', r'<\1%s android:tag="layout/%s_0"' % (m.group(1), name), body, count=1)
    open(f, 'w').write(s[:m.start()] + body.strip() + '\n')
PY
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml -S $T/res "${res[@]}" "${assets[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.apk
