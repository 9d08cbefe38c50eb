#!/bin/sh
# Unpacks the AARs' classes; makes R and app.apk with aapt.
set -e
cd target
mkdir -p gen classes
S= P=
for a in dependency/*.aar; do
  d=x/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf ../../$a)
  [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
  [ -d $d/res ] || continue
  sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' $d/res/values*/*.xml 2>/dev/null || :
  S="$S -S $d/res" P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages ${P#:}
javac -d classes $(find gen -name '*.java')
