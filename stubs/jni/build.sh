#!/bin/bash
# Builds the stand-in native libraries (see daohang.c and wifi_core.c) into the folder given as $1.
set -e
out=${1:-target/jni}
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for lib in 2345_daohang initstart_daohang; do
    gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$lib.so" "$(dirname "$0")/daohang.c"
done
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$out/libwifi_core.so" "$(dirname "$0")/wifi_core.c" -lcrypto
