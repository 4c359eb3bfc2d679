#!/usr/bin/env python3
"""Build step between Maven's copy of the AARs and the compilers (see ../shared/NOTES.md, "Build recipe").

1. Unpacks each AAR into target/aar/<artifactId> and unzips its classes.jar into target/classes
   (androidx.test monitor into target/test-classes).
2. Mirrors src/main/java and stubs/ into target/src (the compilers' source root), leaving out the
   files listed in build/excluded.txt.
3. Fixes the AARs' resources so that Debian's aapt reads them, and links them with src/main/res
   into target/resources.ap_ and R (written into target/src).
4. Writes Robolectric's test_config.properties.
Usage: prepare.py PROJECT_DIR
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
aars = os.path.join(target, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    return text


def fix_res(res):
    macros = {}
    for d in os.listdir(res):
        m = re.match(r".*-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for d in sorted(os.listdir(res)):
        for f in os.listdir(os.path.join(res, d)):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(res, d, f)
            with open(p, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if d.startswith("values"):
                macros.update(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S))
                new = fix_values(text)
            if d.startswith(("values", "layout")):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(new)
    return macros


def expand_macros(res, macros):
    if not macros:
        return
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            with open(p, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            for name, body in macros.items():
                new = new.replace("@macro/" + name, body.strip())
            if new != text:
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(new)


def manifest_package(path):
    with open(path, encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def link_resources(libs):
    libs = [a for a in libs if a != "monitor" and os.path.isdir(os.path.join(aars, a, "res"))]
    res_dirs = [os.path.join(aars, a, "res") for a in libs]
    packages = sorted({manifest_package(os.path.join(aars, a, "AndroidManifest.xml")) for a in libs})
    gen = os.path.join(target, "src")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-S", os.path.join(root, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(os.path.join(root, "src/main/assets")):
        cmd += ["-A", os.path.join(root, "src/main/assets")]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
            "--custom-package", "com.code.app", "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    core_r = os.path.join(gen, "androidx/core/R.java")
    if os.path.exists(core_r):
        with open(core_r, encoding="utf-8") as fh:
            text = fh.read()
        m = re.search(r"public static int ColorStateListItem_lStar\s*=\s*(\w+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) +
                                "\n        public static int ColorStateListItem_android_lStar=%s;" % m.group(1))
            with open(core_r, "w", encoding="utf-8") as fh:
                fh.write(text)


def unzip_classes(libs):
    for a in libs:
        jar = os.path.join(aars, a, "classes.jar")
        if not os.path.exists(jar):
            continue
        out = os.path.join(target, "test-classes" if a == "monitor" else "classes")
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if (n.endswith(".class") and not n.startswith("META-INF/")) or n.endswith(".kotlin_module"):
                    z.extract(n, out)
        libs_dir = os.path.join(aars, a, "libs")
        if os.path.isdir(libs_dir):
            for j in os.listdir(libs_dir):
                with zipfile.ZipFile(os.path.join(libs_dir, j)) as z:
                    for n in z.namelist():
                        if n.endswith(".class"):
                            z.extract(n, out)


def mirror_sources():
    with open(os.path.join(root, "build/excluded.txt"), encoding="utf-8") as fh:
        excluded = {l.strip() for l in fh if l.strip() and not l.startswith("#")}
    out = os.path.join(target, "src")
    shutil.rmtree(out, ignore_errors=True)
    for base in ("src/main/java", "stubs"):
        for d, _, files in os.walk(os.path.join(root, base)):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), root)
                if rel in excluded:
                    continue
                dest = os.path.join(out, os.path.relpath(os.path.join(d, f), os.path.join(root, base)))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, f), dest)


def test_config():
    d = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as fh:
        fh.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        fh.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
        fh.write("android_custom_package=com.code.app\n")
        if os.path.isdir(os.path.join(root, "src/main/assets")):
            fh.write("android_merged_assets=%s\n" % os.path.join(root, "src/main/assets"))


with open(os.path.join(root, "pom.xml"), encoding="utf-8") as fh:
    libs = sorted(re.findall(r"<artifactItem>.*?<artifactId>([^<]+)</artifactId>",
                             fh.read().split("<artifactItems>")[1], re.S))
stamp = os.path.join(target, "aar.list")
if not os.path.exists(stamp) or open(stamp).read() != "\n".join(libs):
    # The AAR set changed (or this is the first build): unpack and fix afresh, dropping what an
    # earlier set left in target/aar and target/classes.
    for d in (aars, os.path.join(target, "classes")):
        shutil.rmtree(d, ignore_errors=True)
    for a in libs:
        with zipfile.ZipFile(os.path.join(target, "aar-files", a + ".aar")) as z:
            z.extractall(os.path.join(aars, a))
    res_dirs = [os.path.join(aars, a, "res") for a in libs if os.path.isdir(os.path.join(aars, a, "res"))]
    macros = {}
    for r in res_dirs:
        macros.update(fix_res(r))
    for r in res_dirs:
        expand_macros(r, macros)
    with open(stamp, "w") as fh:
        fh.write("\n".join(libs))
unzip_classes(libs)
mirror_sources()
link_resources(libs)
test_config()
