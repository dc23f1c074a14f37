#!/usr/bin/env python3
"""Compiles (main and tests), and lists each first-commit file that fails in excluded-sources.txt with its first error, until the
build compiles. With --retry, first takes back every file excluded for a compile error (not the ones with a
reason written by hand), so that files whose gaps were mended come back in.

  python3 tools/exclude-failing.py [--retry] [--max N]
"""
import re, subprocess, sys

EXCLUDED = "excluded-sources.txt"
AUTO = "compile error: "
ERR = re.compile(r"^\[ERROR\] (?:file://)?(\S*?target/src-(main|test)/(\S+?\.(?:kt|java)))[:\[]\S*\s+(.*)$")


def read():
    return [l.rstrip("\n") for l in open(EXCLUDED, encoding="utf-8")]


def write(lines):
    open(EXCLUDED, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    args = sys.argv[1:]
    rounds = int(args[args.index("--max") + 1]) if "--max" in args else 30
    if "--retry" in args:
        write([l for l in read() if AUTO not in l])
    for n in range(rounds):
        log = subprocess.run(["mvn", "-B", "-o", "test-compile"], capture_output=True, text=True).stdout
        open("target/exclude-failing.log", "w").write(log)
        if "BUILD SUCCESS" in log:
            print(f"round {n}: compiles")
            return 0
        failing = {}
        for line in log.splitlines():
            m = ERR.match(line)
            path = f"src/{m.group(2)}/java/{m.group(3)}" if m else None
            if m and path not in failing:
                failing[path] = m.group(4).strip()
        if not failing:
            print("build fails with no file to blame: see target/exclude-failing.log")
            return 1
        lines = read()
        listed = {l.split("#")[0].strip() for l in lines}
        for path, msg in sorted(failing.items()):
            if path not in listed:
                lines.append(f"{path}  # {AUTO}{msg[:140]}")
        write(lines)
        print(f"round {n}: {len(failing)} failing files excluded")
    return 1


sys.exit(main())
