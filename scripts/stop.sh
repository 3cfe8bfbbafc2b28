#!/usr/bin/env bash
# Stops WildFly and the stand-ins that start.sh started.
source "$(dirname "$0")/lib.sh"
stop_all
