#!/usr/bin/env bash
# Builds the WAR and runs every test.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B verify
