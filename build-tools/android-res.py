#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (exec-maven-plugin).

Unpacks the AARs that dependency:copy-dependencies put in target/aars (main) and
target/aars-test (test only), puts their classes on the compile and test classpaths,
links the app's res with the libraries' res through Debian's aapt (v1), writes the app's
R and each library's R, and the classpath file Robolectric reads to find the app.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1] if len(sys.argv) > 1 else "."
target = os.path.join(base, "target")
pkg = "com.velrolin.sgfunnyquotes"
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_res = os.path.join(base, "src/main/res")
gen = os.path.join(target, "generated-sources/r")
test_res = os.path.join(target, "generated-test-resources")
work = os.path.join(target, "aar")


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith("/") or n.startswith("META-INF/versions/"):
                        continue
                    z.extract(n, classes_dir)
    return out


def lib_package(out):
    m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read())
    return m.group(1)


def rewrite_res(src, dst):
    """Copies a library's res, rewriting what aapt v1 and the API-29 framework cannot read."""
    macros = {}
    for f in glob.glob(os.path.join(src, "values*/*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    ids = set()
    for d in sorted(os.listdir(src)):
        q = re.findall(r"-v(\d+)", d)
        if q and int(q[-1]) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for fn in os.listdir(os.path.join(src, d)):
            s = os.path.join(src, d, fn)
            t = os.path.join(dst, d, fn)
            if not fn.endswith(".xml"):
                shutil.copy(s, t)
                continue
            x = open(s, encoding="utf-8").read()
            x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", x)
            x = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), x)
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
            x = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", x)
            x = re.sub(r'\s*android:lStar="[^"]*"', "", x)
            x = x.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            x = x.replace('<attr name="android:lStar" />', '<attr name="android_lStar" format="float"/>')
            if d.startswith("values"):
                x = fix_styleables(x)
            if d.startswith("layout"):
                ids.update(re.findall(r'@\+id/([\w.]+)', x))
            open(t, "w", encoding="utf-8").write(x)
    if ids:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "zz_forward_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")


def fix_styleables(x):
    def fix(m):
        body = m.group(2)
        body = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[\w]+)"\s*/>', r'<attr name="\1"/>', body)
        body = re.sub(r'<attr\s+name="(android:[\w]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', body)
        seen = set()
        def dedup(a):
            n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if n in seen and a.group(0).rstrip().endswith("/>"):
                return ""
            seen.add(n)
            return a.group(0)
        body = re.sub(r'<attr\s[^>]*/>', dedup, body)
        return m.group(1) + body + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix, x, flags=re.S)


def parse_symbols(path):
    syms = {}
    for line in open(path):
        p = line.split(None, 3)
        if len(p) == 4:
            syms[(p[1], p[2])] = (p[0], p[3].strip())
    return syms


def write_lib_r(package, rtxt, syms):
    classes = {}
    for line in open(rtxt):
        p = line.split(None, 3)
        if len(p) < 3:
            continue
        typ, kind, name = p[0], p[1], p[2]
        if (kind, name) not in syms:
            continue
        classes.setdefault(kind, []).append((typ, name, syms[(kind, name)][1]))
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for kind, items in classes.items():
            f.write(f"  public static final class {kind} {{\n")
            for typ, name, val in items:
                if typ == "int[]":
                    f.write(f"    public static final int[] {name} = {val};\n")
                else:
                    f.write(f"    public static final int {name} = {val};\n")
            f.write("  }\n")
        f.write("}\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, "aars/*.aar"))):
        libs.append(unpack(aar, classes))
    for aar in sorted(glob.glob(os.path.join(target, "aars-test/*.aar"))):
        if not os.path.exists(os.path.join(target, "aars", os.path.basename(aar))):
            libs.append(unpack(aar, test_classes))
    res_args = ["-S", app_res]
    rlibs = []
    for out in libs:
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            rw = os.path.join(work, "res-" + os.path.basename(out))
            shutil.rmtree(rw, ignore_errors=True)
            rewrite_res(os.path.join(out, "res"), rw)
            res_args += ["-S", rw]
        if os.path.exists(os.path.join(out, "R.txt")):
            rlibs.append(out)
    symdir = os.path.join(target, "symbols")
    os.makedirs(symdir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest] + res_args + ["-I", framework, "-J", gen,
           "--output-text-symbols", symdir, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    syms = parse_symbols(os.path.join(symdir, "R.txt"))
    done = {pkg}
    for out in rlibs:
        p = lib_package(out)
        if p in done:
            continue
        done.add(p)
        write_lib_r(p, os.path.join(out, "R.txt"), syms)
    os.makedirs(test_res, exist_ok=True)
    d = os.path.join(test_res, "com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(manifest)}\n")
        f.write(f"android_resource_apk={os.path.abspath(os.path.join(target, 'resources.ap_'))}\n")
        f.write(f"android_custom_package={pkg}\n")


main()
