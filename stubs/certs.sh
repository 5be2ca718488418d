#!/usr/bin/env bash
# Stands in for the web API's real TLS certificate: makes a self-signed key for videostatus.example
# (OUTDIR/server.p12, alias stub) for the stub server, and a trust store holding its certificate
# (OUTDIR/trust.p12) for the client side. Store passwords: changeit. Usage: stubs/certs.sh OUTDIR
set -euo pipefail
out=${1:?usage: certs.sh OUTDIR}
[ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/trust.p12" "$out/stub.crt"
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 36500 \
    -dname CN=videostatus.example -ext san=dns:videostatus.example \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/stub.crt"
keytool -importcert -noprompt -alias stub -file "$out/stub.crt" \
    -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
rm -f "$out/stub.crt"
