#!/usr/bin/env bash
# Starts the app under Robolectric (the Android host): ./run.sh [ActivityClassName] [key=value ...] [--click idName ...]
# See AppRunner (src/test/java/com/dranonix/easylive/testing) for what it does and prints.
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/run.args
exec mvn -B -q test -Dtest=AppRunner -Dcloud.port=18481 -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
