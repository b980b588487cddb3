#!/bin/bash
# Copies src/main/java to target/src, less the files named in tools/excluded.txt (those that don't compile yet
# and the library leftovers the README names), for the app module to compile.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$ROOT/target/src" && mkdir -p "$ROOT/target" && cp -rp "$ROOT/src/main/java" "$ROOT/target/src"
cd "$ROOT/target/src" && grep -v '^#' "$ROOT/tools/excluded.txt" | grep . | xargs -r -d '\n' rm -f --
