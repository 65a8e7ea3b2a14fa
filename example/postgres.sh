#!/usr/bin/env bash
# Starts the example's private PostgreSQL cluster on the loopback port of database.properties,
# creates its database and applies schema.sql. Running it again while the cluster is up does no harm.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
props="$here/src/main/resources/database.properties"
prop() { sed -n "s/^$1=//p" "$props"; }
url=$(prop url)                                   # jdbc:postgresql://HOST:PORT/DB
host=$(echo "$url" | sed 's#.*//\([^:/]*\).*#\1#')
port=$(echo "$url" | sed 's#.*:\([0-9]*\)/.*#\1#')
db=${url##*/}
user=$(prop user)
password=$(prop password)

bin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true)
if [ -z "$bin" ]; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
	bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
fi

data=${PGDATA_EXAMPLE:-/tmp/novelty-example-pg}
as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$*"; else bash -c "$*"; fi; }
if [ ! -f "$data/PG_VERSION" ]; then
	mkdir -p "$data"
	[ "$(id -u)" = 0 ] && chown postgres "$data"
	as_pg "'$bin/initdb' -D '$data' -U postgres -A trust -E UTF8 --no-locale" >/dev/null
fi
if ! as_pg "'$bin/pg_ctl' -D '$data' status" >/dev/null 2>&1; then
	as_pg "'$bin/pg_ctl' -D '$data' -l '$data/server.log' -w -o \"-h $host -p $port -k /tmp\" start" >/dev/null
fi

psql="$bin/psql -h $host -p $port -U postgres -v ON_ERROR_STOP=1 -q"
if [ -z "$($psql -tAc "select 1 from pg_roles where rolname = '$user'")" ]; then
	$psql -c "create role $user login password '$password'"
fi
if [ -z "$($psql -tAc "select 1 from pg_database where datname = '$db'")" ]; then
	$psql -c "create database $db owner $user"
	PGPASSWORD=$password $bin/psql -h "$host" -p "$port" -U "$user" -d "$db" -v ON_ERROR_STOP=1 -q -f "$here/schema.sql"
fi
echo "PostgreSQL up on $host:$port, database $db"
