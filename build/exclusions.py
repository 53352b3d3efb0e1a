#!/usr/bin/env python3
"""Recomputes the pom's exclusion list: the first-commit files that do not compile yet.

Compiles src/main/java, stubs/ and the generated R with javac (as the build does: an empty source path), drops
every file that has an error, and repeats until the rest compiles; then writes the dropped files between the
<!--EXCLUDES--> markers of pom.xml. Run `mvn generate-sources` first (it writes target/classes and the R sources).
Usage: build/exclusions.py [--write]
"""
import os
import re
import subprocess
import sys
import tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = [os.path.join(BASE, 'src', 'main', 'java'), os.path.join(BASE, 'stubs'),
         os.path.join(BASE, 'target', 'generated-sources', 'r')]


def classpath():
    out = os.path.join(BASE, 'target', 'compile-classpath.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=compile'], cwd=BASE, check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip() + os.pathsep + os.path.join(BASE, 'target', 'classes')


def lombok(cp):
    return [p for p in cp.split(os.pathsep) if 'lombok' in p]


def main():
    cp = classpath()
    files = [os.path.join(d, f) for root in ROOTS for d, _, fs in os.walk(root) for f in fs if f.endswith('.java')]
    excluded = set()
    empty = tempfile.mkdtemp()
    while True:
        todo = [f for f in files if f not in excluded]
        with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt') as arg:
            arg.write('\n'.join('"%s"' % f for f in todo))
            arg.flush()
            r = subprocess.run(['javac', '-J-Xmx6g', '-d', out, '-cp', cp, '-sourcepath', empty, '-encoding', 'UTF-8',
                                '-processorpath', os.pathsep.join(lombok(cp)), '-nowarn', '-Xmaxerrs', '1000000',
                                '@' + arg.name], capture_output=True, text=True)
        bad = set(re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
        print('%d files, %d with errors' % (len(todo), len(bad)), file=sys.stderr)
        if not bad:
            break
        excluded |= bad
    src = ROOTS[0] + os.sep
    own = sorted(f[len(src):] for f in excluded if f.startswith(src))
    others = sorted(f for f in excluded if not f.startswith(src))
    for f in others:
        print('NOT FIRST-COMMIT / NOT src/main/java:', f, file=sys.stderr)
    if '--write' in sys.argv:
        pom = os.path.join(BASE, 'pom.xml')
        text = open(pom, encoding='utf-8').read()
        # '$' does not survive the pom's interpolation: '?' matches it.
        lines = ''.join('                        <exclude>%s</exclude>\n' % f.replace('$', '?') for f in own)
        text = re.sub(r'(<!--EXCLUDES-->\n)(?:\s*<exclude>.*</exclude>\n)*', lambda m: m.group(1) + lines, text)
        open(pom, 'w', encoding='utf-8').write(text)
    print('\n'.join(own))


if __name__ == '__main__':
    main()
