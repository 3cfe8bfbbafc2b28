#!/usr/bin/env bash
# Prepares and starts everything as start.sh does (fresh databases and key stores), runs every test
# (the unit tests, then the *IT tests through the deployed service), and stops what it started.
source "$(dirname "$0")/lib.sh"
trap stop_all EXIT
prepare_and_start
cd "$ROOT"
mvn -B verify
