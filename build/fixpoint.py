#!/usr/bin/env python3
"""Keeps build/sources.exclude honest: `python3 build/fixpoint.py [--all] [protect-prefix ...]`.

Builds (`mvn -B -q clean compile`) and adds every file the compilers name in an error to
build/sources.exclude, again and again, until the build is green. With --all it first empties the
list (but for com/adyen/** and com/facebook/CallbackManager.kt, which stay out for good), so every
file that compiles now comes in. Files under a protect prefix are never added: their errors are
printed and it stops, which is how to see what a package still lacks.
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = sys.argv[1:]
protect = [a for a in args if a != '--all']
exclude = os.path.join(root, 'build/sources.exclude')
header = '# Files under src/main/java that do not compile yet (Ant patterns); each issue shrinks this list.\n'
if '--all' in args:
    with open(exclude, 'w') as f:
        f.write(header + 'com/adyen/**\ncom/facebook/CallbackManager.kt\n')
named = re.compile(r'generated-sources/selected/([^\s:]+?\.(?:java|kt))')
for round_ in range(60):
    build = subprocess.run(['mvn', '-B', '-q', 'clean', 'compile'], cwd=root, capture_output=True, text=True)
    if build.returncode == 0:
        print('build green after', round_, 'rounds')
        sys.exit(0)
    errors = [l for l in (build.stdout + build.stderr).splitlines() if l.startswith(('[ERROR]', 'e: '))]
    failing = {m.group(1) for m in map(named.search, errors) if m}
    kept = sorted(f for f in failing if any(f.startswith(p) for p in protect))
    if kept:
        for l in errors:
            m = named.search(l)
            if m and m.group(1) in kept:
                print(l.split('selected/')[-1][:400])
        sys.exit(2)
    if not failing:
        print('\n'.join((build.stdout + build.stderr).splitlines()[-40:]))
        sys.exit(3)
    with open(exclude) as f:
        listed = set(f.read().splitlines())
    with open(exclude, 'a') as f:
        f.writelines(x + '\n' for x in sorted(failing - listed))
    print('round', round_, 'left out', len(failing), flush=True)
