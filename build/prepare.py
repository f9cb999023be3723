#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

1. Unpacks every AAR of the resolved graph (lists written by maven-dependency-plugin) and merges
   their classes.jar and libs/*.jar into target/aar-classes (test AARs: target/test-aar-classes),
   first copy of a class wins; AndroidX before the support library.
2. Compiles src/main/res and the AndroidX AARs' res with aapt2 and links them once, writing R for the app and, with
   --extra-packages, for every other package the code names, plus the resources apk Robolectric loads.
3. Copies the sources that are in (all of src/main/java but those listed in build/sources-out.txt)
   into target/src-in, which both compilers read.
"""
import os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
framework = sys.argv[3]
EXTRA = ['com.drarinex.ui_component', 'com.drarinex.cammyui', 'com.drarinex.foscam', 'butterknife',
         'androidx.work', 'io.intercom.android.sdk', 'io.intercom.android.sdk.fcm',
         'drarinex.drarinex.locationgr']


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def order(aars):
    # AndroidX and the rest first, the support library last: 27 classes stand in both.
    return sorted(aars, key=lambda p: ('com' + os.sep + 'android' + os.sep + 'support') in p)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, 'aars', name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for root, dirs, files in os.walk(out):
            for d in dirs:
                os.chmod(os.path.join(root, d), 0o755)
            for f in files:
                os.chmod(os.path.join(root, f), 0o644)
    return out


def merge(aars, dest):
    marker = dest + '.done'
    if os.path.exists(marker):
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    for aar in aars:
        d = unpack(aar)
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += sorted(os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar'))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                        continue
                    path = os.path.join(dest, entry)
                    if not os.path.exists(path):
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(z.read(entry))
    open(marker, 'w').close()


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def aapt(aars):
    gen = os.path.join(target, 'generated-sources', 'aapt')
    out = os.path.join(target, 'android')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(out, exist_ok=True)
    assets = os.path.join(out, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    res_dirs, packages = [], []
    for aar in aars:
        d = unpack(aar)
        manifest = os.path.join(d, 'AndroidManifest.xml')
        pkg = package_of(manifest) if os.path.exists(manifest) else None
        if pkg and pkg not in packages:
            packages.append(pkg)
        support = ('com' + os.sep + 'android' + os.sep + 'support') in aar or os.sep + 'android' + os.sep + 'arch' + os.sep in aar
        res = os.path.join(d, 'res')
        if not support and os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        a = os.path.join(d, 'assets')
        if os.path.isdir(a):
            shutil.copytree(a, assets, dirs_exist_ok=True)
    own_assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(own_assets):
        shutil.copytree(own_assets, assets, dirs_exist_ok=True)
    extra = [p for p in EXTRA + packages if p != 'com.drarinex.drarinex']
    compiled = os.path.join(target, 'aapt2')
    os.makedirs(compiled, exist_ok=True)
    flats = []
    for r in res_dirs:
        z = os.path.join(compiled, os.path.basename(os.path.dirname(r)) + '.zip')
        if not os.path.exists(z):
            subprocess.run(['aapt2', 'compile', '--dir', r, '-o', z], check=True)
        flats.append(z)
    own_res = os.path.join(base, 'src', 'main', 'res')
    if os.path.isdir(own_res):
        z = os.path.join(compiled, 'app.zip')
        if os.path.exists(z):
            os.remove(z)
        subprocess.run(['aapt2', 'compile', '--dir', own_res, '-o', z], check=True)
        flats.append(z)
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors',
           '--manifest', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', framework, '-A', assets, '--java', gen,
           '--extra-packages', ':'.join(dict.fromkeys(extra)),
           '--output-text-symbols', os.path.join(out, 'R.txt'), '-o', os.path.join(out, 'resources.ap_')]
    for z in flats:
        cmd += ['-R', z]
    subprocess.run(cmd, check=True)


def gather():
    src = os.path.join(base, 'src', 'main', 'java')
    dest = os.path.join(target, 'src-in')
    out = set()
    for line in open(os.path.join(base, 'build', 'sources-out.txt'), encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#'):
            out.add(line)
    shutil.rmtree(dest, ignore_errors=True)
    count = 0
    for root, dirs, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in out or not (f.endswith('.java') or f.endswith('.kt')):
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dest, rel))
            count += 1
    print('sources in: %d, listed out: %d' % (count, len(out)))


aars = order(read_list('aars.txt'))
merge(aars, os.path.join(target, 'aar-classes'))
merge(order([a for a in read_list('test-aars.txt') if a not in aars]), os.path.join(target, 'test-aar-classes'))
aapt(aars)
gather()
