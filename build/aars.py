#!/usr/bin/env python3
"""Prepares the Android libraries and resources for the Maven build.

Maven puts no AAR on a class path, and Debian's aapt is not run by any plugin, so this script does the
part of the Android build that the JVM build lacks:
  1. jetifies the support-library-based libraries (target/deps/jetify) to AndroidX;
  2. unpacks every AAR (target/deps/aar, the jetified ones, target/deps/aar-test) and puts the classes of its
     classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
  3. rewrites the few library resources that aapt 1 cannot read;
  4. merges the libraries' manifest entries (their components, meta-data and permissions) into the app's
     manifest, as the Android build's manifest merger does (target/AndroidManifest.xml);
  5. runs aapt over src/main/res and every library's res: writes R.java for the app, its other R packages and
     each library with resources (target/generated-sources/r), and the resource APK Robolectric loads.
Usage: build/aars.py BASEDIR JETIFIER_CLASSPATH
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.abspath(sys.argv[1])
JETIFIER_CP = sys.argv[2]
TARGET = os.path.join(BASE, 'target')
DEPS = os.path.join(TARGET, 'deps')
UNPACKED = os.path.join(TARGET, 'aars')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
# R packages of the app's own code besides com.ixvavex (one resource table serves them all).
OWN_R_PACKAGES = ['com.torvinor.imkit', 'com.ixvavex.common', 'com.torvinor.im', 'com.valtatix.billing',
                  'com.ixvavex.redpacketrain', 'com.zhy.view.flowlayout']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
# Asset extensions stored uncompressed (the code opens them as file descriptors).
NO_COMPRESS = ['mp3', 'wav', 'ogg', 'm4a', 'aac', 'pcm']


def jetify():
    inputs = sorted(glob.glob(os.path.join(DEPS, 'jetify', '*')))
    out_dir = os.path.join(DEPS, 'jetified')
    os.makedirs(out_dir, exist_ok=True)
    todo = []
    for path in inputs:
        out = os.path.join(out_dir, os.path.basename(path))
        if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(path):
            todo += [path, out]
    if todo:
        subprocess.run(['java', '-cp', JETIFIER_CP, os.path.join(BASE, 'build', 'Jetify.java')] + todo, check=True)
    return [os.path.join(out_dir, os.path.basename(p)) for p in inputs]


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            # Classes and the resources the libraries read from their own jar (META-INF stays out).
            if not name.endswith('/') and not name.startswith('META-INF/'):
                z.extract(name, dest)


def fix_res(res_dir):
    """aapt 1 reads no <id name=.../> tag, and no format on a redeclared android: attribute."""
    for f in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        with open(f, encoding='utf-8') as fh:
            s = fh.read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        if t != s:
            with open(f, 'w', encoding='utf-8') as fh:
                fh.write(t)


def unpack_aar(aar, classes_dir):
    """Unpacks an AAR once; returns (res dir or None, package name or None)."""
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(UNPACKED, name)
    stamp = os.path.join(dest, '.stamp')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_res(os.path.join(dest, 'res'))
        open(stamp, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            unpack_classes(jar, classes_dir)
    res = os.path.join(dest, 'res')
    package = None
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        package = m.group(1) if m else None
    if not (os.path.isdir(res) and os.listdir(res)):
        res = None
    return res, (package if package and uses_own_r(dest, package) else None)


def uses_own_r(dest, package):
    """True when the library's classes name their own R class (only those need aapt to write one)."""
    needle = (package.replace('.', '/') + '/R$').encode()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and needle in z.read(name):
                        return True
    return False


def trim_r(r_java, r_txt):
    """Keeps in a library's R.java only the fields its R.txt lists (aapt writes the whole table for each)."""
    wanted = set()
    for line in open(r_txt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            wanted.add((parts[1], parts[2]))
    out, kind, keep, in_comment, pending = [], None, True, False, []
    for line in open(r_java, encoding='utf-8'):
        text = line.strip()
        if in_comment or text.startswith('/*'):
            in_comment = not text.endswith('*/')
            continue
        if text.startswith('@'):
            pending.append(line)
            continue
        m = re.match(r'public static final class (\w+)', text)
        if m:
            kind = m.group(1)
        m = re.match(r'public static final int(?:\[\])? (\w+)', text)
        if m:
            keep = (kind, m.group(1)) in wanted
        if keep or not m and not text.startswith('0x') and text != '};':
            out.extend(pending)
            out.append(line)
        pending = []
        if text.endswith(';'):
            keep = True
    with open(r_java, 'w', encoding='utf-8') as fh:
        fh.writelines(out)


def merge_manifests(app_manifest, library_manifests, out):
    """Writes the app's manifest with each library's <application> entries, permissions and uses-permissions
    added; an entry the app (or an earlier library) already declares under the same name gets the children it
    lacks (the Firebase ComponentDiscoveryService collects each library's registrar meta-data this way)."""
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    root = ET.parse(app_manifest).getroot()
    package = root.get('package')
    application = root.find('application')
    name_key = '{%s}name' % ANDROID_NS

    def key(element):
        return element.tag, element.get(name_key)

    def strip_tools(element):
        for item in element.iter():
            for attr in [a for a in item.attrib if a.startswith('{%s}' % TOOLS_NS)]:
                del item.attrib[attr]
        return element

    def merge_into(parent, element):
        for existing in parent:
            if key(existing) == key(element):
                for child in element:
                    merge_into(existing, child)
                return
        parent.append(strip_tools(element))

    for manifest in library_manifests:
        with open(manifest, encoding='utf-8') as fh:
            text = fh.read().replace('${applicationId}', package)
        library = ET.fromstring(text)
        for element in library:
            if element.tag in ('permission', 'uses-permission') and key(element) not in map(key, root):
                root.insert(list(root).index(application), strip_tools(element))
        for element in library.findall('application/*'):
            if element.get('{%s}node' % TOOLS_NS) != 'remove':
                merge_into(application, element)
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    jetified = jetify()
    res_dirs, packages, r_txts, manifests = [], [], {}, []
    for lib in sorted(glob.glob(os.path.join(DEPS, 'aar', '*.aar'))) + [j for j in jetified if j.endswith('.aar')]:
        res, package = unpack_aar(lib, classes)
        manifest = os.path.join(UNPACKED, os.path.basename(lib)[:-4], 'AndroidManifest.xml')
        if os.path.exists(manifest):
            manifests.append(manifest)
        if res:
            res_dirs.append(res)
        if package and package not in packages:
            packages.append(package)
            r_txts[package] = os.path.join(UNPACKED, os.path.basename(lib)[:-4], 'R.txt')
    for jar in [j for j in jetified if j.endswith('.jar')]:
        unpack_classes(jar, classes)
    for lib in sorted(glob.glob(os.path.join(DEPS, 'aar-test', '*.aar'))):
        unpack_aar(lib, test_classes)

    merged_manifest = os.path.join(TARGET, 'AndroidManifest.xml')
    merge_manifests(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), manifests, merged_manifest)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged_manifest,
           '-I', FRAMEWORK_RES, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '--extra-packages', ':'.join(OWN_R_PACKAGES + packages)]
    for ext in NO_COMPRESS:
        cmd += ['-0', ext]
    own_res = os.path.join(BASE, 'src', 'main', 'res')
    if os.path.isdir(own_res):
        cmd += ['-S', own_res]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    for package, r_txt in r_txts.items():
        trim_r(os.path.join(gen, *package.split('.'), 'R.java'), r_txt)
    # The first commit holds cn.gardavio.screenmodule.R with fixed ids: aapt must not write a second one.
    shutil.rmtree(os.path.join(gen, 'cn', 'gardavio', 'screenmodule'), ignore_errors=True)
    with open(os.path.join(TARGET, 'aar-res-dirs.txt'), 'w') as fh:
        fh.write('\n'.join(res_dirs) + '\n')


if __name__ == '__main__':
    main()
