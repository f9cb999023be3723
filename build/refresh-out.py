#!/usr/bin/env python3
"""Puts the sources that don't compile on build/sources-out.txt, under '# Not compiling yet'.

Usage: build/refresh-out.py [--retry]   (from the project's root)
Runs `mvn compile`, reads the Kotlin and javac errors, lists each failing file and every file
that names a class of a listed file (same package, or an import), and repeats until the build
passes. --retry first takes every file off the 'Not compiling yet' group, so that files whose
gaps were filled come back in.
"""
import os, re, subprocess, sys

ROOT = os.getcwd()
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(ROOT, 'build', 'sources-out.txt')
IN = os.path.join(ROOT, 'target', 'src-in') + os.sep
HEADER = '# Not compiling yet'


def read():
    groups, current = {}, None
    order = []
    for line in open(OUT, encoding='utf-8').read().splitlines():
        if line.startswith('# ') and not line.startswith('# Sources') and not line.startswith('# grouped'):
            current = line
            groups.setdefault(current, [])
            order.append(current)
        elif line.strip() and not line.startswith('#') and current:
            groups[current].append(line.strip())
    return order, groups


def write(order, groups):
    head = [l for l in open(OUT, encoding='utf-8').read().splitlines()[:2]]
    text = '\n'.join(head) + '\n'
    for g in order:
        text += '\n' + g + '\n' + ''.join(p + '\n' for p in sorted(set(groups[g])))
    open(OUT, 'w', encoding='utf-8').write(text)


def declared(path):
    text = open(os.path.join(SRC, path), encoding='utf-8', errors='replace').read()
    names = set(re.findall(r'^(?:(?:public|private|internal|protected|abstract|open|final|data|sealed|enum|'
                           r'inline|annotation|static|inner)\s+)*(?:class|interface|object|enum)\s+(\w+)', text, re.M))
    names.add(os.path.basename(path).split('.')[0])
    return names


def package(path):
    return os.path.dirname(path).replace(os.sep, '.')


def closure(out, all_files):
    tokens, imports = {}, {}
    for f in all_files:
        t = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
        t = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', t, flags=re.S)
        tokens[f] = set(re.findall(r'\w+', t))
        imports[f] = set(re.findall(r'^import\s+([\w.]+)', t, re.M))
    out = set(out)
    work = list(out)
    while work:
        f = work.pop()
        for n in declared(f):
            fq = package(f) + '.' + n
            for g in all_files:
                if g in out:
                    continue
                if (package(g) == package(f) and n in tokens[g]) or fq in imports[g]:
                    out.add(g)
                    work.append(g)
    return out


def failing(log):
    files = set()
    for m in re.finditer(re.escape(IN) + r'([^\s:]+\.(?:kt|java))', log):
        files.add(m.group(1))
    for m in re.finditer(r'^\s+(?:class|interface|object) ([\w.]+), unresolved supertypes', log, re.M):
        fq = m.group(1)
        parts = fq.split('.')
        for i in range(len(parts) - 1, 0, -1):
            d = os.path.join(*parts[:i])
            for ext in ('.kt', '.java'):
                if os.path.exists(os.path.join(SRC, d, parts[i] + ext)):
                    files.add(os.path.join(d, parts[i] + ext))
                    break
            else:
                continue
            break
    return files


def main():
    order, groups = read()
    if HEADER not in groups:
        order.append(HEADER)
        groups[HEADER] = []
    all_files = []
    for root, dirs, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.kt') or f.endswith('.java'):
                all_files.append(os.path.relpath(os.path.join(root, f), SRC))
    if '--retry' in sys.argv:
        groups[HEADER] = []
    while True:
        write(order, groups)
        r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True)
        log = r.stdout + r.stderr
        open(os.path.join(ROOT, 'target', 'refresh.log'), 'w').write(log)
        if r.returncode == 0:
            print('build passes')
            break
        bad = failing(log)
        listed = set(p for g in groups.values() for p in g)
        bad -= listed
        if not bad:
            print('build fails, and no source to list: see target/refresh.log')
            sys.exit(1)
        other = listed - set(groups[HEADER])
        new = closure(bad | set(groups[HEADER]), [f for f in all_files if f not in other])
        print('listing %d failing files, %d with those that name them' % (len(bad), len(new - set(groups[HEADER]))))
        groups[HEADER] = sorted(new)


main()
