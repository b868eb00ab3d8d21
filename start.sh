#!/usr/bin/env bash
# Builds the app and starts Girls3 under Robolectric; then each line of standard input is a
# Fentavik call ("c2d_get_price 2"), "tap <button text>", "type <text>", "pause" or "resume".
cd "$(dirname "$0")" || exit 1
mvn -q -B test-compile < /dev/null || exit 1
stubs/with-server.sh java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/stub-tls/trust.p12 \
  -Djavax.net.ssl.trustStorePassword=stubpass \
  -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/test.classpath)" \
  com.fentavik.GameConsole
