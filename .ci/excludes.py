#!/usr/bin/env python3
"""Recomputes the <excludes> of pom.xml: one copy of each class, less what does not compile.

Run from the repo root after `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
Copies: the first part in PREFER (or RULES) that holds the path; pieces A.N.java stay out.
Then javac runs on the rest, and each file it reports an error in goes out, until none is left.
Reasons are written to target/excludes.txt (path, first error).
With --dry DIR it writes only under DIR (javac-N.log: javac's output of pass N; excludes.txt), not pom.xml
or README.md: a trial of the tree as it stands.
"""
import os, re, subprocess, sys, glob, collections

PREFER = ["001", "002", "003", "004", "005", "006", "007", "008", "010", "009", "011", "012", "013", "014", "015", "016"]
# path prefix (relative to src/main/java) -> parts preferred for it, before PREFER
RULES = [
    ("com/ibm/db2pm/server/", ["002"]),
    ("com/ibm/db2pm/locking/model/NLS_LOCK.java", ["004"]),
    ("com/ibm/db2pm/services/nls/NLSB1.java", ["004"]),
    ("com/ibm/db2pm/services/nls/NLSBMsg.java", ["004"]),
    # copies chosen by compiling: the first part's copy does not compile with the classes built, this one does
    ("com/ibm/db2pm/pwh/roa/view/ResultMatrix.java", ["005"]),
    ("com/ibm/db2pm/pwh/roa/view/RowDetailsLeft.java", ["005"]),
    ("com/ibm/db2pm/exception/ExceptionMain.java", ["004"]),
    ("com/ibm/db2pm/exception/ExceptionProcessingActivation.java", ["004"]),
    ("com/ibm/db2pm/exception/details/PeriodicExceptionHistory.java", ["004"]),
]
ARGS = sys.argv[1:]
WORK = "target"
DRY = "--dry" in ARGS
if DRY:
    WORK = ARGS[ARGS.index("--dry") + 1]
    os.makedirs(WORK, exist_ok=True)
    ARGS = [a for a in ARGS if a not in ("--dry", WORK)]
FORCED = [a[1:] for a in ARGS if a.startswith("+")]  # +PATH: build this copy of its class (a trial)
ALWAYS_OUT = set(a for a in ARGS if not a.startswith("+"))  # extra paths to keep out (a trial)
PASS = [0]


def part(p):
    return p.split("_", 1)[0]


def choose():
    files = sorted(glob.glob("*/src/main/java/**/*.java", recursive=True))
    bypath = collections.defaultdict(list)
    out = {}
    for f in files:
        if re.search(r"\.\d+\.java$", f):
            out[f] = "piece of a class, to be merged"
            continue
        if re.search(r"\$\d+\.java$", f):
            out[f] = "decompiler leftover: an empty class X$N, whose name javac gives X's own anonymous class"
            continue
        rel = f.split("/src/main/java/", 1)[1]
        bypath[rel].append(f)
    keep = []
    for rel, fs in bypath.items():
        order = list(PREFER)
        for pre, parts in RULES:
            if rel.startswith(pre):
                order = parts + order
        fs.sort(key=lambda f: -1 if f in FORCED else order.index(part(f)) if part(f) in order else 99)
        keep.append(fs[0])
        for f in fs[1:]:
            out[f] = "other copy of " + fs[0]
    return keep, out


def javac(files, cp):
    with open(WORK + "/sources.txt", "w") as fh:
        fh.write("\n".join(files))
    r = subprocess.run(["javac", "-J-Xmx3g", "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000",
                        "-XDshould-stop.ifError=FLOW", "-d", WORK + "/probe", "-cp", cp, "@" + WORK + "/sources.txt"],
                       capture_output=True, text=True)
    PASS[0] += 1
    open("%s/javac-%d.log" % (WORK, PASS[0]), "w").write(r.stdout + r.stderr)
    errs = {}
    for m in re.finditer(r"^(\S+\.java):(\d+): error: (.*)\n(?:.*\n.*\n\s*symbol:\s*(.*)\n)?", r.stdout + r.stderr, re.M):
        f = os.path.relpath(m.group(1))
        errs.setdefault(f, "%s%s (line %s)" % (m.group(3), ": " + m.group(4) if m.group(4) else "", m.group(2)))
    return r.returncode, errs


def main():
    cp = open("target/cp.txt").read().strip()
    keep, out = choose()
    for f in ALWAYS_OUT:
        out[f] = "kept out by hand"
    keep = [f for f in keep if f not in out]
    while True:
        rc, errs = javac(keep, cp)
        print(len(keep), "files,", len(errs), "with errors", file=sys.stderr)
        if not errs:
            if rc != 0:
                sys.exit("javac failed with no file named: see its output")
            break
        for f, e in errs.items():
            out[f] = e
        keep = [f for f in keep if f not in errs]
    with open(WORK + "/excludes.txt", "w") as fh:
        for f in sorted(out):
            fh.write("%s\t%s\n" % (f, out[f]))
    if DRY:
        return
    pom = open("pom.xml").read()
    block = "".join("          <exclude>%s</exclude>\n" % f for f in sorted(out))
    pom = re.sub(r"(<!-- excludes -->\n).*?(\s*<!-- /excludes -->)", lambda m: m.group(1) + block.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    groups = collections.OrderedDict([("Pieces A.N.java of a class A, still to be merged into A.java", []),
                                      ("Other copies of a class that is built from another part", []),
                                      ("Do not compile yet (first error; a class left out makes its users fail too)", []),
                                      ("Empty decompiler leftovers X$N.java: javac names X's own anonymous classes so", [])])
    for f in sorted(out):
        r = out[f]
        g = 0 if r.startswith("piece") else 1 if r.startswith("other copy") else 3 if r.startswith("decompiler") else 2
        groups[list(groups)[g]].append("- `%s`%s" % (f, "" if g in (0, 3) else " (built: `%s`)" % r[14:] if g == 1 else ": " + r.replace("`", "'")))
    text = "".join("\n### %s (%d)\n%s\n" % (k, len(v), "\n".join(v)) for k, v in groups.items() if v)
    readme = open("README.md").read()
    readme = re.sub(r"(<!-- left-out -->\n).*?(<!-- /left-out -->)", lambda m: m.group(1) + text + m.group(2), readme, flags=re.S)
    open("README.md", "w").write(readme)


if __name__ == "__main__":
    main()
