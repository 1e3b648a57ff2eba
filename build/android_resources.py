#!/usr/bin/env python3
"""Does what Gradle's Android plugin would do, for a Maven build with no Android SDK.

Maven has copied the AARs to target/aar. This unpacks them, puts their classes in target/classes,
links the app's and the AARs' resources with Debian's aapt (v1) against framework-res.apk into
target/app.apk and R.java, adds R.navigation, and writes Robolectric's test_config.properties.
Run from the project folder: python3 build/android_resources.py
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TARGET = os.path.abspath('target')
UNPACKED = os.path.join(TARGET, 'aar-unpacked')
CLASSES = os.path.join(TARGET, 'classes')
R_SOURCES = os.path.join(TARGET, 'generated-sources', 'r')
APP_RES = os.path.join(TARGET, 'res-app')
APK = os.path.join(TARGET, 'app.apk')


def edit(path, fix):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    fixed = fix(text)
    if fixed != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(fixed)


def aapt1_values(text):
    # aapt2-only forms that aapt v1 rejects: <id name=".."/> and format= on android: attrs.
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)


def unpack_aars():
    """Returns (res folder, package) for each AAR that has resources."""
    libraries = []
    shutil.rmtree(UNPACKED, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar'))):
        out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')
                                           or n.startswith('META-INF/services/')])
        res = os.path.join(out, 'res')
        if glob.glob(os.path.join(res, '*', '*')):
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            for values in glob.glob(os.path.join(res, 'values*', '*.xml')):
                edit(values, aapt1_values)
            for layout in glob.glob(os.path.join(res, 'layout*', '*.xml')):
                edit(layout, lambda t: t.replace('"@id/', '"@+id/'))
            libraries.append((res, package))
    return libraries


def copy_app_res():
    """Copies src/main/res; aapt v1 has no navigation folder, so graphs become xml resources."""
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree('src/main/res', APP_RES)
    graphs = []
    navigation = os.path.join(APP_RES, 'navigation')
    if os.path.isdir(navigation):
        os.makedirs(os.path.join(APP_RES, 'xml'), exist_ok=True)
        for graph in sorted(os.listdir(navigation)):
            shutil.move(os.path.join(navigation, graph), os.path.join(APP_RES, 'xml', graph))
            graphs.append(graph[:-4])
        os.rmdir(navigation)
    for xml in glob.glob(os.path.join(APP_RES, '*', '*.xml')):
        edit(xml, lambda t: t.replace('@navigation/', '@xml/'))
    return graphs


def add_r_navigation(graphs):
    r_java = os.path.join(R_SOURCES, 'com', 'rallalio', 'materiallibray', 'R.java')
    with open(r_java, encoding='utf-8') as f:
        text = f.read()
    xml_class = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S).group(1)
    fields = ''.join('        public static final int %s=%s;\n'
                     % (g, re.search(r'int %s=(0x[0-9a-f]+);' % g, xml_class).group(1)) for g in graphs)
    text = text.rstrip()[:-1] + '    public static final class navigation {\n' + fields + '    }\n}\n'
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(text)


def main():
    libraries = unpack_aars()
    graphs = copy_app_res()
    shutil.rmtree(R_SOURCES, ignore_errors=True)
    os.makedirs(R_SOURCES)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-I', FRAMEWORK, '-J', R_SOURCES, '-F', APK, '-S', APP_RES]
    for res, _ in libraries:
        command += ['-S', res]
    command += ['--extra-packages', ':'.join(sorted({p for _, p in libraries}))]
    subprocess.run(command, check=True)
    add_r_navigation(graphs)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % APK)


if __name__ == '__main__':
    main()
