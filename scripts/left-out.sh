#!/usr/bin/env bash
# Prints the first-commit files of src/main/java that sources.list leaves out, counted by folder,
# for the README's "Left out" section.
cd "$(dirname "$0")/.."
(cd src/main/java && find . -type f -name '*.java' -o -type f -name '*.kt') | sed 's|^\./||' | sort \
  | comm -23 - <(sort sources.list) | sed -E 's|/[^/]*$||' | sort | uniq -c \
  | awk '{printf "- %s/ (%d)\n", $2, $1}'
