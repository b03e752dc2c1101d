#!/bin/bash
# Starts the MariaDB server behind the JDBC-ODBC stand-in (stubs/.../sun/jdbc/odbc/JdbcOdbcDriver)
# on 127.0.0.1:3306, user root without password, table names case-insensitive as in MS Access.
# Needs Debian's mariadb-server (apt-get install -y mariadb-server). Data in $FACTDB_DATA.
set -e
export PATH="/usr/sbin:/usr/bin:$PATH"
DIR=${FACTDB_DATA:-/tmp/factdb-mariadb}
OPTS="--no-defaults --datadir=$DIR --user=root --lower-case-table-names=1"
if [ ! -d "$DIR/mysql" ]; then
  mkdir -p "$DIR"
  mariadb-install-db $OPTS --auth-root-authentication-method=normal > "$DIR.install.log" 2>&1
fi
if ! mariadb-admin --no-defaults -h 127.0.0.1 -P 3306 -u root ping > /dev/null 2>&1; then
  nohup mariadbd $OPTS --bind-address=127.0.0.1 --port=3306 --socket="$DIR/mysqld.sock" \
    --skip-log-bin > "$DIR.log" 2>&1 &
  for i in $(seq 1 30); do
    mariadb-admin --no-defaults -h 127.0.0.1 -P 3306 -u root ping > /dev/null 2>&1 && break
    sleep 1
  done
fi
mariadb-admin --no-defaults -h 127.0.0.1 -P 3306 -u root ping
