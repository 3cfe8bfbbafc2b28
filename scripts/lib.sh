#!/usr/bin/env bash
# Shared steps of start.sh and test.sh: build, database, key stores, WildFly, stand-ins.
set -euo pipefail
ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
RUN=$ROOT/run
WILDFLY_VERSION=26.1.3.Final
WILDFLY=$RUN/wildfly-$WILDFLY_VERSION
DEPLOYMENTS=$WILDFLY/standalone/deployments
PG_DRIVER_VERSION=42.7.4
STOREPASS=changeit
PSQL="psql -h 127.0.0.1 -U postgres -v ON_ERROR_STOP=1 -q"
FURS_PORT=8091 ABACUS_PORT=8092 MISYSTEM_PORT=8093 GREECE_PORT=8094

build() {
	(cd "$ROOT" && mvn -B -q package -DskipTests)
}

start_postgres() {
	pg_isready -q -h 127.0.0.1 || pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql)" main start
	for i in $(seq 30); do pg_isready -q -h 127.0.0.1 && return; sleep 1; done
}

# Creates both databases with the schema, FISC_CONF row 1 (Slovenia) and the Fiskalizacija setting.
create_databases() {
	for db in marinamaster cashregister; do
		$PSQL -d postgres -c "DROP DATABASE IF EXISTS $db WITH (FORCE)" -c "CREATE DATABASE $db"
		$PSQL -d $db -f "$ROOT/src/main/sql/schema.sql"
		$PSQL -d $db -v certpath="$RUN/keystore.p12" -v pass=$STOREPASS -v url="http://localhost:$FURS_PORT/v1/cash_registers" <<'SQL'
INSERT INTO FISC_CONF (ID_FISC_CONF, ALIAS, STOREPASS, KEYPASS, URL_GOVERNMENT, CERT_PATH, FISC_TYPE)
VALUES (1, 'fisc', :'pass', :'pass', :'url', :'certpath', 'S');
INSERT INTO S_NASTAVITVE (FILTER, SEKCIJA, NAZIV, VREDNOST) VALUES ('MARINA', 'MARINA', 'Fiskalizacija', 'SLOVENIA');
SQL
	done
}

# The program's key store (signing key "fisc") and the FURS stand-in's own key, whose certificate
# the program's key store trusts as "furs" to check the answers' signatures.
create_key_stores() {
	mkdir -p "$RUN"
	rm -f "$RUN"/keystore.p12 "$RUN"/furs.p12 "$RUN"/furs.cer "$RUN"/fisc.cer
	keytool -genkeypair -alias fisc -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Marina Test, O=Marina, C=SI" \
		-keystore "$RUN/keystore.p12" -storepass $STOREPASS -keypass $STOREPASS 2>/dev/null
	keytool -genkeypair -alias furs -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=FURS stand-in, C=SI" \
		-keystore "$RUN/furs.p12" -storepass $STOREPASS -keypass $STOREPASS 2>/dev/null
	keytool -exportcert -alias furs -keystore "$RUN/furs.p12" -storepass $STOREPASS -file "$RUN/furs.cer" 2>/dev/null
	keytool -exportcert -alias fisc -keystore "$RUN/keystore.p12" -storepass $STOREPASS -file "$RUN/fisc.cer" 2>/dev/null
	keytool -importcert -noprompt -alias furs -file "$RUN/furs.cer" -keystore "$RUN/keystore.p12" -storepass $STOREPASS 2>/dev/null
}

# Unpacks WildFly from Maven Central and adds the PostgreSQL driver and the two datasources.
install_wildfly() {
	[[ -f $WILDFLY/.configured ]] && return
	rm -rf "$WILDFLY"
	mkdir -p "$RUN"
	mvn -B -q dependency:copy -Dartifact=org.wildfly:wildfly-dist:$WILDFLY_VERSION:tar.gz -DoutputDirectory="$RUN"
	mvn -B -q dependency:copy -Dartifact=org.postgresql:postgresql:$PG_DRIVER_VERSION -DoutputDirectory="$RUN"
	tar -xzf "$RUN/wildfly-dist-$WILDFLY_VERSION.tar.gz" -C "$RUN"
	rm "$RUN/wildfly-dist-$WILDFLY_VERSION.tar.gz"
	"$WILDFLY/bin/jboss-cli.sh" >/dev/null <<CLI
embed-server --server-config=standalone.xml
module add --name=org.postgresql --resources=$RUN/postgresql-$PG_DRIVER_VERSION.jar --dependencies=javax.api,javax.transaction.api
/subsystem=datasources/jdbc-driver=postgresql:add(driver-name=postgresql,driver-module-name=org.postgresql)
data-source add --name=MarinaMasterDS --jndi-name=java:jboss/datasources/MarinaMasterDS --driver-name=postgresql --connection-url=jdbc:postgresql://127.0.0.1:5432/marinamaster --user-name=postgres --password=postgres
data-source add --name=CashRegisterDS --jndi-name=java:jboss/datasources/CashRegisterDS --driver-name=postgresql --connection-url=jdbc:postgresql://127.0.0.1:5432/cashregister --user-name=postgres --password=postgres
stop-embedded-server
CLI
	touch "$WILDFLY/.configured"
}

# config.properties in the deployments folder (read by ConfigUtils): every outside service on this machine.
write_deployment_config() {
	cat > "$DEPLOYMENTS/config.properties" <<PROPS
abacus.server=http://localhost:$ABACUS_PORT/api
abacus.app=registerInvoice
abacus.user=marina
abacus.pw=secret
abacus.test=true
fiscalization.mn.type=abacus
fiscalization.misystem.url=http://localhost:$MISYSTEM_PORT/api
fiscalization.misystem.user=bapi
fiscalization.misystem.pass=bapi
fiscalization.misystem.businessUnitCode=ab123ab123
fiscalization.misystem.softwareCode=ss123ss123
fiscalization.misystem.test=Y
greece.server=http://localhost:$GREECE_PORT
greece.app=invoice/json
greece.pos.server=http://localhost:$GREECE_PORT/pos
greece.pos.app=Receipt
greece.possign=PosTransactions/signpos
greece.api.key=local-api-key
greece.qrcode=http://localhost:$GREECE_PORT
PROPS
}

# The WAR goes in exploded, so the class path config.properties can be edited in place.
deploy() {
	rm -rf "$DEPLOYMENTS/fiscalization.war"*
	cp -r "$ROOT/target/fiscalization" "$DEPLOYMENTS/fiscalization.war"
	touch "$DEPLOYMENTS/fiscalization.war.dodeploy"
}

# start_stub NAME CLASS ARGS...: runs a stand-in in the background, its log and pid under NAME.
start_stub() {
	local name=$1
	shift
	nohup java -cp "$RUN/stubs" "$@" > "$RUN/$name.log" 2>&1 &
	echo $! > "$RUN/$name.pid"
}

start_stubs() {
	mkdir -p "$RUN/stubs"
	javac -d "$RUN/stubs" "$ROOT"/stubs/*.java
	start_stub furs FursStub $FURS_PORT "$RUN/furs.p12" $STOREPASS "$RUN/fisc.cer"
	start_stub abacus AbacusStub $ABACUS_PORT
	start_stub misystem MiSystemStub $MISYSTEM_PORT
	start_stub greece GreekProviderStub $GREECE_PORT local-api-key
}

start_wildfly() {
	nohup "$WILDFLY/bin/standalone.sh" -Dcom.arjuna.ats.arjuna.allowMultipleLastResources=true > "$RUN/wildfly.out" 2>&1 &
	echo $! > "$RUN/wildfly.pid"
	for i in $(seq 180); do
		[[ -f $DEPLOYMENTS/fiscalization.war.deployed ]] && return
		[[ -f $DEPLOYMENTS/fiscalization.war.failed ]] && { cat "$DEPLOYMENTS/fiscalization.war.failed"; return 1; }
		sleep 1
	done
	echo "WildFly did not deploy the WAR in time"; return 1
}

stop_all() {
	if [[ -f $RUN/wildfly.pid ]]; then
		"$WILDFLY/bin/jboss-cli.sh" -c --command=shutdown >/dev/null 2>&1 || true
		rm -f "$RUN/wildfly.pid"
	fi
	for s in furs abacus misystem greece; do
		[[ -f $RUN/$s.pid ]] && { kill "$(cat "$RUN/$s.pid")" 2>/dev/null || true; rm -f "$RUN/$s.pid"; }
	done
	return 0
}

prepare_and_start() {
	stop_all
	build
	start_postgres
	create_key_stores
	create_databases
	install_wildfly
	write_deployment_config
	deploy
	start_stubs
	start_wildfly
}
