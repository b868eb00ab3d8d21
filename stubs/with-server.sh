#!/usr/bin/env bash
# Runs a command with the config/redeem server stand-in (stubs/server) on 127.0.0.1:80,
# then stops the server by its process id. Each start has fresh, unused redeem codes.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
java stubs/server/StubServer.java > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 150); do
  (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
  sleep 0.2
done
"$@"
