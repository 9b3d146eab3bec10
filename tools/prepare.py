#!/usr/bin/env python3
"""The Android steps of the build that Maven can't take (run by Maven in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes go
   into target/classes (target/test-classes for test AARs), their resources are rewritten for aapt 10.
2. Links the resources with Debian's aapt: target/resources.apk, R.txt, and R.java for the app's
   package and the other R packages that the code imports; writes each library's R from its R.txt
   with the app's ids.
3. Gathers the sources to compile in target/src-main: src/main/java less the files named in
   tools/left-out.txt, stubs/, and the R classes.
4. Writes Robolectric's test_config.properties (binary resources: manifest, apk, package).

usage: prepare.py <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "font.icons.design.keyboards.widgets.themes.pink.wallpaper"
EXTRA_PACKAGES = ["com.synovik.inputmethod", "com.kk.widget", "com.kk.valtara.style", "com.alex.max"]
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
LOCALE = re.compile(r"^[a-z]{2,3}(-r[A-Z]{2})?$|^b\+")


def run(*cmd):
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.exit(f"{' '.join(cmd[:3])} ... failed:\n{r.stdout}")
    return r.stdout


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(n))


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"", r'<attr name="\1"', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>", r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", text)
    return text


def unpack_aars():
    libs = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(T, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            home = os.path.join(T, "aar", name)
            stamp = os.path.join(home, ".done")
            if not os.path.exists(stamp):
                shutil.rmtree(home, ignore_errors=True)
                os.makedirs(home)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(home)
                dest = os.path.join(T, classes)
                for jar in [os.path.join(home, "classes.jar")] + glob.glob(os.path.join(home, "libs", "*.jar")):
                    if os.path.exists(jar):
                        extract_jar(jar, dest)
                rewrite_res(home)
                open(stamp, "w").close()
            if scope == "main":
                libs.append(home)
    return libs


def rewrite_res(home):
    src = os.path.join(home, "res")
    if not os.path.isdir(src):
        return
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    dst = os.path.join(home, "res-aapt")
    for d in sorted(os.listdir(src)):
        quals = d.split("-")[1:]
        if any(LOCALE.match("-".join(quals[i:i + 2])) or LOCALE.match(q) for i, q in enumerate(quals)):
            continue  # translations of the libraries' own strings are left out
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(p, encoding="utf-8").read()
                for k, v in macros.items():
                    text = text.replace("@macro/" + k, v)
                if d.startswith("values"):
                    text = rewrite_values(text, macros)
                open(os.path.join(dst, d, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(p, os.path.join(dst, d, f))


def declare_ids(res_dirs):
    """aapt 10 rejects an @id/x before its @+id/x: every @+id is declared up front."""
    ids = set()
    for r in res_dirs:
        for f in glob.glob(os.path.join(r, "*", "*.xml")):
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", open(f, encoding="utf-8", errors="replace").read()))
    d = os.path.join(T, "res-ids", "values")
    os.makedirs(d, exist_ok=True)
    body = "".join(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids))
    open(os.path.join(d, "ids.xml"), "w").write(f'<?xml version="1.0" encoding="utf-8"?>\n<resources>\n{body}</resources>\n')
    return os.path.dirname(d)


def framework_shim(android_all):
    """Framework resources of API 30-35 that Debian's framework-res (API 29) lacks, with their real ids."""
    apk = os.path.join(T, "fw-shim", "shim.apk")
    if os.path.exists(apk):
        return apk
    home = os.path.dirname(apk)
    os.makedirs(os.path.join(home, "res", "values"), exist_ok=True)
    xml = run("python3", os.path.join(ROOT, "tools", "gen-framework-shim.py"), android_all, FRAMEWORK)
    open(os.path.join(home, "res", "values", "shim.xml"), "w").write(xml)
    open(os.path.join(home, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run("aapt", "package", "-f", "-x", "-M", os.path.join(home, "AndroidManifest.xml"), "-S", os.path.join(home, "res"),
        "-F", apk)
    return apk


def link(libs, android_all, src_out):
    res = [os.path.join(ROOT, "src/main/res")]
    res += [os.path.join(l, "res-aapt") for l in libs if os.path.isdir(os.path.join(l, "res-aapt"))]
    ids = declare_ids(res)
    rtxt = os.path.join(T, "r-txt")
    os.makedirs(rtxt, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST]
    for r in res + [ids]:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", framework_shim(android_all), "-J", src_out,
            "--custom-package", APP_PACKAGE, "--extra-packages", ":".join(EXTRA_PACKAGES),
            "--output-text-symbols", rtxt, "-F", os.path.join(T, "resources.apk")]
    run(*cmd)
    return os.path.join(rtxt, "R.txt")


def read_rtxt(path):
    entries = {}
    for line in open(path):
        m = re.match(r"(int(?:\[\])?) (\w+) (\w+) (.*)", line.strip())
        if m:
            entries[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return entries


def library_r(libs, app_r, src_out):
    """Each library's R class, with the ids that the app's link gave its resources."""
    by_package = {}
    for l in libs:
        rt, man = os.path.join(l, "R.txt"), os.path.join(l, "AndroidManifest.xml")
        if not (os.path.exists(rt) and os.path.exists(man)):
            continue
        pkg = re.search(r"package=\"([^\"]+)\"", open(man, encoding="utf-8").read())
        if not pkg or pkg.group(1) in [APP_PACKAGE] + EXTRA_PACKAGES:
            continue
        by_package.setdefault(pkg.group(1), {}).update(read_rtxt(rt))
    for pkg, entries in by_package.items():
        types = {}
        for (t, name) in sorted(entries):
            if (t, name) in app_r:
                jt, value = app_r[(t, name)]
                types.setdefault(t, []).append(f"    public static final {jt} {name} = {value};\n")
        body = "".join(f"  public static final class {t} {{\n{''.join(fields)}  }}\n" for t, fields in types.items())
        d = os.path.join(src_out, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def gather_sources(src_out):
    left_out = set()
    for line in open(os.path.join(ROOT, "tools", "left-out.txt")):
        line = line.strip()
        if line and not line.startswith("#"):
            left_out.add(line)
    for base in ("src/main/java", "stubs"):
        top = os.path.join(ROOT, base)
        for d, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), top)
                if base == "src/main/java" and rel in left_out:
                    continue
                if f.endswith((".kt", ".java")):
                    out = os.path.join(src_out, base.replace("/", "_"), rel)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    shutil.copyfile(os.path.join(d, f), out)


def main():
    android_all = sys.argv[1]
    src_out = os.path.join(T, "src-main")
    shutil.rmtree(src_out, ignore_errors=True)
    os.makedirs(src_out)
    libs = unpack_aars()
    app_r = read_rtxt(link(libs, android_all, src_out))
    library_r(libs, app_r, src_out)
    gather_sources(src_out)
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(T, 'resources.apk')}\n"
        f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
