#!/usr/bin/env bash
# Runs a command with the config/redeem server stand-in (stubs/server) on 127.0.0.1 (config on
# 443, redeem on 80), then stops the server by its process id. Each start has fresh, unused redeem
# codes and a fresh key: target/stub-tls/server.p12 for the server, trust.p12 (its certificate)
# for the clients.
cd "$(dirname "$0")/.." || exit 1
tls=target/stub-tls
rm -rf $tls && mkdir -p $tls
keytool -genkeypair -keystore $tls/server.p12 -storetype PKCS12 -storepass stubpass -alias stub \
  -keyalg RSA -keysize 2048 -validity 30 -dname CN=config.example \
  -ext SAN=dns:config.example 2>> $tls/keytool.log
keytool -exportcert -keystore $tls/server.p12 -storepass stubpass -alias stub -file $tls/stub.cer 2>> $tls/keytool.log
keytool -importcert -noprompt -keystore $tls/trust.p12 -storetype PKCS12 -storepass stubpass \
  -alias stub -file $tls/stub.cer 2>> $tls/keytool.log
java stubs/server/StubServer.java > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 150); do
  (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
  sleep 0.2
done
"$@"
