#!/usr/bin/env bash
# Builds the WAR, prepares PostgreSQL, the key stores and WildFly, starts the stand-ins and
# WildFly, and leaves them running. scripts/stop.sh stops them.
source "$(dirname "$0")/lib.sh"
prepare_and_start
echo "Started: http://localhost:8080/fiscalization/FiscalizationSI?wsdl (log: $WILDFLY/standalone/log/server.log)"
