#!/usr/bin/env python3
"""Builds the statements database asset from its SQL text: make_db.py SQL_FILE OUT_DB."""
import os
import sqlite3
import sys


def main(sql_path, out_path):
    if os.path.exists(out_path):
        os.remove(out_path)
    os.makedirs(os.path.dirname(os.path.abspath(out_path)), exist_ok=True)
    with open(sql_path, encoding="utf-8") as f:
        script = f.read()
    db = sqlite3.connect(out_path)
    try:
        db.executescript(script)
        db.commit()
    finally:
        db.close()


if __name__ == "__main__":
    if len(sys.argv) != 3:
        sys.exit("usage: make_db.py SQL_FILE OUT_DB")
    main(sys.argv[1], sys.argv[2])
