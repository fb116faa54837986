#!/usr/bin/env python3
"""Build step for the Android side of the Maven build (called by exec-maven-plugin in generate-sources).

1. Mirrors src/main/java into target/src-main, leaving out the globs of the pom's excluded.sources.
2. Unpacks every AAR that maven-dependency-plugin copied to target/aars: classes.jar (and libs/*.jar)
   into target/aar-classes (kotlinc's class path) and target/classes (javac's and the tests'), res/ into target/aar-res/<name> rewritten so that Debian's aapt 1 (API 29) accepts it.
3. Links the app's and the libraries' resources with aapt: one R.java per package into
   target/generated-sources/r, and the resource APK target/resources.ap_ that Robolectric reads through
   target/test-classes/com/android/tools/test_config.properties.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.misalix.joyroomaudio'
R_PACKAGES = [APP_PACKAGE + '.app', APP_PACKAGE + '.res', APP_PACKAGE + '.widget']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
for prefix, uri in (('android', ANDROID_NS), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2'),
                    ('aapt', 'http://schemas.android.com/aapt')):
    ET.register_namespace(prefix, uri)

base, target = sys.argv[1], sys.argv[2]
excluded = [g.strip() for g in (sys.argv[3] if len(sys.argv) > 3 else '').replace('\n', ',').split(',') if g.strip()]


def mirror_sources():
    src, dst = os.path.join(base, 'src/main/java'), os.path.join(target, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if any(fnmatch.fnmatch(rel, g) for g in excluded):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(root, name), os.path.join(dst, rel))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def expand_macros(text, macros):
    while '@macro/' in text:
        text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    return text


def rewrite_values(path, attrs, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    for child in list(root):
        if child.tag in ('macro', 'overlayable', 'staging-public-group', 'public', 'staging-public-group-final'):
            root.remove(child)
        elif child.tag == 'id':
            child.tag = 'item'
            child.set('type', 'id')
        elif child.tag == 'dimen' and (child.text or '').strip().endswith('%'):
            child.tag = 'item'
            child.set('type', 'dimen')
        elif child.tag == 'attr' and (child.get('name') or '').startswith('android:'):
            child.attrib.pop('format', None)
        elif child.tag == 'declare-styleable':
            seen = set()
            for attr in list(child):
                name = attr.get('name') or ''
                if name in seen:
                    child.remove(attr)
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    attr.attrib.pop('format', None)
                    if name[8:] not in attrs:
                        attr.set('name', 'android_' + name[8:])
                        attr.set('format', 'reference|string|integer|float|boolean|color|dimension|fraction')
                        for sub in list(attr):
                            attr.remove(sub)
        elif child.tag == 'style':
            for item in list(child):
                name = item.get('name') or ''
                if name.startswith('android:') and name[8:] not in attrs:
                    child.remove(item)
    for el in root.iter():
        if el.text and '@macro/' in el.text:
            el.text = expand_macros(el.text, macros)
    tree.write(path, encoding='utf-8', xml_declaration=True)


def rewrite_xml(path, attrs, macros):
    text = expand_macros(open(path, encoding='utf-8').read(), macros)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in attrs else '', text)
    open(path, 'w', encoding='utf-8').write(text)


# Jetifier: the few libraries built against the old support library (SmartRefreshLayout, ARouter) name
# support classes that AndroidX holds under new names; their class files are pointed at the AndroidX ones.
SUPPORT_TO_ANDROIDX = {
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/app/FragmentActivity': 'androidx/fragment/app/FragmentActivity',
    'android/support/v4/app/FragmentManager': 'androidx/fragment/app/FragmentManager',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/NestedScrollingChild': 'androidx/core/view/NestedScrollingChild',
    'android/support/v4/view/NestedScrollingChildHelper': 'androidx/core/view/NestedScrollingChildHelper',
    'android/support/v4/view/NestedScrollingParent': 'androidx/core/view/NestedScrollingParent',
    'android/support/v4/view/NestedScrollingParentHelper': 'androidx/core/view/NestedScrollingParentHelper',
    'android/support/v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
    'android/support/v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}
SUPPORT_NAME = re.compile(r'android[/.]support[/.](annotation[/.]|[\w/.]+?(?=[;$<)]|$))')


def jetify_name(match):
    name = match.group(0)
    slashed = name.replace('.', '/')
    for old, new in SUPPORT_TO_ANDROIDX.items():
        if slashed == old or (old.endswith('/') and slashed.startswith(old)):
            new = new + slashed[len(old):] if old.endswith('/') else new
            return new if '/' in name else new.replace('/', '.')
    return name


def jetify_class(data):
    """Rewrites the class file's UTF8 constants that name support classes."""
    if b'android/support/' not in data and b'android.support.' not in data:
        return data
    count = int.from_bytes(data[8:10], 'big')
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass')
            text = SUPPORT_NAME.sub(jetify_name, text).encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
                    19: 2, 20: 2}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            index += 1 if tag in (5, 6) else 0
        index += 1
    out.append(data[i:])
    return b''.join(out)


def unpack_aars():
    classes = os.path.join(target, 'aar-classes')
    os.makedirs(classes, exist_ok=True)
    attrs = None
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, 'aar', name)
        stamp = os.path.join(out, '.unpacked-v3')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith('.kotlin_module'):
                                z.extract(member, classes)
                            elif member.endswith('.class') and not member.startswith('META-INF') \
                                    and not member.endswith('module-info.class'):
                                path = os.path.join(classes, member)
                                os.makedirs(os.path.dirname(path), exist_ok=True)
                                with open(path, 'wb') as f:
                                    f.write(member.startswith('android/support/') and z.read(member)
                                            or jetify_class(z.read(member)))
            if os.path.isdir(os.path.join(out, 'res')):
                attrs = attrs if attrs is not None else framework_attrs()
                macros = {}
                for f in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
                    for m in ET.parse(f).getroot().findall('macro'):
                        macros[m.get('name')] = (m.text or '').strip()
                for folder in os.listdir(os.path.join(out, 'res')):
                    full = os.path.join(out, 'res', folder)
                    version = re.search(r'-v(\d+)', folder)
                    if version and int(version.group(1)) >= 30:
                        shutil.rmtree(full)
                        continue
                    for f in glob.glob(os.path.join(full, '*.xml')):
                        if folder.startswith('values'):
                            rewrite_values(f, attrs, macros)
                        else:
                            rewrite_xml(f, attrs, macros)
            open(stamp, 'w').close()
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if pkg and os.path.isdir(os.path.join(out, 'res')):
                packages.append(pkg.group(1))
                res_dirs.append(os.path.join(out, 'res'))
    # javac and the tests take the library classes from the output folder (kotlinc from aar-classes)
    shutil.copytree(classes, os.path.join(target, 'classes'), dirs_exist_ok=True)
    return res_dirs, packages


def link(res_dirs, packages):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
    cmd = ['aapt', 'package', '-m', '-f', '--auto-add-overlay', '--non-constant-id', '-M', manifest,
           '-S', os.path.join(base, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(R_PACKAGES + sorted(set(packages))),
            '-J', gen, '-F', apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PACKAGE))


mirror_sources()
link(*unpack_aars())
